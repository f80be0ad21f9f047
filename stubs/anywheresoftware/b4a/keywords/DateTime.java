// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.keywords;

public class DateTime {
    public static final long TicksPerMinute = 60 * 1000L;
    public static final long TicksPerDay = 24 * 60 * TicksPerMinute;
}
