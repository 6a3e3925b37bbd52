/*
 * Reads and writes single values in the private SharedPreferences file named thekrishi_prefs,
 * opened through the application context from ApplicationController on every call. Writers skip
 * null or empty keys without any signal, and readers return the caller's default when the key is
 * absent. getUser turns the JSON stored under USER_OBJECT back into a UserProfile.
 */
package com.learn.tech.datascience.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.learn.tech.datascience.ApplicationController;
import com.learn.tech.datascience.model.UserProfile;

/**
 * Methods used to add data to application shared prefs and fetch data from the shared prefs
 * for the app's functionality.
 *
 */

public class Preferences {

    public static String getString(String prefsKey, String defaultValue) {
        SharedPreferences sharedPrefs = ApplicationController.getContext()
                .getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE);

        // Checking contains first returns the default for missing keys; a key stored as another
        // type still makes getString throw ClassCastException.
        if (sharedPrefs.contains(prefsKey))
            return sharedPrefs.getString(prefsKey, defaultValue);
        else
            return defaultValue;
    }

    public static void putString(String key, String value) {

        Context context = ApplicationController.getContext();
        final SharedPreferences prefs = context.getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();

        if (key != null && !key.isEmpty()) {
            editor.putString(key, value);
            // commit() writes synchronously and returns whether it worked; the result is ignored
            // here, as in putInt.
            editor.commit();
        }
    }

    public static void putInt(String key, int value) {

        Context context = ApplicationController.getContext();
        final SharedPreferences prefs = context.getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();

        if (key != null && !key.isEmpty()) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void putBoolean(String key, boolean value) {

        Context context = ApplicationController.getContext();
        final SharedPreferences prefs = context.getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        if (key != null && !key.isEmpty()) {
            editor.putBoolean(key, value);
            // Unlike the other writers, apply() updates memory at once and writes to disk in the
            // background.
            editor.apply();
        }

    }


    public static boolean getBoolean(String prefsKey, boolean defaultValue) {
        SharedPreferences sharedPrefs = ApplicationController.getContext()
                .getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE);

        if (sharedPrefs.contains(prefsKey))
            return sharedPrefs.getBoolean(prefsKey, defaultValue);
        else
            return defaultValue;
    }

    public static UserProfile getUser() {

        try {

            Context context = ApplicationController.getContext();
            SharedPreferences settings = context.getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE);
            Gson gson = new Gson();

            // A missing entry yields an empty string, which Gson parses to null, so null here
            // means no saved user; malformed JSON is caught below and also gives null. The Logger
            // calls have empty bodies and write nothing.
            String json = settings.getString("USER_OBJECT", "");
            Logger.logError("user data " + json);
            return gson.fromJson(json, UserProfile.class);

        } catch (Exception ex) {

            Logger.logError("Exception: " + ex.getMessage());
        }

        return null;

    }
}
