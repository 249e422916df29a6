/*
 * Completion callback that always dismisses the given progress dialog, then either toasts
 * doneMessage and finishes the activity when task.m() is true, or toasts task.i()'s message and
 * keeps the activity open.
 */
package app.upgrade.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;

import com.mellatia.dataentrywork.UpgradeActivity;

public class DailyPaymentCompleteListener implements c_2<Void> {

    public final Activity activity;
    public final ProgressDialog progressDialog;
    public final String doneMessage;

    public DailyPaymentCompleteListener(UpgradeActivity activity, ProgressDialog progressDialog) {
        this(activity, progressDialog, "Your plan is upgraded successfully.");
    }

    /**
     * Subclasses such as WithdrawCompleteListener pass their own activity and message through this
     * constructor.
     */
    protected DailyPaymentCompleteListener(Activity activity, ProgressDialog progressDialog, String doneMessage) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.doneMessage = doneMessage;
    }

    @Override
    public void a(h_2<Void> task) {
        // Dismissed before branching so the dialog closes on both outcomes.
        progressDialog.dismiss();
        if (task.m()) {
            Toast.makeText(activity, doneMessage, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, task.i().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
