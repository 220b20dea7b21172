package app.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldeto.arccustomerapp.application.AppApplication;

/**
 * Hands out notification ids, so that a new notification does not replace one still shown. The
 * last id is saved, so ids go on from it after the process restarts.
 */
public class NotificationHelper {
    private static final String PREFS = "notification_ids";
    private static final String LAST_ID = "last_id";
    private static Integer lastId;

    /**
     * Returns one more than the last id handed out, or than the saved one on the first call.
     */
    public static synchronized int nextId() {
        if (lastId == null) {
            lastId = prefs(AppApplication.instance).getInt(LAST_ID, 0);
        }
        return ++lastId;
    }

    /**
     * Saves the last id handed out.
     */
    public static synchronized void afterNotify(Context context) {
        prefs(context).edit().putInt(LAST_ID, lastId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
