// Stand-in for the Firebase Realtime Database client, whose library and server are not served here:
// one in-memory database per process, with the members that the app calls. It stores, reads and
// tells listeners for real; nothing is kept once the process ends.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Inner nodes are sorted maps of child key to node, leaves are String, Long, Double or Boolean. */
    private Object root;
    private long pushes;
    private final List<Watch> listeners = new ArrayList<>();

    private record Watch(String[] at, ValueEventListener listener) {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    String nextPushKey() {
        // A counter zero-padded to 19 digits, so later keys sort after earlier ones; the real
        // client builds push keys from the time and random characters.
        return String.format("-%019d", ++pushes);
    }

    void listen(String path, ValueEventListener listener) {
        String[] at = segments(path);
        listeners.add(new Watch(at, listener));
        // The first value is delivered during this call; the real client delivers it later, on the
        // main thread.
        listener.onDataChange(new DataSnapshot(read(at)));
    }

    void unlisten(String path, ValueEventListener listener) {
        String[] at = segments(path);
        listeners.removeIf(watch -> watch.listener == listener && Arrays.equals(watch.at, at));
    }

    void write(String path, Object value) {
        String[] at = segments(path);
        root = write(root, at, 0, convert(value));
        for (Watch watch : new ArrayList<>(listeners)) {
            int common = Math.min(watch.at.length, at.length);
            if (Arrays.equals(watch.at, 0, common, at, 0, common)) {
                // Listeners on the path, above it or below it are called synchronously inside
                // setValue, whereas the real client calls them afterwards on the main thread.
                watch.listener.onDataChange(new DataSnapshot(read(watch.at)));
            }
        }
    }

    private static String[] segments(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    private Object read(String[] at) {
        Object node = root;
        for (String key : at) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Copies each map on the path, so that snapshots already handed out keep their values. */
    @SuppressWarnings("unchecked")
    private static Object write(Object node, String[] at, int depth, Object value) {
        if (depth == at.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = write(map.get(at[depth]), at, depth + 1, value);
        if (child == null) {
            map.remove(at[depth]);
        } else {
            map.put(at[depth], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Turns what setValue is given into stored values; an object becomes a map of its getters. */
    private static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putPresent(map, String.valueOf(entry.getKey()), convert(entry.getValue()));
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3
                        : name.startsWith("is") && method.getReturnType() == boolean.class ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                        && !Modifier.isStatic(method.getModifiers())
                        && method.getDeclaringClass() != Object.class) {
                    String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                    try {
                        putPresent(map, property, convert(method.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Can't read " + property, e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putPresent(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
