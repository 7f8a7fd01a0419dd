/*
 * STAND-IN for Firebase's com.google.firebase.iid.FirebaseInstanceId (firebase-iid needs Google
 * Play services and the network, so it can't run here). Only what the app calls: getInstance()
 * and getToken(), which gives a token made once per install (kept in SharedPreferences
 * "firebase_iid"), never null.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltatec.lasser.sat.GrupoLasser;

import java.util.UUID;

public class FirebaseInstanceId {

	private static FirebaseInstanceId instance;

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	public synchronized String getToken() {
		SharedPreferences prefs = GrupoLasser.context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
		String desat = prefs.getString("token", null);
		if (desat == null) {
			desat = UUID.randomUUID().toString();
			prefs.edit().putString("token", desat).commit();
		}
		return desat;
	}
}
