package belleria.lordeganx.xcom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void scratch() throws Exception {
        Host host = MainTest.startQuiet();
        host.click(String.valueOf((char) 59576));
        for (String t : host.texts()) System.out.println("SCR [" + t.replace("\n", "|") + "] " + (t.length() > 0 ? Integer.toHexString(t.charAt(0)) : ""));
    }
}
