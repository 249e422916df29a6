/*
 * Failure callback for MonthlyWithdraw; activity.progressDialog is read once here and must already
 * exist.
 */
package app.work.callbacks;

import app.upgrade.listeners.DailyPaymentFailureListener;

import com.mellatia.dataentrywork.MonthlyWithdraw;

public class WithdrawFailureListener extends DailyPaymentFailureListener {

    public WithdrawFailureListener(MonthlyWithdraw activity) {
        super(activity, activity.progressDialog);
    }
}
