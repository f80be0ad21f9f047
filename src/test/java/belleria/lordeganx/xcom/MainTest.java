package belleria.lordeganx.xcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.PowerManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import om.ms.odt.odt;

/** The calendar screen, as a user reaches it from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    static final String SAVE = "\u0630\u062e\u06cc\u0631\u0647", NO = "\u0646\u0647", YES = "\u0622\u0631\u06cc", OK = "\u0628\u0627\u0634\u0647";
    static final String GO = "\u0631\u0641\u062a\u0646";

    /** First run: the app opens the azan settings; they are saved and the month grid of today shows. */
    static Host start() {
        Host host = Host.launch();
        host.click(SAVE);
        assertTrue(host.top() instanceof main);
        return host;
    }

    static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** The permissions are granted, the app is started and the update prompt of the conventional lunar year is declined. */
    static Host startQuiet() {
        grantAll();
        Host host = start();
        host.click(NO);
        return host;
    }

    static String fa(int n) {
        StringBuilder s = new StringBuilder();
        for (char c : Integer.toString(n).toCharArray())
            s.append((char) (c - '0' + '\u06f0'));
        return s.toString();
    }

    static String dateButton() {
        return main.mostCurrent._btn_khorshidi.getText();
    }

    /** Taps the date button, types the year into its dialog and taps Go. */
    static void typeYear(Host host, String year) {
        host.click(dateButton());
        host.type(year);
        host.click(GO);
    }

    @Test
    public void startShowsTodaysPersianMonth() throws Exception {
        Host host = start();
        odt calendar = new odt();
        int[] g = calendar.Device_Grdate();
        calendar.setGr(g[0], g[1], g[2]);
        int[] kh = calendar.getKh();
        String month = calendar.MonthNames(0, false)[kh[1] - 1];
        assertTrue(host.texts().toString(), host.texts().contains("\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc " + month));
        assertTrue(dateButton(), dateButton().contains(fa(kh[0]) + " " + month + " " + fa(kh[2])));
        assertEquals(kh[1], main.selectedMonth);
        assertEquals(kh[2], main.selectedYear);
        // main's start refreshed the widget, which arms its keep-alive alarm.
        assertTrue(AzanTest.alarms(host).containsKey(50));
    }

    @Test
    public void touchingADayShowsThatDayAndItsColour() throws Exception {
        Host host = startQuiet();
        android.view.View days = (android.view.View) main.mostCurrent._pnl_bgday.getObject();
        // Cells run right to left from Saturday; the first row starts after the month's first weekday.
        host.touch(days, (6 - main.firstWeekdayOffset) * main.cellWidth + 2, 2);
        assertTrue(dateButton(), dateButton().contains(" " + fa(1) + " "));
        // The second row's Saturday is a working day, its Friday a holiday.
        host.touch(days, 6 * main.cellWidth + 2, main.rowHeight + 2);
        assertTrue(dateButton(), dateButton().startsWith("\u0634\u0646\u0628\u0647 " + fa(8 - main.firstWeekdayOffset) + " "));
        assertEquals(om.ms.oviews.omid.themeColor, main.mostCurrent._btn_khorshidi.getTextColor());
        host.touch(days, 2, main.rowHeight + 2);
        assertEquals(main._clr_tatil, main.mostCurrent._btn_khorshidi.getTextColor());
    }

    @Test
    public void programmersDayStandsAloneInTheDaysText() throws Exception {
        Host host = startQuiet();
        typeYear(host, "1404");
        while (main.selectedMonth != 6)
            nav(host, 65280);
        int cell = main.firstWeekdayOffset + 21;
        host.touch((android.view.View) main.mostCurrent._pnl_bgday.getObject(), (6 - cell % 7) * main.cellWidth + 2, cell / 7 * main.rowHeight + 2);
        assertTrue(dateButton(), dateButton().contains(" " + fa(22) + " "));
        String text = main.mostCurrent._lbl_event.getText().toString();
        assertTrue(text, text.endsWith("\n\u0631\u0648\u0632 \u062c\u0647\u0627\u0646\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646"));
    }

    /** Taps an icon; within today's year the conventional-calendar prompt that follows is declined. */
    static void nav(Host host, int glyph) {
        host.click(String.valueOf((char) glyph));
        if (host.texts().contains(NO))
            host.click(NO);
    }

    @Test
    public void monthAndYearMoveAndWrap() throws Exception {
        Host host = startQuiet();
        int year = main.selectedYear;
        while (main.selectedMonth < 12)
            nav(host, 65281);
        nav(host, 65281);
        assertEquals(1, main.selectedMonth);
        assertEquals(year + 1, main.selectedYear);
        nav(host, 65280);
        assertEquals(12, main.selectedMonth);
        assertEquals(year, main.selectedYear);
        nav(host, 58132);
        assertEquals(year + 1, main.selectedYear);
        nav(host, 58133);
        assertEquals(year, main.selectedYear);
    }

    @Test
    public void yearLimitsHideTheIcons() throws Exception {
        Host host = startQuiet();
        typeYear(host, "3176");
        nav(host, 58132);
        assertEquals(3176, main.selectedYear);
        assertFalse(main.mostCurrent._icon_nexty._getVisible());
        typeYear(host, "1");
        nav(host, 58133);
        assertEquals(1, main.selectedYear);
        assertFalse(main.mostCurrent._icon_beforey._getVisible());
        assertTrue(main.mostCurrent._icon_nexty._getVisible());
    }

    @Test
    public void typedYearRules() throws Exception {
        Host host = startQuiet();
        int year = main.selectedYear;
        typeYear(host, "");
        assertEquals(year, main.selectedYear);
        typeYear(host, "\u06f0");
        assertEquals(year, main.selectedYear);
        typeYear(host, "\u0661\u0664\u0660\u0664");
        assertEquals(year, main.selectedYear);
        typeYear(host, "3177");
        assertEquals(year, main.selectedYear);
        assertTrue(host.texts().toString().contains("\u0633\u0627\u0644 \u062e\u0648\u0631\u0634\u06cc\u062f\u06cc \u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 " + fa(3177)));
        host.click(OK);
        typeYear(host, "\u06f1\u06f4\u06f0\u06f0");
        assertEquals(1400, main.selectedYear);
        assertTrue(dateButton(), dateButton().endsWith(fa(1400)));
    }

    @Test
    public void lunarAndGregorianLabelsToggle() throws Exception {
        Host host = startQuiet();
        String lunar = main.mostCurrent._lbl_ghamari.getText(), gregorian = main.mostCurrent._lbl_miladi.getText();
        host.click(lunar);
        assertEquals(main.mostCurrent._lbl_ghamari.getTag(), lunar);
        assertEquals(main.mostCurrent._lbl_miladi.getTag(), gregorian);
        assertTrue(main.mostCurrent._lbl_miladi.getText(), main.mostCurrent._lbl_miladi.getText().matches("\\d+/\\d+/\\d+"));
        host.click(main.mostCurrent._lbl_ghamari.getText());
        assertEquals(lunar, main.mostCurrent._lbl_ghamari.getText());
    }

    @Test
    public void copyPutsPlaceAndTimesOnTheClipboard() throws Exception {
        Host host = startQuiet();
        host.click(String.valueOf((char) 57677));
        ClipboardManager cm = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.startsWith("\u0628\u0647 \u06a9\u0631\u0627\u0646\u0647 \u0644\u0631\u062f\u06af\u0627\u0646\n"));
        assertEquals(5, clip.split("\n").length);
        assertTrue(clip.contains(main.mostCurrent.timeLabelFirst.getText().replace("\n", " ")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\u0631\u0648\u0646\u0648\u0634\u062a"));
    }

    @Test
    public void backAsksForTheRatingOnceThenExits() throws Exception {
        Host host = startQuiet();
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains(NO));
        host.click(NO);
        assertFalse(omidPref("msg"));
        assertTrue(host.top() == null);
    }

    @Test
    public void aQuestionClosedWithBackLeavesTheNextAnswersToTheirDialogs() throws Exception {
        grantAll();
        Host host = start();
        host.back();
        typeYear(host, "1400");
        assertEquals(1400, main.selectedYear);
        host.back();
        host.click(NO);
        assertFalse(omidPref("msg"));
        assertTrue(host.sent.isEmpty());
        assertTrue(host.top() == null);
    }

    @Test
    public void theCalendarScrollsDownToThePrayerTimes() throws Exception {
        Host host = startQuiet();
        android.widget.ScrollView sv = main.mostCurrent.scrollView.getObject();
        android.view.View times = (android.view.View) main.mostCurrent._pnl_time.getObject();
        sv.scrollTo(0, times.getBottom());
        host.pump();
        assertTrue(sv.getScrollY() > 0);
        assertEquals(times.getBottom(), sv.getScrollY() + sv.getHeight());
    }

    @Test
    public void backClosesTheDrawerFirst() throws Exception {
        Host host = startQuiet();
        RuntimeEnvironment.getApplication().getSharedPreferences("xshp_omid", 0).edit().putBoolean("msg", false).commit();
        host.click(String.valueOf((char) 59576));
        assertTrue(main.mostCurrent.drawer._getShown());
        host.back();
        assertFalse(main.mostCurrent.drawer._getShown());
        host.back();
        assertTrue(host.top() == null);
    }

    static boolean omidPref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("xshp_omid", 0).getBoolean(key, true);
    }

    @Test
    public void unreadableLunarTableShowsTheRestartMessage() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(dir, "O_reset").toPath(), "230".getBytes());
        Host host = Host.launch();
        assertTrue(host.texts().get(0).contains("\u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f"));
        host.click(OK);
        assertTrue(host.top() == null);
    }
}
