/*
 * A clickable button built from a panel that holds a title label and an icon label. _initialize
 * must be called first: it binds the BA context, creates and styles both labels and records which
 * side the icon sits on. addToPanel then places the panel in a parent and lays out the labels, and
 * the setters adjust pieces afterwards. Clicks on the panel arrive as the "panel" event and are
 * forwarded to the host module's handler named after the event name. The title can be a rich
 * string built from up to three parts.
 */
package om.ms.oviews;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class obutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
       /**
        * Static cache shared by every instance; the first instance's innerInitialize fills it and
        * later instances reuse it.
        */
       private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA ba) throws Exception {
        // Only the first call creates the BA, so calling initialize again keeps the same context.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "om.ms.oviews.obutton");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which recreates every view wrapper and resets all
        // fields.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", obutton.class).invoke(this, new Object[] {null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
    
	 // The icon sits on the side chosen at initialization; the title takes the rest of the width.
	 public String addToPanel(PanelWrapper p,int l,int t,int w,int h) throws Exception {
		 // Needs _initialize to have run. Example at density 1 with w=300: icon on the right puts
		 // the title at 5..260 and the icon at 260..300; otherwise the icon is at 0..40 and the
		 // title at 40..295.
		 p.AddView(_panel.getObject(),l,t,w,h);
		 if (_icononright) {
			 _panel.AddView(_titlelabel.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),0,w-anywheresoftware.b4a.keywords.Common.DipToCurrent(45),h);
			 _panel.AddView(_iconlabel.getObject(),w-anywheresoftware.b4a.keywords.Common.DipToCurrent(40),0,anywheresoftware.b4a.keywords.Common.DipToCurrent(40),h);
		 }else {
			 _panel.AddView(_titlelabel.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),0,w-anywheresoftware.b4a.keywords.Common.DipToCurrent(45),h);
			 _panel.AddView(_iconlabel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.DipToCurrent(40),h);
		 }
		 return "";
	 }

public anywheresoftware.b4a.keywords.Common __c = null;
public Object _eventmodule = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _iconlabel = null;
/**
 * Set at the end of _initialize and read by addToPanel and _setpanelwidth to choose the layout.
 */
public boolean _icononright = false;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
/**
 * Colors the optional prefix in _settitletext.
 */
public int _primarycolor = 0;
public om.ms.oviews.omid _helper = null;
public om.ms.oviews.font _fontmodule = null;
public String  _class_globals() throws Exception{
_eventmodule = new Object();
_eventname = "";
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_iconlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_icononright = false;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_primarycolor = 0;
return "";
}
public String  _release() throws Exception{
return "";
}
public int  _getpanelheight() throws Exception{
return _panel.getHeight();
}
public String  _geticontext() throws Exception{
return _iconlabel.getText();
}
public int  _getpanelleft() throws Exception{
return _panel.getLeft();
}
public Object  _getpaneltag() throws Exception{
return _panel.getTag();
}
public Object  _gettitletag() throws Exception{
return _titlelabel.getTag();
}
public float  _gettitletextsize() throws Exception{
return _titlelabel.getTextSize();
}
public int  _getpaneltop() throws Exception{
return _panel.getTop();
}
public boolean  _getpanelvisible() throws Exception{
return _panel.getVisible();
}
public int  _getpanelwidth() throws Exception{
return _panel.getWidth();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _event,Object _obj,float _textsize,int _textcolor,int _primary,String _icon,int _iconcolor,ColorDrawable _backcolor,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _thefont,boolean _icononright) throws Exception{
// Must come first, because it resets every field through _class_globals and would wipe any value
// assigned before it.
innerInitialize(_ba);
_eventmodule = _obj;
// The "panel" event prefix routes clicks to _panel_click.
_panel.Initialize(ba,"panel");
_eventname = _event;
_titlelabel.Initialize(ba,"");
_titlelabel.setTextColor(_textcolor);
_titlelabel.setTypeface(_thefont.getObject());
_titlelabel.setTextSize(_textsize);
_iconlabel.Initialize(ba,"");
// The icon size is fixed and does not follow _textsize.
_iconlabel.setTextSize(omid.unscaleFont(ba,26));
_iconlabel.setTextColor(_iconcolor);
// Throws if font._process_globals has not run yet, because iconFont is null until then.
_iconlabel.setTypeface(font.iconFont.getObject());
_iconlabel.setText(BA.ObjectToCharSequence(_icon));
_iconlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_panel.setBackground(omid.createPressedDrawable(ba,_backcolor,0).getObject());
// The title text is aligned toward the icon's side.
if (_icononright) { 
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 }else {
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 };
// The parameter shadows the field, so this. is needed to store it.
this._icononright = _icononright;
_primarycolor = _primary;
return "";
}
public String  _panel_click() throws Exception{
// A host without a matching handler is skipped silently. For example, event "Save" calls
// "Save_Click".
if (__c.SubExists(ba,_eventmodule,_eventname+"_Click")) { 
__c.CallSubNew(ba,_eventmodule,_eventname+"_Click");
 };
return "";
}
public String  _setpanelbackground(ColorDrawable _color) throws Exception{
_panel.setBackground(omid.createPressedDrawable(ba,_color,0).getObject());
return "";
}
public String  _settitleellipsize(String _value) throws Exception{
_titlelabel.setEllipsize(_value);
return "";
}
public String  _settitlegravity(int _value) throws Exception{
_titlelabel.setGravity(_value);
return "";
}
/**
 * All three views get the same height so the labels keep filling the panel; widths are not
 * touched.
 */
public String  _setheight(int _value) throws Exception{
_panel.setHeight(_value);
_iconlabel.setHeight(_value);
_titlelabel.setHeight(_value);
return "";
}
public String  _seticontext(String _value) throws Exception{
_iconlabel.setText(BA.ObjectToCharSequence(_value));
return "";
}
public String  _seticoncolor(int _value) throws Exception{
_iconlabel.setTextColor(_value);
return "";
}
public String  _setpanelleft(int _value) throws Exception{
_panel.setLeft(_value);
return "";
}
public String  _settitlesingleline(boolean _value) throws Exception{
_titlelabel.setSingleLine(_value);
return "";
}
public String  _setpaneltag(Object _value) throws Exception{
_panel.setTag(_value);
return "";
}
/**
 * The value is also shown as the title text, converted to a char sequence.
 */
public String  _settitletag(Object _value) throws Exception{
_titlelabel.setTag(_value);
_titlelabel.setText(BA.ObjectToCharSequence(_value));
return "";
}
public String  _settitlecolor(int _value) throws Exception{
_titlelabel.setTextColor(_value);
return "";
}
// Value(0) is the title, Value(1) an optional prefix in the primary color,
// Value(2) an optional second line shown smaller in the accent color.
public String  _settitletext(String[] _value) throws Exception{
// The array needs at least three non-null elements, or indexing and length() throw.
RichStringBuilder.RichString _rs = null;
String _mainstring = "";
int _secondstring = 0;
// The tag keeps the plain title without prefix or second line, so _gettitletag returns Value(0).
_titlelabel.setTag(_value[0]);
_rs = new RichStringBuilder.RichString();
_mainstring = "";
_secondstring = 0;
// The prefix length picks the branch and also ends the primary-colored span.
_secondstring = _value[1].length();
if (_secondstring==0) { 
// Example {"Open","","next"}: the text becomes "Open", a break, then "next". The accent span
// starts at index 5, so the +1 skips the one-character break.
_mainstring = _value[0]+anywheresoftware.b4a.keywords.Common.CRLF+_value[2];
_rs.Initialize(BA.ObjectToCharSequence(_mainstring));
_rs.Color(omid.colorAccent,_value[0].length()+1,_mainstring.length());
// The size ratio is computed from the title's current text size, so a later _settitletextsize does
// not rescale text that has already been set.
_rs.RelativeSize((float) ((omid.unscaleFont(ba,15)/(double)_titlelabel.getTextSize())),_value[0].length()+1,_mainstring.length());
_titlelabel.setText(BA.ObjectToCharSequence(_rs.getObject()));
 }else {
if (_value[2].equalsIgnoreCase("")) { 
// Example {"Open","#3",""} gives "#3 Open" with indexes 0..2 in the primary color.
_rs.Initialize(BA.ObjectToCharSequence(_value[1]+" "+_value[0]));
_rs.Color(_primarycolor,0,_secondstring);
_titlelabel.setText(BA.ObjectToCharSequence(_rs.getObject()));
 }else {
_mainstring = _value[1]+" "+_value[0]+anywheresoftware.b4a.keywords.Common.CRLF+_value[2];
_rs.Initialize(BA.ObjectToCharSequence(_mainstring));
_rs.Color(_primarycolor,0,_secondstring);
// Example {"Open","#3","next"}: the break sits at index 2+4+1=7, so the accent and size spans
// start at the break and run to the end.
_rs.Color(omid.colorAccent,_secondstring+_value[0].length()+1,_mainstring.length());
_rs.RelativeSize((float) ((omid.unscaleFont(ba,15)/(double)_titlelabel.getTextSize())),_secondstring+_value[0].length()+1,_mainstring.length());
_titlelabel.setText(BA.ObjectToCharSequence(_rs.getObject()));
 };
 };
return "";
}
public String  _settitletextsize(float _value) throws Exception{
_titlelabel.setTextSize(_value);
return "";
}
public String  _setpaneltop(int _value) throws Exception{
_panel.setTop(_value);
return "";
}
public String  _setpanelvisible(boolean _value) throws Exception{
_panel.setVisible(_value);
return "";
}
public int  _setpanelwidth(int _value) throws Exception{
// The title keeps its left offset and only loses 45dip of width, matching addToPanel.
_titlelabel.setWidth((int) (_value-__c.DipToCurrent(45)));
_panel.setWidth(_value);
// An icon on the left stays at x=0. An icon on the right moves to the title width plus 5dip, which
// is value minus 40dip, the same spot addToPanel gives it.
if (_icononright) { 
_iconlabel.setLeft((int) (_titlelabel.getWidth()+__c.DipToCurrent(5)));};
return 0;
}
public int  _measuretextwidth(String _text) throws Exception{
return omid.getTextHeight(ba,_titlelabel,_text);
}
public String  _settitlefontstyle(String _style) throws Exception{
omid.fitTextSize(ba,_titlelabel,_style);
return "";
}
public int  _measurerequiredwidth(String _text) throws Exception{
// Adds the 45dip that the icon and margins take. For example, a text width of 100 at density 1
// gives 145.
return (int) (omid.getTextWidth(ba,_titlelabel,_text)+__c.DipToCurrent(45));
}
public int  _geticonwidth() throws Exception{
// The same 45dip that addToPanel and _setpanelwidth reserve beside the title.
return __c.DipToCurrent(45);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports SubNotFound for every sub name; no sub is dispatched here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
