/*
 * Lists the injections already recorded for one vaccine of one child, and passes a tapped entry on
 * to IMM_dateSettings. onCreate reads the child name and birthday from the "dateinfo" preferences
 * and the vaccine name from the "name" preferences, which IMM_yizhushe writes before starting this
 * screen. initPlan then queries YiMiaoDatechangeDao and installs an anonymous BaseAdapter over
 * injectionList. Tapping a row writes that record's date value, injection count and a "zhusheInfo"
 * flag of "2" back into "dateinfo" for the next screen. Back opens IMM_yizhushe.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Context;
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

public class IMM_yiZhushetimes extends Activity{
		
		private SimpleAdapter adapter;
	    public ListView planList;
	    /**
	     * Filled by initPlan and read by both the adapter and the click listener by position, so
	     * row i on screen corresponds to injectionList.get(i).
	     */
	    List<YimiaoDatechange> injectionList;
	    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		private String childname;
		private String yimiaoname;
		/**
		 * Overwritten each time a row is drawn, so it holds the date of whichever row was rendered
		 * last.
		 */
		private Date yimiaodate;
		private String userid;
		private String childbirthday;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			MyApplication application = (MyApplication) getApplication();
			application.addActivity(this);//添加activity到list集合
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
			setContentView(R.layout.activity_imm_yizhushetimes); 
			  planList = (ListView) findViewById(R.id.timeslist);
		      planList.setVisibility(View.VISIBLE);
		      planList.setAdapter(adapter);
		      planList.setOnItemClickListener(new OnItemClickListenerImpl());

			//显示针次界面
			SharedPreferences sp1 = getSharedPreferences("dateinfo", Context.MODE_PRIVATE);
			// Missing keys fall back to empty strings, which go straight into the DAO query and,
			// for the birthday, into CommonUtil.String2Date.
			childname = sp1.getString("child_name", "");
			childbirthday = sp1.getString("childbirthday", "");
			
			SharedPreferences sp2 = getSharedPreferences("name", Context.MODE_PRIVATE);
			yimiaoname = sp2.getString("yimiaoname", "");
			// Static value that LoginActivity sets on a successful login.
			userid = CommonUtil.userId;

			// Must come after the reads above: the query needs userid, childname and yimiaoname,
			// and the rows read childbirthday when they are drawn.
			initPlan();
	
		}

	    //加载该疫苗已注射的针次列表
		public void initPlan(){
			
		    	cleanlist();
		    	
		    	YiMiaoDatechangeDao datechangeDao = new YiMiaoDatechangeDao(this);
		    	// Records matching this user, child and vaccine name; an empty result simply shows
		    	// no rows.
		    	injectionList = datechangeDao.getinjectedYiMiaoByName(userid,childname,yimiaoname);
		    	
		    	// This local adapter, not the field of the same name, is the one installed on the
		    	// ListView at the end of initPlan.
		    	BaseAdapter adapter = new BaseAdapter() {
					
					@Override
					public int getCount() {
						return injectionList.size() ;
					}

					@Override
					public Object getItem(int i) {
						return injectionList.get(i);
					}

					@Override
					public long getItemId(int i) {
						// The row id is just the position.
						return i;
					}

					@Override
					public View getView(int i, View view, ViewGroup viewGroup) {
						YimiaoDatechange yimiaoDateChange = injectionList.get(i);
						// Both branches fill the same four text views; the only difference is that
						// a new row view is inflated from activity_imm_add when no recycled view
						// is passed in.
						if(view == null){
							view = getLayoutInflater().inflate(R.layout.activity_imm_add, null);
							//疫苗名称
							TextView tv_yimiaoname = (TextView) view.findViewById(R.id.yimiaoname);
							tv_yimiaoname.setText(yimiaoDateChange.getYimiaoname());
							//针次数
							TextView tv_yimiaotimes = (TextView) view.findViewById(R.id.yimiaotimes);
							// Wraps the count, so a getInjecttimes() value of 2 is shown as 第2针.
							tv_yimiaotimes.setText("第"+yimiaoDateChange.getInjecttimes()+"针");
							//针次日期
							TextView tv_yimiaodate = (TextView) view.findViewById(R.id.yimiaodate);
							// The displayed date is CommonUtil.calculaterEnddate applied to the
							// parsed child birthday and this record's integer getDate value, then
							// formatted with Date2String.
							yimiaodate = CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday),yimiaoDateChange.getDate());
							tv_yimiaodate.setText(CommonUtil.Date2String(yimiaodate));
							//疫苗接种日期
							TextView tv_yimiaodate2 = (TextView) view.findViewById(R.id.yimiao3);
							tv_yimiaodate2.setText("疫苗接种日期:");
						}else{
							//疫苗名称
							TextView tv_yimiaoname = (TextView) view.findViewById(R.id.yimiaoname);
							tv_yimiaoname.setText(yimiaoDateChange.getYimiaoname());
							//针次数
							TextView tv_yimiaotimes = (TextView) view.findViewById(R.id.yimiaotimes);
							tv_yimiaotimes.setText("第"+yimiaoDateChange.getInjecttimes()+"针");
							//针次日期
							TextView tv_yimiaodate = (TextView) view.findViewById(R.id.yimiaodate);
							yimiaodate = CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday),yimiaoDateChange.getDate());
							tv_yimiaodate.setText(CommonUtil.Date2String(yimiaodate));
							//疫苗接种日期
							TextView tv_yimiaodate2 = (TextView) view.findViewById(R.id.yimiao3);
							tv_yimiaodate2.setText("疫苗接种日期:");
						}
						return view;
					}
		    	};
		    	
		    	planList.setAdapter(adapter);
		    
		  }
		
	    //cleanlist
	    private void cleanlist()
	    {
	      int itemcount = this.list.size();
	      // When list has no items the method does nothing.
	      if (itemcount > 0){
	          System.out.println(itemcount);
	          list.removeAll(list);
	          adapter.notifyDataSetChanged();
	          planList.setAdapter(adapter);
	      }
	    }

	    //listener
		private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener
		{

			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				//传取疫苗日期与疫苗针次
				int yimiaoTradate = injectionList.get(position).getDate();
				int yimiaoTratimes = injectionList.get(position).getInjecttimes();
				
				// Both values are stored as strings in "dateinfo" for IMM_dateSettings to read.
				SharedPreferences yimiaodate = getSharedPreferences("dateinfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor yimiaodate1 = yimiaodate.edit();
				yimiaodate1.putString("yimiaodate", String.valueOf(yimiaoTradate));
				yimiaodate1.putString("yimiaotimes", String.valueOf(yimiaoTratimes));
				
				// clear() commits the removal of zhusheInfo through its own editor first, and this
				// editor's put and commit come after it, so the stored result holds "2".
				clear();
				yimiaodate1.putString("zhusheInfo", "2");//标记接种针次查看
				yimiaodate1.commit();
				
				Intent intent = new Intent();
				intent.setClass(IMM_yiZhushetimes.this,IMM_dateSettings.class);
				startActivity(intent);
			}
		}
		
		/**
		 * Uses a separate editor and a synchronous commit on the same "dateinfo" file.
		 */
		public void clear() {// 删除zhusheInfo标记
			SharedPreferences sp = getSharedPreferences("dateinfo",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("zhusheInfo");
			editor.commit();
		}
		
		
		/**
		 * Back starts IMM_yizhushe as a new activity; other keys are left unhandled and false is
		 * returned.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				Intent intent=new Intent(this,IMM_yizhushe.class);
				startActivity(intent);
				break;
			}
			return false;
		}

}
