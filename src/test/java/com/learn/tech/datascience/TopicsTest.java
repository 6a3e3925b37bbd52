/*
 * Exercises the topics screen against the test server: the first page and toolbar, paging on
 * scroll until the server's next link runs out, and a retry after a failed page. It also covers
 * opening a topic's feed by a tap and the toast shown for each kind of failed request. openTopics
 * and tap are shared helpers, and the sign-up tests also use openTopics. Every check runs only
 * after AppStart.settle has let pending requests and UI work finish.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.learn.tech.datascience.adapter.TopicAdapter;
import com.learn.tech.datascience.model.TopicResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import teach.datascience.analytics.data.learn.R;

public class TopicsTest extends AppTest {

    /**
     * Starts TopicsActivity directly, skipping the splash, and settles once so the first page has
     * arrived before the caller looks.
     */
    static Activity openTopics() throws Exception {
        Activity topics = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), TopicsActivity.class));
        AppStart.settle(topics);
        return topics;
    }

    /**
     * row is a child index among laid-out views, not an adapter position. The down and up events
     * go 5 px inside the child's top-left corner, 50 ms apart, so the click passes through the
     * list's own touch handling.
     */
    static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, child.getLeft() + 5, child.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, child.getLeft() + 5, child.getTop() + 5, 0));
    }

    @Test
    public void listsFirstPageWithTitleAndLoaderHidden() throws Exception {
        Activity topics = openTopics();
        Toolbar toolbar = topics.findViewById(R.id.toolbar);
        assertEquals(topics.getString(R.string.crops_fasle), ((TextView) toolbar.findViewById(R.id.title)).getText().toString());

        RecyclerView list = topics.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("Probability", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Once the page is in, the loader must be hidden.
        assertEquals(View.GONE, topics.findViewById(R.id.loader).getVisibility());
        assertTrue(server.lastAuthorization.startsWith("Token "));
        // The token must reach the server in the header but never appear in the log output.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Authorization")));
    }

    @Test
    public void scrollingLoadsNextPagesUntilNextIsEmpty() throws Exception {
        Activity topics = openTopics();
        RecyclerView list = topics.findViewById(R.id.list);

        // Scrolling far past the end reaches the last row and asks for the next page; its progress
        // dialog stays up until settle lets the reply arrive.
        list.scrollBy(0, 100000);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        AppStart.settle(topics);
        assertFalse(loading.isShowing());
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        AppStart.settle(topics);
        // The third page holds only 4 topics, so the total is 24, and that page's next link is
        // null.
        assertEquals(24, list.getAdapter().getItemCount());

        // With no next link, a further scroll sends no request: the loader stays hidden and the
        // count stays 24.
        list.scrollBy(0, 100000);
        assertEquals(View.GONE, topics.findViewById(R.id.loader).getVisibility());
        AppStart.settle(topics);
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void failedFurtherPageIsAskedForAgainOnTheNextScroll() throws Exception {
        Activity topics = openTopics();
        RecyclerView list = topics.findViewById(R.id.list);
        // After a further page fails, the next scroll must ask for it again and add it once. Its
        // first topic then sits at index 10, just after the first page's 10, and the total is 20.
        scrollAgainAfterAFailedPage(topics, list);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Deep Learning", ((TopicAdapter) list.getAdapter()).getTopics().get(10).getTopicName());
    }

    @Test
    public void tappingATopicOpensItsFeed() throws Exception {
        Activity topics = openTopics();
        // Tapping the third laid-out row must open HomeActivity with that row's topic as a
        // serializable extra.
        tap((RecyclerView) topics.findViewById(R.id.list), 2);

        Intent started = shadowOf(topics).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Linear Algebra", ((TopicResponse.Topic) started.getSerializableExtra("topic")).getTopicName());
    }

    @Test
    public void failedRequestsShowTheToastOfTheirKind() throws Exception {
        // Each failure kind is made in turn; first, a path the server does not route answers 404,
        // which is shown as a server error.
        System.setProperty("api.server", server.getUrl() + "/missing");
        assertFailureToast(R.string.server_error);

        // Port 0 lets the system pick a free loopback port. This server answers 200 with HTML that
        // cannot be read as the JSON the app expects, which gives an application error.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>not json</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        System.setProperty("api.server", "http://127.0.0.1:" + broken.getAddress().getPort());
        assertFailureToast(R.string.application_error);
        broken.stop(0);

        // api.server still points at the stopped server's port, so the connection fails and a
        // network error shows; this step must come after stop.
        assertFailureToast(R.string.network_error);
    }

    /**
     * Opens a fresh topics screen under the current api.server and checks the toast, a hidden
     * loader and an empty list.
     */
    private void assertFailureToast(int message) throws Exception {
        Activity topics = openTopics();
        assertEquals(topics.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, topics.findViewById(R.id.loader).getVisibility());
        assertEquals(0, ((RecyclerView) topics.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
