/*
 * Checks app startup under Robolectric: the splash screen shows the version text, then starts
 * MainActivity and finishes itself. MainActivity then lists the installed apps.
 */
package com.solsano.shareapplications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsVersionThenMainScreenListsUserApps() throws Exception {
        File root = Phone.setUp();
        Phone.install(root, "org.example.notes", "Notes", "1.2", 12, false, true, 3000);
        Phone.install(root, "org.example.maps", "Maps", "7.0", 70, false, true, 5000);
        Phone.install(root, "android.system.clock", "Clock", "1.0", 1, true, true, 100);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("5.6", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        Intent next = null;
        // Polls up to 100 times at 100 ms each, about ten seconds in all, calling Phone.idle()
        // between checks until the splash has started an activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            Phone.idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen hands over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the captured intent, so it launches the way the splash would
        // start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Arrays.asList("Maps", "Notes", "Share Applications"), Phone.names(main));
        // The title count of 3 matches the three listed names.
        assertTrue(((TextView) main.findViewById(R.id.text_tital)).getText().toString().endsWith("= 3"));
    }
}
