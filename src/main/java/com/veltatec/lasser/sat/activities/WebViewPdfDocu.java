/*
 * Shows a document in a WebView: the document id from the Intent is sent in a docugidocu request,
 * and the JSON reply carries either a link in "respuesta" or a message in "result". A link is
 * opened through an embedded online document viewer, and the progress dialog stays up until that
 * page finishes loading. A reply without a link shows the message and closes the screen.
 */
package com.veltatec.lasser.sat.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPdfDocu extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		Intent i = getIntent();
		String identiDocu = i.getStringExtra("identiDocu");
		String nombreDocu = i.getStringExtra("nombreDocu");
		getActionBar().setTitle(nombreDocu);
		
		// identiDocu is passed as the single parameter, read back as params[0].
		new CarregantPDFTask().execute(identiDocu);
		

	}
	
	private class CarregantPDFTask extends AsyncTask<String, Integer, String>{
		public ProgressDialog pDialog;
		
		public CarregantPDFTask() {
			pDialog = new ProgressDialog(WebViewPdfDocu.this);
		}
		
		@Override
		protected void onPreExecute() {
			pDialog.setTitle(WebViewPdfDocu.this.getApplicationContext().getString(R.string.cargando));
			pDialog.setMessage(WebViewPdfDocu.this.getApplicationContext().getString(R.string.porFavorEspere));
			pDialog.show();
			// Non-cancellable, so the user cannot dismiss it while the link is fetched and the
			// page loads.
			pDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String inputLine = "";
			String retorn = "";
			String urlBase = GrupoLasser.urlBase;
			String identi = params[0];
			String url=urlBase+"?ope=docugidocu&imei="+GrupoLasser.getIMEINumber(getApplicationContext())+"&identi="+identi;
			try{
				URLConnection url2= new URL(url).openConnection();

				BufferedReader in = new BufferedReader(new InputStreamReader(url2.getInputStream()));
				while ((inputLine = in.readLine()) != null){
					System.out.println(inputLine);
					// Lines are joined without separators; on failure the partial text read so
					// far, possibly empty, is returned and then fails JSON parsing.
					retorn = retorn+inputLine;
				}
				in.close();
				System.out.println("Go. LLEGIT: "+retorn);
			}
			catch(Exception e){
				
				e.printStackTrace();
			}
			if(retorn.indexOf("1") == 1){
				System.out.print("ERROOOOOOOOR!");
			}
			return retorn;
		}

		@Override
		protected void onPostExecute(String respPHP) {
			try {
				JSONObject jObj = new JSONObject(respPHP);
				String enlace = jObj.optString("respuesta");
				// optString returns "" for a missing key, so a reply without respuesta falls into
				// the message branch.
				if(!enlace.contains("http")){
					Toast.makeText(WebViewPdfDocu.this, jObj.optString("result"), Toast.LENGTH_LONG).show();
					onBackPressed();
				}else{
					// Every backslash is stripped from the link before it is appended as the
					// viewer's url parameter; the link is not URL-encoded.
					String newUrl = "http://docs.google.com/gview?embedded=true&url=" + enlace.replace("\\", "");
					WebView wv = (WebView) findViewById(R.id.webView1);
					wv.getSettings().setJavaScriptEnabled(true);
					wv.getSettings().setPluginState(WebSettings.PluginState.ON);
					WebViewClient myWebClient = new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {

							// In the success path, the progress dialog goes away only here, once
							// the viewer page has finished loading.
							pDialog.hide();
							pDialog.cancel();
						}
					};

					wv.loadUrl(newUrl); 
					wv.setWebViewClient(myWebClient);
				}
			} catch (JSONException e) {
				// An empty or non-JSON reply ends up here.
				pDialog.cancel();
				Toast.makeText(WebViewPdfDocu.this, "No JSON\nError:" + e.getMessage(), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
		
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish() makes sure the activity ends after the default back handling.
		finish();
	}
	



}
