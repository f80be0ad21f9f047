package belleria.lordeganx.xcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import om.ms.odt.odt;

/** The calendar screen, reached as the start command reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    static final String SAVE = "\u0630\u062e\u06cc\u0631\u0647";

    /** First run: the azan settings are saved, then the month grid of today shows. */
    static Host start() {
        Host host = Host.launch();
        host.click(SAVE);
        assertTrue(host.top() instanceof main);
        return host;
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
        assertEquals(kh[1], main.selectedMonth);
        assertEquals(kh[2], main.selectedYear);
    }
}
