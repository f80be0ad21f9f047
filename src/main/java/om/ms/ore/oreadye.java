/*
 * Builds the event text for a date from three holiday lists and a few computed events, then uses
 * it to list a month's events, a year's holidays and holiday keys. `_initialize` must run first:
 * it decrypts three payloads into the lists and initializes the `odt` helper. A date comes as
 * three day, month, year arrays, one per calendar, and each list is keyed by one of them.
 * `_sacreddaytext`, `_eventtext` and `_summarytext` are shared fields that each `_getdayevents`
 * call overwrites. The month and year listings move the `odt` helper to each day with `setkh`
 * before reading its other calendars and weekday.
 */
package om.ms.ore;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

import om.ms.Oen.Oen;
import app.payload.oev;
import om.ms.odb.Olist;
import om.ms.odt.odt;

public class oreadye extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	

	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public Olist _officialholidays = null;
	public Olist _religiousholidays = null;
	/**
	 * Shared date helper; setkh changes its current day, so the methods that loop over days leave
	 * it on the last day they visited.
	 */
	public odt _calendarhelali = null;
	public Olist _alternateholidays = null;
	public String _sacreddaytext = "";
	public String _eventtext = "";
	public String _summarytext = "";

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "om.ms.ore.oreadye");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", oreadye.class).invoke(this, new Object[] {null});
        }
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}
public String  _class_globals() throws Exception{
_officialholidays = new Olist();
_religiousholidays = new Olist();
_calendarhelali = new odt();
_alternateholidays = new Olist();
_sacreddaytext = "";
_eventtext = "";
// At this point "=" serves as the separator character that _initialize passes to each list; the
// first _getdayevents call then replaces it.
_summarytext = "=";
return "";
}
/**
 * Each array is day, month, year, and lookups use the key "day month".
 */
public String  _getdayevents(int[] _dayinkh,int[] _daingr,int[] _daybranami) throws Exception{
// Each list is paired with one calendar: official with the third array, alternate with the first
// and religious with the second. For day 5 of month 3, the key is "5 3".
_sacreddaytext = _officialholidays.ContentOf(0, 2, 1, BA.NumberToString(_daybranami[0]) + " " + BA.NumberToString(_daybranami[1]));
_eventtext = _alternateholidays.ContentOf(0, 2, 1, BA.NumberToString(_dayinkh[0]) + " " + BA.NumberToString(_dayinkh[1]));
_summarytext = _religiousholidays.ContentOf(0, 2, 1, BA.NumberToString(_daingr[0]) + " " + BA.NumberToString(_daingr[1]));
// Programmers' day: 13 September, or 12 September in a leap year
if (9 == _daingr[1]) {
 int _gday = _daingr[0];
 if (13 == _gday) {
  // The leap test uses the year of the second array; new text is appended after " - " when the
  // summary already holds list text.
  if (!_calendarhelali.IsLeap(_daingr[2], 1)) {
   if (_summarytext.length() == 0) {
    _summarytext = "\u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646";
   } else {
    _summarytext = _summarytext
            + " - \u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646";
   }
  }
 } else if (12 == _gday && _calendarhelali.IsLeap(_daingr[2], 1)) {
  if (_summarytext.length() == 0) {
   _summarytext = "\u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646";
  } else {
   _summarytext = _summarytext
           + " - \u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646";
  }
 }
}
// The month of the third array selects at most one of the branches below, and each appends to the
// sacred-day text only.
int _lunarmonth = _daybranami[1];
// Ramadan
if (9 == _lunarmonth) {
 if (_daybranami[0] == _calendarhelali.GhodsDay(_daybranami[2])) {
  if (_sacreddaytext.length() == 0) {
   _sacreddaytext = "\u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0642\u062f\u0633(\u0622\u062f\u06cc\u0646\u0647 \u067e\u0627\u06cc\u0627\u0646\u06cc \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646)";
  } else {
   _sacreddaytext = _sacreddaytext
           + " - \u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0642\u062f\u0633(\u0622\u062f\u06cc\u0646\u0647 \u067e\u0627\u06cc\u0627\u0646\u06cc \u0645\u0627\u0647 \u0631\u0645\u0636\u0627\u0646)";
  }
 }
} else if (7 == _lunarmonth) {
 if (_daybranami[0] == _calendarhelali.ArezoohaDay(_daybranami[2])) {
  if (_sacreddaytext.length() == 0) {
   _sacreddaytext = "\u0634\u0628 \u0622\u0631\u0632\u0648\u0647\u0627(\u0644\u06cc\u0644\u0647 \u0627\u0644\u0631\u063a\u0627\u0626\u0628)";
  } else {
   _sacreddaytext = _sacreddaytext
           + " - \u0634\u0628 \u0622\u0631\u0632\u0648\u0647\u0627(\u0644\u06cc\u0644\u0647 \u0627\u0644\u0631\u063a\u0627\u0626\u0628)";
  }
 }
} else if (2 == _lunarmonth) {
 // Day 29 counts only when odt reports 29 days for this month in that year; this text carries the
 // same holiday marker that _isholiday and the listings search for.
 if (_daybranami[0] == 29 && _calendarhelali.MonthLength(2, _daybranami[2], 2) == 29) {
  if (_sacreddaytext.length() == 0) {
   _sacreddaytext = "\u0634\u0647\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0631\u0636\u0627(203 \u0642\u0645\u0631\u06cc)|(\u062a\u0639\u0637\u06cc\u0644)|";
  } else {
   _sacreddaytext = _sacreddaytext
           + " - \u0634\u0647\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0631\u0636\u0627(203 \u0642\u0645\u0631\u06cc)|(\u062a\u0639\u0637\u06cc\u0644)|";
  }
 }
} else if (11 == _lunarmonth && _daybranami[0] == 29 && _calendarhelali.MonthLength(11, _daybranami[2], 2) == 29) {
 if (_sacreddaytext.length() == 0) {
  _sacreddaytext = "\u0634\u0647\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0645\u062d\u0645\u062f \u062a\u0642\u06cc (220 \u0642\u0645\u0631\u06cc)";
 } else {
  _sacreddaytext = _sacreddaytext
          + " - \u0634\u0647\u0627\u062f\u062a \u062d\u0636\u0631\u062a \u0645\u062d\u0645\u062f \u062a\u0642\u06cc (220 \u0642\u0645\u0631\u06cc)";
 }
}
int _khmonth = _dayinkh[1];
// These events are fixed to the first array's years 1405 and 1404, so other years get no entry.
if (_khmonth == 7 && _dayinkh[2] == 1405 && _dayinkh[0] == 10) {
 if (_eventtext.length() == 0) {
  _eventtext = "\u0622\u06cc\u06cc\u0646 \u0645\u0630\u0647\u0628\u06cc \u0642\u0627\u0644\u06cc \u0634\u0648\u06cc\u0627\u0646 \u0645\u0634\u0647\u062f \u0627\u0631\u062f\u0647\u0627\u0644 - \u0628\u0632\u0631\u06af\u062f\u0627\u0634\u062a \u0627\u0645\u0627\u0645\u0632\u0627\u062f\u0647 \u0639\u0644\u06cc \u0641\u0631\u0632\u0646\u062f \u062d\u0636\u0631\u062a \u0645\u062d\u0645\u062f\u0628\u0627\u0642\u0631";
 } else {
  _eventtext = _eventtext
          + " - \u0622\u06cc\u06cc\u0646 \u0645\u0630\u0647\u0628\u06cc \u0642\u0627\u0644\u06cc \u0634\u0648\u06cc\u0627\u0646 \u0645\u0634\u0647\u062f \u0627\u0631\u062f\u0647\u0627\u0644 - \u0628\u0632\u0631\u06af\u062f\u0627\u0634\u062a \u0627\u0645\u0627\u0645\u0632\u0627\u062f\u0647 \u0639\u0644\u06cc \u0641\u0631\u0632\u0646\u062f \u062d\u0636\u0631\u062a \u0645\u062d\u0645\u062f\u0628\u0627\u0642\u0631";
 }
} else if (_khmonth == 12) {
 int _khyear = _dayinkh[2];
 if (_khyear == 1405 && _dayinkh[0] == 25 || _khyear == 1404 && _dayinkh[0] == 26) {
  if (_eventtext.length() == 0) {
   _eventtext = "\u062c\u0634\u0646 \u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647 \u0633\u0648\u0631\u06cc - \u0631\u0648\u0632 \u06af\u0631\u0627\u0645\u06cc\u062f\u0627\u0634\u062a \u0647\u0645\u0633\u0627\u06cc\u06af\u0627\u0646";
  } else {
   _eventtext = _eventtext
           + " - \u062c\u0634\u0646 \u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647 \u0633\u0648\u0631\u06cc - \u0631\u0648\u0632 \u06af\u0631\u0627\u0645\u06cc\u062f\u0627\u0634\u062a \u0647\u0645\u0633\u0627\u06cc\u06af\u0627\u0646";
  }
 }
}
// Joins the non-empty parts with newlines and no blank lines: sacred "A", event "B" and summary
// "C" give "A\nB\nC"; if only "C" is set, the result is "C".
if (_eventtext.length()==0) { 
_eventtext = _sacreddaytext;}
else if(_sacreddaytext.length()>0) { 
_eventtext = _sacreddaytext+"\n"+_eventtext;};
if (_summarytext.length()==0) { 
_summarytext = _eventtext;}
else if(_eventtext.length()>0) { 
_summarytext = _eventtext+"\n"+_summarytext;};
return _summarytext;
}
// tarh 0 reads the alternate holidays, any other value the official ones.
public String  _getholidaykeys(int _tarh) throws Exception{
List _tempkeys = new List();
_tempkeys.Initialize();
_tempkeys.Clear();
Olist _tempholiday = _tarh == 0 ? _alternateholidays : _officialholidays;
String _res = "";
// Scans 12 months by 31 days regardless of real month lengths and appends "=d m" for each entry
// that holds the marker, so the result starts with "=", for example "=1 1=13 1", and is empty when
// nothing matches.
for (int _m = 1; _m <= 12; _m++) {
for (int _d = 1; _d <= 31; _d++) {
String _temp = _tempholiday.ContentOf(0, 2, 1, BA.NumberToString(_d) + " " + BA.NumberToString(_m));
if (_temp.length() > 0 && _temp.contains("(\u062a\u0639\u0637\u06cc\u0644)")) { 
_res = _res+"="+BA.NumberToString(_d)+" "+BA.NumberToString(_m);};
 }
 }
return _res;
}
/**
 * Adds a header line for each month, then one entry for each day whose full event text holds the
 * holiday marker, or a fixed placeholder line when the month has none.
 */
public List  _getyearholidays(int _stryear) throws Exception{
List _tempkeys = new List();
_tempkeys.Initialize();
_tempkeys.Clear();
for (int _mon = 1; _mon <= 12; _mon++) {
String[] _monthnames = _calendarhelali.MonthNames(0, false);
int _monindex = _mon - 1;
_tempkeys.Add(" \u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u200c\u0647\u0627\u06cc " + _monthnames[_monindex]);
int _numd = _calendarhelali.MonthLength(_mon, _stryear, 0);
int _foundstatil = 0;
for (int _d = 1; _d <= _numd; _d++) {
// setkh must come first, because getGr, getGh and DayOfWeek read the day it sets.
_calendarhelali.setkh(_d, _mon, _stryear);
String _hkd = _getdayevents(new int[]{_d, _mon, _stryear}, _calendarhelali.getGr(), _calendarhelali.getGh());
if (_hkd.length() > 0 && _hkd.contains("(\u062a\u0639\u0637\u06cc\u0644)")) { 
_tempkeys.Add("|" + _calendarhelali.DayNames_Kh()[_calendarhelali.DayOfWeek()] + " " + BA.NumberToString(_d) + " "
        + _calendarhelali.MonthNames(0, false)[_monindex] + "|\n" + _hkd);
_foundstatil = 1;
 }
 }
if (_foundstatil == 0) { 
_tempkeys.Add("\u062a\u0639\u0637\u06cc\u0644\u06cc \u0646\u062f\u0627\u0631\u062f");};
 }
return _tempkeys;
}
/**
 * innerInitialize must run first, so that class_globals creates the lists and sets the "="
 * separator.
 */
public boolean  _initialize(BA _ba,String _cipherkey,String _cipheralphabet) throws Exception{
innerInitialize(_ba);
// The one cipher decrypts each payload into one list: getpayload fills the alternate list,
// getencodedpayload the official list and getdata the religious list. The method returns the
// result of InitializeHelali.
oev _c = new oev();
Oen _cipher = new Oen();
_cipher.initialize(_cipherkey, _cipheralphabet);
_alternateholidays.add(_cipher.decrypt(_c._getpayload()), BA.ObjectToChar(_summarytext));
_officialholidays.add(_cipher.decrypt(_c._getencodedpayload()), BA.ObjectToChar(_summarytext));
_religiousholidays.add(_cipher.decrypt(_c._getdata()), BA.ObjectToChar(_summarytext));
return _calendarhelali.InitializeHelali();
}
public boolean  _isholiday(int[] _dayinkh,int[] _daybranami) throws Exception{
// This is true when the official lookup on the third array or the alternate lookup on the first
// array holds the marker, or for the computed day-29 case in month 2; the religious list and the
// other computed events are not checked.
return _officialholidays.ContentOf(0, 2, 1, BA.NumberToString(_daybranami[0]) + " " + BA.NumberToString(_daybranami[1]))
        .contains("(\u062a\u0639\u0637\u06cc\u0644)") || _alternateholidays.ContentOf(0, 2, 1,
        BA.NumberToString(_dayinkh[0]) + " " + BA.NumberToString(_dayinkh[1])).contains("(\u062a\u0639\u0637\u06cc\u0644)")
        || _daybranami[0] == 29 && _daybranami[1] == 2 && _calendarhelali.MonthLength(2, _daybranami[2], 2) == 29;
}
/**
 * Lists each day of the month that has any event text at all, not only holidays, with the year in
 * each header.
 */
public List  _month_events(int _year,int _month) throws Exception{
List _tempevents = new List();
_tempevents.Initialize();
_tempevents.Clear();
int _days = _calendarhelali.MonthLength(_month, _year, 0);
for (int _d = 1; _d <= _days; _d++) {
_calendarhelali.setkh(_d, _month, _year);
String _hkd = _getdayevents(new int[]{_d, _month, _year}, _calendarhelali.getGr(), _calendarhelali.getGh());
if (_hkd.length()>0) { 
_tempevents.Add("|" + _calendarhelali.DayNames_Kh()[_calendarhelali.DayOfWeek()] + " " + BA.NumberToString(_d) + " "
        + _calendarhelali.MonthNames(0, false)[_month - 1] + " " + BA.NumberToString(_year) + "|\n" + _hkd);};
 }
return _tempevents;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
