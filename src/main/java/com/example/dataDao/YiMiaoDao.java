/*
 * Builds and queries the vaccination schedule. initYimiao expands four parallel arrays into one
 * yimiao row per dose and writes each single-dose vaccine with its end day into onlyOneyimiao.
 * Every query goes through getYimiaoBySql, which returns YiMiao objects sorted by yimiao_id. The
 * due and past lookups compare each dose's yimiao_age with the child's age in days, computed from
 * the birthday and the current date.
 */
package com.example.dataDao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.entity.YiMiao;
import com.example.healthmanager.IMM_yaowudatabase;
import com.example.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the template schedule in table yimiao. A dose is due while the child's age in days today
 * is at or below its yimiao_age, and past once the age is above it.
 */
public class YiMiaoDao {
	String tableName="yimiao";
	SQLiteDatabase db;

	//国家免疫程序：疫苗名称，每针的接种天数，每针与上针的最小间隔天数，单针疫苗的结束天数(多针为0)
	private static final String[] NAMES={"乙肝疫苗","卡介苗","脊灰灭活疫苗","脊灰减毒活疫苗","百白破疫苗","白破疫苗","麻风疫苗",
			"麻腮风疫苗","乙脑减毒活疫苗","A群流脑多糖疫苗","A群C群流脑多糖疫苗","甲肝减毒活疫苗","乙脑灭活疫苗","甲肝灭活疫苗"};
	/**
	 * AGES, SPANS and ENDDAYS are indexed in step with NAMES. AGES[i] and SPANS[i] must have equal
	 * lengths because initYimiao reads SPANS[i][t] for every t of AGES[i]; together they hold 28
	 * doses.
	 */
	private static final int[][] AGES={{0,30,180},{0},{60},{90,120,1460},{90,120,150,540},{2190},{240},
			{540},{240,730},{180,270},{1095,2190},{540},{240,247,730,2190},{540,730}};
	private static final int[][] SPANS={{0,28,60},{0},{60},{90,28,28},{90,28,28,180},{2190},{240},
			{540},{240,365},{180,90},{1095,1095},{540},{240,7,365,1095},{540,180}};
	/**
	 * Only the entries whose AGES row has a single dose are written; the zeros sit at multi-dose
	 * positions.
	 */
	private static final int[] ENDDAYS={0,1095,2190,0,0,4380,540,2190,0,0,0,1095,0,0};

	public YiMiaoDao(Context context) {
		db=new IMM_yaowudatabase(context).getWritableDatabase();
	}

	//写入免疫程序的28针及单针疫苗的结束天数
	public void initYimiao() {
		// Ids keep counting across vaccines, so yimiao_id order is NAMES order and then dose
		// order. Every query sorts on it.
		int id=1;
		for (int i = 0; i < NAMES.length; i++) {
			for (int t = 0; t < AGES[i].length; t++) {
				ContentValues values=new ContentValues();
				values.put("yimiao_id", id++);
				values.put("yimiao_name", NAMES[i]);
				values.put("yimiao_times", t+1);
				values.put("DayFromLast", SPANS[i][t]);
				// For example, 乙肝疫苗 has three doses, so times 1 and 2 get IsHaveFellower 1 and
				// time 3 gets 0.
				values.put("IsHaveFellower", t<AGES[i].length-1 ? 1 : 0);
				values.put("yimiao_age", AGES[i][t]);
				values.put("flag", 0);
				db.insert(tableName, null, values);
			}
			if (AGES[i].length==1) {
				ContentValues values=new ContentValues();
				values.put("yimiao_name", NAMES[i]);
				values.put("endDay", ENDDAYS[i]);
				db.insert("onlyOneyimiao", null, values);
			}
		}
	}

	public List<YiMiao> getAllYimiaoinfo() {
		return getYimiaoBySql("select * from "+tableName+" order by yimiao_id", null);
	}

	//每种疫苗的第一针
	public List<YiMiao> getAllinjection(Date birthday) {
		// Keeps rows whose yimiao_times is 1, giving one row per vaccine in schedule order.
		List<YiMiao> first=new ArrayList<YiMiao>();
		for (YiMiao ym : getAllYimiaoinfo()) {
			if (ym.getTimes()==1) {
				first.add(ym);
			}
		}
		return first;
	}

	//还有未到期针次的疫苗，每种一条
	public List<YiMiao> getUninjection(Date birthday) {
		// Example: at 100 days, 乙肝疫苗 contributes only its third dose (age 180). Its ages 0 and 30
		// are below 100, and the name check keeps only the first qualifying dose per vaccine.
		int interval=CommonUtil.getDaysFromBirthTo(birthday, new Date());
		List<YiMiao> unInjected=new ArrayList<YiMiao>();
		List<String> names=new ArrayList<String>();
		for (YiMiao ym : getAllYimiaoinfo()) {
			if (interval <= ym.getAge() && !names.contains(ym.getYimiaoName())) {
				names.add(ym.getYimiaoName());
				unInjected.add(ym);
			}
		}
		return unInjected;
	}

	public List<YiMiao> getUninjectedYiMiaoByName(String name, Date birthday) {
		int interval=CommonUtil.getDaysFromBirthTo(birthday, new Date());
		List<YiMiao> unInjected=new ArrayList<YiMiao>();
		for (YiMiao ym : getTotalTimes(name)) {
			if (interval <= ym.getAge()) {
				unInjected.add(ym);
			}
		}
		return unInjected;
	}

	public List<YiMiao> getinjectedYiMiaoByName(String name, Date birthday) {
		int interval=CommonUtil.getDaysFromBirthTo(birthday, new Date());
		List<YiMiao> injected=new ArrayList<YiMiao>();
		for (YiMiao ym : getTotalTimes(name)) {
			// Example: for 百白破疫苗 at 130 days, the doses at 90 and 120 land here, and the doses at
			// 150 and 540 go to getUninjectedYiMiaoByName.
			if (interval > ym.getAge()) {
				injected.add(ym);
			}
		}
		return injected;
	}

	//该疫苗的全部针次
	public List<YiMiao> getTotalTimes(String name) {
		// Returns an empty list when no row has that name.
		return getYimiaoBySql("select * from "+tableName+" where yimiao_name=? order by yimiao_id", new String[]{name});
	}

	private List<YiMiao> getYimiaoBySql(String sql, String[] selectionArgs) {
		List<YiMiao> yimiaos=new ArrayList<YiMiao>();
		Cursor c=db.rawQuery(sql, selectionArgs);
		while (c.moveToNext()) {
			// Columns are looked up by name, so the column order of select * does not matter.
			yimiaos.add(new YiMiao(c.getInt(c.getColumnIndex("yimiao_id")),
					c.getString(c.getColumnIndex("yimiao_name")),
					c.getInt(c.getColumnIndex("yimiao_times")),
					c.getInt(c.getColumnIndex("yimiao_age")),
					c.getInt(c.getColumnIndex("DayFromLast")),
					c.getInt(c.getColumnIndex("IsHaveFellower")),
					c.getInt(c.getColumnIndex("flag"))));
		}
		c.close();
		return yimiaos;
	}
}
