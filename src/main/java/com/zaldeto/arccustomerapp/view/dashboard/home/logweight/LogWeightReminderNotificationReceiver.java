/*
 * Turns a received broadcast into a high-priority "Log Weight Reminder" notification that opens
 * WeightListsActivity when tapped. If the screen is off, it first takes two timed wake locks. It
 * then builds one PendingIntent and, on API 26 and up, registers a notification channel before
 * posting. Older releases set sound, vibration and priority on the notification itself. Both
 * branches post with an id from NotificationHelper and then call NotificationHelper.afterNotify,
 * and any exception is logged in place of a notification.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home.logweight;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.zaldeto.arccustomerapp.application.AppApplication;

import sdk.chat.firebase.ui.R;

import app.core.common.util.NotificationHelper;
import app.core.common.util.ErrorLogger;

public class LogWeightReminderNotificationReceiver extends BroadcastReceiver {
    /**
     * The same id is used to create the channel and to build the API 26+ notification, so the two
     * must match for the notification to be shown.
     */
    public String channelId = "LogWeight";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Wake locks are taken only when the device is non-interactive. acquire(10000) gives
            // each a ten-second timeout, after which the system releases it on its own.
            if (!powerManager.isInteractive()) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it lit
                // briefly after the timeout. The partial lock below keeps the CPU running for the
                // same window.
                PowerManager.WakeLock screenWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "screen on1:");
                screenWakeLock.acquire(10000);
                PowerManager.WakeLock cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "screen on2:");
                cpuWakeLock.acquire(10000);
            }
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent weightIntent = new Intent(context, WeightListsActivity.class);
            // Both string extras travel to WeightListsActivity through the PendingIntent built
            // below.
            weightIntent.putExtra("screen", "notification");
            weightIntent.putExtra("screenType", "weight");
            // Activities above an existing WeightListsActivity in the task are cleared rather than
            // a new copy being stacked on top.
            weightIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The fixed request code 100 with FLAG_UPDATE_CURRENT makes every reminder share one
            // PendingIntent whose extras are overwritten by the latest call.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, weightIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist from API 26. Below that, the per-notification sound,
            // vibration and priority in the else branch take their place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification.Builder builder = new Notification.Builder(context, channelId)
                        .setSmallIcon(com.ydl.extremefitnessgym.R.mipmap.ic_launcher)
                        .setContentTitle("Log Weight Reminder")
                        .setContentText("Time for your log weight. Get ready.")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setOngoing(true)
                        .setColor(context.getResources().getColor(R.color.colorPrimary))
                        .setVisibility(Notification.VISIBILITY_PUBLIC);


                // The package name is compared ignoring case. A match swaps in the custom
                // drawable; otherwise the launcher icon is set again.
                if (AppApplication.instance.getPackageName().equalsIgnoreCase("com.ydl.fitspunk")) {
                    builder.setSmallIcon(com.ydl.extremefitnessgym.R.drawable.custom_notifcation_icon);
                } else {
                    builder.setSmallIcon(com.ydl.extremefitnessgym.R.mipmap.ic_launcher);
                }

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                // Creating a channel whose id already exists leaves its importance, sound and
                // vibration unchanged, so edits here only reach a channel being created for the
                // first time.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Log Weight Reminder", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                // The first value is the delay, then on and off times alternate: wait 500 ms,
                // vibrate 500 ms, pause 500 ms, vibrate 500 ms.
                notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500});
                notificationChannel.setSound(notificationSound, audioAttributes);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setContentIntent(pendingIntent);
                notificationManager.notify(NotificationHelper.nextId(), builder.build());
            } else {
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(com.ydl.extremefitnessgym.R.mipmap.ic_launcher)
                        .setContentTitle("Log Weight Reminder")
                        .setContentText("Time to log your weight")
                        .setAutoCancel(true)
                        .setVibrate(new long[]{500, 500, 500, 500, 500})
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(notificationSound)
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setOngoing(true)
                        .setColor(context.getResources().getColor(R.color.colorPrimary))
                        .setVisibility(Notification.VISIBILITY_PUBLIC);

                if (AppApplication.instance.getPackageName().equalsIgnoreCase("com.ydl.fitspunk")) {
                    builder.setSmallIcon(com.ydl.extremefitnessgym.R.drawable.custom_notifcation_icon);
                } else {
                    builder.setSmallIcon(com.ydl.extremefitnessgym.R.mipmap.ic_launcher);
                }
                builder.setContentIntent(pendingIntent);
                notificationManager.notify(NotificationHelper.nextId(), builder.build());
            }
            // Runs after either branch posts, but is skipped if any earlier step throws.
            NotificationHelper.afterNotify(context);
        } catch (Exception e) {
            // Only the exception's localized message reaches the logger, and the receiver then
            // returns normally.
            ErrorLogger.log(e.getLocalizedMessage());
        }
    }
}
