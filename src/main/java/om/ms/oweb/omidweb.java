/*
 * Downloads one URL into a file through the OkHttp client wrapper and reports success through a
 * resumable sub. _download starts a state machine that refuses to run while _failed is set, marks
 * the download as busy, deletes any old file, sends a GET with task id 1000 and then waits for a
 * "click" event. The response handlers and the stream-finish handler set _succeeded, clear _failed
 * and raise "click" through CallSubDelayed, which resumes the machine so it can return _succeeded.
 * The instance fields carry the save target and request state between these callbacks.
 */
package om.ms.oweb;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class omidweb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
	/**
	 * Static, so every instance shares the sub lookup table, which the first instance loads once
	 * through loadHtSubs.
	 */
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        
		// The BA is built only on the first call; later calls just rerun the class globals.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "om.ms.oweb.omidweb");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
        		
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", omidweb.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Result returned to the waiting Download caller; only the completion handlers set it.
 */
public boolean _succeeded = false;
public String _savedir = "";
public String _filename = "";
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper _httpclient = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _request = null;
/**
 * Acts as a busy flag: set when a download starts, cleared by each completion handler. If Release
 * throws it stays True, and every later Download then returns False at once.
 */
public boolean _failed = false;
public om.ms.oweb.httputils2service _service = null;
/**
 * Recreates the response, client and request wrappers, so _initialize must run before
 * _httpclient.Initialize.
 */
public String  _class_globals() throws Exception{
_succeeded = __c.False;
_failed = __c.False;
_filename = "";
_savedir = "";
_response = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse();
_httpclient = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
return "";
}
// Target of CallSubDelayed; wakes up the waiting Download sub
public String  _click() throws Exception{
return "";
}
/**
 * The returned wrapper lets the caller Wait For the Boolean result. resume runs synchronously up
 * to the first WaitFor.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _download(String _savedir,String _filename,String _url,int _timeoutms) throws Exception{
ResumableSub_Download rsub = new ResumableSub_Download(this,_savedir,_filename,_url,_timeoutms);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Download extends BA.ResumableSub {
public ResumableSub_Download(om.ms.oweb.omidweb parent,String _savedir,String _filename,String _url,int _timeoutms) {
this.parent = parent;
this._save_dir = _savedir;
this._name = _filename;
this._url = _url;
this._timeout = _timeoutms;
}
om.ms.oweb.omidweb parent;
String _save_dir;
String _name;
String _url;
int _timeout;

// State machine of the resumable Download sub
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// A download already running, or a stuck _failed, ends the sub right away with False.
if (parent._failed) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent.__c.False);return;};
if (true) break;

case 6:
this.state = 7;
// The target is stored on the parent because the HTTP callbacks read _savedir and _filename from
// there, not from the sub.
parent._failed = parent.__c.True;
parent._savedir = _save_dir;
parent._filename = _name;
if (true) break;

case 7:
//try
this.state = 16;
// catchState 15 means an exception while checking for or deleting the old file is recorded and
// skipped, and execution continues at state 16.
this.catchState = 15;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 15;
if (true) break;

case 10:
//if
this.state = 13;
if (parent.__c.File.Exists(parent._savedir,parent._filename)) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 13;
parent.__c.File.Delete(parent._savedir,parent._filename);
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
parent._request.InitializeGet(_url);
parent._request.setTimeout(_timeout);
parent._succeeded = parent.__c.False;
// Task id 1000 is echoed back to the handlers. The hc_ prefix set in _initialize routes the
// responses to _hc_responsesuccess and _hc_responseerror.
parent._httpclient.Execute(ba,parent._request,1000);
// The state is set to 17 before returning, so the "click" raised by a handler resumes at the
// result step.
parent.__c.WaitFor("click",ba,this,null);
this.state = 17;
return;

case 17:
this.state = -1;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._succeeded);return;};
if (true) break;

default:
if (true) break;
            }
        }
      } catch (Exception e) {
          if (this.catchState == 0)
              throw e;
          this.state = this.catchState;
          ba.setLastException(e);
      }
    }
    }
}
/**
 * Raised as event_StreamFinish because GetAsynchronously was given the "event" prefix; success
 * reflects whether the body was fully written.
 */
public String  _event_streamfinish(boolean success,int progress) throws Exception{
_succeeded = success;
try { _failed = __c.False;
_response.Release();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_failed = __c.True;
 };
// Delayed, so the waiting sub resumes from the message queue after this handler returns.
__c.CallSubDelayed(ba,this,"click");
return "";
}
public String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response1,String _reason,int _statuscode,int _taskid) throws Exception{
_succeeded = __c.False;
try { _failed = __c.False;
// Releasing the error response frees its connection before the waiting sub is woken.
_response1.Release();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_failed = __c.True;
 };
__c.CallSubDelayed(ba,this,"click");
return "";
}
public String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response1,int _taskid) throws Exception{
// The fourth argument True makes the wrapper close the file stream when the copy ends. A failure
// to open the file goes to the catch below, which wakes the waiting sub with False.
try { _response1.GetAsynchronously(ba,"event",__c.File.OpenOutput(_savedir,_filename,__c.False).getObject(),__c.True,_taskid);
_response = _response1;
 } 
       catch (Exception e) {
			ba.setLastException(e);
_response1.Release();
_failed = __c.False;
_succeeded = __c.False;
__c.CallSubDelayed(ba,this,"click");
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
_httpclient.Initialize("hc");
return "";
}
/**
 * Reports the busy flag, which is True while a download is in progress.
 */
public boolean  _isfailed() throws Exception{
if (true) return _failed;
return false;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CLICK"))
	return _click();
return BA.SubDelegator.SubNotFound;
}
}
