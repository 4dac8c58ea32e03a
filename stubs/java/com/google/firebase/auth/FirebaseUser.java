package com.google.firebase.auth;

/**
 * Stand-in for Firebase's signed-in user (see FirebaseAuth).
 */
public class FirebaseUser {

    FirebaseUser() {
    }
}
