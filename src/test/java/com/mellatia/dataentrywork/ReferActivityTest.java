/*
 * Drives the referral screen. It covers verifying a friend's code, the refusals for an own, short,
 * unknown or Free Plan code, sharing and the upgrade offer for Free Plan users, and that a
 * destroyed screen stops reacting to Users_list changes. friend writes a second Users_list account
 * keyed by its code plus "@example.com". referScreen sets the signed-in user's plan and a balence
 * of 5 before opening the screen from the main screen. verify types a code, presses verify and
 * idles, so toasts, alerts and balances can be checked.
 */
package com.mellatia.dataentrywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReferActivityTest extends AppTest {

    /** A friend's account, with its refer code. */
    static String friend(String plan) {
        // System.nanoTime makes each friend's code new, so accounts from other calls don't
        // collide, and unlike "ABC12" the code passes as well-formed.
        String code = "F" + System.nanoTime();
        write("Users_list", code + "@example.com", "plan", plan, "balence", "10", "refer_code", code, "total_refer_count", "2");
        return code;
    }

    ReferActivity referScreen(String plan) {
        MainActivity main = signIn();
        write("Users_list", email, "plan", plan, "balence", "5");
        return open(main, R.id.main_refer_btn, ReferActivity.class);
    }

    static void verify(ReferActivity refer, String code) {
        ((EditText) refer.findViewById(R.id.refer_edit_text)).setText(code);
        refer.findViewById(R.id.verify_code_btn).performClick();
        idle(0);
    }

    @Test
    public void aFriendsCodeCreditsBoth() {
        ReferActivity refer = referScreen("Spark Plan");
        String code = friend("Diamond Plan");
        verify(refer, code);
        assertEquals("Referral Amount Successfully Added.", ShadowToast.getTextOfLatestToast());
        // A Spark Plan user verifies a Diamond Plan friend's code: the user's balence goes from 5
        // to 25.0, and the friend's goes from 10 to 60.0 with total_refer_count going from 2 to 3.
        assertEquals("25.0", read("Users_list", email).b("balence"));
        assertEquals(code, read("Users_list", email).b("refered_by"));
        assertEquals("60.0", read("Users_list", code + "@example.com").b("balence"));
        assertEquals("3", read("Users_list", code + "@example.com").b("total_refer_count"));
        Toolbar toolbar = refer.findViewById(R.id.referToolbar);
        // The toolbar count stays 0 for the user who entered the code.
        assertEquals("Your Referel :- 0", toolbar.getMenu().findItem(R.id.balence).getTitle().toString());
    }

    @Test
    public void ownShortUnknownAndFreePlanCodesAreRefused() {
        ReferActivity refer = referScreen("Diamond Plan");
        verify(refer, read("Users_list", email).b("refer_code"));
        assertEquals("Enter your friend's referral code.", ShadowToast.getTextOfLatestToast());
        verify(refer, "ABC12");
        assertEquals("Enter Valid Code", ShadowToast.getTextOfLatestToast());

        verify(refer, "UNKNOWN" + System.nanoTime());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Invalid refer code."));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Once the invalid-code alert is dismissed, the verify button is visible again, so another
        // code can be tried.
        assertEquals(View.VISIBLE, refer.verifyCodeButton.getVisibility());

        String freeFriend = friend("Free Plan");
        verify(refer, freeFriend);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Free Plan"));
        assertEquals("5", read("Users_list", email).b("balence"));
        // refered_by holds the literal "empty" until a code is accepted, and a Free Plan friend's
        // code changes no balance on either side.
        assertEquals("empty", read("Users_list", email).b("refered_by"));
        assertEquals("10", read("Users_list", freeFriend + "@example.com").b("balence"));
    }

    @Test
    public void aFreePlanUserSharesTheCodeAndIsOfferedTheUpgrade() {
        ReferActivity refer = referScreen("Free Plan");
        refer.findViewById(R.id.referFriendsBtn).performClick();
        // The share goes through a chooser: the started intent wraps the share intent in
        // EXTRA_INTENT, whose text carries the refer code and ends with the app's store id.
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(read("Users_list", email).b("refer_code")));
        assertTrue(text.endsWith("details?id=com.mellatia.dataentrywork"));

        // Clearing the active network and sending the connectivity broadcast makes the screen warn
        // with a toast.
        shadowOf(refer.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        refer.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No internet connection."));

        // For a Free Plan user the verify button is hidden, and the upgrade button opens
        // UpgradeActivity with the current plan as its "plan" extra.
        assertEquals(View.VISIBLE, refer.upgradePlanButton.getVisibility());
        assertEquals(View.GONE, refer.verifyCodeButton.getVisibility());
        UpgradeActivity upgrade = open(refer, R.id.upgradePlanBtn, UpgradeActivity.class);
        assertEquals("Free Plan", upgrade.getIntent().getStringExtra("plan"));
    }

    @Test
    public void aClosedReferScreenNoLongerListens() {
        signIn();
        ActivityController<ReferActivity> refer = Robolectric.buildActivity(ReferActivity.class).setup();
        idle(0);
        refer.pause().stop().destroy();
        write("Users_list", email, "refered_by", "FRIEND01");
        // The write comes after destroy, so a listener still registered would put FRIEND01 into
        // the refer amount text.
        assertFalse(refer.get().referAmountText.getText().toString().contains("FRIEND01"));
    }
}
