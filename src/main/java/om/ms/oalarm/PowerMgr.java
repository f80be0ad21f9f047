package om.ms.oalarm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

/** The screens where the user lets the app run in the background. */
public class PowerMgr {
	private static final String[][] HUAWEI = {
			{"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
			{"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};

	/** Huawei's protected-apps screen, or null on a phone that has none. */
	public Intent HuaweiPowerManage() {
		// The components are tried in order, and the first one that resolves on the device is
		// returned.
		for (String[] c : HUAWEI) {
			Intent i = new Intent().setComponent(new ComponentName(c[0], c[1]));
			if (BA.applicationContext.getPackageManager().resolveActivity(i, 0) != null)
				return i;
		}
		return null;
	}

	/** The request to leave this app out of battery optimisation, or null when it already is. */
	public Intent IgnoreBatteryOptimization() {
		PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
		// isIgnoringBatteryOptimizations exists only from API 23, so this must not be called on
		// older releases.
		if (pm.isIgnoringBatteryOptimizations(BA.packageName))
			return null;
		// Starting this intent opens the system prompt for this package. It needs the
		// REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission.
		return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + BA.packageName));
	}
}
