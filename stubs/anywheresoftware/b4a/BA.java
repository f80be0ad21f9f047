// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/** A module's or class instance's runtime: its subs by lower-case name, its events and its waiting resumable subs. */
public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    /** The module's process BA (for an activity BA) or the parent's (for a class instance). */
    public BA processBA;
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public String className;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    /** The BA whose subs and waiters serve this one: the process BA of a module, or the class instance's own. */
    private final BA owner;

    /** Resumable subs waiting for an event (Wait For), one for each module, event and sender. */
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    private static class Waiter {
        BA owner, ba;
        String event;
        Object filter;
        ResumableSub rs;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        boolean completed;
        Object completedValue;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public @interface ShortName { String value(); }

    public @interface Version { float value(); }

    public @interface Author { String value(); }

    public static class SharedProcessBA {
        public enum ModuleType { RECEIVER }

        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;
        Exception lastException;
        final HashMap<Integer, IOnActivityResult> onActivityResultMap = new HashMap<Integer, IOnActivityResult>();
        int requestCode = 1;
    }

    /** A module's BA: a process BA when processBA is null, else the activity BA of that module. */
    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.className = className;
        this.eventsTarget = null;
        setApplication(context);
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            htSubs = new HashMap<String, Method>();
            owner = this;
        } else {
            this.processBA = processBA;
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
            owner = processBA;
        }
    }

    public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        this(context, vg, processBA, (String) null, className);
    }

    /** A class instance's BA: its subs are called on the instance. */
    public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.activity = parentBA.activity;
        this.vg = parentBA.vg;
        this.processBA = parentBA.processBA != null ? parentBA.processBA : parentBA;
        this.sharedProcessBA = parentBA.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs != null ? htSubs : new HashMap<String, Method>();
        this.className = className;
        this.owner = this;
    }

    private static void setApplication(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            packageName = applicationContext.getPackageName();
        }
    }

    public void loadHtSubs(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    /** The activity this BA draws in: its own, or the module's current one. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public boolean subExists(String sub) {
        return owner.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        Waiter w = takeWaiter(owner, event, sender);
        if (w != null) {
            resumeSub(w.rs, w.ba, params);
            return null;
        }
        senderHolder.set(sender);
        try {
            if (owner.eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) owner.eventsTarget).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = owner.htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return m.invoke(owner.eventsTarget, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    static RuntimeException asRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    // ---- Wait For and resumable subs

    public static void waitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
        Waiter w = new Waiter();
        w.owner = ba.owner;
        w.ba = ba;
        w.event = event.toLowerCase(cul);
        w.filter = unwrap(senderFilter);
        w.rs = rs;
        if (w.filter instanceof ResumableSub && ((ResumableSub) w.filter).completed) {
            final ResumableSub done = (ResumableSub) w.filter;
            postResume(rs, ba, new Object[]{done.completedValue}, 0);
            return;
        }
        // As in B4A, a new Wait For of the same module, event and sender replaces the one waiting.
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter o = it.next();
            if (o.owner == w.owner && o.event.equals(w.event) && o.filter == w.filter)
                it.remove();
        }
        waiters.add(w);
    }

    /** Raises "complete" for the sub that waits on rs, on the next turn of the looper. */
    public static void complete(final ResumableSub rs, final Object value) {
        rs.completed = true;
        rs.completedValue = value;
        handler.post(new Runnable() {
            public void run() {
                for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                    Waiter w = it.next();
                    if (w.filter == rs && w.event.equals("complete")) {
                        it.remove();
                        resumeSub(w.rs, w.ba, new Object[]{value});
                        return;
                    }
                }
            }
        });
    }

    private static Waiter takeWaiter(BA owner, String event, Object sender) {
        Object s = unwrap(sender);
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (w.owner == owner && w.event.equals(event) && (w.filter == null || w.filter == s)) {
                it.remove();
                return w;
            }
        }
        return null;
    }

    private static Object unwrap(Object o) {
        return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o;
    }

    /** Resumes rs after the delay, on the main looper. */
    public static void postResume(final ResumableSub rs, final BA ba, final Object[] result, long delay) {
        handler.postDelayed(new Runnable() {
            public void run() {
                resumeSub(rs, ba, result);
            }
        }, delay);
    }

    static void resumeSub(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    // ---- activity state, results and errors

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int code = sharedProcessBA.requestCode++;
        sharedProcessBA.onActivityResultMap.put(code, callback);
        currentActivity().startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult callback = sharedProcessBA.onActivityResultMap.remove(requestCode);
        if (callback != null)
            callback.ResultArrived(resultCode, data);
    }

    // ---- logging and conversions

    public static void Log(String s) {
        android.util.Log.i("B4A", s);
    }

    public static void LogInfo(String s) {
        Log(s);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return (long) ObjectToNumber(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        String s = String.valueOf(o);
        return s.length() == 0 ? '\0' : s.charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (String.valueOf(values[i]).equals(String.valueOf(test)))
                return i;
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }
}
