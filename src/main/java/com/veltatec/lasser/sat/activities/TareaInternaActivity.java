/*
 * Edits one internal task: the screen is filled from Intent extras, the user sets the completed
 * flag, and the menu action asks for confirmation before saving. The save runs
 * GuardarTareaInternaTask, which builds a TAREASINT_UPD request whose json parameter comes from
 * ferJsonTareaInterna, reading the radio group at that moment. The progress dialog covers the
 * request; on success the screen closes through onBackPressed, on failure a toast appears and the
 * screen stays open. Only the task id and the completed flag are sent; the date and description
 * are shown but not included.
 */
package com.veltatec.lasser.sat.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class TareaInternaActivity extends Activity{
	
	private TextView _textFechaAlta;
	private RadioGroup _radioCompletado;
	private TextView _editDescripcion;
	private String itarea="";
	private ArrayList<String> arrayTareas;
	private String fechaAlta="";
	private String completado="";
	private String descripcion="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tareas_interna_activity);
		getActionBar().setTitle("Editar tarea interna");
		relacionarVistaControlador();
		
		Intent i = getIntent();
		itarea = i.getStringExtra("itarea");
		fechaAlta = i.getStringExtra("fechaAlta");
		completado = i.getStringExtra("completado");
		descripcion = i.getStringExtra("descripcion");
		_textFechaAlta.setText(fechaAlta);
		// completado must be present in the extras, since a null value throws here; any value
		// other than "S", including lowercase "s", selects No.
		if (completado.equals("S")){
			((RadioButton) _radioCompletado.findViewById(R.id.radioSi)).setChecked(true);
		} else {
			((RadioButton) _radioCompletado.findViewById(R.id.radioNo)).setChecked(true);
		}
		_editDescripcion.setText(descripcion);
	}
	
	/**
	 * Must run after setContentView, because findViewById looks up views in the inflated layout;
	 * before that the fields would stay null.
	 */
	public void relacionarVistaControlador(){
		_textFechaAlta = (TextView) findViewById(R.id.textViewFechaAlta);
		_radioCompletado = (RadioGroup) findViewById(R.id.radioCompletado);
		_editDescripcion = (TextView) findViewById(R.id.editTextTareasInternasDescripcion);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tareas_internas, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		switch (id) {
		case R.id.action_ok_tareas:
			dialogOkCancelar("Gestión tareas internas", "¿Desea guardar los cambios?");
			break;
		default:
			break;
		}
		// Every item, handled or not, is reported as consumed.
		return true;
	}

	/**
	 * URL-encodes a value as UTF-8, so "a b" becomes "a+b"; if encoding fails, the error is passed
	 * on and the raw input is returned unchanged, so callers always get a string back.
	 */
	private String encode(String s){
		String retorn = s;
		try {
			retorn = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 324", "\n"+e.getMessage() );
			e.printStackTrace();
		}
		return retorn;
	}
	
	private void dialogOkCancelar(String title, String mensaje) {
		new Dialog(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);
		builder.setMessage(mensaje);
		builder.setPositiveButton(R.string.si,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The save runs off the main thread; this dialog closes at once while the
						// task shows its own progress dialog.
						new GuardarTareaInternaTask()
						.execute();
						dialog.dismiss();

					}
				})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}
	
	private class GuardarTareaInternaTask extends AsyncTask<URL, Integer, Long>{
		private ProgressDialog pDialog;
		public GuardarTareaInternaTask() {
			pDialog = new ProgressDialog(TareaInternaActivity.this);
		}
		@Override
		protected void onPreExecute() {
			pDialog.setTitle("Cargando");
			pDialog.setMessage("Por favor espere....");
			pDialog.show();
		}

		@Override
		protected Long doInBackground(URL... params) {
			// The test flag chooses between the two server scripts; both use the same host and
			// port.
			String urlBase = GrupoLasser.isTest() ? "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha_test.php" : "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha.php";
			// The JSON text is appended as produced, with each value inside it already URL-encoded
			// by encode.
			String url="?ope=TAREASINT_UPD&json="+ferJsonTareaInterna()+"";
			url += "&imei="+GrupoLasser.getIMEINumber(getApplicationContext());
				String urldisplay =urlBase+url;
				try{
					Log.e("URL", urlBase+url);
	
						URLConnection url2= new URL(urldisplay).openConnection();
	
						BufferedReader in = new BufferedReader(new InputStreamReader(url2.getInputStream()));
						String inputLine;
						// The response body is only logged; any read that completes counts as
						// success.
						while ((inputLine = in.readLine()) != null)
							System.out.println(inputLine);
						in.close();
						
				}
	
				catch(Exception e){
					GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 135", e.getMessage());
					e.printStackTrace();
					// null tells onPostExecute the save failed, while 0L below tells it the save
					// succeeded.
					return null;
				}
			return 0L;
		}

		@Override
		protected void onPostExecute(Long result) {
			// The dialog is dismissed before either outcome, so it never outlives the request.
			pDialog.hide();
			pDialog.cancel();
			// null: the task was not saved, the screen stays with the user's choice.
			if(result==null){
				Toast.makeText(TareaInternaActivity.this, "No se ha podido guardar la tarea", Toast.LENGTH_LONG).show();
				return;
			}
			onBackPressed();
			
		}
	}
	
	public String ferJsonTareaInterna(){
		JSONObject json = new JSONObject();
		try{
			// Read from the checked radio button at call time: radioSi gives "S", while radioNo or
			// no selection (id -1) gives "N".
			String completado = (_radioCompletado.getCheckedRadioButtonId()==R.id.radioSi) ? "S" : "N";
			// accumulate on a fresh object stores one value per key, so each field holds a single
			// string.
			json.accumulate("itarea", encode(itarea));
			json.accumulate("completado", encode(completado));
		}catch (Exception e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 200", "\n"+e.getMessage() );
			e.printStackTrace();
		}
		return json.toString();
	}
}
