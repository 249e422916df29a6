/*
 * Checks the typed code against the shown one for MonthlyWorkActivity, writes a raised wallet and
 * captcha count on a match, then always shows a new code and re-enables the submit button.
 */
package app.work.callbacks;

import android.widget.Toast;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;
import c.d.a.c.m.j;

import com.mellatia.dataentrywork.MonthlyWorkActivity;

import java.util.HashMap;

public class CodeCheckRunnable implements Runnable {

    public final MonthlyWorkActivity activity;

    public CodeCheckRunnable(MonthlyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The comparison is exact and case-sensitive.
        if (activity.enteredCaptcha.equals(activity.codeValue)) {
            // walletBalance and rateValue must be decimal strings, or Double.parseDouble throws;
            // the sum is rounded to two places, so 1.25 plus 0.333 gives 158.3 hundredths, rounded
            // to 158, stored as 1.58.
            double wallet = Math.round((Double.parseDouble(activity.walletBalance) + Double.parseDouble(activity.rateValue)) * 100.0) / 100.0;
            HashMap<String, Object> work = new HashMap<>();
            work.put("wallet", String.valueOf(wallet));
            // captchaCount must be an integer string; 4 is written back as 5.
            work.put("captcha", String.valueOf(Integer.parseInt(activity.captchaCount) + 1));
            activity.userRef.g(work).b(j.a, new c_2<Void>() {
                @Override
                public void a(h_2<Void> task) {
                    if (task.m()) {
                        Toast.makeText(activity, "Right code. Rs. " + activity.rateValue + " added in wallet.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, task.i().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(activity, "Wrong code. Please try again.", Toast.LENGTH_SHORT).show();
        }
        // The new code is made at once, without waiting for the write to finish.
        new CodeRefreshRunnable(activity).run();
        activity.captchaSubmitButton.setEnabled(true);
    }
}
