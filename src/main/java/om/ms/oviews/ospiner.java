/*
 * Builds a drop-down picker: a tappable panel that holds a text label and an arrow label, backed
 * by an opop list popup that supplies the items. Call _initialize first, then addTo to place the
 * panel, then a setItems variant to load the items. Tapping the panel runs a resumable routine
 * that shows the popup, waits for the chosen index, stores it and redraws the label text. The
 * selection setters and that routine call the owner's eventName + "_IndexChanged" or "_ItemClick"
 * subs, but only when the owner's eventModule defines them.
 */
package om.ms.oviews;


import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ospiner extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	/**
	 * Static, so every instance shares it; innerInitialize fills it from the first instance's
	 * methods.
	 */
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	public opop popup =null ;
	public boolean rightAligned ;
	public String prefix = "";
	public String suffix = "";
	public int selectedIndex ;
	public boolean hasSuffix ;
	public Object holder ;
	public Object eventModule ;
	public String eventName = "";
	public LabelWrapper prefixLabel ;
	public LabelWrapper arrowLabel ;
	public PanelWrapper panel ;
	public int prefixColor ;
	public omid utils ;
	public font fontHolder ;
	public void _complete(int res) throws Exception
	{ }
    /**
     * The BA runtime calls this for the "panel" event prefix that _initialize gives the panel; the
     * work runs in a resumable sub so it can wait for the popup.
     */
    public void _panel_click() throws Exception{
        ResumableSub_panel_click rsub = new ResumableSub_panel_click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine: 0 shows the popup and suspends; 5 takes the result; 1 tests for the handler;
     * 3 calls it; 4 and -1 finish.
     */
    public static class ResumableSub_panel_click extends BA.ResumableSub {
        public ResumableSub_panel_click(om.ms.oviews.ospiner parent) {
            this.parent = parent;
        }
        om.ms.oviews.ospiner parent;
        int _res;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        // show the item list below the panel and wait for the chosen index
                        this.state = 1;
                        parent.popup._showbelow(parent.prefix, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), parent.panel.getObject()));
                        // Registers this object to resume on the popup's "complete" result; the
                        // state is set to 5 next, so the resume enters case 5 with the result
                        // array.
                        parent.__c.WaitFor("complete", ba, this, parent.popup._waitforresult());
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        if (parent.__c.SubExists(ba, parent.eventModule, parent.eventName + "_ItemClick")) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        parent.__c.CallSubNew2(ba, parent.eventModule, parent.eventName + "_ItemClick", _res);
                        break;

                    case 4:
                        this.state = -1;
                        break;

                    case 5:
                        // the popup returned the chosen index
                        this.state = 1;
                        // Unboxes the popup's chosen index; a null or non-Integer result would
                        // throw here.
                        _res = (Integer)result[0];
                        // Sets the field directly rather than through setSelectedIndex, so a tap
                        // raises _ItemClick and not _IndexChanged.
                        parent.selectedIndex  = _res;
                        parent.setDisplayText(parent.popup._getitem(_res));
                        break;
                    }


            }
        }

    }
	/**
	 * The panel and its labels are built in _initialize, so call that first. Labels fill height h.
	 * Example with w equal to 300dip: right aligned puts the text at 5dip with width 255dip and
	 * the arrow at 260dip with width 40dip. Otherwise the arrow sits at 0 with width 40dip and the
	 * text at 40dip with width 255dip, ending 5dip short of the edge.
	 */
	public String addTo(PanelWrapper p, int l, int t, int w, int h) throws Exception
	{
		p.AddView(panel.getObject(), l, t, w, h);
        if(rightAligned)
        {
            panel.AddView(prefixLabel.getObject(), Common.DipToCurrent(5), 0, w - Common.DipToCurrent(45), h);
            panel.AddView(arrowLabel.getObject(), w - Common.DipToCurrent(40), 0, Common.DipToCurrent(40), h);
        }
        else{
            panel.AddView(prefixLabel.getObject(), Common.DipToCurrent(40), 0, w - Common.DipToCurrent(45), h);
            panel.AddView(arrowLabel.getObject(), 0, 0, Common.DipToCurrent(40), h);
        }

		return "";
	}
	/**
	 * Returns a drawable that shows a fixed overlay color while pressed and the given drawable in
	 * every other state. The pressed state is added first, so it is matched before the catch-all.
	 */
	public StateListDrawable makePressedBackground(ColorDrawable original) throws Exception
	{
		StateListDrawable d = new StateListDrawable();
		d.Initialize();
		ColorDrawable pressedColor = new ColorDrawable();
		pressedColor.Initialize(0x1E000000, 0);
		d.AddState(android.R.attr.state_pressed, pressedColor.getObject());
		d.AddCatchAllState(original.getObject());
		return d;
	}
	/**
	 * Runs from innerInitialize. It resets every field listed here, so anything set before
	 * innerInitialize is lost.
	 */
	public String _class_globals() throws Exception{
		popup = new opop();
		rightAligned = false;
		prefix = "";
		suffix = "";
		selectedIndex = 0;
		hasSuffix = false;
		holder = new Object();
		eventModule = new Object();
		eventName = "";
		prefixLabel = new LabelWrapper();
		arrowLabel = new LabelWrapper();
		panel = new PanelWrapper();
		prefixColor = 0;
		return "";
	}
	public String dismiss() throws Exception{
		popup._dismiss();
		return "";
	}
	public String getText() throws Exception{
		return prefixLabel.getText();
	}
	public String getHint() throws Exception{
		return arrowLabel.getText();
	}
	public int getHeight() throws Exception{
		return panel.getHeight();
	}
	public int getSelectedIndex() throws Exception{
		return selectedIndex;
	}
	public int getLeft() throws Exception{
		return panel.getLeft();
	}
	/**
	 * The methods below reach the same selectedIndex through different popup getters. Each returns
	 * whatever that getter holds for the current index.
	 */
	public Object getSelectedItem() throws Exception{
		return popup._getsubtitle(selectedIndex);
	}
	public Object getTag() throws Exception{
		return panel.getTag();
	}
    public Object getSelectedValue() throws Exception{
        return popup._getitem(selectedIndex);
    }
	public float getTextSize() throws Exception{
		return prefixLabel.getTextSize();
	}
	public int getTop() throws Exception{
		return panel.getTop();
	}
    public Object getSelectedData() throws Exception{
        return popup._getsubitem(selectedIndex);
    }
	public boolean isVisible() throws Exception{
		return panel.getVisible();
	}
	public int getWidth() throws Exception{
		return panel.getWidth();
	}
	/**
	 * innerInitialize comes first because it runs _class_globals, which creates the panel, labels
	 * and popup that the lines below set up. arrowFont styles the text label. The arrow label
	 * always uses font.iconFont at a fixed 26 unscaled size.
	 */
	public String _initialize(BA ba, ActivityWrapper activity, String eName, Object eModule, int bgColor, float textSize, String title, int titleColor, int accentColor, String arrow, int arrowColor, boolean isSuffix, ColorDrawable background, TypefaceWrapper arrowFont, boolean alignRight) throws Exception{
		innerInitialize(ba);
		eventModule = eModule;
		panel.Initialize(this.ba, "panel");
		eventName = eName;
		prefixLabel.Initialize(this.ba, "");
		prefixLabel.setTextColor(titleColor);
		prefixLabel.setTypeface(arrowFont.getObject());
		prefixLabel.setTextSize(textSize);
		arrowLabel.Initialize(this.ba, "");
        arrowLabel.setTextSize(omid.unscaleFont(this.ba, 26.0F));
		arrowLabel.setTextColor(arrowColor);
		arrowLabel.setTypeface(font.iconFont.getObject());
		arrowLabel.setText(BA.ObjectToCharSequence(arrow));
		arrowLabel.setGravity(Gravity.CENTER);
		// The given background is wrapped so presses show feedback; setBackground later replaces
		// it with a plain drawable.
		panel.setBackground(makePressedBackground(background).getObject());
		if(alignRight)
        prefixLabel.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        else
            prefixLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        rightAligned = alignRight;
		prefix = title;
		hasSuffix = isSuffix;
		prefixColor = accentColor;
        // The popup gets the same text size, accent color and alignment as the picker.
        popup._initialize(this.ba, activity, textSize, accentColor, Common.DipToCurrent(1), Common.DipToCurrent(1), 0, bgColor, alignRight);
		return "";
	}
	public boolean isShowing() throws Exception{
		return popup._isshowing();
	}
	public int getSelectedPosition() throws Exception{
		return popup._getsubtitlecolor(selectedIndex);
	}
	public String setBackground(ColorDrawable newColor) throws Exception{
		panel.setBackground(newColor.getObject());
		return "";
	}
	public String setText(String value) throws Exception{
		prefixLabel.setText(BA.ObjectToCharSequence(value));
		return "";
	}
	public String setGravity(int value) throws Exception{
		prefixLabel.setGravity(value);
		return "";
	}
	public String setHint(String value) throws Exception{
		arrowLabel.setText(BA.ObjectToCharSequence(value));
		return "";
	}
	public String setTextColor(int value) throws Exception{
		prefixLabel.setTextColor(value);
		return "";
	}
	public String setEllipsize(String value) throws Exception{
		prefixLabel.setEllipsize(value);
		return "";
	}
	public String setHeight(int value) throws Exception{
		panel.setHeight(value);
		arrowLabel.setHeight(value);
		prefixLabel.setHeight(value);
		return "";
	}
	public String setArrowColor(int value) throws Exception{
		arrowLabel.setTextColor(value);
		return "";
	}
	/**
	 * A negative value becomes 0; larger values are not checked here. The display text is
	 * refreshed and _IndexChanged raised in both cases.
	 */
	public String setSelectedIndex(int value) throws Exception{
		if (value < 0)
			selectedIndex = 0;
		else 
			selectedIndex = value;
			setDisplayText(popup._getitem(selectedIndex));
        if (Common.SubExists(ba ,eventModule, eventName + "_IndexChanged"))
            Common.CallSubNew2(ba, eventModule, eventName + "_IndexChanged", selectedIndex);
		return "";
	}
	
	public String setLeft(int value) throws Exception{
		panel.setLeft(value);
		return "";
	}
	/**
	 * Loads the items through _setdata, then selects by position. This fires _IndexChanged if the
	 * owner has it.
	 */
	public String setItemsWithIndex(List items, List subItems, int value) throws Exception{
        popup._setdata(items,subItems);
		setSelectedIndex(value);
		return "";
	}
    /**
     * Same as setItemsWithIndex, but picks the entry whose sub-item matches value.
     */
    public String setItemsWithValue(List items, List subItems, Object value) throws Exception{
        popup._setdata(items,subItems);
        setSelectedValue(value);
        return "";
    }
	/**
	 * Passes the lists to the popup's _setsubtitles only. It does not change selectedIndex or the
	 * label.
	 */
	public String setItems(List items, List subItems) throws Exception{
		popup._setsubtitles(items, subItems);
		return "";
	}
	public String setSingleLine(boolean value) throws Exception{
		prefixLabel.setSingleLine(value);
		return "";
	}
	/**
	 * Once hasSuffix is true it stays true. Otherwise it turns true only for a non-empty suffix,
	 * so an empty suffix never clears it.
	 */
	public String setSuffix(String value) throws Exception{
		suffix = value;
		hasSuffix = hasSuffix ? hasSuffix :!suffix.equals("");
		return "";
	}
	public String setTag(Object value) throws Exception{
		panel.setTag(value);
		return "";
	}
	/**
	 * Without hasSuffix the value is shown as is. With it, the layout depends on prefix and
	 * suffix, and the suffix part is drawn in omid.colorAccent at a size of unscaleFont(15)
	 * divided by the current text size.
	 */
	public String setDisplayText(Object value) throws Exception{
		if (hasSuffix)
		{
			String string1 = BA.ObjectToString(value);
			int prefixLen = prefix.length();
			RichStringBuilder.RichString rs = new RichStringBuilder.RichString();
			if (prefixLen == 0)
			{
				// Example: item "M", suffix "cm" gives "M\ncm". displayStart is 2, so only "cm"
				// gets the suffix styling.
				String str = string1 + "\n" + suffix;
				rs.Initialize(BA.ObjectToCharSequence(str));
				int len = str.length();
				int displayStart = string1.length() + 1;
				rs.Color(omid.colorAccent, displayStart, len);
				rs.RelativeSize((float) (omid.unscaleFont(ba, 15.0F) / (double)prefixLabel.getTextSize()), displayStart, len);
				prefixLabel.setText(BA.ObjectToCharSequence(rs.getObject()));
			}
			else if(suffix.equals(""))
			{
				// Example: prefix "Size", item "M" gives "Size M"; only "Size", positions 0 to 4,
				// takes prefixColor.
				String str = prefix + " " + string1;
				rs.Initialize(BA.ObjectToCharSequence(str));
                rs.Color(prefixColor, 0, prefixLen);
				prefixLabel.setText(BA.ObjectToCharSequence(rs.getObject()));
			}
			else
			{
				String str = prefix + " " + string1 + "\n" + suffix;
				rs.Initialize(BA.ObjectToCharSequence(str));
				rs.Color(prefixColor, 0, prefixLen);
				int len = str.length();
				// Example: prefix "Size", item "M", suffix "cm" gives "Size M\ncm" of length 9.
				// displayStart is 4 + 1 + 1, which is 6, so the styled span covers the line break
				// and "cm".
				int displayStart = prefixLen + string1.length() + 1;
				rs.Color(omid.colorAccent, displayStart, len);
				rs.RelativeSize((float) (omid.unscaleFont(ba, 15.0F) / (double)prefixLabel.getTextSize()), displayStart, len);
				prefixLabel.setText(BA.ObjectToCharSequence(rs.getObject()));
			}
		}
		else
			prefixLabel.setText(BA.ObjectToCharSequence(value));
		return "";
	}
	


	/**
	 * Sets the color of the prefix span and shows the selected item again with it.
	 */
	public String setPrefixColor(int value) throws Exception{
		prefixColor = value;
		setDisplayText(popup._getitem(selectedIndex));
		return "";
	}
	public String setTextSize(float value) throws Exception{
		prefixLabel.setTextSize(value);
		popup._setitemtextsize(value);
		return "";
	}
	public String setTop(int value) throws Exception{
		panel.setTop(value);
		return "";
	}
	public String setSelectedValue(Object value) throws Exception{
		// Looks the value up among the popup's sub-items. A -1 result, meaning not found, falls
		// back to the first entry instead of leaving no selection.
		selectedIndex = popup._getsubitemindex(value);
		if (selectedIndex == -1)
		{
			selectedIndex = 0;
		}
        setDisplayText(popup._getitem(selectedIndex));
        if (Common.SubExists(ba ,eventModule, eventName + "_IndexChanged"))
            Common.CallSubNew2(ba, eventModule, eventName + "_IndexChanged", selectedIndex);
		return "";
	}
	public String setVisible(boolean value) throws Exception{
		panel.setVisible(value);
		return "";
	}
	/**
	 * Keeps the 45dip gap used by addTo. With right alignment the arrow moves to width - 40dip,
	 * its addTo position. It always returns 0.
	 */
	public int setWidth(int value) throws Exception{
		prefixLabel.setWidth(value-Common.DipToCurrent(45));
		panel.setWidth(value);
        if(rightAligned)
				arrowLabel.setLeft(prefixLabel.getWidth() + Common.DipToCurrent(5));
		return 0;
	}
	public int measureTextWidth(String text) throws Exception{
		return omid.getTextWidth(ba, prefixLabel, text);
	}
	public String fitTextSize(String text) throws Exception{
		omid.fitTextSize(ba, prefixLabel, text);
		// The popup takes on the size the label ended up with, so list items match the shown text.
		popup._setitemtextsize(prefixLabel.getTextSize());
		return "";
	}
	/**
	 * Adds the same 45dip reserved for the arrow and margin that getIconWidth reports.
	 */
	public int measureItemWidth(String text) throws Exception{
		return omid.getTextWidth(ba, prefixLabel,text) + Common.DipToCurrent(45);
	}
	public int getIconWidth() throws Exception{
		return Common.DipToCurrent(45);
	}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
/**
 * Creates the BA wrapper only once per instance. The method table is loaded by reflection only
 * when the shared map is still empty, then reused by later instances.
 */
private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		ba = new BA(_ba, this, htSubs, "om.ms.oviews.ospiner");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
		
	}
	// In shell mode _class_globals is called through reflection; otherwise it is raised as the
	// "class_globals" event. Either way the fields are reset on every call.
	if (BA.isShellModeRuntimeCheck(ba)) 
		this.getClass().getMethod("_class_globals", om.ms.oviews.ospiner.class).invoke(this, new Object[] {null});
	else
		ba.raiseEvent2(null, true, "class_globals", false);
}
}
