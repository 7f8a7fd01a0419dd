/*
 * Searches for a material by code and quantity near the device: the button checks the inputs and
 * that network location is on, then localitzacioInstantania waits for a location fix from the
 * network or GPS provider. That fix starts EnviarUbicacioPerMaterial, which sends code, quantity
 * and coordinates to the server in a GET query and hands the reply to tractarJsonRetorn. A reply
 * with status OK opens LListaUbicacions with the whole JSON; any other reply shows its message.
 * The progress dialog pDialog is shared: created on click, retitled when the request starts and
 * dismissed when the reply arrives.
 */
package com.veltatec.lasser.sat.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarMaterial extends Activity {

	EditText _codiMaterial;
	ImageButton _buscarMaterial;
	private EditText _cantitatMaterial;
	/**
	 * Set by the click handler right after the location request; the location callback runs later
	 * on the main thread, so the task finds it already set.
	 */
	ProgressDialog pDialog;
	JSONObject jsonRetorn;
	/**
	 * Kept in a field so onDestroy can unregister a listener that is still waiting for a fix.
	 */
	LocationListener locationListener;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buscar_material_activity);
		relacionarVariablesAmbVista();
	}

	// A search still waiting for its location fix ends with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
	}

	private void relacionarVariablesAmbVista() {
		_codiMaterial = (EditText) findViewById(R.id.editTextCodigoMaterialBuscarMaterial);
		_buscarMaterial = (ImageButton) findViewById(R.id.buttonBuscarMaterial);
		_cantitatMaterial = (EditText) findViewById(R.id.editTextCantitatMaterialBuscarMaterial);
		
		
		_buscarMaterial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
				// Only the network provider gates the search; GPS is requested as well once it
				// starts.
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					Boolean error = false;
					try{
						// An empty code or a quantity that isn't an integer both end in the catch,
						// e.g. quantity "2.5" or "" sets error; a code of only spaces passes here
						// and is trimmed later.
						if(_codiMaterial.getText().toString().matches("")){
							throw new Exception("error");
						}
						Integer.parseInt(_cantitatMaterial.getText().toString());
					}catch(Exception e){
						error = true;
					}
					
					if(!error){
						// The quantity is parsed again; this can't fail now because the same text
						// has just parsed.
						localitzacioInstantania(_codiMaterial.getText().toString(), Integer.parseInt(_cantitatMaterial.getText().toString()));
		
						// Shown after the location request starts; the fix comes through a later
						// callback, by which time the task can reuse this dialog.
						pDialog = new ProgressDialog(BuscarMaterial.this);
						pDialog.setTitle("GPS");
						pDialog.setMessage("buscando ubicación...");
						pDialog.setCancelable(true);
						pDialog.show();
					}else{
						Toast toast = Toast.makeText(getApplicationContext(),
								"Valor de código o cantidad incorrecto",
								Toast.LENGTH_LONG);
		
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					
				} else {
						// With network location off nothing is sent; Activar opens the system
						// location settings and Cancelar only closes the dialog.
						AlertDialog.Builder builder = new AlertDialog.Builder(BuscarMaterial.this);
						builder.setTitle("Ups!");
						builder.setMessage("Localizacion desactivada");
						builder.setPositiveButton("Activar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogo1, int id) {
								Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
						builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogo1, int id) {
							}
						});
						builder.show();
					}
					
	
			}
		});
	}


	/**
	 * Registers one listener on both providers; the first fix from either starts the upload and
	 * unregisters the listener from both.
	 */
	public void localitzacioInstantania(final String codiMaterial, final Integer cantitatMaterial) {
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                EnviarUbicacioPerMaterial eui = new EnviarUbicacioPerMaterial(location.getLatitude(), location.getLongitude(), codiMaterial, cantitatMaterial);
                eui.execute();
                locationManager.removeUpdates(this);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {}

            public void onProviderEnabled(String provider) {}

            public void onProviderDisabled(String provider) {}
        };

        // Sense cap permis de localitzacio no es demanen actualitzacions
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Zero minimum time and distance ask for an update as soon as either provider has one.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

	/**
	 * Envia el codi i la quantitat de material amb la posicio actual al servidor
	 */
	private class EnviarUbicacioPerMaterial extends AsyncTask<Double, Integer, String> {
		
		String codigMaterial;
		Integer cantitatMaterial;
		double lat, lon;

		public EnviarUbicacioPerMaterial(double lat, double lon, String codigMaterial, Integer cantitatMaterial) {
			this.lat = lat;
			this.lon = lon;
			// The code is trimmed here, after validation, so leading or trailing spaces don't
			// reach the server.
			this.codigMaterial = codigMaterial.trim();
			this.cantitatMaterial = cantitatMaterial;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Reuses the dialog created in the click handler, replacing its title and message.
			pDialog.setTitle("Material");
			pDialog.setMessage("localizando materiales...");
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Double... params) {

			String resu = "";

			// A JSONException while filling the object is reported as Error 102, and the URL is
			// still built from whatever keys were added.
			JSONObject data = new JSONObject();
			try {
				data.accumulate("codigomaterial", codigMaterial); 
				data.accumulate("cantidad", cantitatMaterial);
				data.accumulate("lat", lat);
				data.accumulate("lon", lon);
			} catch (JSONException e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 102", "\n" + e.getMessage());
				Log.e("ANTENA", "Error en crear el JSON x enviar localizacion instantanbeo a la classe UBICACIOINSTANTANIA");
				e.printStackTrace();
			}
			
			// The JSON text goes into the query string with only spaces encoded, e.g. a code "AB
			// 1" appears as "AB%201" in the link.
			String link = GrupoLasser.urlBase + "?ope=LOCATION_MAT&imei="
					+ GrupoLasser.getIMEINumber(getApplicationContext()) + "&json=" + data;
			link = link.replace(" ", "%20");
            
			try {
				Log.e("URL", link);
				Log.e("ANTENA", "LOCALITZACIO INSTANTANIA");
				final URL url = new URL(link);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();

				// Connect and read timeouts are 120000 ms, two minutes each.
				connection.setReadTimeout(120000);
				connection.setConnectTimeout(120000);
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();

				String response = "" + connection.getResponseCode();
				Log.e("ANTENA", "The response is: " + response);
				connection.getInputStream();

				BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String inputLine;

				// Each line is appended after a space, so resu starts with a space; JSONObject
				// parsing skips that leading whitespace.
				while ((inputLine = in.readLine()) != null) {
					System.out.println(inputLine);
					resu += " " + inputLine;
				}
				in.close();

			} catch (Exception e) {
				// On any failure resu stays empty or holds only the lines read so far, and the
				// error is reported as Error 104.
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 104", "\n" + e.getMessage());
				Log.e("ANTENA", "--->" + e.getCause());
				e.printStackTrace();
			}
			return resu;
		}

		@Override
		protected void onPostExecute(String result) {
			
			try {
				// Dismissing first closes the dialog even when parsing fails; an empty result
				// makes new JSONObject throw, which ends in the Error 103 report.
				pDialog.dismiss();
				jsonRetorn = new JSONObject(result);
				tractarJsonRetorn(jsonRetorn);

			} catch (Exception e) {
				// DONA ERROR AL TANCAR EL DIALEG QUE NO EXISTEIX
				GrupoLasser.enviarErrorParse(BuscarMaterial.this.getApplicationContext(), "Error 103", "\n" + e.getMessage());
				Log.e("ANTENA", "Dona error al tancar el Dialog quan no existeix al UbicacioInstantania\n" + e.getMessage());
			}

			// With the GrupoLasser.toasts flag on, the raw reply is shown as well, whether or not
			// it parsed.
			if(GrupoLasser.toasts){
				Toast.makeText(BuscarMaterial.this, "LOCALITZACIO UNICA -> Envia URL: "+result, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * status is compared without case, so "ok" also opens the list; optString gives "" for a
	 * missing status or msg, so a reply without status shows an error dialog with an empty
	 * message.
	 */
	public void tractarJsonRetorn(JSONObject jret){
		String estatJumbo = jret.optString("status");
		
		if(estatJumbo.equalsIgnoreCase("OK")){
			Intent mapActivity = new Intent(this,
					LListaUbicacions.class);
			
			// The whole reply is passed as a string extra named json, and LListaUbicacions reads
			// its data array.
			mapActivity.putExtra("json", jret.toString());
	        startActivity(mapActivity);
			
		} else {
			Dialog d = new Dialog(this);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			builder.setMessage(jret.optString("msg"));
			builder.setNeutralButton(R.string.ok, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					return; 
				}
			});
			builder.create().show();
		}
	}
}
