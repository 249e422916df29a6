/*
 * Shared Robolectric base for the app's tests: setDevice fixes ANDROID_ID before each test, signIn
 * makes a fresh user and main screen, and write, read, open and todaysRecords drive the screens
 * and check stored data, each idling the main looper so callbacks run before the next step.
 */
package com.mellatia.dataentrywork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import c.d.c.x.g_2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs the app under Robolectric, with a signed-in user of its own for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * MainActivity stores this as token_id, so tests can compare against it or write another value
     * to act as a second device.
     */
    static final String DEVICE = "device-of-this-test";

    String email;

    @Before
    public void setDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Signs a new user in and opens the main screen, which makes the account. */
    MainActivity signIn() {
        // System.nanoTime makes each email unique, so documents from earlier tests are never
        // reused.
        email = "user" + System.nanoTime() + "@example.com";
        FirebaseAuth.getInstance().c(email, "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the account callbacks run and write the new documents.
        idle(0);
        return main;
    }

    /** Merges fields, given as name, value, …, into a document. */
    static void write(String collection, String id, String... fields) {
        HashMap<String, Object> data = new HashMap<>();
        // fields must come in name, value pairs; an odd count makes fields[k + 1] run past the end
        // and throw.
        for (int k = 0; k < fields.length; k += 2) {
            data.put(fields[k], fields[k + 1]);
        }
        FirebaseFirestore.b().a(collection).e(id).g(data);
        idle(0);
    }

    static g_2 read(String collection, String id) {
        // A one-element array lets the lambda hand the snapshot out; it stays null if the callback
        // does not run during the idle.
        g_2[] snapshot = new g_2[1];
        FirebaseFirestore.b().a(collection).e(id).a((o, e) -> snapshot[0] = (g_2) o);
        idle(0);
        return snapshot[0];
    }

    /** This test's user's records of today under a list of the Realtime Database. */
    List<Map<?, ?>> todaysRecords(String list) {
        Map<?, ?> days = (Map<?, ?>) c.d.c.s.h_2.a().c.getOrDefault(list, new HashMap<>());
        // Days are keyed with dashes, dd-MM-yyyy, unlike the slashed dates in the documents; a
        // missing day gives an empty list.
        Map<?, ?> records = (Map<?, ?>) days.get(today("dd-MM-yyyy"));
        List<Map<?, ?>> mine = new ArrayList<>();
        for (Object record : records == null ? List.of() : records.values()) {
            if (email.equals(((Map<?, ?>) record).get("email"))) {
                mine.add((Map<?, ?>) record);
            }
        }
        return mine;
    }

    /** Clicks a view of a screen and opens the screen that it starts, as Android would. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        idle(0);
        Intent started = shadowOf(from).getNextStartedActivity();
        // setup takes the started screen through creation to resume, as a real start would.
        T opened = Robolectric.buildActivity(screen, started).setup().get();
        idle(0);
        return opened;
    }
}
