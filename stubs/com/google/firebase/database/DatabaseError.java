// Stand-in for the Firebase Realtime Database client (not served here): see FirebaseDatabase.
package com.google.firebase.database;

/** A failed read. The in-memory database never fails a read, so none is ever made. */
public class DatabaseError {
    private DatabaseError() {
    }
}
