package belleria.lordeganx.xcom;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;

import om.ms.oscreen.OScreen;
import om.ms.oviews.font;
import om.ms.oviews.omid;

/** The playback screen: shown over the lock screen while an azan, the music or an alarm plays, with a stop control. */
public class m_play extends Activity implements B4AActivity{
	/**
	 * Static, so runnables posted to the handler reach the instance on screen. It is null between
	 * onPause and the next onResume.
	 */
	public static m_play mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
	public LabelWrapper _lbl_state = null;
	public LabelWrapper _btn_stop = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is made once per process. On later creates, the instance kept in previousOne
        // is finished instead, if it is still alive and is not this one.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_play");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m_play).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has run.
        processBA.setActivityPaused(true);
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when this returns true is the layout wait posted from here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Polls every 5 ms until the layout has a width, then fixes the layout params to the
			// measured size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_play");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (m_play) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create event may have made another instance current. In that
		// case no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m_play) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return m_play.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Looked up once per instance and cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Back is posted rather than handled inline, and is always reported as consumed.
		if (onKeySubExist && keyCode == KeyCodes.KEYCODE_BACK) {
			BA.handler.post(new HandleKeyDelayed(keyCode));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		final int kc;
		HandleKeyDelayed(int kc) {
			this.kc = kc;
		}
		public void run() {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			// A false result on Back finishes the activity.
			if (res != null && !res && kc == KeyCodes.KEYCODE_BACK)
				finish();
		}
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
    }
    @Override
	public void onPause() {
		super.onPause();
        // Before the first layout, _activity is null and no pause event is raised.
        if (_activity == null || this != mostCurrent)
            return;
        BA.LogInfo("** Activity (m_play) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when not finishing, so that a later create can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
    }
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped when another instance, or none, is current by the time it runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m_play) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Any failure, a missing main class among them, is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lbl_state = new LabelWrapper();
mostCurrent._btn_stop = new LabelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
omid._initialize(mostCurrent.activityBA);
// Shown over the lock screen, with the screen on, while the sound plays.
new OScreen().ShowLock(processBA);
mostCurrent._activity.setColor(omid.themeColor);
mostCurrent._lbl_state.Initialize(mostCurrent.activityBA, "");
mostCurrent._lbl_state.setTypeface(font.boldFont.getObject());
mostCurrent._lbl_state.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 26f));
mostCurrent._lbl_state.setTextColor(omid.colorBackground);
mostCurrent._lbl_state.setGravity(Common.Gravity.CENTER);
// The label spans the full width and is 60 dip tall, with its top 25% of the way down the screen.
mostCurrent._activity.AddView(mostCurrent._lbl_state.getObject(), 0, Common.PerYToCurrent(25f, mostCurrent.activityBA), Common.PerXToCurrent(100f, mostCurrent.activityBA), Common.DipToCurrent(60));
mostCurrent._btn_stop.Initialize(mostCurrent.activityBA, "btn_stop");
mostCurrent._btn_stop.setTypeface(font.iconFont.getObject());
mostCurrent._btn_stop.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 60f));
mostCurrent._btn_stop.setTextColor(omid.themeColor);
mostCurrent._btn_stop.setGravity(Common.Gravity.CENTER);
mostCurrent._btn_stop.setText(BA.ObjectToCharSequence(Common.Chr(57398)));
mostCurrent._btn_stop.setBackground(omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, Common.DipToCurrent(50)).getObject());
// The button is a 100 dip square centred across the screen. On a screen 400 px wide at density 1,
// left is 200 - 50 = 150, so it spans 150 to 250. Its top sits at half the height.
mostCurrent._activity.AddView(mostCurrent._btn_stop.getObject(), Common.PerXToCurrent(50f, mostCurrent.activityBA) - Common.DipToCurrent(50), Common.PerYToCurrent(50f, mostCurrent.activityBA), Common.DipToCurrent(100), Common.DipToCurrent(100));
return "";
}
public static String  _activity_resume() throws Exception{
// Nothing plays any more: the screen closes at once.
if (cod._play == 0) {
_releaselock();
return "";
}
// A _play of 2 picks the first text; any other non-zero value picks the second.
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence(cod._play == 2 ? "\u0647\u0634\u062f\u0627\u0631" : "\u0627\u0630\u0627\u0646 \u0648 \u0622\u0647\u0646\u06af"));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
// True is returned so the posted key handler does not finish the screen a second time.
// _btn_stop_click already finishes it through _releaselock.
_btn_stop_click();
return true;
}
return false;
}
// The same steps as main's stop icon: the sound stops and the locks are released.
public static String  _btn_stop_click() throws Exception{
// When the player was never initialized, _play is left as it is, but the locks are still released.
if (m_notif._play1.IsInitialized()) {
cod._play = 0;
// A failing Stop or Release is recorded, not thrown, so the locks below are still released.
try {
m_notif._play1.Stop();
m_notif._play1.Release();
} catch (Exception e) {
processBA.setLastException(e);
}
}
new OScreen().ReleasePartialLock();
_releaselock();
return "";
}
// Called by m_notif when the last repeat has played.
public static String  _releaselock() throws Exception{
new OScreen().ReleaseShowLock(processBA);
mostCurrent._activity.Finish();
return "";
}

}
