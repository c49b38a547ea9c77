/*
 * Robolectric tests that build TuberculosisHomeActivity and work its dialogs, pager pages and
 * child screens as a user would. home() writes selectid into the name preferences and builds the
 * activity; tab finds the fragment the pager holds at a position by its FragmentPagerAdapter tag;
 * click presses a dialog button and runs the main looper so its posted work is done. The state
 * they check lives in the tb1 and alarm preferences, the app's external files, the shadow content
 * resolver, the intents recorded by shadows, and AlarmManager.
 */
package com.example.healthmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tuberculosis.NotifyService;
import tuberculosis.tbMedicineBean;

/** The TB home as the login opens it: the 知识 tab, the first-run dialog, the 结核 tab and the 提醒 tab. */
@RunWith(RobolectricTestRunner.class)
public class TbHomeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Only read here: each value checked was stored by the screens under test.
	 */
	private final SharedPreferences tb1 = app.getSharedPreferences("tb1", 0);

	private ActivityController<TuberculosisHomeActivity> home() {
		// isFirstIn false goes into name, not tb1, and the first-run dialog still opens on an
		// empty tb1, as firstVisitDialogStoresSexAndDate shows.
		app.getSharedPreferences("name", 0).edit().putString("selectid", "2").putBoolean("isFirstIn", false).commit();
		return Robolectric.buildActivity(TuberculosisHomeActivity.class).setup();
	}

	private static Fragment tab(TuberculosisHomeActivity home, int i) {
		// FragmentPagerAdapter tags each page "android:switcher:" plus the pager's id and the
		// position, so 0 to 3 reach the four pages.
		return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpaper + ":" + i);
	}

	private static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Running the looper lets work the button posts finish before the caller reads preferences
		// or views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void knowledgeTabShowsTheText() {
		TextView tv = home().get().findViewById(R.id.tb_knowledge);
		assertTrue(tv.getText().toString().startsWith("肺结核防治常识"));
		// isShown also needs every ancestor to be visible.
		assertTrue(tv.isShown());
	}

	@Test
	public void firstVisitDialogStoresSexAndDate() {
		home();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("信息设置", shadowOf(d).getTitle());
		((DatePicker) d.findViewById(R.id.plandatepicker)).updateDate(2024, 2, 5);
		d.findViewById(R.id.woman).performClick();
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("女", tb1.getString("sex", null));
		// Month index 2 is March, stored unpadded as 2024-3-5.
		assertEquals("2024-3-5", tb1.getString("date", null));
		// Clearing the recorded dialog makes the null below mean the second home opened none.
		ShadowAlertDialog.reset();
		home();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // only on the first visit
	}

	@Test
	public void forgottenDateStoresToday() {
		home();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// The negative button still stores values: 男 and today's date.
		assertEquals("男", tb1.getString("sex", null));
		// Today is compared padded with yyyy-MM-dd, unlike the unpadded date the positive button
		// stores.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), tb1.getString("date", null));
	}

	@Test
	public void planIsChosenWarnedKeptAndRemoved() {
		ActivityController<TuberculosisHomeActivity> hc = home();
		TuberculosisHomeActivity home = hc.get();
		Intent first = shadowOf(app).getNextStartedService();
		// Resolving through the package manager checks the started service is NotifyService
		// whatever form the intent takes.
		assertEquals(NotifyService.class.getName(), app.getPackageManager().resolveService(first, 0).serviceInfo.name);
		tab(home, 1).getView().findViewById(R.id.btnAdd2).performClick();
		Intent choose = shadowOf(home).getNextStartedActivity();
		TB_ChooseMedicine chooser = Robolectric.buildActivity(TB_ChooseMedicine.class, choose).setup().get();
		ListView plans = chooser.findViewById(R.id.lv);
		// Four plans are listed; item 1 is the one stored as FileIndex 2 and named as asserted
		// below.
		assertEquals(4, plans.getAdapter().getCount());
		shadowOf(plans).performItemClick(1);
		chooser.findViewById(R.id.submit).performClick();
		// receiveResult hands the home the chooser's result, which Robolectric does not deliver on
		// its own.
		shadowOf(home).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		ListView rows = tab(home, 1).getView().findViewById(R.id.listview2);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("复治方案 2HRZES/6HRE（疗程8个月）", ((tbMedicineBean) rows.getAdapter().getItem(0)).getName());
		assertEquals(2, tb1.getInt("FileIndex", 0));
		assertTrue(tb1.getBoolean("FileChanged", false));
		// Choosing a plan starts NotifyService again.
		Intent again = shadowOf(app).getNextStartedService();
		assertEquals(NotifyService.class.getName(), app.getPackageManager().resolveService(again, 0).serviceInfo.name);
		// a second plan is refused
		tab(home, 1).getView().findViewById(R.id.btnAdd2).performClick();
		// The refusal is only this message; the null below shows no chooser was started.
		assertEquals("您已经选了一个方案，如需更改，请先长按删除当前方案，再添加其他方案！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(home).getNextStartedActivity());
		// the list survives the screen being built again
		hc.pause().stop().destroy();
		// The rebuilt home reads the same preferences and files, so the one row must come from
		// what the first instance saved.
		home = home().get();
		rows = tab(home, 1).getView().findViewById(R.id.listview2);
		assertEquals(1, rows.getAdapter().getCount());
		// long press -> confirm -> removed
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rows.getAdapter().getCount());
		// Removing sets FileIndex to -1, the no-plan value TbEventTest uses, and deletes from the
		// calendar events table.
		assertEquals(-1, tb1.getInt("FileIndex", 0));
		assertEquals(Events.CONTENT_URI, shadowOf(app.getContentResolver()).getDeletedUris().get(0));
	}

	@Test
	public void aDamagedSavedPlanOpensNoPlan() throws Exception {
		// A JSON array cut off inside its first object; the home must open with an empty plan list
		// rather than fail.
		Files.write(new File(app.getExternalFilesDir(null), "tb_medicineJSON.txt").toPath(), "[{\"index\":2,".getBytes());
		TuberculosisHomeActivity home = home().get();
		assertEquals(0, ((ListView) tab(home, 1).getView().findViewById(R.id.listview2)).getAdapter().getCount());
	}

	@Test
	public void remindersTabKeepsItsOwnReminders() {
		Fragment alarms = tab(home().get(), 2);
		alarms.getView().findViewById(R.id.add_alarm).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 7:30 is shown with a two-digit hour, 07:30, which is both the list item and the key in
		// tb_alarm.
		picker.updateTime(7, 30);
		click(picker, DialogInterface.BUTTON_POSITIVE);
		ListView list = alarms.getView().findViewById(R.id.alarms_list);
		assertEquals("07:30", list.getAdapter().getItem(0));
		assertTrue(app.getSharedPreferences("tb_alarm", 0).getBoolean("07:30", false));
		// The TB tab writes only to tb_alarm; aids_alarm stays empty.
		assertTrue(app.getSharedPreferences("aids_alarm", 0).getAll().isEmpty());
		AlarmManager am = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
		// The alarm repeats once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(am).peekNextScheduledAlarm().getIntervalMs());
		// One long press removes the row, the tb_alarm key and the scheduled alarm.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(app.getSharedPreferences("tb_alarm", 0).getAll().isEmpty());
		assertNull(shadowOf(am).peekNextScheduledAlarm());
	}
}
