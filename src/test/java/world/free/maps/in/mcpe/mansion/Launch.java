/*
 * Finds the launcher activity through the package manager's launch intent and builds it through
 * its full setup with that intent. It idles the main looper so posted work has run, then prints
 * every visible, non-empty text in the window and in the latest dialog if that dialog is still
 * showing. It asserts nothing.
 */
package world.free.maps.in.mcpe.mansion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as Android does, under Robolectric, and prints what the launcher shows.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launcher entry; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Activity: " + activity.getClass().getName());
        printTexts("Screen", activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so only one that is
        // still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            printTexts("Dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(String where, View view) {
        // isShown also requires every ancestor to be visible, so text inside gone or invisible
        // layouts is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(where + ": " + ((TextView) view).getText());
        }
        // Depth-first: a parent's text prints before its children's, and children print in index
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(where, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
