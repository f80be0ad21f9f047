/*
 * Runs a foreground service that posts one persistent notification and then reacts to an "id"
 * extra in its start intent. Depending on that id, it plays one of three sounds from internal
 * storage or brings the main activity forward. The nested receiver forwards broadcasts to the
 * service. The lifecycle overrides turn Android callbacks into the service_create, service_start
 * and service_destroy events, which run the static underscore subs. Playback state is shared
 * through _play1, _reptimes and the global _play flag. _playsound loads a file and opens the
 * m_play activity, _play1_streamready starts playback, and _play1_complete replays until the count
 * runs out. The completion and stream-error paths reset _play to 0 and release the partial screen
 * lock.
 */
package belleria.lordeganx.xcom;

import android.media.AudioManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.MediaPlayerStreamWrapper;
import anywheresoftware.b4a.keywords.Common;

import om.ms.oalarm.OmidIntent;
import om.ms.oscreen.OScreen;
import om.ms.oviews.font;
import om.ms.oviews.omid;

import ixderix.OmidNotif;

public class m_notif extends android.app.Service {
    static m_notif mostCurrent;

    /**
     * Keeps the original intent as the "b4a_internal_intent" extra so that handleStartIntent can
     * recover it for service_start.
     */
    public static class m_notif_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (m_notif) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, m_notif.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    public Common __c = null;
    /**
     * One player is shared by all sounds; _playsound stops and releases it before reinitialising,
     * so a new sound replaces the current one.
     */
    public static MediaPlayerStreamWrapper _play1 = null;
    /**
     * Plays still owed, counting the current one. With the repeat pref at 3, completion goes 3 to
     * 2 and replays, then 2 to 1 and replays, then at 1 it stops, for three plays in total.
     */
    public static int _reptimes = 0;
    public omid _omid = null;
    public font _f = null;
    public main _main = null;
    public m_show _m_show = null;
    public cod _globals = null;
    public m_set2 _m_set2 = null;
    public m_play _m_play = null;
    public widget _widget = null;
    public m_set1 _m_set1 = null;
    public premain _premain = null;
    public m_memo _m_memo = null;
    public starter _starter = null;

    private anywheresoftware.b4a.objects.ServiceHelper _service = null;
    public static BA processBA;

    public static Class<?> getObject() {
        return m_notif.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is built only on the first creation in the process, and main's
        // initializeProcessGlobals is called through reflection; if that call fails, service
        // creation throws.
        if (processBA == null) {
            processBA = new BA(this, null, null, "belleria.lordeganx.xcom", "belleria.lordeganx.xcom.m_notif");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(m_notif.this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "belleria.lordeganx.xcom.m_notif", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here but deferred to the
        // wait-for-layout runnable in onStartCommand.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (m_notif) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper returns true, it runs handleStart itself; otherwise the queued runnable
        // raises service_create before handleStart, so create still comes before start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (m_notif) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // Android will not recreate the service after killing it unless a new start request
        // arrives.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }

    /**
     * The intent is wrapped only when the registered service_start sub takes a parameter;
     * _service_start takes one.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (m_notif) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (m_notif) Timeout **");
        // The start id is passed to the service_timeout event inside a map under the key
        // "StartId".
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BA.LogInfo("** Service (m_notif) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        // The static subs below read their shared modules through mostCurrent, which is null from
        // here until the next onCreate.
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    /**
     * The caller sets _reptimes and _play first. Initialising with the "play1" prefix binds the
     * _play1_complete, _play1_streamerror and _play1_streamready subs to this player. Volume is
     * set on the music stream without showing UI. Playback itself starts later in
     * _play1_streamready. On any load or launch failure, _play goes back to 0 and the lock is
     * released.
     */
    public static String _playsound(String _sound1, int _vol) throws Exception {
        if (_play1.IsInitialized()) {
            try {
                _play1.Stop();
                _play1.Release();
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        _play1.Initialize(processBA, "play1");
        anywheresoftware.b4a.phone.Phone _phone = new anywheresoftware.b4a.phone.Phone();
        try {
            _play1.Load(processBA, "file://" + anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), _sound1));
            // stream 3 is the music stream
            _phone.SetVolume(AudioManager.STREAM_MUSIC, _vol, false);
            mostCurrent._globals._played = true;
            OmidIntent _intent = new OmidIntent();
            _intent.Initialize(processBA, mostCurrent._m_play.getObject());
            _intent.StartActivity2(processBA);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._globals._play = 0;
            _releasescreenlock();
        }
        return "";
    }

    /**
     * Replays while more than one play remains. Otherwise it clears _play, frees the player, asks
     * m_play to release its lock, and releases the service's lock.
     */
    public static String _play1_complete() throws Exception {
        if (_reptimes > 1) {
            _reptimes = _reptimes - 1;
            _play1.Play();
        } else {
            mostCurrent._globals._play = 0;
            try {
                _play1.Stop();
                _play1.Release();

            } catch (Exception e) {
                processBA.setLastException(e);
            }
            try {
                // ReleaseLock is queued only when m_play is not paused; CallSubDelayed runs it
                // later rather than inline.
                if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, mostCurrent._m_play.getObject()) == false)
                    anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA, mostCurrent._m_play.getObject(), "ReleaseLock");
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            _releasescreenlock();
        }
        return "";
    }

    /**
     * The error is logged only when stopping or releasing the player throws; the state reset and
     * lock release happen in every case.
     */
    public static String _play1_streamerror(String FileName, int Error) throws Exception {
        try {
            _play1.Stop();
            _play1.Release();
        } catch (Exception e) {
            processBA.setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)), 0);
        }
        mostCurrent._globals._play = 0;
        _releasescreenlock();
        return "";
    }

    /**
     * Raised once the loaded file is ready, which is why Play is called here rather than in
     * _playsound.
     */
    public static String _play1_streamready() throws Exception {
        try {
            _play1.Play();
        } catch (Exception e) {
            processBA.setLastException(e);
            _releasescreenlock();
            mostCurrent._globals._play = 0;
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        _play1 = new MediaPlayerStreamWrapper();
        _reptimes = 0;
        return "";
    }

    /**
     * Errors are recorded instead of thrown, so every caller continues after a failed release.
     */
    public static String _releasescreenlock() throws Exception {
        try {
            new OScreen().ReleasePartialLock();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _service_create() throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {

        anywheresoftware.b4a.keywords.Common.StopService(processBA, m_notif.getObject());
        return "";
    }

    /**
     * The notification uses layout n_lyt and the day-based icon name. It is posted in the
     * foreground and then notified under the same id 1, so repeated starts update a single
     * notification rather than adding new ones. The notification is posted even when the intent
     * carries no id.
     */
    public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception {
        OmidNotif _notification =
                new OmidNotif();

        _notification.Initialize(processBA, R.layout.n_lyt, "ico_" +
                BA.NumberToString(mostCurrent._globals._dayofmonth)
                , mostCurrent._globals._dayofmonth, 2, false, true
                , mostCurrent._main.getObject(), -1);
        _notification.SetText(R.id.n_title,
                BA.ObjectToCharSequence(mostCurrent._globals._notiftitle));
        _notification.SetTextColor(R.id.n_title, mostCurrent._globals._colorcode)
        ;
        mostCurrent._service.StartForeground(
                1, _notification.getNotification());
        _notification.Notify(1);
        try {
            omid._initialize(processBA);
            if (_startingintent.GetExtra("id") == null) {
                // No id means there is nothing to play, and the lock is kept only if a sound is
                // already running.
                if (mostCurrent._globals._play == 0) _releasescreenlock();
                return "";
            }
            final int _id = (int) (BA.ObjectToNumber(_startingintent.GetExtra("id")));
            // ids above 11 only bring the main activity up (12); below 5 and below 10 play the sound; others the alarm
            if (_id > 11) {
                // Only id 12 opens main, and only when that activity is not paused; any other id
                // above 11 does nothing more.
                if (_id == 12) {
                    try {
                        if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, mostCurrent._main.getObject()) == false) {
                            OmidIntent _intent = new OmidIntent();
                            _intent.Initialize(processBA, mostCurrent._main.getObject());
                            _intent.StartActivity2(processBA);
                        }
                    } catch (Exception e) {
                        processBA.setLastException(e);
                    }
                }
                if (mostCurrent._globals._play == 0) _releasescreenlock();
                return "";
            } else if (_id < 5) {
                // The pref name is built from the id, so id 3 reads the boolean "azan3". It plays
                // "az" once at the "azanvol" level, which defaults to 15.
                if (omid.getBooleanPref(processBA, "azan" + BA.NumberToString(_id), false) == true) {
                    final int _vol = omid.getIntPref(processBA, "azanvol", 15);
                    _reptimes = 1;
                    mostCurrent._globals._play = 1;
                    _playsound("az", _vol);
                }
                return "";
            } else {

                // Ids 5 through 9 play "sal" only when the "music" pref is nonzero, repeated
                // "repeat" times (default 1), at the same volume pref.
                if (_id < 10) {

                    if (omid.getIntPref(processBA, "music", 0) != 0) {

                        final int _vol = omid.getIntPref(processBA, "azanvol", 15);

                        mostCurrent._globals._play = 1;

                        _reptimes = omid.getIntPref(processBA, "repeat", 1);
                        _playsound("sal", _vol);
                    }
                    return "";
                } else if (omid.getIntPref(processBA, "azan" + BA.NumberToString(_id), 0) != 0) {
                    final int _vol = omid.getIntPref(processBA, "alarmvol", 15);
                    _reptimes = 75;
                    mostCurrent._globals._play = 2;
                    _playsound("alarm", _vol);

                    return "";

                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }

        // Reached after an exception, or when an id of 10 or 11 has its pref at 0; the lock is
        // released unless a sound is still marked as playing.
        if (mostCurrent._globals._play == 0) _releasescreenlock();
        return "";
    }
}
