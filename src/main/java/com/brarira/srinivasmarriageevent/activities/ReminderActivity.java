/*
 * Offers three reminders for a fixed event: a calendar insert, an alarm broadcast and a
 * notification broadcast, each started by a button wired in setUI. Each action first shows a small
 * custom dialog with a message, then builds a Calendar for a hard-coded time and hands it to
 * AlarmManager or the calendar app. The two alarms both use request code 0 but target different
 * receiver classes, so their PendingIntents are distinct and one does not replace the other.
 * onRequestPermissionsResult re-runs the calendar insert when a request with code 1 is granted.
 */
package com.brarira.srinivasmarriageevent.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarira.srinivasmarriageevent.R;
import com.brarira.srinivasmarriageevent.util.Notification;
import com.brarira.srinivasmarriageevent.util.NotificationPublisher;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ReminderActivity extends BaseActivity {


    /**
     * The no-title feature is requested before setContentView, which the window requires.
     */
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.reminder_activity);
        setUI();
    }

    /**
     * Runs after setContentView, since findViewById only finds views from the layout already set.
     */
    private void setUI() {
        Button btn_add_calendar = (Button) findViewById(R.id.btn_add_calendar);
        Button btn_set_alaram = (Button) findViewById(R.id.btn_set_alaram);
        Button btn_set_notification = (Button) findViewById(R.id.btn_set_notification);
        btn_add_calendar.setTypeface(Utility.setTypeFace_crown(this));
        btn_set_alaram.setTypeface(Utility.setTypeFace_crown(this));
        btn_set_notification.setTypeface(Utility.setTypeFace_crown(this));
        btn_add_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCalendar();
            }
        });
        btn_set_alaram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlaram();
            }
        });

        btn_set_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCustomNotifaction();
            }
        });
    }

    /**
     * Only year, month and day are set, so the trigger keeps the current time of day and
     * milliseconds. If that moment has already passed, AlarmManager delivers the broadcast
     * immediately.
     */
    private void setCustomNotifaction() {
        displayPopUp("Notification set one day before to the event");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2020);
        cal.set(Calendar.MONTH, Calendar.APRIL);
        cal.set(Calendar.DATE, 3);


        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        // The id and message text travel as extras under NotificationPublisher's key constants.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, "Kiran wedding event");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent. Because
        // AlarmManager.set with an equal PendingIntent replaces the earlier alarm, pressing the
        // button again re-arms a single alarm rather than adding a second one.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The trigger time is wall-clock time, so an RTC alarm type is needed
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
    }

    /**
     * Fixes the date and the time down to the second in the default time zone; milliseconds keep
     * whatever value they had when the Calendar was created.
     */
    private void setAlaram() {
        displayPopUp("Alaram set one day before to the event");
        Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        c.set(Calendar.DAY_OF_MONTH, 3);
        c.set(Calendar.MONTH, Calendar.APRIL);
        c.set(Calendar.YEAR, 2020);
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 10);

        Intent intent = new Intent(this, Notification.class);

        // With flags 0, an existing matching PendingIntent is reused as it is; this intent carries
        // no extras, so there is nothing to go stale.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC does not wake the device; if the device is asleep at the trigger time, the broadcast
        // waits for the next wake-up.
        am.set(AlarmManager.RTC, c.getTimeInMillis(),
                sender);


    }

    /**
     * Shows a cancelable dialog from dialog_alert with the given text, and the close icon
     * dismisses it. show() does not block, so each caller's scheduling work runs while the dialog
     * is on screen.
     */
    private void displayPopUp(String title) {

        final Dialog dialogEnter = new Dialog(this);

        /* No Title */
        dialogEnter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogEnter.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialogEnter.setCancelable(true);
        dialogEnter.setContentView(R.layout.dialog_alert);

		/* Initialize Xml Variables */

        final TextView tv_message = (TextView) dialogEnter
                .findViewById(R.id.tv_message);
        final ImageView iv_close = (ImageView) dialogEnter
                .findViewById(R.id.iv_close);

		/* Initialize Clicks Here */
        tv_message.setText(title);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEnter.dismiss();
            }
        });
        dialogEnter.show();
    }

    /**
     * The calendar button goes through here, while the permission callback calls addEvent
     * directly.
     */
    private void addToCalendar() {
        addEvent();
    }


    private void addEvent() {
        displayPopUp("Event created in your calendar");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2020);
        cal.set(Calendar.MONTH, Calendar.APRIL);
        cal.set(Calendar.DATE, 4);
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 10);
        cal.set(Calendar.SECOND, 0);
        long calendarEventStartTime = cal.getTimeInMillis();
        // The end time is the start plus one hour: 60 × 60 × 1000 = 3,600,000 ms. The start itself
        // is read in the device's default time zone.
        long calendarEventEndTime = calendarEventStartTime + (60 * 60 * 1000);
        // ACTION_INSERT only prefills the calendar app's editor and the user still saves the
        // event, so this path writes nothing to the calendar itself.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEventStartTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEventEndTime)
                .putExtra(CalendarContract.Events.ALL_DAY, false)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, "IST")
                .putExtra(CalendarContract.Events.TITLE, "Ravi weds Meena")
                .putExtra(CalendarContract.Events.DESCRIPTION, "Marriage invitation")
                .putExtra(CalendarContract.Events.EVENT_LOCATION, "KSR function hall");

        // Starts the intent only when some activity can handle it; otherwise the method ends
        // without doing anything further.
        if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes are ignored; a denial for code 1 shows a short toast.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addEvent();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
