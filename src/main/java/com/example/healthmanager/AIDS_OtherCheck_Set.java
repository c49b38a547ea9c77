/*
 * Lets the user pick an event type from a single-choice dialog and start and end dates and times
 * from picker dialogs, then returns them to the calling activity as result extras. Each text field
 * blocks typing, and gaining focus opens the matching dialog. The shared DateSet and TimeSet
 * listeners fill whichever field still holds focus, store the raw numbers, and then move focus to
 * tv2. The save button runs only once every number has left -1 and a type is chosen. It then
 * builds "yyyy-MM-dd HH:mm" strings, attaches an ID counter kept in SharedPreferences, advances
 * that counter and finishes.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class AIDS_OtherCheck_Set extends Activity {
	private EditText event_type;	 	//项目类型文本框
	private EditText startDate, startTime; //开始日期、时间文本框
	private EditText endDate, endTime;     //结束日期、时间文本框
	/**
	 * Shared by every picker: it starts at the current time, and each pick writes into it, so the
	 * next picker opens on the last chosen date or time.
	 */
	private Calendar calendar=Calendar.getInstance();
	//设置初始值为-1，以便用于判断是否获得了相关数值
	private int startYear=-1, startMonth=-1, startDay=-1;//用于获得开始日期的年月日
	private int startHour=-1, startMinute=-1;			 //用于获得开始时间的时分
	/**
	 * Months stay zero-based as DatePicker delivers them (March is 2); the +1 happens only when
	 * formatting.
	 */
	private int endYear=-1, endMonth=-1, endDay=-1; 	 //用于获得结束日期的年月日
	private int endHour=-1, endMinute=-1;           	 //用于获得结束时间的时分
	private String eventType=null;//存储项目类型
	/**
	 * Read from SharedPreferences only at save time, so it holds nothing useful before that.
	 */
	private int calId;                  //日历唯一ID号
	private SharedPreferences sp;       //保存项目ID
	/*----- 创建及关闭按钮 -----*/
	private Button btnSave, btnCancel;
	/**
	 * Used as a focus sink so the date, time and type fields lose focus after each dialog.
	 */
	private TextView tv2;
	private final int SING_CHOICE_DIALOG=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aids__other_check__set);
		
		tv2=(TextView)findViewById(R.id.tv2);
		// These setup calls look up views, so they must run after setContentView.
		ChooseType();
		SetDate();
		SetTime();
		AddEvent();
		CancelEvent();
	}
	
	/*--------- 选择项目类型Type ---------*/
	private void ChooseType()
	{
		event_type=(EditText)findViewById(R.id.eventType);
		// With TYPE_NULL no soft keyboard appears, so the field can only be filled through the
		// dialog.
		event_type.setInputType(InputType.TYPE_NULL);
		event_type.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// showDialog builds the dialog through onCreateDialog the first time and
					// reuses it afterwards, so the same ChoiceOnClickListener and its remembered
					// index persist across openings.
					showDialog(SING_CHOICE_DIALOG);
					
					// Moving focus away lets a later tap on the same field gain focus again and
					// reopen the dialog; a field that kept focus would not fire onFocusChange on a
					// second tap.
					tv2.setFocusable(true);
					tv2.setFocusableInTouchMode(true);	
					tv2.requestFocus();
					tv2.requestFocusFromTouch(); 
				}
			}});
	}
  		
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		switch(id){
		case SING_CHOICE_DIALOG:
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("选择日程类型");	
			final ChoiceOnClickListener choiceListener= new ChoiceOnClickListener();
			// Item 0 is preselected, which matches the listener's initial which of 0, so pressing
			// OK without tapping an item yields the first entry.
			builder.setSingleChoiceItems(R.array.other_event, 0, choiceListener);
			DialogInterface. OnClickListener btnListener= new DialogInterface. OnClickListener(){
				@Override
				public void onClick(DialogInterface dia, int which) {
					int choiceWhich = choiceListener.getWhich();
					// The index is mapped back through the same string array the dialog displays,
					// so both must stay in the same order.
					String eventStr = getResources().getStringArray(R.array.other_event)[choiceWhich];
					event_type.setText(eventStr);
					//获取选择的项目类型
					eventType=eventStr;
					
				}
			};
			builder.setPositiveButton("确定", btnListener); 	
			dialog=builder.create();
			break;
		default:break;
		}
		return dialog;
	}
	
	//监听对话框里面的单选项点击事件，记录选中的位置
   private class ChoiceOnClickListener implements DialogInterface.OnClickListener{  
		/**
		 * Starts at 0 to agree with the preselected item; it is updated on every radio tap, not
		 * only on confirmation.
		 */
		private int which=0;  
	    @Override  
	    public void onClick(DialogInterface dialogInterface, int which) {  
	         this.which=which;     
	    }  
	    public int  getWhich(){  
	      return which;  
	    }
   }
	         	
	/*-------- 编辑日期Date --------*/
	private void SetDate()
	{
		startDate=(EditText)findViewById(R.id.startD);
		startDate.setInputType(InputType.TYPE_NULL);
		startDate.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Opens on the date held in calendar, which is the last picked date or today.
					DatePickerDialog dpd=new DatePickerDialog(AIDS_OtherCheck_Set.this, DateSet,
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
							calendar.get(Calendar.DAY_OF_MONTH));
					dpd.show();			              
		     	}  
		    }});
		
		endDate=(EditText)findViewById(R.id.endD);
		endDate.setInputType(InputType.TYPE_NULL);
		endDate.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					DatePickerDialog dpd=new DatePickerDialog(AIDS_OtherCheck_Set.this, DateSet,
							calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
							calendar.get(Calendar.DAY_OF_MONTH));
					dpd.show();			              
		     	}  
		    }});
		
	}
	
	//为Date中的the Date Set Listener调用SetDate中的控件
	private DatePickerDialog.OnDateSetListener DateSet =new DatePickerDialog.OnDateSetListener(){
		// One listener serves both date fields, so the target is chosen below by focus rather than
		// by which picker fired.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			//对于月份信息，如果只是1-9，在前面补零
			String tmpMonth="";
			if((monthOfYear+1)<10){
				tmpMonth="0"+String.valueOf(monthOfYear+1);
			}
			else{
				tmpMonth=String.valueOf(monthOfYear+1);
			}
			
			//对于日期信息，如果只是1-9，在前面补零
			String tmpDay="";
			if((dayOfMonth)<10){
				tmpDay="0"+String.valueOf(dayOfMonth);
			}
			else{
				tmpDay=String.valueOf(dayOfMonth);
			}
			
			// Month index 2 and day 5 produce "-03-05" after the zero padding above.
			String str =String.valueOf(year)+"-"+tmpMonth+"-"+tmpDay;
			
			// The field that opened the picker still holds focus in the activity window; if
			// neither field does, only calendar is updated and nothing is stored.
			if(startDate.isFocused()){
				//将获得的年月日分别存储起来
				startYear=year;startMonth=monthOfYear;startDay=dayOfMonth;
				startDate.setText(str);		
			}
			if(endDate.isFocused()){
				//将获得的年月日分别存储起来
				endYear=year;endMonth=monthOfYear;endDay=dayOfMonth;
				endDate.setText(str);
			}
			
			tv2.setFocusable(true);
			tv2.setFocusableInTouchMode(true);	
			tv2.requestFocus();
			tv2.requestFocusFromTouch(); 
		}};

    /*-------- 编辑时间Time --------*/
	private void SetTime()
	{
		startTime=(EditText)findViewById(R.id.startT);
		startTime.setInputType(InputType.TYPE_NULL);
		startTime.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// The final true selects 24-hour mode, so hourOfDay ranges 0 to 23.
					TimePickerDialog tpd=new TimePickerDialog(AIDS_OtherCheck_Set.this, TimeSet,
							calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
					tpd.show();			              
		     	}  
		    }});

		endTime=(EditText)findViewById(R.id.endT);
		endTime.setInputType(InputType.TYPE_NULL);
		endTime.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					TimePickerDialog tpd=new TimePickerDialog(AIDS_OtherCheck_Set.this, TimeSet,
							calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
					tpd.show();			              
		     	}  
		    }});
	}
	
	//为Time中的the Time Set Listener调用SetTime中的控件
	private TimePickerDialog.OnTimeSetListener TimeSet =new TimePickerDialog.OnTimeSetListener(){
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			
			//对于分钟信息，如果只是0-9，在前面补零
			String tmpMinute="";
			if(minute<10){
				tmpMinute="0"+minute;
			}
			else{
				tmpMinute=String.valueOf(minute);
			}
			
			//对于小时信息，如果只是0-9，在前面补零
			String tmpHour="";
			if(hourOfDay<10){
				tmpHour="0"+hourOfDay;
			}
			else{
				tmpHour=String.valueOf(hourOfDay);
			}
			
			// For example, 9 and 5 give "09:05".
			String str =tmpHour+":"+tmpMinute;
			if(startTime.isFocused()){
				//将获得的时分分别存储起来
				startHour=hourOfDay;startMinute=minute;
				startTime.setText(str);		
			}
			if(endTime.isFocused()){
				//将获得的时分分别存储起来
				endHour=hourOfDay;endMinute=minute;
				endTime.setText(str);
			}
			
			tv2.setFocusable(true);
			tv2.setFocusableInTouchMode(true);	
			tv2.requestFocus();
			tv2.requestFocusFromTouch(); 
		};};

	/*--------- 按钮事件 ---------*/
	//创建事件按钮
	private void AddEvent()
	{
		btnSave=(Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//必须要所有的事件起始信息设置完毕才能提交创建
				if(startYear!=-1&&startMonth!=-1&&startDay!=-1&&
				     startHour!=-1&&startMinute!=-1&&
					 endYear!=-1&&endMonth!=-1&&endDay!=-1&&
					 endHour!=-1&&endMinute!=-1&&
					 eventType!=null)
				{
					//读取项目Id号
					sp=getSharedPreferences("otherCheck_calendar", MODE_PRIVATE);
					// Defaults to 1 when no ID has been stored yet, so the first save returns 1
					// and stores 2.
					calId=sp.getInt("CalendarID", 1);
					
					//补零，拼成 yyyy-MM-dd HH:mm 格式
					String tmpMinute1="";
					if(startMinute<10){
						tmpMinute1="0"+startMinute;
					}
					else{
						tmpMinute1=String.valueOf(startMinute);
					}
					String tmpHour1="";
					if(startHour<10){
						tmpHour1="0"+startHour;
					}
					else{
						tmpHour1=String.valueOf(startHour);
					}
					String tmpMinute2="";
					if(endMinute<10){
						tmpMinute2="0"+endMinute;
					}
					else{
						tmpMinute2=String.valueOf(endMinute);
					}
					String tmpHour2="";
					if(endHour<10){
						tmpHour2="0"+endHour;
					}
					else{
						tmpHour2=String.valueOf(endHour);
					}
					
					//为年月日编组
					String tmpMonth1="";
					if((startMonth+1)<10){
						tmpMonth1="0"+String.valueOf(startMonth+1);
					}
					else{
						tmpMonth1=String.valueOf(startMonth+1);
					}

					String tmpDay1="";
					if((startDay)<10){
						tmpDay1="0"+String.valueOf(startDay);
					}
					else{
						tmpDay1=String.valueOf(startDay);
					}
					String tmpMonth2="";
					if((endMonth+1)<10){
						tmpMonth2="0"+String.valueOf(endMonth+1);
					}
					else{
						tmpMonth2=String.valueOf(endMonth+1);
					}

					String tmpDay2="";
					if((endDay)<10){
						tmpDay2="0"+String.valueOf(endDay);
					}
					else{
						tmpDay2=String.valueOf(endDay);
					}
					
					// Padding here repeats the display formatting: startMonth 2, startDay 5,
					// startHour 9, startMinute 5 give year-03-05 09:05.
					String st=String.valueOf(startYear)+"-"+tmpMonth1+"-"+
						     tmpDay1+" "+tmpHour1+":"+tmpMinute1;
		             String et=String.valueOf(endYear)+"-"+tmpMonth2+"-"+
		            		  tmpDay2+" "+tmpHour2+":"+tmpMinute2;

		            //在使用Bundle传递数据前，先把各个键值对使用Bundle的put方法放进去
					Bundle bundle=new Bundle();
					bundle.putString("other_eventTitle",eventType);
					bundle.putString("other_eventST", st);
					bundle.putString("other_eventET", et);
					bundle.putInt("other_event_calId", calId);
					// Every new event is handed back with this flag set to false.
					bundle.putBoolean("other_event_IsSelected", false);
				
					//通过Intent来传递Bundle中的内容
					Intent intent=new Intent();
					intent.putExtras(bundle);
					// The result code is 0 here as well as on cancel, so the caller can tell them
					// apart only by whether these extras exist.
					setResult(0, intent);
				
					//更新calendar唯一ID号
					Editor editor=sp.edit();
					editor.putInt("CalendarID", calId+1);			
					// commit writes synchronously, so the incremented ID is stored before the
					// activity finishes.
					editor.commit();
					finish();
				}
				else{
					Toast.makeText(AIDS_OtherCheck_Set.this, "你还有某一项没有设置，请继续设置", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
		
	//取消事件按钮
	private void CancelEvent()
	{
		btnCancel=(Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//不保存，返回空数据
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				intent.putExtras(bundle);
				setResult(0, intent);
				finish();
			}
		});
	}
	
}
