/*
 * Lets a monthly-plan user ask for their whole wallet balance to be paid out. onCreate listens to
 * the user's Monthly_Users_list entry for wallet and to the Monthly Plan document for
 * first_withdraw_limit. The balance appears and the loading dialog closes once both values are
 * known, whichever arrives second. The withdraw button then sends email, mobile number and
 * walletAmount under Monthly_plan_withdraw_list, keyed by the day's date, with separate completion
 * and failure listeners. onDestroy undoes the receiver and both registrations made in onCreate.
 */
package com.mellatia.dataentrywork;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.j;

import c.d.c.p.e0.i0;
import c.d.c.s.e_2;
import c.d.c.x.f_2;
import c.d.c.x.g_2;
import c.d.c.x.h_2;
import c.d.c.x.l;
import c.d.c.x.u;

import app.work.callbacks.WithdrawCompleteListener;
import app.work.callbacks.WithdrawFailureListener;
import app.common.listeners.network.ConnectivityReceiver;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MonthlyWithdraw extends j {

    public EditText mobileNumberField;
    public TextView totalBalanceText, withdrawLimitText;
    public Button withdrawButton;
    /**
     * walletAmount and withdrawLimit stay null until their first snapshots. Each listener tests
     * the other's field to decide whether it shows the balance.
     */
    public String walletAmount, withdrawLimit, userEmail;
    public FirebaseFirestore firestore;
    public f_2 userRef;
    public ProgressDialog progressDialog;
    public ConnectivityReceiver connectivityReceiver;
    public u userRegistration, planRegistration;

    /**
     * Back always finishes, with no check of the progress dialog.
     */
    public void onBackPressed() {
        f.b();
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_monthly_withdraw);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.connectivityReceiver, intentFilter);
        J(findViewById(R.id.withdraw_toolbar));
        G().m(true);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Please wait!");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.mobileNumberField = findViewById(R.id.full_mobile_no);
        this.withdrawButton = findViewById(R.id.full_withdraw_money);
        this.totalBalanceText = findViewById(R.id.full_totalbal);
        this.withdrawLimitText = findViewById(R.id.full_withdraw_limit);
        this.firestore = FirebaseFirestore.b();
        this.userEmail = ((i0) FirebaseAuth.getInstance().f).b.f;
        this.userRef = this.firestore.a("Monthly_Users_list").e(this.userEmail);
        this.progressDialog.setMessage("Fetching your data...");
        this.progressDialog.show();
        this.userRegistration = this.userRef.a(new h_2() {

            public void a(Object obj, l error) {
                g_2 document = (g_2) obj;
                if (document != null) {
                    walletAmount = document.b("wallet");
                    // the plan's snapshot came first: show the balance now
                    if (walletAmount != null && withdrawLimit != null) {
                        // Rounds to two places: 1234.567 gives round(123456.7) = 123457, then
                        // 1234.57. parseDouble throws if wallet is not numeric.
                        totalBalanceText.setText("Rs. " + Math.round(Double.parseDouble(walletAmount) * 100.0d) / 100.0d + "/-");
                        progressDialog.dismiss();
                    }
                    return;
                }
                // A null snapshot shows the error message as a toast.
                Toast.makeText(MonthlyWithdraw.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        this.planRegistration = this.firestore.a("Project Plan").e("Monthly Plan").a(new h_2() {

            public void a(Object obj, l error) {
                g_2 document = (g_2) obj;
                if (document != null) {
                    withdrawLimit = document.b("first_withdraw_limit");

                    // else the user's snapshot shows the balance when it comes
                    if (walletAmount != null) {
                        double wallet = Double.parseDouble(walletAmount);

                        Double total = Math.round(wallet * 100.0d) / 100.0d;
                        progressDialog.dismiss();
                        totalBalanceText.setText("Rs. " + total + "/-");
                    }

                    // The limit text is updated on every plan snapshot, even before the wallet has
                    // arrived.
                    withdrawLimitText.setText("2. In Full time Plan Withdraw limit is Rs. " + withdrawLimit + "/-");
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(MonthlyWithdraw.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // The date is fixed once in onCreate, so a screen left open past midnight still uses the
        // day it opened.
        final String dateText = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        this.withdrawButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                String mobileNo = mobileNumberField.getText().toString();
                // Any input of fewer than 10 characters is rejected; longer input passes whatever
                // its characters.
                if (mobileNo.isEmpty() || mobileNo.length() < 10) {
                    Toast.makeText(MonthlyWithdraw.this, "Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.setMessage("Uploading your request....");
                    progressDialog.show();
                    e_2 documentReference = c.d.c.s.h_2.a().b("Monthly_plan_withdraw_list").a(dateText);
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("email", userEmail);
                    map.put("mobile", mobileNo);
                    // The request carries the whole walletAmount as text, which is null if the
                    // user's snapshot never arrived.
                    map.put("withdraw_amount", walletAmount);
                    c.d.a.c.m.h_2<Void> task = documentReference.c().d(map);
                    task.b(c.d.a.c.m.j.a, new WithdrawCompleteListener(MonthlyWithdraw.this));
                    task.c(c.d.a.c.m.j.a, new WithdrawFailureListener(MonthlyWithdraw.this));
                    // The field is cleared and the toast shown at once, without waiting for either
                    // listener.
                    mobileNumberField.setText("");
                    Toast.makeText(MonthlyWithdraw.this, "Please wait", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.connectivityReceiver);
        // Both registrations come from onCreate, so a() is called on them here rather than in
        // onStop.
        this.userRegistration.a();
        this.planRegistration.a();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
