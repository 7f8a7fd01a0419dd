/*
 * STAND-IN for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served).
 * Holds the whole tree in memory. At first use it loads it from the JSON file named by the system
 * property "firebase.datos" (no property, or a file that can't be read, means an empty tree),
 * and loads it again when that property changes (so each test can bring its own data).
 * Nothing is sent anywhere.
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

import org.json.JSONArray;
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

	/** A copy of the node at path (Map, List or leaf), or null if there is none. */
	synchronized Object llegir(List<String> path) {
		Object node = arrel;
		for (String part : path) {
			node = fill(node, part);
			if (node == null) {
				return null;
			}
		}
		return copia(node);
	}

	/** Deletes the node at path, and any parent left empty (Firebase keeps no empty nodes). */
	synchronized void esborrar(List<String> path) {
		if (path.isEmpty()) {
			arrel.clear();
			return;
		}
		List<Object> nodes = new ArrayList<Object>();
		Object node = arrel;
		for (int i = 0; i < path.size() - 1; i++) {
			nodes.add(node);
			node = fill(node, path.get(i));
			if (node == null) {
				return;
			}
		}
		nodes.add(node);
		for (int i = path.size() - 1; i >= 0; i--) {
			Object pare = nodes.get(i);
			treure(pare, path.get(i));
			boolean buit = (pare instanceof Map && ((Map<?, ?>) pare).isEmpty())
					|| (pare instanceof List && ((List<?>) pare).isEmpty());
			if (!buit || i == 0) {
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Object fill(Object node, String clau) {
		if (node instanceof Map) {
			return ((Map<String, Object>) node).get(clau);
		}
		if (node instanceof List) {
			try {
				return ((List<Object>) node).get(Integer.parseInt(clau));
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static void treure(Object node, String clau) {
		if (node instanceof Map) {
			((Map<String, Object>) node).remove(clau);
		} else if (node instanceof List) {
			try {
				((List<Object>) node).set(Integer.parseInt(clau), null);
			} catch (RuntimeException e) {
				// no such index
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Object copia(Object node) {
		if (node instanceof Map) {
			Map<String, Object> nou = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
				nou.put(e.getKey(), copia(e.getValue()));
			}
			return nou;
		}
		if (node instanceof List) {
			List<Object> nou = new ArrayList<Object>();
			for (Object o : (List<Object>) node) {
				nou.add(copia(o));
			}
			return nou;
		}
		return node;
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
			Object valor = aValor(json.opt(clau));
			// Firebase keeps no null values
			if (valor != null) {
				map.put(clau, valor);
			}
		}
		return map;
	}

	// As Firebase: whole numbers as Long, other numbers as Double
	private static Object aValor(Object valor) {
		if (valor instanceof JSONObject) {
			return aMap((JSONObject) valor);
		}
		if (valor instanceof JSONArray) {
			JSONArray array = (JSONArray) valor;
			List<Object> llista = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				llista.add(aValor(array.opt(i)));
			}
			return llista;
		}
		if (valor == null || valor == JSONObject.NULL) {
			return null;
		}
		if (valor instanceof Number) {
			Number n = (Number) valor;
			if (n instanceof Integer || n instanceof Long) {
				return n.longValue();
			}
			double d = n.doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) {
				return (long) d;
			}
			return d;
		}
		return valor;
	}
}
