/*
 * Shows the splash layout with StartApp's splash and auto interstitials turned off, then after
 * 4000 ms shows a loading dialog and opens LoginActivity or MainActivity based on the current auth
 * user, finishing itself either way.
 */
package com.mellatia.dataentrywork;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import b.b.k.j;

import c.d.c.p.e0.i0;
import c.d.c.p.q;

import com.google.firebase.auth.FirebaseAuth;
import com.startapp.sdk.adsbase.StartAppAd;

public class SpleshActivity extends j {

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        final ProgressDialog progressDialog = new ProgressDialog(SpleshActivity.this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                progressDialog.show();

                FirebaseAuth auth = FirebaseAuth.getInstance();
                q user = auth.f;
                // No user, or one whose b.a is null, is sent to login; anything else goes to the
                // main screen.
                if (user == null || ((i0) user).b.a == null){
                    startActivity(new Intent(SpleshActivity.this, LoginActivity.class));
                    progressDialog.dismiss();
                    finish();
                }else {
                    startActivity(new Intent(SpleshActivity.this,MainActivity.class));
                    progressDialog.dismiss();
                    finish();
                }

            }
        },4000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback keeps the delayed navigation from running after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
