/*
 * Checks and requests four Android permissions or settings: exact alarm scheduling from API 31,
 * drawing over other apps from API 29, ignoring battery optimization, and a Huawei
 * power-management screen. Each is a resumable sub that finishes with a Boolean. Each public
 * _permission_* method builds a state machine, runs it until its first wait or return, and hands
 * back a wrapper so a caller can wait for its complete event. When the user must act, a sub shows
 * an explanation in the shared _messagebox and waits for its omsg event, then opens a settings
 * screen through _launchintentforresult, waits for the resulting ion_event and checks again.
 * _initialize must run first: it creates the BA, resets the globals, initializes the message box
 * and only then reads _sdkversion.
 */
package belleria.lordeganx.xcom;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import om.ms.oviews.omid;

/**
 * callSub never handles a sub itself, so event and sub dispatch go through the reflected htSubs
 * map built in innerInitialize.
 */
public class permission extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance to initialize fills it from this class's
     * methods via loadHtSubs, and later instances hand the cached map to their own BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only when none exists. A second call keeps that BA but still
     * reruns class_globals, which replaces the phone, message box and power manager objects and
     * resets _sdkversion to 0.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belleria.lordeganx.xcom.permission");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked reflectively with a null argument; otherwise it
        // is raised as the class_globals event. Either way it runs after the BA exists.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", belleria.lordeganx.xcom.permission.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public om.ms.oviews.omsg _messagebox = null;
/**
 * Android API level. It stays 0 until _initialize reads it, and 0 sends both version checks below
 * into their early return-true branch.
 */
public int _sdkversion = 0;
public om.ms.oalarm.PowerMgr _powermanager = null;
/**
 * Holds the IOnActivityResult proxy made by the latest _launchintentforresult call; each launch
 * replaces it.
 */
public Object _activityresultevent = null;
public om.ms.oviews.omid _settingsstore = null;
public om.ms.oviews.font _fonthelper = null;
public belleria.lordeganx.xcom.main _main = null;
public belleria.lordeganx.xcom.m_show _m_show = null;
public belleria.lordeganx.xcom.cod _appglobals = null;
public belleria.lordeganx.xcom.m_notif _m_notif = null;
public belleria.lordeganx.xcom.m_set2 _m_set2 = null;
public belleria.lordeganx.xcom.m_play _m_play = null;
public belleria.lordeganx.xcom.widget _widget = null;
public belleria.lordeganx.xcom.m_set1 _m_set1 = null;
public belleria.lordeganx.xcom.premain _premain = null;
public belleria.lordeganx.xcom.m_memo _m_memo = null;
public belleria.lordeganx.xcom.starter _starter = null;
/**
 * Starts the exact-alarm check. resume runs synchronously up to the first Wait For or return, and
 * the wrapper lets the caller wait for the Boolean the sub finishes with.
 */
public Common.ResumableSubWrapper  _permission_exactalarm() throws Exception{
ResumableSub_Permission_ExactAlarm rsub = new ResumableSub_Permission_ExactAlarm(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the exact-alarm check. state selects the next step, and a return right after
 * Common.WaitFor suspends the sub until BA calls resume again with the event's parameters in
 * result. catchState names the step an exception jumps to, where 0 means rethrow.
 */
public static class ResumableSub_Permission_ExactAlarm extends BA.ResumableSub {
public ResumableSub_Permission_ExactAlarm(belleria.lordeganx.xcom.permission parent) {
this.parent = parent;
}
belleria.lordeganx.xcom.permission parent;
/**
 * Locals are kept as fields so they survive between resumes. _am is handed to
 * _permission_exactalarm1 so every retry round checks the same AlarmManager again.
 */
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _am = null;
boolean _b = false;
String _txt = "";
boolean _res2 = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    // Example: on API 30 the test 30 < 31 sends the sub to state 3, which returns
                    // true without touching AlarmManager; on API 33 it goes on to state 6.
                    this.state = 6;
                    // exact alarms need no permission before Android 12
                    if (parent._sdkversion < 31) {
                        this.state = 3;
                    }
                    break;
                case 3:
                    this.state = 6;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 6:
                    this.state = 7;
                    break;
                case 7:
                    // Entering the try block: the exit step 18 is overwritten with 9 at once, and
                    // catchState 17 makes an exception from the following steps return true
                    // instead of propagating.
                    this.state = 18;
                    this.catchState = 17;
                    this.state = 9;
                    break;
                case 9:
                    this.state = 10;
                    this.catchState = 17;
                    // Gets the alarm system service through the app context and asks it directly.
                    // canScheduleExactAlarms exists only from API 31, which is why the version
                    // check comes first.
                    _ctxt = new JavaObject();
                    _ctxt.InitializeContext(ba);
                    _am = new JavaObject();
                    _am = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getSystemService", new Object[]{"alarm"}));
                    _b = BA.ObjectToBoolean(_am.RunMethod("canScheduleExactAlarms", (Object[]) Common.Null));
                    break;
                case 10:
                    this.state = 15;
                    // Already allowed: state 12 returns true without any prompt.
                    if (_b) {
                        this.state = 12;
                    }
                    break;
                case 12:
                    this.state = 15;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 15:
                    this.state = 18;
                    // Explains the need before settings are opened. The sub suspends at state 19
                    // until the message box raises omsg, and the button pressed is not examined
                    // here.
                    _txt = "\u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062f\u0633\u062a\u0631\u0633\u06cc  \u0647\u0634\u062f\u0627\u0631 \u0648 \u0646\u0648\u0627\u0631\u0622\u06af\u0647\u06cc \u0627\u0633\u062a \u060c\u062f\u0631 \u0635\u0641\u062d\u0647 \u0628\u0627\u0632 \u0634\u062f\u0647 \u0627\u06cc\u0646 \u0627\u062c\u0627\u0632\u0647 \u0631\u0627 \u0628\u062f\u0647\u06cc\u062f ";
                    parent._messagebox.showMessage(_txt, "\u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0634\u062f\u0627\u0631 \u0648 \u0646\u0648\u0627\u0631\u0622\u06af\u0647\u06cc", "\u0628\u0627\u0634\u0647", "");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 19;
                    return;
                case 17:
                    this.state = 18;
                    this.catchState = 0;
                    // Any exception in the try block ends the check with true, the same value as
                    // the early returns.
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 18:
                    this.state = -1;
                    this.catchState = 0;
                    break;
                case 19:
                    this.state = 18;
                    // Hands the settings round-trip to _permission_exactalarm1 and suspends until
                    // its complete event. State 20 then reads the Boolean from result[0] and
                    // returns it unchanged.
                    Common.WaitFor("complete", ba, this, parent._permission_exactalarm1(_am));
                    this.state = 20;
                    return;
                case 20:
                    this.state = 18;
                    _res2 = (Boolean) result[0];
                    Common.ReturnFromResumableSub(this, _res2);
                    return;
            }
        } catch (Exception e) {
            // When catchState is 0 the exception goes to the caller of resume. Otherwise it is
            // stored as LastException and the loop continues at the catch step.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Resets the instance globals. It runs inside innerInitialize, before _initialize sets up the
 * message box and reads the SDK version, so those two steps must stay after it.
 */
public String  _class_globals() throws Exception{
_phone = new anywheresoftware.b4a.phone.Phone();
_messagebox = new om.ms.oviews.omsg();
_sdkversion = 0;
_powermanager = new om.ms.oalarm.PowerMgr();
_activityresultevent = new Object();
return "";
}
/**
 * Opens the system exact-alarm settings page for this package and checks again afterwards, calling
 * itself after each refusal. Each round creates a new resumable sub, and the last round's result
 * is passed back up through every complete event.
 */
public Common.ResumableSubWrapper  _permission_exactalarm1(anywheresoftware.b4j.object.JavaObject _am) throws Exception{
ResumableSub_Permission_ExactAlarm1 rsub = new ResumableSub_Permission_ExactAlarm1(this,_am);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Permission_ExactAlarm1 extends BA.ResumableSub {
public ResumableSub_Permission_ExactAlarm1(belleria.lordeganx.xcom.permission parent,anywheresoftware.b4j.object.JavaObject _am) {
this.parent = parent;
this._am = _am;
}
belleria.lordeganx.xcom.permission parent;
anywheresoftware.b4a.objects.IntentWrapper _settingsintent = null;
String _methodname = "";
Object[] _args = null;
boolean _res2 = false;
anywheresoftware.b4j.object.JavaObject _am;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _settingsintent = new IntentWrapper();
                    break;
                case 1:
                    this.state = 16;
                    this.catchState = 15;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 15;
                    // The package: URI limits the settings page to this app. If building the
                    // intent or launching it throws, catch state 15 returns true.
                    _settingsintent.Initialize("android.settings.REQUEST_SCHEDULE_EXACT_ALARM","package:"+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
                    break;
                case 4:
                    this.state = 9;
                    // If the activity cannot be started, _launchintentforresult returns false and
                    // state 6 returns true without waiting for a result.
                    if (!parent._launchintentforresult(_settingsintent)) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 9;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 9:
                    this.state = 10;
                    // Suspends until the activity-result proxy raises ion_event as the user comes
                    // back. State 17 stores the method name and arguments from result and moves to
                    // the check in state 10.
                    Common.WaitFor("ion_event", ba, this, null);
                    this.state = 17;
                    return;
                case 10:
                    this.state = 13;
                    // Asks the same AlarmManager again. If allowed, a toast is shown and the sub
                    // returns false, so false means a grant made in this flow. True comes from the
                    // early exits, a failed launch or an exception.
                    if (BA.ObjectToBoolean(_am.RunMethod("canScheduleExactAlarms", (Object[]) Common.Null))) {
                        this.state = 12;
                    }
                    break;
                case 12:
                    this.state = 13;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627 \u06a9\u0627\u0645\u06cc\u0627\u0628\u06cc \u062f\u0627\u062f\u0647 \u0634\u062f"), true);
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 13:
                    this.state = 16;
                    break;
                // Exceptions from building or launching the intent end the sub with true.
                case 15:
                    this.state = 16;
                    this.catchState = 0;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                // Reached after a refusal. catchState goes back to 0, so the message and the retry
                // run outside the try block and their exceptions propagate.
                case 16:
                    this.state = -1;
                    this.catchState = 0;
                    parent._messagebox.showMessage("\u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f \u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", "\u0627\u062c\u0627\u0632\u0647\u200c\u0647\u0634\u062f\u0627\u0631\u062f\u0642\u06cc\u0642", "\u0628\u0627\u0634\u0647", "");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 18;
                    return;
                case 17:
                    this.state = 10;
                    _methodname = (String) result[0];
                    _args = (Object[]) result[1];
                    break;
                case 18:
                    // ask again until the permission is granted
                    this.state = -1;
                    Common.WaitFor("complete", ba, this, parent._permission_exactalarm1(_am));
                    this.state = 19;
                    return;
                case 19:
                    this.state = -1;
                    _res2 = (Boolean) result[0];
                    Common.ReturnFromResumableSub(this, _res2);
                    return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Order matters. innerInitialize creates the BA and resets the globals, then the fresh message box
 * is initialized with this BA, this instance and the activity, and then the SDK version is stored.
 * Reading the version before innerInitialize would leave _sdkversion at 0.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
innerInitialize(_ba);
_messagebox._initialize(ba,_activity,permission.this,omid.unscaleFont(ba,18.5f),omid.themeColor,anywheresoftware.b4a.keywords.Common.True);
_sdkversion = Phone.getSdkVersion();
return "";
}
/**
 * Shows the Huawei power-management prompt unless it has been suppressed. Passing _repeat as true
 * shows it even when suppressed.
 */
public Common.ResumableSubWrapper  _permission_huaweipowermanage(boolean _repeat) throws Exception{
ResumableSub_Permission_HuaweiPowerManage rsub = new ResumableSub_Permission_HuaweiPowerManage(this,_repeat);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Permission_HuaweiPowerManage extends BA.ResumableSub {
public ResumableSub_Permission_HuaweiPowerManage(belleria.lordeganx.xcom.permission parent,boolean _repeat) {
this.parent = parent;
this._repeat = _repeat;
}
belleria.lordeganx.xcom.permission parent;
boolean _repeat;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _txt = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _intent = new IntentWrapper();
                    // The PowerMgr call supplies the intent to open. When it yields nothing, the
                    // wrapper stays uninitialized and state 3 returns true without prompting.
                    _intent = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), parent._powermanager.HuaweiPowerManage());
                    break;
                case 1:
                    this.state = 6;
                    if (!_intent.IsInitialized()) {
                        this.state = 3;
                    }
                    break;
                case 3:
                    this.state = 6;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 6:
                    this.state = 7;
                    break;
                case 7:
                    // Example: with batry saved as true, _repeat false returns true at state 9,
                    // while _repeat true passes on to the message in state 12.
                    this.state = 12;
                    // skip the prompt if the user chose not to see it again
                    if (omid.getBooleanPref(ba, "batry", false) && !_repeat) {
                        this.state = 9;
                    }
                    break;
                case 9:
                    this.state = 12;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 12:
                    this.state = 13;
                    _txt = "\u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u06af\u0630\u0627\u0634\u062a\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u0628\u062e\u0634 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc \u0634\u062f\u0647(\u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647) \u0627\u0633\u062a \u0628\u0627 \u0632\u062f\u0646 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a\u060c \u0627\u06cc\u0646 \u0641\u0631\u0622\u06cc\u0646\u062f \u0631\u0627 \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0646\u062c\u0627\u0645 \u062f\u0647\u06cc\u062f \u0648 \u0686\u0646\u0627\u0646\u0686\u0647 \u067e\u06cc\u0634\u200c\u062a\u0631 \u0627\u0646\u062c\u0627\u0645 \u062f\u0627\u062f\u0647 \u0627\u06cc\u062f \u0628\u0631\u0627\u06cc \u0646\u0634\u0627\u0646 \u0646\u062f\u0627\u062f\u0646 \u062f\u0648\u0628\u0627\u0631\u0647 \u067e\u06cc\u0627\u0645\u060c \u062f\u06cc\u06af\u0631 \u0646\u0634\u0627\u0646 \u0646\u062f\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f";
                    // Two button labels are passed. After omsg, state 13 branches on the value 0
                    // or 1 held in _messagebox.result.
                    parent._messagebox.showMessage(_txt, "\u06af\u0630\u0627\u0634\u062a\u0646 \u062f\u0631\u0628\u062e\u0634 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc", "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a", "\u062f\u06cc\u06af\u0631\u200c\u0646\u0634\u0627\u0646\u200c\u0646\u062f\u0647");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 25;
                    return;
                case 13:
                    this.state = 24;
                    // Result 0 opens the settings intent, and result 1 saves the batry preference
                    // so that later calls without _repeat return early. Any other value falls to
                    // state 24 and returns false.
                    if (parent._messagebox.result == 0) {
                        this.state = 15;
                    } else if (parent._messagebox.result == 1) {
                        this.state = 23;
                    }
                    break;
                case 15:
                    this.state = 16;
                    break;
                case 16:
                    this.state = 21;
                    this.catchState = 20;
                    this.state = 18;
                    break;
                case 18:
                    this.state = 21;
                    this.catchState = 20;
                    // Started with StartActivity rather than for a result, so the sub does not
                    // wait for the user to come back and returns false at once. A failure to start
                    // is swallowed by catch state 20 and also returns false.
                    Common.StartActivity(ba, _intent.getObject());
                    break;
                case 20:
                    this.state = 21;
                    this.catchState = 0;
                    break;
                case 21:
                    this.state = 24;
                    this.catchState = 0;
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 23:
                    this.state = 24;
                    // Saved under the same key that state 7 reads.
                    omid.saveBooleanPref(ba, "batry", true);
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 24:
                    this.state = -1;
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 25:
                    this.state = 13;
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
// Starts the intent through the BA so that the result is raised as ion_event.
public boolean  _launchintentforresult(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
        anywheresoftware.b4j.object.JavaObject _caller = null;
        anywheresoftware.b4j.object.JavaObject _callerba = null;
try {
_caller = new anywheresoftware.b4j.object.JavaObject();
// Wraps this instance so that getBA can be called through reflection, giving the BA used to start
// the activity.
_caller = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_caller, this);
_callerba = new anywheresoftware.b4j.object.JavaObject();
_callerba = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_callerba, _caller.RunMethod("getBA",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// CreateEvent builds a proxy for IOnActivityResult whose calls are raised on this class's BA as
// ion_event. The method name and the arguments are the two values the waiting subs read from
// result.
_activityresultevent = _callerba.CreateEvent(ba,"anywheresoftware.b4a.IOnActivityResult","ion",anywheresoftware.b4a.keywords.Common.Null);
// Passes the proxy and the intent to the BA's startActivityForResult. True only means the call
// returned without an exception, not that the user granted anything.
_callerba.RunMethod("startActivityForResult",new Object[]{_activityresultevent,_in.getObject()});
return true;
 } 
       catch (Exception e) {
			// The exception is stored as LastException and reported as false, which every caller
			// in this class turns into an early return of true.
			ba.setLastException(e);
return false;
 }
}
/**
 * Asks to exempt the app from battery optimization. It explains first, launches the PowerMgr
 * intent for a result, and then checks by asking PowerMgr for the intent again.
 */
public Common.ResumableSubWrapper  _permission_ignoringbattery() throws Exception{
ResumableSub_Permission_IgnoringBattery rsub = new ResumableSub_Permission_IgnoringBattery(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Permission_IgnoringBattery extends BA.ResumableSub {
public ResumableSub_Permission_IgnoringBattery(belleria.lordeganx.xcom.permission parent) {
this.parent = parent;
}
belleria.lordeganx.xcom.permission parent;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _methodname = "";
Object[] _args = null;
boolean _res2 = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _intent = new IntentWrapper();
                    // If PowerMgr gives no intent, there is nothing to request and state 3 returns
                    // true.
                    _intent = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), parent._powermanager.IgnoreBatteryOptimization());
                    break;
                case 1:
                    this.state = 6;
                    if (!_intent.IsInitialized()) {
                        this.state = 3;
                    }
                    break;
                case 3:
                    this.state = 6;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 6:
                    this.state = 7;
                    // The explanation is shown before the try block, with the app label as title,
                    // so an exception while showing it propagates.
                    parent._messagebox.showMessage("\u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u060c\u062f\u0631 \u062f\u0646\u0628\u0627\u0644\u0647\u060c \u0627\u062c\u0627\u0632\u0647 \u062f\u0647\u06cc\u062f \u062a\u0646\u06af\u0646\u0627\u06cc \u0645\u0635\u0631\u0641 \u0628\u0627\u062a\u0631\u06cc \u0628\u0631\u0627\u06cc \u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0633\u0627\u0644\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f \u06cc\u0627 \u0628\u062f\u0648\u0646 \u062a\u0646\u06af\u0646\u0627\u06cc \u0645\u0635\u0631\u0641 \u0628\u0627\u062a\u0631\u06cc \u0628\u0627\u0634\u062f!",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"\u0628\u0627\u0634\u0647","");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 23;
                    return;
                case 7:
                    this.state = 22;
                    // Try block for the launch and the check that follows. An exception here goes
                    // to state 21, which shows a failure message and returns false without waiting
                    // for it to be dismissed.
                    this.catchState = 21;
                    this.state = 9;
                    break;
                case 9:
                    this.state = 10;
                    this.catchState = 21;
                    break;
                case 10:
                    this.state = 15;
                    // A failed launch returns true through state 12.
                    if (!parent._launchintentforresult(_intent)) {
                        this.state = 12;
                    }
                    break;
                case 12:
                    this.state = 15;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 15:
                    this.state = 16;
                    // Suspends until ion_event arrives. State 24 stores its parameters and moves
                    // to the check in state 16.
                    Common.WaitFor("ion_event", ba, this, null);
                    this.state = 24;
                    return;
                case 16:
                    this.state = 19;
                    // no intent any more means the optimization is already ignored
                    if (parent._powermanager.IgnoreBatteryOptimization() == null) {
                        this.state = 18;
                    }
                    break;
                case 18:
                    this.state = 19;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627 \u06a9\u0627\u0645\u06cc\u0627\u0628\u06cc \u062f\u0627\u062f\u0647 \u0634\u062f"), true);
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 19:
                    this.state = 22;
                    break;
                case 21:
                    this.state = 22;
                    this.catchState = 0;
                    // Catch path only: unlike state 22, it neither waits for omsg nor retries.
                    parent._messagebox.showMessage("\u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f  ", "\u0627\u06cc\u0633\u062a\u200c\u0628\u0647\u06cc\u0646\u0647\u200c\u0633\u0627\u0632\u06cc\u200c\u0628\u0627\u062a\u0631\u06cc", "\u0628\u0627\u0634\u0647", "");
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 22:
                    this.state = -1;
                    this.catchState = 0;
                    // After a refusal, the retry calls _permission_ignoringbattery from the start,
                    // so each round shows the opening explanation again. The overlay and
                    // exact-alarm flows retry only the settings step.
                    parent._messagebox.showMessage("\u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f \u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", "\u0627\u06cc\u0633\u062a\u200c\u0628\u0647\u06cc\u0646\u0647\u200c\u0633\u0627\u0632\u06cc\u200c\u0628\u0627\u062a\u0631\u06cc", "\u0628\u0627\u0634\u0647", "");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 25;
                    return;
                case 23:
                    this.state = 7;
                    break;
                case 24:
                    this.state = 16;
                    _methodname = (String) result[0];
                    _args = (Object[]) result[1];
                    break;
                case 25:
                    this.state = -1;
                    // Example: the user declines once and then accepts. The refusal message leads
                    // to a new sub with its own explanation and settings page, its check finds no
                    // intent and returns false, and state 26 here returns that false.
                    Common.WaitFor("complete", ba, this, parent._permission_ignoringbattery());
                    this.state = 26;
                    return;
                case 26:
                    this.state = -1;
                    _res2 = (Boolean) result[0];
                    Common.ReturnFromResumableSub(this, _res2);
                    return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for sender lookups and returns SubNotFound, so BA falls back to the reflected
// methods in htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty body: ion_event, complete and omsg are consumed by the Wait For calls in the resumable
 * subs, which take the parameters from result.
 */
public void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
public void  _complete(boolean _res2) throws Exception{
}
public void  _omsg() throws Exception{
}
/**
 * Checks the permission to draw over other apps. Below API 29 it returns true at once; otherwise
 * it asks Settings.canDrawOverlays with the app context and prompts only when that is false.
 */
public Common.ResumableSubWrapper  _permission_up() throws Exception{
ResumableSub_Permission_up rsub = new ResumableSub_Permission_up(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Permission_up extends BA.ResumableSub {
public ResumableSub_Permission_up(belleria.lordeganx.xcom.permission parent) {
this.parent = parent;
}
belleria.lordeganx.xcom.permission parent;
anywheresoftware.b4j.object.JavaObject _settings = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
String _txt = "";
boolean _res2 = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 18;
                    this.catchState = 17;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 17;
                    break;
                case 4:
                    this.state = 9;
                    // Example: on API 28 the test 28 < 29 returns true in state 6. On API 29 with
                    // overlays already allowed, state 12 returns true.
                    if (parent._sdkversion < 29) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 9;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 9:
                    this.state = 10;
                    _settings = new JavaObject();
                    _settings.InitializeStatic("android.provider.Settings");
                    _ctxt = new JavaObject();
                    _ctxt.InitializeContext(ba);
                    break;
                case 10:
                    this.state = 15;
                    // Static Settings.canDrawOverlays takes the context as its argument. Both
                    // objects are built first and handed on to _permission_up1 for the later
                    // check.
                    if (BA.ObjectToBoolean(_settings.RunMethod("canDrawOverlays", new Object[]{_ctxt.getObject()}))) {
                        this.state = 12;
                    }
                    break;
                case 12:
                    this.state = 15;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 15:
                    this.state = 18;
                    _txt = "\u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627\u0644\u0627 \u0628\u0648\u062f\u0646 \u0627\u0633\u062a \u062f\u0631 \u062f\u0646\u0628\u0627\u0644\u0647\u060c \u0627\u06cc\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0631\u0627 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u062f\u0647\u06cc\u062f ";
                    parent._messagebox.showMessage(_txt, "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627\u0644\u0627 \u0628\u0648\u062f\u0646", "\u0628\u0627\u0634\u0647", "");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 19;
                    return;
                case 17:
                    this.state = 18;
                    this.catchState = 0;
                    // Any exception in the try block ends the check with true.
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 18:
                    this.state = -1;
                    this.catchState = 0;
                    break;
                case 19:
                    this.state = 18;
                    // Waits for the complete event of the settings round-trip; state 20 returns
                    // its Boolean unchanged.
                    Common.WaitFor("complete", ba, this, parent._permission_up1(_settings, _ctxt));
                    this.state = 20;
                    return;
                case 20:
                    this.state = 18;
                    _res2 = (Boolean) result[0];
                    Common.ReturnFromResumableSub(this, _res2);
                    return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Same round-trip as _permission_exactalarm1 but for the overlay settings page. It checks with the
 * Settings and context objects passed in, and each refusal starts a new round with the same
 * objects.
 */
public Common.ResumableSubWrapper  _permission_up1(anywheresoftware.b4j.object.JavaObject _settings,anywheresoftware.b4j.object.JavaObject _ctxt) throws Exception{
ResumableSub_Permission_up1 rsub = new ResumableSub_Permission_up1(this,_settings,_ctxt);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Permission_up1 extends BA.ResumableSub {
public ResumableSub_Permission_up1(belleria.lordeganx.xcom.permission parent,anywheresoftware.b4j.object.JavaObject _settings,anywheresoftware.b4j.object.JavaObject _ctxt) {
this.parent = parent;
this._settings = _settings;
this._ctxt = _ctxt;
}
belleria.lordeganx.xcom.permission parent;
anywheresoftware.b4a.objects.IntentWrapper _i1 = null;
String _methodname = "";
Object[] _args = null;
boolean _res2 = false;
anywheresoftware.b4j.object.JavaObject _settings;
anywheresoftware.b4j.object.JavaObject _ctxt;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _i1 = new IntentWrapper();
                    break;
                case 1:
                    this.state = 16;
                    this.catchState = 15;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 15;
                    // The package: URI opens the overlay page for this app. An exception here or
                    // during the launch goes to state 15, which returns true.
                    _i1.Initialize("android.settings.action.MANAGE_OVERLAY_PERMISSION","package:"+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
                    break;
                case 4:
                    this.state = 9;
                    // A failed launch returns true through state 6 without waiting for ion_event.
                    if (!parent._launchintentforresult(_i1)) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 9;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 9:
                    this.state = 10;
                    Common.WaitFor("ion_event", ba, this, null);
                    this.state = 17;
                    return;
                case 10:
                    this.state = 13;
                    // Allowed now: state 12 shows a toast and returns false. Otherwise states 13
                    // and 16 show the refusal message and start another round.
                    if (BA.ObjectToBoolean(_settings.RunMethod("canDrawOverlays", new Object[]{_ctxt.getObject()}))) {
                        this.state = 12;
                    }
                    break;
                case 12:
                    this.state = 13;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0627 \u06a9\u0627\u0645\u06cc\u0627\u0628\u06cc \u062f\u0627\u062f\u0647 \u0634\u062f"), true);
                    Common.ReturnFromResumableSub(this, false);
                    return;
                case 13:
                    this.state = 16;
                    break;
                case 15:
                    this.state = 16;
                    this.catchState = 0;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                case 16:
                    this.state = -1;
                    this.catchState = 0;
                    // Outside the try block, because catchState was just reset. The retry in state
                    // 18 starts only after the message box raises omsg.
                    parent._messagebox.showMessage("\u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f \u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", "\u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0628\u0627\u0644\u0627\u0628\u0648\u062f\u0646", "\u0628\u0627\u0634\u0647", "");
                    Common.WaitFor("omsg", ba, this, null);
                    this.state = 18;
                    return;
                case 17:
                    this.state = 10;
                    _methodname = (String) result[0];
                    _args = (Object[]) result[1];
                    break;
                case 18:
                    // ask again until the permission is granted
                    this.state = -1;
                    Common.WaitFor("complete", ba, this, parent._permission_up1(_settings, _ctxt));
                    this.state = 19;
                    return;
                case 19:
                    this.state = -1;
                    _res2 = (Boolean) result[0];
                    Common.ReturnFromResumableSub(this, _res2);
                    return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
