/*
 * Callback for UpgradeActivity's totals document: it copies spark_plan and diamond_plan into
 * sparkPlanTotal and diamondPlanTotal, or toasts the error when no document object arrives.
 */
package app.upgrade.listeners;

import android.view.View;
import android.widget.Toast;

import c.d.c.x.g_2;
import c.d.c.x.h_2;
import c.d.c.x.l;

import com.mellatia.dataentrywork.UpgradeActivity;

public class TotalIncomeListener implements h_2 {

    public final UpgradeActivity activity;

    public TotalIncomeListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o, l e) {
        if (o == null) {
            // upgradeLayout is hidden on both paths, so the error path clears it too.
            activity.upgradeLayout.setVisibility(View.GONE);
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        g_2 totalIncome = (g_2) o;
        activity.sparkPlanTotal = totalIncome.b("spark_plan");
        activity.diamondPlanTotal = totalIncome.b("diamond_plan");
        activity.upgradeLayout.setVisibility(View.GONE);
    }
}
