/*
 * Runs the monthly-plan captcha work screen. onStart shows the loading dialog and registers
 * UserDataListener on the user's Monthly_Users_list entry, and onStop calls a() on that
 * registration. Submitting a captcha first checks that this device's ANDROID_ID is within
 * loggedDeviceId, then disables the controls and hands off to CodeCheckRunnable after 2500 ms. A
 * refresh click goes through refreshCode to CodeRefreshRunnable. The withdraw text opens
 * MonthlyWithdraw only from a wallet of 12000, and showExpiredDialog leads to deleteExpiredAccount
 * on the user's entry.
 */
package com.mellatia.dataentrywork;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import b.b.k.i;
import b.b.k.j;

import c.d.a.c.m.d_2;
import c.d.a.c.m.e_2;
import c.d.a.c.m.h_2;
import c.d.c.p.e0.i0;
import c.d.c.x.f_2;
import c.d.c.x.u;

import app.work.callbacks.AnotherDeviceExitListener;
import app.work.callbacks.CodeCheckRunnable;
import app.work.callbacks.CodeRefreshRunnable;
import app.work.callbacks.UserDataListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class MonthlyWorkActivity extends j {
    public TextView rateText, walletText, withdrawText, infoLabelOne, infoLabelTwo, infoLabelThree, captchaCodeText, refreshCodeText;
    /**
     * The click handlers read walletBalance and loggedDeviceId. Submit needs loggedDeviceId to be
     * non-null, while a null walletBalance just counts as insufficient.
     */
    public String rateValue, amountValue, walletBalance, codeValue, enteredCaptcha, loggedDeviceId, planValue, upiValue, pendingCode, pendingNote;
    public String captchaCount;
    public Button captchaSubmitButton;
    public EditText captchaInput;
    public ProgressDialog progressDialog;
    public f_2 userRef, planRef;
    public u userRegistration, planRegistration;

    /**
     * Static entry point taking the activity. It shows the dialog with a refresh message and runs
     * CodeRefreshRunnable after 2500 ms.
     */
    public static void refreshCode(MonthlyWorkActivity activity) {
        activity.progressDialog.setMessage("Re-freshing code ...");
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        new Handler().postDelayed(new CodeRefreshRunnable(activity), 2500);
    }

    /**
     * The dialog offers only Exit, whose click goes to deleteExpiredAccount with the user's
     * Monthly_Users_list reference built before the dialog was shown.
     */
    public final void showExpiredDialog() {
        final f_2 userRef = FirebaseFirestore.b().a("Monthly_Users_list").e(((i0) FirebaseAuth.getInstance().f).b.f);
        i.a_2 builder = new i.a_2(this);
        AlertController.b_2 alertParams = builder.a;
        alertParams.f = "Alert!";
        alertParams.h = "Your Plan expired. Your work time of one month had completed yesterday. If you want to work again then you need to upgrade Plan again.";
        alertParams.m = false;
        DialogInterface.OnClickListener listener = (dialogInterface, which) -> deleteExpiredAccount(userRef, dialogInterface, which);
        alertParams.i = "Exit";
        alertParams.j = listener;
        builder.b();
    }

    /**
     * Dismisses the dialog, then calls c() on the reference. Success shows a toast and finishes
     * the activity; failure shows the error message and leaves the screen open.
     */
    public void deleteExpiredAccount(f_2 documentReference, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        e_2<Void> successListener = result -> {
            Toast.makeText(this, "Your Plan is Expired:(", Toast.LENGTH_SHORT).show();
            finish();
        };
        h_2<Void> task = documentReference.c();
        task.d(c.d.a.c.m.j.a, successListener);
        d_2 failureListener = e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        task.c(c.d.a.c.m.j.a, failureListener);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_monthly_work);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.infoLabelOne = findViewById(R.id.textView22);
        this.infoLabelTwo = findViewById(R.id.textView21);
        this.infoLabelThree = findViewById(R.id.textView23);
        this.captchaSubmitButton = findViewById(R.id.m_captcha_submit_button);
        this.captchaInput = findViewById(R.id.m_captcha_edit_text);
        this.captchaCodeText = findViewById(R.id.m_tv_captcha_code);
        this.refreshCodeText = findViewById(R.id.m_tv_refresh_code);
        this.rateText = findViewById(R.id.m_cp_rate);
        this.withdrawText = findViewById(R.id.m_withdraw);
        this.walletText = findViewById(R.id.m_cp_wallet);
        this.progressDialog = new ProgressDialog(this);
        J(findViewById(R.id.m_code_toolbar));
        G().n(true);
        G().m(true);
        this.userRef = FirebaseFirestore.b().a("Monthly_Users_list").e(((i0) FirebaseAuth.getInstance().f).b.f);
        this.planRef = FirebaseFirestore.b().a("Project Plan").e("Monthly Plan");
        this.withdrawText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Withdraw needs at least 12000: 11999.5 is refused and 12000 opens
                // MonthlyWithdraw. A null balance counts as too little, and this screen is
                // finished when leaving.
                if (MonthlyWorkActivity.this.walletBalance == null || Float.parseFloat(MonthlyWorkActivity.this.walletBalance) < 12000.0f) {
                    Toast.makeText(MonthlyWorkActivity.this, "You have not sufficient money in wallet.", Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(new Intent(MonthlyWorkActivity.this, MonthlyWithdraw.class));
                finish();
            }
        });
        this.refreshCodeText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                progressDialog.setMessage("Re-freshing code...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Refresh stays disabled during the wait. The 1000 ms here plus refreshCode's 2500
                // ms put CodeRefreshRunnable 3500 ms after the click, and refreshCode re-shows the
                // already visible dialog with its own message.
                refreshCodeText.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshCode(MonthlyWorkActivity.this);
                    }
                }, 1000);
            }
        });
        this.captchaSubmitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                String captchaCode = MonthlyWorkActivity.this.captchaInput.getText().toString();
                enteredCaptcha = captchaCode;
                if (captchaCode.isEmpty()) {
                    Toast.makeText(MonthlyWorkActivity.this, "Please Enter Captcha Code", Toast.LENGTH_SHORT).show();
                    return;
                }
                MonthlyWorkActivity activity = MonthlyWorkActivity.this;
                // The check uses contains rather than equals, so loggedDeviceId passes if it
                // includes this ANDROID_ID anywhere. It is the same ANDROID_ID that
                // MonthlyPaymentActivity stores as token_id.
                String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                // work is only allowed on the device registered for this account
                if (activity.loggedDeviceId.contains(androidId)) {
                    progressDialog.setMessage("Code checking, Please wait ...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Both buttons stay disabled until CodeCheckRunnable runs after 2500 ms.
                    captchaSubmitButton.setEnabled(false);
                    refreshCodeText.setEnabled(false);
                    new Handler().postDelayed(new CodeCheckRunnable(activity), 2500);
                    return;
                }
                i.a_2 builder = new i.a_2(activity);
                AlertController.b_2 alertParams = builder.a;
                alertParams.f = "Alert!";
                alertParams.h = "Your account is Login in another device. Now you can't work in your device. Sorry!";
                alertParams.m = false;
                // On a foreign device only Exit is offered, and AnotherDeviceExitListener handles
                // it.
                AnotherDeviceExitListener listener = new AnotherDeviceExitListener(activity);
                alertParams.i = "Exit";
                alertParams.j = listener;
                builder.b();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onStart() {
        super.onStart();
        this.progressDialog.setMessage("Loading data...");
        this.progressDialog.show();
        // A new UserDataListener is registered on each start, and onStop calls a() on it.
        this.userRegistration = this.userRef.a(new UserDataListener(this));
    }

    public void onStop() {
        super.onStop();
        this.userRegistration.a();
    }

    public void onDestroy() {
        super.onDestroy();
        // planRegistration may be null, so it is checked before a() is called.
        if (this.planRegistration != null) {
            this.planRegistration.a();
        }
    }
}
