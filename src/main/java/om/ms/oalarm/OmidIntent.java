/*
 * Wraps one Intent aimed at the class given to Initialize and launches it as an activity, service
 * or broadcast. Extras and flags build up on that single Intent across calls, so later launches
 * carry everything set before. If Initialize failed, the launch methods do nothing, and the put
 * methods log the resulting exception.
 */
package om.ms.oalarm;

import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

@BA.ShortName("OIntent")
public class OmidIntent {
	private Intent intent;

	public void Initialize(BA ba, Object SerClass) {

		try {
			intent = new Intent(ba.context, (Class<?>) SerClass);
		} catch (Exception e) {
			intent = null;
			e.printStackTrace();
		}
	}

	public void StartActivity(BA ba) throws ClassNotFoundException {
		if (intent != null) {
			try {
				// With a live activity BA in the process, it launches from that context with
				// REORDER_TO_FRONT so an existing instance comes forward; otherwise
				// FLAG_ACTIVITY_NEW_TASK is required to start from a non-activity context.
				BA b = ba.sharedProcessBA.activityBA != null ? ba.sharedProcessBA.activityBA.get() : null;
				if (b != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					b.context.startActivity(intent);
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ba.context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void StartActivity2(BA ba) throws ClassNotFoundException {
		if (intent != null) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ba.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void startForegroundService(final BA ba) {
		if (intent != null) {
			// Runs on the main handler; from API 26 the started service must call startForeground
			// within a short system time limit.
			BA.handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (Build.VERSION.SDK_INT < 26) {
							ba.context.startService(intent);
						} else {
							ba.context.startForegroundService(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void StartService(final BA ba) {
		if (intent != null) {
			BA.handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						ba.context.startService(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void StartReciver() {
		if (intent != null) {
			BA.handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Uses the application context, so no BA is needed.
						BA.applicationContext.sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void putStringExtra(String k, String v) {
		try {
			intent.putExtra(k, v);
		} catch (Exception e) {
			BA.Log(e.getMessage());
		}
	}

	public void putBooleanExtra(String k, boolean v) {
		try {
			intent.putExtra(k, v);
		} catch (Exception e) {
			BA.Log(e.getMessage());
		}
	}

	public void putLongExtra(String k, long v) {
		try {
			intent.putExtra(k, v);
		} catch (Exception e) {
			BA.Log(e.getMessage());
		}
	}

	public void putDoubleExtra(String k, double v) {
		try {
			intent.putExtra(k, v);
		} catch (Exception e) {
			BA.Log(e.getMessage());
		}
	}

	public void putIntExtra(String k, int v) {
		try {
			intent.putExtra(k, v);
		} catch (Exception e) {
			BA.Log(e.getMessage());
		}
	}
}
