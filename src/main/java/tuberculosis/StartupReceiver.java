/*
 * Starts NotifyService on each broadcast it gets, including the daily alarm NotifyService
 * schedules.
 */
package tuberculosis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startServiceIntent = new Intent(context,NotifyService.class);
		startServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(startServiceIntent);
	}

}
