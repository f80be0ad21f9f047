/*
 * Receives a broadcast that names a service in its ServiceName extra, then loads that class from
 * the app's own package and starts it, passing on the ID extra (-1000 if absent).
 */
package om.ms.oalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class reciver extends BroadcastReceiver {

	Context cx;

	@Override
	public void onReceive(Context context, Intent intent) {

		cx = context;
		BA.Log("sa");
		Class<?> serviceClass = null;

		try {
			String className = intent.getStringExtra("ServiceName");
			// The name is lowercased and trimmed, so ' Alarm ' resolves to <package>.alarm.
			serviceClass = Class.forName(context.getPackageName() + "." + className.toLowerCase().trim());

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		if (serviceClass != null) {

			try {
				Intent serviceIntent = new Intent(context, serviceClass);
				serviceIntent.putExtra("ID", intent.getIntExtra("ID", -1000));
				if (Build.VERSION.SDK_INT < 26) {
					context.startService(serviceIntent);
				} else {
					context.startForegroundService(serviceIntent);
				}
			} catch (Exception e) {
			}
		}

	}

}
