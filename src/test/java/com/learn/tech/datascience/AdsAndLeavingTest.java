/*
 * Checks the ad paths and the ways of leaving the app, driving real activities under Robolectric
 * against AppTest's stub server. Ads are switched on with the show_ads preference, and the static
 * hooks InterstitialAd.noFill and AdLoader.testAd change what the ad classes deliver; each test
 * that changes a hook restores it in a finally block, because static state outlives a test. The
 * main looper is run by hand with idle() so that posted work, such as a dialog appearing or a
 * finish, happens before the asserts.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.learn.tech.datascience.util.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import teach.datascience.analytics.data.learn.R;

public class AdsAndLeavingTest extends AppTest {

    /**
     * Runs only the main-looper tasks that are already due; unlike AppStart.settle, it neither
     * advances the clock nor starts activities.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashWithAdsOnShowsTheAdThenTopicsBeforeTheTimer() throws Exception {
        // SystemClock is Robolectric's clock, which settle moves in 100 ms steps, so the
        // difference measures simulated time, not wall time.
        long start = SystemClock.uptimeMillis();
        Activity topics = AppStart.settle(AppStart.launch());

        assertTrue(topics instanceof TopicsActivity);
        assertTrue(SystemClock.uptimeMillis() - start < 2500);
        // Nothing in this test sets the flag, so it must have been turned on while the splash ran.
        assertTrue(Preferences.getBoolean("show_ads", false));
    }

    @Test
    public void splashWithoutAdFillOpensTopicsOnce() throws Exception {
        // With no ad fill, the splash must still reach topics. The three-second idle below checks
        // that no second start follows.
        InterstitialAd.noFill = true;
        try {
            assertTrue(AppStart.settle(AppStart.launch()) instanceof TopicsActivity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // settle has already taken the topics intent, so any intent still queued is an extra
            // start.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            InterstitialAd.noFill = false;
        }
    }

    @Test
    public void topicsBackShowsExitAdThenAsksBeforeLeaving() throws Exception {
        Preferences.putBoolean("show_ads", true);
        Activity topics = TopicsTest.openTopics();

        topics.onBackPressed();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(topics).contains("Are you sure you want to exit?"));
        // The negative button keeps the app open; the activity must not be finishing afterwards.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(topics.isFinishing());

        topics.onBackPressed();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The identity check proves that each back press builds a new dialog rather than showing
        // the old one again.
        assertTrue(again != ask && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(topics).isTaskMovedToBack());
    }

    @Test
    public void backWithoutAdFinishesBothScreens() throws Exception {
        Activity topics = TopicsTest.openTopics();
        topics.onBackPressed();
        // With show_ads unset, back finishes at once, with no dialog and no idle needed.
        assertTrue(topics.isFinishing());

        Activity home = FeedTest.openFeed(1, "Statistics");
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(View.GONE, home.findViewById(R.id.nativeAdArea).getVisibility());
    }

    @Test
    public void feedBackShowsAdThenFinishes() throws Exception {
        Preferences.putBoolean("show_ads", true);
        Activity home = FeedTest.openFeed(1, "Statistics");
        home.onBackPressed();
        // With ads on, the finish waits for posted work and happens only after idle().
        assertFalse(home.isFinishing());
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void nativeAdBindsEveryAsset() throws Exception {
        Preferences.putBoolean("show_ads", true);
        View area = FeedTest.openFeed(1, "Statistics").findViewById(R.id.nativeAdArea);

        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals("Test ad", FeedTest.text(area, R.id.ad_headline));
        assertEquals("A plain test ad", FeedTest.text(area, R.id.ad_body));
        assertEquals("Install", FeedTest.text(area, R.id.ad_call_to_action));
        assertEquals("Free", FeedTest.text(area, R.id.ad_price));
        assertEquals(4.5f, ((RatingBar) area.findViewById(R.id.ad_stars)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, area.findViewById(R.id.ad_icon).getVisibility());
        assertEquals(View.VISIBLE, area.findViewById(R.id.playAttribution).getVisibility());
    }

    @Test
    public void nativeAdHidesMissingAssetsAndFailedLoads() throws Exception {
        Preferences.putBoolean("show_ads", true);
        UnifiedNativeAd testAd = AdLoader.testAd;
        try {
            // Only three text values are given and the rest are null, so every optional asset's
            // view is expected to be hidden.
            AdLoader.testAd = new UnifiedNativeAd("Bare ad", "No extras", "Open", null, null, null);
            View area = FeedTest.openFeed(1, "Statistics").findViewById(R.id.nativeAdArea);
            assertEquals(View.GONE, area.findViewById(R.id.ad_icon).getVisibility());
            // The stars become INVISIBLE, keeping their space in the layout, while the other
            // missing assets become GONE.
            assertEquals(View.INVISIBLE, area.findViewById(R.id.ad_stars).getVisibility());
            assertEquals(View.GONE, area.findViewById(R.id.ad_price).getVisibility());
            assertEquals(View.GONE, area.findViewById(R.id.playAttribution).getVisibility());

            // With no test ad to deliver, the load fails, and the whole ad area is expected to be
            // GONE.
            AdLoader.testAd = null;
            area = FeedTest.openFeed(1, "Statistics").findViewById(R.id.nativeAdArea);
            assertEquals(View.GONE, area.getVisibility());
        } finally {
            AdLoader.testAd = testAd;
        }
    }
}
