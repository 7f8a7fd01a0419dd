/*
 * Lets the user pick a start and an end date, then lists the closed incidents that the server
 * returns for that range. Both date buttons open a DatePickerDialog, and isFechaIni tells
 * onDateSet which Calendar and label to update. The search button clears the list, adapter and
 * _json, then runs QueryLListaIncidencies, which requests the range and parses the reply into
 * _json on the background thread. onPostExecute then calls inicialitzarValorsLLista to build, sort
 * and bind Revision objects, and a tap or long press opens FichaRevision for that entry with
 * editable set to false.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaIncidenciesAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.login.Login;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaIncidenciasTancades extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, DatePickerDialog.OnDateSetListener{

	/**
	 * Reset to an empty object on each search, so a failed download leaves no keys and the "no
	 * closed incidents" toast appears.
	 */
	private JSONObject _json=new JSONObject();
	/**
	 * Null until the first search. The search button creates it, and inicialitzarValorsLLista is
	 * only reached after that.
	 */
	private ArrayList<Revision> _LListaRevisions;

	private ListView _ListViewMenu;
	private String _usuari;
	private SharedPreferences settings;

	private Button _btnFechaIni;
	private Button _btnFechaFin;
	private Button _btnBuscar;
	/**
	 * Set by dialogTriarData before the dialog opens and read by onDateSet, since both date
	 * buttons share this activity as the date listener.
	 */
	private boolean isFechaIni;
	/**
	 * Both dates stay null until chosen. Searching first makes getTime() throw inside
	 * doInBackground, which reports the error and leaves _json empty.
	 */
	private Calendar dataIni;
	private Calendar dataFin;


	/**
	 * Formats the query dates as day/month/year with two-digit day and month; the time of day held
	 * in the Calendars is ignored.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avisos_cerrados);

		settings = getSharedPreferences("login", MODE_PRIVATE);
		_usuari = settings.getString("usuari", null);

		_ListViewMenu=(ListView)findViewById(R.id.listViewAvisosCerrados);
		_ListViewMenu.setDividerHeight(5);

		_btnFechaIni = (Button) findViewById(R.id.buttonFechaIniCerrados);
		_btnFechaIni.setOnClickListener(this);

		_btnFechaFin = (Button) findViewById(R.id.buttonFechaFinCerrados);
		_btnFechaFin.setOnClickListener(this);

		_btnBuscar = (Button) findViewById(R.id.buttonBuscarCerrados);
		_btnBuscar.setOnClickListener(this);

		getActionBar().setTitle("Lasser - "+_usuari);

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear counts from 0, so the label adds 1 (index 0 shows as 1). The Calendar keeps
		// the current time of day from getInstance.
		if(isFechaIni){
			dataIni = Calendar.getInstance();
			dataIni.set(year, monthOfYear, dayOfMonth);
			_btnFechaIni.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
		}else{
			dataFin = Calendar.getInstance();
			dataFin.set(year, monthOfYear, dayOfMonth);
			_btnFechaFin.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
		}
	}

	private void inicialitzarValorsLLista(){
		JSONArray json_array=_json.names();

		// names() is null when the reply had no entries or was not parsed.
		if(json_array==null){
			Toast.makeText(getApplicationContext(), "No hay avisos cerrados entre estas fechas", Toast.LENGTH_LONG).show();
		}else{

			try{

				// Each top-level key names one entry object; a value that is not an object throws
				// and jumps to the catch.
				for(int i = 0; i < json_array.length(); i++){
					Revision revision = new Revision();

					JSONObject json_AUX = _json.getJSONObject(json_array.getString(i));
					revision.set_numAviso(json_AUX.optString("numreq"));
					revision.set_codigoCliente(json_AUX.optString("codcli"));
					
					
					revision.set_tipReg(json_AUX.optString("tipreg"));
					revision.set_pago(json_AUX.optString("pago"));
					revision.set_codEmp(json_AUX.optString("codemp"));
					revision.set_cPostal(json_AUX.optString("dist"));
					
					revision.set_prioridad(json_AUX.optString("prioridad"));
					revision.set_seriel(json_AUX.optString("seriel"));
					revision.set_cliente(json_AUX.optString("codi"));
					revision.set_domicilio(json_AUX.optString("dom"));
					revision._RP = json_AUX.optString("datvarstr2");
					revision.set_notasInternas(json_AUX.optString("notasinter"));
					revision._fecha_cita = json_AUX.optString("fecha_cita");
					revision._hora_cita = json_AUX.optString("hora_cita");
					// A hora_cita of exactly "0:0" becomes empty; other values are kept as
					// received, without the minute padding that the pending list applies.
					if(revision._hora_cita.equalsIgnoreCase("0:0")) revision._hora_cita="";
					Log.e("cita", revision._fecha_cita+"fecha cita");
					Log.e("cita", revision._hora_cita + "hora cita");
					if(!json_AUX.optString("textanom").equalsIgnoreCase("false") && !json_AUX.optString("textanom").equalsIgnoreCase("null")){
						revision.set_textanom(json_AUX.optString("textanom"));
					}
					revision._fechaAviso = json_AUX.optString("fecreq");
					// These entries also carry razon and localid, which the pending list does not
					// read.
					revision.setRazonSocial(json_AUX.optString("razon"));
					revision.set_poblacion(json_AUX.optString("localid"));
					this._LListaRevisions.add(revision);
				}
			}catch(Exception e){
				Log.e("ANTENA", "ERROOOOOOOOOOOOOOOOOOOOOOR");
				Toast.makeText(getApplicationContext(), "No hay avisos cerrados entre estas fechas", Toast.LENGTH_LONG).show();
			}

			// Orders by highest prioridad first, then ascending numAviso within each prioridad.
			// A field without a number counts as 0.
			ordenarArray();

			// Built from the sorted list, so a row position matches the index into
			// _LListaRevisions used by the click handlers.
			LListaIncidenciesAdapter llistaRevisionsList = new LListaIncidenciesAdapter(this,_LListaRevisions, true);
			_ListViewMenu.setAdapter(llistaRevisionsList);
			_ListViewMenu.setOnItemClickListener(this);
			_ListViewMenu.setOnItemLongClickListener(this);
		}
	}

	/**
	 * Runs ordenarData first, then bubbles higher prioridad upward using strict comparisons, so
	 * numAviso order survives among equal priorities. For example, (prioridad, numAviso) pairs
	 * (2,5),(2,3),(4,9) become (2,3),(2,5),(4,9) and then (4,9),(2,3),(2,5).
	 */
	private void ordenarArray(){

		int length = _LListaRevisions.size();
		ordenarData();
		for(int j=0;j<length-1;j++){
			for(int i =1; i<length;i++){

				if(GrupoLasser.getEnter(_LListaRevisions.get(i).get_prioridad())>GrupoLasser.getEnter(_LListaRevisions.get(i-1).get_prioridad())){
					Revision revAux = _LListaRevisions.get(i);
					_LListaRevisions.set(i, _LListaRevisions.get(i-1));
					_LListaRevisions.set(i-1, revAux);
				}
			}
		}

	}

	/**
	 * Bubble sort into ascending numAviso order, read through GrupoLasser.getEnter, with length-1
	 * passes over every adjacent pair; an empty list is left unchanged.
	 */
	private void ordenarData(){

		int length = _LListaRevisions.size();

		for(int j=0;j<length-1;j++){
			for(int i =1; i<length;i++){

				if(GrupoLasser.getEnter(_LListaRevisions.get(i).get_numAviso())<GrupoLasser.getEnter(_LListaRevisions.get(i-1).get_numAviso())){
					Revision revAux = _LListaRevisions.get(i);
					_LListaRevisions.set(i, _LListaRevisions.get(i-1));
					_LListaRevisions.set(i-1, revAux);
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName;
			// Menu item index 1 shows the installed versionName; a lookup failure is reported as
			// "Error 126".
			menu.getItem(1).setTitle("Versión "+version);
		} catch (PackageManager.NameNotFoundException e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 126", "\n"+e.getMessage());
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Logs out by setting "primercop" and opening Login with FLAG_ACTIVITY_CLEAR_TOP.
		if (id == R.id.action_settings) {

			logOutSharedPrefs();
			Intent i = new Intent(this,Login.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.buttonFechaFinCerrados:
			dialogTriarData(v, dataFin);
			break;
		case R.id.buttonFechaIniCerrados:
			dialogTriarData(v, dataIni);
			break;
		case R.id.buttonBuscarCerrados:
			// A fresh list, a detached adapter and an empty _json keep results of an earlier
			// search from being shown or merged into the new one.
			_LListaRevisions = new ArrayList<Revision>();
			_ListViewMenu.setAdapter(null);
			_json = new JSONObject();
			// Each search needs a new task instance, since an AsyncTask can execute only once.
			new QueryLListaIncidencies().execute();
			break;

		}

	}

	private void dialogTriarData(View v, Calendar date){

		if(v.getId()==R.id.buttonFechaIniCerrados){
			isFechaIni = true;
		}else{isFechaIni = false;}

		// With no date chosen yet, the dialog opens on today; the local reassignment does not
		// store it in dataIni or dataFin.
		if(date == null) date = Calendar.getInstance();

		DatePickerDialog dialog = new DatePickerDialog(this, this, date.get(Calendar.YEAR), 
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

		dialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intentAux = new Intent(this, FichaRevision.class);
		// SINGLE_TOP reuses a FichaRevision that is already at the top of the task instead of
		// stacking another.
		intentAux.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intentAux.putExtra("revision", _LListaRevisions.get(position).get_numAviso());
		// Passes the whole Revision along with its number, with editing turned off.
		intentAux.putExtra("revisioSencera", _LListaRevisions.get(position));
		intentAux.putExtra("editable", false);
		startActivity(intentAux);
	}

	private void logOutSharedPrefs(){

		SharedPreferences settings = getSharedPreferences("login", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("primercop", true);
		editor.commit();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press does the same as a tap and returns true to consume the event.
		Intent intentAux = new Intent(this, FichaRevision.class);
		intentAux.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intentAux.putExtra("revision", _LListaRevisions.get(position).get_numAviso());
		intentAux.putExtra("revisioSencera", _LListaRevisions.get(position));
		intentAux.putExtra("editable", false);
		startActivity(intentAux);
		return true;
	}

	/**********************************************************************************************************/
	/************************************************CONNEXIONS INTERNET***************************************/
	/**********************************************************************************************************/ 

	private class QueryLListaIncidencies extends AsyncTask<URL, Integer, String>{

		/**
		 * Created when the task object is built, with the activity as context.
		 */
		private ProgressDialog pDialog = new ProgressDialog(ListaIncidenciasTancades.this);

		@Override
		protected void onPreExecute(){
			pDialog.setMessage("Cargando....");
			pDialog.show();
		}


		@Override
		protected String doInBackground(URL... urls) {
			String cad = "";
			try{
			// Adds the chosen range as fechaini and fechafin in dd/MM/yyyy form; an unset date
			// throws here and reaches the outer catch.
			String urlCompleto = GrupoLasser.urlBase +
					"?ope=TARCER"+
					"&imei="+GrupoLasser.getIMEINumber(getApplicationContext())+
					"&fechaini="+format.format(dataIni.getTime())+
					"&fechafin="+format.format(dataFin.getTime());

			InputStream is = null;
			try {
				Log.e("URL", urlCompleto);
				URL url = new URL(urlCompleto);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Read timeout 10 s and connect timeout 15 s; expiry lands in the inner catch.
				conn.setReadTimeout(10000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				// Starts the query
				conn.connect();
				// Forces the request to complete before the body is read.
				conn.getResponseCode();
				is = conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String inputLine;
				
				
				while ((inputLine = in.readLine()) != null) {
					System.out.println(inputLine);
					// Each line gets a leading space; the JSON parser ignores that whitespace.
					cad+=(" " + inputLine);
				}
						

				
				
					// Parsed here on the background thread, so onPostExecute ignores result and
					// reads _json. On a parse failure the inner catch runs and _json stays the
					// empty object set by the search.
					_json = new JSONObject(cad);

				in.close();
			} catch (Exception e) {
				// Network and parse errors inside this block are only logged; the outer catch
				// reports failures in building the URL, such as unset dates.
				Log.e("E", "ERROR");
			}finally {
				if (is != null) {
					is.close();
				} 
			}			
		}catch (Exception e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 127", "\n"+e.getMessage());
			e.printStackTrace();
		}

		return cad;
	}

	@Override
	protected void onPostExecute(String result){

		// Closes the dialog before the list is built.
		pDialog.hide();
		pDialog.cancel();

		inicialitzarValorsLLista();
	}
}
}
