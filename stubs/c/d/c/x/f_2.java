// Stand-in for Firestore's DocumentReference (shrunk name c.d.c.x.f_2), in memory: each write tells the
// document's listeners on the main thread and gives a finished task.
package c.d.c.x;

import c.d.a.c.m.e0;
import c.d.a.c.m.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f_2 {

    private final String id;
    private Map<String, Object> data;
    private final List<h_2> listeners = new ArrayList<>();

    public f_2(String id) {
        this.id = id;
    }

    /** Listens: called with the current state, then on every change, until the registration is removed. */
    public u a(h_2 listener) {
        listeners.add(listener);
        tell(listener, snapshot());
        return () -> listeners.remove(listener);
    }

    /** Deletes the document. */
    public c.d.a.c.m.h_2<Void> c() {
        data = null;
        return written();
    }

    /** Sets (replaces) the whole document. */
    public c.d.a.c.m.h_2<Void> e(Map<String, Object> fields) {
        data = new HashMap<>(fields);
        return written();
    }

    /** Updates one field of an existing document. */
    public c.d.a.c.m.h_2<Void> f(String field, Object value) {
        if (data == null) {
            return new e0<>(null, new l("NOT_FOUND: No document to update: " + id));
        }
        // A dotted field name is stored as one flat key here, unlike Firestore's update, which
        // reads dots as a nested field path.
        data.put(field, value);
        return written();
    }

    /** Merges the fields into the document, creating it when absent. */
    public c.d.a.c.m.h_2<Void> g(Map<String, Object> fields) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.putAll(fields);
        return written();
    }

    g_2 snapshot() {
        return new g_2(id, data == null ? null : new HashMap<>(data));
    }

    private c.d.a.c.m.h_2<Void> written() {
        g_2 snapshot = snapshot();
        for (h_2 listener : new ArrayList<>(listeners)) {
            tell(listener, snapshot);
        }
        // The task comes back already finished, unlike Firestore, where a write's task completes
        // only once the server acknowledges it.
        return new e0<>(null, null);
    }

    /** Hands the snapshot to the listener on the main thread, unless it has been removed by then. */
    private void tell(h_2 listener, g_2 snapshot) {
        j.a.execute(() -> {
            if (listeners.contains(listener)) {
                listener.a(snapshot, null);
            }
        });
    }
}
