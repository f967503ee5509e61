/*
 * Finds the launch intent through the package manager and loads the class it names by reflection.
 * It drives that activity through Robolectric's setup (create, start, resume, visible) and then
 * walks the view tree depth first from the decor view.
 */
package com.renlador.anniversary.dual.photo;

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
 * Start example, not part of the test run: starts the activity the manifest names as the
 * launcher, under Robolectric, and prints each view with an id on its screen.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gives null when no activity is declared as launcher, and the next line then throws
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Started " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
    }

    static void print(View view, Activity activity) {
        // A top byte of 0x7f marks the app's own resource ids. Framework ids (0x01…) and ids from
        // View.generateViewId (top byte 0) are skipped, so getResourceEntryName only sees names it
        // can resolve.
        if (view.getId() != View.NO_ID && view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(activity.getResources().getResourceEntryName(view.getId()) + " "
                    + view.getClass().getSimpleName() + text);
        }
        // Children print right after their parent, in child index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
