/*
 * Shows and edits two stored settings, a sex label and a start date, kept in the "aids1"
 * preferences file. onCreate binds the three text views and opens the preferences, then initinfo
 * fills the views from stored values and uses today as the date when none is stored. onedit builds
 * a dialog whose date picker and two radio buttons write into the fields mYear, mMonth, mDay and
 * check. Only the confirm button reads those fields: it saves both keys with an isDateChanged
 * flag, refreshes the views and deletes calendar events with one fixed title. sex1 and dateText
 * carry the current values from initinfo into each dialog.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.example.util.CommonUtil;

public class AIDS_Single_info extends Activity {
     String arg1;
     String arg2;
     private SharedPreferences sp;
     /**
      * Current sex label: set by initinfo and by each confirm, and compared with the woman
      * button's text to preselect a button.
      */
     private String sex1;
     /**
      * Starts as a zero-padded "yyyy-MM-dd" string, but after a confirm it is rebuilt without
      * padding, so a month index of 2 is written as "3", not "03".
      */
     private String dateText;
     private DatePicker planDatePicker;
     /**
      * Picker state for the open dialog; mMonth is zero-based like Calendar.MONTH, so it needs +1
      * when formatted.
      */
     private int mYear;
     private int mMonth;
     private int mDay;
     Context self = this;
    private View layout;
  
    RadioButton man;
    RadioButton woman;
    
    /**
     * True while the man button is selected; only the confirm handler reads it.
     */
    private boolean check=true;
    private TextView sex;
    private TextView date;
    private TextView edit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        setContentView(R.layout.activity_aids_singleinfo);
        
        sex = (TextView) findViewById(R.id.sex);
        date = (TextView) findViewById(R.id.date);
        edit = (TextView) findViewById(R.id.edit);
        

        // The preferences must be opened before initinfo, which reads both keys from sp.
        sp = AIDS_Single_info.this.getSharedPreferences(
                "aids1", Context.MODE_PRIVATE);
		    initinfo();
        
    }

    public void initinfo(){
        // Today's date is only a fallback, used when no "date" key has been stored yet.
        SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate=new Date(System.currentTimeMillis());
        String str=formatter.format(curDate);
        sex1=sp.getString("sex", "男");
        dateText=sp.getString("date", str);
        sex.setText(sex1);
        date.setText(dateText);
    }
    
    /**
     * Set from the stored date each time a dialog opens.
     */
    Calendar calendar = Calendar.getInstance();
    
    /* 设定服药周期 */
    public void onedit(View v) {
        // 这里用自定义dialog
        LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.activity_aidssingleinfo_setting,null);

        // A new layout is inflated on every call, so the picker and buttons are new each time and
        // need their listeners bound again.
        planDatePicker=(DatePicker)layout.findViewById(R.id.plandatepicker);
        // The picker opens on the stored start date, so confirming a sex change keeps the date.
        calendar.setTime(CommonUtil.String2Date(dateText));
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        
        // The listener copies each change into the fields; if the user never moves the picker,
        // they keep the stored date read from calendar.
        planDatePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener(){

			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
				
			}
        	
        });
        man=(RadioButton)layout.findViewById(R.id.man);
        woman=(RadioButton)layout.findViewById(R.id.woman);
        // The dialog opens on the stored sex, and check follows it.
        check=!woman.getText().toString().equals(sex1);
        man.setChecked(check);
        woman.setChecked(!check);
        // Each click sets both buttons explicitly and records the choice in check, so the two
        // buttons never end up both checked.
        man.setOnClickListener(new View.OnClickListener(){   	
       	 
            @Override
            public void onClick(View v) {

            	man.setChecked(true);
            	woman.setChecked(false);
            	
            	check=true;
            	
            }
       	 
        });
        woman.setOnClickListener(new View.OnClickListener(){   	
       	 
            @Override
            public void onClick(View v) {
            	
            	man.setChecked(false);
            	woman.setChecked(true);
            	
            	check=false;
            }
       	 
        });
      
        new AlertDialog.Builder(self)
          .setView(layout)
          .setTitle("信息设置")
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            		   // Rebuilt from the picker fields; for example mMonth 0 with mDay 7 gives
            		   // month "1" and day "7".
            		   dateText=mYear+"-"+(mMonth+1)+"-"+mDay;
            

							sp = AIDS_Single_info.this.getSharedPreferences(
						            "aids1", Context.MODE_PRIVATE);
							 SharedPreferences.Editor editor = sp.edit();
						
            	  // Both branches write the same three keys. The man branch first calls clear,
            	  // which commits the removal of sex and date through its own editor before this
            	  // editor commits.
            	  if(check==true){
            		     clear();
            		     
            			sex1=man.getText().toString();
            			
            			 editor.putString("sex", sex1);
            	                editor.putString("date", dateText);
            	                   // Set to true on every confirm, whether or not the picker was
            	                   // moved.
            	                   editor.putBoolean("isDateChanged", true);
            	                editor.commit();
            	                sex.setText(sex1);
                                date.setText(dateText);
            		}else{
            			
            			sex1=woman.getText().toString();
            			 editor.putString("sex", sex1);
            	                editor.putString("date", dateText);
            	                   editor.putBoolean("isDateChanged", true);
            	                editor.commit();
            	                sex.setText(sex1);
                                date.setText(dateText);
            			
            		}   
            	  // Removes every calendar event whose title equals the fixed reminder title; this
            	  // needs calendar write permission at runtime.
            	  getContentResolver().delete(CalendarContract.Events.CONTENT_URI,"title=?",new String[]{"常规体检提醒"});
            	  Toast.makeText(AIDS_Single_info.this, "您已修改服药时间，请及时到AIDS界面中点击日程管理按钮查看新的常规体检安排", Toast.LENGTH_SHORT).show();
            }

        })
          .setNegativeButton("取消",null)
          .show();
     }
    
    /**
     * Removes only sex and date and commits at once; isDateChanged is left in place.
     */
    public void clear(){
    	
    	SharedPreferences.Editor editor = sp.edit();  
    	editor.remove("sex");
    	editor.remove("date");
    	editor.commit();
    }

}
