/*
 * Keeps a per-child copy of the vaccine schedule in the yaowu_datechange table and answers queries
 * about which doses are pending, already past or rescheduled. saveYiMiao seeds the rows from
 * YiMiaoDao's list. The read methods load rows through getYimiaoBySql and filter them in Java.
 * They compare each row's FactInjectDate day value with the child's age in days today, and in some
 * methods also check the flag column. updateYiMiao moves one dose to a new date, sets its flag to
 * 1 and shifts the later doses of the same vaccine by the same number of days. Every method works
 * through the one writable database opened in the constructor.
 */
package com.example.dataDao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.entity.Person;
import com.example.entity.YiMiao;
import com.example.entity.YimiaoDatechange;
import com.example.healthmanager.IMM_yaowudatabase;
import com.example.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YiMiaoDatechangeDao {
	String tableName="yaowu_datechange";
	/**
	 * Child table, read only by updateYiMiao to fetch the birthday stored in its date column.
	 */
	String tablechild="child";
	SQLiteDatabase db;
	Context context;

	public YiMiaoDatechangeDao(Context context) {
		this.context=context;
		// Opens the shared writable handle once; every query and update in this class goes through
		// it.
		db=new IMM_yaowudatabase(context).getWritableDatabase();
	}

	/**
	 * Inserts one row per vaccine dose returned by YiMiaoDao, tagged with this user and child; an
	 * empty list inserts nothing. The template's age goes into FactInjectDate, so the column
	 * starts as a day count from birth.
	 */
	public void saveYiMiao(String userid,String childname) {
		ContentValues values=new ContentValues();
		YiMiaoDao ymdao=new YiMiaoDao(context);
		List<YiMiao> yimiaoinfo=ymdao.getAllYimiaoinfo();
		for (YiMiao ym : yimiaoinfo) {
			int id=ym.getId();
			String name=ym.getYimiaoName();
			int injecttimes=ym.getTimes();
			int age=ym.getAge();
			int spantime=ym.getDayspan();
			int havefellower=ym.getHavefellower();
			int flag=ym.getFlag();
			// The same ContentValues is reused, but all nine keys are overwritten on each pass, so
			// no value carries over from the previous dose.
			values.put("userid", userid);
			values.put("child_name", childname);
			values.put("yimiao_id", id);
			values.put("yimiao_name", name);
			values.put("InjectTimes", injecttimes);
			values.put("FactInjectDate", age);
			values.put("DayFromLast", spantime);
			values.put("IsHaveFellower", havefellower);
			values.put("flag", flag);
			db.insert(tableName, null, values);
		}
		
	}

	/**
	 * Returns pending doses with flag 0, keeping the first of each run of same-name rows. Example:
	 * child 40 days old, rows A(30), A(60), B(90): A(30) fails 40<=30, A(60) is added, B(90) is
	 * added, giving the next due dose of each vaccine.
	 */
	public List<YimiaoDatechange> getunjected(Person person) { //ym-datechange
		YimiaoDatechange lastYiMiao=new YimiaoDatechange();
		List<YimiaoDatechange> yimiaos=getAllYimiao(person.getUserId(),person.getPersonName());
		List<YimiaoDatechange> unInjected=new ArrayList<YimiaoDatechange>();
		for (YimiaoDatechange ym: yimiaos) {
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());      //存入的是出生到今天的天数
			int unflag=ym.getFlag();

			if (interval <= age&&unflag==0) {
				// Only the previous passing row is compared, so deduplication relies on doses of
				// one vaccine coming back next to each other; the query has no ORDER BY. The first
				// comparison is against a blank entry, so the first passing row is always added.
				if (!ym.getYimiaoname().equals(lastYiMiao.getYimiaoname())) {  //只添加针剂的第一针
					unInjected.add(ym);
				}
				lastYiMiao=ym;
			}
		}
		return unInjected;
	}

	/**
	 * Same as getunjected, but ignores flag, so rescheduled and original doses are both returned.
	 */
	public List<YimiaoDatechange> getallunjected(Person person) { //ym-datechange
		YimiaoDatechange lastYiMiao=new YimiaoDatechange();
		List<YimiaoDatechange> yimiaos=getAllYimiao(person.getUserId(),person.getPersonName());
		List<YimiaoDatechange> unInjected=new ArrayList<YimiaoDatechange>();
		for (YimiaoDatechange ym: yimiaos) {
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());      //存入的是出生到今天的天数

			if (interval <= age) {
				if (!ym.getYimiaoname().equals(lastYiMiao.getYimiaoname())) {  //只添加针剂的第一针
					unInjected.add(ym);
				}
				lastYiMiao=ym;
			}
		}
		return unInjected;
	}

	/**
	 * Same first-of-run rule, limited to pending rows with flag 1, which updateYiMiao sets on a
	 * dose it moved.
	 */
	public List<YimiaoDatechange> datechangeunjected(Person person) { //ym-datechange
		YimiaoDatechange lastYiMiao=new YimiaoDatechange();
		List<YimiaoDatechange> yimiaos=getAllYimiao(person.getUserId(),person.getPersonName());
		List<YimiaoDatechange> datechangeunInjected=new ArrayList<YimiaoDatechange>();
		for (YimiaoDatechange ym: yimiaos) {
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());      //存入的是出生到今天的天数
			int unflag=ym.getFlag();

			if (interval <= age&&unflag==1) {
				if (!ym.getYimiaoname().equals(lastYiMiao.getYimiaoname())) {  //只添加针剂的第一针
					datechangeunInjected.add(ym);
				}
				lastYiMiao=ym;
			}
		}
		return datechangeunInjected;
	}

	/**
	 * Doses whose day value is already below the child's current age, again keeping one row per
	 * run of the same vaccine name.
	 */
	public List<YimiaoDatechange> getinjected(Person person) { //ym-datechange
		YimiaoDatechange lastYiMiao=new YimiaoDatechange();
		List<YimiaoDatechange> yimiaos=getAllYimiao(person.getUserId(),person.getPersonName());
		List<YimiaoDatechange> Injected=new ArrayList<YimiaoDatechange>();
		for (YimiaoDatechange ym: yimiaos) {
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());      //存入的是出生到今天的天数
			if (interval > age) {
				if (!ym.getYimiaoname().equals(lastYiMiao.getYimiaoname())) {
					Injected.add(ym);
				}
				lastYiMiao=ym;
			}
		}
		return Injected;
	}
	
	public List<YimiaoDatechange> getAllYimiao(String userid,String childname) {
		// Column order must match the positional reads in getYimiaoBySql, indexes 0 to 7.
		String sql="select yimiao_name,InjectTimes,FactInjectDate,userid,child_name," //这里引用的是injectdate
				+ " DayFromLast,IsHaveFellower,flag "
				+ " from "+tableName
				+ " where userid=? and child_name=?";
		List<YimiaoDatechange> yimiaos=getYimiaoBySql(sql, new String[]{userid,childname});
		return yimiaos;
	}

	/**
	 * Runs a caller-built query without arguments; it must select the same eight columns in the
	 * same order.
	 */
	public List<YimiaoDatechange> getYimiaoBySql(String sql) {
		return getYimiaoBySql(sql, null);
	}

	/**
	 * Maps each row by column position into a new entity; no rows give an empty list. The cursor
	 * is closed before returning.
	 */
	private List<YimiaoDatechange> getYimiaoBySql(String sql, String[] selectionArgs) {
		List<YimiaoDatechange> yimiaos=new ArrayList<YimiaoDatechange>();
		Cursor c=db.rawQuery(sql, selectionArgs);
		while(c.moveToNext()){
			YimiaoDatechange ym=new YimiaoDatechange();
			ym.setYimiaoname(c.getString(0));
			ym.setInjecttimes(c.getInt(1));
			ym.setDate(c.getInt(2));
			ym.setUserid(c.getString(3));
			ym.setChildname(c.getString(4));
			ym.setDayspanlast(c.getInt(5));
			ym.setHavefollwer(c.getInt(6));
			ym.setFlag(c.getInt(7));
			yimiaos.add(ym);
		}
		c.close();
		return yimiaos;
	}

	/**
	 * Returns every dose of one vaccine for the child, whatever its date or flag.
	 */
	public List<YimiaoDatechange> getYiMiaoByName(String userid, String childname,String yimiaoName) {   //已接种和未接种都要
		ChildDao personDao=new ChildDao(context); 
		personDao.getChildByUserIdAndName(userid, childname);
		List<YimiaoDatechange> totaltimes=new ArrayList<YimiaoDatechange>();
		String sql="select yimiao_name,InjectTimes,FactInjectDate,userid,child_name,"
				+ "DayFromLast,IsHaveFellower,flag "
				+ " from "+tableName
				+ " where yimiao_name=?" +
				" and userid=? and child_name=?";
		List<YimiaoDatechange> yimiaos=getYimiaoBySql(sql, new String[]{yimiaoName,userid,childname});
		for(YimiaoDatechange ym:yimiaos){
			String name=ym.getYimiaoname();
			if(name.equals(yimiaoName)){   //条件是针剂名字
				totaltimes.add(ym);
			}
		}
		return totaltimes;
	}

	/**
	 * Unlike getunjected, there is no first-of-run filtering: every pending dose of this vaccine
	 * with flag 0 is returned. The birthday comes from the child record loaded through ChildDao.
	 */
	public List<YimiaoDatechange> getUninjectedYiMiaoByName(String userid, String childname,String yimiaoName) {
		ChildDao personDao=new ChildDao(context);
		Person person=personDao.getChildByUserIdAndName(userid, childname);
		List<YimiaoDatechange> Uninjected=new ArrayList<YimiaoDatechange>();
		String sql="select yimiao_name,InjectTimes,FactInjectDate,userid,child_name," //这里实际上引用的还是injectdate
				+ "DayFromLast,IsHaveFellower,flag "
				+ " from "+tableName
				+ " where yimiao_name=?" +
				" and userid=? and child_name=?";
		List<YimiaoDatechange> yimiaos=getYimiaoBySql(sql, new String[]{yimiaoName,userid,childname});
		for(YimiaoDatechange ym:yimiaos){
			int unflag=ym.getFlag();
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());
			if(interval <= age&&unflag==0){   //未接种的条件
				Uninjected.add(ym);
			}
		}
		return Uninjected;
	}

	/**
	 * Every pending dose of this vaccine, with flag ignored.
	 */
	public List<YimiaoDatechange> getUninjectedYiMiaoByNameWithoutFlag(String userid, String childname,String yimiaoName) {
		ChildDao personDao=new ChildDao(context);
		Person person=personDao.getChildByUserIdAndName(userid, childname);
		List<YimiaoDatechange> Uninjected=new ArrayList<YimiaoDatechange>();
		String sql="select yimiao_name,InjectTimes,FactInjectDate,userid,child_name," //这里实际上引用的还是injectdate
				+ "DayFromLast,IsHaveFellower,flag "
				+ " from "+tableName
				+ " where yimiao_name=?" +
				" and userid=? and child_name=?";
		List<YimiaoDatechange> yimiaos=getYimiaoBySql(sql, new String[]{yimiaoName,userid,childname});
		for(YimiaoDatechange ym:yimiaos){
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());
			if(interval <= age){   //未接种的条件
				Uninjected.add(ym);
			}
		}
		return Uninjected;
	}

	/**
	 * Pending doses of this vaccine that were rescheduled (flag 1).
	 */
	public List<YimiaoDatechange> datechangeUninjectedByName(String userid, String childname,String yimiaoName) {
		ChildDao personDao=new ChildDao(context);
		Person person=personDao.getChildByUserIdAndName(userid, childname);
		List<YimiaoDatechange> Uninjected=new ArrayList<YimiaoDatechange>();
		String sql="select yimiao_name,InjectTimes,FactInjectDate,userid,child_name," //这里实际上引用的还是injectdate
				+ "DayFromLast,IsHaveFellower,flag "
				+ " from "+tableName
				+ " where yimiao_name=?" +
				" and userid=? and child_name=?";
		List<YimiaoDatechange> yimiaos=getYimiaoBySql(sql, new String[]{yimiaoName,userid,childname});
		for(YimiaoDatechange ym:yimiaos){
			int unflag=ym.getFlag();
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());
			if(interval <= age&&unflag==1){   //未接种的条件
				Uninjected.add(ym);
			}
		}
		return Uninjected;
	}

	/**
	 * Doses of this vaccine whose day value the child's age has already passed.
	 */
	public List<YimiaoDatechange> getinjectedYiMiaoByName(String userid, String childname,String yimiaoName) {
		ChildDao personDao=new ChildDao(context);
		Person person=personDao.getChildByUserIdAndName(userid, childname);
		List<YimiaoDatechange> injected=new ArrayList<YimiaoDatechange>();
		String sql="select yimiao_name,InjectTimes,FactInjectDate,userid," +
				"child_name, DayFromLast,IsHaveFellower,flag "
				+ " from "+tableName
				+ " where yimiao_name=?" +
				" and userid=? and child_name=?";
		List<YimiaoDatechange> yimiaos=getYimiaoBySql(sql, new String[]{yimiaoName,userid,childname});
		for(YimiaoDatechange ym:yimiaos){
			int age=ym.getDate();
			int interval=CommonUtil.getDaysFromBirthTo(person.getBirthday(), new Date());
			if(interval > age){   //已接种的条件
				injected.add(ym);
			}
		}
		return injected;
	}

	/**
	 * Removes every dose row of this child, not a single vaccine.
	 */
	public void deleteYiMiaoById(String userid, String childname) {
		db.delete(tableName, "userid=? and child_name=?", new String[]{userid,childname});
	}

	/**
	 * Precondition: the dose row and the child row must both exist. Each cursor is read right
	 * after moveToNext without checking whether it found a row.
	 */
	public void updateYiMiao(String userid, String childname,          //这里传过来的针剂名字， 已接种针剂的针数，和接种日期
			String yimiaoname, int injecttimes, String newchangedate) {
		// 需要查询的是接种针剂的那一次
		String sql="select * from "+tableName
				+ " where yimiao_name=?"
				+ " and userid=?"
				+ " and child_name=?"
				+ " and InjectTimes=?";
		
		Cursor c=db.rawQuery(sql, new String[]{yimiaoname,userid,childname,String.valueOf(injecttimes)});
		c.moveToNext();
		
		//查询出孩子的出生日期
		String childsql="select * from "+tablechild+
				" where UserId=?"
				+" and name=?";  
		Cursor childc=db.rawQuery(childsql, new String[]{userid,childname});
		childc.moveToNext();
		String childbirthday=childc.getString(childc.getColumnIndex("date"));
		childc.close();

		// 查询出修个日期前的日期
		int olddate=c.getInt(c.getColumnIndex("FactInjectDate"));
		int injectTimes=c.getInt(c.getColumnIndex("InjectTimes"));
		// 计算出修改之后的日期和未修改前的日期之间相差的天数
		long newdate=CommonUtil.getTwoDay(newchangedate, childbirthday);
		
		// Shift applied to later doses. Example: old 60, new 75 gives 15, so a later dose at 90
		// becomes 105. Moving a dose earlier gives a negative shift.
		long twoDayofSub=newdate-olddate;
		//更新已经接种的那一次记录的信息
		ContentValues values=new ContentValues();
		values.put("FactInjectDate", CommonUtil.long2int(newdate));
		// Flag 1 marks the dose as rescheduled; the datechange methods select on it.
		values.put("flag", 1);//标志位设置为已经修改的
		db.update(tableName,values, "userid=? and child_name=? and yimiao_name=? and InjectTimes=?", new String[]{userid,childname,yimiaoname,String.valueOf(injecttimes)});

		// 更新未接种的，将所有接种过的时间+两天的差值
		String sqlnext="select * from "+tableName
				+ " where yimiao_name=?"
				+ " and userid=?"
				+ " and child_name=?";
		
		// This query runs after the update, so the edited row already holds the new date. The
		// InjectTimes check below skips it.
		Cursor nextc=db.rawQuery(sqlnext, new String[]{yimiaoname,userid,childname});
		while (nextc.moveToNext()) {
			ContentValues value=new ContentValues();
			int nextdate=nextc.getInt(nextc.getColumnIndex("FactInjectDate"));
			int injtimes=nextc.getInt(nextc.getColumnIndex("InjectTimes"));
			// Only doses after the old date are shifted; earlier doses and the edited dose keep
			// their values.
			if (nextdate>olddate&&injectTimes!=injtimes) {
				value.put("FactInjectDate", CommonUtil.long2int(twoDayofSub)+nextdate);
				db.update(tableName, value, "userid=? and child_name=? and yimiao_name=? and InjectTimes=?", new String[]{userid,childname,yimiaoname,String.valueOf(injtimes)});
			}
		}
		c.close();
		nextc.close();
	}

	/**
	 * Returns the stored day value of the dose before injecttimes, or 0 for the first dose or when
	 * no such row exists. If several rows match, the last one read wins.
	 */
	public int queryLastyimiao(String userid, String childname,String yimiaoname, int injecttimes) {   //no flag
		int i=0;
		if (injecttimes!=1) {
			String sqlnext="select yimiao_name,FactInjectDate,InjectTimes"
					+ " from "+tableName
					+ " where yimiao_name=?"
					+ " and userid=?"
					+ " and child_name=?";
			Cursor c=db.rawQuery(sqlnext, new String[]{yimiaoname,userid,childname});
			while (c.moveToNext()) {
				int getinjecttimes=c.getInt(c.getColumnIndex("InjectTimes"));
				if (getinjecttimes==injecttimes-1) {
					i=c.getInt(c.getColumnIndex("FactInjectDate"));
				}
				
			}
			c.close();
			return i;
		}else{
			return i;
		}
	}

	/**
	 * Returns an open cursor over all columns of one dose; the caller must move it and close it.
	 */
	public Cursor queryBynameandtimes(String userid, String childname,String yimiaoname,int times) {   //no flag
		String sql="select * from "+tableName +" where userid=? and child_name=?" +" and yimiao_name=? and InjectTimes=?";
		
		Cursor c=db.rawQuery(sql, new String[]{userid,childname,yimiaoname,String.valueOf(times)});
		return c;
	}

}
