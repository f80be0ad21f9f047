package om.ms.oviews;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

public class ocheckbox extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * htSubs is static and filled only by the first instance, so later instances reuse the same
     * method table.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "om.ms.oviews.ocheckbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", om.ms.oviews.ocheckbox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

  public Common __c = null;
public Object eventTarget = null;
public String eventName = "";
public anywheresoftware.b4a.objects.LabelWrapper iconLabel = null;
public anywheresoftware.b4a.objects.LabelWrapper textLabel = null;
public String checkedText = "";
public String uncheckedText = "";
public boolean checked = false;
public boolean iconOnRight = false;
public anywheresoftware.b4a.objects.PanelWrapper panel = null;
public om.ms.oviews.omid _omid = null;
public om.ms.oviews.font _font = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
/**
 * Lays out two columns inside the panel: a 40dip glyph column and an icon column of width minus
 * 45dip. With a 300dip width, the icon label is 255dip wide. The panel is added to _basepanel
 * before the labels are placed inside it.
 */
public String addToPanel(anywheresoftware.b4a.objects.PanelWrapper _basepanel,int _startx,int _starty,int _width,int _height) throws Exception{
_basepanel.AddView(panel.getObject(),_startx,_starty,_width,_height);
 if (iconOnRight){
// Icon on the right: the glyph sits at x 0 and the icon starts at 40dip, right after it.
panel.AddView(iconLabel.getObject(),__c.DipToCurrent(5+35),0,_width-__c.DipToCurrent(5+40),_height);
panel.AddView(textLabel.getObject(),0,0,__c.DipToCurrent(5+35),_height);
 }
else {
// Icon on the left: the icon starts at 5dip and the glyph takes the last 40dip.
panel.AddView(iconLabel.getObject(),__c.DipToCurrent(0+5),0,_width-__c.DipToCurrent(5+40),_height);
panel.AddView(textLabel.getObject(),_width-__c.DipToCurrent(5+35),0,__c.DipToCurrent(5+35),_height);
 };
return "";
}
/**
 * The pressed state is added before the catch-all, because the first matching state wins. In the
 * other order, the press overlay would never show.
 */
public anywheresoftware.b4a.objects.drawable.StateListDrawable  makePressedDrawable(anywheresoftware.b4a.objects.drawable.ColorDrawable _normal) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _drawable = null;
ColorDrawable _c_pressed = null;
_drawable = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_drawable.Initialize();
_c_pressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// translucent black overlay shown while pressed
_c_pressed.Initialize(0x1e000000,0);
_drawable.AddState(android.R.attr.state_pressed,_c_pressed.getObject());
_drawable.AddCatchAllState(_normal.getObject());
return _drawable;
}
public String  _class_globals() throws Exception{
eventTarget = new Object();
eventName = "";
iconLabel = new anywheresoftware.b4a.objects.LabelWrapper();
textLabel = new anywheresoftware.b4a.objects.LabelWrapper();
checkedText = "";
uncheckedText = "";
checked = false;
iconOnRight = false;
panel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public int  _getheight() throws Exception{
return panel.getHeight();
}
public String  _gettext() throws Exception{
return textLabel.getText();
}
public int  _getleft() throws Exception{
return panel.getLeft();
}
public Object  _gettag() throws Exception{
return panel.getTag();
}
public Object  _geticontag() throws Exception{
return iconLabel.getTag();
}
public float  _geticontextsize() throws Exception{
return iconLabel.getTextSize();
}
public int  _gettop() throws Exception{
return panel.getTop();
}
public boolean  _ischecked() throws Exception{
return checked;
}
public boolean  _isvisible() throws Exception{
return panel.getVisible();
}
public int  _getwidth() throws Exception{
return panel.getWidth();
}
/**
 * Must run before any other member, since it creates the labels and panel; addToPanel relies on it
 * too. Gravity follows the _renderonright argument, and iconOnRight is stored only at the end.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _eventname,Object _eventtarget,float _textsize,int _textcolor,int _itextcolor,Object _pressed,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _mfont,boolean _renderonright) throws Exception{
innerInitialize(_ba);
textLabel.Initialize(ba,"");
eventTarget = _eventtarget;
iconLabel.Initialize(ba,"");
// The event name "panel" routes clicks to _panel_click.
panel.Initialize(ba,"panel");
checked = false;
if (_renderonright) { 
iconLabel.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
 }else {
iconLabel.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
 };
iconLabel.setTextColor(_textcolor);
textLabel.setTextColor(_itextcolor);
textLabel.setTypeface(font.iconFont.getObject());
textLabel.setTextSize(omid.unscaleFont(ba,26));
textLabel.setGravity(Gravity.CENTER);
eventName = _eventname;
iconLabel.setTypeface(_mfont.getObject());
iconLabel.setTextSize(_textsize);
// checked / unchecked box glyphs of the material icon font
checkedText = BA.ObjectToString(__c.Chr(0xe834));
uncheckedText = BA.ObjectToString(__c.Chr(0xe835));
textLabel.setText(BA.ObjectToCharSequence(uncheckedText));
panel.setBackground(makePressedDrawable((ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), (Drawable) _pressed)).getObject());
iconOnRight = _renderonright;
return "";
}
/**
 * Reached through the "panel" event name given in _initialize. It toggles the state, then raises
 * _Click with the new value only if the target defines that sub.
 */
public String  _panel_click() throws Exception{
checked = __c.Not(checked);
if (checked) { 
textLabel.setText(BA.ObjectToCharSequence(checkedText));
 }else {
textLabel.setText(BA.ObjectToCharSequence(uncheckedText));
 };
if (__c.SubExists(ba,eventTarget,eventName+"_Click")) { 
__c.CallSubNew2(ba,eventTarget,eventName+"_Click",checked);
 };
return "";
}
public String  _setpanelbackground(anywheresoftware.b4a.objects.drawable.ColorDrawable _pressed) throws Exception{
panel.setBackground(makePressedDrawable(_pressed).getObject());
return "";
}
public String  _setellipsize(String _escroll) throws Exception{
iconLabel.setEllipsize(_escroll);
return "";
}
/**
 * All three views get the same height, so the glyph and icon stay vertically centered in the
 * panel.
 */
public String  _setheight(int _height) throws Exception{
panel.setHeight(_height);
textLabel.setHeight(_height);
iconLabel.setHeight(_height);
return "";
}
/**
 * Replaces both captions and shows the one for the current state. No event is raised.
 */
public String  _setcaptions(String _checked,String _unchecked) throws Exception{
checkedText = _checked;
uncheckedText = _unchecked;
if (checked) { 
textLabel.setText(BA.ObjectToCharSequence(_checked));
 }else {
textLabel.setText(BA.ObjectToCharSequence(_unchecked));
 };
return "";
}
public String  _settextcolor(int _color) throws Exception{
textLabel.setTextColor(_color);
return "";
}
public String  _setleft(int _left) throws Exception{
panel.setLeft(_left);
return "";
}
public String  _setsingleline(boolean _b) throws Exception{
iconLabel.setSingleLine(_b);
return "";
}
public String  _settag(Object _tag) throws Exception{
panel.setTag(_tag);
return "";
}
public String  _seticontag(Object _tag) throws Exception{
iconLabel.setTag(_tag);
iconLabel.setText(BA.ObjectToCharSequence(_tag));
return "";
}
public String  _seticontextcolor(int _color) throws Exception{
iconLabel.setTextColor(_color);
return "";
}
/**
 * _content needs at least two entries. Entry 0 becomes the tag and first line, and entry 1 becomes
 * a styled second line.
 */
public String  _setrichtext(String[] _content) throws Exception{
String _tag = "";
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _r = null;
int _p1 = 0;
String _tmp = "";
int _p2 = 0;
_tag = _content[0];
iconLabel.setTag(_tag);
_r = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
// The +1 skips the single line-break character. For a tag "Wi-Fi" (5 chars) and second line "On",
// _p1 is 6 and _p2 is 8, so only "On" is styled.
_p1 = _tag.length()+1;
_tmp = _tag+__c.CRLF+_content[1];
_r.Initialize(BA.ObjectToCharSequence(_tmp));
_p2 = _tmp.length();
// second line is drawn smaller and in the secondary color
_r.Color(omid.colorAccent,_p1,_p2);
// The ratio scales the second line to 15sp relative to the label's current size, so it must be
// computed after the icon text size is set.
_r.RelativeSize((float) (omid.unscaleFont(ba,15)/(double)iconLabel.getTextSize()),_p1,_p2);
iconLabel.setText(BA.ObjectToCharSequence(_r.getObject()));
return "";
}
public String  _seticontextsize(float _size) throws Exception{
iconLabel.setTextSize(_size);
return "";
}
public String  _settop(int _top) throws Exception{
panel.setTop(_top);
return "";
}
/**
 * Fires _ValueChanged even when the value is unchanged, and fires it after the glyph is updated.
 */
public String  _setchecked(boolean _ichecked) throws Exception{
checked = _ichecked;
if (_ichecked) { 
textLabel.setText(BA.ObjectToCharSequence(checkedText));
 }else {
textLabel.setText(BA.ObjectToCharSequence(uncheckedText));
 };
if (__c.SubExists(ba,eventTarget,eventName+"_ValueChanged")) { 
__c.CallSubNew2(ba,eventTarget,eventName+"_ValueChanged",checked);
 };
return "";
}
public String  _setvisible(boolean _b) throws Exception{
panel.setVisible(_b);
return "";
}
/**
 * Only the icon label and panel are resized. The glyph label keeps its width. When the icon is on
 * the left, the glyph is moved to 5dip past the icon's new right edge.
 */
public int  _setwidth(int _width) throws Exception{
iconLabel.setWidth((int) (_width-__c.DipToCurrent(45)));
panel.setWidth(_width);
if (__c.Not(iconOnRight)) { 
textLabel.setLeft((int) ((iconLabel.getWidth()+__c.DipToCurrent(5))));
 };
return 0;
}
public int  _measureiconwidth(String _text) throws Exception{
return omid.getTextWidth(ba,iconLabel,_text);
}
public String  _seticontext(String _text) throws Exception{
omid.fitTextSize(ba,iconLabel,_text);
return "";
}
/**
 * Adds the same 45dip as _getextrawidth, which is the room reserved for the glyph column and gap.
 */
public int  _measuretextwidth(String _text) throws Exception{
return (int) (omid.getTextWidth(ba,iconLabel,_text)+__c.DipToCurrent(45));
}
public int  _getextrawidth() throws Exception{
return __c.DipToCurrent(45);
}
}
