/*
 * Builds and shows settings-style dialogs on top of an activity. A dimmed backPanel covers the
 * screen and holds one dialogPanel per preference key. Each dialogPanel has a header row of icon
 * buttons and a title, a scroll view of controls, and optional bottom buttons. Callers run
 * _initialize, then showPanel, then the add* methods (optionally with setColumns between them),
 * then buildDialog or _complete to size and show the dialog. Placement shares rowY, columnX,
 * columnIndex and itemWidth, which lay controls out as a grid inside the scroll view. Control
 * events come back here, where storageMode decides whether values are saved, collected or ignored,
 * and the events are forwarded to the event module.
 */
package om.ms.oviews;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class olayout extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table; the first instance loads it and every later instance reuses it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public ScrollViewWrapper scrollView = null;
	public Object eventModule = null;
	public ActivityWrapper activity = null;
	/**
	 * Y of the next row in the scroll panel; it grows by each finished row's height and ends as
	 * the content height.
	 */
	public int rowY = 0;
	public PanelWrapper backPanel = null;
	/**
	 * X of the next item within the current row.
	 */
	public int columnX = 0;
	/**
	 * Items placed so far in the current row; it goes back to 0 when it reaches columnCount.
	 */
	public int columnIndex = 0;
	/**
	 * Width given to each item; it equals contentWidth for one column and setColumns recomputes
	 * it.
	 */
	public int itemWidth = 0;
	public int columnCount = 0;
	public int storageMode = 0; // 0 = save immediately, 1 = collect in savedValues, 2 = use defaults only
	public PanelWrapper dialogPanel = null;
	public int columnSpacing = 0;
	public int contentWidth = 0;
	public int accentColor = 0;
	public int labelColor = 0;
	public boolean rightAligned = false;
	public String currentKey = "";
	/**
	 * Values changed while storageMode is 1, keyed by preference key, until saveValuesAsync writes
	 * them out.
	 */
	public Map savedValues = null;
	/**
	 * Keys of panels already built, in creation order; a key's position is also its dialogPanel's
	 * child index in backPanel.
	 */
	public List knownKeys = null;
	public float textSize = 0f;
	/**
	 * Used only by the measure* methods to size text; it is not added to any layout here.
	 */
	public LabelWrapper measureLabel = null;
	/**
	 * Position of currentKey in knownKeys, or -1 while a new panel is being built.
	 */
	public int panelIndex = 0;
	public int fullscreenWidth = 0;
	public int smallscreenWidth = 0;
	public omid helper = null;
	public font fontSet = null;

	/**
	 * Creates this instance's BA on the first call only, then runs class_globals, which resets
	 * every field to its default.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "om.ms.oviews.olayout");
			// Only the first instance finds the table empty and fills it.
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// In shell mode the globals are run by reflection instead of through raiseEvent2.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", olayout.class).invoke(this, new Object[] {null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	public String _class_globals() throws Exception {
		scrollView = new ScrollViewWrapper();
		eventModule = new Object();
		activity = new ActivityWrapper();
		rowY = 0;
		backPanel = new PanelWrapper();
		columnX = 0;
		columnIndex = 0;
		itemWidth = 0;
		columnCount = 0;
		storageMode = 0;
		dialogPanel = new PanelWrapper();
		columnSpacing = 0;
		contentWidth = 0;
		accentColor = 0;
		labelColor = 0;
		rightAligned = false;
		currentKey = "";
		savedValues = new Map();
		knownKeys = new List();
		textSize = 0f;
		measureLabel = new LabelWrapper();
		panelIndex = 0;
		fullscreenWidth = 0;
		smallscreenWidth = 0;
		return "";
	}

	public String _initialize(BA ba0, ActivityWrapper activity, Object callbackModule) throws Exception {
		// Must come before the assignments below, because class_globals replaces activity and
		// eventModule with fresh objects.
		innerInitialize(ba0);
		this.activity = activity;
		eventModule = callbackModule;
		knownKeys.Initialize();
		measureLabel.Initialize(ba, "");
		currentKey = "";
		// The full-screen scroll view sits 7dip from the left, so 14dip less leaves 7dip on each
		// side. The small dialog is inset 10dip per side and its scroll view a further 7dip per
		// side, so 20 + 14 = 34dip less.
		fullscreenWidth = Common.PerXToCurrent(100f, ba) - Common.DipToCurrent(14);
		smallscreenWidth = Common.PerXToCurrent(100f, ba) - Common.DipToCurrent(34);
		dialogPanel.Initialize(ba, "");
		// The "pnlBack" event prefix routes backPanel clicks to _pnlback_click.
		backPanel.Initialize(ba, "pnlBack");
		dialogPanel.setVisible(false);
		return "";
	}

	// Main
	// ----

	// Returns false when a panel for this key already exists and is shown again
	public boolean showPanel(String PrefKey, int offsetHeight, String title, List topRow, int storage, int textColor, int backColor, boolean rightAligned) throws Exception {
		// Detaches backPanel from the activity; show adds it again, so repeated calls do not stack
		// it.
		backPanel.RemoveView();
		currentKey = PrefKey;
		panelIndex = knownKeys.IndexOf(PrefKey);
		dialogPanel.setVisible(false);
		// For a known key, the dialogPanel at the same child index of backPanel is reused and
		// shown without being rebuilt. This relies on each new dialogPanel being added to
		// backPanel in the same order its key is added to knownKeys.
		if (panelIndex > -1) {
			dialogPanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) backPanel.GetView(panelIndex).getObject());
			show();
			return false;
		}
		knownKeys.Add(PrefKey);
		// Re-initializing creates a new view, so earlier panels stay in place as children of
		// backPanel.
		dialogPanel.Initialize(ba, "");
		scrollView.Initialize(ba, Common.DipToCurrent(1));
		LabelWrapper titleLabel = new LabelWrapper();
		titleLabel.Initialize(ba, "");
		// Starts a fresh value map for this panel.
		savedValues.Initialize();
		textSize = omid.unscaleFont(ba, 18.5f);
		accentColor = (int) Double.parseDouble(omid.colorDivider);
		labelColor = textColor;
		storageMode = storage;
		// Items added later follow this field, as the header below follows the parameter.
		this.rightAligned = rightAligned;
		PanelWrapper dialogCover = new PanelWrapper();
		dialogCover.Initialize(ba, "");
		dialogPanel.setColor(backColor);
		int textColorTitle;
		// An offsetHeight of 0 means the dialog fills the screen; any other value is the dialog's
		// top in pixels.
		if (offsetHeight == 0) { // Full screen
			dialogCover.setColor(labelColor);
			contentWidth = fullscreenWidth;
			// The title is drawn in the background color, against a header cover filled with
			// labelColor.
			textColorTitle = omid.colorBackground;
			dialogPanel.AddView(dialogCover.getObject(), 0, 0, Common.PerXToCurrent(100f, ba), Common.DipToCurrent(56));
			// The scroll view starts under the 56dip header and runs to the bottom of the screen.
			dialogPanel.AddView(scrollView.getObject(), Common.DipToCurrent(7), Common.DipToCurrent(56), contentWidth, Common.PerYToCurrent(100f, ba) - Common.DipToCurrent(56));
			backPanel.AddView(dialogPanel.getObject(), 0, 0, Common.PerXToCurrent(100f, ba), Common.PerYToCurrent(100f, ba));
		}
		else { // Partial screen
			contentWidth = smallscreenWidth;
			scrollView.setColor(backColor);
			// The height of 1 is temporary; buildDialog or _complete sets the real height once the
			// content height is known.
			backPanel.AddView(dialogPanel.getObject(), Common.DipToCurrent(10), offsetHeight, Common.PerXToCurrent(100f, ba) - Common.DipToCurrent(20), 1);
			dialogPanel.AddView(dialogCover.getObject(), 0, 0, Common.PerXToCurrent(100f, ba) - Common.DipToCurrent(20), Common.DipToCurrent(65));
			ColorDrawable coverDrawable = new ColorDrawable();
			coverDrawable.Initialize(omid.colorBackground, Common.DipToCurrent(10));
			dialogCover.setBackground(coverDrawable.getObject());
			// The scroll view fills down to the screen bottom, less offsetHeight and 76dip.
			dialogPanel.AddView(scrollView.getObject(), Common.DipToCurrent(7), Common.DipToCurrent(56), contentWidth, Common.PerYToCurrent(100f, ba) - Common.DipToCurrent(76) - offsetHeight);
			ColorDrawable drawableBackground = new ColorDrawable();
			drawableBackground.Initialize(backColor, Common.DipToCurrent(10));
			dialogPanel.setBackground(drawableBackground.getObject());
			textColorTitle = labelColor;
		}
		// Resets the grid to one full-width column at the top, ready for the new panel's content.
		columnCount = 1;
		columnIndex = 0;
		itemWidth = contentWidth;
		columnSpacing = 0;
		columnX = 0;
		rowY = 0;
		// Semi-transparent black that dims the activity behind the dialog.
		backPanel.setColor(0x82000000);

		omid.disableVerticalScrollBar(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), scrollView.getObject()));
		titleLabel.setText(BA.ObjectToCharSequence(title));
		titleLabel.setSingleLine(true);
		titleLabel.setTypeface(font.boldFont.getObject());
		titleLabel.setTextSize(omid.unscaleFont(ba, 20.5f));
		titleLabel.setTextColor(textColorTitle);
		titleLabel.setEllipsize("END");
		final int btnWidth = Common.DipToCurrent(56);
		final int indent = Common.DipToCurrent(10);
		int startX = indent;
		int i;
		// The right-aligned layout mirrors the left one: the other buttons go on the left, the
		// title after them, and the last button at the far right.
		if (rightAligned) {
			List topList;
			if (!topRow.IsInitialized()) {
				// When topRow is not initialized, a single default button tagged "back" is used.
				topList = Common.ArrayToList(new String[] {BA.ObjectToString(Character.valueOf(Common.Chr(0xe5c8))), "back"});
			}
			else {
				topList = topRow;
			}
			// topList holds the icons first, then the matching tags
			int buttonCount = (int) (topList.getSize() / 2.0);
			int spaceWidth = dialogPanel.getWidth() - Common.DipToCurrent(66) * buttonCount;
			titleLabel.setGravity(Common.Gravity.RIGHT | Common.Gravity.CENTER_VERTICAL);
			// Add icon button for all but the last
			for (i = 0; i <= buttonCount - 2; i++) {
				oiconbtn icnButton = new oiconbtn();
				icnButton._initialize(ba, "btn2", this, omid.unscaleFont(ba, 30f), BA.ObjectToString(topList.Get(i)), textColorTitle, omid.createColorDrawable(ba, Common.Colors.Transparent, btnWidth), btnWidth);
				icnButton._setTag(topList.Get(i + buttonCount));
				icnButton._addToPanel(dialogPanel, startX, 0, btnWidth, btnWidth);
				startX = startX + Common.DipToCurrent(66);
			}
			// getDialogLabel reads this tag as the title's child index in dialogPanel, so it must
			// equal the number of views added before the title. After the loop i is buttonCount -
			// 1, or 0 when the list holds no buttons.
			dialogPanel.setTag(i + 2); // We will later need this index to find the title label
			// Pulls the title back 10dip toward the previous button.
			startX = startX - Common.DipToCurrent(10);
			dialogPanel.AddView(titleLabel.getObject(), startX, 0, spaceWidth, btnWidth);
			// Add the icon button for the last
			oiconbtn icnButton = new oiconbtn();
			icnButton._initialize(ba, "btn2", this, omid.unscaleFont(ba, 30f), BA.ObjectToString(topList.Get(i)), textColorTitle, omid.createColorDrawable(ba, Common.Colors.Transparent, btnWidth), btnWidth);
			icnButton._setTag(topList.Get(i + buttonCount));
			// The last button sits just past the end of the title.
			icnButton._addToPanel(dialogPanel, startX + spaceWidth, 0, btnWidth, btnWidth);
		}
		else {
			List topList;
			if (!topRow.IsInitialized()) {
				topList = Common.ArrayToList(new String[] {BA.ObjectToString(Character.valueOf(Common.Chr(0xe5c4))), "back"});
			}
			else {
				topList = topRow;
			}
			int buttonCount = (int) (topList.getSize() / 2.0);
			int spaceWidth = dialogPanel.getWidth() - Common.DipToCurrent(66) * buttonCount;
			// Same sizing as the right-aligned case, but the first button sits on the left.
			titleLabel.setGravity(Common.Gravity.LEFT | Common.Gravity.CENTER_VERTICAL);
			oiconbtn icnButton = new oiconbtn();
			// Add the icon button for the first
			icnButton._initialize(ba, "btn2", this, omid.unscaleFont(ba, 30f), BA.ObjectToString(topList.Get(0)), textColorTitle, omid.createColorDrawable(ba, Common.Colors.Transparent, btnWidth), btnWidth);
			icnButton._setTag(topList.Get(buttonCount));
			icnButton._addToPanel(dialogPanel, startX, 0, btnWidth, btnWidth);
			// The title starts right after the first button, at 56dip rather than the 66dip step
			// used between buttons.
			startX = startX + Common.DipToCurrent(56);
			// In this layout the title always follows the first button; getDialogLabel reads the
			// tag as its child index.
			dialogPanel.setTag(3); // We will later need this index to find the title label
			dialogPanel.AddView(titleLabel.getObject(), startX, 0, spaceWidth, btnWidth);
			startX = startX + spaceWidth;
			// The remaining buttons go to the right of the title, 66dip apart.
			for (i = 1; i <= buttonCount - 1; i++) {
				icnButton = new oiconbtn();
				icnButton._initialize(ba, "btn2", this, omid.unscaleFont(ba, 30f), BA.ObjectToString(topList.Get(i)), textColorTitle, omid.createColorDrawable(ba, Common.Colors.Transparent, btnWidth), btnWidth);
				icnButton._setTag(topList.Get(i + buttonCount));
				icnButton._addToPanel(dialogPanel, startX, 0, btnWidth, btnWidth);
				startX = startX + Common.DipToCurrent(66);
			}
		}
		// True means the panel was newly built, so the caller must add content and then call
		// buildDialog or _complete.
		return true;
	}

	// Sizes the content and adds the dialog buttons below it, then shows the panel
	public String buildDialog(String Item2, String Item1, boolean rev) throws Exception {
		// The inner panel takes the full content height so the scroll view can scroll through all
		// of it.
		scrollView.getPanel().setHeight(rowY);
		// Reserves 54dip below the scroll view for the bottom buttons.
		int scrollHeight = scrollView.getHeight() - Common.DipToCurrent(54);
		// A top of 0 means full screen, where the scroll area only shrinks. Otherwise it fits the
		// content: for example, 200px of content with 500px available gives a 200px scroll view,
		// and the dialog becomes 200px plus 110dip for the header and button row.
		if (dialogPanel.getTop() == 0) {
			scrollView.setHeight(scrollHeight);
		}
		else {
			scrollView.setHeight((int) Common.Min(scrollHeight, rowY));
			dialogPanel.setHeight(scrollView.getHeight() + Common.DipToCurrent(110));
		}
		int buttonTop = scrollView.getHeight() + scrollView.getTop() + Common.DipToCurrent(2);
		// Two equal halves after 10dip outer margins and a 10dip gap. For example, a 340px width
		// with 30px of margins gives 155px each; the first button sits at 10, the second at
		// buttonWidth + 20, and the separator at buttonWidth + 15.
		int buttonWidth = (int) ((double) (dialogPanel.getWidth() - Common.DipToCurrent(30)) / 2.0);
		LabelWrapper dialogButton = new LabelWrapper();
		PanelWrapper separator = new PanelWrapper();
		separator.Initialize(ba, "");
		separator.setColor((int) Double.parseDouble(omid.colorDivider));
		dialogPanel.AddView(separator.getObject(), buttonWidth + Common.DipToCurrent(15), buttonTop + Common.DipToCurrent(10), Common.DipToCurrent(1), Common.DipToCurrent(30));
		// Empty text skips that button. rev swaps which side is ok and which is back: the
		// "OkButton" prefix routes clicks to _okbutton_click, and "btn3" routes them to
		// _btn3_click with the tag "back".
		if (!Item1.equals("")) {
			if (rev) {
				dialogButton.Initialize(ba, "btn3");
				dialogButton.setTag("back");
			}
			else {
				dialogButton.Initialize(ba, "OkButton");
				dialogButton.setTag("ok");
			}
			dialogButton.setTypeface(font.boldFont.getObject());
			dialogButton.setGravity(Common.Gravity.CENTER);
			dialogButton.setTextSize(omid.unscaleFont(ba, 19f));
			dialogButton.setBackground(omid.createPressedDrawable(ba, omid.createColorDrawable(ba, Common.Colors.Transparent, Common.DipToCurrent(8)), Common.DipToCurrent(8)).getObject());
			dialogButton.setTextColor(labelColor);
			dialogButton.setText(BA.ObjectToCharSequence(Item1));
			dialogPanel.AddView(dialogButton.getObject(), Common.DipToCurrent(10), buttonTop, buttonWidth, Common.DipToCurrent(50));
		}
		if (!Item2.equals("")) {
			if (rev) {
				// Initializing again creates a second view for the right-hand button rather than
				// changing the left one.
				dialogButton.Initialize(ba, "OkButton");
				dialogButton.setTag("ok");
			}
			else {
				dialogButton.Initialize(ba, "btn3");
				dialogButton.setTag("back");
			}
			dialogButton.setTypeface(font.boldFont.getObject());
			dialogButton.setGravity(Common.Gravity.CENTER);
			dialogButton.setTextSize(omid.unscaleFont(ba, 19f));
			dialogButton.setBackground(omid.createPressedDrawable(ba, omid.createColorDrawable(ba, Common.Colors.Transparent, Common.DipToCurrent(8)), Common.DipToCurrent(8)).getObject());
			dialogButton.setTextColor(labelColor);
			dialogButton.setText(BA.ObjectToCharSequence(Item2));
			dialogPanel.AddView(dialogButton.getObject(), buttonWidth + Common.DipToCurrent(20), buttonTop, buttonWidth, Common.DipToCurrent(50));
		}
		show();
		return "";
	}

	public String hide() throws Exception {
		// Detaches the overlay; the dialogPanel stays a child of backPanel so showPanel can reuse
		// it.
		backPanel.RemoveView();
		dialogPanel.setVisible(false);
		return "";
	}

	public String _complete() throws Exception {
		// Same sizing as buildDialog but without bottom buttons; a partial dialog adds 66dip for
		// the header and margin.
		scrollView.getPanel().setHeight(rowY);
		scrollView.setHeight((int) Common.Min(scrollView.getHeight(), rowY));
		if (dialogPanel.getTop() > 0) {
			dialogPanel.setHeight(scrollView.getHeight() + Common.DipToCurrent(66));
		}
		show();
		return "";
	}

	public String _okbutton_click() throws Exception {
		runOkFlow();
		return "";
	}

	public void runOkFlow() throws Exception {
		// Starts the resumable sub, which may pause while collected values are saved.
		new ResumableSub_okClick(this).resume(ba, null);
	}

	public static class ResumableSub_okClick extends BA.ResumableSub {
		boolean result = false;
		olayout parent;

		public ResumableSub_okClick(olayout parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] args) throws Exception {
			// State machine: 0 disables backPanel to block further taps, 1 checks whether values
			// must be saved (storageMode 1), 3 waits for saveValuesAsync to raise "complete", 5
			// reads its result, and 4 fires "ok". fireItemClick re-enables backPanel, so every
			// path must end in state 4.
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						parent.backPanel.setEnabled(false);
						break;
					case 1:
						this.state = 4;
						if (parent.storageMode == 1) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 4;
						// The state is set to 5 before returning, so the next resume, which
						// carries the wait's result, continues at 5.
						Common.WaitFor("complete", ba, this, parent.saveValuesAsync());
						this.state = 5;
						return;
					case 5:
						this.state = 4;
						result = (Boolean) args[0];
						break;
					case 4:
						this.state = -1;
						parent.fireItemClick("ok", "");
						break;
				}
			}
		}
	}

	public String _pnlback_click() throws Exception {
		return "";
	}

	/**
	 * Unused scroll height below the content; it is negative when the content is taller than the
	 * scroll view.
	 */
	public int getSpareHeight() throws Exception {
		return scrollView.getHeight() - rowY;
	}

	/**
	 * As getSpareHeight, less the 54dip button row that buildDialog reserves.
	 */
	public int getAvailableHeight() throws Exception {
		return scrollView.getHeight() - rowY - Common.DipToCurrent(54);
	}

	/**
	 * Width left in the current row.
	 */
	public int getRemainingWidth() throws Exception {
		return contentWidth - columnX;
	}

	/**
	 * Runs the sub once straight away, then returns its wrapper so a caller can wait for its
	 * completion.
	 */
	public Common.ResumableSubWrapper saveValuesAsync() throws Exception {
		ResumableSub_SaveValues wrapper = new ResumableSub_SaveValues(this);
		wrapper.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wrapper);
	}

	public static class ResumableSub_SaveValues extends BA.ResumableSub {
		BA.IterableList group1;
		int groupLen1;
		int index1;
		String key = "";
		olayout parent;

		public ResumableSub_SaveValues(olayout parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Walks the savedValues keys with index1: 1 takes the key list, 5 checks the bounds, 3
			// saves one entry, 6 advances, and 4 returns true. No state waits, so the whole loop
			// runs within the first resume call.
			while (state != -1) {
				switch (state) {
					case 0:
						this.state = 1;
						break;
					case 1:
						// For each key in savedValues
						this.state = 4;
						group1 = parent.savedValues.Keys();
						index1 = 0;
						groupLen1 = group1.getSize();
						this.state = 5;
						break;
					case 5:
						this.state = 4;
						if (index1 < groupLen1) {
							this.state = 3;
							key = BA.ObjectToString(group1.Get(index1));
						}
						break;
					case 3:
						this.state = 6;
						parent.saveValue(key, parent.savedValues.Get(key));
						break;
					case 6:
						this.state = 5;
						index1++;
						break;
					case 4:
						this.state = -1;
						Common.ReturnFromResumableSub(this, true);
						return;
				}
			}
			Common.ReturnFromResumableSub(this, null);
		}
	}

	public String saveValue(String key, Object value) throws Exception {
		// Generic save, used for spinner values and for collected values.
		omid.savePref(ba, key, value);
		return "";
	}

	public String fireItemClick(String id, Object value) throws Exception {
		// The event sub name is the panel key plus "_ItemClick"; for example, the key "sound"
		// calls sound_ItemClick(id, value). Without such a sub, only "back" has any effect, and it
		// hides the overlay.
		if (Common.SubExists(ba, eventModule, currentKey + "_ItemClick")) {
			Common.CallSubNew3(ba, eventModule, currentKey + "_ItemClick", id, value);
		}
		else {
			if (id.equals("back")) {
				hide();
			}
		}
		// Re-enables what runOkFlow disabled; this runs on every path.
		backPanel.setEnabled(true);
		return "";
	}

	public String goBack() throws Exception {
		// Goes through fireItemClick so a module handler can intercept back.
		fireItemClick("back", "");
		return "";
	}

	// Public sub controlling scroll position
	public int getScrollPosition() throws Exception {
		return scrollView.getScrollPosition();
	}

	public String setScrollPosition(int pos) throws Exception {
		// Jumps to the position without animation.
		scrollView.ScrollToNow(pos);
		return "";
	}

	public String setColumns(int cCount, int cSpacing) throws Exception {
		columnSpacing = cSpacing;
		columnCount = cCount;
		// For example, contentWidth 300 with 3 columns and spacing 10 gives (300 - 20) / 3 = 93,
		// with items at x 0, 103 and 206. columnX and columnIndex are not reset here, so call this
		// at the start of a row.
		itemWidth = (int) ((double) (contentWidth - ((cCount - 1) * cSpacing)) / (double) cCount);
		return "";
	}

	public String show() throws Exception {
		dialogPanel.setVisible(true);
		// Adds backPanel over the whole activity; this pairs with the RemoveView calls in
		// showPanel and hide.
		activity.AddView(backPanel.getObject(), 0, 0, Common.PerXToCurrent(100f, ba), Common.PerYToCurrent(100f, ba));
		return "";
	}

	public boolean isVisible() throws Exception {
		// Reports the visibility of the current dialogPanel only.
		return dialogPanel.getVisible();
	}

	public String addColorPanel(int height, int backColor) throws Exception {
		PanelWrapper colorPanel = new PanelWrapper();
		colorPanel.Initialize(ba, "");
		colorPanel.setColor(backColor);
		placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), colorPanel.getObject()), height);
		return "";
	}

	public String addVerticalSpace(int h) throws Exception {
		// If called mid-row, the rest of that row is placed lower too, since those items share
		// rowY.
		rowY = rowY + h;
		return "";
	}

	// Internal method placing the view

	public String placeView(ConcreteViewWrapper view, int height) throws Exception {
		// Grid step: with 2 columns of width 150 and spacing 10, the first item goes at x 0 and
		// columnX becomes 160. The second goes at 160, columnIndex reaches columnCount, and the
		// row closes. The row height is the height of the item that closes the row.
		columnIndex++;
		scrollView.getPanel().AddView(view.getObject(), columnX, rowY, itemWidth, height);
		if (columnIndex == columnCount) { // new row
			rowY = rowY + height;
			columnX = 0;
			columnIndex = 0;
		}
		else {
			columnX = columnX + itemWidth + columnSpacing;
		}
		return "";
	}

	public String placeSpinner(ospiner spinButton, int height) throws Exception {
		columnIndex++;
		// Same grid step as placeView; the spinner adds its own views at the given cell.
		spinButton.addTo(scrollView.getPanel(), columnX, rowY, itemWidth, height);
		if (columnIndex == columnCount) { // new row
			rowY = rowY + height;
			columnX = 0;
			columnIndex = 0;
		}
		else {
			columnX = columnX + itemWidth + columnSpacing;
		}
		return "";
	}

	// Add elements
	// ------------
	public LabelWrapper addLabel(int height, Object labelText, boolean singleLine, int fontColor, int backColor, int cornerRadius) throws Exception {
		LabelWrapper label = new LabelWrapper();
		label.Initialize(ba, "");
		label.setTextColor(fontColor);
		label.setSingleLine(singleLine);
		label.setTextSize(textSize);
		label.setText(BA.ObjectToCharSequence(labelText));
		label.setPadding(new int[] {Common.DipToCurrent(7), 0, Common.DipToCurrent(7), 0});
		label.setTypeface(font.regularFont.getObject());
		// A radius of 0 sets a plain color; any other value uses a rounded drawable.
		if (cornerRadius == 0) {
			label.setColor(backColor);
		}
		else {
			label.setBackground(omid.createColorDrawable(ba, backColor, cornerRadius).getObject());
		}
		// rightAligned was fixed by showPanel for this panel.
		if (rightAligned) {
			label.setGravity(Common.Gravity.RIGHT | Common.Gravity.CENTER_VERTICAL);
		}
		else {
			label.setGravity(Common.Gravity.LEFT | Common.Gravity.CENTER_VERTICAL);
		}
		placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), label.getObject()), height);
		return label;
	}

	// Add a small top-aligned label
	public LabelWrapper addSmallLabel(int height, Object labelText, int fontColor, int backColor) throws Exception {
		LabelWrapper label = new LabelWrapper();
		label.Initialize(ba, "");
		label.setTextColor(fontColor);
		label.setColor(backColor);
		label.setTextSize(omid.unscaleFont(ba, 15f));
		label.setText(BA.ObjectToCharSequence(labelText));
		label.setPadding(new int[] {Common.DipToCurrent(7), 0, Common.DipToCurrent(7), 0});
		label.setTypeface(font.regularFont.getObject());
		if (rightAligned) {
			label.setGravity(Common.Gravity.TOP | Common.Gravity.RIGHT);
		}
		else {
			label.setGravity(Common.Gravity.TOP | Common.Gravity.LEFT);
		}
		placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), label.getObject()), height);
		return label;
	}

	// Add spinner
	public ospiner addSpinner(String PrefKey, int height, List keys, List values, int defIndex, int labelHeight, String leftCharacter, String label, String rightCharacter, int fontColor, ColorDrawable cd, boolean centerText) throws Exception {
		ospiner spin = new ospiner();
		// The "spin" prefix routes events to the _spin_* handlers.
		spin._initialize(ba, activity, "spin", this, labelHeight, textSize, leftCharacter, fontColor, labelColor, rightCharacter, accentColor, centerText, cd, font.regularFont, rightAligned);
		// holder carries the preference key that the handlers read.
		spin.holder = PrefKey; // Save the PrefKey in the spinner
		spin.setSuffix(label);
		// The value at defIndex is the fallback for the stored preference; the selected index is
		// the stored value's position in values.
		Object obvalue = values.Get(defIndex);
		if (storageMode != 2) {
			// reading preferences
			spin.setItemsWithIndex(keys, values, values.IndexOf(omid.getPref(ba, PrefKey, obvalue)));
		}
		else {
			// Mode 2 ignores stored preferences.
			spin.setItemsWithIndex(keys, values, defIndex);
		}
		placeSpinner(spin, height);
		return spin;
	}

	// Add Spinner for Color selection
	public ospiner addColorSpinner(String PrefKey, int height, List values, int labelHeight, String leftCharacter, String label, int fontColor, ColorDrawable cd, boolean centerText) throws Exception {
		ospiner spin = new ospiner();
		// The "spincolor" prefix routes events to the _spincolor_* handlers.
		spin._initialize(ba, activity, "spincolor", this, labelHeight, textSize, leftCharacter, fontColor, labelColor, BA.ObjectToString(Common.Chr(0xe3a6)), accentColor, centerText, cd, font.regularFont, rightAligned);
		spin.holder = PrefKey;
		spin.setSuffix(label);
		if (rightAligned) {
			spin.setGravity(Common.Gravity.RIGHT | Common.Gravity.CENTER_VERTICAL);
		}
		else {
			spin.setGravity(Common.Gravity.LEFT | Common.Gravity.CENTER_VERTICAL);
		}
		List keys = new List();
		keys.Initialize();
		List icons = new List();
		icons.Initialize();
		// One empty key and one color swatch glyph per color value
		for (int i = 0; i <= values.getSize() - 1; i++) {
			keys.Add("");
			icons.Add(Common.Chr(0xe3a6));
		}
		spin.setItems(icons, values);
		// The first color is the default, replaced by the stored int preference unless in mode 2.
		// Its position in values becomes the selected index, and it also becomes the prefix color.
		int rainbowCol = (int) BA.ObjectToNumber(values.Get(0));
		if (storageMode != 2) {
			rainbowCol = omid.getIntPref(ba, PrefKey, rainbowCol);
			spin.setItemsWithIndex(keys, (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), values.IndexOf(rainbowCol));
		}
		else {
			spin.setItemsWithIndex(keys, (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), 0);
		}
		spin.setPrefixColor(rainbowCol);
		placeSpinner(spin, height);
		return spin;
	}

	// Add text button
	public LabelWrapper addTextButton(String PrefKey, int height, Object ButtonText, int fontColor, ColorDrawable cd) throws Exception {
		LabelWrapper labButton = new LabelWrapper();
		// The "btn3" prefix routes clicks to _btn3_click, which forwards the tag as the item id.
		labButton.Initialize(ba, "btn3");
		labButton.setTag(PrefKey); // Tag
		labButton.setPadding(new int[] {Common.DipToCurrent(7), 0, Common.DipToCurrent(7), 0});
		labButton.setGravity(Common.Gravity.CENTER);
		labButton.setText(BA.ObjectToCharSequence(ButtonText));
		labButton.setTextColor(fontColor);
		labButton.setTypeface(font.regularFont.getObject());
		labButton.setBackground(cd.getObject());
		labButton.setTextSize(textSize);
		placeView((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), labButton.getObject()), height);
		return labButton;
	}

	// Add icon button
	public oiconbtn addIconButton(String PrefKey, int height, String buttonIcon, ColorDrawable cd) throws Exception {
		oiconbtn icnButton = new oiconbtn();
		// Icon drawn in accentColor; the width passed as 0 differs from the header buttons.
		icnButton._initialize(ba, "btn2", this, omid.unscaleFont(ba, 26f), buttonIcon, accentColor, cd, 0);
		icnButton._setTag(PrefKey); // Tag
		// The button adds itself at the current grid cell; the counters then advance as in
		// placeView.
		icnButton._addToPanel(scrollView.getPanel(), columnX, rowY, itemWidth, height);
		columnIndex++;
		if (columnIndex == columnCount) { // new row
			rowY = rowY + height;
			columnX = 0;
			columnIndex = 0;
		}
		else {
			columnX = columnX + itemWidth + columnSpacing;
		}
		return icnButton;
	}

	// Add button
	public obutton addButton(String PrefKey, int height, String mainText, String subText, String subText2, String buttonIcon, int thumbSize, ColorDrawable cd) throws Exception {
		obutton rowButton = new obutton();
		rowButton._initialize(ba, "btn1", this, textSize, thumbSize, labelColor, buttonIcon, accentColor, cd, font.regularFont, rightAligned);
		rowButton._setpaneltag(PrefKey); // Tag
		// When both subtexts are empty, only the title is set; otherwise the three-part text is
		// used.
		if ((subText + subText2).equals("")) {
			rowButton._settitletag(mainText);
		}
		else {
			rowButton._settitletext(new String[] {mainText, subText, subText2}); // So we can have optional subtext lines
		}
		rowButton.addToPanel(scrollView.getPanel(), columnX, rowY, itemWidth, height);
		columnIndex++;
		if (columnIndex == columnCount) { // new row
			rowY = rowY + height;
			columnX = 0;
			columnIndex = 0;
		}
		else {
			columnX = columnX + itemWidth + columnSpacing;
		}
		return rowButton;
	}

	// Add checkbox
	public ocheckbox addCheckBox(String PrefKey, int height, String label, String subtext, boolean defValue, int thumbSize, ColorDrawable cd) throws Exception {
		ocheckbox checkBox = new ocheckbox();
		checkBox._initialize(ba, "ch", this, textSize, thumbSize, labelColor, cd.getObject(), font.regularFont, rightAligned);
		checkBox._settag(PrefKey); // Tag
		if (subtext.equals("")) {
			checkBox._setcaptiontag(label);
		}
		else {
			checkBox._setrichtext(new String[] {label, subtext});
		}
		// Mode 2 uses defValue; modes 0 and 1 read the stored boolean, falling back to defValue.
		if (storageMode == 2) {
			checkBox._setchecked(defValue);
		}
		else {
			checkBox._setchecked(omid.getBooleanPref(ba, PrefKey, defValue));
		}
		checkBox.addToPanel(scrollView.getPanel(), columnX, rowY, itemWidth, height);
		columnIndex++;
		if (columnIndex == columnCount) { // new row
			rowY = rowY + height;
			columnX = 0;
			columnIndex = 0;
		}
		else {
			columnX = columnX + itemWidth + columnSpacing;
		}
		return checkBox;
	}

	// Elements
	// --------
	public String _btn1_click() throws Exception {
		// The sender is the obutton; its panel tag, the PrefKey, becomes the item id.
		fireItemClick(BA.ObjectToString(((obutton) Common.Sender(ba))._getpaneltag()), "");
		return "";
	}

	public String _btn2_click() throws Exception {
		oiconbtn icnButton = (oiconbtn) Common.Sender(ba);
		// Icon buttons also pass their text as the value.
		fireItemClick(BA.ObjectToString(icnButton._getTag()), icnButton._getText());
		return "";
	}

	public String _btn3_click() throws Exception {
		// The sender arrives as a raw TextView, so it is wrapped to read its tag.
		LabelWrapper labButton = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(ba));
		fireItemClick(BA.ObjectToString(labButton.getTag()), "");
		return "";
	}

	// Called when Spinner or Checkbox changed
	public String _ch_click(boolean Checked) throws Exception {
		ocheckbox j = (ocheckbox) Common.Sender(ba);
		String PrefKey = BA.ObjectToString(j._gettag());
		// Mode 0 saves at once, mode 1 collects into savedValues, and mode 2 does neither; the
		// item click fires in every mode.
		if (storageMode == 0) {
			omid.saveBooleanPref(ba, PrefKey, Checked);
		}
		else {
			if (storageMode == 1) {
				savedValues.Put(PrefKey, Checked);
			}
		}
		fireItemClick(PrefKey, Checked);
		return "";
	}

	/**
	 * Same storage as _ch_click, but no item click is fired.
	 */
	public String _ch_valuechanged(boolean Checked) throws Exception {
		ocheckbox j = (ocheckbox) Common.Sender(ba);
		String PrefKey = BA.ObjectToString(j._gettag());
		if (storageMode == 0) {
			omid.saveBooleanPref(ba, PrefKey, Checked);
		}
		else {
			if (storageMode == 1) {
				savedValues.Put(PrefKey, Checked);
			}
		}
		return "";
	}

	public String _spin_indexchanged(int Position) throws Exception {
		String PrefKey;
		Object selectedValue;
		ospiner j = (ospiner) Common.Sender(ba);
		PrefKey = BA.ObjectToString(j.holder);
		selectedValue = j.getSelectedData();
		// Same storage rule, through the generic saveValue; this handler fires no item click,
		// whereas _spin_itemclick does.
		if (storageMode == 0) {
			saveValue(PrefKey, selectedValue);
		}
		else {
			if (storageMode == 1) {
				savedValues.Put(PrefKey, selectedValue);
			}
		}
		return "";
	}

	public String _spin_itemclick(int Position) throws Exception {
		String PrefKey;
		Object selectedValue;
		ospiner j = (ospiner) Common.Sender(ba);
		PrefKey = BA.ObjectToString(j.holder);
		selectedValue = j.getSelectedData();
		if (storageMode == 0) {
			saveValue(PrefKey, selectedValue);
		}
		else {
			if (storageMode == 1) {
				savedValues.Put(PrefKey, selectedValue);
			}
		}
		fireItemClick(PrefKey,selectedValue);
		return "";
	}

	public String _spincolor_indexchanged(int Position) throws Exception {
		String PrefKey;
		int selectedValue;
		ospiner j = (ospiner) Common.Sender(ba);
		PrefKey = BA.ObjectToString(j.holder);
		// getSelectedPosition gives the selected color (the popup's subtitle color), which is stored.
		selectedValue = j.getSelectedPosition();
		// The prefix color is updated before storage, so it changes in every mode.
		j.setPrefixColor(selectedValue);
		if (storageMode == 0) {
			omid.saveIntPref(ba, PrefKey, selectedValue);
		}
		else {
			if (storageMode == 1) {
				savedValues.Put(PrefKey, selectedValue);
			}
		}
		return "";
	}

	public String _spincolor_itemclick(int Position) throws Exception {
		String PrefKey;
		int selectedValue;
		ospiner j = (ospiner) Common.Sender(ba);
		PrefKey = BA.ObjectToString(j.holder);
		selectedValue = j.getSelectedPosition();
		j.setPrefixColor(selectedValue);
		if (storageMode == 0) {
			omid.saveIntPref(ba, PrefKey, selectedValue);
		}
		else {
			if (storageMode == 1) {
				savedValues.Put(PrefKey, selectedValue);
			}
		}
		// Unlike _spincolor_indexchanged, this handler also notifies the event module.
		fireItemClick(PrefKey,selectedValue);
		return "";
	}

	/**
	 * Subtracts 45dip from the width with padding or 14dip without, then returns the text height
	 * at the fixed small-label size.
	 */
	public int measureSmallLabelHeight(String labtext, int labelwidth, boolean padding) throws Exception {
		measureLabel.setTextSize(omid.unscaleFont(ba, 15f));
		measureLabel.setTypeface(font.regularFont.getObject());
		if (padding) {
			measureLabel.setWidth(labelwidth - Common.DipToCurrent(45));
		}
		else {
			measureLabel.setWidth(labelwidth - Common.DipToCurrent(14));
		}
		return omid.getTextHeight(ba, measureLabel, labtext);
	}

	/**
	 * Same as measureSmallLabelHeight, but at the panel's textSize.
	 */
	public int measureLabelHeight(String labtext, int labelwidth, boolean padding) throws Exception {
		measureLabel.setTextSize(textSize);
		measureLabel.setTypeface(font.regularFont.getObject());
		if (padding) {
			measureLabel.setWidth(labelwidth - Common.DipToCurrent(45));
		}
		else {
			measureLabel.setWidth(labelwidth - Common.DipToCurrent(14));
		}
		return omid.getTextHeight(ba, measureLabel, labtext);
	}

	public float measureLabelTextSize(String labtext, int labelwidth, boolean padding) throws Exception {
		float heightFloat;
		measureLabel.setTextSize(textSize);
		measureLabel.setTypeface(font.regularFont.getObject());
		if (padding) {
			measureLabel.setWidth(labelwidth - Common.DipToCurrent(45));
		}
		else {
			measureLabel.setWidth(labelwidth - Common.DipToCurrent(14));
		}
		// fitTextSize changes measureLabel's text size; that size is then read back as the result.
		omid.fitTextSize(ba, measureLabel, labtext);
		heightFloat = measureLabel.getTextSize();
		return heightFloat;
	}

	public LabelWrapper getDialogLabel() throws Exception {
		LabelWrapper l = new LabelWrapper();
		// The child index comes from the tag showPanel set on dialogPanel.
		return (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(l, (TextView) dialogPanel.GetView((int) BA.ObjectToNumber(dialogPanel.getTag())).getObject());
	}

	public String _toolbar_click() throws Exception {
		return "";
	}

	public LabelWrapper getLabelAt(int index) throws Exception {
		// The index counts every view added to the scroll panel in order, including views added by
		// spinners and buttons; the view at that index must be a TextView.
		return (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) scrollView.getPanel().GetView(index).getObject());
	}

	public int _width_fullscreen() throws Exception {
		return fullscreenWidth;
	}

	public int _width_smallscreen() throws Exception {
		return smallscreenWidth;
	}

	public String _x_click() throws Exception {
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender so Common.Sender can return it, then returns SubNotFound, so no sub
		// is run from here.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
