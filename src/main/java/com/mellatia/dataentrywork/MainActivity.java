/*
 * Home screen: it attaches callbacks to the signed-in user's documents in Users_list,
 * Daily_common_data and Monthly_Users_list, writes starting values into the first two when they
 * are missing, and shows the plan and wallet. Its buttons open the ads, refer and monthly screens
 * with the latest values those callbacks stored. The three objects returned when the callbacks are
 * attached are kept in fields and given a() in onDestroy.
 */
package com.mellatia.dataentrywork;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import b.b.k.j;

import c.d.c.p.e0.i0;
import c.d.c.x.f_2;
import c.d.c.x.g_2;
import c.d.c.x.h_2;
import c.d.c.x.l;
import c.d.c.x.u;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MainActivity extends j {

    /**
     * Public static, set from getPackageName() on each onCreate; this file does not read it.
     */
    public static String shareLink;

    public TextView planText, walletText;
    /**
     * plan and balance stay null until the first Users_list document arrives, and the buttons pass
     * whatever they hold at the time.
     */
    public String plan, balance;
    /**
     * false until the Monthly_Users_list callback runs, so an early press opens the payment
     * screen.
     */
    public boolean monthlyPlan;
    public u userRegistration, dailyDataRegistration, monthlyPlanRegistration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        J(toolbar);
        planText = findViewById(R.id.main_plan);
        walletText = findViewById(R.id.main_wallet);
        shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

        // All three documents are keyed by user.b.f; LoginAndMainTest shows that value equals the
        // signed-in email.
        final i0 user = (i0) FirebaseAuth.getInstance().f;
        final f_2 userDoc = FirebaseFirestore.b().a("Users_list").e(user.b.f);
        final f_2 dailyDataDoc = FirebaseFirestore.b().a("Daily_common_data").e(user.b.f);

        userRegistration = userDoc.a(new h_2() {
            @Override
            public void a(Object o, l e) {
                if (o == null) {
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                g_2 snapshot = (g_2) o;
                // A missing document is written with starting values and the callback returns;
                // LoginAndMainTest sees the plan and wallet texts filled right after signIn, so
                // the callback runs again with the written document.
                if (!snapshot.c()) {
                    // First sign-in: make the account
                    HashMap<String, Object> account = new HashMap<>();
                    account.put("plan", "Free Plan");
                    account.put("balence", "0");
                    // user.b.a must have at least 8 characters, or substring throws; the code is
                    // its first 8 characters in upper case.
                    account.put("refer_code", user.b.a.substring(0, 8).toUpperCase());
                    account.put("total_refer_count", "0");
                    account.put("refered_by", "empty");
                    account.put("reset_date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                    // The device's ANDROID_ID is stored; AdsActivityTest shows that a different
                    // token_id brings the another-device alert.
                    account.put("token_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    account.put("withdraw_status", "0");
                    userDoc.e(account);
                    return;
                }
                plan = snapshot.b("plan");
                balance = snapshot.b("balence");
                planText.setText(plan);
                walletText.setText("Rs. " + balance + "/-");
            }
        });
        // A new account has no daily data, and an upgrade deletes it: make it whenever it is missing
        dailyDataRegistration = dailyDataDoc.a(new h_2() {
            @Override
            public void a(Object o, l e) {
                if (o == null) {
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a missing document is written, so this callback never resets counters that
                // already exist.
                if (!((g_2) o).c()) {
                    HashMap<String, Object> dailyData = new HashMap<>();
                    dailyData.put("ad_seen_by_user", "0");
                    dailyData.put("captcha_complete_by_user", "0");
                    dailyData.put("reset_date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                    dailyDataDoc.e(dailyData);
                }
            }
        });
        monthlyPlanRegistration = FirebaseFirestore.b().a("Monthly_Users_list").e(user.b.f).a(new h_2() {
            @Override
            public void a(Object o, l e) {
                if (o == null) {
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // true exactly when the Monthly_Users_list document exists.
                monthlyPlan = ((g_2) o).c();
            }
        });

        findViewById(R.id.main_ads_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AdsActivity.class);
                intent.putExtra("plan", plan);
                startActivity(intent);
            }
        });
        findViewById(R.id.main_refer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ReferActivity.class);
                intent.putExtra("wallet", balance);
                startActivity(intent);
            }
        });
        findViewById(R.id.main_monthly_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users with a Monthly_Users_list document go to the work screen, others to the
                // payment screen.
                startActivity(new Intent(MainActivity.this, monthlyPlan ? MonthlyWorkActivity.class : MonthlyPaymentActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three fields are set in onCreate, so they hold values here.
        userRegistration.a();
        dailyDataRegistration.a();
        monthlyPlanRegistration.a();
    }
}
