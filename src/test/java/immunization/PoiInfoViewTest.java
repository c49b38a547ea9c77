/*
 * Tests PoiInfoView's setInfo on a view built over a plain activity: the three text rows, hiding
 * the address and phone rows when blank, 未知地名 for a blank name, and the call a tap on the phone
 * starts. text and shown read a child's text and visibility by id. The second test refills one
 * view to show setInfo restores hidden rows and that a tap dials only the current number.
 */
package immunization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.healthmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiInfoViewTest {
	/**
	 * A live activity lets its shadow record the call intent the phone tap starts.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final PoiInfoView view = new PoiInfoView(activity);

	String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	int shown(int id) {
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void setInfoShowsTheThreeRowsAndATapOnThePhoneCallsIt() {
		view.setInfo("东华门社区卫生服务中心预防接种门诊", "北京市东城区东华门大街5号", "010-65123456");
		assertEquals("东华门社区卫生服务中心预防接种门诊", text(R.id.view_poi_info_TextView1));
		assertEquals("北京市东城区东华门大街5号", text(R.id.view_poi_info_TextView2));
		assertEquals("010-65123456", text(R.id.view_poi_info_TextView3));
		assertEquals(View.VISIBLE, shown(R.id.view_poi_info_RelativeLayout2));
		assertEquals(View.VISIBLE, shown(R.id.view_poi_info_RelativeLayout3));
		view.findViewById(R.id.view_poi_info_TextView3).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		// ACTION_CALL dials at once, with the number as a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-65123456", call.getDataString());
	}

	@Test
	public void blankFieldsHideTheirRowsNameTheUnknownAndDialNothing() {
		// A whitespace-only string and null both count as blank.
		view.setInfo(" ", null, "  ");
		assertEquals("未知地名", text(R.id.view_poi_info_TextView1));
		assertEquals(View.GONE, shown(R.id.view_poi_info_RelativeLayout2));
		assertEquals(View.GONE, shown(R.id.view_poi_info_RelativeLayout3));
		view.findViewById(R.id.view_poi_info_TextView3).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		view.setInfo("和平里门诊", "北京市东城区和平里北街18号", "010-87654321"); // the same view, refilled
		assertEquals("和平里门诊", text(R.id.view_poi_info_TextView1));
		assertEquals("北京市东城区和平里北街18号", text(R.id.view_poi_info_TextView2));
		assertEquals("010-87654321", text(R.id.view_poi_info_TextView3));
		assertEquals(View.VISIBLE, shown(R.id.view_poi_info_RelativeLayout2));
		assertEquals(View.VISIBLE, shown(R.id.view_poi_info_RelativeLayout3));
		view.findViewById(R.id.view_poi_info_TextView3).performClick();
		assertEquals("tel:010-87654321", shadowOf(activity).getNextStartedActivity().getDataString());
		// Blanking only the phone hides its row again and stops the tap dialling the earlier
		// number.
		view.setInfo("和平里门诊", "北京市东城区和平里北街18号", " ");
		assertEquals(View.GONE, shown(R.id.view_poi_info_RelativeLayout3));
		view.findViewById(R.id.view_poi_info_TextView3).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
