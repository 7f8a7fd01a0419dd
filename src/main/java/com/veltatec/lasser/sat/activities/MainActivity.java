/*
 * Main menu screen for the logged-in user. onCreate reads the user from the "login" preferences,
 * sends the Firebase token to the server and, when online, starts QueryListaTareas. That task's
 * onPostExecute counts the pending internal tasks and only then builds the ten-entry menu through
 * setListData. onResume runs a version check through controlVersion, replays URLs queued in the
 * Parse local datastore and, from the second resume on, clears the menu lists and runs the query
 * again. onItemClick maps list positions 0 to 9 to activities, so its switch has to follow the
 * order used in setListData.
 */
package com.veltatec.lasser.sat.activities;

import adapters.LListaMenuAdapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.login.Login;
import com.google.firebase.iid.FirebaseInstanceId;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own list click listener; setListData registers it again each time it builds a new
 * adapter.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView _ListViewMenu;
    /**
     * Menu titles filled at fixed indexes 0 to 9 by setListData; the list has to be empty before
     * each build, because add(index, ...) on a filled list pushes the old entries down instead of
     * replacing them.
     */
    ArrayList<String> _LListaContinguts = new ArrayList<String>();//aqui guardo de nuevo el contenido
    /**
     * Descriptions kept parallel by index to _LListaContinguts; the adapter receives both lists
     * together.
     */
    ArrayList<String> _LListaContingutsDescripcions = new ArrayList<String>();//aqui guardo de nuevo el contenido
    /**
     * Gets one entry per task whose completado is "N" in the last query; only its size is read, to
     * build the pending-tasks text.
     */
    ArrayList<String> completado = new ArrayList<String>();
    private ActionBar actionBar;
    private String _usuari;
    private SharedPreferences settings;
    public static final int PERMISSION_REQUEST_CODE = 123;
    private ProgressDialog pDialog;
    /**
     * Set to 1 on the first resume. onCreate has already started the query by then, so only later
     * resumes clear the lists and query again.
     */
    private int num=0;

    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int progress_bar_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Only logged here; updateTokenId reads the token again on its own background thread.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("Token", "" + deviceToken);

        // Obtenemos una referencia a los SharedPreferences
        settings = getSharedPreferences("login", MODE_PRIVATE);
        // Null when no user has been stored under "usuari" in the "login" preferences.
        _usuari = settings.getString("usuari", null);
        // Lowercased with a fixed English locale, so the shared user name does not change with the
        // device language, such as the dotless i in Turkish.
        GrupoLasser.usuari = _usuari != null ? _usuari.toLowerCase(Locale.ENGLISH) : null;

        // Runs in the background; the user name and token go to the server as URL-encoded
        // parameters.
        updateTokenId();

        // With no stored user the screen is left through normal back navigation.
        if(_usuari == null){
            onBackPressed();
        }
        //Comprobar si viene de una notificación
        if(getIntent().getBooleanExtra("notificacion", false)){
            // Creamos el Intent
            Intent intent = new Intent(this, Notificaciones.class);
            // Reached only when the launching intent carries notificacion=true; Notificaciones
            // opens on top and this menu stays below it.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Iniciamos la nueva actividad
            startActivity(intent);
        }

        // obtenemos una instancia de la action bar
        actionBar = getActionBar();

        // Shows the stored user name as it was saved, not the lowercased copy.
        actionBar.setTitle(_usuari);

        _ListViewMenu = (ListView) findViewById(R.id.listViewMenuInici);
        _ListViewMenu.setDividerHeight(5);

        // The menu is built only after the query returns, so offline the list stays empty until a
        // later resume finds a connection.
        if(ConnectionDetector.isConnectingToInternet()) {
            QueryListaTareas consulta = new QueryListaTareas();
            consulta.execute();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog. It is stored in the activity's pDialog field, which
        // DownloadFileFromURL.onProgressUpdate updates.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Descargando " +
                        "aplicación. Espere por favor...");
                pDialog.setIndeterminate(false);
                // A maximum of 100 matches the percentage that DownloadFileFromURL publishes.
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Writes the current Firebase token into the user's row through the server's sql operation;
     * the result is ignored.
     */
    public void updateTokenId(){
        class updateTokenId extends AsyncTask<String, Integer, String> {
            public updateTokenId(){
            }

            @Override
            protected String doInBackground(String... params) {
                // The two placeholders are filled from v1, the token, and v2, the lowercased user
                // name.
                String sentencia = "UPDATE XW_USUARIOS SET IDFIREBASE = ? WHERE EMAIL = ?";
                String resposta = "?ope=sql&para=";
                try {
                    // String.valueOf turns a null token or null user into the text "null" instead
                    // of throwing.
                    resposta += URLEncoder.encode(sentencia, "UTF-8")
                            + "&v1=" + URLEncoder.encode(String.valueOf(FirebaseInstanceId.getInstance().getToken()), "UTF-8")
                            + "&v2=" + URLEncoder.encode(String.valueOf(GrupoLasser.usuari), "UTF-8");
                    GrupoLasser.connexioHTTP(resposta, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        updateTokenId mAsyncTask = new updateTokenId();
        mAsyncTask.execute();
    }

    /**
     * Builds the menu from the pending count. For example, with three "N" entries in completado,
     * textopend shows "Tiene 3 tareas internas pendientes" and the same text becomes item 9's
     * description; with zero the view is hidden and the description stays empty.
     */
    public void setListData() {
        String text = "";
        if(completado.size() > 0) {
            TextView _textopend = (TextView) findViewById(R.id.textopend);
            text = "Tiene "+completado.size()+" tareas internas pendientes";
            _textopend.setVisibility(View.VISIBLE);
            _textopend.setText(text);
        } else {
            TextView _textopend = (TextView) findViewById(R.id.textopend);
            _textopend.setVisibility(View.GONE);
        }
        // These positions are the case numbers in onItemClick; changing the order here means
        // changing that switch too.
        _LListaContinguts.add(0, "Avisos pendientes");
        _LListaContingutsDescripcions.add(0, "");
        _LListaContinguts.add(1, "Avisos cerrados");
        _LListaContingutsDescripcions.add(1, "");
        _LListaContinguts.add(2, "Listado Avisos+Tareas");
        _LListaContingutsDescripcions.add(2, "");
        _LListaContinguts.add(3, "Listado Pedidos");
        _LListaContingutsDescripcions.add(3, "");
        _LListaContinguts.add(4, "Notificaciones");
        _LListaContingutsDescripcions.add(4, "");
        _LListaContinguts.add(5, "Listado de tareas");
        _LListaContingutsDescripcions.add(5, "");
        _LListaContinguts.add(6, "Chat con central");
        _LListaContingutsDescripcions.add(6, "");
        _LListaContinguts.add(7, "Buscar material");
        _LListaContingutsDescripcions.add(7, "");
        _LListaContinguts.add(8, "Materiales en stock");
        _LListaContingutsDescripcions.add(8, "");
        _LListaContinguts.add(9, "Tareas internas");
        _LListaContingutsDescripcions.add(9, text);

        // A new adapter is made on each build, and the click listener is attached again with it.
        LListaMenuAdapter adaptador = new LListaMenuAdapter(this, _LListaContinguts, _LListaContingutsDescripcions);
        _ListViewMenu.setAdapter(adaptador);
        _ListViewMenu.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new version check starts on every resume; its outcome appears later as a dialog or as
        // a silent version record.
        new controlVersion(this);
        // Sends any URLs queued in the local datastore on each resume.
        actualitzarURLFirmesPendents();
        if(ConnectionDetector.isConnectingToInternet()) {
            // Example: onCreate starts the query and the first onResume only sets num to 1. When
            // the user comes back from a child activity, onResume clears all three lists and
            // queries again, so the menu and count are rebuilt from scratch.
            if(num == 0) {
                num = 1;
            } else {
                // Without clearing, setListData would insert a second set of ten titles and
                // completado would keep adding to the old count.
                _LListaContinguts.clear();
                _LListaContingutsDescripcions.clear();
                completado.clear();
                QueryListaTareas consulta = new QueryListaTareas();
                consulta.execute();
            }
        }
    }

    private void actualitzarURLFirmesPendents() {
        GestorFiles com = new GestorFiles(getApplicationContext());
        // The GestorFiles instance is not used again; the work is the queued-URL check.
        hiHaUrlPendents();
    }

    private void hiHaUrlPendents() {
        // Reads urlPendent objects from the on-device store only; no server query is made.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("urlPendent");

        // Query only the local datastore
        query.fromLocalDatastore();
        // Each record found is unpinned and its url sent. A query error logs and navigates back.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> records, ParseException e) {
                String url = null;
                if (e == null) {
                    Log.d("score", "Retrieved " + records.size() + " scores");
                    for (ParseObject record : records) {

                        // Access field values using getString() and the column name
                        url = record.getString("url");
                        // The unpin is started before the send, so each record is taken from the
                        // local store no matter how the send ends.
                        record.unpinInBackground(); // Unpin the record
                        if(url != null) {
                            try {
                                // The whole stored URL is URL-encoded and handed to
                                // ConnexioHTTPAsync as its single argument.
                                String idUrl = URLEncoder.encode(url, "UTF-8");
                                GrupoLasser.ConnexioHTTPAsync com = new GrupoLasser.ConnexioHTTPAsync(idUrl);
                                com.execute();
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                } else {
                    // On a query error the screen is left through back navigation.
                    Log.d("score", "Error: " + e.getMessage());
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Assumes the main menu resource has at least two items; the second one shows
        // GrupoLasser.version.
        MenuItem item = menu.getItem(1);
        item.setTitle("Versión "+GrupoLasser.version);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.action_settings) {
            // Only sets the primercop flag; the stored usuari is left in place.
            logOutSharedPrefs();
            Intent i = new Intent(this, Login.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Login instance in
            // the task.
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    public void logOutSharedPrefs() {
        SharedPreferences settings = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("primercop", true);

        // commit writes synchronously, so the flag is stored before Login starts.
        editor.commit();
    }

    /**
     * Fetches the internal task list for this device's IMEI and fills completado before building
     * the menu.
     */
    public class QueryListaTareas extends AsyncTask<URL, Integer, JSONObject> {
        /**
         * Its own dialog, separate from the activity's pDialog field, so the download progress
         * dialog is never touched here.
         */
        private ProgressDialog pDialog = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Cargando....");
            pDialog.show();
        }

        /* Recogemos el resultado enviado en forma de JSON */
        @Override
        protected JSONObject doInBackground(URL... env) {
            String proceso = "";
            try {
                // GrupoLasser.isTest() picks the test or the live script on the host returned by
                // GrupoLasser.servidor; the operation requested is TAREASINT_LIS.
                String url = (GrupoLasser.isTest() ? "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha_test.php"
                        : "http://" + GrupoLasser.servidor("203.0.113.10") + ":8049/gerha.php") + "?ope=TAREASINT_LIS";
                // The IMEI is appended without URL encoding.
                url += "&imei="+GrupoLasser.getIMEINumber(getApplicationContext());
                InputStream is = null;
                try {
                    Log.e("URL", url);
                    URL urlIs = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlIs.openConnection();
                    // Reads fail after 10 s without data and connects after 15 s.
                    conn.setReadTimeout(10000 /*milliseconds*/);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    // The code is not checked; an HTTP error status makes getInputStream throw,
                    // which lands in the outer catch.
                    int response = conn.getResponseCode();
                    is = conn.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String linea;
                    while(((linea = br.readLine()) != null)) {
                        // Lines are joined with a leading space. For example, the lines {"a": and
                        // 1} become " {"a": 1}", which JSONObject still parses because it skips
                        // whitespace.
                        proceso += " "+linea;
                    }
                    Log.e("resposta", proceso);
                    br.close();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
                // The body must be a single JSON object; any other shape throws and ends in the
                // catch.
                return new JSONObject(proceso);

            } catch (Exception e) {
                // Any failure is reported as "Error TI101" with the raw body read so far, and null
                // is returned.
                GrupoLasser.enviarErrorParse(getApplicationContext(),"Error TI101",proceso+"\n"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The loading dialog is closed before any parsing, so it also goes away on failure.
            pDialog.hide();
            pDialog.cancel();
            // The expected shape is an object whose values are task objects. For example,
            // {"7":{"completado":"N"},"8":{"completado":"S"}} adds one entry and shows a count of
            // 1.
            JSONArray jsonArray = new JSONArray();
            try {
                // A null result, or an object with no keys (names() returns null), throws here;
                // the catch still builds the menu with the count gathered so far.
                jsonArray = jsonObject.names();

                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject item = jsonObject.getJSONObject(jsonArray.getString(i));
                    // optString gives "" for a missing field, so tasks without completado are not
                    // counted.
                    if(item.optString("completado").equals("N")) {
                        completado.add(item.optString("completado"));
                    }
                }

                setListData();
            } catch (Exception e) {
                // setListData is tried again here; if it throws a second time, it is called once
                // more and the failure is reported as "Error TI100".
                try {
                    setListData();
                } catch (Exception ex) {
                    setListData();
                    GrupoLasser.enviarErrorParse(getApplicationContext(), "Error TI100", jsonObject+"\n" + ex.getMessage() + " " + ex.getCause());
                }
            }
        }
    }

    /**
     * Positions follow the indexes set in setListData; a position outside 0 to 9 matches no case
     * and does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i;
        switch (position) {
            case 0:
                i = new Intent(this, ListaIncidencias.class);
                // isHistorial=false opens the incidents list in its pending mode; position 1 uses
                // a separate activity for closed ones.
                i.putExtra("isHistorial",false);
                // With SINGLE_TOP, an instance already at the top receives the intent instead of a
                // new copy being created.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 1:
                i = new Intent(this, ListaIncidenciasTancades.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 2:
                i = new Intent(this, ListaIncidenciasAvisosEntreFechas.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 3:
                i = new Intent(this, ListaPedidosEntreFechas.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 4:
                i = new Intent(this, Notificaciones.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 5:
                i = new Intent(this, ListaTareas.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 6:
                i = new Intent(this, WhatsAppActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 7:
                i = new Intent(this, BuscarMaterial.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 8:
                i = new Intent(this, ListaMaterialesEnStock.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case 9:
                i = new Intent(this, ListaTareasInternas.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; both version dialogs use this.
     */
    private void openUrlInBrowser(final String updateUrl) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
    }

    /**
     * Queues the APK at url with the system DownloadManager into a fixed file in the public
     * Downloads folder, then launches the installer when a download finishes.
     */
    private void donwloadApk(String url){
        String destination = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/";
        String fileName = "SAT-APP-release.apk";
        destination += fileName;

        final Uri uri = Uri.parse("file://" + destination);
        final File file = new File(destination);

        // Any earlier file at that path is deleted first.
        if(file.exists()) {
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(getString(R.string.notification_description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationUri(uri);
        final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is later used to ask the manager for the downloaded file's MIME type.
        final long downloadId = manager.enqueue(request);

        // Reacts to the first download-complete broadcast received, opens the file with
        // ACTION_VIEW, then unregisters itself and finishes this activity.
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                install.setDataAndType(uri,
                        manager.getMimeTypeForDownloadedFile(downloadId));
                startActivity(install);

                unregisterReceiver(this);

                finish();
            }
        };
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Streams a URL into a fixed file in the public Downloads folder and reports percent progress
     * to the activity's pDialog.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog(0) goes through onCreateDialog, which sets the pDialog field that
            // onProgressUpdate writes to; this call has to come first.
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            HttpURLConnection connection = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // obtener respuesta
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A status other than 200 is returned as text; onPostExecute does not read the
                    // returned value.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // El tamaño del archivo de descarga
                int fileLength = connection.getContentLength();

                // descargar el archivo
                input = connection.getInputStream();
                // Missing parent folders are created before the file is opened.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
                String nombre = "grupo-lasser.apk";
                path += nombre;
                File dir = new File(path);
                if (!dir.getParentFile().exists())
                    dir.getParentFile().mkdirs();
                output = new FileOutputStream(dir);

                byte data[] = new byte[4096];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 cannot overflow for large files. For
                    // example, 500000 of 2000000 bytes gives 25; with an unknown length of -1, no
                    // progress is published.
                    total += count;
                    // publicando el progreso de la descarga
                    if (fileLength > 0)
                        publishProgress(""+(int) (total * 100 / fileLength));
                    // escribir datos al archivo de salida
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Errors are returned as text, and the finally block still closes the streams and
                // disconnects.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Null means the whole body was written.
            return null;
        }

        /**
         * Actualizar el progreso de diálogo
         **/
        @Override
        protected void onProgressUpdate(String... progress) {
            // establecer un valor actual del diálogo de progreso
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Tras finalizar la tarea en segundo plano
         * Descartar progreso de diálogo
         */
        @Override
        protected void onPostExecute(String file_url) {
            // Cierre del diálogo de progreso después de la descarga del archivo
            dismissDialog(progress_bar_type);
            // After the dialog is closed, the system downloads list opens whatever the result was.
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            startActivity(intent);
        }

    }

    /**
     * Creating an instance starts the check at once; onResume makes a new one each time.
     */
    private class controlVersion {
        private Context context;
        /**
         * Shared between doInBackground and onPostExecute; set when the request or the response
         * split fails.
         */
        private boolean error = false;
        private String versioAndroid;

        public controlVersion(Context context) {
            this.context = context;
            QueryVersioTask queryVersioTask = new QueryVersioTask();
            queryVersioTask.execute();
        }

        /**
         * Asks the server for the current ANDROID version row, then compares it with the installed
         * versionName on the main thread.
         */
        private class QueryVersioTask extends AsyncTask<URL, Integer, String> {
            @Override
            protected String doInBackground(URL... env) {
                String resposta = null;
                try {
                    // The response is expected as three fields separated by "~": version, download
                    // URL and obliga, for example "1.8~X~S" where X is the URL.
                    String par = "select version, url, obliga from xw_control_app where GRUPO = 'ANDROID'";
                    String res = "?ope=sql&para=" + URLEncoder.encode(par, "UTF-8");
                    resposta = GrupoLasser.connexioHTTP(res, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the response becomes empty and the error flag is set.
                    resposta = "";
                    error = true;
                }
                return resposta;
            }

            @Override
            protected void onPostExecute(String aString) {
                super.onPostExecute(aString);

                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // Goes on only if the package has a non-empty versionName.
                    if(isNotNullAndNotEmpty(pInfo)) {
                        versioAndroid = pInfo.versionName;
                        String versioNueva = "";
                        String obliga = "";
                        String url = "";
                        try{
                            // Fewer than three parts throws an index exception, so a toast is
                            // shown and the missing fields keep their "" defaults.
                            String[] parts = aString.split("~");
                            versioNueva = parts[0];//versio
                            url = parts[1]; // url descarga
                            obliga = parts[2];
                        } catch (Exception e) {
                            Toast.makeText(context, "Error al comprobar versión de la app", Toast.LENGTH_LONG).show();
                            error = true;
                            e.printStackTrace();
                        }

                        // See isError: nothing is shown if any field is null, or if any is empty
                        // while no error was flagged.
                        if(!isError(versioNueva, url, obliga, error)) {
                            // Example: installed "1.7" with the server returning "1.8~X~S" opens
                            // the blocking dialog, and "1.8~X~N" the optional one. A matching
                            // version, or any other obliga value, records the installed version.
                            if(!versioAndroid.equalsIgnoreCase(versioNueva) && obliga.equalsIgnoreCase("S")) {
                                dialogDescargarVersio(url);
                            } else if(!versioAndroid.equalsIgnoreCase(versioNueva) && obliga.equalsIgnoreCase("N")) {
                                showDialogForNewAppVersionWithoutForce(url);
                            } else {
                                updateVersionBBDD();
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error al comprobar versión de la app", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }

        /**
         * True when any field is null, or when any field is empty and error is false.
         */
        private boolean isError(String versioNueva, String url, String obliga, boolean error) {
            return versioNueva == null || url == null || obliga == null || ((versioNueva.isEmpty() || url.isEmpty() || obliga.isEmpty()) && !error);
        }

        private boolean isNotNullAndNotEmpty(PackageInfo pInfo) {
            return pInfo != null && !pInfo.versionName.isEmpty();
        }

        /**
         * The dialog cannot be cancelled; its only button opens the URL in the browser.
         */
        private void dialogDescargarVersio(final String url) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setTitle("Grupo Lasser");
            alertDialogBuilder
                    .setMessage("Versión de la app no actualizada, por favor actualize para continuar. Antes de instalar la nueva versión DEBE DESINSTALAR ESTA APLICACIÓN.")
                    .setCancelable(false)
                    .setPositiveButton("Descargar",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            openUrlInBrowser(url);
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        /**
         * Same download prompt, but "Ignorar" just closes it and the app can be used.
         */
        private void showDialogForNewAppVersionWithoutForce(final String updateUrl) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setTitle("Grupo Lasser").setMessage(
                    "Hay una nueva versión disponible. Antes de instalar la nueva versión DEBE DESINSTALAR ESTA APLICACIÓN. "
                            + "Si no quiere instalar la nueva versión ignore este mensaje."
            )
                    .setCancelable(false)
                    .setPositiveButton("Descargar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrlInBrowser(updateUrl);
                        }
                    })
                    .setNegativeButton("Ignorar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
        }

        /**
         * Builds "ANDROID-" plus versionName and compares it with VERSIO_ANDROID in PREFS_NAME,
         * default "ANDROID-1". For example, installing 1.8 over a stored "ANDROID-1.7" sends an
         * update; later resumes match and send nothing.
         */
        private void updateVersionBBDD() throws PackageManager.NameNotFoundException {
            //Comprovar versio installada android
            String versioAndroidBBDD;
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versioAndroidBBDD = "ANDROID-" + pInfo.versionName;

            SharedPreferences settings = getSharedPreferences("PREFS_NAME", 0);
            // Only a changed installed version reaches the server.
            if (!versioAndroidBBDD.equalsIgnoreCase(settings.getString("VERSIO_ANDROID", "ANDROID-1"))) {
                class UpdateVersioTask extends AsyncTask<String, Integer, String> {
                    private String fecha;
                    private String versioAndroidBBDD;

                    public UpdateVersioTask(String versioAndroidBBDD) {
                        this.versioAndroidBBDD = versioAndroidBBDD;
                        Calendar cal = Calendar.getInstance();
                        // Calendar.MONTH starts at 0, so 1 is added to get the calendar month.
                        int mes = cal.get(Calendar.MONTH) + 1;
                        int dia = cal.get(Calendar.DAY_OF_MONTH);
                        // The date is worked out once, when the task is built, and passed as v2.
                        this.fecha = GrupoLasser.getDataEnYYYYmmDD(dia, mes, cal.get(Calendar.YEAR));
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        String sentencia = "UPDATE XW_USUARIOS SET APP_VERSION = ?, APP_VERFECHA = ? WHERE EMAIL = ?";
                        String resposta = "?ope=sql&para=";
                        try {
                            resposta += URLEncoder.encode(sentencia, "UTF-8")
                                    + "&v1=" + URLEncoder.encode(versioAndroidBBDD, "UTF-8")
                                    + "&v2=" + URLEncoder.encode(fecha, "UTF-8")
                                    + "&v3=" + URLEncoder.encode(String.valueOf(GrupoLasser.usuari), "UTF-8");
                            GrupoLasser.connexioHTTP(resposta, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }
                UpdateVersioTask mAsyncTask = new UpdateVersioTask(versioAndroidBBDD);
                mAsyncTask.execute();
                // The preferences are written as soon as the task starts, without waiting for the
                // server, so the update is tried once per installed version.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("FIRST_RUN", true);
                editor.putString("VERSIO_ANDROID", versioAndroidBBDD);
                editor.commit();
            }
        }
    }

}
