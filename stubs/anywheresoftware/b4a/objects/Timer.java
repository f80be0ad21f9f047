// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises eventName_Tick every interval milliseconds while enabled. */
public class Timer {
    private BA ba;
    private String tick;
    private long interval;
    private boolean enabled;
    private final Runnable run = new Runnable() {
        public void run() {
            if (!enabled)
                return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent2(Timer.this, false, tick, false);
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.tick = eventName + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        BA.handler.removeCallbacks(run);
        this.enabled = enabled;
        if (enabled)
            BA.handler.postDelayed(run, interval);
    }
}
