/*
 * Failure callback for ReferActivity's refer code lookup: it hides referLinearLayout, shows
 * verifyCodeButton again and toasts the exception's message, leaving the screen ready for another
 * try.
 */
package app.common.listeners;

import android.view.View;
import android.widget.Toast;

import c.d.a.c.m.d_2;

import com.mellatia.dataentrywork.ReferActivity;

public class ReferLookupFailureListener implements d_2 {

    public final ReferActivity activity;

    public ReferLookupFailureListener(ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Exception e) {
        activity.referLinearLayout.setVisibility(View.INVISIBLE);
        activity.verifyCodeButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
