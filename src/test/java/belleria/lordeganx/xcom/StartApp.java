package belleria.lordeganx.xcom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (not part of the test run): launches the app, prints the screen's texts and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private static void print(Host host) {
        System.out.println("Screen: " + host.top().getClass().getSimpleName());
        for (String t : host.texts())
            System.out.println("  " + t.replace("\n", " | "));
    }

    @Test
    public void start() throws Exception {
        // A phone where exact alarms, display over other apps and the battery exemption are already allowed.
        MainTest.grantAll();
        Host host = Host.launch();
        print(host);
        if (host.top() instanceof m_set2) {
            System.out.println("(first run: the app opens the azan settings; Save returns to the calendar)");
            host.click(MainTest.SAVE);
            print(host);
        }
        if (host.texts().contains(MainTest.NO)) {
            System.out.println("(the lunar year is conventional, so the app suggests an update; the answer is No)");
            host.click(MainTest.NO);
            print(host);
        }
        View root = host.top().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is set by the qualifiers in
        // @Config.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The output path can be set with -Dpng=...; otherwise target/screen.png is used.
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
    }
}
