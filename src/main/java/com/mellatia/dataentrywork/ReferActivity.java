/*
 * Shows the signed-in user's referral screen. When the user's record arrives, its plan field
 * decides which refer controls are visible. A click on verify checks the typed code and starts a
 * lookup on "Users_list", whose result goes to ReferLookupListener or ReferLookupFailureListener,
 * each holding this activity. addReferralAmount first writes the user's new balance and
 * refered_by, and only if that write succeeds adds the reward and one refer to the referrer's
 * record. It reads enteredReferCode, referrerBalance, referrerReferCount and referrerDocId, which
 * nothing in this class assigns, so they must hold values before it is called.
 */
package com.mellatia.dataentrywork;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.common.listeners.AlertButtonListener;
import app.common.listeners.ReferLookupFailureListener;
import app.common.listeners.ReferLookupListener;
import app.common.listeners.network.ConnectivityReceiver;

import b.b.k.i;
import b.b.k.j;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;
import c.d.c.p.e0.i0;
import c.d.c.x.b_2;
import c.d.c.x.f_2;
import c.d.c.x.g_2;
import c.d.c.x.l;
import c.d.c.x.u;
import c.d.c.x.x;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.HashMap;

public class ReferActivity extends j {

    public LinearLayout referLinearLayout;
    public EditText referCodeEditText;
    public Button verifyCodeButton, referFriendsButton, upgradePlanButton;
    /**
     * Values copied from the user's record stay as text; balances and counts are parsed with Float
     * or Integer only when a reward is added, so a non-numeric value there makes the parse throw.
     */
    public String referCode, plan, referrerPlan, totalReferCount, referrerReferCount, enteredReferCode, referrerBalance, referrerDocId, referredBy;
    public TextView referAmountText, userReferCodeText, planInfoText;
    /**
     * Per-refer rewards in rupees quoted in the plan text; sparkPlanReward also appears in the
     * share message whatever the sharer's plan.
     */
    public String sparkPlanReward = "20", diamondPlanReward = "50";

    /**
     * Assigned only after a typed code passes every check in the verify click, and
     * addReferralAmount reaches the referrer's record through it, so it stays null until then.
     */
    public b_2 usersCollection;
    public f_2 userDocument;
    /**
     * Result of registering the callback on userDocument; onDestroy calls a() on it, pairing with
     * the registration here.
     */
    public u userRegistration;

    public ProgressBar progressBar;

    public ConnectivityReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        StartAppAd.showAd(this);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(connectivityReceiver, intentFilter);

        Toolbar referToolbar = findViewById(R.id.referToolbar);
        J(referToolbar);
        G().m(true);
        referCodeEditText = findViewById(R.id.refer_edit_text);
        referAmountText = findViewById(R.id.refer_amount);
        userReferCodeText = findViewById(R.id.user_refer_code);
        verifyCodeButton = findViewById(R.id.verify_code_btn);
        referFriendsButton = findViewById(R.id.referFriendsBtn);
        upgradePlanButton = findViewById(R.id.upgradePlanBtn);
        planInfoText = findViewById(R.id.textView15);
        referLinearLayout = findViewById(R.id.referLinearlayout);
        progressBar = findViewById(R.id.refer_progressBar);

        // Until the user's record arrives the refer layout is shown and the verify button hidden;
        // the callback below reverses both.
        referLinearLayout.setVisibility(View.VISIBLE);
        verifyCodeButton.setVisibility(View.INVISIBLE);

        String userID = ((i0) FirebaseAuth.getInstance().f).b.f;
        userDocument = FirebaseFirestore.b().a("Users_list").e(userID);

        // The callback receives an object that is cast to g_2, plus an exception, and when it runs
        // it resets the layout and reapplies the plan's visibility rules.
        userRegistration = userDocument.a(new c.d.c.x.h_2() {
            @Override
            public void a(Object o, l exception) {

                g_2 documentSnapshot = (g_2)o;
                referLinearLayout.setVisibility(View.INVISIBLE);
                verifyCodeButton.setVisibility(View.VISIBLE);
                if (documentSnapshot != null){

                    referCode = documentSnapshot.b("refer_code");
                    plan = documentSnapshot.b("plan");
                    totalReferCount = documentSnapshot.b("total_refer_count");

                    userReferCodeText.setText("Your refer code :- " + referCode);

                    // Only these three plan names change the controls; any other value leaves them
                    // as set just above.
                    switch (plan){
                        case "Diamond Plan":

                            upgradePlanButton.setVisibility(View.GONE);
                            planInfoText.setText("You have Diamond Plan. In this plan you get " + diamondPlanReward + " Rs. every successful refer.");

                            break;
                        case "Spark Plan":

                            upgradePlanButton.setVisibility(View.GONE);
                            planInfoText.setText("You have Spark Plan. In this plan you get " + sparkPlanReward + " Rs. every successful refer.");

                            break;
                        case "Free Plan":

                            // A free user can neither enter a code nor see their own, so every
                            // entry view is hidden and only sharing and upgrading remain.
                            referCodeEditText.setVisibility(View.GONE);
                            verifyCodeButton.setVisibility(View.GONE);
                            userReferCodeText.setVisibility(View.GONE);
                            referAmountText.setVisibility(View.GONE);
                            referFriendsButton.setVisibility(View.VISIBLE);
                            upgradePlanButton.setVisibility(View.VISIBLE);
                            planInfoText.setText("You have Free Plan. You need to \n Upgrade plan to get Referl income.");

                            break;
                    }

                    // Rebuilds the options menu so onPrepareOptionsMenu shows the totalReferCount
                    // just read.
                    invalidateOptionsMenu();
                    referredBy = documentSnapshot.b("refered_by");
                    // The text "empty" marks a user with no referrer; any other value is taken as
                    // the referring code and locks entry.
                    if (!referredBy.equals("empty")){
                        showAlreadyReferred(referredBy);
                    }


                }else {

                    // With no snapshot, the message of the accompanying exception is shown.
                    Toast.makeText(ReferActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });


        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: not empty, at least 7 characters after trimming, then not
                // the user's own code; e.g. "  ABC1234 " trims to 7 characters and passes the
                // length check.
                String enteredCode = referCodeEditText.getText().toString().trim();

                if (!enteredCode.isEmpty()){

                    if (enteredCode.length() >= 7){

                        // compareTo returns 0 only for equal strings, so a user entering their own
                        // code gets the prompt below instead of a lookup.
                        if (referCode.compareTo(enteredCode) != 0){

                            // The refer layout is shown and the button hidden while the lookup
                            // runs.
                            referLinearLayout.setVisibility(View.VISIBLE);
                            verifyCodeButton.setVisibility(View.INVISIBLE);
                            usersCollection = FirebaseFirestore.b().a("Users_list");
                            // refer_code and the typed code are passed to d(), and the resulting
                            // task gets separate success and failure listeners, each bound to this
                            // activity.
                            h_2<x> searchTask = usersCollection.d("refer_code", enteredCode).a();
                            searchTask.b(c.d.a.c.m.j.a, new ReferLookupListener(ReferActivity.this));
                            searchTask.c(c.d.a.c.m.j.a, new ReferLookupFailureListener(ReferActivity.this));

                        }else {
                            Toast.makeText(ReferActivity.this, "Enter your friend's referral code.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ReferActivity.this, "Enter Valid Code", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(ReferActivity.this, "Enter Valid Code", Toast.LENGTH_LONG).show();
                }
            }
        });

        referFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share text carries the user's own refer code and MainActivity.shareLink.
                String extraText = "Hey!! friends - Today i find this amazing application Data Entry Work. Earn lot of money from this app at home by smartphone. Use my refer code  to get " + sparkPlanReward + " Rs. My refer code :- " + referCode + " - " + MainActivity.shareLink;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,extraText);
                intent.putExtra(Intent.EXTRA_SUBJECT, "My Refer Link");
                startActivity(Intent.createChooser(intent, "Share via"));

            }
        });

        upgradePlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current plan is passed along and this screen is finished, so backing out of
                // the upgrade screen does not come back here.
                Intent intent = new Intent(ReferActivity.this, UpgradeActivity.class);
                intent.putExtra("plan",plan);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Takes both rewards as numeric strings. It locks the entry views, adds userReward to the
     * "wallet" extra, rounds to two decimals and writes balence and refered_by. Only after that
     * write succeeds does it add referrerReward and one refer to the referrer's record. Each
     * failed write shows its own message, and a failed second write leaves the first in place.
     */
    public final void addReferralAmount(String userReward, String referrerReward){

        showAlreadyReferred(enteredReferCode);
        // The caller must start this activity with a numeric "wallet" extra; without it parseFloat
        // throws.
        float intentAmount = Float.parseFloat(getIntent().getStringExtra("wallet"));
        float totalAmiunt = intentAmount + Float.parseFloat(userReward);
        // Going through String.valueOf keeps the float's short decimal form, so 10.1f + 20 becomes
        // 30.1 rather than 30.100000381…; the rounding then keeps two places, e.g. 30.127 → 3012.7
        // → 3013 → 30.13.
        double roundOb = Double.parseDouble(String.valueOf(totalAmiunt));
        roundOb = Math.round(roundOb * 100.0) / 100.0;

        HashMap<String, Object> setReferedData = new HashMap<String, Object>();
        // The balance is stored as text under the key "balence", the same key the referrer update
        // uses.
        setReferedData.put("balence", String.valueOf(roundOb));
        setReferedData.put("refered_by", enteredReferCode);

        h_2<Void> addAmountTask = userDocument.g(setReferedData);

        addAmountTask.b(c.d.a.c.m.j.a, new c_2() {
            @Override
            public void a(h_2 task) {

                if (task.m()){

                    float amountBalance = Float.parseFloat(referrerBalance);
                    float finalAmount = amountBalance + Float.parseFloat(referrerReward);

                    // The referrer's count is also text, e.g. "4" is written back as "5".
                    int totalReferCountt = Integer.parseInt(referrerReferCount);
                    int finalReferCountt = totalReferCountt + 1;

                    double roundOb = Double.parseDouble(String.valueOf(finalAmount));
                    roundOb = Math.round(roundOb *100.0) / 100.0;

                    HashMap<String, Object> setData = new HashMap<String, Object>();
                    setData.put("balence", String.valueOf(roundOb));
                    setData.put("total_refer_count", String.valueOf(finalReferCountt));

                    f_2 referrerDocument = usersCollection.e(referrerDocId);

                    h_2<Void> updateReferrerTask = referrerDocument.g(setData);


                    updateReferrerTask.b(c.d.a.c.m.j.a, new c_2() {
                        @Override
                        public void a(h_2 task) {

                            if (task.m()){

                                // totalReferCount is not changed here, so the rebuilt menu still
                                // shows the count from the last read of the user's record.
                                invalidateOptionsMenu();
                                referLinearLayout.setVisibility(View.INVISIBLE);
                                verifyCodeButton.setVisibility(View.INVISIBLE);
                                Toast.makeText(ReferActivity.this, "Referral Amount Successfully Added.", Toast.LENGTH_SHORT).show();

                            }else {

                                Toast.makeText(ReferActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }else{

                    Toast.makeText(ReferActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Fills the builder with the fixed "Alert!" title, the given info and button text, a false
     * flag and an AlertButtonListener bound to this activity, then calls b().
     */
    public final void showAlert(String info, String buttonText){

        i.a_2 alertDialog = new i.a_2(ReferActivity.this);
        alertDialog.a.f = "Alert!";
        alertDialog.a.h = info;
        alertDialog.a.m = false;
        alertDialog.a.i = buttonText;
        alertDialog.a.j = new AlertButtonListener(ReferActivity.this);
        alertDialog.b();

    }

    /**
     * Called both when the stored record already names a referrer and at the start of
     * addReferralAmount, so a code can't be entered twice on this screen.
     */
    public final void showAlreadyReferred(String refereCode){

        referAmountText.setText("You have already been refered by\n" + refereCode);
        verifyCodeButton.setVisibility(View.GONE);
        referCodeEditText.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed(){

        // While the progress bar is animating, Back does nothing and the screen stays open.
        if (!progressBar.isAnimating()){

            f.b();
            finish();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        userRegistration.a();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.option_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is ignored during progress in the same way as Back.
        if (id == android.R.id.home){
            if (!progressBar.isAnimating()){

                finish();
            }
        }

        // Selecting the refer-count item refreshes its title; true is returned for every item.
        if (item.getItemId() == R.id.balence){

            item.setTitle("Your Referel :- " + totalReferCount);

        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){


        // Only the first item's id is checked; before the user's record arrives the title ends in
        // "null" because totalReferCount is still unset.
        if (menu.getItem(0).getItemId() == R.id.balence){

            menu.findItem(R.id.balence).setTitle("Your Referel :- " + totalReferCount);

        }

        return true;
    }


}
