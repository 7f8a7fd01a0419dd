/*
 * Shows the material locations from a server reply passed in the json extra: each element of its
 * data array becomes a UbicacioMaterial shown through UbicacioMaterialAdapter, and tapping a row
 * opens that place in Google Maps.
 */
package com.veltatec.lasser.sat.activities;

import adapters.UbicacioMaterialAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.UbicacioMaterial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LListaUbicacions extends Activity implements AdapterView.OnItemClickListener {

	JSONObject jsonUbicacions;
	ArrayList<UbicacioMaterial> arrayUbicacions;
	ListView listView; 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_main layout and hides its textopend text so the list stands alone.
		setContentView(R.layout.activity_main);

		arrayUbicacions = new ArrayList<UbicacioMaterial>();
		listView = (ListView) findViewById(R.id.listViewMenuInici);
		TextView textInici = (TextView) findViewById(R.id.textopend);
		textInici.setVisibility(View.GONE);

		try {
			jsonUbicacions = new JSONObject(getIntent().getStringExtra("json"));
			// A reply without a data array throws here; the error is reported as Error 128 and the
			// list gets no adapter.
			JSONArray arallJson = jsonUbicacions.getJSONArray("data");
			
			for (int i = 0; i < arallJson.length(); i++) {
				JSONObject obj = arallJson.optJSONObject(i);
				
				UbicacioMaterial uma = new UbicacioMaterial();
				// optString and optDouble don't throw for missing keys: a missing text becomes ""
				// and a missing LAT or LNG becomes NaN.
				uma.distanciaTemps = obj.optString("MAP_DURATION_TEXT");
				uma.horaUbicacio = obj.optString("FECHA_HORA");
				uma.lat = obj.optDouble("LAT");
				uma.lon = obj.optDouble("LNG");
				uma.mailDesti = obj.optString("USU_EMAIL");
				uma.mobilDesti = obj.optString("USU_MOVIL");
				uma.telefonDesti = obj.optString("USU_TELEFONO");
				uma.usuariDesti = obj.optString("USU_USUARIO");
				uma.localitzacioDesti = obj.optString("UBICACION");
				
				arrayUbicacions.add(uma);
			}
			
			UbicacioMaterialAdapter adapter = new UbicacioMaterialAdapter(this, arrayUbicacions);
			
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			
		} catch(JSONException jsone){
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 128",	"\n" + jsone.getMessage());
			Log.e("ANTENA", "Error al parsejar JSON a LLISTAUBICACIONS");
		}
		
	}

	/**
	 * position indexes arrayUbicacions directly because the adapter was built on the same list in
	 * the same order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Uri gmmIntentUri = null;
		if(arrayUbicacions.get(position).localitzacioDesti.equalsIgnoreCase(null)){
		gmmIntentUri = Uri.parse("geo:" + arrayUbicacions.get(position).lat + ","
				+ arrayUbicacions.get(position).lon + "?q=(" + arrayUbicacions.get(position).localitzacioDesti + ")");
		} else {
			// The query label repeats the coordinates, e.g. lat 41.5 and lon 2.1 give
			// geo:41.5,2.1?q=(41.5,2.1).
			gmmIntentUri = Uri.parse("geo:" + arrayUbicacions.get(position).lat + "," + arrayUbicacions.get(position).lon + "?q=(" + arrayUbicacions
					.get(position).lat + "," + arrayUbicacions.get(position).lon + ")");
		}
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		// Setting the Google Maps package limits the intent to that app; startActivity throws
		// ActivityNotFoundException if it isn't installed.
		mapIntent.setPackage("com.google.android.apps.maps");
		startActivity(mapIntent);
	}

}
