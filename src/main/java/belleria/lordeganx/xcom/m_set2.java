/*
 * Runs the azan settings screen as a B4A-style Android activity. Lifecycle methods create a
 * process-wide BA and a per-instance BA and wait for the first layout pass. They then raise
 * "globals" and "activity_create", which build a settings panel and a two-level city picker fed
 * from an unshuffled built-in list. Panel item clicks go to a resumable state machine, which keeps
 * choices in static fields and, on save, writes preferences and schedules alarms through
 * OmidAlarm. It then copies the chosen sound assets into internal storage and returns to main.
 * Static subs reach the live instance only through mostCurrent.
 */
package belleria.lordeganx.xcom;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;

import om.ms.Oen.Oen;
import om.ms.oalarm.OmidAlarm;
import om.ms.oalarm.OmidIntent;
import om.ms.ocit.ociti;
import om.ms.odb.Olist;
import om.ms.odt.odt;
import om.ms.odt.opry;
import om.ms.orv.OmidVRecycler;
import om.ms.oscreen.OScreen;
import om.ms.oviews.font;
import om.ms.oviews.obutton;
import om.ms.oviews.olayout;
import om.ms.oviews.omid;
import om.ms.oviews.omsg;
import om.ms.oviews.ospiner;

public class m_set2 extends Activity implements B4AActivity{
	/**
	 * The live instance that every static sub uses for its views and activityBA. onCreate and
	 * onResume set it, and onPause clears it unless dontPause is set.
	 */
	public static m_set2 mostCurrent;
	/**
	 * Set once by WaitForLayout when a real width is seen, and reset in onCreate, so
	 * afterFirstLayout runs once for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process and is passed as its first-time
	 * flag. It is static, so a later instance sees false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only when null in onCreate, so it outlives single instances of this activity and
	 * holds the event subs loaded from this class.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static boolean needsRestart;
	/**
	 * Numeric suffix of the asset copied to internal storage as "sal" on save. For example, 3
	 * copies asset "sal3".
	 */
	public static int fileSalIndex;
	/**
	 * Numeric suffix of the asset copied as "az" on save. Spinner values 1, 2, 3, 10 and 20 give
	 * "az1" to "az20".
	 */
	public static int fileAzIndex;
	/**
	 * Last value chosen in the azanvol spinner (15, 12, 9 or 6), which loads from the "azanvol"
	 * preference with a default of 15.
	 */
	public static int azanVolume;
	/**
	 * True while the state list shows the first 31 entries of listValues, and false while it shows
	 * the entries found for the chosen one. lvstate_bind and btn_state_click both branch on it.
	 */
	public static boolean showingCityList;
    /**
     * Cached results of subExists, null until the first key event, so the lookup runs once for
     * each instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public opry prayerCalc = null;
	public ospiner methodSpinner = null;
	public obutton cityButton = null;
	public OmidVRecycler stateList = null;
	public omsg messageBox = null;
	/**
	 * After _buildsettingslayout it holds three items: x, y and the city name. The "ok" branch
	 * saves items 0, 1 and 2 as prefs "x", "y" and "city".
	 */
	public Object[] cityCoords = null;
	public olayout cityLayout = null;
	public olayout settingsLayout = null;
	public IME ime = null;
	/**
	 * Entries come from the unshuffled city string. The first 31 are listed as states, and for a
	 * record found at index id, id+1 is the name, id+2 is y and id+3 is x.
	 */
	public Olist listValues = null;
	/**
	 * Indexes into listValues returned by FindIndex for the chosen state. Row i of the
	 * second-level list shows listValues entry stateIndexes[i]+1.
	 */
	public List stateIndexes = null;
	public omid helper = null;
	public font fontModule = null;
	public main mainActivity = null;
	public m_show _m_show = null;
	public cod config = null;
	public m_notif _m_notif = null;
	public m_play _m_play = null;
	public widget widgetModule = null;
	public m_set1 _m_set1 = null;
	public premain preMain = null;
	public m_memo _m_memo = null;
	public starter starterModule = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_set2");
            // loadHtSubs registers this class's "_" subs, so event names such as "activity_create"
            // or "globals" can be raised by name.
            processBA.loadHtSubs(this.getClass());
            // The display density is stored once so BALayout can convert dip values for every
            // later view.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// On a new instance the old one, kept by onPause, is finished so that two copies of
			// this screen never both stay active.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m_set2).");
				p.finish();
			}
		}
        // Marks the activity paused until afterFirstLayout raises resume, so events raised
        // meanwhile see a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the old activity BA so nothing uses the previous instance's BA before
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag must be cleared before the WaitForLayout runnable is created, or its run would
		// return at once and skip setup.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and only when that call returns true is it also
        // posted here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one before the layout pass finished, and then
        // this one skips all setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_set2");
        
        // Held weakly, so the shared process BA does not keep a destroyed activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belleria.lordeganx.xcom.m_set2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of the main class, and then this activity's "globals" sub, must run
        // before activity_create. _globals creates the ime, layouts, recycler and message box that
        // _activity_create goes on to initialize, and skipping it would leave them null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (m_set2) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m_set2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 or higher, so the
        // class still loads on older platforms. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items gathered here are turned into real menu entries later, in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists, and
            // it is enabled through reflection because ActionBar may be missing.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }   
        } catch (Exception e) {
        	e.printStackTrace();
        }   
        // A hook that returns true takes over menu creation completely, and the stored items are
        // then not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is reached through reflection with value 1, and only for items
            // marked addToBar.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so it matches the lowercase sub names that
			// raiseEvent looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This is the item id the method treats as the action-bar home button. It raises the
    // home-click event and consumes the selection, and every other id goes to the superclass.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and the menu is always reported as ready to show.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists, so a missing handler costs nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender, so a handler can tell the items apart
			// by Sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return m_set2.class;
	}
	private Boolean onKeyDown(Integer keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Null means the lookup has not yet been done, and the Boolean is unboxed after this
		// point.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and higher, Back is consumed at once and the keypress event runs later
			// from the handler. The finish-on-false rule in runDirectly then runs outside the key
			// callback.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the event right away, and the key reaches super.onKeyDown only
				// when the event result was false.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;

	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result, meaning no value was returned, counts as handled. So only an explicit
			// false lets Back finish the activity or lets other keys fall through.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The boxed overload runs the hook and event first, and the platform handles the key only
        // if neither consumed it.
        if (onKeyDown(Integer.valueOf(keyCode), event))
            return true;
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: null or true consumes the key-up, and false lets the
			// superclass handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the new extras rather than the
		// launching ones.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the instance pauses before its first layout, and then there
        // is nothing to notify.
        if (_activity == null)
            return;
        // A paused instance that is no longer current must not clear mostCurrent or raise pause
        // for the newer one.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m_set2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m_set2) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event still fires but the activity stays marked resumed
        // and mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	@Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the resume message is posted, because ResumeMessage compares
        // against it when it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the resume event if another instance became current, or this one paused,
			// before the posted message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m_set2) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// Results are forwarded to the process BA, and only the request and result codes go to the
		// hook, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs the "globals" sub, which in this class is _globals, to recreate the instance fields
		// for the new activity.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission gets its own event, with granted true when its result code is 0, the
        // platform's granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Runs the main class's process globals through reflection by package name, and any
            // failure becomes a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// Cleared on every create, so a restart requested before the activity was recreated does not cause
// a second restart.
needsRestart = false;
// omid must be initialized first, because the theme colors and font helpers read on the next lines
// come from it.
omid._initialize(mostCurrent.activityBA);
OScreen screen = new OScreen();
screen.setStatusColor(processBA, omid.themeColor);
mostCurrent.ime.Initialize("");
// Both panels are bound to this activity class, and their item events are raised on it by the
// names given later to showPanel.
mostCurrent.settingsLayout._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject());
mostCurrent.cityLayout._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject());
// The state list rows are 45 dip high, the same height each row label gets in _lvstate_create.
mostCurrent.stateList.Initialize(Common.DipToCurrent(1), Common.DipToCurrent(1), Common.DipToCurrent(45), mostCurrent.cityLayout._width_smallscreen(), 2, true, mostCurrent.activityBA);
ociti cityData = new ociti();
Oen cipher = new Oen();
// The key must be set before unshuffle is called on the next use of cipher.
cipher.setKey(cod._citykey);
// colorText is held as a numeric string, so it is parsed as a double and then cast to an int
// color.
mostCurrent.stateList.setColor((int) Double.parseDouble(omid.colorText));
mostCurrent.messageBox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), omid.unscaleFont(mostCurrent.activityBA, 18.5F), omid.themeColor, true);
// The unshuffled city string and the delimiter char are handed to listValues.add, and later code
// reads the result entry by entry through Get and FindIndex.
mostCurrent.listValues.add(cipher.unshuffle(cityData._cities()), BA.ObjectToChar(cod._citydelimiter));
// Built last, after the message box, lists and city data are ready.
_buildsettingslayout();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes the top layer first: the message box, then the city dialog, then the settings panel.
// It always returns true, so runDirectly never finishes the activity itself on Back.
if (_keycode == KeyCodes.KEYCODE_BACK) { 
if (mostCurrent.messageBox.isVisible()) { 
mostCurrent.messageBox.hide();
return true;
 };
if (mostCurrent.cityLayout.isVisible()) { 
mostCurrent.cityLayout.goBack();
return true;
 };
mostCurrent.settingsLayout.goBack();
return true;
 };
// Keys other than Back return false, so onKeyDown passes them on to the platform.
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The flag is cleared before Finish and StartActivity, so the fresh instance does not restart
// itself again when it resumes.
if (needsRestart) { 
needsRestart = false;
mostCurrent._activity.Finish();
Common.StartActivity(processBA, getObject());
 };
return "";
}
public static String  _btn_state_click() throws Exception{
LabelWrapper _b = null;
int _id = 0;
// The tapped row label is recovered from Sender. Its tag is a state name on the first level and a
// listValues index on the second.
_b = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA));
if (showingCityList) { 
mostCurrent.cityLayout.getDialogLabel().setText(BA.ObjectToCharSequence("\u06af\u0632\u06cc\u0646\u0634\u200c\u062c\u0627\u06cc\u200c\u0632\u0646\u062f\u06af\u06cc"));
// FindIndex is given 31, 4, 0 and the tapped tag, and the indexes it returns become the rows of
// the second-level list.
mostCurrent.stateIndexes = mostCurrent.listValues.FindIndex(31, 4, 0, BA.ObjectToString(_b.getTag()));
mostCurrent.stateList.Show("lvstate", mostCurrent.stateIndexes.getSize(), true);
// Cleared after Show, so every later bind draws rows in second-level mode.
showingCityList = false;
 }else {
showingCityList = true;
_id = (int) BA.ObjectToNumber(_b.getTag());
// Coordinates are stored as integers scaled by ten million. For example, an entry "123456789"
// becomes 12.3456789. Item id+3 becomes x and id+2 becomes y.
Double x = Double.parseDouble(mostCurrent.listValues.Get(_id + 3)) / 1E07;
Double y = Double.parseDouble(mostCurrent.listValues.Get(_id + 2)) / 1E07;
// Only cityCoords and the button title change here, and nothing is written to preferences until
// the "ok" branch saves them.
mostCurrent.cityCoords = new Object[]{x, y, mostCurrent.listValues.Get(_id + 1)};
mostCurrent.cityButton._settitletext(new String[]{mostCurrent.listValues.Get(_id + 1), "\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647", ""});
// Choosing a city closes the dialog and leaves showingCityList true, ready for the next opening.
mostCurrent.cityLayout.hide();
 };
return "";
}
public static String  _globals() throws Exception{
// Runs before activity_create for each instance, replacing every view object with a fresh,
// uninitialized one.
mostCurrent.prayerCalc = new opry();
fileSalIndex = 0;
mostCurrent.methodSpinner = new ospiner();
mostCurrent.cityButton = new obutton();
mostCurrent.stateList = new OmidVRecycler();
mostCurrent.messageBox = new omsg();
// This starts as two placeholder Objects, and _buildsettingslayout later replaces it with a
// three-item array.
mostCurrent.cityCoords = new Object[2];
{
int d0 = mostCurrent.cityCoords.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent.cityCoords[i0] = new Object();
}
}
;
mostCurrent.cityLayout = new olayout();
mostCurrent.settingsLayout = new olayout();
mostCurrent.ime = new IME();
fileAzIndex = 0;
mostCurrent.listValues = new Olist();
mostCurrent.stateIndexes = new List();
azanVolume = 0;
showingCityList = false;
return "";
}
public static String  _lvstate_bind(PanelWrapper _panel,int _index) throws Exception{
LabelWrapper _b = null;
// The row holds one view, the label added in _lvstate_create, at index 0.
_b = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _panel.GetView(0).getObject());
if (showingCityList) { 
// First level: row index i is entry i of listValues, and it is both the tag and the text.
_b.setTag(mostCurrent.listValues.Get(_index));
_b.setText(BA.ObjectToCharSequence(_b.getTag()));
 }else {
// Second level: the tag is the record index, and the text is the name one entry after it. For
// example, index 40 shows entry 41.
_b.setTag(mostCurrent.stateIndexes.Get(_index));
_b.setText(BA.ObjectToCharSequence(mostCurrent.listValues.Get((int) BA.ObjectToNumber(_b.getTag()) + 1)));
 };
return "";
}
public static String  _lvstate_create(PanelWrapper _panel) throws Exception{
LabelWrapper _b = null;
_b = new LabelWrapper();
// Every row uses the event prefix "btn_state", so a tap on any row goes to _btn_state_click.
_b.Initialize(mostCurrent.activityBA,"btn_state");
_b.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 17.0F));
_b.setTypeface(font.boldFont.getObject());
_b.setGravity(Common.Gravity.CENTER);
_b.setPadding(new int[]{Common.DipToCurrent(2), 0, Common.DipToCurrent(2), 0});
_b.setBackground(omid.createPressedDrawable(mostCurrent.activityBA, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), 0).getObject());
_b.setSingleLine(true);
_b.setEllipsize("END");
// The label fills the panel width and is 45 dip high, the same value passed to
// stateList.Initialize.
_panel.AddView(_b.getObject(), 0, 0, _panel.getWidth(), Common.DipToCurrent(45));
return "";
}
public static String  _showcitylist() throws Exception{
// Set before Show, so the first-level rows bind as state names.
showingCityList = true;
List _noitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
// showPanel returns true only when the panel needs its content built, and the recycler is then
// placed into the remaining height. Otherwise only the dialog title is reset, because
// btn_state_click may have changed it.
if (mostCurrent.cityLayout.showPanel("lytcity", Common.DipToCurrent(200), "\u06af\u0632\u06cc\u0646\u0634 \u0627\u0633\u062a\u0627\u0646", _noitems, 2, omid.themeColor, omid.colorBackground, true)) { 
mostCurrent.cityLayout.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent.stateList.getObject()), mostCurrent.cityLayout.getSpareHeight());
mostCurrent.cityLayout._complete();
 }else {
mostCurrent.cityLayout.getDialogLabel().setText(BA.ObjectToCharSequence("\u06af\u0632\u06cc\u0646\u0634 \u0627\u0633\u062a\u0627\u0646"));
 };
// Always shows exactly 31 rows, the first 31 entries of listValues.
mostCurrent.stateList.Show("lvstate", 31, true);
return "";
}
public static String  _buildsettingslayout() throws Exception{
int _height = 0;
// The stored values are loaded into the statics here, so saving without touching these spinners
// still copies the assets that were chosen before.
azanVolume = omid.getIntPref(mostCurrent.activityBA, "azanvol", 15);
fileSalIndex = omid.getIntPref(mostCurrent.activityBA, "filesal", 1);
fileAzIndex = omid.getIntPref(mostCurrent.activityBA, "fileaz", 1);
List _noitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
// The panel is filled only when showPanel returns true. Its name "lytset2" is the prefix of the
// item events handled by _lytset2_itemclick.
if (mostCurrent.settingsLayout.showPanel("lytset2", 0, "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a\u200c \u0627\u0630\u0627\u0646", _noitems, 1, omid.themeColor, (int) Double.parseDouble(omid.colorText), true)) { 
mostCurrent.settingsLayout.accentColor = omid.themeColor;
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(4));
// The panel's text size comes from measuring one fixed string across the full width.
mostCurrent.settingsLayout.textSize = mostCurrent.settingsLayout.measureLabelTextSize("\u0631\u0648\u0634 \u0635\u062f\u0627 \u0648 \u0633\u06cc\u0645\u0627 (\u0628\u0646\u06cc\u0627\u062f \u0698\u0626\u0648\u0641\u06cc\u0632\u06cc\u06a9 ) ", mostCurrent.settingsLayout._width_fullscreen(), true);
_height = mostCurrent.settingsLayout.measureLabelHeight("\u0627\u0630\u0627\u0646\u200c\u0647\u0627\u06cc \u0631\u0627 \u06a9\u0647 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u067e\u062e\u0634 \u0634\u0648\u062f \u060c\u062a\u06cc\u06a9 \u0628\u0632\u0646\u06cc\u062f.", mostCurrent.settingsLayout._width_fullscreen(), false);
mostCurrent.settingsLayout.addLabel(_height, "\u0627\u0630\u0627\u0646\u200c\u0647\u0627\u06cc \u0631\u0627 \u06a9\u0647 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u067e\u062e\u0634 \u0634\u0648\u062f \u060c\u062a\u06cc\u06a9 \u0628\u0632\u0646\u06cc\u062f.", false, omid.themeColor, omid.colorBackground, 0);
// Three columns hold the five checkboxes and one color panel, which make two rows of three.
// Columns return to one afterwards.
mostCurrent.settingsLayout.setColumns(3, Common.DipToCurrent(2));
// Tags azan0 to azan4 are the boolean preferences that _schedulealarms reads as "azan"+i to decide
// which times get an alarm.
mostCurrent.settingsLayout.addCheckBox("azan3", Common.DipToCurrent(45), "\u0645\u063a\u0631\u0628", "", false, omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent.settingsLayout.addCheckBox("azan1", Common.DipToCurrent(45), "\u0638\u0647\u0631", "", false, omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent.settingsLayout.addCheckBox("azan0", Common.DipToCurrent(45), "\u0635\u0628\u062d", "", false, omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent.settingsLayout.addColorPanel(Common.DipToCurrent(45), omid.colorBackground);
mostCurrent.settingsLayout.addCheckBox("azan4", Common.DipToCurrent(45), "\u0639\u0634\u0627", "", false, -5418414, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent.settingsLayout.addCheckBox("azan2", Common.DipToCurrent(45), "\u0639\u0635\u0631", "", false, -5418414, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent.settingsLayout.setColumns(1, 0);
_height = mostCurrent.settingsLayout.measureSmallLabelHeight("\u0627\u0630\u0627\u0646 \u0639\u0635\u0631 \u0648 \u0639\u0634\u0627 \u0648\u06cc\u0698\u0647\u200c\u06cc \u0627\u0647\u0644 \u0633\u0646\u062a \u0627\u0633\u062a.", mostCurrent.settingsLayout._width_fullscreen(), false);
mostCurrent.settingsLayout.addSmallLabel(_height, "\u0627\u0630\u0627\u0646 \u0639\u0635\u0631 \u0648 \u0639\u0634\u0627 \u0648\u06cc\u0698\u0647\u200c\u06cc \u0627\u0647\u0644 \u0633\u0646\u062a \u0627\u0633\u062a.", -5418414, omid.colorBackground);
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(2));
// The values 1, 2, 3, 10 and 20 become fileAzIndex through the "fileaz" click and name the asset
// "az"+value copied on save.
mostCurrent.settingsLayout.addSpinner("fileaz", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u06a9\u0627\u0638\u0645\u200c\u0632\u0627\u062f\u0647-\u0634\u06cc\u0639\u0647", "\u0622\u0642\u0627\u062a\u06cc-\u0634\u06cc\u0639\u0647", "\u0645\u0648\u0630\u0646 \u0632\u0627\u062f\u0647-\u0634\u06cc\u0639\u0647", "\u06a9\u0627\u0638\u0645\u200c\u0632\u0627\u062f\u0647-\u0633\u0646\u06cc", "\u0622\u0642\u0627\u062a\u06cc-\u0633\u0646\u06cc"}), Common.ArrayToList(new int[]{1, 2, 3, 10, 20}), 0, 1, "\u0627\u0630\u0627\u0646 \u06af\u0648", "", BA.ObjectToString(Common.Chr(59389)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(2));
// This height is used for the "music" spinner and is reused unchanged for the azan10 and azan11
// spinners below.
_height = mostCurrent.settingsLayout.measureLabelHeight("\u067e\u062e\u0634\u200c\u0622\u0647\u0646\u06af \u067e\u06cc\u0634\u200c\u0627\u0632 \u0627\u0630\u0627\u0646\u200c\u200c\u0647\u0627\u06cc \u062a\u06cc\u06a9\u200c\u062e\u0648\u0631\u062f\u0647\n555\u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u062a\u0631", mostCurrent.settingsLayout._width_fullscreen(), true);
List _musiclabels = Common.ArrayToList(new String[]{"\u0647\u0631\u06af\u0632", omid.toLocalDigits(mostCurrent.activityBA, "5 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "10 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "20 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "30 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631")});
// Minutes of lead for the music alarm, read back by _schedulealarms as the "music" preference. 0
// cancels music alarms.
List _musicvalues = Common.ArrayToList(new int[]{0, 5, 10, 20, 30});
mostCurrent.settingsLayout.addSpinner("music", _height, _musiclabels, _musicvalues, 0, 1, "\u067e\u062e\u0634\u200c\u0622\u0647\u0646\u06af \u067e\u06cc\u0634\u200c\u0627\u0632 \u0627\u0630\u0627\u0646\u200c\u200c\u0647\u0627\u06cc \u062a\u06cc\u06a9\u200c\u062e\u0648\u0631\u062f\u0647\u200c\n", "", BA.ObjectToString(Common.Chr(57400)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addSpinner("filesal", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u0635\u0644\u0648\u0627\u062a", "\u0628\u06cc \u0627\u062d\u0633\u0627\u0633", "\u062e\u062f\u0627\u062d\u0627\u0641\u0638", "\u062f\u0631\u0627\u06cc\u0646 \u062f\u0646\u06cc\u0627"}), Common.ArrayToList(new int[]{1, 2, 3, 4}), 0, 2, "\u0622\u0647\u0646\u06af \u067e\u06cc\u0634\u200c\u0627\u0632 \u0627\u0630\u0627\u0646", "", BA.ObjectToString(Common.Chr(57392)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addSpinner("repeat", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u06cc\u06a9 \u200c\u0628\u0627\u0631", "\u062f\u0648 \u0628\u0627\u0631", "\u0633\u0647 \u0628\u0627\u0631", "\u0686\u0647\u0627\u0631 \u0628\u0627\u0631"}), Common.ArrayToList(new int[]{1, 2, 3, 4}), 1, 2, "\u0628\u0627\u0632\u067e\u062e\u0634 \u0622\u0647\u0646\u06af", "", BA.ObjectToString(Common.Chr(57384)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(2));
// The values 15, 12, 9 and 6 are passed straight to Phone.SetVolume as the music stream volume
// when one is picked.
mostCurrent.settingsLayout.addSpinner("azanvol", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u062e\u06cc\u0644\u06cc \u0632\u06cc\u0627\u062f", "\u0632\u06cc\u0627\u062f", "\u0645\u06cc\u0627\u0646\u0647", "\u06a9\u0645"}), Common.ArrayToList(new int[]{15, 12, 9, 6}), 0, 2, "\u200c\u0628\u0644\u0646\u062f\u06cc\u200c \u0627\u0630\u0627\u0646 \u0648 \u0622\u0647\u0646\u06af\u200c", "", BA.ObjectToString(Common.Chr(57421)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(2));
mostCurrent.settingsLayout.setColumns(1, 0);
List _warnlabels = Common.ArrayToList(new String[]{"\u0647\u0631\u06af\u0632", omid.toLocalDigits(mostCurrent.activityBA, "15 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "25 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "35 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "45 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "60 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "75 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631"), omid.toLocalDigits(mostCurrent.activityBA, "90 \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631")});
// Minutes of warning lead, shared by the azan10 and azan11 spinners. 0 cancels that warning in
// _schedulealarms.
List _warnvalues = Common.ArrayToList(new int[]{0, 15, 25, 35, 45, 60, 75, 90});
mostCurrent.settingsLayout.addSpinner("azan10", _height, _warnlabels, _warnvalues, 0, 1, "\u067e\u062e\u0634\u200c\u0647\u0634\u062f\u0627\u0631 \u067e\u06cc\u0634\u200c\u0627\u0632 \u0627\u0630\u0627\u0646\u200c\u0635\u0628\u062d\n", "", BA.ObjectToString(Common.Chr(57400)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addSpinner("azan11", _height, _warnlabels, _warnvalues, 0, 1, "\u067e\u062e\u0634\u200c\u0647\u0634\u062f\u0627\u0631 \u067e\u06cc\u0634\u200c\u0627\u0632 \u0637\u0644\u0648\u0639\u200c\u0622\u0641\u062a\u0627\u0628\n", "", BA.ObjectToString(Common.Chr(57400)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.settingsLayout.addSpinner("alarmvol", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u062e\u06cc\u0644\u06cc \u0632\u06cc\u0627\u062f", "\u0632\u06cc\u0627\u062f", "\u0645\u06cc\u0627\u0646\u0647", "\u06a9\u0645"}), Common.ArrayToList(new int[]{15, 12, 9, 6}), 0, 2, "\u200c \u0628\u0644\u0646\u062f\u06cc \u0647\u0634\u062f\u0627\u0631\u200c", "", BA.ObjectToString(Common.Chr(57421)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
_height = mostCurrent.settingsLayout.measureSmallLabelHeight("\u0646\u0632\u062f\u06cc\u06a9 \u0633\u0647 \u062f\u0642\u06cc\u0642\u0647 \u0632\u0646\u06af \u0647\u0634\u062f\u0627\u0631 \u0628\u0631\u0627\u06cc \u0628\u06cc\u062f\u0627\u0631\u06cc \u067e\u062e\u0634 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.", mostCurrent.settingsLayout._width_fullscreen(), false);
mostCurrent.settingsLayout.addSmallLabel(_height, "\u0646\u0632\u062f\u06cc\u06a9 \u0633\u0647 \u062f\u0642\u06cc\u0642\u0647 \u0632\u0646\u06af \u0647\u0634\u062f\u0627\u0631 \u0628\u0631\u0627\u06cc \u0628\u06cc\u062f\u0627\u0631\u06cc \u067e\u062e\u0634 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.", (int) Double.parseDouble(omid.colorHint), omid.colorBackground);
mostCurrent.settingsLayout.addVerticalSpace(Common.DipToCurrent(2));
mostCurrent.settingsLayout.addLabel(Common.DipToCurrent(45), "\u0631\u0627\u06cc\u0627\u0646\u0634 \u0632\u0645\u0627\u0646\u200c\u0647\u0627\u06cc \u0646\u0645\u0627\u0632", false, omid.themeColor, omid.colorBackground, 0);
mostCurrent.settingsLayout.addSpinner("fegh", Common.DipToCurrent(45), Common.ArrayToList(mostCurrent.prayerCalc.KishNames()), Common.ArrayToList(new int[]{0, 1, 2}), 0, 1, "\u06a9\u06cc\u0634", "", BA.ObjectToString(Common.Chr(58831)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
// The method choices depend on the stored "fegh" value: 0 gives one method with value 0, and 1 or
// 2 give five methods valued 0 to 4. The fegh click in the state machine rebuilds the list the
// same way.
if (omid.getIntPref(mostCurrent.activityBA, "fegh", 0) == 0) { 
mostCurrent.methodSpinner = mostCurrent.settingsLayout.addSpinner("method", Common.DipToCurrent(45), Common.ArrayToList(mostCurrent.prayerCalc.MethodNames(0)), Common.ArrayToList(new int[]{0}), 0, 1, "\u0631\u0648\u0634", "", BA.ObjectToString(Common.Chr(58831)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
 }else {
mostCurrent.methodSpinner = mostCurrent.settingsLayout.addSpinner("method", Common.DipToCurrent(45), Common.ArrayToList(mostCurrent.prayerCalc.MethodNames(1)), Common.ArrayToList(new int[]{0, 1, 2, 3, 4}), 0, 1, "\u0631\u0648\u0634", "", BA.ObjectToString(Common.Chr(58831)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
 };
// The button shows the stored city name, or the built-in default when none is stored, and a tap
// raises item "city", which opens the list.
mostCurrent.cityButton = mostCurrent.settingsLayout.addButton("city", Common.DipToCurrent(45), omid.getStringPref(mostCurrent.activityBA, "city", "\u0644\u0631\u062f\u06af\u0627\u0646"), "\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647", "", BA.ObjectToString(Common.Chr(58131)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
Float _x = omid.getFloatPref(mostCurrent.activityBA, "x", 50.83009F);
Float _y = omid.getFloatPref(mostCurrent.activityBA, "y", 31.510818F);
// Loaded from the same prefs and defaults that _schedulealarms uses, so saving unchanged settings
// keeps the same place.
mostCurrent.cityCoords = new Object[]{_x, _y, omid.getStringPref(mostCurrent.activityBA, "city", "\u0644\u0631\u062f\u06af\u0627\u0646")};
_height = mostCurrent.settingsLayout.measureSmallLabelHeight("- \u0647\u0646\u06af\u0627\u0645 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0633\u062a\u06cc \u062a\u0627\u0631\u06cc\u062e \u06cc\u0627 \u0633\u0627\u0639\u062a \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0648\u06cc\u0627 \u062e\u0627\u0645\u0648\u0634 \u0648 \u0631\u0648\u0634\u0646 \u06a9\u0631\u062f\u0646 \u06af\u0648\u0634\u06cc \u060c \u0646\u0627\u06af\u0632\u06cc\u0632\u0627\u0646\u0647  \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646 \u0634\u062f\u0647 \u0648  \u062f\u06a9\u0645\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u0647\u0634\u062f\u0627\u0631\u060c\u0622\u0647\u0646\u06af \u0648 \u0627\u0630\u0627\u0646\u200c\u0647\u0627 \u0628\u0637\u0648\u0631 \u062f\u0631\u0633\u062a \u0627\u062c\u0631\u0627 \u0634\u0648\u0646\u062f.\n- \u062f\u0631\u0635\u0648\u0631\u062a \u06a9\u0627\u0633\u062a\u06cc \u062f\u0631 \u0627\u0630\u0627\u0646\u060c \u0647\u0634\u062f\u0627\u0631 \u0648 \u0622\u0647\u0646\u06af \u060c \u067e\u0631\u0633\u0634 \u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0631\u0627 \u0628\u0627\u0632\u0628\u06cc\u0646\u06cc \u06a9\u0646\u06cc\u062f.", mostCurrent.settingsLayout._width_fullscreen(), false);
mostCurrent.settingsLayout.addSmallLabel(_height, "- \u0647\u0646\u06af\u0627\u0645 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0633\u062a\u06cc \u062a\u0627\u0631\u06cc\u062e \u06cc\u0627 \u0633\u0627\u0639\u062a \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0648\u06cc\u0627 \u062e\u0627\u0645\u0648\u0634 \u0648 \u0631\u0648\u0634\u0646 \u06a9\u0631\u062f\u0646 \u06af\u0648\u0634\u06cc \u060c \u0646\u0627\u06af\u0632\u06cc\u0632\u0627\u0646\u0647  \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646 \u0634\u062f\u0647 \u0648  \u062f\u06a9\u0645\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u0647\u0634\u062f\u0627\u0631\u060c\u0622\u0647\u0646\u06af \u0648 \u0627\u0630\u0627\u0646\u200c\u0647\u0627 \u0628\u0637\u0648\u0631 \u062f\u0631\u0633\u062a \u0627\u062c\u0631\u0627 \u0634\u0648\u0646\u062f.\n- \u062f\u0631\u0635\u0648\u0631\u062a \u06a9\u0627\u0633\u062a\u06cc \u062f\u0631 \u0627\u0630\u0627\u0646\u060c \u0647\u0634\u062f\u0627\u0631 \u0648 \u0622\u0647\u0646\u06af \u060c \u067e\u0631\u0633\u0634 \u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0631\u0627 \u0628\u0627\u0632\u0628\u06cc\u0646\u06cc \u06a9\u0646\u06cc\u062f.", (int) Double.parseDouble(omid.colorHint), omid.colorBackground);
// Adds the two dialog buttons. Together with the item tags above, they give the keys that
// _lytset2_itemclick switches on, "ok" and "back" among them.
mostCurrent.settingsLayout.buildDialog("\u0630\u062e\u06cc\u0631\u0647", "\u0628\u0631\u06af\u0634\u062a", true);
 };
return "";
}
public static void  _lytset2_itemclick(String _tag,Object _itemdata) throws Exception{
// The click runs as a resumable sub, so the "back" branch can wait for the message box answer
// without blocking the UI thread.
ResumableSub_lytset2_ItemClick rsub = new ResumableSub_lytset2_ItemClick(null,_tag,_itemdata);
rsub.resume(processBA, null);
}
/**
 * State machine for one panel click. state picks the next block, and catchState names the block an
 * exception jumps to, where 0 means the exception is rethrown. It ends at state 71, or it returns
 * early from an error message or a wait.
 */
public static class ResumableSub_lytset2_ItemClick extends BA.ResumableSub {
public ResumableSub_lytset2_ItemClick(m_set2 parent,String _k,Object _v) {
this.parent = parent;
this._k = _k;
this._v = _v;
}
m_set2 parent;
String _k;
Object _v;
Phone _phone = null;
OmidIntent _intent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 71;
// The key gives the branch. Unknown keys leave state at 71 and end the sub without any action.
switch (BA.switchObjectToInt(_k,"azanvol","alarmvol","filesal","fileaz","ok","city","fegh","back")) {
case 0:
this.state = 3;
continue;
case 1:
this.state = 15;
continue;
case 2:
this.state = 27;
continue;
case 3:
this.state = 29;
continue;
case 4:
this.state = 31;
continue;
case 5:
this.state = 54;
continue;
case 6:
this.state = 56;
continue;
case 7:
this.state = 64;
continue;
default:
continue;
}

case 3:
this.state = 4;
// The choice is kept in memory, and the preference write is not done here.
m_set2.azanVolume = (int) BA.ObjectToNumber(_v);
continue;

case 4:
// Enters a try region: any exception in blocks 6 to 10 jumps to 12, which only leaves the region,
// so a failed volume change is ignored.
this.state = 13;
this.catchState = 12;
this.state = 6;
continue;

case 6:
this.state = 7;
this.catchState = 12;
continue;

case 7:
this.state = 10;
// The music stream volume changes at once only when cod._play equals 1, and alarmvol does the same
// when it equals 2.
if (cod._play == 1) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
_phone = new Phone();
Phone.SetVolume(AudioManager.STREAM_MUSIC, m_set2.azanVolume, false);
continue;

case 10:
this.state = 13;
continue;

case 12:
this.state = 13;
this.catchState = 0;
continue;

case 13:
this.state = 71;
this.catchState = 0;
continue;

case 15:
this.state = 16;
continue;

case 16:
this.state = 25;
this.catchState = 24;
this.state = 18;
continue;

case 18:
this.state = 19;
this.catchState = 24;
continue;

case 19:
this.state = 22;
if (cod._play == 2) { 
this.state = 21;
}
continue;

case 21:
this.state = 22;
_phone = new Phone();
Phone.SetVolume(AudioManager.STREAM_MUSIC, (int) BA.ObjectToNumber(_v), false);
continue;

case 22:
this.state = 25;
continue;

case 24:
this.state = 25;
this.catchState = 0;
continue;

case 25:
this.state = 71;
this.catchState = 0;
continue;

case 27:
this.state = 71;
m_set2.fileSalIndex = (int) BA.ObjectToNumber(_v);
continue;

case 29:
this.state = 71;
m_set2.fileAzIndex = (int) BA.ObjectToNumber(_v);
continue;

case 31:
this.state = 32;
// The place saves must come before _schedulealarms, because that method reads "x" and "y" from
// preferences rather than from cityCoords.
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0634\u06a9\u06cc\u0628\u0627 \u0628\u0627\u0634\u06cc\u062f... \u062f\u0631 \u062d\u0627\u0644 \u0630\u062e\u06cc\u0631\u0647..."), true);
omid.saveFloatPref(m_set2.mostCurrent.activityBA, "x", (float) BA.ObjectToNumber(m_set2.mostCurrent.cityCoords[0]));
omid.saveFloatPref(m_set2.mostCurrent.activityBA, "y", (float) BA.ObjectToNumber(m_set2.mostCurrent.cityCoords[1]));
omid.saveStringPref(m_set2.mostCurrent.activityBA, "city", BA.ObjectToString(m_set2.mostCurrent.cityCoords[2]));
continue;

case 32:
this.state = 35;
// If scheduling fails, an error message is shown and the sub returns. No files are copied and the
// activity stays open.
if (!m_set2._schedulealarms()) { 
this.state = 34;
}
continue;

case 34:
this.state = 35;
m_set2.mostCurrent.messageBox.showMessage("\u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u0627\u0630\u0627\u0646 \u0648 \u0647\u0634\u062f\u0627\u0631\u0647\u0627 \u060c \u06a9\u0627\u0633\u062a\u06cc \u0627\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u060c   \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f", "\u062e\u0637\u0627", "\u0628\u0627\u0634\u062f", "");
return;

case 35:
this.state = 47;
this.catchState = 46;
this.state = 37;
continue;

case 37:
this.state = 38;
this.catchState = 46;
continue;

case 38:
this.state = 41;
// The old copies are deleted first, inside a try region whose catch block 46 ignores errors, so a
// failed delete does not stop the copy.
if (File.Exists(File.getDirInternal(), "sal")) { 
this.state = 40;
}
continue;

case 40:
this.state = 41;
File.Delete(File.getDirInternal(), "sal");
continue;

case 41:
this.state = 44;
if (File.Exists(File.getDirInternal(), "az")) { 
this.state = 43;
}
continue;

case 43:
this.state = 44;
File.Delete(File.getDirInternal(), "az");
continue;

case 44:
this.state = 47;
continue;

case 46:
this.state = 47;
this.catchState = 0;
continue;

case 47:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 49;
continue;

case 49:
this.state = 52;
this.catchState = 51;
// Copies "sal"+fileSalIndex and "az"+fileAzIndex from the assets into fixed names in internal
// storage. For example, fileAzIndex 10 copies "az10" to "az".
File.Copy(File.getDirAssets(), "sal" + BA.NumberToString(m_set2.fileSalIndex), File.getDirInternal(), "sal");
File.Copy(File.getDirAssets(), "az" + BA.NumberToString(m_set2.fileAzIndex), File.getDirInternal(), "az");
continue;

case 51:
this.state = 52;
this.catchState = 0;
// A failed copy shows a storage message and returns, without the success toast or the move back to
// main.
m_set2.mostCurrent.messageBox.showMessage("\u062f\u0631 \u0630\u062e\u06cc\u0631\u0647 \u0622\u0647\u0646\u06af \u0628\u0631\u06af\u0632\u06cc\u062f\u0647\u060c \u06a9\u0627\u0633\u062a\u06cc \u0627\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u060c\u06a9\u0645\u06cc \u0627\u0632 \u062d\u0627\u0641\u0638\u0647\u200c\u06cc \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0631\u0627 \u062e\u0627\u0644\u06cc \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f", "\u062e\u0637\u0627", "\u0628\u0627\u0634\u062f", "");
return;

case 52:
this.state = 71;
this.catchState = 0;
// On success main is started with extra id set to -1, and this activity finishes.
Common.ToastMessageShow(BA.ObjectToCharSequence("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f!"), false);
_intent = new OmidIntent();
_intent.Initialize(m_set2.processBA, main.getObject());
_intent.putIntExtra("id", -1);
_intent.StartActivity(m_set2.processBA);
m_set2.mostCurrent._activity.Finish();
continue;

case 54:
this.state = 71;
// Shows the first level of the city picker. The rest of the choice runs through btn_state_click.
m_set2._showcitylist();
continue;

case 56:
this.state = 57;
continue;

case 57:
this.state = 62;
// Value 0 gives a single method valued 0, and any other fegh value gives five methods valued 0 to
// 4. Both reset the selection to index 0.
if (0.0 == BA.ObjectToNumber(_v)) { 
this.state = 59;
continue;
}
this.state = 61;
continue;

case 59:
this.state = 62;
m_set2.mostCurrent.methodSpinner.setItemsWithIndex(Common.ArrayToList(m_set2.mostCurrent.prayerCalc.MethodNames(0)), Common.ArrayToList(new int[]{0}), 0);
continue;

case 61:
this.state = 62;
m_set2.mostCurrent.methodSpinner.setItemsWithIndex(Common.ArrayToList(m_set2.mostCurrent.prayerCalc.MethodNames(1)), Common.ArrayToList(new int[]{0, 1, 2, 3, 4}), 0);
continue;

case 62:
this.state = 71;
continue;

case 64:
this.state = 65;
// Asks whether to save and then suspends. WaitFor resumes this sub on the "omsg" event, and state
// 72 then moves on to 65 to read the answer.
m_set2.mostCurrent.messageBox.showMessage("\u062a\u063a\u06cc\u06cc\u0631\u200c\u0647\u0627 \u0630\u062e\u06cc\u0631\u0647 \u0634\u0648\u062f\u061f", "\u0647\u0634\u062f\u0627\u0631", "\u0622\u0631\u06cc", "\u0646\u0647");
Common.WaitFor("omsg", m_set2.processBA, this, null);
this.state = 72;
return;

case 65:
this.state = 70;
// Result 0 runs the panel's ok flow, and result 1 returns to main without saving. Any other result
// just ends the sub and leaves the screen open.
if (m_set2.mostCurrent.messageBox.result == 0) { 
this.state = 67;
continue;
}
if (m_set2.mostCurrent.messageBox.result == 1) { 
this.state = 69;
}
continue;

case 67:
this.state = 70;
m_set2.mostCurrent.settingsLayout.runOkFlow();
continue;

case 69:
this.state = 70;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0630\u062e\u06cc\u0631\u0647 \u0646\u0634\u062f"), false);
_intent = new OmidIntent();
_intent.Initialize(m_set2.processBA, main.getObject());
_intent.putIntExtra("id", -1);
_intent.StartActivity(m_set2.processBA);
m_set2.mostCurrent._activity.Finish();
continue;

case 70:
this.state = 71;
continue;

case 71:
this.state = -1;
continue;

case 72:
this.state = 65;
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            // With catchState 0, the exception is not inside a handled region and is rethrown.
            // Otherwise the loop resumes at the catch block and keeps the exception as the last
            // exception.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            m_set2.processBA.setLastException(e);
        }
    }
}
}
public static String  _process_globals() throws Exception{
// Keeps the restart flag off when the process starts.
needsRestart = false;
return "";
}
// Alarm ids: 0-4 azan times, 5-9 music before each azan, 10-11 warnings before fajr and sunrise.
public static boolean  _schedulealarms() throws Exception{
// Any exception in the block below makes the method return false, which the "ok" branch shows as a
// scheduling error.
odt _c = new odt();
OmidAlarm _alm = new OmidAlarm();
try {
// Alarms are bound to the widget component, and each id set here replaces or cancels that id's
// earlier alarm.
_alm.Initialize(widget.getObject());
long _now = _c.Now();
mostCurrent.prayerCalc = new opry();
// The place, the calculation school and the method all come from preferences, with the same x and
// y defaults as the settings screen.
mostCurrent.prayerCalc.SetParameter(omid.getFloatPref(mostCurrent.activityBA, "x", 50.83009F), omid.getFloatPref(mostCurrent.activityBA, "y", 31.510818F), 3.5, omid.getIntPref(mostCurrent.activityBA, "fegh", 0), omid.getIntPref(mostCurrent.activityBA, "method", 0));
int[] _grdate = _c.Device_Grdate();
// The calendar is set to the device date so the later AddDays(1) yields tomorrow.
_c.setGr(_grdate[0], _grdate[1], _grdate[2]);
// Maps azan i to its slot in the GetTimes result. For example, i = 3 reads slot 5 and i = 4 reads
// slot 6.
int[] _timeindexes = {0, 2, 3, 5, 6};
Object[] _todaytimes = mostCurrent.prayerCalc.GetTimes(_grdate, 3);
// Moves the calendar one day ahead so _tomorrowtimes holds tomorrow's times. It is the fallback for
// any time that is already at or before _now.
_c.AddDays(1);
Object[] _tomorrowtimes = mostCurrent.prayerCalc.GetTimes(_c.getGr(), 3);
// Minutes from the "music" preference turned into ticks. For example, 10 gives 10 × 60000 =
// 600000.
long _musiclead = omid.getIntPref(mostCurrent.activityBA, "music", 0) * DateTime.TicksPerMinute;
for (int _i = 0; _i <= 4; _i++) {
if (omid.getBooleanPref(mostCurrent.activityBA, "azan" + BA.NumberToString(_i), false)) { 
long _alarmtime = BA.ObjectToLongNumber(_todaytimes[_timeindexes[_i]]);
// A time at or before now is replaced by the same slot from tomorrow, so every alarm set here lies
// after now.
if (_alarmtime <= _now) { 
_alarmtime = BA.ObjectToLongNumber(_tomorrowtimes[_timeindexes[_i]]);};
_alm.setClock(_i, _alarmtime, processBA);
if (_musiclead != 0L) { 
long _musictime = _alarmtime - _musiclead;
// Music uses its own fallback. With an azan 5 minutes ahead and a 10-minute lead, the music time
// is already past, so music moves to tomorrow's azan minus 10 minutes while the azan stays today.
if (_musictime <= _now) { 
_musictime = BA.ObjectToLongNumber(_tomorrowtimes[_timeindexes[_i]]) - _musiclead;};
_alm.setClock(_i + 5, _musictime, processBA);
 }else {
// A zero lead cancels only the music id i+5 and keeps azan i.
_alm.Cancel(_i + 5, processBA);
 };
 }else {
// An unticked azan cancels both its own alarm and its music alarm.
_alm.Cancel(_i, processBA);
_alm.Cancel(_i + 5, processBA);
 };
}
// Warning ids 10 and 11 read _todaytimes[0] and _todaytimes[1] directly, not through _timeindexes.
// Their pref values are minutes of lead, and 0 cancels the warning.
for (int _i1 = 10; _i1 <= 11; _i1++) {
long _lead = omid.getIntPref(mostCurrent.activityBA, "azan" + BA.NumberToString(_i1), 0) * DateTime.TicksPerMinute;
if (_lead != 0L) { 
// _t is 0 for id 10 and 1 for id 11. For example, azan11 set to 25 sets the alarm at slot 1 minus
// 1500000 ticks.
int _t = _i1 - 10;
long _alarmtime = BA.ObjectToLongNumber(_todaytimes[_t]) - _lead;
// The same fallback as above: a past warning time moves to tomorrow's slot minus the same lead.
if (_alarmtime <= _now) { 
_alarmtime = BA.ObjectToLongNumber(_tomorrowtimes[_t]) - _lead;};
_alm.setClock(_i1, _alarmtime, processBA);
 }else {
_alm.Cancel(_i1, processBA);
 };
}
return true;
 } 
       catch (Exception e73) {
			processBA.setLastException(e73);
return false;
 }
}
public static void  _omsg() throws Exception{
}
static class WaitForLayout implements Runnable {
    public void run() {
		// Stops a second run when the runnable was posted twice or setup has already happened.
		if (afterFirstLayout)
			return;
        if (mostCurrent == null)
            return;
        
		// A zero width means the first layout pass has not finished, so the check is posted again
		// every 5 ms until real sizes exist.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		}
		else {
			// The measured size is fixed into the layout params before setup, so views added in
			// activity_create are laid out against the real size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
}
