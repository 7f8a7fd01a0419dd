/*
 * Drives the login screen and main menu under Robolectric, with the server reset before each test.
 * The static helpers start and login are shared with the other test classes. start checks that the
 * intent captured through shadowOf names the expected activity class, then builds and sets up that
 * activity. login fills in the user, clicks the enter button, follows the started intent to
 * MainActivity and waits for the menu list adapter. The tests cover refusing an empty user, a
 * stored user skipping the form, logout, and opening each of the ten menu entries.
 */
package com.veltatec.lasser.sat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltatec.lasser.sat.Espera;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gerha.GerhaServer;

/** The launcher, the stored user, logout, and every entry of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The user typed in by login and expected back as the action bar title and in
	 * GrupoLasser.usuari; the other test classes reuse this value for their server queries and
	 * stored preferences.
	 */
	static final String USUARI = "tecnico@example.com";

	/** The app runs against the office server's stand-in, as in every other test class. */
	@Before
	public void setUp() {
		// reset is called before every test because tests here and in the other classes change
		// server rows and then assert fixed counts, such as the two pending internal tasks.
		GerhaServer.start().reset();
	}

	static <T extends Activity> T start(Intent intent, Class<T> clase) {
		// A null intent means the previous step started nothing, so the test fails with this
		// message instead of a NullPointerException from getComponent; the class-name check then
		// fails on a wrong target before any activity is built.
		assertNotNull("no activity started", intent);
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** Logs in through the form and returns the main menu once its list is filled. */
	static MainActivity login() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.editTextUsuari)).setText(USUARI);
		login.findViewById(R.id.buttonEntrar).performClick();
		MainActivity main = start(shadowOf(login).getNextStartedActivity(), MainActivity.class);
		ListView menu = main.findViewById(R.id.listViewMenuInici);
		// Waits until the menu list has an adapter, so callers can count and click its rows
		// straight away.
		Espera.hasta(() -> menu.getAdapter() != null, "main menu");
		return main;
	}

	@Test
	public void newUserIsRefusedWhenEmptyAndReachesTheMainMenu() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.buttonEntrar).performClick();
		// With an empty user field the enter click must start nothing and show a toast; only the
		// presence of the toast is checked, not its text.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNotNull(ShadowToast.getTextOfLatestToast());

		MainActivity main = login();
		ListView menu = main.findViewById(R.id.listViewMenuInici);
		// Ten rows, the same number as the screens listed in everyMenuEntryOpensItsScreen.
		assertEquals(10, menu.getAdapter().getCount());
		assertEquals(USUARI, main.getActionBar().getTitle());
		assertEquals(USUARI, GrupoLasser.usuari);
		assertEquals("Tiene 2 tareas internas pendientes", ((TextView) main.findViewById(R.id.textopend)).getText().toString());
	}

	@Test
	public void storedUserGoesStraightToTheMainMenu() {
		// commit writes the preferences synchronously, unlike apply, so the Login activity built
		// next already sees the stored user with primercop false.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("usuari", USUARI).putBoolean("primercop", false).commit();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		start(shadowOf(login).getNextStartedActivity(), MainActivity.class);
	}

	@Test
	public void logoutReturnsToTheLoginForm() {
		MainActivity main = login();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Login login = start(shadowOf(main).getNextStartedActivity(), Login.class);
		// After logout the login form must not forward again, which shows the stored user no
		// longer skips it; primercop reads back true even though the lookup default is false.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.findViewById(R.id.editTextUsuari).isShown());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
				.getBoolean("primercop", false));
	}

	@Test
	public void everyMenuEntryOpensItsScreen() {
		MainActivity main = login();
		ListView menu = main.findViewById(R.id.listViewMenuInici);
		// Entry i of this array is the activity expected for menu row i, so the order must follow
		// the menu adapter.
		Class<?>[] pantallas = {ListaIncidencias.class, ListaIncidenciasTancades.class,
				ListaIncidenciasAvisosEntreFechas.class, ListaPedidosEntreFechas.class, Notificaciones.class,
				ListaTareas.class, WhatsAppActivity.class, BuscarMaterial.class, ListaMaterialesEnStock.class,
				ListaTareasInternas.class};
		for (int i = 0; i < pantallas.length; i++) {
			shadowOf(menu).performItemClick(i);
			// The cast is needed because start takes a Class of an Activity subtype while the
			// array holds Class<?>.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> clase = (Class<? extends Activity>) pantallas[i];
			Activity pantalla = start(shadowOf(main).getNextStartedActivity(), clase);
			// Idling the main looper runs any work the new screen posted during setup before its
			// window is checked.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertNotNull(pantalla.getWindow().getDecorView());
		}
	}
}
