/*
 * One Robolectric test of the per-child schedule lists. A child born 120 days ago gets a copy of
 * the template schedule, and one dose is moved to a later day with updateYiMiao. The test then
 * checks the due, changed, all-due and given lists for that child.
 */
package com.example.dataDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.example.entity.Person;
import com.example.entity.YimiaoDatechange;
import com.example.healthmanager.IMM_yaowudatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The due / changed / given lists the child's vaccine screens and calendar events are built from. */
@RunWith(RobolectricTestRunner.class)
public class YiMiaoDatechangeDaoTest {

	@Test
	public void todaysDoseIsDueAndAChangedDoseLeavesTheDueList() {
		Context context = RuntimeEnvironment.getApplication();
		Calendar day = Calendar.getInstance();
		// The birthday is 120 days back from now; %tF later writes it as yyyy-MM-dd.
		day.add(Calendar.DAY_OF_MONTH, -120);
		new YiMiaoDao(context).initYimiao();
		ContentValues child = new ContentValues();
		child.put("UserId", "u1");
		child.put("name", "Amy");
		child.put("date", String.format("%tF", day));
		new IMM_yaowudatabase(context).getWritableDatabase().insert("child", null, child);
		YiMiaoDatechangeDao dao = new YiMiaoDatechangeDao(context);
		dao.saveYiMiao("u1", "Amy");
		// day now sits 250 days after the birthday (−120 + 250 = 130 days from today), which
		// becomes the new date for 麻风疫苗 dose 1.
		day.add(Calendar.DAY_OF_MONTH, 250);
		dao.updateYiMiao("u1", "Amy", "麻风疫苗", 1, String.format("%tF", day)); // its one dose: day 240 -> 250
		Person amy = new ChildDao(context).getChildByUserIdAndName("u1", "Amy");

		List<String> due = names(dao.getunjected(amy));
		assertTrue(due.contains("百白破疫苗")); // its second dose is on day 120, today
		assertFalse(due.contains("麻风疫苗"));
		assertEquals("[麻风疫苗]", names(dao.datechangeunjected(amy)).toString());
		// getunjected leaves the moved dose out, datechangeunjected holds only the moved dose, and
		// getallunjected has both kinds.
		assertTrue(names(dao.getallunjected(amy)).contains("麻风疫苗"));
		assertEquals("[乙肝疫苗, 卡介苗, 脊灰灭活疫苗, 脊灰减毒活疫苗, 百白破疫苗]", names(dao.getinjected(amy)).toString());
		assertEquals(3, dao.getUninjectedYiMiaoByNameWithoutFlag("u1", "Amy", "百白破疫苗").size());
		// getDate gives the new day counted from the birthday, not a calendar date.
		assertEquals(250, dao.datechangeUninjectedByName("u1", "Amy", "麻风疫苗").get(0).getDate());
	}

	private static List<String> names(List<YimiaoDatechange> doses) {
		List<String> names = new ArrayList<String>();
		for (YimiaoDatechange d : doses) {
			names.add(d.getYimiaoname());
		}
		return names;
	}
}
