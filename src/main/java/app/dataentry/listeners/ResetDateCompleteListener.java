/*
 * Completion callback for AdsActivity's new-day reset: when task.m() is true resetDate becomes
 * today, otherwise task.i()'s message is toasted.
 */
package app.dataentry.listeners;

import android.view.View;
import android.widget.Toast;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;

import com.mellatia.dataentrywork.AdsActivity;

public class ResetDateCompleteListener implements c_2<Void> {

    public final AdsActivity activity;

    public ResetDateCompleteListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h_2<Void> task) {
        if (task.m()) {
            activity.resetDate = activity.today;
        } else {
            Toast.makeText(activity, task.i().getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Both outcomes hide adsLayout and bring the reward button back enabled, so a failed reset
        // still lets the user tap again.
        activity.adsLayout.setVisibility(View.GONE);
        activity.rewardButton.setEnabled(true);
        activity.rewardButton.setVisibility(View.VISIBLE);
    }
}
