/*
 * Robolectric tests of the reminders screen. Each button shows a popup with its message, and the
 * calendar button starts an insert only where some app can handle it. The two alarm buttons each
 * schedule one alarm, and firing that alarm is played out to check the notification it posts.
 */
package com.brarira.srinivasmarriageevent.activities;

import static android.provider.CalendarContract.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.brarira.srinivasmarriageevent.R;
import com.brarira.srinivasmarriageevent.util.NotificationPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up screen.
     */
    private final ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();

    @Test
    public void addToCalendarStartsTheInsertOnlyWhereACalendarResolves() throws Exception {
        tap(R.id.btn_add_calendar, "Event created in your calendar");
        // With no calendar app registered nothing resolves, so the popup shows but no activity
        // starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName calendar = new ComponentName("org.example.calendar", "org.example.calendar.Edit");
        // Registers an activity that accepts ACTION_INSERT for the calendar event type, so the
        // same tap now finds somewhere to send the insert.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(calendar);
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSERT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("vnd.android.cursor.item/event");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(calendar, filter);
        tap(R.id.btn_add_calendar, "Event created in your calendar");
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ravi weds Meena", insert.getStringExtra(Events.TITLE));
        assertEquals("KSR function hall", insert.getStringExtra(Events.EVENT_LOCATION));
        long begin = insert.getLongExtra(EXTRA_EVENT_BEGIN_TIME, 0);
        // The event begins on 4 April 2020 at 10:10:00 in the default time zone, give or take the
        // milliseconds.
        assertAbout(at(2020, Calendar.APRIL, 4, 10, 10, 0), begin);
        // The event lasts one hour: 60 × 60 × 1000 = 3600000 ms.
        assertEquals(begin + 3600000, insert.getLongExtra(EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void setAlarmSetsAnRtcAlarmThatAlertsTheUser() throws Exception {
        tap(R.id.btn_set_alaram, "Alaram set one day before to the event");
        ShadowAlarmManager.ScheduledAlarm alarm = fireOnlyAlarm(com.brarira.srinivasmarriageevent.util.Notification.class);
        // RTC does not wake the device, unlike the RTC_WAKEUP alarm that the notification button
        // sets.
        assertEquals(AlarmManager.RTC, alarm.type);
        // The alarm fires on 3 April 2020 at 20:30:10, the evening before the event.
        assertAbout(at(2020, Calendar.APRIL, 3, 20, 30, 10), alarm.triggerAtTime);
        assertEquals(1, notifications().size());
        assertEquals(activity.getString(R.string.event_alert),
                notifications().getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void setNotificationPostsTheEventNotificationWhenTheAlarmFires() throws Exception {
        tap(R.id.btn_set_notification, "Notification set one day before to the event");
        assertEquals(AlarmManager.RTC_WAKEUP, fireOnlyAlarm(NotificationPublisher.class).type);
        assertEquals("Kiran wedding event", notifications().getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void popupsCloseIconClosesIt() {
        Dialog popup = tap(R.id.btn_set_alaram, "Alaram set one day before to the event");
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void permissionAnswerAddsTheEventOrSaysItWasDenied() {
        // The callback is called directly with request code 1. A grant shows the event-created
        // popup, and a denial shows a toast.
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertPopup("Event created in your calendar");
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
    }

    private Dialog tap(int button, String popup) {
        activity.findViewById(button).performClick();
        return assertPopup(popup);
    }

    private static Dialog assertPopup(String message) {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(message, ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        return popup;
    }

    /** Fires the one alarm set, as the system does when its time comes. */
    private ShadowAlarmManager.ScheduledAlarm fireOnlyAlarm(Class<?> receiver) throws Exception {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Exactly one alarm must be waiting, so a stray or doubled schedule fails here.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The pending intent must target the expected receiver class.
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarm.operation.send();
        // Sending only queues the broadcast; idling the main looper is what runs the receiver.
        ShadowLooper.idleMainLooper();
        return alarm;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(activity.getSystemService(NotificationManager.class));
    }

    private static long at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        // Calendar.set leaves the current milliseconds in place, so they are cleared here.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The code keeps the milliseconds of the moment it ran. */
    private static void assertAbout(long expected, long actual) {
        // For example, an actual time 437 ms after the expected one passes, while a time 1000 ms
        // or more later, or any earlier time, fails.
        assertTrue(actual - expected >= 0 && actual - expected < 1000);
    }
}
