// Stand-in for Firestore's QuerySnapshot (shrunk name c.d.c.x.x): a, the matching documents.
package c.d.c.x;

import java.util.List;

public class x {

    public final List<g_2> a;

    public x(List<g_2> documents) {
        a = documents;
    }
}
