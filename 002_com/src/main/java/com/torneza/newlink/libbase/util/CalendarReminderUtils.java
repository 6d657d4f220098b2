package com.torneza.newlink.libbase.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * A schedule's event in the phone's calendar, with its reminders. The event keeps the schedule's
 * id in its description, which is how it is found again and deleted.
 */
public final class CalendarReminderUtils {

    private CalendarReminderUtils() {
    }

    /**
     * Adds the event on the first calendar of the phone, with a reminder the given minutes before
     * its start for each of reminderMinutes; false where the phone has no calendar or refuses.
     */
    public static boolean addCalendarEvent(Context context, String title, String scheduleId, long start, long end,
                                           long... reminderMinutes) {
        long calendarId = firstCalendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, scheduleId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            long eventId = Long.parseLong(uri.getLastPathSegment());
            for (long minutes : reminderMinutes) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
                reminder.put(CalendarContract.Reminders.MINUTES, minutes);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Deletes the events of the schedule; the count deleted (0 where it can't). */
    public static int deleteCalendarEvent(Context context, String scheduleId) {
        try {
            return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.DESCRIPTION + " = ?", new String[]{scheduleId});
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long firstCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
