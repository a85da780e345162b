// Stand-in for the Firebase Realtime Database: an in-process tree of nodes, kept per Application.
package com.google.firebase.database;

import android.app.ActivityThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the database as nested LinkedHashMaps in memory and starts an empty tree whenever the
 * current Application object changes. Writes and new listeners call onDataChange synchronously on
 * the calling thread, whereas Firebase delivers such events asynchronously on the main thread.
 */
public final class FirebaseDatabase {
    private static Object owner;
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || owner != ActivityThread.currentApplication()) {
            owner = ActivityThread.currentApplication();
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, String.join("/", path.replaceAll("^/+|/+$", "").split("/+")));
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        Object copy = copy(value);
        if (copy == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], copy);
        }
        // Listeners on the written node, above it and below it see the change.
        for (Map.Entry<String, List<ValueEventListener>> entry : new ArrayList<>(listeners.entrySet())) {
            String at = entry.getKey();
            if (at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                for (ValueEventListener listener : new ArrayList<>(entry.getValue())) {
                    fire(at, listener);
                }
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        fire(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        List<ValueEventListener> at = listeners.get(path);
        if (at != null) {
            at.remove(listener);
        }
    }

    /** Tells a listener the node's value, when the node holds one. */
    private void fire(String path, ValueEventListener listener) {
        Object value = get(path);
        // An empty node gives no call here, whereas Firebase still calls onDataChange with a
        // snapshot whose value is null.
        if (value != null) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }

    /** A Map is stored as a copy, so later changes by the writer do not reach the tree. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
