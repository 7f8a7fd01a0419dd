/*
 * Loads the internal tasks for this device from a PHP endpoint and shows them in a list; tapping a
 * row opens TareaInternaActivity with that task's fields. Each time the activity resumes, a new
 * QueryListaTareas runs: onPreExecute shows a progress dialog, doInBackground fetches and parses
 * the JSON on a worker thread, and onPostExecute, back on the UI thread, rebuilds arrayTareas and
 * the list adapter. Failures are reported through GrupoLasser.enviarErrorParse with the codes
 * TI101 and TI100.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaMenuAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.TareaInterna;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaTareasInternas extends Activity {

    /**
     * Holds the tasks of the latest load in the same order as the list rows. Each load replaces
     * it, and the click listener reads it at click time, so a row position maps to the matching
     * task.
     */
    private ArrayList<TareaInterna>     arrayTareas;
    private ListView                    listView;

    //*********************************************************************************************
    //*********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getActionBar().setTitle("Tareas internas");

        listView = (ListView) findViewById(R.id.listViewMenuInici);
        final TextView textopend = (TextView) findViewById(R.id.textopend);
        // Only the list is used on this screen, so the layout's textopend view is hidden.
        textopend.setVisibility(View.GONE);
    }


    //*********************************************************************************************
    //*********************************************************************************************
    // ONRESUME
    //*********************************************************************************************
    //*********************************************************************************************

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground, for example on coming back from a task's detail screen. An AsyncTask
        // instance can run only once, so a new one is made each time.
        new QueryListaTareas().execute();
    }

    //*********************************************************************************************
    //*********************************************************************************************
    // QueryLista de Tareas
    //*********************************************************************************************
    //*********************************************************************************************

    public class QueryListaTareas extends AsyncTask<URL, Integer, JSONObject> {

        /**
         * The dialog is built when the task object is constructed, which happens in onResume on
         * the UI thread, so it is tied to this activity's window.
         */
        private ProgressDialog pDialog = new ProgressDialog(ListaTareasInternas.this);

        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Cargando....");
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(URL... arg0) {
            String document = "";
            try {
                // The host comes from GrupoLasser.servidor, given a fixed address, on port 8049.
                // In test mode the request goes to gerha_test.php instead.
                String url = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha.php";
                if (GrupoLasser.isTest()) {
                    url = "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha_test.php";
                }
                url += "?ope=TAREASINT_LIS";
                // The device IMEI is sent as a query parameter, so the result depends on the
                // device as well as on the operation.
                url += "&imei=" + GrupoLasser.getIMEINumber(getApplicationContext());

                InputStream is = null;
                try {
                    Log.e("URL", url);
                    URL urlS = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlS.openConnection();
                    // A stalled read fails after 10 s and a connect attempt after 15 s. Each
                    // throws into the catch below, so the task ends with null instead of hanging.
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    // The returned code is not checked, but getInputStream throws for an error
                    // status, and that also ends in the catch.
                    conn.getResponseCode();
                    is = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine = "";
                    while ((inputLine = in.readLine()) != null) {
                        System.out.println(inputLine);
                        // Lines are joined with a leading space, so the lines '{' and '"a":{}}'
                        // become ' { "a":{}}'. JSON ignores the extra whitespace, so the text
                        // still parses.
                        document = document + " " + inputLine;
                    }
                    Log.e("resposta", document);
                    in.close();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
                // The whole body must be one JSON object. An array or an empty body throws here
                // and is reported as TI101 together with the text read so far.
                return new JSONObject(document);
            } catch (Exception e) {
                GrupoLasser.enviarErrorParse(getApplicationContext(), "Error TI101", document + "\n" + e.getMessage());
            }
            // Null tells onPostExecute that the load failed.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsndada) {
            pDialog.hide();
            pDialog.cancel();

            try {
                arrayTareas = new ArrayList<TareaInterna>();
                // The rows shown belong to the list being replaced.
                listView.setAdapter(null);
                JSONArray jArray = new JSONArray();

                try {
                    // Each key of the response names one task, and that key's value is the task
                    // object. A failed load gives a null jsndada, and an object with no keys makes
                    // names() return null. Either way the next step throws into the catch below.
                    jArray = jsndada.names();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jsndada.getJSONObject(jArray.getString(i));

                        // optString gives an empty string for a missing field, so an incomplete
                        // task object still produces a TareaInterna instead of breaking the loop.
                        String itarea = jsonObject.optString("itarea");
                        String fecha_alta = jsonObject.optString("fecha_alta");
                        String tecnico_asig_codigo = jsonObject.optString("tecnico_asig_codigo");
                        String tecnico_asig_nombre = jsonObject.optString("tecnico_asig_nombre");
                        String descripcion = jsonObject.optString("descripcion");
                        String completado = jsonObject.optString("completado");

                        TareaInterna tarea = new TareaInterna(itarea, fecha_alta, tecnico_asig_codigo, tecnico_asig_nombre, descripcion, completado);
                        arrayTareas.add(tarea);
                    }
                } catch (Exception ex) {
                    // This is reached on a null or keyless response, or when a value is not an
                    // object. Tasks parsed before the failure are kept.
                    Toast.makeText(getApplicationContext(), "Tareas internas\nSin tareas internas asignadas", Toast.LENGTH_LONG).show();
                }

                if (arrayTareas.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Tareas internas\nSin tareas internas asignadas", Toast.LENGTH_LONG).show();
                } else {
                    // These two lists feed LListaMenuAdapter with one entry per task at the same
                    // index: a date-and-status line and the description.
                    ArrayList<String> textoDentro = new ArrayList<String>();
                    ArrayList<String> textoFuera = new ArrayList<String>();
                    for (int i=0; i<arrayTareas.size(); i++) {
                        TareaInterna tareas = arrayTareas.get(i);
                        textoDentro.add("Fecha: " + tareas.fechaAlta + "  Completado: " + tareas.getDescCompletado());
                        textoFuera.add("" + tareas.descripcion);
                    }
                    LListaMenuAdapter adapter = new LListaMenuAdapter(ListaTareasInternas.this, textoDentro, textoFuera);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                            // The detail screen receives the task's id, creation date, completion
                            // value and description as extras under these keys.
                            Intent intSatLista = new Intent(ListaTareasInternas.this, TareaInternaActivity.class);
                            intSatLista.putExtra("itarea", arrayTareas.get(position).itarea);
                            intSatLista.putExtra("fechaAlta", arrayTareas.get(position).fechaAlta);
                            intSatLista.putExtra("completado", arrayTareas.get(position).completado);
                            intSatLista.putExtra("descripcion", arrayTareas.get(position).descripcion);
                            startActivity(intSatLista);
                        }
                    });
                }
            } catch (Exception ex) {
                // Errors outside the per-task parse, such as building the adapter, are reported as
                // TI100 with the raw response.
                GrupoLasser.enviarErrorParse(getApplicationContext(), "Error TI100", jsndada + "\n" + ex.getMessage() + " " + ex.getCause());
            }
        }
    }
}
