package immunization;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the opened activities so exit() can finish them all, and holds the shared location client.
 */
public class MyApplication extends Application {
	private List<Activity> activityList = new ArrayList<Activity>();
	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any map view is created, which is why it sits in the application's
		// onCreate.
		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(this);
	}

	//添加activity到list集合
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//结束所有保存的activity
	public void exit() {
		// Every added activity stays referenced here until exit(). An activity that is recreated
		// adds itself again.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
