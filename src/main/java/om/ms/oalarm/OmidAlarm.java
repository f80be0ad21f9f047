/*
 * Schedules broadcasts to a caller-supplied receiver class through AlarmManager, using RTC_WAKEUP
 * wall-clock times. Every scheduling and cancel method does nothing while cls is null, and it logs
 * failures rather than throwing them. The ID doubles as the PendingIntent request code, so
 * scheduling the same ID again replaces its earlier alarm, and Cancel(ID) matches it.
 */
package om.ms.oalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

@BA.Author("Jane Doe")
@BA.ShortName("Oalarm")
@BA.Version(1.00f)
public class OmidAlarm {

	public static String ABOUT = "OmidAlarm V1.0 \n Jane Doe \n jane.doe@example.com";
	/**
	 * Static, so the flags from the most recent Initialize apply to every instance.
	 */
	private static int flag;
	private Class<?> cls;

	public void Initialize(Object ServiceClass) {
		try {
			// From API 31, a PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE.
			if (Build.VERSION.SDK_INT >= 31) {
				flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			} else {
				flag = PendingIntent.FLAG_UPDATE_CURRENT;
			}
			// A non-Class argument throws ClassCastException here, which leaves cls null, so
			// IsInitialized returns false.
			cls = (Class<?>) ServiceClass;
		} catch (Exception e) {
			cls = null;
			e.printStackTrace();
		}
	}

	public boolean IsInitialized() {
		return cls != null;
	}

	public void setRepeating(int ID, long triggerAtMillis, long intervalMillis, BA ba) {
		if (cls != null) {
			try {
				Intent intent = new Intent(ba.context, cls);
				intent.putExtra("id", ID);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ba.context, ID, intent, flag);
				AlarmManager alarmManager = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
				if (alarmManager != null) {
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pendingIntent);
				}
			} catch (Exception e) {
				BA.Log(e.getMessage());
			}
		}
	}

	public void setClock(int ID, long triggerAtMillis, BA ba) {
		if (cls != null) {
			try {
				Intent intent = new Intent(ba.context, cls);
				intent.putExtra("id", ID);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ba.context, ID, intent, flag);
				AlarmManager alarmManager = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
				if (alarmManager != null) {
					// One PendingIntent serves as both the alarm's show intent and the operation
					// that fires at the trigger time.
					AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent);
					alarmManager.setAlarmClock(info, pendingIntent);
				}
			} catch (Exception e) {
				BA.Log(e.getMessage());
			}
		}
	}

	public void setExact(int ID, long triggerAtMillis, BA ba) {
		if (cls != null) {
			try {
				Intent intent = new Intent(ba.context, cls);
				intent.putExtra("id", ID);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ba.context, ID, intent, flag);

				AlarmManager alarmManager = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
				if (alarmManager != null) {
					// From API 23 the idle-allowing call is used, so the alarm still fires in
					// Doze.
					if (Build.VERSION.SDK_INT < 23) {
						alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
					} else {
						alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
					}

				}
			} catch (Exception e) {
				BA.Log(e.getMessage());
			}
		}
	}

	public void Cancel(int ID, BA ba) {
		if (cls != null) {
			try {

				// No id extra is needed, since PendingIntent matching ignores extras; the
				// component plus request code ID find the alarm.
				Intent intent = new Intent(ba.context, cls);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ba.context, ID, intent, flag);
				AlarmManager alarmManager = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
				if (alarmManager != null) {
					alarmManager.cancel(pendingIntent);
				}
			} catch (Exception e) {
				BA.Log(e.getMessage());
			}
		}
	}

}
