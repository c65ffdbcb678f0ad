// Stands in for the game's server (Firebase Realtime Database), holding its data in this process.
package com.google.firebase.database;

/**
 * A path on the server. setValue and removeValue return nothing here (the real ones return a Task).
 */
public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return db.getReference(path + "/" + pathString);
    }

    public void setValue(Object value) {
        db.set(path, value);
    }

    public void removeValue() {
        db.set(path, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(db.get(path)));
    }

    /**
     * Reads and writes the value at once; nothing else reaches the server meanwhile.
     */
    public void runTransaction(Transaction.Handler handler) {
        synchronized (db) {
            // Calls doTransaction once and always commits, while Firebase may retry it.
            db.set(path, handler.doTransaction(new MutableData(db.get(path))).data.value);
            handler.onComplete(null, true, new DataSnapshot(db.get(path)));
        }
    }
}
