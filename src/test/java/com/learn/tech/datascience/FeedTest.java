/*
 * Tests the feed screen against the stub server: opening a topic, binding rows, paging on scroll,
 * asking again after a failed page, empty and failed first pages, and the relative age text of an
 * item. The other test classes use openFeed and text to reach a feed the same way.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.learn.tech.datascience.model.FeedItem;
import com.learn.tech.datascience.model.TopicResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import teach.datascience.analytics.data.learn.R;

public class FeedTest extends AppTest {

    /** Starts the feed of a topic as a tap on its row does, and runs it until its page has arrived. */
    static Activity openFeed(int topicId, String name) throws Exception {
        // The topic is built by Gson from the API's field names, so the activity receives an
        // object shaped like a parsed topic. The name is spliced into the JSON unescaped, so it
        // must not contain a quote.
        TopicResponse.Topic topic = new Gson().fromJson("{\"id\":" + topicId + ",\"topic_name\":\"" + name + "\"}", TopicResponse.Topic.class);
        Activity home = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("topic", topic));
        // The activity that settle returns is ignored; settle returns once no loader has shown for
        // two seconds, that is, once the page has arrived or failed.
        AppStart.settle(home);
        return home;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void topicTapOpensItsFeedWithTitleAndBoundRows() throws Exception {
        Activity topics = TopicsTest.openTopics();
        TopicsTest.tap((RecyclerView) topics.findViewById(R.id.list), 0);
        // The tap only records an intent, so it is started by hand here.
        Activity home = AppStart.start(shadowOf(topics).getNextStartedActivity());
        AppStart.settle(home);

        assertEquals("Statistics", text(home.findViewById(R.id.toolbar), R.id.title));
        ActionBar bar = ((AppCompatActivity) home).getSupportActionBar();
        // DISPLAY_HOME_AS_UP is one bit of the display options, so it is tested by masking.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        RecyclerView feed = home.findViewById(R.id.feed_items);
        // The stub's first page for topic 1 is expected to fill 10 rows.
        assertEquals(10, feed.getAdapter().getItemCount());
        View row = feed.getChildAt(0);
        assertEquals("Mean, median and mode", text(row, R.id.title));
        assertEquals("When each average tells the truth about your data.", text(row, R.id.description));
        assertEquals("ML Digest", text(row, R.id.source));
        // Only the suffix is checked, because the age depends on the current clock.
        assertTrue(text(row, R.id.shared_at).endsWith(" ago"));
        assertNotNull(((ImageView) row.findViewById(R.id.feed_image)).getDrawable());
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        Activity home = openFeed(1, "Statistics");
        RecyclerView feed = home.findViewById(R.id.feed_items);
        // Scrolling far past the end reaches the last row whatever the row heights are, which asks
        // for the next page; 14 is the first 10 rows plus 4 more.
        feed.scrollBy(0, 100000);
        AppStart.settle(home);
        assertEquals(14, feed.getAdapter().getItemCount());
    }

    @Test
    public void failedFurtherPageIsAskedForAgainOnTheNextScroll() throws Exception {
        Activity home = openFeed(1, "Statistics");
        RecyclerView feed = home.findViewById(R.id.feed_items);
        scrollAgainAfterAFailedPage(home, feed);
        // The failed page must not count as loaded, so the scroll after the server is back yields
        // the same 14 rows as a plain scroll.
        assertEquals(14, feed.getAdapter().getItemCount());
    }

    @Test
    public void emptyPageLeavesTheListAsItWas() throws Exception {
        // Topic 4's page is empty: the adapter stays at 0 rows and the loader still hides.
        Activity home = openFeed(4, "Calculus");
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.feed_items)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void failedFeedRequestShowsToast() throws Exception {
        // The extra path makes every request miss on the stub server, so the call fails. AppTest's
        // @Before sets the property again for the next test.
        System.setProperty("api.server", server.getUrl() + "/missing");
        Activity home = openFeed(1, "Statistics");
        assertEquals(home.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void ageTextCoversEachRangeFromItsLowerBound() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Each case sits at the lower bound of a range: 60 000 ms is 1 min, 3 600 000 is 1
            // hour, 86 400 000 is 1 day, 2 592 000 000 is 30 days and 31 536 000 000 is 365 days,
            // while 30 000 falls below a minute.
            assertEquals("few seconds ago", agedBy(30_000).getShareAt());
            assertEquals("1 min ago", agedBy(60_000).getShareAt());
            assertEquals("1 hour ago", agedBy(3_600_000).getShareAt());
            assertEquals("2 hours ago", agedBy(7_200_000).getShareAt());
            assertEquals("1 days ago", agedBy(86_400_000).getShareAt());
            assertEquals("1 months ago", agedBy(2_592_000_000L).getShareAt());
            assertEquals("1 year ago", agedBy(31_536_000_000L).getShareAt());
        } finally {
            // The default zone is global JVM state, so it is put back for later tests.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * An item dated with a day whose midnight was age ms ago (plus under a second), in a time zone
     * made for it, since getShareAt reads dates without a time.
     */
    private static FeedItem agedBy(long age) {
        // The extra 200 ms is slack for time that passes before getShareAt reads the clock,
        // keeping the measured age at or just above the bound.
        long created = System.currentTimeMillis() - age - 200;
        long day = 86_400_000L;
        // The offset is the time from created to the next UTC midnight, so local time at created
        // is exactly midnight. For example, created at 18:00 UTC gives a +6 h offset, and 18:00
        // UTC then reads 00:00 the next day.
        TimeZone.setDefault(new SimpleTimeZone((int) ((created / day + 1) * day - created), "test"));
        // Formatted in that zone, the date is the day that begins at created, so reading it back
        // without a time gives created itself.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(created));
        return new Gson().fromJson("{\"created_at\":\"" + date + "\"}", FeedItem.class);
    }
}
