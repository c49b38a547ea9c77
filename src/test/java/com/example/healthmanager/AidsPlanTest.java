/*
 * Drives the AIDS plan tab (tab 1) and the medicine chooser it starts. The chooser returns its
 * picks as an activity result. The test keeps the started intent in the started field, builds the
 * chooser from it, and hands the chooser's result back to the home, so openChooser must run before
 * each AidsHome.back. The first test also checks that the picks outlive a new home and that a
 * confirmed long press removes one. The second test drives the select-all menu item and reads the
 * result's index array directly.
 */
package com.example.healthmanager;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AidsPlanTest {

	@Test
	public void chosenMedicinesShowStayAndGoOnLongPress() {
		ActivityController<AIDSHomeActivity> controller = AidsHome.start();
		AIDSHomeActivity home = controller.get();
		View plan = AidsHome.tab(home, 1);
		// openChooser also stores its intent in started, which the AidsHome.back call below needs
		// to pair the result with the request.
		AIDS_ChooseMedicine choose = openChooser(home, plan);
		ListView lv = rows(choose);
		assertEquals(8, lv.getChildCount());
		assertEquals("齐多夫定(AZT)", AidsHome.text(lv, 0, R.id.medicine_name));
		// Rows 1 and 4 appear in the plan in row order, as 拉米夫定(3TC) then 依非韦伦(EFV).
		shadowOf(lv).performItemClick(1);
		shadowOf(lv).performItemClick(4);
		choose.findViewById(R.id.submit).performClick();
		AidsHome.back(home, started, choose);
		assertEquals(asList("拉米夫定(3TC)", "依非韦伦(EFV)"), names(plan));

		choose = openChooser(home, plan);
		// Ticking row 0 and then cancelling must add nothing, so the plan still holds two names.
		shadowOf(rows(choose)).performItemClick(0);
		choose.findViewById(R.id.cancel).performClick();
		AidsHome.back(home, started, choose);
		assertEquals(2, names(plan).size());

		// The old home is destroyed and a new one is started, so the two names must come from what
		// was stored, not from the old views.
		controller.pause().stop().destroy();
		home = AidsHome.start().get();
		plan = AidsHome.tab(home, 1);
		assertEquals(asList("拉米夫定(3TC)", "依非韦伦(EFV)"), names(plan));
		ListView planList = AidsHome.list(plan, R.id.listview);
		// The long-click listener is called directly with row 0's view, and the dialog it opens
		// must be accepted before that name goes.
		planList.getOnItemLongClickListener().onItemLongClick(planList, planList.getChildAt(0), 0, 0);
		AidsHome.ok(AidsHome.dialog());
		assertEquals(asList("依非韦伦(EFV)"), names(plan));
	}

	@Test
	public void selectAllTicksEveryMedicineAndUnselectAllClearsThem() {
		AIDS_ChooseMedicine choose = Robolectric.buildActivity(AIDS_ChooseMedicine.class).setup().get();
		RoboMenu menu = new RoboMenu(choose);
		choose.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.action_select);
		assertEquals("全选", item.getTitle().toString());
		choose.onOptionsItemSelected(item);
		assertEquals("反选", item.getTitle().toString());
		ListView lv = rows(choose);
		assertTrue(((CheckBox) lv.getChildAt(7).findViewById(R.id.cb)).isChecked());
		choose.findViewById(R.id.submit).performClick();
		// Indexes come back one-based, so ticking all eight rows yields 1 to 8. Arrays.copyOf pads
		// with zeros when the extra is shorter than n, so the trailing 0 holds whether the array
		// stops at 8 or carries a 0 of its own.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 0 }, chosen(choose, 9));

		choose.onOptionsItemSelected(item);
		assertEquals("全选", item.getTitle().toString());
		lv = rows(choose);
		assertFalse(((CheckBox) lv.getChildAt(7).findViewById(R.id.cb)).isChecked());
		// After unselect all, a click on row 2 alone must yield the single index 3.
		shadowOf(lv).performItemClick(2);
		choose.findViewById(R.id.submit).performClick();
		assertArrayEquals(new int[] { 3, 0 }, chosen(choose, 2));
	}

	/**
	 * Set by openChooser and read by every later AidsHome.back, so only one chooser is handled at
	 * a time.
	 */
	private Intent started;

	private AIDS_ChooseMedicine openChooser(AIDSHomeActivity home, View plan) {
		plan.findViewById(R.id.btnAdd).performClick();
		started = shadowOf(home).getNextStartedActivity();
		return AidsHome.open(started, AIDS_ChooseMedicine.class);
	}

	private static int[] chosen(AIDS_ChooseMedicine choose, int n) {
		assertEquals(1, shadowOf(choose).getResultCode());
		return Arrays.copyOf(shadowOf(choose).getResultIntent().getIntArrayExtra("indexArray"), n);
	}

	private static ListView rows(AIDS_ChooseMedicine choose) {
		// The chooser's list sits in its window, so the decor view is the root that AidsHome.list
		// searches and lays out.
		return AidsHome.list(choose.getWindow().getDecorView(), R.id.lv);
	}

	/**
	 * Returns the names in screen order. The tall layout in AidsHome.list gives every row a child
	 * view, so getChildCount equals the row count.
	 */
	private static List<String> names(View plan) {
		ListView lv = AidsHome.list(plan, R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			names.add(AidsHome.text(lv, i, R.id.medicine_name));
		}
		return names;
	}
}
