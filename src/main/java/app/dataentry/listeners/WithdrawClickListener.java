/*
 * Dialog button handler for AdsActivity's withdraw alert: it closes the dialog and finishes the
 * activity, which AdsActivityTest checks after pressing the positive button.
 */
package app.dataentry.listeners;

import android.content.DialogInterface;

import com.mellatia.dataentrywork.AdsActivity;

public class WithdrawClickListener implements DialogInterface.OnClickListener {

    public final AdsActivity activity;

    public WithdrawClickListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
