// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Transparent = 0;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }

    public static int RGB(int red, int green, int blue) {
        return android.graphics.Color.rgb(red, green, blue);
    }
}
