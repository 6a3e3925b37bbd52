/*
 * Tests what happens when feed rows and their buttons are used. YouTube items open a player with
 * autoplay, articles open a details web view titled from their URL, and sharing goes through a
 * chooser or straight to WhatsApp, with a snackbar when WhatsApp is absent. A notification link
 * passes through the splash to details, and UrlUtils' title rule is checked directly. Analytics
 * are checked through the last entry in the FirebaseAnalytics instance's events list.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.learn.tech.datascience.util.UrlUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import teach.datascience.analytics.data.learn.R;

public class OpenAndShareTest extends AppTest {

    private static View feedRow(Activity home, int position) {
        RecyclerView feed = home.findViewById(R.id.feed_items);
        // A row that is off screen has no view holder, so the list is scrolled and the looper
        // idled to lay the row out before the lookup.
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String lastEvent(Activity screen) {
        List<String> events = FirebaseAnalytics.getInstance(screen).events;
        // The latest action's event is the last one in the list; an empty list would throw here.
        return events.get(events.size() - 1);
    }

    @Test
    public void youtubeRowOpensThePlayerWithAutoplay() throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        feedRow(home, 2).performClick();
        // The event is logged on the tap itself, before the player starts.
        assertEquals(FirebaseAnalytics.Event.VIEW_ITEM, lastEvent(home));

        Activity player = AppStart.settle(home);
        assertTrue(player instanceof YoutubeActivity);
        WebView web = player.findViewById(R.id.web_view);
        // The embed URL for the item is loaded with autoplay=1 added as its query.
        assertEquals("https://www.youtube.com/embed/stats02?autoplay=1", shadowOf(web).getLastLoadedUrl());

        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void articleRowOpensDetailsTitledFromTheUrl() throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        feedRow(home, 0).performClick();

        Activity details = AppStart.settle(home);
        assertTrue(details instanceof FeedTargetDetails);
        assertEquals("https://articles.example/statistics/mean-median-and-mode", shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The window title follows getTitleFromUrl: the last segment mean-median-and-mode becomes
        // mean median and mode.
        assertEquals("mean median and mode", shadowOf(details.getWindow()).getTitle().toString());

        details.findViewById(R.id.back_button).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void shareButtonOpensChooserNamingTheTitle() throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        feedRow(home, 0).performClick();
        Activity details = AppStart.settle(home);

        // The share button sits beside the back button; the layout calls share(View) from it.
        ((ViewGroup) details.findViewById(R.id.back_button).getParent()).getChildAt(1).performClick();
        // The share is wrapped in a chooser, and the SEND intent travels as the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mean, median and mode", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only containment is checked, because the text goes on past this sentence.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("An interesting read on Mean, median and mode !"));
    }

    @Test
    public void whatsAppButtonSendsQuotedTitleAndReferral() throws Exception {
        // checkActivities(true) makes startActivity throw when no activity matches, so the
        // WhatsApp start succeeds only once its contact picker is registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
        Activity home = FeedTest.openFeed(1, "Statistics");
        feedRow(home, 0).findViewById(R.id.whatsapp_share).performClick();

        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp.ContactPicker", sent.getComponent().getClassName());
        // The expected text is the quoted title, a separator line, the pitch line and the referral
        // link from resources.
        assertEquals("\"Mean, median and mode\"\n- -\nRead trending articles and learn data science on the go! \n"
                + home.getString(R.string.referral_link), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("share", lastEvent(home));
        // The start succeeded, so no snackbar may appear.
        assertFalse(AppStart.visibleTexts(home).contains("Please Install WhatsApp"));
    }

    @Test
    public void whatsAppButtonWithoutWhatsAppShowsSnackbar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No WhatsApp activity is registered here, so the start fails and a snackbar is expected
        // instead; idle lets it appear.
        Activity home = FeedTest.openFeed(1, "Statistics");
        feedRow(home, 0).findViewById(R.id.whatsapp_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppStart.visibleTexts(home).contains("Please Install WhatsApp"));
    }

    @Test
    public void notificationLinkOpensDetailsAfterSplash() throws Exception {
        // A notification tap starts the splash with link and title extras, which are expected to
        // reach details as the feed_title extra and the loaded URL.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("link", "https://articles.example/deep-learning/why-depth-matters")
                .putExtra("title", "Why depth matters");
        Activity next = AppStart.settle(AppStart.start(tap));

        assertTrue(next instanceof FeedTargetDetails);
        assertEquals("Why depth matters", next.getIntent().getStringExtra("feed_title"));
        assertEquals("https://articles.example/deep-learning/why-depth-matters",
                shadowOf((WebView) next.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void titleFromUrlUsesLastSegmentElseHost() {
        // In Bayes_rule-by+example, each run of -, _ or + becomes one space; a bare host path
        // gives the host, and text with no host comes back unchanged.
        assertEquals("Bayes rule by example", UrlUtils.getTitleFromUrl("https://articles.example/probability/Bayes_rule-by+example"));
        assertEquals("articles.example", UrlUtils.getTitleFromUrl("https://articles.example/"));
        assertEquals("not a url", UrlUtils.getTitleFromUrl("not a url"));
    }
}
