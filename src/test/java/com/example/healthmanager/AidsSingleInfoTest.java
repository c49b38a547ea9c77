/*
 * Checks the AIDS personal-info screen, which opens from a 个人信息 row on the home's settings tab
 * (tab 3). Sex and date live in the aids1 preferences. An edit through the screen's dialog
 * rewrites them, sets isDateChanged and deletes calendar events by one selection argument. The
 * next AIDS_Event build then lays out its normal-check list from the new date and clears the flag.
 * The dialog must also open on the stored values, so that confirming it untouched keeps them.
 */
package com.example.healthmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AidsSingleInfoTest {

	@Test
	public void editShowsTheNewSexAndDateAndTheChecksFollowTheNewDate() {
		SharedPreferences aids1 = RuntimeEnvironment.getApplication().getSharedPreferences("aids1", 0);
		aids1.edit().putString("sex", "男").putString("date", "2024-3-5").commit();
		AIDSHomeActivity home = AidsHome.start().get();
		// an earlier visit to 日程管理 saved checks from the old date
		Robolectric.buildActivity(AIDS_Event.class).setup().pause().stop().destroy();

		// FIND_VIEWS_WITH_TEXT matches on a case-insensitive contains, so rows.get(0) is the first
		// view whose text holds 个人信息.
		ArrayList<View> rows = new ArrayList<View>();
		AidsHome.tab(home, 3).findViewsWithText(rows, "个人信息", View.FIND_VIEWS_WITH_TEXT);
		rows.get(0).performClick();
		AIDS_Single_info info = AidsHome.open(shadowOf(home).getNextStartedActivity(), AIDS_Single_info.class);
		assertEquals("男", text(info, R.id.sex));
		assertEquals("2024-3-5", text(info, R.id.date));

		// DatePicker months count from 0, so the helper's (2024, 0, 10) shows here as 2024-1-10.
		edit(info, true);
		assertEquals("女", text(info, R.id.sex));
		assertEquals("2024-1-10", text(info, R.id.date));
		assertTrue(aids1.getBoolean("isDateChanged", false));
		// Only the last delete is checked. That is the one this edit sent, against Events, with
		// 常规体检提醒 as its only selection argument.
		List<ShadowContentResolver.DeleteStatement> deletes = shadowOf(info.getContentResolver()).getDeleteStatements();
		ShadowContentResolver.DeleteStatement delete = deletes.get(deletes.size() - 1);
		assertEquals(CalendarContract.Events.CONTENT_URI, delete.getUri());
		assertEquals(Arrays.asList("常规体检提醒"), Arrays.asList(delete.getSelectionArgs()));

		View event = Robolectric.buildActivity(AIDS_Event.class).setup().get().getWindow().getDecorView();
		ListView normal = AidsHome.list(event, R.id.normalCheck);
		// Ten rows are expected, and the first is dated on the new date, zero-padded as 2024-01-10
		// rather than the info screen's 2024-1-10.
		assertEquals(10, normal.getChildCount());
		assertEquals("2024-01-10", AidsHome.text(normal, 0, R.id.eventBeginTime1));
		assertFalse(aids1.getBoolean("isDateChanged", true)); // built once, then read from the file
	}

	@Test
	public void theDialogOpensOnTheStoredSexAndDate() {
		// Robolectric clears preferences between tests, so here the edit alone is what puts 女 into
		// aids1.
		AIDS_Single_info info = Robolectric.buildActivity(AIDS_Single_info.class).setup().get();
		edit(info, true);
		assertEquals("女", text(info, R.id.sex));
		info.findViewById(R.id.edit).performClick();
		AlertDialog dialog = (AlertDialog) AidsHome.dialog();
		assertTrue(((RadioButton) dialog.findViewById(R.id.woman)).isChecked());
		AidsHome.ok(dialog); // confirmed untouched
		assertEquals("女", text(info, R.id.sex));
		assertEquals("2024-1-10", text(info, R.id.date));
		assertEquals("女", info.getSharedPreferences("aids1", 0).getString("sex", null));
	}

	/**
	 * Always sets 2024-01-10. When woman is false, the sex radio is left as the dialog opened it.
	 */
	private static void edit(AIDS_Single_info info, boolean woman) {
		info.findViewById(R.id.edit).performClick();
		AlertDialog dialog = (AlertDialog) AidsHome.dialog();
		((DatePicker) dialog.findViewById(R.id.plandatepicker)).updateDate(2024, 0, 10);
		if (woman) {
			dialog.findViewById(R.id.woman).performClick();
		}
		AidsHome.ok(dialog);
	}

	private static String text(AIDS_Single_info info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}
}
