package om.ms.orv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;

/**
 * Base wrapper that exposes the view in supero to B4A; subclasses assign supero themselves.
 */
public class ViewWrap<T extends View>
    implements ObjectWrapper<T> {


    protected T supero;

    /**
     * Ignores its argument, so supero can only be assigned by subclasses.
     */
    public void setObject(T object) {

    }

    public T getObjectOrNull() {
        // Always returns null, even when supero is set.
        return null;
    }

    public T getObject() {
        return supero;
    }

    public void setVisible(boolean p) {
        supero.setVisibility(p ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return supero.getVisibility() == View.VISIBLE;
    }

    protected void makeEvents(final BA ba, final String sub) {
        // An empty prefix means no events are wanted.
        if (sub.isEmpty()) {
            return;
        }
        // Listeners are attached only for subs that exist, so handlers added after this call are
        // not picked up.
        if (ba.subExists(sub + "_click")) {
            supero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ba.raiseEvent(view, sub + "_click");
                }
            });
        }
        if (ba.subExists(sub + "_longclick"))
            supero.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, sub + "_longclick");
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
    }

    public void setTag(Object object) {
        supero.setTag(object);
    }

    public Object getTag() {
        return supero.getTag();
    }

    //---------------Width Height And Padding--------------
    private ViewGroup.LayoutParams getLayoutParams() {
        // Creates zero-sized BALayout params when none exist, so getters never see null.
        ViewGroup.LayoutParams lp = supero.getLayoutParams();
        if (lp==null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            supero.setLayoutParams(lp);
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
        // The cast fails if the parent assigned non-BALayout params.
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
        // Layout params changes take effect only once the parent lays out again; a detached view
        // applies them when it is attached.
        ViewParent vp = getObject().getParent();
        if (vp != null)
            vp.requestLayout();
    }
    public void Invalidate(){
        supero.invalidate();
    }
  

    public void setBackgroundDrawable(Drawable dr) {
        supero.setBackground(dr);
    }

    public void setColor(int color) {
        supero.setBackgroundColor(color);
    }

    public void setPadding(int left, int top, int right, int button) {
        supero.setPadding(left, top, right, button);
    }

    public int getPaddingTop() {
        return supero.getPaddingTop();
    }

    public int getPaddingButton() {
        return supero.getPaddingBottom();
    }

    public int getPaddingRight() {
        return supero.getPaddingRight();
    }

    public int getPaddingLeft() {
        return supero.getPaddingLeft();
    }




}
