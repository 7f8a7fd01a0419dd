/*
 * STAND-IN for Firebase Realtime Database's DataSnapshot (firebase-database is not served).
 * getValue() gives what Firebase gives for the app's data: Map<String,Object> for an object, a
 * String for a text leaf, null for a missing node.
 */
package com.google.firebase.database;

public class DataSnapshot {

	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
