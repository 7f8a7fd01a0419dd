/*
 * Shows a chat conversation and sends new messages through the same request task. Each time the
 * screen resumes it requests CHAT_LIST, and sending posts CHAT_NEW with the message JSON. The
 * reply to either request is parsed the same way: it replaces _conversa, sorts it by time and
 * rebuilds the list adapter. The input box is cleared only when a reply brings at least one
 * message, and a reply without a "data" array triggers another CHAT_LIST request.
 */
package com.veltatec.lasser.sat.activities;

import adapters.WhatsappAdapter;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.MissatgeChat;
import com.veltatec.lasser.sat.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatsAppActivity extends ListActivity{
	private ArrayList<MissatgeChat> _conversa;
	private EditText _etContingut;
	private ImageButton _enviar;
	private ListView listView;
	private WhatsappAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsapp);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes the notification posted under id 789; any exception is passed to the error
			// helper and the screen still opens.
			mNotificationManager.cancel(789);
		} catch (Exception e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 136", "\n"+e.getMessage() );
		}

		_conversa = new ArrayList<MissatgeChat>();
		_etContingut = (EditText) findViewById(R.id.editTextWhatsapp);
		_enviar = (ImageButton) findViewById(R.id.buttonEnviarWhatsapp);
		_enviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				afegirMissatge();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here refreshes the conversation on first show and each time the user comes back
		// to the screen.
		carregarConversa();	
	}
	
	/**********************************************************************************************/
	/**************************************** REQUESTS ********************************************/
	/**********************************************************************************************/
	
	private class carregarConversaTask extends AsyncTask<String, Integer,	String> {
		@Override
		protected String doInBackground(String... getArg) {
			// getArg[0] is a query string starting with "?", appended to the shared base URL.
			String url = GrupoLasser.urlBase + getArg[0];
			String inputLine, retorn = "";
			// Only spaces are escaped here, so every other character must already be URL-safe.
			url= url.replace(" ", "%20");
			HttpURLConnection conn = null;
			try {
				Log.e("URL", url);
				URL url2 = new URL(url);
				conn = (HttpURLConnection) url2.openConnection();
				// Reads wait at most 10 s and connecting at most 15 s before the exception path is
				// taken.
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(15000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
	
				conn.connect();
				conn.getResponseCode();
				conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	
				while ((inputLine = in.readLine()) != null) {
					System.out.println(inputLine);
					// Each line gets a leading space, so the result starts with a space; JSON
					// parsing skips that leading whitespace.
					retorn += " "+inputLine;
				}
	
				in.close();
				Log.e("retorn", retorn);
				
	
			} catch (Exception e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 139", "\n"+e.getMessage() );
				e.printStackTrace();
			}
	
			// On failure the text read so far, possibly empty, is returned, and onPostExecute then
			// reports the parse error.
			return retorn;
		}
	
		@Override
		protected void onPostExecute(String retorn) {
			try {
				JSONObject json = new JSONObject(retorn);
				JSONArray jsonArray = json.optJSONArray("data");
				
				if(jsonArray != null){
	                // The list is rebuilt from scratch on each reply, so messages do not pile up
	                // as duplicates across reloads.
	                _conversa.clear();
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    MissatgeChat missatge = new MissatgeChat();
	                    JSONObject jsonObj = jsonArray.optJSONObject(i);
	                    missatge.conversa = jsonObj.optString("MSG");
	    				missatge.setHora(jsonObj.optString("FECHA_HORA"), "yyyy/MM/dd HH:mm:ss:SSSS");
	    				missatge.usuariEsEmisor = jsonObj.optString("EMISOR");
	                    _conversa.add(missatge);
	                }
	                
	                // An empty data array keeps the old adapter and leaves the typed text in
	                // place.
	                if(_conversa.size() != 0){
	                	_etContingut.setText("");
	                	ordenarArray(_conversa);
						adapter = new WhatsappAdapter(WhatsAppActivity.this, _conversa);
						setListAdapter(adapter);
	                }
				}else{
					// Any well-formed reply that lacks data, including a reply to a send, starts a
					// fresh list request.
					carregarConversa();
				}								
			} catch (JSONException e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 140", "\n"+e.getMessage() );
				e.printStackTrace();
			}
		}
	}
	
	protected void afegirMissatge(){
		String contingut = _etContingut.getText().toString().trim();
		// matches("") is true only for the empty string, so after trim, input made only of
		// whitespace sends nothing.
		if(!contingut.matches("")){
			MissatgeChat missatge = new MissatgeChat();
			missatge.conversa = contingut;
			String url = "";
			try {
				// The whole JSON is URL-encoded as UTF-8, so a fragment like {"MSG":"hi"} becomes
				// %7B%22MSG%22%3A%22hi%22%7D and the later space replacement finds nothing to
				// change.
				url = "?ope=CHAT_NEW&imei="+ GrupoLasser.getIMEINumber(getApplicationContext()) + "&json="+ URLEncoder.encode(ferJsonMissatge(missatge), "utf-8");
			} catch (UnsupportedEncodingException e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 137", "\n"+e.getMessage() );
				e.printStackTrace();
			}

			// If encoding failed, url is "" and the request goes to the base URL alone.
			new carregarConversaTask().execute(url);
		}
	}
	
	private void carregarConversa(){
		String url = "?ope=CHAT_LIST&imei=" +GrupoLasser.getIMEINumber(getApplicationContext());
		new carregarConversaTask().execute(url);
	}
	
	public String ferJsonMissatge(MissatgeChat missatge){
		JSONObject json = new JSONObject();
		try{
			json.accumulate("MSG", missatge.conversa);
			json.accumulate("IMEI", GrupoLasser.getIMEINumber(getApplicationContext()));
			// afegirMissatge never assigns usuariEsEmisor, so this sends the field's initial
			// value.
			json.accumulate("EMISOR", missatge.usuariEsEmisor);
		}catch (JSONException e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 138", "\n"+e.getMessage() );
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**********************************************************************************************/
	/************************************* ARRAY PROCESSING ***************************************/
	/**********************************************************************************************/
	
	public void ordenarArray(ArrayList<MissatgeChat> conversa) {
		// Sorts the list in place in ascending order of getDataReal(), which the adapter then
		// shows; getDataReal() must be non-null for every message.
		Collections.sort(conversa, new Comparator<MissatgeChat>() {
			@Override
			public int compare(final MissatgeChat object1, final MissatgeChat object2) {
				return object1.getDataReal().compareTo(object2.getDataReal());
			}
		});
	}
}
