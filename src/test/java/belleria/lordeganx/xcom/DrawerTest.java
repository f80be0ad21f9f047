package belleria.lordeganx.xcom;

import static belleria.lordeganx.xcom.MainTest.NO;
import static belleria.lordeganx.xcom.MainTest.SAVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import om.ms.oviews.omid;

/** The drawer's items, app settings and the store pages. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    static Host openDrawer() {
        Host host = MainTest.startQuiet();
        host.click(String.valueOf((char) 59576));
        return host;
    }

    static Intent lastSent(Host host) {
        return host.sent.get(host.sent.size() - 1);
    }

    @Test
    public void appSettingsChangeColourAndDigits() throws Exception {
        Host host = openDrawer();
        host.click("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u0631\u0646\u0627\u0645\u0647");
        assertTrue(host.top() instanceof m_set1);
        host.click("\u0631\u0642\u0645\u200c\u0647\u0627 \u06f1\u06f2\u06f3");
        host.click("123");
        host.click("\u0631\u0646\u06af ");
        // The popup's rows are found last row first: this is the fifth colour.
        host.click(String.valueOf((char) 0xe3a6), 1);
        android.text.Spanned colour = (android.text.Spanned) ((android.widget.TextView) host.view("\u0631\u0646\u06af ", 0)).getText();
        assertEquals(0xffef6c00, colour.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        host.click(SAVE);
        assertTrue(host.top() instanceof main);
        assertEquals(0xffef6c00, omid.themeColor);
        assertTrue(MainTest.dateButton(), MainTest.dateButton().matches(".* \\d+ .* \\d{4}"));
    }

    @Test
    public void appSettingsBackWithoutSaving() throws Exception {
        Host host = openDrawer();
        host.click("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u0631\u0646\u0627\u0645\u0647");
        host.click("\u0631\u0642\u0645\u200c\u0647\u0627 \u06f1\u06f2\u06f3");
        host.click("123");
        host.back();
        host.click(NO);
        assertTrue(host.top() instanceof main);
        assertEquals("fa", omid.language);
        assertTrue(ShadowToast.getTextOfLatestToast().equals("\u0630\u062e\u06cc\u0631\u0647 \u0646\u0634\u062f"));
    }

    @Test
    public void azanSettingsItemOpensThem() throws Exception {
        Host host = openDrawer();
        host.click("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646");
        assertTrue(host.top() instanceof m_set2);
    }

    @Test
    public void storePagesWithAndWithoutTheStore() throws Exception {
        Host host = openDrawer();
        host.click("\u0635\u0641\u062d\u0647\u200c\u06cc\u200c \u0646\u0635\u0628 \u06af\u0627\u0647\u0634\u0645\u0627\u0631\n\u0627\u06af\u0631 \u0646\u06af\u0627\u0631\u0634 \u062a\u0627\u0632\u0647 \u0627\u06cc \u0622\u0645\u062f\u0647 \u0628\u0627\u0634\u062f \u0628\u0627 \u0632\u062f\u0646 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a");
        assertEquals("https://myket.ir/app/belleria.lordeganx.xcom", lastSent(host).getDataString());
        host.click(String.valueOf((char) 59576));
        host.click("\u0628\u0631\u0646\u0627\u0645\u06a9\u200c\u0647\u0627\u06cc \u0645\u0627\n\u0628\u0631\u0646\u0627\u0645\u06a9\u200c\u0647\u0627\u06cc\u200c\u0645\u0627 \u062f\u0631\u0622\u06cc\u0646\u062f\u0647 \u0627\u0641\u0632\u0648\u062f\u0647\u200c\u062e\u0648\u0627\u0647\u0646\u062f\u200c\u0634\u062f");
        assertEquals("myket://developer/belleria.lordeganx.xcom", lastSent(host).getDataString());
        // No store app: the app's own message.
        shadowOf(host.app).checkActivities(true);
        host.click(String.valueOf((char) 59576));
        host.click("\u0628\u0631\u0646\u0627\u0645\u06a9\u200c\u0647\u0627\u06cc \u0645\u0627\n\u0628\u0631\u0646\u0627\u0645\u06a9\u200c\u0647\u0627\u06cc\u200c\u0645\u0627 \u062f\u0631\u0622\u06cc\u0646\u062f\u0647 \u0627\u0641\u0632\u0648\u062f\u0647\u200c\u062e\u0648\u0627\u0647\u0646\u062f\u200c\u0634\u062f");
        assertTrue(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\u0645\u0627\u06cc\u06a9\u062a \u0631\u0627 \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f"));
    }

    @Test
    public void aboutAndHelpPages() throws Exception {
        Host host = openDrawer();
        host.click(String.valueOf((char) 59475));
        assertTrue(host.texts().toString(), host.texts().toString().contains("\u062a\u0642\u0648\u06cc\u0645"));
        assertTrue(host.texts().toString().contains("\u06f2.\u06f3.\u06f0"));
        host.back();
        host.click(String.valueOf((char) 59576));
        host.click("\u067e\u0631\u0633\u0634\u200c\u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646");
        assertTrue(host.texts().toString(), host.texts().toString().contains("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u0630\u0627\u0646"));
    }

    @Test
    public void rateAndShare() throws Exception {
        Host host = openDrawer();
        host.click("\u062f\u06cc\u062f\u06af\u0627\u0647\u200c\u0648\u200c\u0633\u062a\u0627\u0631\u0647 \u062f\u0631 \u0645\u0627\u06cc\u06a9\u062a\n\u0628\u0631\u0627\u06cc\u200c\u0628\u0647\u0628\u0648\u062f\u200c\u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u200c\u062f\u0627\u062f\u0646 \u067e\u0646\u062c\u200c\u0633\u062a\u0627\u0631\u0647\u060c \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc\u200c\u0646\u0645\u0627\u06cc\u06cc\u062f");
        assertEquals("myket://comment?id=belleria.lordeganx.xcom", lastSent(host).getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\u0633\u062a\u0627\u0631\u0647"));
        host.click(String.valueOf((char) 59576));
        host.click("\n\u0628\u0647\u200c\u0645\u0647\u0631 \u0627\u06cc\u0646\u200c\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0631\u0627 \u0628\u0647\u200c\u062f\u0648\u0633\u062a\u0627\u0646 \u0634\u0646\u0627\u0633\u0627\u06cc\u06cc\u200c\u062f\u0647\u06cc\u062f");
        Intent chooser = lastSent(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://myket.ir/app/belleria.lordeganx.xcom", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
