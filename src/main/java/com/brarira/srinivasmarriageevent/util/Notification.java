/*
 * Posts the app's notifications. The receiver turns the event alarm into one, and the static post
 * method, which NotificationPublisher also calls, builds and shows a notification under a given id
 * with a given text.
 */
package com.brarira.srinivasmarriageevent.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brarira.srinivasmarriageevent.R;

/**
 * Receives the plain event alarm and alerts the user with a notification.
 */
public class Notification extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";
    /**
     * Each alarm reuses id 0, so a new alert replaces the previous one instead of adding a second.
     */
    private static final int ALARM_NOTIFICATION_ID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        post(context, ALARM_NOTIFICATION_ID, context.getString(R.string.event_alert));
    }

    /**
     * Posts text under id; from Android 8 on, on the reminders channel.
     */
    static void post(Context context, int id, String text) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        // Notification channels exist only from API 26, and creating a channel again with the same
        // id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        // With auto-cancel set, the notification goes away once the user taps it.
        manager.notify(id, builder.setSmallIcon(R.drawable.pink_love)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }
}
