/*
 * STAND-IN for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served).
 * Holds the whole tree in memory as maps of maps with text leaves, which is what the app reads. At
 * first use it loads it from the JSON file named by the system property "firebase.datos" (no
 * property, or a file that can't be read, means an empty tree), and loads it again when that
 * property changes (so each test can bring its own data). Nothing is sent anywhere.
 */
package com.google.firebase.database;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseDatabase {

	private static FirebaseDatabase instance;
	private static String fitxer;

	private final Map<String, Object> arrel;

	private FirebaseDatabase(Map<String, Object> arrel) {
		this.arrel = arrel;
	}

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null || !java.util.Objects.equals(fitxer, System.getProperty("firebase.datos"))) {
			fitxer = System.getProperty("firebase.datos");
			instance = new FirebaseDatabase(carregar(fitxer));
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, parts(path));
	}

	static List<String> parts(String path) {
		List<String> parts = new ArrayList<String>();
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				parts.add(part);
			}
		}
		return parts;
	}

	/** The node at path (a Map or a text), or null if there is none. */
	synchronized Object llegir(List<String> path) {
		Object node = arrel;
		for (String part : path) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(part);
		}
		return node;
	}

	/** Deletes the node at path from its parent. */
	synchronized void esborrar(List<String> path) {
		Object pare = llegir(path.subList(0, path.size() - 1));
		if (pare instanceof Map) {
			((Map<?, ?>) pare).remove(path.get(path.size() - 1));
		}
	}

	private static Map<String, Object> carregar(String fitxer) {
		if (fitxer == null || fitxer.isEmpty()) {
			return new LinkedHashMap<String, Object>();
		}
		try {
			String text = new String(Files.readAllBytes(new File(fitxer).toPath()), StandardCharsets.UTF_8);
			return aMap(new JSONObject(text));
		} catch (Exception e) {
			Log.e("FirebaseDatabase", "firebase.datos " + fitxer + ": " + e);
			return new LinkedHashMap<String, Object>();
		}
	}

	private static Map<String, Object> aMap(JSONObject json) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<String> claus = json.keys();
		while (claus.hasNext()) {
			String clau = claus.next();
			Object valor = json.opt(clau);
			map.put(clau, valor instanceof JSONObject ? aMap((JSONObject) valor) : String.valueOf(valor));
		}
		return map;
	}
}
