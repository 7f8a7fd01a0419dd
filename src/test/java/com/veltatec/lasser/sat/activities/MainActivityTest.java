/*
 * Checks what the main menu does with the server data once it loads: it records the app version
 * and date on the user row, shows a download dialog when the server's version differs, stores the
 * push token and counts pending internal tasks. Each test resets the server, reaches the menu
 * through LoginTest.login, then reads the user row back through usuario or a direct sql query.
 * Espera.hasta is used wherever the app writes in the background. dialogoDescargar scans the
 * dialogs Robolectric has recorded as shown.
 */
package com.veltatec.lasser.sat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.veltatec.lasser.sat.Espera;
import com.veltatec.lasser.sat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import gerha.GerhaServer;

/** The main menu against the server stand-in (version check, push token, pending internal tasks). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept in a field so that both the usuario helper and the tests can run SQL against the same
	 * server.
	 */
	GerhaServer server;

	@Before
	public void setUp() {
		server = GerhaServer.start();
		server.reset();
	}

	private String usuario(String columna) {
		// The column name is concatenated into the query, so callers pass only fixed column names;
		// the single value comes back as a String.
		return server.sql("SELECT " + columna + " FROM XW_USUARIOS WHERE EMAIL = 'tecnico@example.com'");
	}

	private static AlertDialog dialogoDescargar() {
		// Keeps the last matching dialog rather than the first, because a second login in the same
		// test shows another one and the newer must be returned; null means none was shown.
		AlertDialog ultimo = null;
		for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
					&& "Descargar".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
				ultimo = (AlertDialog) d;
			}
		}
		return ultimo;
	}

	@Test
	public void sameVersionIsRecordedForTheUser() {
		LoginTest.login();
		// Today's date in the yyyy/MM/dd form that APP_VERFECHA is expected to hold after the
		// version is recorded.
		String hoy = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		Espera.hasta(() -> usuario("APP_VERSION").equals("ANDROID-1.8.3"), "APP_VERSION");
		assertEquals(hoy, usuario("APP_VERFECHA"));
		assertNull(dialogoDescargar());
	}

	@Test
	public void otherVersionAsksToDownload() {
		// With OBLIGA set to 'S' the dialog must hide its negative button (GONE), leaving only
		// Descargar.
		server.sql("UPDATE XW_CONTROL_APP SET VERSION = '1.9.0', OBLIGA = 'S' WHERE GRUPO = 'ANDROID'");
		LoginTest.login();
		Espera.hasta(() -> dialogoDescargar() != null, "forced dialog");
		AlertDialog forzado = dialogoDescargar();
		assertEquals("Descargar", forzado.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, forzado.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		forzado.dismiss();

		server.sql("UPDATE XW_CONTROL_APP SET OBLIGA = 'N' WHERE GRUPO = 'ANDROID'");
		LoginTest.login();
		// Waits for a dialog other than the dismissed forced one, since dialogoDescargar keeps
		// returning the old dialog until a new one is shown.
		Espera.hasta(() -> dialogoDescargar() != forzado, "optional dialog");
		AlertDialog opcional = dialogoDescargar();
		assertEquals("Descargar", opcional.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Ignorar", opcional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// When the versions differ the user row is expected to keep APP_VERSION null, so exactly
		// one row matches.
		assertEquals("1", server.sql("SELECT COUNT(*) FROM XW_USUARIOS WHERE APP_VERSION IS NULL"
				+ " AND EMAIL = 'tecnico@example.com'"));
	}

	@Test
	public void pushTokenIsStored() {
		LoginTest.login();
		String token = FirebaseInstanceId.getInstance().getToken();
		Espera.hasta(() -> token.equals(usuario("IDFIREBASE")), "IDFIREBASE");

		// A user name with an apostrophe goes to ope=sql as a value.
		String usuari = "o'neill@example.com";
		// The parameterised form of sql passes the apostrophe as a bound value; clearing
		// IDFIREBASE and APP_VERSION lets the wait below see both written again by the new
		// MainActivity.
		server.sql("UPDATE XW_USUARIOS SET EMAIL = ?, IDFIREBASE = NULL, APP_VERSION = NULL WHERE EMAIL = ?", usuari,
				LoginTest.USUARI);
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("usuari", usuari).commit();
		// PREFS_NAME is cleared so that nothing kept from the first login carries over into the
		// second MainActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit().clear().commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Two columns come back joined with a tilde, so the expected value is the token, then ~,
		// then ANDROID-1.8.3.
		Espera.hasta(() -> (token + "~ANDROID-1.8.3").equals(server.sql(
				"SELECT IDFIREBASE, APP_VERSION FROM XW_USUARIOS WHERE EMAIL = ?", usuari)), "IDFIREBASE and APP_VERSION");
	}

	@Test
	public void pendingInternalTasksAreCounted() {
		MainActivity main = LoginTest.login();
		TextView pendientes = main.findViewById(R.id.textopend);
		assertEquals("Tiene 2 tareas internas pendientes", pendientes.getText().toString());
		assertEquals(View.VISIBLE, pendientes.getVisibility());

		// Once every internal task is marked completed, the next login must hide the pending-count
		// text while the menu list is still shown.
		server.sql("UPDATE TAREAS_INTERNAS SET COMPLETADO = 'S'");
		main = LoginTest.login();
		assertEquals(View.GONE, main.findViewById(R.id.textopend).getVisibility());
		assertTrue(main.findViewById(R.id.listViewMenuInici).isShown());
	}
}
