/*
 * Wraps a text label inside a vertical ScrollView so long text can scroll, and forwards the
 * label's clicks to a caller-chosen sub. The caller must run _initialize before anything else,
 * because it builds the BA context, styles the label and makes it the ScrollView's child;
 * addToPanel then places the ScrollView, not the label, on a panel. The remaining getters and
 * setters act directly on the two wrappers, so each needs _initialize to have run first.
 */
package om.ms.oviews;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

//Custom layout view

public class osclabel extends B4AClass.ImplB4AClass implements BA.SubDelegator{
		/**
		 * Shared by every instance: the first instance to initialize fills it, and later instances
		 * pass it to their BA constructor.
		 */
		private static HashMap<String, Method> htSubs;
		public anywheresoftware.b4a.keywords.Common __c = null;
 
		/**
		 * Read only by _lbl_click, together with eventName, to find the sub to call.
		 */
		public Object callbackModule = null;
		public String eventName = "";
		public anywheresoftware.b4a.objects.LabelWrapper label = null;
		public anywheresoftware.b4a.objects.ScrollViewWrapper scrollView = null;
		public Object holder = null;
		public omid omidModule = null;
		public font fontModule = null;

private void innerInitialize(BA parentBA) throws Exception {
	// A second _initialize on the same instance reuses the existing BA instead of building a new
	// one.
	if (this.ba == null) {
		this.ba = new BA(parentBA, this, htSubs, "om.ms.oviews.osclabel");
		if (htSubs == null) {
			this.ba.loadHtSubs(this.getClass());
			htSubs = this.ba.htSubs;
		}
	}
	if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.getClass().getMethod("_class_globals", osclabel.class).invoke(this, new Object[] {null});
		return;
	}
	// Raising class_globals runs _class_globals, which creates the label and scrollView wrappers
	// that _initialize uses next.
	this.ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			// Records the sender and always reports SubNotFound, since this class dispatches no
			// subs by name itself.
			BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

/**
 * Adds scrollView, which holds the label, so _initialize must already have run.
 */
public String  addToPanel(anywheresoftware.b4a.objects.PanelWrapper panel,int Left,int Top,int Width,int Height) throws Exception{
panel.AddView(scrollView.getObject(), Left, Top, Width, Height);
return "";
}
public String  _class_globals() throws Exception{
callbackModule = new Object();
 eventName = "";
 label = new anywheresoftware.b4a.objects.LabelWrapper();
 scrollView = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 holder = new Object();
return "";
}
public  int  getScrollHeight() throws Exception{
return scrollView.getHeight();
}
public  int  getScrollLeft() throws Exception{
return scrollView.getLeft();
}
public  Object  getLabelText() throws Exception{
return label.getText();
}
public  float  getLabelTextSize() throws Exception{
return label.getTextSize();
}
public  int  getScrollTop() throws Exception{
return scrollView.getTop();
}
public  boolean  getScrollVisible() throws Exception{
return scrollView.getVisible();
}
public  int  getScrollWidth() throws Exception{
return scrollView.getWidth();
}
/**
 * The label's event prefix is "lbl", so its clicks arrive at _lbl_click and are then passed to
 * eventName's sub on module.
 */
public String  _initialize(BA ba,String callback,Object module,float lblsize,int lblcolor,anywheresoftware.b4a.keywords.constants.TypefaceWrapper typeface,boolean right) throws Exception{
innerInitialize(ba);
 callbackModule = module;
 eventName = callback;
label.Initialize(this.ba,"lbl");
label.setTextColor(lblcolor);
label.setTypeface(typeface.getObject());
label.setTextSize(lblsize);


// An Android ScrollView accepts only one child, so removeAllViews clears whatever the wrapper
// added before the label goes in.
scrollView.Initialize(this.ba,1);  
anywheresoftware.b4a.agraham.reflection.Reflection rf=new anywheresoftware.b4a.agraham.reflection.Reflection();
rf.Target = scrollView.getObject();
rf.RunMethod("removeAllViews");
	 // The -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the label spans the full
	 // width and grows with its text, which gives the view something to scroll vertically.
	 rf.RunMethod4("addView", new Object[]{label.getObject(),-1,-2},  new String[]{"android.view.View","java.lang.int","java.lang.int"});
if(right){
	// Gravity values are bit flags, so adding RIGHT and TOP sets both.
	label.setGravity((anywheresoftware.b4a.keywords.constants.Gravity.RIGHT+anywheresoftware.b4a.keywords.constants.Gravity.TOP));
}
else {
	
	label.setGravity((anywheresoftware.b4a.keywords.constants.Gravity.LEFT+anywheresoftware.b4a.keywords.constants.Gravity.TOP));
}
return "";
}
public  String  _lbl_click() throws Exception{
// With eventName "news", this calls news_Click on callbackModule; if that sub is absent, the click
// is ignored.
if(__c.SubExists(ba,callbackModule,eventName + "_Click")){
  __c.CallSubNew(ba,callbackModule, eventName + "_Click");
 }
return "";
}
public String  refreshView() throws Exception{
    anywheresoftware.b4a.objects.ConcreteViewWrapper parent=null;
    // Wraps the raw ScrollView object in a plain view wrapper, the type
    // omid.disableVerticalScrollBar takes.
    parent=(anywheresoftware.b4a.objects.ConcreteViewWrapper) 
    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),scrollView.getObject());
omid.disableVerticalScrollBar(ba, parent);
return "";
}
public String  setScrollBackground(Object background) throws Exception{
// Any value that is not an Android Drawable fails here with a ClassCastException.
scrollView.setBackground((android.graphics.drawable.Drawable)(background));
return "";
}
public  String  setScrollColor(int color) throws Exception{
scrollView.setColor(color);
return "";
}
public  String  setLabelGravity(int gravity) throws Exception{
label.setGravity(gravity);
return "";
}
public  String  setScrollHeight(int Height) throws Exception{
scrollView.setHeight(Height);
return "";
}
public  String  setScrollLeft(int Left) throws Exception{
scrollView.setLeft(Left);
return "";
}
public  String  setLabelPadding(Object padding) throws Exception{
// The padding must be an int array; any other type fails the cast.
label.setPadding((int[])(padding));
return "";
}
public  String  setLabelText(Object text) throws Exception{
label.setText(BA.ObjectToCharSequence(text));
return "";
}
public  String  setLabelTextColor(int Color) throws Exception{
label.setTextColor(Color);
return "";
}
public  String  setLabelTextSize(float text) throws Exception{
label.setTextSize(text);
return "";
}
public  String  setScrollTop(int Top) throws Exception{
scrollView.setTop(Top);
return "";
}
public  String  setLabelTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper typeface) throws Exception{
label.setTypeface(typeface.getObject());
return "";
}
public  String  setScrollVisible(boolean visible) throws Exception{
scrollView.setVisible(visible);
return "";
}
public  String  styleLabel() throws Exception{
omid._makelabelselectable(ba,label);
return "";
}
public anywheresoftware.b4a.objects.ScrollViewWrapper  getScrollView() throws Exception{
return scrollView;
}
}
