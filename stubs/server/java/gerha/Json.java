/*
 * Part of the stand-in for the office's gerha.php server / FTP (tests only; not the office's code).
 * A small JSON reader and writer for it: objects are LinkedHashMap (key order kept), arrays List,
 * numbers BigDecimal, plus String, Boolean and null.
 */
package gerha;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Reads one JSON value; text after it is ignored. Throws IllegalArgumentException if it is not JSON. */
	static Object parse(String text) {
		Json json = new Json(text == null ? "" : text);
		return json.value();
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

	private Object value() {
		blanks();
		if (pos >= text.length()) {
			throw new IllegalArgumentException("end of JSON");
		}
		char c = text.charAt(pos);
		switch (c) {
		case '{':
			return objectValue();
		case '[':
			return arrayValue();
		case '"':
		case '\'':
			return string();
		default:
			return literal();
		}
	}

	private Map<String, Object> objectValue() {
		Map<String, Object> map = new LinkedHashMap<>();
		pos++;
		blanks();
		if (pos < text.length() && text.charAt(pos) == '}') {
			pos++;
			return map;
		}
		while (true) {
			blanks();
			String key = pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'')
					? string() : String.valueOf(literal());
			blanks();
			expect(':');
			map.put(key, value());
			blanks();
			if (pos < text.length() && text.charAt(pos) == ',') {
				pos++;
				continue;
			}
			expect('}');
			return map;
		}
	}

	private List<Object> arrayValue() {
		List<Object> list = new ArrayList<>();
		pos++;
		blanks();
		if (pos < text.length() && text.charAt(pos) == ']') {
			pos++;
			return list;
		}
		while (true) {
			list.add(value());
			blanks();
			if (pos < text.length() && text.charAt(pos) == ',') {
				pos++;
				continue;
			}
			expect(']');
			return list;
		}
	}

	private String string() {
		char quote = text.charAt(pos++);
		StringBuilder sb = new StringBuilder();
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == quote) {
				return sb.toString();
			}
			if (c == '\\' && pos < text.length()) {
				char e = text.charAt(pos++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u':
					sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
		throw new IllegalArgumentException("unterminated string");
	}

	private Object literal() {
		int start = pos;
		while (pos < text.length() && ",:]}".indexOf(text.charAt(pos)) < 0
				&& !Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		String word = text.substring(start, pos);
		if (word.isEmpty()) {
			throw new IllegalArgumentException("unexpected '" + text.charAt(pos) + "' at " + pos);
		}
		if (word.equals("true")) return Boolean.TRUE;
		if (word.equals("false")) return Boolean.FALSE;
		if (word.equals("null")) return null;
		try {
			return new BigDecimal(word);
		} catch (NumberFormatException e) {
			return word;
		}
	}

	private void blanks() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private void expect(char c) {
		if (pos >= text.length() || text.charAt(pos) != c) {
			throw new IllegalArgumentException("expected '" + c + "' at " + pos);
		}
		pos++;
	}

	// ---------------------------------------------------------------- writing

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) value) {
				if (!first) sb.append(',');
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (value instanceof Boolean) {
			sb.append(value);
		} else if (value instanceof BigDecimal) {
			sb.append(((BigDecimal) value).toPlainString());
		} else if (value instanceof Number) {
			sb.append(value);
		} else {
			quote(sb, value.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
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
