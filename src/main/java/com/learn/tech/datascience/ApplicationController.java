/*
 * Sets up app-wide services when the process starts. It installs multidex before anything else
 * runs, then starts crash reporting, ads, the Facebook SDK and event logging, and subscribes the
 * device to the "ALLUSERS" messaging topic. Only after all that does it publish itself through the
 * static instance field. The static accessors give other code the application context and the user
 * that Preferences holds.
 */
package com.learn.tech.datascience;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.learn.tech.datascience.database.DatabaseHelper;
import com.learn.tech.datascience.model.UserProfile;
import com.learn.tech.datascience.util.Preferences;

import io.fabric.sdk.android.Fabric;

import teach.datascience.analytics.data.learn.R;

public class ApplicationController extends Application implements View.OnTouchListener {
    /**
     * Stays null until onCreate has run to its end, so getInstance and getContext return null
     * before then.
     */
    private static ApplicationController instance = null;

    public static ApplicationController getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Whatever Preferences.getUser returns is passed through, including null when no user is
     * stored.
     */
    public static UserProfile getUser() {
        if (Preferences.getUser() != null) {
            return Preferences.getUser();
        } else {
            return null;
        }
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate touches any SDK.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));
        FirebaseMessaging.getInstance().subscribeToTopic("ALLUSERS");
        DatabaseHelper db = new DatabaseHelper(this);
        AppEventsLogger.newLogger(getApplicationContext());
        instance = this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.e("Touch event", "view : " + view.toString() + ", event: " + event.toString());
        // Returning true reports the touch as consumed, so the view gets no further handling for
        // this event.
        return true;
    }
}
