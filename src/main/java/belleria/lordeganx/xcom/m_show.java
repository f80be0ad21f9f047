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
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import om.ms.odt.odt;
import om.ms.ore.oreadye;
import om.ms.oscreen.OScreen;
import om.ms.oviews.font;
import om.ms.oviews.olayout;
import om.ms.oviews.omid;
import om.ms.oviews.omsg;
import om.ms.oviews.osclabel;

/** Pages opened from the calendar: the month's events, the year's holidays, date conversion, the turn of the year, about and help. */
public class m_show extends Activity implements B4AActivity{
	/**
	 * The instance on screen; null between onPause and the next onResume.
	 */
	public static m_show mostCurrent;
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
	 * Set by main, together with launched, before it starts this screen. year, month and stage are
	 * not reset in process globals and keep their last values.
	 */
	public static String mode = "";
	public static int year;
	public static int month;
	public static int stage;
	public static boolean launched;
	/**
	 * The type passed to _convert, taken from the calendar spinner's values 0, 1 or 2.
	 */
	public static int calendarType;
	public olayout page = null;
	public osclabel textLabel = null;
	public osclabel etedalLabel = null;
	public ImageViewWrapper animalImage = null;
	public LabelWrapper resultLabel = null;
	public omsg messageBox = null;
	public oreadye calendarReader = null;
	public odt calendarData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // One processBA per process. On later creates, a previous instance that is still alive and
        // is not this one is finished.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_show");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m_show).");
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
		activityBA = new BA(this, layout, processBA, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_show");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (m_show) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may have made another instance current; no resume is raised then.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m_show) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return m_show.class;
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
        BA.LogInfo("** Activity (m_show) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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
			// Dropped when this instance is no longer current by the time it runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m_show) Resume **");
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
mode = "";
launched = false;
calendarType = 0;
return "";
}
public static String  _globals() throws Exception{
mostCurrent.page = new olayout();
mostCurrent.textLabel = new osclabel();
mostCurrent.etedalLabel = new osclabel();
mostCurrent.animalImage = new ImageViewWrapper();
mostCurrent.resultLabel = new LabelWrapper();
mostCurrent.messageBox = new omsg();
mostCurrent.calendarReader = new oreadye();
mostCurrent.calendarData = new odt();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
omid._initialize(mostCurrent.activityBA);
new OScreen().setStatusColor(processBA, omid.themeColor);
mostCurrent.page._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject());
mostCurrent.messageBox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), omid.unscaleFont(mostCurrent.activityBA, 18.5F), omid.themeColor, true);
// The events are read as main reads them.
mostCurrent.calendarReader._initialize(processBA, cod._eventkey, cod._eventalphabet);
mostCurrent.calendarData.InitializeHelali();
mostCurrent.textLabel._initialize(mostCurrent.activityBA, "", getObject(), omid.unscaleFont(mostCurrent.activityBA, 17f), omid.colorPrimary, font.regularFont, true);
mostCurrent.etedalLabel._initialize(mostCurrent.activityBA, "", getObject(), omid.unscaleFont(mostCurrent.activityBA, 17f), omid.colorPrimary, font.regularFont, true);
return "";
}
// main sets mode (and year, month, stage) and launched before it starts this screen; a screen
// brought back to the front only resumes, so the page is built here.
public static String  _activity_resume() throws Exception{
if (!launched) {
return "";
}
// Cleared before the page is built, so a later resume does not build it again.
launched = false;
// Modes map by position: events 0, farvish 1, convert 2, etedal 3, about 4, help 5. Any other mode
// shows nothing.
switch (BA.switchObjectToInt(mode, "events", "farvish", "convert", "etedal", "about", "help")) {
case 0:
// month must be 1 to 12 because it indexes the month names from 0, so month 1 reads index 0.
_showtext(mostCurrent.calendarReader._month_events(year, month), "\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc " + mostCurrent.calendarData.MonthNames(0, false)[month - 1]);
break;
case 1:
_showtext(mostCurrent.calendarReader._getyearholidays(year), "\u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u0647\u0627\u06cc \u0633\u0627\u0644 " + omid.toLocalDigits(mostCurrent.activityBA, BA.NumberToString(year)));
break;
case 2:
_showconvert();
break;
case 3:
_showetedal();
break;
case 4:
// The app name sits between | marks so it takes the theme colour; the version name gets local
// digits.
_showtext(Common.ArrayToList(new String[]{"|" + B4AApplication.getLabelName() + "|", omid.toLocalDigits(mostCurrent.activityBA, new PackageManagerWrapper().GetVersionName(B4AApplication.getPackageName()))}), "\u062f\u0631\u0628\u0627\u0631\u0647");
break;
case 5:
_showtext(Common.ArrayToList(new String[]{
"- \u0647\u0646\u06af\u0627\u0645 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0633\u062a\u06cc \u062a\u0627\u0631\u06cc\u062e \u06cc\u0627 \u0633\u0627\u0639\u062a \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0648\u06cc\u0627 \u062e\u0627\u0645\u0648\u0634 \u0648 \u0631\u0648\u0634\u0646 \u06a9\u0631\u062f\u0646 \u06af\u0648\u0634\u06cc \u060c \u0646\u0627\u06af\u0632\u06cc\u0632\u0627\u0646\u0647  \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646 \u0634\u062f\u0647 \u0648  \u062f\u06a9\u0645\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u0647\u0634\u062f\u0627\u0631\u060c\u0622\u0647\u0646\u06af \u0648 \u0627\u0630\u0627\u0646\u200c\u0647\u0627 \u0628\u0637\u0648\u0631 \u062f\u0631\u0633\u062a \u0627\u062c\u0631\u0627 \u0634\u0648\u0646\u062f.",
"- \u0647\u0646\u06af\u0627\u0645 \u067e\u062e\u0634 \u0635\u062f\u0627 \u0628\u0631\u0627\u06cc \u0642\u0637\u0639 \u0635\u062f\u0627\u06cc \u0627\u0630\u0627\u0646\u060c\u0622\u0647\u0646\u06af \u0648 \u06cc\u0627 \u0647\u0634\u062f\u0627\u0631 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f \u0648 \u062f\u06a9\u0645\u0647\u200c\u06cc \u062a\u0648\u0642\u0641 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f.",
"- \u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062f\u0633\u062a\u0631\u0633\u06cc  \u0647\u0634\u062f\u0627\u0631 \u0648 \u0646\u0648\u0627\u0631\u0622\u06af\u0647\u06cc \u0627\u0633\u062a."}), "\u067e\u0631\u0633\u0634\u200c\u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646");
break;
}
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
// An open message box takes Back first, and Back is then consumed.
if (mostCurrent.messageBox.isVisible()) {
mostCurrent.messageBox.hide();
return true;
}
// Back closes this screen; main is still under it.
return false;
}
return false;
}
// A page of text: each item on its own lines, the parts between | coloured as main colours them.
public static String  _showtext(List _items, String _title) throws Exception{
// The panel's contents are added only when showPanel returns true. The title and text below are
// set on every call.
if (mostCurrent.page.showPanel("lytshow", 0, _title, (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), 2, omid.themeColor, (int) Double.parseDouble(omid.colorText), true)) {
mostCurrent.page.addVerticalSpace(Common.DipToCurrent(4));
// The text's scroll view fills the rest of the page, 8 dip short of the available height.
mostCurrent.page.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent.textLabel.getScrollView().getObject()), mostCurrent.page.getAvailableHeight() - Common.DipToCurrent(8));
mostCurrent.textLabel.setLabelPadding(new int[]{Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(5)});
mostCurrent.page._complete();
}
mostCurrent.page.getDialogLabel().setText(BA.ObjectToCharSequence(_title));
StringBuilder _sb = new StringBuilder();
// Items are joined by a blank line: a and b give a, an empty line, then b. An empty list gives an
// empty text.
for (int _i = 0; _i < _items.getSize(); _i++) {
_sb.append(_i == 0 ? "" : "\n\n").append(BA.ObjectToString(_items.Get(_i)));
}
RichStringBuilder.RichString _rs = new RichStringBuilder.RichString();
// Digits are localised over the whole text, the | marked parts included, before the colouring.
_rs.Initialize(BA.ObjectToCharSequence(omid.toLocalDigits(mostCurrent.activityBA, _sb.toString())));
_rs.Color2(omid.themeColor, "|");
mostCurrent.textLabel.setLabelText(_rs.getObject());
return "";
}
// The moment of the turn of the year (Tehran time) and the animal of that year.
public static String  _showetedal() throws Exception{
String _title = "\u0644\u062d\u0638\u0647\u200c\u06cc \u0633\u0627\u0644\u200c\u06af\u0634\u062a";
if (mostCurrent.page.showPanel("lytetedal", 0, _title, (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), 2, omid.themeColor, (int) Double.parseDouble(omid.colorText), true)) {
mostCurrent.page.addVerticalSpace(Common.DipToCurrent(8));
mostCurrent.animalImage.Initialize(mostCurrent.activityBA, "");
mostCurrent.page.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent.animalImage.getObject()), Common.DipToCurrent(80));
mostCurrent.page.placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent.etedalLabel.getScrollView().getObject()), mostCurrent.page.getAvailableHeight() - Common.DipToCurrent(8));
mostCurrent.page._complete();
}
// The same index names the asset image, with the number as the file name, and picks the entry in
// animalsName.
int _animal = mostCurrent.calendarData.animalIndex(year);
mostCurrent.animalImage.SetBackgroundImageNew(Common.LoadBitmapResize(File.getDirAssets(), BA.NumberToString(_animal), Common.DipToCurrent(80), Common.DipToCurrent(80), true).getObject()).setGravity(Common.Gravity.CENTER);
// The time parts are joined by colons, so 12, 30 and 45 give 12:30:45.
String _time = String.join(":", mostCurrent.calendarData.getEtTime(year));
String _text = "|" + BA.NumberToString(year) + "|\n" + _time + "\n" + mostCurrent.calendarData.animalsName[_animal];
// The extra line is added only when the year shown equals stage.
if (year == stage) {
_text = _text + "\n\u0633\u0627\u0644 \u067e\u06cc\u0634 \u0631\u0648";
}
RichStringBuilder.RichString _rs = new RichStringBuilder.RichString();
_rs.Initialize(BA.ObjectToCharSequence(omid.toLocalDigits(mostCurrent.activityBA, _text)));
_rs.Color2(omid.themeColor, "|");
mostCurrent.etedalLabel.setLabelText(_rs.getObject());
return "";
}
// Converts a date typed as year/month/day between the solar, lunar and Gregorian calendars.
public static String  _showconvert() throws Exception{
if (mostCurrent.page.showPanel("lytconvert", 0, "\u0628\u0631\u06af\u0631\u062f\u0627\u0646 \u062a\u0627\u0631\u06cc\u062e", (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), 2, omid.themeColor, (int) Double.parseDouble(omid.colorText), true)) {
mostCurrent.page.accentColor = omid.themeColor;
mostCurrent.page.addVerticalSpace(Common.DipToCurrent(4));
// Values pair with labels by position as 0, 2, 1, so the second calendar is type 2 and the third
// is type 1. _convert reads the value, not the position.
mostCurrent.page.addSpinner("cal", Common.DipToCurrent(45), Common.ArrayToList(new String[]{"\u062e\u0648\u0631\u0634\u06cc\u062f\u06cc", "\u0642\u0645\u0631\u06cc", "\u0645\u06cc\u0644\u0627\u062f\u06cc"}), Common.ArrayToList(new int[]{0, 2, 1}), 0, 1, "\u06af\u0627\u0647\u0634\u0645\u0627\u0631", "", BA.ObjectToString(Common.Chr(58831)), omid.colorPrimary, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0), true);
mostCurrent.page.addVerticalSpace(Common.DipToCurrent(2));
mostCurrent.page.addTextButton("date", Common.DipToCurrent(45), "\u062a\u0627\u0631\u06cc\u062e", omid.themeColor, omid.createColorDrawable(mostCurrent.activityBA, omid.colorBackground, 0));
mostCurrent.page.addVerticalSpace(Common.DipToCurrent(2));
// resultLabel is replaced by the label that the page returns.
mostCurrent.resultLabel = mostCurrent.page.addLabel(Common.DipToCurrent(120), "", false, omid.colorPrimary, omid.colorBackground, 0);
mostCurrent.page._complete();
// Reset only when the panel is built, matching the spinner's first value of 0.
calendarType = 0;
}
return "";
}
// Returns the date in the three calendars, or "" when the text is not a date of that calendar.
public static String  _convert(String _text, int _type) throws Exception{
// Digits become Latin before the split, so local digits are accepted. Exactly three parts
// separated by / are needed.
String[] _p = omid.toEnglishDigits(mostCurrent.activityBA, _text).trim().split("/");
if (_p.length != 3) {
return "";
}
int _y, _m, _d;
try {
// A part that is not an integer, or is too large for an int, lands in the catch and gives an empty
// result.
_y = Integer.parseInt(_p[0].trim());
_m = Integer.parseInt(_p[1].trim());
_d = Integer.parseInt(_p[2].trim());
} catch (Exception e) {
processBA.setLastException(e);
return "";
}
// Only years 1 to 3176 pass, and the day limit is the month's length in the chosen calendar. For
// example, 1404/1/1 passes and 1404/13/1 does not.
if (_y < 1 || _y >= 3177 || _m < 1 || _m > 12 || _d < 1 || _d > mostCurrent.calendarData.MonthLength(_m, _y, _type)) {
return "";
}
// Any type other than 0 and 1 is treated as 2.
if (_type == 0) {
mostCurrent.calendarData.setkh(_d, _m, _y);
} else if (_type == 1) {
mostCurrent.calendarData.setGr(_d, _m, _y);
} else {
mostCurrent.calendarData.setGh(_d, _m, _y);
}
// The output is always types 0, 2 and 1, one per line, whatever the input type was, with digits
// localised.
return omid.toLocalDigits(mostCurrent.activityBA, mostCurrent.calendarData.ToString2(mostCurrent.calendarData.getKh(), false, 0) + "\n" + mostCurrent.calendarData.ToString2(mostCurrent.calendarData.getGh(), false, 2))
+ "\n" + mostCurrent.calendarData.ToString2(mostCurrent.calendarData.getGr(), false, 1);
}
public static void  _lytconvert_itemclick(String _tag,Object _value) throws Exception{
ResumableSub_lytconvert_ItemClick rsub = new ResumableSub_lytconvert_ItemClick(null,_tag,_value);
rsub.resume(processBA, null);
}
public static class ResumableSub_lytconvert_ItemClick extends BA.ResumableSub {
public ResumableSub_lytconvert_ItemClick(m_show parent,String _tag,Object _value) {
this.parent = parent;
this._tag = _tag;
this._value = _value;
}
m_show parent;
String _tag;
Object _value;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = -1;
                // Tags other than cal, date and back end without effect.
                switch (BA.switchObjectToInt(_tag, "cal", "date", "back")) {
                    case 0:
                        calendarType = (int) BA.ObjectToNumber(_value);
                        break;
                    case 1:
                        this.state = 1;
                        break;
                    case 2:
                        mostCurrent._activity.Finish();
                        break;
                }
                break;

            case 1:
                this.state = 2;
                mostCurrent.messageBox.showInputDialog("\u0631\u0648\u0632/\u0645\u0627\u0647/\u0633\u0627\u0644 \u0631\u0627 \u062c\u0627\u06cc\u200c\u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f", "\u0628\u0631\u06af\u0631\u062f\u0627\u0646 \u062a\u0627\u0631\u06cc\u062e", omid.toLocalDigits(mostCurrent.activityBA, "1404/1/1"), "\u0631\u0641\u062a\u0646", "\u0628\u0631\u06af\u0634\u062a");
                // Returns here; resume runs again in state 2 once the message box raises omsg.
                Common.WaitFor("omsg", processBA, this, null);
                return;

            case 2:
                this.state = -1;
                // Only result 0 converts; any other result ends with nothing changed.
                if (mostCurrent.messageBox.result != 0) {
                    break;
                }
                _res = _convert(mostCurrent.messageBox.getInputText(), calendarType);
                if (_res.length() == 0) {
                    // Refused as main refuses a year it cannot show.
                    mostCurrent.messageBox.showMessage("\u062a\u0627\u0631\u06cc\u062e \u0646\u0627\u062f\u0631\u0633\u062a \u0627\u0633\u062a", "", "\u0628\u0627\u0634\u0647", "");
                } else {
                    mostCurrent.resultLabel.setText(BA.ObjectToCharSequence(_res));
                }
                break;
        }
    }
}
}
public static String  _lytshow_itemclick(String _tag,Object _value) throws Exception{
if (_tag.equals("back")) {
mostCurrent._activity.Finish();
}
return "";
}
public static String  _lytetedal_itemclick(String _tag,Object _value) throws Exception{
// The turn-of-year page shares the text page's Back handling.
return _lytshow_itemclick(_tag, _value);
}
public static void  _omsg() throws Exception{
}

}
