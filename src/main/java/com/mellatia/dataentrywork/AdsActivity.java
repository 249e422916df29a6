/*
 * Shows a reward-ad screen for one user and plan. It reads the plan name from the launching intent
 * and watches the user's daily counters document; on each update it re-attaches a listener to the
 * plan document through PlanSnapshotListener, which is handed this activity. The public String
 * fields are the shared state that those listeners and the click handlers read. A tap on the
 * reward button either resets the daily counters when the stored reset date is not today, or,
 * after the plan and withdrawal checks, calls grantReward. grantReward shows a StartApp ad, then
 * after five seconds increments the seen counter and adds the reward to the balance, and onDestroy
 * removes every listener registration.
 */
package com.mellatia.dataentrywork;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.dataentry.listeners.PlanSnapshotListener;
import app.dataentry.listeners.ResetDateCompleteListener;
import app.dataentry.listeners.WithdrawClickListener;

import b.b.k.i;
import b.b.k.j;

import c.d.a.c.m.c_2;
import c.d.a.c.m.d_2;
import c.d.a.c.m.h_2;
import c.d.c.p.e0.i0;
import c.d.c.x.f_2;
import c.d.c.x.g_2;
import c.d.c.x.l;
import c.d.c.x.u;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdsActivity extends j {

    public Button rewardButton;
    public TextView limitText,planPriceText,planNameText,walletText,adsSeenText;
    public ProgressBar progressBar;
    public LinearLayout adsLayout;
    /**
     * All values are kept as text, and adLimit, adsSeen, balance and rewardAmount are parsed as
     * numbers only where they are used. Apart from plan, userId and adsSeen, none of these is
     * assigned in this class's own methods.
     */
    public String plan,userId,adLimit,adsSeen,resetDate,deviceIds,userEmail,balance,withdrawStatus;
    public f_2 userDoc,planDoc,dailyDataDoc;
    public String rewardAmount,today;
    public String maxAdsPerDay;
    /**
     * planRegistration is replaced on every daily-data update, and all three registrations are
     * removed in onDestroy.
     */
    public u dailyDataRegistration, planRegistration, userRegistration;

    @Override
    public void onBackPressed() {
        // Back does nothing while the progress bar is animating; otherwise the activity finishes.
        if (progressBar.isAnimating()){

        }
        else {
            f.b();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        progressBar = findViewById(R.id.ads_progressBar);
        adsLayout = findViewById(R.id.adsLinearlayout);
        adsLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.ads_data_toolbar);
        J(toolbar);
        G().n(true);
        G().m(true);

        rewardButton = findViewById(R.id.get_reward_btn);
        limitText = findViewById(R.id.ads_limit);
        planPriceText = findViewById(R.id.ads_plan_price);
        planNameText = findViewById(R.id.ads_plan_name);
        walletText = findViewById(R.id.ads_wallet);
        adsSeenText = findViewById(R.id.ad_seen_by_user);

        Intent intent = getIntent();
        plan = intent.getStringExtra("plan");

        // The signed-in user's id keys both the Users_list and Daily_common_data documents, while
        // the plan name from the intent keys the Project Plan document.
        userId = ((i0) FirebaseAuth.getInstance().f).b.f;
        userDoc = FirebaseFirestore.b().a("Users_list").e(userId);
        dailyDataDoc = FirebaseFirestore.b().a("Daily_common_data").e(userId);
        planDoc = FirebaseFirestore.b().a("Project Plan").e(plan);

        // today is later compared as a dd/MM/yyyy string with resetDate, so the day boundary
        // follows the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        today = formatter.format(new Date());
        dailyDataRegistration = dailyDataDoc.a(new c.d.c.x.h_2() {
            @Override
            public void a(Object o, l e) {
                // A null snapshot means the callback carries only the error e, whose message is
                // shown.
                if (o == null){
                    Toast.makeText(AdsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                g_2 snapshot = (g_2) o;
                adsSeen = snapshot.b("ad_seen_by_user");
                // the plan's listener, and the user's listener that it adds, replace the previous ones
                if (planRegistration != null){
                    planRegistration.a();
                }
                planRegistration = planDoc.a(new PlanSnapshotListener(AdsActivity.this));
            }
        });
        StartAppAd.enableAutoInterstitial();
        StartAppAd.disableSplash();
        StartAppAd.enableConsent(AdsActivity.this,false);

        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the user's data has not come yet
                if (resetDate == null){
                    return;
                }
                adsLayout.setVisibility(View.VISIBLE);
                // The button stays hidden and disabled for the rest of the tap. grantReward's
                // completion and failure callbacks re-enable it, but the reset branch below does
                // not.
                rewardButton.setEnabled(false);
                rewardButton.setVisibility(View.INVISIBLE);
                if (!resetDate.equals(today)){
                    // A new day has started: clear the daily counters and store today as the reset date
                    f_2 dailyDocument = FirebaseFirestore.b().a("Daily_common_data").e(((i0) FirebaseAuth.getInstance().f).b.f);
                    HashMap<String, Object> dailyData = new HashMap<>();
                    dailyData.put("ad_seen_by_user", "0");
                    dailyData.put("captcha_complete_by_user", "0");
                    dailyData.put("reset_date", today);
                    // The counters are stored as the text "0", which matches the Integer.parseInt
                    // reads in grantReward.
                    dailyDocument.g(dailyData);
                    // The user's reset_date is updated too, and its completion goes to
                    // ResetDateCompleteListener; no reward is granted on this tap.
                    userDoc.f("reset_date", today)
                            .b(c.d.a.c.m.j.a, new ResetDateCompleteListener(AdsActivity.this));
                }
                else {
                    // Plan names other than these three do nothing, which leaves the button hidden
                    // and disabled.
                    switch (plan){
                        case "Free Plan":
                            // On the Free Plan with withdrawStatus "0", a balance of at least 5.0
                            // replaces the reward with a withdraw alert: "5.00" shows the alert,
                            // while "4.99" grants the reward. Any other withdrawStatus always
                            // grants it.
                            if (withdrawStatus.equals("0")){
                                if (Float.parseFloat(balance) >= 5.0){
                                    i.a_2 builder = new i.a_2(AdsActivity.this);
                                    builder.a.f = "Alert!";
                                    builder.a.h = "Now you are eligible to withdraw money.Please withdraw money to continue work.";
                                    builder.a.m = false;
                                    builder.a.i = "Withdraw Now";
                                    builder.a.j = new WithdrawClickListener(AdsActivity.this);
                                    builder.b();
                                }
                                else {
                                    grantReward();
                                }
                            }
                            else {
                                grantReward();
                            }
                            break;
                        case "Spark Plan":
                            grantReward();
                            break;
                        case "Diamond Plan":
                            grantReward();
                            break;
                    }
                }
            }
        });
    }
    /**
     * Requires deviceIds, adLimit, adsSeen, balance and rewardAmount to be loaded, since each one
     * is read without a null check.
     */
    public final void grantReward(){
        // Rewards are only given on the device registered for this account
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // deviceIds is a String, so contains is a substring test: the ANDROID_ID passes if it
        // appears anywhere inside it.
        if (deviceIds.contains(deviceId)){
            // Ads are allowed while the seen count is below the limit. With adLimit "20" and
            // adsSeen "19", one more ad is shown and "20" is written; once the listener reports
            // "20", the next tap reaches the completed branch.
            if (Integer.parseInt(adLimit) > Integer.parseInt(adsSeen)){
                StartAppSDK.setTestAdsEnabled(false);
                StartAppAd.disableSplash();
                StartAppAd.showAd(AdsActivity.this);
                adsLayout.setVisibility(View.VISIBLE);
                // The counter write and the reward run on a fixed five-second delay on the main
                // thread, independent of the ad, while adsLayout stays visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Increments the last adsSeen value delivered by the daily-data listener,
                        // not a count read fresh at this moment.
                        String adSeenByUser = String.valueOf(Integer.parseInt(adsSeen)+1);
                        h_2<Void> seenTask = dailyDataDoc.f("ad_seen_by_user",adSeenByUser);
                        // The balance is credited only after the seen count has been stored.
                        seenTask.b(c.d.a.c.m.j.a, new c_2<Void>() {
                                    @Override
                                    public void a(h_2<Void> updateTask) {
                                        float bal = Float.parseFloat(balance);
                                        float ad_rewardAmount = Float.parseFloat(rewardAmount);
                                        float finalBalance = bal + ad_rewardAmount;
                                        String rewardBalence = String.valueOf(finalBalance);
                                        Double newBalance = Double.parseDouble(rewardBalence);
                                        // Rounds to two decimals: balance "1" plus rewardAmount
                                        // "0.333" gives 1.333f, and 133.3 rounds to 133, stored as
                                        // "1.33". Passing through the String first keeps the
                                        // float's short decimal form before it is widened to
                                        // double.
                                        newBalance = (double) Math.round(newBalance * 100) / 100;
                                        // Written under the field name "balence". Success and
                                        // failure both hide adsLayout and restore the button, and
                                        // differ only in the toast.
                                        userDoc.f("balence",String.valueOf(newBalance))
                                                .b(c.d.a.c.m.j.a, new c_2<Void>() {
                                                    @Override
                                                    public void a(@NonNull h_2<Void> task) {
                                                        if (task.m()) {
                                                            adsLayout.setVisibility(View.GONE);
                                                            rewardButton.setEnabled(true);
                                                            rewardButton.setVisibility(View.VISIBLE);
                                                            Toast.makeText(AdsActivity.this,"Amount added in wallet :)", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            adsLayout.setVisibility(View.GONE);
                                                            rewardButton.setEnabled(true);
                                                            rewardButton.setVisibility(View.VISIBLE);
                                                            Toast.makeText(AdsActivity.this,task.i().getMessage(), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                });

                                    }
                                });
                        // If the seen-count write fails, no reward is added and the button is
                        // restored.
                        seenTask.c(c.d.a.c.m.j.a, new d_2() {
                                    @Override
                                    public void d(@NonNull Exception e) {
                                        adsLayout.setVisibility(View.GONE);
                                        rewardButton.setEnabled(true);
                                        rewardButton.setVisibility(View.VISIBLE);
                                        Toast.makeText(AdsActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }, 5000L);
            }
            else {
                // The limit is reached, so imageView3 is shown and the button is hidden; nothing
                // in this branch shows it again.
                findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
                rewardButton.setVisibility(View.INVISIBLE);
                adsLayout.setVisibility(View.GONE);
                Toast.makeText(AdsActivity.this,"Today's task completed :)", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // The device is not registered: the alert's Exit button dismisses it and closes the
            // activity.
            i.a_2 builder = new i.a_2(AdsActivity.this);
            builder.a.f = "Alert!";
            builder.a.h = "Your account is Login in another device. Now you can't work in your device. Sorry!";
            builder.a.m = false;
            builder.a.i = "Exit";
            builder.a.j = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    adsLayout.setVisibility(View.GONE);
                    rewardButton.setVisibility(View.VISIBLE);
                    finish();
                }
            };
            builder.b();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dailyDataRegistration is always set in onCreate, so it needs no null check; the other
        // two exist only after their listeners have been attached.
        dailyDataRegistration.a();
        if (planRegistration != null){
            planRegistration.a();
        }
        if (userRegistration != null){
            userRegistration.a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Home is also ignored while the progress bar is animating, and the call always
                // falls through to super.
                if (!progressBar.isAnimating()) {
                    finish();
                }
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
