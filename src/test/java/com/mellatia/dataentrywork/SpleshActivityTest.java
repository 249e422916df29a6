/*
 * Checks where the splash screen goes once its delay has run: LoginActivity when no user is set,
 * MainActivity after one signs in, and nowhere if the user leaves early. screenAfterSplash builds
 * a fresh splash and idles 4 before reading the activity it started.
 */
package com.mellatia.dataentrywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SpleshActivityTest extends AppTest {

    String screenAfterSplash() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        idle(4);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWhenSignedOutAndMainWhenSignedIn() {
        FirebaseAuth.getInstance().f = null;
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
        FirebaseAuth.getInstance().c("splash@example.com", "secret");
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void aSplashLeftBeforeItsTimeOpensNothing() {
        ActivityController<SpleshActivity> splash = Robolectric.buildActivity(SpleshActivity.class).setup();
        // Back is pressed and the activity destroyed before idle(4), so the pending launch must
        // not start anything.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(4);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
