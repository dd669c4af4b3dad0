/*
 * Checks InformationActivity and MapPageActivity. The information text is rendered from info_text.
 * The page's second child hides the page, opens MapPageActivity, and the page shows again after a
 * restart. When every interstitial load fails, the move to the map page still happens after a
 * bounded wait. open() refills the controller, activity and page fields that each test then uses.
 */
package world.free.maps.in.mcpe.mansion;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    private ActivityController<InformationActivity> controller;
    private InformationActivity activity;
    private LinearLayout page;

    private void open() {
        controller = Robolectric.buildActivity(InformationActivity.class).setup();
        activity = controller.get();
        page = activity.findViewById(R.id.info_main_layout);
    }

    @Test
    public void informationPageShowsTheTextAndItsButtonOpensTheMapPage() {
        open();
        TextView information = activity.findViewById(R.id.information);
        assertEquals(Html.fromHtml(activity.getString(R.string.info_text)).toString(), information.getText().toString());
        page.getChildAt(1).performClick();
        assertEquals(View.GONE, page.getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapPageActivity.class.getName(), next.getComponent().getClassName());
        // Pause, stop and restart stand for coming back from the map page, after which the page
        // must be visible again.
        controller.pause().stop().restart();
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void mapPageShowsItsText() {
        MapPageActivity map = Robolectric.buildActivity(MapPageActivity.class).setup().get();
        // The layout's root is the first child of android.R.id.content, the frame that
        // setContentView fills.
        TextView text = (TextView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(map.getString(R.string.map_text), text.getText().toString());
    }

    @Test
    public void goToMapPageGivesUpOnAnInterstitialThatNeverLoadsAfterNinePolls() {
        InterstitialAd.setFailLoads(true);
        try {
            open();
            page.getChildAt(1).performClick();
            // The nine polls must end between 8.5 s and 9.5 s after the click: nothing has started
            // at 8.5 s, and MapPageActivity has started by 9.5 s.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(8500));
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MapPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // failLoads is static, so it is reset even when an assertion fails; otherwise every
            // load in later tests would fail.
            InterstitialAd.setFailLoads(false);
        }
    }
}
