/*
 * Robolectric tests of the sign-in path from the splash screen and of MainActivity's account
 * creation, daily data re-creation and button targets.
 */
package com.mellatia.dataentrywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import c.d.c.p.e0.i0;
import c.d.c.x.g_2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginAndMainTest extends AppTest {

    @Test
    public void signInRefusesAnEmptyFieldThenOpensTheMainScreen() {
        // Clearing f starts the test with no signed-in user, so the null check after the refused
        // tap proves no sign-in happened.
        FirebaseAuth.getInstance().f = null;
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // Four seconds of looper time let the splash screen start its next screen, whose intent
        // builds the login screen.
        idle(4);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText("ravi@example.com");

        // Only the email is filled, so this tap must be refused.
        login.findViewById(R.id.login_button).performClick();
        idle(0);
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        idle(0);
        // After a real sign-in, f's b.f holds the typed email, the value MainActivity uses as the
        // document id.
        assertEquals("ravi@example.com", ((i0) FirebaseAuth.getInstance().f).b.f);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void mainScreenMakesTheAccountAndOpensEachScreen() {
        MainActivity main = signIn();
        g_2 user = read("Users_list", email);
        assertEquals("Free Plan", user.b("plan"));
        assertEquals("0", user.b("balence"));
        // MainActivity cuts refer_code to 8 characters; the test only requires at least 7.
        assertTrue(user.b("refer_code").length() >= 7);
        assertEquals("0", user.b("total_refer_count"));
        assertEquals("empty", user.b("refered_by"));
        assertEquals(today("dd/MM/yyyy"), user.b("reset_date"));
        // DEVICE reaches token_id through the ANDROID_ID that AppTest.setDevice writes.
        assertEquals(DEVICE, user.b("token_id"));
        assertEquals("0", user.b("withdraw_status"));
        assertEquals("Free Plan", ((TextView) main.findViewById(R.id.main_plan)).getText().toString());
        assertEquals("Rs. 0/-", ((TextView) main.findViewById(R.id.main_wallet)).getText().toString());

        // the daily data is made, and made again once an upgrade deletes it
        assertEquals("0", read("Daily_common_data", email).b("ad_seen_by_user"));
        // After this call on the document, reset_date reading as today shows MainActivity's
        // callback wrote the daily data again.
        FirebaseFirestore.b().a("Daily_common_data").e(email).c();
        idle(0);
        assertEquals(today("dd/MM/yyyy"), read("Daily_common_data", email).b("reset_date"));

        main.findViewById(R.id.main_ads_btn).performClick();
        Intent ads = shadowOf(main).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        // The ads and refer buttons pass the plan and wallet values MainActivity copied from the
        // Users_list document.
        assertEquals("Free Plan", ads.getStringExtra("plan"));
        main.findViewById(R.id.main_refer_btn).performClick();
        Intent refer = shadowOf(main).getNextStartedActivity();
        assertEquals(ReferActivity.class.getName(), refer.getComponent().getClassName());
        assertEquals("0", refer.getStringExtra("wallet"));
        main.findViewById(R.id.main_monthly_btn).performClick();
        // With no Monthly_Users_list document yet, monthlyPlan is false and the payment screen
        // opens.
        assertEquals(MonthlyPaymentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Any Monthly_Users_list document, whatever its fields, switches the button to the work
        // screen.
        write("Monthly_Users_list", email, "wallet", "0.0");
        main.findViewById(R.id.main_monthly_btn).performClick();
        assertEquals(MonthlyWorkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
