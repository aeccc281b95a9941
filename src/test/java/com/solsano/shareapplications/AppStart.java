/*
 * Runs the app the way a launch from the home screen would, with Robolectric standing in for the
 * system. It sets up a storage root and four installed apps, runs the splash screen until it hands
 * over to the main screen, then draws the main screen into a bitmap. The title and the list names
 * go to standard output, and the bitmap is saved as a PNG.
 */
package com.solsano.shareapplications;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric plays the system. It starts the launcher activity,
 * SplashScreen, on a phone with storage, all-files access and a few apps, follows it to MainActivity,
 * prints the title and the names in the list, and writes target/main-screen.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        File root = Phone.setUp();
        Phone.install(root, "org.example.notes", "Notes", "1.2", 12, false, true, 3_000_000);
        Phone.install(root, "org.example.maps", "Maps", "7.0", 70, false, true, 25_000_000);
        Phone.install(root, "org.example.camera", "Camera", "3.1", 31, false, true, 9_000_000);
        Phone.install(root, "android.system.clock", "Clock", "1.0", 1, true, true, 100);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        // The loop has no bound. It sleeps 100 ms, advances the main looper, and ends only once
        // the splash screen has started an activity.
        while (next == null) {
            Thread.sleep(100);
            Phone.idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The intent the splash screen sent is reused here, so the main screen starts with
        // whatever the splash screen put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        Phone.idle();
        View screen = main.getWindow().getDecorView();
        // 1233 by 2673 pixels is the configured 411 by 891 dp at xxhdpi, which has three pixels
        // per dp (411 × 3 = 1233, 891 × 3 = 2673). The drawn screen therefore matches the
        // qualifiers.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1233, 2673);
        Bitmap bitmap = Bitmap.createBitmap(1233, 2673, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(((TextView) main.findViewById(R.id.text_tital)).getText());
        for (String name : Phone.names(main)) {
            System.out.println("  " + name);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
