/*
 * Robolectric tests for the check list of the events screen and the screen that adds a check.
 * Three tests reach the list as a user would: openEvents seeds the name and tb1 preferences,
 * builds the TB home, clicks the events button on its position-1 page and builds TB_Event from the
 * intent that click started. rows turns the adapter into "time content" strings, and idle runs the
 * main looper so work a dialog button posts is done before the next assertion. The last test calls
 * TBCheckManager directly, checking each plan's visit count and dates.
 */
package com.example.healthmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tuberculosis.TBCheck;
import tuberculosis.TBCheckManager;

/** 日程管理 (TB_Event): the checks of the plan and date, adding, ticking and deleting, and what leaving keeps. */
@RunWith(RobolectricTestRunner.class)
public class TbEventTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** tb1 as the first-run dialog and the choice of a plan leave it, then 日程管理 from the 结核 tab. */
	private ActivityController<TB_Event> openEvents(int plan) {
		// commit writes synchronously, so the home built next reads these values on creation.
		app.getSharedPreferences("name", 0).edit().putString("selectid", "2").commit();
		// FileIndex and FileChanged true are what TbHomeTest sees choosing a plan store; a plan of
		// -1 is what removing one leaves.
		app.getSharedPreferences("tb1", 0).edit().putBoolean("isFirstIn", false).putString("sex", "男")
				.putString("date", "2024-3-5").putInt("FileIndex", plan).putBoolean("FileChanged", true).commit();
		TuberculosisHomeActivity home = Robolectric.buildActivity(TuberculosisHomeActivity.class).setup().get();
		// The tag is the one FragmentPagerAdapter gives the page at position 1 of main_viewpaper;
		// its view exists only because setup() ran the full lifecycle.
		home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpaper + ":1")
				.getView().findViewById(R.id.btnCal2).performClick();
		// getNextStartedActivity takes the intent the click recorded, so TB_Event gets whatever
		// extras the home put there.
		return Robolectric.buildActivity(TB_Event.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	/**
	 * Reads the adapter afresh on each call, so a list taken earlier keeps the rows as they were
	 * then; each item is a TBCheck.
	 */
	private static List<String> rows(TB_Event ev) {
		ListView lv = ev.findViewById(R.id.tbListView);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TBCheck c = (TBCheck) lv.getAdapter().getItem(i);
			out.add(c.getRemindTime() + " " + c.getRemindContent());
		}
		return out;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsThePlansChecksAddsDeletesAndKeepsThemOnLeaving() throws Exception {
		ActivityController<TB_Event> ec = openEvents(2);
		TB_Event ev = ec.get();
		// Plan 2 gives eight checks here, the count the last test also finds for plan 2; the
		// second falls on 2024-04-04, 30 days after 2024-03-05.
		assertEquals(8, rows(ev).size());
		assertTrue(rows(ev).get(1).startsWith("2024-04-04 检查项目：肝功能"));
		// add: two items of tb_check and a date
		ev.findViewById(R.id.btnAddCal).performClick();
		Intent add = shadowOf(ev).getNextStartedActivity();
		TBCheck_Set set = Robolectric.buildActivity(TBCheck_Set.class, add).setup().get();
		// Focusing the description field is what opens the items dialog; items 0 and 2 are ticked,
		// and the saved content lists them in that order, each followed by 、.
		set.findViewById(R.id.eventDesc2).requestFocus();
		AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(items.getListView()).performItemClick(0);
		shadowOf(items.getListView()).performItemClick(2);
		items.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		set.findViewById(R.id.remindTime2).requestFocus();
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (2025, 0, 9) is 9 January 2025, which the row shows
		// as 2025-01-09.
		day.updateDate(2025, 0, 9);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		set.findViewById(R.id.btnSave3).performClick();
		// Robolectric does not deliver results on its own; receiveResult hands TB_Event the code
		// and intent TBCheck_Set set when saving.
		shadowOf(ev).receiveResult(add, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		// The added check comes after the plan's eight, at index 8.
		assertEquals("2025-01-09 检查项目：痰涂片、胸片、", rows(ev).get(8));
		// tick the first and delete it
		shadowOf((ListView) ev.findViewById(R.id.tbListView)).performItemClick(0);
		ev.findViewById(R.id.btnDeleteCal).performClick();
		List<String> left = rows(ev);
		assertEquals(8, left.size());
		assertTrue(left.get(0).startsWith("2024-04-04"));
		// The shadow resolver records each delete and insert made through it, so the calendar
		// writes can be checked after leaving.
		ShadowContentResolver calendar = shadowOf(app.getContentResolver());
		// Pausing, stopping and destroying is the leaving that writes the JSON file and the
		// calendar.
		ec.pause().stop().destroy();
		assertTrue(new File(app.getExternalFilesDir(null), "tb_checkJSON.txt").exists());
		// The first delete recorded is on the events table.
		assertEquals(Events.CONTENT_URI, calendar.getDeletedUris().get(0));
		// Eight checks, each an event then its reminder, make 16 inserts; the added check is last,
		// so its event is at index 14 and its reminder at 15.
		ContentValues last = calendar.getInsertStatements().get(14).getContentValues();
		assertEquals("TB体检提醒", last.getAsString(Events.TITLE));
		assertEquals("2025-01-09去做常规体检\n检查项目：痰涂片、胸片、", last.getAsString(Events.DESCRIPTION));
		assertEquals(16, calendar.getInsertStatements().size()); // an event and its reminder a row
		// the next visit shows the rows as they were left
		assertEquals(left, rows(Robolectric.buildActivity(TB_Event.class).setup().get()));
	}

	@Test
	public void withNoPlanThereAreNoChecks() {
		// With FileIndex -1, the value a removed plan leaves, the list opens empty.
		assertTrue(rows(openEvents(-1).get()).isEmpty());
	}

	@Test
	public void withNoCalendarLeavingKeepsTheChecks() {
		// Calendar calls now go to NoCalendar, so every event insert returns a null URI; the list
		// must still be saved and come back on the next visit.
		Robolectric.setupContentProvider(NoCalendar.class, CalendarContract.AUTHORITY);
		ActivityController<TB_Event> ec = openEvents(2);
		List<String> shown = rows(ec.get());
		ec.pause().stop().destroy();
		assertEquals(shown, rows(Robolectric.buildActivity(TB_Event.class).setup().get()));
	}

	@Test
	public void aFieldUnsetGivesTheToastAndNoRow() {
		// Built with no intent; only the date gets confirmed, on its initial value, so the items
		// stay unset and save must refuse.
		TBCheck_Set set = Robolectric.buildActivity(TBCheck_Set.class).setup().get();
		set.findViewById(R.id.remindTime2).requestFocus();
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		set.findViewById(R.id.btnSave3).performClick();
		assertEquals("你还有某一项没有设置，请继续设置", ShadowToast.getTextOfLatestToast());
		// Not finishing means the screen stays open and sends no row back.
		assertFalse(set.isFinishing());
	}

	@Test
	public void eachPlanHasItsVisitsFromTheStartDate() throws Exception {
		// The 15:30 start time checks that remind times keep only the day: the first visit falls
		// on the start date itself.
		java.util.Date start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-01 15:30");
		// Each row is plan, visit count and last date; the last dates are 180, 240, 270 and 720
		// days after 2024-01-01, a leap year, and plan 5 expects no visits, so its dates are
		// skipped.
		String[][] plans = { { "1", "7", "2024-06-29" }, { "2", "8", "2024-08-28" }, { "3", "9", "2024-09-27" },
				{ "4", "16", "2025-12-21" }, { "5", "0", null } };
		for (String[] p : plans) {
			ArrayList<TBCheck> list = new ArrayList<TBCheck>();
			TBCheckManager.setTBCheckRemind(Integer.parseInt(p[0]), start, list);
			// The plan number is the failure message, so a failing count names its plan.
			assertEquals(p[0], Integer.parseInt(p[1]), list.size());
			if (p[2] != null) {
				assertEquals("2024-01-01", list.get(0).getRemindTime());
				assertEquals(p[2], list.get(list.size() - 1).getRemindTime());
				// New checks start unticked.
				assertFalse(list.get(0).isSelected());
			}
		}
	}
}
