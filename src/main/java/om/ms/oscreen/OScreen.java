/*
 * Controls screen and power state for a B4A app: showing the current activity over the lock
 * screen, holding a partial wake lock, and colouring the status and navigation bars. The activity
 * is reached through ba.sharedProcessBA.activityBA, and each activity-based method returns quietly
 * when that reference or its target is null. The wake lock sits in a static field shared by all
 * instances. The show and release flags belong to each instance and keep ShowLock and
 * ReleaseShowLock alternating.
 */
package om.ms.oscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

@BA.ShortName("Oscreen")
public class OScreen {
  
    private static PowerManager.WakeLock partialLock;
	private boolean setShow = false,setRelease = false;
	 /*
     * Shows the activity over the lock screen, turns the screen on and keeps it on
     */
	 public void ShowLock(BA ba){
		 // Runs at most once per instance until it is released; the flag is set only once the
		 // window is changed, so a call without a live activity or one that fails can be retried.
		 if(setShow) return;
		try{				
				if (ba.sharedProcessBA.activityBA == null) return;
				BA activityBA = ba.sharedProcessBA.activityBA.get();
				if(activityBA ==  null) return;
				Activity act =(Activity) activityBA.context;
				if(act == null) return;
				// From API 28 the activity's own methods replace the lock-screen window flags; the
				// keep-screen-on flag is set in both branches.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				act.setShowWhenLocked(true);
				act.setTurnScreenOn(true);
				act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}else{
				act.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
				}
				setShow = true;
				setRelease = false;
			
		}catch(Exception e){
		  setShow = false;
		}
	 }
	 public void ReleaseShowLock(BA ba){
		 // Runs at most once per instance until it is shown again; the flag is cleared when an
		 // exception occurs.
		 if(setRelease) return;
		 // The flags change before the activity is looked up, so a call that finds no activity
		 // still counts as a release.
		 setRelease = true;
		 setShow = false;
		 try{				
				if (ba.sharedProcessBA.activityBA == null) return;
				BA activityBA = ba.sharedProcessBA.activityBA.get();
				if(activityBA ==  null) return;
				Activity act =(Activity) activityBA.context;
				if(act == null) return;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				act.setShowWhenLocked(false);
				act.setTurnScreenOn(false);
				act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}else{
				act.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
				}
		 }catch(Exception e){
			setRelease = false;
		 }
	 }
	 public void PartialLock(BA ba) {
		try {
			// A held lock is left alone, so repeated calls do not stack acquisitions; once it is
			// released, a fresh lock replaces the field.
			if (partialLock != null && partialLock.isHeld()) {
				Common.Log("Partial wakeLock already held.");
				return;
			}
            PowerManager pm = (PowerManager)ba.context.getSystemService(Context.POWER_SERVICE); 	
			partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A-Partial");
			// The lock is acquired with no timeout, so it stays held until ReleasePartialLock
			// runs; any failure is swallowed.
			partialLock.acquire();
		}
		catch (Exception ex)
        { 
        
		}
        
	}
    public void ReleasePartialLock() {
		try {
			if (partialLock != null && partialLock.isHeld()) {
				partialLock.release();
				
			}
			else {
				Common.Log("No partial wakelock.");
				
			}
		} catch (Exception ex) { 
		
		}
	}
	public void setStatusColor(BA ba,int color) throws ClassNotFoundException{
		try{

			if (ba.sharedProcessBA.activityBA == null) return;
			BA activityBA = ba.sharedProcessBA.activityBA.get();
			if(activityBA == null) return;
			Activity act =(Activity) activityBA.context;
			Window win =act.getWindow();
			// Drawing system bar backgrounds and clearing translucent status are needed for
			// setStatusBarColor to take effect.
			win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			win.setStatusBarColor(color);
		}catch(Exception e){	
		BA.Log(e.getMessage());
		}}
	public void setNavigationColor(BA ba,int color) throws ClassNotFoundException{
		try{
			if (ba.sharedProcessBA.activityBA == null) return;
			BA activityBA = ba.sharedProcessBA.activityBA.get();
			if(activityBA == null) return;
			Activity act =(Activity) activityBA.context;
			Window win =act.getWindow();
			// Unlike setStatusColor, no window flags are changed here. Failures, including a null
			// activity context, are logged by message.
			win.setNavigationBarColor(color);
		}catch(Exception e){
			BA.Log(e.getMessage());
		}
	}
   
}
