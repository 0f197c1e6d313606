/*
 * Opens the launcher activity and waits until the visible text has stayed the same for more than 2
 * s. It then draws the decor view into a bitmap, writes it as a PNG under target and prints the
 * screen text with the file path.
 */
package com.wf.yuhang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.wf.yuhang.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README): the journal stand-in, the proxy setting, then the launcher activity in Robolectric.
 * Prints the first screen's text and writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class StartApp extends AppTestBase {
  @Test
  public void start() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    // One-element arrays, because the lambda can capture only effectively final locals but must
    // update these values.
    String[] shown = {""};
    long[] changed = {System.currentTimeMillis()};
    waitUntil(() -> {
      if (!screenText(activity).equals(shown[0])) {
        shown[0] = screenText(activity);
        changed[0] = System.currentTimeMillis();
      }
      // Each change of text restarts the 2 s quiet period; a screen that never settles within
      // waitUntil's 15 s fails the test.
      return System.currentTimeMillis() - changed[0] > 2000;
    });
    View decor = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size, which the screen qualifiers in Config
    // determine.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File png = new File("target/start-screen.png").getAbsoluteFile();
    // Creates target if it is absent, so that the stream can open the file.
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("=== screen text ===\n" + screenText(activity) + "=== screenshot: " + png);
  }
}
