/*
 * Writes user events to the Android log at info level under one tag, such as "play: 42" for event
 * "play" and value "42"; the Context arguments are never read.
 */
package com.pribedex.movie;

import android.content.Context;
import android.util.Log;

/**
 * Records user events (clicks, plays, searches) in the app's log.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void logEvent(Context context, String value, String event) {
        Log.i(TAG, event + ": " + value);
    }

    public static void logSearch(Context context, String term) {
        Log.i(TAG, "search: " + term);
    }
}
