package belleria.lordeganx.xcom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays Android's part in Robolectric: starts the activities and services the app asks for, brings a running
 * activity to the front, closes finished ones and runs the main looper.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The intents the app sent to other apps. */
    public final List<Intent> sent = new ArrayList<>();

    /** A fresh process with nothing started yet (a broadcast, as after boot, starts it). */
    public static Host process() {
        Host h = new Host();
        h.newProcess();
        return h;
    }

    /** Lets the given time pass, then does what it brought. */
    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        pump();
    }

    /** Runs the looper until the condition holds, while other threads (the network) work; ten seconds at most. */
    public void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            pump();
        }
    }

    /** Starts the app as the launcher does, in a fresh process. */
    public static Host launch() {
        Host h = new Host();
        h.newProcess();
        h.startActivity(h.app.getPackageManager().getLaunchIntentForPackage(h.app.getPackageName()));
        h.pump();
        return h;
    }

    /** Robolectric keeps classes loaded between tests; a new process starts with the modules' static state unset. */
    private void newProcess() {
        try {
            for (Class<?> c : new Class<?>[]{main.class, m_show.class, m_set1.class, m_set2.class, m_memo.class, m_play.class,
                    premain.class, m_notif.class, starter.class, widget.class}) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers()))
                        continue;
                    f.setAccessible(true);
                    String n = f.getName();
                    if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne"))
                        f.set(null, null);
                    else if (n.equals("isFirst") || n.equals("firstTime"))
                        f.set(null, true);
                    else if (n.equals("afterFirstLayout") || n.equals("processGlobalsRun"))
                        f.set(null, false);
                }
            }
            set(anywheresoftware.b4a.BA.class, "applicationContext", null);
            set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterUp", false);
            set(om.ms.oscreen.OScreen.class, "partialLock", null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Class<?> c, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public void startActivity(Intent i) {
        Class<? extends Activity> cls = (Class<? extends Activity>) load(i);
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls && !c.get().isFinishing()) {
                if (c != stack.get(stack.size() - 1)) {
                    stack.get(stack.size() - 1).pause().stop();
                    stack.remove(c);
                    stack.add(c);
                    c.newIntent(i).restart().resume();
                } else
                    c.pause().newIntent(i).resume();
                return;
            }
        }
        if (!stack.isEmpty())
            stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, i).setup());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent i) {
        ServiceController<? extends Service> c = services.get(i.getComponent().getClassName());
        if (c == null) {
            c = Robolectric.buildService((Class<? extends Service>) load(i), i).create();
            services.put(i.getComponent().getClassName(), c);
        }
        c.get().onStartCommand(i, 0, ++startId);
    }

    private Class<?> load(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the looper and the app's requests until nothing is left to do. */
    public void pump() {
        for (int n = 0; n < 100; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean work = false;
            for (Intent i; (i = shadowApp.getNextStartedService()) != null; work = true)
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName()))
                    startService(i);
            for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; work = true)
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName()))
                    startActivity(i);
                else
                    sent.add(i);
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.get(stack.size() - 1);
                    (wasTop ? c.pause() : c).stop().destroy();
                    stack.remove(c);
                    if (wasTop && !stack.isEmpty())
                        stack.get(stack.size() - 1).restart().resume();
                    work = true;
                }
            }
            if (!work && n > 3)
                return;
        }
    }

    /** Presses the Back key on the top activity. */
    public void back() {
        top().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        pump();
    }

    /** Types into the visible edit field. */
    public void type(String text) {
        type(text, 0);
    }

    /** Types into the n-th visible edit field. */
    public void type(String text, int n) {
        List<View> edits = new ArrayList<>();
        for (View v : visible())
            if (v instanceof android.widget.EditText)
                edits.add(v);
        ((android.widget.EditText) edits.get(n)).setText(text);
    }

    /** Touches a view at (x, y): down, then up. */
    public void touch(View v, float x, float y) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    /** Taps the visible view that shows this text (or its nearest clickable parent). */
    public void click(String text) {
        click(text, 0);
    }

    /** Taps the n-th (from the top of the drawing order) visible view that shows this text. */
    public void click(String text, int n) {
        View v = view(text, n);
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
        pump();
    }

    /** The n-th (from the top of the drawing order) visible view that shows this text. */
    public View view(String text, int n) {
        List<View> found = new ArrayList<>();
        for (View v : visible())
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
                found.add(0, v);
        if (found.size() <= n)
            throw new AssertionError("No view shows " + text + " in " + texts());
        return found.get(n);
    }

    /** The texts of the visible text views of the top activity, in the order of the view tree. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View v : visible())
            if (v instanceof TextView && ((TextView) v).getText().length() > 0)
                out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The visible views of the top activity, in the order of the view tree. */
    private List<View> visible() {
        List<View> out = new ArrayList<>();
        visible(top().getWindow().getDecorView(), out);
        return out;
    }

    private static void visible(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                visible(((ViewGroup) v).getChildAt(i), out);
    }
}
