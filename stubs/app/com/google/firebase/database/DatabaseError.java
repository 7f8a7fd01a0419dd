/*
 * STAND-IN for Firebase Realtime Database's DatabaseError (firebase-database is not served).
 * The app uses it only as a parameter type of ValueEventListener.onCancelled; the stand-in never
 * creates one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
