/*
 * Sells the monthly plan through a UPI payment and then records it. onCreate and onStart keep
 * monthlyIncome and upiLink filled from the Admin_detail documents totalincome and upi_link. The
 * upgrade button shows a warning dialog and then opens a UPI app with request code 100.
 * onActivityResult hands the app's reply to handlePaymentResponse. On success it waits three
 * seconds, passes monthly_income raised by 2000 to the totalincome document, and then calls
 * updatePlanDetails to store the user's plan entry. While the shared progressDialog field is
 * showing, back and home navigation are held.
 */
package com.mellatia.dataentrywork;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import b.b.k.i;
import b.b.k.j;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;
import c.d.c.p.e0.i0;
import c.d.c.x.g_2;
import c.d.c.x.l;
import c.d.c.x.u;

import app.work.callbacks.PlanDetailsUpdateListener;
import app.work.callbacks.TotalIncomeListener;
import app.common.listeners.network.ConnectivityReceiver;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MonthlyPaymentActivity extends j {

    public Toolbar toolbar;
    public Button upgradeButton;
    /**
     * monthlyIncome holds monthly_income as text and upiLink holds the link field. Both stay null
     * until their first snapshot, so handlePaymentResponse and the Continue button depend on those
     * snapshots having arrived.
     */
    public String monthlyIncome, paymentAmount, upiLink, previousPlan;
    public c.d.c.x.b_2 adminCollection;
    public ProgressDialog progressDialog;
    public ConnectivityReceiver connectivityReceiver;
    /**
     * incomeRegistration lives from onCreate to onDestroy. upiLinkRegistration and
     * totalIncomeRegistration live from onStart to onStop, and each gets a() called at its end.
     */
    public u incomeRegistration, upiLinkRegistration, totalIncomeRegistration;

    /**
     * Static entry point that lets the anonymous task callback reach updatePlanDetails, passing on
     * the email and the dialog that is already showing.
     */
    public static void startPlanUpdate(MonthlyPaymentActivity activity, String planName, String email, ProgressDialog progressDialog) {
        activity.updatePlanDetails(email, progressDialog);
    }

    /**
     * Builds the user's plan record and passes it for the Monthly_Users_list entry keyed by email.
     * PlanDetailsUpdateListener receives the outcome together with this dialog and email.
     */
    public final void updatePlanDetails(String email, final ProgressDialog progressDialog) {
        String endDate;
        progressDialog.show();
        progressDialog.setMessage("Updating details...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = simpleDateFormat.format(instance.getTime());
        try {
            // Formatting today and parsing it back drops the time of day, so the end date falls 30
            // whole calendar days later. Calendar carries any overflow into the next month or
            // year.
            instance.setTime(simpleDateFormat.parse(startDate));
            // plan ends 30 days after today
            instance.add(Calendar.DATE, 30);
            endDate = simpleDateFormat.format(instance.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            endDate = null;
        }
        // ANDROID_ID is stored as token_id. It is the same value MonthlyWorkActivity compares with
        // loggedDeviceId before it allows work.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String userName = ((i0) FirebaseAuth.getInstance().f).b.c_4;
        HashMap hashMap = new HashMap();
        hashMap.put("email", email);
        hashMap.put("name", userName);
        // A fresh upgrade resets wallet to 0.0 and captcha to 0 and marks the account Unblock.
        hashMap.put("wallet", "0.0");
        hashMap.put("captcha", "0");
        hashMap.put("previous_plan", this.previousPlan);
        hashMap.put("token_id", deviceId);
        hashMap.put("status", "Unblock");
        hashMap.put("reason", "The system deducts invalid activity on your Monthly Plan. It can be one account use in multiple devices. We Block your account for 24 hours. Tomorrow you can upgrade again. You can continue your work without any fraud activity. Work properly with us.");
        hashMap.put("plan_start_date", startDate);
        hashMap.put("plan_end_date", endDate);
        FirebaseFirestore.b().a("Monthly_Users_list").e(email).e(hashMap).b(c.d.a.c.m.j.a, new PlanDetailsUpdateListener(this, progressDialog, email));
    }

    /**
     * Reads only dataList.get(0), and only when the active network is connected and available.
     * Otherwise it shows a toast and returns without touching the reply.
     */
    public final void handlePaymentResponse(ArrayList<String> dataList) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.isAvailable())) {
            Toast.makeText(this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
            return;
        }
        String response = dataList.get(0);
        System.out.println("UPIPAy........." + response);
        // A null reply becomes a value with no '=' in it, so it falls into the cancelled branch
        // below.
        if (response == null) {
            response = "discard";
        }
        // the UPI app answers with key=value pairs joined by '&'
        String[] pairs = response.split("&");
        String status = "";
        String cancelMessage = "";
        // Keys compare case-insensitively and the status value is lowercased, so
        // txnId=A1&Status=SUCCESS&ApprovalRefNo=B2 leaves status as success. Any segment without a
        // usable '=' sets the cancel message. That includes the placeholder nothing from
        // onActivityResult, and Status= whose empty value split drops.
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i].split("=");
            if (pair.length < 2) {
                cancelMessage = "Payment cancelled.";
            } else if (pair[0].toLowerCase().equals("Status".toLowerCase())) {
                status = pair[1].toLowerCase();
            } else if (pair[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || pair[0].toLowerCase().equals("txnRef".toLowerCase())) {
                String approvalRefNo = pair[1];
            }
        }
        // A success status wins even if another segment set the cancel message. Any other status,
        // empty included, shows a cancelled or failed toast and stops here.
        if (!status.equals("success")) {
            if ("Payment cancelled.".equals(cancelMessage)) {
                Toast.makeText(this, "Payment cancelled.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // This new dialog, not the progressDialog field, is carried through to updatePlanDetails,
        // which re-shows it with its own message.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating Balance");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // After 3000 ms, monthlyIncome plus 2000 goes to the totalincome document, so
                // 48000 becomes 50000. parseInt throws if monthlyIncome is still null or not a
                // whole number.
                String income = String.valueOf(Integer.parseInt(monthlyIncome) + 2000);
                adminCollection.e("totalincome").f("monthly_income", income).b(c.d.a.c.m.j.a, new c_2<Void>() {

                    public void a(h_2<Void> task) {
                        // On task failure the dialog closes and the error message is shown. Only
                        // on success does the plan update start, passing the value read from
                        // FirebaseAuth as the email.
                        if (!task.m()) {
                            progressDialog.dismiss();
                            Toast.makeText(MonthlyPaymentActivity.this, task.i().getMessage() + " sssss", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MonthlyPaymentActivity.startPlanUpdate(MonthlyPaymentActivity.this, "Monthly Plan", ((i0) FirebaseAuth.getInstance().f).b.f, progressDialog);
                    }
                });
            }
        }, 3000);
        // This toast shows right away, before the delayed update has run or succeeded.
        Toast.makeText(this, "Transaction successful.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only request code 100, the one used for the UPI chooser, is handled. A non-OK result or a
     * missing intent becomes the placeholder nothing, which the parser treats as cancelled. An OK
     * intent's response extra is passed as is, null included.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            if (RESULT_OK == resultCode) {
                ArrayList<String> dataList;
                if (intent != null) {
                    String response = intent.getStringExtra("response");
                    dataList = new ArrayList<>();
                    dataList.add(response);
                } else {
                    dataList = new ArrayList<>();
                    dataList.add("nothing");
                }
                handlePaymentResponse(dataList);
                return;
            }
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add("nothing");
            handlePaymentResponse(dataList);
        }
    }

    public void onBackPressed() {
        // Back does nothing while progressDialog is showing, so the screen stays during a load.
        if (!this.progressDialog.isShowing()) {
            f.b();
            finish();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_monthly_payment);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy, so the two calls stay paired across the
        // activity's whole life.
        registerReceiver(this.connectivityReceiver, intentFilter);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Please wait!");
        this.progressDialog.setMessage("loading...");
        // The dialog stays up until the totalincome snapshot below arrives or reports an error.
        this.progressDialog.show();
        this.toolbar = findViewById(R.id.monthly_upgrade_toolbar);
        J(this.toolbar);
        G().m(true);
        this.upgradeButton = findViewById(R.id.monthly_button);
        this.adminCollection = FirebaseFirestore.b().a("Admin_detail");
        this.incomeRegistration = this.adminCollection.e("totalincome").a(new c.d.c.x.h_2() {

            public void a(Object obj, l error) {
                // A null snapshot is treated as failure: the dialog closes and the error's message
                // is shown.
                if (obj == null) {
                    MonthlyPaymentActivity.this.progressDialog.dismiss();
                    Toast.makeText(MonthlyPaymentActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                g_2 documentSnapshot = (g_2) obj;
                MonthlyPaymentActivity.this.monthlyIncome = documentSnapshot.b("monthly_income");
                MonthlyPaymentActivity.this.progressDialog.dismiss();
            }
        });
        this.upgradeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The warning dialog gates the payment: only Continue launches the UPI app.
                i.a_2 builder = new i.a_2(MonthlyPaymentActivity.this);
                AlertController.b_2 alertParams = builder.a;
                alertParams.f = "Alert!";
                alertParams.h = "Please don't pay with phonePe, Otherwise your plan will not be upgraded and you  loss your money also.";
                alertParams.m = false;
                DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        MonthlyPaymentActivity monthlyPaymentActivity = MonthlyPaymentActivity.this;
                        monthlyPaymentActivity.paymentAmount = "2000";
                        // Standard UPI deep-link parameters: pa is the payee address taken from
                        // upiLink, am is the fixed amount 2000 and cu is the currency.
                        // paymentAmount is set to the same 2000.
                        Uri uri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", monthlyPaymentActivity.upiLink).appendQueryParameter("pn", "ddd").appendQueryParameter("tn", "Pay").appendQueryParameter("am", "2000").appendQueryParameter("cu", "INR").build();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        Intent chooser = Intent.createChooser(intent, "Pay with");
                        // The launch only happens if resolveActivity finds a handler for the
                        // chooser intent. Request code 100 ties the result to onActivityResult.
                        if (chooser.resolveActivity(MonthlyPaymentActivity.this.getPackageManager()) != null) {
                            MonthlyPaymentActivity.this.startActivityForResult(chooser, 100);
                        } else {
                            Toast.makeText(MonthlyPaymentActivity.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                alertParams.i = "Continue";
                alertParams.j = continueListener;
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                };
                alertParams.k = "Cancel";
                alertParams.l = cancelListener;
                builder.b();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes only when no load is showing, matching onBackPressed; super runs either
        // way.
        if (menuItem.getItemId() == android.R.id.home && !this.progressDialog.isShowing()) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on every return to the foreground, so the upi_link listener is created anew each time
     * and a() is called on it in onStop.
     */
    public void onStart() {
        super.onStart();
        this.progressDialog.show();
        this.upiLinkRegistration = this.adminCollection.e("upi_link").a(new c.d.c.x.h_2() {

            public void a(Object obj, l error) {
                if (obj == null) {
                    MonthlyPaymentActivity.this.progressDialog.dismiss();
                    Toast.makeText(MonthlyPaymentActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                g_2 document = (g_2) obj;
                MonthlyPaymentActivity.this.upiLink = document.b("link");
                // Each upi_link snapshot calls a() on the previous TotalIncomeListener
                // registration before replacing it, so the field only holds the latest one.
                if (MonthlyPaymentActivity.this.totalIncomeRegistration != null) {
                    MonthlyPaymentActivity.this.totalIncomeRegistration.a();
                }
                MonthlyPaymentActivity.this.totalIncomeRegistration = MonthlyPaymentActivity.this.adminCollection.e("totalincome").a(new TotalIncomeListener(MonthlyPaymentActivity.this));
            }
        });
    }

    public void onStop() {
        super.onStop();
        // onStart always sets upiLinkRegistration, so it needs no null check.
        // totalIncomeRegistration exists only after a upi_link snapshot has arrived.
        this.upiLinkRegistration.a();
        if (this.totalIncomeRegistration != null) {
            this.totalIncomeRegistration.a();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.connectivityReceiver);
        // incomeRegistration pairs with the listener set up in onCreate.
        this.incomeRegistration.a();
    }
}
