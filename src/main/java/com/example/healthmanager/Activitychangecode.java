/*
 * Changes the password stored in the registerinfo table and offers a way back to a home screen.
 * onCreate binds the three inputs, registers the activity with the application object and opens
 * the database helper. baocun checks in order that no field is empty, that the new password and
 * its repeat match, and that the old password equals the code column of the first registerinfo
 * row; only then does it update that row's code and open the login screen. aback picks a home
 * screen from the "selectid" preference and then calls the application's exit.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import immunization.MyApplication;

public class Activitychangecode extends Activity{
	private EditText oldcode;
	private EditText newcode;
	private EditText anewcode;
	private String userId;
	private IMM_yaowudatabase sqlHelper;
	ContentValues values = new ContentValues();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        setContentView(R.layout.common_changecode);
        MyApplication application=(MyApplication)getApplication();
        // Registered with the same application object whose exit is called at the end of aback.
        application.addActivity(this);
        oldcode=(EditText)findViewById(R.id.oldcode);
        newcode=(EditText)findViewById(R.id.newcode);
        anewcode=(EditText)findViewById(R.id.anewcode);
        sqlHelper=new IMM_yaowudatabase(this);
        sqlHelper.getWritableDatabase();

	}
	
	public void aback(View v){
		SharedPreferences share = getSharedPreferences("name", MODE_PRIVATE);

		// An empty string means no module was chosen; "1", "2" and "3" select the AIDS,
		// tuberculosis and immunization home screens.
		String selectid=share.getString("selectid","");
		
		// For an empty id the chain below matches nothing, so exactly one screen starts; for an
		// unknown id no screen starts, but exit is still called.
		if("".equals(selectid)){
			if(true){
			Intent intent = new Intent();
			intent.setClass(this, ModuleSelectActivity.class);
			startActivity(intent);}
		}
		
		if(selectid.equals("1")){
			Intent intent = new Intent();
			intent.setClass(this, AIDSHomeActivity.class);
			startActivity(intent);
		}else if(selectid.equals("2")){
			Intent intent = new Intent();
			intent.setClass(this, TuberculosisHomeActivity.class);
			startActivity(intent);
		}
		else if(selectid.equals("3")){
			Intent intent = new Intent();
			intent.setClass(this, ImmunizationHomeActivity.class);
			startActivity(intent);
		}
		MyApplication exit = (MyApplication)getApplication();
		exit.exit();
		
	}
	
	
	public void baocun(View v){
		//保存
		if("".equals(oldcode.getText().toString())||"".equals(newcode.getText().toString())||
				"".equals(anewcode.getText().toString())){
			
			new AlertDialog.Builder(this).setIcon(this.getResources().getDrawable(R.drawable.login_error_icon)).setTitle("修改错误").setMessage("修改信息不能为空，请补充完整！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		       		
				public void onClick(DialogInterface dialog, int which) {
	               }		               }).create().show();

		}	
		else{		
		// Compared before any database access, so a mismatch never reads registerinfo.
		if(!newcode.getText().toString().equals(anewcode.getText().toString())){
			
			new AlertDialog.Builder(this).setIcon(this.getResources().getDrawable(R.drawable.login_error_icon)).setTitle("修改失败").setMessage("请保持两次输入的密码一致！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		       		
				public void onClick(DialogInterface dialog, int which) {
	               }		               }).create().show();

		}
		else{
			SQLiteDatabase db = sqlHelper.getWritableDatabase();
		    // Only the first row is read, and the reads below need the table to hold at least one
		    // row.
		    Cursor c = db.rawQuery("select * from registerinfo",null);
		    c.moveToFirst();
			userId=c.getString(c.getColumnIndex("userid"));//接收用户id
			String storedCode=c.getString(c.getColumnIndex("code"));
			c.close();
			
			// Plain string equality against the stored code column; a wrong old password returns
			// early with no update.
			if(!oldcode.getText().toString().equals(storedCode)){
				new AlertDialog.Builder(this).setIcon(this.getResources().getDrawable(R.drawable.login_error_icon)).setTitle("修改失败").setMessage("原密码错误！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			       		
					public void onClick(DialogInterface dialog, int which) {
		               }		               }).create().show();
				return;
			}
			
			// Parameterized update that targets the userid read from the same first row.
			db.execSQL("update registerinfo set code=? where userid=?",new Object[]{newcode.getText().toString(),userId});
			
			// Login opens after the update; this activity is not finished here.
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			}
		}
		}

}
