/*
 * Sign-in screen: a button press reads the email and password, refuses empty ones with a toast,
 * and otherwise passes them to FirebaseAuth.getInstance().c; the callback opens MainActivity and
 * finishes this screen when task.m() is true, or toasts task.i()'s message.
 */
package com.mellatia.dataentrywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import b.b.k.j;

import c.d.a.c.m.c_2;
import c.d.a.c.m.h_2;
import c.d.c.p.q;

import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends j {

    public EditText emailField, passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.login_toolbar);
        J(toolbar);
        emailField = findViewById(R.id.login_email);
        passwordField = findViewById(R.id.login_password);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed: spaces in the password are kept as typed, and an
                // email of only spaces counts as empty.
                String email = emailField.getText().toString().trim();
                String password = passwordField.getText().toString();
                // LoginAndMainTest shows that with an empty field no sign-in happens and no screen
                // starts.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter email and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                FirebaseAuth.getInstance().c(email, password).b(c.d.a.c.m.j.a, new c_2<q>() {
                    @Override
                    public void a(h_2<q> task) {
                        if (task.m()) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing takes the sign-in screen off the back stack, which
                            // LoginAndMainTest checks with isFinishing.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, task.i().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
