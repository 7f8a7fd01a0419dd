/*
 * Covers the screens reached from the menu beyond login: notifications, tasks, chat, material
 * search with its holder list, stock, internal tasks, and the replay of requests kept in the Parse
 * local datastore. setUp resets the server and stores the logged-in user in the login preferences,
 * so each screen can be built directly with obrir instead of going through the form. Small helpers
 * wait for a list to reach a row count, read a row's text by building its view from the adapter,
 * accept the latest dialog, and pin or count local-datastore objects. hora, guardar and noGuardada
 * drive the task editor through its time pickers, its save menu item and the confirmation dialog.
 */
package com.veltatec.lasser.sat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.veltatec.lasser.sat.Espera;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.login.Login;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import gerha.GerhaServer;

/** Notifications, tasks, chat, material search, stock, internal tasks and the replay of kept requests. */
@RunWith(RobolectricTestRunner.class)
public class TareasChatMaterialTest {

	/**
	 * Holds the JSON file that the notifications test points firebase.datos at; JUnit deletes the
	 * folder after each test.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	GerhaServer server;

	@Before
	public void setUp() {
		server = GerhaServer.start();
		server.reset();
		// A stored user with primercop false is the same state that
		// storedUserGoesStraightToTheMainMenu uses to skip the login form.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("usuari", LoginTest.USUARI).putBoolean("primercop", false).commit();
	}

	static <T extends Activity> T obrir(Class<T> clase) {
		return Robolectric.buildActivity(clase).setup().get();
	}

	static ListView esperarLlista(ListView lista, int files) {
		// Waits for the exact row count, not just an adapter, so that later assertions on specific
		// rows do not run against a partly filled list; the label reads, for example, "3 rows".
		Espera.hasta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == files, files + " rows");
		return lista;
	}

	static TextView vista(ListView lista, int fila, int id) {
		// Builds a fresh row view from the adapter, with no view to recycle, so rows can be read
		// even though the ListView has not laid them out.
		return lista.getAdapter().getView(fila, null, lista).findViewById(id);
	}

	static String text(ListView lista, int fila, int id) {
		return vista(lista, fila, id).getText().toString();
	}

	static AlertDialog dialeg() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** "Yes" on the latest dialog (its click arrives through the main looper). */
	static void acceptar() {
		dialeg().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without idling, callers would check the outcome before the positive button's handler had
		// run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pins a local-datastore object as the push service (Converses) or FichaRevision (urlPendent) would. */
	static ParseObject fixar(String classe, String... claus) throws Exception {
		ParseObject objecte = new ParseObject(classe);
		// claus alternates key and value, so ("url", u) puts the single field url = u; an
		// odd-length array throws on the missing value.
		for (int i = 0; i < claus.length; i += 2) {
			objecte.put(claus[i], claus[i + 1]);
		}
		// pin stores the object in the local datastore, where fromLocalDatastore queries such as
		// fixats find it.
		objecte.pin();
		return objecte;
	}

	static int fixats(String classe) {
		try {
			return ParseQuery.getQuery(classe).fromLocalDatastore().count();
		} catch (Exception e) {
			// Wraps the checked exception so that fixats can be called inside Espera.hasta
			// lambdas, which cannot throw checked exceptions.
			throw new AssertionError(e);
		}
	}

	@Test
	public void notificationsListBothSourcesClearAndLogout() throws Exception {
		File dades = carpeta.newFile("firebase.json");
		Files.writeString(dades.toPath(), "{\"Converses\":{\"tecnico@examplecom\":{\"-N1\":{\"conversa\":\"Aviso 1001"
				+ " asignado\",\"hora\":\"18/12 10:15\",\"titol\":\"Nuevo aviso\",\"imatge\":\"null\"}}}}");
		// The screen reads its Firebase notices from this file through the system property; the
		// Converses entry gives one of the two sources listed.
		System.setProperty("firebase.datos", dades.getPath());
		fixar("Converses", "usuari", LoginTest.USUARI, "conversa", "Pase por el almacén", "hora", "09:30", "titol", "Aviso");
		// A notice pinned for another user must not be listed and must survive clearing, which is
		// why one pinned object is left afterwards.
		fixar("Converses", "usuari", "tecnico2@example.com", "conversa", "Otro", "hora", "08:00", "titol", "x");

		Notificaciones notificaciones = obrir(Notificaciones.class);
		// Two rows are expected: the Firebase entry and this user's Parse notice, with the other
		// user's notice left out.
		ListView lista = esperarLlista(notificaciones.getListView(), 2);
		String[] vistes = {text(lista, 0, R.id.textViewLiniaChat) + " " + text(lista, 0, R.id.textViewDataChat),
				text(lista, 1, R.id.textViewLiniaChat) + " " + text(lista, 1, R.id.textViewDataChat)};
		// The two sources may fill the list in either order, so the combined texts are sorted
		// before comparing.
		java.util.Arrays.sort(vistes);
		// The Firebase hour "18/12 10:15" is shown with a dash between day and time, while the
		// Parse hour "09:30" is shown unchanged.
		assertEquals("Aviso 1001 asignado 18/12 - 10:15", vistes[0]);
		assertEquals("Pase por el almacén 09:30", vistes[1]);

		// Clearing asks for confirmation; accepting it returns to MainActivity and unpins only
		// this user's notices, leaving one pinned object.
		shadowOf(notificaciones).clickMenuItem(R.id.action_netejar_noti);
		acceptar();
		assertEquals(MainActivity.class.getName(),
				shadowOf(notificaciones).getNextStartedActivity().getComponent().getClassName());
		Espera.hasta(() -> fixats("Converses") == 1, "the user's Parse notices unpinned");

		notificaciones = obrir(Notificaciones.class);
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing left to show, the reopened screen sets no list adapter at all rather than
		// an empty one.
		assertNull(notificaciones.getListAdapter());
		shadowOf(notificaciones).clickMenuItem(R.id.action_logOut);
		assertEquals(Login.class.getName(), shadowOf(notificaciones).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tasksListedNewestFirstEditedAndAdded() {
		// same day as task 55 (9:00): the server lists 55 first, the app puts 56 (12:00) first
		server.sql("UPDATE TAREAS SET FECHA = DATE '2024-12-18', HORA_INI = '12:00', HORA_FIN = '12:30' WHERE IDENTI = 56");
		// The controller is kept so that pause and resume can later make the list load again.
		ActivityController<ListaTareas> control = Robolectric.buildActivity(ListaTareas.class).setup();
		ListaTareas tareas = control.get();
		ListView lista = esperarLlista(tareas.findViewById(R.id.listViewMenuInici), 2);
		// Row 0 is task 56, moved to 12:00 on the same day, so the app sorts by time within a day;
		// row 1 is task 55 and shows date and time range in the second line.
		assertEquals("Técnico: T01\n\nDescripción: Reparar furgoneta", text(lista, 0, R.id.textViewLinia1));
		assertEquals("18/12/2024\n\n9:00 - 10:30", text(lista, 1, R.id.textViewLinia2));

		shadowOf(lista).performItemClick(0);
		TareaActivity tarea = LoginTest.start(shadowOf(tareas).getNextStartedActivity(), TareaActivity.class);
		EditText descripcion = tarea.findViewById(R.id.editTextTareasDescripcion);
		Espera.hasta(() -> descripcion.getText().length() > 0, "task 56");
		Spinner tipo = tarea.findViewById(R.id.spinner1);
		// The editor's spinners are preselected from the loaded task's type and reference once its
		// description has arrived.
		assertEquals("Reparación", tipo.getSelectedItem());
		assertEquals("Almacén central", ((Spinner) tarea.findViewById(R.id.spinner2)).getSelectedItem());
		descripcion.setText("Cambiar ruedas");
		// Position 2 of the type spinner is expected to be stored as Mantenimiento, as the saved
		// row checked below shows.
		tipo.setSelection(2);
		// the end is checked against the loaded start (12:00), whatever the clock says
		hora(tarea, R.id.buttonTareasHoraFin, 11, 59);
		// 11:59 is before the loaded start of 12:00, so the end time is refused with a toast;
		// 12:01 is then accepted.
		assertEquals("Hora fin tiene que ser posterior a hora inicio", ShadowToast.getTextOfLatestToast());
		hora(tarea, R.id.buttonTareasHoraFin, 12, 1);
		guardar(tarea);
		// sql joins the selected columns with ~, so the four columns read back as one string.
		Espera.hasta(() -> server.sql("SELECT TIPO, DESCRI, HORA_INI, HORA_FIN FROM TAREAS WHERE IDENTI = 56")
				.equals("Mantenimiento~Cambiar ruedas~12:00~12:01"), "task 56 saved");

		// A second editor opened from the menu starts empty and waits for its reference spinner to
		// be filled before saving is tried.
		shadowOf(tareas).clickMenuItem(R.id.action_anadirTarea);
		TareaActivity nueva = LoginTest.start(shadowOf(tareas).getNextStartedActivity(), TareaActivity.class);
		Espera.hasta(() -> ((Spinner) nueva.findViewById(R.id.spinner2)).getAdapter() != null, "references");
		shadowOf(nueva).clickMenuItem(R.id.action_ok_tareas);
		// Saving with no times lists every missing field, one per line, and shows no confirmation;
		// once the start is set, only the end is reported missing.
		assertEquals("Falta añadir hora inicio\nFalta añadir hora fin\n", ShadowToast.getTextOfLatestToast());
		hora(nueva, R.id.buttonTareasHoraIni, 8, 0);
		shadowOf(nueva).clickMenuItem(R.id.action_ok_tareas);
		assertEquals("Falta añadir hora fin\n", ShadowToast.getTextOfLatestToast());
		hora(nueva, R.id.buttonTareasHoraFin, 11, 0);
		((EditText) nueva.findViewById(R.id.editTextTareasDescripcion)).setText("Curso de seguridad");
		guardar(nueva);
		// The new task is stored with the first type and reference offered, the chosen times with
		// no leading zero and the stored user as technician.
		Espera.hasta(() -> server.sql("SELECT TIPO, REFERENCIA, HORA_INI, HORA_FIN, TECNICO_EMAIL FROM TAREAS"
				+ " WHERE DESCRI = 'Curso de seguridad'").equals("Montaje~R1~8:00~11:00~" + LoginTest.USUARI), "new task");

		// With no server, or no type to choose, the task is not saved and the screen stays
		TareaActivity sinServidor = nuevaConHoras(tareas);
		// Stopping the server makes this editor's save fail after confirmation; the server is
		// started again so the rest of the test can query it.
		GerhaServer.stop();
		noGuardada(sinServidor);
		server = GerhaServer.start();
		// Emptying the types leaves nothing to choose, which also refuses the save.
		server.sql("DELETE FROM TAREAS_TIPOS");
		noGuardada(nuevaConHoras(tareas));
		// Only task 56 and the newly added task belong to this technician, so neither refused save
		// added a row.
		assertEquals("2", server.sql("SELECT COUNT(*) FROM TAREAS WHERE TECNICO_EMAIL = ?", LoginTest.USUARI));

		// With no tasks left the old rows go and the list says so
		server.sql("DELETE FROM TAREAS");
		// pause then resume makes the list ask the server again; with no rows it shows a toast and
		// clears the adapter, so the old rows are not left on screen.
		control.pause().resume();
		Espera.hasta(() -> "Tareas\nSin tareas".equals(ShadowToast.getTextOfLatestToast()), "no tasks");
		assertNull(lista.getAdapter());
	}

	/**
	 * Opens a new editor from the list menu with start 8:00 and end 9:00 already set, so a failed
	 * save cannot be blamed on missing times.
	 */
	private static TareaActivity nuevaConHoras(ListaTareas tareas) {
		shadowOf(tareas).clickMenuItem(R.id.action_anadirTarea);
		TareaActivity nueva = LoginTest.start(shadowOf(tareas).getNextStartedActivity(), TareaActivity.class);
		Espera.hasta(() -> ((Spinner) nueva.findViewById(R.id.spinner2)).getAdapter() != null, "references");
		hora(nueva, R.id.buttonTareasHoraIni, 8, 0);
		hora(nueva, R.id.buttonTareasHoraFin, 9, 0);
		return nueva;
	}

	/** Saving is refused with a message and the screen stays open. */
	static void noGuardada(Activity tarea) {
		shadowOf(tarea).clickMenuItem(R.id.action_ok_tareas);
		// The confirmation is accepted before waiting, so the refusal message comes from the save
		// attempt rather than from the missing-field checks.
		acceptar();
		Espera.hasta(() -> "No se ha podido guardar la tarea".equals(ShadowToast.getTextOfLatestToast()), "not saved");
		// isFinishing stays false: the editor did not close, unlike guardar, which waits for it to
		// finish.
		assertFalse(tarea.isFinishing());
	}

	private static void hora(TareaActivity tarea, int boto, int hora, int minut) {
		// Clicking the time button opens a TimePickerDialog, which is taken as the latest dialog,
		// given the hour and minute and confirmed as a user would.
		tarea.findViewById(boto).performClick();
		TimePickerDialog dialeg = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialeg.updateTime(hora, minut);
		dialeg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void guardar(TareaActivity tarea) {
		shadowOf(tarea).clickMenuItem(R.id.action_ok_tareas);
		acceptar();
		// A finishing editor is taken as the sign that the save went through and the screen went
		// back to the list.
		Espera.hasta(tarea::isFinishing, "back to the list");
	}

	@Test
	public void chatInTimeOrderSendsLinesButNotEmptyOnes() {
		WhatsAppActivity chat = obrir(WhatsAppActivity.class);
		// Three messages come from the server data; row 0 holds the first message and row 2 shows
		// its stored time down to the milliseconds.
		ListView lista = esperarLlista(chat.getListView(), 3);
		assertEquals("Hola, ¿puedes pasar hoy por CP Mayor 1?", text(lista, 0, R.id.textViewContingutWhatsapp));

		assertEquals("2024/12/18 - 10:21:05:0500", text(lista, 2, R.id.textViewHoraWhatsapp));
		// Masking with HORIZONTAL_GRAVITY_MASK keeps only the horizontal part of the gravity, so
		// row 0 is checked as left-aligned and row 1 as right-aligned.
		assertEquals(Gravity.LEFT, vista(lista, 0, R.id.textViewHoraWhatsapp).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(Gravity.RIGHT, vista(lista, 1, R.id.textViewHoraWhatsapp).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		EditText linia = chat.findViewById(R.id.editTextWhatsapp);
		// A line of spaces counts as empty: it adds no row, and the log check at the end shows it
		// sent no request.
		linia.setText("   ");
		chat.findViewById(R.id.buttonEnviarWhatsapp).performClick();
		linia.setText("Voy para allá");
		chat.findViewById(R.id.buttonEnviarWhatsapp).performClick();
		// One row is added, for the second line only, which moves the count from three to four.
		esperarLlista(lista, 4);
		assertEquals("Voy para allá", text(lista, 3, R.id.textViewContingutWhatsapp));
		// The input box is cleared after a line is sent.
		assertEquals("", linia.getText().toString());
		assertEquals("Voy para allá", server.sql("SELECT MSG FROM CHAT WHERE EMISOR = ? ORDER BY FECHA_HORA DESC LIMIT 1",
				LoginTest.USUARI));
		// Exactly one logged URL contains CHAT_NEW, so the blank line sent nothing to the server,
		// not just nothing to the list.
		assertEquals(1, ShadowLog.getLogsForTag("URL").stream().filter(l -> l.msg.contains("CHAT_NEW")).count());
	}

	private static BuscarMaterial buscar(String codigo, String cantidad) {
		BuscarMaterial buscar = obrir(BuscarMaterial.class);
		LocationManager gps = (LocationManager) buscar.getSystemService(Context.LOCATION_SERVICE);
		// Enabling the network provider before the click lets the search ask for a location; the
		// simulated fix afterwards lets it continue to the server.
		shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		((EditText) buscar.findViewById(R.id.editTextCodigoMaterialBuscarMaterial)).setText(codigo);
		((EditText) buscar.findViewById(R.id.editTextCantitatMaterialBuscarMaterial)).setText(cantidad);
		buscar.findViewById(R.id.buttonBuscarMaterial).performClick();
		Location aqui = new Location(LocationManager.NETWORK_PROVIDER);
		aqui.setLatitude(41.3870);
		aqui.setLongitude(2.1700);
		shadowOf(gps).simulateLocation(aqui);
		return buscar;
	}

	@Test
	public void materialHoldersListedAndOpenedInMaps() {
		BuscarMaterial buscar = buscar("M1", "2");
		// The holder list starts only after the location fix and the server reply, so the intent
		// is peeked without being consumed and then read by LoginTest.start.
		Espera.hasta(() -> shadowOf(buscar).peekNextStartedActivity() != null, "holders list");
		LListaUbicacions ubicacions = LoginTest.start(shadowOf(buscar).getNextStartedActivity(), LListaUbicacions.class);
		ListView lista = ubicacions.findViewById(R.id.listViewMenuInici);
		// Code M1 with quantity 2 returns a single holder, whose name, phone and address fill the
		// row.
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("Marta Soler", text(lista, 0, R.id.textViewUsuariDesti));
		assertEquals("600333444", text(lista, 0, R.id.textViewMobilDesti));
		assertEquals("C/ Mallorca 401, Barcelona", text(lista, 0, R.id.textViewLocalitzacio));

		shadowOf(lista).performItemClick(0);
		Intent mapa = shadowOf(ubicacions).getNextStartedActivity();
		// Clicking the holder opens Google Maps with a geo URI that uses the same coordinates for
		// the point and for the query.
		assertEquals(Intent.ACTION_VIEW, mapa.getAction());
		assertEquals("com.google.android.apps.maps", mapa.getPackage());
		assertEquals("geo:41.4036,2.1744?q=(41.4036,2.1744)", mapa.getDataString());

		// An OK reply with no holders shows no rows; one without data, no list
		assertEquals(0, ubicacions("{\"status\":\"OK\",\"data\":[]}").getAdapter().getCount());
		assertNull(ubicacions("{\"status\":\"OK\"}").getAdapter());
	}

	private static ListView ubicacions(String json) {
		// Builds the holder list directly from a JSON extra, without a search, so the edge cases
		// below can be tried.
		return Robolectric.buildActivity(LListaUbicacions.class, new Intent().putExtra("json", json)).setup().get()
				.findViewById(R.id.listViewMenuInici);
	}

	@Test
	public void materialSearchRefusesBadInputAndShowsServerMessage() {
		BuscarMaterial buscar = buscar("M1", "");
		// An empty quantity is refused with a toast, and nothing is started.
		assertEquals("Valor de código o cantidad incorrecto", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(buscar).getNextStartedActivity());

		buscar("M9", "1");
		// For M9 the server's message is expected in a dialog rather than a holder list.
		Espera.hasta(() -> "Sin stock".equals(String.valueOf(shadowOf(dialeg()).getMessage())), "server message");

		// Leaving before the location fix stops listening for it
		ActivityController<BuscarMaterial> sinUbicacion = Robolectric.buildActivity(BuscarMaterial.class).setup();
		LocationManager gps = (LocationManager) sinUbicacion.get().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		((EditText) sinUbicacion.get().findViewById(R.id.editTextCodigoMaterialBuscarMaterial)).setText("M1");
		((EditText) sinUbicacion.get().findViewById(R.id.editTextCantitatMaterialBuscarMaterial)).setText("1");
		sinUbicacion.get().findViewById(R.id.buttonBuscarMaterial).performClick();
		// The click registers a location listener, which is still waiting because no fix has been
		// simulated; destroying the activity must remove it.
		assertFalse(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		sinUbicacion.pause().stop().destroy();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void stockListsCodeDescriptionAndQuantity() {
		ListView lista = esperarLlista(obrir(ListaMaterialesEnStock.class).findViewById(R.id.listViewMenuInici), 3);
		// Row 1 is material M2: the first line holds the code and description, the second the
		// quantity.
		assertEquals("Material: M2\n\nCable coaxial (m)", text(lista, 1, R.id.textViewLinia1));
		assertEquals("Cantidad: 100", text(lista, 1, R.id.textViewLinia2));
	}

	@Test
	public void internalTaskCompletedDropsTheMenuCount() {
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		TextView pendientes = menu.get().findViewById(R.id.textopend);
		Espera.hasta(() -> pendientes.getText().toString().equals("Tiene 2 tareas internas pendientes"), "count 2");
		// Row 9, the last of the ten menu entries, opens the internal tasks screen.
		shadowOf((ListView) menu.get().findViewById(R.id.listViewMenuInici)).performItemClick(9);
		ListaTareasInternas internas = LoginTest.start(shadowOf(menu.get()).getNextStartedActivity(),
				ListaTareasInternas.class);
		ListView lista = esperarLlista(internas.findViewById(R.id.listViewMenuInici), 3);
		// Row 2 is already completed, so the other rows account for the count of 2 shown on the
		// menu.
		assertEquals("Fecha: 2024/11/20  Completado: Si", text(lista, 2, R.id.textViewLinia1));
		// Pausing the menu now lets the resume below load the count again after the change.
		menu.pause();

		shadowOf(lista).performItemClick(0);
		TareaInternaActivity tarea = LoginTest.start(shadowOf(internas).getNextStartedActivity(),
				TareaInternaActivity.class);
		// A pending task opens with No checked; choosing Si and saving writes S for ITAREA 9.
		assertTrue(((RadioButton) tarea.findViewById(R.id.radioNo)).isChecked());
		assertEquals("Ordenar almacén", ((TextView) tarea.findViewById(R.id.editTextTareasInternasDescripcion)).getText()
				.toString());
		tarea.findViewById(R.id.radioSi).performClick();
		shadowOf(tarea).clickMenuItem(R.id.action_ok_tareas);
		acceptar();
		Espera.hasta(tarea::isFinishing, "saved");
		assertEquals("S", server.sql("SELECT COMPLETADO FROM TAREAS_INTERNAS WHERE ITAREA = 9"));

		menu.resume();
		// Resuming the menu loads the count again, so it drops from 2 to 1.
		Espera.hasta(() -> pendientes.getText().toString().equals("Tiene 1 tareas internas pendientes"), "count 1");

		// With no internal tasks left the old rows go
		ActivityController<ListaTareasInternas> control = Robolectric.buildActivity(ListaTareasInternas.class).setup();
		ListView filas = esperarLlista(control.get().findViewById(R.id.listViewMenuInici), 3);
		// After every internal task is deleted, resuming a fresh list clears its adapter instead
		// of keeping the three old rows.
		server.sql("DELETE FROM TAREAS_INTERNAS");
		control.pause().resume();
		Espera.hasta(() -> filas.getAdapter() == null, "old rows gone");

		// With no server the change is not saved and the screen stays
		shadowOf(lista).performItemClick(1);
		TareaInternaActivity otra = LoginTest.start(shadowOf(internas).getNextStartedActivity(),
				TareaInternaActivity.class);
		otra.findViewById(R.id.radioSi).performClick();
		// Stopping the server between choosing Si and saving makes the refusal that noGuardada
		// waits for come from the failed request.
		GerhaServer.stop();
		noGuardada(otra);
	}

	@Test
	public void keptRequestIsSentWhenTheMenuResumesAndKeptAgainWhenItFails() throws Exception {
		// A kept TARUPD request with a URL-encoded JSON comment; the copies below change numreq to
		// 1002 or 9999 or the port to 8050, giving two that succeed, one the server answers with
		// an error and one with no server to reach.
		String url = "http://" + GerhaServer.HOST + ":8049/gerha.php?ope=TARUPD&json="
				+ URLEncoder.encode("{\"comentario\":\"Cambiado el pulsador\"}", "UTF-8")
				+ "&codemp=1&tipreg=R&numreq=1001";
		String noEncontrado = url.replace("1001", "9999");
		String sinServidor = url.replace(":8049/", ":8050/");
		List<ParseObject> guardades = List.of(fixar("urlPendent", "url", url),
				fixar("urlPendent", "url", url.replace("1001", "1002")), fixar("urlPendent", "url", noEncontrado),
				fixar("urlPendent", "url", sinServidor));
		// Building MainActivity replays every kept request; the two good ones write the comment to
		// both AVISOS rows, read back as two lines.
		obrir(MainActivity.class);
		Espera.hasta(() -> server.sql("SELECT COMENTARIO FROM AVISOS WHERE NUMREQ IN (1001, 1002)")
				.equals("Cambiado el pulsador\nCambiado el pulsador"), "both kept TARUPD replayed");
		// the error answer and the unreachable server are kept again, as new records
		Espera.hasta(() -> {
			try {
				List<ParseObject> ara = ParseQuery.getQuery("urlPendent").fromLocalDatastore().find();
				// Exactly two objects are pinned, none of them the originals, and they hold the
				// two failing URLs, so each failure was unpinned and kept again as a new object.
				return ara.size() == 2 && ara.stream().noneMatch(guardades::contains) && ara.stream()
						.map(o -> o.getString("url")).collect(Collectors.toSet()).equals(Set.of(noEncontrado, sinServidor));
			} catch (ParseException e) {
				throw new AssertionError(e);
			}
		}, "failed requests kept again");
	}
}
