/*
 * Shows a pop-up list over an activity: a dimmed full-screen backdrop holds a panel with a message
 * header, an icon button in the header's corner, and a scrolling list of rows. Callers run
 * initialize first, then setdata (and setsubtitles if they want them) before show or showbelow.
 * The list uses the lv_create and lv_bind subs to build and fill rows. A row click stores its
 * position in selectedIndex, raises O_Result2 and closes the pop-up, and waitforresult lets a
 * caller wait for that position.
 */
package om.ms.oviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

import om.ms.orv.OmidVRecycler;

public class opop extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	public Common __c = null;
	/**
	 * Static, so the table of sub methods is loaded once per class and shared by every instance.
	 */
	private static HashMap<String, Method> htSubs;
	public PanelWrapper backPanel = null;
	public boolean isShowing = false;
	public float itemTextSize = 0f;
	public boolean alignRight = false;
	public List items = null;
	public List subItems = null;
	public int contentHeight = 0;
	public int rowSize = 0;
	public int textColor = 0;
	public int itemCount = 0;
	public OmidVRecycler listRecycler = null;
	public ActivityWrapper activity = null;
	public LabelWrapper messageLabel = null;
	public int selectedIndex = 0;
	public List subtitles = null;
	public List subtitleColors = null;
	public float subtitleTextSize = 0f;
	public int popupHeight = 0;
	public int rowMargin = 0;
	public PanelWrapper itemPanel = null;
	public oiconbtn iconButton = null;
	public omid colors = null;
	public font fonts = null;
	
	/**
	 * Builds the BA context only on the first call, so calling initialize again keeps the same
	 * context; outside shell mode it raises class_globals to reset the fields.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "om.ms.oviews.opop");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", opop.class).invoke(this, new Object[]{null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Resets every field except colors and fonts. The list wrappers are new but not initialized,
	 * so subtitles.IsInitialized() stays false until setsubtitles passes an initialized list.
	 */
	public String  _class_globals() throws Exception{
		backPanel = new PanelWrapper();
		isShowing = false;
		itemTextSize = 0f;
		alignRight = false;
		items = new List();
		subItems = new List();
		contentHeight = 0;
		rowSize = 0;
		textColor = 0;
		itemCount = 0;
		listRecycler = new OmidVRecycler();
		activity = new ActivityWrapper();
		messageLabel = new LabelWrapper();
		selectedIndex = 0;
		subtitles = new List();
		subtitleColors = new List();
		subtitleTextSize = 0f;
		popupHeight = 0;
		rowMargin = 0;
		itemPanel = new PanelWrapper();
		iconButton = new oiconbtn();
		return "";
	}

	public String  _initialize(BA _ba,ActivityWrapper _activity,float _itemtextsize,int _textcolor,int _left,int _top,int _width,int _bodyheight,boolean _alignright) throws Exception{
		innerInitialize(_ba);
		// without an explicit width the popup takes the smaller screen side minus a margin
		if (_width==0) { 
			// popupHeight holds the pop-up's width: it is used below as the width of itemPanel and
			// the recycler.
			popupHeight = (int) (Common.Min(Common.PerXToCurrent(100,ba),Common.PerYToCurrent(100,ba))-Common.DipToCurrent(18+12));
		}else {
			popupHeight = _width;
		}
		listRecycler.Initialize(_left,_top,Common.DipToCurrent(50+0),popupHeight,_bodyheight,_alignright,ba);
		// The body height becomes rowSize and top becomes rowMargin; setdata uses both to work out
		// contentHeight.
		rowSize = _bodyheight;
		rowMargin = _top;
		alignRight = _alignright;
		subtitleTextSize = omid.unscaleFont(ba,26f);
		items.Initialize();
		textColor = _textcolor;
		itemTextSize = _itemtextsize;
		activity = _activity;
		messageLabel.Initialize(ba,"");
		messageLabel.setSingleLine(Common.True);
		messageLabel.setTextSize(omid.unscaleFont(ba,20f));
		messageLabel.setTextColor(_textcolor);
		messageLabel.setColor(omid.colorBackground);
		messageLabel.setTypeface(font.boldFont.getObject());
		messageLabel.setEllipsize("END");
		backPanel.Initialize(ba,"pnlBack");
		// omid.colorText is a string, parsed as a double and then cast to an int color.
		listRecycler.setColor((int)(Double.parseDouble(omid.colorText)));
		// Semi-transparent black, so the activity still shows dimly behind the pop-up.
		backPanel.setColor(0x64000000);
		itemPanel.Initialize(ba,"");
		itemPanel.setColor((int)(Double.parseDouble(omid.colorText)));
		// The button gets the same pnlBack event name as the backdrop, with this class as its
		// target.
		iconButton._initialize(ba,"pnlBack",this,omid.unscaleFont(ba,26f),BA.ObjectToString(Common.Chr(57676)),_textcolor,omid.createColorDrawable(ba,omid.colorBackground,0),0);
		messageLabel.setPadding(new int[]{Common.DipToCurrent(5),0,Common.DipToCurrent(5),0});
		messageLabel.setGravity(Gravity.CENTER);
		return "";
	}

	public String  _show(String _message,int _top,int _left) throws Exception{
		// On a repeat show, every child is detached first, because Android does not let a view
		// with a parent be added to a second parent.
		if (isShowing) { 
			itemPanel.RemoveAllViews();
			backPanel.RemoveAllViews();
			backPanel.RemoveView();
		}
		int _availableheight = (int) (Common.PerYToCurrent(100,ba)-Common.DipToCurrent(50));
		// move the popup up when its content would run past the bottom of the screen
		int _bottom = _top+contentHeight;
		// Example with one pixel per dip on an 800-pixel screen: availableheight is 750. With top
		// 600 and contentHeight 240, the bottom is 840, so top becomes 600-840+750 = 510. With
		// contentHeight 900, top would be -150 and is clamped to 0.
		if (_bottom>_availableheight) { 
			_top = _top-_bottom+_availableheight;
			if (_top<0) { 
				_top = 0;}
		}
		// Caps the panel at the room left below top. From top 0 with contentHeight 900, realsize
		// is 750 and the list scrolls.
		int _realsize = (int) (Common.Min(_availableheight-_top,contentHeight));
		activity.AddView(backPanel.getObject(),0,0,Common.PerXToCurrent(100,ba),Common.PerYToCurrent(100,ba));
		backPanel.AddView(itemPanel.getObject(),_left,_top,popupHeight,_realsize);
		// The top 50dip of itemPanel is the header. The message label fills the header except for
		// a 50dip square on the right, where the icon button sits.
		itemPanel.AddView(listRecycler.getObject(),0,Common.DipToCurrent(50),popupHeight,_realsize-Common.DipToCurrent(50));
		itemPanel.AddView(messageLabel.getObject(),0,0,popupHeight-Common.DipToCurrent(50),Common.DipToCurrent(50));
		iconButton._addToPanel(itemPanel,(int) (popupHeight-Common.DipToCurrent(50)),0,Common.DipToCurrent(50),Common.DipToCurrent(50));
		messageLabel.setText(BA.ObjectToCharSequence(_message));
		isShowing = Common.True;
		// lv matches the prefix of the lv_create and lv_bind subs in this class.
		listRecycler.Show("lv",itemCount,Common.True);
		return "";
	}

	public String  _showbelow(String _message,ConcreteViewWrapper _view) throws Exception{
		float[] _point = null;
		float[] _ppoint = null;
		_point = _getlocationonscreen(_view);
		// Both points are in screen coordinates, so subtracting the activity's point gives a top
		// relative to the activity. Example: a view at screen y 300 with height 40, in an activity
		// at y 75, gives top 265. The left edge is always 15dip.
		_ppoint = _getlocationonscreen((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),activity.getObject()));
		_show(_message,(int) (_point[1]-_ppoint[1]+_view.getHeight()),Common.DipToCurrent(15));
		return "";
	}

	public String  _dismiss() throws Exception{
		isShowing = Common.False;
		PanelWrapper _firstchild = new PanelWrapper();
		// Child 0 is itemPanel, the only view that show adds to backPanel. It is emptied first so
		// that the recycler, label and button can be added again on the next show.
		_firstchild.setObject((ViewGroup)(backPanel.GetView(0).getObject()));
		_firstchild.RemoveAllViews();
		backPanel.RemoveAllViews();
		backPanel.RemoveView();
		return "";
	}

	public float[]  _getlocationonscreen(ConcreteViewWrapper _cv) throws Exception{
		int[] _point = null;
		JavaObject _jo = null;
		_point = new int[2];
		_jo = new JavaObject();
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_cv.getObject());
		// Calls Android's View.getLocationOnScreen through reflection; it fills the two-element
		// array with x and y.
		_jo.RunMethod("getLocationOnScreen",new Object[]{_point});
		return new float[]{(float) (_point[0]),(float) (_point[1])};
	}

	public String  _lv_bind(PanelWrapper _panel,int _position) throws Exception{
		LabelWrapper _lbl = null;
		LabelWrapper _slbl = null;
		_lbl = new LabelWrapper();
		// Child 0 is the title label and child 1 the subtitle label, in the order lv_create adds
		// them.
		_lbl.setObject((TextView)(_panel.GetView(0).getObject()));
		_lbl.setText(BA.ObjectToCharSequence(items.Get(_position)));
		// The position is stored on both labels, so a click on either one reports the same row.
		_lbl.setTag(_position);
		if (subtitles.IsInitialized()) { 
			_slbl = new LabelWrapper();
			_slbl.setObject((TextView)(_panel.GetView(1).getObject()));
			_slbl.setText(BA.ObjectToCharSequence(subtitles.Get(_position)));
			_slbl.setTag(_position);
			if (subtitleColors.IsInitialized()) { 
				// Each subtitleColors entry must be numeric and line up by position with items.
				_slbl.setTextColor((int)(BA.ObjectToNumber(subtitleColors.Get(_position))));
			}else {
				_slbl.setTextColor(textColor);
			}
		}
		return "";
	}

	public String  _lv_create(PanelWrapper _panel) throws Exception{
		LabelWrapper _lbl = null;
		LabelWrapper _slbl = null;
		_lbl = new LabelWrapper();
		// Both labels use the lbl event, so a click on either one goes to lbl_click.
		_lbl.Initialize(ba,"lbl");
		_lbl.setTypeface(font.regularFont.getObject());
		_lbl.setTextSize(itemTextSize);
		_panel.AddView(_lbl.getObject(),0,0,_panel.getWidth(),Common.DipToCurrent(50));
		if (subtitles.IsInitialized()) { 
			_slbl = new LabelWrapper();
			_slbl.Initialize(ba,"lbl");
			_slbl.setTextSize(subtitleTextSize);
			_slbl.setTextColor(textColor);
			_slbl.setTypeface(font.iconFont.getObject());
			_slbl.setGravity(Gravity.CENTER);
			// the subtitle column sits on the side the text is aligned to
			if (alignRight) { 
				_panel.AddView(_slbl.getObject(),(int) (_panel.getWidth()-Common.DipToCurrent(40)),0,Common.DipToCurrent(40),Common.DipToCurrent(50));
				// The 40dip padding on the subtitle side keeps the title text from running under
				// the 40dip subtitle column.
				_lbl.setPadding(new int[]{Common.DipToCurrent(5),0,Common.DipToCurrent(40),0});
				_lbl.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
			}else {
				_panel.AddView(_slbl.getObject(),0,0,Common.DipToCurrent(40),Common.DipToCurrent(50));
				_lbl.setPadding(new int[]{Common.DipToCurrent(40),0,Common.DipToCurrent(5),0});
				_lbl.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
			}
		}else {
			_lbl.setPadding(new int[]{Common.DipToCurrent(5),0,Common.DipToCurrent(5),0});
			if (alignRight) { 
				_lbl.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
			}else {
				_lbl.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
			}
		}
		_lbl.setBackground(omid.createPressedDrawable(ba,omid.createColorDrawable(ba,omid.colorBackground,0),0).getObject());
		_lbl.setTextColor(omid.colorPrimary);
		return "";
	}

	public String  _lbl_click() throws Exception{
		LabelWrapper _lbl = null;
		_lbl = new LabelWrapper();
		_lbl.setObject((TextView)(Common.Sender(ba)));
		// the tag holds the row position set in lv_bind
		selectedIndex = (int)(BA.ObjectToNumber(_lbl.getTag()));
		// The call is delayed, so O_Result2 fires after this handler and the dismiss have
		// finished; selectedIndex is already set when the waiter resumes.
		Common.CallSubDelayed(ba,this,"O_Result2");
		_dismiss();
		return "";
	}

	/**
	 * A tap on the dimmed backdrop only closes the pop-up. It raises no O_Result2, so it does not
	 * resume waitforresult.
	 */
	public String  _pnlback_click() throws Exception{
		_dismiss();
		return "";
	}

	/**
	 * callSub sends O_RESULT2 here. The body does nothing; the result travels through
	 * selectedIndex.
	 */
	public String  _o_result2() throws Exception{
		return "";
	}

	/**
	 * resume is called right away, so the sub reaches its WaitFor before control returns to the
	 * caller.
	 */
	public Common.ResumableSubWrapper  _waitforresult() throws Exception{
		ResumableSub_Result rsub = new ResumableSub_Result(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_Result extends BA.ResumableSub {
		public ResumableSub_Result(opop parent) {
			this.parent = parent;
		}
		opop parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			Common __c = parent.__c;

			while (true) {
				switch (state) {
					case -1:
						// Returns null; it is reached only if resume runs after the sub has
						// already finished.
						__c.ReturnFromResumableSub(this,null);
						return;
					case 0:
						this.state = -1;
						// wait until O_Result2 is raised by a row click
						__c.WaitFor("o_result2", ba, this, null);
						this.state = 1;
						return;
					case 1:
						this.state = -1;
						// Returns the position stored by lbl_click.
						__c.ReturnFromResumableSub(this,parent.selectedIndex);
						return;
				}
			}
		}
	}

	public String  _setdata(List _items,List _subitems) throws Exception{
		items = _items;
		itemCount = _items.getSize();
		// An uninitialized sub-item list keeps the previous subItems.
		if (_subitems.IsInitialized()) { 
			subItems = _subitems;}
		// The number of rows is itemCount divided by rowSize, rounded up. Example with one pixel
		// per dip, rowMargin 10 and rowSize 3: 7 items leave a remainder, so there are 3 rows and
		// the height is 3*60+10+50 = 240. A rowSize of 0 throws ArithmeticException at the modulo.
		if (itemCount%rowSize==0) { 
			contentHeight = (int) ((itemCount/(double)rowSize)*(Common.DipToCurrent(50)+rowMargin)+rowMargin+Common.DipToCurrent(50));
		}else {
			contentHeight = (((int) (itemCount/(double)rowSize))+1)*(Common.DipToCurrent(50)+rowMargin)+rowMargin+Common.DipToCurrent(50);
		}
		return "";
	}

	public String  _setsubtitles(List _subtitles,List _colors) throws Exception{
		// Set these before show, because lv_create checks subtitles only when it builds each row.
		subtitleColors = _colors;
		subtitles = _subtitles;
		return "";
	}

	public String  _setitemtextsize(float _size) throws Exception{
		itemTextSize = _size;
		return "";
	}

	public Object  _getitem(int _index) throws Exception{
		return items.Get(_index);
	}

	public Object  _getsubitem(int _index) throws Exception{
		return subItems.Get(_index);
	}

	public int  _getsubitemindex(Object _subitem) throws Exception{
		return subItems.IndexOf(_subitem);
	}

	public String  _getsubtitle(int _index) throws Exception{
		return BA.ObjectToString(subtitles.Get(_index));
	}

	public int  _getsubtitlecolor(int _index) throws Exception{
		return (int)(BA.ObjectToNumber(subtitleColors.Get(_index)));
	}

	/**
	 * Rows are created 50dip tall.
	 */
	public int  _getrowheight() throws Exception{
		return Common.DipToCurrent(50);
	}

	public int  _getselectedindex() throws Exception{
		return selectedIndex;
	}

	public float  _getitemtextsize() throws Exception{
		return itemTextSize;
	}

	public boolean  _isshowing() throws Exception{
		return isShowing;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored first so that Common.Sender works inside the sub. O_RESULT2 is the
		// only name handled here; any other name returns SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "O_RESULT2")) {
			return _o_result2();
		}
		return BA.SubDelegator.SubNotFound;
	}
}
