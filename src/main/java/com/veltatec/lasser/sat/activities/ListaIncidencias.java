package com.veltatec.lasser.sat.activities;

import adapters.LListaIncidenciesAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.login.Login;
import com.veltatec.lasser.sat.receiver.TimeTickReceiver;
import com.parse.ParseAnalytics;
import com.polites.android.MathUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaIncidencias extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private JSONObject _json = new JSONObject();
	private ListView _ListViewMenu;
	private ArrayList<Revision> _LListaRevisions;
	private String _usuari;
	private SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        ((TextView)findViewById(R.id.textopend)).setVisibility(View.GONE);

        ParseAnalytics.trackAppOpened(getIntent());
		// The "login" file supplies the user name shown in the title.
		settings = getSharedPreferences("login",MODE_PRIVATE);
		_usuari = settings.getString("usuari",null);
		
		_ListViewMenu = (ListView) findViewById(R.id.listViewMenuInici);

        _ListViewMenu.setDividerHeight(5);

        getActionBar().setTitle("Lasser - "+_usuari);

        /**
		 * Iniciem Revisions
		 */
		if(ConnectionDetector.isConnectingToInternet()){
			new QueryLListaIncidencies().execute();
		}


        // This tag must be set before onResume runs. Without it onResume would restart the
        // activity in an endless loop.
        getIntent().setAction("Already created");

        // The shared static extras kept for the signatures screen are cleared every time this list
        // is created.
        ListaIncidenciasFirmas._arrayExtras.clear();

    }

	private LinearLayout layout;
	private TextView tv;
	private Button btn;
	/**
	 * Converts each top-level value in _json into a Revision, sorts the list and binds it to the
	 * ListView.
	 */
	private void inicialitzarValorsLLista() {

		JSONArray json_nom;
		
		// names() returns null when the object has no keys. This also happens when the response
		// failed to parse and _json kept its empty initial value.
		json_nom = _json.names();
		
		// Empty state: a message and a reload button are added to the layout. The button reruns
		// the query.
		if(json_nom==null){

            Toast.makeText(this,"No hay avisos pendientes",Toast.LENGTH_LONG).show();
			// Textview and set name
			tv = new TextView(this);
			tv.setText("No hay avisos pendientes");
            tv.setGravity(Gravity.CENTER);

			layout = (LinearLayout)findViewById(R.id.relativeLayoutLLista);
            layout.setGravity(Gravity.CENTER);

//			Add view to layout
			layout.addView(tv, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

//			 Button to reload the list
	       btn = new Button(this);
	       btn.setGravity(Gravity.CENTER);
	       layout.addView(btn, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	       btn.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					/**
					 * Iniciem Revisions
					 */
					new QueryLListaIncidencies().execute();
					// The button and the message are removed here. If the list is still empty, the
					// next run adds them back.
					layout.removeView(btn);
					layout.removeView(tv);
				}
			});

		}
		else{

            try {
				_LListaRevisions = new ArrayList<Revision>();
				for (int i = 0; i < json_nom.length(); i++) {


					Revision rev = new Revision();

					JSONObject json_revision = _json.getJSONObject(json_nom.getString(i));
					rev.set_numAviso(json_revision.optString("numreq"));
					rev.set_codigoCliente(json_revision.optString("codcli"));
					rev.set_tipReg(json_revision.optString("tipreg"));
					rev.set_pago(json_revision.optString("pago"));
					rev.set_codEmp(json_revision.optString("codemp"));
					rev.set_cPostal(json_revision.optString("dist"));
					rev.set_prioridad(json_revision.optString("prioridad"));
					rev.set_seriel(json_revision.optString("seriel"));
					rev.set_cliente(json_revision.optString("nom"));
					rev.set_domicilio(json_revision.optString("dom"));
					rev._RP =  json_revision.optString("datvarstr2");
					rev._fecha_cita = json_revision.optString("fecha_cita");
					rev._hora_cita =  json_revision.optString("hora_cita");
					rev._longitud =  json_revision.optString("ubimapa_lng");
					rev._latitud =  json_revision.optString("ubimapa_lat");
					rev.setDiv_numero_pedido(json_revision.optString("div_numero_pedido"));
					rev.setDiv_estado(json_revision.optString("div_estado"));
					rev.setDiv_color(json_revision.optString("div_color"));
					rev.setRazonSocial(json_revision.optString("razon"));
					rev.set_poblacion(json_revision.optString("localid"));
                    float lat = TimeTickReceiver.latitud;
                    float lng = TimeTickReceiver.longitud;

                    if(rev.get_longitud().length()>0 &&  rev.get_latitud().length()>0){
                        float lat2 = Float.parseFloat(rev.get_latitud());
                        float lng2 = Float.parseFloat(rev.get_longitud());

                        // A latitude of exactly 0 is treated as no location fix, so no distance is
                        // set. The menu check in onOptionsItemSelected uses the same rule.
                        if(lat!=0) {
                            float dist = MathUtils.distanciaEntrePuntosGeograficos(lat,lng,lat2,lng2);
                            rev.set_distancia(dist);
                        }
                    }

					// A hora_cita without ':' is kept as it comes. The minutes are padded to two
					// digits, so "9:5" becomes "9:05".
					if(rev._hora_cita.contains(":")) {
						String H = rev._hora_cita.substring(0, rev._hora_cita.indexOf(":"));
						String M = rev._hora_cita.substring(rev._hora_cita.indexOf(":")+1);

						if(M.length()<2)
							M = "0"+M;

						rev._hora_cita = H+":"+M;
					}

					rev.set_notasInternas(json_revision.optString("notasinter"));
					// The server may send the literal text "false" or "null" here. In that case
					// textanom is left unset.
					if(!(json_revision.optString("textanom").equalsIgnoreCase("false")||json_revision.optString("textanom").equalsIgnoreCase("null"))) {
						rev.set_textanom(json_revision.optString("textanom"));
					}
					rev._fechaAviso = json_revision.optString("fecreq");
					rev._horaAviso = json_revision.optString("horareq");
					_LListaRevisions.add(rev);


				}
			} catch (Exception e) {
                Toast.makeText(this,"No hay avisos pendientes",Toast.LENGTH_LONG).show();
                // Textview and set name
                TextView tv = new TextView(this);
                tv.setText("No hay avisos pendientes");

                LinearLayout layout = (LinearLayout)findViewById(R.id.relativeLayoutLLista);

                //Add view to layout
                layout.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			}

            Bundle extras = getIntent().getExtras();
            // The caller can ask for distance ordering with the orderByDistance extra. When the
            // extra is absent, the list is ordered by priority and number.
            if(extras!=null && extras.containsKey("orderByDistance")) {
                boolean orderByDistance = extras.getBoolean("orderByDistance");
                if (orderByDistance) {
                    ordenarDataPorDistancia(false);
                }
                else{
                    ordenarArray();
                }
            }
            else{

                ordenarArray();
            }

			LListaIncidenciesAdapter adapter = new LListaIncidenciesAdapter(ListaIncidencias.this,_LListaRevisions);
			
			_ListViewMenu.setAdapter(adapter);
			_ListViewMenu.setOnItemClickListener(this);
            _ListViewMenu.setOnItemLongClickListener(this);

		}

	}
	
	/**
	 * Metodo para ordenar la lista por numero de Aviso y despues de mayor a menor prioridad
	 */
	private void ordenarArray(){
		
		// This is a plain bubble sort with n-1 passes, and each pass scans the whole list. An
		// empty or one-element list skips the loops.
		int tamano_array;
		tamano_array = _LListaRevisions.size();
		Revision temp;

		// The list is first sorted by notice number, then by priority. The priority pass swaps
		// only on a strict greater-than, so it keeps equal elements in order, and notices with the
		// same priority stay in ascending number order. Example: (num 7, prio 1), (num 3, prio 2),
		// (num 5, prio 1) ends as 3, 5, 7.
		ordenarData();
		
		/**
		 * Cada una de las vueltas 
		 * (tenemos que considerar el tamaño de la 
		 * lista menos uno, ya que en la última vuelta no hay elemento 
		 * contra el que comparar porque se queda solo)
		 */
		for (int i = 0; i < tamano_array-1; i++) {
		 
		  // Comparar cada elemento de la lista
		    for (int j = 1; j < tamano_array; j++) {
		         
		      // si tenemos dos elementos consecutivos desordenados, entonces
		         
		         if (GrupoLasser.getEnter(_LListaRevisions.get(j).get_prioridad()) > GrupoLasser.getEnter(_LListaRevisions.get(j-1).get_prioridad())) {
		          
		        /**
		              * Guardo temporalmente el elemento mayor de los
		              * dos comparados para intercambiarlos.
		              */
		            temp = _LListaRevisions.get(j);;
		          
		         /**
		          * El elemento mas pequeño pasa a la posición posterior.
		          */
		              _LListaRevisions.set(j, _LListaRevisions.get(j-1));
		          
		        /**
		              * Terminado el intercambio se pone el mayor de los elementos en la posición anterior.
		              */
		            _LListaRevisions.set(j-1, temp);
		          
		         }
		       }
		}
	}

	/**
	 * Metodo para ordenar la lista de menor a mayor segun el numero del Aviso
	 */
	private void ordenarData(){

		int tamano_array;
		tamano_array = _LListaRevisions.size();
		Revision temp;

		/**
		 * Cada una de las vueltas
		 * (tenemos que considerar el tamaño de la 
		 * lista menos uno, ya que en la última vuelta no hay elemento 
		 * contra el que comparar porque se queda solo)
		 */
		for (int i = 0; i < tamano_array-1; i++) {
		 
		  // Comparar cada elemento de la lista
		    for (int j = 1; j < tamano_array; j++) {
		         
		      // si tenemos dos elementos consecutivos desordenados, entonces
		         
		         if (GrupoLasser.getEnter(_LListaRevisions.get(j).get_numAviso()) < GrupoLasser.getEnter(_LListaRevisions.get(j-1).get_numAviso())) {
		          
		        /**
		              * Guardo temporalmente el elemento menor de los
		              * dos comparados para intercambiarlos.
		              */
		            temp = _LListaRevisions.get(j);;
		          
		         /**
		          * El elemento mas grande pasa a la posición posterior.
		          */
		              _LListaRevisions.set(j, _LListaRevisions.get(j-1));
		          
		        /**
		              * Terminado el intercambio se pone el menor de los elementos en la posición anterior.
		              */
		            _LListaRevisions.set(j-1, temp);
		          
		         }
		       }
		}
	}


    /**
     * Metodo para ordenar la lista de menor a mayor distancia
     */
    private void ordenarDataPorDistancia(boolean update){

        int tamano_array;
        tamano_array = _LListaRevisions.size();
        Revision temp;

        /**
         * Cada una de las vueltas
         * (tenemos que considerar el tamaño de la
         * lista menos uno, ya que en la última vuelta no hay elemento
         * contra el que comparar porque se queda solo)
         */
        for (int i = 0; i < tamano_array-1; i++) {

            // Comparar cada elemento de la lista
            for (int j = 1; j < tamano_array; j++) {

                // si tenemos dos elementos consecutivos desordenados, entonces
                _LListaRevisions.get(j).get_numAviso();

                float dist1 = _LListaRevisions.get(j).get_distancia();
                float dist2 = _LListaRevisions.get(j-1).get_distancia();
                // The sort is ascending by distance and swaps only on strict less-than, so equal
                // distances keep their earlier order.
                if (dist1 < dist2) {

                    /**
                     * Guardo temporalmente el elemento menor de los
                     * dos comparados para intercambiarlos.
                     */
                    temp = _LListaRevisions.get(j);;

                    /**
                     * El elemento mas grande pasa a la posición posterior.
                     */
                    _LListaRevisions.set(j, _LListaRevisions.get(j-1));

                    /**
                     * Terminado el intercambio se pone el menor de los elementos en la posición anterior.
                     */
                    _LListaRevisions.set(j-1, temp);
                }
            }
        }


        // Pass true only when the adapter is already attached, as from the menu.
        // inicialitzarValorsLLista passes false because it creates the adapter after sorting.
        if(update){
            LListaIncidenciesAdapter adapter = ((LListaIncidenciesAdapter)_ListViewMenu.getAdapter());
            adapter.notifyDataSetChanged();
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_incidencias, menu);

        try {
            PackageInfo pInfo =  getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // The version entry must stay the third item (index 2) of menu_incidencias.
            MenuItem item1 = menu.getItem(2);
            item1.setTitle("Versión "+version);
        } catch(PackageManager.NameNotFoundException e) {
            GrupoLasser.enviarErrorParse(getApplicationContext(),"Error 124", "\n"+e.getMessage());
            e.printStackTrace();
        }

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
        case R.id.action_settings:

            logOutSharedPrefs();
            Intent intent = new Intent(this, Login.class);
            // Clears the activities above Login on the back stack when returning to the login
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            break;

        case R.id.action_orderByDistance:

            if(TimeTickReceiver.latitud!=0){
                // With no pending notices there is no list to order.
                if(_LListaRevisions!=null)
                    ordenarDataPorDistancia(true);
            }else{
                Toast.makeText(this,"Localización no disponible",Toast.LENGTH_LONG).show();
            }
            break;
    }

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		
		String action = getIntent().getAction();
		// onCreate tags the intent with "Already created" and this check consumes the tag, so only
		// the first resume after creation proceeds. Any later resume finds no tag and restarts the
		// activity, which reloads the list from the server.
		if(action!=null && action.equals("Already created") ){
			getIntent().setAction(null);
		}
		else{

			startActivity(new Intent(this,ListaIncidencias.class));
			finish();
		}
		
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch(id){

		}		
	}

	@Override
	public void onItemClick(AdapterView<?> v, View view, int position, long id) {

			Intent intent = new Intent(this,FichaRevision.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("revision", _LListaRevisions.get(position).get_numAviso());
			// Passing the whole Revision as an extra requires it to be Serializable or Parcelable.
			intent.putExtra("revisioSencera", _LListaRevisions.get(position));
			startActivity(intent);

	}

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent(this,FichaRevision.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("revision", _LListaRevisions.get(i).get_numAviso());
        intent.putExtra("revisioSencera", _LListaRevisions.get(i));
        // A long click opens the same screen with editable set to false. A normal click omits the
        // key.
        intent.putExtra("editable",false);
        startActivity(intent);

        return true;
    }


    /**
     * Fetches the notices in the background with a progress dialog shown. It then builds the list
     * on the UI thread.
     */
    private class QueryLListaIncidencies extends AsyncTask<URL, Integer, String> {
		
		private ProgressDialog pDialog;

        public QueryLListaIncidencies(){
            pDialog = new ProgressDialog(ListaIncidencias.this);
        }

		@Override
        protected void onPreExecute() {
            /*
             * Show the progress dialog
             */
            pDialog.setMessage("Cargando....");
            pDialog.show();
        }
		
		@Override
		protected String doInBackground(URL... params) {

			String resultado = "";
			InputStream is = null;
			
			// Downloads the pending-notice list for this device's IMEI as JSON text.
			String URL_conexion = "";
			try{
				/**
				 * Creem el string per cridar al SAT
				 */
				URL_conexion=GrupoLasser.urlBase+"?ope=TARPTE&imei="+GrupoLasser.getIMEINumber(getApplicationContext());

				try {
					// Iniciem la connexió amb el SAT
                    Log.e("URL", URL_conexion);
			        URL url = new URL(URL_conexion);
			        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			        // The read timeout is 10 s and the connect timeout is 15 s.
			        conn.setReadTimeout(10000 /* milliseconds */);
			        conn.setConnectTimeout(15000 /* milliseconds */);
			        conn.setRequestMethod("GET");
			        conn.setDoInput(true);
			        // Starts the query
			        conn.connect();
			        int response = conn.getResponseCode();//this is the response code 200 is OK
			        is = conn.getInputStream();// This will return the response data from the server

					
					BufferedReader reader = new BufferedReader(
				            new InputStreamReader(conn.getInputStream()));
				      String line = null;
				      while ((line = reader.readLine()) != null) {
                          System.out.println(line);
				          // Each line is prefixed with a space, so a non-empty result starts with
				          // whitespace, which the JSON parser skips. If the request fails, the
				          // result is an empty string and parsing it fails in onPostExecute.
				          resultado = resultado+" "+line;
				      }
				      reader.close();
				
				} 
				finally {
			        if (is != null) {
			            is.close(); 
			        } 
			    }
			}
			catch(Exception e){
				 GrupoLasser.enviarErrorParse(getApplicationContext(),"Error 125", "\n"+e.getMessage());
				e.printStackTrace();
			}
			
			return resultado;
		}

		@Override
		protected void onPostExecute(String result) {

            try {
				// If parsing fails, _json keeps its previous value and the list is rebuilt from
				// it.
				_json = new JSONObject(result);
			} catch (Exception e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(),"Error 345_35", "\n"+e.getMessage());
                ListaIncidencias.this.onBackPressed();
				e.printStackTrace();
			}
			pDialog.hide();
			pDialog.cancel();

			inicialitzarValorsLLista();
			
		}
		
	}

    private void logOutSharedPrefs(){
        SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();

        // Only this flag is written. The stored usuari value is left unchanged.
        editor.putBoolean("primercop", true);

        editor.commit();

    }

}
