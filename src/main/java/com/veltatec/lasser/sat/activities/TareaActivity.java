/*
 * Runs a form for creating or editing a work task: it fills two drop-down lists from the server,
 * can load an existing task into the form, lets the user pick a date and start and end times, and
 * sends the form back as a JSON string whose values are URL-encoded. onCreate starts three
 * background requests on the serial executor, so the task types, then the references, then the
 * existing task are fetched one after another. Each result is handled before the next one arrives,
 * so the lists are filled before the loaded task's type and reference are selected in them.
 * arrayTareas and arrayReferenciasObj follow the order of their spinners, which is how a selected
 * position is turned back into a value when saving. Saving goes through isTotOk, a confirmation
 * dialog and GuardarTareaTask, which closes the screen on success.
 */
package com.veltatec.lasser.sat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.ReferenciaTarea;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form's views, the chosen date and times as ints, and the lists loaded from the server;
 * the nested tasks read and write these fields from their callbacks.
 */
@SuppressLint("NewApi")
public class TareaActivity extends Activity implements OnClickListener {

	/**
	 * Empty means a new task; onCreate replaces it with the intent's "id" extra, and it is then
	 * sent both as a query parameter and as IDENTI in the JSON.
	 */
	private String id = "";
	/**
	 * Only filled from a loaded task's tecnico_nombre, so a new task is sent with an empty name.
	 */
	private String _nombreEmpleado = "";
	private Button _btnFecha;
	private Button _btnHoraFin;
	private Button _btnHoraIni;
	private EditText _editDescripcion;
	private Spinner _spinner;
	private Spinner _spinner2;
	private EditText _numTicket;
	private EditText _unidades;
	private EditText _otrosMateriales;
	/**
	 * Task type names in the order shown by _spinner; ferJsonTarea reads it by the spinner's
	 * selected position, so both must keep the same order.
	 */
	private ArrayList<String> arrayTareas = new ArrayList<String>();
	/**
	 * Reference descriptions shown by _spinner2, in the same order as arrayReferenciasObj, which
	 * also holds each description's code.
	 */
	private ArrayList<String> arrayReferencias = new ArrayList<String>();
	private ArrayList<ReferenciaTarea> arrayReferenciasObj = new ArrayList<ReferenciaTarea>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tareas_activity);

		getActionBar().setTitle("Crear tarea");

		relacionarVistaControlador();

		_btnFecha.setOnClickListener(this);
		_btnHoraIni.setOnClickListener(this);
		_btnHoraFin.setOnClickListener(this);

		// Obtener la lista de tipos de tareas y los configura
		QueryListaTipoTareas qTareas = new QueryListaTipoTareas();
		// Each onPreExecute runs at once, so the progress dialogs of all started requests open
		// together even though the requests themselves wait their turn.
		qTareas.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

		// Obtener las referencias y los configura
		QueryListaReferencias qRef = new QueryListaReferencias();
		qRef.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

		// Only an edit passes an id; without it the form stays a new task with an empty id.
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
			getActionBar().setTitle("Modificar tarea");
			QueryListaTarea omc = new QueryListaTarea();
			omc.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

		}
	}

	public void relacionarVistaControlador() {
		_spinner = (Spinner) findViewById(R.id.spinner1);
		_btnFecha = (Button) findViewById(R.id.buttonTareasFecha);
		_btnHoraIni = (Button) findViewById(R.id.buttonTareasHoraIni);
		_btnHoraFin = (Button) findViewById(R.id.buttonTareasHoraFin);
		_editDescripcion = (EditText) findViewById(R.id.editTextTareasDescripcion);
		_numTicket = (EditText) findViewById(R.id.EditTextNumTicket);
		_unidades = (EditText) findViewById(R.id.EditTextTareaUnidades);
		_spinner2 = (Spinner) findViewById(R.id.spinner2);
		_otrosMateriales = (EditText) findViewById(R.id.editTextOtrosMateriales);

		// The date and both times start at the current moment, so the pickers open there; only the
		// date button gets text here, and the time buttons stay empty until a time is picked or
		// loaded, which isTotOk relies on.
		final Calendar c = Calendar.getInstance();
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMonth = c.get(Calendar.MONTH);
		mYear = c.get(Calendar.YEAR);

		mHourFin = mHourIni = c.get(Calendar.HOUR_OF_DAY);
		mMinuteFin = mMinuteIni = c.get(Calendar.MINUTE);

		canviarTextFecha(Dialog_Dia);

	}

	public void configurarSpinner(JSONObject objecte) throws JSONException {
		arrayTareas = new ArrayList<String>();

		// Each key of the response maps to an object whose tipo is listed, in the order returned
		// by names(). An empty object gives null names and throws, and the caller's catch then
		// leaves the spinner without items.
		JSONArray nameArray = objecte.names();
		for (int i = 0; i < nameArray.length(); i++) {
			String keyName = nameArray.getString(i);
			JSONObject ob = (JSONObject) objecte.get(keyName);
			arrayTareas.add(ob.getString("tipo"));
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arrayAdapter.addAll(arrayTareas);
		_spinner.setAdapter(arrayAdapter);

	}

	public void configurarSpinner2(JSONObject objecte) throws JSONException {
		arrayReferencias = new ArrayList<String>();
		arrayReferenciasObj = new ArrayList<ReferenciaTarea>();

		// Both lists get one entry per key in the same order, so one spinner position indexes
		// either; only the description is shown, and the REFERENCIA code is kept for saving and
		// for selecting a loaded task's reference.
		JSONArray nameArray = objecte.names();
		for (int i = 0; i < nameArray.length(); i++) {
			String keyName = nameArray.getString(i);
			JSONObject ob = (JSONObject) objecte.get(keyName);
			ReferenciaTarea key = new ReferenciaTarea();
			key.referencia = ob.getString("REFERENCIA");
			key.desc = ob.getString("DESCRIPCION");
			arrayReferenciasObj.add(key);
			arrayReferencias.add(ob.getString("DESCRIPCION"));
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arrayAdapter.addAll(arrayReferencias);
		_spinner2.setAdapter(arrayAdapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_tareas, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_ok_tareas:
			// An empty result means both times are set; otherwise the collected messages are shown
			// instead of the confirmation.
			if (isTotOk().isEmpty()) {
				dialogOkCancelar("Gestión Tareas",
						"¿Desea guardar los cambios?");
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), isTotOk(), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		}

		// Returns true for every item, including ones not handled by the switch.
		return true;
	}

	private void dialogOkCancelar(String title, String message) {
		Dialog d = null;
		d = new Dialog(this);

		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(title);

		// In test mode the confirmation also shows the JSON as built at this moment and the device
		// IMEI; the save builds the JSON again when it runs.
		if (GrupoLasser.test) {
			b.setMessage(message + "\njson:" + ferJsonTarea() + "\nimei: "
					+ GrupoLasser.getIMEINumber(getApplicationContext()));
		} else {
			b.setMessage(message);
		}

		b.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The save runs in the background; closing this dialog does not wait for it.
				new GuardarTareaTask().execute();
				dialog.dismiss();

			}
		}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		AlertDialog dialog = b.create();
		dialog.show();

	}

	/**
	 * Returns one line per missing time, or an empty string when both are set; with neither picked
	 * it returns "Falta añadir hora inicio\nFalta añadir hora fin\n". Only the button texts are
	 * checked here, not the order of the times.
	 */
	protected String isTotOk() {
		String error = "";

		if (_btnHoraIni.getText().toString().isEmpty()) {
			error += "Falta añadir hora inicio\n";
		}
		if (_btnHoraFin.getText().toString().isEmpty()) {
			error += "Falta añadir hora fin\n";
		}

		return error;
	}

	@Override
	public void onClick(View v) {
		// Each button opens its picker through the activity's managed dialogs, keyed by the
		// constants below.
		switch (v.getId()) {
		case R.id.buttonTareasFecha:
			showDialog(Dialog_Dia);
			break;
		case R.id.buttonTareasHoraIni:
			showDialog(Dialog_hora_ini);
			break;
		case R.id.buttonTareasHoraFin:
			showDialog(Dialog_hora_Fin);
			break;
		}
	}

	/**
	 * Gestor Calendari
	 * 
	 */

	static final int Dialog_Dia = 0;

	/**
	 * Chosen date; mMonth is zero-based as in Calendar and DatePicker, so it is shown plus one.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			canviarTextFecha(Dialog_Dia);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case Dialog_Dia:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case Dialog_hora_ini:
			return new TimePickerDialog(this, mTimeSetListenerIni, mHourIni,
					mMinuteIni, true);
		case Dialog_hora_Fin:
			return new TimePickerDialog(this, mTimeSetListenerFin, mHourFin,
					mMinuteFin, true);
		}
		return null;
	}

	final static int Dialog_hora_ini = 1;
	/**
	 * Start time in 24-hour form, as the pickers are created with is24HourView true.
	 */
	private int mHourIni;
	private int mMinuteIni;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerIni = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
			mHourIni = hourOfDay;
			mMinuteIni = minuteOfHour;
			canviarTextFecha(Dialog_hora_ini);
		}
	};

	final static int Dialog_hora_Fin = 2;
	/**
	 * End time; the listener stores it even when canviarTextFecha then rejects it, and in that
	 * case the button keeps its previous text.
	 */
	private int mHourFin;
	private int mMinuteFin;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerFin = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
			mHourFin = hourOfDay;
			mMinuteFin = minuteOfHour;
			canviarTextFecha(Dialog_hora_Fin);
		}
	};

	private void canviarTextFecha(int id) {
		// Writes the chosen value for one picker into its button: day/month/year with a trailing
		// space, which is trimmed when saving, or hour:minute with the minute padded to two digits
		// and the hour unpadded, so hour 9 and minute 5 give "9:05".
		switch (id) {
		case Dialog_Dia:
			_btnFecha.setText(new StringBuilder().append(mDay).append("/")
					.append(mMonth + 1).append("/").append(mYear).append(" "));
			break;
		case Dialog_hora_ini:
			if (mMinuteIni < 10) {
				_btnHoraIni.setText(new StringBuilder().append(mHourIni)
						.append(":").append("0").append(mMinuteIni));
			} else {
				_btnHoraIni.setText(new StringBuilder().append(mHourIni)
						.append(":").append(mMinuteIni));
			}
			break;
		case Dialog_hora_Fin:
			// The end time is accepted only if it is strictly after the start time. Both calendars
			// are cleared so only hour and minute differ; HOUR is the 12-hour field, but the
			// lenient calendar carries values of 12 to 23 into the afternoon, so 14 still counts
			// as later than 9. With a start of 9:30, an end of 9:15 or 9:30 is rejected with a
			// toast. Choosing a start time later does not recheck an end time already shown.
			Calendar ini = Calendar.getInstance();
			Calendar fin = Calendar.getInstance();
			ini.clear();
			fin.clear();
			ini.set(Calendar.HOUR, mHourIni);
			fin.set(Calendar.HOUR, mHourFin);
			ini.set(Calendar.MINUTE, mMinuteIni);
			fin.set(Calendar.MINUTE, mMinuteFin);

			if (ini.getTimeInMillis() < fin.getTimeInMillis()) {
				if (mMinuteFin < 10) {
					_btnHoraFin.setText(new StringBuilder().append(mHourFin)
							.append(":").append("0").append(mMinuteFin));
				} else {
					_btnHoraFin.setText(new StringBuilder().append(mHourFin)
							.append(":").append(mMinuteFin));
				}
			} else {
				Toast.makeText(this,
						"Hora fin tiene que ser posterior a hora inicio",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	/**
	 * Gestor encodes
	 * 
	 */
	private String encode(String a) {
		// Percent-encodes a value as UTF-8 for the URL query, so "a b" becomes "a+b"; if the
		// charset is unavailable the error is reported and the value is returned unencoded.
		try {
			a = URLEncoder.encode(a, "utf-8");
		} catch (UnsupportedEncodingException e) {
			String missatge = "\n" + e.getMessage();
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 324",
					missatge);
			e.printStackTrace();
		}
		return a;
	}

	// FUNCIÓ PER FER EL JSON DE LA TASCA
	public String ferJsonTarea() {
		// Builds the JSON sent on save, with each value already URL-encoded; the JSON text itself
		// is later appended to the query without further encoding. Returns null when any step
		// throws: a spinner with no selection gives position -1, the list lookup fails, and the
		// caller then sends nothing.
		JSONObject json = new JSONObject();
		try {
			json.accumulate("IDENTI", this.id);
			json.accumulate("tecnico_nombre",
					encode(this._nombreEmpleado));
			json.accumulate(
					"tipo",
					encode(arrayTareas.get(_spinner.getSelectedItemPosition())));
			// The shown description is mapped back to its reference code; an unmatched description
			// sends an empty code.
			json.accumulate(
					"referencia",
					encode(trobarReferencia(arrayReferencias.get(_spinner2
							.getSelectedItemPosition()))));
			json.accumulate("fecha", encode(_btnFecha.getText().toString().trim()));
			json.accumulate("hora_ini",
					encode(_btnHoraIni.getText().toString().trim()));
			json.accumulate("hora_fin",
					encode(_btnHoraFin.getText().toString().trim()));
			json.accumulate("descri",
					encode(_editDescripcion.getText().toString().trim()));

			// ComprovarCampsJson
			if (_numTicket.getText().toString().trim().isEmpty()) {
				json.accumulate("nticket", "0");
			} else {
				json.accumulate("nticket",
						encode(_numTicket.getText().toString().trim()));
			}
			if (_unidades.getText().toString().trim().isEmpty()) {
				json.accumulate("unidades", "0");
			} else {
				json.accumulate("unidades",
						encode(_unidades.getText().toString().trim()));
			}
			json.accumulate("otros_materiales",
					encode(_otrosMateriales.getText().toString().trim()));
			// Fin ComprovarCampsJson
		} catch (Exception e) {
			String missatge = "\n" + e.getMessage();
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 132",
					missatge);
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Returns the code of the first reference whose description equals the given text, ignoring
	 * case, or an empty string if none does; with duplicate descriptions the first one's code
	 * wins.
	 */
	private String trobarReferencia(String string) {
		String key = "";
		for (ReferenciaTarea k : arrayReferenciasObj) {
			if (k.desc.equalsIgnoreCase(string)) {
				key = k.referencia;
				break;
			}
		}
		return key;
	}

	/**
	 * Selects the type whose name equals the given text, ignoring case; there is no break, so with
	 * duplicates the last match is selected, and with no match the selection stays unchanged.
	 */
	public void canviarConcepto(String string) {
		for (int i = 0; i < arrayTareas.size(); i++) {
			if (arrayTareas.get(i).equalsIgnoreCase(string)) {
				_spinner.setSelection(i);
			}
		}
	}

	/**
	 * Matches by reference code, not description; the index into arrayReferenciasObj is valid for
	 * _spinner2 because configurarSpinner2 filled both in the same order. As above, the last match
	 * wins.
	 */
	public void canviarReferencia(String string) {
		for (int i = 0; i < arrayReferenciasObj.size(); i++) {
			if (arrayReferenciasObj.get(i).referencia.equalsIgnoreCase(string)) {
				_spinner2.setSelection(i);
			}
		}

	}

	/******************************************************************************************************************************
	 * ACTUALITZA--------------------------------------------------------------------------------------*
	 ******************************************************************************************************************************/

	private class GuardarTareaTask extends AsyncTask<URL, Integer, Long> {

		/**
		 * Saves the form with a GET request and closes the screen only when the request completes
		 * without an exception; the result is 0 on success and null on any failure.
		 */
		private ProgressDialog pDialog = new ProgressDialog(TareaActivity.this);

		@Override
		protected void onPreExecute() {
			pDialog.setTitle("Cargando");
			pDialog.setMessage("Por favor espere....");
			pDialog.show();
		}

		@Override
		protected Long doInBackground(URL... msg) {
			String URL_a_utilizar = "";

			if (GrupoLasser.isTest()) {
				URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha_test.php";
			} else {
				URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha.php";
			}

			// The id goes both here and inside the JSON; for a new task it is empty.
			String param = "?ope=TAREAS_UPD&IDENTI=" + id;
			String json = ferJsonTarea();
			// null: a field could not be read (a list with nothing chosen), so nothing is sent.
			if (json == null) {
				return null;
			}
			param += "&json=" + json;

			param += "&imei="
					+ GrupoLasser.getIMEINumber(getApplicationContext());

			try {
				Log.e("URL", URL_a_utilizar + param);
				URL url = new URL(URL_a_utilizar + param);
				URLConnection connection = url.openConnection();
				// The reply is read to the end and only printed; its content does not decide
				// success, only whether connecting and reading throw.
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String decodedString;
				while ((decodedString = in.readLine()) != null) {
					System.out.println(decodedString);
				}
				in.close();
			} catch (Exception e) {
				String missatge = e.getMessage();
				GrupoLasser.enviarErrorParse(getApplicationContext(),
						"Error 135", missatge);
				e.printStackTrace();
				return null;
			}

			return 0L;
		}

		@Override
		protected void onPostExecute(Long result) {
			// The progress dialog is closed before any toast or navigation.
			pDialog.hide();
			pDialog.cancel();
			// null: the task was not saved, the screen stays with the user's data.
			if (result == null) {
				Toast.makeText(TareaActivity.this, "No se ha podido guardar la tarea", Toast.LENGTH_LONG).show();
				return;
			}
			// Leaves the screen as the back key would.
			onBackPressed();

		}
	}

	/**
	 * Loads an existing task by the id from the intent and copies its fields into the form.
	 */
	private class QueryListaTarea extends AsyncTask<URL, Integer, String> {
		private ProgressDialog pDialog = new ProgressDialog(TareaActivity.this);

		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Cargando....");
			pDialog.show();
		}

		@Override
		protected String doInBackground(URL... msg) {
			try {
				String response = "";

				// CONFIGURA URL SEGUN GrupoLasser o test
				String URL_a_utilizar = "";
				if (GrupoLasser.isTest()) {
					URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha_test.php";
				} else {
					URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha.php";
				}

				String param = "?ope=TAREAS_REA&identi=" + id;

				InputStream iStream = null;
				try {
					Log.e("URL", URL_a_utilizar + param);
					URL url = new URL(URL_a_utilizar + param);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Reads give up after 10 seconds without data and connecting after 15 seconds;
					// either throws and leads to the error text returned below.
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					iStream = conn.getInputStream();

					BufferedReader in = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					String decodedString;
					while ((decodedString = in.readLine()) != null) {
						System.out.println(decodedString);
						// Lines are joined with a leading space each, so the text starts with a
						// space; the JSON parser skips that leading whitespace.
						response += " " + decodedString;
					}
					in.close();
					return response;
				} finally {
					if (iStream != null)
						iStream.close();
				}

			} catch (Exception e) {
				String missatge = "\n" + e.getMessage();
				GrupoLasser.enviarErrorParse(getApplicationContext(),
						"Error 133", missatge);
				// This text is not a JSON object, so parsing it in onPostExecute throws and the
				// form stays as it was.
				return "Error\": \"Error al cargar la lista de tareas pendientes";
			}
		}

		@Override
		protected void onPostExecute(String response) {
			pDialog.hide();
			pDialog.cancel();
			Log.e("RESPOSTA", response);

			try {
				// Expects a flat object; optString turns missing keys into empty strings.
				JSONObject dades = new JSONObject(response);
				// The date is shown as received; mYear, mMonth and mDay keep today's values, so
				// the date picker still opens on today.
				_btnFecha.setText(dades.optString("fecha"));
				_btnHoraIni.setText(dades.optString("hora_ini"));
				_btnHoraFin.setText(dades.optString("hora_fin"));
				// Times are expected as hour:minute and are parsed back into the ints, so the
				// end-time check and pickers not yet opened start from the loaded values.
				String[] horaIni = dades.optString("hora_ini").split(":");
				String[] horaFin = dades.optString("hora_fin").split(":");
				mHourIni = Integer.parseInt(horaIni[0]);
				mMinuteIni = Integer.parseInt(horaIni[1]);
				mHourFin = Integer.parseInt(horaFin[0]);
				mMinuteFin = Integer.parseInt(horaFin[1]);
				_editDescripcion.setText(dades.optString("descri"));
				_nombreEmpleado = dades.optString("tecnico_nombre");
				_numTicket.setText(dades.optString("nticket"));
				_otrosMateriales.setText(dades.optString("otros_materiales"));
				_unidades.setText(dades.optString("unidades"));
				// These select entries in the lists filled by the two requests handled before this
				// one.
				canviarConcepto(dades.optString("tipo"));
				canviarReferencia(dades.optString("referencia"));

			} catch (JSONException e) {
				String missatge = "\n" + e.getMessage();
				GrupoLasser.enviarErrorParse(getApplicationContext(),
						"Error 134", missatge);
				e.printStackTrace();
			}
		}

	}

	/******************************************************************************************************************************
	 * CARREGA-----------------------------------------------------------------------------------------*
	 ******************************************************************************************************************************/
	private class QueryListaTipoTareas extends AsyncTask<URL, Integer, String> {
		/**
		 * Fetches the task types and fills _spinner; a failure is neither shown nor reported, and
		 * the spinner stays empty.
		 */
		private ProgressDialog pDialog = new ProgressDialog(TareaActivity.this);

		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Cargando....");
			pDialog.show();
		}

		@Override
		protected String doInBackground(URL... msg) {
			try {
				String response = "";

				// CONFIGURA URL SEGUN GrupoLasser o test
				String URL_a_utilizar = "";
				if (GrupoLasser.isTest()) {
					URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha_test.php";
				} else {
					URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha.php";
				}

				String param = "?ope=TAREAS_TIP";

				InputStream iStream = null;
				try {
					Log.e("URL", URL_a_utilizar + param);
					URL url = new URL(URL_a_utilizar + param);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					iStream = conn.getInputStream();

					BufferedReader in = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					String decodedString;
					while ((decodedString = in.readLine()) != null) {
						System.out.println(decodedString);
						response += " " + decodedString;
					}
					in.close();
					return response;
				} finally {
					if (iStream != null)
						iStream.close();
				}

			} catch (Exception e) {

				// Same unparsable text as the other loaders; onPostExecute's catch absorbs the
				// parse failure.
				return "Error\": \"Error al cargar la lista de tareas pendientes";
			}
		}

		@Override
		protected void onPostExecute(String response) {
			pDialog.hide();
			pDialog.cancel();

			try {
				JSONObject dades = new JSONObject(response);
				configurarSpinner(dades);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fetches the references and fills _spinner2 and its code list; on failure both stay empty,
	 * and a save then gets null from ferJsonTarea because nothing is selected.
	 */
	private class QueryListaReferencias extends AsyncTask<URL, Integer, String> {
		private ProgressDialog pDialog = new ProgressDialog(TareaActivity.this);

		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Cargando....");
			pDialog.show();
		}

		@Override
		protected String doInBackground(URL... msg) {
			try {
				String response = "";

				// CONFIGURA URL SEGUN GrupoLasser o test
				String URL_a_utilizar = "";
				if (GrupoLasser.isTest()) {
					URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha_test.php";
				} else {
					URL_a_utilizar = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha.php";
				}

				String param = "?ope=TAREAS_REF";

				InputStream iStream = null;
				try {
					Log.e("URL", URL_a_utilizar + param);
					URL url = new URL(URL_a_utilizar + param);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					iStream = conn.getInputStream();

					BufferedReader in = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					String decodedString;
					while ((decodedString = in.readLine()) != null) {
						System.out.println(decodedString);
						response += " " + decodedString;
					}
					in.close();
					return response;
				} finally {
					if (iStream != null)
						iStream.close();
				}

			} catch (Exception e) {

				return "Error\": \"Error al cargar la lista de tareas pendientes";
			}
		}

		@Override
		protected void onPostExecute(String response) {
			pDialog.hide();
			pDialog.cancel();

			try {
				JSONObject dades = new JSONObject(response);
				configurarSpinner2(dades);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
