// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A BALayout panel; raises eventName_Touch (action, x, y) where that sub exists. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(final BA ba, String eventName) {
        innerInitialize(ba, eventName, new BALayout(ba.context));
        final String touch = this.eventName + "_touch";
        if (ba.subExists(touch))
            getObject().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent e) {
                    ba.raiseEvent(v, touch, e.getAction(), e.getX(), e.getY());
                    return true;
                }
            });
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
