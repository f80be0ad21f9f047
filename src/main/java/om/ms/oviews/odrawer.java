/*
 * Builds a full-height side menu with a header strip and a scrolling list of items. _initialize
 * creates the header (a back icon and a title) and a scroll view below it. The add methods then
 * stack rows down the scroll view's inner panel, using currentY as a running offset, and _complete
 * sizes that panel to fit. _show attaches contentPanel to the parent activity once, and _hide
 * removes it. A header tap raises eventName_ItemClick with 0, an item tap raises it with the
 * item's index and then hides the menu, and the back icon only hides it.
 */
package om.ms.oviews;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class odrawer extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public ScrollViewWrapper scrollView = null;
	/**
	 * Pixel offset where the next row starts. Each add method moves it down by the row's height,
	 * plus 1 dip when its line flag is true, which leaves a one-dip gap between rows.
	 */
	public int currentY = 0;
	public int textColor = 0;
	public int itemWidth = 0;
	/**
	 * Index stored as the panel tag of the next button. _initialize sets it to 1 because a header
	 * tap reports 0.
	 */
	public int itemCount = 0;
	public PanelWrapper rootPanel = null;
	public PanelWrapper contentPanel = null;
	public Object eventTarget = null;
	/**
	 * Keeps _show from adding contentPanel to the activity a second time until _hide clears it.
	 */
	public boolean shown = false;
	public boolean rtl = false;
	public String eventName = "";
	public ActivityWrapper activity = null;
	public omid styles = null;
	public font fonts = null;

	/**
	 * Creates the BA only once per instance. The static htSubs table is loaded by the first
	 * instance and reused by later ones. _class_globals then runs, by reflection in shell mode or
	 * by a raised event otherwise, and it must run before _initialize because it creates the
	 * wrappers that _initialize configures.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "om.ms.oviews.odrawer");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", odrawer.class).invoke(this, new Object[]{null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Every row is 50 dip tall whatever height is passed; height only goes to the button's own
	 * setup. For example, with currentY at 0 and line true, currentY ends at 50 + 1 dip.
	 */
	public String _addButton(String tag, String subtitle, int icon, float height, boolean line) throws Exception
	{
		obutton button = new obutton();
		button._initialize(ba, "sc", this, height, textColor, 0, subtitle, icon,
				(ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(),
				(Drawable) omid.createPressedDrawable(ba, omid.createColorDrawable(ba, omid.colorBackground, 0), 0).getObject()),
				font.regularFont, rtl);
		button.addToPanel(scrollView.getPanel(), 0, currentY, itemWidth, Common.DipToCurrent(50));
		button._settitletag(tag);
		button._setpaneltag(itemCount);
		++itemCount;
		currentY += Common.DipToCurrent(50);
		if (line) {
			currentY += Common.DipToCurrent(1);
		}
		return "";
	}

	public String _addTwoLineButton(String tag, String title, String subtitle, int icon, float height, boolean line) throws Exception
	{
		obutton button = new obutton();
		button._initialize(ba, "sc", this, height, textColor, 0, subtitle, icon,
				(ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(),
				(Drawable) omid.createPressedDrawable(ba, omid.createColorDrawable(ba, omid.colorBackground, 0), 0).getObject()),
				font.regularFont, rtl);
		button.addToPanel(scrollView.getPanel(), 0, currentY, itemWidth, Common.DipToCurrent(50));
		button._settitletext(new String[] { tag, "", title });
		// Unlike _addButton, the row height comes from the button's _measuretextwidth result for
		// the tag and title joined by a newline, minus 10 dip. currentY then advances by that
		// value instead of a fixed 50 dip.
		int buttonHeight = button._measuretextwidth(tag + "\n" + title) - Common.DipToCurrent(10);
		button._setheight(buttonHeight);
		button._setpaneltag(itemCount);
		++itemCount;
		currentY += buttonHeight;
		if (line) {
			currentY += Common.DipToCurrent(1);
		}
		return "";
	}

	public String _addLabel(String tag, boolean line, float height) throws Exception
	{
		LabelWrapper label = new LabelWrapper();
		label.Initialize(ba, "");
		// Pads the label by 10 dip on the left and right only.
		label.setPadding(new int[] { Common.DipToCurrent(10), 0, Common.DipToCurrent(10), 0 });
		scrollView.getPanel().AddView(label.getObject(), 0, currentY, itemWidth, Common.DipToCurrent(50));
		label.setText(BA.ObjectToCharSequence(tag));
		label.setTypeface(font.regularFont.getObject());
		label.setTextSize(height);
		// The label is first added at 50 dip and then resized to the height omid.getTextHeight
		// measures for the text. currentY advances by this measured height.
		label.setHeight(omid.getTextHeight(ba, label, tag));
		label.setTextColor(textColor);
		label.setColor(omid.colorBackground);
		if (rtl) {
			label.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
		}
		else {
			label.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
		}
		currentY += label.getHeight();
		if (line) {
			currentY += Common.DipToCurrent(1);
		}
		return "";
	}

	/**
	 * The back icon's click lands here because its event name is "back". It hides the menu without
	 * raising ItemClick.
	 */
	public String _back_click() throws Exception {
		_hide();
		return "";
	}

	public String _class_globals() throws Exception {
		scrollView = new ScrollViewWrapper();
		currentY = 0;
		textColor = 0;
		itemWidth = 0;
		itemCount = 0;
		rootPanel = new PanelWrapper();
		contentPanel = new PanelWrapper();
		eventTarget = new Object();
		shown = false;
		rtl = false;
		eventName = "";
		activity = new ActivityWrapper();
		return "";
	}

	public String _hide() throws Exception
	{
		shown = false;
		contentPanel.RemoveView();
		return "";
	}

	/**
	 * Call this after the last add. It sets the inner panel's height to the total stacked offset
	 * so the scroll range covers every row.
	 */
	public String _complete() throws Exception
	{
		scrollView.getPanel().setHeight(currentY);
		return "";
	}

	public boolean _getShown() throws Exception {
		return shown;
	}

	public String _initialize(BA ba, String eventName, PanelWrapper parent, Object eventTarget, String tag, String title, int bgColor, float textSize, boolean rtl) throws Exception
	{
		innerInitialize(ba);
		rootPanel.Initialize(this.ba, "");
		contentPanel.Initialize(this.ba, "");
		this.eventName = eventName;
		this.eventTarget = eventTarget;
		this.rtl = rtl;
		// The parent's underlying layout is kept wrapped as an activity so that _show can add
		// contentPanel to it later.
		activity = (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) parent.getObject());
		textColor = omid.colorPrimary;
		shown = false;
		PanelWrapper profilePanel = new PanelWrapper();
		profilePanel.Initialize(this.ba, "pnlProfile");
		LabelWrapper label = new LabelWrapper();
		label.Initialize(this.ba, "");
		scrollView.Initialize(this.ba, 1);
		scrollView.setColor((int) Double.parseDouble(omid.colorText));
		new PanelWrapper().Initialize(this.ba, "");
		// Item, header and menu widths all equal the full screen width.
		itemWidth = Common.PerXToCurrent(100.0F, this.ba);
		label.setTextColor(omid.colorBackground);
		label.setTypeface(font.boldFont.getObject());
		label.setTextSize(omid.unscaleFont(this.ba, 20.0F));
		label.setText(BA.ObjectToCharSequence(title));
		label.setSingleLine(true);
		// The title width is the screen width less 76 dip: a 10 dip margin, the 56 dip icon and a
		// 10 dip gap.
		label.setWidth(itemWidth - Common.DipToCurrent(76));
		oiconbtn back = new oiconbtn();
		// In RTL the layout is mirrored. The icon sits at width − 66 dip and the label at 10 dip,
		// so both still end 10 dip from an edge.
		if (rtl) {
			back._initialize(this.ba, "back", this, omid.unscaleFont(this.ba, 30.0F), BA.ObjectToString(Common.Chr(58824)), omid.colorBackground, omid.createColorDrawable(this.ba, Colors.Transparent, Common.DipToCurrent(56)), Common.DipToCurrent(56));
			label.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
			back._addToPanel(profilePanel, itemWidth - Common.DipToCurrent(66), 0, Common.DipToCurrent(56), Common.DipToCurrent(56));
			profilePanel.AddView(label.getObject(), Common.DipToCurrent(10), 0, itemWidth - Common.DipToCurrent(76), Common.DipToCurrent(56));
		}
		else {
			label.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
			back._initialize(this.ba, "back", this, omid.unscaleFont(this.ba, 30.0F), BA.ObjectToString(Common.Chr(58820)), omid.colorBackground, omid.createColorDrawable(this.ba, Colors.Transparent, Common.DipToCurrent(56)), Common.DipToCurrent(56));
			back._addToPanel(profilePanel, Common.DipToCurrent(10), 0, Common.DipToCurrent(56), Common.DipToCurrent(56));
			profilePanel.AddView(label.getObject(), Common.DipToCurrent(66), 0, itemWidth - Common.DipToCurrent(76), Common.DipToCurrent(56));
		}
		contentPanel.AddView(profilePanel.getObject(), 0, 0, itemWidth, Common.DipToCurrent(56));
		// The scroll view fills the area from below the 56 dip header to the bottom of the screen.
		contentPanel.AddView(scrollView.getObject(), 0, Common.DipToCurrent(56), itemWidth, Common.PerYToCurrent(100.0F, this.ba) - Common.DipToCurrent(56));
		itemCount = 1;
		profilePanel.setColor(bgColor);
		omid.disableVerticalScrollBar(this.ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), scrollView.getObject()));
		parent.AddView(rootPanel.getObject(), 0, 0, itemWidth, Common.PerYToCurrent(100.0F, this.ba));
		return "";
	}

	public PanelWrapper _getRootPanel() throws Exception {
		return rootPanel;
	}

	/**
	 * Repeated calls while the menu is shown do nothing. Each real show puts the scroll position
	 * back at the top.
	 */
	public String _show() throws Exception
	{
		if (!shown) {
			shown = true;
			activity.AddView(contentPanel.getObject(), 0, 0, itemWidth, Common.PerYToCurrent(100.0F, ba));
			scrollView.setScrollPosition(0);
		}
		return "";
	}

	/**
	 * Header taps arrive here through the "pnlProfile" event name and report index 0. SubExists
	 * keeps a target without an ItemClick sub from being called.
	 */
	public String _pnlprofile_click() throws Exception {
		if (Common.SubExists(ba, eventTarget, eventName + "_ItemClick")) {
			Common.CallSubNew2(ba, eventTarget, eventName + "_ItemClick", 0);
		}
		return "";
	}

	/**
	 * The resumable sub starts at once in this call. The caller gets a wrapper around it.
	 */
	public Common.ResumableSubWrapper _sc_click() throws Exception {
		ResumableSub_sc_Click rsub = new ResumableSub_sc_Click(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * A state machine for an item tap. State 0 reads the sending button, state 1 goes to 3 if the
	 * ItemClick sub exists and to 4 otherwise, state 3 raises it with the button's panel tag, and
	 * state 4 hides the menu and returns true.
	 */
	public static class ResumableSub_sc_Click extends BA.ResumableSub {
		obutton _send = null;
		odrawer parent;

		public ResumableSub_sc_Click(odrawer parent) {
			this.parent = parent;
		}

		// Raises the item click event with the sender's tag, then hides the drawer.
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						_send = (obutton) Common.Sender(ba);
						break;
					case 1:
						this.state = 4;
						if (Common.SubExists(ba, parent.eventTarget, parent.eventName + "_ItemClick")) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 4;
						// The panel tag is the itemCount value set when the button was added, so
						// the first item reports 1.
						Common.CallSubNew2(ba, parent.eventTarget, parent.eventName + "_ItemClick", _send._getpaneltag());
						break;
					case 4:
						this.state = -1;
						parent._hide();
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						break;
				}
			}
		}
	}
}
