/*
 * Robolectric tests of AIDS_Event, the check list opened from tab 1 of the AIDS home. From the
 * start date stored in @Before, the screen lists ten routine checks. The main test adds a routine
 * check and an other check through their set screens and deletes one. It then counts the calendar
 * events and reminders inserted on leaving, and reopens the screen to see the saved lists. The
 * other tests cover leaving with NoCalendar registered, the ten dates NormalCheckManager derives,
 * and saving with a field unset.
 */
package com.example.healthmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aids.NormalCheck;
import aids.NormalCheckManager;

import android.app.*;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.ListView;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AidsEventTest {

	@Before
	public void startDate() { // as 个人信息 leaves it
		// commit writes synchronously, so the date is in place before any activity in the test
		// reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("aids1", 0).edit().putString("date", "2024-3-5").commit();
	}

	@Test
	public void checksFromTheDateAddTickDeleteAndCalendarOnLeaving() {
		AIDSHomeActivity home = AidsHome.start().get();
		AidsHome.tab(home, 1).findViewById(R.id.btnCal).performClick();
		ActivityController<AIDS_Event> controller = Robolectric
				.buildActivity(AIDS_Event.class, shadowOf(home).getNextStartedActivity()).setup();
		AIDS_Event event = controller.get();
		ListView normal = AidsHome.list(event.getWindow().getDecorView(), R.id.normalCheck);
		// There are ten routine checks, and the first falls on the start date itself.
		assertEquals(10, normal.getChildCount());
		assertEquals("2024-03-05", AidsHome.text(normal, 0, R.id.eventBeginTime1));

		Intent in = click(event, R.id.btnAdd);
		AIDS_NormalCheck_Set set = AidsHome.open(in, AIDS_NormalCheck_Set.class);
		// Items 0 and 3 of the check list give the content "体重、肝功能".
		choose(set, R.id.eventDesc, 0, 3);
		// The picker's month is zero-based: 6 is July, giving 2024-07-09.
		pick(set, R.id.remindTime, 2024, 6, 9);
		set.findViewById(R.id.btnSave2).performClick();
		AidsHome.back(event, in, set);
		normal = AidsHome.list(normal, 0);
		// The added check is appended as row 10, after the ten generated ones.
		assertEquals("2024-07-09", AidsHome.text(normal, 10, R.id.eventBeginTime1));
		assertEquals("体重、肝功能", AidsHome.text(normal, 10, R.id.eventContent));

		in = click(event, R.id.btnAdd2);
		AIDS_OtherCheck_Set other = AidsHome.open(in, AIDS_OtherCheck_Set.class);
		fillOther(other, true);
		other.findViewById(R.id.btnSave).performClick();
		AidsHome.back(event, in, other);
		ListView others = AidsHome.list(event.getWindow().getDecorView(), R.id.otherCheck);
		assertEquals("CD4检测", AidsHome.text(others, 0, R.id.eventTitle2));
		assertEquals("2024-08-01 09:05", AidsHome.text(others, 0, R.id.eventBeginTime2));

		shadowOf(normal).performItemClick(0);
		event.findViewById(R.id.btnDelete).performClick();
		// Deleting the first check leaves 2024-03-20, the start date plus 15 days, at the top.
		assertEquals("2024-03-20", AidsHome.text(AidsHome.list(normal, 0), 0, R.id.eventBeginTime1));

		controller.pause().stop().destroy();
		List<ContentValues> events = new ArrayList<ContentValues>();
		int reminders = 0;
		for (InsertStatement insert : shadowOf(event.getContentResolver()).getInsertStatements()) {
			if (insert.getUri().equals(Events.CONTENT_URI)) {
				events.add(insert.getContentValues());
			} else if (insert.getUri().toString().equals("content://com.android.calendar/reminders")) {
				reminders++;
			}
		}
		// Ten routine checks (ten generated, one added, one deleted) plus the other check make 11
		// events, each with one reminder.
		assertEquals(11, events.size());
		assertEquals(11, reminders);
		assertEquals("CD4检测", events.get(0).getAsString(Events.TITLE));
		assertEquals("艾滋病_非常规", events.get(0).getAsString(Events.DESCRIPTION));
		// a routine check starts at 08:00 two days before its day
		assertEquals("常规体检提醒", events.get(1).getAsString(Events.TITLE));
		// The first routine check left is 2024-03-20, so its event starts on 2024-03-18.
		// GregorianCalendar months are zero-based, and the times are compared in whole minutes.
		assertEquals(new GregorianCalendar(2024, 2, 18, 8, 0).getTimeInMillis() / 60000,
				events.get(1).getAsLong(Events.DTSTART) / 60000);

		// the saved files are read back on the next visit
		event = Robolectric.buildActivity(AIDS_Event.class).setup().get();
		normal = AidsHome.list(event.getWindow().getDecorView(), R.id.normalCheck);
		assertEquals("2024-03-20", AidsHome.text(normal, 0, R.id.eventBeginTime1));
		// Index 9 is now the last of the ten rows, the added 2024-07-09.
		assertEquals("2024-07-09", AidsHome.text(normal, 9, R.id.eventBeginTime1));
		assertEquals(1, AidsHome.list(event.getWindow().getDecorView(), R.id.otherCheck).getChildCount());
	}

	@Test
	public void withNoCalendarLeavingKeepsTheChecks() {
		// NoCalendar is registered for the calendar authority before the screen is opened and
		// left.
		Robolectric.setupContentProvider(NoCalendar.class, CalendarContract.AUTHORITY);
		Robolectric.buildActivity(AIDS_Event.class).setup().pause().stop().destroy();
		View event = Robolectric.buildActivity(AIDS_Event.class).setup().get().getWindow().getDecorView();
		assertEquals("2024-03-05", AidsHome.text(AidsHome.list(event, R.id.normalCheck), 0, R.id.eventBeginTime1));
	}

	@Test
	public void tenChecksFromADateIgnoreItsTimeOfDay() {
		Calendar c = Calendar.getInstance();
		c.set(2024, 0, 31, 15, 30);
		ArrayList<NormalCheck> checks = new ArrayList<NormalCheck>();
		NormalCheckManager.setNormalCheckRemind(c.getTime(), checks);
		List<String> dates = new ArrayList<String>();
		for (NormalCheck check : checks) {
			dates.add(check.getRemindTime());
		}
		// The offsets from the first date are 0, 15, 30, 60, 90, 180, 270, 360, 450 and 540 days;
		// for example, 2024-01-31 + 30 = 2024-03-01 in the leap year. The 15:30 time never shifts
		// a date.
		assertEquals(Arrays.asList("2024-01-31", "2024-02-15", "2024-03-01", "2024-03-31", "2024-04-30",
				"2024-07-29", "2024-10-27", "2025-01-25", "2025-04-25", "2025-07-24"), dates);
	}

	@Test
	public void aFieldLeftUnsetGivesTheToastAndCancelAddsNoRow() {
		AIDS_Event event = Robolectric.buildActivity(AIDS_Event.class).setup().get();
		Intent in = click(event, R.id.btnAdd);
		AIDS_NormalCheck_Set set = AidsHome.open(in, AIDS_NormalCheck_Set.class);
		pick(set, R.id.remindTime, 2024, 6, 9);
		set.findViewById(R.id.btnSave2).performClick();
		// Saving with the content unchosen shows the toast and keeps the set screen open.
		assertEquals("你还有某一项没有设置，请继续设置", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		set.findViewById(R.id.btnCancel2).performClick();
		AidsHome.back(event, in, set);

		in = click(event, R.id.btnAdd2);
		AIDS_OtherCheck_Set other = AidsHome.open(in, AIDS_OtherCheck_Set.class);
		fillOther(other, false);
		// Clears the earlier toast so the next check reads only the toast from this save.
		ShadowToast.reset();
		other.findViewById(R.id.btnSave).performClick();
		assertEquals("你还有某一项没有设置，请继续设置", ShadowToast.getTextOfLatestToast());
		other.findViewById(R.id.btnCancel).performClick();
		AidsHome.back(event, in, other);

		assertEquals(10, AidsHome.list(event.getWindow().getDecorView(), R.id.normalCheck).getChildCount());
		assertEquals(0, AidsHome.list(event.getWindow().getDecorView(), R.id.otherCheck).getChildCount());
	}

	/**
	 * Returns the intent the button started, for the test to open.
	 */
	private static Intent click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** CD4检测 from 2024-08-01 09:05 to 10:30; the end time only when asked. */
	private static void fillOther(AIDS_OtherCheck_Set other, boolean endTime) {
		choose(other, R.id.eventType, 2);
		pick(other, R.id.startD, 2024, 7, 1);
		pick(other, R.id.startT, 9, 5);
		pick(other, R.id.endD, 2024, 7, 1);
		// Without the end time the form is incomplete, which the toast test relies on.
		if (endTime) {
			pick(other, R.id.endT, 10, 30);
		}
	}

	/** Focuses the field and ticks the given items of the list dialog it opens. */
	private static void choose(Activity screen, int field, int... items) {
		screen.findViewById(field).requestFocus();
		AlertDialog dialog = (AlertDialog) AidsHome.dialog();
		for (int item : items) {
			shadowOf(dialog.getListView()).performItemClick(item);
		}
		AidsHome.ok(dialog);
	}

	/** Focuses the field and sets the date (y, m, d) or time (h, min) picker it opens. */
	private static void pick(Activity screen, int field, int... v) {
		screen.findViewById(field).requestFocus();
		Dialog dialog = AidsHome.dialog();
		// The dialog's type decides whether three date values or two time values are used.
		if (dialog instanceof DatePickerDialog) {
			((DatePickerDialog) dialog).updateDate(v[0], v[1], v[2]);
		} else {
			((TimePickerDialog) dialog).updateTime(v[0], v[1]);
		}
		AidsHome.ok(dialog);
	}
}
