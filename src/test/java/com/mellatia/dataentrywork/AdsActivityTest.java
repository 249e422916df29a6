/*
 * Robolectric tests of AdsActivity reached from the main screen: the reward for one ad, a tap
 * before the user's data arrives, the daily limit, the another-device alert, the new-day reset and
 * the withdraw alert.
 */
package com.mellatia.dataentrywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsActivityTest extends AppTest {

    /** Opens the ads screen from the main screen for a new user with these Users_list fields, and taps the reward button. */
    AdsActivity tapReward(String... userFields) {
        MainActivity main = signIn();
        // write merges, so only the given fields replace the starting values MainActivity wrote.
        write("Users_list", email, userFields);
        AdsActivity ads = open(main, R.id.main_ads_btn, AdsActivity.class);
        ads.findViewById(R.id.get_reward_btn).performClick();
        // Five seconds of looper time let delayed work after the tap run before the caller
        // asserts.
        idle(5);
        return ads;
    }

    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anAdEarnsThePlansReward() {
        // The wallet goes from 1.5 to 2.0 and ad_seen_by_user from its starting 0 to 1.
        tapReward("plan", "Spark Plan", "balence", "1.5");
        assertEquals("Amount added in wallet :)", ShadowToast.getTextOfLatestToast());
        assertEquals("1", read("Daily_common_data", email).b("ad_seen_by_user"));
        assertEquals("2.0", read("Users_list", email).b("balence"));
    }

    @Test
    public void aTapBeforeTheUsersDataComesIsIgnored() {
        // a signed-in user whose documents have not come yet
        FirebaseAuth.getInstance().c("new" + System.nanoTime() + "@example.com", "secret");
        // Built directly with a plan extra, so no main screen has written account documents for
        // this user.
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, new Intent().putExtra("plan", "Spark Plan")).setup().get();
        ads.rewardButton.performClick();
        // The button staying enabled is the evidence the tap was ignored.
        assertTrue(ads.rewardButton.isEnabled());
    }

    @Test
    public void dailyLimitDeviceNewDayAndFreePlanWithdrawalRules() {
        MainActivity main = signIn();
        // A count of 10 for a Free Plan user brings the completed toast without any idling.
        write("Daily_common_data", email, "ad_seen_by_user", "10");
        AdsActivity ads = open(main, R.id.main_ads_btn, AdsActivity.class);
        ads.findViewById(R.id.get_reward_btn).performClick();
        assertEquals("Today's task completed :)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ads.findViewById(R.id.imageView3).getVisibility());

        // A fresh user whose token_id differs from DEVICE, which AppTest.setDevice puts in
        // ANDROID_ID, gets the another-device alert.
        tapReward("token_id", "another-device");
        assertTrue(alertMessage().startsWith("Your account is Login in another device."));

        // any stored day other than today starts a new day, also one that sorts after today as text
        MainActivity next = signIn();
        // Nonzero counters make the reset visible when they return to 0.
        write("Daily_common_data", email, "ad_seen_by_user", "4", "captcha_complete_by_user", "2");
        write("Users_list", email, "reset_date", "31/12/2000");
        ads = open(next, R.id.main_ads_btn, AdsActivity.class);
        ads.findViewById(R.id.get_reward_btn).performClick();
        idle(0);
        assertEquals("0", read("Daily_common_data", email).b("ad_seen_by_user"));
        assertEquals("0", read("Daily_common_data", email).b("captcha_complete_by_user"));
        assertEquals(today("dd/MM/yyyy"), read("Users_list", email).b("reset_date"));
        // ResetDateCompleteListener re-enables the button, and a second tap then counts the first
        // ad of the new day.
        assertTrue(ads.rewardButton.isEnabled());
        ads.findViewById(R.id.get_reward_btn).performClick();
        idle(5);
        assertEquals("1", read("Daily_common_data", email).b("ad_seen_by_user"));

        // With a balance of 5.0 the withdraw alert appears; its positive button goes through
        // WithdrawClickListener and finishes the screen, and the balance stays 5.0, so no reward
        // was added.
        ads = tapReward("balence", "5.0");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alertMessage().startsWith("Now you are eligible to withdraw money."));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ads.isFinishing());
        assertEquals("5.0", read("Users_list", email).b("balence"));
    }
}
