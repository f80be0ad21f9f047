package om.ms;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Draws on a view: Initialize puts a bitmap of the view's size behind it, keeping what the
 * background showed, and every call draws into that bitmap. The caller invalidates the view.
 */
public class Ocanvas extends CanvasWrapper {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Initialize(View target) {
		// Layout params can hold negative values such as -1 for match-parent, or zero. Math.max
		// keeps the bitmap at least 1x1, so a width of -1 gives a 1-pixel-wide bitmap. The
		// target's params should therefore hold real pixel sizes.
		Bitmap b = Bitmap.createBitmap(Math.max(1, target.getLayoutParams().width), Math.max(1, target.getLayoutParams().height), Bitmap.Config.ARGB_8888);
		Initialize2(b);
		Drawable old = target.getBackground();
		if (old != null) {
			// The old background is stretched to the bitmap's size, so what it showed stays under
			// the new drawing.
			old.setBounds(0, 0, b.getWidth(), b.getHeight());
			old.draw(canvas);
		}
		target.setBackground(new BitmapDrawable(target.getResources(), b));
	}

	public void DrawDrawable(Drawable drawable, Rect dest) {
		drawable.setBounds(dest);
		drawable.draw(canvas);
	}

	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		DrawTextRotated(ba, text, x, y, typeface, textSize, color, align, 0);
	}

	/** The text size is in scaled pixels, as labels take it; x and y are the anchor and the baseline. */
	public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align, float degrees) {
		paint.setTypeface(typeface);
		// For example, a text size of 14 at a scaledDensity of 2 draws 28-pixel text.
		paint.setTextSize(textSize * ba.context.getResources().getDisplayMetrics().scaledDensity);
		paint.setColor(color);
		paint.setTextAlign(align);
		// The rotation is about the anchor (x, y). save and restore keep it from affecting later
		// draws.
		canvas.save();
		canvas.rotate(degrees, x, y);
		canvas.drawText(text, x, y, paint);
		canvas.restore();
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
