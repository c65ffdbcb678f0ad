// Stands in for the game's server (Firebase Realtime Database), holding its data in this process.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    /**
     * A plain cast, whereas Firebase converts, such as a Long to Integer.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
