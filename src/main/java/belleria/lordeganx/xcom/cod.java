/*
 * Holds the process-wide state that the service module reads and writes: the notification title
 * and its text colour, the day of month that picks the notification icon, and the flags that track
 * playback. _process_globals fills these static fields, and each module reaches them through its
 * _globals field.
 */
package belleria.lordeganx.xcom;

import anywheresoftware.b4a.keywords.Common;

import om.ms.oviews.font;
import om.ms.oviews.omid;

public class cod {
    private static cod mostCurrent = new cod();
    public Common __c = null;
    public static String _eventkey = "";
    public static String _eventalphabet = "";
    public static String _citykey = "";
    public static boolean _played = false;
    public static String _citydelimiter = "";
    /**
     * Playback state: 1 for the az and sal sounds, 2 for the alarm, and 0 once playback ends or
     * fails; the service releases the screen lock only while this is 0.
     */
    public static int _play = 0;
    /**
     * Becomes part of the notification icon name, so day 7 gives "ico_7".
     */
    public static int _dayofmonth = 0;
    public static int _colorcode = 0;
    public static String _notiftitle = "";
    public omid _omid = null;
    public font _f = null;
    public main _main = null;
    public m_show _m_show = null;
    public m_notif _m_notif = null;
    public m_set2 _m_set2 = null;
    public m_play _m_play = null;
    public widget _widget = null;
    public m_set1 _m_set1 = null;
    public premain _premain = null;
    public m_memo _m_memo = null;
    public starter _starter = null;

    /**
     * Always throws, so this module cannot be passed around as an object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals() throws Exception {
        _eventkey = main.decodeString(new byte[]{}, 806241);
        _eventalphabet = main.decodeString(new byte[]{}, 36417);
        _citykey = main.decodeString(new byte[]{}, 158387);
        _played = false;
        _citydelimiter = main.decodeString(new byte[]{}, 322156);
        _play = 0;
        _dayofmonth = 0;
        // Applied as the text colour of the notification title.
        _colorcode = -14606047;
        _notiftitle = main.decodeString(new byte[]{}, 968695);
        return "";
    }
}
