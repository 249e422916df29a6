/*
 * Completion callback for MonthlyPaymentActivity's plan activation: it always dismisses the
 * progress dialog, then on task.m() toasts the email, opens MonthlyWorkActivity and finishes the
 * payment screen, or toasts task.i()'s message and stays.
 */
package app.work.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;

import com.mellatia.dataentrywork.MonthlyPaymentActivity;
import com.mellatia.dataentrywork.MonthlyWorkActivity;

public class PlanDetailsUpdateListener implements c_2<Void> {

    public final MonthlyPaymentActivity activity;
    public final ProgressDialog progressDialog;
    public final String email;

    public PlanDetailsUpdateListener(MonthlyPaymentActivity activity, ProgressDialog progressDialog, String email) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.email = email;
    }

    @Override
    public void a(h_2<Void> task) {
        progressDialog.dismiss();
        if (task.m()) {
            Toast.makeText(activity, "Monthly Plan activated for " + email, Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, MonthlyWorkActivity.class));
            // Finishing takes the payment screen off the back stack, so going back from the work
            // screen does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity, task.i().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
