/*
 * Lists each vaccine from YiMiaoDao's schedule for the child's birthday, read from the "dateinfo"
 * preferences, with its total doses and the doses not yet given. onCreate first shows a dialog
 * with counts derived from getUninjection, then initPlan loads allinjectionList and installs an
 * adapter that queries the DAO for each row. Tapping a row stores that vaccine's name in the
 * "name" preferences and opens IMM_VacDetail.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.YiMiaoDao;
import com.example.entity.YiMiao;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class IMM_AllVacInfo extends Activity{	
	private List<String> VacNameList = new ArrayList<String>();//存放疫苗名称
	private YiMiaoDao yimiaoDao;
	private String birthday;
	private SimpleAdapter adapter;
	public ListView planList;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//窗口修饰
		MyApplication application = (MyApplication)getApplication();
			application.addActivity(this);
		
		setContentView(R.layout.activity_imm_vacinfo);//设置布局文件
		

		yimiaoDao=new YiMiaoDao(this);
		SharedPreferences pref=getSharedPreferences("dateinfo", MODE_PRIVATE);
		// A missing birthday yields "", which is still passed to CommonUtil.String2Date for every
		// query below.
		birthday=pref.getString("birthday", "");//生日
		List<YiMiao> unjectList=yimiaoDao.getUninjection(CommonUtil.String2Date(birthday));
		int unject=unjectList.size();
		// The injected count is 14 minus the number of entries getUninjection returns, e.g. 5
		// returned gives 9.
		int injection=14-unject;
		new AlertDialog.Builder(this).setTitle("温馨提示")
		.setMessage("根据国家免疫规划规定，您的孩子当前未接种"+unject+"种疫苗，已接种"+injection+"种疫苗。点击具体一种疫苗查看具体信息时，红色字体表示这一针次未接种，黑色字体表示这一针次已接种，其中的接种日期是根据小孩出生日期及国家免疫程序计算得到。")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
		
		planList = (ListView)findViewById(R.id.yimiaolist);
		planList.setVisibility(View.VISIBLE);
		planList.setAdapter(adapter);
		planList.setOnItemClickListener(new OnItemClickListenerImpl());
		
		// initPlan replaces whatever adapter was set above with the one that fills the rows.
		initPlan();
	}
	
	public void initPlan() {
		YiMiaoDao yimiaodao = new YiMiaoDao(this);
		// Replaces the empty list created with the field; the adapter below reads its count and
		// rows from this field.
		allinjectionList = yimiaodao.getAllinjection(CommonUtil.String2Date(birthday));
		
		planList.setAdapter(new BaseAdapter() {
			
			@Override
			public int getCount() {
				return allinjectionList.size();
			}
			
			@Override
			public Object getItem(int index) {
				return allinjectionList.get(index);
			}
			
			@Override
			public long getItemId(int index) {
				return index;
			}
			
			@Override
			public View getView(int index, View convertView, ViewGroup parent) {

				View view = convertView;
				
				YiMiao yimiao = allinjectionList.get(index);
				String vacName = yimiao.getYimiaoName();
				// Two DAO queries run each time a row is drawn: the doses of this vaccine not yet
				// given as of the birthday, and all its doses.
				List<YiMiao> unject = yimiaoDao.getUninjectedYiMiaoByName(vacName, CommonUtil.String2Date(birthday));
				List<YiMiao> total = yimiaoDao.getTotalTimes(vacName);
				int unjectLen = unject.size();
				int totaltimes =total.size();
				TextView text,totalTimes,tv;
				// A row is inflated only when there is no view to recycle; both branches set the
				// same three texts, so a reused view never keeps the previous row's values.
				if(convertView == null) {
					view = LayoutInflater.from(IMM_AllVacInfo.this).inflate(R.layout.activity_imm_vacinfo_list_item, null);
					text = (TextView)view.findViewById(R.id.yimiao1);
					totalTimes = (TextView)view.findViewById(R.id.yimiao2);
					tv = (TextView)view.findViewById(R.id.yimiao3);
					
					text.setText(vacName);
					totalTimes.setText(String.valueOf(totaltimes));
					tv.setText(String.valueOf(unjectLen));
				}
				else {
					text = (TextView)view.findViewById(R.id.yimiao1);
					totalTimes = (TextView)view.findViewById(R.id.yimiao2);
					tv = (TextView)view.findViewById(R.id.yimiao3);
					text.setText(vacName);
					totalTimes.setText(String.valueOf(totaltimes));
					tv.setText(String.valueOf(unjectLen));
				}
				
				return view;
			}
		});
	}

	/**
	 * Initialised at construction, before onCreate; initPlan reassigns it before installing the
	 * adapter that reads it.
	 */
	List<YiMiao> allinjectionList = new ArrayList<YiMiao>(); 
	
	private class OnItemClickListenerImpl implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

			// position maps straight into allinjectionList because the adapter's rows follow that
			// list's order.
			String yimiaoname = allinjectionList.get(position).getYimiaoName();
			
			SharedPreferences yimiaosp = getSharedPreferences("name",MODE_PRIVATE);
			Editor editor1 = yimiaosp.edit(); 
			// The Intent below carries no extras; commit() writes synchronously, so the name is
			// stored before startActivity runs.
			editor1.putString("yimiaoname", yimiaoname);//将点击的疫苗名称存入轻量级数据存储当中
			editor1.commit();
			
			Intent intent = new Intent();    
            intent.setClass(IMM_AllVacInfo.this, IMM_VacDetail.class);  
            startActivity(intent); 
		}
	}
}
