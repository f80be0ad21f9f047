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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import om.ms.oalarm.OmidIntent;
import om.ms.oscreen.OScreen;
import om.ms.oviews.olayout;
import om.ms.oviews.omid;
import om.ms.oviews.omsg;

/** App settings: the theme colour and the digits. */
public class m_set1 extends Activity implements B4AActivity{
	/**
	 * The instance on screen; null between onPause and the next onResume. Posted runnables read it
	 * when they run.
	 */
	public static m_set1 mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
    /**
     * Reset in process globals and on every create, so a restart request never outlives a rebuild.
     */
    public static boolean needsRestart;
	public olayout settingsLayout = null;
	public omsg messageBox = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // One processBA per process. On later creates, the instance kept in previousOne is
        // finished when it is still alive and is not this one.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_set1");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m_set1).");
				p.finish();
			}
		}
        // Events stay paused until the first layout is done.
        processBA.setActivityPaused(true);
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Polls every 5 ms until the layout has a width, then fixes its params to the measured
			// size.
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
		activityBA = new BA(this, layout, processBA, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_set1");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (m_set1) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may have made another instance current; then no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m_set1) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return m_set1.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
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
        // _activity is null before the first layout, so no pause event is raised then.
        if (_activity == null || this != mostCurrent)
            return;
        BA.LogInfo("** Activity (m_set1) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when not finishing, so the next create can finish it.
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
			// Skipped when this instance is no longer the current one.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m_set1) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Failures, a missing main class among them, are rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _process_globals() throws Exception{
needsRestart = false;
return "";
}
public static String  _globals() throws Exception{
mostCurrent.settingsLayout = new olayout();
mostCurrent.messageBox = new omsg();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
needsRestart = false;
omid._initialize(mostCurrent.activityBA);
new OScreen().setStatusColor(processBA, omid.themeColor);
mostCurrent.settingsLayout._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject());
mostCurrent.messageBox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), omid.unscaleFont(mostCurrent.activityBA, 18.5F), omid.themeColor, true);
List _noitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
// The two prefs that omid reads: the theme colour "color" (the colour itself) and "lang" ("fa" for
// Persian digits, anything else for Latin ones). Storage 1 keeps them until Save.
if (mostCurrent.settingsLayout.showPanel("lytset1", 0, "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u0631\u0646\u0627\u0645\u0647", _noitems, 1, omid.themeColor, (int) Double.parseDouble(omid.colorText), true)) { 
// Contents are added only when showPanel returns true.
mostCurrent.settingsLayout.accentColor = omid.themeColor;
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(4));
// All six colours carry alpha ff, so every choice is opaque.
mostCurrent.settingsLayout.addColorSpinner("color", Common.DipToCurrent(45), Common.ArrayToList(new int[]{0xff4d7ba3, 0xff2e7d32, 0xffc62828, 0xff6a1b9a, 0xffef6c00, 0xff37474f}), 1, "\u0631\u0646\u06af", "", omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(2));
// Labels and values pair by position: the first label saves "fa" and "123" saves "en".
mostCurrent.settingsLayout.addSpinner("lang", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u06f1\u06f2\u06f3", "123"}), Common.ArrayToList(new String[]{"fa", "en"}), 0, 1, "\u0631\u0642\u0645\u200c\u0647\u0627", "", BA.ObjectToString(Common.Chr(58831)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.buildDialog("\u0630\u062e\u06cc\u0631\u0647", "\u0628\u0631\u06af\u0634\u062a", true);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) { 
// Back is always consumed here, so the posted handler never finishes this screen itself. An open
// message box is hidden first; otherwise the layout goes back.
if (mostCurrent.messageBox.isVisible()) { 
mostCurrent.messageBox.hide();
return true;
 };
mostCurrent.settingsLayout.goBack();
return true;
 };
return false;
}
public static String  _activity_resume() throws Exception{
// needsRestart makes resume finish this screen and start it again, rebuilding the layout.
if (needsRestart) { 
needsRestart = false;
// Finish comes before the restart. The new instance runs create again and rebuilds the layout.
mostCurrent._activity.Finish();
Common.StartActivity(processBA, getObject());
 };
return "";
}
// main finished itself to open this screen, so every way out starts it again.
public static String  _backtomain() throws Exception{
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA, main.getObject());
_intent.putIntExtra("id", -1);
_intent.StartActivity(processBA);
mostCurrent._activity.Finish();
return "";
}
public static void  _lytset1_itemclick(String _tag,Object _itemdata) throws Exception{
ResumableSub_lytset1_ItemClick rsub = new ResumableSub_lytset1_ItemClick(null,_tag);
rsub.resume(processBA, null);
}
public static class ResumableSub_lytset1_ItemClick extends BA.ResumableSub {
public ResumableSub_lytset1_ItemClick(m_set1 parent,String _k) {
this.parent = parent;
this._k = _k;
}
m_set1 parent;
String _k;
OmidIntent _intent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 dispatches on the tag and -1 ends the routine. Tags other than "ok" and "back" end
    // without effect.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = -1;
                if (_k.equals("ok")) {
                    this.state = 1;
                }
                if (_k.equals("back")) {
                    this.state = 2;
                }
                break;

            case 1:
                this.state = -1;
                // The values are saved by now; omid reads them again, and the widget and the
                // notification take the new colour and digits.
                omid.reloadPrefs(mostCurrent.activityBA);
                _intent = new OmidIntent();
                _intent.Initialize(processBA, widget.getObject());
                _intent.putIntExtra("id", 200);
                _intent.StartReciver();
                Common.ToastMessageShow(BA.ObjectToCharSequence("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f!"), false);
                _backtomain();
                break;

            case 2:
                this.state = 3;
                mostCurrent.messageBox.showMessage("\u062a\u063a\u06cc\u06cc\u0631\u200c\u0647\u0627 \u0630\u062e\u06cc\u0631\u0647 \u0634\u0648\u062f\u061f", "\u0647\u0634\u062f\u0627\u0631", "\u0622\u0631\u06cc", "\u0646\u0647");
                // Returns here; resume runs again in state 3 once the message box raises omsg.
                Common.WaitFor("omsg", processBA, this, null);
                return;

            case 3:
                this.state = -1;
                // Yes runs the layout's ok flow, which comes back here as "ok"; no leaves unsaved.
                if (mostCurrent.messageBox.result == 0) {
                    mostCurrent.settingsLayout.runOkFlow();
                }
                // Result 1 leaves without saving. Any result other than 0 and 1 keeps this screen
                // open with nothing saved.
                if (mostCurrent.messageBox.result == 1) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u0630\u062e\u06cc\u0631\u0647 \u0646\u0634\u062f"), false);
                    _backtomain();
                }
                break;
        }
    }
}
}
/**
 * Has no work of its own; the omsg event is awaited through WaitFor.
 */
public static String  _omsg() throws Exception{
return "";
}

}
