/*
 * Drives the monthly plan screens under Robolectric. It covers buying the plan through a simulated
 * UPI app, earning by typing the shown captcha, the wrong, empty, refreshed and other-device
 * cases, expiry, listener counts after a restart and the 12000 withdrawal bar. Each test seeds the
 * signed-in email's Monthly_Users_list record with write, acts on the views, then checks the
 * record with read. workScreen must write before it opens the screen so the screen starts with a
 * plan. Payment and income checks reuse UpgradeActivityTest.pay and income, and dayFromToday gives
 * dates in the same dd/MM/yyyy form the records hold.
 */
package com.mellatia.dataentrywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import c.d.c.x.g_2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class MonthlyPlanTest extends AppTest {

    /**
     * Gives today shifted by the given number of days. Calendar.add carries over months and years,
     * so from 31/01 of a non-leap year +30 gives 02/03, and -1 gives yesterday, which the expiry
     * tests rely on.
     */
    static String dayFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    /** Opens the monthly work screen from the main screen for a new user whose plan has these fields. */
    MonthlyWorkActivity workScreen(String... planFields) {
        MainActivity main = signIn();
        // Seeds a complete record first: wallet 0.0, captcha 0, this device's token and a plan
        // from today to 30 days on. The caller's pairs are written after it, so
        // workScreen("wallet", "12000.0") changes only that field and leaves the plan dates valid.
        write("Monthly_Users_list", email, "email", email, "wallet", "0.0", "captcha", "0", "token_id", DEVICE,
                "plan_start_date", today("dd/MM/yyyy"), "plan_end_date", dayFromToday(30));
        write("Monthly_Users_list", email, planFields);
        // The writes come before the click, so the monthly button leads to the work screen rather
        // than to MonthlyPaymentActivity as in the purchase test.
        return open(main, R.id.main_monthly_btn, MonthlyWorkActivity.class);
    }

    static void submit(MonthlyWorkActivity work, String code) {
        ((EditText) work.findViewById(R.id.m_captcha_edit_text)).setText(code);
        work.findViewById(R.id.m_captcha_submit_button).performClick();
        // Lets the pending work run after the click, so callers can check the toast and the record
        // straight away.
        idle(3);
    }

    @Test
    public void theMonthlyPlanIsBoughtThroughTheUpiApp() {
        MainActivity main = signIn();
        // No Monthly_Users_list record is written here, so the monthly button opens the payment
        // screen instead of the work screen.
        MonthlyPaymentActivity payment = open(main, R.id.main_monthly_btn, MonthlyPaymentActivity.class);
        int before = UpgradeActivityTest.income("monthly_income");
        // The two answers differ in Status and carry distinct txnRef values.
        UpgradeActivityTest.pay(payment, R.id.monthly_button, "Status=FAILURE&txnRef=T1");
        assertFalse(read("Monthly_Users_list", email).c());
        assertEquals(before, UpgradeActivityTest.income("monthly_income"));

        UpgradeActivityTest.pay(payment, R.id.monthly_button, "Status=SUCCESS&txnRef=T2");
        assertEquals(before + 2000, UpgradeActivityTest.income("monthly_income"));
        g_2 plan = read("Monthly_Users_list", email);
        assertEquals(email, plan.b("email"));
        assertEquals(email.split("@")[0], plan.b("name"));
        assertEquals("0.0", plan.b("wallet"));
        assertEquals(DEVICE, plan.b("token_id"));
        assertEquals(today("dd/MM/yyyy"), plan.b("plan_start_date"));
        assertEquals(dayFromToday(30), plan.b("plan_end_date"));
        // After a successful purchase the payment screen goes straight on to MonthlyWorkActivity.
        assertEquals(MonthlyWorkActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShownCodeEarnsTheRate() {
        MonthlyWorkActivity work = workScreen();
        // Submits exactly the text on screen. From the seeded wallet 0.0 and captcha 0, one
        // correct entry leaves wallet "1.5" and captcha "1", so each right code is worth 1.5.
        submit(work, ((TextView) work.findViewById(R.id.m_tv_captcha_code)).getText().toString());
        assertEquals("1.5", read("Monthly_Users_list", email).b("wallet"));
        assertEquals("1", read("Monthly_Users_list", email).b("captcha"));
    }

    @Test
    public void wrongEmptyRefreshedAndOtherDeviceCodes() {
        MonthlyWorkActivity work = workScreen();
        TextView code = work.findViewById(R.id.m_tv_captcha_code);
        String shown = code.getText().toString();
        // Appending "x" guarantees a mismatch whatever code is shown. The empty case below has its
        // own message, and neither attempt may change the wallet.
        submit(work, shown + "x");
        assertEquals("Wrong code. Please try again.", ShadowToast.getTextOfLatestToast());
        submit(work, "");
        assertEquals("Please Enter Captcha Code", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", read("Monthly_Users_list", email).b("wallet"));

        // The code is read again just before the refresh click, so the check compares against what
        // was on screen at that moment.
        shown = code.getText().toString();
        work.findViewById(R.id.m_tv_refresh_code).performClick();
        idle(4);
        assertNotEquals(shown, code.getText().toString());

        // Changing token_id away from DEVICE makes even the correct code end in the another-device
        // alert, whose positive button finishes the screen.
        write("Monthly_Users_list", email, "token_id", "another-device");
        submit(work, code.getText().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your account is Login in another device."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(work.isFinishing());
    }

    @Test
    public void anExpiredPlanEnds() {
        // dayFromToday(-1) ends the plan yesterday, so the expiry alert is already up when
        // workScreen returns, before any submission.
        MonthlyWorkActivity work = workScreen("plan_end_date", dayFromToday(-1));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your Plan expired."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(read("Monthly_Users_list", email).c());
        assertTrue(work.isFinishing());
    }

    @Test
    public void theWithdrawalWaitsForTheWallet() {
        signIn();
        // Built directly instead of through workScreen, so no Monthly_Users_list record has been
        // written while the work screen loads.
        MonthlyWorkActivity work = Robolectric.buildActivity(MonthlyWorkActivity.class).setup().get();
        // the user cancels the loading dialog and taps withdraw before the wallet arrives
        work.progressDialog.cancel();
        work.findViewById(R.id.m_withdraw).performClick();
        // With the wallet still unknown, withdraw is refused with the same toast as a too-small
        // balance.
        assertEquals("You have not sufficient money in wallet.", ShadowToast.getTextOfLatestToast());

        // the withdraw screen gets the plan's limit before the user's wallet
        MonthlyWithdraw withdraw = Robolectric.buildActivity(MonthlyWithdraw.class).setup().get();
        idle(0);
        // The record is written only after the withdraw screen is up, so the text checked below
        // must come from the screen reacting to the change. 12500.456 shows rounded to two places
        // as 12500.46, and the loading dialog is gone.
        write("Monthly_Users_list", email, "wallet", "12500.456", "plan_end_date", dayFromToday(30));
        assertEquals("Rs. 12500.46/-", ((TextView) withdraw.findViewById(R.id.full_totalbal)).getText().toString());
        assertFalse(withdraw.progressDialog.isShowing());
    }

    @Test
    public void aRestartedWorkScreenListensOnce() {
        signIn();
        // An end date of yesterday makes each delivery of the record raise an expiry dialog, which
        // turns the dialog count into a count of active listeners.
        write("Monthly_Users_list", email, "token_id", DEVICE, "plan_end_date", dayFromToday(-1));
        ActivityController<MonthlyWorkActivity> work = Robolectric.buildActivity(MonthlyWorkActivity.class).setup();
        idle(0);
        work.pause().stop().restart().resume();
        idle(0);
        int shown = ShadowDialog.getShownDialogs().size();
        // A listener added again on restart without the first being removed would show two dialogs
        // here, shown + 2.
        write("Monthly_Users_list", email, "wallet", "1.5");
        // one listener: one more expiry alert
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theWithdrawalOpensAt12000AndAsksForAMobileNumber() {
        // 11999.5 is refused and 12000.0 below is accepted, so the bar is 12000 inclusive.
        MonthlyWorkActivity work = workScreen("wallet", "11999.5");
        work.findViewById(R.id.m_withdraw).performClick();
        assertEquals("You have not sufficient money in wallet.", ShadowToast.getTextOfLatestToast());

        // A second workScreen call signs in again and rewrites the record with the new wallet.
        work = workScreen("wallet", "12000.0");
        MonthlyWithdraw withdraw = open(work, R.id.m_withdraw, MonthlyWithdraw.class);
        assertEquals("Rs. 12000.0/-", ((TextView) withdraw.findViewById(R.id.full_totalbal)).getText().toString());
        assertTrue(((TextView) withdraw.findViewById(R.id.full_withdraw_limit)).getText().toString().endsWith("Rs. 12000/-"));

        EditText mobile = withdraw.findViewById(R.id.full_mobile_no);
        // Five digits are refused and no withdrawal record is filed. The ten digits below pass.
        mobile.setText("98765");
        withdraw.findViewById(R.id.full_withdraw_money).performClick();
        assertEquals("Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        assertTrue(todaysRecords("Monthly_plan_withdraw_list").isEmpty());

        mobile.setText("9876543210");
        withdraw.findViewById(R.id.full_withdraw_money).performClick();
        idle(0);
        // The request holds the number and the whole wallet, "12000.0", as withdraw_amount, and
        // the screen closes after filing it.
        Map<?, ?> request = todaysRecords("Monthly_plan_withdraw_list").get(0);
        assertEquals("9876543210", request.get("mobile"));
        assertEquals("12000.0", request.get("withdraw_amount"));
        assertTrue(withdraw.isFinishing());
    }
}
