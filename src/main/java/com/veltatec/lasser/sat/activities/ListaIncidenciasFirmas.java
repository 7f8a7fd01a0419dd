/*
 * Fetches the pending incidents from the server and shows them as a list in which the user ticks
 * extra incidents, besides the one in incidenciaPrincipal. onCreate reads the user name from the
 * "login" preferences and, when online, starts QueryLListaIncidencies. Its onPostExecute parses
 * the reply into _json and calls inicialitzarValorsLLista, which turns each entry into a Revision,
 * sorts the list and binds the adapter. Row clicks toggle a checkbox and keep the static
 * _arrayExtras in step with it.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaIncidenciesFirmasAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.login.Login;
import com.parse.ParseAnalytics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own row clicks and long clicks; onClick from View.OnClickListener has an empty body.
 */
public class ListaIncidenciasFirmas extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private ListView _ListViewMenu;
	/**
	 * Starts as an empty object. If the download never replaces it, names() returns null and the
	 * empty-state branch of inicialitzarValorsLLista runs.
	 */
	private JSONObject _json=new JSONObject();
	private String _usuari;
	/**
	 * Rebuilt on each successful parse in inicialitzarValorsLLista and handed to the adapter after
	 * sorting.
	 */
	private ArrayList<Revision> _LListaRevisions;
	private SharedPreferences settings;

	/**
	 * Static, set in onCreate to the most recently created instance.
	 */
	public static Context context;

	/**
	 * Parsed from the "incidencia" intent extra in onCreate; onItemClick never toggles the row
	 * whose number equals it.
	 */
	public static int  incidenciaPrincipal ;
	/**
	 * Static, so its contents are shared by every instance and outlive one activity. onItemClick
	 * adds and removes numbers so that it matches the ticked checkboxes, with no duplicates.
	 */
	public static ArrayList<Integer> _arrayExtras = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		context = this;
		((TextView)findViewById(R.id.textopend)).setVisibility(View.GONE);

		// Records the app open with Parse analytics, using the launching intent.
		ParseAnalytics.trackAppOpened(getIntent());

		settings = getSharedPreferences("login", MODE_PRIVATE);
		// Null if no user name was saved, in which case the title reads "Lasser - null".
		_usuari = settings.getString("usuari", null);

		_ListViewMenu=(ListView)findViewById(R.id.listViewMenuInici);
		_ListViewMenu.setDividerHeight(5);
		
		getActionBar().setTitle("Lasser - "+_usuari);

		// Without a connection no query runs, and no empty-state message appears either, because
		// only onPostExecute reaches inicialitzarValorsLLista.
		if(ConnectionDetector.isConnectingToInternet()){
			new QueryLListaIncidencies().execute();
		}

		 // Runs before the task's onPostExecute, which Android posts to the main thread after
		 // onCreate returns, so the value is set before any row can be clicked.
		 incidenciaPrincipal	=  Integer.parseInt(getIntent().getStringExtra("incidencia"));
	}

	/**
	 * Turns _json into the displayed list: each top-level key names one entry whose value is the
	 * entry object. With no keys it shows a message and a retry button instead.
	 */
	private void inicialitzarValorsLLista(){
		JSONArray json_array=_json.names();

		// names() returns null for an object with no keys, which covers an empty reply object and
		// the initial _json.
		if(json_array==null){
			Toast.makeText(this, "No hay avisos pendientes", Toast.LENGTH_LONG).show();
			final TextView tv = new TextView(this);
			tv.setText("No hay avisos pendientes");
			tv.setGravity(Gravity.CENTER);

			//agregar al layout
			final LinearLayout rl= (LinearLayout)findViewById(R.id.relativeLayoutLLista);
			rl.setGravity(Gravity.CENTER);
			rl.addView(tv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			final Button btn = new Button(this);
			btn.setGravity(Gravity.CENTER);
			rl.addView(btn,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// Retry runs the query again and removes the message and button, so a repeated empty
			// result adds them afresh rather than stacking them.
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new QueryLListaIncidencies().execute();
					rl.removeView(btn);
					rl.removeView(tv);
				}
			});

		}else{
			try{
				this._LListaRevisions = new ArrayList<Revision>();
				for(int i = 0; i < json_array.length(); i++){
					Revision revision = new Revision();

					// The value under each key must be an object; otherwise getJSONObject throws
					// and the catch below runs.
					JSONObject json_AUX = _json.getJSONObject(json_array.getString(i));
					// optString returns "" for a missing key, so absent fields become empty
					// strings rather than nulls.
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
					
					revision._fecha_cita = json_AUX.optString("fecha_cita");
					revision._hora_cita = json_AUX.optString("hora_cita");
					// A hora_cita without ':' is kept as it comes. Minutes are padded to two
					// digits, so "9:5" becomes "9:05".
					if(revision._hora_cita.contains(":")){
						String hora = revision._hora_cita.substring(0,revision._hora_cita.indexOf(":"));
						String minutos = revision._hora_cita.substring(revision._hora_cita.indexOf(":")+1);
						if(minutos.length()<2) minutos="0"+minutos;
						revision._hora_cita = hora+":"+minutos;
					}
					revision.set_notasInternas(json_AUX.optString("notasinter"));
					// textanom is copied only when it is neither "false" nor "null" in any letter
					// case; otherwise the Revision keeps its default.
					if(!json_AUX.optString("textanom").equalsIgnoreCase("false") && !json_AUX.optString("textanom").equalsIgnoreCase("null")){
						revision.set_textanom(json_AUX.optString("textanom"));
					}
					revision._fechaAviso = json_AUX.optString("fecreq");
					revision._horaAviso = json_AUX.optString("horareq");
					this._LListaRevisions.add(revision);
				}
			}catch(Exception e){
				Toast.makeText(this, "No hay avisos pendientes", Toast.LENGTH_LONG).show();
				final TextView tv = new TextView(this);
				tv.setText("No hay avisos pendientes");

				final LinearLayout rl= (LinearLayout)findViewById(R.id.relativeLayoutLLista);
				rl.addView(tv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Must run before the adapter is built, because the adapter takes the list in its
			// current order.
			ordenarArray();

			LListaIncidenciesFirmasAdapter llistaRevisionsList = new LListaIncidenciesFirmasAdapter(this,_LListaRevisions);
			_ListViewMenu.setAdapter(llistaRevisionsList);
			_ListViewMenu.setOnItemClickListener(this);
			_ListViewMenu.setOnItemLongClickListener(this);
		}
	}

	/**
	 * Puts the highest prioridad first and, within equal prioridad, ascending numAviso. This holds
	 * because ordenarData runs first and this pass swaps only on strictly greater, so ties keep
	 * their order. For example, (prioridad, numAviso) pairs (1,10),(3,12),(1,7) become
	 * (3,12),(1,7),(1,10). A field without a number counts as 0.
	 */
	private void ordenarArray(){

		int length = _LListaRevisions.size();
		ordenarData();
		// Bubble sort: length-1 passes, each comparing every adjacent pair, so the cost grows with
		// the square of the list size. An empty or one-item list is left unchanged.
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
	 * Bubble sort into ascending numAviso order, comparing values through GrupoLasser.getEnter.
	 * Swapping only on strictly less keeps equal numbers in their parsed order; for example,
	 * numAviso 10,12,7 becomes 7,10,12.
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
	public void onBackPressed() {
		// Finishes without other cleanup; onPostExecute also calls this when the reply cannot be
		// parsed.
		this.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName;
			// Item index 1 of the main menu shows the installed versionName.
			menu.getItem(1).setTitle("Versión "+version);
		} catch (PackageManager.NameNotFoundException e) {
			// Lookup failures go to the shared error reporter under "Error 124".
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 124", "\n"+e.getMessage());
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item logs out: it sets "primercop" and opens Login with
		// FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing Login instance in the
		// task.
		if (id == R.id.action_settings) {

			logOutSharedPrefs();
			Intent i = new Intent(this,Login.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			ViewGroup vg = (ViewGroup) v;
			if(vg!=null){
				CheckBox ch =(CheckBox) vg.findViewById(R.id.checkBox);

				TextView txt = (TextView) vg.findViewById(R.id.textViewIncidencia);
				
				// Takes the segment after the first ": " in the row text, so "x: 42" gives 42.
				// Text without that separator throws, and the click is only logged.
				int inci = Integer.parseInt(txt.getText().toString().split(": ")[1]);

				if(incidenciaPrincipal!=inci){
					if(ch.isChecked()){
						ch.setChecked(false);
						if(_arrayExtras.contains(inci)){
							// Boxing to Integer makes remove delete the value instead of the
							// element at index inci.
							_arrayExtras.remove(new Integer(inci));
						}
					}else{
						ch.setChecked(true);
						if(!_arrayExtras.contains(inci)){
							_arrayExtras.add(inci);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("error",e.toString());
		}

	}

	private void logOutSharedPrefs(){

		SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();
		// commit writes the preference synchronously before Login starts.
		editor.putBoolean("primercop", true);
		editor.commit();
	}

	/**********************************************************************************************************/
	/************************************************CONNEXIONS INTERNET***************************************/
	/**********************************************************************************************************/ 

	private class QueryLListaIncidencies extends AsyncTask<URL, Integer, String>{

		/**
		 * Created with the activity as context when the task object is built; each run needs a new
		 * task, since an AsyncTask executes only once.
		 */
		private ProgressDialog pDialog = new ProgressDialog(ListaIncidenciasFirmas.this);

		@Override
		protected void onPreExecute(){

			pDialog.setMessage("Cargando....");
			pDialog.show();
		}


		@Override
		protected String doInBackground(URL... urls) {

			String cad = "";
			try{
				// GET request for the pending list, identified only by the device IMEI.
				String urlCompleto = GrupoLasser.urlBase +
						"?ope=TARPTE"+
						"&imei="+GrupoLasser.getIMEINumber(getApplicationContext());

				InputStream is = null;
				try {
					Log.e("URL", urlCompleto);
					URL url = new URL(urlCompleto);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Read timeout 10 s and connect timeout 15 s; either expiry throws into the
					// outer catch.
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
						// Each line is prefixed with a space, so the lines "{" and "}" yield " {
						// }"; JSON parsing ignores the extra whitespace.
						cad+=(" " + inputLine);
					}

					in.close();
				} finally {
					if (is != null) {
						is.close();
					} 
				}			
			}catch (Exception e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 125", "\n"+e.getMessage());
				// On failure, cad is returned empty or partial, so parsing in onPostExecute fails
				// too and backs out there.
				e.printStackTrace();
			}

			return cad;
		}

		@Override
		protected void onPostExecute(String result){

			try {

				// Replaces _json only on success; otherwise the previous object stays.
				_json = new JSONObject(result);

			} catch (Exception e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 345_35", "\n"+e.getMessage());
				// A bad reply finishes the activity, yet the lines below still run, so the dialog
				// is closed and the list code sees the previous _json.
				onBackPressed();
				e.printStackTrace();
			}

			pDialog.hide();
			pDialog.cancel();

			inicialitzarValorsLLista();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Returning true consumes the long press, so it does nothing and no row click follows.
		return true;
	}


}
