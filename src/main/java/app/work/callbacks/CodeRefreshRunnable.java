/*
 * Makes a new six-character code for MonthlyWorkActivity, shows it, clears the input and dismisses
 * the progress dialog, so it also ends the loading state on first use.
 */
package app.work.callbacks;

import com.mellatia.dataentrywork.MonthlyWorkActivity;

import java.util.Random;

public class CodeRefreshRunnable implements Runnable {

    /**
     * 55 characters with no I, O, i, l, o, 0 or 1, giving 55 to the sixth power possible codes.
     */
    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final Random random = new Random();

    public final MonthlyWorkActivity activity;

    public CodeRefreshRunnable(MonthlyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringBuilder code = new StringBuilder();
        for (int k = 0; k < 6; k++) {
            code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
        }
        activity.codeValue = code.toString();
        activity.captchaCodeText.setText(activity.codeValue);
        activity.captchaInput.setText("");
        activity.refreshCodeText.setEnabled(true);
        activity.progressDialog.dismiss();
    }
}
