// Stand-in for Firestore's DocumentSnapshot (shrunk name c.d.c.x.g_2): a the document's id.
package c.d.c.x;

import java.util.Map;

public class g_2 {

    public final String a;
    private final Map<String, Object> data;

    public g_2(String id, Map<String, Object> data) {
        a = id;
        this.data = data;
    }

    /** A field as String, null when absent. */
    public String b(String field) {
        Object value = data == null ? null : data.get(field);
        // Non-strings give toString here, where Firestore's getString throws.
        return value == null ? null : value.toString();
    }

    /** Whether the document exists. */
    public boolean c() {
        return data != null;
    }
}
