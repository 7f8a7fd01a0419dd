package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Revision;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Revision sheet screen. The part shown here fills the commercial, technical and security tabs
 * from _revision, records the closing incident type, and prices the timesheet hours.
 */
public class FichaRevision extends Activity implements View.OnClickListener,
		ActionBar.OnNavigationListener, View.OnLongClickListener {

	/**
	 * Holds the last time picked in the dialog as "H:mm" or "HH:mm" text. It is written only by
	 * the time picker listener.
	 */
	private String _horaEntradaDialog;
	/**
	 * Single row and checkbox reused for the incident type picked in the closing section.
	 */
	private TableRow _tabRowS4_1;
	private CheckBox _checkBoxS4_1;
	/**
	 * Starts as an empty Revision, so the screen fillers and calcularHoras can read it before any
	 * other revision is assigned.
	 */
	private Revision _revision = new Revision();

	private TextView _datosInstaAbonado;
	private TextView _datosInstaReceptora;
	
	private TextView _datosInstaTipoFinca;
	private TextView _datosInstaNumViviendas;
	private TextView _datosInstaNumAntenas;
	private TextView _datosInstaNumCabezeras;
	private TextView _datosInstaTipoCabezeras;
	private TextView _datosInstaMarca;
	private TextView _datosInstaNumEquiposSecundarios;
	private TextView _datosInstaFI;
	private TextView _datosInstaTipoFI;
	private TextView _datosInstaSatelite;
	private TextView _datosInstaMarcaCabezeraSatelite;
	private TextView _datosInstaNumCabezerasSatelite;
	private TextView _datosInstaDigitalComunitario;
	private TextView _datosInstaTipoCableado;
	private TextView _datosInstaDistribucion;
	private TextView _datosInstaTipoVideoPortero;
	private TextView _datosInstaTecnologia;
	private TextView _datosInstaNumAccesosGenerales;
	private TextView _datosInstaNumPlacasSecundarias;
	private TextView _datosInstaConserjeriaFichaTecnico;
	private TextView _datosInstaMarcaVideoportero;
	private TextView _datosInstaLectorProximidad;

	private TextView _datosInstaConserje;
	private TextView _datosInstaPuertaGaraje;
	private TextView _datosInstaAlarma;
	private TextView _datosInstaCctv;
	private TextView _datosInstaPciExtincion;
	private TextView _datosInstaPciDeteccion;
	private TextView _datosInstaPuertas;
	private TextView _datosInstaMonoxido;
	private TextView _datosInstaElectricidad;
	private TextView _datosInstaAntena;
	private TextView _datosInstaPortero;
	private TextView _datosInstaVideoportero;
	private TextView _datosInstaAireAcondicionado;
	private TextView _datosInstaMesVencimiento;

	private TextView _datosInstaDVR;
	private TextView _datosInstaCapacidad;
	private TextView _datosInstaNumCamaras;

	private TextView _datosInstaInterioresCCTV;
	private TextView _datosInstaExterioresCCTV;
	private TextView _datosInstaNumCentralAlarma;
	private TextView _datosInstaModeloAlarma;
	private TextView _datosInstaNumDetectoresAlarma;
	private TextView _datosInstaInterioresAlarma;
	private TextView _datosInstaExterioresAlarma;
	private TextView _datosInstaNumExtintores;
	private TextView _datosInstaNumBies;
	private TextView _datosInstaGrupoDePresion;
	private TextView _datosInstaColumnaSeca;
	private TextView _datosInstaTipoPCIDeteccion;
	private TextView _datosInstaNumCentralesPCIDeteccion;
	private TextView _datosInstaNumDetectoresPCIDeteccion;
	private TextView _datosInstaNumPulsadores;
	private TextView _datosInstaNumSirenas;
	private TextView _datosInstaNumEmergencias;
	private TextView _datosInstaNumCentralesMonoxido;
	private TextView _datosInstaNumDetectoresMonoxido;
	private TextView _datosInstaNumCuadros;
	private TextView _datosInstaNumMotores;
	private TextView _datosInstaNumPuertas;
	private TextView _datosInstaTipo1Puertas;
	private TextView _datosInstaTipo2Puertas;

	/**
	 * The closing section has a single row and checkbox. Each call overwrites the label and
	 * _tipoIncidencia, so only the latest choice is kept, and it is always shown as checked.
	 */
	private void afegirCampSeccioCierre(String stringChosed) {

		// Si encara no s'ha afegit cap opció li fem visible la fila
		if (_tabRowS4_1.getVisibility() == View.GONE) {
			// The row starts hidden and is made visible on the first choice. Later calls find it
			// already visible and leave it as is.
			_tabRowS4_1.setVisibility(View.VISIBLE);
			_checkBoxS4_1.setVisibility(View.VISIBLE);
			_checkBoxS4_1.setText(stringChosed);
			_checkBoxS4_1.setChecked(true);
			_revision._tipoIncidencia = stringChosed;
		} else {
			_checkBoxS4_1.setVisibility(View.VISIBLE);
			_checkBoxS4_1.setText(stringChosed);
			_checkBoxS4_1.setChecked(true);
			_revision._tipoIncidencia = stringChosed;
		}
	}

	/**
	 * Prices up to four entry/exit pairs at the revision's hourly rate and stores the total in
	 * thoras, shown in a toast.
	 */
	private void calcularHoras() { //CALCULO DE LAS HORAS
		//TODO: FORMA MAS ORDENADA?, LISTA-MAPA.
		// Un tramo sin hora de salida cuenta como 00:00 - 00:00
		String horaEntrada1 = "00:00";
		String horaSalida1 = "00:00";
		try {
			// Marks are read as consecutive entry/exit pairs at indexes 0-1, 2-3, 4-5 and 6-7. Any
			// mark beyond index 7 is never priced.
			horaEntrada1 = _revision._arrayHores.get(0).getHora();
			// When the exit at the odd index is missing, the exception skips this assignment and
			// the catch resets the entry. The pair then reads 00:00 to 00:00 and adds nothing.
			horaSalida1 = _revision._arrayHores.get(1).getHora();
		} catch (Exception e) {
			horaEntrada1 = "00:00";
		}
		String horaEntrada2 = "00:00";
		String horaSalida2 = "00:00";
		try {
			horaEntrada2 = _revision._arrayHores.get(2).getHora();
			horaSalida2 = _revision._arrayHores.get(3).getHora();
		} catch (Exception e) {
			horaEntrada2 = "00:00";
		}
		String horaEntrada3 = "00:00";
		String horaSalida3 = "00:00";
		try {
			horaEntrada3 = _revision._arrayHores.get(4).getHora();
			horaSalida3 = _revision._arrayHores.get(5).getHora();
		} catch (Exception e) {
			horaEntrada3 = "00:00";
		}
		String horaEntrada4 = "00:00";
		String horaSalida4 = "00:00";
		try {
			horaEntrada4 = _revision._arrayHores.get(6).getHora();
			horaSalida4 = _revision._arrayHores.get(7).getHora();
		} catch (Exception e) {
			horaEntrada4 = "00:00";
		}
		try {
			// Strict "HH:mm" parsing. The picker's single-digit hours such as "9:05" are also
			// accepted, because SimpleDateFormat parses numbers leniently by default.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);

			Calendar c1 = Calendar.getInstance();
			c1.setTime(format.parse(horaEntrada1));

			Calendar c2 = Calendar.getInstance();
			c2.setTime(format.parse(horaSalida1));

			Calendar c3 = Calendar.getInstance();
			c3.setTime(format.parse(horaEntrada2));

			Calendar c4 = Calendar.getInstance();
			c4.setTime(format.parse(horaSalida2));

			Calendar c5 = Calendar.getInstance();
			c5.setTime(format.parse(horaEntrada3));

			Calendar c6 = Calendar.getInstance();
			c6.setTime(format.parse(horaSalida3));

			Calendar c7 = Calendar.getInstance();
			c7.setTime(format.parse(horaEntrada4));

			Calendar c8 = Calendar.getInstance();
			c8.setTime(format.parse(horaSalida4));

			// Math.abs makes the order of entry and exit within a pair irrelevant. Both times
			// parse onto the same date, so the span is their distance within one day.
			long millis1 = Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis());
			long millis2 = Math.abs(c3.getTimeInMillis() - c4.getTimeInMillis());
			long millis3 = Math.abs(c5.getTimeInMillis() - c6.getTimeInMillis());
			long millis4 = Math.abs(c7.getTimeInMillis() - c8.getTimeInMillis());

			// The hourly price is split into quarters because spans of half an hour or more are
			// billed per complete quarter.
			double precioHora = (double) _revision.get_preuHores();
			double precioCuartoHora = precioHora / 4;

			double precioHoras1;
			double precioHoras2;
			double precioHoras3;
			double precioHoras4;

			// Menos de media hora: importe fijo; si no, por cuartos de hora completos
			if (millis1 != 0) {
				// Any non-zero span under 30 minutes (1,800,000 ms) costs a flat 31, whatever the
				// hourly price. A zero span, including a missing pair, costs 0.
				if (millis1 < 1800000) {
					precioHoras1 = 31;
				}
				else {
					// Integer division keeps only complete quarters of an hour. At 40 per hour a
					// quarter is 10, so 50 minutes is 3,000,000 ms, which gives 3 quarters and 30;
					// 44 minutes gives 2 quarters and 20.
					precioHoras1 = ((double) (millis1 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras1 = 0;
			}

			if (millis2 != 0) {
				if (millis2 < 1800000) {
					precioHoras2 = 31;
				}
				else {
					precioHoras2 = ((double) (millis2 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras2 = 0;
			}

			if (millis3 != 0) {
				if (millis3 < 1800000) {
					precioHoras3 = 31;
				}
				else {
					precioHoras3 = ((double) (millis3 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras3 = 0;
			}
			if (millis4 != 0) {
				if (millis4 < 1800000) {
					precioHoras4 = 31;
				}
				else {
					precioHoras4 = ((double) (millis4 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras4 = 0;
			}

			// Truncates to two decimals rather than rounding, so 45.678 becomes 45.67.
			_revision.thoras = (Math.floor((precioHoras1 + precioHoras2 + precioHoras3 + precioHoras4) * 100.0)) / 100.0;

			// The toast is shown only for a non-zero total, so an empty timesheet stays silent.
			if (_revision.thoras != 0) {
				Toast.makeText(this, "Precio total horas: " + _revision.thoras, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any parse or pricing failure is reported as "Error 114" with the exception message.
			// When that happens, thoras keeps its previous value.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 114", "\n" + e.getMessage());
		}
	}

	public String isAllOk() {
		// Closing is refused only when an incident type has been chosen and the timesheet holds at
		// most one mark, meaning no complete entry/exit pair. An empty string means the revision
		// may be closed.
		if (_revision._arrayHores.size() <= 1 && _revision._tipoIncidencia.length() > 0) {
			return "No se puede cerrar el aviso sin marcajes en la pestaña control horario";
		}
		return "";
	}

	//TODO: revisar controlar las horas manuales SOLO
	private String dialogTimePicker() {

		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		TimePickerDialog picker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			// This counter belongs to this one listener instance. It makes dialogEntradaHores run
			// at most once per dialog, even if onTimeSet is delivered more than once.
			int contador = 0;
			@Override
			public void onTimeSet(TimePicker picker, int hora, int minutes) {
				// Only minutes are zero-padded. 9:05 becomes "9:05" and 14:30 becomes "14:30", so
				// the hour may have one or two digits.
				if (minutes < 10) {
					_horaEntradaDialog = hora + ":0" + minutes;
				} else {
					_horaEntradaDialog = hora + ":" + minutes;
				}
				if (contador == 0) {
					dialogEntradaHores();
					contador = contador + 1;
				}
			}
		}, hour, minute, true);
		picker.setTitle("Seleccione hora");
		picker.show();
		// Always returns an empty string. The chosen time is only available later, through
		// _horaEntradaDialog, once onTimeSet runs.
		return "";
	}

	private void omplirPantallaFichaComercial() {
		//---------
		// PESTAÑA DATOS INSTALACION COMERCIAL
		//---------
		_datosInstaTipoFinca.setText(_revision._datosInstaTipoFinca);
		
		// "S" is tested before "N", so a value containing both shows "Si". Any value with neither,
		// including an empty one, shows the synchronization error. The match is case-sensitive, so
		// lowercase "s" or "n" also falls to the error text.
		if (_revision._datosInstaConserje.contains("S")) {
			_datosInstaConserje.setText("Si");
		} else if (_revision._datosInstaConserje.contains("N")) {
			_datosInstaConserje.setText("No");
		} else {
			_datosInstaConserje.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPuertaGaraje.contains("S")) {
			_datosInstaPuertaGaraje.setText("Si");
		} else if (_revision._datosInstaPuertaGaraje.contains("N")) {
			_datosInstaPuertaGaraje.setText("No");
		} else {
			_datosInstaPuertaGaraje.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaAlarma.contains("S")) {
			_datosInstaAlarma.setText("Si");
		} else if (_revision._datosInstaAlarma.contains("N")) {
			_datosInstaAlarma.setText("No");
		} else {
			_datosInstaAlarma.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaCctv.contains("S")) {
			_datosInstaCctv.setText("Si");
		} else if (_revision._datosInstaCctv.contains("N")) {
			_datosInstaCctv.setText("No");
		} else {
			_datosInstaCctv.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPciExtincion.contains("S")) {
			_datosInstaPciExtincion.setText("Si");
		} else if (_revision._datosInstaPciExtincion.contains("N")) {
			_datosInstaPciExtincion.setText("No");
		} else {
			_datosInstaPciExtincion.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPciDeteccion.contains("S")) {
			_datosInstaPciDeteccion.setText("Si");
		} else if (_revision._datosInstaPciDeteccion.contains("N")) {
			_datosInstaPciDeteccion.setText("No");
		} else {
			_datosInstaPciDeteccion.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPuertas.contains("S")) {
			_datosInstaPuertas.setText("Si");
		} else if (_revision._datosInstaPuertas.contains("N")) {
			_datosInstaPuertas.setText("No");
		} else {
			_datosInstaPuertas.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaMonoxido.contains("S")) {
			_datosInstaMonoxido.setText("Si");
		} else if (_revision._datosInstaMonoxido.contains("N")) {
			_datosInstaMonoxido.setText("No");
		} else {
			_datosInstaMonoxido.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaElectricidad.contains("S")) {
			_datosInstaElectricidad.setText("Si");
		} else if (_revision._datosInstaElectricidad.contains("N")) {
			_datosInstaElectricidad.setText("No");
		} else {
			_datosInstaElectricidad.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaAntena.contains("S")) {
			_datosInstaAntena.setText("Si");
		} else if (_revision._datosInstaAntena.contains("N")) {
			_datosInstaAntena.setText("No");
		} else {
			_datosInstaAntena.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPortero.contains("S")) {
			_datosInstaPortero.setText("Si");
		} else if (_revision._datosInstaPortero.contains("N")) {
			_datosInstaPortero.setText("No");
		} else {
			_datosInstaPortero.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaVideoportero.contains("S")) {
			_datosInstaVideoportero.setText("Si");
		} else if (_revision._datosInstaVideoportero.contains("N")) {
			_datosInstaVideoportero.setText("No");
		} else {
			_datosInstaVideoportero.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaAireAcondicionado.contains("S")) {
			_datosInstaAireAcondicionado.setText("Si");
		} else if (_revision._datosInstaAireAcondicionado.contains("N")) {
			_datosInstaAireAcondicionado.setText("No");
		} else {
			_datosInstaAireAcondicionado.setText("Error de sincronización");
		}
		
		_datosInstaMesVencimiento.setText(_revision._datosInstaMesVencimiento);
	}

	private void omplirPantallaFichaTecnica() {
		//---------
		//ACTIVITY FICHATECNICA
		//---------

		// - - - - - FIELD _datosInstaNumViviendas - - - - - -
		_datosInstaNumViviendas.setText(_revision._datosInstaNumViviendas);

		// - - - - - FIELD _datosInstaNumAntenas - - - - - -
		_datosInstaNumAntenas.setText(_revision._datosInstaNumAntenas);

		// - - - - - FIELD _datosInstaNumCabezeras - - - - - -
		_datosInstaNumCabezeras.setText(_revision._datosInstaNumCabezeras);

		// - - - - - FIELD _datosInstaTipoCabezeras - - - - - -
		_datosInstaTipoCabezeras.setText(_revision._datosInstaTipoCabezeras);

		// - - - - - FIELD _datosInstaMarca - - - - - -
		_datosInstaMarca.setText(_revision._datosInstaMarca);

		// - - - - - FIELD _datosInstaNumEquiposSecundarios - - - - - -
		_datosInstaNumEquiposSecundarios.setText(_revision._datosInstaNumEquiposSecundarios);

		// - - - - - FIELD _datosInstaFI - - - - - -
		if (_revision._datosInstaFI.contains("S")) {
			_datosInstaFI.setText("Si");
		} else if (_revision._datosInstaFI.contains("N")) {
			_datosInstaFI.setText("No");
		} else {
			_datosInstaFI.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaTipoFI - - - - - -
		_datosInstaTipoFI.setText(_revision._datosInstaTipoFI);

		// - - - - - FIELD _datosInstaSatelite - - - - - -
		if (_revision._datosInstaSatelite.contains("S")) {
			_datosInstaSatelite.setText("Si");
		} else if (_revision._datosInstaSatelite.contains("N")) {
			_datosInstaSatelite.setText("No");
		} else {
			_datosInstaSatelite.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaMarcaCabezeraSatelite - - - - - -
		_datosInstaMarcaCabezeraSatelite.setText(_revision._datosInstaMarcaCabezeraSatelite);

		// - - - - - FIELD _datosInstaNumCabezerasSatelite - - - - - -
		_datosInstaNumCabezerasSatelite.setText(_revision._datosInstaNumCabezerasSatelite);

		// - - - - - FIELD _datosInstaDigitalComunitario - - - - - -
		if (_revision._datosInstaDigitalComunitario.contains("S")) {
			_datosInstaDigitalComunitario.setText("Si");
		} else if (_revision._datosInstaDigitalComunitario.contains("N")) {
			_datosInstaDigitalComunitario.setText("No");
		} else {
			_datosInstaDigitalComunitario.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaTipoCableado - - - - - -
		_datosInstaTipoCableado.setText(_revision._datosInstaTipoCableado);

		// - - - - - FIELD _datosInstaDistribucion - - - - - -
		_datosInstaDistribucion.setText(_revision._datosInstaDistribucion);

		// - - - - - FIELD _datosInstaTipoVideoPortero - - - - - -
		_datosInstaTipoVideoPortero.setText(_revision._datosInstaTipoVideoPortero);

		// - - - - - FIELD _datosInstaTecnologia - - - - - -
		_datosInstaTecnologia.setText(_revision._datosInstaTecnologia);

		// - - - - - FIELD _datosInstaNumAccesosGenerales - - - - - -
		_datosInstaNumAccesosGenerales.setText(_revision._datosInstaNumAccesosGenerales);

		// - - - - - FIELD _datosInstaNumPlacasSecundarias - - - - - -
		_datosInstaNumPlacasSecundarias.setText(_revision._datosInstaNumPlacasSecundarias);

		// - - - - - FIELD _datosInstaConserjeriaFichaTecnico - - - - - -
		if (_revision._datosInstaConserjeriaFichaTecnico.contains("S")) {
			_datosInstaConserjeriaFichaTecnico.setText("Si");
		} else if (_revision._datosInstaConserjeriaFichaTecnico.contains("N")) {
			_datosInstaConserjeriaFichaTecnico.setText("No");
		} else {
			_datosInstaConserjeriaFichaTecnico.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaMarcaVideoportero - - - - - -
		_datosInstaMarcaVideoportero.setText(_revision._datosInstaMarcaVideoportero);

		// - - - - - FIELD _datosInstaLectorProximidad - - - - - -
		if (_revision._datosInstaLectorProximidad.contains("S")) {
			_datosInstaLectorProximidad.setText("Si");
		} else if (_revision._datosInstaLectorProximidad.contains("N")) {
			_datosInstaLectorProximidad.setText("No");
		} else {
			_datosInstaLectorProximidad.setText("Error de sincronización");
		}
	}

	private void omplirPantallaFichaSeguridad() {
		//---------
		//ACTIVITY FICHA SEGURIDAD
		//---------

		// - - - - - FIELD _datosInstaAbonado - - - - - -
		_datosInstaAbonado.setText(_revision.get_abonado());

		// - - - - - FIELD _datosInstaReceptora - - - - - -
		_datosInstaReceptora.setText(_revision.get_cra());

		// - - - - - FIELD _datosInstaDVR - - - - - -
		_datosInstaDVR.setText(_revision._datosInstaDVR);

		// - - - - - FIELD _datosInstaCapacidad - - - - - -
		_datosInstaCapacidad.setText(_revision._datosInstaCapacidad);

		// - - - - - FIELD _datosInstaNumCamaras - - - - - -
		_datosInstaNumCamaras.setText(_revision._datosInstaNumCamaras);

		// - - - - - FIELD _datosInstaInterioresCCTV - - - - - -
		_datosInstaInterioresCCTV.setText(_revision._datosInstaInterioresCCTV);

		// - - - - - FIELD _datosInstaExterioresCCTV - - - - - -
		_datosInstaExterioresCCTV.setText(_revision._datosInstaExterioresCCTV);

		// - - - - - FIELD _datosInstaNumCentralAlarma - - - - - -
		_datosInstaNumCentralAlarma.setText(_revision._datosInstaNumCentralAlarma);

		// - - - - - FIELD _datosInstaModeloAlarma - - - - - -
		_datosInstaModeloAlarma.setText(_revision._datosInstaModeloAlarma);

		// - - - - - FIELD _datosInstaNumDetectoresAlarma - - - - - -
		_datosInstaNumDetectoresAlarma.setText(_revision._datosInstaNumDetectoresAlarma);

		// - - - - - FIELD _datosInstaInterioresAlarma - - - - - -
		_datosInstaInterioresAlarma.setText(_revision._datosInstaInterioresAlarma);

		// - - - - - FIELD _datosInstaExterioresAlarma - - - - - -
		_datosInstaExterioresAlarma.setText(_revision._datosInstaExterioresAlarma);

		// - - - - - FIELD _datosInstaNumExtintores - - - - - -
		_datosInstaNumExtintores.setText(_revision._datosInstaNumExtintores);

		// - - - - - FIELD _datosInstaNumBies - - - - - -
		_datosInstaNumBies.setText(_revision._datosInstaNumBies);

		// - - - - - FIELD _datosInstaGrupoDePresion - - - - - -
		if (_revision._datosInstaGrupoDePresion.contains("S")) {
			_datosInstaGrupoDePresion.setText("Si");
		} else if (_revision._datosInstaGrupoDePresion.contains("N")) {
			_datosInstaGrupoDePresion.setText("No");
		} else {
			_datosInstaGrupoDePresion.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaColumnaSeca - - - - - -
		_datosInstaColumnaSeca.setText(_revision._datosInstaColumnaSeca);

		// - - - - - FIELD _datosInstaTipoPCIDeteccion - - - - - -
		_datosInstaTipoPCIDeteccion.setText(_revision._datosInstaTipoPCIDeteccion);

		// - - - - - FIELD _datosInstaNumCentralesPCIDeteccion - - - - - -
		_datosInstaNumCentralesPCIDeteccion.setText(_revision._datosInstaNumCentralesPCIDeteccion);

		// - - - - - FIELD _datosInstaNumDetectoresPCIDeteccion - - - - - -
		_datosInstaNumDetectoresPCIDeteccion.setText(_revision._datosInstaNumDetectoresPCIDeteccion);

		// - - - - - FIELD _datosInstaNumPulsadores - - - - - -
		_datosInstaNumPulsadores.setText(_revision._datosInstaNumPulsadores);

		// - - - - - FIELD _datosInstaNumSirenas - - - - - -
		_datosInstaNumSirenas.setText(_revision._datosInstaNumSirenas);

		// - - - - - FIELD _datosInstaNumEmergencias - - - - - -
		_datosInstaNumEmergencias.setText(_revision._datosInstaNumEmergencias);

		// - - - - - FIELD _datosInstaNumCentralesMonoxido - - - - - -
		_datosInstaNumCentralesMonoxido.setText(_revision._datosInstaNumCentralesMonoxido);

		// - - - - - FIELD _datosInstaNumDetectoresMonoxido - - - - - -
		_datosInstaNumDetectoresMonoxido.setText(_revision._datosInstaNumDetectoresMonoxido);

		// - - - - - FIELD _datosInstaNumCuadros - - - - - -
		_datosInstaNumCuadros.setText(_revision._datosInstaNumCuadros);

		// - - - - - FIELD _datosInstaNumMotores - - - - - -
		_datosInstaNumMotores.setText(_revision._datosInstaNumMotores);

		// - - - - - FIELD _datosInstaNumPuertas - - - - - -
		_datosInstaNumPuertas.setText(_revision._datosInstaNumPuertas);

		// - - - - - FIELD _datosInstaTipo1Puertas - - - - - -
		_datosInstaTipo1Puertas.setText(_revision._datosInstaTipo1Puertas);

		// - - - - - FIELD _datosInstaTipo2Puertas - - - - - -
		_datosInstaTipo2Puertas.setText(_revision._datosInstaTipo2Puertas);
	}
}
