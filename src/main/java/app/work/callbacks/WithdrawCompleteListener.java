/*
 * Completion callback for MonthlyWithdraw with the withdraw message; activity.progressDialog is
 * read once when built, so it must already be set.
 */
package app.work.callbacks;

import app.upgrade.listeners.DailyPaymentCompleteListener;

import com.mellatia.dataentrywork.MonthlyWithdraw;

public class WithdrawCompleteListener extends DailyPaymentCompleteListener {

    public WithdrawCompleteListener(MonthlyWithdraw activity) {
        super(activity, activity.progressDialog, "Your withdraw request is received.");
    }
}
