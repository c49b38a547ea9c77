/*
 * Shows every dose of one vaccine for one child: the vaccine name comes from "yimiaoname" in the
 * "name" preferences and the birth date from "birthday" in the "dateinfo" preferences, each
 * defaulting to an empty string. initPlan asks YiMiaoDao for the injected and the uninjected
 * doses, joins them into one list and binds it through an inline BaseAdapter. Each row's due date
 * is the birth date moved forward by the dose's age through CommonUtil.calculaterEnddate, and rows
 * whose due date is not more than one day in the past are drawn in red.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.YiMiaoDao;
import com.example.entity.YiMiao;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//疫苗接种详情界面
public class IMM_VacDetail extends Activity {
    public ListView planList;
    private SimpleAdapter adapter;
    //用于存储未接种疫苗详情
    List<YiMiao> uninjectionList = new ArrayList<YiMiao>();
    //用于存储已接种疫苗详情
    List<YiMiao> injectionList = new ArrayList<YiMiao>();
    //用于汇总已经接种和未接种的信息
    List<YiMiao> VacDetailList = new ArrayList<YiMiao>();
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private String yimiaoname;
    private String birth;
    /**
     * Shared by every getView call and overwritten for each row, so it holds only the date of the
     * row last drawn.
     */
    private Date yimiaodate;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将界面加入到管理之中
        ((MyApplication) getApplication()).addActivity(this);
        // The window feature is requested before setContentView, which is the order Android
        // requires.
        setContentView(R.layout.activity_imm__vac_detail);

        //显示疫苗信息列表
        planList = (ListView) this.findViewById(R.id.timeslist);
        planList.setVisibility(View.VISIBLE);
        planList.setAdapter(adapter);
        //获取传过来的疫苗名称
        SharedPreferences nameinfo = getSharedPreferences("name", MODE_PRIVATE);
        // An empty string is used when no vaccine name was stored.
        yimiaoname = nameinfo.getString("yimiaoname", "");
        //获取传过来的孩子出生年月日
        SharedPreferences dateinfo = getSharedPreferences("dateinfo", MODE_PRIVATE);
        birth = dateinfo.getString("birthday", "");

        //进行查询操作，得到用户自己的疫苗信息
        initPlan();
    }

    public void initPlan() {
        //清除列表
        cleanlist();
        YiMiaoDao yiMiaoDao = new YiMiaoDao(this);
        // Both lookups use the same vaccine name and birth date parsed from the stored string.
        uninjectionList = yiMiaoDao.getUninjectedYiMiaoByName(yimiaoname, CommonUtil.String2Date(birth));
        injectionList = yiMiaoDao.getinjectedYiMiaoByName(yimiaoname, CommonUtil.String2Date(birth));
        // addAll appends, so the list shows injected doses first, then uninjected ones.
        VacDetailList.addAll(injectionList);
        VacDetailList.addAll(uninjectionList);
        planList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return VacDetailList.size();
            }
            @Override
            public Object getItem(int position) {
                return VacDetailList.get(position);
            }
            @Override
            public long getItemId(int position) {
                // The position is used as the id, since the rows come from a plain list.
                return position;
            }
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                final YiMiao yiMiao = VacDetailList.get(i);
                final Date nowdate = new Date();
                // Due date = birth date moved forward by the dose's age, computed by
                // CommonUtil.calculaterEnddate.
                yimiaodate = CommonUtil.calculaterEnddate(CommonUtil.String2Date(birth), yiMiao.getAge());
                // A new row is inflated on every call, so convertView is never reused and the two
                // branches below set the same content.
                LinearLayout linear = (LinearLayout) LayoutInflater.from(IMM_VacDetail.this).inflate(R.layout.activity_imm_vaccine, null);
                TextView yimiaoName = (TextView) linear.findViewById(R.id.yimiaoname);
                TextView times = (TextView) linear.findViewById(R.id.yimiaotimes);
                TextView timeDetail = (TextView) linear.findViewById(R.id.yimiaodate);
                TextView text1 = (TextView) linear.findViewById(R.id.yimiao1);
                TextView text2 = (TextView) linear.findViewById(R.id.yimiao2);
                TextView text3 = (TextView) linear.findViewById(R.id.yimiao3);
                if (convertView == null) {
                    yimiaoName.setText(yiMiao.getYimiaoName());
                    times.setText("第" + yiMiao.getTimes() + "针");
                    timeDetail.setText(CommonUtil.Date2String(yimiaodate));
                    // 1000l * 3600 * 24 is one day in milliseconds (86,400,000). A due date 30
                    // hours ago is earlier than now minus a day and keeps the default color; one
                    // 12 hours ago, or any date in the future, is drawn in red.
                    if (yimiaodate.getTime() < nowdate.getTime() - 1000l * 3600 * 24) {
                        //如果提醒日期早于当前时间，则表示已经接种
                    } else {
                        //如果提醒日期晚于当前时间，则表示未接种
                        yimiaoName.setTextColor(Color.RED);
                        times.setTextColor(Color.RED);
                        timeDetail.setTextColor(Color.RED);
                        text1.setTextColor(Color.RED);
                        text2.setTextColor(Color.RED);
                        text3.setTextColor(Color.RED);
                    }
                } else {
                    yimiaoName.setText(yiMiao.getYimiaoName());
                    times.setText("第" + yiMiao.getTimes() + "针");
                    timeDetail.setText(CommonUtil.Date2String(yimiaodate));
                    if (yimiaodate.getTime() < nowdate.getTime() - 1000l * 3600 * 24) {
                        //如果提醒日期早于当前时间，则表示已经接种
                    } else {
                        //如果提醒日期晚于当前时间，则表示未接种
                        yimiaoName.setTextColor(Color.RED);
                        times.setTextColor(Color.RED);
                        timeDetail.setTextColor(Color.RED);
                        text1.setTextColor(Color.RED);
                        text2.setTextColor(Color.RED);
                        text3.setTextColor(Color.RED);
                    }
                }
                return linear;
            }

        });
    }

    /**
     * Empties only list, not VacDetailList; on the first call from onCreate list is empty, so
     * nothing runs.
     */
    private void cleanlist() {
        int show_amount = list.size();
        if (show_amount > 0) {
            System.out.println(show_amount);
            list.removeAll(list);
            adapter.notifyDataSetChanged();
            //从新适配Adapter的数据绑定
            planList.setAdapter(adapter);
        }
    }
}
