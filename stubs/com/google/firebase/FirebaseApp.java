package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's app entry point, which Maven Central doesn't serve: it starts nothing. */
public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        // The real call sets up Firebase; this one does nothing.
        return new FirebaseApp();
    }
}
