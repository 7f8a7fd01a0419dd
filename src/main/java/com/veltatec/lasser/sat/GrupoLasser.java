package com.veltatec.lasser.sat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseObject;
import com.veltatec.lasser.sat.receiver.TimeTickReceiver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * L'aplicacio: dades de la sessio (usuari, versio, servidor) i utilitats estatiques que fan servir
 * totes les pantalles (connexio al servidor, errors a Parse, formats de data).
 */
public class GrupoLasser extends Application {

	public static String usuari;
	public static String version;
	public static String urlBase;
	public static boolean test = false;
	public static boolean toasts = false;

	// Context de l'aplicacio, per a qui no en rep cap (ConnectionDetector, FirebaseInstanceId)
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		version = BuildConfig.VERSION_NAME;
		urlBase = "http://" + servidor("203.0.113.10") + ":8049/" + (test ? "gerha_test.php" : "gerha.php");

		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("PARSE_APP_ID")
				.clientKey("PARSE_CLIENT_KEY")
				.server("http://" + servidor("203.0.113.10") + ":1337/parse/")
				.enableLocalDataStore()
				.build());

		// ACTION_TIME_TICK nomes arriba a receptors registrats en temps d'execucio
		registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	/**
	 * L'adreça del servidor: la propietat de sistema "lasser.servidor" si n'hi ha, si no la que
	 * es passa.
	 */
	public static String servidor(String ip) {
		return System.getProperty("lasser.servidor", ip);
	}

	public static boolean isTest() {
		return test;
	}

	/**
	 * Identificador del dispositiu que s'envia com a "imei". El del TelephonyManager si el sistema
	 * el dona; si no l'ANDROID_ID.
	 */
	public static String getIMEINumber(Context ctx) {
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Throwable e) {
			// Des d'Android 10 (o sense READ_PHONE_STATE) getDeviceId llança SecurityException
		}
		if (imei == null || imei.isEmpty()) {
			try {
				imei = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Throwable e) {
				imei = null;
			}
		}
		return imei;
	}

	/**
	 * GET de urlBase + params. Retorna el cos de la resposta sense espais al principi ni al final.
	 * actualitzacio es true per als UPDATE dels quals no es llegeix la resposta; la peticio es la
	 * mateixa.
	 */
	public static String connexioHTTP(String params, boolean actualitzacio) throws Exception {
		return peticioGET(urlBase + params);
	}

	private static String peticioGET(String urlCompleta) throws Exception {
		Log.e("URL", urlCompleta);
		URL url = new URL(urlCompleta);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000 /* milliseconds */);
		conn.setConnectTimeout(15000 /* milliseconds */);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int llegits;
			while ((llegits = is.read(buffer)) != -1) {
				bos.write(buffer, 0, llegits);
			}
			return bos.toString("UTF-8").trim();
		} finally {
			is.close();
			conn.disconnect();
		}
	}

	/**
	 * Torna a enviar una peticio guardada (urlPendent). Rep la URL completa codificada amb
	 * URLEncoder.
	 */
	public static class ConnexioHTTPAsync extends AsyncTask<String, Integer, String> {

		private String url;

		public ConnexioHTTPAsync(String url) {
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params) {
			String resposta = null;
			try {
				resposta = peticioGET(URLDecoder.decode(url, "UTF-8"));
			} catch (Exception e) {
				enviarErrorParse(context, "Error ConnexioHTTPAsync", url + "\n" + e.getMessage());
			}
			// Sense resposta o amb error (la bona comença per "00") es torna a guardar, com fa FichaRevision
			if (resposta == null || !resposta.startsWith("00")) {
				try {
					ParseObject urlPendent = new ParseObject("urlPendent");
					urlPendent.put("url", URLDecoder.decode(url, "UTF-8"));
					urlPendent.pin();
				} catch (Exception e) {
					enviarErrorParse(context, "Error ConnexioHTTPAsync", url + "\n" + e.getMessage());
				}
			}
			return resposta;
		}
	}

	/**
	 * Registra l'error a Parse (objecte "Errores", saveEventually). No llança mai res.
	 */
	public static void enviarErrorParse(Context ctx, String codi, String detall) {
		try {
			Log.e(String.valueOf(codi), String.valueOf(detall));
			ParseObject error = new ParseObject("Errores");
			error.put("codi", String.valueOf(codi));
			error.put("detall", String.valueOf(detall));
			error.put("usuari", String.valueOf(usuari));
			error.put("version", String.valueOf(version));
			error.saveEventually();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Data del servidor (yyyy/MM/dd, amb o sense hora darrere) a dd/MM/yyyy. Si no es pot llegir es
	 * retorna tal com ve.
	 */
	public static String canviarFormatData(String data) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			sdf.setLenient(false);
			Date date = sdf.parse(data);
			return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
		} catch (Exception e) {
			return data;
		}
	}

	/**
	 * Data dd/MM/yyyy o d/M/yyyy a yyyy/MM/dd. Si no es pot llegir es retorna tal com ve.
	 */
	public static String canviarFormatData2(String data) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy", Locale.US);
			sdf.setLenient(false);
			Date date = sdf.parse(data);
			return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
		} catch (Exception e) {
			return data;
		}
	}

	/**
	 * Llegeix data amb el format donat. Si no es pot, retorna l'hora actual (mai null).
	 */
	public static Date deStringADate(String data, String formato) {
		try {
			return new SimpleDateFormat(formato).parse(data);
		} catch (Exception e) {
			return new Date();
		}
	}

	/**
	 * Per exemple 5, 3, 2024 dona "2024/03/05".
	 */
	public static String getDataEnYYYYmmDD(int dia, int mes, int any) {
		return String.format(Locale.US, "%04d/%02d/%02d", any, mes, dia);
	}

	public static String getDosDecimals(double valor) {
		return String.format(Locale.US, "%.2f", valor);
	}

	/**
	 * El nombre enter del text (sense els decimals si en porta), o 0 si el servidor l'envia buit o
	 * sense nombre.
	 */
	public static int getEnter(String text) {
		try {
			return (int) Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
