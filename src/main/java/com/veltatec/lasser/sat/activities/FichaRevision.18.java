package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.Foto;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONObject;

public class FichaRevision extends Activity implements View.OnClickListener,View.OnLongClickListener,
ActionBar.OnNavigationListener {

	private GestorFiles _gestor;
	private JSONObject _json;
	private Revision _revision = new Revision();
	private boolean problema = false;
	
	
private class BaixarFoto extends AsyncTask <JSONObject, Integer, Boolean> {
	
		
	protected Boolean doInBackground(JSONObject... _json){
			 	
			boolean baixat = false;
			JSONObject _foto = _json[0];

			String codemp = _foto.optString("codemp");
			String codcli = _foto.optString("cocli");
			String seriel = _foto.optString("seriel");
			String orden = _foto.optString("orden");
			String foto_tipo =  _foto.optString("foto_tipo");
			int ord = Integer.parseInt(orden);
			
			String nom_foto = "FOTO_" + codemp + "_" + codcli + "_"+ seriel + "_"+ ord + "." + foto_tipo; 
			
			String txUrl = GrupoLasser.urlBase+"?ope=GETFOTO_FTP&codemp="+ codemp + "&codcli=" + codcli + "&seriel=" + seriel
					+ "&orden=" + ord;
			
			Log.e("URL FOTO", txUrl);
			
			Foto f = null;
			try {
								
				URL url = new URL(txUrl);
		        URLConnection conexion = url.openConnection();
		        
		        BufferedReader in = new BufferedReader(new InputStreamReader(
                        conexion.getInputStream()));

		        String inputLine;

		        while ((inputLine = in.readLine()) != null) {
		            System.out.println(inputLine);
		        }
		        in.close();
				
				FTPClient ftp = new FTPClient();
				ftp.connect(InetAddress.getByName("203.0.113.10"));
				ftp.login("FTP_USER", "FTP_PASSWORD");
				ftp.changeWorkingDirectory("/out/");
				ftp.setFileType(FTP.BINARY_FILE_TYPE );
				ftp.enterLocalPassiveMode();
				
				FileOutputStream fos = openFileOutput(nom_foto, Context.MODE_PRIVATE);
				BufferedOutputStream buf = new BufferedOutputStream(fos,8192);
				baixat = ftp.retrieveFile(nom_foto, buf);
				buf.flush();				          
	            
	            ftp.logout();
	            ftp.disconnect();

	            if (baixat){	            
	            		            	
	            	Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getPath()+"/"+nom_foto);
	            	
	            	File imgFile = _gestor.saveToInternalSorage(bitmap,nom_foto,true);
	            	
					f = new Foto(imgFile.getAbsolutePath(),
							codemp, codcli, seriel, ord, foto_tipo);	
					
					borrarCache();
	            }
				
	        } catch (Exception e) {
	            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 117", "\n"
						+ e.getMessage());
	        }
	
			
			if (f != null){
				_revision.afegirFoto(f);	
			}				
		 	
	    	return baixat;
		 }
			
	 protected void onPostExecute(Boolean baixat) {
			
		 
			 if (!baixat){
					Toast.makeText(FichaRevision.this,"La conexi\u00f3n ha fallado al descargar la foto, " +
								"intentelo de nuevo mas tarde", Toast.LENGTH_LONG).show(); }
		
			 omplirGridViewFotos();
			
	 	}	//FIN ONPOSTEXECUTE
	}
	
	
private class BaixarJSONRevision extends AsyncTask <String, Integer, String> {

		private ProgressDialog pDialog;    
		
		ConnectionDetector cd ;
		Boolean isInternetPresent = false;
		
		public BaixarJSONRevision() {		 
			pDialog = new ProgressDialog(FichaRevision.this); 
		}
	
		protected void onPreExecute(){

			pDialog.setMessage("Cargando....");
			pDialog.show();
			pDialog.setCancelable(false);
			
			cd = new ConnectionDetector(getApplicationContext());
			isInternetPresent = ConnectionDetector.isConnectingToInternet();
			
		}
		
	 protected String doInBackground(String... params) {
		 String txUrl =  params[0];
		 
		 if (isInternetPresent){
			 try {
					 _json = new JSONObject(getJsonRevision(txUrl));
					 Log.e("JSON", _json.toString());
			 } catch (Exception e) {
				 GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 113", "\n"
							+ e.getMessage());
				 e.printStackTrace(); 			
			 }
		 	}
		 return null;
	 	}
	 
	 protected void onPostExecute(String param) {	
		    pDialog.hide();
			pDialog.cancel();
			
			
			if (!problema){
				
				// Omplim les dades de _revision		 
				setRevisionFromJSON(_json);
				omplirJsonTipoInsta(_revision.get_JsonTipoInsta());
				omplirControlHores(_revision.get_JsonHoras());
				omplirJsonMateriales(_revision.get_JsonMateriales());
				omplirJsonMaterialLibre(_revision.get_jsonMaterialesLibre());
				omplirRevisionDatosInstalacion(_revision.get_jsonDatosInsta());
				//Cierre
				omplirCierre(_revision.get_JsonCierre());
			}else{
				Toast.makeText(FichaRevision.this,
						"La conexi\u00f3n ha fallado al descargar el aviso, "
								+ "intentelo de nuevo mas tarde",
						Toast.LENGTH_LONG).show();
			}
			
	 }
	}

private class uploadJsonServer extends AsyncTask <String, Integer, String> {
	
	private ProgressDialog pDialog; 
	private String totOk;
	private JSONObject _idFoto;
	private String url;
	
	public uploadJsonServer() {		 
		pDialog = new ProgressDialog(FichaRevision.this); 
	}

	protected void onPreExecute(){

		pDialog.setMessage("Cargando....");
		pDialog.show();
		pDialog.setCancelable(false);
		totOk = isAllOk();
	}
	
 protected String doInBackground(String... params) {
	 if (totOk.isEmpty()){ 
		 try {
			 String resFoto = "ok";
			 omplirArrayFotosRevision();
			 if (_revision.getArrayFotos().size() > 0){
				 	_idFoto = getIdFotos();
					resFoto = enviarFotoAmunt(_idFoto);
		 	}
			
			if (_revision.get_firma() != null){			
				 resFoto = _gestor.enviarFirmaAmunt(_revision.get_firma());						
			}
			if (resFoto.equalsIgnoreCase("ok")){ 
			 
				 String json = _revision.ferJsonRevision(ferJsonSeccioTipoInsta(), ferJsonSeccioCierre(),
						 ferJsonHores(),ferJsonSeccioMateriales(),ferJsonSeccioDatosInstalacion(),ferJsonSeccioPreCierre(),
						 ferJsonFotos(),ferJsonMaterialLibre(),ferJsonDocumentosTecnicos()).toString();			 
				 String jsonBase64 = URLEncoder.encode(json, "UTF-8");			 
				 		 
				 url = GrupoLasser.urlBase+"?ope=TARUPD&json="+jsonBase64
				 		 +"&codemp="+_revision.get_codEmp()
						 +"&tipreg="+_revision.get_tipReg()
						 +"&numreq="+_revision.get_numAviso();
				 
				 
				 return enviarFichaServer(url);
				 
			 }else{
				 return resFoto;
			 }
			 
		 } catch (Exception e) {
			 	GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 118", "\n"
						+ e.getMessage());
			 	e.printStackTrace();
			 	return "11 Error guardando el aviso en la base de datos";
		 }
	 }else{
		 return totOk;
	 }
 	}

 protected void onPostExecute(String param) {	
	    pDialog.hide();
		pDialog.cancel();
		
		if (totOk.isEmpty()){
		String p = param.trim();
		
		if (!p.startsWith("00")){
			//ERROR
			guardarURLParse(url);
			dialogTitolText("Error", p.substring(3), true);
		}else{		
			
			 //CORRECTO
			 Toast.makeText(FichaRevision.this,"Aviso guardado correctamente", Toast.LENGTH_LONG).show();			 
			 
  			  Intent listIntent = new Intent(FichaRevision.this,ListaIncidencias.class);	        
  		      listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  		   //Creamos la información a pasar entre actividades
  	        Bundle b = new Bundle();
  	        b.putBoolean("orderByDistance", true);
  	        //Añadimos la información al intent
  	        listIntent.putExtras(b);
  	        startActivity(listIntent);
		}}else{
			 AlertDialog.Builder builder = new AlertDialog.Builder(FichaRevision.this);  
			 builder.setTitle("Alerta");  
			 builder.setMessage(param);  
			 builder.setPositiveButton(R.string.ok,  
			         new DialogInterface.OnClickListener() {  
			          public void onClick(DialogInterface dialog, int which) {  
			           dialog.dismiss();  
			          }  
			         });  
			 AlertDialog alert = builder.create();  
			 alert.show();
		}
 }
}
	
}
