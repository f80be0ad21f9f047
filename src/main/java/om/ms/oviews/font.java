/*
 * Loads three shared typefaces from packaged asset font files into static fields. _process_globals
 * must run before any reader uses them, since iconFont stays null until then and obutton's
 * initialize reads it directly.
 */
package om.ms.oviews;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class font {
private static font mostCurrent = new font();
    public static TypefaceWrapper regularFont;
public static TypefaceWrapper boldFont;
public static TypefaceWrapper iconFont = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public om.ms.oviews.omid _helper = null;
/**
 * Everything here is static, so there is no instance object to return and the call always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
regularFont = new TypefaceWrapper();
regularFont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("n.ttf"));
boldFont = new TypefaceWrapper();
boldFont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("b.ttf"));
iconFont = new TypefaceWrapper();
iconFont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("icon.ttf"));
return "";
}
}
