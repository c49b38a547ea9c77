/*
 * Lists the doses of one vaccine that the DAO returns as uninjected for a child, each with its
 * dose number and planned date, and opens the date picker for the tapped dose. onCreate reads the
 * child, birthday and vaccine name from preferences set by the earlier screens. initPlan then
 * loads the list and builds the adapter. A tap stores the dose's day count, dose number and mode 3
 * in preferences dateinfo, which IMM_dateSettings reads when it starts.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.entity.YimiaoDatechange;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IMM_datechangeweizhushetimes extends Activity {
	List<YimiaoDatechange> uninjectionList;
	List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	public ListView planList;
	private SimpleAdapter adapter;
	private String userid;
	private String childname;
	private String childbirthday;
	/**
	 * Overwritten by each getView call with the date of the row being drawn.
	 */
	private Date yimiaodate;
	private String yimiaoname;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication application = (MyApplication) getApplication();
        //添加Activity 到集合里
        application.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去标题
		setContentView(R.layout.activity_imm_datechangeweizhushetimes);
		planList=(ListView)findViewById(R.id.timeslist);
		planList.setVisibility(android.view.View.VISIBLE);
		planList.setAdapter(adapter);
		planList.setOnItemClickListener(new OnItemClickListenerImpl());
		
		SharedPreferences sp=getSharedPreferences("dateinfo", MODE_PRIVATE);
		childname=sp.getString("child_name", "");
		childbirthday=sp.getString("childbirthday", "");
		yimiaoname=getSharedPreferences("name", MODE_PRIVATE).getString("yimiaoname", "");
		userid=CommonUtil.userId;
		initPlan();
	}
	public void initPlan(){   
    	cleanlist();

		YiMiaoDatechangeDao datechangeDao=new YiMiaoDatechangeDao(this);
		// One list backs both the adapter and the click handler, so a tapped position maps to the
		// dose shown in that row.
		uninjectionList = datechangeDao.datechangeUninjectedByName(userid,childname,yimiaoname);
		
		planList.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				return uninjectionList.size();
			}
			@Override
			public Object getItem(int arg0) {
				return uninjectionList.get(arg0);
			}
			@Override
			public long getItemId(int arg0) {
				return arg0;
			}
			@Override
			public View getView(int index, View view, ViewGroup viewGroup) {
				View row;
				TextView text=null;
				TextView tvname = null;
				TextView tvtimes=null;				
				YimiaoDatechange yimiaoDateChange=uninjectionList.get(index);
				yimiaoDateChange.getFlag();
				// Both branches fill every text, so a recycled row shows the current dose.
				if (view == null) {
					row=getLayoutInflater().inflate(R.layout.activity_imm_add, null);
					tvname=(TextView)row.findViewById(R.id.yimiaoname);
					tvname.setText(yimiaoDateChange.getYimiaoname());  
					tvtimes=(TextView)row.findViewById(R.id.yimiaotimes);
					// The label holds the dose number, so dose 2 shows 第2针.
					tvtimes.setText("第"+yimiaoDateChange.getInjecttimes()+"针");
					text=(TextView)row.findViewById(R.id.yimiaodate);
					// The planned date is recomputed from the birthday and the row's day count on
					// every draw rather than stored.
					yimiaodate=CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday), yimiaoDateChange.getDate());
					text.setText(CommonUtil.Date2String(yimiaodate));
					tvname=(TextView)row.findViewById(R.id.yimiao3);
				    tvname.setText("录入接种日期:");
				}else{
					row=view;
					tvname=(TextView)view.findViewById(R.id.yimiaoname);
					tvname.setText(yimiaoDateChange.getYimiaoname());  
					tvtimes=(TextView)view.findViewById(R.id.yimiaotimes);
					tvtimes.setText("第"+yimiaoDateChange.getInjecttimes()+"针");
					text=(TextView)view.findViewById(R.id.yimiaodate);
					yimiaodate=CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday), yimiaoDateChange.getDate());
					text.setText(CommonUtil.Date2String(yimiaodate));
					tvname=(TextView)view.findViewById(R.id.yimiao3);
					tvname.setText("录入接种日期:");
				}
				return row;
			}
			
		});
	 
	}
	
    private void cleanlist(){
    	int size = list.size();  
       	if(size > 0){  
       		System.out.println(size);
       		list.removeAll(list);  
       		adapter.notifyDataSetChanged();  
       		planList.setAdapter(adapter);
		}
    }
    
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        	int yimiaoTradate=uninjectionList.get(position).getDate();
			int yimiaoTratimes=uninjectionList.get(position).getInjecttimes();
			SharedPreferences yimiaosp = getSharedPreferences("dateinfo", MODE_PRIVATE);
        	SharedPreferences.Editor editor1 = yimiaosp.edit();
        	// Stored as text because IMM_dateSettings reads them with getString and parses them
        	// with Long.parseLong and Integer.parseInt.
        	editor1.putString("yimiaodate",String.valueOf(yimiaoTradate));
        	editor1.putString("yimiaotimes",String.valueOf(yimiaoTratimes));
        	// clear commits the removal of zhusheInfo through its own editor first; editor1's
        	// later commit writes 3, so after both commits the key holds 3 along with the date and
        	// dose.
        	clear();
    		// Mode 3 makes IMM_dateSettings open IMM_datechangeweizhushe after saving and this
    		// screen on back.
    		editor1.putString("zhusheInfo", "3");
    		editor1.commit();
        	Intent intent = new Intent();
            intent.setClass(IMM_datechangeweizhushetimes.this, IMM_dateSettings.class);
            IMM_datechangeweizhushetimes.this.startActivity(intent);
        }
    }
    
    /**
     * Removes only zhusheInfo; the other dateinfo keys stay as they are.
     */
    public void clear() {
		SharedPreferences sp = getSharedPreferences("dateinfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("zhusheInfo");
		editor.commit();
	}
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
        switch (keyCode) {
               
        // The back key returns to the vaccine list; returning false leaves the key unconsumed, so
        // default handling still runs.
        case KeyEvent.KEYCODE_BACK:
            Intent intent = new Intent(this, IMM_datechangeweizhushe.class);
            startActivity(intent);
            break;
         
        default:
            break;
        }
        return false;
}
}
