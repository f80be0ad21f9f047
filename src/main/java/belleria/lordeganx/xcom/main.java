/*
 * Runs the main month-grid screen on the B4A runtime. The Activity callbacks pass lifecycle, key,
 * menu and permission events to static subs through the shared BA objects. Startup goes onCreate,
 * then WaitForLayout polling until the layout has a width, then afterFirstLayout, which resets
 * globals and raises activity_create and activity_resume. The view is driven by the static
 * selectedYear and selectedMonth: navigation subs change them and call _refreshcal, which paints
 * each day onto dayCanvas and selects one through _ondayclicked and _updatedatelabels. Flows that
 * wait for dialogs, downloads or sleeps are ResumableSub state machines that return at each
 * WaitFor and continue in a later state.
 */
package belleria.lordeganx.xcom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import b4a.util.BClipboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import om.ms.Ocanvas;
import om.ms.oalarm.OmidIntent;
import om.ms.odt.odt;
import om.ms.odt.opry;
import om.ms.ofiles.omidfiles;
import om.ms.ore.oreadye;
import om.ms.oscreen.OScreen;
import om.ms.oviews.font;
import om.ms.oviews.obutton;
import om.ms.oviews.odrawer;
import om.ms.oviews.oiconbtn;
import om.ms.oviews.omarket;
import om.ms.oviews.omid;
import om.ms.oviews.omsg;
import om.ms.oviews.opop;
import om.ms.oviews.otoolbar;
import om.ms.oweb.omidweb;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance in front, set in onCreate and onResume and cleared in onPause unless dontPause is
	 * set. The static subs reach every view field through it. afterFirstLayout, ResumeMessage and
	 * onPause compare against it so that a replaced instance does nothing.
	 */
	public static main mostCurrent;
	/**
	 * Static so that WaitForLayout, which holds no instance, can see that the first layout was
	 * already handled. onCreate resets it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's _process_globals runs once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by every later instance. All events
	 * and hooks of this class are raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so two copies do not stay alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress. Null means not asked yet, so the lookup
     * runs once per instance. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Key material for decodeString. Parts 0 to 2 come from the package info and are built once
     * per process. Part 3 is rebuilt from the seed on every call.
     */
    private static byte[][] keyParts;
    public  Common __c = null;
 	public  omidweb webClient = null;
 	public  ImageViewWrapper animalImage = null;
 	public  odt calendarData = null;
 	public  opry prayTimes = null;
 	public static int todayYear;
 	public static int selectedMonth;
 	public static int selectedYear;
 	/**
 	 * Text sizes for the three strings drawn in each day cell. The create sequence sets them from
 	 * omid.unscaleFont and _drawdaycell uses them.
 	 */
 	public static float largeTextSize;
 	public static float smallTextSize;
 	public static float tinyTextSize;
 	/**
 	 * False from the start of the create sequence until the first activity_resume. It lets
 	 * _activity_resume skip the redraw on that first call, which follows create directly.
 	 */
 	public static boolean resumed;
 	/**
 	 * Color used for the leftmost weekday label, for holiday cells and for the date text of days
 	 * drawn as holidays.
 	 */
 	public static int _clr_tatil;
 	public  Ocanvas.RectWrapper cellRect = null;
 	public  omsg messageBox = null;
 	public static String _year_str = "";
 	public  Ocanvas dayCanvas = null;
 	public  Ocanvas backgroundCanvas = null;
 	/**
 	 * Pixel size of one day cell: a seventh of the grid width and a fixed 60dip height.
 	 * _pnl_bgday_touch divides touch coordinates by these values, so both must be set before the
 	 * first touch.
 	 */
 	public static int cellWidth;
 	public static int rowHeight;
 	public  PanelWrapper _pnl_bgday = null;
 	public  PanelWrapper _pnl_days = null;
 	/**
 	 * firstWeekdayOffset is the cell index of day 1 of the selected month (DayOfWeek after setkh).
 	 * daysInMonth is the length of that month. _refreshcal sets both, and _ondayclicked uses them
 	 * to map a cell back to a day.
 	 */
 	public static int firstWeekdayOffset;
 	public static int daysInMonth;
 	public  LabelWrapper _lbl_event = null;
 	public  LabelWrapper _lbl_ghamari = null;
 	public  LabelWrapper _lbl_miladi = null;
 	public  LabelWrapper timeLabelFirst = null;
 	public  LabelWrapper timeLabelSecond = null;
 	public  LabelWrapper timeLabelThird = null;
 	public  LabelWrapper timeLabelFourth = null;
 	public  LabelWrapper _btn_khorshidi = null;
 	public  obutton _btn_event = null;
 	public  oiconbtn _icon_undo = null;
 	public  oiconbtn _icon_nextm = null;
 	public  oiconbtn _icon_beforem = null;
 	public  oiconbtn _icon_beforey = null;
 	public  oiconbtn _icon_nexty = null;
 	public  ScrollViewWrapper scrollView = null;
 	public  odrawer drawer = null;
 	public  opop popupMenu = null;
 	public  PanelWrapper _pnl_time = null;
 	public  omarket marketHelper = null;
 	/**
 	 * Today's date as the day, month and year of the Kh array. _icon_undo_click fills these, and
 	 * _refreshcal compares the selected month against them to find the cell to mark.
 	 */
 	public static int todayMonth;
 	public static int todayDay;
 	public  ColorDrawable todayBackground = null;
 	public  ColorDrawable _cdlow_not = null;
 	public  ColorDrawable _cdlow_tat = null;
 	public  oreadye calendarReader = null;
 	public  omid utils = null;
 	public  font fontHelper = null;
 	public m_show _m_show = null;
 	public cod settings = null;
 	public m_notif _m_notif = null;
 	public m_set2 _m_set2 = null;
 	public m_play _m_play = null;
 	public widget _widget = null;
 	public m_set1 _m_set1 = null;
 	public premain _premain = null;
 	public m_memo _m_memo = null;
 	public starter _starter = null;

	/**
	 * The flag is set before the calls, so a failing module is rethrown as an unchecked exception
	 * and is not retried on a later call.
	 */
	public static void initializeProcessGlobals() {
		 if (main.processGlobalsRun == false) {
			 main.processGlobalsRun = true;
			 try {
                 omid._process_globals();
                 font._process_globals();
                 main._process_globals();
                 m_show._process_globals();
                 cod._process_globals();
                 m_notif._process_globals();
                 m_set2._process_globals();
                 m_play._process_globals();
                 widget._process_globals();
                 m_set1._process_globals();
                 premain._process_globals();
                 m_memo._process_globals();
                 starter._process_globals();
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in a process builds processBA, loads the handler table and sets
		// the device scale. Later instances reuse them.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised the create and resume
        // events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is false, so the title bar is removed. requestFeature has to run before
		// setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the previous instance's activity BA from the shared process BA until
		// afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Layout-dependent setup waits for WaitForLayout. The runnable is posted here only when
        // startFromActivity returns true. Otherwise it is only handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a nonzero width, then calls
	 * afterFirstLayout once. It stops early if that already happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured height and width before the create event
			// builds views against them.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced while it waited for its layout skips all setup.
        if (this != mostCurrent)
			return;
		// Activity-level BA bound to this layout. processBA keeps only a weak reference to it, so
		// the shared object does not hold this activity alive.
		activityBA = new BA(this, layout, processBA, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering for the views created by the event subs below.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises SHELL on the first run and CREATE with the runtime objects, then
        // re-binds the ActivityWrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belleria.lordeganx.xcom.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then this activity's globals through the globals event, which
        // runs _globals. Every wrapper field is recreated before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, the resume steps are left to
		// that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and above, so the menu
        // is rebuilt with the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection, only when an
            // activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu itself returns true, and the collected items are then not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {	
				try {
                    if (bmi.addToBar) {
				        // setShowAsAction is called by reflection with 1 on API 11 and above for
				        // items marked addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises its lowercased event name plus _click, with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is treated as the action bar home item, as the activity_actionbarhomeclick event
    // shows. Other ids go to the default handling.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class object is used as this module's reference when the subs below initialize views,
     * message boxes and intents.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, back is consumed at once and handled in a posted runnable. The
			// sub's answer then only decides whether finish() is called.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older APIs, are handled at once. A false result lets the
				// default handler run.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from activity_keypress consumes the key. False on back
			// finishes the activity; false on any other key falls through.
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			 // activity_keyup follows the same rule: a null or true result consumes the key.
			 Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later GetStartingIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout created the ActivityWrapper is ignored, as is
        // a pause of an instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared. Static
        // subs that read mostCurrent therefore need a current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused without finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so the next onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout activityBA is still null, and afterFirstLayout raises the resume
        // event instead.
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume. It raises activity_resume only if the instance that resumed is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again after the log call in case the current instance changed.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA handles the result first, then the hook receives the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and rebuilds the per-instance fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per entry, pairing the permission name with whether
        // its result is 0, which is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True when main or any of the six other activity modules named here has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (m_show.mostCurrent != null);
vis = vis | (m_set2.mostCurrent != null);
vis = vis | (m_play.mostCurrent != null);
vis = vis | (m_set1.mostCurrent != null);
vis = vis | (premain.mostCurrent != null);
vis = vis | (m_memo.mostCurrent != null);
    return vis;}

/**
 * Gives every view and helper field a fresh object and zeroes the grid and date statics. This runs
 * through the globals event before each activity_create, so a new instance never reuses wrappers
 * from an earlier one.
 */
public static String _globals() throws Exception{
mostCurrent.webClient = new omidweb();
mostCurrent.animalImage = new ImageViewWrapper();
mostCurrent.calendarData = new odt();
mostCurrent.prayTimes = new opry();
largeTextSize = 0f;
smallTextSize = 0f;
tinyTextSize = 0f;
mostCurrent.webClient = new omidweb();
resumed = false;
_clr_tatil = -5547520;
mostCurrent.cellRect = new Ocanvas.RectWrapper();
mostCurrent.messageBox = new omsg();
mostCurrent.dayCanvas = new Ocanvas();
mostCurrent.backgroundCanvas = new Ocanvas();
cellWidth = 0;
rowHeight = 0;
mostCurrent._pnl_bgday = new PanelWrapper();
mostCurrent._pnl_days = new PanelWrapper();
firstWeekdayOffset = 0;
daysInMonth = 0;
mostCurrent._lbl_event = new LabelWrapper();
mostCurrent._lbl_ghamari = new LabelWrapper();
mostCurrent._lbl_miladi = new LabelWrapper();
mostCurrent.timeLabelFirst = new LabelWrapper();
mostCurrent.timeLabelSecond = new LabelWrapper();
mostCurrent.timeLabelThird = new LabelWrapper();
mostCurrent.timeLabelFourth = new LabelWrapper();
mostCurrent._btn_khorshidi = new LabelWrapper();
mostCurrent._btn_event = new obutton();
mostCurrent._icon_undo = new oiconbtn();
mostCurrent._icon_nextm = new oiconbtn();
mostCurrent._icon_beforem = new oiconbtn();
mostCurrent._icon_beforey = new oiconbtn();
mostCurrent._icon_nexty = new oiconbtn();
mostCurrent.scrollView = new ScrollViewWrapper();
mostCurrent.drawer = new odrawer();
mostCurrent.popupMenu = new opop();
mostCurrent._pnl_time = new PanelWrapper();
mostCurrent.marketHelper = new omarket();
selectedMonth = 0;
selectedYear = 0;
todayDay = 0;
todayMonth = 0;
todayYear = 0;
mostCurrent.todayBackground = new ColorDrawable();
mostCurrent._cdlow_not = new ColorDrawable();
mostCurrent._cdlow_tat = new ColorDrawable();
mostCurrent.calendarReader = new oreadye();
_year_str = "";
return "";
}

/**
 * Runs the create sequence as a resumable sub. On the normal path it reaches its end before
 * returning. It suspends only when a message must be awaited.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for screen setup. It checks the reset status, loads the calendar data, builds
 * every view and places it in pixels from _cal_width, then draws today and starts the permission
 * chain. Any failed load or reset branch ends the sequence early.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
/**
 * Loop bounds for placing weekday labels 1 to 6 in states 26, 28, 37 and 38.
 */
int limit110;
int step110;
OScreen _screen = null;
int _cal_width = 0;
OmidIntent _intent = null;
omidfiles _fi = null;
int _reset = 0;
String _txt1 = "";
obutton _btn_karan = null;
oiconbtn _icon_copy = null;
oiconbtn _icon_color = null;
PanelWrapper _pnl_date = null;
int _datebuttonwidth = 0;
int _left = 0;
LabelWrapper[] _lbls = null;
int _weekdaywidth = 0;
PanelWrapper _pnl_week = null;
int _hw = 0;
float _sz = 0f;
int _i = 0;
int _cal_height = 0;
int _monthbuttontop = 0;
int _monthbuttonwidth = 0;
int _eventbuttonwidth = 0;
int _eventrowtop = 0;
int _w2 = 0;
int _w = 0;
PackageManagerWrapper _pk = null;
otoolbar _toolbar = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                resumed = false;
// omid is initialized with the activity BA before its colors and font helpers are used below.
omid._initialize(mostCurrent.activityBA);
_screen = new OScreen();
_screen.setStatusColor(processBA,omid.themeColor);
// Full screen width in pixels. Every horizontal position below is derived from it.
_cal_width = Common.PerXToCurrent(100f,mostCurrent.activityBA);
mostCurrent.messageBox._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),omid.unscaleFont(mostCurrent.activityBA,18.5f),omid.themeColor,true);
break;

case 1:
this.state = 4;
// An intent without an id extra leads to state 3, which sends id 100 to the widget module's
// receiver. An intent that carries an id skips that step.
if (mostCurrent._activity.GetStartingIntent().GetExtra("id")== null) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_intent = new OmidIntent();
_intent.Initialize(processBA,widget.getObject());
_intent.putIntExtra("id",100);
_intent.StartReciver();
break;

case 4:
this.state = 5;
_fi = new omidfiles();
_fi._initialize(processBA);
// _resetonversion gets this module, the keys alarm and egh and the number 230. A result of 1
// continues setup, 2 shows a message and finishes, and any other value opens m_set2 and finishes.
_reset = _fi._resetonversion(main.getObject(),"",Common.ArrayToList(new String[]{"alarm","egh"}),230);
break;

case 5:
this.state = 14;
if (_reset!=1) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 13;
if (_reset==2) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 13;
_txt1 = "";
// Waits for the omsg event, then state 36 finishes the activity.
mostCurrent.messageBox.showMessage(_txt1,"","\u0628\u0627\u0634\u0647","");
Common.WaitFor("omsg", processBA, this, null);
this.state = 36;
return;

case 12:
this.state = 13;
// m_set2 is flagged to restart, started, and this activity finished. The sequence ends here
// without building the views.
m_set2.needsRestart = true;
_intent = new OmidIntent();
_intent.Initialize(processBA,m_set2.getObject());
_intent.StartActivity(processBA);
mostCurrent._activity.Finish();
return;

case 13:
this.state = 14;
break;

case 14:
this.state = 15;
mostCurrent.marketHelper._initialize(processBA,1,"","https://calendar-updates.example/raw/bazar.txt?s=","https://calendar-updates.example/raw/myket.txt?s=");
mostCurrent.popupMenu._initialize(mostCurrent.activityBA,mostCurrent._activity,omid.unscaleFont(mostCurrent.activityBA,19f),omid.themeColor,Common.DipToCurrent(1),Common.DipToCurrent(1),Common.DipToCurrent(280),1,true);
mostCurrent.webClient._initialize(processBA);
break;

case 15:
this.state = 18;
// If InitializeHelali fails, _errorx shows an error and finishes the activity, and this sequence
// stops.
if (!mostCurrent.calendarData.InitializeHelali()) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
_errorx();
return;

case 18:
this.state = 21;
// The event reader is loaded with the key and alphabet from cod. Failure takes the same _errorx
// exit.
if (!mostCurrent.calendarReader._initialize(processBA,cod._eventkey,cod._eventalphabet)) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
_errorx();
return;

case 21:
this.state = 22;
largeTextSize = omid.unscaleFont(mostCurrent.activityBA,26f);
smallTextSize = omid.unscaleFont(mostCurrent.activityBA,14f);
tinyTextSize = omid.unscaleFont(mostCurrent.activityBA,13f);
// Rounded 4dip backgrounds for cells other than today: _cdlow_tat for days drawn as holidays and
// _cdlow_not for the others.
mostCurrent._cdlow_tat.Initialize(-989466,Common.DipToCurrent(4));
mostCurrent._cdlow_not.Initialize(-1513240,Common.DipToCurrent(4));
mostCurrent.timeLabelFirst.Initialize(mostCurrent.activityBA,"");
mostCurrent.timeLabelFourth.Initialize(mostCurrent.activityBA,"");
mostCurrent.timeLabelSecond.Initialize(mostCurrent.activityBA,"");
mostCurrent.timeLabelThird.Initialize(mostCurrent.activityBA,"");
// lbl_miladi uses the event prefix lbl_ghamari, so tapping either date label runs
// _lbl_ghamari_click.
mostCurrent._lbl_miladi.Initialize(mostCurrent.activityBA,"lbl_ghamari");
_btn_karan = new obutton();
// Both buttons get the same style and differ in event name and icon glyph. _btn_karan is local and
// is placed only in state 35.
mostCurrent._btn_event._initialize(mostCurrent.activityBA,"btn_event",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,19f),omid.colorAccent,0,BA.ObjectToString(Common.Chr(58902)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(10)),font.boldFont,true);
_btn_karan._initialize(mostCurrent.activityBA,"btn_karan",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,19f),omid.colorAccent,0,BA.ObjectToString(Common.Chr(59377)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(10)),font.boldFont,true);
_btn_karan._settitlesingleline(true);
mostCurrent._btn_event._settitlesingleline(true);
mostCurrent._btn_khorshidi.Initialize(mostCurrent.activityBA,"btn_khorshidi");
mostCurrent._btn_khorshidi.setTextSize(omid.unscaleFont(mostCurrent.activityBA,20f));
mostCurrent._btn_khorshidi.setTypeface(font.boldFont.getObject());
mostCurrent._btn_khorshidi.setBackground(omid.createColorDrawable(mostCurrent.activityBA,omid.colorBackground,Common.DipToCurrent(10)).getObject());
mostCurrent._btn_khorshidi.setGravity(Gravity.CENTER);
mostCurrent._btn_khorshidi.setSingleLine(true);
mostCurrent._lbl_ghamari.Initialize(mostCurrent.activityBA,"lbl_ghamari");
mostCurrent._icon_undo._initialize(mostCurrent.activityBA,"icon_undo",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,28f),BA.ObjectToString(Common.Chr(57410)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(50)),Common.DipToCurrent(50));
mostCurrent._icon_beforem._initialize(mostCurrent.activityBA,"icon_beforem",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,28f),BA.ObjectToString(Common.Chr(65280)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(20)),Common.DipToCurrent(20));
mostCurrent._icon_nextm._initialize(mostCurrent.activityBA,"icon_nextm",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,28f),BA.ObjectToString(Common.Chr(65281)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(20)),Common.DipToCurrent(20));
mostCurrent._icon_beforey._initialize(mostCurrent.activityBA,"icon_beforey",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,30f),BA.ObjectToString(Common.Chr(58133)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(20)),Common.DipToCurrent(20));
mostCurrent._icon_nexty._initialize(mostCurrent.activityBA,"icon_nexty",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,30f),BA.ObjectToString(Common.Chr(58132)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,-1513240,Common.DipToCurrent(20)),Common.DipToCurrent(20));
_icon_copy = new oiconbtn();
_icon_color = new oiconbtn();
_icon_color._initialize(mostCurrent.activityBA,"icon_color",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,28f),BA.ObjectToString(Common.Chr(58278)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,Colors.Transparent,Common.DipToCurrent(50)),Common.DipToCurrent(50));
_icon_copy._initialize(mostCurrent.activityBA,"icon_copy",main.getObject(),omid.unscaleFont(mostCurrent.activityBA,26f),BA.ObjectToString(Common.Chr(57677)),omid.themeColor,omid.createColorDrawable(mostCurrent.activityBA,Colors.Transparent,Common.DipToCurrent(50)),Common.DipToCurrent(50));
mostCurrent._lbl_event.Initialize(mostCurrent.activityBA,"lbl_event");
mostCurrent._pnl_days.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_bgday.Initialize(mostCurrent.activityBA,"pnl_bgday");
mostCurrent.scrollView.Initialize(mostCurrent.activityBA,Common.DipToCurrent(1));
// Seven equal columns after a 5dip margin on each side. For example, a 1080-pixel screen at
// density 3 gives (1080 - 30) / 7 = 150.
cellWidth = (int) ((_cal_width-Common.DipToCurrent(10))/(double)7);
rowHeight = Common.DipToCurrent(60);
_pnl_date = new PanelWrapper();
_pnl_date.Initialize(mostCurrent.activityBA,"");
_pnl_date.setColor(omid.themeColor);
// Width needed for the sample text, capped at the screen width minus 70dip. State 22 detects the
// cap and shrinks the text to fit.
_datebuttonwidth = (int) (Common.Min(omid.getTextWidth(mostCurrent.activityBA,mostCurrent._btn_khorshidi," \u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647   \u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a"+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(333333))),_cal_width-Common.DipToCurrent(70)));
mostCurrent.animalImage.Initialize(mostCurrent.activityBA,"img");
// Right-aligns the date button with a 10dip margin. The image to its left ends 10dip before it.
_left = _cal_width-_datebuttonwidth-Common.DipToCurrent(10);
_pnl_date.AddView(mostCurrent._btn_khorshidi.getObject(),_left,0,_datebuttonwidth,Common.DipToCurrent(46));
break;

case 22:
this.state = 25;
if (_datebuttonwidth==_cal_width-Common.DipToCurrent(70)) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
omid.fitTextSize(mostCurrent.activityBA,mostCurrent._btn_khorshidi," \u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647   \u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a"+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(333333)));
break;

case 25:
this.state = 26;
// The two date labels split the width in half under the date button, lbl_miladi on the left and
// lbl_ghamari on the right.
_pnl_date.AddView(mostCurrent._lbl_miladi.getObject(),0,Common.DipToCurrent(50),(int) (_cal_width/(double)2),Common.DipToCurrent(40));
_pnl_date.AddView(mostCurrent._lbl_ghamari.getObject(),(int) (_cal_width/(double)2),Common.DipToCurrent(50),(int) (_cal_width/(double)2),Common.DipToCurrent(40));
_pnl_date.AddView(mostCurrent.animalImage.getObject(),0,0,_left-Common.DipToCurrent(10),Common.DipToCurrent(50));
_lbls = new LabelWrapper[7];
{
int d0 = _lbls.length;
for (int i0 = 0;i0 < d0;i0++) {
_lbls[i0] = new LabelWrapper();
}
}
_lbls[0].Initialize(mostCurrent.activityBA,"");
_lbls[0].setTextSize(omid.unscaleFont(mostCurrent.activityBA,19f));
_lbls[0].setTypeface(font.boldFont.getObject());
_lbls[0].setGravity(Gravity.CENTER);
_lbls[0].setTextColor(omid.colorAccent);
_lbls[0].setText(BA.ObjectToCharSequence(""));
_lbls[0].setSingleLine(true);
// Weekday labels span the full width, not the inset grid. At 1080 pixels each is 154 wide.
_weekdaywidth = (int) (_cal_width/(double)7);
_pnl_week = new PanelWrapper();
_pnl_week.Initialize(mostCurrent.activityBA,"lbl_ghamari");
_pnl_week.setColor(-1513240);
// Label 0 goes in the rightmost column with a height of 1 until fitTextSize and getGlyphHeight
// give its real height _hw. Its text size _sz is then reused for the other six labels.
_pnl_week.AddView(_lbls[0].getObject(),_weekdaywidth*6,0,_weekdaywidth,1);
omid.fitTextSize(mostCurrent.activityBA,_lbls[0],""+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(3)));
_hw = omid.getGlyphHeight(mostCurrent.activityBA,_lbls[0]);
_lbls[0].setHeight(_hw);
_sz = _lbls[0].getTextSize();
_lbls[0].setEllipsize("END");
break;

case 26:
this.state = 29;
this.step110 = 1;
this.limit110 = 6;
// Counts 1 to 6. State 37 tests the bound and state 38 steps the counter.
_i = 1;
this.state = 37;
break;

case 28:
this.state = 38;
_lbls[_i].Initialize(mostCurrent.activityBA,"");
// Label i goes at column 6 - i, so the labels run right to left: label 1 in column 5, label 6 in
// column 0.
_pnl_week.AddView(_lbls[_i].getObject(),(6-_i)*_weekdaywidth,0,_weekdaywidth,_hw);
_lbls[_i].setGravity(Gravity.CENTER);
_lbls[_i].setTypeface(font.boldFont.getObject());
_lbls[_i].setTextSize(_sz);
_lbls[_i].setEllipsize("END");
_lbls[_i].setText(BA.ObjectToCharSequence(omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(_i))+""));
_lbls[_i].setSingleLine(true);
_lbls[_i].setTextColor(omid.colorAccent);
break;

case 29:
this.state = 30;
// The leftmost label gets the holiday color, matching the days drawn as holidays in that column.
_lbls[6].setTextColor(_clr_tatil);
_lbls[6].setText(BA.ObjectToCharSequence(""));
// Six rows plus 1dip. At 60dip and density 3 that is 6 * 180 + 3 = 1083 pixels.
_cal_height = rowHeight*6+Common.DipToCurrent(1);
mostCurrent.scrollView.getPanel().AddView(mostCurrent._pnl_days.getObject(),Common.DipToCurrent(5),0,_cal_width-Common.DipToCurrent(10),_cal_height);
// The background panel is added after the day panel at the same rectangle. It lies on top, and its
// pnl_bgday touches select days.
mostCurrent.scrollView.getPanel().AddView(mostCurrent._pnl_bgday.getObject(),Common.DipToCurrent(5),0,_cal_width-Common.DipToCurrent(10),_cal_height);
// Month buttons sit 5dip into the sixth grid row. monthButtonWidth = (5 cells - 80dip) / 2. With
// cellWidth 150 at density 3: (750 - 240) / 2 = 255. nextm covers 30 to 285, undo 315 to 465 and
// beforem 495 to 750, the right edge of five cells.
_monthbuttontop = rowHeight*5+Common.DipToCurrent(5);
_monthbuttonwidth = (int) ((cellWidth*5-Common.DipToCurrent(80))/(double)2);
mostCurrent._icon_beforem._addToPanel(mostCurrent.scrollView.getPanel(),_monthbuttonwidth+Common.DipToCurrent(80),_monthbuttontop,_monthbuttonwidth,Common.DipToCurrent(50));
mostCurrent._icon_undo._addToPanel(mostCurrent.scrollView.getPanel(),_monthbuttonwidth+Common.DipToCurrent(20),_monthbuttontop,Common.DipToCurrent(50),Common.DipToCurrent(50));
mostCurrent._icon_nextm._addToPanel(mostCurrent.scrollView.getPanel(),Common.DipToCurrent(10),_monthbuttontop,_monthbuttonwidth,Common.DipToCurrent(50));
// Event button width is capped at the screen width minus 140dip, leaving room for the two year
// buttons on the left of the same row.
_eventbuttonwidth = (int) (Common.Min(mostCurrent._btn_event._measurerequiredwidth("\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc \u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a"),_cal_width-Common.DipToCurrent(140)));
_eventrowtop = _cal_height+Common.DipToCurrent(10);
mostCurrent._btn_event.addToPanel(mostCurrent.scrollView.getPanel(),_cal_width-_eventbuttonwidth-Common.DipToCurrent(10),_eventrowtop,_eventbuttonwidth,Common.DipToCurrent(40));
break;

case 30:
this.state = 35;
if (_eventbuttonwidth==_cal_width-Common.DipToCurrent(140)) { 
this.state = 32;
}
break;

case 32:
this.state = 35;
mostCurrent._btn_event._settitlefontstyle("\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc \u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a");
break;

case 35:
this.state = -1;
mostCurrent._icon_nexty._addToPanel(mostCurrent.scrollView.getPanel(),Common.DipToCurrent(10),_eventrowtop,Common.DipToCurrent(50),Common.DipToCurrent(50));
mostCurrent._icon_beforey._addToPanel(mostCurrent.scrollView.getPanel(),Common.DipToCurrent(70),_eventrowtop,Common.DipToCurrent(50),Common.DipToCurrent(50));
// The event label starts 1 pixel high. _updatedatelabels resizes it to its text and moves
// _pnl_time below it.
mostCurrent.scrollView.getPanel().AddView(mostCurrent._lbl_event.getObject(),Common.DipToCurrent(15),_cal_height+Common.DipToCurrent(50),_cal_width-Common.DipToCurrent(30),1);
mostCurrent._pnl_time.Initialize(mostCurrent.activityBA,"");
// Four equal slots; the first label takes the rightmost slot (3 * w2) and the fourth the leftmost.
_w2 = (int) ((_cal_width-Common.DipToCurrent(10))/(double)4);
mostCurrent.scrollView.getPanel().AddView(mostCurrent._pnl_time.getObject(),0,0,_cal_width,Common.DipToCurrent(180));
_icon_copy._addToPanel(mostCurrent._pnl_time,Common.DipToCurrent(10),0,Common.DipToCurrent(50),Common.DipToCurrent(40));
mostCurrent._pnl_time.AddView(mostCurrent.timeLabelFirst.getObject(),_w2*3,Common.DipToCurrent(40),_w2,Common.DipToCurrent(140));
mostCurrent._pnl_time.AddView(mostCurrent.timeLabelSecond.getObject(),_w2*2,Common.DipToCurrent(40),_w2,Common.DipToCurrent(140));
mostCurrent._pnl_time.AddView(mostCurrent.timeLabelThird.getObject(),_w2,Common.DipToCurrent(40),_w2,Common.DipToCurrent(140));
mostCurrent._pnl_time.AddView(mostCurrent.timeLabelFourth.getObject(),0,Common.DipToCurrent(40),_w2,Common.DipToCurrent(140));
mostCurrent._lbl_miladi.setTextColor(omid.colorBackground);
mostCurrent._lbl_miladi.setTypeface(font.boldFont.getObject());
mostCurrent._lbl_miladi.setGravity(Gravity.CENTER);
mostCurrent._lbl_miladi.setPadding(new int[]{Common.DipToCurrent(5),0,0,0});
mostCurrent._lbl_miladi.setSingleLine(true);
mostCurrent._lbl_ghamari.setTextColor(omid.colorBackground);
mostCurrent._lbl_ghamari.setTypeface(font.boldFont.getObject());
mostCurrent._lbl_ghamari.setGravity(Gravity.CENTER);
mostCurrent._lbl_ghamari.setSingleLine(true);
mostCurrent._lbl_ghamari.setTextSize(omid.unscaleFont(mostCurrent.activityBA,19f));
mostCurrent._lbl_ghamari.setPadding(new int[]{0,0,Common.DipToCurrent(5),0});
// prayTimes gets the saved x and y values (with built-in defaults), the constant 3.5 and the fegh
// and method preferences. Later GetTimes calls depend on it.
mostCurrent.prayTimes.SetParameter(omid.getFloatPref(mostCurrent.activityBA,"x",50.83009f),omid.getFloatPref(mostCurrent.activityBA,"y",31.510818f),3.5,omid.getIntPref(mostCurrent.activityBA,"fegh",0),omid.getIntPref(mostCurrent.activityBA,"method",0));
_btn_karan._settitletag("\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647: "+omid.getStringPref(mostCurrent.activityBA,"city",""));
// The button is sized to its title tag, capped at the screen width minus 70dip, and right-aligned
// in _pnl_time. Long titles are cut with an ellipsis.
_w = (int) (Common.Min(_btn_karan._measurerequiredwidth(BA.ObjectToString(_btn_karan._gettitletag())),_cal_width-Common.DipToCurrent(70)));
_btn_karan._settitleellipsize("END");
_btn_karan.addToPanel(mostCurrent._pnl_time,_cal_width-_w-Common.DipToCurrent(10),0,_w,Common.DipToCurrent(40));
mostCurrent._lbl_event.setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL);
mostCurrent._lbl_event.setTextSize(omid.unscaleFont(mostCurrent.activityBA,18f));
mostCurrent._lbl_event.setTextColor(omid.colorAccent);
mostCurrent._lbl_event.setTypeface(font.regularFont.getObject());
mostCurrent.timeLabelFirst.setText(BA.ObjectToCharSequence(""));
mostCurrent.timeLabelFirst.setTextSize(omid.unscaleFont(mostCurrent.activityBA,18f));
mostCurrent.timeLabelFirst.setTypeface(font.boldFont.getObject());
mostCurrent.timeLabelFirst.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
mostCurrent.timeLabelFirst.setTextColor(omid.colorAccent);
// Only the first time label is fitted. The other three copy its size so all four match.
omid.fitTextSize(mostCurrent.activityBA,mostCurrent.timeLabelFirst,"");
mostCurrent.timeLabelSecond.setTextSize(mostCurrent.timeLabelFirst.getTextSize());
mostCurrent.timeLabelSecond.setTypeface(font.boldFont.getObject());
mostCurrent.timeLabelSecond.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
mostCurrent.timeLabelSecond.setTextColor(omid.colorAccent);
mostCurrent.timeLabelThird.setTextSize(mostCurrent.timeLabelFirst.getTextSize());
mostCurrent.timeLabelThird.setTypeface(font.boldFont.getObject());
mostCurrent.timeLabelThird.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
mostCurrent.timeLabelThird.setTextColor(omid.colorAccent);
mostCurrent.timeLabelFourth.setTextSize(mostCurrent.timeLabelFirst.getTextSize());
mostCurrent.timeLabelFourth.setTypeface(font.boldFont.getObject());
mostCurrent.timeLabelFourth.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
mostCurrent.timeLabelFourth.setTextColor(omid.colorAccent);
// lbl_ghamari is fitted to a long sample text, and lbl_miladi copies the resulting size.
omid.fitTextSize(mostCurrent.activityBA,mostCurrent._lbl_ghamari,omid.toLocalDigits(mostCurrent.activityBA,"33")+"\u062c\u0645\u0627\u062f\u06cc  \u0627\u0644\u062b\u0627\u0646\u06cc"+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(3333)));
mostCurrent._lbl_miladi.setTextSize(mostCurrent._lbl_ghamari.getTextSize());
omid.disableVerticalScrollBar(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent.scrollView.getObject()));
mostCurrent.dayCanvas.Initialize(mostCurrent._pnl_days.getObject());
mostCurrent.backgroundCanvas.Initialize(mostCurrent._pnl_bgday.getObject());
_pk = new PackageManagerWrapper();
// The drawer wraps the activity's root view. Its subtitle is the version name in local digits.
mostCurrent.drawer._initialize(mostCurrent.activityBA,"dr",(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),main.getObject(),"",omid.toLocalDigits(mostCurrent.activityBA,_pk.GetVersionName(B4AApplication.getPackageName())),omid.themeColor,omid.unscaleFont(mostCurrent.activityBA,18f),true);
mostCurrent.drawer._getRootPanel().setColor(omid.colorBackground);
// Vertical stack in the drawer's root panel: toolbar from 0 to 56dip, date panel from 56 to
// 146dip, weekday labels at 146dip with height _hw, and the scroll view from _hw + 148dip to the
// bottom of the screen.
mostCurrent.drawer._getRootPanel().AddView(_pnl_date.getObject(),0,Common.DipToCurrent(56),_cal_width,Common.DipToCurrent(90));
mostCurrent.drawer._getRootPanel().AddView(_pnl_week.getObject(),0,Common.DipToCurrent(146),_cal_width,_hw);
mostCurrent.drawer._getRootPanel().AddView(mostCurrent.scrollView.getObject(),0,_hw+Common.DipToCurrent(148),_cal_width,Common.PerYToCurrent(100f,mostCurrent.activityBA)-_hw-Common.DipToCurrent(148));
_toolbar = new otoolbar();
// The toolbar's last three entries name the events icon_tool, icon_stop and icon_menu, which are
// handled by the subs of those names below.
_toolbar._initialize(mostCurrent.activityBA,mostCurrent.drawer._getRootPanel(),main.getObject(),0,0,_cal_width,"",Common.ArrayToList(new String[]{BA.ObjectToString(Character.valueOf(Common.Chr(58836))),BA.ObjectToString(Character.valueOf(Common.Chr(57398))),BA.ObjectToString(Character.valueOf(Common.Chr(59576))),"icon_tool","icon_stop","icon_menu"}),omid.themeColor,omid.colorBackground,true);
_additemdr();
// Transparent fill with a 4dip corner and a 4dip border in the given color. It is the marker that
// _ondayclicked draws around the selected cell.
mostCurrent.todayBackground.Initialize2(Colors.Transparent,Common.DipToCurrent(4),Common.DipToCurrent(4),-1934709074);
// Draws today's month and selects today. _permision then runs the permission chain, which ends
// with a quiet update check.
_icon_undo_click();
_permision();
break;

case 36:
this.state = 13;
mostCurrent._activity.Finish();
return;

case 37:
this.state = 29;
// The loop runs state 28 while _i is within limit110 and leaves to state 29 after label 6.
if (this.step110 > 0 && _i <= this.limit110 || this.step110 < 0 && _i >= this.limit110) this.state = 28;
break;

case 38:
this.state = 37;
_i += this.step110;
break;

default:
break;
}
}
}
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Only back is handled. Other keys return false and go to the default handling.
if (_keycode != KeyCodes.KEYCODE_BACK) {
return false;
}
try {
// Back first closes whichever overlay is open, checking the drawer, then the message box, then the
// popup. The key is consumed without leaving.
if (mostCurrent.drawer._getShown()) { 
mostCurrent.drawer._hide();
return true;
}
if (mostCurrent.messageBox.isVisible()) { 
mostCurrent.messageBox.hide();
return true;
}
if (mostCurrent.popupMenu._isshowing()) { 
mostCurrent.popupMenu._dismiss();
return true;
}
// While the msg preference is still true, back shows the rating prompt instead of leaving.
// _msgstar clears the preference once answered.
if (omid.getBooleanPref(mostCurrent.activityBA,"msg",true)) { 
_msgstar();
return true;
}
} catch (Exception e) {
// An exception is recorded and false is returned, so a back press still finishes the activity.
processBA.setLastException(e);
}
return false;
}
public static String  _activity_resume() throws Exception{
// The first resume after create only sets the flag. Each later resume jumps back to today's month.
if (resumed) { 
_icon_undo_click();
 }else {
resumed = true;
 };
return "";
}
/**
 * Fills the drawer and returns a wrapper so callers could await it. It has no wait, so it
 * completes in its first resume call.
 */
public static Common.ResumableSubWrapper  _additemdr() throws Exception{
ResumableSub_addItemdr rsub = new ResumableSub_addItemdr(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_addItemdr extends BA.ResumableSub {
public ResumableSub_addItemdr(main parent) {
this.parent = parent;
}
main parent;
float _sz = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

            case 0:
                this.state = -1;
_sz = omid.unscaleFont(mostCurrent.activityBA,18.5f);
// Nine entries are added in order, and _dr_itemclick handles positions 1 to 9.
mostCurrent.drawer._addButton("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u0631\u0646\u0627\u0645\u0647",BA.ObjectToString(Common.Chr(59576)),omid.themeColor,_sz,true);
mostCurrent.drawer._addButton("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646",BA.ObjectToString(Common.Chr(58283)),omid.themeColor,_sz,true);
mostCurrent.drawer._addTwoLineButton("","\u062f\u0631 \u0645\u0627\u0647 \u0634\u0639\u0628\u0627\u0646\u060c\u0631\u0645\u0636\u0627\u0646 \u0648... \u0686\u0646\u0627\u0686\u0646\u0647 \u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u06cc\u0627\u0628\u062f \u0648 \u0647\u0645\u0686\u0646\u06cc\u0646 \u0628\u0631\u0627\u06cc \u0628\u0631\u0631\u0633\u06cc \u0628\u0647\u200c\u0631\u0648\u0632\u0633\u0627\u0646\u06cc \u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f",BA.ObjectToString(Common.Chr(58837)),omid.themeColor,_sz,true);
mostCurrent.drawer._addTwoLineButton("\u0635\u0641\u062d\u0647\u200c\u06cc\u200c \u0646\u0635\u0628 \u06af\u0627\u0647\u0634\u0645\u0627\u0631","\u0627\u06af\u0631 \u0646\u06af\u0627\u0631\u0634 \u062a\u0627\u0632\u0647 \u0627\u06cc \u0622\u0645\u062f\u0647 \u0628\u0627\u0634\u062f \u0628\u0627 \u0632\u062f\u0646 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a",BA.ObjectToString(Common.Chr(58837)),omid.themeColor,_sz,true);
mostCurrent.drawer._addTwoLineButton("\u0628\u0631\u0646\u0627\u0645\u06a9\u200c\u0647\u0627\u06cc \u0645\u0627","\u0628\u0631\u0646\u0627\u0645\u06a9\u200c\u0647\u0627\u06cc\u200c\u0645\u0627 \u062f\u0631\u0622\u06cc\u0646\u062f\u0647 \u0627\u0641\u0632\u0648\u062f\u0647\u200c\u062e\u0648\u0627\u0647\u0646\u062f\u200c\u0634\u062f",BA.ObjectToString(Common.Chr(58819)),omid.themeColor,_sz,true);
// textColor applies to the entries added after it: this color for the next three, then
// colorPrimary for the last.
mostCurrent.drawer.textColor = -14057287;
mostCurrent.drawer._addButton("",BA.ObjectToString(Common.Chr(59475)),omid.themeColor,_sz,true);
mostCurrent.drawer._addButton("\u067e\u0631\u0633\u0634\u200c\u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646",BA.ObjectToString(Common.Chr(59527)),omid.themeColor,_sz,true);
mostCurrent.drawer._addTwoLineButton("\u062f\u06cc\u062f\u06af\u0627\u0647\u200c\u0648\u200c\u0633\u062a\u0627\u0631\u0647 \u062f\u0631 "+mostCurrent.marketHelper._getmarketlabel(true),"\u0628\u0631\u0627\u06cc\u200c\u0628\u0647\u0628\u0648\u062f\u200c\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u200c\u062f\u0627\u062f\u0646 \u067e\u0646\u062c\u200c\u0633\u062a\u0627\u0631\u0647\u060c \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc\u200c\u0646\u0645\u0627\u06cc\u06cc\u062f",BA.ObjectToString(Common.Chr(59448)),omid.themeColor,_sz,true);
mostCurrent.drawer.textColor = omid.colorPrimary;
mostCurrent.drawer._addTwoLineButton("","\u0628\u0647\u200c\u0645\u0647\u0631 \u0627\u06cc\u0646\u200c\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0631\u0627 \u0628\u0647\u200c\u062f\u0648\u0633\u062a\u0627\u0646 \u0634\u0646\u0627\u0633\u0627\u06cc\u06cc\u200c\u062f\u0647\u06cc\u062f",BA.ObjectToString(Common.Chr(59405)),omid.themeColor,_sz,true);
mostCurrent.drawer._complete();
Common.ReturnFromResumableSub(this, true);
return;

            default:
                break;
            }
        }
    }
}
public static String  _btn_event_click() throws Exception{
// m_show reads mode, year, month and launched from its static fields, so they are set before the
// activity starts.
m_show.mode = "events";
m_show.year = selectedYear;
m_show.month = selectedMonth;
m_show.launched = true;
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_show.getObject());
_intent.StartActivity(processBA);
return "";
}
public static String  _btn_karan_click() throws Exception{
// m_set2 is flagged to restart and this activity finishes, so returning creates main again.
m_set2.needsRestart = true;
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_set2.getObject());
_intent.StartActivity(processBA);
mostCurrent._activity.Finish();
return "";
}
public static void  _btn_khorshidi_click() throws Exception{
ResumableSub_btn_khorshidi_Click rsub = new ResumableSub_btn_khorshidi_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btn_khorshidi_Click extends BA.ResumableSub {
public ResumableSub_btn_khorshidi_Click(main parent) {
this.parent = parent;
}
main parent;
int _y = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
mostCurrent.messageBox.showInputDialog("\u0633\u0627\u0644 \u062e\u0648\u0631\u0634\u06cc\u062f\u06cc \u0631\u0627 \u062c\u0627\u06cc\u200c\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f","\u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0633\u0627\u0644\u06cc","\u0633\u0627\u0644 \u062e\u0648\u0631\u0634\u06cc\u062f\u06cc...","\u0631\u0641\u062a\u0646","\u0628\u0631\u06af\u0634\u062a");
// Input is limited to 4 characters. The dialog result is read after the omsg event.
mostCurrent.messageBox.setInputType(1,"");
mostCurrent.messageBox.setMaxLength(4);
Common.WaitFor("omsg", processBA, this, null);
this.state = 23;
return;

case 23:
this.state = 1;
break;

case 1:
this.state = 22;
// Result 0 goes on to parse the input. Any other result ends the sub.
if (mostCurrent.messageBox.result==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
if (mostCurrent.messageBox.getInputText().equals("")) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
return;

case 9:
this.state = 10;
try {
// Digits are converted with toEnglishDigits before parsing. Unparsable text becomes 0, which is
// treated like empty input.
_y = (int) (Double.parseDouble(omid.toEnglishDigits(mostCurrent.activityBA,mostCurrent.messageBox.getInputText())));
 } catch (NumberFormatException e) {
_y = 0;
 };
break;

case 10:
this.state = 15;
if (_y==0) { 
this.state = 12;
}
break;

case 12:
this.state = 15;
return;

case 15:
this.state = 16;
break;

case 16:
this.state = 21;
// Years from 1 to 3176 match the range the year buttons allow. For example 1403 is shown, and 4000
// brings up the limit message.
if (_y<3177) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
selectedYear = _y;
// The image is loaded for the new year, then _updateyeartext pads the year text and redraws the
// grid.
_setanimalimage();
_updateyeartext();
break;

case 20:
this.state = 21;
mostCurrent.messageBox.showMessage("\u0633\u0627\u0644 \u062e\u0648\u0631\u0634\u06cc\u062f\u06cc \u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 "+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(3177))+"","","\u0628\u0627\u0634\u0647","");
break;

case 21:
this.state = 22;
break;

case 22:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * _tm is 2000 when the user starts the check from the drawer, and then every outcome is shown.
 * _permision calls with 950, which shows no messages. The value is also passed to the download.
 */
public static void  _checkupdate(int _tm) throws Exception{
ResumableSub_checkupdate rsub = new ResumableSub_checkupdate(null,_tm);
rsub.resume(processBA, null);
}
/**
 * State machine for the update check. It downloads the version file, stores and loads a new egh
 * block when it differs, then compares the app version code. Any exception jumps to state 67,
 * which reports through _update_error.
 */
public static class ResumableSub_checkupdate extends BA.ResumableSub {
public ResumableSub_checkupdate(main parent,int _tm) {
this.parent = parent;
this._tm = _tm;
}
main parent;
int _tm;
boolean _res1 = false;
String _s = "";
int _ver = 0;
String _egh = "";
OmidIntent _intent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
break;

case 1:
this.state = 68;
this.catchState = 67;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 67;
break;

case 4:
this.state = 9;
// A failed web client is reported, but the check still continues to the network test.
if (mostCurrent.webClient._isfailed()) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
_update_error(_tm);
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 19;
// Without a network the sub returns after a message, shown only for _tm 2000.
if (!omid.isNetworkAvailable(mostCurrent.activityBA)) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if (_tm==2000) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
mostCurrent.messageBox.showMessage("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0645\u06cc \u0628\u0627\u0634\u062f","","\u0628\u0627\u0634\u0647","");
break;

case 18:
this.state = 19;
return;

case 19:
this.state = 24;
if (_tm==2000) { 
this.state = 21;
}
break;

case 21:
this.state = 24;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062a\u0627 \u0627\u0639\u0644\u0627\u0645 \u0633\u0631\u0627\u0646\u062c\u0627\u0645\u060c \u0634\u06a9\u06cc\u0628\u0627 \u0628\u0627\u0634\u06cc\u062f! \u062f\u0631\u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc....."));
break;

case 24:
this.state = 25;
// Downloads to omidversion in the internal cache. A random number is appended to the page URL so
// each request differs. The boolean result arrives in result[0].
Common.WaitFor("complete", processBA, this, mostCurrent.webClient._download(File.getDirInternalCache(),"omidversion",mostCurrent.marketHelper._getpageurl()+BA.NumberToString(Common.Rnd(0,100)),_tm));
this.state = 69;
return;

case 69:
this.state = 25;
_res1 = (Boolean) result[0];
Common.ProgressDialogHide();
break;

case 25:
this.state = 28;
// The file is parsed only when the download reported success and the file exists. Otherwise the
// error is reported.
if (_res1 && File.Exists(File.getDirInternalCache(),"omidversion")) { 
break;
}
this.state = 27;
break;

case 27:
this.state = 28;
_update_error(_tm);
return;

case 28:
this.state = 29;
_s = File.ReadString(File.getDirInternalCache(),"omidversion");
// Characters 0 to 55 are the egh block, index 56 is skipped, and the rest parses as the version
// number. For example, a 60-character file gives egh from 0 to 55 and the version from 57 to 59.
_ver = (int) (Double.parseDouble(_s.substring(57,_s.length())));
_egh = _s.substring(0,56);
break;

case 29:
this.state = 48;
// Equal to the stored egh means no new block, with a message only for 2000. A different block is
// saved only if it is exactly 56 characters.
if (File.ReadString(File.getDirInternal(),"egh").equals(_egh)) { 
this.state = 31;
}else {
this.state = 37;
}
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 35;
if (_tm==2000) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
mostCurrent.messageBox.showMessage("\u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u0628\u0647\u200c\u0631\u0648\u0632 \u0645\u06cc \u0628\u0627\u0634\u062f.","\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc","\u0628\u0627\u0634\u0647","");
Common.WaitFor("omsg", processBA, this, null);
this.state = 70;
return;

case 70:
this.state = 35;
break;

case 35:
this.state = 48;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 47;
if (_egh.length()==56) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
File.WriteString(File.getDirInternal(),"egh",_egh);
break;

case 41:
this.state = 46;
// After saving, the tables are reloaded. Success redraws today and sends id 200 to the widget.
// Failure asks for a restart and finishes the activity.
if (mostCurrent.calendarData.InitializeHelali()) { 
this.state = 43;
}else {
this.state = 45;
}
break;

case 43:
this.state = 46;
mostCurrent.messageBox.showMessage("\u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u0628\u0647\u200c\u0631\u0648\u0632 \u0634\u062f.","\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc","\u0628\u0627\u0634\u0647","");
Common.WaitFor("omsg", processBA, this, null);
this.state = 71;
return;

case 71:
this.state = 46;
_icon_undo_click();
_intent = new OmidIntent();
_intent.Initialize(processBA,widget.getObject());
_intent.putIntExtra("id",200);
_intent.StartReciver();
break;

case 45:
this.state = 46;
mostCurrent.messageBox.showMessage("\u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u0628\u0647\u200c\u0631\u0648\u0632 \u0634\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f","\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc","\u0628\u0627\u0634\u0647","");
Common.WaitFor("omsg", processBA, this, null);
this.state = 72;
return;

case 72:
this.state = 46;
mostCurrent._activity.Finish();
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 48;
break;

case 48:
this.state = 65;
// A higher remote version asks the user. Result 0 opens the store update through marketHelper.
if (B4AApplication.getVersionCode()<_ver) { 
this.state = 50;
}else {
this.state = 58;
}
break;

case 50:
this.state = 51;
mostCurrent.messageBox.showMessage("\u0646\u06af\u0627\u0631\u0634\u200c \u062a\u0627\u0632\u0647\u200c\u0627\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a\u060c\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0634\u0648\u062f\u061f","\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06af\u0627\u0647\u0634\u0645\u0627\u0631","\u0622\u0631\u06cc","\u0646\u0647");
Common.WaitFor("omsg", processBA, this, null);
this.state = 73;
return;

case 73:
this.state = 51;
break;

case 51:
this.state = 56;
if (mostCurrent.messageBox.result==0) { 
this.state = 53;
}
break;

case 53:
this.state = 56;
mostCurrent.marketHelper._checkupdate();
break;

case 56:
this.state = 65;
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
if (_tm==2000) { 
this.state = 61;
}
break;

case 61:
this.state = 64;
mostCurrent.messageBox.showMessage(" \u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0634\u0645\u0627 \u0628\u0647 \u0631\u0648\u0632 \u0645\u06cc \u0628\u0627\u0634\u062f","\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06af\u0627\u0647\u0634\u0645\u0627\u0631","\u0628\u0627\u0634\u0647","");
break;

case 64:
this.state = 65;
break;

case 65:
this.state = 68;
break;

case 67:
this.state = 68;
this.catchState = 0;
_update_error(_tm);
break;

case 68:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        } catch (Exception e) {
            // An exception in a state that set catchState jumps to that state and is recorded.
            // With catchState 0 it propagates.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Positions follow the order in which _additemdr added the entries. Positions 1 and 2 open
 * settings activities and finish this one, and position 3 starts a user-visible update check.
 */
public static String  _dr_itemclick(int _position) throws Exception{
switch (_position) {
case 1: {
m_set1.needsRestart = true;
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_set1.getObject());
_intent.StartActivity(processBA);
mostCurrent._activity.Finish();
 break;
}
case 2: {
m_set2.needsRestart = true;
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_set2.getObject());
_intent.StartActivity(processBA);
mostCurrent._activity.Finish();
 break;
}
case 3:
_checkupdate(2000);
 break;
case 4:
mostCurrent.marketHelper._checkupdate();
 break;
case 5:
mostCurrent.marketHelper._showapps();
 break;
case 6: {
m_show.launched = true;
m_show.mode = "about";
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_show.getObject());
_intent.StartActivity(processBA);
 break;
}
case 7: {
m_show.mode = "help";
m_show.launched = true;
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_show.getObject());
_intent.StartActivity(processBA);
 break;
}
case 8:
_icon_star_click();
 break;
case 9:
mostCurrent.marketHelper._shareapp();
 break;
default:
 break;
}
return "";
}
/**
 * Called with a screen column and row. Columns count from the left, but the grid is laid out right
 * to left.
 */
public static String  _ondayclicked(int _col,int _row) throws Exception{
// The day panel stays disabled until _updatedatelabels finishes, or until the else branch below
// re-enables it.
mostCurrent._pnl_days.setEnabled(false);
// day of month under the touched cell; columns run right to left
int _monthoffset = _row*7+7-_col-firstWeekdayOffset;
// Offsets outside 1 to daysInMonth, and taps past the seventh column, only re-enable the panel.
if (_monthoffset>0 && _monthoffset<=daysInMonth && _col<7) { 
mostCurrent.backgroundCanvas.DrawColor(Colors.Transparent);
// Clears the old marker and draws the bordered drawable over the full cell.
mostCurrent.cellRect.Initialize(_col*cellWidth,_row*rowHeight,(_col+1)*cellWidth,(_row+1)*rowHeight);
mostCurrent.backgroundCanvas.DrawDrawable(mostCurrent.todayBackground.getObject(),mostCurrent.cellRect.getObject());
// 6 - col is the weekday position: 0 for the rightmost column and 6 for the leftmost, which
// _updatedatelabels colors as a holiday.
_updatedatelabels(6-_col,_monthoffset);
mostCurrent._pnl_bgday.Invalidate();
 }else {
mostCurrent._pnl_days.setEnabled(true);
 };
return "";
}
public static String  _drawdaycell(String _day,String _dayghamari,String _daymiladi,ColorDrawable _cd,int _c1,int _c2,int _c3,int _col,int _row) throws Exception{
// The cell is inset 2dip on each side. With cellWidth 150, rowHeight 180 and density 3, column 2
// row 1 spans (306, 186) to (444, 354).
mostCurrent.cellRect.Initialize(cellWidth*_col+Common.DipToCurrent(2),rowHeight*_row+Common.DipToCurrent(2),cellWidth*(_col+1)-Common.DipToCurrent(2),rowHeight*(_row+1)-Common.DipToCurrent(2));
mostCurrent.dayCanvas.DrawDrawable(_cd.getObject(),mostCurrent.cellRect.getObject());
// Three texts per cell: _daymiladi small at the bottom left, _dayghamari at the bottom right, and
// the main day number large at the centre, 0.58 of the way down the row.
mostCurrent.dayCanvas.DrawText(mostCurrent.activityBA,_daymiladi,(float) (cellWidth*_col+Common.DipToCurrent(5)),(float) (rowHeight*(_row+1)-Common.DipToCurrent(8)),font.boldFont.getObject(),tinyTextSize,_c3,BA.getEnumFromString(Paint.Align.class,"LEFT"));
mostCurrent.dayCanvas.DrawText(mostCurrent.activityBA,omid.toLocalDigits(mostCurrent.activityBA,_dayghamari),(float) ((_col+1)*cellWidth-Common.DipToCurrent(5)),(float) ((_row+1)*rowHeight-Common.DipToCurrent(8)),font.boldFont.getObject(),smallTextSize,_c2,BA.getEnumFromString(Paint.Align.class,"RIGHT"));
mostCurrent.dayCanvas.DrawText(mostCurrent.activityBA,omid.toLocalDigits(mostCurrent.activityBA,_day),(float) ((_col+0.5)*cellWidth),(float) ((_row+0.58)*rowHeight),font.boldFont.getObject(),largeTextSize,_c1,BA.getEnumFromString(Paint.Align.class,"CENTER"));
return "";
}
/**
 * Shows an error message and finishes the activity once it is dismissed.
 */
public static void  _errorx() throws Exception{
ResumableSub_errorx rsub = new ResumableSub_errorx(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_errorx extends BA.ResumableSub {
public ResumableSub_errorx(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
mostCurrent.messageBox.showMessage("\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627  \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f\u060c \u0627\u06af\u0631 \u062f\u0648\u0628\u0627\u0631\u0647 \u062e\u0637\u0627 \u062a\u06a9\u0631\u0627\u0631 \u0634\u062f \u062d\u0627\u0641\u0638\u0647 \u062e\u0648\u062f \u0631\u0627 \u06a9\u0645\u06cc \u062e\u0627\u0644\u06cc \u06a9\u0646\u06cc\u062f \u06cc\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062d\u0630\u0641 \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f","","\u0628\u0627\u0634\u0647","");
Common.WaitFor("omsg", processBA, this, null);
this.state = 7;
return;

case 5:
this.state = 6;
this.catchState = 0;
// If the custom message box throws, a standard async message box shows the same text before
// finishing.
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f\u060c \u0627\u06af\u0631 \u062f\u0648\u0628\u0627\u0631\u0647 \u062e\u0637\u0627 \u062a\u06a9\u0631\u0627\u0631 \u0634\u062f \u062d\u0627\u0641\u0638\u0647 \u062e\u0648\u062f \u0631\u0627 \u06a9\u0645\u06cc \u062e\u0627\u0644\u06cc \u06a9\u0646\u06cc\u062f \u06cc\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062d\u0630\u0641 \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 8;
return;

case 6:
this.state = -1;
this.catchState = 0;
mostCurrent._activity.Finish();
break;

case 7:
this.state = 6;
break;

case 8:
this.state = 6;
break;

default:
break;
            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _icon_beforem_click() throws Exception{
// The button stays hidden until _refreshcal's final state shows all navigation buttons again, so
// taps during a redraw are ignored.
mostCurrent._icon_beforem._setVisible(false);
// Month 1 wraps to month 12 of the previous year. That path goes through _updateyeartext, which
// also redraws.
if (selectedMonth>1) { 
selectedMonth = selectedMonth-1;
_refreshcal();
 }else if(selectedYear>1) { 
selectedYear = selectedYear-1;
_setanimalimage();
selectedMonth = 12;
_updateyeartext();
 };
return "";
}
public static String  _icon_beforey_click() throws Exception{
mostCurrent._icon_beforey._setVisible(false);
if (selectedYear>1) { 
selectedYear = selectedYear-1;
_setanimalimage();
_updateyeartext();
 };
return "";
}
public static String  _icon_copy_click() throws Exception{
String _txt = "";
// Builds a copy text from the city preference and the four time labels, with each label's line
// breaks turned into spaces.
_txt = "\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647 "+BA.ObjectToString(omid.getPref(mostCurrent.activityBA,"city",""))+"\n"+mostCurrent.timeLabelFirst.getText().replace("\n"," ")+"\n"+mostCurrent.timeLabelSecond.getText().replace("\n"," ")+"\n"+mostCurrent.timeLabelThird.getText().replace("\n"," ")+"\n"+mostCurrent.timeLabelFourth.getText().replace("\n"," ");
new BClipboard();
// The clipboard is cleared before the new text is set.
BClipboard.clrText(mostCurrent.activityBA);
BClipboard.setText(mostCurrent.activityBA,_txt);
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0632\u0645\u0627\u0646\u200c\u0647\u0627\u06cc \u200c\u0646\u0645\u0627\u0632 \u0631\u0648\u0646\u0648\u0634\u062a \u0634\u062f !"),false);
return "";
}
public static String  _icon_menu_click() throws Exception{
mostCurrent.drawer._show();
return "";
}
public static String  _icon_nextm_click() throws Exception{
mostCurrent._icon_nextm._setVisible(false);
// Month 12 wraps to month 1 of the next year, but only while the year is below 3176.
if (selectedMonth<12) { 
selectedMonth = selectedMonth+1;
_refreshcal();
 }else if(selectedYear<3176) { 
selectedYear = selectedYear+1;
_setanimalimage();
selectedMonth = 1;
_updateyeartext();
 };
return "";
}
public static String  _icon_nexty_click() throws Exception{
mostCurrent._icon_nexty._setVisible(false);
if (selectedYear<3176) { 
selectedYear = selectedYear+1;
_setanimalimage();
_updateyeartext();
 };
return "";
}
public static String  _icon_star_click() throws Exception{
// Shows a toast, then opens the store comment page through marketHelper.
Common.ToastMessageShow(BA.ObjectToCharSequence(omid.toLocalDigits(mostCurrent.activityBA," \u0647\u0648\u0634\u06cc\u0627\u0631\u06cc \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f \u0628\u0631\u0627\u06cc \u062f\u0627\u062f\u0646 5 \u0633\u062a\u0627\u0631\u0647 \u060c  \u0633\u062a\u0627\u0631\u0647 5 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f.")),false);
mostCurrent.marketHelper._showcomment();
return "";
}
/**
 * Stops the sound in m_notif's player if it is initialized, then releases the screen locks after
 * 200 ms.
 */
public static void  _icon_stop_click() throws Exception{
ResumableSub_icon_stop_click rsub = new ResumableSub_icon_stop_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_icon_stop_click extends BA.ResumableSub {
public ResumableSub_icon_stop_click(main parent) {
this.parent = parent;
}
main parent;
OScreen _os = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
break;

case 1:
this.state = 4;
// A zero play flag means nothing is playing, so a message is shown. The player is still checked
// below.
if (cod._play==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent.messageBox.showMessage("\u0647\u0646\u06af\u0627\u0645 \u067e\u062e\u0634 \u0635\u062f\u0627 \u0628\u0631\u0627\u06cc \u0642\u0637\u0639 \u0635\u062f\u0627\u06cc \u0627\u0630\u0627\u0646\u060c\u0622\u0647\u0646\u06af \u0648 \u06cc\u0627 \u0647\u0634\u062f\u0627\u0631 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f \u0648 \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f.","","\u0628\u0627\u0634\u0647","");
break;

case 4:
this.state = 13;
// The flag is reset before the player stops. Exceptions from Stop or Release go to state 11 and
// are dropped.
if (m_notif._play1.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
cod._play = 0;
break;

case 7:
this.state = 12;
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
m_notif._play1.Stop();
m_notif._play1.Release();
break;

case 11:
this.state = 12;
this.catchState = 0;
break;

case 12:
this.state = 13;
this.catchState = 0;
break;

case 13:
this.state = 18;
this.catchState = 17;
this.state = 15;
break;

case 15:
this.state = 18;
this.catchState = 17;
// Waits 200 ms, then releases the show lock and the partial lock. Exceptions from this part are
// also dropped.
Common.Sleep(mostCurrent.activityBA,this,200);
this.state = 19;
return;

case 19:
this.state = 18;
_os = new OScreen();
_os.ReleaseShowLock(processBA);
_os.ReleasePartialLock();
break;

case 17:
this.state = 18;
this.catchState = 0;
break;

case 18:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _icon_tool_click() throws Exception{
ResumableSub_icon_tool_click rsub = new ResumableSub_icon_tool_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_icon_tool_click extends BA.ResumableSub {
public ResumableSub_icon_tool_click(main parent) {
this.parent = parent;
}
main parent;
int _res = 0;
OmidIntent _i = null;
OmidIntent _intent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
// Four rows and four glyph subtitles. The result index picks the action in state 1.
mostCurrent.popupMenu._setdata(Common.ArrayToList(new String[]{"","\u0628\u0631\u06af\u0631\u062f\u0627\u0646 \u062a\u0627\u0631\u06cc\u062e","\u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u0647\u0627\u06cc \u0633\u0627\u0644","\u0644\u062d\u0638\u0647\u200c\u06cc \u0633\u0627\u0644\u200c\u06af\u0634\u062a"}),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
mostCurrent.popupMenu._setsubtitles(Common.ArrayToList(new String[]{BA.ObjectToString(Character.valueOf(Common.Chr(57391))),BA.ObjectToString(Character.valueOf(Common.Chr(59669))),BA.ObjectToString(Character.valueOf(Common.Chr(58347))),BA.ObjectToString(Character.valueOf(Common.Chr(58416)))}),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
mostCurrent.popupMenu._show("\u06af\u0632\u06cc\u0646\u0647 \u0647\u0627",Common.DipToCurrent(56),Common.DipToCurrent(10));
Common.WaitFor("complete", processBA, this, mostCurrent.popupMenu._waitforresult());
this.state = 11;
return;

case 11:
this.state = 1;
_res = (Integer) result[0];
break;

case 1:
this.state = 10;
// 0 opens m_memo and finishes this activity, 1 and 2 open m_show in two modes, and 3 runs
// _img_click. Any other result just ends the sub.
switch (_res) {
case 0:
this.state = 3;
break;
case 1:
this.state = 5;
break;
case 2:
this.state = 7;
break;
case 3:
this.state = 9;
break;
default:
break;
}
break;

case 3:
this.state = 10;
m_memo._needrestart = true;
_i = new OmidIntent();
_i.Initialize(processBA,m_memo.getObject());
_i.StartActivity(processBA);
mostCurrent._activity.Finish();
break;

case 5:
this.state = 10;
m_show.launched = true;
m_show.mode = "convert";
_intent = new OmidIntent();
_intent.Initialize(processBA,m_show.getObject());
_intent.StartActivity(processBA);
break;

case 7:
this.state = 10;
m_show.launched = true;
m_show.year = selectedYear;
m_show.mode = "farvish";
_intent = new OmidIntent();
_intent.Initialize(processBA,m_show.getObject());
_intent.StartActivity(processBA);
break;

case 9:
this.state = 10;
_img_click();
break;

case 10:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
public static String  _icon_undo_click() throws Exception{
// The button is hidden until _refreshcal shows it again at the end of the redraw.
mostCurrent._icon_undo._setVisible(false);
int[] _today = mostCurrent.calendarData.Device_Grdate();
// Feeds the device date from Device_Grdate into setGr, then reads the Kh form as day, month and
// year at indices 0, 1 and 2.
mostCurrent.calendarData.setGr(_today[0],_today[1],_today[2]);
int[] _kh = mostCurrent.calendarData.getKh();
todayMonth = _kh[1];
todayYear = _kh[2];
todayDay = _kh[0];
selectedMonth = todayMonth;
// The image and year text are reloaded only when the year changes. The year text is the plain
// number here, with no padding.
if (selectedYear != todayYear) {
selectedYear = todayYear;
_setanimalimage();
_year_str = omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(todayYear));
}
_refreshcal();
return "";
}
public static String  _img_click() throws Exception{
m_show.launched = true;
m_show.mode = "etedal";
// m_show gets the year after the selected one and, as stage, the year after today's year.
m_show.year = selectedYear+1;
m_show.stage = todayYear+1;
OmidIntent _intent = new OmidIntent();
_intent.Initialize(processBA,m_show.getObject());
_intent.StartActivity(processBA);
return "";
}
public static String  _lbl_ghamari_click() throws Exception{
String _s1 = "";
String _s2 = "";
// Swaps text and tag on both date labels, switching each between the two formats that
// _updatedatelabels stores. Selecting another day resets both labels to their text format.
_s1 = mostCurrent._lbl_ghamari.getText();
mostCurrent._lbl_ghamari.setText(BA.ObjectToCharSequence(mostCurrent._lbl_ghamari.getTag()));
mostCurrent._lbl_ghamari.setTag(_s1);
_s2 = mostCurrent._lbl_miladi.getText();
mostCurrent._lbl_miladi.setText(BA.ObjectToCharSequence(mostCurrent._lbl_miladi.getTag()));
mostCurrent._lbl_miladi.setTag(_s2);
return "";
}
public static String  _lyt001_itemclick(String _title,Object _dc) throws Exception{
return "";
}
/**
 * These empty subs carry the event names that WaitFor calls in this class wait on: complete,
 * msgbox_result and omsg.
 */
public static void  _complete(boolean _result) throws Exception{
}
public static void  _msgbox_result() throws Exception{
}
public static void  _omsg() throws Exception{
}
public static void  _msgstar() throws Exception{
ResumableSub_msgstar rsub = new ResumableSub_msgstar(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_msgstar extends BA.ResumableSub {
public ResumableSub_msgstar(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
mostCurrent.messageBox.showMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u200c\u06cc \u062e\u0648\u062f\u062a\u0627\u0646 "+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(5))+"\u0633\u062a\u0627\u0631\u0647 \u062f\u0647\u06cc\u062f\u061f","\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647","\u0622\u0631\u06cc","\u0646\u0647");
Common.WaitFor("omsg", processBA, this, null);
this.state = 7;
return;

case 7:
this.state = 1;
// Runs after any answer, so the prompt appears at most once after it has been answered.
omid.saveBooleanPref(mostCurrent.activityBA,"msg",false);
break;

case 1:
this.state = 6;
// Result 0 opens the rating page and keeps the activity open. Any other answer finishes it.
if (mostCurrent.messageBox.result==0) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_icon_star_click();
break;

case 5:
this.state = 6;
mostCurrent._activity.Finish();
break;

case 6:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
public static void  _permision() throws Exception{
ResumableSub_permision rsub = new ResumableSub_permision(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_permision extends BA.ResumableSub {
public ResumableSub_permision(main parent) {
this.parent = parent;
}
main parent;
permission _per = null;
boolean _result2 = false;
boolean _result1 = false;
boolean _result3 = false;
boolean _result4 = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
_per = new permission();
_per._initialize(mostCurrent.activityBA,mostCurrent._activity);
// The four requests run one after another, each awaited before the next. Their results are stored
// in _result1 to _result4.
Common.WaitFor("complete", processBA, this, _per._permission_exactalarm());
this.state = 7;
return;

case 7:
this.state = 6;
_result2 = (Boolean) result[0];
Common.WaitFor("complete", processBA, this, _per._permission_up());
this.state = 8;
return;

case 8:
this.state = 6;
_result1 = (Boolean) result[0];
Common.WaitFor("complete", processBA, this, _per._permission_ignoringbattery());
this.state = 9;
return;

case 9:
this.state = 6;
_result3 = (Boolean) result[0];
Common.WaitFor("complete", processBA, this, _per._permission_huaweipowermanage(false));
this.state = 10;
return;

case 10:
this.state = 6;
_result4 = (Boolean) result[0];
break;

case 5:
this.state = 6;
this.catchState = 0;
break;

case 6:
this.state = -1;
this.catchState = 0;
// State 6 runs whether the requests finished or one threw, so the quiet update check always
// follows.
_checkupdate(950);
break;

default:
break;
            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _pnl_bgday_touch(int _action,float _x,float _y) throws Exception{
// Only action 1, ACTION_UP, selects a day. Pixel coordinates become a cell by division: x 320 with
// cellWidth 150 gives column 2.
if (_action==1) { 
_ondayclicked((int) (_x/(double)cellWidth),(int) (_y/(double)rowHeight));
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// XOR-decodes the given bytes in place with keys derived from the package name, version and seed.
public static String decodeString(final byte[] data, final int seed) throws Exception {
	// The work happens in the instance initializer of an anonymous Runnable, so it runs on
	// construction. run() is empty.
	new Runnable() {
		{
			// The seed is halved and offset before use. A seed of 10 gives 5 + 227939 = 227944.
			int mixedSeed = seed / 2 + 227939;
			if (keyParts == null) {
				keyParts = new byte[4][];
				keyParts[0] = BA.packageName.getBytes("UTF8");
				keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
				if (keyParts[1].length == 0) {
					keyParts[1] = "".getBytes("UTF8");
				}
				keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
			}
			// The mixed seed's four bytes, high byte first, form key part 3.
			keyParts[3] = new byte[]{(byte) (mixedSeed >>> 24), (byte) (mixedSeed >>> 16), (byte) (mixedSeed >>> 8), (byte) mixedSeed};
			for (int part = 0; part < 4; part++) {
				int index = 0;
				try {
					while (true) {
						if (index >= data.length) {
							break;
						}
						// Each part is XORed over the whole array, its key repeated by index
						// modulo the part length. The caller's array is changed in place.
						data[index] ^= keyParts[part][index % keyParts[part].length];
						index++;
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void run() {
		}
	};
	// The text is built from the changed array as UTF-8.
	return new String(data, "UTF8");
}
public static void  _refreshcal() throws Exception{
ResumableSub_RefreshCal rsub = new ResumableSub_RefreshCal(null);
rsub.resume(processBA, null);
}
/**
 * State machine that redraws the selected month. It clears the canvas, sets the month's offset and
 * length, selects a day, draws each day cell, may add a notice, then invalidates and shows the
 * navigation buttons.
 */
public static class ResumableSub_RefreshCal extends BA.ResumableSub {
public ResumableSub_RefreshCal(main parent) {
this.parent = parent;
}
main parent;
int limit10;
int step10;
int _row = 0;
int _col = 0;
int[] _gh = null;
int[] _gr = null;
boolean _b = false;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
mostCurrent.dayCanvas.DrawColor(Colors.Transparent);
mostCurrent.scrollView.setScrollPosition(0);
// Pointing calendarData at day 1 makes DayOfWeek give the cell index of the month's first day.
mostCurrent.calendarData.setkh(1,selectedMonth,selectedYear);
firstWeekdayOffset = mostCurrent.calendarData.DayOfWeek();
daysInMonth = mostCurrent.calendarData.MonthLength(selectedMonth,selectedYear,0);
mostCurrent._btn_event._settitletag("\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc "+mostCurrent.calendarData.MonthNames(0,false)[selectedMonth-1]);
_row = 0;
_col = 0;
_gh = new int[0];
_gr = new int[0];
// True when the selected month holds today. Then today is selected during the loop rather than day
// 1.
_b = selectedMonth==todayMonth && selectedYear==todayYear;
break;

case 1:
this.state = 6;
if (!_b) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
// Passes the screen column of day 1 (6 - offset mod 7) and its row (offset / 7), selecting day 1.
_ondayclicked(6-firstWeekdayOffset%7,(int) (firstWeekdayOffset/(double)7));
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 28;
this.step10 = 1;
this.limit10 = daysInMonth;
_i = 1;
this.state = 42;
break;

case 9:
this.state = 10;
// Here _col holds the grid row and _row the screen column, counted from the left. With offset 3,
// day 5 gives index 7: _col 1 and _row 6, the rightmost cell of the second row.
_col = (int) ((_i+firstWeekdayOffset-1)/(double)7);
_row = 6-(_i+firstWeekdayOffset-1)%7;
// calendarData is moved to each day in turn. _gh[0] and _gr[0] are that day's numbers in the other
// two forms.
mostCurrent.calendarData.setkh(_i,selectedMonth,selectedYear);
_gh = mostCurrent.calendarData.getGh();
_gr = mostCurrent.calendarData.getGr();
break;

case 10:
this.state = 27;
if (_b && _i==todayDay) { 
this.state = 12;
}else {
this.state = 20;
}
break;

case 12:
this.state = 13;
// Arguments are passed as screen column then row, the order _ondayclicked expects.
_ondayclicked(_row,_col);
break;

case 13:
this.state = 18;
// A day is drawn as a holiday when _isholiday says so or when it falls in the leftmost column
// (_row 0).
if (!mostCurrent.calendarReader._isholiday(new int[]{_i,selectedMonth,selectedYear},_gh) && _row!=0) { 
this.state = 17;
}else {
this.state = 15;
}
break;

case 15:
this.state = 18;
// Today's cell is filled with the holiday color or the theme color, and all three texts use the
// background color.
_drawdaycell(BA.NumberToString(_i),BA.NumberToString(_gh[0]),BA.NumberToString(_gr[0]),omid.createColorDrawable(mostCurrent.activityBA,_clr_tatil,Common.DipToCurrent(4)),omid.colorBackground,omid.colorBackground,omid.colorBackground,_row,_col);
break;

case 17:
this.state = 18;
_drawdaycell(BA.NumberToString(_i),BA.NumberToString(_gh[0]),BA.NumberToString(_gr[0]),omid.createColorDrawable(mostCurrent.activityBA,omid.themeColor,Common.DipToCurrent(4)),omid.colorBackground,omid.colorBackground,omid.colorBackground,_row,_col);
break;

case 18:
this.state = 27;
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 26;
if (!mostCurrent.calendarReader._isholiday(new int[]{_i,selectedMonth,selectedYear},_gh) && _row!=0) { 
this.state = 25;
}else {
this.state = 23;
}
break;

case 23:
this.state = 26;
// Other days get the light rounded backgrounds, with the main number in the holiday or accent
// color and fixed colors for the two small texts.
_drawdaycell(BA.NumberToString(_i),BA.NumberToString(_gh[0]),BA.NumberToString(_gr[0]),mostCurrent._cdlow_tat,_clr_tatil,-16745964,-16755300,_row,_col);
break;

case 25:
this.state = 26;
_drawdaycell(BA.NumberToString(_i),BA.NumberToString(_gh[0]),BA.NumberToString(_gr[0]),mostCurrent._cdlow_not,omid.colorAccent,-16745964,-16755300,_row,_col);
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 43;
break;

case 28:
this.state = 41;
// The notice is skipped when TypeGhamari differs from the compared literal and the year is at
// least 1381. Otherwise a rotated watermark is drawn.
if (!mostCurrent.calendarData.TypeGhamari().equals("\u0642\u0631\u0627\u0631\u062f\u0627\u062f\u06cc") && selectedYear>=1381) { 
break;
}
this.state = 30;
break;

case 30:
this.state = 31;
// The text is drawn at -45 degrees from near the top right corner, in the theme color at alpha 95.
mostCurrent.dayCanvas.DrawTextRotated(mostCurrent.activityBA,"\u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0642\u0645\u0631\u06cc \u0642\u0631\u0627\u0631\u062f\u0627\u062f\u06cc",(float) (mostCurrent._pnl_days.getWidth()-Common.DipToCurrent(15)),(float) (Common.DipToCurrent(15)),font.boldFont.getObject(),omid.unscaleFont(mostCurrent.activityBA,26f),omid.withAlpha(mostCurrent.activityBA,omid.themeColor,95),BA.getEnumFromString(Paint.Align.class,"RIGHT"),-45f);
break;

case 31:
this.state = 40;
// Only in today's year does the user get asked to update, and result 0 opens the store update.
if (selectedYear==todayYear) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
mostCurrent.messageBox.showMessage("\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0647\u0627\u06cc \u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0628\u0647\u200c\u0648\u06cc\u0698\u0647 \u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0642\u0645\u0631\u06cc \u0628\u0627\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f.","","\u0622\u0631\u06cc","\u0646\u0647");
Common.WaitFor("omsg", processBA, this, null);
this.state = 44;
return;

case 44:
this.state = 34;
break;

case 34:
this.state = 39;
if (mostCurrent.messageBox.result==0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
mostCurrent.marketHelper._checkupdate();
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = -1;
// The canvas is invalidated to show the new cells, and every navigation button that was hidden
// during the click is shown again.
mostCurrent._pnl_days.Invalidate();
mostCurrent._icon_undo._setVisible(true);
mostCurrent._icon_nextm._setVisible(true);
mostCurrent._icon_beforem._setVisible(true);
mostCurrent._icon_nexty._setVisible(true);
mostCurrent._icon_beforey._setVisible(true);
break;

case 42:
this.state = 28;
// The loop runs state 9 for each day from 1 to daysInMonth, then goes to state 28.
if (this.step10 > 0 && _i <= this.limit10 || this.step10 < 0 && _i >= this.limit10) this.state = 9;
break;

case 43:
this.state = 42;
_i += this.step10;
break;

default:
break;
            }
        }
    }
}
public static String  _setanimalimage() throws Exception{
try {
// The asset file is named by animalIndex of the selected year and loaded at 50dip square. A load
// failure is recorded and the old image stays.
BitmapDrawable _drawable = mostCurrent.animalImage.SetBackgroundImageNew(Common.LoadBitmapResize(File.getDirAssets(),BA.NumberToString(mostCurrent.calendarData.animalIndex(selectedYear)),Common.DipToCurrent(50),Common.DipToCurrent(50),false).getObject());
_drawable.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
} catch (Exception e) {
processBA.setLastException(e);
}
return "";
}
public static String  _updatedatelabels(int _pos,int _day) throws Exception{
// Builds the date text from the day name at pos, the day, the month name and _year_str. _year_str
// must already match selectedYear.
mostCurrent._btn_khorshidi.setText(BA.ObjectToCharSequence(mostCurrent.calendarData.DayNames_Kh()[_pos]+" "+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(_day))+" "+mostCurrent.calendarData.MonthNames(0,false)[selectedMonth-1]+" "+_year_str));
RichStringBuilder.RichString _rs = new RichStringBuilder.RichString();
// Moves calendarData to the chosen day so the Gh and Gr arrays and the events match it.
mostCurrent.calendarData.setkh(_day,selectedMonth,selectedYear);
int[] _gh = mostCurrent.calendarData.getGh();
int[] _gr = mostCurrent.calendarData.getGr();
String _evs = mostCurrent.calendarReader._getdayevents(new int[]{_day,selectedMonth,selectedYear},_gr,_gh);
if (_evs.length()==0) { 
_evs = "";}
String _s = mostCurrent._btn_khorshidi.getText();
// Wraps the date in pipe characters and puts the events, with local digits, on the next line. The
// pipes are what Color2 colors.
_rs.Initialize(BA.ObjectToCharSequence("|"+_s+"|\n"+omid.toLocalDigits(mostCurrent.activityBA,_evs)));
// The holiday color is used for pos 6, the leftmost column, or when the events contain the marker
// literal. Otherwise the theme color is used.
if (_pos!=6 && !_evs.contains("(\u062a\u0639\u0637\u06cc\u0644)")) { 
_rs.Color2(omid.themeColor,"|");
mostCurrent._btn_khorshidi.setTextColor(omid.themeColor);
 }else {
_rs.Color2(_clr_tatil,"|");
mostCurrent._btn_khorshidi.setTextColor(_clr_tatil);
 };
mostCurrent._lbl_event.setText(BA.ObjectToCharSequence(_rs.getObject()));
// Each label's text gets one format of its date and its tag the other, which _lbl_ghamari_click
// swaps.
mostCurrent._lbl_ghamari.setText(BA.ObjectToCharSequence(omid.toLocalDigits(mostCurrent.activityBA,mostCurrent.calendarData.ToString2(_gh,false,2))));
mostCurrent._lbl_ghamari.setTag(omid.toLocalDigits(mostCurrent.activityBA,mostCurrent.calendarData.ToString1(_gh,true)));
mostCurrent._lbl_miladi.setText(BA.ObjectToCharSequence(omid.toEnglishDigits(mostCurrent.activityBA,mostCurrent.calendarData.ToString2(_gr,false,1))));
mostCurrent._lbl_miladi.setTag(omid.toEnglishDigits(mostCurrent.activityBA,mostCurrent.calendarData.ToString1(_gr,false)));
// The event label grows to its text height, and the time panel moves directly below it.
mostCurrent._lbl_event.setHeight(omid.getTextHeight(mostCurrent.activityBA,mostCurrent._lbl_event,mostCurrent._lbl_event.getText()));
mostCurrent._pnl_time.setTop(mostCurrent._lbl_event.getHeight()+mostCurrent._lbl_event.getTop());
Object[] _timeset = mostCurrent.prayTimes.GetTimes(_gr,0);
// Each label joins two times from GetTimes: entries 0 to 3 with entries 4 to 7 in order. The
// fourth puts a literal line between them.
mostCurrent.timeLabelFirst.setText(BA.ObjectToCharSequence(""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[0]))+""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[4]))));
mostCurrent.timeLabelSecond.setText(BA.ObjectToCharSequence(""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[1]))+""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[5]))));
mostCurrent.timeLabelThird.setText(BA.ObjectToCharSequence(""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[2]))+""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[6]))));
mostCurrent.timeLabelFourth.setText(BA.ObjectToCharSequence(""+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[3]))+"\n\u0646\u06cc\u0645\u0647\u200c\u0634\u0628\n"+omid.toLocalDigits(mostCurrent.activityBA,BA.ObjectToString(_timeset[7]))));
// The scroll content ends at the bottom of the time panel.
mostCurrent.scrollView.getPanel().setHeight(mostCurrent._pnl_time.getTop()+mostCurrent._pnl_time.getHeight());
// Re-enables the day panel that _ondayclicked disabled.
mostCurrent._pnl_days.setEnabled(true);
return "";
}
public static String  _update_error(int _tm) throws Exception{
// Only a user-started check (2000) gets the failure message. The quiet startup check stays silent.
if (_tm==2000) { 
mostCurrent.messageBox.showMessage("\u0647\u0645 \u0627\u06a9\u0646\u0648\u0646 \u0633\u0631\u0648\u0631 \u067e\u0627\u0633\u062e\u06af\u0648 \u0646\u06cc\u0633\u062a....\u06a9\u0645\u06cc \u0628\u0639\u062f \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f","","\u0628\u0627\u0634\u0647","");};
return "";
}
public static String  _updateyeartext() throws Exception{
// Pads the year to four digits in local digits. For example 85 becomes 0, 0 and 85, four digits in
// all. Then the grid is redrawn.
if (selectedYear>999) { 
_year_str = omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(selectedYear));
 }else if(selectedYear>99) { 
_year_str = omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(0))+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(selectedYear));
 }else if(selectedYear>9) { 
_year_str = omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(0))+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(0))+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(selectedYear));
 }else {
_year_str = omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(0))+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(0))+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(0))+omid.toLocalDigits(mostCurrent.activityBA,BA.NumberToString(selectedYear));
 };
_refreshcal();
return "";
}
}
