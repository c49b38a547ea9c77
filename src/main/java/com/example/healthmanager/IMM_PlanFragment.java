/*
 * Shows the current user's children (name, sex, date) from the "child" table in a list, and lets
 * the user add a child through an input dialog. Tapping a row stores that row's name and date in
 * shared fields and opens a popup with three actions: edit (reopens the dialog in update mode),
 * delete, or open vaccine information (writes the child's name and date to the "dateinfo"
 * preferences, then starts IMM_weizhushe). The database handle is opened in onCreateView and
 * closed in onDestroyView, so every query here must run while the view exists. The first call of
 * initPlan also seeds vaccine data once, guarded by a flag kept in the "datajia" preferences.
 */
package com.example.healthmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.ChildDao;
import com.example.dataDao.YiMiaoDao;
import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.entity.Person;
import com.example.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment+ListView实现的接种计划
 *
 */
public class IMM_PlanFragment extends Fragment {
    //初始化一些变量
    public ListView planList;
    /**
     * Opens the input dialog in insert mode (openPlanDialog(false)).
     */
    private TextView addPlan;
    private SimpleAdapter adapter;
    private RadioButton rb_remind_open;
    private RadioButton rb_remind_close;
    private DatePicker planDatePicker;
    private View layout;
    /**
     * Created once per view in onCreateView and shared by every row, so only the fields set on the
     * last row click tell the popup actions which child to act on.
     */
    private PopupWindow mPopupWindow;
    private EditText edit;
    private EditText user;
    private TextView text1, text2, text3;
    /**
     * Date of the last tapped row; the third popup action writes it as "childbirthday".
     */
    private String dateinfo;
    /**
     * Hold the date chosen in the dialog, starting from calendar. calendar is created once with
     * the fragment, so each dialog opens at the moment the fragment was created, not at the
     * current day.
     */
    private int mYear, mMonth, mDay;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Static, so the value outlives this fragment instance and is shared by all instances. It is
     * set on each row click and used as the old-name key in the update and delete statements;
     * until a row is clicked it holds "id".
     */
    private static String childname = "id";
    private static String tablename = "child";
    /**
     * "dateinfo" preferences: the third popup action writes "child_name" and "childbirthday" here,
     * and clear() removes "date".
     */
    SharedPreferences sp;
    SharedPreferences useridsp;
    /**
     * Holds the sex choice, true for the first radio button and false for the second. Each new
     * dialog resets it to true, matching the first button shown checked.
     */
    private boolean check = true;

    //创建数据库操作对象
    private SQLiteDatabase db;
    //创建 一个ContentValues类，用来存储添加的内容
    ContentValues values = new ContentValues();
    //创建一个链表，用来存储子孩子信息
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    //创建一个列表，用来存储子孩子
    List<Person> childList;
    //创建子孩子数据库操作对象
    private ChildDao childdao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the view keeps no layout parameters from the container.
        View v = inflater.inflate(R.layout.activity_imm__plan, null);
        //初始化数据库
        IMM_yaowudatabase dbHelper = new IMM_yaowudatabase(getActivity());
        // A new helper and writable handle are made each time the view is created; onDestroyView
        // closes the handle.
        db = dbHelper.getWritableDatabase();

        //初始化控件
        planList = (ListView) v.findViewById(R.id.planlist);
        planList.setVisibility(View.VISIBLE);
        addPlan = (TextView) v.findViewById(R.id.addplan);
        addPlan.setOnClickListener(new MyButtonListener());
        sp = getActivity().getSharedPreferences("dateinfo", Context.MODE_PRIVATE);
        useridsp = getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);

        //初始化弹窗对象
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.activity_imm_popwindows, null); // 引入弹窗子布局
        // The last argument makes the popup focusable, so it takes input while shown; it spans the
        // full width and wraps its content's height.
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // Touches outside the popup dismiss it; on older Android versions this also needs the
        // background drawable set below.
        mPopupWindow.setOutsideTouchable(true);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new PaintDrawable());

        text1 = (TextView) popupView.findViewById(R.id.text1);
        text2 = (TextView) popupView.findViewById(R.id.text2);
        text3 = (TextView) popupView.findViewById(R.id.text3);

        //更新子孩子信息
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and true opens the dialog in update mode for the
                // row held in childname.
                mPopupWindow.dismiss();
                openPlanDialog(true);
            }
        });

        //删除子孩子信息
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除数据
                db.delete(tablename, "UserId=? and name=?", new String[]{CommonUtil.userId, childname});
                // The row is also removed through ChildDao with the same user id and name as the
                // direct delete above.
                childdao = new ChildDao(getActivity());
                childdao.deleteChildByKey(CommonUtil.userId, childname);

                mPopupWindow.dismiss();
                //清除列表
                cleanlist();
                //调用查询方法
                initPlan();
            }
        });

        //打开疫苗信息
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "date" key is removed; the child's name and date are then written, and
                // commit() writes them synchronously before the next activity starts.
                clear();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("child_name", childname);
                editor.putString("childbirthday", dateinfo);
                editor.commit();

                mPopupWindow.dismiss();
                //跳转页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), IMM_weizhushe.class);
                startActivity(intent);
            }
        });

        // Row clicks set childname and dateinfo, which every popup action reads.
        planList.setOnItemClickListener(new OnItemClickListenerImpl());
        // Fills the list once the popup and row listeners are in place.
        initPlan();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the handle is closed, so initPlan and the dialog's confirm handler must not
        // run until the view is created again.
        db.close();
    }

    //创建方法，用来初始化子孩子接种计划列表数据
    public void initPlan() {
        // Only children stored under the current user id are loaded, into the emptied list.
        list.clear();
        // The user id is bound as a parameter; only the fixed table name is joined into the text.
        String sql = "select name,sex,date from " + tablename + " where UserId=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(CommonUtil.userId)});
        //设置Adapter
        adapter = new SimpleAdapter(getActivity(), list, R.layout.activity_imm_child, new String[]{"name", "sex", "date"}, new int[]{R.id.name, R.id.sex, R.id.date});

        //获取数据库中的数据
        while (cursor.moveToNext()) {
            // The adapter keeps a reference to list, so rows added after it was built still show
            // once it is set below. The "image" entry is not among the adapter's bound keys, so
            // the adapter does not display it.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sex", cursor.getString(cursor.getColumnIndex("sex")));
            map.put("name", cursor.getString(cursor.getColumnIndex("name")));
            map.put("date", cursor.getString(cursor.getColumnIndex("date")));
            map.put("image", R.drawable.line);
            list.add(map);
        }
        cursor.close();
        planList.setAdapter(adapter);

        // Seeds vaccine data through YiMiaoDao only while "isFirstIn" is missing or true; the flag
        // is written false only after initYimiao returns.
        SharedPreferences dataSetting = getActivity().getSharedPreferences("datajia", Context.MODE_PRIVATE);
        Boolean isFirstInNow = dataSetting.getBoolean("isFirstIn", true);
        if (isFirstInNow) {
            YiMiaoDao yiMiaoDao = new YiMiaoDao(getActivity());
            yiMiaoDao.initYimiao();
            SharedPreferences.Editor editor = dataSetting.edit();
            editor.putBoolean("isFirstIn", false);
            editor.commit();
        }
    }

    //弹出输入框
    public boolean openPlanDialog(boolean ischeck) {
        //初始化录入信息框
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // A new view is inflated per call, so the radio buttons, name field and date picker fields
        // always point at the dialog most recently opened.
        layout = layoutInflater.inflate(R.layout.imm_plandialog, null);
        rb_remind_open = (RadioButton) layout.findViewById(R.id.rb_remind_open);
        rb_remind_close = (RadioButton) layout.findViewById(R.id.rb_remind_close);
        edit = (EditText) layout.findViewById(R.id.name);
        user = (EditText) layout.findViewById(R.id.user);
        // Every new dialog starts with the first option checked.
        rb_remind_open.setChecked(true);
        rb_remind_close.setChecked(false);
        check = true;
        rb_remind_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_remind_open.setChecked(true);
                rb_remind_close.setChecked(false);
                check = true;
            }
        });
        rb_remind_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_remind_open.setChecked(false);
                rb_remind_close.setChecked(true);
                check = false;
            }
        });
        planDatePicker = (DatePicker) layout.findViewById(R.id.plandatepicker);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // If the user never moves the picker, the listener never fires and mYear, mMonth and mDay
        // keep the calendar values.
        planDatePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
            }
        });
        //创建Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(layout).setTitle("信息设置")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Months from the picker are zero-based, so month 0 becomes 1; no part is
                        // zero-padded, so a month of 3 is written as "3", not "03".
                        final String set_plan_date = mYear + "-" + (mMonth + 1) + "-" + mDay;
                        // With an empty name only a warning is shown and nothing is saved; the
                        // input dialog has already closed on its positive button, so whatever was
                        // typed is lost.
                        if ("".equals(edit.getText().toString())) {
                            Dialog alertDialog2 = new AlertDialog.Builder(getActivity())
                                    .setTitle("请注意")
                                    .setIcon(R.drawable.warning)
                                    .setMessage("注册的孩子姓名不能为空！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            alertDialog2.show();

                        } else {
                            //将编辑内容放入ContentValue中
                            if (check) {
                                values.put("UserId", CommonUtil.userId);
                                values.put("sex", rb_remind_open.getText().toString());
                                values.put("name", edit.getText().toString());
                                values.put("date", set_plan_date);
                            } else {
                                values.put("UserId", CommonUtil.userId);
                                values.put("sex", rb_remind_close.getText().toString());
                                values.put("name", edit.getText().toString());
                                values.put("date", set_plan_date);
                            }
                            //将数据写入数据库
                            if (ischeck) {
                                if (check) {
                                    db.execSQL("update child set name=?,sex=?,date=? where name=? and UserId=?", new Object[]{edit.getText().toString(), rb_remind_open.getText().toString(), set_plan_date, childname, CommonUtil.userId});

                                } else {
                                    db.execSQL("update child set name=?,sex=?,date=? where name=? and UserId=?", new Object[]{edit.getText().toString(), rb_remind_close.getText().toString(), set_plan_date, childname, CommonUtil.userId});

                                }
                                // The schedule rows are found by child name, so they move to the new one.
                                db.execSQL("update yaowu_datechange set child_name=? where child_name=? and userid=?", new Object[]{edit.getText().toString(), childname, CommonUtil.userId});
                            } else {
                                // Insert mode: after the child row is added,
                                // YiMiaoDatechangeDao.saveYiMiao is called with the user id and
                                // the new child's name.
                                db.insert(tablename, null, values);
                                YiMiaoDatechangeDao yiMiaoDatechangeDao = new YiMiaoDatechangeDao(getActivity());
                                yiMiaoDatechangeDao.saveYiMiao(CommonUtil.userId, values.getAsString("name"));

                            }
                            //清空编辑框
                            edit.setText("");
                            //清除列表
                            list.clear();
                            // Reloads the list with the same query as initPlan, but without its
                            // one-time seeding; any exception is swallowed, leaving the list as
                            // far as it was filled.
                            try {
                                String sql = "select name,sex,date from " + tablename + " where UserId=?";

                                Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(CommonUtil.userId)});
                                while (cursor.moveToNext()) {
                                    Map<String, Object> map = new HashMap<String, Object>();

                                    map.put("sex", cursor.getString(cursor.getColumnIndex("sex")));
                                    map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                                    map.put("date", cursor.getString(cursor.getColumnIndex("date")));
                                    map.put("image", R.drawable.line);

                                    list.add(map);
                                }
                                cursor.close();
                                // Reuses the adapter built by the last initPlan call, which also
                                // wraps list.
                                planList.setAdapter(adapter);
                            } catch (Exception e) {

                            }
                        }
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
        // Always returns false; the dialog result is handled in the button listener, not through
        // this value.
        return false;
    }

    //清空数据
    public void clear() {
        // Removes only "date" from the "dateinfo" preferences and keeps every other key.
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("date");
        editor.commit();
    }

    //清除列表
    private void cleanlist() {
        // On an empty list nothing happens; otherwise removeAll(list) empties it and the adapter
        // is notified and rebound so the rows disappear.
        int show_amount = list.size();
        if (show_amount > 0) {
            System.out.println(show_amount);
            list.removeAll(list);
            adapter.notifyDataSetChanged();
            //从新适配Adapter的数据绑定
            planList.setAdapter(adapter);
        }
    }

    //监听事件
    class MyButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // false selects insert mode in openPlanDialog.
            openPlanDialog(false);
        }
    }

    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes list directly, which works because the adapter is built over that
            // same list; the name and date are stored before the popup opens so its actions use
            // this row.
            childname = list.get(position).get("name").toString();
            dateinfo = list.get(position).get("date").toString();
            mPopupWindow.showAsDropDown(view);
        }
    }
}
