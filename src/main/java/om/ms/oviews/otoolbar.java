/*
 * Builds a toolbar 56dip high: a colored panel holding a single-line title and oiconbtn buttons
 * made from an icons list. The list holds two halves of equal length, and button i takes entry i
 * and entry i plus the button count. _initialize reduces Width to the title's share, lays the
 * buttons and the title out left to right by advancing initialx, and finally adds the panel to
 * parentPanel at the full width. After _initialize, the title can be read or changed and the panel
 * recolored.
 */
package om.ms.oviews;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.lang.reflect.Method;
import java.util.HashMap;

//Custom layout view

public class otoolbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
		private static HashMap<String, Method> htSubs;
		public anywheresoftware.b4a.keywords.Common __c = null;
 
		public  anywheresoftware.b4a.objects.PanelWrapper panel = null;
		public anywheresoftware.b4a.objects.LabelWrapper titleLabel = null;
		public omid omidModule = null;
		public font fontModule = null;

private void innerInitialize(BA parentBA) throws Exception {
	if (this.ba == null) {
		this.ba = new BA(parentBA, this, htSubs, "om.ms.oviews.otoolbar");
		if (htSubs == null) {
			this.ba.loadHtSubs(this.getClass());
			htSubs = this.ba.htSubs;
		}
	}
	if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.getClass().getMethod("_class_globals", otoolbar.class).invoke(this, new Object[] {null});
		return;
	}
	this.ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

public String  _class_globals() throws Exception{
 panel = new anywheresoftware.b4a.objects.PanelWrapper();
 titleLabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public  String  getTitle() throws Exception{
return titleLabel.getText();
}
/**
 * With icons of size 5, numberofbuttons is 2 and entry 4 is never read.
 */
public  String  _initialize(BA ba,anywheresoftware.b4a.objects.PanelWrapper parentPanel,Object callbackModule,int Left,int Top,int Width,String title,anywheresoftware.b4a.objects.collections.List icons,int backgroundColor,int tint,boolean rightButtons) throws Exception{
innerInitialize(ba);
int i = 0;
int initialx = 0;
oiconbtn btn = null;
int numberofbuttons = 0;
int fullWidth = Width;
panel.Initialize(this.ba,"");
titleLabel.Initialize(this.ba,"");
panel.setColor(backgroundColor);
titleLabel.setText(BA.ObjectToCharSequence(title));
titleLabel.setSingleLine(true);
titleLabel.setTypeface(font.boldFont.getObject());
titleLabel.setTextSize(omid.unscaleFont(this.ba,20.5f));
titleLabel.setTextColor(tint);
// With singleLine set, a title that is too long is cut off with an ellipsis at its end.
titleLabel.setEllipsize("END");
numberofbuttons = (int) (icons.getSize()/2d);
// the title gets the width left after each 56dip button and its 10dip gap
Width = Width-(Common.DipToCurrent(66)*numberofbuttons);
initialx = Common.DipToCurrent(10);
if (rightButtons) {
titleLabel.setGravity((anywheresoftware.b4a.keywords.constants.Gravity.RIGHT+anywheresoftware.b4a.keywords.constants.Gravity.CENTER_VERTICAL));

// In right mode every button except the last goes left of the title. The loop leaves i at
// numberofbuttons-1, and the statement after the loop reuses that value for the final button.
for (i = 0; i<= numberofbuttons-2; i++) {
btn = new oiconbtn();btn._initialize(this.ba,BA.ObjectToString(icons.Get(i+numberofbuttons)),callbackModule,omid.unscaleFont(this.ba,30f),BA.ObjectToString(icons.Get(i)),tint,omid.createColorDrawable(this.ba,Colors.Transparent,Common.DipToCurrent(56)),Common.DipToCurrent(56));btn._addToPanel(panel, initialx, 0, Common.DipToCurrent(56),Common.DipToCurrent(56));
initialx = initialx+Common.DipToCurrent(56+10);
}
// Created even when there are no icons, but initialized and added only inside the check below.
btn = new oiconbtn();
 // This removes the trailing 10dip gap, so the title starts at 132 and the last button at 294,
 // ending at 350 of 360.
 initialx = initialx-Common.DipToCurrent(10);
panel.AddView(titleLabel.getObject(),initialx,0,Width,Common.DipToCurrent(56));
// The last button is placed at the title's right edge, at initialx plus Width. A title-only bar
// (no icons) gets no button.
if (numberofbuttons > 0) {
btn._initialize(this.ba,BA.ObjectToString(icons.Get(numberofbuttons+i)),callbackModule,omid.unscaleFont(this.ba,30f),BA.ObjectToString(icons.Get(i)),tint,omid.createColorDrawable(this.ba,Colors.Transparent,Common.DipToCurrent(56)),Common.DipToCurrent(56));btn._addToPanel(panel, initialx+Width, 0, Common.DipToCurrent(56),Common.DipToCurrent(56));
}
}
else {
	titleLabel.setGravity((anywheresoftware.b4a.keywords.constants.Gravity.LEFT+anywheresoftware.b4a.keywords.constants.Gravity.CENTER_VERTICAL));
	initialx = Common.DipToCurrent(10);
	btn = new oiconbtn();
 // In left mode, button 0 sits before the title and the loop from 1 places the rest after it. A
 // title-only bar (no icons) gets no button.
 if (numberofbuttons > 0) {
 // Trace with Width 360dip and 3 buttons: button 0 sits at 10, the title spans 66 to 228, and
 // buttons 1 and 2 follow at 228 and 294.
 btn._initialize(this.ba,BA.ObjectToString(icons.Get(numberofbuttons)),callbackModule,omid.unscaleFont(this.ba,30f),BA.ObjectToString(icons.Get(0)),tint,omid.createColorDrawable(this.ba,Colors.Transparent,Common.DipToCurrent(56)),Common.DipToCurrent(56));btn._addToPanel(panel, initialx, 0, Common.DipToCurrent(56),Common.DipToCurrent(56));
 initialx = initialx+Common.DipToCurrent(56);
 }
panel.AddView(titleLabel.getObject(),initialx,0,Width,Common.DipToCurrent(56));
 initialx = initialx+Width;
for (i = 1; i<= numberofbuttons-1; i++) {
btn = new oiconbtn();
btn._initialize(this.ba,BA.ObjectToString(icons.Get(i+numberofbuttons)),callbackModule,omid.unscaleFont(this.ba,30f),BA.ObjectToString(icons.Get(i)),tint,omid.createColorDrawable(this.ba,Colors.Transparent,Common.DipToCurrent(56)),Common.DipToCurrent(56));btn._addToPanel(panel, initialx, 0, Common.DipToCurrent(56),Common.DipToCurrent(56));
 initialx = initialx+Common.DipToCurrent(56+10);
}
}

// Uses fullWidth, because Width was reduced to the title's share above.
parentPanel.AddView(panel.getObject(),Left,Top,fullWidth,Common.DipToCurrent(56));
return "";
}
public String  clearButtons() throws Exception{
// This removes the title along with the buttons, then detaches the panel from its parent, so the
// toolbar disappears from the layout.
panel.RemoveAllViews();
panel.RemoveView();
return "";
}
public  String  setToolbarColor(int color) throws Exception{
panel.setColor(color);
return "";
}
public  String  setTitle(String title) throws Exception{
titleLabel.setText(BA.ObjectToCharSequence(title));
return "";
}
}
