/*
 * Adds a timed calendar event with an alert reminder through the calendar content provider. It
 * uses the first calendar the query returns, inserts the event, then inserts a reminder tied to
 * the new event's ID. If any step fails or throws, such as a refused permission, the method
 * returns false.
 */
package com.belredex.xqll.business.tool;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import java.util.TimeZone;

/**
 * 日历提醒：在手机的第一个日历里加一条带提醒的日程（任务下一阶段的提醒）。需要日历读写权限，没有时返回false
 */
public class SetCalendarTool extends ToolsObjectBase {

    /**
     * @param title       标题
     * @param description 说明
     * @param beginMillis 开始时间（毫秒）
     * @param minutes     提前几分钟提醒
     */
    public boolean addCalendarEvent(String title, String description, long beginMillis, int minutes) {
        try {
            ContentResolver resolver = EnvironmentTool.getInstance().getApplicationContext().getContentResolver();
            // -1 means no calendar was found. An empty query result leaves it at -1, and the
            // method then returns false.
            long calendarId = -1;
            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
                cursor.close();
            }
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginMillis);
            // The event lasts 30 minutes: 30 * 60 * 1000 = 1,800,000 ms after the start. The long
            // suffix keeps the arithmetic in long.
            event.put(CalendarContract.Events.DTEND, beginMillis + 30 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The event is recorded in the device's default time zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's ID is the last path segment of the returned URI, so a URI ending in
            // /42 gives 42. A non-numeric segment throws and falls into the catch, which returns
            // false.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, minutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
