/*
 * Robolectric tests for the personal info screen reached by clicking the first child of the home's
 * position-3 page. openInfo seeds the name and tb1 preferences with plan 1 and a start date,
 * builds the home, and builds TB_Single_info from the intent that click started; edit opens its
 * edit dialog and confirm presses OK and runs the looper. firstCheck builds and leaves TB_Event to
 * read the first check's date, so each call also saves the checks in between.
 */
package com.example.healthmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tuberculosis.TBCheck;

/** 个人信息 (TB_Single_info) opened from the 设置 tab: editing sex and date, and what a new date does to the checks. */
@RunWith(RobolectricTestRunner.class)
public class TbInfoTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences tb1 = app.getSharedPreferences("tb1", 0);

	private TB_Single_info openInfo(String date) {
		app.getSharedPreferences("name", 0).edit().putString("selectid", "2").commit();
		// Plan 1 with FileChanged true are the values TbHomeTest sees choosing a plan store.
		tb1.edit().putBoolean("isFirstIn", false).putString("sex", "男").putString("date", date)
				.putInt("FileIndex", 1).putBoolean("FileChanged", true).commit();
		TuberculosisHomeActivity home = Robolectric.buildActivity(TuberculosisHomeActivity.class).setup().get();
		((ViewGroup) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpaper + ":3")
				.getView()).getChildAt(0).performClick();
		return Robolectric.buildActivity(TB_Single_info.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static AlertDialog edit(TB_Single_info info) {
		info.findViewById(R.id.edit).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String firstCheck() {
		ActivityController<TB_Event> ec = Robolectric.buildActivity(TB_Event.class).setup();
		ListView lv = ec.get().findViewById(R.id.tbListView);
		ec.pause().stop().destroy(); // leaving saves the list
		// The adapter is read after destroy; its items are still held in memory.
		return ((TBCheck) lv.getAdapter().getItem(0)).getRemindTime();
	}

	@Test
	public void editedSexAndDateShowAndTheChecksAreBuiltAnew() {
		TB_Single_info info = openInfo("2024-3-5");
		assertEquals("2024-03-05", firstCheck()); // the checks saved on a first visit
		assertEquals("男", ((TextView) info.findViewById(R.id.sex)).getText().toString());
		// Deletes are counted from here, so only those the edit causes are checked.
		int before = shadowOf(app.getContentResolver()).getDeletedUris().size();
		AlertDialog d = edit(info);
		((DatePicker) d.findViewById(R.id.plandatepicker)).updateDate(2024, 5, 1);
		d.findViewById(R.id.woman).performClick();
		confirm(d);
		assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());
		// Month index 5 is June: shown and stored unpadded as 2024-6-1, while the first check
		// reads it padded as 2024-06-01.
		assertEquals("2024-6-1", ((TextView) info.findViewById(R.id.date)).getText().toString());
		assertEquals("2024-6-1", tb1.getString("date", null));
		List<Uri> deleted = shadowOf(app.getContentResolver()).getDeletedUris();
		// A new date deletes once from the events table, and the rebuilt checks start on the new
		// date.
		assertEquals(before + 1, deleted.size());
		assertEquals(Events.CONTENT_URI, deleted.get(before));
		assertEquals("2024-06-01", firstCheck());
		confirm(edit(info)); // the dialog opens on the stored sex and date and keeps them
		assertEquals("女", tb1.getString("sex", null));
		assertEquals("2024-6-1", tb1.getString("date", null));
	}

	@Test
	public void theSameDateKeepsTheCalendar() {
		TB_Single_info info = openInfo("2024-3-5");
		confirm(edit(info)); // the picker opens on the stored date
		assertEquals("2024-3-5", ((TextView) info.findViewById(R.id.date)).getText().toString());
		// When the confirmed date equals the stored one, isDateChanged stays false and nothing is
		// deleted.
		assertFalse(tb1.getBoolean("isDateChanged", false));
		assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().isEmpty());
	}
}
