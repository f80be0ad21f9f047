// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/** B4A's keywords. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * Fixed at 1 here unless something sets it; in B4A, Density is the device scale (dpi / 160).
     */
    public static float Density = 1;
    public static Colors Colors;
    public static Gravity Gravity;
    public static Bit Bit;
    public static File File;
    public static B4AApplication Application;
    private static final Random random = new Random();

    /** The handle that a sub returns while it waits; its object is the resumable sub. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.waitFor(event, ba, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.complete(rs, value);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.postResume(rs, ba, null, Math.max(0, ms));
    }

    // ---- calling subs of other modules and classes

    /** The BA of a module (its class's static processBA) or of a class instance. */
    static BA targetBA(Object component) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        if (component instanceof Class) {
            try {
                Field f = ((Class<?>) component).getField("processBA");
                return (BA) f.get(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException("Not a module or class: " + component);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return CallSubNew3(ba, component, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return CallSubNew3(ba, component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object... args) {
        BA target = targetBA(component);
        return target == null ? null : target.raiseEvent2(ba.eventsTarget, true, sub, false, args);
    }

    public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
        BA.handler.post(new Runnable() {
            public void run() {
                CallSubNew(ba, component, sub);
            }
        });
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA target = targetBA(component);
        return target != null && target.subExists(sub);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static boolean IsPaused(BA ba, Object module) {
        BA target = targetBA(module);
        return target == null || target.isActivityPaused();
    }

    // ---- activities and services

    public static void StartActivity(BA ba, Object activity) {
        Intent i = activity instanceof Class ? new Intent(BA.applicationContext, (Class<?>) activity) : (Intent) activity;
        Activity a = ba.currentActivity();
        if (a == null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(i);
        } else
            a.startActivity(i);
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    // ---- dialogs

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a message with an OK button; closing it raises msgbox_result with the button pressed. */
    public static void MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        Activity a = ba.currentActivity();
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Msgbox.visible = null;
                ba.raiseEventFromUI(null, "msgbox_result", which);
            }
        };
        AlertDialog d = new AlertDialog.Builder(a).setTitle(title).setMessage(message)
                .setPositiveButton("OK", click).setCancelable(false).create();
        Msgbox.visible = d;
        d.show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        ProgressDialog d = new ProgressDialog(ba.currentActivity());
        d.setMessage(text);
        d.setCancelable(false);
        Msgbox.progress = d;
        d.show();
    }

    public static void ProgressDialogHide() {
        if (Msgbox.progress != null)
            Msgbox.progress.dismiss();
        Msgbox.progress = null;
    }

    // ---- units

    public static int DipToCurrent(int length) {
        return (int) (BALayout.getDeviceScale() * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, false));
    }

    private static int size(BA ba, boolean width) {
        BALayout vg = ba.vg;
        if (vg != null && vg.getWidth() > 0)
            return width ? vg.getWidth() : vg.getHeight();
        android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    // ---- the rest

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String GetType(Object o) {
        return o.getClass().getName();
    }

    public static void Log(String s) {
        BA.Log(s);
    }

    /**
     * The id and colour are ignored here; B4A uses the colour to tint the log line.
     */
    public static void LogImpl(String id, String message, int color) {
        BA.Log(message);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        // This copies the array into a list that can grow; B4A's ArrayToList wraps the array
        // itself, so adding or removing items throws.
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static List ArrayToList(int[] array) {
        List l = new List();
        l.Initialize();
        for (int i : array)
            l.Add(i);
        return l;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
        InputStream in = File.OpenInput(dir, fileName).getObject();
        Bitmap b = BitmapFactory.decodeStream(in);
        in.close();
        if (keepAspectRatio) {
            float r = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
            width = Math.max(1, (int) (b.getWidth() * r));
            height = Math.max(1, (int) (b.getHeight() * r));
        }
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(Bitmap.createScaledBitmap(b, width, height, true));
        return w;
    }
}
