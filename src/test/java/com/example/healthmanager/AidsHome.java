package com.example.healthmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the AIDS home as a login leaves it, and the moves the AIDS tests repeat. */
final class AidsHome {

	static ActivityController<AIDSHomeActivity> start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("name", 0).edit()
				.putString("selectid", "1").putBoolean("isFirstIn", false).commit();
		ActivityController<AIDSHomeActivity> home = Robolectric.buildActivity(AIDSHomeActivity.class).setup();
		idle();
		return home;
	}

	/** The view of the home's tab i (the pager tags each fragment it adds). */
	static View tab(AIDSHomeActivity home, int i) {
		return home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.main_viewpaper + ":" + i).getView();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The started activity, which must be of this type, built and shown. */
	static <T extends Activity> T open(Intent intent, Class<T> type) {
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lays the list (root itself when id is 0) out so its rows exist as child views. */
	static ListView list(View root, int id) {
		ListView lv = (ListView) (id == 0 ? root : root.findViewById(id));
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 6000);
		return lv;
	}

	static String text(ListView lv, int row, int id) {
		return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void ok(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Hands the callee's result back to the caller that started it with this intent. */
	static void back(Activity caller, Intent started, Activity callee) {
		shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}
}
