// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A view with B4A's properties: position and size in its BALayout parent, colour, tag, visibility and its events. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Raises eventName_Click and _LongClick where those subs exist. */
    protected void innerInitialize(final BA ba, String eventName, T view) {
        setObject(view);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        final String click = this.eventName + "_click", longClick = this.eventName + "_longclick";
        if (ba.subExists(click))
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, click);
                }
            });
        if (ba.subExists(longClick))
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ba.raiseEvent(v, longClick);
                    return true;
                }
            });
    }

    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p == null) {
            p = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getObject().setLayoutParams(p);
        }
        return p;
    }

    public int getWidth() {
        int w = lp().width;
        return w >= 0 ? w : getObject().getWidth();
    }

    public int getHeight() {
        int h = lp().height;
        return h >= 0 ? h : getObject().getHeight();
    }

    public int getLeft() {
        return lp() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp()).left : getObject().getLeft();
    }

    public int getTop() {
        return lp() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp()).top : getObject().getTop();
    }

    public void setWidth(int width) {
        lp().width = width;
        getObject().requestLayout();
    }

    public void setHeight(int height) {
        lp().height = height;
        getObject().requestLayout();
    }

    public void setLeft(int left) {
        ((BALayout.LayoutParams) lp()).left = left;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        ((BALayout.LayoutParams) lp()).top = top;
        getObject().requestLayout();
    }

    /** Moves the view at once; the stand-in does not animate. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        ViewGroup.LayoutParams p = lp();
        if (p instanceof BALayout.LayoutParams) {
            ((BALayout.LayoutParams) p).left = left;
            ((BALayout.LayoutParams) p).top = top;
        }
        p.width = width;
        p.height = height;
        getObject().requestLayout();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    /** Sets the bitmap as the view's background and returns that drawable. */
    public anywheresoftware.b4a.objects.drawable.BitmapDrawable SetBackgroundImageNew(android.graphics.Bitmap bitmap) {
        anywheresoftware.b4a.objects.drawable.BitmapDrawable d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
        d.setObject(new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
        setBackground(d.getObject());
        return d;
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() != null)
            ((View) getObject().getParent()).invalidate();
    }

    public void RemoveView() {
        if (getObject().getParent() != null)
            ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }
}
