/*
 * Handles broadcasts for the app's widget and alarms: onReceive sets up the shared BA runtime once
 * per process and raises receiver_receive, which does the work in _receiver_receive. That method
 * picks an id from the intent's "id" extra and re-arms alarm 50 two hours ahead. It then stores
 * date text and a colour in cod's static fields and sets alarm 12 for the next day. Unless the id
 * is 200, it also schedules the enabled time alarms. Last, it starts the m_notif service with the
 * id and pushes cod's text and colour to the widget title.
 */
package belleria.lordeganx.xcom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import om.ms.oalarm.OmidAlarm;
import om.ms.oalarm.OmidIntent;
import om.ms.odt.odt;
import om.ms.odt.opry;
import om.ms.oscreen.OScreen;
import om.ms.oviews.font;
import om.ms.oviews.omid;
import om.ms.owidget.Owidget;

public class widget extends android.content.BroadcastReceiver {

	/**
	 * Reassigned on every broadcast, so it holds the receiver currently handling one.
	 */
	static widget mostCurrent;
	/**
	 * Static, so only the first broadcast in a process reports firstTime as true.
	 */
	private static boolean firstTime = true;
	private ReceiverHelper _receiver;
	/**
	 * Built lazily on the first broadcast and shared by later ones in the same process.
	 */
	public static BA processBA;

	/**
	 * Passed to OmidAlarm.Initialize, so alarms set here point back at this receiver class.
	 */
	public static Class<?> getObject() {
		return widget.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
        // Process setup runs once: build the BA, run main's initializeProcessGlobals by
        // reflection, then register this class's subs.
        if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "belleria.lordeganx.xcom.widget");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
		    try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                // Any reflection failure is rethrown unchecked, ending this broadcast before any
                // event is raised.
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
		_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "belleria.lordeganx.xcom.widget", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
        }
        // Marked not paused before the event is raised below.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (widget) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
        firstTime = false;
	}
public anywheresoftware.b4a.keywords.Common __c;
public ReceiverHelper _receiverhelper = null;
public omid _omid = null;
public font _font = null;
public main _main = null;
public m_show _m_show = null;
public cod _cod = null;
public m_notif _m_notif = null;
public m_set2 _m_set2 = null;
public m_play _m_play = null;
public m_set1 _m_set1 = null;
public premain _premain = null;
public m_memo _m_memo = null;
public starter _starter = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Each step has its own try, so a failure records the exception and later steps still run.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _receivedintent) throws Exception{
Owidget _widgetview = new om.ms.owidget.Owidget();
OmidAlarm _alm = new om.ms.oalarm.OmidAlarm();
odt _pc = new om.ms.odt.odt();
int _id = 100;
long _now = 0L;
int[] _day = null;
try {
// With no "id" extra, only an intent that Owidget.IsUpdate accepts goes on, keeping id 100;
// anything else returns at once.
if (_receivedintent.GetExtra("id") == null) {
if (!_widgetview.IsUpdate(_receivedintent.getObject())) {
return "";
}
}
else {
_id = (int) (BA.ObjectToNumber(_receivedintent.GetExtra("id")));
};
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
// An unparsable "id" also falls back to 100.
_id = 100;
 };
// Re-arm alarm 50 two hours from now; a call from that alarm stops here.
try {
_alm.Initialize(getObject());
_now = _pc.Now();
_alm.setExact(50,7200000L+_now,processBA);
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
_now = 0L;
 };
if (_id == 50) {
return "";
}
try {
new om.ms.oscreen.OScreen().PartialLock(processBA);
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);
 };
try {
omid._initialize(processBA);
 } 
       catch (Exception e74) {
			processBA.setLastException(e74);
 };
try {
_day = _pc.Device_Grdate();
if (Common.Not(_alm.IsInitialized())) { 
_alm.Initialize(getObject());};
// Alarm 12 goes to the start of _day plus TicksPerDay (86,400,000 ms), i.e. the next day's start.
_alm.setClock(12,(long) (_pc.ToLong(_day,new int[]{0,0,0})+DateTime.TicksPerDay),processBA);
_pc.InitializeHelali();
_pc.setGr(_day[0],_day[1],_day[2]);
int[] _kh = _pc.getKh();
int[] _gh = _pc.getGh();
cod._dayofmonth = _kh[0];
boolean _holiday = _pc.IsTatil(cod._dayofmonth,_kh[1],_gh[0],_gh[1],_gh[2]);
int _dayofweek = _pc.DayOfWeek();
String _dayname = _pc.DayNames_Kh()[_dayofweek];
String _notiftext = _dayname+" "+omid.toLocalDigits(processBA,BA.NumberToString(cod._dayofmonth))+" "+_pc.MonthNames(0,false)[(int) (_kh[1]-1)]+" "+omid.toLocalDigits(processBA,BA.NumberToString(_kh[2]));
// Holidays get a marker after the local date.
if (_holiday) { 
_notiftext = _notiftext+" \u062a\u0639\u0637\u06cc\u0644";};
cod._notiftitle = _notiftext+"\n"+omid.toLocalDigits(processBA,BA.NumberToString(_gh[0]))+" "+_pc.MonthNames(2,false)[(int) (_gh[1]-1)]+"   "+BA.NumberToString(_day[0])+_pc.MonthNames(1,false)[(int) (_day[1]-1)];
// Day-of-week 6 gets the same colour as a holiday.
if ((_holiday || _dayofweek==6)) { 
cod._colorcode = -5286585;}
else {
cod._colorcode = omid.themeColor;};
 } 
       catch (Exception e101) {
			processBA.setLastException(e101);
// On any failure the widget shows a fixed title and colour, and dayofmonth is 0.
cod._colorcode = -14606047;
cod._notiftitle = "\u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0633\u0627\u0644\u06cc\n\u062a\u0648\u0627\u0646\u0645\u0646\u062f \u0648 \u0632\u06cc\u0628\u0627";
cod._dayofmonth = 0;
 };
// Id 200 skips every time alarm below.
if (_id != 200) { 
try {
opry _op = new om.ms.odt.opry();
if (_now==0) { 
_now = _pc.Now();};
if (Common.Not(_alm.IsInitialized())) { 
_alm.Initialize(getObject());};
_op.SetParameter(omid.getFloatPref(processBA,"x",50.83009F),omid.getFloatPref(processBA,"y",31.510818F),3.5,omid.getIntPref(processBA,"fegh",0),omid.getIntPref(processBA,"method",0));
// Loop index i uses GetTimes entry _timeindexes[i], e.g. i=2 reads entry 3.
int[] _timeindexes = new int[]{0,2,3,5,6};
// Today's times, then tomorrow's for those already passed.
Object[] _todaytimes = _op.GetTimes(_day,3);
// AddDays moves _pc forward one day, so it must come after _todaytimes is computed from _day. getGr
// then returns tomorrow's date.
_pc.AddDays(1);
Object[] _tomorrowtimes = _op.GetTimes(_pc.getGr(),3);
// Pref minutes become ms, e.g. 10 gives 600,000 ms.
long _musiclead = omid.getIntPref(processBA,"music",0)*DateTime.TicksPerMinute;
for (int _i = 0; _i <= 4; _i++) {
if (omid.getBooleanPref(processBA,"azan"+BA.NumberToString(_i),false)) { 
long _t1 = BA.ObjectToLongNumber(_todaytimes[_timeindexes[_i]]);
// A time at or before now is replaced by tomorrow's, so each alarm lies in the future.
if (_t1<=_now) { 
_t1 = BA.ObjectToLongNumber(_tomorrowtimes[_timeindexes[_i]]);};
_alm.setClock(_i,_t1,processBA);
// Optional earlier alarm, offset by the "music" minutes.
if (_musiclead!=0) { 
long _t2 = _t1-_musiclead;
if (_t2<=_now) { 
_t2 = BA.ObjectToLongNumber(_tomorrowtimes[_timeindexes[_i]])-_musiclead;};
// The lead alarm for index i uses id i+5, so ids 5 to 9.
_alm.setClock(_i+5,_t2,processBA);
 };
 };
 }
for (int _i = 10; _i <= 11; _i++) {
long _t = omid.getIntPref(processBA,"azan"+BA.NumberToString(_i),0)*DateTime.TicksPerMinute;
if (_t!=0) { 
int _k = _i-10;
// Ids 10 and 11 index _todaytimes and _tomorrowtimes directly at 0 and 1, not through _timeindexes.
// Their pref value is a minute offset subtracted from that time, and zero disables them.
long _t1 = BA.ObjectToLongNumber(_todaytimes[_k])-_t;
if (_t1<=_now) { 
_t1 = BA.ObjectToLongNumber(_tomorrowtimes[_k])-_t;};
_alm.setClock(_i,_t1,processBA);
 };
 }
 } 
       catch (Exception e183) {
			processBA.setLastException(e183);
 };
 };
try {
OmidIntent _intent = new om.ms.oalarm.OmidIntent();
// The service gets the same id, so it knows which alarm or update started it.
_intent.Initialize(processBA,m_notif.getObject());
_intent.putIntExtra("id",_id);
_intent.startForegroundService(processBA);
// The title view is filled from cod, which holds either the computed text and colour or the
// fallback.
_widgetview.Initialize(R.layout.w_lyt,R.id.w_title,premain.getObject(),-1,processBA);
_widgetview.SetText(R.id.w_title,BA.ObjectToCharSequence(cod._notiftitle));
_widgetview.SetTextColor(R.id.w_title,cod._colorcode);
_widgetview.Notify(processBA);
 } 
       catch (Exception e190) {
			processBA.setLastException(e190);
 };
return "";
}
}
