/*
 * A reminder form for a tuberculosis check that collects a date and a set of check items, then
 * returns both to the calling activity. Both fields refuse keyboard input. When one gains focus it
 * opens a picker, and focus then moves to tv2 so the next tap can open the picker again. Save is
 * accepted only after a date has been picked and the item dialog has been confirmed. It packs the
 * formatted date, the item text and an id read from the "tbCheck_calendar" preferences into result
 * code 1, then stores the id plus one for the next save.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

    //肺结核体检提醒     
    public class TBCheck_Set extends Activity {
	
		/**
		 * Acts as a focus target so that the two input fields can lose focus and reopen their
		 * pickers on the next tap.
		 */
		private TextView tv2;
		private EditText remindTime;                                                  //事件提醒时间
		private EditText eventDesc;                                                   //事件提醒内容
		private Button btnSave,btnCancel;
		private SharedPreferences sp;
		private int calId;                                                            //事件ID
	    private Calendar calendar = Calendar.getInstance();   		
		/**
		 * -1 marks a date that has not been picked yet; AddEvent refuses to save while any of the
		 * three is still -1.
		 */
		private int startYear = -1,startMonth = -1,startDay = -1;
		/**
		 * Stays null until the item dialog's confirm button is pressed.
		 */
		private String remindContent=null;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 设置窗口无标题
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_tbcheck__set);
			tv2=(TextView)findViewById(R.id.textView2);
			ChooseType();
			SetDate();
			AddEvent();
			CancelEvent();
		}
			
			//选择体检内容
			private void ChooseType(){
				eventDesc=(EditText)findViewById(R.id.eventDesc2);
				
				// TYPE_NULL stops the soft keyboard, so this field's text comes only from the item
				// dialog.
				eventDesc.setInputType(InputType.TYPE_NULL);
				eventDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							 // showDialog uses managed dialogs: onCreateDialog builds the dialog
							 // once for this id and it is reused, so earlier ticks stay checked
							 // when it reopens.
							 showDialog(MUTI_CHOICE_DIALOG);
							 tv2.setFocusable(true);
							 tv2.setFocusableInTouchMode(true);
							 tv2.requestFocus();
							 tv2.requestFocusFromTouch();
						}
					}
				});
			}
			
		/*****************************选择多项选择对话框*************************/
		    static final private int MUTI_CHOICE_DIALOG=1;                  					  //多项对话框
		    /**
		     * Holds the checked state for each entry of R.array.tb_check by position, so that
		     * array can have at most 15 entries.
		     */
		    private boolean[] selected=new boolean[15];
		    protected Dialog onCreateDialog(int id) {
		    	Dialog dialog = null;
		    	switch(id) {
		       	  case MUTI_CHOICE_DIALOG:
		       		  AlertDialog.Builder builder=new AlertDialog.Builder(this);
		       		  builder.setTitle("选择体检内容");
		       		  //多项选择处理过程
		       		  DialogInterface.OnMultiChoiceClickListener mutiListener=new DialogInterface.OnMultiChoiceClickListener() {
		    			    @Override
		    			    public void onClick(DialogInterface dialogInterface, int which,boolean isChecked) {
		    			    selected[which]=isChecked;
		    			    }
		    		  };
		    		  builder.setMultiChoiceItems(R.array.tb_check,selected,mutiListener);
		    		  //"确定"按钮
		    		  DialogInterface.OnClickListener btnListener=new DialogInterface.OnClickListener() {
		    			    public void onClick(DialogInterface dialogInterface, int which) {
		    				      // The checked names are joined in list order, each followed by
		    				      // "、". If no item is checked, the result is the empty string
		    				      // rather than null, and that still passes the save check.
		    				      String selectedStr="";
		    					  for(int i=0;i<selected.length;i++){
		    					     if(selected[i]==true){
		    						  selectedStr+=getResources().getStringArray(R.array.tb_check)[i]+"、";
		    					     }
		    				      }
		    				      eventDesc.setText(selectedStr);
		    				      remindContent=selectedStr;
		    			    }
		    			};
		    		    builder.setPositiveButton("确定",btnListener);
		    		    dialog=builder.create();
		       	 	    break;
		    		default: break;
		    	  }
		       	  return dialog;
		    }
		/**********************************************************************
		 *                                              事件的提醒时间对话框对象									*
		 **********************************************************************/
		private DatePickerDialog.OnDateSetListener DateSet=new DatePickerDialog.OnDateSetListener() 
		{
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
			{
				// The chosen date is stored in calendar so that the next picker opens on it.
				calendar.set(Calendar.YEAR,year);
				calendar.set(Calendar.MONTH,monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
				String tmpMonth,tmpDay;
				// monthOfYear is zero-based, so 1 is added before zero-padding; for monthOfYear 2
				// and dayOfMonth 5 the text ends in "-03-05".
				if((monthOfYear+1)<10)
					tmpMonth="0"+String.valueOf(monthOfYear+1);
				else
					tmpMonth=String.valueOf(monthOfYear+1);
				if(dayOfMonth<10)
					tmpDay="0"+String.valueOf(dayOfMonth);
				else
					tmpDay=String.valueOf(dayOfMonth);
					String str=year+"-"+tmpMonth+"-"+tmpDay;
		    	// The picked values are kept only while remindTime still holds focus.
		    	if(remindTime.isFocused()){
		    		startYear=year;                       
		    		startMonth=monthOfYear;
		    		startDay=dayOfMonth;
		    		remindTime.setText(str);
		    	}
		    	    // Focus moves to tv2 so that tapping remindTime again fires onFocusChange and
		    	    // shows a new picker.
		    	    tv2.setFocusable(true);
					tv2.setFocusableInTouchMode(true);
					tv2.requestFocus();
					tv2.requestFocusFromTouch();
			}	
		};
		/**********************************************************************
		 *                                               选择体检时间建立									*
		 **********************************************************************/
		private void SetDate()
		{
			 remindTime=(EditText)findViewById(R.id.remindTime2);
			 remindTime.setInputType(InputType.TYPE_NULL);
			 remindTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						// The picker opens at calendar's current fields, which are the current
						// date until a date has been set.
						DatePickerDialog datePickerDialog=new DatePickerDialog(TBCheck_Set.this, DateSet, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
						 datePickerDialog.show();
					}
				  }
			});
		}
		/**********************************************************************
		 *                                               将事件添加到提醒列表							*
		 **********************************************************************/
		private void AddEvent()
		{
			btnSave=(Button)findViewById(R.id.btnSave3);
			btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
				{
					// All three date parts and the item text must be set; otherwise only a toast
					// is shown and the activity stays open.
					if(startYear!=-1 && startMonth!=-1 && startDay!=-1 && remindContent!=null)
					{
						sp=getSharedPreferences("tbCheck_calendar", Context.MODE_PRIVATE);
						// The id defaults to 1 when none has been stored; each save writes
						// calId+1, so successive saves hand out 1, 2, 3 and so on.
						calId=sp.getInt("CalendarID", 1);
						String tmpMonth,tmpDay;
						if((startMonth+1)<10)
							tmpMonth="0"+String.valueOf(startMonth+1);
						else
							tmpMonth=String.valueOf(startMonth+1);
						if(startDay<10)
							tmpDay="0"+String.valueOf(startDay);
						else
							tmpDay=String.valueOf(startDay);
						String st=startYear+"-"+tmpMonth+"-"+tmpDay;
						Bundle bundle=new Bundle();
						bundle.putString("remindTime",st);
						bundle.putString("remindContent",remindContent);
						bundle.putInt("tb_calId", calId);
						bundle.putBoolean("tb_IsSelected", false);
						Intent intent=new Intent();
						intent.putExtras(bundle);
						// The result is set before finish so that the caller receives these
						// extras.
						TBCheck_Set.this.setResult(1, intent);
						//更新calId
						SharedPreferences.Editor editor=sp.edit();
						editor.putInt("CalendarID", calId+1);
						// commit writes the new id synchronously, before the activity finishes.
						editor.commit();
						finish();
					}
					else 
						Toast.makeText(TBCheck_Set.this, "你还有某一项没有设置，请继续设置", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		/**********************************************************************
		 *                                              取消添加到提醒列表								*
		 **********************************************************************/
		private void CancelEvent()
		{
			 btnCancel=(Button)findViewById(R.id.btnCancel3);
			 btnCancel.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					intent.putExtras(bundle);
					// Cancel also returns result code 1, but with an empty bundle, so a caller can
					// tell it apart only by the missing keys.
					TBCheck_Set.this.setResult(1, intent);
					finish();
				}
			});
		}
	
    }
