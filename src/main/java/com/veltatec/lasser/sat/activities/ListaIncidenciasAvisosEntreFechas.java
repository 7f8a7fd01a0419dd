/*
 * Shows one list, newest first, that combines this device's tasks and its closed notices for a
 * date range the user picks. Two date buttons open a picker whose callback stores the start or end
 * Calendar. The search button clears the list and starts QueryListaTareas. When that download
 * finishes, it starts QueryLListaAvisos and fills mTots with Tarea objects. The notice download
 * then stores its JSON in _json and calls inicialitzarValorsLLista, which appends Revision
 * objects, drops out-of-range tasks, sorts and binds the adapter; tapping a row opens the matching
 * detail screen.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaAvisosTareasAdapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.Tarea;
import com.veltatec.lasser.sat.login.Login;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, list-item and date-set listener, so onClick dispatches on view ids and
 * onDateSet on the isFechaIni flag.
 */
public class ListaIncidenciasAvisosEntreFechas extends Activity implements OnClickListener,OnItemClickListener,OnDateSetListener
{
	
	private ListView _ListViewMenu;
	/**
	 * Replaced rather than cleared on each search; onItemClick uses row positions as indexes into
	 * this list.
	 */
	private ArrayList<Object> mTots = new ArrayList<Object>();		//S'emprar perqu la llista pugui tenir tant Revisio com Tarea
	/**
	 * Holds the closed-notice response as an object of keyed records; it is reset to empty on each
	 * search and when that response is not valid JSON.
	 */
	private JSONObject _json = new JSONObject();
	private String _usuari;
	/**
	 * Both stay null until a date is picked; searching before that makes the notice request fail
	 * and show the date prompt.
	 */
	private Calendar dataIni,dataFin;
	/**
	 * Set by dialogTriarData before the picker opens, so onDateSet knows which Calendar and button
	 * the chosen date belongs to.
	 */
	private boolean isFechaIni;
	private Button _btnFechaIni,_btnFechaFin,_btnBuscar;
	/**
	 * The zero-padded yyyy/MM/dd layout is used both for the request parameters and for the
	 * textual range test on tasks; padding keeps text order equal to date order, e.g. month 09
	 * sorts before 10, where unpadded 9 would sort after it.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
	private SharedPreferences settings;
	 
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_avisos_cerrados);
			
			settings = getSharedPreferences("login",MODE_PRIVATE);
			// Null when the login preferences hold no user name.
			_usuari = settings.getString("usuari", null);
			
			_ListViewMenu = (ListView)findViewById(R.id.listViewAvisosCerrados);
			_ListViewMenu.setDividerHeight(5);
			_btnFechaIni = (Button)findViewById(R.id.buttonFechaIniCerrados); _btnFechaIni.setOnClickListener(this);
			_btnFechaFin = (Button)findViewById(R.id.buttonFechaFinCerrados); _btnFechaFin.setOnClickListener(this);
			_btnBuscar = (Button)findViewById(R.id.buttonBuscarCerrados); _btnBuscar.setOnClickListener(this);	
			
			ActionBar ab = getActionBar(); ab.setTitle("Incidencias + Avisos");	
		}
	 
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			 if(isFechaIni){
				 // A fresh Calendar keeps the current time of day; only year, month and day are
				 // replaced.
				 dataIni=Calendar.getInstance(); dataIni.set(year, monthOfYear, dayOfMonth);
				 // DatePicker months are zero-based, so a monthOfYear of 0 is shown as 1.
				 _btnFechaIni.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
			 }else{
				 dataFin=Calendar.getInstance(); dataFin.set(year, monthOfYear, dayOfMonth);
				 _btnFechaFin.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
			 }
		 }

		/**
		 * Runs on the main thread after the notice download, when mTots already holds the tasks;
		 * appends one Revision per key of _json, filters, sorts and binds the list, or shows a
		 * toast when nothing is left.
		 */
		private void inicialitzarValorsLLista(){    
			// names() returns null for an empty object, so an empty or unparsable notice response
			// skips straight to the task filter.
			JSONArray listKeys = _json.names();
			int posicio=0;
			if(listKeys!=null){
			try{
				while(posicio<listKeys.length())				//Omplenem el vector de Revision
				{
					Revision rev = new Revision();
					JSONObject rec = _json.getJSONObject(listKeys.getString(posicio));
					
					rev.set_numAviso(rec.optString("numreq"));
					rev.set_comentario(rec.optString("comentario"));
					rev.set_codigoCliente(rec.optString("codcli"));
					rev.set_tipReg(rec.optString("tipreg"));
					rev.set_pago(rec.optString("pago"));
					rev.set_codEmp(rec.optString("codemp"));
					rev.set_cPostal(rec.optString("dist"));
					rev.set_prioridad(rec.optString("prioridad"));
					rev.set_seriel(rec.optString("seriel"));
					rev.set_cliente(rec.optString("codi"));
					rev.set_domicilio(rec.optString("dom"));
					rev._RP = rec.optString("datvarstr2");
					rev.set_notasInternas(rec.optString("notasinter"));
					rev._fecha_cita=rec.optString("fecha_cita");
					rev._hora_cita =rec.optString("hora_cita");
					// The value 0:0 is blanked so no appointment time is shown.
					if (rev._hora_cita.equalsIgnoreCase("0:0")) rev._hora_cita="";
					// When textanom is the text false or null, the Revision keeps whatever
					// textanom it had.
					if (!rec.optString("textanom").equalsIgnoreCase("false") && !rec.optString("textanom").equalsIgnoreCase("null")){
						rev.set_textanom(rec.optString("textanom"));}
					rev._fechaAviso=rec.optString("fecreq");
					rev.set_poblacion(rec.optString("localid"));
					mTots.add(rev); 
					posicio++;	
				}
			}catch(Exception e){
				Log.e("ANTENA", "ERROOOOOOOOOOOOOOOOOOOOOOR");
				Toast.makeText(getApplicationContext(),"No hay avisos cerrados entre estas fechas",Toast.LENGTH_LONG).show();
			}
			}
			
			// Mirem si les tasques estan dins les Dates
			for(Iterator<Object> iterator = mTots.iterator(); iterator.hasNext(); ) {
			    Object value = iterator.next();
			    // Only tasks are filtered here, because notices come from a request already
			    // bounded by fechaini and fechafin. Both bounds are inclusive and compared as
			    // text, so this holds only while fechaYYYYMMDD has the same zero-padded layout as
			    // format.
			    if (value instanceof Tarea){
			        Tarea t = (Tarea) value;
			        if( t.fechaYYYYMMDD.compareTo(format.format(dataIni.getTime()))>=0 && t.fechaYYYYMMDD.compareTo(format.format(dataFin.getTime()))<=0)
			        {}else
			        iterator.remove();
			    }
			}
			// The search button already removed the previous adapter, so an empty result leaves
			// the list blank.
			if(mTots.isEmpty()){
				Toast.makeText(getApplicationContext(),"Sin avisos ni tareas",Toast.LENGTH_LONG).show();
			}else{
				ordenarPerData();
				LListaAvisosTareasAdapter adaptador = new LListaAvisosTareasAdapter(this,mTots);
				_ListViewMenu.setAdapter(adaptador); 
	        	_ListViewMenu.setOnItemClickListener(this);
			}
		}
	 	// Ordena per data   	   	    
	    private void ordenarPerData(){
	    	// Sorts newest first: each comparison takes n2's date against n1's, reversing natural
	    	// order. Notices use _fechaAviso and tasks use fechaYYYYMMDD, compared as plain
	    	// strings, so a mixed pair orders correctly only when both share one text layout.
	    	Collections.sort(mTots, new Comparator<Object>(){
	    		public int compare(Object  n1, Object  n2) {
	    			boolean isRev1, isRev2;
	    			Tarea t1 = null,t2=null;
	    			Revision rev1 = null,rev2=null;
	    			if((isRev1 = n1 instanceof Revision)) rev1 = (Revision) n1; else t1 = (Tarea) n1;
	    			if((isRev2 = n2 instanceof Revision)) rev2 = (Revision) n2; else t2 = (Tarea) n2;
	    			try{
	    			if (isRev2) rev2 = (Revision) n2; else t2 = (Tarea) n2;
	    			if (rev2!=null && rev1!=null) 		//Revisio vs Revisio
	    				return rev2._fechaAviso.compareTo(rev1._fechaAviso);
	    			if (rev2!=null && t1!=null)			//Revisio vs Tarea
	    				return rev2._fechaAviso.compareTo(t1.fechaYYYYMMDD);
	    			if (t2!=null && rev1!=null)			//Tarea vs Revisio
	    				return t2.fechaYYYYMMDD.compareTo(rev1._fechaAviso);
	    			if (t2!=null && t1!=null)			//Tarea vs Tarea
	    				return t2.fechaYYYYMMDD.compareTo(t1.fechaYYYYMMDD);
	    			}catch(Exception e){}
	    			// Any exception, such as a null date, makes the pair compare equal instead of
	    			// aborting the sort.
	    			return 0;
	    		}});
	    }     
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			// Index 1 of the inflated main menu is relabelled with the installed versionName.
			menu.getItem(1).setTitle("Versión " + version);
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is passed to GrupoLasser.enviarErrorParse with code Error 126, and the
			// menu is still shown.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 126", ("\n"+e.getMessage()));
			e.printStackTrace();
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// primercop is set before Login opens; FLAG_ACTIVITY_CLEAR_TOP removes activities
			// above an existing Login in the back stack.
			logOutSharedPrefs();
			Intent intent = new Intent(this, Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The current Calendar, possibly null, only seeds the picker's initial date.
			case R.id.buttonFechaIniCerrados:dialogTriarData(v,dataIni);break;
			case R.id.buttonFechaFinCerrados:dialogTriarData(v,dataFin);break;
			case R.id.buttonBuscarCerrados: //cridar WebServece i pintar la llista.
				// mTots, the adapter and _json are all reset before the downloads, so items from
				// an earlier search cannot mix in.
				mTots = new ArrayList<Object>();
				_ListViewMenu.setAdapter(null);
				_json = new JSONObject();  //Per forar que entri el test del principi
				new QueryListaTareas().execute(); //PRIMER CRIDEM TASQUES
				break;
		}
	}

	private void dialogTriarData(View v,Calendar data)
	{
		if (v.getId()==R.id.buttonFechaIniCerrados)
			isFechaIni=true;
		else
			isFechaIni=false;
		// data is a local reference, so the Calendar created here only seeds the picker with
		// today; dataIni and dataFin change only in onDateSet.
		if(data==null)	data=Calendar.getInstance();
		DatePickerDialog dpd = new DatePickerDialog(this,this,data.get(Calendar.YEAR), data.get(Calendar.MONTH),data.get(Calendar.DAY_OF_MONTH));
		dpd.show();		
	}
	 
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
		// pos indexes mTots, the list handed to the adapter, so the row's object type selects the
		// screen.
		if (mTots.get(pos) instanceof Revision ){
			Intent intent = new Intent(this, FichaRevision.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("revision", ((Revision) mTots.get(pos)).get_numAviso());
			// The whole Revision is passed as an extra, alongside editable set to false.
			intent.putExtra("revisioSencera", ((Revision) mTots.get(pos)));
			intent.putExtra("editable", false);
			startActivity(intent);
		}else{
			Tarea tas  = (Tarea) mTots.get(pos);
			Intent intent = new Intent(this, TareaActivity.class);
			// A task is passed to its screen only by id.
			intent.putExtra("id", tas.id);
			startActivity(intent);
		}
	}
	
	/**
	 * 
	 * ACCES A DADES (PeticioQueries): TASQUES
	 */
	private class QueryListaTareas extends AsyncTask<URL, Integer, JSONObject> {
		private ProgressDialog pDialog;
		public QueryListaTareas() {
			pDialog = new ProgressDialog(ListaIncidenciasAvisosEntreFechas.this);
		}
		 @Override
		 protected void onPreExecute() {
		     pDialog.setMessage("Cargando....");
		     pDialog.show();
		 }
        @Override
        protected JSONObject doInBackground(URL... params) {
        		String result = ""; 
			     try{				
        			String url = GrupoLasser.urlBase+"?ope=TAREAS_LIS&imei="+GrupoLasser.getIMEINumber(getApplicationContext());
        			InputStream is = null;
        			try{
			    	 Log.e("URL",url);
					URL u = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					// Gives up after 15 s trying to connect or 10 s waiting for data.
					conn.setReadTimeout(10000 /*milliseconds*/);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					is = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));	
					StringBuilder line  = new StringBuilder();
					String temp;
					while ((temp = reader.readLine()) != null) {
			            System.out.println(temp);
			            // Each line gets a leading space, which JSONObject skips as whitespace.
			            line = line.append(" "+temp);
			        }
					result=line.toString();
					Log.e("resposta", result);
					reader.close();
        			}
        			finally  {
        				if(is!=null)
        					is.close(); 
        			}
        			return new JSONObject(result);
			    }catch(Exception e){
			    	GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 101", (result+"\n"+e.getMessage()));
			    	return null;
			    }
        }
        @Override
        protected void onPostExecute(JSONObject result) {
        	// Actualiza el resultado a la vista	   
        	pDialog.hide();
        	pDialog.cancel();
        	// Starting the notice download here is safe, because its onPostExecute also runs on
        	// the main thread and cannot begin until this method returns. As a result, the tasks
        	// are in mTots before inicialitzarValorsLLista reads it.
        	new QueryLListaAvisos().execute(); //Quan acabem de descarregar les Tarees cridem l'altre servei
        	try{				
					// A null result throws at names() and is reported as Error 100, which leaves
					// mTots empty so only notices are shown.
					mTots = new ArrayList<Object>();
					JSONArray jontasca = new JSONArray();
					JSONObject rec;
				    jontasca = result.names();
				    for(int i=0;i<jontasca.length();i++){
				    		rec = result.getJSONObject(jontasca.getString(i));
				    		Tarea tasca = new Tarea();
				    		tasca.id=rec.optString("IDENTI");
				    		tasca.tecCodigo=rec.optString("tecnico_codigo");
				    		tasca.tecNombre=rec.optString("tecnico_nombre");
				    		tasca.fecha=rec.optString("fecha");
				    		// This converted copy of fecha drives the range filter and the sort;
				    		// GrupoLasser.canviarFormatData2 sets its layout.
				    		tasca.fechaYYYYMMDD = GrupoLasser.canviarFormatData2(tasca.fecha);
				    		tasca.horaIni=rec.optString("hora_ini");
				    		tasca.HoraFin=rec.optString("hora_fin");
				    		tasca.descri=rec.optString("descri");			  
				    		mTots.add(tasca);
				    	}				    
				   }catch(Exception ex){
					   GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 100", (result+"\n"+ex.getMessage()+" "+ex.getCause()));
				   }
        }
	}
	
	/**
	 * 
	 * ACCES A DADES (PeticioQueries): AVISOS CERRADOS
	 */
	private class QueryLListaAvisos extends AsyncTask<URL, Integer, String> {
		 private ProgressDialog pDialog;
		 public QueryLListaAvisos() {
		     pDialog = new ProgressDialog(ListaIncidenciasAvisosEntreFechas.this);
		 }
		 @Override
		 protected void onPreExecute() {
		     pDialog.setMessage("Cargando....");
		     pDialog.show();
		 }
        @Override
        protected String doInBackground(URL... params) {
        		String result = ""; 
			     try{				
        			String url = GrupoLasser.urlBase+"?ope=TARCER&imei="+GrupoLasser.getIMEINumber(getApplicationContext())+"&fechaini="+format.format(dataIni.getTime())+"&fechafin="+format.format(dataFin.getTime());
        			InputStream is = null;
        			try{
					Log.e("URL",url);
					URL u = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					conn.setReadTimeout(10000 /*milliseconds*/);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					is = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));	
					StringBuilder line  = new StringBuilder();
					String temp;
					while ((temp = reader.readLine()) != null) {
			            System.out.println(temp);
			            line = line.append(" "+temp);
			        }
					result=line.toString();
					// _json is set before the main-thread callback reads it in
					// inicialitzarValorsLLista.
					_json = new JSONObject(result);
					reader.close();
					return result;
        			}
        			finally  {
        				if(is!=null)
        					is.close(); 
        			}
			    }catch(JSONException je){
			    	_json = new JSONObject();
			    	return result;
			    }			    
			    catch(Exception e){
			    	return("Especifique fecha");
			    }
        }
        @Override
        protected void onPostExecute(String result) {
        	// Actualiza el resultado a la vista
        	pDialog.hide();
        	pDialog.cancel();
        	// On the marker only the toast is shown and no list is built, so tasks already
        	// downloaded are not displayed.
        	if(result.equals("Especifique fecha"))
        		Toast.makeText(getApplicationContext(), result,Toast.LENGTH_LONG).show();
        	else
        	inicialitzarValorsLLista();
          }
	}
	
	//SElecio Opcions logOUT:
	private void logOutSharedPrefs() { 

		// Only primercop is written; other login preferences such as usuari are left as they are.
		SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit(); 

		editor.putBoolean("primercop", true);

		editor.commit(); 
	}
}
