/*
 * Turns a scheduled broadcast into a notification, reading its id and its text from the intent's
 * extras.
 */
package com.brarira.srinivasmarriageevent.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the scheduled reminder and posts its text under its id.
 */
public class NotificationPublisher extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to 0, the id the event alarm uses, so such a broadcast would
        // replace that alert.
        Notification.post(context, intent.getIntExtra(NOTIFICATION_ID, 0),
                intent.getStringExtra(NOTIFICATION));
    }
}
