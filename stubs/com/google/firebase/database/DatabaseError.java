// Stands in for the game's server (Firebase Realtime Database), holding its data in this process.
// The server here never fails, so no error is ever made.
package com.google.firebase.database;

/**
 * Empty, unlike Firebase's, which has getCode and getMessage.
 */
public class DatabaseError {
}
