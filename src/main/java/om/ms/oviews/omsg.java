/*
 * Builds a modal dialog out of B4A views: a full-screen back panel over the activity holds a
 * centered dialog panel with a title, a scrolling message, an optional text field, two text
 * buttons and a thin divider between them. _initialize must run first because it creates, styles
 * and places every view once. showMessage and showInputDialog then fill in the texts and call
 * layoutDialog, which sizes and positions the views and makes the back panel visible. A button
 * click stores 0 or 1 in result, hides the dialog and calls the sub named "omsg" on
 * callbackModule, which can then read result and getInputText.
 */
package om.ms.oviews;

import android.text.InputType;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

public class omsg
  extends B4AClass.ImplB4AClass
  implements BA.SubDelegator
{
  /**
   * Static, so every instance shares one sub table; the first innerInitialize fills it and later
   * instances reuse it.
   */
  private static HashMap<String, Method> htSubs;
  public Common __c = null;
  public ScrollViewWrapper scrollView = null;
  public LabelWrapper messageLabel = null;
  public LabelWrapper titleLabel = null;
  public PanelWrapper backPanel = null;
  public PanelWrapper divider = null;
  public ActivityWrapper activity = null;
  public LabelWrapper rightButton = null;
  public LabelWrapper leftButton = null;
  public EditTextWrapper inputField = null;
  public IME keyboard = null;
  public int labelCount = 0;
  /**
   * Set from the rightAligned argument of _initialize; when true it swaps which button shows
   * result0Text and which result each click yields, and right-aligns the message.
   */
  public boolean buttonsSwapped = false;
  public Object callbackModule = null;
  public PanelWrapper dialogPanel = null;
  /**
   * Holds 0 or 1 after a click, meaning the button that showed result0Text or result1Text.
   */
  public int result = 0;
  public font fonts = null;
  public omid colorHelper = null;
  
  private void innerInitialize(BA ba)
    throws Exception
  {
    if (this.ba == null)
    {
      this.ba = new BA(ba, this, htSubs, "om.ms.oviews.omsg");
      if (htSubs == null)
      {
        this.ba.loadHtSubs(getClass());
        htSubs = this.ba.htSubs;
      }
    }
    if (BA.isShellModeRuntimeCheck(this.ba))
    {
      getClass().getMethod("_class_globals", new Class[] { omsg.class }).invoke(this, new Object[] { null });
      return;
    }
    // Raising "class_globals" creates fresh, uninitialized wrappers in _class_globals, which
    // _initialize then initializes.
    this.ba.raiseEvent2(null, true, "class_globals", false, new Object[0]);
  }
  
  public String _class_globals()
    throws Exception
  {
    this.scrollView = new ScrollViewWrapper();
    this.messageLabel = new LabelWrapper();
    this.titleLabel = new LabelWrapper();
    this.backPanel = new PanelWrapper();
    this.divider = new PanelWrapper();
    this.activity = new ActivityWrapper();
    this.rightButton = new LabelWrapper();
    this.leftButton = new LabelWrapper();
    this.inputField = new EditTextWrapper();
    this.activity = new ActivityWrapper();
    this.keyboard = new IME();
    this.labelCount = 0;
    this.result = 0;
    this.buttonsSwapped = false;
    this.dialogPanel = new PanelWrapper();
    this.callbackModule = new Object();
    return "";
  }
  
  public String hide()
    throws Exception
  {
    this.backPanel.setVisible(false);
    // The keyboard is only hidden when the text field is visible, which is the case for an input
    // dialog.
    if (this.inputField.getVisible()) {
      this.keyboard.HideKeyboard(this.ba);
    }
    return "";
  }
  
  public String _initialize(BA ba, ActivityWrapper activity, Object callbackModule, float textSize, int accentColor, boolean rightAligned)
    throws Exception
  {
    innerInitialize(ba);
    this.activity = activity;
    this.dialogPanel.Initialize(this.ba, "");
    this.buttonsSwapped = rightAligned;
    this.callbackModule = callbackModule;
    // The event prefixes "rightbtn" and "Leftbtn" route clicks to _rightbtn_click and
    // _leftbtn_click.
    this.rightButton.Initialize(this.ba, "rightbtn");
    this.scrollView.Initialize(this.ba, 1);
    this.rightButton.setGravity(Gravity.CENTER);
    this.titleLabel.Initialize(this.ba, "");
    this.titleLabel.setTextColor(accentColor);
    this.titleLabel.setTypeface(font.boldFont.getObject());
    this.titleLabel.setEllipsize("END");
    this.titleLabel.setSingleLine(true);
    this.titleLabel.setTextSize(omid.unscaleFont(this.ba, 19.0F));
    this.messageLabel.Initialize(this.ba, "");
    this.messageLabel.setTextSize(textSize);
    this.messageLabel.setTypeface(font.regularFont.getObject());
    this.messageLabel.setTextColor(omid.colorPrimary);
    // The "pnlBack" event prefix sends taps on the overlay to _pnlback_click, which does nothing,
    // so tapping outside the dialog leaves it open.
    this.backPanel.Initialize(this.ba, "pnlBack");
    this.backPanel.setVisible(false);
    this.backPanel.setColor(1677721600);
    this.dialogPanel.setBackground(omid.createColorDrawable(this.ba, omid.colorBackground, Common.DipToCurrent(8)).getObject());
    this.rightButton.setTextColor(accentColor);
    this.rightButton.setTextSize(omid.unscaleFont(this.ba, 18.0F));
    this.rightButton.setTypeface(font.boldFont.getObject());
    this.titleLabel.setGravity(Gravity.CENTER);
    this.activity = activity;
    if (rightAligned) {
      this.messageLabel.setGravity(Gravity.RIGHT | Gravity.TOP);
    } else {
      this.messageLabel.setGravity(Gravity.LEFT | Gravity.TOP);
    }
    this.inputField.Initialize(this.ba, "");
    this.inputField.setTextColor(omid.colorPrimary);
    ColorDrawable drawable = new ColorDrawable();
    // Transparent fill with an 8 dip corner radius and a 1 dip border, its color parsed as a
    // number from omid.colorHint.
    drawable.Initialize2(0, Common.DipToCurrent(8), Common.DipToCurrent(1), (int)Double.parseDouble(omid.colorHint));
    this.inputField.setBackground(drawable.getObject());
    this.inputField.setTextSize(textSize);
    this.leftButton.Initialize(this.ba, "Leftbtn");
    this.leftButton.setGravity(Gravity.CENTER);
    this.leftButton.setTextColor(accentColor);
    this.leftButton.setTextSize(omid.unscaleFont(this.ba, 18.0F));
    this.leftButton.setTypeface(font.boldFont.getObject());
    this.keyboard.Initialize("");
    this.leftButton.setBackground(omid.createPressedDrawable(this.ba, omid.createColorDrawable(this.ba, Colors.Transparent, Common.DipToCurrent(8)), Common.DipToCurrent(8)).getObject());
    this.rightButton.setBackground(omid.createPressedDrawable(this.ba, omid.createColorDrawable(this.ba, Colors.Transparent, Common.DipToCurrent(8)), Common.DipToCurrent(8)).getObject());
    this.activity.AddView(this.backPanel.getObject(), 0, 0, Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba));
    // dialog width: shorter screen side minus a margin
    int width = (int)(Common.Min(Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba)) - Common.DipToCurrent(30));
    // Height 1 and top 0 are placeholders that layoutDialog replaces on each show. Example: on a
    // 360 by 640 screen at scale 1, width is 360 - 30 = 330 and the left edge is (360 - 330) / 2 =
    // 15.
    this.backPanel.AddView(this.dialogPanel.getObject(), (Common.PerXToCurrent(100.0F, this.ba) - width) / 2, 0, width, 1);
    this.dialogPanel.AddView(this.titleLabel.getObject(), Common.DipToCurrent(10), 0, width - Common.DipToCurrent(20), Common.DipToCurrent(50));
    this.dialogPanel.AddView(this.scrollView.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(50), width - Common.DipToCurrent(20), 1);
    this.scrollView.getPanel().AddView(this.messageLabel.getObject(), 0, 0, width - Common.DipToCurrent(20), 1);
    this.dialogPanel.AddView(this.inputField.getObject(), Common.DipToCurrent(10), 0, width - Common.DipToCurrent(20), Common.DipToCurrent(55));
    // Each button is half the width left after 30 dip of margins, with 10 dip between them. With
    // width 330 at scale 1, i = 150: the left button spans 10 to 160, the right one 170 to 320,
    // and the divider sits at 159.
    int i = (width - Common.DipToCurrent(30)) / 2;
    this.dialogPanel.AddView(this.leftButton.getObject(), Common.DipToCurrent(10), 0, i, Common.DipToCurrent(50));
    this.dialogPanel.AddView(this.rightButton.getObject(), Common.DipToCurrent(20) + i, 0, i, Common.DipToCurrent(50));
    this.divider.Initialize(this.ba, "");
    this.divider.setColor((int)Double.parseDouble(omid.colorHint));
    this.dialogPanel.AddView(this.divider.getObject(), i + Common.DipToCurrent(9), 0, Common.DipToCurrent(1), Common.DipToCurrent(30));
    return "";
  }
  
  /**
   * The length filter and input type are reset here on every call, so setMaxLength and
   * setInputType only take effect if called after this method.
   */
  public String showInputDialog(String message, String title, String hint, String result0Text, String result1Text)
    throws Exception
  {
    this.keyboard.SetLengthFilter(this.inputField.getObject(), 100000);
    this.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
    this.inputField.setText(BA.ObjectToCharSequence(""));
    this.inputField.setVisible(true);
    layoutDialog(message, title, hint, result0Text, result1Text, true);
    this.inputField.RequestFocus();
    return "";
  }
  
  public String setInputType(int typeIndex, String allowedChars)
    throws Exception
  {
    // maps the type index to an Android input type value
    int i = 0;
    if (typeIndex != 0) {
      if (typeIndex != 1)
      {
        if (typeIndex != 2)
        {
          if (typeIndex != 3)
          {
            if (typeIndex == 4) {
              i = InputType.TYPE_CLASS_TEXT;
            }
          }
          else
          {
            i = InputType.TYPE_CLASS_PHONE;
          }
        }
        else {
          i = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
      }
      else {
        i = InputType.TYPE_CLASS_NUMBER;
      }
    }
    if (allowedChars.equals("")) {
      this.inputField.setInputType(i);
    } else {
      // A non-empty allowedChars installs a filter through the IME that limits input to those
      // characters, using the same input type.
      this.keyboard.SetCustomFilter(this.inputField.getObject(), i, allowedChars);
    }
    return "";
  }
  
  public boolean isVisible()
    throws Exception
  {
    return this.backPanel.getVisible();
  }
  
  public String _leftbtn_click()
    throws Exception
  {
    if (this.buttonsSwapped) {
      this.result = 1;
    } else {
      this.result = 0;
    }
    hide();
    // The callback runs only after hide, so it sees the dialog closed and result already set.
    Common.CallSubNew(this.ba, this.callbackModule, "omsg");
    return "";
  }
  
  public String showMessage(String message, String title, String result0Text, String result1Text)
    throws Exception
  {
    this.inputField.setText(BA.ObjectToCharSequence(""));
    this.inputField.setVisible(false);
    layoutDialog(message, title, "", result0Text, result1Text, false);
    return "";
  }
  
  /**
   * Example at scale 1 with a 640-high screen and a 300-high message. Without input: scroll height
   * is min(300, 640 - 165) = 300, the buttons start at 350, the divider at 360, and the panel is
   * 405 high at top (640 - 405) / 3 = 78. With input: the field starts at 350, the buttons at 410,
   * and the panel is 465 high at top 58.
   */
  public String layoutDialog(String message, String title, String hint, String result0Text, String result1Text, boolean withInput)
    throws Exception
  {
    this.scrollView.ScrollToNow(0);
    this.labelCount = 0;
    if (this.buttonsSwapped)
    {
      this.leftButton.setText(BA.ObjectToCharSequence(result1Text));
      this.rightButton.setText(BA.ObjectToCharSequence(result0Text));
    }
    else
    {
      this.leftButton.setText(BA.ObjectToCharSequence(result0Text));
      this.rightButton.setText(BA.ObjectToCharSequence(result1Text));
    }
    this.titleLabel.setText(BA.ObjectToCharSequence(title));
    this.messageLabel.setText(BA.ObjectToCharSequence(message));
    // The scroll panel gets the same height as the message label, so the scroll range covers all
    // of the text, while the visible height is capped below.
    this.messageLabel.setHeight(omid.getTextHeight(this.ba, this.messageLabel, message));
    int height = this.messageLabel.getHeight();
    this.scrollView.getPanel().setHeight(height);
    int i;
    if (withInput)
    {
      // The cap keeps 225 dip for the title, text field and buttons, so a long message scrolls
      // instead of pushing the dialog off screen.
      i = (int)Common.Min(height, Common.PerYToCurrent(100.0F, this.ba) - Common.DipToCurrent(225));
      this.scrollView.setHeight(i);
      this.inputField.setTop(Common.DipToCurrent(50) + i);
      i += Common.DipToCurrent(110);
      this.inputField.setVisible(true);
      this.inputField.setHint(hint);
    }
    else
    {
      i = (int)Common.Min(height, Common.PerYToCurrent(100.0F, this.ba) - Common.DipToCurrent(165));
      this.scrollView.setHeight(i);
      i = i + Common.DipToCurrent(50);
      this.inputField.setVisible(false);
    }
    // An empty button text hides that button; labelCount then counts the visible buttons so that
    // the button row's 55 dip is only added when at least one button shows.
    if (!this.rightButton.getText().equals(""))
    {
      this.rightButton.setTop(i);
      this.rightButton.setVisible(true);
      this.labelCount += 1;
    }
    else
    {
      this.rightButton.setVisible(false);
    }
    if (!this.leftButton.getText().equals(""))
    {
      this.leftButton.setTop(i);
      this.leftButton.setVisible(true);
      this.labelCount += 1;
    }
    else
    {
      this.leftButton.setVisible(false);
    }
    if (this.labelCount > 0)
    {
      this.divider.setTop(i + Common.DipToCurrent(10));
      i += Common.DipToCurrent(55);
    }
    this.dialogPanel.setHeight(i);
    // The dialog is placed a third of the leftover vertical space from the top, slightly above
    // center.
    this.dialogPanel.setTop((Common.PerYToCurrent(100.0F, this.ba) - i) / 3);
    this.backPanel.setVisible(true);
    // BringToFront keeps the overlay above views added to the activity after _initialize.
    this.backPanel.BringToFront();
    return "";
  }
  
  public String _pnlback_click()
    throws Exception
  {
    return "";
  }
  
  public String _rightbtn_click()
    throws Exception
  {
    if (this.buttonsSwapped) {
      this.result = 0;
    } else {
      this.result = 1;
    }
    hide();
    Common.CallSubNew(this.ba, this.callbackModule, "omsg");
    return "";
  }
  
  public String setMaxLength(int maxLength)
    throws Exception
  {
    // Zero or a negative length changes nothing. A positive length replaces the keyboard object
    // with a new IME using the "ime" event prefix before applying the filter.
    if (maxLength > 0)
    {
      this.keyboard = new IME();
      this.keyboard.Initialize("ime");
      this.keyboard.SetLengthFilter(this.inputField.getObject(), maxLength);
    }
    return "";
  }
  
  public String setTypeface(TypefaceWrapper typeface)
    throws Exception
  {
    this.inputField.setTypeface(typeface.getObject());
    return "";
  }
  
  public String getInputText()
    throws Exception
  {
    // Meant to be read from the callback after an input dialog; showMessage and showInputDialog
    // clear the field on each show.
    return this.inputField.getText();
  }
  
  @Override
  public Object callSub(String sub, Object sender, Object[] args)
    throws Exception
  {
    // No sub is handled here: the sender is stored and SubNotFound is returned for every name.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
  }
}
