/*
 * STAND-IN for Firebase Realtime Database's DatabaseReference (firebase-database is not served).
 * Only what the app calls: child, addListenerForSingleValueEvent (the listener is called back on
 * the main looper, as Firebase does) and removeValue (deletes the node in the in-memory tree).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

	private final FirebaseDatabase database;
	private final List<String> path;

	DatabaseReference(FirebaseDatabase database, List<String> path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String pathString) {
		List<String> fill = new ArrayList<String>(path);
		fill.addAll(FirebaseDatabase.parts(pathString));
		return new DatabaseReference(database, fill);
	}

	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = new DataSnapshot(database.llegir(path));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}

	public void removeValue() {
		database.esborrar(path);
	}
}
