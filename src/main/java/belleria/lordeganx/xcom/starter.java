package belleria.lordeganx.xcom;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import om.ms.oviews.font;
import om.ms.oviews.omid;

/** The starter service: created before any activity or other service of the process runs. */
public class starter extends android.app.Service {
    /**
     * Set while the service is alive and cleared in onDestroy.
     */
    static starter mostCurrent;

    /**
     * Forwards the received intent to the service as the "b4a_internal_intent" extra. A null
     * intent starts the service without it.
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    public Common __c = null;
    public omid _omid = null;
    public font _f = null;
    public main _main = null;
    public m_show _m_show = null;
    public cod _globals = null;
    public m_notif _m_notif = null;
    public m_set2 _m_set2 = null;
    public m_play _m_play = null;
    public widget _widget = null;
    public m_set1 _m_set1 = null;
    public premain _premain = null;
    public m_memo _m_memo = null;

    private anywheresoftware.b4a.objects.ServiceHelper _service = null;
    public static BA processBA;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds processBA and initialises main's process
        // globals. A service recreated later keeps both.
        if (processBA == null) {
            processBA = new BA(this, null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.starter");
            try {
                // main's process globals are set before service_create is raised, so its handler
                // sees them.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new helper is made on every creation, because each service instance needs its own.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(starter.this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        // The activities and services that waited for the starter go on now.
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start", anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
        // The system does not restart the service after killing it.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Cleared so nothing more reaches the destroyed service.
        processBA.service = null;
        mostCurrent = null;
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // The service cannot be bound.
        return null;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _service_create() throws Exception {
        return "";
    }

    public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }
}
