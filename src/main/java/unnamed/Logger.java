/*
 * Logs caught exceptions at error level with their stack trace; String.valueOf turns a null
 * message into the text "null".
 */
package unnamed;

import android.util.Log;

/**
 * Records caught exceptions in the app's log.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
