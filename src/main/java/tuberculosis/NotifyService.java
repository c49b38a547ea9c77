/*
 * Posts a daily medication reminder notification and keeps a repeating alarm that brings the
 * service back. On creation and on each start command, controlService reads a message-set number
 * and a start date from the "tb1" preferences. It counts the days from that date to today, finds
 * the entry with that day index in a JSON asset and posts its text. It then sets a repeating ten
 * o'clock alarm broadcast to StartupReceiver, which starts this service again and keeps the cycle
 * going.
 */
package tuberculosis;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.example.healthmanager.LoginActivity;
import com.example.healthmanager.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyService extends Service {
	private String takeMedicineTime;//保存的日期字符串
	private int fileId;//题库编号
	/**
	 * Kept as a field only between the open and the close in getMedicineData.
	 */
	private InputStream inputStream;
	private SharedPreferences sp;//共享参数
	private String notifyMessage="";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can't be bound; it runs only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// On a first start, both onCreate and onStartCommand run. The check therefore runs twice,
		// but the equal PendingIntent makes the second setRepeating replace the first alarm.
		controlService();//开启服务
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		controlService();//开启服务
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void show_notification(String message) {
		NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,"通知栏",System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK is needed because the activity is started from a service context rather than
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingintent=PendingIntent.getActivity(this, R.string.app_name, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews rv=new RemoteViews(getPackageName(),R.layout.notification);
		rv.setTextViewText(R.id.tv_rv, message);
		notification.contentView=rv;
		notification.contentIntent=pendingintent;
		// Every reminder uses the same id, so a new one replaces the one already shown instead of
		// stacking.
		notificationmanager.notify(R.string.app_name, notification);
	}

	private void controlService(){
		sp=getSharedPreferences("tb1", MODE_PRIVATE);
		// -1 means no message set has been chosen. In that case, or with no stored date, no notice
		// is posted, but the alarm below is still set.
		fileId=sp.getInt("FileIndex", -1);//从SP中，得到存储的文件index
		takeMedicineTime=sp.getString("date", null);//从SP中，得到存储的日期


		if (fileId != -1 && takeMedicineTime != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String currentTimes=df.format(new Date());
			// Example: a stored date three days before today gives days = 3, and the asset entry
			// whose "index" is 3 supplies the text.
			notifyMessage=getMedicineData(fileId,getTwoDay(currentTimes, takeMedicineTime));
			// null after a read or parse error, "" when no entry is for today: no notice either way.
			if(notifyMessage!=null&&!notifyMessage.equals("")){
				show_notification(notifyMessage);//显示通知信息

				notifyMessage="";
			}
		}

		Intent intent = new Intent(this, StartupReceiver.class);
		intent.setAction("com.example.healthmanager.startService");
		// The explicit component and action let StartupReceiver take this alarm and restart the
		// service.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		// The next ten o'clock: today's, or tomorrow's once today's has passed; then every 24 hours.
		calendar.set(Calendar.HOUR_OF_DAY,10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		if (calendar.getTimeInMillis() <= System.currentTimeMillis())
			calendar.add(Calendar.DAY_OF_MONTH, 1);

		AlarmManager am= (AlarmManager) getSystemService(ALARM_SERVICE);
		//RTC_WAKEUP唤醒手机，每天10点触发
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),1000*60*60*24,pendingIntent);
	}

	/**
	 *计算两个日期字符串相差的天数
	 */
	public static long getTwoDay(String sj1, String sj2) {
		// Both strings parse to midnight, and the millisecond gap divided by 86,400,000 gives
		// whole days, positive when sj1 is later. A parse failure returns -1, the same value as
		// sj1 one day before sj2.
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		long day=-1;
		try {
			java.util.Date date=myFormatter.parse(sj1);
			java.util.Date mydate=myFormatter.parse(sj2);
			day=(date.getTime()-mydate.getTime())/(24*60*60*1000);
		} catch (Exception e) {
		}
		return day;
	}

	//传入题库的ID和天数index，查询对应的广播信息。
	private String getMedicineData(int id,long days){
		// tmpMsg stays "" when no entry matches, so the caller can tell "nothing today" from the
		// null of a read error.
		String jsonData = null,tmpMsg="";
		AssetManager assetManager = getAssets();
		try {
			// The message-set number picks which asset file supplies the messages.
			if(id==1) {
				inputStream = assetManager.open("message1.txt");
			}else if(id==2) {
				inputStream = assetManager.open("message2.txt");
			}else if(id==3){
				inputStream = assetManager.open("message2.txt");
			}else if(id==4){
				inputStream = assetManager.open("message3.txt");
			}

			jsonData = readLocalData(inputStream);
			inputStream.close();
			try {
				JSONArray jArray = new JSONArray(jsonData);
				// Every entry is scanned and a later match overwrites an earlier one. optInt gives
				// 0 for a missing "index", so such an entry matches day zero.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject tmp = jArray.getJSONObject(i);
					int index = tmp.optInt("index");
					if (index == days) {
						tmpMsg = tmp.optString("message");
					}
				}
				return tmpMsg;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String readLocalData(InputStream inputStream){
		// This text is returned if the read throws.
		String msg="读写失败";

		try{
			// The buffer is sized by available(), and the bytes are decoded as GB2312 rather than
			// the platform default charset.
			byte[]buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			msg = new String(buffer, "GB2312");
		}catch(IOException e){
		}
		return msg;
	}

}
