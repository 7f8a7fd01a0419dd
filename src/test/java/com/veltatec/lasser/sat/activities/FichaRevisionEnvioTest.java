package com.veltatec.lasser.sat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.veltatec.lasser.sat.Espera;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.firma.CaptureSignature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import gerha.GerhaServer;

/** What the revision form sends and fetches (save, photos, signature, documents, menu). */
@RunWith(RobolectricTestRunner.class)
// real bitmaps: a photo whose file is gone must fail to decode, as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FichaRevisionEnvioTest {

	GerhaServer server;

	@Before
	public void setUp() throws Exception {
		server = GerhaServer.start();
		server.reset();
		// FileProvider keeps its roots in a static map; each test has its own files folders
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	/** Opens the notice at that position of Avisos pendientes (0 = 1001) and waits for its load. */
	static FichaRevision abrir(int posicion) {
		MainActivity main = LoginTest.login();
		shadowOf((ListView) main.findViewById(R.id.listViewMenuInici)).performItemClick(0);
		ListaIncidencias lista = LoginTest.start(shadowOf(main).getNextStartedActivity(), ListaIncidencias.class);
		ListView avisos = lista.findViewById(R.id.listViewMenuInici);
		Espera.hasta(() -> avisos.getAdapter() != null, "Avisos pendientes");
		shadowOf(avisos).performItemClick(posicion);
		FichaRevision ficha = LoginTest.start(shadowOf(lista).getNextStartedActivity(), FichaRevision.class);
		Dialog cargando = ShadowDialog.getLatestDialog();
		Espera.hasta(() -> !cargando.isShowing(), "TARDES");
		return ficha;
	}

	static void seccion(FichaRevision ficha, int n) {
		ficha.getActionBar().setSelectedNavigationItem(n);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button of the latest dialog (its handler runs through the main looper). */
	static void boton(int cual) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(cual).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static GridView fotos(FichaRevision ficha) {
		return ficha.findViewById(R.id.gridViewUniversalImageLoader);
	}

	/** The photos section's "+", then "Camera": the camera writes a small JPEG where the app asked. */
	static void fotoCamara(FichaRevision ficha) throws Exception {
		seccion(ficha, 13);
		ficha.findViewById(R.id.ImageViewMes7).performClick();
		boton(DialogInterface.BUTTON_POSITIVE);
		Intent camara = shadowOf(ficha).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
		Uri salida = camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = ficha.getContentResolver().openOutputStream(salida)) {
			Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(ficha).receiveResult(camara, Activity.RESULT_OK, null);
	}

	/** The message of the dialog that follows the progress dialog. */
	static String mensaje() {
		Espera.hasta(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), "dialog");
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String aviso(String columnas) {
		return server.sql("SELECT " + columnas + " FROM AVISOS WHERE NUMREQ = 1001");
	}

	/** A new photo and a closing motive; the save uploads the photo and closes the notice. */
	@Test
	public void saveUploadsPhotosAndClosesTheNotice() throws Exception {
		server.sql("INSERT INTO AVISO_HORAS VALUES ('1', 'R', 1001, 0, 'Entrada', '9:00', '19/12/2024'),"
				+ " ('1', 'R', 1001, 1, 'Salida', '10:00', '19/12/2024')");
		FichaRevision ficha = abrir(0);
		fotoCamara(ficha);
		seccion(ficha, 15);
		ficha.findViewById(R.id.ImageViewMore3).performClick();
		shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(0);
		// the FTP server refuses the store (a folder has the photo's name): the photo stays to send again
		File bloqueo = Files.createDirectories(server.ftpDir().resolve("in/FOTO_1_4711_1_30.JPEG")).toFile();
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		assertEquals("Fallo al guardar la foto, intentelo de nuevo mas tarde", mensaje());
		bloqueo.delete();
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		Espera.hasta(() -> shadowOf(ficha).peekNextStartedActivity() != null, "save");

		assertEquals("Aviso guardado correctamente", ShadowToast.getTextOfLatestToast());
		Intent lista = shadowOf(ficha).getNextStartedActivity();
		assertEquals(ListaIncidencias.class.getName(), lista.getComponent().getClassName());
		assertTrue(lista.getBooleanExtra("orderByDistance", false));
		assertEquals("C~Averia resuelta", aviso("ESTADO, MOTIVO_CIERRE"));
		assertEquals("10\n20\n30", server.sql("SELECT ORDEN FROM FOTOS WHERE CODCLI = '4711' ORDER BY ORDEN"));
	}

	/** A closing motive with fewer than two time marks is refused before anything is sent. */
	@Test
	public void closingWithoutTimeMarksIsRefused() {
		FichaRevision ficha = abrir(0);
		seccion(ficha, 15);
		ficha.findViewById(R.id.ImageViewMore3).performClick();
		shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(0);
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		assertEquals("No se puede cerrar el aviso sin marcajes en la pestaña control horario", mensaje());
		assertEquals("P", aviso("ESTADO"));
	}

	/** An error answer is shown and the request is kept in Parse's local datastore as urlPendent. */
	@Test
	public void saveAnsweredWithAnErrorKeepsTheRequest() throws Exception {
		FichaRevision ficha = abrir(0);
		server.sql("DELETE FROM AVISOS WHERE NUMREQ = 1001");
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		assertEquals("Aviso no encontrado", mensaje());
		List<ParseObject> pendientes = ParseQuery.getQuery("urlPendent").fromLocalDatastore().find();
		assertEquals(1, pendientes.size());
		assertTrue(pendientes.get(0).getString("url").contains("?ope=TARUPD&json="));
	}

	/** Camera and gallery photos join the grid; one shows full screen and is deleted. */
	@Test
	public void photosAreAddedShownAndDeleted() throws Exception {
		FichaRevision ficha = abrir(1);
		fotoCamara(ficha);
		assertEquals(1, fotos(ficha).getAdapter().getCount());

		Intent galeria = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.galeria";
		app.activityInfo.name = "Galeria";
		shadowOf(ficha.getPackageManager()).addResolveInfoForIntent(galeria, app);
		File imagen = new File(ficha.getCacheDir(), "galeria.png");
		try (OutputStream out = new FileOutputStream(imagen)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ficha.findViewById(R.id.ImageViewMes7).performClick();
		boton(DialogInterface.BUTTON_NEGATIVE);
		Intent pedido = shadowOf(ficha).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pedido.getAction());
		shadowOf(ficha).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagen)));
		assertEquals(2, fotos(ficha).getAdapter().getCount());

		fotos(ficha).performItemClick(null, 1, 1);
		assertNotNull(((ImageView) ficha.findViewById(R.id.imageViewPantallaCompleta)).getDrawable());
		shadowOf(ficha).clickMenuItem(R.id.action_borrar);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, fotos(ficha).getAdapter().getCount());
	}

	/** The notice's photos on the server are fetched (GETFOTO_FTP, FTP /out) into the grid. */
	@Test
	public void serverPhotosAreFetched() {
		FichaRevision ficha = abrir(0);
		seccion(ficha, 13);
		Espera.hasta(() -> fotos(ficha).getAdapter().getCount() == 2, "photos");
		List<String> guardadas = Arrays.asList(ficha.getDir("fotos", Context.MODE_PRIVATE).list());
		assertTrue(guardadas.containsAll(Arrays.asList("FOTO_1_4711_1_10.JPEG", "FOTO_1_4711_1_20.JPEG")));
	}

	/** Signs (or cancels) in CaptureSignature; signing also ticks the second notice of ListaIncidenciasFirmas (1002). */
	static void firmar(FichaRevision ficha, boolean aceptar) {
		shadowOf(ficha).clickMenuItem(R.id.firma);
		Intent pedido = shadowOf(ficha).getNextStartedActivity();
		CaptureSignature firma = LoginTest.start(pedido, CaptureSignature.class);
		if (aceptar) {
			((EditText) firma.findViewById(R.id.editTextNomFirma)).setText("Ana Roca");
			((EditText) firma.findViewById(R.id.editTextDniFirma)).setText("12345678Z");
			((EditText) firma.findViewById(R.id.editTextMailFirma)).setText("ana@example.com");
			firma.findViewById(R.id.buttonAvisosFirma).performClick();
			ListaIncidenciasFirmas otros = LoginTest.start(shadowOf(firma).getNextStartedActivity(),
					ListaIncidenciasFirmas.class);
			ListView avisos = otros.findViewById(R.id.listViewMenuInici);
			Espera.hasta(() -> avisos.getAdapter() != null, "notices to sign");
			shadowOf(avisos).performItemClick(1);
			otros.onBackPressed();
		}
		firma.findViewById(aceptar ? R.id.buttonAceptarFirma : R.id.buttonCancelarFirma).performClick();
		shadowOf(ficha).receiveResult(pedido, shadowOf(firma).getResultCode(), shadowOf(firma).getResultIntent());
	}

	/** The signature's name, DNI, email, extra notice and file go with the save. */
	@Test
	public void signatureIsSentWithTheSave() throws Exception {
		FichaRevision ficha = abrir(0);
		firmar(ficha, true);
		assertEquals("Firmado con exito", ShadowToast.getTextOfLatestToast());
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		Espera.hasta(() -> shadowOf(ficha).peekNextStartedActivity() != null, "save");
		assertEquals("Ana Roca~12345678Z~ana@example.com~1002",
				aviso("FIRMA_NOMBRE, FIRMA_DNI, FIRMA_EMAIL, FIRMA_LISTA_AVISOS"));
		assertTrue(Files.size(server.ftpDir().resolve("in/FIRMA_1_R_1001.png")) > 0);
	}

	/** Cancelling the signature leaves the notice unsigned. */
	@Test
	public void cancelledSignatureIsNotSent() {
		FichaRevision ficha = abrir(0);
		firmar(ficha, false);
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		Espera.hasta(() -> shadowOf(ficha).peekNextStartedActivity() != null, "save");
		assertEquals("", aviso("FIRMA_NOMBRE"));
		assertFalse(Files.exists(server.ftpDir().resolve("in/FIRMA_1_R_1001.png")));
	}

	/** A document opens WebViewPdfDocu, which loads the link docugidocu gives; no link shows the message. */
	@Test
	public void technicalDocumentIsShown() {
		FichaRevision ficha = abrir(0);
		seccion(ficha, 17);
		shadowOf((ListView) ficha.findViewById(R.id.listViewDocumentosTecnicos)).performItemClick(0);
		Intent pedido = shadowOf(ficha).getNextStartedActivity();
		assertEquals("7", pedido.getStringExtra("identiDocu"));
		WebViewPdfDocu visor = LoginTest.start(pedido, WebViewPdfDocu.class);
		assertEquals("Esquema portero.pdf", visor.getActionBar().getTitle());
		WebView web = visor.findViewById(R.id.webView1);
		Espera.hasta(() -> shadowOf(web).getLastLoadedUrl() != null, "docugidocu");
		assertEquals("http://docs.google.com/gview?embedded=true&url=http://files.example.com/docs/esquema_portero_4711.pdf",
				shadowOf(web).getLastLoadedUrl());

		WebViewPdfDocu otro = LoginTest.start(new Intent(ficha, WebViewPdfDocu.class).putExtra("identiDocu", "99"),
				WebViewPdfDocu.class);
		Espera.hasta(otro::isFinishing, "no link");
		assertEquals("Documento no encontrado", ShadowToast.getTextOfLatestToast());

		// With no answer the wait dialog goes and the error is told
		GerhaServer.stop();
		LoginTest.start(new Intent(ficha, WebViewPdfDocu.class).putExtra("identiDocu", "7"), WebViewPdfDocu.class);
		Espera.hasta(() -> ShadowToast.getTextOfLatestToast().startsWith("No JSON"), "no answer");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** "borrar cache" deletes the stored photos; "restaurar valores" zeroes the pre-closing totals. */
	@Test
	public void menuClearsCacheAndRestoresValues() throws Exception {
		server.sql("UPDATE AVISOS SET TMATERIAL = 12.5, THORAS = 40, TDESPLA = 10, TDESCUEN_PORCE = 5, IMPUESTO_POR = 21.5"
				+ " WHERE NUMREQ = 1002");
		FichaRevision ficha = abrir(1);
		fotoCamara(ficha);
		assertEquals(1, ficha.getDir("fotos", Context.MODE_PRIVATE).list().length);
		shadowOf(ficha).clickMenuItem(R.id.action_borrarcache);
		assertEquals(0, ficha.getDir("fotos", Context.MODE_PRIVATE).list().length);

		seccion(ficha, 14);
		assertEquals("40", ((TextView) ficha.findViewById(R.id.textViewCierre2E2)).getText().toString());
		// 59.375 after the discount, and 21.5 % of tax on it
		ficha.findViewById(R.id.buttonCalcularTotal).performClick();
		assertEquals("72.14", ((TextView) ficha.findViewById(R.id.textViewCierre4E2)).getText().toString());
		shadowOf(ficha).clickMenuItem(R.id.action_restarurar_valores);
		for (int id : new int[] {R.id.textViewCierre1E2, R.id.textViewCierre2E2, R.id.textViewCierre3E2,
				R.id.textViewCierreDescuentoE2}) {
			assertEquals("0", ((TextView) ficha.findViewById(id)).getText().toString());
		}
	}

	/** A photo that fails to go up (its file deleted) stops the save, even with a signature that goes up. */
	@Test
	public void failedPhotoUploadStopsTheSave() throws Exception {
		FichaRevision ficha = abrir(1);
		fotoCamara(ficha);
		shadowOf(ficha).clickMenuItem(R.id.action_borrarcache);
		firmar(ficha, true);
		shadowOf(ficha).clickMenuItem(R.id.action_ok);
		assertEquals("Fallo al guardar la foto, intentelo de nuevo mas tarde", mensaje());
		assertEquals("", server.sql("SELECT FIRMA_NOMBRE FROM AVISOS WHERE NUMREQ = 1002"));
	}
}
