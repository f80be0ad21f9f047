/*
 * Provides text-measurement and view-shaping helpers for labels and image views. `initialize` must
 * run first: until it does, `density` is 0, so `todip` returns 0 and `unScale` divides by zero.
 * `textHeight` and `TextsizeFit` both depend on those captured values.
 */
package om.ms.ostring;

import android.graphics.Outline;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewOutlineProvider;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

@BA.ShortName("ostring")
@BA.Version(1.0f)
public class Ostring {

	public float density, fontScale;
	public int version_sdk;
	
	/**
	 * Pads the text with one space on each side and lays it out within the label's width minus its
	 * padding. The result is the layout height plus 10 dp. The builder path is used above API 22,
	 * and fallback line spacing is enabled only above API 27.
	 */
	public int textHeight(LabelWrapper lab, String text) {
		int textHeight = 0;
		if (version_sdk > 22) {
			StaticLayout.Builder builder = StaticLayout.Builder.obtain(" " + text + " ", 0, text.length() + 2,
					lab.getObject().getPaint(), lab.getWidth() - lab.getObject().getPaddingLeft()
					- lab.getObject().getPaddingRight())
					.setAlignment(Layout.Alignment.ALIGN_CENTER)
					.setLineSpacing(0.f, 1.f)
					.setIncludePad(true);
			if (version_sdk > 27) {
				builder.setUseLineSpacingFromFallbacks(true);
			}
			StaticLayout staticLayout = builder.build();
			textHeight = staticLayout.getHeight() + todip(10.0f);
		} else {
			StaticLayout staticLayout = new StaticLayout(" " + text + " ", lab.getObject().getPaint(),
					lab.getWidth() - lab.getObject().getPaddingLeft() - lab.getObject().getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			// The top of line `lineCount` is the bottom edge of the last line, that is, the full
			// layout height.
			textHeight = staticLayout.getLineTop(staticLayout.getLineCount()) + todip(10);
		}
		return textHeight;
	}
	
	public int GlyphHeight(LabelWrapper lab) {
		Paint.FontMetricsInt fmi = lab.getObject().getPaint().getFontMetricsInt();
		// `top` is negative and `bottom` positive, so top −30, bottom 8 and leading 0 give 38.
		int glyphHeight = Math.abs(fmi.top) + Math.abs(fmi.bottom) + fmi.leading;
		return glyphHeight;
	}
	
	public void initialize(BA ba) {
		version_sdk = Build.VERSION.SDK_INT;
		fontScale = ba.context.getResources().getConfiguration().fontScale;
		density = ba.context.getResources().getDisplayMetrics().density;
	}
	
	public int todip(float px) {
		// The result is truncated: 10 at density 2.0 gives 20, and 1.3 at density 1.5 gives 1.
		return (int) (px * density);
	}
	
	public float unScale (float sp) {
		// For example, 20 sp at font scale 1.25 gives 16.
		return sp / fontScale;
	}
	
	public int TextWidth(LabelWrapper label, String text) {
		// Adds padding and a 7% margin: 100 px of text with 10 px of padding gives 110 × 1.07 =
		// 117.7, truncated to 117.
		return (int) (1.07f * (label.getObject().getPaint().measureText(text) +
				label.getObject().getPaddingRight() + label.getObject().getPaddingLeft()));
	}
	
	TextPaint paint;
	/**
	 * Shrinks the label's own paint in place until the text fits 95% of the inner width, or until
	 * the size is no longer above 12 px. The step is 0.5 × fontScale × density, for example 1 px
	 * at density 2 and scale 1, so the final size can fall slightly below 12.
	 */
	public void TextsizeFit(LabelWrapper label, String item) {
		paint = label.getObject().getPaint();
		float txtWidth = (label.getWidth() - label.getObject().getPaddingLeft() - label.getObject().getPaddingRight()) * 0.95f;
		float tSize = paint.getTextSize();
		float step = 0.5f * fontScale * density;

		while (paint.measureText(item) > txtWidth && tSize > 12.0f) {
			tSize -= step;
			paint.setTextSize(tSize);
		}
	}
	
	public static void toCircle(ImageViewWrapper iv, final int size) {
		View view = iv.getObject();
		// Clips the view to an oval of `size` × `size` pixels at its top-left corner; outline
		// clipping needs API 21 or later.
		view.setClipToOutline(true);
		view.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setOval(0, 0, size, size);
				}
			});
	}
	
}
