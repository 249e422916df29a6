// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: a sign-in with any email and
// password signs that user in on this phone, with no server behind it.
package com.google.firebase.auth;

import c.d.a.c.m.e0;
import c.d.a.c.m.h_2;
import c.d.c.p.e0.f0;
import c.d.c.p.e0.i0;
import c.d.c.p.q;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    /** The signed-in user, null when signed out. */
    public q f;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Signs in with email and password. */
    public h_2<q> c(String email, String password) {
        // The password is ignored here, while Firebase Auth rejects a wrong one.
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        f = new i0(new f0(uid, email, email.split("@")[0]));
        return new e0<>(f, null);
    }
}
