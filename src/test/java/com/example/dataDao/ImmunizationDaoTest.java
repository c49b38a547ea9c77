/*
 * Robolectric tests of the vaccine data layer on the IMM_yaowudatabase SQLite file. setUp fills
 * the template schedule with initYimiao before every test. The tests check that a raised database
 * version reopens the file without losing rows, and what the schedule holds. They also check how
 * YiMiaoDao splits doses into past and due by the child's age in days, and that ChildDao finds and
 * deletes a child together with its own schedule copy.
 */
package com.example.dataDao;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.entity.Person;
import com.example.entity.YiMiao;
import com.example.healthmanager.IMM_yaowudatabase;
import com.example.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template schedule after initYimiao, and a child with its copy of the schedule. */
@RunWith(RobolectricTestRunner.class)
public class ImmunizationDaoTest {
	private Context context;
	private YiMiaoDao dao;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		dao = new YiMiaoDao(context);
		dao.initYimiao();
	}

	/**
	 * Returns midnight today minus days, so a birthday built here is exactly that many whole days
	 * old all of today; daysAgo(100) gives age 100.
	 */
	private static Date daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, -days);
		return c.getTime();
	}

	/**
	 * Each entry is the vaccine name followed by the dose number, e.g. "乙肝疫苗1", so order and doses
	 * compare as plain strings.
	 */
	private static List<String> names(List<YiMiao> list) {
		List<String> n = new ArrayList<String>();
		for (YiMiao ym : list) n.add(ym.getYimiaoName() + ym.getTimes());
		return n;
	}

	@Test
	public void aNewVersionOpensTheOldDatabaseAndKeepsItsRows() {
		ContentValues user = new ContentValues();
		user.put("userid", "u1");
		SQLiteDatabase db = new IMM_yaowudatabase(context).getWritableDatabase();
		db.insert("registerinfo", null, user);
		db.close();
		// databaseVersion is static, so raising it makes the next helper open the existing file as
		// an upgrade. The finally block puts 1 back so later tests in the same run are not left on
		// version 2.
		IMM_yaowudatabase.databaseVersion = 2;
		try {
			Cursor c = new IMM_yaowudatabase(context).getReadableDatabase().rawQuery("select userid from registerinfo", null);
			assertEquals(1, c.getCount());
			c.close();
		} finally {
			IMM_yaowudatabase.databaseVersion = 1;
		}
	}

	@Test
	public void scheduleHoldsFourteenVaccinesAndTheirSingleDoseEnds() {
		// There are 28 dose rows in all. getAllinjection gives one first dose per vaccine: 14
		// rows, from 乙肝疫苗1 to 甲肝灭活疫苗1.
		assertEquals(28, dao.getAllYimiaoinfo().size());
		List<YiMiao> first = dao.getAllinjection(daysAgo(100));
		assertEquals(14, first.size());
		assertEquals("乙肝疫苗1", names(first).get(0));
		assertEquals("甲肝灭活疫苗1", names(first).get(13));

		List<YiMiao> jinao = dao.getTotalTimes("乙脑灭活疫苗");
		assertEquals(4, jinao.size());
		int[] ages = {240, 247, 730, 2190}, spans = {240, 7, 365, 1095};
		for (int i = 0; i < 4; i++) {
			assertEquals(i + 1, jinao.get(i).getTimes());
			assertEquals(ages[i], jinao.get(i).getAge());
			assertEquals(spans[i], jinao.get(i).getDayspan());
			// Only the last of the four doses has havefellower 0, since no dose follows it.
			assertEquals(i < 3 ? 1 : 0, jinao.get(i).getHavefellower());
		}

		SQLiteDatabase db = new IMM_yaowudatabase(context).getReadableDatabase();
		Cursor c = db.rawQuery("select yimiao_name,endDay from onlyOneyimiao", null);
		List<String> single = new ArrayList<String>();
		while (c.moveToNext()) single.add(c.getString(0) + c.getInt(1));
		c.close();
		// Six single-dose vaccines, each with an end day; 卡介苗 ends at day 1095 and 白破疫苗 at day
		// 4380.
		assertEquals(6, single.size());
		assertTrue(single.contains("卡介苗1095"));
		assertTrue(single.contains("白破疫苗4380"));
	}

	@Test
	public void dosesAtOrBeforeTodaysAgeAreDueLaterOnesPast() {
		Date birthday = daysAgo(100);
		// 卡介苗 (day 0) and 脊灰灭活疫苗 (day 60) are wholly past; the other 12 still have a due dose
		List<YiMiao> un = dao.getUninjection(birthday);
		assertEquals(12, un.size());
		assertFalse(names(un).contains("卡介苗1"));
		assertFalse(names(un).contains("脊灰灭活疫苗1"));
		assertTrue(names(un).contains("脊灰减毒活疫苗2"));

		// At age 100 the first two 乙肝 doses count as past, and only dose 3 is still due.
		assertEquals(names(dao.getTotalTimes("乙肝疫苗")).subList(0, 2), names(dao.getinjectedYiMiaoByName("乙肝疫苗", birthday)));
		assertEquals("[乙肝疫苗3]", names(dao.getUninjectedYiMiaoByName("乙肝疫苗", birthday)).toString());
		assertEquals("[脊灰减毒活疫苗1]", names(dao.getinjectedYiMiaoByName("脊灰减毒活疫苗", birthday)).toString());
		assertEquals(2, dao.getUninjectedYiMiaoByName("脊灰减毒活疫苗", birthday).size());

		// on the dose's own day it is still due
		assertEquals(3, dao.getUninjectedYiMiaoByName("脊灰减毒活疫苗", daysAgo(90)).size());
		// Together with the age-100 checks this pins the boundary: 脊灰减毒 dose 1 is past at 100 days
		// but not yet at 90.
		assertEquals(0, dao.getinjectedYiMiaoByName("脊灰减毒活疫苗", daysAgo(90)).size());
	}

	@Test
	public void childIsFoundAndDeletingItRemovesOnlyItsScheduleRows() {
		SQLiteDatabase db = new IMM_yaowudatabase(context).getWritableDatabase();
		YiMiaoDatechangeDao changeDao = new YiMiaoDatechangeDao(context);
		for (String name : new String[]{"小明", "小红"}) {
			ContentValues values = new ContentValues();
			values.put("UserId", "u1");
			values.put("sex", "男");
			values.put("name", name);
			// The unpadded "2020-3-5" is read back as the birthday 2020-03-05.
			values.put("date", "2020-3-5");
			db.insert("child", null, values);
			// Each child gets its own 28-row copy of the schedule, keyed by user id and name.
			changeDao.saveYiMiao("u1", name);
		}
		ChildDao childDao = new ChildDao(context);
		Person p = childDao.getChildByUserIdAndName("u1", "小明");
		assertEquals("小明", p.getPersonName());
		assertEquals("u1", p.getUserId());
		assertEquals("2020-03-05", CommonUtil.Date2String(p.getBirthday()));
		// The lookup needs both keys, so the same name under u2 finds nothing.
		assertNull(childDao.getChildByUserIdAndName("u2", "小明"));
		assertEquals(28, changeDao.getAllYimiao("u1", "小明").size());

		childDao.deleteChildByKey("u1", "小明");
		assertNull(childDao.getChildByUserIdAndName("u1", "小明"));
		// Deleting 小明 clears only his schedule rows; the 28 rows for 小红 remain.
		assertEquals(0, changeDao.getAllYimiao("u1", "小明").size());
		assertNotNull(childDao.getChildByUserIdAndName("u1", "小红"));
		assertEquals(28, changeDao.getAllYimiao("u1", "小红").size());
	}
}
