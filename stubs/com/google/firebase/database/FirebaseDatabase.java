// Stands in for the game's server (Firebase Realtime Database), holding its data in this process.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The one server: a tree of nested maps keyed by path, with Long, String and Boolean leaves (an
 * emptied node disappears). A value listener hears the value at its path when it is added and again,
 * synchronously, whenever that value changes. Synchronized, since callers may run on other threads.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private Object root;
    private final Map<ValueEventListener, String> listenerPaths = new LinkedHashMap<>();
    private final Map<ValueEventListener, Object> listenerValues = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * "/" or "" is the root.
     */
    public DatabaseReference getReference(String path) {
        // Unlike Firebase, this checks no path, so keys with . # $ [ ] are accepted.
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : keys(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return copy(node);
    }

    synchronized void set(String path, Object value) {
        root = put(root, keys(path), 0, copy(value));
        for (ValueEventListener listener : new ArrayList<>(listenerPaths.keySet())) fire(listener);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listenerPaths.put(listener, path);
        // Equal to no value, so the listener hears the current one now.
        listenerValues.put(listener, new Object());
        fire(listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listenerPaths.remove(listener);
        listenerValues.remove(listener);
    }

    private void fire(ValueEventListener listener) {
        String path = listenerPaths.get(listener);
        if (path == null) return;
        Object value = get(path);
        if (Objects.equals(value, listenerValues.get(listener))) return;
        listenerValues.put(listener, value);
        // This runs inside the lock, unlike Firebase, whose listeners run later on the main
        // thread.
        listener.onDataChange(new DataSnapshot(value));
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]); else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    /**
     * A deep copy, so a snapshot keeps its value; whole numbers are kept as Long, as the server does.
     */
    private static Object copy(Object value) {
        if (value instanceof Integer) return ((Integer) value).longValue();
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) copy.put(String.valueOf(e.getKey()), child);
        }
        return copy.isEmpty() ? null : copy;
    }
}
