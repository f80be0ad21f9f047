// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/** A service module's helper; StarterHelper holds activities and services back until the starter service is up. */
public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        if (Build.VERSION.SDK_INT >= 29)
            service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        else
            service.startForeground(id, notification);
    }

    public static class StarterHelper {
        private static boolean starterUp;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        private static Runnable serviceWaiting;

        /** True when the starter service is up; else starts it and runs the activity's layout wait once it is. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
            if (starterUp)
                return true;
            waiting.add(waitForLayout);
            startStarter(activity);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean unused) {
            if (!starterUp)
                startStarter(processBA.context);
            return starterUp;
        }

        private static void startStarter(Context context) {
            try {
                context.startService(new Intent(context, Class.forName(BA.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** Called by the starter service once its Service_Create has run. */
        public static void runWaitForLayouts() {
            starterUp = true;
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
            if (serviceWaiting != null)
                BA.handler.post(serviceWaiting);
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterUp)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            serviceWaiting = r;
        }

        public static void removeWaitForLayout() {
            serviceWaiting = null;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> unused) {
            context.startService(intent);
        }
    }
}
