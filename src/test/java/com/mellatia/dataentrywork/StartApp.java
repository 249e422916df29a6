/*
 * Launches SpleshActivity as a home launcher would, lets 4 seconds of main-looper time pass so its
 * delayed start runs, and prints the short class name of the screen it opened.
 */
package com.mellatia.dataentrywork;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start: plays the host's part, launching the manifest's launcher activity, and prints the screen reached. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // If nothing was started, getNextStartedActivity gives null and this line throws.
        System.out.println("Screen reached: " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }
}
