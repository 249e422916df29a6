/*
 * Dialog button handler for ReferActivity: a press closes the dialog and shows verifyCodeButton
 * again, so the user can try another code after the alert.
 */
package app.common.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.mellatia.dataentrywork.ReferActivity;

public class AlertButtonListener implements DialogInterface.OnClickListener {

    public final ReferActivity activity;

    public AlertButtonListener(ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.verifyCodeButton.setVisibility(View.VISIBLE);
    }
}
