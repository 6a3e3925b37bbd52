package com.learn.tech.datascience;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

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
}
