/*
 * Callback for MonthlyWorkActivity's user document: it copies wallet, token_id and captcha, on the
 * first call starts watching the rate and shows the first code, then opens the expired dialog once
 * plan_end_date has passed.
 */
package app.work.callbacks;

import android.widget.Toast;

import c.d.c.x.g_2;
import c.d.c.x.h_2;
import c.d.c.x.l;

import com.mellatia.dataentrywork.MonthlyWorkActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserDataListener implements h_2 {

    public final MonthlyWorkActivity activity;

    public UserDataListener(MonthlyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o, l e) {
        g_2 user = (g_2) o;
        if (user == null) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // When user.c() is false the method returns before dismissing the progress dialog, so the
        // loading state stays.
        if (!user.c()) {
            return;
        }
        activity.walletBalance = user.b("wallet");
        activity.loggedDeviceId = user.b("token_id");
        activity.captchaCount = user.b("captcha");
        activity.walletText.setText("Wallet : Rs. " + activity.walletBalance);
        // Once CodeRefreshRunnable has set codeValue, later calls skip this block, so the shown
        // code is not replaced and planRef.a is not called again.
        if (activity.codeValue == null) {
            activity.planRegistration = activity.planRef.a(new h_2() {
                @Override
                public void a(Object o, l e) {
                    if (o == null) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.rateValue = ((g_2) o).b("rate");
                    activity.rateText.setText("Rate : Rs. " + activity.rateValue + " a code");
                }
            });
            new CodeRefreshRunnable(activity).run();
        }
        activity.progressDialog.dismiss();

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Formatting then parsing drops the time, so dates compare by day: the dialog opens
            // only from the day after plan_end_date, and an unparseable date is ignored.
            Date today = format.parse(format.format(new Date()));
            if (today.after(format.parse(user.b("plan_end_date")))) {
                activity.showExpiredDialog();
            }
        } catch (ParseException ignored) {
        }
    }
}
