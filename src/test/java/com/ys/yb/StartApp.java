/*
 * Robolectric test that runs the app against a local test server and captures its first screen.
 * start launches MainActivity, waits until the goods list has rows, and idles the main looper a
 * while longer. It then draws the window into a bitmap, saves it as a PNG and walks the view tree
 * with printTexts. The main-looper idling is what delivers network results to the views in this
 * single-threaded test.
 */
package com.ys.yb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host's part only. Starts the server replacement, launches MainActivity as the
 * launcher does, runs the main looper until the home tab shows the server's goods, writes
 * target/start.png and prints the visible texts. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        // setup drives the activity through create, start and resume, so it requests its data as
        // it would on a real launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The goods list is the first child of likegoodsview. It is captured before waiting so the
        // condition can poll its child count.
        final ViewGroup goods = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.likegoodsview)).getChildAt(0);
        TestServer.waitFor(() -> goods.getChildCount() > 0);
        // 100 rounds of idle plus a 10 ms sleep give background image loads about one second to
        // post their results.
        for (int i = 0; i < 100; i++) { // let the pictures arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View decor = activity.getWindow().getDecorView();
        // The qualifiers set a 360x640 dp screen, and xhdpi's factor of 2 makes that 720x1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels instead of an empty bitmap.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A view that is not visible ends the walk for its whole subtree, so texts inside hidden
        // containers are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print depth-first in child order. Empty TextViews print nothing, but their
        // children are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
