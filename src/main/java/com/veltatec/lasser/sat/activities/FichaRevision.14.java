package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity that shows a revision record, edits its installation data through spinner dialogs and
 * computes the closing total.
 */
public class FichaRevision extends Activity implements android.view.View.OnClickListener,
		android.view.View.OnLongClickListener, ActionBar.OnNavigationListener {

	private Revision _revision = new Revision();
	private TextView _tvCierreImpuestos;
	private TextView _tvCierreTotal;
	private ArrayList<String> _arrayDatosInstacom_tipo;
	private ArrayList<String> _arrayDatosInstacom_mes_venci;
	private ArrayList<String> _arrayDatosInstaant_tipo_cabecera;
	private ArrayList<String> _arrayDatosInstaant_tipo_fi;
	private ArrayList<String> _arrayDatosInstaant_distribucion;
	private ArrayList<String> _arrayDatosInstavp_tipo;
	private ArrayList<String> _arrayDatosInstavp_tecnologia;
	private ArrayList<String> _arrayDatosInstacctv_dvr;
	private ArrayList<String> _arrayDatosInstadet_tipo;
	private ArrayList<String> _arrayDatosInstapue_tipo1;
	private ArrayList<String> _arrayDatosInstapue_tipo2;
	private ArrayList<String> _arrayDatosInstaTCableado;
	private ArrayList<String> _arrayDatosInstaair_sistema;
	private ArrayList<String> _arrayDatosInstaair_tipo;
	/**
	 * Rounds to at most two decimals and drops trailing zeros, so 174.20 shows as "174.2" and
	 * 144.0 as "144".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");
	private CheckBox _checkBoxImpuestos;
	private TextView _datosInstaTipoFinca;
	private TextView _datosInstaMesVencimiento;
	private TextView _datosInstaTipoCabezeras;
	private TextView _datosInstaTipoFI;
	private TextView _datosInstaDistribucion;
	private TextView _datosInstaTipoVideoPortero;
	private TextView _datosInstaTecnologia;
	private TextView _datosInstaDVR;
	private TextView _datosInstaTipoPCIDeteccion;
	private TextView _datosInstaTipo1Puertas;
	private TextView _datosInstaTipo2Puertas;
	private TextView _datosInstaTipoCableado;


	//Seccio editar dades installacio Dialog
	private void dialogValoresDatosInsta(final String tipo, String titulo, String mensaje, String dadoActualmente) {
		final Dialog dialog = new Dialog(FichaRevision.this);
		dialog.setContentView(R.layout.dialog_ficha_editar_valores_dados);
		dialog.setTitle(titulo);

		// This is null when tipo matches none of the known keys.
		final ArrayList<String> array = getArrayQueToca(tipo);
		int posicion = 0;
		final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerDatosInsta);
		spinner.setAdapter(new ArrayAdapter<String>(FichaRevision.this, android.R.layout.simple_spinner_dropdown_item,
				array));

		//Mostramos el estado actual de la variable
		int i;
		// The match ignores case. If nothing matches, including when dadoActualmente is null, the
		// spinner stays on the first entry.
		for (i = 0; i<array.size(); i++) {
			if (array.get(i).equalsIgnoreCase(dadoActualmente)) {
				posicion = i;
				break;
			}
		}

		spinner.setSelection(posicion);

		Button buttonCancelar = (Button) dialog.findViewById(R.id.buttonDialogCancelar);
		buttonCancelar.setText("Cancelar");
		buttonCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button buttonOk = (Button) dialog.findViewById(R.id.buttonDialogTrucar);
		buttonOk.setText("Ok");
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each key writes one field of _revision and refreshes the screen that shows it.
				// The keys must stay in step with those in getArrayQueToca. The keys are distinct,
				// so at most one branch runs.
				if (tipo.equalsIgnoreCase("com_tipo")) {
					_revision._datosInstaTipoFinca = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaComercial();
				}
				if (tipo.equalsIgnoreCase("com_mes_venci")) {
					_revision._datosInstaMesVencimiento = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaComercial();
				}
				if (tipo.equalsIgnoreCase("ant_tipo_cabecera")) {
					_revision._datosInstaTipoCabezeras = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("ant_tipo_fi")) {
					_revision._datosInstaTipoFI = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("ant_distribucion")) {
					_revision._datosInstaDistribucion = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("vp_tipo")) {
					_revision._datosInstaTipoVideoPortero = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("vp_tecnologia")) {
					_revision._datosInstaTecnologia = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("cctv_dvr")) {
					_revision._datosInstaDVR = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("det_tipo")) {
					_revision._datosInstaTipoPCIDeteccion = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("pue_tipo1")) {
					_revision._datosInstaTipo1Puertas = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("pue_tipo2")) {
					_revision._datosInstaTipo2Puertas = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("tcableado")) {
					_revision._datosInstaTipoCableado = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("aireSistema")) {
					_revision._air_sistema = array.get(spinner.getSelectedItemPosition());
					omplirPantallaAire();
				}
				if (tipo.equalsIgnoreCase("aireTipo")) {
					_revision._air_tipo = array.get(spinner.getSelectedItemPosition());
					omplirPantallaAire();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Maps a dialog key, ignoring case, to its option list. It returns null for an unknown key.
	 */
	private ArrayList<String> getArrayQueToca(String tipo) {
		ArrayList<String> arrayAMostrar = null;
		if (tipo.equalsIgnoreCase("com_tipo"))
			arrayAMostrar = _arrayDatosInstacom_tipo;
		if (tipo.equalsIgnoreCase("com_mes_venci"))
			arrayAMostrar = _arrayDatosInstacom_mes_venci;
		if (tipo.equalsIgnoreCase("ant_tipo_cabecera"))
			arrayAMostrar = _arrayDatosInstaant_tipo_cabecera;
		if (tipo.equalsIgnoreCase("ant_tipo_fi"))
			arrayAMostrar = _arrayDatosInstaant_tipo_fi;
		if (tipo.equalsIgnoreCase("ant_distribucion"))
			arrayAMostrar = _arrayDatosInstaant_distribucion;
		if (tipo.equalsIgnoreCase("vp_tipo"))
			arrayAMostrar = _arrayDatosInstavp_tipo;
		if (tipo.equalsIgnoreCase("vp_tecnologia"))
			arrayAMostrar = _arrayDatosInstavp_tecnologia;
		if (tipo.equalsIgnoreCase("cctv_dvr"))
			arrayAMostrar = _arrayDatosInstacctv_dvr;
		if (tipo.equalsIgnoreCase("det_tipo"))
			arrayAMostrar = _arrayDatosInstadet_tipo;
		if (tipo.equalsIgnoreCase("pue_tipo1"))
			arrayAMostrar = _arrayDatosInstapue_tipo1;
		if (tipo.equalsIgnoreCase("pue_tipo2"))
			arrayAMostrar = _arrayDatosInstapue_tipo2;
		if (tipo.equalsIgnoreCase("tcableado"))
			arrayAMostrar = _arrayDatosInstaTCableado;
		if (tipo.equalsIgnoreCase("aireSistema"))
			arrayAMostrar = _arrayDatosInstaair_sistema;
		if (tipo.equalsIgnoreCase("aireTipo"))
			arrayAMostrar = _arrayDatosInstaair_tipo;

		return arrayAMostrar;
	}
	
	protected void calcularTotalCierre() {

		boolean activarImp = true;
		// Control de si esta habilitado el impuesto checkBox
		try {
			// If the checkbox cannot be read, the exception is swallowed and tax stays enabled by
			// default.
			activarImp = _checkBoxImpuestos.isChecked();
		} catch (Exception e) {

		}

		try {
			//Recogida de datos
			double tmaterial = _revision.tmaterial;
			double thoras = _revision.thoras;
			double tdespla = _revision.tdespla;
			double tdescuen_porce = _revision.tdescuen_porce;

			if (activarImp) {
				double impuesto = _revision._impuesto; //Porcentaje del impuesto, se usa solo su parte entera
				int numeroPuro = Double.valueOf(impuesto).intValue();
				// The label below shows the full rate, for example 21.5%, while the amount uses
				// only 21, giving a factor of 0.21.
				double numeroDecimal = numeroPuro / 100.0;
				_tvCierreImpuestos.setText(decimalFormat.format(_revision._impuesto) + "%");
				// The discount applies before tax. Material 100, hours 50, travel 10 and discount
				// 10 give 160 * 0.9 = 144. With a rate of 21 the tax is 30.24 and the total is
				// 174.24.
				_revision.ttotal = (tmaterial + thoras + tdespla) * (1 - tdescuen_porce / 100);
				_revision._impuestoCantidad = (_revision.ttotal * numeroDecimal);
				_revision.ttotal += _revision._impuestoCantidad;

				// The toast shows the raw double, while the label below shows it rounded by
				// decimalFormat.
				Toast.makeText(this, "Total del pre-cierre: " + _revision.ttotal, Toast.LENGTH_SHORT).show();
				_tvCierreTotal.setText("" + decimalFormat.format(_revision.ttotal));
			} else {
				// Without tax, _impuestoCantidad is left as it was and is not reset.
				_revision.ttotal = (tmaterial + thoras + tdespla) * (1 - tdescuen_porce / 100);
				Toast.makeText(this, "Total del pre-cierre: " + _revision.ttotal, Toast.LENGTH_SHORT).show();
				_tvCierreTotal.setText("" + decimalFormat.format(_revision.ttotal));
			}
		} catch (Exception e) {
			// Any failure is reported as "Error 115" and logged. ttotal may already hold the new
			// value if the failure happened after it was set.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 115", "\n" + e.getMessage());
			Log.e("FichaRevision", "Error al metode calcularTotalCierre()");
		}
	}
}
