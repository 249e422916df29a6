// Stand-in for Firebase Auth's user details (shrunk name c.d.c.p.e0.f0): a the uid, f the email, c_4 the display name.
package c.d.c.p.e0;

public class f0 {

    public final String a, f, c_4;

    public f0(String uid, String email, String displayName) {
        a = uid;
        f = email;
        c_4 = displayName;
    }
}
