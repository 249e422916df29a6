/*
 * Dialog button handler for MonthlyWorkActivity: a press closes the dialog and finishes the
 * activity, so the work screen does not stay open behind it.
 */
package app.work.callbacks;

import android.content.DialogInterface;

import com.mellatia.dataentrywork.MonthlyWorkActivity;

public class AnotherDeviceExitListener implements DialogInterface.OnClickListener {

    public final MonthlyWorkActivity activity;

    public AnotherDeviceExitListener(MonthlyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
