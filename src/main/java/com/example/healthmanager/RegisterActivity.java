/*
 * Shows a registration form with user id, two password fields, an answer field and a spinner of
 * security questions, and writes a registration row to the local SQLite database. The spinner
 * listener copies the chosen question into text4, and sure() reads the question from that label
 * rather than from the spinner. sure() checks that all four fields are non-empty and that the
 * passwords match, then inserts the row and opens the login screen; otherwise it shows an alert.
 * The back key calls exit on the application object.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import immunization.MyApplication;

//用户注册界面
public class RegisterActivity extends Activity {
	private EditText edit1;
	private EditText edit2;
	private EditText edit3;
	private EditText edit4;
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	private TextView text4;
	private String userId;
	private String password;
	private String question;
	private String answer;
	/**
	 * The same ContentValues instance is reused on every successful sure() call; the same four
	 * keys are put each time, so the earlier values are overwritten.
	 */
	ContentValues values=new ContentValues();
	
	//问题数组
	private static final String []questions={"您父亲名字是？","您母亲名字是？","您的出生日期？","您最喜欢的运动？"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);		
		// This activity is passed to the application object's addActivity; onKeyDown later calls
		// exit on that same object.
		MyApplication mapp = (MyApplication)getApplication();
		mapp.addActivity(this);
		//获取界面控件
		edit1=(EditText)findViewById(R.id.edit1);
		edit2=(EditText)findViewById(R.id.edit2);
		edit3=(EditText)findViewById(R.id.edit3);
		text4=(TextView)findViewById(R.id.text4);
		edit4=(EditText)findViewById(R.id.edit4);
        spinner=(Spinner)findViewById(R.id.spinner);
        
        //创建ArrayAdapter对象
        adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,questions);
        // The closed spinner and its open drop-down use different framework layouts.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        //设置监听器
       spinner.setOnItemSelectedListener(new spinnerlistener());
        //设置下拉列表可见
        spinner.setVisibility(View.VISIBLE);

      
	}
	//spinner监听器
	class spinnerlistener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the position in the adapter, which was built from questions, so the same
			// index gives the matching question text.
			text4.setText(questions[arg2]);
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	//返回登录按钮
	public void back(View view){
		// Starts the login-or-register screen without calling finish, so this activity stays on
		// the back stack.
		Intent intent=new Intent();
		intent.setClass(this, LoginOrRegisterActivity.class);    
		startActivity(intent);
	}
	//确认按钮
	public void sure(View view){
			//注册信息判断有无输入错误
	     if(!"".equals(edit1.getText().toString())&&!"".equals(edit2.getText().toString())&&!"".equals(edit3.getText().toString())
	    		&&!"".equals(edit4.getText().toString())){
	    	//两次输入密码是否一致 
		   if(!edit2.getText().toString().equals(edit3.getText().toString())){
			   // This branch runs only when all four fields are non-empty but the two password
			   // entries differ.
			   new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon))    
			   .setTitle("注册失败").setMessage("请保持两次输入的密码一致！")
			   .setNegativeButton("取消", null)
			   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();}
		   //注册信息没有错，写入数据库中
		   else{
			   
			   // The row is inserted through a new helper instance and the database is closed
			   // right after the insert.
			   IMM_yaowudatabase smdb = new IMM_yaowudatabase(this);
			   SQLiteDatabase sd = smdb.getWritableDatabase();
			   
			   userId=edit1.getText().toString();
			   password=edit2.getText().toString();		
			   answer=edit4.getText().toString();  
		       // The question is read from the text4 label, so it is whatever the spinner listener
		       // last wrote there.
		       question=text4.getText().toString();
			   values.put("userid",userId); 
			   values.put("code",password);
			   values.put("question",question);   
			   values.put("answer",answer);
			   // The row id that insert returns is not checked, so the login screen opens whether
			   // or not the row was stored.
			   sd.insert("registerinfo", null, values);
			   sd.close();
			   
			   Intent intent=new Intent();
			   intent.setClass(this, LoginActivity.class);    //注册成功后转到登陆界面
			   startActivity(intent);				   
		   }		  
	     }else{
	    	 // Fields are compared with "" exactly, so an entry of only spaces passes this check.
	    	 new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.login_error_icon))    
			   .setTitle("注册错误").setMessage("注册信息不能为空，\n请补充完整！")
			   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();		   
	     }
	 }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back calls exit; the method returns false for every key, so no key event is reported as
	    // handled here.
	    switch(keyCode)   
	    {  
		    case KeyEvent.KEYCODE_BACK:
		    {
		    	MyApplication mapp = (MyApplication)getApplication();
				mapp.exit();
		    }
	    }
		return false;
	}

}
