/*
 * Runs a memo screen that lists, searches, shows, edits, shares and deletes short notes kept in
 * the table "tbl" (id, title, text) of a local database opened through osql. Android lifecycle
 * callbacks pass into a BA event runtime, which calls the static underscore subs such as _globals,
 * _activity_create and _activity_keypress by name, so mostCurrent and the static fields are the
 * state every sub shares. _loadmemos or _searchmemos fill _resultset, and the recycler's lv_create
 * and lv_bind callbacks read it by row position. Page buttons send key strings to ResumableSub
 * state machines, which can pause on WaitFor until a dialog returns.
 */
package belleria.lordeganx.xcom;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.util.BClipboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import om.ms.oalarm.OmidIntent;
import om.ms.orv.OmidVRecycler;
import om.ms.oscreen.OScreen;
import data.sql.oresultset;
import data.sql.osql;
import om.ms.oviews.font;
import om.ms.oviews.olayout;
import om.ms.oviews.omid;
import om.ms.oviews.omsg;
import om.ms.oviews.opop;
import om.ms.oviews.osclabel;

public class m_memo extends Activity implements B4AActivity{
	/**
	 * The live instance: every static sub reaches its views through it, and onPause sets it to
	 * null unless dontPause is set.
	 */
	public static m_memo mostCurrent;
	/**
	 * False until WaitForLayout has seen a measured layout for the current instance; it stops the
	 * poll from running twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised, then false for the rest of the
	 * process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime, built once by the first onCreate and kept across later instances of
	 * this activity.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; null means no menu items, and onCreateOptionsMenu then
     * returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference set in onPause when the activity is not finishing, so the next onCreate can
     * finish that older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;

    // set when the activity must be recreated on the next resume
    public static boolean _needrestart;
    /**
     * Popup width in pixels: the smaller screen side minus 70 dip, e.g. 1080 px wide at density 3
     * gives 1080 - 210 = 870.
     */
    public static int _popupwidth;
    /**
     * Measured height of one line of the 15-size bold label; it sizes the number line under each
     * list row.
     */
    public static int _sublabelheight;
    // id of the memo being shown or edited, -1 for a new memo
    public static int _currentid;
    /**
     * Row count from the last _loadmemos only; _searchmemos leaves it alone, and the add-memo
     * check refuses at 40 or more.
     */
    public static int _memocount;
    public Common __c = null;
    public OmidVRecycler _recycler = null;
    /**
     * Current query result; list rows, _btn_click and the go-to-number dialog all index into it by
     * row position.
     */
    public oresultset _resultset = null;
    public osclabel _notelabel = null;
    /**
     * Title and text editors hold the memo being viewed or edited; the show page, copy, share and
     * save all read them.
     */
    public EditTextWrapper _titleedit = null;
    public EditTextWrapper _textedit = null;
    public olayout _pagelayout = null;
    public omsg _msg = null;
    public IME _ime = null;
    public osql _sql = null;
    public opop _popup = null;
    public LabelWrapper _emptylabel = null;
    public omid _omid = null;
    public font _font = null;
    public main _main = null;
    public m_show _m_show = null;
    public cod _cod = null;
    public m_notif _m_notif = null;
    public m_set2 _m_set2 = null;
    public m_play _m_play = null;
    public widget _widget = null;
    public m_set1 _m_set1 = null;
    public premain _premain = null;
    public starter _starter = null;

/**
 * Returns this class; subs pass it as the owner of views and as the target when the activity
 * restarts itself.
 */
public static Class<?> getObject() {
		return m_memo.class;
	}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First instance in the process: builds processBA, loads the subs and records the display
		// density used for dip conversions.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_memo");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m_memo).");
				p.finish();
			}
		}
        // Marked paused so events are held until afterFirstLayout runs activity_create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        
		// Clears the shared activity BA until afterFirstLayout makes a new one for this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is posted now with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes its layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A zero width means the first layout pass has not happened yet, so try again later.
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
    /**
     * Builds the activity BA and wrapper, then raises globals, activity_create and activity_resume
     * in that order; _activity_create uses fields that _globals creates.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_memo");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belleria.lordeganx.xcom.m_memo", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (m_memo) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start or finish activities; if another instance became current
		// meanwhile, resume is skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m_memo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection so the menu is rebuilt after activity_create
        // added items.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
            if(bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Passes 1 to setShowAsAction for items flagged addToBar; errors are only
				        // printed.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with the runtime's locale, so a click raises
            // "<name>_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // This id is the one for which the home-click event is raised and the click consumed; any
        // other item goes to the default handling.
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
     @Override
     public boolean onPrepareOptionsMenu(Menu menu) {
    	    super.onPrepareOptionsMenu(menu);
    	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    	    // Always returns true after the hook so the menu stays shown.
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
       // The event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<event>_click" with the item title as the sender.
	 */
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
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		// Looks up the sub once and caches the answer in a Boolean, where null means not yet
		// checked.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
            		Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result consumes the key; a false result for Back finishes the activity,
         * and false for any other key lets the system handle it.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m_memo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m_memo) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so a later onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     Intent data) {
         // Passes the result to the runtime, then tells hooks the request and result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
         
	}
    private static void initializeGlobals() {
        // Raises "globals", which runs _globals to create this instance's view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Skips the event if the instance that posted it is no longer current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m_memo) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 public void onRequestPermissionsResult(int requestCode,
	     String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult event per permission, with true when the result
		// equals 0, the granted value.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

	/**
	 * Calls the main class's static initializeProcessGlobals by reflection; any failure is
	 * rethrown as a RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", (Class<?>[]) null).invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Cached answers of subExists for the key subs; null means not looked up yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

/**
 * Builds every shared object in order: keyboard helper, theme, layout, note label, popup, message
 * box, database and table, empty label, recycler and editors; it then loads the memos and shows
 * the list page.
 */
public static String _activity_create(boolean firstTime) throws Exception {
_needrestart = false;
mostCurrent._ime.Initialize("");
omid._initialize(mostCurrent.activityBA);
OScreen screen = new OScreen();
screen.setStatusColor(processBA, omid.themeColor);
mostCurrent._pagelayout._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject());
mostCurrent._notelabel._initialize(mostCurrent.activityBA, "sl", getObject(),
        omid.unscaleFont(mostCurrent.activityBA, 19.5F), omid.colorPrimary, font.regularFont, true);
// The popup width uses the smaller side so it fits both orientations; see _popupwidth for a worked
// value.
double minSide = Common.Min(Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
        Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
double margin = Common.DipToCurrent(70);
_popupwidth = (int) (minSide - margin);
mostCurrent._popup._initialize(mostCurrent.activityBA, mostCurrent._activity,
        omid.unscaleFont(mostCurrent.activityBA, 19.0F), omid.themeColor, Common.DipToCurrent(1),
        Common.DipToCurrent(1), _popupwidth, 1, true);
// The five entries keep this order because the lytMemo menu handler maps results 0 to 3 to
// go-to-number, search title, search text and show all, and any other result to the info message.
mostCurrent._popup._setdata(Common.ArrayToList(new String[]{"\u0628\u0631\u0648 \u0628\u0647 \u0634\u0645\u0627\u0631\u0647",
        "\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0639\u0646\u0648\u0627\u0646",
        "\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0646\u0648\u0634\u062a\u0627\u0631",
        "\u0646\u0645\u0627\u06cc\u0634 \u0647\u0645\u0647\u200c\u06cc \u06cc\u0627\u062f\u062f\u0627\u0634\u062a\u200c\u0647\u0627",
        "\u0646\u06a9\u062a\u0647"}),
        (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
// Icon glyphs parallel to the popup entries, one per entry; both lists have five items.
List icons = Common.ArrayToList(new String[]{BA.ObjectToString(Character.valueOf(Common.Chr(58135))),
        BA.ObjectToString(Character.valueOf(Common.Chr(59574))),
        BA.ObjectToString(Character.valueOf(Common.Chr(59574))),
        BA.ObjectToString(Character.valueOf(Common.Chr(58837))),
        BA.ObjectToString(Character.valueOf(Common.Chr(58916)))});
// One color per icon; the first four use the theme color and the last a separate fixed value.
int[] iconColors = new int[5];
iconColors[0] = omid.themeColor;
iconColors[1] = omid.themeColor;
iconColors[2] = omid.themeColor;
iconColors[3] = omid.themeColor;
iconColors[4] = -7387321;
mostCurrent._popup._setsubtitles(icons, Common.ArrayToList(iconColors));
mostCurrent._msg._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(),
        omid.unscaleFont(mostCurrent.activityBA, 18.5F), omid.themeColor, true);
// Opens database "qu" in the app's internal folder and creates "tbl" with id, title and text
// columns, passing "id" as the last argument.
mostCurrent._sql._initialize(processBA, "qu", File.getDirInternal());
mostCurrent._sql._createtable("tbl", Common.ArrayToList(new String[]{"id", "title", "text"}),
        Common.ArrayToList(new String[]{"INTEGER", "TEXT", "TEXT"}), "id");
mostCurrent._emptylabel.Initialize(mostCurrent.activityBA, "");
mostCurrent._emptylabel.setTypeface(font.boldFont.getObject());
mostCurrent._emptylabel.setTextColor(omid.colorPrimary);
mostCurrent._emptylabel.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 15.0F));
// Measured after setting the font and size, so the row height computed next fits the number line.
_sublabelheight = omid.getGlyphHeight(mostCurrent.activityBA, mostCurrent._emptylabel);
// Row height is 40 dip plus one number line, matching _lv_create, which puts the title in the top
// 40 dip and the number just below.
mostCurrent._recycler.Initialize(Common.DipToCurrent(1), Common.DipToCurrent(4),
        Common.DipToCurrent(40) + _sublabelheight, mostCurrent._pagelayout._width_fullscreen(), 1, true,
        mostCurrent.activityBA);
mostCurrent._textedit.Initialize(mostCurrent.activityBA, "");
mostCurrent._titleedit.Initialize(mostCurrent.activityBA, "");
mostCurrent._titleedit.setHint("\u0639\u0646\u0648\u0627\u0646\u200c \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0631\u0627 \u062c\u0627\u06cc\u200c\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f...");
mostCurrent._titleedit.setTextColor(omid.colorPrimary);
// center vertical
mostCurrent._titleedit.setGravity(Gravity.CENTER_VERTICAL);
mostCurrent._titleedit.setTypeface(font.regularFont.getObject());
mostCurrent._titleedit.setSingleLine(true);
ColorDrawable titleBackground = new ColorDrawable();
// colorDivider is parsed from a string to a double, then cast to an int color.
titleBackground.Initialize2(omid.colorBackground, 0, Common.DipToCurrent(1), (int) Double.parseDouble(omid.colorDivider));
mostCurrent._titleedit.setBackground(titleBackground.getObject());
mostCurrent._titleedit.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 19.5F));
mostCurrent._textedit.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 19.5F));
// top
mostCurrent._textedit.setGravity(Gravity.TOP);
mostCurrent._textedit.setHint("\u0646\u0648\u0634\u062a\u0627\u0631 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0631\u0627 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f...");
mostCurrent._textedit.setTextColor(omid.colorPrimary);
mostCurrent._textedit.setTypeface(font.regularFont.getObject());
ColorDrawable textBackground = new ColorDrawable();
textBackground.Initialize2(omid.colorBackground, 0, Common.DipToCurrent(1), (int) Double.parseDouble(omid.colorDivider));
mostCurrent._textedit.setBackground(textBackground.getObject());
// Typing is capped at 1200 characters of text and 40 of title; the save path checks the same
// limits again.
mostCurrent._ime.SetLengthFilter(mostCurrent._textedit.getObject(), 1200);
mostCurrent._ime.SetLengthFilter(mostCurrent._titleedit.getObject(), 40);
// Rows are queried and the recycler is told the count before the list page puts the recycler and
// empty label on screen.
_loadmemos();
_showmemopage();
return "";
}
/**
 * Only Back is handled: it closes an open message first, then an open popup, else moves the page
 * layout back; returning true keeps HandleKeyDelayed from finishing the activity.
 */
public static boolean _activity_keypress(int keyCode) throws Exception {
if (keyCode != KeyCodes.KEYCODE_BACK) {
return false;
}
if (mostCurrent._msg.isVisible()) {
mostCurrent._msg.hide();
return true;
}
if (mostCurrent._popup._isshowing()) {
mostCurrent._popup._dismiss();
return true;
}
mostCurrent._pagelayout.goBack();
return true;
}
public static String _activity_pause(boolean userClosed) throws Exception {
return "";
}
/**
 * A set _needrestart finishes this instance and starts a new one; the flag is cleared first so the
 * new instance does not restart again.
 */
public static String _activity_resume() throws Exception {
if (_needrestart) {
_needrestart = false;
mostCurrent._activity.Finish();
Common.StartActivity(processBA, getObject());
}
return "";
}
/**
 * The tapped row panel's tag holds its position in _resultset, set by _lv_bind; the id, text and
 * title at that position are copied into _currentid and the editors, and the show page reads them
 * from there.
 */
public static String _btn_click() throws Exception {
new PanelWrapper();
int position = (int) BA.ObjectToNumber(((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
        (ViewGroup) Common.Sender(mostCurrent.activityBA))).getTag());
_currentid = mostCurrent._resultset._getint("id", position);
mostCurrent._textedit.setText(BA.ObjectToCharSequence(mostCurrent._resultset._getstring("text", position)));
mostCurrent._titleedit.setText(BA.ObjectToCharSequence(mostCurrent._resultset._getstring("title", position)));
_shownotepage();
return "";
}
/**
 * Creates fresh wrappers for this instance and resets the counters; runs before _activity_create,
 * which initializes these objects.
 */
public static String _globals() throws Exception {
mostCurrent._recycler = new OmidVRecycler();
mostCurrent._resultset = new oresultset();
mostCurrent._notelabel = new osclabel();
mostCurrent._titleedit = new EditTextWrapper();
mostCurrent._textedit = new EditTextWrapper();
_currentid = 0;
mostCurrent._pagelayout = new olayout();
mostCurrent._msg = new omsg();
mostCurrent._ime = new IME();
mostCurrent._sql = new osql();
mostCurrent._popup = new opop();
mostCurrent._msg = new omsg();
mostCurrent._emptylabel = new LabelWrapper();
_popupwidth = 0;
_sublabelheight = 0;
_memocount = 0;
return "";
}
/**
 * Fills a recycled row: the parent's first child is the panel built by _lv_create, whose child 0
 * is the title and child 1 the number; e.g. position 0 shows the first row's title and "(1)" in
 * local digits.
 */
public static String _lv_bind(PanelWrapper parent, int position) throws Exception {
new PanelWrapper();
PanelWrapper item = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
        (ViewGroup) parent.GetView(0).getObject());
new LabelWrapper();
LabelWrapper titleLabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
        (TextView) item.GetView(0).getObject());
// The tag carries the row position to _btn_click.
item.setTag(position);
titleLabel.setText(BA.ObjectToCharSequence(mostCurrent._resultset._getstring("title", position)));
new LabelWrapper();
LabelWrapper numberLabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
        (TextView) item.GetView(1).getObject());
numberLabel.setText(BA.ObjectToCharSequence("(" + omid.toLocalDigits(mostCurrent.activityBA, BA.NumberToString(position + 1))
        + ")"));
return "";
}
/**
 * Builds one row view: a title label, a number label below it and a pressed-state rounded
 * background; the order in which views are added is the order _lv_bind reads them by index.
 */
public static String _lv_create(PanelWrapper parent) throws Exception {
LabelWrapper titleLabel = new LabelWrapper();
titleLabel.Initialize(mostCurrent.activityBA, "");
titleLabel.setTextColor(omid.colorPrimary);
titleLabel.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 19.0F));
titleLabel.setTypeface(font.boldFont.getObject());
titleLabel.setEllipsize("END");
titleLabel.setSingleLine(true);
// bottom + right
titleLabel.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
PanelWrapper item = new PanelWrapper();
// The event name "btn" routes taps on this panel to _btn_click.
item.Initialize(mostCurrent.activityBA, "btn");
// The title starts 10 dip in and spans the row width minus 22 dip, in the top 40 dip.
item.AddView(titleLabel.getObject(), Common.DipToCurrent(10), 0, parent.getWidth() - Common.DipToCurrent(22),
        Common.DipToCurrent(40));
LabelWrapper numberLabel = new LabelWrapper();
numberLabel.Initialize(mostCurrent.activityBA, "");
numberLabel.setTextColor(omid.themeColor);
numberLabel.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 15.0F));
numberLabel.setTypeface(font.boldFont.getObject());
numberLabel.setEllipsize("END");
numberLabel.setSingleLine(true);
// top + right
numberLabel.setGravity(Gravity.TOP | Gravity.RIGHT);
item.AddView(numberLabel.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(40),
        parent.getWidth() - Common.DipToCurrent(22), _sublabelheight);
BA activityBA = mostCurrent.activityBA;
item.setBackground(omid.createPressedDrawable(activityBA,
        omid.createRoundedDrawable(activityBA, omid.colorBackground, Common.DipToCurrent(8), Common.DipToCurrent(1),
                (int) Double.parseDouble(omid.colorDivider)), Common.DipToCurrent(8))
        .getObject());
parent.AddView(item.getObject(), 0, 0, parent.getWidth() - Common.DipToCurrent(2), parent.getHeight());
return "";
}
/**
 * Shows the edit page; views are placed only when showPanel returns true, otherwise the page is
 * shown without placing them again, and its keys reach _lytedit_itemclick.
 */
public static String _showeditpage() throws Exception {
// Two icon glyphs followed by the two keys "update" and "back".
List buttons = Common.ArrayToList(new String[]{BA.ObjectToString(Character.valueOf(Common.Chr(57697))),
        BA.ObjectToString(Character.valueOf(Common.Chr(58824))), "update", "back"});
if (mostCurrent._pagelayout.showPanel("lytedit", 0,
        "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a", buttons, 2,
        omid.themeColor, omid.colorBackground, true)) {
mostCurrent._pagelayout.addVerticalSpace(Common.DipToCurrent(4));
mostCurrent._pagelayout.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
        mostCurrent._titleedit.getObject()), Common.DipToCurrent(55));
mostCurrent._pagelayout.addVerticalSpace(Common.DipToCurrent(4));
mostCurrent._pagelayout.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
        mostCurrent._textedit.getObject()),
        mostCurrent._pagelayout.getAvailableHeight() - Common.DipToCurrent(5));
mostCurrent._pagelayout._complete();
}
return "";
}
/**
 * Each click starts a new state machine from state 0 with the pressed key.
 */
public static void _lytedit_itemclick(String key, Object value) throws Exception {
new ResumableSub_lytedit_ItemClick(null, key, value).resume(processBA, null);
}
/**
 * Shows the list page with four icon glyphs and the keys "menu", "showall", "addnote" and "back";
 * clicks reach _lytmemo_itemclick.
 */
public static String _showmemopage() throws Exception {
List buttons = Common.ArrayToList(new String[]{BA.ObjectToString(Character.valueOf(Common.Chr(58836))),
        BA.ObjectToString(Character.valueOf(Common.Chr(58837))),
        BA.ObjectToString(Character.valueOf(Common.Chr(57669))),
        BA.ObjectToString(Character.valueOf(Common.Chr(58824))), "menu", "showall", "addnote", "back"});
if (mostCurrent._pagelayout.showPanel("lytMemo", 0, "\u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0647\u0627", buttons, 2,
        omid.themeColor, omid.colorBackground, true)) {
mostCurrent._pagelayout.addVerticalSpace(Common.DipToCurrent(2));
PanelWrapper container = new PanelWrapper();
container.Initialize(mostCurrent.activityBA, "");
container.setColor(Colors.Transparent);
mostCurrent._emptylabel.setTextSize(omid.unscaleFont(mostCurrent.activityBA, 19.5F));
// center
mostCurrent._emptylabel.setGravity(Gravity.CENTER);
// The recycler and the empty label share one container with the same bounds, so the label overlays
// the list when _loadmemos makes it visible.
container.AddView(mostCurrent._recycler.getObject(), 0, 0,
        mostCurrent._pagelayout._width_fullscreen(), mostCurrent._pagelayout.getAvailableHeight());
container.AddView(mostCurrent._emptylabel.getObject(), 0, 0,
        mostCurrent._pagelayout._width_fullscreen(), mostCurrent._pagelayout.getAvailableHeight());
mostCurrent._pagelayout.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
        container.getObject()), mostCurrent._pagelayout.getAvailableHeight());
mostCurrent._pagelayout._complete();
}
return "";
}
public static void _lytmemo_itemclick(String key, Object value) throws Exception {
new ResumableSub_lytMemo_ItemClick(null, key, value).resume(processBA, null);
}
/**
 * Shows the read-only note page, laid out once, with delete, share, copy and edit buttons in four
 * columns; the text and the page title are copied from the editors on every call.
 */
public static String _shownotepage() throws Exception {
// A null list means the page has no top buttons.
List buttons = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
if (mostCurrent._pagelayout.showPanel("lytshow", 0, "", buttons, 2, omid.themeColor,
        (int) Double.parseDouble(omid.colorText), true)) {
mostCurrent._pagelayout.addVerticalSpace(Common.DipToCurrent(4));
ColorDrawable background = new ColorDrawable();
background.Initialize2(omid.colorBackground, 0, Common.DipToCurrent(1), (int) Double.parseDouble(omid.colorDivider));
mostCurrent._notelabel.setScrollBackground(background.getObject());
mostCurrent._pagelayout.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
        mostCurrent._notelabel.getScrollView().getObject()),
        mostCurrent._pagelayout.getAvailableHeight() - Common.DipToCurrent(55));
mostCurrent._notelabel.setLabelPadding(new int[]{Common.DipToCurrent(5),
        Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(5)});
mostCurrent._pagelayout.setColumns(4, Common.DipToCurrent(1));
mostCurrent._pagelayout.addIconButton("del", Common.DipToCurrent(50), BA.ObjectToString(Common.Chr(59691)),
        omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent._pagelayout.addIconButton("share", Common.DipToCurrent(50), BA.ObjectToString(Common.Chr(59405)),
        omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent._pagelayout.addIconButton("copy", Common.DipToCurrent(50), BA.ObjectToString(Common.Chr(57677)),
        omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent._pagelayout.addIconButton("edit", Common.DipToCurrent(50), BA.ObjectToString(Common.Chr(58313)),
        omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent._pagelayout._complete();
}
// Refreshed even when the page was already built, so it always shows the memo picked last.
mostCurrent._notelabel.setLabelText(mostCurrent._textedit.getText());
mostCurrent._pagelayout.getDialogLabel()
        .setText(BA.ObjectToCharSequence(mostCurrent._titleedit.getText()));
return "";
}
public static void _lytshow_itemclick(String key, Object value) throws Exception {
new ResumableSub_lytshow_ItemClick(null, key, value).resume(processBA, null);
}
/**
 * Process-level reset; _needrestart starts false for each process.
 */
public static String _process_globals() throws Exception {
_needrestart = false;
return "";
}
/**
 * Closes any previous result, selects all rows newest id first, tells the recycler the new count
 * and shows the empty label when there are no rows; e.g. 0 rows shows the add hint, 3 rows hides
 * it.
 */
public static String _loadmemos() throws Exception {
if (mostCurrent._resultset._isvalid()) {
mostCurrent._resultset._close();
}
mostCurrent._resultset = mostCurrent._sql._select("tbl", "*", "", "id DESC");
mostCurrent._recycler.Show("lv", mostCurrent._resultset._getrowcount(), false);
if (mostCurrent._resultset._getrowcount() == 0) {
mostCurrent._emptylabel.setVisible(true);
mostCurrent._emptylabel.setText(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0648\u062f\u0646 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u060c \u062f\u06a9\u0645\u0647 + \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f"));
} else {
mostCurrent._emptylabel.setVisible(false);
}
// Only a full load updates the count used by the 40-memo limit.
_memocount = mostCurrent._resultset._getrowcount();
return "";
}
/**
 * Like _loadmemos but filtered with LIKE on the given column, "title" or "text"; single quotes in
 * the query become backticks, the same replacement the save path applies.
 */
public static String _searchmemos(String query, String column) throws Exception {
if (mostCurrent._resultset._isvalid()) {
mostCurrent._resultset._close();
}
mostCurrent._resultset = mostCurrent._sql._select("tbl", "*",
        column + " like '%" + query.replace("'", "`") + "%'", "id DESC");
mostCurrent._recycler.Show("lv", mostCurrent._resultset._getrowcount(), false);
if (mostCurrent._resultset._getrowcount() == 0) {
mostCurrent._emptylabel.setVisible(true);
mostCurrent._emptylabel.setText(BA.ObjectToCharSequence("\u0645\u0648\u0631\u062f\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f..."));
} else {
mostCurrent._emptylabel.setVisible(false);
}
return "";
}
// targets of the "complete" and "omsg" events used with WaitFor
public static void _complete(int result) throws Exception {}
public static void _omsg() throws Exception {}

/**
 * State machine for the edit page keys; resume runs from a click and again when a WaitFor
 * completes, and state -1 means finished.
 */
public static class ResumableSub_lytedit_ItemClick extends BA.ResumableSub {
m_memo parent;
String _k;
Object _v;

public ResumableSub_lytedit_ItemClick(m_memo parent, String key, Object value) {
this.parent = parent;
_k = key;
_v = value;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
continue;
case 1: {
state = 24;
// switchObjectToInt returns 0 for "update", 1 for "back" and -1 for any other key, which goes
// straight to state 24 and ends.
int choice = BA.switchObjectToInt(_k, "update", "back");
if (choice != 0) {
if (choice != 1) {
continue;
}
state = 17;
continue;
}
state = 3;
continue;
}
case 3:
state = 4;
// Hides the keyboard before checking the limits and saving.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
continue;
case 4:
state = 7;
// Over 1200 characters shows the warning and returns without saving.
if (mostCurrent._textedit.getText().length() > 1200) {
state = 6;
}
continue;
case 6: {
state = 7;
mostCurrent._msg.showMessage("\u0646\u0645\u06cc \u062a\u0648\u0627\u0646 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 "
        + omid.toLocalDigits(mostCurrent.activityBA, BA.NumberToString(1200))
        + " \u062d\u0631\u0641 \u062f\u0631 \u0628\u062e\u0634 \u0646\u0648\u0634\u062a\u0627\u0631 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0646\u0648\u0634\u062a \u0644\u0637\u0641\u0627 \u062a\u0639\u062f\u0627\u062f \u062d\u0631\u0641\u200c\u0647\u0627 \u0631\u0627 \u06a9\u0645\u062a\u0631 \u06a9\u0646\u06cc\u062f!",
        "\u0647\u0634\u062f\u0627\u0631", "\u0628\u0627\u0634\u0647", "");
return;
}
case 7:
state = 10;
// Over 40 title characters shows the warning and returns without saving.
if (mostCurrent._titleedit.getText().length() > 40) {
state = 9;
}
continue;
case 9: {
state = 10;
mostCurrent._msg.showMessage("\u0646\u0645\u06cc \u062a\u0648\u0627\u0646 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 "
        + omid.toLocalDigits(mostCurrent.activityBA, BA.NumberToString(40))
        + " \u062d\u0631\u0641 \u062f\u0631 \u0628\u062e\u0634 \u0639\u0646\u0648\u0627\u0646 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0646\u0648\u0634\u062a \u0644\u0637\u0641\u0627 \u062a\u0639\u062f\u0627\u062f \u062d\u0631\u0641\u200c\u0647\u0627 \u0631\u0627 \u06a9\u0645\u062a\u0631 \u06a9\u0646\u06cc\u062f!",
        "\u0647\u0634\u062f\u0627\u0631", "\u0628\u0627\u0634\u0647", "");
return;
}
case 10:
state = 15;
// -1 marks a new memo set by the add button; any other id updates the row with that id.
if (_currentid == -1) {
state = 12;
continue;
}
state = 14;
continue;
case 12: {
state = 15;
// Inserts text and title with an empty condition and no id value.
mostCurrent._sql._insertorupdate("tbl", "text,title",
        Common.ArrayToList(new String[]{mostCurrent._textedit.getText().replace("'", "`"),
                mostCurrent._titleedit.getText().replace("'", "`")}),
        "");
continue;
}
case 14: {
state = 15;
mostCurrent._sql._insertorupdate("tbl", "text,title",
        Common.ArrayToList(new String[]{mostCurrent._textedit.getText().replace("'", "`"),
                mostCurrent._titleedit.getText().replace("'", "`")}),
        "id=" + BA.NumberToString(_currentid));
continue;
}
case 15: {
state = 24;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f !"),
        false);
// The list page is shown, then rows reload so the saved memo appears.
_showmemopage();
_loadmemos();
continue;
}
case 17: {
state = 18;
// Back asks whether to save and pauses until the message closes; state 25 then routes to state 18.
mostCurrent._msg.showMessage("\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u0648\u062f\u061f",
        "\u0647\u0634\u062f\u0627\u0631", "\u0622\u0631\u06cc", "\u0646\u0647");
Common.WaitFor("omsg", processBA, this, null);
state = 25;
return;
}
case 18:
state = 23;
// Result 0 saves through a new "update" run and result 1 discards; any other result just ends.
if (mostCurrent._msg.result == 0) {
state = 20;
continue;
}
if (mostCurrent._msg.result == 1) {
state = 22;
}
continue;
case 20:
state = 23;
_lytedit_itemclick("update", "");
continue;
case 22: {
state = 23;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0630\u062e\u06cc\u0631\u0647 \u0646\u0634\u062f"),
        false);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_showmemopage();
continue;
}
case 23:
state = 24;
continue;
case 24:
state = -1;
continue;
case 25:
state = 18;
continue;
default:
continue;
}
}
}
}

/**
 * State machine for the list page keys: add memo, the popup menu, show all and back.
 */
public static class ResumableSub_lytMemo_ItemClick extends BA.ResumableSub {
int _res = 0;
int _p = 0;
OmidIntent _intent = null;
m_memo parent;
String _k;
Object _v;

public ResumableSub_lytMemo_ItemClick(m_memo parent, String key, Object value) {
this.parent = parent;
_k = key;
_v = value;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
continue;
case 1: {
state = 64;
// Index 0 "addnote", 1 "menu", 2 "showall", 3 "back"; -1 ends at state 64.
int choice = BA.switchObjectToInt(_k, "addnote", "menu", "showall", "back");
if (choice != 0) {
if (choice != 1) {
if (choice != 2) {
if (choice != 3) {
continue;
}
state = 63;
continue;
}
state = 61;
continue;
}
state = 9;
continue;
}
state = 3;
continue;
}
case 3:
state = 4;
continue;
case 4:
state = 7;
// The limit uses _memocount from the last full load, e.g. 40 memos shows the warning and returns.
if (_memocount > 39) {
state = 6;
}
continue;
case 6: {
state = 7;
mostCurrent._msg.showMessage(" \u0646\u0645\u06cc \u062a\u0648\u0627\u0646 \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 "
        + omid.toLocalDigits(mostCurrent.activityBA, BA.NumberToString(40))
        + " \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0646\u0648\u0634\u062a!",
        "\u0647\u0634\u062f\u0627\u0631", "\u0628\u0627\u0634\u0647", "");
return;
}
case 7: {
state = 64;
// Clears both editors and sets _currentid to -1 so the save path inserts a new row.
mostCurrent._textedit.setText(BA.ObjectToCharSequence(""));
mostCurrent._titleedit.setText(BA.ObjectToCharSequence(""));
mostCurrent._titleedit.RequestFocus();
_currentid = -1;
_showeditpage();
continue;
}
case 9: {
state = 10;
// Shows the popup and waits for "complete"; state 65 then stores the chosen index in _res.
mostCurrent._popup._show("\u06af\u0632\u06cc\u0646\u0647\u200c\u0647\u0627",
        Common.DipToCurrent(56), Common.DipToCurrent(10));
Common.WaitFor("complete", processBA, this, mostCurrent._popup._waitforresult());
state = 65;
return;
}
case 10: {
state = 59;
// 0 asks for a row number, 1 searches titles, 2 searches texts, 3 reloads all, and any other index
// shows the information message.
int selected = _res;
if (selected != 0) {
if (selected != 1) {
if (selected != 2) {
if (selected != 3) {
state = 58;
continue;
}
state = 56;
continue;
}
state = 46;
continue;
}
state = 36;
continue;
}
state = 12;
continue;
}
case 12: {
state = 13;
// Asks for a row number, with the row count of the current result in the prompt, and waits for the
// dialog.
mostCurrent._msg.showInputDialog("\u0634\u0645\u0627\u0631\u0647 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0631\u0627 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f",
        "\u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0633\u0627\u0644\u06cc",
        "\u0634\u0645\u0627\u0631\u0647 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0627\u0632 "
        + omid.toLocalDigits(mostCurrent.activityBA,
                BA.NumberToString(mostCurrent._resultset._getrowcount())),
        "\u0631\u0641\u062a\u0646", "\u0628\u0631\u06af\u0634\u062a");
mostCurrent._msg.setInputType(1, "");
Common.WaitFor("omsg", processBA, this, null);
state = 66;
return;
}
case 13:
state = 34;
if (mostCurrent._msg.result == 0) {
state = 15;
}
continue;
case 15:
state = 16;
continue;
case 16:
state = 21;
// An empty answer ends without scrolling.
if (mostCurrent._msg.getInputText().equals("")) {
state = 18;
}
continue;
case 18:
state = 21;
return;
case 21: {
state = 22;
_p = 0;
// Local digits are converted to ASCII before parsing, e.g. "7" becomes 7.
_p = (int) Double.parseDouble(omid.toEnglishDigits(mostCurrent.activityBA,
        mostCurrent._msg.getInputText()));
continue;
}
case 22:
state = 27;
// 0 ends without scrolling.
if (_p == 0) {
state = 24;
}
continue;
case 24:
state = 27;
return;
case 27:
state = 28;
continue;
case 28:
state = 33;
// Numbers above the count are clamped, e.g. 50 with 12 rows scrolls to row 12, index 11.
if (_p > mostCurrent._resultset._getrowcount()) {
state = 30;
}
continue;
case 30:
state = 33;
_p = mostCurrent._resultset._getrowcount();
continue;
case 33:
state = 34;
// Positions are 1-based in the dialog and 0-based in the recycler.
mostCurrent._recycler.ScrollToPosition(_p - 1);
continue;
case 34:
state = 59;
continue;
case 36: {
state = 37;
mostCurrent._msg.showInputDialog("\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u200c\u0648\u062c\u0648 \u0631\u0627 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f",
        "\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0639\u0646\u0648\u0627\u0646\u200c\u0647\u0627",
        "\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u200c\u062c\u0648 ",
        "\u062c\u0633\u062a\u200c\u0648\u062c\u0648", "\u0628\u0631\u06af\u0634\u062a");
Common.WaitFor("omsg", processBA, this, null);
state = 67;
return;
}
case 37:
state = 44;
if (mostCurrent._msg.result == 0) {
state = 39;
}
continue;
case 39:
state = 40;
continue;
case 40:
state = 43;
// An empty search reloads every memo instead of filtering.
if (mostCurrent._msg.getInputText().equals("")) {
state = 42;
}
continue;
case 42: {
state = 43;
_loadmemos();
return;
}
case 43: {
state = 44;
_searchmemos(mostCurrent._msg.getInputText(), "title");
continue;
}
case 44:
state = 59;
continue;
case 46: {
state = 47;
mostCurrent._msg.showInputDialog("\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u200c\u0648\u062c\u0648 \u0631\u0627 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f",
        "\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0646\u0648\u0634\u062a\u0627\u0631\u0647\u0627",
        "\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u062c\u0633\u062a\u200c\u062c\u0648 ",
        "\u062c\u0633\u062a\u200c\u0648\u062c\u0648", "\u0628\u0631\u06af\u0634\u062a");
Common.WaitFor("omsg", processBA, this, null);
state = 68;
return;
}
case 47:
state = 54;
if (mostCurrent._msg.result == 0) {
state = 49;
}
continue;
case 49:
state = 50;
continue;
case 50:
state = 53;
if (mostCurrent._msg.getInputText().equals("")) {
state = 52;
}
continue;
case 52: {
state = 53;
_loadmemos();
return;
}
case 53: {
state = 54;
_searchmemos(mostCurrent._msg.getInputText(), "text");
continue;
}
case 54:
state = 59;
continue;
case 56: {
state = 59;
_loadmemos();
continue;
}
case 58: {
state = 59;
mostCurrent._msg.showMessage("\u062f\u0631 \u0627\u06cc\u0646 \u0646\u06af\u0627\u0631\u0634 \u062d\u062f\u0627\u06a9\u062b\u0631 40 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0648 \u0628\u0631\u0627\u06cc \u0647\u0631 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u062d\u062f\u0627\u06a9\u062b\u0631 1200 \u062d\u0631\u0641 \u0645\u06cc \u062a\u0648\u0627\u0646 \u0646\u0648\u0634\u062a \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0647\u0627\u06cc\u06cc\u06a9\u0647 \u062f\u0631 \u06af\u0630\u0634\u062a\u0647 \u0637\u0648\u0644\u0627\u0646\u06cc \u062a\u0631 \u0646\u0648\u0634\u062a\u0647 \u0634\u062f\u0647 \u0627\u0646\u062f\u060c \u0647\u0646\u06af\u0627\u0645 \u0648\u06cc\u0631\u0627\u06cc\u0634\u060c \u0686\u0646\u0627\u0646\u0686\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0632\u062f\u0647 \u0634\u0648\u062f \u062d\u062f\u0627\u06a9\u062b\u0631 1200 \u062d\u0631\u0641 \u0627\u0648\u0644 \u0622\u0646\u0647\u0627 \u0630\u062e\u06cc\u0631\u0647 \u062e\u0648\u0627\u0647\u062f \u0634\u062f. ",
        "\u0647\u0634\u062f\u0627\u0631", "\u0628\u0627\u0634\u0647", "");
continue;
}
case 59:
state = 64;
continue;
case 61: {
state = 64;
_loadmemos();
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0646\u0645\u0627\u06cc\u0634 \u0647\u0645\u0647\u200c\u06cc \u06cc\u0627\u062f\u062f\u0627\u0634\u062a\u200c\u0647\u0627"),
        false);
// After reloading, the list returns to the newest memo at the top.
mostCurrent._recycler.ScrollToPosition(0);
continue;
}
case 63: {
state = 64;
// The result set and the database are closed before leaving, because this activity finishes right after starting main.
if (mostCurrent._resultset._isvalid()) {
mostCurrent._resultset._close();
}
mostCurrent._sql._close();
// The id extra of -1 goes with the intent that starts main.
OmidIntent intent = _intent = new OmidIntent();
intent.Initialize(processBA, main.getObject());
_intent.putIntExtra("id", -1);
_intent.StartActivity(processBA);
mostCurrent._activity.Finish();
continue;
}
case 64:
state = -1;
continue;
case 65:
state = 10;
// The popup result arrives as the first WaitFor value and is cast to an Integer.
_res = (Integer) result[0];
continue;
case 66:
state = 13;
continue;
case 67:
state = 37;
continue;
case 68:
state = 47;
continue;
default:
continue;
}
}
}
}

/**
 * State machine for the note page keys: edit, copy, share, delete and back.
 */
public static class ResumableSub_lytshow_ItemClick extends BA.ResumableSub {
BClipboard _bc = null;
IntentWrapper _share = null;
m_memo parent;
String _k;
Object _v;

public ResumableSub_lytshow_ItemClick(m_memo parent, String key, Object value) {
this.parent = parent;
_k = key;
_v = value;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
continue;
case 1: {
state = 16;
// Index 0 "edit", 1 "copy", 2 "share", 3 "del", 4 "back"; -1 ends at state 16.
int choice = BA.switchObjectToInt(_k, "edit", "copy", "share", "del", "back");
if (choice != 0) {
if (choice != 1) {
if (choice != 2) {
if (choice != 3) {
if (choice != 4) {
continue;
}
state = 15;
continue;
}
state = 9;
continue;
}
state = 7;
continue;
}
state = 5;
continue;
}
state = 3;
continue;
}
case 3: {
state = 16;
// _currentid still holds the shown memo's id, so saving from the edit page updates that row.
mostCurrent._textedit.RequestFocus();
_showeditpage();
continue;
}
case 5:
state = 16;
_bc = new BClipboard();
// The clipboard is cleared before the editor text is set on it.
BClipboard.clrText(mostCurrent.activityBA);
BClipboard.setText(mostCurrent.activityBA, mostCurrent._textedit.getText());
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0646\u0648\u0634\u062a\u0627\u0631 \u0631\u0648\u0646\u0648\u0634\u062a \u0634\u062f !"),
        false);
continue;
case 7:
state = 16;
(_share = new IntentWrapper()).Initialize("android.intent.action.SEND", "");
_share.SetType("text/plain");
_share.PutExtra("android.intent.extra.TEXT", mostCurrent._textedit.getText());
_share.WrapAsIntentChooser("\u0647\u0645\u0631\u0633\u0627\u0646\u06cc \u06cc\u0627\u062f\u062f\u0627\u0634\u062a");
Common.StartActivity(processBA, _share.getObject());
continue;
case 9: {
state = 10;
// Asks for confirmation and waits; state 17 then routes to state 10, where result 0 deletes and
// any other result ends.
mostCurrent._msg.showMessage("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u062d\u0630\u0641 \u0634\u0648\u062f\u061f",
        "\u0632\u062f\u0648\u062f\u0646", "\u0622\u0631\u06cc", "\u0646\u0647");
Common.WaitFor("omsg", processBA, this, null);
state = 17;
return;
}
case 10:
state = 13;
if (mostCurrent._msg.result == 0) {
state = 12;
}
continue;
case 12: {
state = 13;
// Deletes the row whose id _btn_click stored, then shows the list page and reloads it.
mostCurrent._sql._deleterows("tbl", "id=" + BA.NumberToString(_currentid));
Common.ToastMessageShow(BA.ObjectToCharSequence("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u062d\u0630\u0641 \u0634\u062f !"),
        false);
_showmemopage();
_loadmemos();
continue;
}
case 13:
state = 16;
continue;
case 15: {
state = 16;
_showmemopage();
continue;
}
case 16:
state = -1;
continue;
case 17:
state = 10;
continue;
default:
continue;
}
}
}
}
}
