/*
 * Robolectric tests of the start screen. They cover its camera permission request, the banner area
 * that shows online and hides offline, the slideshow that advances on its own timer, the rate
 * button and the two-press exit. start grants the camera first so the screen asks for nothing, and
 * goOffline clears the active network. Both act on the shared application, so they must run before
 * the screen is built. awaitPage drives the slideshow with real time plus idling of the main
 * looper.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.SlidePagerAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    /** The start screen with the camera already granted, so it asks for nothing. */
    static CHRITMAS_Start_Activity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(CHRITMAS_Start_Activity.class).setup().get();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until the slideshow shows the page, for at most ten seconds of real
     * time, and gives the tenths of a second that took.
     */
    private static int awaitPage(CHRITMAS_Start_Activity activity, int page) throws InterruptedException {
        int tenths = 0;
        // Sleeping lets the slideshow's timer run in real time, and idling runs what is posted to
        // the main looper; the loop ends at the page or after 100 tenths.
        while (activity.viewPager.getCurrentItem() != page && tenths < 100) {
            Thread.sleep(100);
            tenths++;
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, activity.viewPager.getCurrentItem());
        return tenths;
    }

    @Test
    public void opensWithPermissionRequestBannerAreaAndASlideshowThatAdvancesAndWraps() throws Exception {
        // Built without granting the camera, so the screen must request it.
        CHRITMAS_Start_Activity activity = Robolectric.buildActivity(CHRITMAS_Start_Activity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        // The pager holds a single page view, before and after the wrap.
        assertEquals(1, activity.viewPager.getChildCount());

        int last = SlidePagerAdapter.slides.length - 1;
        // Starting at the last page means the next advance must wrap to page 0.
        activity.currentPage = last;
        awaitPage(activity, last);
        // The next page comes about three seconds later, and after the last one it is the first.
        assertTrue(awaitPage(activity, 0) > 20);
        assertEquals(1, activity.viewPager.getChildCount());
        // Cancelling stops the timer from running on after the test.
        activity.timer.cancel();
    }

    @Test
    public void theSlideshowStopsWithTheScreen() throws Exception {
        // destroy runs straight after setup, so the timer must stop with the screen.
        CHRITMAS_Start_Activity activity = Robolectric.buildActivity(CHRITMAS_Start_Activity.class).setup().destroy().get();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // After a second of real time and idling, the page counter must still be 0.
        assertEquals(0, activity.currentPage);
    }

    @Test
    public void rateOpensTheStorePageOnline() {
        CHRITMAS_Start_Activity activity = start();
        activity.findViewById(R.id.srate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void offlineHidesTheBannerAreaAndRateOnlyToasts() {
        goOffline();
        CHRITMAS_Start_Activity activity = start();
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        activity.findViewById(R.id.srate).performClick();
        // Offline, rate starts nothing and only shows a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackToastsAndSecondLeaves() {
        CHRITMAS_Start_Activity activity = start();
        // The first press only warns; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please click BACK again to chritmas_exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
