/*
 * Tests MainActivity's menu: its three buttons and the banner request; Install map showing the
 * loaded interstitial before it opens InformationActivity, with a bounded fallback when loads keep
 * failing; FAQ opening FaqPageActivity; and Rate's dialog. Rate sends the person to the store app,
 * else to its web page, else shows a sorry toast. Each test builds a fresh activity through
 * open(). press() clicks a menu child by index, idles the looper so posted ad work runs, and
 * returns the activity started by then, or null.
 */
package world.free.maps.in.mcpe.mansion;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private LinearLayout menu;

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu = activity.findViewById(R.id.main_layout);
    }

    private Intent press(int button) {
        menu.getChildAt(button).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so a later call sees only
        // activities started since.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainMenuShowsThreeButtonsAndRequestsTheBanner() {
        open();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Install map", ((Button) menu.getChildAt(0)).getText().toString());
        assertEquals("Rate", ((Button) menu.getChildAt(1)).getText().toString());
        assertEquals("FAQ", ((Button) menu.getChildAt(2)).getText().toString());
        // AdView here only records the request it is given, so a non-null request shows that
        // loadAd was called.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getAdRequest());
    }

    @Test
    public void installMapShowsTheLoadedInterstitialOverTheInformationPage() {
        open();
        // Taken before the click because show() marks this same object not loaded, which
        // assertFalse checks below.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        Intent next = press(0);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(activity.getString(R.string.loadingWait), ShadowToast.getTextOfLatestToast());
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(interstitial.isLoaded());
        // Coming back to the activity must show again the menu that the click hid.
        controller.pause().stop().restart();
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void installMapGivesUpOnAnInterstitialThatNeverLoadsAfterNinePolls() {
        InterstitialAd.setFailLoads(true);
        try {
            open();
            menu.getChildAt(0).performClick();
            // Nothing has started 8.5 s after the click, and InformationActivity has started by
            // 9.5 s, which matches giving up after nine polls.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(8500));
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(InformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // failLoads is static, so it is reset even when an assertion fails.
            InterstitialAd.setFailLoads(false);
        }
    }

    @Test
    public void faqOpensThePageWithTheInformationTextAndTheBanner() {
        open();
        // Robolectric does not launch started activities, so FaqPageActivity is built by hand from
        // the intent that press(2) returned.
        FaqPageActivity faq = Robolectric.buildActivity(FaqPageActivity.class, press(2)).setup().get();
        TextView information = faq.findViewById(R.id.information);
        assertEquals(Html.fromHtml(faq.getString(R.string.info_text)).toString(), information.getText().toString());
        AdView banner = faq.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getAdRequest());
    }

    /**
     * Opens the Rate dialog from the second menu button and clicks one of its buttons. It then
     * idles the looper for work the click posts and returns the dialog so its title can be
     * checked.
     */
    private AlertDialog rate(int button) {
        press(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateOpensTheStoreOrItsWebPageAndSaysSorryOnBad() {
        open();
        rate(DialogInterface.BUTTON_POSITIVE);
        // By default Robolectric accepts any started intent, so the market link is what gets
        // recorded first.
        assertEquals("market://details?id=world.free.maps.in.mcpe.mansion", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=world.free.maps.in.mcpe.mansion";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With this on, startActivity throws ActivityNotFoundException for intents that nothing
        // resolves. The market link now has no handler while the web link has the browser
        // registered above, so the activity must fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        rate(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

        AlertDialog dialog = rate(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Very sorry!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The AppCompat dialog keeps its title in the appcompat alertTitle view, so the title is
        // read through that id.
        assertEquals("Rate map", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }
}
