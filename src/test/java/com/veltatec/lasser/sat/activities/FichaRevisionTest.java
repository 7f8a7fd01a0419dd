/*
 * Robolectric tests that drive the FichaRevision form end to end against GerhaServer, with its
 * data reset before each test. Each test opens a notice from ListaIncidencias by clicking its row
 * (editable) or long-pressing it (read-only) and waits until the header shows the notice number.
 * It then switches sections through the action bar's navigation list and edits fields through the
 * dialogs the form opens. Every helper that clicks idles the main looper afterwards, so dialogs
 * and posted work exist before the next lookup. Tests often leave a section and pick it again,
 * which checks that values were stored in the notice and not only in the views.
 */
package com.veltatec.lasser.sat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltatec.lasser.sat.Espera;
import com.veltatec.lasser.sat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gerha.GerhaServer;

/** The revision form (FichaRevision) loaded from the server stand-in, its 18 sections and their editing. */
@RunWith(RobolectricTestRunner.class)
public class FichaRevisionTest {

	/**
	 * Started and reset in setUp, so rows a test inserts, updates or drops with sql() do not reach
	 * the next test.
	 */
	GerhaServer server;

	@Before
	public void setUp() {
		server = GerhaServer.start();
		// Resetting before each test gives every test the same starting rows the assertions rely
		// on, such as notices 1001 to 1003.
		server.reset();
	}

	/** Clicks (or long-presses) the notice in Avisos pendientes and starts the form with the list's intent. */
	static FichaRevision abrir(String numAviso, boolean largo) {
		// The screen is built through its whole lifecycle, but its adapter arrives later, which is
		// why the next step waits for it.
		ListaIncidencias lista = Robolectric.buildActivity(ListaIncidencias.class).setup().get();
		ListView avisos = lista.findViewById(R.id.listViewMenuInici);
		Espera.hasta(() -> avisos.getAdapter() != null, "notices");
		// Rows are tried from position 0 upward, one click per row, until the intent a row starts
		// carries the wanted number in its "revision" extra; getNextStartedActivity consumes that
		// intent each time.
		Intent intent;
		int i = 0;
		do {
			if (largo) {
				// The long-press listener is called directly with a null view and the position
				// passed also as the id.
				avisos.getOnItemLongClickListener().onItemLongClick(avisos, null, i, i);
			} else {
				shadowOf(avisos).performItemClick(i);
			}
			intent = shadowOf(lista).getNextStartedActivity();
			i++;
		} while (!numAviso.equals(intent.getStringExtra("revision")));
		// LoginTest.start turns the captured intent into the running FichaRevision returned to the
		// caller.
		return LoginTest.start(intent, FichaRevision.class);
	}

	static FichaRevision cargada(String numAviso, boolean largo) {
		FichaRevision ficha = abrir(numAviso, largo);
		// The header field only equals the notice number once the download has filled the views,
		// so tests that read fields call this rather than abrir.
		Espera.hasta(() -> texto(ficha, R.id.textView1L0).equals(numAviso), "notice " + numAviso);
		return ficha;
	}

	/** Picks a section in the action bar's list. */
	static void seccion(FichaRevision ficha, int i) {
		ficha.getActionBar().setSelectedNavigationItem(i);
		// Idling lets the newly selected section's views be put in place before any findViewById
		// on them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String texto(FichaRevision ficha, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			TextView v = ficha.findViewById(id);
			// Texts are joined with single spaces, so two fields holding "No" and "Local" give "No
			// Local"; a view that is not found adds an empty piece.
			s.append(s.length() > 0 ? " " : "").append(v == null ? "" : v.getText());
		}
		return s.toString();
	}

	static void clic(FichaRevision ficha, int id) {
		ficha.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void ok(AlertDialog d) {
		// The positive button runs the dialog's listener, and idling then delivers whatever that
		// listener posted.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list inside the last AlertDialog shown. */
	static ListView listaDialogo() {
		// The dialogs used here show their choices as a ListView, so the latest dialog's view is
		// cast to one.
		return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/** Edits a field through its text dialog (numeric, decimal or plain layout). */
	static void escribir(FichaRevision ficha, int boton, String valor) {
		clic(ficha, boton);
		// The numeric, decimal and plain dialogs share the editTextEditarRevisio and
		// buttonDialogTrucar ids, which is why one helper edits all three.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editTextEditarRevisio)).setText(valor);
		d.findViewById(R.id.buttonDialogTrucar).performClick();
	}

	@Test
	public void openingANoticeFillsEverySection() {
		// Seeds one hour mark, one catalogue material of 2 units at 35.00, one free material, a
		// comment and two installation values, so every section has data to check.
		server.sql("INSERT INTO AVISO_HORAS VALUES ('1', 'R', 1001, 0, 'Entrada', '9:05', '18/12/2024')");
		server.sql("INSERT INTO AVISO_MATERIAL VALUES ('1', 'R', 1001, 'M3', 'Fuente alimentación 12V', 2, 35.00)");
		server.sql("INSERT INTO AVISO_MATERIAL_LIBRE VALUES ('1', 'R', 1001, 0, 'Tornillos', 'Caja', 3.5, 4)");
		server.sql("UPDATE AVISOS SET COMENTARIO = 'Revisar pulsadores' WHERE NUMREQ = 1001");
		server.sql("INSERT INTO DATOS_INSTAL VALUES ('1', '4711', 'air_marca', 'Daikin'), ('1', '4711', 'det_tipo', 'Analogica')");
		FichaRevision f = cargada("1001", false);
		// The first section shows the client's name and street in two fields, read here as one
		// string.
		assertEquals("CP Mayor 1 C/ Mayor 1", texto(f, R.id.textView2L1, R.id.TextView4L1));
		// the appointment's date and time pickers write back into their fields
		clic(f, R.id.editTextFechaCita);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 0, 7);
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		clic(f, R.id.editTextHoraCita);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(21, 5);
		ok((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("07/01/2025 21:05", texto(f, R.id.editTextFechaCita, R.id.editTextHoraCita));
		// the material amount at load is the one that showing Materiales keeps (catalogue material only)
		seccion(f, 14);
		// 70 is 2 × 35.00 from the catalogue row; the free material's 4 × 3.5 = 14 is not part of
		// this amount.
		assertEquals("70", texto(f, R.id.textViewCierre1E2));

		// Each vista[i] is checked in section i + 1; a 0 skips a section (13, photos, and 15,
		// reasons) because those are checked separately below.
		int[] vista = {R.id.TextViewS2_1, R.id.textViewHores1, R.id.textViewMateriales1, R.id.textViewMaterialesLibre1,
				R.id.textViewObservaciones, R.id.textViewNotasInternas, R.id.TextViewDatosInstaTipoEditar,
				R.id.TextViewDatosInstaMarcaVideoporteroEditar, R.id.TextViewDatosInstaTipoPciDeteccionEditar, R.id.textViewMarcaE2,
				R.id.textViewHistorial, R.id.textViewMantenimientos, 0, R.id.textViewCierre1E2, 0,
				R.id.textViewObservacionesCliente};
		String[] esperado = {"Portero", "Entrada - 9:05 - 18/12/2024", "M3", "Tornillos", "Revisar pulsadores",
				"Pedir llave al conserje", "Edificio", "Fermax", "Analogica", "Daikin", "Numero requerimiento: 990",
				"\nRevisión anual del portero: 15/01/2024\n", "", "70", "", "Llaves en conserjería"};
		for (int i = 0; i < vista.length; i++) {
			if (vista[i] != 0) {
				seccion(f, i + 1);
				// startsWith is used because several fields hold more text after the expected
				// start.
				assertTrue((i + 1) + ": " + texto(f, vista[i]), texto(f, vista[i]).startsWith(esperado[i]));
			}
		}
		seccion(f, 13);
		GridView fotos = f.findViewById(R.id.gridViewUniversalImageLoader);
		// The photo grid fills asynchronously, so the test waits until its adapter holds two
		// photos.
		Espera.hasta(() -> fotos.getAdapter() != null && fotos.getAdapter().getCount() == 2, "photos");
		seccion(f, 15);
		assertEquals(4, ((RadioGroup) f.findViewById(R.id.radioGroup1)).getChildCount());
		seccion(f, 17);
		ListView documentos = f.findViewById(R.id.listViewDocumentosTecnicos);
		assertEquals("Esquema portero.pdf", documentos.getAdapter().getItem(0));
	}

	@Test
	public void failedDownloadIsToldToTheUser() {
		// Dropping DATOS_INSTAL makes the notice download fail, so the form shows this toast
		// instead of filling its sections.
		server.sql("DROP TABLE DATOS_INSTAL");
		abrir("1001", false);
		Espera.hasta(() -> "La conexi\u00f3n ha fallado al descargar el aviso, intentelo de nuevo mas tarde"
				.equals(ShadowToast.getTextOfLatestToast()), "toast");
	}

	@Test
	public void installationSheetFieldsAreEditedThroughTheirDialogs() {
		FichaRevision f = cargada("1001", false);
		seccion(f, 7);
		clic(f, R.id.imageButtonDatosInstaConserjeria);
		Dialog siNo = ShadowDialog.getLatestDialog();
		((RadioButton) siNo.findViewById(R.id.radioButton2)).setChecked(true);
		siNo.findViewById(R.id.buttonDialogOk).performClick();
		clic(f, R.id.imageButtonEditarDatosInstaTipo);
		Dialog lista = ShadowDialog.getLatestDialog();
		Spinner valores = lista.findViewById(R.id.spinnerDatosInsta);
		// The spinner opens on the value stored in the notice, then index 3 ("Local") is chosen.
		assertEquals("Edificio", valores.getSelectedItem());
		valores.setSelection(3);
		lista.findViewById(R.id.buttonDialogTrucar).performClick();
		assertEquals("No Local", texto(f, R.id.TextViewDatosInstaConserjeriaEditar, R.id.TextViewDatosInstaTipoEditar));
		seccion(f, 8);
		escribir(f, R.id.ImageButtonDatosInstaNumViviendas, "14");
		escribir(f, R.id.ImageButtonDatosInstaMarcaVideoportero, "Golmar");
		assertEquals("14 Golmar", texto(f, R.id.TextViewDatosInstaNumViviendasEditar,
				R.id.TextViewDatosInstaMarcaVideoporteroEditar));
		seccion(f, 9);
		// The decimal dialog keeps the point in "2.5".
		escribir(f, R.id.ImageButtonDatosInstaCapacidad, "2.5");
		assertEquals("2.5", texto(f, R.id.TextViewDatosInstaCapacidadEditar));

		// the notice keeps them: the screens show them again when refilled
		seccion(f, 7);
		// After switching back, the section is refilled from the notice, so these values prove the
		// edits were stored.
		assertEquals("No Local", texto(f, R.id.TextViewDatosInstaConserjeriaEditar, R.id.TextViewDatosInstaTipoEditar));
		seccion(f, 8);
		assertEquals("14 Golmar", texto(f, R.id.TextViewDatosInstaNumViviendasEditar,
				R.id.TextViewDatosInstaMarcaVideoporteroEditar));
		seccion(f, 9);
		assertEquals("2.5", texto(f, R.id.TextViewDatosInstaCapacidadEditar));
	}

	@Test
	public void materialsAreAddedCountedAndDeleted() {
		FichaRevision f = cargada("1001", false);
		seccion(f, 3);
		clic(f, R.id.ImageViewMore3_1);
		AlertDialog catalogo = ShadowAlertDialog.getLatestAlertDialog();
		ListView materiales = listaDialogo();
		// Catalogue entries are maps whose fname key holds the text shown in the list.
		assertEquals("{fname=M1 - Pulsador portero (5)}", materiales.getAdapter().getItem(0).toString());
		shadowOf(materiales).performItemClick(0);
		ok(catalogo);
		// The price is typed with a decimal comma and shown with a point: "12,5" becomes 12.5.
		escribir(f, R.id.textViewMaterialesPrecio1, "12,5");
		assertEquals("M1 12.5 1", texto(f, R.id.textViewMateriales1, R.id.textViewMaterialesPrecio1,
				R.id.textViewMaterialesNumero1));
		// Price and count are expected to be indented by a left padding.
		assertTrue(f.findViewById(R.id.textViewMaterialesPrecio1).getPaddingLeft() > 0
				&& f.findViewById(R.id.textViewMaterialesNumero1).getPaddingLeft() > 0);
		clic(f, R.id.buttonMaterialesSuma1);
		// From a count of 1, a click gives 2 and the long press then reaches 42, so a long press
		// moves the count by 40.
		f.findViewById(R.id.buttonMaterialesSuma1).performLongClick();
		assertEquals("42", texto(f, R.id.textViewMaterialesNumero1));
		clic(f, R.id.buttonMaterialesResta1);
		f.findViewById(R.id.buttonMaterialesResta1).performLongClick();
		clic(f, R.id.buttonMaterialesSuma1);
		// 42 − 1 = 41, the long press brings it back to 1, and a click gives 2.
		assertEquals("2", texto(f, R.id.textViewMaterialesNumero1));
		seccion(f, 14);
		// The closing amount follows the edits: 2 × 12.5 = 25. Each test resets the data, so the
		// 70 seen in the first test is not present here.
		assertEquals("25", texto(f, R.id.textViewCierre1E2));
		seccion(f, 3);
		clic(f, R.id.imageButton3_1_1);
		// Deleting hides the row, and the closing amount then drops to 0.
		assertEquals(View.GONE, f.findViewById(R.id.TableRowS3_1_1).getVisibility());
		seccion(f, 14);
		assertEquals("0", texto(f, R.id.textViewCierre1E2));

		seccion(f, 4);
		clic(f, R.id.ImageViewMesMaterial);
		AlertDialog libre = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) libre.findViewById(R.id.CrearMaterialCodi)).setText("Tornillos");
		((EditText) libre.findViewById(R.id.CrearMaterialPreu)).setText("3,5");
		((EditText) libre.findViewById(R.id.CrearMaterialDescripcio)).setText("Caja");
		((EditText) libre.findViewById(R.id.CrearMaterialQuantitat)).setText("4");
		// The free-material dialog takes code, price, description and quantity; its price "3,5"
		// shows as 3.5.
		ok(libre);
		assertEquals("Tornillos 3.5 4", texto(f, R.id.textViewMaterialesLibre1, R.id.textViewMaterialesLibre1Precio,
				R.id.textViewMaterialesLibre1Numero));
		clic(f, R.id.buttonMaterialesLibre1Suma);
		f.findViewById(R.id.buttonMaterialesLibre1Suma).performLongClick();
		// 4 + 1 = 5, and the long press adds 40, giving 45.
		assertEquals("45", texto(f, R.id.textViewMaterialesLibre1Numero));
		clic(f, R.id.buttonMaterialesLibre1Resta);
		f.findViewById(R.id.buttonMaterialesLibre1Resta).performLongClick();
		seccion(f, 0);
		seccion(f, 4);
		// 45 − 1 = 44, the long press subtracts 40, and the 4 survives leaving and re-entering the
		// section.
		assertEquals("4", texto(f, R.id.textViewMaterialesLibre1Numero));
		clic(f, R.id.imageButtonMaterialesLibre1);
		assertEquals(View.GONE, f.findViewById(R.id.TableRowMaterialesLibre1).getVisibility());
	}

	@Test
	public void installationTypesClosingMotiveAndReasonForTheVisit() {
		FichaRevision f = cargada("1001", false);
		seccion(f, 1);
		clic(f, R.id.ImageViewMes);
		AlertDialog tipos = ShadowAlertDialog.getLatestAlertDialog();
		// The installation-type dialog offers four types; position 1 is "Antena".
		assertEquals(4, listaDialogo().getAdapter().getCount());
		shadowOf(listaDialogo()).performItemClick(1);
		ok(tipos);
		clic(f, R.id.CheckBoxS2_2_Primer);
		clic(f, R.id.CheckBoxS2_2_Segon);
		clic(f, R.id.CheckBoxS2_1_Primer);
		// Leaving and picking the section again re-reads the type and the checkbox states from the
		// notice.
		seccion(f, 0);
		seccion(f, 1);
		assertEquals("Antena", texto(f, R.id.TextViewS2_2));
		assertTrue(((CheckBox) f.findViewById(R.id.CheckBoxS2_2_Primer)).isChecked());
		assertTrue(((CheckBox) f.findViewById(R.id.CheckBoxS2_2_Segon)).isChecked());
		assertFalse(((CheckBox) f.findViewById(R.id.CheckBoxS2_1_Primer)).isChecked());

		seccion(f, 15);
		clic(f, R.id.ImageViewMore3);
		// Position 2 of the closing-motive list is "Presupuesto", which then shows as a checked,
		// visible checkbox.
		shadowOf(listaDialogo()).performItemClick(2);
		CheckBox motivo = f.findViewById(R.id.checkBoxIncidencias1);
		assertTrue(motivo.isShown() && motivo.isChecked());
		assertEquals("Presupuesto", motivo.getText().toString());
		((RadioGroup) f.findViewById(R.id.radioGroup1)).getChildAt(1).performClick();
		seccion(f, 0);
		seccion(f, 15);
		RadioGroup razon = f.findViewById(R.id.radioGroup1);
		assertEquals("MANTENIMIENTO", ((RadioButton) f.findViewById(razon.getCheckedRadioButtonId())).getText().toString());
	}

	/** Adds a mark through the time picker and the entry/exit dialog. */
	static void marcar(FichaRevision ficha, int hora, int minuto, int radio) {
		clic(ficha, R.id.ImageViewMore2);
		TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
		reloj.updateTime(hora, minuto);
		// Confirming the time picker is what opens the entry/exit dialog used next.
		ok(reloj);
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(radio)).setChecked(true);
		d.findViewById(R.id.buttonDialogEntrarHora).performClick();
	}

	@Test
	public void hoursArePricedAndTotalsComputed() {
		FichaRevision f = cargada("1001", false);
		seccion(f, 2);
		marcar(f, 9, 0, R.id.radioButton1);
		marcar(f, 10, 20, R.id.radioButton2);
		assertTrue(texto(f, R.id.textViewHores1).startsWith("Entrada - 9:00 - "));
		assertTrue(texto(f, R.id.textViewHores2).startsWith("Salida - 10:20 - "));
		// 80 minutes are 5 whole quarters at 40 an hour
		assertEquals("Precio total horas: 50.0", ShadowToast.getTextOfLatestToast());

		seccion(f, 14);
		// The closing section takes the hours price computed from the marks.
		assertEquals("50", texto(f, R.id.textViewCierre2E2));
		escribir(f, R.id.buttonAfegirPreuDesplazamiento, "10");
		escribir(f, R.id.buttonAfegirPreuDescuento, "10");
		escribir(f, R.id.buttonAfegirPreuMaterial, "40,5");
		((EditText) f.findViewById(R.id.textViewCierre4E2)).setText(".");
		clic(f, R.id.buttonCalcularTotal);
		// (40.5 + 50 + 10) less 10 % is 90.45, plus 21 % tax
		assertEquals("109.44", texto(f, R.id.textViewCierre4E2));
		// Unchecking taxes and recalculating leaves the total at 90.45, while the tax field still
		// reads "21%".
		clic(f, R.id.checkBoxImpuestos);
		clic(f, R.id.buttonCalcularTotal);
		seccion(f, 0);
		seccion(f, 14);
		assertEquals("40.5 50 10 10 21% 90.45", texto(f, R.id.textViewCierre1E2, R.id.textViewCierre2E2,
				R.id.textViewCierre3E2, R.id.textViewCierreDescuentoE2, R.id.textViewCierreImpuestosE2,
				R.id.textViewCierre4E2));
		// 23:00 to 0:30 is 6 quarters more
		seccion(f, 2);
		marcar(f, 23, 0, R.id.radioButton1);
		marcar(f, 0, 30, R.id.radioButton2);
		// 11 quarters at 10 each give 110.0: the 5 earlier quarters plus 6 across midnight.
		assertEquals("Precio total horas: 110.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void preClosingOptionsReadBackAsStoredAndAreKept() {
		FichaRevision f = cargada("1001", false);
		seccion(f, 14);
		// the notice says enviar "S" and enviomail "N"
		assertEquals(R.id.radioEnviarSi, ((RadioGroup) f.findViewById(R.id.radioGroupEnviar)).getCheckedRadioButtonId());
		assertEquals(R.id.radioEnvioMailNo, ((RadioGroup) f.findViewById(R.id.radioGroupEnvioMail)).getCheckedRadioButtonId());
		// The mail address field stays hidden while mail sending is set to No.
		assertFalse(f.findViewById(R.id.editTextEnvioMail).isShown());
		clic(f, R.id.radioFormaPagoTransferencia);
		clic(f, R.id.radioEnvioMailSi);
		// Choosing Yes fills the field with the client's stored mail address.
		assertEquals("cpmayor1@example.com", texto(f, R.id.editTextEnvioMail));
		seccion(f, 0);
		seccion(f, 14);
		assertEquals(R.id.radioFormaPagoTransferencia,
				((RadioGroup) f.findViewById(R.id.radioGroupFormaPago)).getCheckedRadioButtonId());
		assertEquals(R.id.radioEnvioMailSi, ((RadioGroup) f.findViewById(R.id.radioGroupEnvioMail)).getCheckedRadioButtonId());
		clic(f, R.id.radioEnviarNo);
		assertEquals(R.id.radioEnviarNo, ((RadioGroup) f.findViewById(R.id.radioGroupEnviar)).getCheckedRadioButtonId());
		// Choosing not to send hides the whole mail row, not just its field.
		assertFalse(f.findViewById(R.id.tableRowCierreEnvioMail).isShown());
	}

	@Test
	public void readOnlyNoticeShowsTheScreensWithoutMenuOrEditing() {
		// A long press opens the notice read-only.
		FichaRevision f = cargada("1001", true);
		Menu menu = new RoboMenu(f);
		f.onCreateOptionsMenu(menu);
		// No option items are added to the menu for a read-only notice.
		assertEquals(0, menu.size());
		assertEquals(View.GONE, f.findViewById(R.id.LinearLayoutFechaCita).getVisibility());
		seccion(f, 7);
		assertEquals("Si", texto(f, R.id.TextViewDatosInstaConserjeriaEditar));
		// performClick returns false when no click listener is set, so each of these checks that a
		// button has none.
		assertFalse(f.findViewById(R.id.imageButtonDatosInstaConserjeria).performClick());
		seccion(f, 1);
		assertFalse(f.findViewById(R.id.ImageViewMes).performClick());
		seccion(f, 10);
		assertFalse(f.findViewById(R.id.buttonAfegirMarca).performClick());
		seccion(f, 14);
		assertEquals("21%", texto(f, R.id.textViewCierreImpuestosE2));
		assertFalse(f.findViewById(R.id.buttonCalcularTotal).performClick());
		// With no key listener the total field cannot be typed into.
		assertNull(((EditText) f.findViewById(R.id.textViewCierre4E2)).getKeyListener());
	}
}
