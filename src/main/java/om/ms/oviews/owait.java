/*
 * Implements a waitMillis helper that a caller can Wait For, built on one Timer owned by the
 * instance. _initialize must run first, so that ba exists and _class_globals has created the
 * timer. waitMillis starts a resumable sub that arms the timer and suspends on tm_tick; the first
 * tick resumes it, disables the timer, and completes it with True. Because every call reuses the
 * same timer field, a second waitMillis call re-initializes that timer.
 */
package om.ms.oviews;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class owait extends B4AClass.ImplB4AClass implements BA.SubDelegator{
		private static HashMap<String, Method> htSubs;
		public anywheresoftware.b4a.keywords.Common __c = null;
 
		public  anywheresoftware.b4a.objects.Timer timer = null;
		public omid omidModule = null;
		public font fontModule = null;

private void innerInitialize(BA parentBA) throws Exception {
	if (this.ba == null) {
		this.ba = new BA(parentBA, this, htSubs, "om.ms.oviews.owait");
		if (htSubs == null) {
			this.ba.loadHtSubs(this.getClass());
			htSubs = this.ba.htSubs;
		}
	}
	if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.getClass().getMethod("_class_globals", owait.class).invoke(this, new Object[] {null});
		return;
	}
	this.ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

public String  _class_globals() throws Exception{
 timer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Empty, but its name matches the event the resumable sub waits for.
 */
public  String  _tm_tick() throws Exception{
return "";
}
public Common.ResumableSubWrapper  waitMillis(int ms) throws Exception{
// Resuming at once runs state 0 synchronously, so the timer is already running when the wrapper is
// returned.
ResumableSub_Waiting rsw_inner=new ResumableSub_Waiting(this,ms);
rsw_inner.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsw_inner);
}
public static class ResumableSub_Waiting extends BA.ResumableSub {
	public ResumableSub_Waiting(om.ms.oviews.owait parent,int ms) {
this.parent = parent;
this._ms = ms;
}
om.ms.oviews.owait parent;
int _ms;
  // state 0 starts the timer and waits for tm_tick, state 1 stops it and returns True
  @Override
  public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                // Reached only if the sub is resumed after it has finished, and returns null.
                case -1:
Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = -1;
parent.timer.Initialize(ba,"tm",_ms);
parent.timer.setEnabled(Common.True);
Common.WaitFor("tm_tick", ba, this, null);
// The state is advanced after WaitFor registers, so the tick resumes at case 1.
this.state = 1;
return;
case 1:
this.state = -1;
parent.timer.setEnabled(Common.False);
// The timer is disabled before returning, so waitMillis(500) completes once, about 500 ms later,
// instead of ticking repeatedly.
Common.ReturnFromResumableSub(this,Common.True);return;
            }
        }
    }
}
}
