/*
 * Exposes an Android view to B4A through ObjectWrapper, with visibility, tag, padding, background,
 * size and position accessors that act on the protected view field. Size and position go through
 * the view's layout params, which are created on demand as BALayout.LayoutParams, and each setter
 * then asks the parent to lay out again. makeEvents wires click and long-click listeners to B4A
 * subs.
 */
package om.ms.orv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;

/**
 * Base wrapper that exposes its view to B4A; subclasses assign view themselves.
 */
public class ViewWrap<T extends View>
    implements ObjectWrapper<T> {


    protected T view;

    /**
     * Ignores its argument, so view can only be assigned by subclasses.
     */
    public void setObject(T object) {

    }

    public T getObjectOrNull() {
        // Always returns null, even when view is set.
        return null;
    }

    public T getObject() {
        return view;
    }

    public void setVisible(boolean p) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space; getVisible reports
        // false for both.
        view.setVisibility(p ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    protected void makeEvents(final BA ba, final String sub) {
        // An empty prefix means no events. Otherwise a listener is set only if the matching sub,
        // such as prefix_click, exists.
        if (sub.isEmpty()) {
            return;
        }
        if (ba.subExists(sub + "_click")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ba.raiseEvent(view, sub + "_click");
                }
            });
        }
        if (ba.subExists(sub + "_longclick"))
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, sub + "_longclick");
                    // Returning true consumes the long press, so the click event does not fire as
                    // well.
                    return true;
                }
            });
    }

    public void setTag(Object object) {
        view.setTag(object);
    }

    public Object getTag() {
        return view.getTag();
    }

    //---------------Width Height And Padding--------------
    private ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // When the view has no params, new ones are created with zero position and size, so the
        // getters return 0 before any setter runs.
        if (lp==null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            view.setLayoutParams(lp);
        }
        return lp;
    }

    public int getWidth() {
        return getLayoutParams().width;
    }

    public int getHeight() {
        return getLayoutParams().height;
    }

    public int getLeft() {
        // The cast assumes the view's params are BALayout.LayoutParams, which holds when
        // getLayoutParams created them.
        return ((BALayout.LayoutParams) getLayoutParams()).left;
    }

    public int getTop() {
        return ((BALayout.LayoutParams) getLayoutParams()).top;
    }

    public void setWidth(int w) {
        getLayoutParams().width = w;
        requestLayout();
    }

    public void setHeight(int h) {
        getLayoutParams().height = h;
        requestLayout();
    }

    public void setLeft(int left) {
        ((BALayout.LayoutParams) getLayoutParams()).left = left;
        requestLayout();
    }

    public void setTop(int top) {
        ((BALayout.LayoutParams) getLayoutParams()).top = top;
        requestLayout();
    }

    private void requestLayout() {
        // Changing fields on the params does not relayout by itself, so the parent is asked. With
        // no parent nothing is requested and the values wait in the params.
        ViewParent vp = getObject().getParent();
        if (vp != null)
            vp.requestLayout();
    }
    public void Invalidate(){
        view.invalidate();
    }
  

    public void setBackgroundDrawable(Drawable dr) {
        view.setBackground(dr);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setPadding(int left, int top, int right, int button) {
        view.setPadding(left, top, right, button);
    }

    public int getPaddingTop() {
        return view.getPaddingTop();
    }

    public int getPaddingBottom() {
        return view.getPaddingBottom();
    }

    public int getPaddingRight() {
        return view.getPaddingRight();
    }

    public int getPaddingLeft() {
        return view.getPaddingLeft();
    }




}
