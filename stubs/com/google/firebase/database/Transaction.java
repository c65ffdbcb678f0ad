// Stands in for the game's server (Firebase Realtime Database), holding its data in this process.
package com.google.firebase.database;

/**
 * Firebase also has Transaction.abort(), which this stub lacks.
 */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}
