/*
 * Drives GdprActivity through each way out of the consent step. Every way must end with
 * MainActivity started, GdprActivity finishing, and Ad's type set to "0" for personalized ads or
 * "1" for non-personalized ones. The status check, the form load and the close callback all run as
 * posted main-looper tasks, so the looper is idled before anything is inspected.
 */
package world.free.maps.in.mcpe.mansion;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GdprActivityTest {

    private static void assertOpensMainMenuWith(String adType, GdprActivity activity) {
        shadowOf(getMainLooper()).idle();
        assertEquals(adType, Ad.getAdType());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void chooseInForm(int button, String adType) {
        // Cleared first, so a type left over from an earlier case cannot satisfy the assertion by
        // chance.
        Ad.setAdType(null);
        GdprActivity activity = Robolectric.buildActivity(GdprActivity.class).setup().get();
        // Runs the posted status check and form load, so the dialog exists before its button is
        // clicked.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        assertOpensMainMenuWith(adType, activity);
    }

    @Test
    public void choiceInTheConsentFormOpensTheMainMenuWithThatAdType() {
        // The negative button is the form's non-personalized choice, which maps to "1"; the
        // positive one below is personalized, which maps to "0".
        chooseInForm(DialogInterface.BUTTON_NEGATIVE, "1");
        // The form is asked again on the next start inside the EEA.
        chooseInForm(DialogInterface.BUTTON_POSITIVE, "0");
    }

    @Test
    public void closingTheConsentFormWithoutAChoiceGivesNonPersonalizedAds() {
        Ad.setAdType(null);
        GdprActivity activity = Robolectric.buildActivity(GdprActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Cancelling reports the stored status, still UNKNOWN in a fresh test, and that must end
        // with non-personalized ads.
        ShadowDialog.getLatestDialog().cancel();
        assertOpensMainMenuWith("1", activity);
    }

    @Test
    public void outsideTheEeaOrOnAFailureTheMainMenuOpensWithoutTheForm() throws Exception {
        // Outside the EEA no form may be shown, and personalized ads ("0") are expected.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setLocationInEeaOrUnknown(false);
        assertOpensMainMenuWith("0", Robolectric.buildActivity(GdprActivity.class).setup().get());
        // Restored because getInstance keeps one ConsentInformation per application context, so
        // the flag would otherwise carry into the cases below.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setLocationInEeaOrUnknown(true);

        ActivityController<GdprActivity> failedCheck = Robolectric.buildActivity(GdprActivity.class).create();
        // An empty id makes the status check fail with "Empty publisher id."; it is set after
        // create() and before start(), where the check is expected to run.
        ReflectionHelpers.setField(failedCheck.get(), "publisherIds", new String[]{""});
        failedCheck.start();
        assertOpensMainMenuWith("1", failedCheck.get());

        GdprActivity formError = Robolectric.buildActivity(GdprActivity.class).create().get();
        // Set to "0" first, so a later "1" shows that the form error itself chose non-personalized
        // ads.
        Ad.setAdType("0");
        // This activity was only created, so no form load ran; show() therefore reports
        // onConsentFormError instead of opening a dialog, and the last assertion confirms no
        // dialog appeared.
        formError.createFormGDPR();
        ((ConsentForm) ReflectionHelpers.getField(formError, "formGDPR")).show();
        assertOpensMainMenuWith("1", formError);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
