package com.google.firebase.auth;

/**
 * Stands in for the signed-in Firebase user. Nobody signs in here: Controller.getFirebaseUser()
 * returns null, so the app keys its player by UnicIdCreator's id.
 */
public abstract class FirebaseUser {
}
