/*
 * Callback for MonthlyPaymentActivity's income document: it stores monthly_income in
 * monthlyIncome, or toasts the error when no document object arrives, and dismisses the progress
 * dialog on both paths.
 */
package app.work.callbacks;

import android.widget.Toast;

import c.d.c.x.g_2;
import c.d.c.x.h_2;
import c.d.c.x.l;

import com.mellatia.dataentrywork.MonthlyPaymentActivity;

public class TotalIncomeListener implements h_2 {

    public final MonthlyPaymentActivity activity;

    public TotalIncomeListener(MonthlyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o, l e) {
        if (o == null) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.monthlyIncome = ((g_2) o).b("monthly_income");
        activity.progressDialog.dismiss();
    }
}
