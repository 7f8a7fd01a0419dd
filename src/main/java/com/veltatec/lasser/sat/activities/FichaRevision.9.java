package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one revision, fills Revision from the server JSON and binds its closing totals, payment
 * methods and sending options to the views.
 */
public class FichaRevision extends Activity implements
        View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener {


    /**
     * "#.##" prints at most two decimals and drops trailing zeros, for example 10.0 as "10", 7.5
     * as "7.5" and 3.14159 as "3.14"; the separator follows the default locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private Revision _revision = new Revision();

    /**
     * Stays 0 until the first e-mail fill in omplirPantallaPreCierre.
     */
    int varinicio = 0;
    private TextView _tvCierreMateriales;
    private TextView _tvCierreHoras;
    private TextView _tvCierreDesplazamiento;
    private TextView _tvCierreDescuento;
    private TextView _tvCierreNElemetos;
    private TextView _tvCierreImpuestos;
    private TextView _tvCierreTotal;
    private CheckBox _checkBoxImpuestos;
    private RadioButton radioSi;
    private RadioButton radioNo;
    private RadioButton radioSiEMail;
    private RadioButton radioNoEmail;


    // Consulta el json de la revisio al servidor segons les dades de la revisio actual
    private String getJsonRevision(String url) throws IOException {
        String json = "";
        // The url argument is always replaced here, so the request is built only from the
        // revision's notice number, company, record type and the device IMEI.
        url = GrupoLasser.urlBase + "?ope=TARDES&numreq=" + _revision.get_numAviso() + "&codemp=" + _revision.get_codEmp() + "&tipreg=" + _revision.get_tipReg() + "&imei=" + GrupoLasser.getIMEINumber(getApplicationContext());
        Log.e("URL", url);
        InputStream is = null;
        try {
            Log.e("URL", url);
            URL urlPeticio = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlPeticio.openConnection();
            // Both timeouts are in milliseconds, so 120000 allows two minutes each for connecting
            // and reading.
            conn.setReadTimeout(120000);
            conn.setConnectTimeout(120000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // se obtiene el stream
            is = conn.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String s = "";
            String jsont = "";
            while ((s = bufferedReader.readLine()) != null) {
                System.out.println(s);
                // Each line is prefixed with a space, so line breaks become spaces and the result
                // starts with one; for lines "{" and "}" this gives " { }", which JSON parsing
                // accepts.
                jsont += (" " + s);
            }
            bufferedReader.close();
            json = jsont;
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return json;
    }

    // Consulta al servidor els identificadors de les fotos del client i de l'element
    private JSONObject getIdFotos() throws Exception {
        String json = "";
        String strUrl = GrupoLasser.urlBase + "?ope=GETFOTO_SEC&codemp=" + _revision.get_codEmp() + "&codcli=" + _revision.get_codigoCliente() + "&seriel=" + _revision.get_seriel();
        InputStream is = null;
        try {
            Log.e("URL", strUrl);
            URL url = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(120000);
            conn.setConnectTimeout(120000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // se obtiene el stream
            is = conn.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String s = "";
            String jsont = "";
            while ((s = bufferedReader.readLine()) != null) {
                System.out.println(s);
                jsont += (" " + s);
            }
            bufferedReader.close();
            json = jsont;
        } finally {
            if (is != null) {
                is.close();
            }
        }
        // An empty response body makes the JSONObject constructor throw JSONException.
        return new JSONObject(json);
    }

    public void setRevisionFromJSON(JSONObject jsonObject) {
        // This field uses has() instead of the "null" test, so a JSON null here is stored as the
        // text "null".
        if (jsonObject.has("fechacontrato"))
            _revision.fechasContratoMantenimiento = jsonObject.optString("fechacontrato");
        // optString returns "" for a missing key, so an absent field overwrites the stored value
        // with ""; only the literal text "null", in any case, leaves the old value in place.
        if (!jsonObject.optString("fechaformalizacion").equalsIgnoreCase("null"))
            _revision.fechaFormalizacion = jsonObject.optString("fechaformalizacion");
        if (!jsonObject.optString("fecsol").equalsIgnoreCase("null"))
            _revision.fechaResolucion = jsonObject.optString("fecsol");
        if (!jsonObject.optString("fechainiciodatoscliente").equalsIgnoreCase("null"))
            _revision.fechaInicio = jsonObject.optString("fechainiciodatoscliente");
        if (!jsonObject.optString("fechafindatoscliente").equalsIgnoreCase("null"))
            _revision.fechaFin = jsonObject.optString("fechafindatoscliente");
        if (!jsonObject.optString("diasparavencimiento").equalsIgnoreCase("null"))
            _revision.diasVencimiento = jsonObject.optString("diasparavencimiento");
        if (!jsonObject.optString("cobradoporlasser").equalsIgnoreCase("null"))
            _revision.cobradoLasser = jsonObject.optString("cobradoporlasser");
        Log.e("ANTENA", _revision.cobradoLasser);
        if (!jsonObject.optString("Administrador").equalsIgnoreCase("null"))
            _revision.set_admin(jsonObject.optString("Administrador"));
        if (!jsonObject.optString("Seriel").equalsIgnoreCase("null"))
            _revision.set_seriel(jsonObject.optString("Seriel"));
        if (!jsonObject.optString("Seriel_desc").equalsIgnoreCase("null"))
            _revision.set_serielDesc(jsonObject.optString("Seriel_desc"));
        if (!jsonObject.optString("Encargo").equalsIgnoreCase("null"))
            _revision.set_encargado(jsonObject.optString("Encargo"));
        if (!jsonObject.optString("Empresa").equalsIgnoreCase("null"))
            _revision.set_codEmp(jsonObject.optString("codemp"));
        if (!jsonObject.optString("Cif").equalsIgnoreCase("null"))
            _revision.set_nif(jsonObject.optString("Cif"));
        if (!jsonObject.optString("CPostal").equalsIgnoreCase("null"))
            _revision.set_cPostal(jsonObject.optString("CPostal"));
        if (!jsonObject.optString("Domicilio").equalsIgnoreCase("null"))
            _revision.set_domicilio(jsonObject.optString("Domicilio"));
        if (!jsonObject.optString("Poblacion").equalsIgnoreCase("null"))
            _revision.set_poblacion(jsonObject.optString("Poblacion"));
        if (!jsonObject.optString("Servicio").equalsIgnoreCase("null"))
            _revision.set_servicio(jsonObject.optString("Servicio"));
        if (!jsonObject.optString("Telefono").equalsIgnoreCase("null"))
            _revision.set_telefono(jsonObject.optString("Telefono"));
        if (!jsonObject.optString("Telefono1").equalsIgnoreCase("null"))
            _revision.set_tel1(jsonObject.optString("Telefono1"));
        if (!jsonObject.optString("Telefono2").equalsIgnoreCase("null"))
            _revision.set_tel2(jsonObject.optString("Telefono2"));
        if (!jsonObject.optString("dpag_codgir").equalsIgnoreCase("null"))
            _revision.set_codgir(jsonObject.optString("dpag_codgir").toString());
        if (!jsonObject.optString("dpag_codclipag").equalsIgnoreCase("null"))
            _revision.set_codclipag(jsonObject.optString("dpag_codclipag"));
        if (!jsonObject.optString("observaciones").equalsIgnoreCase("null"))
            _revision.set_observaciones(jsonObject.optString("observaciones"));
        if (!jsonObject.optString("Telefono_adm").equalsIgnoreCase("null"))
            _revision._telefonoAdmin = jsonObject.optString("Telefono_adm");
        if (!jsonObject.optString("lat").equalsIgnoreCase("null"))
            _revision.set_lat(jsonObject.optString("lat"));
        if (!jsonObject.optString("lng").equalsIgnoreCase("null"))
            _revision.set_lng(jsonObject.optString("lng"));
        if (!jsonObject.optString("pago").equalsIgnoreCase("null"))
            _revision.set_pago(jsonObject.optString("pago"));
        if (!jsonObject.optString("Cliente").equalsIgnoreCase("null"))
            _revision.set_cliente(jsonObject.optString("Cliente"));
        if (!jsonObject.optString("comentario").equalsIgnoreCase("null"))
            _revision.set_comentario(jsonObject.optString("comentario"));
        // The same observaciones value is stored both as the revision's observations and as the
        // client's.
        if (!jsonObject.optString("observaciones").equalsIgnoreCase("null"))
            _revision.set_observaciones_cliente(jsonObject.optString("observaciones"));
        if (!jsonObject.optString("Preciohora").equalsIgnoreCase("null"))
            _revision.set_preuHores(jsonObject.optString("Preciohora"));
        if (!jsonObject.optString("Notasinter").equalsIgnoreCase("null"))
            _revision.set_notasInternas(jsonObject.optString("Notasinter"));
        if (!jsonObject.optString("Cierre").equalsIgnoreCase("null")) {

            JSONObject jsonCierre = jsonObject.optJSONObject("Cierre");
            _revision.set_JsonCierre(jsonCierre);

            // Totals are parsed only when the text is non-empty; non-numeric text throws
            // NumberFormatException, which this method does not catch.
            if (!jsonCierre.optString("tmaterial").isEmpty()) {
                _revision.tmaterial = Double.parseDouble(jsonCierre.optString("tmaterial"));
            }
            if (!jsonCierre.optString("thoras").isEmpty()) {
                _revision.thoras = Double.parseDouble(jsonCierre.optString("thoras"));
            }
            if (!jsonCierre.optString("tdescuen_porce").isEmpty()) {
                _revision.tdescuen_porce = Double.parseDouble(jsonCierre.optString("tdescuen_porce"));
            }
            if (!jsonCierre.optString("tdespla").isEmpty()) {
                _revision.tdespla = Double.parseDouble(jsonCierre.optString("tdespla"));
            }
            if (!jsonCierre.optString("ttotal").isEmpty()) {
                _revision.ttotal = Double.parseDouble(jsonCierre.optString("ttotal"));
            }
            if (!jsonCierre.optString("nelementos").isEmpty()) {
                // nelementos must be an integer string; "3.0" throws NumberFormatException.
                _revision.nelementos = Integer.parseInt(jsonCierre.optString("nelementos"));
            }
        }
        // optJSONArray and optJSONObject return null for missing or wrongly typed keys, and that
        // null is passed straight to the setters.
        JSONArray jsonArrayMantenimientos = jsonObject.optJSONArray("Mantenimientos");
        _revision.set_jsonMantenimientos(jsonArrayMantenimientos);
        JSONArray jsonArrayHistoria = jsonObject.optJSONArray("Historial");
        _revision._jsonHistorial = jsonArrayHistoria;
        // Montem el Json de dades d'instalacio en variables
        JSONObject jsonObjectDatosInstalaciones = jsonObject.optJSONObject("Datosinstal");
        _revision.set_jsonDatosInsta(jsonObjectDatosInstalaciones);
        JSONArray jsonArrayControlHoras = jsonObject.optJSONArray("control horas");
        _revision.set_JsonHoras(jsonArrayControlHoras);
        JSONObject jsonMaterial = jsonObject.optJSONObject("Material");
        _revision.set_JsonMateriales(jsonMaterial);
        JSONObject jsonTipoInsta = jsonObject.optJSONObject("Tipoinsta");
        _revision.set_JsonTipoInsta(jsonTipoInsta);
        JSONObject jsonTipoInci = jsonObject.optJSONObject("Tipoinci");
        _revision.set_jsonTipoInci(jsonTipoInci);

        JSONArray jsonArrayMatLibre = jsonObject.optJSONArray("MaterialLibre");
        _revision.set_jsonMaterialesLibre(jsonArrayMatLibre);

        JSONArray jsonArrayDocTecnicos = jsonObject.optJSONArray("DocumentosTecnicos");
        _revision.set_jsonDocumentosTecnicos(jsonArrayDocTecnicos);

        // The views are bound first so the client screen can be filled from the values loaded
        // above.
        relacionarVariablesAmbVista(0);
        omplirPantallaDatosDelCliente();
    }

    private void omplirJsonMaterialLibre(JSONArray jsArray){
        for(int i = 0; i < jsArray.length(); i++){
            JSONObject jsonMaterialLibre = jsArray.optJSONObject(i);
            // Non-numeric precio or cantidad throws NumberFormatException and stops the loop,
            // keeping the materials already added.
            Double precio = Double.parseDouble((jsonMaterialLibre.optString("precio")).toString());
            // The quantity is parsed as a decimal and truncated toward zero, so "2.7" becomes 2.
            int cantidad = (Double.valueOf(Double.parseDouble((jsonMaterialLibre.optString("cantidad")).toString()))).intValue();

            Material mac = new Material(jsonMaterialLibre.optString("codigo"), precio, jsonMaterialLibre.optString("descri"), cantidad);
            // Materials are appended without clearing the list, so filling the same array twice
            // duplicates them.
            _revision._materialsCreats.add(mac);
        }
    }

    /**
     * <p>&nbsp;&nbsp;Omple els textViews amb les dades carregades des del json.</p>
     */
    private void omplirPantallaPreCierre() {
        _tvCierreMateriales.setText("" + decimalFormat.format(_revision.tmaterial));
        _tvCierreHoras.setText("" + decimalFormat.format(_revision.thoras));
        _tvCierreDesplazamiento.setText("" + decimalFormat.format(_revision.tdespla));
        _tvCierreDescuento.setText("" + decimalFormat.format(_revision.tdescuen_porce));
        _tvCierreNElemetos.setText("" + _revision.nelementos);
        // The tax rate is shown as a percentage, for example 21.0 as "21%".
        _tvCierreImpuestos.setText("" + decimalFormat.format(_revision._impuesto) + "%");
        _tvCierreTotal.setText("" + decimalFormat.format(_revision.ttotal));
        _checkBoxImpuestos.setChecked(_revision._impuestoCobrar);

        TableRow tableRowEnvioPapel = (TableRow) findViewById(R.id.tableRowCierreEnvioPapel);


        final EditText editTextEmail = (EditText) findViewById(R.id.editTextEnvioMail);
        final TableRow tableRowEnvioMail = (TableRow) findViewById(R.id.tableRowCierreEnvioMail);

        // radioSi and the other sending radios may be null, so each use is guarded.
        if (radioSi != null)
            radioSi.setOnClickListener(this);

        boolean omplirEnviPaper = false;
        boolean omplirEnviMail = false;
        boolean omplirMailCorreo = false;
        ArrayList<String> formesPagament = new ArrayList<String>();
        RadioButton rbCobrarComptat = (RadioButton) findViewById(R.id.radioFormaPagoContado);
        RadioButton rbCobrarTransferencia = (RadioButton) findViewById(R.id.radioFormaPagoTransferencia);
        RadioButton rbCobrarGir = (RadioButton) findViewById(R.id.radioFormaPagoGiro);
        RadioButton rbCobrarCheck = (RadioButton) findViewById(R.id.radioFormaPagoCheque);
        RadioButton rbCobrarTPV = (RadioButton) findViewById(R.id.radioFormaPagoTPV);

        // All payment buttons start hidden, and only methods listed in _jsonFormasPago are shown;
        // a null list shows none, and unknown names are ignored.
        rbCobrarComptat.setVisibility(View.GONE);
        rbCobrarTransferencia.setVisibility(View.GONE);
        rbCobrarGir.setVisibility(View.GONE);
        rbCobrarCheck.setVisibility(View.GONE);
        rbCobrarTPV.setVisibility(View.GONE);

        try {
            if (_revision._jsonFormasPago != null) {
                for (int i = 0; i < _revision._jsonFormasPago.length(); i++) {
                    formesPagament.add(_revision._jsonFormasPago.get(i).toString());
                }
            }
        } catch (JSONException ex) {
            // On a parse error the methods collected so far are still shown, and the failure is
            // reported as "Error 107".
            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 107", "\n" + ex.getMessage());
            Log.e("ANTENA", "ERROR fent el jsonArray en omplirPantallaPreCierre()");
            ex.printStackTrace();
        }

        for (String forma : formesPagament) {
            if (forma.equalsIgnoreCase("CONTADO")) {
                rbCobrarComptat.setVisibility(View.VISIBLE);

            } else if (forma.equalsIgnoreCase("GIRO")) {
                rbCobrarGir.setVisibility(View.VISIBLE);

            } else if (forma.equalsIgnoreCase("TRANSFERENCIA")) {
                rbCobrarTransferencia.setVisibility(View.VISIBLE);

            } else if (forma.equalsIgnoreCase("CHEQUE")) {
                rbCobrarCheck.setVisibility(View.VISIBLE);

            } else if (forma.equalsIgnoreCase("TPV")) {
                rbCobrarTPV.setVisibility(View.VISIBLE);

            }
        }

        // The checked button comes from the stored method alone, whether or not that button was
        // made visible above.
        if (_revision.get_cierreFormaPago().equalsIgnoreCase("Contado")) {
            rbCobrarComptat.setChecked(true);
        } else if (_revision.get_cierreFormaPago().equalsIgnoreCase("Giro")) {
            rbCobrarGir.setChecked(true);
        } else if (_revision.get_cierreFormaPago().equalsIgnoreCase("Transferencia")) {
            rbCobrarTransferencia.setChecked(true);
        } else if (_revision.get_cierreFormaPago().equalsIgnoreCase("Cheque")) {
            rbCobrarCheck.setChecked(true);
        } else if (_revision.get_cierreFormaPago().equalsIgnoreCase("TPV")) {
            rbCobrarTPV.setChecked(true);
        }

        // An enviar value of "N" checks radioSi and shows the paper and e-mail rows; any other
        // value hides them and forces both sending flags to "N", so the blocks below are skipped.
        if (_revision.get_cierreEnviar().equalsIgnoreCase("N")) {


            if (radioSi != null)
                radioSi.setChecked(true);

            Log.e("dentro2", "" + _revision.get_cierreEnviar());
            omplirEnviPaper = true;
            omplirMailCorreo = true;
            omplirEnviMail = true;
            tableRowEnvioPapel.setVisibility(View.VISIBLE);
            editTextEmail.setVisibility(View.VISIBLE);
            tableRowEnvioMail.setVisibility(View.VISIBLE);
        } else {
            Log.e("dentro1", "" + _revision.get_cierreEnviar());
            omplirEnviPaper = false;
            omplirMailCorreo = false;
            omplirEnviMail = false;
            if (radioNo != null)
                radioNo.setChecked(true);
            tableRowEnvioPapel.setVisibility(View.GONE);
            editTextEmail.setVisibility(View.GONE);
            tableRowEnvioMail.setVisibility(View.GONE);
            // Both flags are reset to "N" so that no paper or e-mail sending is recorded while
            // sending is off.
            _revision.set_cierreEnvioMail("N");
            _revision.set_cierreEnvioPapel("N");
        }

        if (omplirEnviPaper) {
            if (_revision.get_cierreEnvioPapel().equalsIgnoreCase("S")) {
                ((RadioButton) findViewById(R.id.radioEnvioPapelSi)).setChecked(true);
            } else {
                ((RadioButton) findViewById(R.id.radioEnvioPapelNo)).setChecked(true);
            }
        }

        if (omplirMailCorreo) {
            editTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // A key-down event of any key saves the text, as do the Search and Done
                    // actions; returning true consumes the event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        _revision.set_cierreEmail(editTextEmail.getText().toString());
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextEmail.getApplicationWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });
        }

        if (omplirEnviMail) {
            // Segons el que hi hagi al json es marca si s'envia o no el correu electronic
            if (_revision.get_cierreEnvioMail().equalsIgnoreCase("N")) {

                // varinicio makes only the first fill of this screen take the first branch; it is
                // set to 1 and never reset here, so every later call with the same flag shows the
                // opposite e-mail state.
                if(varinicio == 0) {
                    if (radioSiEMail != null)
                        radioSiEMail.setChecked(true);
                    editTextEmail.setVisibility(View.VISIBLE);
                    // The stored e-mail is shown when the field becomes visible, and cleared when
                    // it is hidden.
                    editTextEmail.setText(_revision.get_cierreEmail());
                    varinicio = 1;
                } else {
                    if (radioNoEmail != null)
                        radioNoEmail.setChecked(true);
                    editTextEmail.setText("");
                    editTextEmail.setVisibility(View.GONE);
                }
            } else {
                if(varinicio == 0) {
                    if (radioNoEmail != null)
                        radioNoEmail.setChecked(true);
                    editTextEmail.setText("");
                    editTextEmail.setVisibility(View.GONE);
                    varinicio = 1;

                } else{
                    if (radioSiEMail != null)
                        radioSiEMail.setChecked(true);
                    editTextEmail.setVisibility(View.VISIBLE);
                    editTextEmail.setText(_revision.get_cierreEmail());
                }
            }
        }

    }

    /**
     * Carrega les dades del json de tancament per a la pestanya 'preCierre'
     */
    private void omplirCierre(JSONObject derarrayCierres) {
        // The closing JSON is copied into the revision before omplirPantallaPreCierre reads these
        // values.
        _revision.set_cierreFormaPago(derarrayCierres.optString("formapago"));
        _revision.set_cierreEmail(derarrayCierres.optString("email"));
        _revision.set_cierreEnviar(derarrayCierres.optString("enviar"));
        _revision.set_cierreEnvioMail(derarrayCierres.optString("enviomail"));
        _revision.set_cierreEnvioPapel(derarrayCierres.optString("enviopapel"));
        // Double.parseDouble throws NumberFormatException on "", so a missing or non-numeric
        // impuesto_por stops this method before the remaining fields are set.
        _revision._impuesto = Double.parseDouble(derarrayCierres.optString("impuesto_por"));
        String aplicarImpostos = derarrayCierres.optString("impuesto");
        // Only "s" or "n" change the flag; any other value keeps whatever _impuestoCobrar held
        // before.
        if (aplicarImpostos.equalsIgnoreCase("s")) {
            _revision._impuestoCobrar = true;
        } else if (aplicarImpostos.equalsIgnoreCase("n")) {
            _revision._impuestoCobrar = false;
        }
        // A missing or non-numeric impuesto_imp throws here, leaving _motivoAsistencia and the
        // payment list from the previous load.
        _revision._impuestoCantidad = Double.parseDouble(derarrayCierres.optString("impuesto_imp"));
        _revision._motivoAsistencia = derarrayCierres.optJSONObject("motivo_asistencia");
        try {
            // A missing or non-array formapago_sel stores null, which leaves every payment button
            // hidden in omplirPantallaPreCierre.
            JSONArray array = derarrayCierres.optJSONArray("formapago_sel");
            _revision._jsonFormasPago = array;
        } catch (Exception ex) {
            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 108", "\n" + ex.getMessage());
            Log.e("ANTENA", "Error ficha revisión al parsejar array formapago_sel");
        }
    }

}
