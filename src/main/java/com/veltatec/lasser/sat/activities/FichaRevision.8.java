package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.veltatec.lasser.sat.R;

/**
 * Activity that shows one section of a revision record at a time. The same instance is the click,
 * long-click and action bar navigation listener for every section, so each handler has to tell
 * views apart by identity or id.
 */
public class FichaRevision extends Activity implements
		View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener {

	/** CONTROLS LAYOUT DATOS DEL CLIENTE **/
	private TextView _codclipag;

	/** CONTROLS LAYOUT TIPOINSTA **/
	private ImageButton  _btnEliminarS2L1, _btnEliminarS2L2, _btnEliminarS2L3, _btnEliminarS2L4, _btnEliminarS2L5, _btnEliminarS2L6, _btnEliminarS2L7,
			_btnEliminarS2L8, _btnEliminarS2L9, _btnEliminarS2L10, _btnEliminarS2L11, _btnEliminarS2L12, _btnEliminarS2L13,_btnEliminarS2L14, _btnEliminarS2L15;

	/** CONTROLS LAYOUT MATERIALES SERVICIO/ MATERIAL LIBRE **/
	private ImageButton _btnMaterialesBorrar1, _btnMaterialesBorrar2, _btnMaterialesBorrar3,_btnMaterialesBorrar4, _btnMaterialesBorrar5, _btnMaterialesBorrar6,
			_btnMaterialesBorrar7, _btnMaterialesBorrar8, _btnMaterialesBorrar9, _btnMaterialesBorrar10, _btnMaterialesBorrar11, _btnMaterialesBorrar12,
			_btnMaterialesBorrar13, _btnMaterialesBorrar14, _btnMaterialesBorrar15, _btnMaterialesBorrar16, _btnMaterialesBorrar17, _btnMaterialesBorrar18,
			_btnMaterialesBorrar19, _btnMaterialesBorrar20;

	/**
	 * Minus buttons for material rows 1 to 20. Each pairs with the plus button, quantity label and
	 * price label of the same index, and gets listeners only in editable mode.
	 */
	private Button _btnMaterialesResta1, _btnMaterialesResta2, _btnMaterialesResta3, _btnMaterialesResta4, _btnMaterialesResta5, _btnMaterialesResta6,
			_btnMaterialesResta7, _btnMaterialesResta8, _btnMaterialesResta9, _btnMaterialesResta10, _btnMaterialesResta11, _btnMaterialesResta12,
			_btnMaterialesResta13, _btnMaterialesResta14, _btnMaterialesResta15, _btnMaterialesResta16, _btnMaterialesResta17, _btnMaterialesResta18,
			_btnMaterialesResta19, _btnMaterialesResta20;

	private Button _btnMaterialesSuma1, _btnMaterialesSuma10, _btnMaterialesSuma11, _btnMaterialesSuma12,
			_btnMaterialesSuma13, _btnMaterialesSuma14, _btnMaterialesSuma15, _btnMaterialesSuma16, _btnMaterialesSuma17;

	// Botón para añadir material
	private ImageView _afegirMaterial;

	/**
	 * Plus and minus buttons for the ten free-material rows, numbered like the free-material
	 * labels bound in case 4.
	 */
	private Button _btnMaterialesLibre1Sumar, _btnMaterialesLibre1Restar, _btnMaterialesLibre2Sumar, _btnMaterialesLibre2Restar, _btnMaterialesLibre3Sumar,
			_btnMaterialesLibre3Restar, _btnMaterialesLibre4Sumar, _btnMaterialesLibre4Restar, _btnMaterialesLibre5Sumar, _btnMaterialesLibre5Restar,
			_btnMaterialesLibre6Sumar, _btnMaterialesLibre6Restar, _btnMaterialesLibre7Sumar,_btnMaterialesLibre7Restar,_btnMaterialesLibre8Sumar,
			_btnMaterialesLibre8Restar,_btnMaterialesLibre9Sumar,_btnMaterialesLibre9Restar,_btnMaterialesLibre10Sumar,_btnMaterialesLibre10Restar;

	/**
	 * Delete buttons for the same ten free-material rows. Like the plus and minus buttons, they
	 * get click and long-click listeners only when the record is editable.
	 */
	private ImageButton _btnMaterialesLibre1Borrar, _btnMaterialesLibre2Borrar, _btnMaterialesLibre3Borrar, _btnMaterialesLibre4Borrar, _btnMaterialesLibre5Borrar,
			_btnMaterialesLibre6Borrar, _btnMaterialesLibre7Borrar, _btnMaterialesLibre8Borrar, _btnMaterialesLibre9Borrar, _btnMaterialesLibre10Borrar;

	/** CONTROLS LAYOUT CIERRE **/
	private ImageView _afegirIncidencia;

	/**
	 * The close section binds only one incidence row, so this is the only delete button held for
	 * it.
	 */
	private ImageButton _btnEliminarS4L1;

	/**
	 * Loads the layout for one section and binds the fields for that section. Every case that
	 * calls setContentView replaces the whole view hierarchy. Only the fields bound in the current
	 * case point at views on screen. Fields bound in other cases still hold views from layouts
	 * that are no longer shown. Click and long-click listeners are attached only when editable is
	 * true, except where a case notes otherwise, so a read-only record shows data but does not
	 * report taps.
	 */
	private void relacionarVariablesAmbVista(int layout) {
		// Sections are numbered 0 to 17. Any other value falls to the default branch, which leaves
		// the current layout and fields untouched.
		switch (layout) {

		case 0: // Datos cliente
			
			// findViewById searches the current content view, so the layout must be set before any
			// lookup in this case.
			setContentView(R.layout.ficha_revision_activity_datos_del_cliente);
			_etDatosClienteFechaCita = (EditText) findViewById(R.id.editTextFechaCita);
			_etDatosClienteHoraCita = (EditText) findViewById(R.id.editTextHoraCita);
			_tvDatosClienteL0 = (TextView)findViewById(R.id.textView1L0);
			_tvDatosClienteAdmin = (TextView) findViewById(R.id.TextViewS1E2Admin);
			_tvDatosClienteSeriel = (TextView) findViewById(R.id.TextViewS1E2Seriel);
			_tvDatosClienteFecha = (TextView) findViewById(R.id.TextViewS1E2FechaAviso);
			_tvDatosClienteLPago = (TextView) findViewById(R.id.TextView1LPago);
			_tvDatosClienteL1E2 = (TextView) findViewById(R.id.textView1L1);
			_tvDatosClienteL2E2 = (TextView) findViewById(R.id.textView2L1);
			_tvDatosClienteL3E2 = (TextView) findViewById(R.id.textView3L1);
			_tvDatosClienteL4E2 = (TextView) findViewById(R.id.TextView4L1);
			_tvDatosClienteL5E2 = (TextView) findViewById(R.id.TextView5L1);
			_tvDatosClienteL6E2 = (TextView) findViewById(R.id.TextView6L1);
			_tvDatosClienteL7E2 = (TextView) findViewById(R.id.TextView7L1);
			_tvDatosClienteL8E2 = (TextView) findViewById(R.id.TextView8L1);
			_tel1 = (TextView) findViewById(R.id.Tel1);
			_tel2 = (TextView) findViewById(R.id.Tel2);
			_codgir = (TextView) findViewById(R.id.textViewCodGir);
			_codclipag = (TextView) findViewById(R.id.textViewCodCliPag);
			_observaciones = (TextView) findViewById(R.id.textViewObservaciones);
			_tvDatosClienteTelAdmin = (TextView) findViewById(R.id.TextViewTelefonoAdmin);
			_tvDatosClienteFechaFormalizacion = (TextView) findViewById(R.id.TextViewFehcaFormalizacionDatosCliente);
			_tvDatosClienteFechaInicio = (TextView) findViewById(R.id.TextViewFechaInicioDatosCliente);
			_tvDatosClienteFechaFin = (TextView) findViewById(R.id.TextViewFechaFinDatosCliente);
			_tvDatosClienteDiasVencimiento = (TextView) findViewById(R.id.TextViewDiasVencimientoDatosCliente);
			_tvDatosClienteCobradoLasser = (TextView) findViewById(R.id.TextViewCobradoDatosCliente);
			_divNumPedido = (TextView) findViewById(R.id.TextViewNumeroDiv);
			_divEstado = (TextView) findViewById(R.id.TextViewEstadoDiv);
			_razonSocial = (TextView) findViewById(R.id.txtRazonSocial);
			
			// In read-only mode the appointment date and time rows are removed with GONE, so they
			// take no space at all.
			if (!editable){
				findViewById(R.id.LinearLayoutFechaCita).setVisibility(View.GONE);
				findViewById(R.id.LinearLayoutHoraCita).setVisibility(View.GONE);				
			}

			break;

		case 1: // Tipo Instalación
			
			setContentView(R.layout.ficha_revision_activity_tipoinsta);

			// This image gets its click listener in both modes, so it is tappable even when the
			// record is read-only.
			_ivS2Mes = (ImageView) findViewById(R.id.ImageViewMes);
			// Se añade el listener a nivel de layout
			_ivS2Mes.setOnClickListener(this);

			// Se listan todos los id de los TextView
			_tvS2L1 = (TextView) findViewById(R.id.TextViewS2_1);
			_tvS2L2 = (TextView) findViewById(R.id.TextViewS2_2);
			_tvS2L3 = (TextView) findViewById(R.id.TextViewS2_3);
			_tvS2L4 = (TextView) findViewById(R.id.TextViewS2_4);
			_tvS2L5 = (TextView) findViewById(R.id.TextViewS2_5);
			_tvS2L6 = (TextView) findViewById(R.id.TextViewS2_6);
			_tvS2L7 = (TextView) findViewById(R.id.TextViewS2_7);
			_tvS2L8 = (TextView) findViewById(R.id.TextViewS2_8);
			_tvS2L9 = (TextView) findViewById(R.id.TextViewS2_9);
			_tvS2L10 = (TextView) findViewById(R.id.TextViewS2_10);
			_tvS2L11 = (TextView) findViewById(R.id.TextViewS2_11);
			_tvS2L12 = (TextView) findViewById(R.id.TextViewS2_12);
			_tvS2L13 = (TextView) findViewById(R.id.TextViewS2_13);
			_tvS2L14 = (TextView) findViewById(R.id.TextViewS2_14);
			_tvS2L15 = (TextView) findViewById(R.id.TextViewS2_15);

			// Se el listener a nivel de layout => Para marcar el cambio
			_tvS2L1.setOnClickListener(this);
			_tvS2L2.setOnClickListener(this);
			_tvS2L3.setOnClickListener(this);
			_tvS2L4.setOnClickListener(this);
			_tvS2L5.setOnClickListener(this);
			_tvS2L6.setOnClickListener(this);
			_tvS2L7.setOnClickListener(this);
			_tvS2L8.setOnClickListener(this);
			_tvS2L9.setOnClickListener(this);
			_tvS2L10.setOnClickListener(this);
			_tvS2L11.setOnClickListener(this);
			_tvS2L12.setOnClickListener(this);
			_tvS2L13.setOnClickListener(this);
			_tvS2L14.setOnClickListener(this);
			_tvS2L15.setOnClickListener(this);

			// Delete buttons, rows, and the two checkbox columns all use indices 1 to 15. The same
			// index refers to the same installation row in every group.
			_btnEliminarS2L1 = (ImageButton) findViewById(R.id.ImageButtonS2_1);
			_btnEliminarS2L2 = (ImageButton) findViewById(R.id.ImageButtonS2_2);
			_btnEliminarS2L3 = (ImageButton) findViewById(R.id.ImageButtonS2_3);
			_btnEliminarS2L4 = (ImageButton) findViewById(R.id.ImageButtonS2_4);
			_btnEliminarS2L5 = (ImageButton) findViewById(R.id.ImageButtonS2_5);
			_btnEliminarS2L6 = (ImageButton) findViewById(R.id.ImageButtonS2_6);
			_btnEliminarS2L7 = (ImageButton) findViewById(R.id.ImageButtonS2_7);
			_btnEliminarS2L8 = (ImageButton) findViewById(R.id.ImageButtonS2_8);
			_btnEliminarS2L9 = (ImageButton) findViewById(R.id.ImageButtonS2_9);
			_btnEliminarS2L10 = (ImageButton) findViewById(R.id.ImageButtonS2_10);
			_btnEliminarS2L11 = (ImageButton) findViewById(R.id.ImageButtonS2_11);
			_btnEliminarS2L12 = (ImageButton) findViewById(R.id.ImageButtonS2_12);
			_btnEliminarS2L13 = (ImageButton) findViewById(R.id.ImageButtonS2_13);
			_btnEliminarS2L14 = (ImageButton) findViewById(R.id.ImageButtonS2_14);
			_btnEliminarS2L15 = (ImageButton) findViewById(R.id.ImageButtonS2_15);

			_tabRowS2_1 = (TableRow) findViewById(R.id.TableRowS2_1);
			_tabRowS2_2 = (TableRow) findViewById(R.id.TableRowS2_2);
			_tabRowS2_3 = (TableRow) findViewById(R.id.TableRowS2_3);
			_tabRowS2_4 = (TableRow) findViewById(R.id.TableRowS2_4);
			_tabRowS2_5 = (TableRow) findViewById(R.id.TableRowS2_5);
			_tabRowS2_6 = (TableRow) findViewById(R.id.TableRowS2_6);
			_tabRowS2_7 = (TableRow) findViewById(R.id.TableRowS2_7);
			_tabRowS2_8 = (TableRow) findViewById(R.id.TableRowS2_8);
			_tabRowS2_9 = (TableRow) findViewById(R.id.TableRowS2_9);
			_tabRowS2_10 = (TableRow) findViewById(R.id.TableRowS2_10);
			_tabRowS2_11 = (TableRow) findViewById(R.id.TableRowS2_11);
			_tabRowS2_12 = (TableRow) findViewById(R.id.TableRowS2_12);
			_tabRowS2_13 = (TableRow) findViewById(R.id.TableRowS2_13);
			_tabRowS2_14 = (TableRow) findViewById(R.id.TableRowS2_14);
			_tabRowS2_15 = (TableRow) findViewById(R.id.TableRowS2_15);

			_checkBoxS2_1_primer = (CheckBox) findViewById(R.id.CheckBoxS2_1_Primer);
			_checkBoxS2_2_primer = (CheckBox) findViewById(R.id.CheckBoxS2_2_Primer);
			_checkBoxS2_3_primer = (CheckBox) findViewById(R.id.CheckBoxS2_3_Primer);
			_checkBoxS2_4_primer = (CheckBox) findViewById(R.id.CheckBoxS2_4_Primer);
			_checkBoxS2_5_primer = (CheckBox) findViewById(R.id.CheckBoxS2_5_Primer);
			_checkBoxS2_6_primer = (CheckBox) findViewById(R.id.CheckBoxS2_6_Primer);
			_checkBoxS2_7_primer = (CheckBox) findViewById(R.id.CheckBoxS2_7_Primer);
			_checkBoxS2_8_primer = (CheckBox) findViewById(R.id.CheckBoxS2_8_Primer);
			_checkBoxS2_9_primer = (CheckBox) findViewById(R.id.CheckBoxS2_9_Primer);
			_checkBoxS2_10_primer = (CheckBox) findViewById(R.id.CheckBoxS2_10_Primer);
			_checkBoxS2_11_primer = (CheckBox) findViewById(R.id.CheckBoxS2_11_Primer);
			_checkBoxS2_12_primer = (CheckBox) findViewById(R.id.CheckBoxS2_12_Primer);
			_checkBoxS2_13_primer = (CheckBox) findViewById(R.id.CheckBoxS2_13_Primer);
			_checkBoxS2_14_primer = (CheckBox) findViewById(R.id.CheckBoxS2_14_Primer);
			_checkBoxS2_15_primer = (CheckBox) findViewById(R.id.CheckBoxS2_15_Primer);

			_checkBoxS2_1_segon = (CheckBox) findViewById(R.id.CheckBoxS2_1_Segon);
			_checkBoxS2_2_segon = (CheckBox) findViewById(R.id.CheckBoxS2_2_Segon);
			_checkBoxS2_3_segon = (CheckBox) findViewById(R.id.CheckBoxS2_3_Segon);
			_checkBoxS2_4_segon = (CheckBox) findViewById(R.id.CheckBoxS2_4_Segon);
			_checkBoxS2_5_segon = (CheckBox) findViewById(R.id.CheckBoxS2_5_Segon);
			_checkBoxS2_6_segon = (CheckBox) findViewById(R.id.CheckBoxS2_6_Segon);
			_checkBoxS2_7_segon = (CheckBox) findViewById(R.id.CheckBoxS2_7_Segon);
			_checkBoxS2_8_segon = (CheckBox) findViewById(R.id.CheckBoxS2_8_Segon);
			_checkBoxS2_9_segon = (CheckBox) findViewById(R.id.CheckBoxS2_9_Segon);
			_checkBoxS2_10_segon = (CheckBox) findViewById(R.id.CheckBoxS2_10_Segon);
			_checkBoxS2_11_segon = (CheckBox) findViewById(R.id.CheckBoxS2_11_Segon);
			_checkBoxS2_12_segon = (CheckBox) findViewById(R.id.CheckBoxS2_12_Segon);
			_checkBoxS2_13_segon = (CheckBox) findViewById(R.id.CheckBoxS2_13_Segon);
			_checkBoxS2_14_segon = (CheckBox) findViewById(R.id.CheckBoxS2_14_Segon);
			_checkBoxS2_15_segon = (CheckBox) findViewById(R.id.CheckBoxS2_15_Segon);

			// Only in editable mode do the delete buttons and both checkbox columns report clicks
			// to this Activity.
			if (editable) {

				_btnEliminarS2L1.setOnClickListener(this);
				_btnEliminarS2L2.setOnClickListener(this);
				_btnEliminarS2L3.setOnClickListener(this);
				_btnEliminarS2L4.setOnClickListener(this);
				_btnEliminarS2L5.setOnClickListener(this);
				_btnEliminarS2L6.setOnClickListener(this);
				_btnEliminarS2L7.setOnClickListener(this);
				_btnEliminarS2L8.setOnClickListener(this);
				_btnEliminarS2L9.setOnClickListener(this);
				_btnEliminarS2L10.setOnClickListener(this);
				_btnEliminarS2L11.setOnClickListener(this);
				_btnEliminarS2L12.setOnClickListener(this);
				_btnEliminarS2L13.setOnClickListener(this);
				_btnEliminarS2L14.setOnClickListener(this);
				_btnEliminarS2L15.setOnClickListener(this);

				// Visibility is set in both branches, so the result does not depend on the default
				// visibility in the layout.
				_btnEliminarS2L1.setVisibility(View.VISIBLE);
				_btnEliminarS2L2.setVisibility(View.VISIBLE);
				_btnEliminarS2L3.setVisibility(View.VISIBLE);
				_btnEliminarS2L4.setVisibility(View.VISIBLE);
				_btnEliminarS2L5.setVisibility(View.VISIBLE);
				_btnEliminarS2L6.setVisibility(View.VISIBLE);
				_btnEliminarS2L7.setVisibility(View.VISIBLE);
				_btnEliminarS2L8.setVisibility(View.VISIBLE);
				_btnEliminarS2L9.setVisibility(View.VISIBLE);
				_btnEliminarS2L10.setVisibility(View.VISIBLE);
				_btnEliminarS2L11.setVisibility(View.VISIBLE);
				_btnEliminarS2L12.setVisibility(View.VISIBLE);
				_btnEliminarS2L13.setVisibility(View.VISIBLE);
				_btnEliminarS2L14.setVisibility(View.VISIBLE);
				_btnEliminarS2L15.setVisibility(View.VISIBLE);

				// The first and second checkbox columns share this listener, so the handler has to
				// tell them apart by the view it receives.
				_checkBoxS2_1_primer.setOnClickListener(this);
				_checkBoxS2_2_primer.setOnClickListener(this);
				_checkBoxS2_3_primer.setOnClickListener(this);
				_checkBoxS2_4_primer.setOnClickListener(this);
				_checkBoxS2_5_primer.setOnClickListener(this);
				_checkBoxS2_6_primer.setOnClickListener(this);
				_checkBoxS2_7_primer.setOnClickListener(this);
				_checkBoxS2_8_primer.setOnClickListener(this);
				_checkBoxS2_9_primer.setOnClickListener(this);
				_checkBoxS2_10_primer.setOnClickListener(this);
				_checkBoxS2_11_primer.setOnClickListener(this);
				_checkBoxS2_12_primer.setOnClickListener(this);
				_checkBoxS2_13_primer.setOnClickListener(this);
				_checkBoxS2_14_primer.setOnClickListener(this);
				_checkBoxS2_15_primer.setOnClickListener(this);

				_checkBoxS2_1_segon.setOnClickListener(this);
				_checkBoxS2_2_segon.setOnClickListener(this);
				_checkBoxS2_3_segon.setOnClickListener(this);
				_checkBoxS2_4_segon.setOnClickListener(this);
				_checkBoxS2_5_segon.setOnClickListener(this);
				_checkBoxS2_6_segon.setOnClickListener(this);
				_checkBoxS2_7_segon.setOnClickListener(this);
				_checkBoxS2_8_segon.setOnClickListener(this);
				_checkBoxS2_9_segon.setOnClickListener(this);
				_checkBoxS2_10_segon.setOnClickListener(this);
				_checkBoxS2_11_segon.setOnClickListener(this);
				_checkBoxS2_12_segon.setOnClickListener(this);
				_checkBoxS2_13_segon.setOnClickListener(this);
				_checkBoxS2_14_segon.setOnClickListener(this);
				_checkBoxS2_15_segon.setOnClickListener(this);
			} else {
				// INVISIBLE, unlike GONE, keeps the space each button takes, so rows keep the same
				// layout in both modes. The checkboxes get no listener in this branch, so toggling
				// one is not reported to this Activity.
				_btnEliminarS2L1.setVisibility(View.INVISIBLE);
				_btnEliminarS2L2.setVisibility(View.INVISIBLE);
				_btnEliminarS2L3.setVisibility(View.INVISIBLE);
				_btnEliminarS2L4.setVisibility(View.INVISIBLE);
				_btnEliminarS2L5.setVisibility(View.INVISIBLE);
				_btnEliminarS2L6.setVisibility(View.INVISIBLE);
				_btnEliminarS2L7.setVisibility(View.INVISIBLE);
				_btnEliminarS2L8.setVisibility(View.INVISIBLE);
				_btnEliminarS2L9.setVisibility(View.INVISIBLE);
				_btnEliminarS2L10.setVisibility(View.INVISIBLE);
				_btnEliminarS2L11.setVisibility(View.INVISIBLE);
				_btnEliminarS2L12.setVisibility(View.INVISIBLE);
				_btnEliminarS2L13.setVisibility(View.INVISIBLE);
				_btnEliminarS2L14.setVisibility(View.INVISIBLE);
				_btnEliminarS2L15.setVisibility(View.INVISIBLE);

			}

			break;

		// Hours control section. Only the entry image is kept in a field. The eight hour buttons
		// are found by id and not stored, so the click handler can recognise them only by id.
		case 2:

			setContentView(R.layout.ficha_revision_activity_control_horario);

			_horaEntrada = (ImageView) findViewById(R.id.ImageViewMore2);
			// Se añade el listener a nivel de layout
			if(editable){
				_horaEntrada.setOnClickListener(this);

				findViewById(R.id.buttonHores1).setOnClickListener(this);
				findViewById(R.id.buttonHores2).setOnClickListener(this);
				findViewById(R.id.buttonHores3).setOnClickListener(this);
				findViewById(R.id.buttonHores4).setOnClickListener(this);
				findViewById(R.id.buttonHores5).setOnClickListener(this);
				findViewById(R.id.buttonHores6).setOnClickListener(this);
				findViewById(R.id.buttonHores7).setOnClickListener(this);
				findViewById(R.id.buttonHores8).setOnClickListener(this);
			}

			break;

		case 3:

			// Materials section with twenty fixed rows. Each row has a name, quantity and price
			// label, plus, minus and delete buttons, and a table row, all sharing the same index.
			setContentView(R.layout.ficha_revision_activity_materiales);

			/**
			 * Sección para los label de materiales
			 */
			_afegirMaterial = (ImageView) findViewById(R.id.ImageViewMore3_1);

			// Obtención del contenido de los precios.
			_tvMaterialesPrecio1 = (TextView) findViewById(R.id.textViewMaterialesPrecio1);
			_tvMaterialesPrecio2 = (TextView) findViewById(R.id.textViewMaterialesPrecio2);
			_tvMaterialesPrecio3 = (TextView) findViewById(R.id.textViewMaterialesPrecio3);
			_tvMaterialesPrecio4 = (TextView) findViewById(R.id.textViewMaterialesPrecio4);
			_tvMaterialesPrecio5 = (TextView) findViewById(R.id.textViewMaterialesPrecio5);
			_tvMaterialesPrecio6 = (TextView) findViewById(R.id.textViewMaterialesPrecio6);
			_tvMaterialesPrecio7 = (TextView) findViewById(R.id.textViewMaterialesPrecio7);
			_tvMaterialesPrecio8 = (TextView) findViewById(R.id.textViewMaterialesPrecio8);
			_tvMaterialesPrecio9 = (TextView) findViewById(R.id.textViewMaterialesPrecio9);
			_tvMaterialesPrecio10 = (TextView) findViewById(R.id.textViewMaterialesPrecio10);
			_tvMaterialesPrecio11 = (TextView) findViewById(R.id.textViewMaterialesPrecio11);
			_tvMaterialesPrecio12 = (TextView) findViewById(R.id.textViewMaterialesPrecio12);
			_tvMaterialesPrecio13 = (TextView) findViewById(R.id.textViewMaterialesPrecio13);
			_tvMaterialesPrecio14 = (TextView) findViewById(R.id.textViewMaterialesPrecio14);
			_tvMaterialesPrecio15 = (TextView) findViewById(R.id.textViewMaterialesPrecio15);
			_tvMaterialesPrecio16 = (TextView) findViewById(R.id.textViewMaterialesPrecio16);
			_tvMaterialesPrecio17 = (TextView) findViewById(R.id.textViewMaterialesPrecio17);
			_tvMaterialesPrecio18 = (TextView) findViewById(R.id.textViewMaterialesPrecio18);
			_tvMaterialesPrecio19 = (TextView) findViewById(R.id.textViewMaterialesPrecio19);
			_tvMaterialesPrecio20 = (TextView) findViewById(R.id.textViewMaterialesPrecio20);

			// Obtención del contenido de los materiales
			_tvMateriales1 = (TextView) findViewById(R.id.textViewMateriales1);
			_tvMaterialesNumero1 = (TextView) findViewById(R.id.textViewMaterialesNumero1);

			_tvMateriales2 = (TextView) findViewById(R.id.textViewMateriales2);
			_tvMaterialesNumero2 = (TextView) findViewById(R.id.textViewMaterialesNumero2);

			_tvMateriales3 = (TextView) findViewById(R.id.textViewMateriales3);
			_tvMaterialesNumero3 = (TextView) findViewById(R.id.textViewMaterialesNumero3);

			_tvMateriales4 = (TextView) findViewById(R.id.textViewMateriales4);
			_tvMaterialesNumero4 = (TextView) findViewById(R.id.textViewMaterialesNumero4);

			_tvMateriales5 = (TextView) findViewById(R.id.textViewMateriales5);
			_tvMaterialesNumero5 = (TextView) findViewById(R.id.textViewMaterialesNumero5);

			_tvMateriales6 = (TextView) findViewById(R.id.textViewMateriales6);
			_tvMaterialesNumero6 = (TextView) findViewById(R.id.textViewMaterialesNumero6);

			_tvMateriales7 = (TextView) findViewById(R.id.textViewMateriales7);
			_tvMaterialesNumero7 = (TextView) findViewById(R.id.textViewMaterialesNumero7);

			_tvMateriales8 = (TextView) findViewById(R.id.textViewMateriales8);
			_tvMaterialesNumero8 = (TextView) findViewById(R.id.textViewMaterialesNumero8);

			_tvMateriales9 = (TextView) findViewById(R.id.textViewMateriales9);
			_tvMaterialesNumero9 = (TextView) findViewById(R.id.textViewMaterialesNumero9);

			_tvMateriales10 = (TextView) findViewById(R.id.textViewMateriales10);
			_tvMaterialesNumero10 = (TextView) findViewById(R.id.textViewMaterialesNumero10);

			_tvMateriales11 = (TextView) findViewById(R.id.textViewMateriales11);
			_tvMaterialesNumero11 = (TextView) findViewById(R.id.textViewMaterialesNumero11);

			_tvMateriales12 = (TextView) findViewById(R.id.textViewMateriales12);
			_tvMaterialesNumero12 = (TextView) findViewById(R.id.textViewMaterialesNumero12);

			_tvMateriales13 = (TextView) findViewById(R.id.textViewMateriales13);
			_tvMaterialesNumero13 = (TextView) findViewById(R.id.textViewMaterialesNumero13);

			_tvMateriales14 = (TextView) findViewById(R.id.textViewMateriales14);
			_tvMaterialesNumero14 = (TextView) findViewById(R.id.textViewMaterialesNumero14);

			_tvMateriales15 = (TextView) findViewById(R.id.textViewMateriales15);
			_tvMaterialesNumero15 = (TextView) findViewById(R.id.textViewMaterialesNumero15);

			_tvMateriales16 = (TextView) findViewById(R.id.textViewMateriales16);
			_tvMaterialesNumero16 = (TextView) findViewById(R.id.textViewMaterialesNumero16);

			_tvMateriales17 = (TextView) findViewById(R.id.textViewMateriales17);
			_tvMaterialesNumero17 = (TextView) findViewById(R.id.textViewMaterialesNumero17);

			_tvMateriales18 = (TextView) findViewById(R.id.textViewMateriales18);
			_tvMaterialesNumero18 = (TextView) findViewById(R.id.textViewMaterialesNumero18);

			_tvMateriales19 = (TextView) findViewById(R.id.textViewMateriales19);
			_tvMaterialesNumero19 = (TextView) findViewById(R.id.textViewMaterialesNumero19);

			_tvMateriales20 = (TextView) findViewById(R.id.textViewMateriales20);
			_tvMaterialesNumero20 = (TextView) findViewById(R.id.textViewMaterialesNumero20);

			// Obtención de los controles sumar
			_btnMaterialesSuma1 = (Button) findViewById(R.id.buttonMaterialesSuma1);
			_btnMaterialesResta1 = (Button) findViewById(R.id.buttonMaterialesResta1);

			_btnMaterialesSuma2 = (Button) findViewById(R.id.buttonMaterialesSuma2);
			_btnMaterialesResta2 = (Button) findViewById(R.id.buttonMaterialesResta2);

			_btnMaterialesSuma3 = (Button) findViewById(R.id.buttonMaterialesSuma3);
			_btnMaterialesResta3 = (Button) findViewById(R.id.buttonMaterialesResta3);

			_btnMaterialesSuma4 = (Button) findViewById(R.id.buttonMaterialesSuma4);
			_btnMaterialesResta4 = (Button) findViewById(R.id.buttonMaterialesResta4);

			_btnMaterialesSuma5 = (Button) findViewById(R.id.buttonMaterialesSuma5);
			_btnMaterialesResta5 = (Button) findViewById(R.id.buttonMaterialesResta5);

			_btnMaterialesSuma6 = (Button) findViewById(R.id.buttonMaterialesSuma6);
			_btnMaterialesResta6 = (Button) findViewById(R.id.buttonMaterialesResta6);

			_btnMaterialesSuma7 = (Button) findViewById(R.id.buttonMaterialesSuma7);
			_btnMaterialesResta7 = (Button) findViewById(R.id.buttonMaterialesResta7);

			_btnMaterialesSuma8 = (Button) findViewById(R.id.buttonMaterialesSuma8);
			_btnMaterialesResta8 = (Button) findViewById(R.id.buttonMaterialesResta8);

			_btnMaterialesSuma9 = (Button) findViewById(R.id.buttonMaterialesSuma9);
			_btnMaterialesResta9 = (Button) findViewById(R.id.buttonMaterialesResta9);

			_btnMaterialesSuma10 = (Button) findViewById(R.id.buttonMaterialesSuma10);
			_btnMaterialesResta10 = (Button) findViewById(R.id.buttonMaterialesResta10);

			// Rows 12 and 11 are bound out of numeric order. Each lookup is independent, so the
			// order has no effect.
			_btnMaterialesSuma12 = (Button) findViewById(R.id.buttonMaterialesSuma12);
			_btnMaterialesResta12 = (Button) findViewById(R.id.buttonMaterialesResta12);

			_btnMaterialesSuma11 = (Button) findViewById(R.id.buttonMaterialesSuma11);
			_btnMaterialesResta11 = (Button) findViewById(R.id.buttonMaterialesResta11);

			_btnMaterialesSuma13 = (Button) findViewById(R.id.buttonMaterialesSuma13);
			_btnMaterialesResta13 = (Button) findViewById(R.id.buttonMaterialesResta13);

			_btnMaterialesSuma14 = (Button) findViewById(R.id.buttonMaterialesSuma14);
			_btnMaterialesResta14 = (Button) findViewById(R.id.buttonMaterialesResta14);

			_btnMaterialesSuma15 = (Button) findViewById(R.id.buttonMaterialesSuma15);
			_btnMaterialesResta15 = (Button) findViewById(R.id.buttonMaterialesResta15);

			_btnMaterialesSuma16 = (Button) findViewById(R.id.buttonMaterialesSuma16);
			_btnMaterialesResta16 = (Button) findViewById(R.id.buttonMaterialesResta16);

			_btnMaterialesSuma17 = (Button) findViewById(R.id.buttonMaterialesSuma17);
			_btnMaterialesResta17 = (Button) findViewById(R.id.buttonMaterialesResta17);

			_btnMaterialesSuma18 = (Button) findViewById(R.id.buttonMaterialesSuma18);
			_btnMaterialesResta18 = (Button) findViewById(R.id.buttonMaterialesResta18);

			_btnMaterialesSuma19 = (Button) findViewById(R.id.buttonMaterialesSuma19);
			_btnMaterialesResta19 = (Button) findViewById(R.id.buttonMaterialesResta19);

			_btnMaterialesSuma20 = (Button) findViewById(R.id.buttonMaterialesSuma20);
			_btnMaterialesResta20 = (Button) findViewById(R.id.buttonMaterialesResta20);

			// Obtención de los controles borrar
			_btnMaterialesBorrar1 = (ImageButton) findViewById(R.id.imageButton3_1_1);
			_btnMaterialesBorrar2 = (ImageButton) findViewById(R.id.imageButton3_1_2);
			_btnMaterialesBorrar3 = (ImageButton) findViewById(R.id.imageButton3_1_3);
			_btnMaterialesBorrar4 = (ImageButton) findViewById(R.id.imageButton3_1_4);
			_btnMaterialesBorrar5 = (ImageButton) findViewById(R.id.imageButton3_1_5);
			_btnMaterialesBorrar6 = (ImageButton) findViewById(R.id.imageButton3_1_6);
			_btnMaterialesBorrar7 = (ImageButton) findViewById(R.id.imageButton3_1_7);
			_btnMaterialesBorrar8 = (ImageButton) findViewById(R.id.imageButton3_1_8);
			_btnMaterialesBorrar9 = (ImageButton) findViewById(R.id.imageButton3_1_9);
			_btnMaterialesBorrar10 = (ImageButton) findViewById(R.id.imageButton3_1_10);
			_btnMaterialesBorrar11 = (ImageButton) findViewById(R.id.imageButton3_1_11);
			_btnMaterialesBorrar12 = (ImageButton) findViewById(R.id.imageButton3_1_12);
			_btnMaterialesBorrar13 = (ImageButton) findViewById(R.id.imageButton3_1_13);
			_btnMaterialesBorrar14 = (ImageButton) findViewById(R.id.imageButton3_1_14);
			_btnMaterialesBorrar15 = (ImageButton) findViewById(R.id.imageButton3_1_15);
			_btnMaterialesBorrar16 = (ImageButton) findViewById(R.id.imageButton3_1_16);
			_btnMaterialesBorrar17 = (ImageButton) findViewById(R.id.imageButton3_1_17);
			_btnMaterialesBorrar18 = (ImageButton) findViewById(R.id.imageButton3_1_18);
			_btnMaterialesBorrar19 = (ImageButton) findViewById(R.id.imageButton3_1_19);
			_btnMaterialesBorrar20 = (ImageButton) findViewById(R.id.imageButton3_1_20);

			// Filas de la tabla de materiales
			_tabRowS3_1_1 = (TableRow) findViewById(R.id.TableRowS3_1_1);
			_tabRowS3_1_2 = (TableRow) findViewById(R.id.TableRowS3_1_2);
			_tabRowS3_1_3 = (TableRow) findViewById(R.id.TableRowS3_1_3);
			_tabRowS3_1_4 = (TableRow) findViewById(R.id.TableRowS3_1_4);
			_tabRowS3_1_5 = (TableRow) findViewById(R.id.TableRowS3_1_5);
			_tabRowS3_1_6 = (TableRow) findViewById(R.id.TableRowS3_1_6);
			_tabRowS3_1_7 = (TableRow) findViewById(R.id.TableRowS3_1_7);
			_tabRowS3_1_8 = (TableRow) findViewById(R.id.TableRowS3_1_8);
			_tabRowS3_1_9 = (TableRow) findViewById(R.id.TableRowS3_1_9);
			_tabRowS3_1_10 = (TableRow) findViewById(R.id.TableRowS3_1_10);
			_tabRowS3_1_11 = (TableRow) findViewById(R.id.TableRowS3_1_11);
			_tabRowS3_1_12 = (TableRow) findViewById(R.id.TableRowS3_1_12);
			_tabRowS3_1_13 = (TableRow) findViewById(R.id.TableRowS3_1_13);
			_tabRowS3_1_14 = (TableRow) findViewById(R.id.TableRowS3_1_14);
			_tabRowS3_1_15 = (TableRow) findViewById(R.id.TableRowS3_1_15);
			_tabRowS3_1_16 = (TableRow) findViewById(R.id.TableRowS3_1_16);
			_tabRowS3_1_17 = (TableRow) findViewById(R.id.TableRowS3_1_17);
			_tabRowS3_1_18 = (TableRow) findViewById(R.id.TableRowS3_1_18);
			_tabRowS3_1_19 = (TableRow) findViewById(R.id.TableRowS3_1_19);
			_tabRowS3_1_20 = (TableRow) findViewById(R.id.TableRowS3_1_20);
			

			// All material controls are wired only in editable mode: the add image, the price
			// labels, plus and minus, and delete. The plus, minus and delete buttons also get
			// long-click listeners, so each of them can reach both onClick and onLongClick.
			if (editable) {
				// Clic para añadir material
				_afegirMaterial.setOnClickListener(this);

				// Clic para los precios
				_tvMaterialesPrecio1.setOnClickListener(this);
				_tvMaterialesPrecio2.setOnClickListener(this);
				_tvMaterialesPrecio3.setOnClickListener(this);
				_tvMaterialesPrecio4.setOnClickListener(this);
				_tvMaterialesPrecio5.setOnClickListener(this);
				_tvMaterialesPrecio6.setOnClickListener(this);
				_tvMaterialesPrecio7.setOnClickListener(this);
				_tvMaterialesPrecio8.setOnClickListener(this);
				_tvMaterialesPrecio9.setOnClickListener(this);
				_tvMaterialesPrecio10.setOnClickListener(this);
				_tvMaterialesPrecio11.setOnClickListener(this);
				_tvMaterialesPrecio12.setOnClickListener(this);
				_tvMaterialesPrecio13.setOnClickListener(this);
				_tvMaterialesPrecio14.setOnClickListener(this);
				_tvMaterialesPrecio15.setOnClickListener(this);
				_tvMaterialesPrecio16.setOnClickListener(this);
				_tvMaterialesPrecio17.setOnClickListener(this);
				_tvMaterialesPrecio18.setOnClickListener(this);
				_tvMaterialesPrecio19.setOnClickListener(this);
				_tvMaterialesPrecio20.setOnClickListener(this);

				// Clic para botones sumar
				_btnMaterialesSuma1.setOnClickListener(this);
				_btnMaterialesResta1.setOnClickListener(this);

				_btnMaterialesSuma2.setOnClickListener(this);
				_btnMaterialesResta2.setOnClickListener(this);

				_btnMaterialesSuma3.setOnClickListener(this);
				_btnMaterialesResta3.setOnClickListener(this);

				_btnMaterialesSuma4.setOnClickListener(this);
				_btnMaterialesResta4.setOnClickListener(this);

				_btnMaterialesSuma5.setOnClickListener(this);
				_btnMaterialesResta5.setOnClickListener(this);

				_btnMaterialesSuma6.setOnClickListener(this);
				_btnMaterialesResta6.setOnClickListener(this);

				_btnMaterialesSuma7.setOnClickListener(this);
				_btnMaterialesResta7.setOnClickListener(this);

				_btnMaterialesSuma8.setOnClickListener(this);
				_btnMaterialesResta8.setOnClickListener(this);

				_btnMaterialesSuma9.setOnClickListener(this);
				_btnMaterialesResta9.setOnClickListener(this);

				_btnMaterialesSuma10.setOnClickListener(this);
				_btnMaterialesResta10.setOnClickListener(this);

				// Rows 12 and 11 are wired in swapped order, as in the lookups above. Registration
				// order does not matter.
				_btnMaterialesSuma12.setOnClickListener(this);
				_btnMaterialesResta12.setOnClickListener(this);

				_btnMaterialesSuma11.setOnClickListener(this);
				_btnMaterialesResta11.setOnClickListener(this);

				_btnMaterialesSuma13.setOnClickListener(this);
				_btnMaterialesResta13.setOnClickListener(this);

				_btnMaterialesSuma14.setOnClickListener(this);
				_btnMaterialesResta14.setOnClickListener(this);

				_btnMaterialesSuma15.setOnClickListener(this);
				_btnMaterialesResta15.setOnClickListener(this);

				_btnMaterialesSuma16.setOnClickListener(this);
				_btnMaterialesResta16.setOnClickListener(this);

				_btnMaterialesSuma17.setOnClickListener(this);
				_btnMaterialesResta17.setOnClickListener(this);

				_btnMaterialesSuma18.setOnClickListener(this);
				_btnMaterialesResta18.setOnClickListener(this);

				_btnMaterialesSuma19.setOnClickListener(this);
				_btnMaterialesResta19.setOnClickListener(this);

				_btnMaterialesSuma20.setOnClickListener(this);
				_btnMaterialesResta20.setOnClickListener(this);

				// Clic para botones borrar
				_btnMaterialesBorrar1.setOnClickListener(this);
				_btnMaterialesBorrar2.setOnClickListener(this);
				_btnMaterialesBorrar3.setOnClickListener(this);
				_btnMaterialesBorrar4.setOnClickListener(this);
				_btnMaterialesBorrar5.setOnClickListener(this);
				_btnMaterialesBorrar6.setOnClickListener(this);
				_btnMaterialesBorrar7.setOnClickListener(this);
				_btnMaterialesBorrar8.setOnClickListener(this);
				_btnMaterialesBorrar9.setOnClickListener(this);
				_btnMaterialesBorrar10.setOnClickListener(this);
				_btnMaterialesBorrar11.setOnClickListener(this);
				_btnMaterialesBorrar12.setOnClickListener(this);
				_btnMaterialesBorrar13.setOnClickListener(this);
				_btnMaterialesBorrar14.setOnClickListener(this);
				_btnMaterialesBorrar15.setOnClickListener(this);
				_btnMaterialesBorrar16.setOnClickListener(this);
				_btnMaterialesBorrar17.setOnClickListener(this);
				_btnMaterialesBorrar18.setOnClickListener(this);
				_btnMaterialesBorrar19.setOnClickListener(this);
				_btnMaterialesBorrar20.setOnClickListener(this);

				// LongClick para botones sumar y restar
				_btnMaterialesSuma1.setOnLongClickListener(this);
				_btnMaterialesResta1.setOnLongClickListener(this);

				_btnMaterialesSuma2.setOnLongClickListener(this);
				_btnMaterialesResta2.setOnLongClickListener(this);

				_btnMaterialesSuma3.setOnLongClickListener(this);
				_btnMaterialesResta3.setOnLongClickListener(this);

				_btnMaterialesSuma4.setOnLongClickListener(this);
				_btnMaterialesResta4.setOnLongClickListener(this);

				_btnMaterialesSuma5.setOnLongClickListener(this);
				_btnMaterialesResta5.setOnLongClickListener(this);

				_btnMaterialesSuma6.setOnLongClickListener(this);
				_btnMaterialesResta6.setOnLongClickListener(this);

				_btnMaterialesSuma7.setOnLongClickListener(this);
				_btnMaterialesResta7.setOnLongClickListener(this);

				_btnMaterialesSuma8.setOnLongClickListener(this);
				_btnMaterialesResta8.setOnLongClickListener(this);

				_btnMaterialesSuma9.setOnLongClickListener(this);
				_btnMaterialesResta9.setOnLongClickListener(this);

				_btnMaterialesSuma10.setOnLongClickListener(this);
				_btnMaterialesResta10.setOnLongClickListener(this);

				// Rows 12 and 11 are swapped here too, with no effect on behaviour.
				_btnMaterialesSuma12.setOnLongClickListener(this);
				_btnMaterialesResta12.setOnLongClickListener(this);

				_btnMaterialesSuma11.setOnLongClickListener(this);
				_btnMaterialesResta11.setOnLongClickListener(this);

				_btnMaterialesSuma13.setOnLongClickListener(this);
				_btnMaterialesResta13.setOnLongClickListener(this);

				_btnMaterialesSuma14.setOnLongClickListener(this);
				_btnMaterialesResta14.setOnLongClickListener(this);

				_btnMaterialesSuma15.setOnLongClickListener(this);
				_btnMaterialesResta15.setOnLongClickListener(this);

				_btnMaterialesSuma16.setOnLongClickListener(this);
				_btnMaterialesResta16.setOnLongClickListener(this);

				_btnMaterialesSuma17.setOnLongClickListener(this);
				_btnMaterialesResta17.setOnLongClickListener(this);

				_btnMaterialesSuma18.setOnLongClickListener(this);
				_btnMaterialesResta18.setOnLongClickListener(this);

				_btnMaterialesSuma19.setOnLongClickListener(this);
				_btnMaterialesResta19.setOnLongClickListener(this);

				_btnMaterialesSuma20.setOnLongClickListener(this);
				_btnMaterialesResta20.setOnLongClickListener(this);

				// LongClick para botones borrar
				_btnMaterialesBorrar1.setOnLongClickListener(this);
				_btnMaterialesBorrar2.setOnLongClickListener(this);
				_btnMaterialesBorrar3.setOnLongClickListener(this);
				_btnMaterialesBorrar4.setOnLongClickListener(this);
				_btnMaterialesBorrar5.setOnLongClickListener(this);
				_btnMaterialesBorrar6.setOnLongClickListener(this);
				_btnMaterialesBorrar7.setOnLongClickListener(this);
				_btnMaterialesBorrar8.setOnLongClickListener(this);
				_btnMaterialesBorrar9.setOnLongClickListener(this);
				_btnMaterialesBorrar10.setOnLongClickListener(this);
				_btnMaterialesBorrar11.setOnLongClickListener(this);
				_btnMaterialesBorrar12.setOnLongClickListener(this);
				_btnMaterialesBorrar13.setOnLongClickListener(this);
				_btnMaterialesBorrar14.setOnLongClickListener(this);
				_btnMaterialesBorrar15.setOnLongClickListener(this);
				_btnMaterialesBorrar16.setOnLongClickListener(this);
				_btnMaterialesBorrar17.setOnLongClickListener(this);
				_btnMaterialesBorrar18.setOnLongClickListener(this);
				_btnMaterialesBorrar19.setOnLongClickListener(this);
				_btnMaterialesBorrar20.setOnLongClickListener(this);
			}

			break;

		case 4: // MATERIALES LIBRES
			
			// Free-material section with ten fixed rows. Each row has a name, price and quantity
			// label and plus, minus and delete buttons.
			setContentView(R.layout.ficha_revision_activity_material_libre);

			// Se define la composición de la tabla.
			_tvMaterialesLibre1 = (TextView) findViewById(R.id.textViewMaterialesLibre1);
			_tvMaterialesLibre1Precio = (TextView) findViewById(R.id.textViewMaterialesLibre1Precio);
			_tvMaterialesLibre1Numero = (TextView) findViewById(R.id.textViewMaterialesLibre1Numero);
			
			_tvMaterialesLibre2 = (TextView) findViewById(R.id.textViewMaterialesLibre2);
			_tvMaterialesLibre2Precio = (TextView) findViewById(R.id.textViewMaterialesLibre2Precio);
			_tvMaterialesLibre2Numero = (TextView) findViewById(R.id.textViewMaterialesLibre2Numero);
			
			_tvMaterialesLibre3 = (TextView) findViewById(R.id.textViewMaterialesLibre3);
			_tvMaterialesLibre3Precio = (TextView) findViewById(R.id.textViewMaterialesLibre3Precio);
			_tvMaterialesLibre3Numero = (TextView) findViewById(R.id.textViewMaterialesLibre3Numero);
			
			_tvMaterialesLibre4 = (TextView) findViewById(R.id.textViewMaterialesLibre4);
			_tvMaterialesLibre4Precio = (TextView) findViewById(R.id.textViewMaterialesLibre4Precio);
			_tvMaterialesLibre4Numero = (TextView) findViewById(R.id.textViewMaterialesLibre4Numero);
			
			_tvMaterialesLibre5 = (TextView) findViewById(R.id.textViewMaterialesLibre5);
			_tvMaterialesLibre5Precio = (TextView) findViewById(R.id.textViewMaterialesLibre5Precio);
			_tvMaterialesLibre5Numero = (TextView) findViewById(R.id.textViewMaterialesLibre5Numero);

			_tvMaterialesLibre6 = (TextView) findViewById(R.id.textViewMaterialesLibre6);
			_tvMaterialesLibre6Precio = (TextView) findViewById(R.id.textViewMaterialesLibre6Precio);
			_tvMaterialesLibre6Numero = (TextView) findViewById(R.id.textViewMaterialesLibre6Numero);
			
			_tvMaterialesLibre7 = (TextView) findViewById(R.id.textViewMaterialesLibre7);
			_tvMaterialesLibre7Precio = (TextView) findViewById(R.id.textViewMaterialesLibre7Precio);
			_tvMaterialesLibre7Numero = (TextView) findViewById(R.id.textViewMaterialesLibre7Numero);
			
			_tvMaterialesLibre8 = (TextView) findViewById(R.id.textViewMaterialesLibre8);
			_tvMaterialesLibre8Precio = (TextView) findViewById(R.id.textViewMaterialesLibre8Precio);
			_tvMaterialesLibre8Numero = (TextView) findViewById(R.id.textViewMaterialesLibre8Numero);
			
			_tvMaterialesLibre9 = (TextView) findViewById(R.id.textViewMaterialesLibre9);
			_tvMaterialesLibre9Precio = (TextView) findViewById(R.id.textViewMaterialesLibre9Precio);
			_tvMaterialesLibre9Numero = (TextView) findViewById(R.id.textViewMaterialesLibre9Numero);
			
			_tvMaterialesLibre10 = (TextView) findViewById(R.id.textViewMaterialesLibre10);
			_tvMaterialesLibre10Precio = (TextView) findViewById(R.id.textViewMaterialesLibre10Precio);
			_tvMaterialesLibre10Numero = (TextView) findViewById(R.id.textViewMaterialesLibre10Numero);
			
			_btnMaterialesLibre1Sumar = (Button) findViewById(R.id.buttonMaterialesLibre1Suma);
			_btnMaterialesLibre1Restar = (Button) findViewById(R.id.buttonMaterialesLibre1Resta);
			_btnMaterialesLibre1Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre1);
			
			_btnMaterialesLibre2Sumar = (Button) findViewById(R.id.buttonMaterialesLibre2Suma);
			_btnMaterialesLibre2Restar = (Button) findViewById(R.id.buttonMaterialesLibre2Resta);
			_btnMaterialesLibre2Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre2);
			
			_btnMaterialesLibre3Sumar = (Button) findViewById(R.id.buttonMaterialesLibre3Suma);
			_btnMaterialesLibre3Restar = (Button) findViewById(R.id.buttonMaterialesLibre3Resta);
			_btnMaterialesLibre3Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre3);
			
			_btnMaterialesLibre4Sumar = (Button) findViewById(R.id.buttonMaterialesLibre4Suma);
			_btnMaterialesLibre4Restar = (Button) findViewById(R.id.buttonMaterialesLibre4Resta);
			_btnMaterialesLibre4Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre4);
			
			_btnMaterialesLibre5Sumar = (Button) findViewById(R.id.buttonMaterialesLibre5Suma);
			_btnMaterialesLibre5Restar = (Button) findViewById(R.id.buttonMaterialesLibre5Resta);
			_btnMaterialesLibre5Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre5);
			
			_btnMaterialesLibre6Sumar = (Button) findViewById(R.id.buttonMaterialesLibre6Suma);
			_btnMaterialesLibre6Restar = (Button) findViewById(R.id.buttonMaterialesLibre6Resta);
			_btnMaterialesLibre6Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre6);
			
			_btnMaterialesLibre7Sumar = (Button) findViewById(R.id.buttonMaterialesLibre7Suma);
			_btnMaterialesLibre7Restar = (Button) findViewById(R.id.buttonMaterialesLibre7Resta);
			_btnMaterialesLibre7Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre7);
			
			_btnMaterialesLibre8Sumar = (Button) findViewById(R.id.buttonMaterialesLibre8Suma);
			_btnMaterialesLibre8Restar = (Button) findViewById(R.id.buttonMaterialesLibre8Resta);
			_btnMaterialesLibre8Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre8);
			
			_btnMaterialesLibre9Sumar = (Button) findViewById(R.id.buttonMaterialesLibre9Suma);
			_btnMaterialesLibre9Restar = (Button) findViewById(R.id.buttonMaterialesLibre9Resta);
			_btnMaterialesLibre9Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre9);
			
			_btnMaterialesLibre10Sumar = (Button) findViewById(R.id.buttonMaterialesLibre10Suma);
			_btnMaterialesLibre10Restar = (Button) findViewById(R.id.buttonMaterialesLibre10Resta);
			_btnMaterialesLibre10Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre10);

			if (editable) {
				// The add image for free materials is looked up by id and not stored in a field,
				// and it is wired only in editable mode.
				findViewById(R.id.ImageViewMesMaterial).setOnClickListener(this);

				_btnMaterialesLibre1Sumar.setOnClickListener(this);
				_btnMaterialesLibre1Restar.setOnClickListener(this);
				_btnMaterialesLibre1Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre2Sumar.setOnClickListener(this);
				_btnMaterialesLibre2Restar.setOnClickListener(this);
				_btnMaterialesLibre2Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre3Sumar.setOnClickListener(this);
				_btnMaterialesLibre3Restar.setOnClickListener(this);
				_btnMaterialesLibre3Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre4Sumar.setOnClickListener(this);
				_btnMaterialesLibre4Restar.setOnClickListener(this);
				_btnMaterialesLibre4Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre5Sumar.setOnClickListener(this);
				_btnMaterialesLibre5Restar.setOnClickListener(this);
				_btnMaterialesLibre5Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre6Sumar.setOnClickListener(this);
				_btnMaterialesLibre6Restar.setOnClickListener(this);
				_btnMaterialesLibre6Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre7Sumar.setOnClickListener(this);
				_btnMaterialesLibre7Restar.setOnClickListener(this);
				_btnMaterialesLibre7Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre8Sumar.setOnClickListener(this);
				_btnMaterialesLibre8Restar.setOnClickListener(this);
				_btnMaterialesLibre8Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre9Sumar.setOnClickListener(this);
				_btnMaterialesLibre9Restar.setOnClickListener(this);
				_btnMaterialesLibre9Borrar.setOnClickListener(this);

				_btnMaterialesLibre10Sumar.setOnClickListener(this);
				_btnMaterialesLibre10Restar.setOnClickListener(this);
				_btnMaterialesLibre10Borrar.setOnClickListener(this);

				// LongClick
				_btnMaterialesLibre1Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre1Restar.setOnLongClickListener(this);
				_btnMaterialesLibre1Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre2Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre2Restar.setOnLongClickListener(this);
				_btnMaterialesLibre2Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre3Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre3Restar.setOnLongClickListener(this);
				_btnMaterialesLibre3Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre4Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre4Restar.setOnLongClickListener(this);
				_btnMaterialesLibre4Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre5Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre5Restar.setOnLongClickListener(this);
				_btnMaterialesLibre5Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre6Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre6Restar.setOnLongClickListener(this);
				_btnMaterialesLibre6Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre7Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre7Restar.setOnLongClickListener(this);
				_btnMaterialesLibre7Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre8Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre8Restar.setOnLongClickListener(this);
				_btnMaterialesLibre8Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre9Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre9Restar.setOnLongClickListener(this);
				_btnMaterialesLibre9Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre10Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre10Restar.setOnLongClickListener(this);
				_btnMaterialesLibre10Borrar.setOnLongClickListener(this);
				
			}
			break;

		case 5: // OBSERVACIONES
			
			// Observations section. Its only field is the text label, which opens for editing only
			// when the record is editable.
			setContentView(R.layout.ficha_revision_activity_observaciones);

			// This id is also looked up in case 0 for _observaciones. Each lookup resolves inside
			// the layout current at that moment, so the two fields can hold different views.
			_textViewObs = (TextView) findViewById(R.id.textViewObservaciones);
			if (editable) {
				_textViewObs.setOnClickListener(this);
			}

			break;

		case 6: // NOTAS INTERNAS
			
			setContentView(R.layout.ficha_revision_activity_notas_internas);

			// Internal notes label, clickable only in editable mode.
			_textViewNotasInternas = (TextView) findViewById(R.id.textViewNotasInternas);
			if (editable) {
				_textViewNotasInternas.setOnClickListener(this);
			}

			break;

		case 7: // FICHA COMERCIAL
			
			// Commercial sheet section. Each installation value label pairs with an image button
			// that edits it.
			setContentView(R.layout.ficha_revision_activity_ficha_comercial);
			
			// The value labels are bound in both modes, so the data shows even when the record is
			// read-only.
			_datosInstaTipoFinca = (TextView) findViewById(R.id.TextViewDatosInstaTipoEditar);
			_datosInstaConserje = (TextView) findViewById(R.id.TextViewDatosInstaConserjeriaEditar);
			_datosInstaPuertaGaraje = (TextView) findViewById(R.id.TextViewDatosInstaPuertaGarajeEditar);
			_datosInstaAlarma = (TextView) findViewById(R.id.TextViewDatosInstaAlarmaEditar);
			_datosInstaCctv = (TextView) findViewById(R.id.TextViewDatosInstaCCTVEdit);
			_datosInstaPciExtincion = (TextView) findViewById(R.id.TextViewDatosInstaPCIExtincionEditar);
			_datosInstaPciDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaPCIDeteccionEditar);
			_datosInstaPuertas = (TextView) findViewById(R.id.TextViewDatosInstaPuertasEditar);
			_datosInstaMonoxido = (TextView) findViewById(R.id.TextViewDatosInstaMonoxidoEditar);
			_datosInstaElectricidad = (TextView) findViewById(R.id.TextViewDatosInstaElectricidadEditar);
			_datosInstaAntena = (TextView) findViewById(R.id.TextViewDatosInstaAntenaEditar);
			_datosInstaPortero = (TextView) findViewById(R.id.TextViewDatosInstaPorteroEditar);
			_datosInstaVideoportero = (TextView) findViewById(R.id.TextViewDatosInstaVideoporteroEditar);
			_datosInstaAireAcondicionado = (TextView) findViewById(R.id.TextViewDatosInstaAireAcondicionadoEditar);
			_datosInstaMesVencimiento = (TextView) findViewById(R.id.TextViewDatosInstaMesVencimientoEditar);

			_ibDatosInstaTipo = (ImageButton) findViewById(R.id.imageButtonEditarDatosInstaTipo);
			_ibDatosInstaConserje = (ImageButton) findViewById(R.id.imageButtonDatosInstaConserjeria);
			_ibDatosInstaGaraje = (ImageButton) findViewById(R.id.imageButtonDatosInstaPuertaGaraje);
			_ibDatosInstaAlarma = (ImageButton) findViewById(R.id.imageButtonDatosInstaAlarma);
			_ibDatosInstaCctv = (ImageButton) findViewById(R.id.ImageButtonDatosInstaCCTV);
			_ibDatosInstaPciExtincion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPCIExtincion);
			_ibDatosInstaPciDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPCIDeteccion);
			_ibDatosInstaPuertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPuertas);
			_ibDatosInstaMonoxido = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMonoxido);
			_ibDatosInstaElectricidad = (ImageButton) findViewById(R.id.ImageButtonDatosInstaElectricidad);
			_ibDatosInstaAntena = (ImageButton) findViewById(R.id.ImageButtonDatosInstaAntena);
			_ibDatosInstaPortero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPortero);
			_ibDatosInstaVideoportero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaVideoportero);
			_ibDatosInstAaireAcondicionado = (ImageButton) findViewById(R.id.ImageButtonDatosInstaAireAcondicionado);
			_ibDatosInstaMesVencimiento = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMesVencimiento);

			// The edit buttons report clicks only when the record is editable. In read-only mode
			// they stay visible but inert.
			if (editable) {

				_ibDatosInstaTipo.setOnClickListener(this);	
				_ibDatosInstaConserje.setOnClickListener(this);
				_ibDatosInstaGaraje.setOnClickListener(this);
				_ibDatosInstaAlarma.setOnClickListener(this);
				_ibDatosInstaCctv.setOnClickListener(this);
				_ibDatosInstaPciExtincion.setOnClickListener(this);
				_ibDatosInstaPciDeteccion.setOnClickListener(this);
				_ibDatosInstaPuertas.setOnClickListener(this);
				_ibDatosInstaMonoxido.setOnClickListener(this);
				_ibDatosInstaElectricidad.setOnClickListener(this);
				_ibDatosInstaAntena.setOnClickListener(this);
				_ibDatosInstaPortero.setOnClickListener(this);
				_ibDatosInstaVideoportero.setOnClickListener(this);
				_ibDatosInstAaireAcondicionado.setOnClickListener(this);
				_ibDatosInstaMesVencimiento.setOnClickListener(this);
				
			}
			break;

		case 8: // FICHA TÉCNICA INSTALACION TELECO

			// Telecom technical sheet section. There are twenty-one value labels, each paired with
			// an edit image button.
			setContentView(R.layout.ficha_revision_activity_ficha_tecnica_teleco);

			_datosInstaNumViviendas = (TextView) findViewById(R.id.TextViewDatosInstaNumViviendasEditar);
			_datosInstaNumAntenas = (TextView) findViewById(R.id.TextViewDatosInstaNumAntenasEditar);
			_datosInstaNumCabezeras = (TextView) findViewById(R.id.TextViewDatosInstaNumCabezerasEditar);
			_datosInstaTipoCabezeras = (TextView) findViewById(R.id.TextViewDatosInstaTipoCabezeraEditar);
			_datosInstaMarca = (TextView) findViewById(R.id.TextViewDatosInstaMarcaEditar);
			_datosInstaNumEquiposSecundarios = (TextView) findViewById(R.id.TextViewDatosInstanumEquiposSecundariosEditar);
			_datosInstaFI = (TextView) findViewById(R.id.TextViewDatosInstaFIEditar);
			_datosInstaTipoFI = (TextView) findViewById(R.id.TextViewDatosInstaTipoFIEditar);
			_datosInstaSatelite = (TextView) findViewById(R.id.TextViewDatosInstaSateliteEditar);
			_datosInstaMarcaCabezeraSatelite = (TextView) findViewById(R.id.TextViewDatosInstaMarcaCabezeraSateliteEditar);
			_datosInstaNumCabezerasSatelite = (TextView) findViewById(R.id.TextViewDatosInstaNumCabezeraSateliteEditar);
			_datosInstaDigitalComunitario = (TextView) findViewById(R.id.TextViewDatosInstaDigitalComunitarioEditar);
			_datosInstaTipoCableado = (TextView) findViewById(R.id.TextViewDatosInstaTipoCableadoEditar);
			_datosInstaDistribucion = (TextView) findViewById(R.id.TextViewDatosInstaDistribucionEditar);
			_datosInstaTipoVideoPortero = (TextView) findViewById(R.id.TextViewDatosInstaTipoPorteroEditar);
			_datosInstaTecnologia = (TextView) findViewById(R.id.TextViewDatosInstaTecnologiaEditar);
			_datosInstaNumAccesosGenerales = (TextView) findViewById(R.id.TextViewDatosInstaNumAccesoGeneralesEditar);
			_datosInstaNumPlacasSecundarias = (TextView) findViewById(R.id.TextViewDatosInstaNumPlacasSecundariasEditar);
			_datosInstaConserjeriaFichaTecnico = (TextView) findViewById(R.id.TextViewDatosInstaConserjeriaFichaTecnicoEditar);
			_datosInstaMarcaVideoportero = (TextView) findViewById(R.id.TextViewDatosInstaMarcaVideoporteroEditar);
			_datosInstaLectorProximidad = (TextView) findViewById(R.id.TextViewDatosInstaLectorProximidadEditar);

			_ibDatosInstaNumViviendas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumViviendas);
			_ibdatosInstaNumAntenas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumAntenas);
			_ibdatosInstaNumCabezeras = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCabezeras);
			_ibdatosInstaTipoCabezeras = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoCabezera);
			_ibdatosInstaMarca = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMarca);
			_ibdatosInstaNumEquiposSecundarios = (ImageButton) findViewById(R.id.ImageButtonDatosInstanumEquiposSecundarios);
			_ibdatosInstaFI = (ImageButton) findViewById(R.id.ImageButtonDatosInstaFI);
			_ibdatosInstaTipoFI = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoFI);
			_ibdatosInstaSatelite = (ImageButton) findViewById(R.id.ImageButtonDatosInstaSatelite);
			_ibdatosInstaMarcaCabezeraSatelite = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMarcaCabezeraSatelite);
			_ibdatosInstaNumCabezerasSatelite = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCabezeraSatelite);
			_ibdatosInstaDigitalComunitario = (ImageButton) findViewById(R.id.ImageButtonDatosInstaDigitalComunitario);
			_ibdatosInstaTipoCableado = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoCableado);
			_ibdatosInstaDistribucion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaDistribucion);
			_ibdatosInstaTipoVideoPortero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoPortero);
			_ibdatosInstaTecnologia = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTecnologia);
			_ibdatosInstaNumAccesosGenerales = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumAccesoGenerales);
			_ibDatosInstaConserjeriaFichaTecnico = (ImageButton) findViewById(R.id.ImageButtonDatosInstaConserjeriaFichaTecnico);
			_ibdatosInstaNumPlacasSecundarias = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumPlacasSecundarias);
			_ibdatosInstaMarcaVideoportero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMarcaVideoportero);
			_ibdatosInstaLectorProximidad = (ImageButton) findViewById(R.id.ImageButtonDatosInstaLectorProximidad);

			// Edit buttons are wired only in editable mode. The concierge and secondary plates
			// buttons are registered in swapped order, which has no effect.
			if (editable) {

				_ibDatosInstaNumViviendas.setOnClickListener(this);
				_ibdatosInstaNumAntenas.setOnClickListener(this);
				_ibdatosInstaNumCabezeras.setOnClickListener(this);
				_ibdatosInstaTipoCabezeras.setOnClickListener(this);
				_ibdatosInstaMarca.setOnClickListener(this);
				_ibdatosInstaNumEquiposSecundarios.setOnClickListener(this);
				_ibdatosInstaFI.setOnClickListener(this);
				_ibdatosInstaTipoFI.setOnClickListener(this);
				_ibdatosInstaSatelite.setOnClickListener(this);
				_ibdatosInstaMarcaCabezeraSatelite.setOnClickListener(this);
				_ibdatosInstaNumCabezerasSatelite.setOnClickListener(this);
				_ibdatosInstaDigitalComunitario.setOnClickListener(this);
				_ibdatosInstaTipoCableado.setOnClickListener(this);
				_ibdatosInstaDistribucion.setOnClickListener(this);
				_ibdatosInstaTipoVideoPortero.setOnClickListener(this);
				_ibdatosInstaTecnologia.setOnClickListener(this);
				_ibdatosInstaNumAccesosGenerales.setOnClickListener(this);
				_ibdatosInstaNumPlacasSecundarias.setOnClickListener(this);
				_ibDatosInstaConserjeriaFichaTecnico.setOnClickListener(this);
				_ibdatosInstaMarcaVideoportero.setOnClickListener(this);
				_ibdatosInstaLectorProximidad.setOnClickListener(this);
			}
			break;

		case 9: // FICHA TÉCNICA INSTALACION SEGURIDAD
			
			// Security technical sheet section. There are twenty-nine value labels, each paired
			// with an edit image button.
			setContentView(R.layout.ficha_revision_activity_ficha_tecnica_seguridad);

			_datosInstaAbonado = (TextView) findViewById(R.id.TextViewDatosInstaAbonadoEditar);
			_datosInstaReceptora = (TextView) findViewById(R.id.TextViewDatosInstaReceptoraEditar);
			_datosInstaDVR = (TextView) findViewById(R.id.TextViewDatosInstaDVREditar);
			_datosInstaCapacidad = (TextView) findViewById(R.id.TextViewDatosInstaCapacidadEditar);
			_datosInstaNumCamaras = (TextView) findViewById(R.id.TextViewDatosInstaNumCamarasEditar);
			_datosInstaInterioresCCTV = (TextView) findViewById(R.id.TextViewDatosInstaInterioresNumCamarasEditar);
			_datosInstaExterioresCCTV = (TextView) findViewById(R.id.TextViewDatosInstaExterioresCCTVEditar);
			_datosInstaNumCentralAlarma = (TextView) findViewById(R.id.TextViewDatosInstaNumCentralAlarmaEditar);
			_datosInstaModeloAlarma = (TextView) findViewById(R.id.TextViewDatosInstaModeloEditar);
			_datosInstaNumDetectoresAlarma = (TextView) findViewById(R.id.TextViewDatosInstaNumDetectoresAlarmaEditar);
			_datosInstaInterioresAlarma = (TextView) findViewById(R.id.TextViewDatosInstaInterioresAlarmaEditar);
			_datosInstaExterioresAlarma = (TextView) findViewById(R.id.TextViewDatosInstaExterioresAlarmaEditar);
			_datosInstaNumExtintores = (TextView) findViewById(R.id.TextViewDatosInstaNumExtintoresEditar);
			_datosInstaNumBies = (TextView) findViewById(R.id.TextViewDatosInstaNumBiesEditar);
			_datosInstaGrupoDePresion = (TextView) findViewById(R.id.TextViewDatosInstaGrupoDePresionEditar);
			_datosInstaColumnaSeca = (TextView) findViewById(R.id.TextViewDatosInstaColumnaSecaEditar);
			_datosInstaTipoPCIDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaTipoPciDeteccionEditar);
			_datosInstaNumCentralesPCIDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaNumCentralesPCIDeteccionEditar);
			_datosInstaNumDetectoresPCIDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaNumDetectoresPCIDeteccionEditar);
			_datosInstaNumPulsadores = (TextView) findViewById(R.id.TextViewDatosInstaNumPulsadoresEditar);
			_datosInstaNumSirenas = (TextView) findViewById(R.id.TextViewDatosInstaNumSirenasEditar);
			_datosInstaNumEmergencias = (TextView) findViewById(R.id.TextViewDatosInstaNumEmergenciasEditar);
			_datosInstaNumCentralesMonoxido = (TextView) findViewById(R.id.TextViewDatosInstaNumdeCentralesMonoxidoEditar);
			_datosInstaNumDetectoresMonoxido = (TextView) findViewById(R.id.TextViewDatosInstaNumDeDetectoresMonoxidoEditar);
			_datosInstaNumCuadros = (TextView) findViewById(R.id.TextViewDatosInstaNumCuadrosEditar);
			_datosInstaNumMotores = (TextView) findViewById(R.id.TextViewDatosInstaNumMotoresEditar);
			_datosInstaNumPuertas = (TextView) findViewById(R.id.TextViewDatosInstaNumPuertasEditar);
			_datosInstaTipo1Puertas = (TextView) findViewById(R.id.TextViewDatosInstaTipoUnoEditar);
			_datosInstaTipo2Puertas = (TextView) findViewById(R.id.TextViewDatosInstaTipoDosEditar);

			_ibdatosInstaAbonado = (ImageButton) findViewById(R.id.ImageButtonDatosInstaAbonado);
			_ibdatosInstaReceptora = (ImageButton) findViewById(R.id.ImageButtonDatosInstaReceptora);
			_ibdatosInstaDVR = (ImageButton) findViewById(R.id.ImageButtonDatosInstaDVR);
			_ibdatosInstaCapacidad = (ImageButton) findViewById(R.id.ImageButtonDatosInstaCapacidad);
			_ibdatosInstaNumCamaras = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCamaras);
			_ibdatosInstaInterioresCCTV = (ImageButton) findViewById(R.id.ImageButtonDatosInstaInterioresCCTV);
			_ibdatosInstaExterioresCCTV = (ImageButton) findViewById(R.id.ImageButtonDatosInstaExterioresCCTV);
			_ibdatosInstaNumCentralAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCentralAlarma);
			_ibdatosInstaModelo = (ImageButton) findViewById(R.id.ImageButtonDatosInstaModeloAlarma);
			_ibdatosInstaNumDetectoresAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumDetectoresAlarma);
			_ibdatosInstaInterioresAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaInterioresAlarma);
			_ibdatosInstaExterioresAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaExterioresAlarma);
			_ibdatosInstaNumExtintores = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumExtintores);
			_ibdatosInstaNumBies = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumBies);
			_ibdatosInstaGrupoDePresion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaGrupoDePresion);
			_ibdatosInstaColumnaSeca = (ImageButton) findViewById(R.id.ImageButtonDatosInstaColumnaSeca);
			_ibdatosInstaTipoPCIDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoPciDeteccion);
			_ibdatosInstaNumCentralesPCIDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCentralesPCIDeteccionEditar);
			_ibdatosInstaNumDetectoresPCIDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumDetectoresPCIDeteccionEditar);
			_ibdatosInstaNumPulsadores = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumPulsadores);
			_ibdatosInstaNumSirenas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumSirenas);
			_ibdatosInstaNumEmergencias = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumEmergencias);
			_ibdatosInstaNumDeCentralesMonoxido = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumdeCentralesMonoxido);
			_ibdatosInstaNumDetectoresMonoxido = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumDeDetectoresMonoxido);
			_ibdatosInstaNumCuadros = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCuadros);
			_ibdatosInstaNumMotores = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumMotores);
			_ibdatosInstaNumPuertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumPuertas);
			_ibdatosInstaTipo1Puertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoUno);
			_ibdatosInstaTipo2Puertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoDos);

			// Same rule as the other sheet sections: edit buttons report clicks only when the
			// record is editable.
			if(editable){

				_ibdatosInstaAbonado.setOnClickListener(this);
				_ibdatosInstaReceptora.setOnClickListener(this);
				_ibdatosInstaDVR.setOnClickListener(this);
				_ibdatosInstaCapacidad.setOnClickListener(this);
				_ibdatosInstaNumCamaras.setOnClickListener(this);
				_ibdatosInstaInterioresCCTV.setOnClickListener(this);
				_ibdatosInstaExterioresCCTV.setOnClickListener(this);
				_ibdatosInstaNumCentralAlarma.setOnClickListener(this);
				_ibdatosInstaModelo.setOnClickListener(this);
				_ibdatosInstaNumDetectoresAlarma.setOnClickListener(this);
				_ibdatosInstaInterioresAlarma.setOnClickListener(this);
				_ibdatosInstaExterioresAlarma.setOnClickListener(this);
				_ibdatosInstaNumExtintores.setOnClickListener(this);
				_ibdatosInstaNumBies.setOnClickListener(this);
				_ibdatosInstaGrupoDePresion.setOnClickListener(this);
				_ibdatosInstaColumnaSeca.setOnClickListener(this);
				_ibdatosInstaTipoPCIDeteccion.setOnClickListener(this);
				_ibdatosInstaNumCentralesPCIDeteccion.setOnClickListener(this);
				_ibdatosInstaNumDetectoresPCIDeteccion.setOnClickListener(this);
				_ibdatosInstaNumPulsadores.setOnClickListener(this);
				_ibdatosInstaNumSirenas.setOnClickListener(this);
				_ibdatosInstaNumEmergencias.setOnClickListener(this);
				_ibdatosInstaNumDeCentralesMonoxido.setOnClickListener(this);
				_ibdatosInstaNumDetectoresMonoxido.setOnClickListener(this);
				_ibdatosInstaNumCuadros.setOnClickListener(this);
				_ibdatosInstaNumMotores.setOnClickListener(this);
				_ibdatosInstaNumPuertas.setOnClickListener(this);
				_ibdatosInstaTipo1Puertas.setOnClickListener(this);
				_ibdatosInstaTipo2Puertas.setOnClickListener(this);
			}	

			break;

		case 10:
			
			// This case sets no layout, so every lookup runs against the content view already
			// shown. These ids must exist in that layout.
			_textViewFrigorias = (TextView)findViewById(R.id.textViewFrigoriasE2);
			_textViewMarca = (TextView)findViewById(R.id.textViewMarcaE2);
			_textViewNequipos = (TextView)findViewById(R.id.textViewNequiposE2);
			_textViewSistema = (TextView)findViewById(R.id.textViewSistemaE2);
			_textViewTipo = (TextView)findViewById(R.id.textViewTipoE2);
			_textViewTipoGas= (TextView)findViewById(R.id.textViewTipoGasE2);
			

			// Unlike the other sections, these six add buttons are wired whether or not the record
			// is editable. They are looked up inline and not stored.
			findViewById(R.id.buttonAfegirFrigorias).setOnClickListener(this);
			findViewById(R.id.buttonAfegirMarca).setOnClickListener(this);
			findViewById(R.id.buttonAfegirNequipos).setOnClickListener(this);
			findViewById(R.id.buttonAfegirSistema).setOnClickListener(this);
			findViewById(R.id.buttonAfegirTipo).setOnClickListener(this);
			findViewById(R.id.buttonAfegirTipoGas).setOnClickListener(this);
			
			break;
			
		case 11: // HISTORIAL

			// History section. It is read-only in both modes, and its label gets no listener.
			setContentView(R.layout.ficha_revision_activity_historial);

			_tvHistorial = (TextView) findViewById(R.id.textViewHistorial);

			break;

		case 12: // MANTENIMIENTOS

			// Maintenance section. It is read-only in both modes, and its label gets no listener.
			setContentView(R.layout.ficha_revision_activity_mantenimientos);

			_tvMantenimientos = (TextView) findViewById(R.id.textViewMantenimientos);

			break;

		case 13: // FOTOS

			setContentView(R.layout.ficha_revision_activity_foto);

			// Photos section. Only the add image is bound, and it is wired only in editable mode.
			_ivS7Mes = (ImageView) findViewById(R.id.ImageViewMes7);
			// Se añade el listener a nivel de layout
			if (editable) {
				_ivS7Mes.setOnClickListener(this);
			}

			break;

		case 14: // PRE-CIERRE
			
			// Pre-close section. Its total field is an EditText, so the amount can be typed
			// directly as well as set from code.
			setContentView(R.layout.ficha_revision_activity_pre_cierre);
			_tvCierreHoras = (TextView) findViewById(R.id.textViewCierre2E2);
			_tvCierreTotal = (EditText) findViewById(R.id.textViewCierre4E2);
			// The watcher is attached before the editable check, so it runs in both modes. It
			// fires on every text change, including text set from code, and shows a toast each
			// time.
			_tvCierreTotal.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// An empty field sets the total to 0.0. Otherwise a comma is read as the
					// decimal separator, so "12,50" becomes "12.50" and sets ttotal to 12.5.
					if (_tvCierreTotal.getText().toString().length() != 0) {
						_revision.ttotal = Double.parseDouble(_tvCierreTotal
								.getText().toString().replace(",", "."));
						Toast.makeText(FichaRevision.this,
								"Total del pre-cierre: " + _revision.ttotal,
								Toast.LENGTH_SHORT).show();
					} else {
						_revision.ttotal = 0.0;
						Toast.makeText(FichaRevision.this,
								"Total del pre-cierre: " + _revision.ttotal,
								Toast.LENGTH_SHORT).show();
					}
				}

				// Only onTextChanged is used. The other two TextWatcher callbacks are required by
				// the interface and do nothing.
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			_tvCierreMateriales = (TextView) findViewById(R.id.textViewCierre1E2);
			_tvCierreDesplazamiento = (TextView) findViewById(R.id.textViewCierre3E2);
			_tvCierreDescuento = (TextView) findViewById(R.id.textViewCierreDescuentoE2);
			_tvCierreNElemetos = (TextView) findViewById(R.id.textViewCierreNelementosE2);
			_tvCierreImpuestos = (TextView) findViewById(R.id.textViewCierreImpuestosE2);

			// The tax checkbox and the four radio groups are bound in both modes, so their current
			// state can be read even when the record is read-only.
			_checkBoxImpuestos = (CheckBox) findViewById(R.id.checkBoxImpuestos);

			cierreFormaPago = (RadioGroup) findViewById(R.id.radioGroupFormaPago);
			cierreEnvioPapel = (RadioGroup) findViewById(R.id.radioGroupEnvioPapel);
			cierreEnviar = (RadioGroup) findViewById(R.id.radioGroupEnviar);
			cierreEnvioMail = (RadioGroup) findViewById(R.id.radioGroupEnvioMail);

			if (editable) {
				// _revision._impuestoCobrar follows the checkbox only after the user toggles it.
				// The state the checkbox starts with is not copied here, so the field keeps its
				// earlier value until a change. In read-only mode no listener is attached and the
				// field never follows the box.
				_checkBoxImpuestos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

						_revision._impuestoCobrar = isChecked;
					}
				});

				// The totals and price buttons are found by id and not stored, so the handler
				// recognises them only by id.
				findViewById(R.id.buttonCalcularTotal).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuDescuento).setOnClickListener(this);
				findViewById(R.id.buttonNelementos).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuDesplazamiento).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuHoras).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuMaterial).setOnClickListener(this);

				radioSiEMail = (RadioButton) findViewById(R.id.radioEnvioMailSi);
				radioNoEmail = (RadioButton) findViewById(R.id.radioEnvioMailNo);
				radioSiEMail.setOnClickListener(this);
				radioNoEmail.setOnClickListener(this);
				// setChecked does not invoke an OnClickListener. The default of "send mail: yes"
				// is set without passing through onClick, so any state that onClick updates is not
				// changed by this line.
				radioSiEMail.setChecked(true);

				findViewById(R.id.radioEnvioPapelNo).setOnClickListener(this);
				findViewById(R.id.radioEnvioPapelSi).setOnClickListener(this);

				radioSi = (RadioButton) findViewById(R.id.radioEnviarSi);
				radioNo = (RadioButton) findViewById(R.id.radioEnviarNo);
				radioNo.setOnClickListener(this);
				radioSi.setOnClickListener(this);
				// The same applies to the "send: yes" default: it is selected without calling
				// onClick.
				radioSi.setChecked(true);

				// The five payment method options are tracked only through their click listeners.
				// Nothing here records a default payment method.
				findViewById(R.id.radioFormaPagoCheque).setOnClickListener(this);
				findViewById(R.id.radioFormaPagoContado).setOnClickListener(this);
				findViewById(R.id.radioFormaPagoGiro).setOnClickListener(this);
				findViewById(R.id.radioFormaPagoTransferencia)
						.setOnClickListener(this);
				findViewById(R.id.radioFormaPagoTPV).setOnClickListener(this);
			} else {
				// With no key listener, typing into the total is blocked. The text can still be
				// set from code, and the watcher above still updates ttotal when that happens.
				_tvCierreTotal.setKeyListener(null);
			}
			break;

		case 15: // CIERRE
			
			// Close section with a single incidence row. Its add image, delete button and checkbox
			// are wired only in editable mode.
			setContentView(R.layout.ficha_revision_activity_cierre);

			_afegirIncidencia = (ImageView) findViewById(R.id.ImageViewMore3);
			// Se declaran los diferentes TableRow de las incidencias
			_tabRowS4_1 = (TableRow) findViewById(R.id.TableRowS4_1);

			_btnEliminarS4L1 = (ImageButton) findViewById(R.id.ImageButtonBorrarS4_1);

			_checkBoxS4_1 = (CheckBox) findViewById(R.id.checkBoxIncidencias1);

			if (editable) {
				_afegirIncidencia.setOnClickListener(this);
				_btnEliminarS4L1.setOnClickListener(this);
				_checkBoxS4_1.setOnClickListener(this);
			}
			break;

		case 16: // OBSERVACIONES DEL CLIENTE
			
			// Client observations section. The label opens for editing only when the record is
			// editable.
			setContentView(R.layout.ficha_revision_activity_observaciones_cliente);

			_textViewObsCliente = (TextView) findViewById(R.id.textViewObservacionesCliente);

			if (editable) {
				_textViewObsCliente.setOnClickListener(this);
			}

			break;

		case 17: // DOCUMENTOS TÉCNICOS
			
			// There is no break here. Execution continues into default, which only breaks, so
			// nothing but the layout is set for this section.
			setContentView(R.layout.ficha_revision_activity_documentos_tecnicos);

		// An unknown section index leaves the current layout and all fields as they were.
		default:
			break;
		}
	}
}
