package com.learn.tech.datascience.util;

/**
 * Logging entry points for the app; the bodies are empty, so nothing is written.
 */

public class Logger {

    public static void logInfo(String message) {
    }

    /**
     * Both key and message are discarded, as in every method here.
     */
    public static void logTagged(String key, String message) {
    }

    public static void logError(String message) {
    }

    public static void logDebug(String message) {
    }

}
