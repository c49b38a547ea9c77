/*
 * One Robolectric test of the daily reminder tab (tab 2) of the AIDS home, driven through the
 * AidsHome helpers. It adds 07:05 from the time picker and checks the row and the repeating alarm
 * that AlarmManager holds. It then fires that alarm to see the notification, taps the row to
 * switch the reminder off, and long-presses it to delete it.
 */
package com.example.healthmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AidsAlarmTest {

	@Test
	public void addedTimeRingsDailyAndNotifiesOffCancelsLongPressDeletes() {
		AIDSHomeActivity home = AidsHome.start().get();
		View tab = AidsHome.tab(home, 2);
		tab.findViewById(R.id.add_alarm).performClick();
		TimePickerDialog picker = (TimePickerDialog) AidsHome.dialog();
		picker.updateTime(7, 5);
		AidsHome.ok(picker);
		ListView lv = AidsHome.list(tab, R.id.alarms_list);
		assertEquals("07:05", AidsHome.text(lv, 0, R.id.digitalClock));
		assertTrue(onOff(lv, 0).isChecked());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Compares minutes of the day, 7 × 60 + 5 = 425, so the date part does not matter.
		assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		long now = System.currentTimeMillis();
		// The next trigger is after now and at most one day ahead: today at 07:05 if that time is
		// still to come, otherwise tomorrow.
		assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);

		alarms.fireAlarm(alarm);
		// Runs the queued work so the notification is posted before it is counted.
		AidsHome.idle();
		List<Notification> shown = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("提醒 07:05", shadowOf(shown.get(0)).getContentTitle().toString());

		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertFalse(onOff(lv, 0).isChecked());
		assertNull(alarms.peekNextScheduledAlarm());

		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		assertEquals(0, AidsHome.list(tab, R.id.alarms_list).getChildCount());
	}

	private static CheckBox onOff(ListView lv, int row) {
		return (CheckBox) lv.getChildAt(row).findViewById(R.id.clock_onoff);
	}
}
