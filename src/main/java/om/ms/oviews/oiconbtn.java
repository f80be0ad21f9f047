/*
 * Turns one label into a tappable icon button. _initialize gives the label an icon typeface,
 * centred glyph text, a colour and a pressed-state background, and records the event name and
 * target. _addToPanel places the label in a panel the caller chooses, and the remaining getters
 * and setters pass straight through to the label. A tap calls the target's eventName_Click sub if
 * that sub exists. _initialize must come first, because _class_globals, which runs inside it,
 * creates the label.
 */
package om.ms.oviews;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class oiconbtn extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public Object eventTarget = null;
	/**
	 * Joined with "_Click" to find the sub to call on eventTarget.
	 */
	public String eventName = "";
	public LabelWrapper _btn_icon = null;
	public omid styles = null;
	public font fonts = null;

	/**
	 * Builds the BA once per instance and shares the static htSubs table after the first load. It
	 * then runs _class_globals, directly in shell mode and through a raised event otherwise.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "om.ms.oviews.oiconbtn");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", oiconbtn.class).invoke(this, new Object[]{null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Position and size are given in the caller's pixels, so the caller decides the placement, as
	 * odrawer does for its header.
	 */
	public String _addToPanel(PanelWrapper panel, int left, int top, int width, int height) throws Exception
	{
		panel.AddView(_btn_icon.getObject(), left, top, width, height);
		return "";
	}

	/**
	 * Label taps reach this method through the "btn_icon" event name given in _initialize. The
	 * target's sub is called without arguments.
	 */
	public String _btn_icon_click() throws Exception {
		if (Common.SubExists(ba, eventTarget, eventName + "_Click")) {
			Common.CallSubNew(ba, eventTarget, eventName + "_Click");
		}
		return "";
	}

	public String _class_globals() throws Exception {
		eventTarget = new Object();
		eventName = "";
		_btn_icon = new LabelWrapper();
		return "";
	}

	public String _getText() throws Exception {
		return _btn_icon.getText();
	}

	public int _getLeft() throws Exception {
		return _btn_icon.getLeft();
	}

	public Object _getTag() throws Exception {
		return _btn_icon.getTag();
	}

	public int _getTop() throws Exception {
		return _btn_icon.getTop();
	}

	public boolean _getVisible() throws Exception {
		return _btn_icon.getVisible();
	}

	public int _getWidth() throws Exception {
		return _btn_icon.getWidth();
	}

	/**
	 * name becomes the event prefix for the target's Click sub. pressedColor and stateColor are
	 * passed on together to build the label's pressed background.
	 */
	public String _initialize(BA ba, String name, Object eventTarget, float fontSize, String icon, int iconColor, ColorDrawable pressedColor, int stateColor) throws Exception
	{
		innerInitialize(ba);
		_btn_icon.Initialize(this.ba, "btn_icon");
		this.eventTarget = eventTarget;
		_btn_icon.setTextColor(iconColor);
		_btn_icon.setGravity(Gravity.CENTER);
		_btn_icon.setTypeface(font.iconFont.getObject());
		_btn_icon.setTextSize(fontSize);
		eventName = name;
		_btn_icon.setText(BA.ObjectToCharSequence(icon));
		_btn_icon.setBackground(omid.createPressedDrawable(this.ba, pressedColor, stateColor).getObject());
		return "";
	}

	public String _setColor(int color) throws Exception {
		_btn_icon.setColor(color);
		return "";
	}

	public String _setText(String text) throws Exception {
		_btn_icon.setText(BA.ObjectToCharSequence(text));
		return "";
	}

	public String _setTextColor(int color) throws Exception {
		_btn_icon.setTextColor(color);
		return "";
	}

	/**
	 * Moves and resizes the label over duration milliseconds instead of jumping to the new bounds.
	 */
	public String _setLayoutAnimated(int duration, int left, int top, int width, int height) throws Exception {
		_btn_icon.SetLayoutAnimated(duration, left, top, width, height);
		return "";
	}

	public String _setLeft(int left) throws Exception {
		_btn_icon.setLeft(left);
		return "";
	}

	public String _setTag(Object tag) throws Exception {
		_btn_icon.setTag(tag);
		return "";
	}

	public String _setTop(int top) throws Exception {
		_btn_icon.setTop(top);
		return "";
	}

	public String _setVisible(boolean visible) throws Exception {
		_btn_icon.setVisible(visible);
		return "";
	}

	public String _setWidth(int width) throws Exception {
		_btn_icon.setWidth(width);
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
