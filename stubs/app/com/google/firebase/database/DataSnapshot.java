/*
 * STAND-IN for Firebase Realtime Database's DataSnapshot (firebase-database is not served).
 * getValue() gives what Firebase gives: Map<String,Object> for an object, List<Object> for an
 * array, String, Boolean, Long or Double for a leaf, null for a missing node.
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
