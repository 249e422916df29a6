/*
 * Reacts to the task of ReferActivity's refer code lookup: an empty list in task.j().a brings the
 * invalid-code alert, otherwise the first element's fields are copied into the activity and its
 * plan decides what is passed to addReferralAmount.
 */
package app.common.listeners;

import android.view.View;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;
import c.d.c.x.g_2;
import c.d.c.x.x;

import com.mellatia.dataentrywork.ReferActivity;

public class ReferLookupListener implements c_2<x> {

    public final ReferActivity activity;

    public ReferLookupListener(ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h_2<x> task) {
        // When task.m() is false the method returns before touching the screen, so
        // referLinearLayout and verifyCodeButton keep their visibility.
        if (!task.m()) {
            return;
        }
        activity.referLinearLayout.setVisibility(View.INVISIBLE);
        activity.verifyCodeButton.setVisibility(View.VISIBLE);
        // Only the first element is used when the list holds several.
        if (task.j().a.isEmpty()) {
            activity.showAlert("Invalid refer code. Please check the code and try again.", "OK");
            return;
        }
        g_2 referrer = task.j().a.get(0);
        activity.enteredReferCode = referrer.b("refer_code");
        activity.referrerDocId = referrer.a;
        activity.referrerBalance = referrer.b("balence");
        activity.referrerPlan = referrer.b("plan");
        activity.referrerReferCount = referrer.b("total_refer_count");
        // The plan string is matched exactly: Diamond Plan pays sparkPlanReward and
        // diamondPlanReward, Spark Plan pays sparkPlanReward twice, and any other value, Free Plan
        // included, is refused.
        switch (activity.referrerPlan) {
            case "Diamond Plan":
                activity.addReferralAmount(activity.sparkPlanReward, activity.diamondPlanReward);
                break;
            case "Spark Plan":
                activity.addReferralAmount(activity.sparkPlanReward, activity.sparkPlanReward);
                break;
            default:
                activity.showAlert("Your friend has Free Plan. Free Plan users don't get referral income, so this code can't be used.", "OK");
                break;
        }
    }
}
