package com.taltevex.funnyvoicechanger;

import android.app.Activity;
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

/**
 * The start: launches the activity that the manifest names as launcher, under Robolectric, and
 * prints which screen is up and its visible texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the launcher activity from the package manager's launch intent, as a device would. */
    public static Activity launch() throws ClassNotFoundException {
        // Robolectric's application stands in for the device's; its package manager reads the
        // launcher activity from the merged manifest.
        Context context = RuntimeEnvironment.getApplication();
        // This is null when no activity in the manifest is a launcher, and then getComponent below
        // throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so isShown holds for
        // the drawn views below.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = launch();
        System.out.println("Screen up: " + activity.getClass().getSimpleName());
        // The decor view is the window's root, so the walk covers the whole screen.
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // This is false when this view or any ancestor is not VISIBLE or not attached, and
        // returning here skips the whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank fields print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
