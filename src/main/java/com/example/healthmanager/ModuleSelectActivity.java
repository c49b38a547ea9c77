/*
 * Lets the user pick one of three modules. Each button handler first removes the stored selectid
 * in the private "name" preferences, then writes "1", "2" or "3" and opens that module's home
 * activity. The screen registers itself with the application object when it is created.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import immunization.MyApplication;

public class ModuleSelectActivity extends Activity {

	SharedPreferences sp;
	private String aids = "1";
	private String tb = "2";
	private String imm = "3";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_module_select);
		MyApplication application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	/**
	 * commit writes synchronously, so the choice is saved before the next screen starts.
	 */
	public void aids_access(View v) {
		clear();
		sp = getSharedPreferences("name", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("selectid", aids);
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(this, AIDSHomeActivity.class);
		this.startActivity(intent);
		
	}

	public void tuberculosis_access(View v) {
		clear();
		sp = getSharedPreferences("name", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("selectid", tb);
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(this, TuberculosisHomeActivity.class);
		this.startActivity(intent);
	}

	public void immunization_access(View v) {
		clear();
		sp = getSharedPreferences("name", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("selectid", imm);
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(this, ImmunizationHomeActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * Removes the selectid key and commits at once; each handler calls this before writing its own
	 * value.
	 */
	public void clear(){
		sp = getSharedPreferences("name", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("selectid");
		editor.commit();
	}

}
