/*
 * Shows the materials in stock for this device as a list. Each time the screen resumes, an
 * AsyncTask shows a progress dialog and sends an HTTP GET with operation MATENSTOCK_LIS and the
 * device IMEI. The reply is parsed as one JSON object. On the UI thread, each member of that
 * object becomes a Material, and the materials are turned into two parallel string lists for
 * LListaMenuAdapter. A failed fetch or parse is reported through GrupoLasser.enviarErrorParse. An
 * empty result shows a toast instead of rows.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaMenuAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListaMaterialesEnStock extends Activity {
    private ListView listView;
    /**
     * Replaced with a new list in every onPostExecute, so it holds only the materials from the
     * latest reply.
     */
    private ArrayList<Material> arrayMateriales;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getActionBar().setTitle("Materiales en stock");

        listView = (ListView) findViewById(R.id.listViewMenuInici);

        TextView txtSinRevisiones = (TextView) findViewById(R.id.textopend);
        // The shared activity_main layout has a pending-items text that this screen does not use,
        // so it is hidden.
        txtSinRevisiones.setVisibility(TextView.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new task is created each time because an AsyncTask instance can be executed only once.
        // Running it from onResume reloads the list whenever the screen comes back into view.
        new QueryListaTareas().execute();
    }

    private class QueryListaTareas extends AsyncTask<URL, Integer, JSONObject> {
        private ProgressDialog pDialog;

        public QueryListaTareas() {
            // Built with the activity as its context, because a dialog needs a window token and
            // cannot be shown from the application context.
            pDialog = new ProgressDialog(ListaMaterialesEnStock.this);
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
                // GrupoLasser.isTest() chooses between the test script and the production script
                // on the same host and port.
                String link = GrupoLasser.isTest() ? "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha_test.php" : "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha.php";
                String opcio = "?ope=MATENSTOCK_LIS";
                String imei = "&imei=" + GrupoLasser.getIMEINumber(ListaMaterialesEnStock.this.getApplicationContext());
                String mySQL = link + opcio + imei;
                InputStream is = null;
                try {
                    Log.e("URL", mySQL);
                    URL url = new URL(mySQL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000 /*milliseconds*/);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    // The status code is requested but not checked. For error statuses,
                    // HttpURLConnection.getInputStream throws an IOException, which lands in the
                    // outer catch.
                    conn.getResponseCode();
                    is = conn.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = null;
                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        System.out.println(line);
                        // Every line is prefixed with a space, so line breaks become spaces. For
                        // example, the lines "{" and "}" become " { }", and JSON parsing ignores
                        // this whitespace.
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
                // A reply that is not a JSON object throws a JSONException here. The catch below
                // reports it and the task returns null.
                return new JSONObject(resposta);

            } catch (Exception e) {
                // The partial or complete raw reply is sent along with the exception message so
                // the report shows what failed to parse.
                GrupoLasser.enviarErrorParse(ListaMaterialesEnStock.this.getApplicationContext(),"Error 101", resposta + "\n" + e.getMessage());
            }


            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResponse) {
            // The dialog is closed before parsing, so it goes away even if the parsing below
            // throws.
            pDialog.hide();
            pDialog.cancel();
            try {
                arrayMateriales = new ArrayList<Material>();
                JSONArray materials = new JSONArray();
                try {
                    // When the fetch failed, jsonResponse is null and this call throws. When the
                    // reply is {}, names() returns null and length() throws. In both cases the
                    // inner catch shows the toast, and because arrayMateriales stays empty, the
                    // check below shows it again.
                    materials = jsonResponse.names();
                    for (int i = 0; i < materials.length(); i++) {
                        JSONObject jsonMaterial = jsonResponse.getJSONObject(materials.getString(i));
                        String codi = jsonMaterial.optString("nomart");
                        String descripcion = jsonMaterial.optString("descri1");
                        // The quantity arrives as the string sumadeexist and is converted to an
                        // Integer by GrupoLasser.getEnter.
                        Integer quantitat = GrupoLasser.getEnter(jsonMaterial.optString("sumadeexist"));

                        Material material = new Material(codi, descripcion, quantitat);
                        arrayMateriales.add(material);
                    }
                }catch (Exception e){
                    Toast.makeText(ListaMaterialesEnStock.this.getApplicationContext(),
                            "Materiales"+"\n"+ "Sin materiales en stock", Toast.LENGTH_LONG).show();
                }


                if (arrayMateriales.isEmpty()) {
                    Toast.makeText(ListaMaterialesEnStock.this.getApplicationContext(),
                            "Materiales"+"\n"+ "Sin materiales en stock", Toast.LENGTH_LONG).show();
                } else {
                    // Both lists are filled at the same index for each material, so row i of the
                    // adapter pairs the code and description with that material's quantity.
                    ArrayList<String> primeraLinia = new ArrayList<String>();
                    ArrayList<String> segonaLinia = new ArrayList<String>();

                    for (int i = 0; i < arrayMateriales.size(); i++) {
                        Material material = arrayMateriales.get(i);
                        // For example, codi "A12", description "Tornillo" and quantity 5 give
                        // "Material: A12\n\nTornillo" and "Cantidad: 5".
                        primeraLinia.add("Material: " + material.codi +"\n"
                                +"\n"
                                + material.descripcio);
                        segonaLinia.add("Cantidad: " + material.quantitat);
                    }

                    LListaMenuAdapter adaptador = new LListaMenuAdapter(ListaMaterialesEnStock.this, primeraLinia, segonaLinia);
                    listView.setAdapter(adaptador);
                }

            } catch (Exception e) {
                GrupoLasser.enviarErrorParse(ListaMaterialesEnStock.this.getApplicationContext(),"Error 100", jsonResponse + "\n" + e.getMessage()+" "+e.getCause());
            }
        }
    }
}
