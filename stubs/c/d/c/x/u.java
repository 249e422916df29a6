// Stand-in for Firestore's ListenerRegistration (shrunk name c.d.c.x.u): a() removes the listener.
package c.d.c.x;

public interface u {
    void a();
}
