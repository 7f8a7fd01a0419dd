/*
 * Part of the stand-in for the office's gerha.php server / FTP (tests only; not the office's code).
 * JSON for it through org.json: objects as LinkedHashMap (key order kept), arrays as List,
 * numbers as BigDecimal, plus String, Boolean and null.
 */
package gerha;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class Json {

	private Json() {
	}

	/** Reads one JSON value; text after it is ignored. Throws IllegalArgumentException if it is not JSON. */
	static Object parse(String text) {
		try {
			return desdeJson(new JSONTokener(text == null ? "" : text).nextValue());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** The object in the text, or an empty map if the text is not a JSON object. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> object(String text) {
		try {
			Object value = parse(text);
			if (value instanceof Map) {
				return (Map<String, Object>) value;
			}
		} catch (RuntimeException e) {
			// not JSON: empty
		}
		return new LinkedHashMap<>();
	}

	private static Object desdeJson(Object value) {
		if (value instanceof JSONObject) {
			JSONObject objecte = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<>();
			for (Iterator<String> claus = objecte.keys(); claus.hasNext();) {
				String clau = claus.next();
				map.put(clau, desdeJson(objecte.opt(clau)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(desdeJson(array.opt(i)));
			}
			return list;
		}
		if (value instanceof Number) {
			return new BigDecimal(value.toString());
		}
		return value == JSONObject.NULL ? null : value;
	}

	// ---------------------------------------------------------------- writing

	static String write(Object value) {
		Object json = aJson(value);
		return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
	}

	private static Object aJson(Object value) {
		try {
			if (value instanceof Map) {
				JSONObject objecte = new JSONObject();
				for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					objecte.put(String.valueOf(e.getKey()), aJson(e.getValue()));
				}
				return objecte;
			}
			if (value instanceof List) {
				JSONArray array = new JSONArray();
				for (Object o : (List<?>) value) {
					array.put(aJson(o));
				}
				return array;
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		if (value instanceof Number || value instanceof Boolean || value instanceof String) {
			return value;
		}
		return value == null ? JSONObject.NULL : value.toString();
	}

	// ---------------------------------------------------------------- reading helpers

	/** A value as text the way the app sends it: numbers plain, null as null. */
	static String text(Object value) {
		if (value == null) return null;
		if (value instanceof BigDecimal) {
			BigDecimal d = (BigDecimal) value;
			return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
		}
		return value.toString();
	}

	static String text(Map<String, Object> map, String key) {
		return text(map.get(key));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object value) {
		if (value instanceof List) return (List<Object>) value;
		List<Object> list = new ArrayList<>();
		if (value != null) list.add(value);
		return list;
	}
}
