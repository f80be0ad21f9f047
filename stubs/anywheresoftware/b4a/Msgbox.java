// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a;

import android.app.Dialog;

/** Keeps the dialog that Common shows (message box or progress) so that a pause can dismiss it. */
public class Msgbox {
    public static boolean isDismissing;
    public static Dialog visible, progress;

    public static void dismiss(boolean includeProgress) {
        if (visible != null)
            visible.dismiss();
        visible = null;
        if (includeProgress && progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
