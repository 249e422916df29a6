/*
 * Callback for an AdsActivity plan document: it stores ad_limit and ad_reward, fills the plan,
 * price and limit texts, then attaches a fresh callback to userDoc that copies balence, token_id,
 * withdraw_status and reset_date into the activity and shows the wallet.
 */
package app.dataentry.listeners;

import android.view.View;
import android.widget.Toast;

import c.d.c.x.g_2;
import c.d.c.x.h_2;
import c.d.c.x.l;

import com.mellatia.dataentrywork.AdsActivity;

public class PlanSnapshotListener implements h_2 {

    public final AdsActivity activity;

    public PlanSnapshotListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o, l e) {
        if (o == null) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        g_2 planSnapshot = (g_2) o;
        activity.adLimit = planSnapshot.b("ad_limit");
        activity.rewardAmount = planSnapshot.b("ad_reward");
        // The plan name shown comes from activity.plan, not from this document.
        activity.planNameText.setText(activity.plan);
        activity.planPriceText.setText("Price : Rs. " + planSnapshot.b("price") + "/-");
        activity.limitText.setText("Daily limit : " + activity.adLimit + " ads");

        // Each plan document replaces the stored userRegistration; the old one gets a() first, and
        // the null check covers the first call.
        if (activity.userRegistration != null) {
            activity.userRegistration.a();
        }
        activity.userRegistration = activity.userDoc.a(new h_2() {
            @Override
            public void a(Object o, l e) {
                if (o == null) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                g_2 userSnapshot = (g_2) o;
                activity.balance = userSnapshot.b("balence");
                activity.deviceIds = userSnapshot.b("token_id");
                activity.withdrawStatus = userSnapshot.b("withdraw_status");
                activity.resetDate = userSnapshot.b("reset_date");
                activity.userEmail = userSnapshot.a;
                activity.walletText.setText("Wallet : Rs. " + activity.balance + "/-");
                // adsSeen is not set in this file; the text shows whatever value the activity
                // holds at this moment.
                activity.adsSeenText.setText("Ads seen today : " + activity.adsSeen);
                activity.adsLayout.setVisibility(View.GONE);
            }
        });
    }
}
