// Stand-in for the Firebase Realtime Database client (not served here): see FirebaseDatabase.
package com.google.firebase.database;

import java.util.Map;

/** An unchanging copy of one node's value, as it was when the snapshot was taken. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    /** A String, Long, Double, Boolean or Map of String to these; null when the node is absent. */
    public Object getValue() {
        return value;
    }

    /** Fails with a ClassCastException when the value is not of that type. */
    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
