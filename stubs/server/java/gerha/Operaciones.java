/*
 * Part of the stand-in for the office's gerha.php server / FTP (tests only; not the office's code).
 * The operations of gerha.php (ope=...) as the app's code calls them: each reads
 * or writes the H2 database of GerhaServer and answers in the form the app parses. The technician is the
 * XW_USUARIOS row whose IMEI is the request's imei. Values go in as parameters; ope=sql runs the SQL it is
 * given, with v1, v2, ... as the values of its '?'.
 */
package gerha;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Operaciones {

	private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.ROOT);
	private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ROOT);
	private static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss", Locale.ROOT);

	private final Connection db;
	private final Path ftpRoot;
	private final Path archivo;

	Operaciones(Connection db, Path ftpRoot, Path archivo) {
		this.db = db;
		this.ftpRoot = ftpRoot;
		this.archivo = archivo;
	}

	/** Answers one request (its decoded parameters). One request at a time over the single connection. */
	synchronized String atendre(Map<String, String> p) {
		String ope = p.getOrDefault("ope", "");
		try {
			switch (ope.toUpperCase(Locale.ROOT)) {
			case "SQL": return sql(p.getOrDefault("para", ""), valors(p));
			case "TARPTE": return tarpte(p);
			case "TARCER": return tarcer(p);
			case "TARDES": return tardes(p);
			case "TARUPD": return tarupd(p);
			case "GETFOTO_SEC": return getfotoSec(p);
			case "GETFOTO_FTP": return getfotoFtp(p);
			case "DOCUGIDOCU": return docugidocu(p);
			case "TAREAS_LIS": return tareasLis(p);
			case "TAREAS_REA": return tareasRea(p);
			case "TAREAS_TIP": return tareasTip();
			case "TAREAS_REF": return tareasRef();
			case "TAREAS_UPD": return tareasUpd(p);
			case "TAREASINT_LIS": return tareasIntLis(p);
			case "TAREASINT_UPD": return tareasIntUpd(p);
			case "PEDLIS": return pedlis(p);
			case "MATENSTOCK_LIS": return matenstockLis(p);
			case "LOCATION_MAT": return locationMat(p);
			case "CHAT_LIST": return chatList(p);
			case "CHAT_NEW": return chatNew(p);
			default: return "11 Operacion desconocida: " + ope;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "11 Error en el servidor: " + e.getMessage();
		}
	}

	// ---------------------------------------------------------------- ope=sql

	/** SELECT: each row's columns joined by '~', rows on separate lines. Anything else: runs it, "OK". */
	synchronized String sql(String sentencia, String... valors) {
		try (PreparedStatement st = db.prepareStatement(sentencia.trim())) {
			for (int i = 0; i < valors.length; i++) {
				st.setString(i + 1, valors[i]);
			}
			if (st.execute()) {
				List<String> files = new ArrayList<>();
				try (ResultSet rs = st.getResultSet()) {
					int columnes = rs.getMetaData().getColumnCount();
					while (rs.next()) {
						StringBuilder fila = new StringBuilder();
						for (int i = 1; i <= columnes; i++) {
							if (i > 1) fila.append('~');
							fila.append(text(rs.getObject(i)));
						}
						files.add(fila.toString());
					}
				}
				return String.join("\n", files).trim();
			}
			return "OK";
		} catch (SQLException e) {
			return "KO " + e.getMessage();
		}
	}

	/** The values for ope=sql's '?', sent as v1, v2, ... */
	private static String[] valors(Map<String, String> p) {
		List<String> valors = new ArrayList<>();
		for (int i = 1; p.containsKey("v" + i); i++) {
			valors.add(p.get("v" + i));
		}
		return valors.toArray(new String[0]);
	}

	// ---------------------------------------------------------------- notices

	private static final String AVISO_CLIENTE = "SELECT a.*, c.NOM, c.RAZON, c.DOM, c.DIST, c.LOCALID, c.LAT, c.LNG"
			+ " FROM AVISOS a LEFT JOIN CLIENTES c ON c.CODEMP = a.CODEMP AND c.CODCLI = a.CODCLI";

	private String tarpte(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		Map<String, Object> llista = new LinkedHashMap<>();
		if (tec != null) {
			for (Map<String, Object> r : files(AVISO_CLIENTE
					+ " WHERE a.TECNICO_EMAIL = ? AND a.ESTADO = 'P' ORDER BY a.NUMREQ", tec.get("EMAIL"))) {
				posar(llista, r, filaAviso(r));
			}
		}
		return Json.write(llista);
	}

	/** Closed notices whose closing date (FECSOL) is between fechaini and fechafin (dd/MM/yyyy or yyyy/MM/dd). */
	private String tarcer(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		LocalDate ini = data(p.get("fechaini"));
		LocalDate fin = data(p.get("fechafin"));
		Map<String, Object> llista = new LinkedHashMap<>();
		if (tec != null && ini != null && fin != null) {
			for (Map<String, Object> r : files(AVISO_CLIENTE + " WHERE a.TECNICO_EMAIL = ? AND a.ESTADO = 'C'"
					+ " AND a.FECSOL BETWEEN ? AND ? ORDER BY a.NUMREQ", tec.get("EMAIL"), ini, fin)) {
				posar(llista, r, filaAviso(r));
			}
		}
		return Json.write(llista);
	}

	private static void posar(Map<String, Object> llista, Map<String, Object> r, Map<String, Object> fila) {
		String clau = text(r.get("NUMREQ"));
		if (llista.containsKey(clau)) {
			clau = r.get("CODEMP") + "-" + r.get("TIPREG") + "-" + clau;
		}
		llista.put(clau, fila);
	}

	private static Map<String, Object> filaAviso(Map<String, Object> r) {
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("numreq", text(r.get("NUMREQ")));
		f.put("codemp", text(r.get("CODEMP")));
		f.put("tipreg", text(r.get("TIPREG")));
		f.put("codcli", text(r.get("CODCLI")));
		f.put("nom", text(r.get("NOM")));
		f.put("codi", text(r.get("NOM")));
		f.put("razon", text(r.get("RAZON")));
		f.put("dom", text(r.get("DOM")));
		f.put("dist", text(r.get("DIST")));
		f.put("localid", text(r.get("LOCALID")));
		f.put("pago", text(r.get("PAGO")));
		f.put("prioridad", text(r.get("PRIORIDAD")));
		f.put("seriel", text(r.get("SERIEL")));
		f.put("datvarstr2", text(r.get("DATVARSTR2")));
		f.put("fecha_cita", text(r.get("FECHA_CITA")));
		f.put("hora_cita", text(r.get("HORA_CITA")));
		f.put("ubimapa_lat", text(r.get("LAT")));
		f.put("ubimapa_lng", text(r.get("LNG")));
		f.put("div_numero_pedido", text(r.get("DIV_NUMERO_PEDIDO")));
		f.put("div_estado", text(r.get("DIV_ESTADO")));
		f.put("div_color", text(r.get("DIV_COLOR")));
		f.put("notasinter", text(r.get("NOTASINTER")));
		f.put("textanom", r.get("TEXTANOM"));
		f.put("comentario", text(r.get("COMENTARIO")));
		f.put("fecreq", data(r.get("FECREQ"), YMD));
		f.put("horareq", text(r.get("HORAREQ")));
		return f;
	}

	/** The whole notice sheet (FichaRevision). */
	private String tardes(Map<String, String> p) throws SQLException {
		Map<String, Object> a = aviso(p.get("codemp"), p.get("tipreg"), p.get("numreq"));
		if (a == null) {
			return "{}";
		}
		Object codemp = a.get("CODEMP"), tipreg = a.get("TIPREG"), numreq = a.get("NUMREQ"), codcli = a.get("CODCLI");
		Map<String, Object> c = fila("SELECT * FROM CLIENTES WHERE CODEMP = ? AND CODCLI = ?", codemp, codcli);
		if (c == null) {
			c = new LinkedHashMap<>();
		}
		Map<String, Object> tec = tecnico(p);
		Map<String, String> dades = new LinkedHashMap<>();
		for (Map<String, Object> d : files("SELECT CAMPO, VALOR FROM DATOS_INSTAL WHERE CODEMP = ? AND CODCLI = ?",
				codemp, codcli)) {
			dades.put(text(d.get("CAMPO")), text(d.get("VALOR")));
		}

		Map<String, Object> j = new LinkedHashMap<>();
		j.put("codemp", text(codemp));
		j.put("Empresa", text(codemp));
		j.put("numreq", text(numreq));
		j.put("tipreg", text(tipreg));
		j.put("Seriel", text(a.get("SERIEL")));
		j.put("Seriel_desc", text(a.get("SERIEL_DESC")));
		j.put("Servicio", text(a.get("SERVICIO")));
		j.put("Encargo", text(c.get("ENCARGADO")));
		j.put("Cliente", text(c.get("NOM")));
		j.put("Cif", text(c.get("CIF")));
		j.put("Domicilio", text(c.get("DOM")));
		j.put("CPostal", text(c.get("DIST")));
		j.put("Poblacion", text(c.get("LOCALID")));
		j.put("Telefono", text(c.get("TELEFONO")));
		j.put("Telefono1", text(c.get("TELEFONO1")));
		j.put("Telefono2", text(c.get("TELEFONO2")));
		j.put("Administrador", text(c.get("ADMINISTRADOR")));
		j.put("Telefono_adm", text(c.get("TELEFONO_ADM")));
		j.put("dpag_codgir", text(c.get("DPAG_CODGIR")));
		j.put("dpag_codclipag", text(c.get("DPAG_CODCLIPAG")));
		j.put("observaciones", text(c.get("OBSERVACIONES")));
		j.put("comentario", text(a.get("COMENTARIO")));
		j.put("Notasinter", text(a.get("NOTASINTER")));
		j.put("lat", text(c.get("LAT")));
		j.put("lng", text(c.get("LNG")));
		j.put("pago", text(a.get("PAGO")));
		j.put("Preciohora", text(c.get("PRECIOHORA")));
		j.put("cobradoporlasser", text(c.get("COBRADOPORLASSER")));
		j.put("fechacontrato", data(c.get("FECHACONTRATO"), DMY));
		j.put("fechaformalizacion", data(c.get("FECHAFORMALIZACION"), DMY));
		j.put("fecsol", data(a.get("FECSOL"), DMY));
		j.put("fechainiciodatoscliente", data(c.get("FECHAINICIO"), DMY));
		j.put("fechafindatoscliente", data(c.get("FECHAFIN"), DMY));
		j.put("diasparavencimiento", c.get("FECHAFIN") == null ? ""
				: String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), ((java.sql.Date) c.get("FECHAFIN")).toLocalDate())));
		j.put("abonado", dades.getOrDefault("abonado", ""));
		j.put("cra", dades.getOrDefault("cra", ""));
		j.put("fecha_cita", text(a.get("FECHA_CITA")));
		j.put("hora_cita", text(a.get("HORA_CITA")));

		// Material of the notice and the technician's stock, one entry per catalogue material (key = codigo);
		// tmaterial sums these alone, as the app does when it shows them (free material is not in it)
		Map<String, Object> material = new LinkedHashMap<>();
		BigDecimal tmaterial = BigDecimal.ZERO;
		for (Map<String, Object> m : files("SELECT m.CODIGO, COALESCE(am.DESCRI, m.DESCRI) AS DESCRI,"
				+ " COALESCE(am.PRECIO, m.PRECIO) AS PRECIO, COALESCE(am.CANTIDAD, 0) AS CANTIDAD, m.TIPO,"
				+ " COALESCE(s.EXIST, 0) AS STOCK FROM MATERIALES m"
				+ " LEFT JOIN AVISO_MATERIAL am ON am.CODIGO = m.CODIGO AND am.CODEMP = ? AND am.TIPREG = ? AND am.NUMREQ = ?"
				+ " LEFT JOIN STOCK s ON s.CODIGO = m.CODIGO AND s.TECNICO_EMAIL = ?"
				+ " UNION ALL SELECT am.CODIGO, am.DESCRI, am.PRECIO, am.CANTIDAD, '' AS TIPO, 0 AS STOCK"
				+ " FROM AVISO_MATERIAL am WHERE am.CODEMP = ? AND am.TIPREG = ? AND am.NUMREQ = ?"
				+ " AND am.CODIGO NOT IN (SELECT CODIGO FROM MATERIALES) ORDER BY 1",
				codemp, tipreg, numreq, tec == null ? null : tec.get("EMAIL"), codemp, tipreg, numreq)) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("codigo", text(m.get("CODIGO")));
			f.put("descri", text(m.get("DESCRI")));
			f.put("precio", text(m.get("PRECIO")).isEmpty() ? "0" : text(m.get("PRECIO")));
			f.put("cantidad", text(m.get("CANTIDAD")));
			f.put("tipo", text(m.get("TIPO")));
			f.put("stock", text(m.get("STOCK")));
			material.put(text(m.get("CODIGO")), f);
			tmaterial = tmaterial.add(decimal(m.get("PRECIO")).multiply(decimal(m.get("CANTIDAD"))));
		}
		List<Object> materialLibre = new ArrayList<>();
		for (Map<String, Object> m : files("SELECT * FROM AVISO_MATERIAL_LIBRE WHERE CODEMP = ? AND TIPREG = ?"
				+ " AND NUMREQ = ? ORDER BY IDX", codemp, tipreg, numreq)) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("codigo", text(m.get("CODIGO")));
			f.put("descri", text(m.get("DESCRI")));
			f.put("precio", text(decimal(m.get("PRECIO"))));
			f.put("cantidad", text(decimal(m.get("CANTIDAD"))));
			materialLibre.add(f);
		}

		// Closing block: what was saved, else the columns' defaults (the tax: the client's)
		List<Object> formesPagament = new ArrayList<>();
		for (String forma : text(c.get("FORMAPAGO_SEL")).split(",")) {
			if (!forma.trim().isEmpty()) {
				formesPagament.add(forma.trim());
			}
		}
		Map<String, Object> motius = new LinkedHashMap<>();
		for (Map<String, Object> m : files("SELECT NOMBRE FROM MOTIVOS_ASISTENCIA ORDER BY ORDEN, NOMBRE")) {
			motius.put(text(m.get("NOMBRE")), text(m.get("NOMBRE")).equals(text(a.get("MOTIVO_ASISTENCIA"))));
		}
		Map<String, Object> cierre = new LinkedHashMap<>();
		cierre.put("tmaterial", text(a.get("TMATERIAL") != null ? a.get("TMATERIAL") : tmaterial));
		cierre.put("thoras", text(decimal(a.get("THORAS"))));
		cierre.put("tdespla", text(decimal(a.get("TDESPLA"))));
		cierre.put("tdescuen_porce", text(decimal(a.get("TDESCUEN_PORCE"))));
		cierre.put("ttotal", text(decimal(a.get("TTOTAL"))));
		cierre.put("nelementos", text(a.get("NELEMENTOS")));
		cierre.put("formapago", text(a.get("FORMAPAGO")));
		cierre.put("email", a.get("EMAIL") != null ? text(a.get("EMAIL")) : text(c.get("EMAIL")));
		cierre.put("enviar", text(a.get("ENVIAR")));
		cierre.put("enviomail", text(a.get("ENVIOMAIL")));
		cierre.put("enviopapel", text(a.get("ENVIOPAPEL")));
		cierre.put("impuesto_por", text(a.get("IMPUESTO_POR") != null ? a.get("IMPUESTO_POR") : c.get("IMPUESTO_POR")));
		cierre.put("impuesto", text(a.get("IMPUESTO")));
		cierre.put("impuesto_imp", text(decimal(a.get("IMPUESTO_IMP"))));
		cierre.put("motivo_asistencia", motius);
		cierre.put("formapago_sel", formesPagament);
		j.put("Cierre", cierre);

		// Installation data: every field as {valor, tipo}
		Map<String, Object> datosInstal = new LinkedHashMap<>();
		for (Map<String, Object> campo : files("SELECT CAMPO, TIPO, DEFECTO FROM DATOS_INSTAL_CAMPOS ORDER BY ORDEN")) {
			String nom = text(campo.get("CAMPO"));
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("valor", dades.getOrDefault(nom, text(campo.get("DEFECTO"))));
			f.put("tipo", text(campo.get("TIPO")));
			datosInstal.put(nom, f);
		}
		j.put("Datosinstal", datosInstal);

		List<Object> hores = new ArrayList<>();
		for (Map<String, Object> h : files("SELECT * FROM AVISO_HORAS WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?"
				+ " ORDER BY IDX", codemp, tipreg, numreq)) {
			hores.add(List.of(text(h.get("ENTRADA_SALIDA")), text(h.get("HORA")), text(h.get("FECHA"))));
		}
		j.put("control horas", hores);
		j.put("Material", material);
		j.put("MaterialLibre", materialLibre);

		Map<String, Object> tipoInsta = new LinkedHashMap<>();
		for (Map<String, Object> t : files("SELECT t.NOMBRE, ct.PRIMER, ct.SEGON FROM TIPOS_INSTALACION t"
				+ " LEFT JOIN CLIENTE_TIPOINSTA ct ON ct.NOMBRE = t.NOMBRE AND ct.CODEMP = ? AND ct.CODCLI = ?"
				+ " ORDER BY t.ORDEN, t.NOMBRE", codemp, codcli)) {
			tipoInsta.put(text(t.get("NOMBRE")), Boolean.TRUE.equals(t.get("PRIMER")) + "," + Boolean.TRUE.equals(t.get("SEGON")));
		}
		j.put("Tipoinsta", tipoInsta);

		Map<String, Object> tipoInci = new LinkedHashMap<>();
		for (Map<String, Object> t : files("SELECT NOMBRE FROM TIPOS_INCIDENCIA ORDER BY ORDEN, NOMBRE")) {
			tipoInci.put(text(t.get("NOMBRE")), "");
		}
		j.put("Tipoinci", tipoInci);

		List<Object> mantenimientos = new ArrayList<>();
		for (Map<String, Object> m : files("SELECT TEXTO FROM MANTENIMIENTOS WHERE CODEMP = ? AND CODCLI = ? ORDER BY ID",
				codemp, codcli)) {
			mantenimientos.add(text(m.get("TEXTO")));
		}
		j.put("Mantenimientos", mantenimientos);

		// History: the client's other closed notices and its orders
		List<Object> historial = new ArrayList<>();
		for (Map<String, Object> h : files("SELECT a.NUMREQ, a.COMENTARIO, a.FECSOL, a.TTOTAL, u.TECNICO_CODIGO, u.NOMBRE"
				+ " FROM AVISOS a LEFT JOIN XW_USUARIOS u ON u.EMAIL = a.TECNICO_EMAIL"
				+ " WHERE a.CODEMP = ? AND a.CODCLI = ? AND a.ESTADO = 'C' AND NOT (a.TIPREG = ? AND a.NUMREQ = ?)"
				+ " ORDER BY a.FECSOL DESC, a.NUMREQ DESC", codemp, codcli, tipreg, numreq)) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("tipofila", "HISREQ");
			f.put("numreq", text(h.get("NUMREQ")));
			f.put("tecnico_codigo", text(h.get("TECNICO_CODIGO")));
			f.put("tecnico_nombre", text(h.get("NOMBRE")));
			f.put("observa", text(h.get("COMENTARIO")));
			f.put("fecasis", data(h.get("FECSOL"), DMY));
			f.put("ttotal", text(h.get("TTOTAL")));
			historial.add(f);
		}
		for (Map<String, Object> h : files("SELECT p.NUMPED, p.CODAGE, p.NOMAGE, p.COMENTARIO, p.FECPED,"
				+ " COALESCE(SUM(l.IMPLIN), 0) AS IMPORTE FROM PEDIDOS p LEFT JOIN PEDIDO_LINEAS l ON l.NUMPED = p.NUMPED"
				+ " WHERE p.CODEMP = ? AND p.CODCLI = ? GROUP BY p.NUMPED, p.CODAGE, p.NOMAGE, p.COMENTARIO, p.FECPED"
				+ " ORDER BY p.FECPED DESC, p.NUMPED DESC", codemp, codcli)) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("tipofila", "HISPED");
			f.put("numreq", text(h.get("NUMPED")));
			f.put("seriel", text(h.get("CODAGE")));
			f.put("tipreg", text(h.get("NOMAGE")));
			f.put("codperso", text(h.get("COMENTARIO")));
			f.put("fecasis", data(h.get("FECPED"), DMY));
			f.put("observa", text(decimal(h.get("IMPORTE"))));
			historial.add(f);
		}
		j.put("Historial", historial);

		List<Object> documents = new ArrayList<>();
		for (Map<String, Object> d : files("SELECT IDENTI, NOMBRE FROM DOCUMENTOS WHERE CODEMP = ? AND CODCLI = ?"
				+ " ORDER BY IDENTI", codemp, codcli)) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("identi", text(d.get("IDENTI")));
			f.put("nombre", text(d.get("NOMBRE")));
			documents.add(f);
		}
		j.put("DocumentosTecnicos", documents);

		List<Object> fotos = new ArrayList<>();
		for (Map<String, Object> f : files("SELECT * FROM FOTOS WHERE CODEMP = ? AND CODCLI = ? AND SERIEL = ?"
				+ " ORDER BY ORDEN", codemp, codcli, a.get("SERIEL"))) {
			Map<String, Object> foto = new LinkedHashMap<>();
			foto.put("codemp", text(f.get("CODEMP")));
			foto.put("cocli", text(f.get("CODCLI")));
			foto.put("seriel", text(f.get("SERIEL")));
			foto.put("orden", text(f.get("ORDEN")));
			foto.put("foto_tipo", text(f.get("FOTO_TIPO")));
			fotos.add(foto);
		}
		j.put("Fotos", fotos);
		return Json.write(j);
	}

	/**
	 * Saves the sheet (Revision.ferJsonRevision). A closing motive in Incidencias closes the notice. The app sends
	 * its whole lists each time, so hours, materials and installation types are replaced; saving again is harmless.
	 */
	private String tarupd(Map<String, String> p) throws Exception {
		Map<String, Object> j;
		try {
			j = Json.map(Json.parse(p.getOrDefault("json", "")));
		} catch (RuntimeException e) {
			return "11 Datos del aviso incorrectos";
		}
		String codemp = p.containsKey("codemp") ? p.get("codemp") : Json.text(j, "codemp");
		String tipreg = p.containsKey("tipreg") ? p.get("tipreg") : Json.text(j, "tipreg");
		String numreqText = p.containsKey("numreq") ? p.get("numreq") : Json.text(j, "numreq");
		Map<String, Object> a = aviso(codemp, tipreg, numreqText);
		if (a == null) {
			return "11 Aviso no encontrado";
		}
		Object numreq = a.get("NUMREQ");
		Object codcli = a.get("CODCLI");
		db.setAutoCommit(false);
		try {
			actualitzar("UPDATE CLIENTES SET ENCARGADO = COALESCE(?, ENCARGADO), NOM = COALESCE(?, NOM),"
					+ " CIF = COALESCE(?, CIF), DOM = COALESCE(?, DOM), DIST = COALESCE(?, DIST),"
					+ " LOCALID = COALESCE(?, LOCALID), TELEFONO = COALESCE(?, TELEFONO), TELEFONO1 = COALESCE(?, TELEFONO1),"
					+ " TELEFONO2 = COALESCE(?, TELEFONO2), DPAG_CODGIR = COALESCE(?, DPAG_CODGIR),"
					+ " DPAG_CODCLIPAG = COALESCE(?, DPAG_CODCLIPAG), OBSERVACIONES = COALESCE(?, OBSERVACIONES)"
					+ " WHERE CODEMP = ? AND CODCLI = ?",
					Json.text(j, "Encargado"), Json.text(j, "Cliente"), Json.text(j, "Nif"), Json.text(j, "Domicilio"),
					Json.text(j, "CPostal"), Json.text(j, "Poblacion"), Json.text(j, "Telefono"), Json.text(j, "Tel1"),
					Json.text(j, "Tel2"), Json.text(j, "DirPag"), Json.text(j, "CodCliPag"),
					j.containsKey("Observaciones") ? Json.text(j, "Observaciones") : Json.text(j, "observaciones"),
					codemp, codcli);
			actualitzar("UPDATE AVISOS SET COMENTARIO = COALESCE(?, COMENTARIO), NOTASINTER = COALESCE(?, NOTASINTER),"
					+ " FIRMA_NOMBRE = COALESCE(?, FIRMA_NOMBRE), FIRMA_DNI = COALESCE(?, FIRMA_DNI),"
					+ " FIRMA_EMAIL = COALESCE(?, FIRMA_EMAIL), FIRMA_LISTA_AVISOS = COALESCE(?, FIRMA_LISTA_AVISOS)"
					+ " WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?",
					Json.text(j, "comentario"), Json.text(j, "Notasinter"), Json.text(j, "firma_nombre"),
					Json.text(j, "firma_dni"), Json.text(j, "firma_email"), Json.text(j, "firma_lista_avisos"),
					codemp, tipreg, numreq);

			// Installation data (flat) and the appointment
			Map<String, Object> datos = Json.map(j.get("Datosinsta"));
			List<String> campos = new ArrayList<>();
			for (Map<String, Object> c : files("SELECT CAMPO FROM DATOS_INSTAL_CAMPOS")) {
				campos.add(text(c.get("CAMPO")));
			}
			for (Map.Entry<String, Object> e : datos.entrySet()) {
				if (campos.contains(e.getKey()) && e.getValue() != null) {
					actualitzar("MERGE INTO DATOS_INSTAL (CODEMP, CODCLI, CAMPO, VALOR) KEY (CODEMP, CODCLI, CAMPO)"
							+ " VALUES (?, ?, ?, ?)", codemp, codcli, e.getKey(), Json.text(e.getValue()));
				}
			}
			if (datos.containsKey("fecha_aviso") || datos.containsKey("hora_aviso")) {
				actualitzar("UPDATE AVISOS SET FECHA_CITA = COALESCE(?, FECHA_CITA), HORA_CITA = COALESCE(?, HORA_CITA)"
						+ " WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?",
						Json.text(datos, "fecha_aviso"), Json.text(datos, "hora_aviso"), codemp, tipreg, numreq);
			}

			// Installation types: {"<type>": [interior, exterior]}
			actualitzar("DELETE FROM CLIENTE_TIPOINSTA WHERE CODEMP = ? AND CODCLI = ?", codemp, codcli);
			for (Map.Entry<String, Object> e : Json.map(j.get("Tipoinsta")).entrySet()) {
				List<Object> valors = Json.list(e.getValue());
				if (valors.size() == 1 && valors.get(0) instanceof String) {
					valors = new ArrayList<>(List.of((Object[]) ((String) valors.get(0)).split(",")));
				}
				actualitzar("INSERT INTO CLIENTE_TIPOINSTA (CODEMP, CODCLI, NOMBRE, PRIMER, SEGON) VALUES (?, ?, ?, ?, ?)",
						codemp, codcli, e.getKey(), valors.size() > 0 && "true".equals(Json.text(valors.get(0))),
						valors.size() > 1 && "true".equals(Json.text(valors.get(1))));
			}

			// Time marks
			actualitzar("DELETE FROM AVISO_HORAS WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?", codemp, tipreg, numreq);
			int idx = 0;
			for (Object h : Json.list(j.get("control horas"))) {
				List<Object> marca = h instanceof String ? Json.list(Json.parse((String) h)) : Json.list(h);
				actualitzar("INSERT INTO AVISO_HORAS (CODEMP, TIPREG, NUMREQ, IDX, ENTRADA_SALIDA, HORA, FECHA)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?)", codemp, tipreg, numreq, idx++,
						marca.size() > 0 ? Json.text(marca.get(0)) : "", marca.size() > 1 ? Json.text(marca.get(1)) : "",
						marca.size() > 2 ? Json.text(marca.get(2)) : "");
			}

			// Materials used
			actualitzar("DELETE FROM AVISO_MATERIAL WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?", codemp, tipreg, numreq);
			for (Map.Entry<String, Object> e : Json.map(j.get("Material")).entrySet()) {
				Map<String, Object> m = Json.map(e.getValue());
				String codigo = Json.text(m, "codigo") == null || Json.text(m, "codigo").isEmpty() ? e.getKey()
						: Json.text(m, "codigo");
				actualitzar("MERGE INTO AVISO_MATERIAL (CODEMP, TIPREG, NUMREQ, CODIGO, DESCRI, CANTIDAD, PRECIO)"
						+ " KEY (CODEMP, TIPREG, NUMREQ, CODIGO) VALUES (?, ?, ?, ?, ?, ?, ?)",
						codemp, tipreg, numreq, codigo, Json.text(m, "descri"), decimal(m.get("cantidad")).intValue(),
						decimal(m.get("precio")));
			}
			actualitzar("DELETE FROM AVISO_MATERIAL_LIBRE WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?",
					codemp, tipreg, numreq);
			idx = 0;
			for (Object o : Json.list(j.get("MaterialLibre"))) {
				Map<String, Object> m = Json.map(o);
				actualitzar("INSERT INTO AVISO_MATERIAL_LIBRE (CODEMP, TIPREG, NUMREQ, IDX, CODIGO, DESCRI, PRECIO, CANTIDAD)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", codemp, tipreg, numreq, idx++, Json.text(m, "codigo"),
						Json.text(m, "descri"), decimal(m.get("precio")), decimal(m.get("cantidad")).intValue());
			}

			// Closing block
			if (j.containsKey("Cierre")) {
				Map<String, Object> c = Json.map(j.get("Cierre"));
				String motiu = null;
				for (Map.Entry<String, Object> e : Json.map(c.get("motivo_asistencia")).entrySet()) {
					if ("true".equals(Json.text(e.getValue()))) {
						motiu = e.getKey();
					}
				}
				actualitzar("UPDATE AVISOS SET TMATERIAL = ?, THORAS = ?, TDESPLA = ?, TDESCUEN_PORCE = ?, TTOTAL = ?,"
						+ " NELEMENTOS = ?, EMAIL = ?, ENVIAR = ?, ENVIOMAIL = ?, ENVIOPAPEL = ?, FORMAPAGO = ?,"
						+ " IMPUESTO_POR = ?, IMPUESTO_IMP = ?, IMPUESTO = ?, MOTIVO_ASISTENCIA = ?"
						+ " WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?",
						decimal(c.get("tmaterial")), decimal(c.get("thoras")), decimal(c.get("tdespla")),
						decimal(c.get("tdescuen_porce")), decimal(c.get("ttotal")), decimal(c.get("nelementos")).intValue(),
						Json.text(c, "email"), Json.text(c, "enviar"), Json.text(c, "enviomail"), Json.text(c, "enviopapel"),
						Json.text(c, "formapago"), decimal(c.get("impuesto_por")), decimal(c.get("impuesto_imp")),
						Json.text(c, "impuesto"), motiu, codemp, tipreg, numreq);
			}

			// Photos uploaded to /in by FTP: kept and registered
			for (Object o : Json.list(j.get("Fotos"))) {
				Map<String, Object> f = Json.map(o);
				String fCodemp = Json.text(f, "codemp"), fCodcli = Json.text(f, "codcli"), fSeriel = Json.text(f, "seriel");
				String tipus = Json.text(f, "foto_tipo");
				if (fCodemp == null || fCodcli == null || fSeriel == null || tipus == null || f.get("orden") == null) {
					continue;
				}
				int orden = decimal(f.get("orden")).intValue();
				String nom = nomFoto(fCodemp, fCodcli, fSeriel, orden, tipus);
				Path pujada = ftpRoot.resolve("in").resolve(nom);
				if (Files.exists(pujada)) {
					Files.move(pujada, archivo.resolve(nom), StandardCopyOption.REPLACE_EXISTING);
				}
				if (Files.exists(archivo.resolve(nom))) {
					actualitzar("MERGE INTO FOTOS (CODEMP, CODCLI, SERIEL, ORDEN, FOTO_TIPO) KEY (CODEMP, CODCLI, SERIEL, ORDEN)"
							+ " VALUES (?, ?, ?, ?, ?)", fCodemp, fCodcli, fSeriel, orden, tipus);
				}
			}

			// A closing motive closes the notice (Incidencias {"":true} = none chosen)
			String motiuTancament = null;
			for (String clau : Json.map(j.get("Incidencias")).keySet()) {
				if (!clau.trim().isEmpty()) {
					motiuTancament = clau;
				}
			}
			if (motiuTancament != null) {
				actualitzar("UPDATE AVISOS SET ESTADO = 'C', MOTIVO_CIERRE = ?, FECSOL = COALESCE(FECSOL, ?)"
						+ " WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?", motiuTancament, LocalDate.now(),
						codemp, tipreg, numreq);
			}
			db.commit();
		} catch (Exception e) {
			db.rollback();
			throw e;
		} finally {
			db.setAutoCommit(true);
		}
		return "00 Aviso guardado correctamente";
	}

	// ---------------------------------------------------------------- photos and documents

	static String nomFoto(String codemp, String codcli, String seriel, int orden, String tipus) {
		return "FOTO_" + codemp + "_" + codcli + "_" + seriel + "_" + orden + "." + tipus;
	}

	/** The highest orden of the element's photos (0 if none); the app numbers new ones from it. */
	private String getfotoSec(Map<String, String> p) throws SQLException {
		Map<String, Object> r = fila("SELECT COALESCE(MAX(ORDEN), 0) AS ORDEN FROM FOTOS WHERE CODEMP = ? AND CODCLI = ?"
				+ " AND SERIEL = ?", p.get("codemp"), p.get("codcli"), p.get("seriel"));
		Map<String, Object> j = new LinkedHashMap<>();
		j.put("codemp", p.get("codemp"));
		j.put("codcli", p.get("codcli"));
		j.put("seriel", p.get("seriel"));
		j.put("orden", text(r.get("ORDEN")));
		return Json.write(j);
	}

	/** Copies the stored photo to the FTP folder /out, where the app fetches it. */
	private String getfotoFtp(Map<String, String> p) throws Exception {
		Map<String, Object> f = fila("SELECT * FROM FOTOS WHERE CODEMP = ? AND CODCLI = ? AND SERIEL = ? AND ORDEN = ?",
				p.get("codemp"), p.get("codcli"), p.get("seriel"), enter(p.get("orden")));
		if (f == null) {
			return "KO Foto no encontrada";
		}
		String nom = nomFoto(text(f.get("CODEMP")), text(f.get("CODCLI")), text(f.get("SERIEL")),
				((Number) f.get("ORDEN")).intValue(), text(f.get("FOTO_TIPO")));
		if (!Files.exists(archivo.resolve(nom))) {
			return "KO Foto no encontrada";
		}
		Files.copy(archivo.resolve(nom), ftpRoot.resolve("out").resolve(nom), StandardCopyOption.REPLACE_EXISTING);
		return "OK";
	}

	private String docugidocu(Map<String, String> p) throws SQLException {
		Map<String, Object> d = fila("SELECT URL FROM DOCUMENTOS WHERE IDENTI = ?", enter(p.get("identi")));
		Map<String, Object> j = new LinkedHashMap<>();
		if (d == null || text(d.get("URL")).isEmpty()) {
			j.put("respuesta", "");
			j.put("result", "Documento no encontrado");
		} else {
			j.put("respuesta", text(d.get("URL")));
			j.put("result", "OK");
		}
		return Json.write(j);
	}

	// ---------------------------------------------------------------- tasks

	private String tareasLis(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		Map<String, Object> llista = new LinkedHashMap<>();
		if (tec != null) {
			for (Map<String, Object> t : files("SELECT * FROM TAREAS WHERE TECNICO_EMAIL = ? ORDER BY FECHA DESC, IDENTI",
					tec.get("EMAIL"))) {
				Map<String, Object> f = new LinkedHashMap<>();
				f.put("IDENTI", text(t.get("IDENTI")));
				f.put("tecnico_codigo", text(tec.get("TECNICO_CODIGO")));
				f.put("tecnico_nombre", text(tec.get("NOMBRE")));
				f.put("fecha", data(t.get("FECHA"), DMY));
				f.put("hora_ini", text(t.get("HORA_INI")));
				f.put("hora_fin", text(t.get("HORA_FIN")));
				f.put("descri", text(t.get("DESCRI")));
				llista.put(text(t.get("IDENTI")), f);
			}
		}
		return Json.write(llista);
	}

	private String tareasRea(Map<String, String> p) throws SQLException {
		Map<String, Object> t = fila("SELECT t.*, u.NOMBRE FROM TAREAS t LEFT JOIN XW_USUARIOS u ON u.EMAIL = t.TECNICO_EMAIL"
				+ " WHERE t.IDENTI = ?", enter(p.get("identi")));
		Map<String, Object> j = new LinkedHashMap<>();
		if (t != null) {
			j.put("IDENTI", text(t.get("IDENTI")));
			j.put("fecha", data(t.get("FECHA"), DMY));
			j.put("hora_ini", text(t.get("HORA_INI")));
			j.put("hora_fin", text(t.get("HORA_FIN")));
			j.put("descri", text(t.get("DESCRI")));
			j.put("tecnico_nombre", text(t.get("NOMBRE")));
			j.put("nticket", text(t.get("NTICKET")));
			j.put("otros_materiales", text(t.get("OTROS_MATERIALES")));
			j.put("unidades", text(t.get("UNIDADES")));
			j.put("tipo", text(t.get("TIPO")));
			j.put("referencia", text(t.get("REFERENCIA")));
		}
		return Json.write(j);
	}

	private String tareasTip() throws SQLException {
		Map<String, Object> llista = new LinkedHashMap<>();
		for (Map<String, Object> t : files("SELECT * FROM TAREAS_TIPOS ORDER BY ID")) {
			llista.put(text(t.get("ID")), Map.of("tipo", text(t.get("TIPO"))));
		}
		return Json.write(llista);
	}

	private String tareasRef() throws SQLException {
		Map<String, Object> llista = new LinkedHashMap<>();
		for (Map<String, Object> t : files("SELECT * FROM TAREAS_REFERENCIAS ORDER BY ID")) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("REFERENCIA", text(t.get("REFERENCIA")));
			f.put("DESCRIPCION", text(t.get("DESCRIPCION")));
			llista.put(text(t.get("ID")), f);
		}
		return Json.write(llista);
	}

	/** New task when IDENTI is empty (or unknown), else an update of that task. */
	private String tareasUpd(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		Map<String, Object> j = jsonValors(p.get("json"));
		String identi = p.containsKey("IDENTI") ? p.get("IDENTI") : Json.text(j, "IDENTI");
		Integer id = enter(identi);
		Object[] valors = {Json.text(j, "tipo"), Json.text(j, "referencia"), data(Json.text(j, "fecha")),
				Json.text(j, "hora_ini"), Json.text(j, "hora_fin"), Json.text(j, "descri"), Json.text(j, "nticket"),
				Json.text(j, "unidades"), Json.text(j, "otros_materiales")};
		if (id != null && fila("SELECT IDENTI FROM TAREAS WHERE IDENTI = ?", id) != null) {
			actualitzar("UPDATE TAREAS SET TIPO = ?, REFERENCIA = ?, FECHA = ?, HORA_INI = ?, HORA_FIN = ?, DESCRI = ?,"
					+ " NTICKET = ?, UNIDADES = ?, OTROS_MATERIALES = ? WHERE IDENTI = ?", concat(valors, id));
		} else {
			if (tec == null) {
				return "KO Tecnico no encontrado";
			}
			actualitzar("INSERT INTO TAREAS (TIPO, REFERENCIA, FECHA, HORA_INI, HORA_FIN, DESCRI, NTICKET, UNIDADES,"
					+ " OTROS_MATERIALES, TECNICO_EMAIL) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", concat(valors, tec.get("EMAIL")));
		}
		return "OK";
	}

	private String tareasIntLis(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		Map<String, Object> llista = new LinkedHashMap<>();
		if (tec != null) {
			for (Map<String, Object> t : files("SELECT * FROM TAREAS_INTERNAS WHERE TECNICO_EMAIL = ? ORDER BY ITAREA",
					tec.get("EMAIL"))) {
				Map<String, Object> f = new LinkedHashMap<>();
				f.put("itarea", text(t.get("ITAREA")));
				f.put("fecha_alta", data(t.get("FECHA_ALTA"), YMD));
				f.put("tecnico_asig_codigo", text(tec.get("TECNICO_CODIGO")));
				f.put("tecnico_asig_nombre", text(tec.get("NOMBRE")));
				f.put("descripcion", text(t.get("DESCRIPCION")));
				f.put("completado", text(t.get("COMPLETADO")));
				llista.put(text(t.get("ITAREA")), f);
			}
		}
		return Json.write(llista);
	}

	private String tareasIntUpd(Map<String, String> p) throws SQLException {
		Map<String, Object> j = jsonValors(p.get("json"));
		int n = actualitzar("UPDATE TAREAS_INTERNAS SET COMPLETADO = ? WHERE ITAREA = ?",
				Json.text(j, "completado"), enter(Json.text(j, "itarea")));
		return n > 0 ? "OK" : "KO Tarea no encontrada";
	}

	// ---------------------------------------------------------------- orders and stock

	private String pedlis(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		LocalDate ini = data(p.get("fechaini"));
		LocalDate fin = data(p.get("fechafin"));
		Map<String, Object> llista = new LinkedHashMap<>();
		if (tec != null && ini != null && fin != null) {
			for (Map<String, Object> r : files("SELECT p.NUMPED, p.CODEMP, p.CODCLI, p.CODAGE, p.FECPED, c.NOM, c.DOM,"
					+ " COALESCE(SUM(l.IMPLIN), 0) AS SUMADEIMPLIN FROM PEDIDOS p"
					+ " LEFT JOIN CLIENTES c ON c.CODEMP = p.CODEMP AND c.CODCLI = p.CODCLI"
					+ " LEFT JOIN PEDIDO_LINEAS l ON l.NUMPED = p.NUMPED"
					+ " WHERE p.TECNICO_EMAIL = ? AND p.FECPED BETWEEN ? AND ?"
					+ " GROUP BY p.NUMPED, p.CODEMP, p.CODCLI, p.CODAGE, p.FECPED, c.NOM, c.DOM ORDER BY p.NUMPED",
					tec.get("EMAIL"), ini, fin)) {
				Map<String, Object> f = new LinkedHashMap<>();
				f.put("numped", text(r.get("NUMPED")));
				f.put("codemp", text(r.get("CODEMP")));
				f.put("codcli", text(r.get("CODCLI")));
				f.put("codage", text(r.get("CODAGE")));
				f.put("nom", text(r.get("NOM")));
				f.put("dom", text(r.get("DOM")));
				f.put("fecped", data(r.get("FECPED"), YMD));
				f.put("SumaDeimplin", text(decimal(r.get("SUMADEIMPLIN"))));
				llista.put(text(r.get("NUMPED")), f);
			}
		}
		return Json.write(llista);
	}

	private String matenstockLis(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		Map<String, Object> llista = new LinkedHashMap<>();
		if (tec != null) {
			for (Map<String, Object> r : files("SELECT s.CODIGO, m.DESCRI, SUM(s.EXIST) AS SUMADEEXIST FROM STOCK s"
					+ " LEFT JOIN MATERIALES m ON m.CODIGO = s.CODIGO WHERE s.TECNICO_EMAIL = ?"
					+ " GROUP BY s.CODIGO, m.DESCRI ORDER BY s.CODIGO", tec.get("EMAIL"))) {
				Map<String, Object> f = new LinkedHashMap<>();
				f.put("nomart", text(r.get("CODIGO")));
				f.put("descri1", text(r.get("DESCRI")));
				f.put("sumadeexist", String.valueOf(decimal(r.get("SUMADEEXIST")).intValue()));
				llista.put(text(r.get("CODIGO")), f);
			}
		}
		return Json.write(llista);
	}

	/** Other technicians that carry at least cantidad of the material, nearest first. */
	private String locationMat(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		Map<String, Object> j = jsonValors(p.get("json"));
		double lat = decimal(j.get("lat")).doubleValue();
		double lon = decimal(j.get("lon")).doubleValue();
		List<Map<String, Object>> trobats = new ArrayList<>();
		for (Map<String, Object> u : files("SELECT u.* FROM STOCK s JOIN XW_USUARIOS u ON u.EMAIL = s.TECNICO_EMAIL"
				+ " WHERE s.CODIGO = ? AND s.EXIST >= ? AND u.EMAIL <> ? AND u.LAT IS NOT NULL AND u.LNG IS NOT NULL",
				Json.text(j, "codigomaterial"), decimal(j.get("cantidad")).intValue(),
				tec == null ? "" : tec.get("EMAIL"))) {
			double km = distancia(lat, lon, ((Number) u.get("LAT")).doubleValue(), ((Number) u.get("LNG")).doubleValue());
			Map<String, Object> f = new LinkedHashMap<>();
			// by road at about 30 km/h in town
			f.put("MAP_DURATION_TEXT", Math.max(1, Math.round(km * 2)) + " min");
			f.put("FECHA_HORA", u.get("FECHA_HORA") == null ? ""
					: ((Timestamp) u.get("FECHA_HORA")).toLocalDateTime().format(YMD_HMS));
			f.put("LAT", new BigDecimal(String.valueOf(u.get("LAT"))));
			f.put("LNG", new BigDecimal(String.valueOf(u.get("LNG"))));
			f.put("USU_EMAIL", text(u.get("EMAIL")));
			f.put("USU_MOVIL", text(u.get("MOVIL")));
			f.put("USU_TELEFONO", text(u.get("TELEFONO")));
			f.put("USU_USUARIO", text(u.get("NOMBRE")));
			f.put("UBICACION", text(u.get("UBICACION")));
			f.put("km", km);
			trobats.add(f);
		}
		trobats.sort((x, y) -> Double.compare((Double) x.get("km"), (Double) y.get("km")));
		Map<String, Object> resposta = new LinkedHashMap<>();
		if (trobats.isEmpty()) {
			resposta.put("status", "KO");
			resposta.put("msg", "Sin stock");
		} else {
			trobats.forEach(f -> f.remove("km"));
			resposta.put("status", "OK");
			resposta.put("data", trobats);
		}
		return Json.write(resposta);
	}

	private static double distancia(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	// ---------------------------------------------------------------- chat

	private String chatList(Map<String, String> p) throws SQLException {
		Map<String, Object> tec = tecnico(p);
		List<Object> missatges = new ArrayList<>();
		if (tec != null) {
			for (Map<String, Object> m : files("SELECT * FROM CHAT WHERE TECNICO_EMAIL = ? ORDER BY FECHA_HORA, ID",
					tec.get("EMAIL"))) {
				LocalDateTime hora = ((Timestamp) m.get("FECHA_HORA")).toLocalDateTime();
				Map<String, Object> f = new LinkedHashMap<>();
				f.put("MSG", text(m.get("MSG")));
				f.put("FECHA_HORA", hora.format(YMD_HMS) + String.format(Locale.ROOT, ":%04d", hora.getNano() / 1_000_000));
				f.put("EMISOR", text(m.get("EMISOR")));
				missatges.add(f);
			}
		}
		Map<String, Object> j = new LinkedHashMap<>();
		j.put("data", missatges);
		return Json.write(j);
	}

	/** The technician's message ({"MSG": ..., "IMEI": ...}); answers the updated conversation. */
	private String chatNew(Map<String, String> p) throws SQLException {
		Map<String, Object> j = Json.object(p.get("json"));
		Map<String, String> qui = new LinkedHashMap<>(p);
		if (!qui.containsKey("imei") && Json.text(j, "IMEI") != null) {
			qui.put("imei", Json.text(j, "IMEI"));
		}
		Map<String, Object> tec = tecnico(qui);
		String msg = Json.text(j, "MSG");
		if (tec != null && msg != null && !msg.trim().isEmpty()) {
			actualitzar("INSERT INTO CHAT (TECNICO_EMAIL, EMISOR, MSG, FECHA_HORA) VALUES (?, ?, ?, ?)",
					tec.get("EMAIL"), tec.get("USUARIO"), msg, Timestamp.valueOf(LocalDateTime.now()));
		}
		return chatList(qui);
	}

	/** JSON put raw in the URL whose string values the app URL-encoded one by one (TareaActivity.encode). */
	private static Map<String, Object> jsonValors(String text) {
		Map<String, Object> j = Json.object(text);
		for (Map.Entry<String, Object> e : j.entrySet()) {
			if (e.getValue() instanceof String) {
				e.setValue(GerhaServer.decodificar((String) e.getValue()));
			}
		}
		return j;
	}

	// ---------------------------------------------------------------- database helpers

	private Map<String, Object> tecnico(Map<String, String> p) throws SQLException {
		String imei = p.get("imei");
		return imei == null ? null : fila("SELECT * FROM XW_USUARIOS WHERE IMEI = ?", imei);
	}

	private Map<String, Object> aviso(String codemp, String tipreg, String numreq) throws SQLException {
		Integer n = enter(numreq);
		if (n == null) {
			return null;
		}
		return fila("SELECT * FROM AVISOS WHERE CODEMP = ? AND TIPREG = ? AND NUMREQ = ?", codemp, tipreg, n);
	}

	private List<Map<String, Object>> files(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			List<Map<String, Object>> files = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> fila = new LinkedHashMap<>();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						fila.put(md.getColumnLabel(i).toUpperCase(Locale.ROOT), rs.getObject(i));
					}
					files.add(fila);
				}
			}
			return files;
		}
	}

	private Map<String, Object> fila(String sql, Object... params) throws SQLException {
		List<Map<String, Object>> files = files(sql, params);
		return files.isEmpty() ? null : files.get(0);
	}

	private int actualitzar(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}

	private static Object[] concat(Object[] valors, Object darrer) {
		Object[] tots = Arrays.copyOf(valors, valors.length + 1);
		tots[valors.length] = darrer;
		return tots;
	}

	// ---------------------------------------------------------------- values

	/** Database value as the text the app reads: "" for null, numbers without trailing zeros. */
	static String text(Object v) {
		if (v == null) return "";
		if (v instanceof BigDecimal) return Json.text(v);
		if (v instanceof Double || v instanceof Float) {
			return Json.text(new BigDecimal(v.toString()));
		}
		if (v instanceof java.sql.Date) return ((java.sql.Date) v).toLocalDate().format(YMD);
		if (v instanceof Timestamp) return ((Timestamp) v).toLocalDateTime().format(YMD_HMS);
		if (v instanceof Boolean) return ((Boolean) v) ? "S" : "N";
		return v.toString();
	}

	private static BigDecimal decimal(Object v) {
		if (v == null) return BigDecimal.ZERO;
		if (v instanceof BigDecimal) return (BigDecimal) v;
		try {
			return new BigDecimal(v.toString().trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private static Integer enter(String s) {
		try {
			return s == null ? null : Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String data(Object v, DateTimeFormatter format) {
		if (v instanceof java.sql.Date) return ((java.sql.Date) v).toLocalDate().format(format);
		if (v instanceof LocalDate) return ((LocalDate) v).format(format);
		return "";
	}

	/** A date as the app sends it: d/M/yyyy (dd/MM/yyyy), yyyy/MM/dd or yyyy-MM-dd; null if none of them. */
	static LocalDate data(String s) {
		if (s == null) return null;
		for (String patro : new String[] {"d/M/yyyy", "yyyy/M/d", "yyyy-M-d"}) {
			try {
				return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(patro, Locale.ROOT));
			} catch (DateTimeParseException e) {
				// next format
			}
		}
		return null;
	}
}
