package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import teach.datascience.analytics.data.learn.R;

/** Each test gets a fresh stub API server, to which the app is pointed as in the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer("stubs/api-data.json");
        System.setProperty("api.server", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Scrolls the list to its end while the server is down, which fails with the server's toast,
     * then back a little once it is up again, which asks for the next page once more.
     */
    protected void scrollAgainAfterAFailedPage(Activity screen, RecyclerView list) throws Exception {
        server.down = true;
        list.scrollBy(0, 100000);
        AppStart.settle(screen);
        assertEquals(screen.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        server.down = false;
        list.scrollBy(0, -50);
        AppStart.settle(screen);
    }
}
