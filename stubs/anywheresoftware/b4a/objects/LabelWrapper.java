// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName) {
        TextView t = new TextView(ba.context);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        innerInitialize(ba, eventName, t);
    }
}
