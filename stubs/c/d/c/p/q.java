// Stand-in for Firebase Auth's FirebaseUser (shrunk name c.d.c.p.q).
package c.d.c.p;

public abstract class q {
}
