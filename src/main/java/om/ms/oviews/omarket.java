/*
 * Wraps Android market actions behind one market choice: opening the app's update page, sharing a
 * store link, listing apps and opening the comment page. _initialize must run first; it sets up
 * the BA runtime, then stores a market key, label and page URL picked by an integer. Each public
 * action checks _marketkey and hands off to a per-market helper. That helper builds an intent from
 * the running package name and starts it, and most helpers show an async message box if no
 * activity can take the intent.
 */
package om.ms.oviews;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class omarket extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by every instance; it is filled from the first instance's class and then reused when
 * later BA objects are built.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public String _marketkey = "";
public String _marketlabel = "";
public String _authorid = "";
public String _pageurl = "";
public om.ms.oviews.omid _omidref = null;
public om.ms.oviews.font _fontmodule = null;

private void innerInitialize(BA _ba) throws Exception{
// The BA is created only once per instance, so calling _initialize again keeps the same runtime.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "om.ms.oviews.omarket");
if (htSubs == null) {
ba.loadHtSubs(getClass());
htSubs = ba.htSubs;
}
}
// In shell mode globals are reset by invoking _class_globals directly instead of raising the
// class_globals event.
if (BA.isShellModeRuntimeCheck(ba)) {
getClass().getMethod("_class_globals", omarket.class).invoke(this, new Object[] {null});
return;
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _checkupdate() throws Exception{
// Any key other than "bazar" goes to the myket branch, including the empty key left when
// _initialize was never called.
if (_marketkey.equals("bazar")) { 
_checkupdate_bazar();
 }else {
_checkupdate_myket();
 };
return "";
}
public String  _checkupdate_bazar() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// The target is built from the running package name, so it always points at this app's own
// listing.
_i.Initialize("android.intent.action.VIEW","bazaar://details?id="+__c.Application.getPackageName());
try { 
__c.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence("برنامه بازار را روی گوشی خود نصب کنید"),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _checkupdate_myket() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","https://myket.ir/app/"+__c.Application.getPackageName());
try { 
__c.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence(" ابتدا برنامه مایکت را روی گوشی خود نصب کنید"),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
/**
 * Resets only the four string fields; _omidref and _fontmodule keep their values.
 */
public String  _class_globals() throws Exception{
_marketkey = "";
_marketlabel = "";
_authorid = "";
_pageurl = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _market,String _authoridx,String _bazarpageurl,String _myketpageurl) throws Exception{
innerInitialize(_ba);
// 0 selects Bazaar, any other value selects Myket
if (_market==0) { 
_marketkey = "bazar";
_marketlabel = "بازار";
_pageurl = _bazarpageurl;
_authorid = _authoridx;
 }else {
_pageurl = _myketpageurl;
_marketlabel = "مایکت";
_marketkey = "myket";
 };
return "";
}
public String  _getmarketlabel(boolean _longtext) throws Exception{
// True returns the display label stored by _initialize, and false returns the short key; for
// example, market 1 with false gives "myket".
if (_longtext==__c.True) { 
if (true) return _marketlabel;
 }else {
if (true) return _marketkey;
 };
return "";
}
public String  _getpageurl() throws Exception{
// Returns the URL passed to _initialize for the chosen market, or "" before _initialize.
if (true) return _pageurl;
return "";
}
public String  _shareapp() throws Exception{
if (_marketkey.equals("bazar")) { 
_sharelinkapp_bazar();
 }else {
_sharelinkapp_myket();
 };
return "";
}
public String  _sharelinkapp_bazar() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _shareintent = null;
_shareintent = new anywheresoftware.b4a.objects.IntentWrapper();
// Unlike the view helpers, the share path has no try/catch, so a failed StartActivity throws to
// the caller.
_shareintent.Initialize(_shareintent.ACTION_SEND,"");
_shareintent.SetType("text/plain");
_shareintent.PutExtra("android.intent.extra.TEXT","https://cafebazaar.ir/app/"+__c.Application.getPackageName());
// Wrapping in a chooser lets the user pick the app that receives the plain-text link.
_shareintent.WrapAsIntentChooser("فرستادن برنامه");
__c.StartActivity(ba,_shareintent.getObject());
return "";
}
public String  _sharelinkapp_myket() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _shareintent = null;
_shareintent = new anywheresoftware.b4a.objects.IntentWrapper();
_shareintent.Initialize(_shareintent.ACTION_SEND,"");
_shareintent.SetType("text/plain");
_shareintent.PutExtra("android.intent.extra.TEXT","https://myket.ir/app/"+__c.Application.getPackageName());
_shareintent.WrapAsIntentChooser("فرستادن برنامه");
__c.StartActivity(ba,_shareintent.getObject());
return "";
}
public String  _showapps() throws Exception{
if (_marketkey.equals("bazar")) { 
_showapps_bazar();
 }else {
_showapps_myket();
 };
return "";
}
public String  _showapps_bazar() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// This query uses _authorid, unlike the myket variant, which passes the package name.
_i.Initialize("android.intent.action.VIEW","bazaar://collection?slug=by_author&aid="+_authorid);
try { 
__c.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence("برنامه بازار را روی گوشی خود نصب کنید"),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _showapps_myket() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","myket://developer/"+__c.Application.getPackageName());
try { 
__c.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence("برنامه مایکت را روی گوشی خود نصب کنید"),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _showcomment() throws Exception{
if (_marketkey.equals("bazar")) { 
_showcomment_bazar();
 }else {
_showcomment_myket();
 };
return "";
}
public String  _showcomment_bazar() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// The bazar comment page is opened with the EDIT action on the details URI, while myket uses VIEW
// on a comment URI.
_i.Initialize("android.intent.action.EDIT","bazaar://details?id="+__c.Application.getPackageName());
try { 
__c.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence("برنامه بازار را نصب و وارد حساب کاربری خود شوید"),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _showcomment_myket() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","myket://comment?id="+__c.Application.getPackageName());
try { 
__c.StartActivity(ba,_i.getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence(" برنامه مایکت را نصب و وارد حساب کاربری خود شوید"),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
@Override
public Object callSub(String methodName, Object sender, Object[] args) throws Exception{
// Stores the sender for any code that reads it, then reports every name as not found, so no sub is
// dispatched through this path.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
