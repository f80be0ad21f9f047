/*
 * Static helper module for an Android app, holding shared theme colors, the preference store, the
 * UI language and an Ostring text helper, plus drawing, digit, text-measuring and view-tweaking
 * utilities. _process_globals must run first: it builds the prefs and stringHelper objects that
 * nearly every other method uses. _initialize then sets up stringHelper and, while themeColor is
 * still 0, opens the preference file and loads themeColor and language from it. reloadPrefs clears
 * themeColor so the next _initialize reads the file again. The typed pref getters and savers all
 * go through the one shared prefs object.
 */
package om.ms.oviews;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.b4x.sharedpreferences.SharedPreferences;

import om.ms.ostring.Ostring;

public class omid {
    private static omid mostCurrent = new omid();

    /**
     * The module has only static members, so there is no object to return and this call always
     * throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public Common __c = null;
    public static int colorAccent = 0;
    public static int colorPrimary = 0;
    public static int colorBackground = 0;
    /**
     * _process_globals stores these three colors as the decimal text of a signed ARGB int, so
     * opaque colors become negative numbers such as "-1973791" for 0xffe1e1e1.
     */
    public static String colorText = "";
    public static String colorHint = "";
    public static String colorDivider = "";
    public font typeface = null;
    public static SharedPreferences prefs = null;
    /**
     * Zero doubles as a "not loaded yet" marker that _initialize checks before reading the
     * preference file.
     */
    public static int themeColor = 0;
    public static String language = "";
    public static Ostring stringHelper = null;

    public static TypefaceWrapper getIconFont(BA _ba) throws Exception {
        return null;
    }

    public static TypefaceWrapper getRegularFont(BA _ba) throws Exception {
        return null;
    }

    public static TypefaceWrapper getBoldFont(BA _ba) throws Exception {
        return null;
    }

    /**
     * Keeps the red, green and blue bytes and swaps in the new alpha, e.g. 0xff4d7ba3 with alpha
     * 0x80 gives 0x804d7ba3.
     */
    public static int withAlpha(BA _ba, int _color, int _alpha) throws Exception {
        int[] _argb = _splitargb(_ba, _color);
        return Colors.ARGB(_alpha, _argb[1], _argb[2], _argb[3]);
    }

    /**
     * _perc is subtracted as an absolute amount from each 0-255 channel, not as a percentage, and
     * the source alpha is dropped because Colors.RGB builds an opaque color. For example,
     * 0xff4d7ba3 with 40 gives channels 77-40=37, 123-40=83 and 163-40=123.
     */
    public static int darken(BA _ba, int _c, int _perc) throws Exception {
        int[] _colrgb = new int[3];
        _colrgb[0] = Bit.UnsignedShiftRight(Bit.And(_c, 0xff0000), 16) - _perc;
        _colrgb[1] = Bit.UnsignedShiftRight(Bit.And(_c, 0xff00), 8) - _perc;
        _colrgb[2] = Bit.And(_c, 0xff) - _perc;
        // Only results below zero are clamped, to keep each channel at a valid minimum of 0.
        if (_colrgb[0] < 0) {
            _colrgb[0] = 0;
        }
        if (_colrgb[1] < 0) {
            _colrgb[1] = 0;
        }
        if (_colrgb[2] < 0) {
            _colrgb[2] = 0;
        }
        return Colors.RGB(_colrgb[0], _colrgb[1], _colrgb[2]);
    }

    public static ColorDrawable createColorDrawable(BA _ba, int _clr, int _crnradius) throws Exception {
        ColorDrawable _clrd = new ColorDrawable();
        _clrd.Initialize(_clr, _crnradius);
        return _clrd;
    }

    public static ColorDrawable createRoundedDrawable(BA _ba, int _clr, int _cornerradius, int _borderwidth, int _bordercolor) throws Exception {
        ColorDrawable _clrd = new ColorDrawable();
        _clrd.Initialize2(_clr, _cornerradius, _borderwidth, _bordercolor);
        return _clrd;
    }

    /**
     * Draws the color over a fresh mutable w by h bitmap through a canvas and returns that
     * canvas's bitmap.
     */
    public static CanvasWrapper.BitmapWrapper createSolidBitmap(BA _ba, int _b, int _w, int _h) throws Exception {
        CanvasWrapper.BitmapWrapper _sb = new CanvasWrapper.BitmapWrapper();
        _sb.InitializeMutable(_w, _h);
        CanvasWrapper _cv = new CanvasWrapper();
        _cv.Initialize2(_sb.getObject());
        _cv.DrawColor(_b);
        return _cv.getBitmap();
    }

    public static String toEnglishDigits(BA _ba, String _str) throws Exception {
        // Each array position equals the digit's value, so index _i maps the Persian digit to
        // BA.NumberToString(_i). Characters that are not digits pass through unchanged.
        String[] _digits = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        for (int _i = 0; _i <= 9; _i++) {
            _str = _str.replace(_digits[_i], BA.NumberToString(_i));
        }
        return _str;
    }

    public static String toPersianDigits(BA _ba, String _str) throws Exception {
        // Runs the same table in reverse, replacing each ASCII digit with the Persian digit at
        // that index.
        String[] _digits = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        for (int _i = 0; _i <= 9; _i++) {
            _str = _str.replace(BA.NumberToString(_i), _digits[_i]);
        }
        return _str;
    }

    public static String toLocalDigits(BA _ba, String _str) throws Exception {
        // Only "fa" selects Persian digits. Before _initialize runs, language is "", so output
        // uses English digits.
        if (language.equals("fa")) {
            return toPersianDigits(_ba, _str);
        }
        return toEnglishDigits(_ba, _str);
    }

    public static String fitTextSize(BA _ba, LabelWrapper _l, String _text) throws Exception {
        stringHelper.TextsizeFit(_l, _text);
        return "";
    }

    /**
     * Runs before any other method: it creates prefs and stringHelper and sets the default
     * palette. themeColor is 0 and language is empty until _initialize loads them.
     */
    public static String _process_globals() throws Exception {
        colorAccent = 0xff606060;
        colorPrimary = 0xff454545;
        colorBackground = 0xfff0f0f0;
        colorText = BA.NumberToString(0xffe1e1e1);
        colorHint = BA.NumberToString(0xffc4c3c3);
        colorDivider = BA.NumberToString(0xff717171);
        prefs = new SharedPreferences();
        themeColor = 0;
        language = "";
        stringHelper = new Ostring();
        return "";
    }

    public static String _makelabelselectable(BA _ba, LabelWrapper _l) throws Exception {
        // Wraps the native label in a JavaObject so setTextIsSelectable(true) can be called on the
        // Android view directly.
        JavaObject _lb = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _l.getObject());
        _lb.RunMethod("setTextIsSelectable", new Object[]{true});
        return "";
    }

    public static String toCircleImage(BA _ba, ImageViewWrapper _im, int _padding) throws Exception {
        Ostring.toCircle(_im, _padding);
        return "";
    }

    public static String disableVerticalScrollBar(BA _ba, ConcreteViewWrapper _v) throws Exception {
        Reflection _o = new Reflection();
        _o.Target = _v.getObject();
        // Reflection passes the value as the text "false" together with the primitive type name,
        // so the call resolves to setVerticalScrollBarEnabled(boolean).
        _o.RunMethod2("setVerticalScrollBarEnabled", BA.ObjectToString(false), "java.lang.boolean");
        return "";
    }

    /**
     * Mirrors an item index within its row of a grid with the given number of
     * columns, so the last, partly filled row stays aligned to the right.
     */
    public static int mirrorGridIndex(BA _ba, int _count, int _columns, int _index) throws Exception {
        double _idx = _index;
        double _cols = _columns;
        // The cast applies to (index/columns + 1), so this gives the last index of the item's row
        // minus its column. With 3 columns, index 0 becomes 2 and index 4 becomes 6-1-1=4. A zero
        // column count throws ArithmeticException at the integer modulo.
        int _mirrored = (int) (_idx / _cols + 1.0) * _columns - 1 - _index % _columns;
        int _lastRowSize = _count % _columns;
        // Mirrored indexes past the last full row are pulled back by the empty slots. For count 7
        // and 3 columns, lastRowSize is 1 and the threshold is 5, so index 6 first mirrors to 8
        // and then becomes 8+1-3=6. When count divides evenly, no index passes the threshold.
        return _mirrored > _count - _lastRowSize - 1 ? _mirrored + _lastRowSize - _columns : _mirrored;
    }

    public static String reloadPrefs(BA _ba) throws Exception {
        // Clearing the loaded marker makes _initialize reopen the preference file and read color
        // and language again.
        themeColor = 0;
        _initialize(_ba);
        return "";
    }

    public static String setDefaultLocaleEnglish(BA _ba) throws Exception {
        JavaObject _english = new JavaObject();
        // Builds new Locale("en") and installs it with the static Locale.setDefault, which changes
        // the JVM's default locale for later formatting.
        _english.InitializeNewInstance("java.util.Locale", new Object[]{"en"});
        new JavaObject().InitializeStatic("java.util.Locale").RunMethod("setDefault", new Object[]{_english.getObject()});
        return "";
    }

    public static StateListDrawable createPressedDrawable(BA _ba, ColorDrawable _nd, int _pressedcolor) throws Exception {
        StateListDrawable _s = new StateListDrawable();
        _s.Initialize();
        ColorDrawable _f = new ColorDrawable();
        _f.Initialize(0x1e000000, _pressedcolor);
        // The pressed state is added before the catch-all because a state list uses the first
        // entry that matches. In the other order, the normal drawable would also be shown while
        // the view is pressed.
        _s.AddState(android.R.attr.state_pressed, _f.getObject());
        _s.AddCatchAllState(_nd.getObject());
        return _s;
    }

    public static String getLanguage(BA _ba) throws Exception {
        return language;
    }

    public static float getFontScale(BA _ba) throws Exception {
        return stringHelper.fontScale;
    }

    /**
     * Turns a scaled size back into a base size, e.g. 18 at font scale 1.5 gives 12.
     */
    public static float unscaleFont(BA _ba, float _fontsize) throws Exception {
        double _size = _fontsize;
        double _scale = stringHelper.fontScale;
        return (float) (_size / _scale);
    }

    public static int getGlyphHeight(BA _ba, LabelWrapper _lbl) throws Exception {
        return stringHelper.GlyphHeight(_lbl);
    }

    public static int getTextHeight(BA _ba, LabelWrapper _lbl, String _text) throws Exception {
        return stringHelper.textHeight(_lbl, _text);
    }

    public static int getTextWidth(BA _ba, LabelWrapper _lbl, String _text) throws Exception {
        return stringHelper.TextWidth(_lbl, _text);
    }

    public static Object getPref(BA _ba, String _key, Object _default) throws Exception {
        Object _res = null;
        // Picks the typed getter from the runtime type of the default. Any other type, such as
        // Double or String, is read with GetString, so the result is then a String.
        switch (BA.switchObjectToInt(Common.GetType(_default), "java.lang.Integer", "java.lang.Long", "java.lang.Boolean", "java.lang.Float")) {
            case 0: {
                _res = prefs.GetInt(_key, (int) BA.ObjectToNumber(_default));
                break;
            }
            case 1: {
                _res = prefs.GetLong(_key, BA.ObjectToLongNumber(_default));
                break;
            }
            case 2: {
                _res = prefs.GetBoolean(_key, BA.ObjectToBoolean(_default));
                break;
            }
            case 3: {
                _res = prefs.GetFloat(_key, (float) BA.ObjectToNumber(_default));
                break;
            }
            default: {
                _res = prefs.GetString(_key, BA.ObjectToString(_default));
                break;
            }
        }
        return _res;
    }

    public static float getFloatPref(BA _ba, String _key, float _default) throws Exception {
        return prefs.GetFloat(_key, _default);
    }

    public static int getIntPref(BA _ba, String _key, int _default) throws Exception {
        return prefs.GetInt(_key, _default);
    }

    public static long getLongPref(BA _ba, String _key, long _default) throws Exception {
        return prefs.GetLong(_key, _default);
    }

    public static String getStringPref(BA _ba, String _key, String _default) throws Exception {
        return prefs.GetString(_key, _default);
    }

    public static boolean getBooleanPref(BA _ba, String _key, boolean _default) throws Exception {
        return prefs.GetBoolean(_key, _default);
    }

    public static String savePref(BA _ba, String _key, Object _value) throws Exception {
        // Same type dispatch as getPref. A Double value is saved as its string form, and getPref
        // returns it as a String when the default is also a Double.
        switch (BA.switchObjectToInt(Common.GetType(_value), "java.lang.Integer", "java.lang.Long", "java.lang.Boolean", "java.lang.Float")) {
            case 0: {
                prefs.SaveInt(_key, (int) BA.ObjectToNumber(_value));
                break;
            }
            case 1: {
                prefs.SaveLong(_key, BA.ObjectToLongNumber(_value));
                break;
            }
            case 2: {
                prefs.SaveBoolean(_key, BA.ObjectToBoolean(_value));
                break;
            }
            case 3: {
                prefs.SaveFloat(_key, (float) BA.ObjectToNumber(_value));
                break;
            }
            default: {
                prefs.SaveString(_key, BA.ObjectToString(_value));
                break;
            }
        }
        return "";
    }

    public static String saveFloatPref(BA _ba, String _key, float _value) throws Exception {
        prefs.SaveFloat(_key, _value);
        return "";
    }

    public static String saveIntPref(BA _ba, String _key, int _value) throws Exception {
        prefs.SaveInt(_key, _value);
        return "";
    }

    public static String saveLongPref(BA _ba, String _key, long _value) throws Exception {
        prefs.SaveLong(_key, _value);
        return "";
    }

    public static String saveStringPref(BA _ba, String _key, String _value) throws Exception {
        prefs.SaveString(_key, _value);
        return "";
    }

    public static String saveBooleanPref(BA _ba, String _key, boolean _value) throws Exception {
        prefs.SaveBoolean(_key, _value);
        return "";
    }

    /**
     * Returns [alpha, red, green, blue], each 0-255. The unsigned shift keeps alpha positive even
     * for opaque colors, e.g. 0x804d7ba3 gives [128, 77, 123, 163].
     */
    public static int[] _splitargb(BA _ba, int _a) throws Exception {
        int[] _colrgb = new int[4];
        _colrgb[0] = Bit.UnsignedShiftRight(Bit.And(_a, 0xff000000), 24);
        _colrgb[1] = Bit.UnsignedShiftRight(Bit.And(_a, 0xff0000), 16);
        _colrgb[2] = Bit.UnsignedShiftRight(Bit.And(_a, 0xff00), 8);
        _colrgb[3] = Bit.And(_a, 0xff);
        return _colrgb;
    }

    public static String _initialize(BA _ba) throws Exception {
        // stringHelper is set up on every call, using the process-level BA when one exists.
        stringHelper.initialize(_ba.processBA != null ? _ba.processBA : _ba);
        // The preference file is opened only while themeColor is 0. If a stored color were 0,
        // every later call would read the file again.
        if (themeColor == 0) {
            prefs.Initialize("xshp_omid");
            // With no saved values, the theme defaults to 0xff4d7ba3 and the language to "fa".
            themeColor = prefs.GetInt("color", 0xff4d7ba3);
            language = prefs.GetString("lang", "fa");
        }
        return "";
    }

    public static boolean isNetworkAvailable(BA _ba) throws Exception {
        new Phone();
        try {
            // Returns true as soon as mobile data reports "CONNECTED", and otherwise when the
            // wifi_on system setting reads "1". Any exception is stored as the process's last
            // exception, and the method then returns false.
            if (Phone.GetDataState().equals("CONNECTED")) {
                return true;
            }
            if (Phone.GetSettings("wifi_on").equals(BA.NumberToString(1))) {
                return true;
            }
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return false;
    }
}
