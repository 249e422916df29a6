// Stand-in for Firestore's EventListener (shrunk name c.d.c.x.h_2): called with a document snapshot.
package c.d.c.x;

public interface h_2 {
    void a(Object snapshot, l error);
}
