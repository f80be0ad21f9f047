package belleria.lordeganx.xcom;

import static belleria.lordeganx.xcom.MainTest.GO;
import static belleria.lordeganx.xcom.MainTest.OK;
import static belleria.lordeganx.xcom.MainTest.fa;
import static belleria.lordeganx.xcom.MainTest.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** m_show's pages, opened from the calendar screen and its options popup. */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {
    /**
     * Same character as MemoTest.MENU: the options button of the calendar screen.
     */
    static final String TOOLS = String.valueOf((char) 58836);

    static String page(Host host) {
        assertTrue(host.top() instanceof m_show);
        return host.texts().toString();
    }

    @Test
    public void eventsOfTheMonth() throws Exception {
        Host host = MainTest.startQuiet();
        // 1405, whose Esfand has a fixed event in the app.
        host.click(MainTest.dateButton());
        host.type("1405");
        host.click(GO);
        // That dialog may or may not show for the chosen year, so it is answered only when
        // present.
        if (host.texts().contains(MainTest.NO))
            host.click(MainTest.NO);
        // The loop ends only when selectedMonth reaches 12.
        while (main.selectedMonth < 12)
            nav(host, 65281);
        host.click("\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc \u0627\u0633\u0641\u0646\u062f");
        String page = page(host);
        assertTrue(page, page.contains("\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc \u0627\u0633\u0641\u0646\u062f"));
        assertTrue(page, page.contains(fa(25) + " \u0627\u0633\u0641\u0646\u062f " + fa(1405) + "\n\u062c\u0634\u0646 \u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647 \u0633\u0648\u0631\u06cc"));
        host.back();
        assertTrue(host.top() instanceof main);
    }

    @Test
    public void convertsBetweenTheCalendarsAndRefusesBadDates() throws Exception {
        Host host = MainTest.startQuiet();
        host.click(TOOLS);
        host.click("\u0628\u0631\u06af\u0631\u062f\u0627\u0646 \u062a\u0627\u0631\u06cc\u062e");
        page(host);
        host.click("\u062a\u0627\u0631\u06cc\u062e");
        host.type("\u06f1\u06f4\u06f0\u06f4/\u06f1/\u06f1");
        host.click(GO);
        String result = m_show.mostCurrent.resultLabel.getText();
        // The result lists the solar date first and the Gregorian date last; this date maps to 21
        // March 2025.
        assertTrue(result, result.startsWith(fa(1) + " \u0641\u0631\u0648\u0631\u062f\u06cc\u0646 " + fa(1404) + "\n"));
        assertTrue(result, result.endsWith("\n21 March 2025"));
        assertTrue(result, result.contains("\u0631\u0645\u0636\u0627\u0646 " + fa(1446)));
        // Gregorian to solar.
        host.click("\u06af\u0627\u0647\u0634\u0645\u0627\u0631 \u062e\u0648\u0631\u0634\u06cc\u062f\u06cc");
        host.click("\u0645\u06cc\u0644\u0627\u062f\u06cc");
        host.click("\u062a\u0627\u0631\u06cc\u062e");
        host.type("2025/3/21");
        host.click(GO);
        assertTrue(m_show.mostCurrent.resultLabel.getText().startsWith(fa(1) + " \u0641\u0631\u0648\u0631\u062f\u06cc\u0646 " + fa(1404)));
        // Each bad input gives the error dialog: an empty string, 29 February of the non-leap
        // 2025, month 13, a year out of range, and non-numbers. OK is clicked before the next try.
        for (String bad : new String[]{"", "2025/2/29", "2025/13/1", "3177/1/1", "a/b/c"}) {
            host.click("\u062a\u0627\u0631\u06cc\u062e");
            host.type(bad);
            host.click(GO);
            assertTrue(bad, host.texts().contains("\u062a\u0627\u0631\u06cc\u062e \u0646\u0627\u062f\u0631\u0633\u062a \u0627\u0633\u062a"));
            host.click(OK);
        }
    }

    @Test
    public void holidaysOfTheYear() throws Exception {
        Host host = MainTest.startQuiet();
        host.click(TOOLS);
        host.click("\u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u0647\u0627\u06cc \u0633\u0627\u0644");
        String page = page(host);
        assertTrue(page, page.contains("\u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u0647\u0627\u06cc \u0633\u0627\u0644 " + fa(main.selectedYear)));
        assertTrue(page, page.contains("\u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u200c\u0647\u0627\u06cc \u0641\u0631\u0648\u0631\u062f\u06cc\u0646\n\n\u062a\u0639\u0637\u06cc\u0644\u06cc \u0646\u062f\u0627\u0631\u062f"));
        // Splitting on the heading gives one more piece than there are headings, so 12 means one
        // section per month.
        assertEquals(12, page.split("\u062a\u0639\u0637\u06cc\u0644\u06cc\u200c\u200c\u0647\u0627\u06cc ").length - 1);
    }

    @Test
    public void turnOfTheComingYearAndItsAnimal() throws Exception {
        Host host = MainTest.startQuiet();
        int next = main.selectedYear + 1;
        host.click(TOOLS);
        host.click("\u0644\u062d\u0638\u0647\u200c\u06cc \u0633\u0627\u0644\u200c\u06af\u0634\u062a");
        String page = page(host);
        om.ms.odt.odt calendar = new om.ms.odt.odt();
        assertTrue(page, page.contains(fa(next) + "\n"));
        // The expected animal comes from the same calendar class, for the year after selectedYear.
        assertTrue(page, page.contains(calendar.animalsName[calendar.animalIndex(next)]));
        assertTrue(page, page.contains("\u0633\u0627\u0644 \u067e\u06cc\u0634 \u0631\u0648"));
        assertTrue(m_show.mostCurrent.animalImage.getObject().getBackground() != null);
    }
}
