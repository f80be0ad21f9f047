// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

/** The device's data state, settings, volume and SDK. */
public class Phone {
    /** The mobile data connection's state, such as "CONNECTED" or "DISCONNECTED". */
    public static String GetDataState() {
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return ni == null ? "DISCONNECTED" : ni.getState().toString();
    }

    public static String GetSettings(String name) {
        String v = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
        return v == null ? "" : v;
    }

    public static void SetVolume(int channel, int volume, boolean showUI) {
        ((AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
