/*
 * Lets the user buy one of two plans by paying through an external UPI app, then records the
 * upgrade in Firestore. Tapping a plan button shows a warning dialog whose Continue action calls
 * startUpiPayment, which stores the chosen amount in selectedAmount and launches a chooser with
 * request code 100. onActivityResult wraps the returned response text in a one-element list for
 * handleUpiResponse. That method parses the Status field and, on success, waits three seconds and
 * then chains writes: the user's plan, the admin running total for that plan, a call on the user's
 * "Daily_common_data" entry, then saveDailyPayment. onStart registers a listener for upiLink that
 * in turn registers TotalIncomeListener, and onStop calls a() on both registrations.
 */
package com.mellatia.dataentrywork;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import b.b.k.i;
import b.b.k.j;

import c.d.a.c.m.c_2;
import c.d.c.p.e0.i0;
import c.d.c.s.e_2;
import c.d.c.s.h_2;
import c.d.c.x.g_2;
import c.d.c.x.l;
import c.d.c.x.u;
import app.upgrade.listeners.TotalIncomeListener;
import app.upgrade.listeners.DailyPaymentFailureListener;
import app.upgrade.listeners.DailyPaymentCompleteListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class UpgradeActivity extends j {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public LinearLayout upgradeLayout;
    /**
     * upiLink is the payee address sent as the pa parameter and comes from the "link" field of the
     * upi_link snapshot. sparkPlanTotal and diamondPlanTotal must hold integer strings by the time
     * a payment succeeds, because they are parsed and raised by 100 or 300.
     */
    public String upiLink, sparkPlanTotal, diamondPlanTotal;
    /**
     * Amount of the plan being paid for, "100" or "300". It is kept across recreation by
     * onSaveInstanceState, so the result handler still knows which plan was chosen after the
     * payment app returns.
     */
    public String selectedAmount;
    public String pendingNote;
    /**
     * Opened on "Admin_detail" in onCreate. Its "upi_link" and "totalincome" entries are both
     * listened to, and "totalincome" is also written after a successful payment.
     */
    public c.d.c.x.b_2 adminDetails;
    /**
     * Handles returned by the snapshot registrations in onStart. onStop calls a() on both, and
     * onStart calls a() on any earlier totalIncomeRegistration before replacing it.
     */
    public u upiLinkRegistration, totalIncomeRegistration;

    public static void startUpiPayment(UpgradeActivity activity, String amount) {
        activity.selectedAmount=amount;
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", activity.upiLink)
                .appendQueryParameter("pn", "ddd")
                .appendQueryParameter("tn", "Pay")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent upiIntent = new Intent(Intent.ACTION_VIEW);
        upiIntent.setData(uri);

        Intent chooser = Intent.createChooser(upiIntent, "Pay with");
        // resolveActivity returns null when no installed app can handle the intent. Request code
        // 100 is the only code onActivityResult acts on.
        if (chooser.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(chooser, 100);
        } else {
            Toast.makeText(activity, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes one payment record under "Daily_Payment", keyed by the date in dd-MM-yyyy form, with
     * time, email and amount as fields. Date and time are formatted from the same Calendar
     * reading, so both describe one instant. Completion and failure go to
     * DailyPaymentCompleteListener and DailyPaymentFailureListener, which receive the same
     * progress dialog.
     */
    public static void saveDailyPayment(UpgradeActivity activity, String amount, String email, ProgressDialog progressDialog){
        Calendar current = Calendar.getInstance();
        String date=new SimpleDateFormat("dd-MM-yyyy").format(current.getTime());
        String time=new SimpleDateFormat("HH:mm:ss").format(current.getTime());
        // The caller dismissed this dialog just before the call, so it is shown again here and
        // made non-cancelable until the listeners act.
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        e_2 documentReference=h_2.a().b("Daily_Payment").a(date);
        HashMap<String,Object> data_save=new HashMap<>();
        data_save.put("time",time);
        data_save.put("email",email);
        data_save.put("amount",amount);
        c.d.a.c.m.h_2<Void> result_save=documentReference.c().d(data_save);
        result_save.b(c.d.a.c.m.j.a, new DailyPaymentCompleteListener(activity, progressDialog));
        result_save.c(c.d.a.c.m.j.a, new DailyPaymentFailureListener(activity, progressDialog));

    }


    /**
     * Takes a one-element list holding the raw response string, checks connectivity first, then
     * splits the response into key=value pairs on '&'. For "txnId=1&Status=SUCCESS&txnRef=9",
     * status becomes "success". For "nothing", which has no '=', payment_cancel is set instead.
     */
    public final void handleUpiResponse(ArrayList<String> dataList){

        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // All four NetworkInfo checks must pass. With no ConnectivityManager or no active
            // network, only the no-internet toast is shown.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.isAvailable()) {
                isConnected = true;
            }
        }

        if (isConnected) {
            String response = dataList.get(0);
            System.out.println("UPIPAy........." + response);
            String payment_cancel = "";
            // A null response, as when the intent had no "response" extra, becomes "discard". It
            // has no '=' and is therefore handled as a cancellation.
            if (response == null) response = "discard";
            String status = "";
            String response_array[] = response.split("&");
            for (int i = 0; i < response_array.length; i++) {
                String equal_str[] = response_array[i].split("=");
                // Any segment without '=' marks the payment as cancelled. A status of "success"
                // found in another segment still takes priority below.
                if (equal_str.length >= 2) {
                    // Keys are compared in lower case, so Status, status and STATUS all match, and
                    // the stored value is lower-cased too.
                    if (equal_str[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equal_str[1].toLowerCase();
                    } else if (equal_str[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equal_str[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        String ref_no = equal_str[1];
                    }
                } else {
                    payment_cancel = "Payment cancelled.";
                }
            }
            // Only an exact "success" leads to an upgrade. Other statuses such as "failure" fall
            // through to the failed toast, unless some segment lacked '='.
            if (status.equals("success")) {
                final ProgressDialog progressDialog=new ProgressDialog(this);
                progressDialog.setMessage("Updating Balance");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                //Code to handle successful transaction here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedAmount.equals("100")){

                            // First step for the 100 plan sets "plan" to "Spark Plan" on the
                            // "Users_list" entry keyed by the id read through FirebaseAuth. Each
                            // later step starts only inside the previous step's callback. When
                            // task.m() is false, the chain stops and the message from task.i() is
                            // toasted.
                            FirebaseFirestore.b().a("Users_list").e(((i0) FirebaseAuth.getInstance().f).b.f).f("plan","Spark Plan").b(c.d.a.c.m.j.a, new c_2<Void>() {
                                @Override
                                public void a(@NonNull c.d.a.c.m.h_2<Void> task) {

                                    if (task.m()){

                                        // Adds the plan price to the total stored as text, so
                                        // "1200" becomes "1300". parseInt throws if the total is
                                        // null or not numeric.
                                        String updatedSpark=String.valueOf(Integer.parseInt(sparkPlanTotal)+100);

                                        adminDetails.e("totalincome").f("spark_plan",updatedSpark).b(c.d.a.c.m.j.a, new c_2<Void>() {
                                            @Override
                                            public void a(@NonNull c.d.a.c.m.h_2<Void> task) {

                                                if (task.m()){

                                                    // This callback runs without checking the task's
                                                    // outcome. It dismisses the spinner and passes the
                                                    // same dialog to saveDailyPayment, which shows it
                                                    // again.
                                                    FirebaseFirestore.b().a("Daily_common_data").e(((i0) FirebaseAuth.getInstance().f).b.f).c().b(c.d.a.c.m.j.a, new c_2<Void>() {
                                                        @Override
                                                        public void a(@NonNull c.d.a.c.m.h_2<Void> task) {
                                                            progressDialog.dismiss();
                                                            UpgradeActivity.saveDailyPayment(UpgradeActivity.this,"100",((i0) FirebaseAuth.getInstance().f).b.f,progressDialog);

                                                        }
                                                    });
                                                }
                                                else {

                                                    progressDialog.dismiss();
                                                    Toast.makeText(UpgradeActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });

                                    }
                                    else {

                                        progressDialog.dismiss();
                                        Toast.makeText(UpgradeActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }

                        else if (selectedAmount.equals("300")){

                            // Same chain as the 100 plan, but with "Diamond Plan", the
                            // diamond_plan total and an amount of 300.
                            FirebaseFirestore.b().a("Users_list").e(((i0) FirebaseAuth.getInstance().f).b.f).f("plan","Diamond Plan").b(c.d.a.c.m.j.a, new c_2<Void>() {
                                @Override
                                public void a(@NonNull c.d.a.c.m.h_2<Void> task) {

                                    if (task.m()){

                                        // A stored "600" becomes "900".
                                        String updatedDiamond=String.valueOf(Integer.parseInt(diamondPlanTotal)+300);

                                        adminDetails.e("totalincome").f("diamond_plan",updatedDiamond).b(c.d.a.c.m.j.a, new c_2<Void>() {
                                            @Override
                                            public void a(@NonNull c.d.a.c.m.h_2<Void> task) {

                                                if (task.m()){

                                                    FirebaseFirestore.b().a("Daily_common_data").e(((i0) FirebaseAuth.getInstance().f).b.f).c().b(c.d.a.c.m.j.a, new c_2<Void>() {
                                                        @Override
                                                        public void a(@NonNull c.d.a.c.m.h_2<Void> task) {
                                                            progressDialog.dismiss();
                                                            UpgradeActivity.saveDailyPayment(UpgradeActivity.this,"300",((i0) FirebaseAuth.getInstance().f).b.f,progressDialog);
                                                        }
                                                    });
                                                }
                                                else {

                                                    progressDialog.dismiss();
                                                    Toast.makeText(UpgradeActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                    }
                                    else {

                                        progressDialog.dismiss();
                                        Toast.makeText(UpgradeActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        }

                    }
                },3000);


                // Shown as soon as the success status is parsed, before any of the delayed writes
                // has run.
                Toast.makeText(this, "Transaction successful.", Toast.LENGTH_SHORT).show();

            } else if ("Payment cancelled.".equals(payment_cancel)) {
                Toast.makeText(this, "Payment cancelled.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Turns the payment app's reply into the one-element list handleUpiResponse expects. Results
     * for request codes other than 100 are ignored after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                // A non-OK result or a missing intent is passed on as "nothing". It contains no
                // '=', so it reaches the cancellation toast.
                if (RESULT_OK == resultCode) {
                    if (intent != null) {
                        // trxt is null when the extra is absent, and handleUpiResponse then
                        // replaces it with "discard".
                        String trxt = intent.getStringExtra("response");

                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        handleUpiResponse(dataList);
                    } else {
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        handleUpiResponse(dataList);
                    }
                } else {
                    //when user simply back without payment
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    handleUpiResponse(dataList);

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the progress bar animates. Otherwise f.b() is called before the
        // activity finishes.
        if (progressBar.isAnimating()){
            return;
        }
        else {
            f.b();
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // Restores the amount chosen before recreation, so a result delivered after the payment
        // app returns still finds it.
        if (savedInstanceState != null) {
            selectedAmount = savedInstanceState.getString("selectedAmount");
        }
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        upgradeLayout=findViewById(R.id.upgradeLinearlayout);
        progressBar=findViewById(R.id.upgrade_progressBar);
        toolbar=findViewById(R.id.upgrade_toolbar);
        J(toolbar);
        G().m(true);
        // Set here, before onStart, because onStart registers its listeners on this reference.
        adminDetails=FirebaseFirestore.b().a("Admin_detail");

        // Both plan buttons build the same warning dialog. Only its Continue button starts the
        // payment, with "100" here and "300" for dp_button. Cancel just dismisses it.
        findViewById(R.id.sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.a_2 builder=new i.a_2(UpgradeActivity.this);
                AlertController.b_2 backDialog=builder.a;
                backDialog.f="Alert!";
                backDialog.h="Please don't pay with phonePe, Otherwise your plan will not be upgraded and you  loss your money also.";
                backDialog.m=false;
                DialogInterface.OnClickListener continueListener= new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startUpiPayment(UpgradeActivity.this,"100");
                    }
                };
                backDialog.i="Continue";
                backDialog.j=continueListener;

                DialogInterface.OnClickListener cancelListener=new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                backDialog.k="Cancel";
                backDialog.l=cancelListener;

                builder.b();
            }
        });

        findViewById(R.id.dp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.a_2 builder=new i.a_2(UpgradeActivity.this);
                AlertController.b_2 backDialog=builder.a;
                backDialog.f="Alert!";
                backDialog.h="Please don't pay with phonePe, Otherwise your plan will not be upgraded and you  loss your money also.";
                backDialog.m=false;
                DialogInterface.OnClickListener continueListener= new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startUpiPayment(UpgradeActivity.this,"300");
                    }
                };
                backDialog.i="Continue";
                backDialog.j=continueListener;

                DialogInterface.OnClickListener cancelListener=new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                backDialog.k="Cancel";
                backDialog.l=cancelListener;

                builder.b();
            }
        });


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the pending plan survives recreation while the payment app is in front.
        outState.putString("selectedAmount", selectedAmount);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up navigation is blocked while the progress bar animates, like back, and otherwise
        // finishes the activity.
        if (item.getItemId()==android.R.id.home){
            if (progressBar.isAnimating()){
                return super.onOptionsItemSelected(item);
            }
            else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The plan layout is shown again on every start. It is hidden only when a upi_link
        // snapshot arrives with no value.
        upgradeLayout.setVisibility(View.VISIBLE);

        upiLinkRegistration=adminDetails.e("upi_link").a(new c.d.c.x.h_2() {
            @Override
            public void a(@Nullable Object value, @Nullable l error) {
                // A null value is handled as an error: the plan buttons are hidden and the error's
                // message is toasted.
                if (value==null){
                    upgradeLayout.setVisibility(View.GONE);
                    Toast.makeText(UpgradeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                g_2 link_snapshot=(g_2)value;
                upiLink=link_snapshot.b("link");
                // Every new link snapshot registers the total-income listener again, calling a()
                // on the previous registration first, so the field holds only the latest one.
                if (totalIncomeRegistration!=null){
                    totalIncomeRegistration.a();
                }
                totalIncomeRegistration=adminDetails.e("totalincome").a(new TotalIncomeListener(UpgradeActivity.this));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // upiLinkRegistration is always set by onStart, which runs before onStop.
        // totalIncomeRegistration exists only once a link snapshot has arrived, hence the null
        // check.
        upiLinkRegistration.a();
        if (totalIncomeRegistration!=null){
            totalIncomeRegistration.a();
        }
    }
}
