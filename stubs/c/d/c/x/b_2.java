// Stand-in for Firestore's CollectionReference and Query (shrunk name c.d.c.x.b_2), in memory.
package c.d.c.x;

import c.d.a.c.m.e0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {

    private final Map<String, f_2> documents;
    private final String field;
    private final Object value;

    public b_2() {
        this(new LinkedHashMap<>(), null, null);
    }

    private b_2(Map<String, f_2> documents, String field, Object value) {
        this.documents = documents;
        this.field = field;
        this.value = value;
    }

    /** A document. */
    public f_2 e(String id) {
        return documents.computeIfAbsent(id, f_2::new);
    }

    /** The documents whose field equals the value. */
    public b_2 d(String field, Object value) {
        // A second call replaces the earlier filter, unlike Firestore, where chained whereEqualTo
        // filters all apply.
        return new b_2(documents, field, value);
    }

    /** Runs the query. */
    public c.d.a.c.m.h_2<x> a() {
        List<g_2> found = new ArrayList<>();
        for (f_2 document : documents.values()) {
            g_2 snapshot = document.snapshot();
            if (snapshot.c() && (field == null || String.valueOf(value).equals(snapshot.b(field)))) {
                found.add(snapshot);
            }
        }
        return new e0<>(new x(found), null);
    }
}
