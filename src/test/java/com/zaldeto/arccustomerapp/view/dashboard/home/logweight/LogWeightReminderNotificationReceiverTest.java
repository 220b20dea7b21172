/*
 * Checks the log weight reminder receiver under Robolectric by sending it the broadcast and
 * reading what the shadow NotificationManager and PowerManager record. Each test calls remind(),
 * then asserts on one aspect: channel and content, the tap intent, screen waking, the pre-API 26
 * branch, distinct ids, and errors being logged rather than thrown.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home.logweight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;

import app.core.common.util.ErrorLogger;
import com.ydl.extremefitnessgym.R;
import com.zaldeto.arccustomerapp.application.AppApplication;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sends the log weight reminder broadcast to the receiver that the manifest registers, as the
 * app's alarm would.
 */
@RunWith(RobolectricTestRunner.class)
public class LogWeightReminderNotificationReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

    /**
     * The explicit Intent reaches only that receiver. Broadcasts are delivered on the main looper,
     * so without idle() the receiver would not yet have run and the list would be empty. The list
     * holds every notification posted so far in the test, so a second call also returns the first.
     */
    private List<Notification> remind() {
        context.sendBroadcast(new Intent(context, LogWeightReminderNotificationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notificationManager).getAllNotifications();
    }

    @Test
    public void postsReminderInItsChannel() {
        Notification notification = remind().get(0);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notificationManager.getNotificationChannel("LogWeight").getImportance());
        assertEquals("LogWeight", notification.getChannelId());
        assertEquals("Log Weight Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time for your log weight. Get ready.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getColor(R.color.colorPrimary), notification.color);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // Masking with both flags ignores any other flags the builder sets and requires both of
        // these to be present.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL,
                notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
    }

    @Test
    public void tapOpensWeightLists() throws Exception {
        PendingIntent contentIntent = remind().get(0).contentIntent;
        contentIntent.send();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(WeightListsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notification", started.getStringExtra("screen"));
        assertEquals("weight", started.getStringExtra("screenType"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Building and setting up the activity from the started intent confirms that the intent
        // can actually launch the screen.
        assertNotNull(Robolectric.buildActivity(WeightListsActivity.class, started).setup().get());
    }

    @Test
    public void wakesScreenOnlyWhenOff() {
        remind();
        // Robolectric treats the screen as interactive by default, so the first reminder should
        // take no wake lock.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        shadowOf(context.getSystemService(PowerManager.class)).setIsInteractive(false);
        remind();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void belowApi26SetsTextAndVibrationOnTheNotification() {
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to 25 makes the receiver take its pre-channel branch. The finally block
        // restores the real level so that later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            Notification notification = remind().get(0);
            assertEquals("Time to log your weight", notification.extras.getString(Notification.EXTRA_TEXT));
            assertArrayEquals(new long[]{500, 500, 500, 500, 500}, notification.vibrate);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void eachReminderGetsItsOwnId() {
        remind();
        // Two notifications remain only if the second reminder got a new id, because a reused id
        // would replace the first.
        assertEquals(2, remind().size());
    }

    @Test
    public void failureIsLoggedNotThrown() {
        // Nulling the static Application removes the Context that code such as
        // NotificationHelper.nextId reads. The test expects no notification, at least one log line
        // under ErrorLogger.TAG, and no exception from remind().
        AppApplication.instance = null;
        assertTrue(remind().isEmpty());
        assertFalse(ShadowLog.getLogsForTag(ErrorLogger.TAG).isEmpty());
    }
}
