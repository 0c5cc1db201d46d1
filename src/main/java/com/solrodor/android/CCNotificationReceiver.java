/*
 * Turns a scheduled broadcast into a visible notification. On Android O and later it first makes
 * sure the channel exists, named after the app's label, because a notification without a channel
 * is not shown there. The tap target is a PendingIntent for the app's launch intent, keyed by the
 * same idx as the notification.
 */
package com.solrodor.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the local notification that CCMirrorBridge's alarms schedule: title, msg, id idx, opening
 * the launch activity when tapped.
 */
public class CCNotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "cc_local_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!CCMirrorBridge.NOTIFICATION_ACTION.equals(intent.getAction())) {
            return;
        }
        // idx is both the notification id and the PendingIntent request code, so a later alarm
        // with the same idx replaces the earlier notification; a missing extra gives 0.
        int idx = intent.getIntExtra("idx", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // Creating a channel that already exists only updates its name, so doing it on every
            // broadcast is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and later; FLAG_UPDATE_CURRENT
        // refreshes any existing PendingIntent with this idx instead of keeping the old extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, idx, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("msg"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(idx, builder.build());
    }
}
