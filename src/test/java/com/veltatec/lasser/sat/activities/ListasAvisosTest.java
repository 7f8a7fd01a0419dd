/*
 * Robolectric tests for the list screens reached from the main menu: pending notices (and the same
 * list in ListaIncidenciasFirmas), closed notices between dates, notices and tasks between dates,
 * and orders between dates. Each test logs in through LoginTest, picks the main menu entry by
 * position, sets both date pickers and searches where the screen needs it, and waits for the
 * list's adapter. Row text is read by asking the adapter for a fresh row view. Opening a row is
 * checked through the next started intent and its "revision", "revisioSencera" and "editable"
 * extras. Distance tests give the LocationManager a last known fix and send a time tick so
 * TimeTickReceiver takes it up.
 */
package com.veltatec.lasser.sat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltatec.lasser.sat.Espera;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.login.Login;
import com.veltatec.lasser.sat.receiver.TimeTickReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import gerha.GerhaServer;

/** Pending and closed notices, notices+tasks and orders between dates, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListasAvisosTest {

	/**
	 * Started and reset in setUp, so each test's SQL changes stay within that test.
	 */
	GerhaServer server;

	@Before
	public void setUp() {
		server = GerhaServer.start();
		server.reset();
	}

	@After
	public void tearDown() {
		TimeTickReceiver.latitud = 0; // the receiver's last fix outlives the test
	}

	/** Logs in and opens the main menu's entry as the user does. */
	private static <T extends Activity> T abrir(int entrada, Class<T> clase) {
		MainActivity main = LoginTest.login();
		// Menu positions 0 to 3 open the four list screens in the order listed in the logout test.
		shadowOf((ListView) main.findViewById(R.id.listViewMenuInici)).performItemClick(entrada);
		return LoginTest.start(shadowOf(main).getNextStartedActivity(), clase);
	}

	private static ListView lista(Activity a, int id) {
		ListView lista = a.findViewById(id);
		// The adapter is set once the server's answer arrives, so the test waits for it before
		// reading rows.
		Espera.hasta(() -> lista.getAdapter() != null, "list");
		return lista;
	}

	private static String texto(ListView lista, int fila, int id) {
		// getView with no recycled view builds the row for any position, including rows never laid
		// out on screen.
		return ((TextView) lista.getAdapter().getView(fila, null, lista).findViewById(id)).getText().toString();
	}

	private static void fecha(Activity a, int boton, int any, int mes, int dia) {
		a.findViewById(boton).performClick();
		DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// mes counts from 1 but DatePicker months from 0, hence mes − 1: an 11 in the arrays below
		// selects index 10.
		dialogo.updateDate(any, mes - 1, dia);
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void buscar(Activity a, int[] desde, int[] hasta) {
		fecha(a, R.id.buttonFechaIniCerrados, desde[0], desde[1], desde[2]);
		fecha(a, R.id.buttonFechaFinCerrados, hasta[0], hasta[1], hasta[2]);
		// The search is started only after both dates are set, so it uses this range.
		a.findViewById(R.id.buttonBuscarCerrados).performClick();
	}

	private static void esperaToast(String texto) {
		Espera.hasta(() -> texto.equals(ShadowToast.getTextOfLatestToast()), texto);
	}

	private static Intent ficha(Activity a, String numero, boolean editable) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(FichaRevision.class.getName(), intent.getComponent().getClassName());
		assertEquals(numero, intent.getStringExtra("revision"));
		assertEquals(numero, ((Revision) intent.getSerializableExtra("revisioSencera")).get_numAviso());
		// The default true means a missing "editable" extra reads as editable, so expecting false
		// requires the extra to be set.
		assertEquals(editable, intent.getBooleanExtra("editable", true));
		return intent;
	}

	@Test
	public void pendingNoticesByPriorityOpenTheForm() {
		// A notice without an appointment time is listed, here and for signing
		server.sql("UPDATE AVISOS SET HORA_CITA = '' WHERE NUMREQ = 1002");
		ListaIncidenciasFirmas firmas = Robolectric.buildActivity(ListaIncidenciasFirmas.class,
				new Intent().putExtra("incidencia", "1001")).setup().get();
		assertEquals(3, lista(firmas, R.id.listViewMenuInici).getAdapter().getCount());
		ListaIncidencias pantalla = abrir(0, ListaIncidencias.class);
		ListView lista = lista(pantalla, R.id.listViewMenuInici);
		assertEquals(3, lista.getAdapter().getCount());
		assertEquals("Incidencia: 1001", texto(lista, 0, R.id.textViewIncidencia));
		assertEquals("Cliente: 4711\nFecha: 18/12/2024", texto(lista, 0, R.id.textViewClienteFecha));
		assertEquals("Nombre: CP Mayor 1", texto(lista, 0, R.id.textViewNombre));
		assertEquals("Dirección: (08001) C/ Mayor 1", texto(lista, 0, R.id.textViewDireccion));
		// The appointment line separates its parts with tabs and ends with one.
		assertEquals("Fecha cita: 19/12/2024\t\tHora cita: 10:00\t", texto(lista, 0, R.id.textViewColor));
		assertEquals("Incidencia: 1002", texto(lista, 1, R.id.textViewIncidencia));
		assertEquals("Incidencia: 1003", texto(lista, 2, R.id.textViewIncidencia));

		shadowOf(pantalla).clickMenuItem(R.id.action_orderByDistance);
		// Without a fix, ordering by distance only shows this toast and leaves the order as it
		// was.
		assertEquals("Localización no disponible", ShadowToast.getTextOfLatestToast());
		assertEquals("Incidencia: 1001", texto(lista, 0, R.id.textViewIncidencia));

		shadowOf(lista).performItemClick(1);
		Intent abierta = ficha(pantalla, "1002", true);
		// The notice passed to the form can be written with its JSON sections and photos
		Revision revision = (Revision) abierta.getSerializableExtra("revisioSencera");
		revision.set_jsonDatosInsta(new org.json.JSONObject());
		revision._fotos.add(new com.veltatec.lasser.sat.Foto("foto.jpg"));
		// Writing the intent to a Parcel serializes the Revision, including its JSON section and
		// photo list.
		abierta.putExtra("revisioSencera", revision).writeToParcel(android.os.Parcel.obtain(), 0);
		LoginTest.start(abierta, FichaRevision.class);
		// A long press on row 2 opens notice 1003 with editable set to false.
		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 2, 0);
		ficha(pantalla, "1003", false);
	}

	@Test
	public void knownLocationShowsDistanceAndOrdersAscending() {
		Location ubicacion = new Location(LocationManager.GPS_PROVIDER);
		ubicacion.setLatitude(41.4030);
		ubicacion.setLongitude(2.1890);
		ubicacion.setTime(1734514200000L);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, ubicacion);
		// The TIME_TICK broadcast makes TimeTickReceiver read the fix, and idling delivers it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();

		ListaIncidencias pantalla = abrir(0, ListaIncidencias.class);
		ListView lista = lista(pantalla, R.id.listViewMenuInici);
		// The time in the distance line is formatted the same way here, in the test's own time
		// zone.
		String hora = new SimpleDateFormat("HH:mm").format(new Date(1734514200000L));
		assertEquals("Distancia: 2.91 km (" + hora + ")", texto(lista, 0, R.id.textViewCoord));

		shadowOf(pantalla).clickMenuItem(R.id.action_orderByDistance);
		// ascending: 1003's client has no coordinates (distance 0) and comes first, without a distance
		assertEquals("Incidencia: 1003", texto(lista, 0, R.id.textViewIncidencia));
		// A row with distance 0 hides its distance line.
		assertEquals(View.GONE, lista.getAdapter().getView(0, null, lista).findViewById(R.id.textViewCoord).getVisibility());
		assertEquals("Incidencia: 1002", texto(lista, 1, R.id.textViewIncidencia));
		assertEquals("Distancia: 0.11 km (" + hora + ")", texto(lista, 1, R.id.textViewCoord));
		assertEquals("Incidencia: 1001", texto(lista, 2, R.id.textViewIncidencia));
	}

	@Test
	public void noPendingNoticesSaysSo() {
		// Closing every pending notice leaves the list empty.
		server.sql("UPDATE AVISOS SET ESTADO = 'C' WHERE ESTADO = 'P'");
		ListaIncidencias pantalla = abrir(0, ListaIncidencias.class);
		esperaToast("No hay avisos pendientes");
		LinearLayout layout = pantalla.findViewById(R.id.relativeLayoutLLista);
		assertEquals("No hay avisos pendientes", ((TextView) layout.getChildAt(0)).getText().toString());
		// With a location fix, order by distance has nothing to order
		TimeTickReceiver.latitud = 41.4f;
		shadowOf(pantalla).clickMenuItem(R.id.action_orderByDistance);
		// With no notices, ordering by distance leaves the adapter null.
		assertNull(((ListView) pantalla.findViewById(R.id.listViewMenuInici)).getAdapter());
	}

	@Test
	public void closedNoticesBetweenDates() {
		// A closed notice without a priority sorts as 0
		server.sql("UPDATE AVISOS SET PRIORIDAD = NULL WHERE NUMREQ = 991");
		ListaIncidenciasTancades pantalla = abrir(1, ListaIncidenciasTancades.class);
		buscar(pantalla, new int[] {2024, 11, 1}, new int[] {2024, 12, 31});
		ListView lista = lista(pantalla, R.id.listViewAvisosCerrados);
		// The two closed notices in the range are listed in this order, with 991's missing
		// priority counted as 0.
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("Incidencia: 990", texto(lista, 0, R.id.textViewIncidencia));
		assertEquals("Nombre: CP Mayor 1", texto(lista, 0, R.id.textViewNombre));
		assertEquals("Localidad Barcelona", texto(lista, 0, R.id.txtLocalidad));
		assertEquals("Incidencia: 991", texto(lista, 1, R.id.textViewIncidencia));
		shadowOf(lista).performItemClick(1);
		// Closed notices always open read-only.
		ficha(pantalla, "991", false);

		buscar(pantalla, new int[] {2024, 1, 1}, new int[] {2024, 1, 31});
		esperaToast("No hay avisos cerrados entre estas fechas");
		// A range with no results clears the earlier adapter and shows the toast.
		assertNull(lista.getAdapter());
	}

	@Test
	public void noticesAndTasksBetweenDatesNewestFirst() {
		ListaIncidenciasAvisosEntreFechas pantalla = abrir(2, ListaIncidenciasAvisosEntreFechas.class);
		buscar(pantalla, new int[] {2024, 12, 1}, new int[] {2024, 12, 15});
		ListView lista = lista(pantalla, R.id.listViewAvisosCerrados);
		assertEquals(2, lista.getAdapter().getCount());
		// Row 0 is a task; task rows fill textViewLinia1 instead of the notice fields.
		assertEquals("Técnico: T01\t\tDescripción: Reparar furgoneta", texto(lista, 0, R.id.textViewLinia1));
		assertEquals("Incidencia 990", texto(lista, 1, R.id.textViewIncidencia));
		assertEquals("Localidad Barcelona", texto(lista, 1, R.id.txtLocalidad));

		shadowOf(lista).performItemClick(0);
		Intent tarea = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(TareaActivity.class.getName(), tarea.getComponent().getClassName());
		// A task row opens TareaActivity with the task's id as a string.
		assertEquals("56", tarea.getStringExtra("id"));
		shadowOf(lista).performItemClick(1);
		ficha(pantalla, "990", false);
	}

	@Test
	public void ordersBetweenDatesWithTheTotal() {
		ListaPedidosEntreFechas pantalla = abrir(3, ListaPedidosEntreFechas.class);
		buscar(pantalla, new int[] {2024, 11, 1}, new int[] {2024, 12, 31});
		ListView lista = lista(pantalla, R.id.listViewAvisosCerrados);
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("Pedido: 500\nNombre: CP Mayor 1", texto(lista, 0, R.id.textViewLinia1));
		assertEquals("Importe: 123.45", texto(lista, 0, R.id.textViewLinia2));
		TextView total = pantalla.findViewById(R.id.textViewTotalConsulta);
		// The total adds both orders, so the second is 183.95 − 123.45 = 60.50.
		assertEquals("Total consulta: 183.95", total.getText().toString());
		assertEquals(View.VISIBLE, total.getVisibility());

		// a later search with none must not keep the earlier total
		buscar(pantalla, new int[] {2024, 1, 1}, new int[] {2024, 1, 31});
		esperaToast("Sin pedidos");
		assertNull(lista.getAdapter());
		assertFalse(total.isShown());
	}

	@Test
	public void logoutFromEachListReturnsToLogin() {
		// Index i is both the main menu position and the screen class that position opens.
		Class<?>[] pantallas = {ListaIncidencias.class, ListaIncidenciasTancades.class,
				ListaIncidenciasAvisosEntreFechas.class, ListaPedidosEntreFechas.class};
		for (int i = 0; i < pantallas.length; i++) {
			@SuppressWarnings("unchecked")
			Activity pantalla = abrir(i, (Class<? extends Activity>) pantallas[i]);
			// The action_settings item logs out: it starts Login and sets the "primercop" flag in
			// the "login" preferences.
			shadowOf(pantalla).clickMenuItem(R.id.action_settings);
			Intent intent = shadowOf(pantalla).getNextStartedActivity();
			assertEquals(Login.class.getName(), intent.getComponent().getClassName());
			assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getBoolean("primercop", false));
		}
	}
}
