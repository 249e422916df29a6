// Stand-in for FirebaseFirestoreException (shrunk name c.d.c.x.l).
package c.d.c.x;

public class l extends Exception {

    public l(String message) {
        super(message);
    }
}
