/*
 * Stand-in for the office's gerha.php server and its FTP server (tests only; not the office's code).
 *
 * HTTP on lasser.servidor (default 127.0.0.1), port 8049, answers GETs of /gerha.php and /gerha_test.php with
 * the app's operations (see Operaciones) over one in-memory H2 database loaded from /schema.sql and /seed.sql
 * (stubs/server/sql). FTP (Apache FtpServer) on the same address, port 21, home a temporary folder with /in
 * (uploads) and /out (photos the server stages), users "ftp_user" and "FTP_USER", password "FTP_PASSWORD".
 *
 * The HTTP side reads requests itself over a ServerSocket instead of com.sun.net.httpserver: the app puts raw
 * JSON ({ " }) in query strings (TAREAS_UPD, TAREASINT_UPD, LOCATION_MAT) and the JDK server answers those
 * request lines with 400 (it parses them with java.net.URI).
 *
 * Use from tests: GerhaServer.start() (once per JVM, later calls return the same instance), reset() before each
 * test (reloads schema and seed, empties the FTP folders and draws the seed photos again), stop().
 * Robolectric loads test classes in its own class loader (one per sandbox); there GerhaServer is a handle on the
 * server that runs in the system class loader, so there is one server per JVM.
 * From the command line: mvn -q test-compile exec:java -Dexec.mainClass=gerha.GerhaServer -Dexec.classpathScope=test
 */
package gerha;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.h2.tools.RunScript;

public final class GerhaServer {

	/** The seeded technician's IMEI: the one the tests' app sends (TestGrupoLasser.IMEI). */
	public static final String IMEI = "356938035643809";

	public static final String HOST = System.getProperty("lasser.servidor", "127.0.0.1");
	public static final int HTTP_PORT = 8049;
	public static final int FTP_PORT = 21;
	public static final String[] FTP_USERS = {"ftp_user", "FTP_USER"};
	public static final String FTP_PASSWORD = "FTP_PASSWORD";

	private static GerhaServer instance;

	/** The system class loader's GerhaServer when this class was loaded by another one (Robolectric), else null. */
	private final Object real;
	private Connection db;
	private Path ftpRoot;
	private Path archivo;
	private Operaciones operaciones;
	private ServerSocket http;
	private ExecutorService peticiones;
	private FtpServer ftp;

	private GerhaServer(Object real) {
		this.real = real;
	}

	/** Starts HTTP and FTP with the seed loaded; once per JVM (later calls return the running server). */
	public static synchronized GerhaServer start() {
		Class<?> sistema = classeDelSistema();
		if (sistema != null) {
			Object server = cridar(sistema, null, "start");
			if (instance == null || instance.real != server) {
				instance = new GerhaServer(server);
			}
			return instance;
		}
		if (instance == null) {
			GerhaServer server = new GerhaServer(null);
			try {
				server.db = new org.h2.Driver().connect("jdbc:h2:mem:gerha;MODE=MySQL;DB_CLOSE_DELAY=-1", new Properties());
				server.ftpRoot = Files.createTempDirectory("gerha-ftp");
				server.archivo = Files.createTempDirectory("gerha-fotos");
				server.operaciones = new Operaciones(server.db, server.ftpRoot, server.archivo);
				server.carregar();
				server.startFtp();
				server.startHttp();
			} catch (Exception e) {
				server.close();
				throw new IllegalStateException("gerha stand-in could not start: " + e, e);
			}
			instance = server;
		}
		return instance;
	}

	/** Back to the seed: schema and seed reloaded, FTP folders emptied, seed photos drawn again. */
	public void reset() {
		if (real != null) {
			cridar(real.getClass(), real, "reset");
		} else {
			carregar();
		}
	}

	private void carregar() {
		synchronized (operaciones) {
			try {
				db.setAutoCommit(true);
				try (Statement st = db.createStatement()) {
					st.execute("DROP ALL OBJECTS");
				}
				for (String script : new String[] {"/schema.sql", "/seed.sql"}) {
					try (InputStream in = GerhaServer.class.getResourceAsStream(script)) {
						if (in == null) {
							throw new IOException(script + " is not on the class path (stubs/server/sql)");
						}
						RunScript.execute(db, new InputStreamReader(in, StandardCharsets.UTF_8));
					}
				}
				vaciar(ftpRoot);
				vaciar(archivo);
				Files.createDirectories(ftpRoot.resolve("in"));
				Files.createDirectories(ftpRoot.resolve("out"));
				try (Statement st = db.createStatement();
						ResultSet rs = st.executeQuery("SELECT CODEMP, CODCLI, SERIEL, ORDEN, FOTO_TIPO FROM FOTOS")) {
					while (rs.next()) {
						String nom = Operaciones.nomFoto(rs.getString(1), rs.getString(2), rs.getString(3),
								rs.getInt(4), rs.getString(5));
						dibujarFoto(archivo.resolve(nom), rs.getInt(4));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("gerha stand-in could not load its data: " + e, e);
			}
		}
	}

	/** Stops HTTP and FTP and drops the database; a later start() begins again. */
	public static synchronized void stop() {
		Class<?> sistema = classeDelSistema();
		if (sistema != null) {
			cridar(sistema, null, "stop");
		} else if (instance != null) {
			instance.close();
		}
		instance = null;
	}

	/** Runs SQL as ope=sql does (SELECT rows joined by '~', one per line; else "OK"), with valors for its '?'. */
	public String sql(String sentencia, String... valors) {
		return real != null ? (String) cridar(real.getClass(), real, "sql", sentencia, valors)
				: operaciones.sql(sentencia, valors);
	}

	/** The FTP home: /in holds what the app uploaded, /out what the server staged for download. */
	public Path ftpDir() {
		return real != null ? (Path) cridar(real.getClass(), real, "ftpDir") : ftpRoot;
	}

	/** GerhaServer as the system class loader has it, if that is not this class (e.g. under Robolectric). */
	private static Class<?> classeDelSistema() {
		ClassLoader sistema = ClassLoader.getSystemClassLoader();
		if (GerhaServer.class.getClassLoader() == sistema) {
			return null;
		}
		try {
			Class<?> classe = Class.forName(GerhaServer.class.getName(), true, sistema);
			return classe == GerhaServer.class ? null : classe;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static Object cridar(Class<?> classe, Object objecte, String metode, Object... arguments) {
		try {
			Class<?>[] tipus = new Class<?>[arguments.length];
			for (int i = 0; i < arguments.length; i++) {
				tipus[i] = arguments[i].getClass();
			}
			return classe.getMethod(metode, tipus).invoke(objecte, arguments);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		GerhaServer server = start();
		System.out.println("gerha stand-in: http://" + HOST + ":" + HTTP_PORT + "/gerha.php, ftp://" + HOST + ":"
				+ FTP_PORT + " (home " + server.ftpDir() + "), technician imei " + IMEI);
		Runtime.getRuntime().addShutdownHook(new Thread(GerhaServer::stop));
		Thread.currentThread().join();
	}

	private void close() {
		try {
			if (http != null) {
				http.close();
			}
		} catch (IOException e) {
			// closing anyway
		}
		if (peticiones != null) {
			peticiones.shutdownNow();
		}
		if (ftp != null) {
			ftp.stop();
		}
		try {
			if (db != null) {
				db.createStatement().execute("SHUTDOWN");
				db.close();
			}
		} catch (SQLException e) {
			// closing anyway
		}
		try {
			for (Path dir : new Path[] {ftpRoot, archivo}) {
				if (dir != null) {
					vaciar(dir);
					Files.deleteIfExists(dir);
				}
			}
		} catch (IOException e) {
			// temporary folders
		}
	}

	// ---------------------------------------------------------------- FTP

	private void startFtp() throws FtpException {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(HOST);
		listener.setPort(FTP_PORT);
		DataConnectionConfigurationFactory dades = new DataConnectionConfigurationFactory();
		dades.setPassiveAddress(HOST);
		dades.setPassiveExternalAddress(HOST);
		listener.setDataConnectionConfiguration(dades.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());

		PropertiesUserManagerFactory usuaris = new PropertiesUserManagerFactory();
		usuaris.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = usuaris.createUserManager();
		for (String nom : FTP_USERS) {
			BaseUser user = new BaseUser();
			user.setName(nom);
			user.setPassword(FTP_PASSWORD);
			user.setHomeDirectory(ftpRoot.toString());
			List<Authority> permisos = new ArrayList<>();
			permisos.add(new WritePermission());
			permisos.add(new ConcurrentLoginPermission(0, 0));
			user.setAuthorities(permisos);
			userManager.save(user);
		}
		factory.setUserManager(userManager);
		ftp = factory.createServer();
		ftp.start();
	}

	/** A small JPEG (coloured stripes that depend on orden). */
	private static void dibujarFoto(Path fitxer, int orden) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int color = 0x3366CC + orden * 0x0A1F05;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, ((x / 20 + y / 20) % 2 == 0) ? (color & 0xFFFFFF) : 0xEEEEEE);
			}
		}
		if (!ImageIO.write(img, "jpg", fitxer.toFile())) {
			throw new IOException("no JPEG writer");
		}
	}

	private static void vaciar(Path dir) throws IOException {
		if (!Files.isDirectory(dir)) {
			return;
		}
		try (Stream<Path> fitxers = Files.walk(dir)) {
			for (Path p : fitxers.sorted(Comparator.reverseOrder()).toArray(Path[]::new)) {
				if (!p.equals(dir)) {
					Files.delete(p);
				}
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void startHttp() throws IOException {
		http = new ServerSocket();
		http.setReuseAddress(true);
		http.bind(new InetSocketAddress(InetAddress.getByName(HOST), HTTP_PORT), 50);
		peticiones = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "gerha-http");
			t.setDaemon(true);
			return t;
		});
		Thread acceptor = new Thread(() -> {
			while (!http.isClosed()) {
				try {
					Socket socket = http.accept();
					peticiones.execute(() -> atendre(socket));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "gerha-http-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** One request per connection (the answer says Connection: close). */
	private void atendre(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String linia = llegirLinia(in);
			if (linia == null || linia.isEmpty()) {
				return;
			}
			String capcalera;
			do {
				capcalera = llegirLinia(in); // headers, skipped: the app sends only GETs
			} while (capcalera != null && !capcalera.isEmpty());

			// "GET <target> HTTP/1.1"; the target runs to the last blank, in case the app left one in
			int primer = linia.indexOf(' ');
			int darrer = linia.lastIndexOf(' ');
			String target = darrer > primer ? linia.substring(primer + 1, darrer) : linia.substring(primer + 1);

			int codi;
			String resposta;
			String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
			if (path.endsWith("/gerha.php") || path.endsWith("/gerha_test.php")) {
				String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
				codi = 200;
				resposta = operaciones.atendre(parametres(query));
			} else {
				codi = 404;
				resposta = "Not found";
			}
			escriure(s.getOutputStream(), codi, resposta);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static Map<String, String> parametres(String query) {
		Map<String, String> params = new LinkedHashMap<>();
		for (String parell : query.split("&")) {
			if (parell.isEmpty()) {
				continue;
			}
			int igual = parell.indexOf('=');
			String nom = igual >= 0 ? parell.substring(0, igual) : parell;
			String valor = igual >= 0 ? parell.substring(igual + 1) : "";
			// raw JSON (TAREAS_UPD, TAREASINT_UPD, LOCATION_MAT) stays as sent: its values are URL-encoded one by one
			params.put(decodificar(nom), valor.startsWith("{") ? valor : decodificar(valor));
		}
		return params;
	}

	/** URL-decodes; text with a stray '%' is decoded as far as it can be. */
	static String decodificar(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			StringBuilder sb = new StringBuilder();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '%' && i + 2 < s.length()
						&& Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
					bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
					continue;
				}
				if (bytes.size() > 0) {
					sb.append(bytes.toString(StandardCharsets.UTF_8));
					bytes.reset();
				}
				sb.append(c == '+' ? ' ' : c);
			}
			sb.append(bytes.toString(StandardCharsets.UTF_8));
			return sb.toString();
		}
	}

	private static String llegirLinia(InputStream in) throws IOException {
		ByteArrayOutputStream linia = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b == '\n') {
				break;
			}
			if (b != '\r') {
				linia.write(b);
			}
		}
		if (b == -1 && linia.size() == 0) {
			return null;
		}
		return linia.toString(StandardCharsets.UTF_8);
	}

	private static void escriure(OutputStream out, int codi, String resposta) throws IOException {
		byte[] cos = resposta.getBytes(StandardCharsets.UTF_8);
		String tipus = resposta.startsWith("{") ? "application/json" : "text/plain";
		String capcaleres = "HTTP/1.1 " + codi + (codi == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Content-Type: " + tipus + "; charset=UTF-8\r\n"
				+ "Content-Length: " + cos.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(capcaleres.getBytes(StandardCharsets.ISO_8859_1));
		out.write(cos);
		out.flush();
	}
}
