// Stand-in for Cloud Firestore, a server that can't be had here: a small working in-memory replacement,
// which starts with the administrator's documents of firestore-data.json.
package com.google.firebase.firestore;

import c.d.c.x.b_2;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, b_2> collections = new HashMap<>();

    /** The instance. */
    public static synchronized FirebaseFirestore b() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            // Seeding from the bundled resource is this stub's own, since Firestore's instance
            // reads its server's data.
            instance.load();
        }
        return instance;
    }

    /** A collection. */
    public b_2 a(String path) {
        // Any path becomes a collection here, while Firestore rejects a path with an even number
        // of segments.
        return collections.computeIfAbsent(path, name -> new b_2());
    }

    private void load() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore-data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> names = data.keys(); names.hasNext(); ) {
                String collection = names.next();
                JSONObject documents = data.getJSONObject(collection);
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject fields = documents.getJSONObject(id);
                    Map<String, Object> values = new HashMap<>();
                    for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, fields.getString(key));
                    }
                    a(collection).e(id).e(values);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("firestore-data.json can't be read", e);
        }
    }
}
