/*
 * Lists this device's tasks and opens TareaActivity to view a task or to add one. On every resume,
 * QueryListaTareas fetches a JSON object with operation TAREAS_LIS and the IMEI and builds Tarea
 * objects. It sorts them with ordenarArrayTareas and shows two text lines per task through
 * LListaMenuAdapter. Row taps map the list position back into arrayTareas, so the display lists
 * must be built from arrayTareas after sorting, in the same order. tiposTarea is passed to
 * TareaActivity as the "tipos" extra both when viewing and when adding.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaMenuAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Tarea;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaTareas extends Activity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Its order matches the adapter rows, so a tapped row position indexes straight into it.
     */
    private ArrayList<Tarea> arrayTareas;
    private String tiposTarea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getActionBar().setTitle("Lista Tareas");

        listView = (ListView) findViewById(R.id.listViewMenuInici);
        // Row taps are routed to onItemClick below.
        listView.setOnItemClickListener(this);

        TextView txtSinRevisiones = (TextView) findViewById(R.id.textopend);
        txtSinRevisiones.setVisibility(TextView.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means the list is refreshed when the user returns from
        // TareaActivity.
        new QueryListaTareas().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ListaTareas.this, TareaActivity.class);
        // The IDENTI value of the tapped task is passed as "id". Adding a task from the menu omits
        // this extra.
        intent.putExtra("id", arrayTareas.get(position).id);
        intent.putExtra("tipos",tiposTarea);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lista_tareas_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts TareaActivity without an "id" extra, which distinguishes adding a task from
        // opening an existing one.
        if (item.getItemId() == R.id.action_anadirTarea) {
            Intent intent = new Intent(ListaTareas.this, TareaActivity.class);
            intent.putExtra("tipos",tiposTarea);
            startActivity(intent);
            return true;
        }

        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    private class QueryListaTareas extends AsyncTask<URL, Integer, JSONObject> {
        private ProgressDialog pDialog;

        public QueryListaTareas() {
            pDialog = new ProgressDialog(ListaTareas.this);
        }

        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Cargando....");
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(URL... params) {
            String resposta = "";
            try {
                String link = GrupoLasser.isTest() ? "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha_test.php" : "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha.php";
                String opcio = "?ope=TAREAS_LIS";
                String imei = "&imei=" + GrupoLasser.getIMEINumber(ListaTareas.this.getApplicationContext());
                String mySQL = link + opcio + imei;
                InputStream is = null;
                try {
                    // The logged URL includes the IMEI.
                    Log.e("URL", mySQL);
                    URL url = new URL(mySQL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000 /*milliseconds*/);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    conn.getResponseCode();
                    is = conn.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = null;
                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        System.out.println(line);
                        // Lines are joined with a leading space each, which JSON parsing ignores
                        // as whitespace.
                        resposta = resposta + " " + line;
                        // Append server response in string
                    }
                    Log.e("resposta", resposta);
                    reader.close();

                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
                // A reply that is not a JSON object throws here and is reported as "Error 101".
                // The task then returns null.
                return new JSONObject(resposta);

            } catch (Exception e) {
                // The raw text read so far is attached to the report so the unparsable reply can
                // be inspected.
                GrupoLasser.enviarErrorParse(ListaTareas.this.getApplicationContext(), "Error 101", resposta + "\n" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResponse) {
            pDialog.hide();
            // The dialog is closed before parsing, so it goes away even if parsing throws.
            pDialog.cancel();
            try {
                arrayTareas = new ArrayList<Tarea>();
                // The rows shown belong to the list being replaced.
                listView.setAdapter(null);
                JSONArray tareas = new JSONArray();
                // An empty reply ({}) has no names: no tasks.
                if (jsonResponse.names() != null)
                    tareas = jsonResponse.names();
                for (int i = 0; i < tareas.length(); i++) {
                    // Each member must itself be a JSON object. Otherwise getJSONObject throws and
                    // the whole list is abandoned through the outer catch.
                    JSONObject jsonTarea = jsonResponse.getJSONObject(tareas.getString(i));

                    Tarea tarea = new Tarea();
                    // Missing keys become empty strings, because optString returns "" instead of
                    // throwing.
                    tarea.id = jsonTarea.optString("IDENTI");
                    tarea.tecCodigo = jsonTarea.optString("tecnico_codigo");
                    tarea.tecNombre = jsonTarea.optString("tecnico_nombre");
                    tarea.fecha = jsonTarea.optString("fecha");
                    tarea.horaIni = jsonTarea.optString("hora_ini");
                    tarea.HoraFin = jsonTarea.optString("hora_fin");
                    tarea.descri = jsonTarea.optString("descri");

                    arrayTareas.add(tarea);
                }

                // Sorting happens before the display lists are built, so row i and
                // arrayTareas.get(i) refer to the same task.
                ordenarArrayTareas(arrayTareas);

                if (arrayTareas.isEmpty()) {
                    Toast.makeText(ListaTareas.this.getApplicationContext(),
                            "Tareas" + "\n" + "Sin tareas", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<String> primeraLinia = new ArrayList<String>();
                    ArrayList<String> segonaLinia = new ArrayList<String>();

                    for (int i = 0; i < arrayTareas.size(); i++) {
                        Tarea tarea = arrayTareas.get(i);
                        // For example, technician "T01" with description "Revisión" gives
                        // "Técnico: T01\n\nDescripción: Revisión". The second line holds the date,
                        // then the start and end times joined by " - ".
                        primeraLinia.add("Técnico: " + tarea.tecCodigo + "\n"
                                + "\n" + "Descripción: " + tarea.descri);
                        segonaLinia.add(tarea.fecha + "\n"
                                + "\n" + tarea.horaIni + " - " + tarea.HoraFin);
                    }

                    LListaMenuAdapter adaptador = new LListaMenuAdapter(ListaTareas.this, primeraLinia, segonaLinia);
                    listView.setAdapter(adaptador);
                }
            } catch (Exception e) {
                GrupoLasser.enviarErrorParse(ListaTareas.this.getApplicationContext(), "Error 100", jsonResponse + "\n" + e.getMessage() + " " + e.getCause());
            }
        }
    }

    /**
     * Sorts the given list in place into the reverse of Tarea's natural order by comparing the
     * second task against the first. Collections.sort is stable, so tasks that compare equal keep
     * their reply order.
     */
    public void ordenarArrayTareas(ArrayList<Tarea> arrayTareas) {
        Collections.sort(arrayTareas, new Comparator<Tarea>() {
            @Override
            public int compare(Tarea tarea1, Tarea tarea2) {
                return tarea2.compareTo(tarea1);
            }
        });
    }
}
