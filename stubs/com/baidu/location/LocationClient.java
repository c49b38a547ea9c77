// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): the location client. The fix is android LocationManager's last known location (GPS, then network), handed to the listeners on the main thread after start() and again every scan span (1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable delivery = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (option != null && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(delivery);
		handler.post(delivery);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(delivery);
	}

	// 已启动时把当前定位交给监听者
	public void requestLocation() {
		if (started)
			deliver();
	}

	public BDLocation getLastKnownLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (l == null)
			l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return l == null ? null : new BDLocation(l);
	}

	private void deliver() {
		BDLocation fix = getLastKnownLocation();
		if (fix != null)
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(fix);
	}
}
