// Stand-in for Firebase Realtime Database (shrunk name c.d.c.s.h_2), a server that can't be had here:
// a small working in-memory replacement; c is its tree of values.
package c.d.c.s;

import java.util.LinkedHashMap;
import java.util.Map;

public class h_2 {

    private static final h_2 instance = new h_2();

    /**
     * Everything lives in this in-memory map, and nothing reaches a Firebase server.
     */
    public final Map<String, Object> c = new LinkedHashMap<>();

    /** The instance. */
    public static h_2 a() {
        return instance;
    }

    /** A reference. */
    public e_2 b(String path) {
        return new e_2(c, path);
    }
}
