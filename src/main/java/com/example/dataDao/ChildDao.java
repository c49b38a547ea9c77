/*
 * Gives access to the child table in the database opened by IMM_yaowudatabase. Each instance opens
 * its own writable handle in the constructor. The lookup builds a Person from the first matching
 * row, and the delete also removes that child's vaccine records through YiMiaoDatechangeDao.
 */
package com.example.dataDao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.entity.Person;
import com.example.healthmanager.IMM_yaowudatabase;
import com.example.util.CommonUtil;

/**
 * Reads and deletes rows of the child table.
 */
public class ChildDao {
	String tableName="child";
	SQLiteDatabase db;
	Context context;

	public ChildDao(Context context) {
		this.context=context;
		db=new IMM_yaowudatabase(context).getWritableDatabase();
	}

	/**
	 * Returns null when this user has no child of that name.
	 */
	public Person getChildByUserIdAndName(String userId, String name) {
		Person person=null;
		// Columns are read by position, so the select order must match the Person constructor
		// arguments: user id, name, sex, then the date text.
		Cursor c=db.rawQuery("select UserId,name,sex,date from "+tableName+" where UserId=? and name=?", new String[]{userId,name});
		if (c.moveToNext()) {
			person=new Person(c.getString(0), c.getString(1), c.getString(2), CommonUtil.String2Date(c.getString(3)));
		}
		c.close();
		return person;
	}

	//删除小孩及其疫苗记录
	public void deleteChildByKey(String userId, String name) {
		db.delete(tableName, "UserId=? and name=?", new String[]{userId,name});
		// Both deletes use the same user id and name pair, so the child row and its vaccine
		// records are keyed alike.
		new YiMiaoDatechangeDao(context).deleteYiMiaoById(userId, name);
	}
}
