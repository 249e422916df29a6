/*
 * Failure callback that dismisses the given progress dialog and toasts the exception's message,
 * leaving the activity open; WithdrawFailureListener reuses it for MonthlyWithdraw.
 */
package app.upgrade.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import c.d.a.c.m.d_2;

public class DailyPaymentFailureListener implements d_2 {

    public final Activity activity;
    public final ProgressDialog progressDialog;

    public DailyPaymentFailureListener(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void d(Exception e) {
        progressDialog.dismiss();
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
