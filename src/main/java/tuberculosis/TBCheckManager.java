/*
 * Builds a dated checklist of tuberculosis follow-up examinations for one of four fixed schedules
 * and appends it to a list the caller supplies. The single static method first cuts the start date
 * down to a whole day. For the schedule chosen by the integer code, it then creates one TBCheck
 * per visit. Each visit's reminder time is the start day plus a fixed number of days, rendered as
 * yyyy-MM-dd, and its content is a fixed Chinese list of examination items. Nothing is kept
 * between calls; the only state touched is the passed-in list, which grows by 7, 8, 9 or 16
 * entries depending on the code.
 */
package tuberculosis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Has no fields and only a static method, so there is no instance to create and no data shared
 * between calls.
 */
public class TBCheckManager {
    /**
     * Id picks the schedule: 1 gives 7 reminders, 2 gives 8, 3 gives 9 and 4 gives 16, and any
     * other value leaves list unchanged. Entries go after whatever list already holds, so two
     * calls with the same arguments produce each visit twice. A null date fails in the first
     * format call before the list is touched, while a null list fails only when Id is 1 to 4.
     * Nothing is returned; the caller reads the result from list.
     */
    public static void setTBCheckRemind(int Id, Date date, ArrayList<TBCheck> list){
        // One formatter both strips the time of day and renders every reminder date, so the stored
        // strings share the pattern used for truncation. Both steps use the default locale and the
        // default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // Formatting and then parsing back gives midnight of the same calendar day in the default
        // time zone. For example, 2024-03-15 14:30 becomes 2024-03-15 00:00, which anchors every
        // later day addition at midnight.
        String dateStr = dateFormat.format(date);
        try {
            // Only the local parameter is rebound to the new Date, so the Date object held by the
            // caller is not changed by this step.
            date = dateFormat.parse(dateStr);      //去掉时分秒，只保留到天
        } catch (ParseException e) {
            // Parsing text this same formatter has just produced is expected to succeed. If it did
            // throw, date would keep its time of day and the loops below would still run from it.
            e.printStackTrace();
        }
        // Holds each computed visit date only long enough to format it; every case assigns it
        // anew, so no value carries over from one visit to the next.
        Date dateTmp;
        // All four branches have one shape: a counted loop whose switch maps the index to a day
        // offset and an item list. Every offset is added to the same truncated start date, never
        // to the previous visit, so a changed offset in one case does not shift the dates of other
        // visits.
        if(Id==1) {
            // Index 0 to 6 maps to 0, 30, 60, ... 180 days, so the offset here is 30 × i. The loop
            // bound must match the highest case label. A larger bound would append entries whose
            // time and content were never set, and a smaller one would drop the final visits.
            for(int i=0; i<7; i++) {
                TBCheck tbCheck=new TBCheck();
                // A fresh Calendar per entry, in the default zone and locale, means no field set
                // in one iteration can affect the next.
                Calendar calendar = Calendar.getInstance();  //返回日历对象
                switch (i){
                    case 0:
                        // Resets the calendar to the truncated start day before the offset is
                        // applied; every case repeats this first.
                        calendar.setTime(date);
                        // Adding zero makes the start day itself the first reminder. Calendar.add
                        // carries over into months and years, so 2024-03-15 plus 30 gives
                        // 2024-04-14, because March has 31 days.
                        calendar.add(Calendar.DATE, 0);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        // The date is stored as text in yyyy-MM-dd form rather than as a Date, so
                        // consumers read the day as a string.
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // The first visit in this branch has the broadest list: sputum smear,
                        // chest X-ray, liver and kidney function, blood routine, vision and visual
                        // field, ECG, and blood glucose for patients with diabetes. Every later
                        // visit in this branch leaves out the ECG.
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，心电图，血糖（合并糖尿病者）");
                        break;
                    case 1:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 30);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 2:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 60);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // Sputum smear with chest X-ray comes back at 60 and 180 days, and sputum
                        // smear alone at 90 and 150 days. Vision and visual field appear only up
                        // to the 60-day visit.
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 3:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 90);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，肝功能，肾功能，血常规，血糖（合并糖尿病者）");
                        break;
                    case 4:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 120);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，血糖（合并糖尿病者）");
                        break;
                    case 5:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 150);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，肝功能，肾功能，血常规，血糖（合并糖尿病者）");
                        break;
                    case 6:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 180);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，血糖（合并糖尿病者）");
                        break;
                }
                // Runs after the switch, so it applies to every index whichever case set the
                // fields; each generated entry starts unselected.
                tbCheck.setSelected(false);
                // Appended rather than inserted, so entries keep index order, which is also
                // ascending date order.
                list.add(tbCheck);
            }
        }else if(Id==2) {
            // Eight visits: monthly from day 0 through day 180 for index 0 to 6, then a single
            // 60-day gap to day 240 for index 7. Vision and visual field appear at every visit in
            // this branch.
            for(int i=0; i<8; i++) {
                TBCheck tbCheck=new TBCheck();
                Calendar calendar = Calendar.getInstance();  //返回日历对象
                switch (i){
                    case 0:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 0);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // The first three visits of this branch add hearing test and urine routine
                        // to the items of the Id 1 list. From day 90 onward both are dropped.
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，心电图，血糖（合并糖尿病者），听力检查，尿常规");
                        break;
                    case 1:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 30);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者），听力检查，尿常规");
                        break;
                    case 2:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 60);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者），听力检查，尿常规");
                        break;
                    case 3:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 90);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 4:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 120);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 5:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 150);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 6:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 180);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 7:
                        calendar.setTime(date);
                        // The jump from 180 to 240 breaks the 30 × i pattern, so this offset
                        // cannot be derived from the index.
                        calendar.add(Calendar.DATE, 240);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                }
                tbCheck.setSelected(false);
                list.add(tbCheck);
            }
        }else if(Id==3) {
            // Nine visits: monthly from day 0 through day 210 for index 0 to 7, then day 270 for
            // index 8 after a 60-day gap.
            for(int i=0; i<9; i++) {
                TBCheck tbCheck=new TBCheck();
                Calendar calendar = Calendar.getInstance();  //返回日历对象
                switch (i){
                    case 0:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 0);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // Hearing test appears only at this first visit of the branch, while urine
                        // routine continues through the 60-day visit.
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，心电图，血糖（合并糖尿病者），听力检查，尿常规");
                        break;
                    case 1:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 30);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者），尿常规");
                        break;
                    case 2:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 60);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者），尿常规");
                        break;
                    case 3:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 90);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // Chest X-ray returns here at day 90 and again at day 270. Sputum smear
                        // appears at days 0, 90, 180 and 270.
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 4:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 120);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 5:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 150);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 6:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 180);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 7:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 210);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                    case 8:
                        calendar.setTime(date);
                        // Monthly spacing runs one step longer here than in the Id 2 branch, to
                        // 210, before the same 60-day jump.
                        calendar.add(Calendar.DATE, 270);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，胸片，肝功能，肾功能，血常规，视力、视野，血糖（合并糖尿病者）");
                        break;
                }
                tbCheck.setSelected(false);
                list.add(tbCheck);
            }
        }else if(Id==4) {
            // Sixteen visits: monthly from day 0 to 180 for index 0 to 6, then every 60 days from
            // 240 to 720. For i of 7 or more the offset is 240 + 60 × (i − 7); index 12 gives 240
            // + 300 = 540, matching its case.
            for(int i=0; i<16; i++) {
                TBCheck tbCheck=new TBCheck();
                Calendar calendar = Calendar.getInstance();  //返回日历对象
                switch (i){
                    case 0:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 0);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // The baseline adds sputum culture, electrolytes, TSH, hearing and weight.
                        // Sputum smear and culture, liver function, blood and urine routine, and
                        // weight then recur at every later visit of this branch.
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，电解质，胸片，TSH，听力，视野与视觉，体重");
                        break;
                    case 1:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 30);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，体重");
                        break;
                    case 2:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 60);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，体重");
                        break;
                    case 3:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 90);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，胸片，体重");
                        break;
                    case 4:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 120);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，体重");
                        break;
                    case 5:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 150);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，体重");
                        break;
                    case 6:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 180);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        // Kidney function is listed up to this 180-day visit and is absent from
                        // day 240 onward.
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，肾功能，血、尿常规，胸片，体重");
                        break;
                    case 7:
                        calendar.setTime(date);
                        // The first 60-day step starts here. Chest X-ray falls at days 0, 90, 180,
                        // 360, 540 and 720: every 90 days through day 180, then every 180 days.
                        calendar.add(Calendar.DATE, 240);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，体重");
                        break;
                    case 8:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 300);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，体重");
                        break;
                    case 9:
                        calendar.setTime(date);
                        // Here 360 days is not a calendar year: from 2024-01-01 it lands on
                        // 2024-12-26, because 2024 is a leap year.
                        calendar.add(Calendar.DATE, 360);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，胸片，体重");
                        break;
                    case 10:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 420);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，体重");
                        break;
                    case 11:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 480);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，体重");
                        break;
                    case 12:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 540);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，胸片，体重");
                        break;
                    case 13:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 600);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，体重");
                        break;
                    case 14:
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 660);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，体重");
                        break;
                    case 15:
                        calendar.setTime(date);
                        // 720 days is the largest offset in any plan. Starting from 2024-01-01,
                        // this gives 2025-12-21, because 2024 has 366 days.
                        calendar.add(Calendar.DATE, 720);
                        dateTmp = calendar.getTime(); //时间增加后的时间
                        tbCheck.setRemindTime(dateFormat.format(dateTmp));
                        tbCheck.setRemindContent("检查项目：痰涂片，痰培养，肝功能，血、尿常规，胸片，体重");
                        break;
                }
                // As in the other branches, this is set after the switch so that all sixteen
                // entries start unselected before being appended in date order.
                tbCheck.setSelected(false);
                list.add(tbCheck);
            }
        }
    }
}
