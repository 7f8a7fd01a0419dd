/*
 * Lets the user pick a start date and an end date, then lists the orders the server returns for
 * that range, with a running total of their amounts. Both date buttons open a DatePickerDialog,
 * and the shared isFechaIni flag tells onDateSet which Calendar to fill. The search button clears
 * the previous results and starts QueryListaPedidos, which sends operation PEDLIS with the IMEI
 * and both dates. The background task stores the parsed reply in _json and returns either the raw
 * text or a sentinel message. onPostExecute then toasts that message or calls
 * inicialitzarValorsLLista, which builds Pedido objects, the two display lists and the total. The
 * options menu logs out by setting a preference flag and returning to Login.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaMenuAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Pedido;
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
 * Mostra la llista de pedidos entre dates.
 */

public class ListaPedidosEntreFechas extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private ListView _ListViewMenu;
    /**
     * Holds the Pedido objects built from the last reply. The search button replaces it with an
     * empty list before each query.
     */
    private ArrayList<Pedido> mTots = new ArrayList<Pedido>();
    /**
     * Parallel display lists: index i of each describes the same order.
     */
    private ArrayList<String> _primeraLinia, _segonaLinia;
    /**
     * Both stay null until the user picks a date. Formatting a null Calendar in doInBackground
     * throws, and the task then reports "Especifique fecha".
     */
    private Calendar dataIni, dataFin;
    private Button _btnFechaIni, _btnFechaFin, _btnBuscar;
    /**
     * Written by doInBackground on the worker thread and read by inicialitzarValorsLLista after
     * onPostExecute. AsyncTask makes those writes visible to the UI-thread callbacks.
     */
    private JSONObject _json = new JSONObject();
    private TextView _tvTotalConsulta;
    /**
     * Accumulates the amount of every parsed order and is reset to 0 by each search.
     */
    private double sumaTotal;

    /**
     * Set by dialogTriarData just before a dialog opens and read in onDateSet. Only one date
     * dialog is open at a time, so the flag identifies which button opened it.
     */
    private boolean isFechaIni;

    /**
     * The zero-padded yyyy/MM/dd pattern makes string order match date order, which the query
     * parameters and the filter below rely on.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedidos);

        _ListViewMenu = (ListView) findViewById(R.id.listViewAvisosCerrados);
        _ListViewMenu.setDividerHeight(5);

        _btnFechaIni = (Button) findViewById(R.id.buttonFechaIniCerrados);
        _btnFechaIni.setOnClickListener(this);
        _btnFechaFin = (Button) findViewById(R.id.buttonFechaFinCerrados);
        _btnFechaFin.setOnClickListener(this);

        _btnBuscar = (Button) findViewById(R.id.buttonBuscarCerrados);
        _btnBuscar.setOnClickListener(this);

        _tvTotalConsulta = (TextView) findViewById(R.id.textViewTotalConsulta);
        // Stays hidden until at least one order has been parsed.
        _tvTotalConsulta.setVisibility(TextView.INVISIBLE);

        getActionBar().setTitle("Pedidos");

    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so the label adds one. For example, day 3 with
        // monthOfYear 1 is shown as "3/2/" followed by the year.
        if (isFechaIni) {
            dataIni = Calendar.getInstance();
            // Calendar.getInstance keeps the current time of day, but only the date part is used
            // because the formatter drops the time.
            dataIni.set(year, monthOfYear, dayOfMonth);
            _btnFechaIni.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        } else {
            dataFin = Calendar.getInstance();
            dataFin.set(year, monthOfYear, dayOfMonth);
            _btnFechaFin.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        }
    }

    /**
     * Rebuilds the rows from _json on the UI thread. Each named member becomes a Pedido, adds its
     * amount to sumaTotal and produces one line in each display list. The adapter is set only when
     * at least one order was collected.
     */
    private void inicialitzarValorsLLista() {

        _primeraLinia = new ArrayList<String>();
        _segonaLinia = new ArrayList<String>();

        // names() is null when the reply is {}, or when a JSONException reset _json. In that case
        // no rows are built and "Sin pedidos" is shown.
        JSONArray jsonArray = _json.names();
        if (jsonArray != null) {
            try {

                for (int n = 0; n < jsonArray.length(); n++) {
                    Pedido pedido = new Pedido();
                    // A member that is not a JSON object throws here. The catch ends the loop,
                    // keeps the rows already added and shows the toast.
                    JSONObject anObject =_json.getJSONObject(jsonArray.getString(n));

                    pedido.codage = anObject.optString("codage");
                    pedido.codcli = anObject.optString("codcli");
                    pedido.codemp = anObject.optString("codemp");
                    pedido.dom = anObject.optString("dom");
                    pedido.fecped = anObject.optString("fecped");
                    pedido.nom = anObject.optString("nom");
                    pedido.numped = anObject.optString("numped");
                    pedido.setSumaDeimplin (anObject.optString("SumaDeimplin"));

                    // The amount is parsed with Double.parseDouble. A value that cannot be parsed
                    // throws NumberFormatException, which ends the loop through the catch below.
                    sumatoriTotal(pedido.getSumaDeimplin());
                    // The label is refreshed on every row, so after the loop it shows the sum of
                    // all rows. For example, amounts 10.5 and 4.25 give a sumaTotal of 14.75,
                    // which is then formatted by GrupoLasser.getDosDecimals.
                    _tvTotalConsulta.setText("Total consulta: " + GrupoLasser.getDosDecimals(sumaTotal));
                    _tvTotalConsulta.setVisibility(TextView.VISIBLE);



                    _primeraLinia.add("Pedido: " + pedido.numped + "\n" +
                            "Nombre: " + pedido.nom);
                    _segonaLinia.add("Importe: " + pedido.getSumaDeimplin());


                    mTots.add(pedido);
                }
            } catch (Exception e) {
                Log.e("ANTENA", "ERROOOOOOOOOOOOOOOOOOOOOOR");
                Toast.makeText(getApplicationContext(), "No hay avisos cerrados entre estas fechas", Toast.LENGTH_LONG).show();
            }
        }

                // Removes from mTots only the elements that are Tarea instances whose
                // fechaYYYYMMDD falls outside the inclusive range from dataIni to dataFin. Other
                // elements are left in place. The comparison is on formatted strings, which works
                // because the pattern is zero-padded, so "/09/" sorts before "/10/".
                Iterator iterator = mTots.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof Tarea) {
                        Tarea tarea = (Tarea) next;
                        if (tarea.fechaYYYYMMDD.compareTo(format.format(dataIni.getTime())) >= 0 &&
                                tarea.fechaYYYYMMDD.compareTo(format.format(dataFin.getTime())) <= 0) {

                        } else {
                            iterator.remove();
                        }
                    }
                }

        if (mTots.isEmpty())
            Toast.makeText(getApplicationContext(), "Sin pedidos", Toast.LENGTH_LONG).show();
        else {
            // The adapter receives the display lists, not mTots, so each row shows the text built
            // for it in the loop above.
            LListaMenuAdapter adaptador = new LListaMenuAdapter(this, _primeraLinia, _segonaLinia
            );

            _ListViewMenu.setAdapter(adaptador);
        }


    }

    /**
     * Adds a string amount to the running total. For example, a sumaTotal of 3.0 plus "2.5" gives
     * 5.5.
     */
    private void sumatoriTotal(String s) {
        sumaTotal += Double.parseDouble(s);
    }

    /**
     * Sorts mTots in place by date, latest first, because every comparison compares the right
     * element against the left one. Each element is treated as a Revision, using _fechaAviso, or
     * otherwise as a Tarea, using fechaYYYYMMDD.
     */
    private void ordenarPerData() {
        Collections.sort(mTots, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Revision revisioLeft = null;
                Tarea tareaLeft = null;
                if (lhs instanceof Revision) {
                    revisioLeft = (Revision) lhs;
                } else {
                    tareaLeft = (Tarea) lhs;
                }
                Revision revisionRight = null;
                Tarea tareaRight = null;
                if (rhs instanceof Revision) {
                    revisionRight = (Revision) rhs;
                } else {
                    tareaRight = (Tarea) rhs;
                }

                if (rhs instanceof Revision) {
                    revisionRight = (Revision) rhs;
                } else {
                    tareaRight = (Tarea) rhs;
                }
                try {
                    // Mixed pairs compare a Revision's _fechaAviso string directly against a
                    // Tarea's fechaYYYYMMDD string.
                    if (revisionRight != null && revisioLeft != null)
                        return revisionRight._fechaAviso.compareTo(revisioLeft._fechaAviso);
                    else if (revisionRight != null && tareaLeft != null) {
                        return revisionRight._fechaAviso.compareTo(tareaLeft.fechaYYYYMMDD);
                    } else if (tareaRight != null && revisioLeft != null) {
                        return tareaRight.fechaYYYYMMDD.compareTo(revisioLeft._fechaAviso);
                    } else if (tareaRight != null && tareaLeft != null) {
                        return tareaRight.fechaYYYYMMDD.compareTo(tareaLeft.fechaYYYYMMDD);
                    }
                } catch (Exception ex) {
                    // Any exception thrown while comparing, such as a null date string, makes the
                    // pair count as equal.
                    return 0;
                }
                return 0;
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonBuscarCerrados:
                // Previous rows, the total and the parsed reply are cleared before the query, so
                // results from consecutive searches do not accumulate.
                mTots = new ArrayList<Pedido>();
                sumaTotal = 0;
                _tvTotalConsulta.setVisibility(TextView.INVISIBLE);
                _ListViewMenu.setAdapter(null);
                _json = new JSONObject();
                new QueryListaPedidos().execute();
                break;
            case R.id.buttonFechaIniCerrados:
                // The current Calendar is passed so the dialog opens on the date already chosen,
                // if there is one.
                dialogTriarData(view, dataIni);
                break;
            case R.id.buttonFechaFinCerrados:
                dialogTriarData(view, dataFin);

                break;
        }

    }

    private void dialogTriarData(View v, Calendar calendar) {
        if (v.getId() == R.id.buttonFechaIniCerrados) {
            isFechaIni = true;
        } else {
            isFechaIni = false;
        }
        // This only replaces the local parameter. The field keeps its null value until onDateSet
        // assigns it.
        if (calendar == null)
            calendar = Calendar.getInstance();
        // The activity itself is the OnDateSetListener, so the chosen date comes back through
        // onDateSet.
        DatePickerDialog dialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Requires the main menu to have at least two items. The second one displays the app
        // version.
        menu.getItem(1).setTitle("Versión " + GrupoLasser.version);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Logs out, then opens Login with FLAG_ACTIVITY_CLEAR_TOP. If Login is already in the
            // task, the activities above it are finished.
            logOutSharedPrefs();
            Intent intent = new Intent(this, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void logOutSharedPrefs() {
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously on the UI thread, so the flag is saved before Login starts.
        editor.putBoolean("primercop", true);
        editor.commit();
    }

    private class QueryListaPedidos extends AsyncTask<URL, Integer, String> {
        private ProgressDialog pDialog;

        public QueryListaPedidos() {
            pDialog = new ProgressDialog(ListaPedidosEntreFechas.this);
        }

        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Cargando....");
            pDialog.show();
        }

        @Override
        protected String doInBackground(URL... params) {
            String resposta = "";
            try {
                String link = GrupoLasser.isTest() ? "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha_test.php" : "http://" + GrupoLasser.servidor("203.0.113.49") + ":8049/gerha.php";
                String opcio = "?ope=PEDLIS";
                String imei = "&imei=" + GrupoLasser.getIMEINumber(ListaPedidosEntreFechas.this.getApplicationContext());
                // If either date was never chosen, format(null.getTime()) throws a
                // NullPointerException. The generic catch turns it into the "Especifique fecha"
                // result.
                String fechaIni = "&fechaini=" + format.format(dataIni.getTime());
                String fechaFin = "&fechafin=" + format.format(dataFin.getTime());
                String mySQL = link + opcio + imei + fechaIni + fechaFin;

                InputStream is = null;
                try {
                    // The logged URL leaves out the IMEI parameter.
                    Log.e("URL", link + opcio + fechaIni + fechaFin);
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
                        resposta = resposta + " " + line;
                        // Append server response in string
                    }
                    // The parsed reply is stored in the field rather than returned.
                    // inicialitzarValorsLLista reads it later on the UI thread.
                    _json = new JSONObject(resposta);
                    reader.close();

                } finally {
                    if (is != null) {
                        is.close();
                    }
                }

            }catch (JSONException e)
            {
                // A reply that is not a valid JSON object leaves an empty _json and still returns
                // the raw text. The list builder then runs and shows "Sin pedidos".
                _json = new JSONObject();

            } catch (Exception ex) {
                // Any other failure returns this sentinel, network errors as well as unset dates.
                // onPostExecute recognises it by string equality.
                return "Especifique fecha";
            }

            return resposta;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.hide();
            pDialog.cancel();

            // result is never null here, because every path in doInBackground returns a string.
            if (result.equals("Especifique fecha")) {
                Toast.makeText(ListaPedidosEntreFechas.this.getApplicationContext(), result, Toast.LENGTH_LONG).show();
            } else {
                inicialitzarValorsLLista();
            }
        }
    }
}
