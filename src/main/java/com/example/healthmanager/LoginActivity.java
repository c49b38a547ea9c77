/*
 * Checks a typed user id and password against the stored registration row in the registerinfo
 * table, and on a match records the user id in CommonUtil.userId and opens the home screen of the
 * module chosen earlier. onCreate opens the database through IMM_yaowudatabase, reads userid and
 * code from the first row, and pre-fills the user field. loginin routes by the "selectid" value in
 * the "name" preferences: an empty value goes to module selection, and "1", "2" and "3" go to the
 * AIDS, tuberculosis and immunization home screens. Empty fields and mismatches each raise their
 * own alert dialog.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.example.util.CommonUtil;

import immunization.MyApplication;

public class LoginActivity extends Activity {

	private EditText mUser;
	private EditText mPassword;

	private SQLiteOpenHelper sqlHelper;
	private boolean isFirstIn;
	private String savedUserId;
	private String savedPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		MyApplication application = (MyApplication) getApplication();
		// 添加activity到list集合
		application.addActivity(this);
		mUser = (EditText) findViewById(R.id.login_user_edit);
		mPassword = (EditText) findViewById(R.id.login_passwd_edit);
		sqlHelper = new IMM_yaowudatabase(this);
		// The first call lets the helper create or open the database, and the next line fetches it
		// again for the query.
		sqlHelper.getWritableDatabase(); // 打开数据库
		// 读取id和password
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from registerinfo", null);
		// With nobody registered there is no row, and both stay null.
		if (c.moveToFirst()) {
			// If there are several rows, only the first one the query returns supplies the saved
			// credentials.
			savedUserId = c.getString(c.getColumnIndex("userid"));
			savedPassword = c.getString(c.getColumnIndex("code"));
		}
		c.close();
		// Closed straight after reading; the credentials are kept in fields for loginin.
		db.close();
		// TextView.setText with null shows empty text, so the field stays blank when no one has
		// registered.
		mUser.setText(savedUserId);
	}

	public void loginin(View v) {
		// Both fields must match exactly, including case and spaces, because plain String.equals
		// is used.
		if (mUser.getText().toString().equals(savedUserId)
				&& savedPassword.equals(mPassword.getText().toString())) {
			// Static user id that other screens, such as IMM_yizhushe and IMM_yiZhushetimes, read
			// for their queries.
			CommonUtil.userId = savedUserId;
			SharedPreferences preferences = getSharedPreferences("name",
					MODE_PRIVATE);
			String selectid = preferences.getString("selectid", "");
			// 如果没有模块选择返回模块选择界面
			if ("".equals(selectid)) {
				// This branch does not return, but an empty selectid matches none of the checks
				// below, so only module selection starts.
				Intent intent = new Intent();
				intent.setClass(this, ModuleSelectActivity.class);
				startActivity(intent);
			}
			// 1进入艾滋病界面，2进入结核界面,3进入免疫界面
			if (selectid.equals("1")) {
				Intent intent = new Intent();
				// 跳到主界面
				intent.setClass(this, AIDSHomeActivity.class);
				startActivity(intent);
			} else if (selectid.equals("2")) {
				Intent intent = new Intent();
				// 跳到主界面
				intent.setClass(this, TuberculosisHomeActivity.class);
				startActivity(intent);
			} else if (selectid.equals("3")) {
				Intent intent = new Intent();
				// 跳到主界面
				intent.setClass(this, ImmunizationHomeActivity.class);
				startActivity(intent);
			}
			// isFirstIn is written as false after every successful login, whichever screen opens.
			SharedPreferences.Editor editor = preferences.edit();
			// 存入数据
			editor.putBoolean("isFirstIn", false);
			// 提交修改
			editor.commit();

		} else if ("".equals(mUser.getText().toString())
				|| "".equals(mPassword.getText().toString())) {
			// Reached only when the match fails: an empty field gets this message, and any other
			// mismatch gets the one below.
			new AlertDialog.Builder(this)
					.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
					.setTitle("登录错误").setMessage("帐号或者密码不能为空，\n请输入后再登录！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		} else {
			new AlertDialog.Builder(this)
					.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
					.setTitle("登录失败").setMessage("帐号或者密码不正确，\n请检查后重新输入！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

		}
	}

	// 返回按钮
	public void login_back(View v) {
		// Finishes only this activity, unlike the Back key, which exits the whole application
		// through MyApplication.
		this.finish();
	}

	public void login_pw(View v) {
		// Opens Forgetcode without finishing the login screen.
		Intent intent = new Intent();
		intent.setClass(this, Forgetcode.class);
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyApplication application = (MyApplication) getApplication();
			application.exit();
			break;
		}
		return false;
	}
}
