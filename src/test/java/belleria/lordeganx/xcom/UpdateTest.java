package belleria.lordeganx.xcom;

import static belleria.lordeganx.xcom.MainTest.OK;
import static belleria.lordeganx.xcom.MainTest.YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import calendarupdates.UpdateServer;

/** The update check of the drawer against the stand-in update server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Three comma-separated entries, each 12 digits, a '+' and 5 digits. STORED must equal what
     * the app holds at start, since publishing it means no change.
     */
    static final String STORED = "222222222222+00000,222222222222+00000,222222222222+00000";
    static final String NEWER = "111010010100+02506,101101010100+00000,010110101010+00000";
    UpdateServer server;

    File folder;

    /** The server runs before the app starts (its clients trust it from then on), with no update file yet. */
    void serve() throws Exception {
        folder = Files.createTempDirectory("updates").toFile();
        // publish writes under raw/, so that folder must exist first.
        new File(folder, "raw").mkdir();
        server = UpdateServer.start(folder);
    }

    /** The update file: the three lunar-table entries, a separator, the latest version code. */
    void publish(String egh, int version) throws Exception {
        // For example, NEWER with version 230 gives the file text NEWER + ";230".
        Files.write(new File(folder, "raw/myket.txt").toPath(), (egh + ";" + version).getBytes());
    }

    @After
    public void stop() {
        // server is null in tests that never call serve().
        if (server != null)
            server.stop();
    }

    static boolean downloading() {
        try {
            // The tests wait for this to turn false before going on. Checked exceptions are
            // wrapped so the call fits in host.until's lambda.
            return main.mostCurrent.webClient._isfailed();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app is started, its silent check at start has found no file, then the server has one. */
    Host startThenServe(String egh, int version) throws Exception {
        serve();
        Host host = MainTest.startQuiet();
        // The file is published only after the check at start has finished. Otherwise that check
        // would take it, and the drawer check would find nothing new.
        host.until(() -> !downloading());
        publish(egh, version);
        return host;
    }

    /** Drawer item 3, then the check's first message. */
    static String check(Host host) throws Exception {
        host.click(String.valueOf((char) 59576));
        host.click("\n\u062f\u0631 \u0645\u0627\u0647 \u0634\u0639\u0628\u0627\u0646\u060c\u0631\u0645\u0636\u0627\u0646 \u0648... \u0686\u0646\u0627\u0686\u0646\u0647 \u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u06cc\u0627\u0628\u062f \u0648 \u0647\u0645\u0686\u0646\u06cc\u0646 \u0628\u0631\u0627\u06cc \u0628\u0631\u0631\u0633\u06cc \u0628\u0647\u200c\u0631\u0648\u0632\u0633\u0627\u0646\u06cc \u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f");
        // The check ends in a dialog with either OK or YES; reading texts before then would miss
        // the message.
        host.until(() -> host.texts().contains(OK) || host.texts().contains(YES));

        return host.texts().toString();
    }

    @Test
    public void newLunarEntriesAreStored() throws Exception {
        Host host = startThenServe(NEWER, 230);
        String shown = check(host);
        assertTrue(shown, shown.contains("\u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u0628\u0647\u200c\u0631\u0648\u0632 \u0634\u062f"));
        // The entries are stored verbatim in the file "egh" of the app's files folder.
        assertEquals(NEWER, new String(Files.readAllBytes(new File(host.app.getFilesDir(), "egh").toPath())));
    }

    @Test
    public void sameEntriesAndANewerVersionAsksToUpdate() throws Exception {
        // 230 acts as the installed version: 231 asks to update, while 230 with the same entries
        // reports the calendar as current.
        Host host = startThenServe(STORED, 231);
        String shown = check(host);
        assertTrue(shown, shown.contains("\u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u0628\u0647\u200c\u0631\u0648\u0632 \u0645\u06cc \u0628\u0627\u0634\u062f."));
        host.click(OK);
        assertTrue(host.texts().toString(), host.texts().toString().contains("\u0646\u06af\u0627\u0631\u0634\u200c \u062a\u0627\u0632\u0647\u200c\u0627\u06cc"));
        host.click(YES);
        // YES opens the app's store page.
        assertEquals("https://myket.ir/app/belleria.lordeganx.xcom", host.sent.get(host.sent.size() - 1).getDataString());
    }

    @Test
    public void sameEntriesAndVersionSayCurrent() throws Exception {
        Host host = startThenServe(STORED, 230);

        check(host);
        host.click(OK);
        assertTrue(host.texts().toString(), host.texts().toString().contains("\u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u0634\u0645\u0627 \u0628\u0647 \u0631\u0648\u0632 \u0645\u06cc \u0628\u0627\u0634\u062f"));
    }

    @Test
    public void silentCheckAtStartStoresNewEntries() throws Exception {
        serve();
        publish(NEWER, 230);
        // start() is used instead of startQuiet() so that the message of the check at start stays
        // on screen to be found.
        MainTest.grantAll();
        Host host = MainTest.start();
        host.until(() -> host.texts().toString().contains("\u062a\u0627\u0631\u06cc\u062e \u0642\u0645\u0631\u06cc \u0628\u0647\u200c\u0631\u0648\u0632 \u0634\u062f"));
        assertEquals(NEWER, new String(Files.readAllBytes(new File(host.app.getFilesDir(), "egh").toPath())));
    }

    @Test
    public void serverDownOrNoNetwork() throws Exception {
        // serve() is never called here, so nothing answers the check and the server is reported as
        // down.
        Host host = MainTest.startQuiet();
        host.until(() -> !downloading());
        assertTrue(check(host).contains("\u0633\u0631\u0648\u0631 \u067e\u0627\u0633\u062e\u06af\u0648 \u0646\u06cc\u0633\u062a"));
        host.click(OK);
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile data and wifi must read as off for the no-internet message to appear instead
        // of the server one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Settings.Global.putString(host.app.getContentResolver(), "wifi_on", "0");
        assertTrue(check(host).contains("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0642\u0637\u0639 \u0645\u06cc \u0628\u0627\u0634\u062f"));
    }
}
