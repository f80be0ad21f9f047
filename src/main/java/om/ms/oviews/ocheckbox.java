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
public anywheresoftware.b4a.objects.LabelWrapper captionLabel = null;
public anywheresoftware.b4a.objects.LabelWrapper glyphLabel = null;
public String checkedGlyph = "";
public String uncheckedGlyph = "";
public boolean checked = false;
public boolean captionOnRight = false;
public anywheresoftware.b4a.objects.PanelWrapper panel = null;
public om.ms.oviews.omid _omid = null;
public om.ms.oviews.font _font = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
/**
 * Lays out two columns inside the panel: a 40dip glyph column and a caption column of width minus
 * 45dip. With a 300dip width, the caption label is 255dip wide. The panel is added to _basepanel
 * before the labels are placed inside it.
 */
public String addToPanel(anywheresoftware.b4a.objects.PanelWrapper _basepanel,int _startx,int _starty,int _width,int _height) throws Exception{
_basepanel.AddView(panel.getObject(),_startx,_starty,_width,_height);
 if (captionOnRight){
// Caption on the right: the glyph sits at x 0 and the caption starts at 40dip, right after it.
panel.AddView(captionLabel.getObject(),__c.DipToCurrent(5+35),0,_width-__c.DipToCurrent(5+40),_height);
panel.AddView(glyphLabel.getObject(),0,0,__c.DipToCurrent(5+35),_height);
 }
else {
// Caption on the left: the caption starts at 5dip and the glyph takes the last 40dip.
panel.AddView(captionLabel.getObject(),__c.DipToCurrent(0+5),0,_width-__c.DipToCurrent(5+40),_height);
panel.AddView(glyphLabel.getObject(),_width-__c.DipToCurrent(5+35),0,__c.DipToCurrent(5+35),_height);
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
captionLabel = new anywheresoftware.b4a.objects.LabelWrapper();
glyphLabel = new anywheresoftware.b4a.objects.LabelWrapper();
checkedGlyph = "";
uncheckedGlyph = "";
checked = false;
captionOnRight = false;
panel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public int  _getheight() throws Exception{
return panel.getHeight();
}
public String  _getglyph() throws Exception{
return glyphLabel.getText();
}
public int  _getleft() throws Exception{
return panel.getLeft();
}
public Object  _gettag() throws Exception{
return panel.getTag();
}
public Object  _getcaptiontag() throws Exception{
return captionLabel.getTag();
}
public float  _getcaptiontextsize() throws Exception{
return captionLabel.getTextSize();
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
 * too. Gravity follows the _renderonright argument, and captionOnRight is stored only at the end.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _eventname,Object _eventtarget,float _textsize,int _textcolor,int _itextcolor,Object _pressed,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _mfont,boolean _renderonright) throws Exception{
innerInitialize(_ba);
glyphLabel.Initialize(ba,"");
eventTarget = _eventtarget;
captionLabel.Initialize(ba,"");
// The event name "panel" routes clicks to _panel_click.
panel.Initialize(ba,"panel");
checked = false;
if (_renderonright) { 
captionLabel.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
 }else {
captionLabel.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
 };
captionLabel.setTextColor(_textcolor);
glyphLabel.setTextColor(_itextcolor);
glyphLabel.setTypeface(font.iconFont.getObject());
glyphLabel.setTextSize(omid.unscaleFont(ba,26));
glyphLabel.setGravity(Gravity.CENTER);
eventName = _eventname;
captionLabel.setTypeface(_mfont.getObject());
captionLabel.setTextSize(_textsize);
// checked / unchecked box glyphs of the material icon font
checkedGlyph = BA.ObjectToString(__c.Chr(0xe834));
uncheckedGlyph = BA.ObjectToString(__c.Chr(0xe835));
glyphLabel.setText(BA.ObjectToCharSequence(uncheckedGlyph));
panel.setBackground(makePressedDrawable((ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), (Drawable) _pressed)).getObject());
captionOnRight = _renderonright;
return "";
}
/**
 * Reached through the "panel" event name given in _initialize. It toggles the state, then raises
 * _Click with the new value only if the target defines that sub.
 */
public String  _panel_click() throws Exception{
checked = __c.Not(checked);
if (checked) { 
glyphLabel.setText(BA.ObjectToCharSequence(checkedGlyph));
 }else {
glyphLabel.setText(BA.ObjectToCharSequence(uncheckedGlyph));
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
captionLabel.setEllipsize(_escroll);
return "";
}
/**
 * All three views get the same height, so the glyph and caption stay vertically centered in the
 * panel.
 */
public String  _setheight(int _height) throws Exception{
panel.setHeight(_height);
glyphLabel.setHeight(_height);
captionLabel.setHeight(_height);
return "";
}
/**
 * Replaces both glyphs and shows the one for the current state. No event is raised.
 */
public String  _setglyphs(String _checked,String _unchecked) throws Exception{
checkedGlyph = _checked;
uncheckedGlyph = _unchecked;
if (checked) { 
glyphLabel.setText(BA.ObjectToCharSequence(_checked));
 }else {
glyphLabel.setText(BA.ObjectToCharSequence(_unchecked));
 };
return "";
}
public String  _setglyphcolor(int _color) throws Exception{
glyphLabel.setTextColor(_color);
return "";
}
public String  _setleft(int _left) throws Exception{
panel.setLeft(_left);
return "";
}
public String  _setsingleline(boolean _b) throws Exception{
captionLabel.setSingleLine(_b);
return "";
}
public String  _settag(Object _tag) throws Exception{
panel.setTag(_tag);
return "";
}
public String  _setcaptiontag(Object _tag) throws Exception{
captionLabel.setTag(_tag);
captionLabel.setText(BA.ObjectToCharSequence(_tag));
return "";
}
public String  _setcaptiontextcolor(int _color) throws Exception{
captionLabel.setTextColor(_color);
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
captionLabel.setTag(_tag);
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
// computed after the caption text size is set.
_r.RelativeSize((float) (omid.unscaleFont(ba,15)/(double)captionLabel.getTextSize()),_p1,_p2);
captionLabel.setText(BA.ObjectToCharSequence(_r.getObject()));
return "";
}
public String  _setcaptiontextsize(float _size) throws Exception{
captionLabel.setTextSize(_size);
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
glyphLabel.setText(BA.ObjectToCharSequence(checkedGlyph));
 }else {
glyphLabel.setText(BA.ObjectToCharSequence(uncheckedGlyph));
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
 * Only the caption label and panel are resized. The glyph label keeps its width. When the caption
 * is on the left, the glyph is moved to 5dip past the caption's new right edge.
 */
public int  _setwidth(int _width) throws Exception{
captionLabel.setWidth((int) (_width-__c.DipToCurrent(45)));
panel.setWidth(_width);
if (__c.Not(captionOnRight)) { 
glyphLabel.setLeft((int) ((captionLabel.getWidth()+__c.DipToCurrent(5))));
 };
return 0;
}
public int  _measurecaptionwidth(String _text) throws Exception{
return omid.getTextWidth(ba,captionLabel,_text);
}
public String  _setcaptiontext(String _text) throws Exception{
omid.fitTextSize(ba,captionLabel,_text);
return "";
}
/**
 * Adds the same 45dip as _getextrawidth, which is the room reserved for the glyph column and gap.
 */
public int  _measuretextwidth(String _text) throws Exception{
return (int) (omid.getTextWidth(ba,captionLabel,_text)+__c.DipToCurrent(45));
}
public int  _getextrawidth() throws Exception{
return __c.DipToCurrent(45);
}
}
