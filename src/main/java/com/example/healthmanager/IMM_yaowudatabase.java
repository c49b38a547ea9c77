/*
 * Creates the app's SQLite database with five tables on first open and, when the version number
 * changes, rebuilds only the vaccine table. Screens build the helper and call getWritableDatabase,
 * which runs onCreate when the database file does not yet exist.
 */
package com.example.healthmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class IMM_yaowudatabase extends SQLiteOpenHelper 
{
	public static final String createtableyimiao = "create table yimiao (yimiao_id INT primary key, yimiao_name text, yimiao_times int, DayFromLast int, IsHaveFellower int, yimiao_age int, flag int)";
	//该表中的yimiao_name存放疫苗名称,InjectTimes存放接种针数,FactInjectDate存放实际接种日期
	//,DayFromLast存放与上针的间隔天数,flag为0表示未接种该针，flag为1表示接种了该针
	public static final String createtableyaowu_datechange = "create table yaowu_datechange (userid text, child_name text,yimiao_id INT, yimiao_name text,InjectTimes int,FactInjectDate int,DayFromLast int, IsHaveFellower int, flag int, PRIMARY KEY(userid,child_name,yimiao_id))";
	public static final String createtableonlyOneyimiao = "create table onlyOneyimiao (yimiao_name text, endDay int)";
	//该表为单针疫苗表，endDay表示接种的结束日期
	public static final String createtableregisterinfo="create table registerinfo (userid text primary key, code text, question text, answer text)";
	//该表为用户注册信息表
	
	public Context mContext;  
	/**
	 * The key (UserId, name) stops one user from having two children with the same name, which
	 * lets a child be found by user id and name.
	 */
	public static final String createtablechild="create table child (UserId text, name text not null, sex text, date text, PRIMARY KEY(UserId,name))";
	//该表为小孩表，name为小孩的姓名，date为小孩的出生日期，用date判断该小孩的免疫程序
	
	//建立以上表格的语句
	public static String databaseName="yaowuDatabase";	//数据库名
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database; onCreate
	 * runs only for a new database file.
	 */
	public static int databaseVersion=1;				//数据库版本
	
	public IMM_yaowudatabase(Context context) 
	{
		super(context, IMM_yaowudatabase.databaseName , null, IMM_yaowudatabase.databaseVersion);
		mContext = context;
	}
	@Override
	public void onCreate(SQLiteDatabase arg0) 
	{
		arg0.execSQL(createtableyimiao);
		arg0.execSQL(createtableonlyOneyimiao);
		arg0.execSQL(createtableregisterinfo);
		arg0.execSQL(createtablechild);
		arg0.execSQL(createtableyaowu_datechange);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) 
	{
		// Only yimiao is dropped and made again; the other four tables keep their rows.
		arg0.execSQL("drop table if exists yimiao");
        arg0.execSQL(createtableyimiao);
        Toast toast = Toast.makeText(mContext, "Upgraged", Toast.LENGTH_SHORT);
        toast.show();
	}
}
