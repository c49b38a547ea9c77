/*
 * Builds a fixed schedule of ten routine-check reminders from a start date and appends them to the
 * caller's list. The start date is first cut to its calendar day by formatting it as yyyy-MM-dd
 * and parsing it back. Each reminder date is that day plus a fixed number of days, stored as
 * yyyy-MM-dd text. Each generated item is left unticked and keeps the calendar event id of 0 from
 * the no-argument constructor.
 */
package aids;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NormalCheckManager {

    /**
     * Appends to ntjList without clearing it, so two calls leave twenty entries. A null twJustDate
     * fails in format.
     */
    public static void setNormalCheckRemind(Date twJustDate, ArrayList<NormalCheck> ntjList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String justDate = sdf.format(twJustDate);
        // Re-parsing the formatted text drops the time of day: an afternoon time becomes midnight
        // of the same day in the default time zone, so later additions land on whole days. If
        // parsing fails, the original date with its time is kept.
        try {
            twJustDate = sdf.parse(justDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 按照 0天 15天 30天 60天 90天 180天 270天 ... 的 间隔
        // 制定之后定期时间的 常规检查提醒
        for (int timeIntervalIndex = 0; timeIntervalIndex < 10; timeIntervalIndex++) {
            NormalCheck normalCheckItem = new NormalCheck();
            // A fresh Calendar is made on each pass. Calendar.add rolls over months and years, for
            // example day 20 of a 31-day month plus 15 days gives day 4 of the next month.
            Calendar remindTime = Calendar.getInstance();
            Date date = null;
            switch (timeIntervalIndex) {
                // Index 0 uses the start day itself, so this case leaves the Calendar unused.
                case 0:
                    normalCheckItem.setRemindTime(sdf.format(twJustDate));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能，肾功能，CD4+细胞计数，胸部X线检查");
                    break;
                case 1:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 15);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：肝功能");
                    break;
                case 2:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 30);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能");
                    break;
                case 3:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 60);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能");
                    break;
                case 4:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 90);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能");
                    break;
                case 5:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 180);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能，CD4+细胞计数,病毒载量");
                    break;
                case 6:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 270);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重");
                    break;
                case 7:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 360);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能，CD4+细胞计数");
                    break;
                case 8:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 450);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重");
                    break;
                case 9:
                    remindTime.setTime(twJustDate);
                    remindTime.add(Calendar.DATE, 540);
                    date = remindTime.getTime();
                    normalCheckItem.setRemindTime(sdf.format(date));
                    normalCheckItem.setRemindContent("检查项目：体重，全血细胞计数和分类，尿常规，肝功能，CD4+细胞计数");
                    break;
            }
            // Every reminder starts unticked.
            normalCheckItem.setSelected(false);
            ntjList.add(normalCheckItem);
        }
    }
}
