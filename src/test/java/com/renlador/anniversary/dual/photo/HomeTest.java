/*
 * Robolectric tests of the home screen. They check that the manifest's launcher entry opens it
 * with its buttons and promoted apps, and that Start and My Work ask for three permissions and
 * open their screens only once all are granted. They also check that a promoted app loads its
 * image and opens a store link, and that back leads through the exit screen.
 */
package com.renlador.anniversary.dual.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import helpers.PhotoMedia_ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    /** The screen the manifest's launch intent starts, as the launcher starts it. */
    static Activity launch() throws Exception {
        // Going through getLaunchIntentForPackage makes the tests follow whichever activity the
        // manifest marks as the launcher, started with that same intent.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    static void grantAll() {
        // Grants storage read and write and the camera to the application ahead of any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void launcherShowsHomeWithButtonsAndPromotedApps() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof PhotoMedia_StartActivity);
        assertEquals("Start", ((TextView) home.findViewById(R.id.btn_start)).getText().toString());
        assertEquals("My Work", ((TextView) home.findViewById(R.id.btn_mywork)).getText().toString());
        // The home grid holds one cell per promoted app: two here.
        assertEquals(2, ((GridView) home.findViewById(R.id.grid_view)).getChildCount());
    }

    @Test
    public void startAndMyWorkAskPermissionsAndOpenOnlyWhenAllGranted() throws Exception {
        // The first answer denies the third permission and must open nothing; the second grants
        // all three.
        int[][] answers = { { GRANTED, GRANTED, DENIED }, { GRANTED, GRANTED, GRANTED } };
        int[] buttons = { R.id.btn_start, R.id.btn_mywork };
        Class<?>[] screens = { PhotoMedia_GridView_Activity.class, PhotoMedia_MyGallary_Activity.class };
        for (int b = 0; b < 2; b++) {
            Activity home = launch();
            ShadowActivity shadow = shadowOf(home);
            home.findViewById(buttons[b]).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(1, request.requestCode);
            assertEquals(3, request.requestedPermissions.length);
            // Requesting permissions records a started activity for the prompt; it is taken off so
            // the next check sees only screens the home screen opens.
            shadow.getNextStartedActivity(); // the system's permission prompt
            home.onRequestPermissionsResult(1, request.requestedPermissions, answers[0]);
            assertNull(shadow.getNextStartedActivity());
            home.onRequestPermissionsResult(1, request.requestedPermissions, answers[1]);
            assertEquals(screens[b].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void promotedAppShowsItsImageAndOpensItsStorePage() throws Exception {
        GridView grid = launch().findViewById(R.id.grid_view);
        ImageView image = grid.getChildAt(1).findViewById(R.id.iv);
        // Picasso loads on its own threads and hands the image to the main thread.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(image.getDrawable());
        assertEquals("Birthday Frames", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        grid.getChildAt(1).performClick();
        // The store intent is recorded on the application's shadow rather than the home
        // activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.birthdayframes", store.getDataString());
    }

    @Test
    public void backOpensExitScreenWhoseAnswersLeaveOrReturnHome() throws Exception {
        Activity home = launch();
        home.onBackPressed();
        // Back finishes the home screen and opens the exit screen.
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoMedia_ExitActivity.class.getName(), exit.getComponent().getClassName());

        // Two separate exit screens are built from one intent, one per answer.
        Activity stay = Robolectric.buildActivity(PhotoMedia_ExitActivity.class, exit).setup().get();
        stay.findViewById(R.id.btn_no).performClick();
        assertTrue(stay.isFinishing());
        assertEquals(PhotoMedia_StartActivity.class.getName(), shadowOf(stay).getNextStartedActivity().getComponent().getClassName());

        Activity leave = Robolectric.buildActivity(PhotoMedia_ExitActivity.class, exit).setup().get();
        leave.findViewById(R.id.btn_yes).performClick();
        assertTrue(leave.isFinishing());
        // Yes finishes without starting anything.
        assertNull(shadowOf(leave).getNextStartedActivity());
    }
}
