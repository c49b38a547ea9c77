/*
 * Password recovery screen: onCreate loads the user id, password, security question and answer
 * from the first registerinfo row, and the spinner copies the chosen question into text4. sure()
 * checks, in order, that both inputs are filled, that text4 matches the stored question, that the
 * typed id matches and that the typed answer matches. It shows a dialog for the first check that
 * fails, or the stored password when all pass. back() opens the login screen.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import immunization.MyApplication;

public class Forgetcode extends Activity {
	private Spinner spinner ;
	private ArrayAdapter<String> adapter;
	private TextView text4;
	/**
	 * Spinner choices; text4 receives the text of the selected one, and that text is what sure()
	 * compares with the stored question.
	 */
	private static final String[]securityQuestions={"您父亲名字是？","您母亲名字是？","您的出生日期？","您最喜欢的运动？"};
	
	private IMM_yaowudatabase sqlHelper;
	private EditText edit1;
	private String userId;
	private TextView searchcode;
	private String password;
	private EditText edit4;
	private String question;
	private String answer;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        MyApplication application = (MyApplication)getApplication();
	    application.addActivity(this);
        setContentView(R.layout.activity_forget_code);
        edit1 = (EditText) this.findViewById(R.id.edit1);
        
        text4 = (TextView)findViewById(R.id.text4);
        searchcode = (TextView)findViewById(R.id.searchcode);
        edit4 = (EditText) this.findViewById(R.id.edit4);
        spinner = (Spinner) findViewById(R.id.spinner);  
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, securityQuestions);  
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner.setAdapter(adapter); 
        spinner.setOnItemSelectedListener(new spinnerlistener()); 
        spinner.setVisibility(View.VISIBLE);
        sqlHelper = new IMM_yaowudatabase(this);
		sqlHelper.getWritableDatabase();
		// Only the first row is read; its four columns feed every check in sure().
		Cursor cursor = sqlHelper.getWritableDatabase().rawQuery("select * from registerinfo", null);
		// With nobody registered there is no row; the null question then matches no choice.
		if (cursor.moveToFirst()) {
			userId = cursor.getString(cursor.getColumnIndex("userid"));
			password = cursor.getString(cursor.getColumnIndex("code"));     
			answer = cursor.getString(cursor.getColumnIndex("answer"));//密码找回
			question = cursor.getString(cursor.getColumnIndex("question"));
		}
		cursor.close();
	}
	public void sure(View v){
		// Only empty input is rejected here; text made of spaces passes on to the comparisons.
		if("".equals(edit1.getText().toString())||"".equals(edit4.getText().toString())){
			new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon)).setTitle("查询错误")
			.setMessage("账号或者答案不能为空，\n请补充完整！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
		else{
			// The question check runs first, so when no row was found the null question stops
			// here, before userId.equals would be called on null.
			if(!text4.getText().toString().equals(question)){
				new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon)).setTitle("输入错误")
				.setMessage("问题错误，\n请选择重新问题！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
			else if(!userId.equals(edit1.getText().toString())){
				new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon)).setTitle("输入错误")
				.setMessage("用户名错误，\n请输入正确的用户名！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
			else{
				// Exact String.equals comparison with the stored answer, so case and spaces must
				// match.
				if(!answer.equals(edit4.getText().toString())){
					new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon)).setTitle("输入错误")
					.setMessage("答案错误，\n请输入正确的答案！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
				else{
					// Reached only after question, user id and answer all match.
					searchcode.setText("您的密码为:" + password);
				}
					
			}
		}
	}
	//问题选取
	class spinnerlistener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes securityQuestions directly because the adapter was built from that
			// same array.
			text4.setText(securityQuestions[position]);	
		}
	    public void onNothingSelected(AdapterView<?> parent) {
	    }
	}
	/**
	 * LoginActivity is started without finish(), so this screen stays on the back stack.
	 */
	public void back(View v){
   		Intent intent=new Intent();      
   		intent.setClass(this, LoginActivity.class);      
   		startActivity(intent);  
       } 
}
