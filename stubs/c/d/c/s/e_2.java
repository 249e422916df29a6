// Stand-in for Realtime Database's DatabaseReference (shrunk name c.d.c.s.e_2), in memory.
package c.d.c.s;

import c.d.a.c.m.e0;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class e_2 {

    private static final AtomicLong pushed = new AtomicLong();

    private final Map<String, Object> root;
    private final String path;

    e_2(Map<String, Object> root, String path) {
        this.root = root;
        this.path = path;
    }

    /** A child. */
    public e_2 a(String child) {
        return new e_2(root, path + "/" + child);
    }

    /** A new child under a fresh unique key. */
    public e_2 c() {
        return a(System.currentTimeMillis() + "-" + pushed.incrementAndGet());
    }

    /** Stores the value here. */
    @SuppressWarnings("unchecked")
    public c.d.a.c.m.h_2<Void> d(Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int k = 0; k < keys.length - 1; k++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[k], key -> new LinkedHashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
        // Stores at once and always reports success, unlike Firebase, whose write task completes
        // only after the server confirms.
        return new e0<>(null, null);
    }
}
