// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

/** The system clipboard's plain text. */
public class BClipboard {
    private static ClipboardManager manager(BA ba) {
        return (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void clrText(BA ba) {
        manager(ba).setPrimaryClip(ClipData.newPlainText("", ""));
    }

    public static void setText(BA ba, String text) {
        manager(ba).setPrimaryClip(ClipData.newPlainText("", text));
    }
}
