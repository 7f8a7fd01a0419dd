package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import java.text.DecimalFormat;

/**
 * Sheet for one revision. Every editable field opens a dialog, writes the accepted value into
 * _revision, then redraws the section that shows it.
 */
public class FichaRevision extends Activity implements View.OnClickListener,
		View.OnLongClickListener, ActionBar.OnNavigationListener {

	/**
	 * Single model for the screen. The dialogs write into it and the omplir* methods read it back.
	 */
	private Revision _revision = new Revision();

	private TextView _tvCierreImpuestos, _tvCierreNElemetos, _tvCierreHoras,
			_tvCierreMateriales, _tvCierreDesplazamiento, _tvCierreDescuento;
	private TextView _datosInstaInterioresAlarma, _datosInstaExterioresAlarma,
			_datosInstaNumDetectoresAlarma, _datosInstaModeloAlarma,
			_datosInstaNumCentralAlarma;
	private TextView _datosInstaInterioresCCTV, _datosInstaExterioresCCTV,
			_datosInstaNumCamaras, _datosInstaCapacidad;
	private TextView _datosInstaNumAccesosGenerales, _datosInstaMarcaVideoportero,
			_datosInstaNumPlacasSecundarias;
	private TextView _datosInstaNumCabezerasSatelite,
			_datosInstaMarcaCabezeraSatelite, _datosInstaNumEquiposSecundarios,
			_datosInstaMarca, _datosInstaTipoCabezeras, _datosInstaNumCabezeras,
			_datosInstaNumAntenas, _datosInstaNumViviendas;
	private TextView _datosInstaNumPuertas, _datosInstaNumMotores,
			_datosInstaNumCuadros, _datosInstaNumDetectoresMonoxido,
			_datosInstaNumCentralesMonoxido;
	private TextView _datosInstaNumEmergencias, _datosInstaNumSirenas,
			_datosInstaNumPulsadores, _datosInstaNumDetectoresPCIDeteccion,
			_datosInstaNumCentralesPCIDeteccion, _datosInstaTipoPCIDeteccion;
	private TextView _datosInstaNumExtintores, _datosInstaNumBies,
			_datosInstaColumnaSeca;
	private TextView _tvMateriales1, _tvMateriales2, _tvMateriales3,
			_tvMateriales4, _tvMateriales5, _tvMateriales6, _tvMateriales7,
			_tvMateriales8, _tvMateriales9, _tvMateriales10, _tvMateriales11,
			_tvMateriales12, _tvMateriales13, _tvMateriales14, _tvMateriales15,
			_tvMateriales16, _tvMateriales17, _tvMateriales18, _tvMateriales19,
			_tvMateriales20;
	/**
	 * Shows at most two decimals and drops trailing zeros, so 21.0 displays as "21" and 21.456 as
	 * "21.46".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");

	// Opens the editor for one field: yes/no, a list of values, or free text
	// (numeric, decimal or plain), and stores the accepted value in the revision.
	private void dialog(String id, String valorActual, String tipo, String texte) {
		// Matched without regard to case, and checked before the "/" test, so a tipo of "s" or "S"
		// always gets the yes/no dialog.
		if (tipo.equalsIgnoreCase("s")) {
			dialogSiNo(id, texte, tipo);
		} else {
			// A tipo containing "/" is handed whole to the list dialog together with the current
			// value. Only tipos without "s" or "/" reach the text editor below.
			if (tipo.contains("/")) {
				dialogValoresDatosInsta(id, texte, tipo, valorActual);
			} else {
				Dialog dialog = new Dialog(FichaRevision.this);
				// "n" and "d" pick the numeric and decimal layouts. Any other tipo falls back to
				// the plain text layout.
				if (tipo.equalsIgnoreCase("n")) {
					dialog.setContentView(R.layout.dialog_ficha_editar_numerico);
				} else if (tipo.equalsIgnoreCase("d")) {
					dialog.setContentView(R.layout.dialog_ficha_editar_numerico_decimal);
				} else {
					dialog.setContentView(R.layout.dialog_ficha_editar);
				}
				dialog.setTitle(texte);

				// All three layouts must define editTextEditarRevisio, buttonDialogCancelar and
				// buttonDialogTrucar. Otherwise findViewById returns null and the setText calls
				// throw.
				final EditText editText = (EditText) dialog
						.findViewById(R.id.editTextEditarRevisio);
				editText.setText(valorActual);
				editText.requestFocus();
				final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is forced open here. It is not closed by the dialog itself, so both
				// buttons hide it explicitly before dismissing.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY
								| InputMethodManager.HIDE_NOT_ALWAYS);

				Button button = (Button) dialog
						.findViewById(R.id.buttonDialogCancelar);
				button.setText("Cancelar");
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The keyboard is hidden before dismiss, while the edit text's window
						// token is still attached.
						imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
						dialog.dismiss();
					}
				});
				button = (Button) dialog.findViewById(R.id.buttonDialogTrucar);
				button.setText("Ok");
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// These are separate ifs rather than else-ifs. The ids are all distinct,
						// so at most one block runs. An unknown id stores nothing and just closes
						// the dialog.
						if (id.equalsIgnoreCase("cierreDescuento")) {
							// For every field except the three note fields, an empty entry keeps
							// the stored value and still closes the dialog.
							if (editText.getText().length() != 0) {
								// The comma is swapped for a dot so "12,5" parses as 12.5. The
								// text must still be a number, or parseDouble throws. An entry
								// above 100, such as "150", is rewritten to "100" in the edit text
								// itself.
								if (Double.parseDouble(editText.getText()
										.toString().replace(",", ".")) > 100) {
									editText.setText("100");
								}
								_tvCierreDescuento.setText(editText.getText()
										.toString());
								// The value is parsed again from the edit text after the clamp, so
								// the label and the model both hold the clamped value.
								_revision.tdescuen_porce = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								// The tax label is redrawn from _revision._impuesto after
								// discount, hours, materials and displacement edits. A value of
								// 21.0 shows as "21%".
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						if (id.equalsIgnoreCase("cierreNElementos")) {
							if (editText.getText().length() != 0) {
								_tvCierreNElemetos.setText(editText.getText()
										.toString());
								// Parsed with parseInt and no comma swap. The entry must be a
								// whole number within int range, so "2,5", "2.5" or "3000000000"
								// throw.
								_revision.nelementos = Integer
										.parseInt(editText.getText().toString());
							}
						}
						if (id.equalsIgnoreCase("cierreHoras")) {
							if (editText.getText().length() != 0) {
								_tvCierreHoras.setText(editText.getText()
										.toString());
								_revision.thoras = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						if (id.equalsIgnoreCase("cierreMateriales")) {
							if (editText.getText().length() != 0) {
								_tvCierreMateriales.setText(editText.getText()
										.toString());
								_revision.tmaterial = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						if (id.equalsIgnoreCase("cierreDesplazamiento")) {
							if (editText.getText().length() != 0) {
								_tvCierreDesplazamiento.setText(editText
										.getText().toString());
								_revision.tdespla = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						// The eight client lines map to encargado, cliente, nif, domicilio,
						// cPostal, poblacion, servicio and telefono, in that order. Each one
						// redraws the whole client block.
						if (id.equalsIgnoreCase("seccio1Linia1")) {
							if (editText.getText().length() != 0) {
								_revision.set_encargado(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia2")) {
							if (editText.getText().length() != 0) {
								_revision.set_cliente(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia3")) {
							if (editText.getText().length() != 0) {
								_revision.set_nif(editText.getText().toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia4")) {
							if (editText.getText().length() != 0) {
								_revision.set_domicilio(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia5")) {
							if (editText.getText().length() != 0) {
								_revision.set_cPostal(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia6")) {
							if (editText.getText().length() != 0) {
								_revision.set_poblacion(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia7")) {
							if (editText.getText().length() != 0) {
								_revision.set_servicio(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia8")) {
							if (editText.getText().length() != 0) {
								_revision.set_telefono(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("observaciones")) {
								// Unlike the other fields, an empty note is accepted. It is
								// replaced by a single space, so clearing the text stores " "
								// rather than leaving the old note.
								if(editText.getText().length()==0){
									editText.setText(" ");
								}
								_revision.set_comentario(editText.getText()
										.toString());
							omplirObservaciones();
						}
						if (id.equalsIgnoreCase("observaciones_cliente")) {
							if(editText.getText().length()==0){
								editText.setText(" ");
							}
								_revision.set_observaciones_cliente(editText
										.getText().toString());
							omplirObservacionesCliente();
						}
						if (id.equalsIgnoreCase("notasInternas")) {
							if(editText.getText().length()==0){
								editText.setText(" ");
							}
								_revision.set_notasInternas(editText.getText()
										.toString());
							omplirNotasInternas();
						}
						// "Receptora" and "abonado" redraw the security sheet, but "central"
						// redraws the commercial sheet. Keep each id paired with the screen that
						// shows its field.
						if (id.equalsIgnoreCase("Receptora")) {
							if (editText.getText().length() != 0) {
								_revision.set_cra(editText.getText().toString());
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("abonado")) {
							if (editText.getText().length() != 0) {
								_revision._abonado=editText.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("central")) {
							if (editText.getText().length() != 0) {
								_revision._central = editText.getText().toString();
								omplirPantallaFichaComercial();
							}
						}
						// The material is identified by the text currently shown in
						// _tvMateriales1, so row N of the price ids always pairs with
						// _tvMateriales N. There is no comma swap here, so the price must use a
						// dot, as in "3.5".
						if (id.equalsIgnoreCase("materialsPrecio1")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales1
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio2")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales2
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio3")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales3
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio4")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales4
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio5")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales5
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio6")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales6
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio7")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales7
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio8")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales8
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio9")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales9
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio10")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales10
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio11")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales11
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio12")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales12
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio13")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales13
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio14")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales14
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio15")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales15
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio16")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales16
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio17")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales17
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio18")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales18
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio19")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales19
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio20")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales20
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString()));
								omplirPantallaMateriales();
							}
						}
						// Installation data is stored as the raw text with no numeric parsing.
						// Only blankness is checked. From nviviendas through vp_marca the ids
						// redraw the technical sheet.
						if (id.equalsIgnoreCase("nviviendas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumViviendas = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_nantenas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumAntenas = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_ncabeceras")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCabezeras = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_tipo_cabecera")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaTipoCabezeras = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_marca")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaMarca = editText.getText()
										.toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_nequipos_secu")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumEquiposSecundarios = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_marca_cabecera_sat")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaMarcaCabezeraSatelite = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_ncabeceras_sat")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCabezerasSatelite = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("naccegenerales")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumAccesosGenerales = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("vp_nplacas_secu")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumPlacasSecundarias = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("vp_marca")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaMarcaVideoportero = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						// From cctv_capacidad through pue_npuertas the installation ids redraw the
						// security sheet instead of the technical one.
						if (id.equalsIgnoreCase("cctv_capacidad")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaCapacidad = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ncamaras")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCamaras = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("cctv_interiores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaInterioresCCTV = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("cctv_exteriores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaExterioresCCTV = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_ncentral")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCentralAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_modelo")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaModeloAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_ndetectores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumDetectoresAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_interiores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaInterioresAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_exteriores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaExterioresAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("nextintores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumExtintores = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ext_nbies")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumBies = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ext_columna_seca")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaColumnaSeca = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_tipo")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaTipoPCIDeteccion = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_ncentrales")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCentralesPCIDeteccion = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_ndetectores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumDetectoresPCIDeteccion = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_npulsadores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumPulsadores = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_nsirenas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumSirenas = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_nemergencias")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumEmergencias = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_ncentrales")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCentralesMonoxido = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_ndetectores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumDetectoresMonoxido = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_ncuadros")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCuadros = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_nmotores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumMotores = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("pue_npuertas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumPuertas = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						// The air conditioning fields are also stored as raw text, and they redraw
						// only the air section.
						if (id.equalsIgnoreCase("aireFrigorias")) {
							if (editText.getText().length() != 0) {
								_revision._air_frigorias = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						if (id.equalsIgnoreCase("aireMarca")) {
							if (editText.getText().length() != 0) {
								_revision._air_marca = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						if (id.equalsIgnoreCase("aireNequipos")) {
							if (editText.getText().length() != 0) {
								_revision._air_nequipos = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						if (id.equalsIgnoreCase("aireTipoGas")) {
							if (editText.getText().length() != 0) {
								_revision._air_tipogas = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						// This runs for every id, including entries that stored nothing, so Ok
						// always closes the keyboard and the dialog.
						imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
						dialog.dismiss();
					}
				});

				// Shown only after both listeners are attached, so neither button is ever live
				// without its handler.
				dialog.show();
			}
		}
	}

}
