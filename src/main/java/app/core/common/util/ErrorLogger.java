package app.core.common.util;

import android.util.Log;

/**
 * Writes caught errors to Android's log.
 */
public class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    /**
     * Logs the message as an error. A null message, as an exception may give, is logged as "null".
     */
    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
