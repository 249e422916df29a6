/*
 * Drives the plan purchase on UpgradeActivity through a simulated UPI app, and supplies the
 * choose, pay and income helpers that MonthlyPlanTest also uses. choose registers an app for the
 * chooser, presses the plan button and confirms the dialog, then takes the started chooser. pay
 * hands that chooser an answer back as an activity result. buy runs a whole purchase and checks
 * the plan, the admin income, the reset daily counter and the payment record. Tests reach the
 * upgrade screen through main, refer, then upgrade.
 */
package com.mellatia.dataentrywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class UpgradeActivityTest extends AppTest {

    /** Installs a UPI app and starts paying with it; gives the started chooser. */
    static ShadowActivity.IntentForResult choose(Activity screen, int buttonId) {
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "in.upi.app";
        upiApp.activityInfo.name = "in.upi.app.Pay";
        // Registering a resolve entry for ACTION_CHOOSER makes the screen find a UPI app; without
        // it the button ends in the "No UPI app found" toast, as the failure test shows.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), upiApp);
        screen.findViewById(buttonId).performClick();
        // The plan button first asks for confirmation, and only its positive button starts the
        // payment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser wraps the payment intent, whose upi: scheme is checked before the chooser is
        // handed back.
        Intent upi = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("upi", upi.getData().getScheme());
        return chooser;
    }

    /** Plays the phone's UPI app: installs it, then answers the payment (null: the user backs out). */
    static void pay(Activity screen, int buttonId, String answer) {
        ShadowActivity.IntentForResult chooser = choose(screen, buttonId);
        // null maps to RESULT_CANCELED and any string to RESULT_OK. The response extra is always
        // attached, so a cancel carries a null response.
        shadowOf(screen).receiveResult(chooser.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("response", answer));
        idle(3);
    }

    UpgradeActivity upgradeScreen() {
        MainActivity main = signIn();
        ReferActivity refer = open(main, R.id.main_refer_btn, ReferActivity.class);
        return open(refer, R.id.upgradePlanBtn, UpgradeActivity.class);
    }

    static int income(String field) {
        // Integer.parseInt needs a whole number: a stored "100" gives 100, while "100.0" would
        // throw NumberFormatException.
        return Integer.parseInt(read("Admin_detail", "totalincome").b(field));
    }

    void buy(int buttonId, String plan, String incomeField, String amount) {
        UpgradeActivity upgrade = upgradeScreen();
        // Seeding ad_seen_by_user with 7 makes the reset to "0" after the purchase observable.
        write("Daily_common_data", email, "ad_seen_by_user", "7");
        int before = income(incomeField);
        // nanoTime keeps each txnRef distinct across purchases.
        pay(upgrade, buttonId, "Status=SUCCESS&txnRef=T" + System.nanoTime());
        assertEquals(plan, read("Users_list", email).b("plan"));
        // For example, a Spark Plan purchase moves spark_plan from before to before + 100.
        assertEquals(before + Integer.parseInt(amount), income(incomeField));
        // the day's counters start again (the main screen makes the deleted document anew)
        assertEquals("0", read("Daily_common_data", email).b("ad_seen_by_user"));
        // get(0) takes the first of today's Daily_Payment records, so this purchase must be the
        // first or only one today.
        assertEquals(amount, todaysRecords("Daily_Payment").get(0).get("amount"));
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void sparkPlanIsBoughtThroughTheUpiApp() {
        buy(R.id.sp_button, "Spark Plan", "spark_plan", "100");
    }

    @Test
    public void diamondPlanIsBoughtThroughTheUpiApp() {
        buy(R.id.dp_button, "Diamond Plan", "diamond_plan", "300");
    }

    @Test
    public void aPaymentOutlivesTheScreensRecreation() {
        signIn();
        ActivityController<UpgradeActivity> upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup();
        idle(0);
        choose(upgrade.get(), R.id.sp_button);
        // the system recreates the screen while the UPI app is in front
        upgrade.recreate();
        idle(0);
        upgrade.get().onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnRef=T1"));
        idle(3);
        assertEquals("Spark Plan", read("Users_list", email).b("plan"));
    }

    @Test
    public void aFailedCancelledOrImpossiblePaymentChangesNothing() {
        UpgradeActivity upgrade = upgradeScreen();
        // No resolve entry is registered yet in this test, so confirming ends in the no-UPI-app
        // toast instead of a chooser.
        upgrade.findViewById(R.id.sp_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("No UPI app found, please install one to continue", ShadowToast.getTextOfLatestToast());

        pay(upgrade, R.id.sp_button, "Status=FAILURE&txnRef=T1");
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());
        // A null answer is the user backing out, and after both attempts the plan is still Free
        // Plan.
        pay(upgrade, R.id.dp_button, null);
        assertEquals("Payment cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals("Free Plan", read("Users_list", email).b("plan"));
    }
}
