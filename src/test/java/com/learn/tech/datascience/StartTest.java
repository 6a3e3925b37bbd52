/*
 * Runs the app from its launcher entry: the splash screen must hand over to the topics screen and
 * finish itself. A second settle lets the first topics request fill the list with one page of 10
 * rows, among them Statistics.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import teach.datascience.analytics.data.learn.R;

public class StartTest extends AppTest {

    @Test
    public void startsFromLauncherAndListsTopicsFromServer() throws Exception {
        Activity splash = AppStart.launch();
        assertTrue(splash instanceof SplashActivity);

        Activity topics = AppStart.settle(splash);
        assertTrue(topics instanceof TopicsActivity);
        assertTrue(splash.isFinishing());

        AppStart.settle(topics);
        RecyclerView list = topics.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppStart.visibleTexts(topics).contains("Statistics"));
    }
}
