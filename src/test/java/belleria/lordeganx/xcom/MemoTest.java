package belleria.lordeganx.xcom;

import static belleria.lordeganx.xcom.MainTest.GO;
import static belleria.lordeganx.xcom.MainTest.OK;
import static belleria.lordeganx.xcom.MainTest.YES;
import static belleria.lordeganx.xcom.MainTest.fa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The memos, opened from the calendar's options popup. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {
    /**
     * MENU is the same character as ShowTest.TOOLS. Buttons are found by their label text, so each
     * constant must equal the exact label the app shows.
     */
    static final String MENU = String.valueOf((char) 58836), SHOW_ALL = String.valueOf((char) 58837), ADD = String.valueOf((char) 57669);
    static final String SAVE = String.valueOf((char) 57697), DELETE = String.valueOf((char) 59691), SHARE = String.valueOf((char) 59405),
            COPY = String.valueOf((char) 57677), EDIT = String.valueOf((char) 58313);
    /**
     * Expected on the memo list whenever the table has no rows: after open() with no memos, or
     * after the last memo is deleted.
     */
    static final String EMPTY = "\u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0648\u062f\u0646 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u060c \u062f\u06a9\u0645\u0647 + \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f";
    static final String SEARCH = "\u062c\u0633\u062a\u200c\u0648\u062c\u0648", NOT_FOUND = "\u0645\u0648\u0631\u062f\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f...";

    /** Memos already in the database (the first run's reset has cleared the folder before). */
    static void stored(int count) {
        // The files folder may not exist yet on a fresh run, so it is created before the database
        // is opened in it.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        dir.mkdirs();
        // The file and table must be the ones m_memo reads. CREATE IF NOT EXISTS lets this run
        // whether or not the app already made the table.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "qu"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl (id INTEGER PRIMARY KEY, title TEXT, text TEXT)");
        // Rows get ids 1..count and titles "title1".."titleN", which the tests click by name. A
        // count of 0 leaves an empty table.
        for (int i = 1; i <= count; i++)
            db.execSQL("INSERT INTO tbl (title, text) VALUES (?, ?)", new Object[]{"title" + i, "text" + i});
        db.close();
    }

    static Host open() {
        return open(0);
    }

    /**
     * The app is started before rows are stored, because the first run's reset clears the folder.
     * Storing first would lose the rows.
     */
    static Host open(int memos) {
        Host host = MainTest.startQuiet();
        stored(memos);
        host.click(ShowTest.TOOLS);
        host.click(String.valueOf((char) 57391));
        // The memo screen must be on top before any test clicks its buttons.
        assertTrue(host.top() instanceof m_memo);
        return host;
    }

    @Test
    public void addReadEditAndDelete() throws Exception {
        Host host = open();
        assertTrue(host.texts().contains(EMPTY));
        host.click(ADD);
        host.type("shopping", 0);
        host.type("bread", 1);
        host.click(SAVE);
        assertTrue(host.texts().toString(), host.texts().contains("shopping"));
        // One saved memo makes the count label read one, in parentheses.
        assertTrue(host.texts().contains("(" + fa(1) + ")"));
        host.click("shopping");
        assertTrue(host.texts().contains("bread"));
        host.click(EDIT);
        host.type("bread, milk", 1);
        host.click(SAVE);
        host.click("shopping");
        assertTrue(host.texts().contains("bread, milk"));
        // Delete asks for confirmation. Only after YES is the list back to empty.
        host.click(DELETE);
        host.click(YES);
        assertTrue(host.texts().toString(), host.texts().contains(EMPTY));
    }

    @Test
    public void editBackAsksToSave() throws Exception {
        Host host = open();
        host.click(ADD);
        host.type("unsaved", 0);
        // Back with unsaved input asks whether to save. NO discards the input, so the list stays
        // empty.
        host.back();
        host.click(MainTest.NO);
        assertTrue(host.texts().contains(EMPTY));
        host.click(ADD);
        host.type("kept", 0);
        host.back();
        host.click(YES);
        assertTrue(host.texts().contains("kept"));
    }

    @Test
    public void copyAndShareTheText() throws Exception {
        Host host = open(1);
        host.click("title1");
        // The four buttons sit in one row under the text, inside the window.
        int[] first = new int[2], at = new int[2];
        // All four buttons are compared with DELETE's top edge. Then DELETE's bottom must lie
        // within the window height, so the row is not pushed off screen.
        host.view(DELETE, 0).getLocationInWindow(first);
        for (String button : new String[]{SHARE, COPY, EDIT}) {
            host.view(button, 0).getLocationInWindow(at);
            assertEquals(first[1], at[1]);
        }
        assertTrue(first[1] + host.view(DELETE, 0).getHeight() <= host.top().getWindow().getDecorView().getHeight());
        host.click(COPY);
        ClipboardManager cm = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the memo's body, not its title.
        assertEquals("text1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.shownToastCount() > 0);
        host.click(SHARE);
        // Share goes out as a chooser. The body travels in the wrapped intent's EXTRA_TEXT.
        Intent chooser = host.sent.get(host.sent.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFortyFirstMemoIsRefusedAndFieldsAreCapped() throws Exception {
        // Forty stored rows is the limit, so ADD is refused with a message naming the count.
        Host host = open(40);
        host.click(ADD);
        assertTrue(host.texts().toString(), host.texts().toString().contains(fa(40) + " \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u0646\u0648\u0634\u062a!"));
        host.click(OK);
        host.click("title40");
        host.click(EDIT);
        // Typing past the caps is trimmed: 50 characters give a 40-character title, and 1300 give
        // a 1200-character text.
        host.type("x".repeat(50), 0);
        host.type("y".repeat(1300), 1);
        assertEquals(40, m_memo.mostCurrent._titleedit.getText().length());
        assertEquals(1200, m_memo.mostCurrent._textedit.getText().length());
    }

    @Test
    public void menuGoToSearchShowAllAndTip() throws Exception {
        Host host = open(3);
        host.click(MENU);
        host.click("\u0628\u0631\u0648 \u0628\u0647 \u0634\u0645\u0627\u0631\u0647");
        // With only 3 memos, number 99 is past the end. The test expects _msg hidden afterwards.
        host.type("99");
        host.click(GO);
        assertFalse(m_memo.mostCurrent._msg.isVisible());
        host.click(MENU);
        host.click("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0639\u0646\u0648\u0627\u0646");
        host.type("nothing");
        host.click(SEARCH);
        assertTrue(host.texts().contains(NOT_FOUND));
        host.click(MENU);
        host.click("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0646\u0648\u0634\u062a\u0627\u0631");
        host.type("text2");
        host.click(SEARCH);
        // Only "text2" matches the body search, so the result set holds one row out of three.
        assertEquals(1, m_memo.mostCurrent._resultset._getrowcount());
        host.click(SHOW_ALL);
        assertEquals(3, m_memo.mostCurrent._resultset._getrowcount());
        host.click(MENU);
        host.click("\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0639\u0646\u0648\u0627\u0646");
        // An empty search term matches every row, as showing all does.
        host.type("");
        host.click(SEARCH);
        assertEquals(3, m_memo.mostCurrent._resultset._getrowcount());
        host.click(MENU);
        host.click("\u0646\u06a9\u062a\u0647");
        // The tip must mention the 40-memo limit.
        assertTrue(host.texts().toString(), host.texts().toString().contains("40"));
        host.click(OK);
        host.back();
        assertTrue(host.top() instanceof main);
    }
}
