package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one revision, split into screens picked from the action bar drop-down list. Each
 * pick replaces the whole content view, so view fields only point at widgets of the screen shown
 * last.
 */
public class FichaRevision extends Activity implements
        View.OnClickListener,//interfaz de onCLick
        View.OnLongClickListener, //metodo de onLongClick
        ActionBar.OnNavigationListener//metodo de dropDownList
{

    /**
     * Starts as a new Revision, so the screen fillers always have an object to read from.
     */
    private Revision _revision = new Revision();

    /**
     * These air-conditioning view fields are read by omplirPantallaAire, so they must be bound to
     * the aire layout before it runs.
     */
    private TextView _textViewMarca;
    private TextView _textViewTipo;
    private TextView _textViewSistema;
    private TextView _textViewFrigorias;
    private TextView _textViewTipoGas;
    private TextView _textViewNequipos;

    /**
     * Bound only when the historial or mantenimientos screen is set; the fillers write to them as
     * they loop.
     */
    private TextView _tvHistorial;
    private TextView _tvMantenimientos;
    private int currentViewId;
    private Menu menu;

    /**
     * A long press changes a material quantity by 40 per press instead of a single unit. Handled
     * buttons return true, which consumes the long press so no normal click follows; any other
     * view returns false and falls through.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.buttonMaterialesSuma1:
                sumarMaterials(1, 40);
                break;
            case R.id.buttonMaterialesSuma2:
                sumarMaterials(2, 40);
                break;
            case R.id.buttonMaterialesSuma3:
                sumarMaterials(3, 40);
                break;
            case R.id.buttonMaterialesSuma4:
                sumarMaterials(4, 40);
                break;
            case R.id.buttonMaterialesSuma5:
                sumarMaterials(5, 40);
                break;
            case R.id.buttonMaterialesSuma6:
                sumarMaterials(6, 40);
                break;
            case R.id.buttonMaterialesSuma7:
                sumarMaterials(7, 40);
                break;
            case R.id.buttonMaterialesSuma8:
                sumarMaterials(8, 40);
                break;
            case R.id.buttonMaterialesSuma9:
                sumarMaterials(9, 40);
                break;
            case R.id.buttonMaterialesSuma10:
                sumarMaterials(10, 40);
                break;
            case R.id.buttonMaterialesSuma11:
                sumarMaterials(11, 40);
                break;
            case R.id.buttonMaterialesSuma12:
                sumarMaterials(12, 40);
                break;
            case R.id.buttonMaterialesSuma13:
                sumarMaterials(13, 40);
                break;
            case R.id.buttonMaterialesSuma14:
                sumarMaterials(14, 40);
                break;
            case R.id.buttonMaterialesSuma15:
                sumarMaterials(15, 40);
                break;
            case R.id.buttonMaterialesSuma16:
                sumarMaterials(16, 40);
                break;
            case R.id.buttonMaterialesSuma17:
                sumarMaterials(17, 40);
                break;
            case R.id.buttonMaterialesSuma18:
                sumarMaterials(18, 40);
                break;
            case R.id.buttonMaterialesSuma19:
                sumarMaterials(19, 40);
                break;
            case R.id.buttonMaterialesSuma20:
                sumarMaterials(20, 40);
                break;
            case R.id.buttonMaterialesResta1:
                restarMaterials(1, 40);
                break;
            case R.id.buttonMaterialesResta2:
                restarMaterials(2, 40);
                break;
            case R.id.buttonMaterialesResta3:
                restarMaterials(3, 40);
                break;
            case R.id.buttonMaterialesResta4:
                restarMaterials(4, 40);
                break;
            case R.id.buttonMaterialesResta5:
                restarMaterials(5, 40);
                break;
            case R.id.buttonMaterialesResta6:
                restarMaterials(6, 40);
                break;
            case R.id.buttonMaterialesResta7:
                restarMaterials(7, 40);
                break;
            case R.id.buttonMaterialesResta8:
                restarMaterials(8, 40);
                break;
            case R.id.buttonMaterialesResta9:
                restarMaterials(9, 40);
                break;
            case R.id.buttonMaterialesResta10:
                restarMaterials(10, 40);
                break;
            case R.id.buttonMaterialesResta11:
                restarMaterials(11, 40);
                break;
            case R.id.buttonMaterialesResta12:
                restarMaterials(12, 40);
                break;
            case R.id.buttonMaterialesResta13:
                restarMaterials(13, 40);
                break;
            case R.id.buttonMaterialesResta14:
                restarMaterials(14, 40);
                break;
            case R.id.buttonMaterialesResta15:
                restarMaterials(15, 40);
                break;
            case R.id.buttonMaterialesResta16:
                restarMaterials(16, 40);
                break;
            case R.id.buttonMaterialesResta17:
                restarMaterials(17, 40);
                break;
            case R.id.buttonMaterialesResta18:
                restarMaterials(18, 40);
                break;
            case R.id.buttonMaterialesResta19:
                restarMaterials(19, 40);
                break;
            case R.id.buttonMaterialesResta20:
                restarMaterials(20, 40);
                break;
            // Free-text materials have their own 1 to 10 range, separate from the 1 to 20
            // catalogue rows above.
            case R.id.buttonMaterialesLibre1Suma:
                sumarMaterialsLibre(1, 40);
                break;
            case R.id.buttonMaterialesLibre2Suma:
                sumarMaterialsLibre(2, 40);
                break;
            case R.id.buttonMaterialesLibre3Suma:
                sumarMaterialsLibre(3, 40);
                break;
            case R.id.buttonMaterialesLibre4Suma:
                sumarMaterialsLibre(4, 40);
                break;
            case R.id.buttonMaterialesLibre5Suma:
                sumarMaterialsLibre(5, 40);
                break;
            case R.id.buttonMaterialesLibre6Suma:
                sumarMaterialsLibre(6, 40);
                break;
            case R.id.buttonMaterialesLibre7Suma:
                sumarMaterialsLibre(7, 40);
                break;
            case R.id.buttonMaterialesLibre8Suma:
                sumarMaterialsLibre(8, 40);
                break;
            case R.id.buttonMaterialesLibre9Suma:
                sumarMaterialsLibre(9, 40);
                break;
            case R.id.buttonMaterialesLibre10Suma:
                sumarMaterialsLibre(10, 40);
                break;
            case R.id.buttonMaterialesLibre1Resta:
                restarMaterialsLibre(1, 40);
                break;
            case R.id.buttonMaterialesLibre2Resta:
                restarMaterialsLibre(2, 40);
                break;
            case R.id.buttonMaterialesLibre3Resta:
                restarMaterialsLibre(3, 40);
                break;
            case R.id.buttonMaterialesLibre4Resta:
                restarMaterialsLibre(4, 40);
                break;
            case R.id.buttonMaterialesLibre5Resta:
                restarMaterialsLibre(5, 40);
                break;
            case R.id.buttonMaterialesLibre6Resta:
                restarMaterialsLibre(6, 40);
                break;
            case R.id.buttonMaterialesLibre7Resta:
                restarMaterialsLibre(7, 40);
                break;
            case R.id.buttonMaterialesLibre8Resta:
                restarMaterialsLibre(8, 40);
                break;
            case R.id.buttonMaterialesLibre9Resta:
                restarMaterialsLibre(9, 40);
                break;
            case R.id.buttonMaterialesLibre10Resta:
                restarMaterialsLibre(10, 40);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The position is the index in the drop-down list, so case numbers must follow that list's
        // order. Each case first inflates the layout, then binds the view fields to it; binding
        // before setContentView would look up widgets in the old screen.
        switch (itemPosition) {
            case 0: //DATOS DEL CLIENTE
                setContentView(R.layout.ficha_revision_activity_datos_del_cliente);
                relacionarVariablesAmbVista(0);
                // Recorded before the menu is rebuilt, so the menu is built while the new screen
                // id is current.
                currentViewId = R.layout.ficha_revision_activity_datos_del_cliente;
                onCreateOptionsMenu(menu);
                omplirPantallaDatosDelCliente();
                break;//-------------------Fin de Datos Cliente
            case 1:
                setContentView(R.layout.ficha_revision_activity_tipoinsta);//tipoinsta
                relacionarVariablesAmbVista(1);
                currentViewId = R.layout.ficha_revision_activity_tipoinsta;
                onCreateOptionsMenu(menu);
                omplirPantallaTipoDeInstalacion();
                break;//---------------------------Fin de tipo de instalacion
            case 2: //"CONTROL HORARIO"
                setContentView(R.layout.ficha_revision_activity_control_horario);
                relacionarVariablesAmbVista(2);
                currentViewId = R.layout.ficha_revision_activity_control_horario;
                onCreateOptionsMenu(menu);
                omplirPantallaControlHores();
                break;//---------------------------Fin del Control Horario
            case 3://"MATERIALES"
                setContentView(R.layout.ficha_revision_activity_materiales);
                relacionarVariablesAmbVista(3);
                currentViewId = R.layout.ficha_revision_activity_materiales;
                onCreateOptionsMenu(menu);
                omplirPantallaMateriales();
                break;
            case 4://"MATERIAL LIBRE"
                setContentView(R.layout.ficha_revision_activity_material_libre);
                relacionarVariablesAmbVista(4);
                currentViewId = R.layout.ficha_revision_activity_material_libre;
                onCreateOptionsMenu(menu);
                omplirMaterialLibre();
                break;
            case 5://"OBSERVACIONES"
                setContentView(R.layout.ficha_revision_activity_observaciones);
                relacionarVariablesAmbVista(5);
                currentViewId = R.layout.ficha_revision_activity_observaciones;
                onCreateOptionsMenu(menu);
                omplirObservaciones();
                break;
            case 6://"NOTAS INTERNAS"
                setContentView(R.layout.ficha_revision_activity_notas_internas);
                relacionarVariablesAmbVista(6);
                currentViewId = R.layout.ficha_revision_activity_notas_internas;
                onCreateOptionsMenu(menu);
                omplirNotasInternas();
                break;
            case 7://  "FICHA COMERCIAL"
                setContentView(R.layout.ficha_revision_activity_ficha_comercial);
                relacionarVariablesAmbVista(7);
                currentViewId = R.layout.ficha_revision_activity_ficha_comercial;
                onCreateOptionsMenu(menu);
                omplirPantallaFichaComercial();
                break;

            case 8: // "FICHA TECNICA TELECO"
                setContentView(R.layout.ficha_revision_activity_ficha_tecnica_teleco);
                relacionarVariablesAmbVista(8);
                currentViewId = R.layout.ficha_revision_activity_ficha_tecnica_teleco;
                onCreateOptionsMenu(menu);
                omplirPantallaFichaTecnica();
                break;
            case 9://"FICHA TECNICA SEGURIDAD"
                setContentView(R.layout.ficha_revision_activity_ficha_tecnica_seguridad);
                relacionarVariablesAmbVista(9);
                currentViewId = R.layout.ficha_revision_activity_ficha_tecnica_seguridad;
                onCreateOptionsMenu(menu);
                omplirPantallaFichaSeguridad();
                break;
            // Positions outside 0 to 17 reach the default case and keep the current screen.
            case 10://"Aire"
                setContentView(R.layout.ficha_revision_activity_aire);
                relacionarVariablesAmbVista(10);
                currentViewId = R.layout.ficha_revision_activity_aire;
                onCreateOptionsMenu(menu);
                omplirPantallaAire();
                break;
            case 11://"HISTORIAL"
                setContentView(R.layout.ficha_revision_activity_historial);
                // Here the menu is rebuilt before binding; binding still happens before the screen
                // is filled, which is the order that matters.
                currentViewId = R.layout.ficha_revision_activity_historial;
                onCreateOptionsMenu(menu);
                relacionarVariablesAmbVista(11);
                omplirPantallaHistorial(_revision._jsonHistorial);
                break;
            case 12://"MANTENIMIENTOS"
                setContentView(R.layout.ficha_revision_activity_mantenimientos);
                currentViewId = R.layout.ficha_revision_activity_mantenimientos;
                onCreateOptionsMenu(menu);
                relacionarVariablesAmbVista(12);
                omplirPantallaMantenimiento(_revision.get_jsonMantenimientos());
                break;
            case 13://  "FOTOS"
                setContentView(R.layout.ficha_revision_activity_foto);
                relacionarVariablesAmbVista(13);
                // The photo array is filled before the grid is filled from it.
                omplirArrayFotosRevision();
                currentViewId = R.layout.ficha_revision_activity_foto;
                onCreateOptionsMenu(menu);
                omplirGridViewFotos();
                break;
            case 14:
                setContentView(R.layout.ficha_revision_activity_pre_cierre);
                relacionarVariablesAmbVista(14);
                currentViewId = R.layout.ficha_revision_activity_pre_cierre;
                onCreateOptionsMenu(menu);
                omplirPantallaPreCierre();
                break;
            case 15:
                setContentView(R.layout.ficha_revision_activity_cierre);
                relacionarVariablesAmbVista(15);
                currentViewId = R.layout.ficha_revision_activity_cierre;
                onCreateOptionsMenu(menu);
                omplirPantallaCierre();
                break;
            case 16:
                setContentView(R.layout.ficha_revision_activity_observaciones_cliente);
                relacionarVariablesAmbVista(16);
                currentViewId = R.layout.ficha_revision_activity_observaciones_cliente;
                onCreateOptionsMenu(menu);
                omplirObservacionesCliente();
                break;
            case 17:
                setContentView(R.layout.ficha_revision_activity_documentos_tecnicos);
                currentViewId = R.layout.ficha_revision_activity_documentos_tecnicos;
                onCreateOptionsMenu(menu);
                relacionarVariablesAmbVista(17);
                omplirPantallaDocumentosTecnicos(_revision.get_jsonDocumentosTecnicos());
                break;
            default:
                break;
        }
        // Always returns false, whichever screen was chosen.
        return false;
    }

    /**
     * Any exception is reported as Error 117. Fields after the failing one stay unfilled, so the
     * order of these calls decides what still shows.
     */
    private void omplirPantallaAire() {
        try {
            _textViewFrigorias.setText(_revision._air_frigorias);
            _textViewMarca.setText(_revision._air_marca);
            _textViewNequipos.setText(_revision._air_nequipos);
            _textViewSistema.setText(_revision._air_sistema);
            _textViewTipo.setText(_revision._air_tipo);
            _textViewTipoGas.setText(_revision._air_tipogas);
        } catch (Exception e) {
            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 117", "\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds one radio button per key of _motivoAsistencia, whose values are stored as true or
     * false. When the object is empty, names() returns null, so the first use of noms throws and
     * the failure is reported as Error 116 with no buttons added.
     */
    private void omplirPantallaCierre() {
        try {
            // Sized by key count; the reordered list has the same count, because ordering only
            // moves items.
            RadioButton[] rbtns = new RadioButton[_revision._motivoAsistencia.length()];
            final JSONArray noms = _revision._motivoAsistencia.names();
            ArrayList<String> llista = new ArrayList<String>();
            RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
            rg.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < noms.length(); i++) {
                llista.add(noms.getString(i));
            }
            // Button labels follow this reordered list, not the order of noms. The click handler
            // matches by label text, so ordering does not affect which motive is stored.
            ArrayList<String> llistaOrdenada = ordenarArrayListMotiusAsistencia(llista);
            Log.e("ANTENA", "_motivoAsistencia: " + _revision._motivoAsistencia.toString());
            for (int j = 0; j < _revision._motivoAsistencia.length(); j++) {
                rbtns[j] = new RadioButton(this);
                rbtns[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // solo queda marcado el motivo cuyo nombre coincide con el boton pulsado
                            for (int m = 0; m < _revision._motivoAsistencia.length(); m++) {
                                _revision._motivoAsistencia.put(noms.getString(m), false);
                            }
                            for (int n = 0; n < noms.length(); n++) {
                                if (noms.getString(n).equalsIgnoreCase(((RadioButton) v).getText().toString())) {
                                    _revision._motivoAsistencia.put(noms.getString(n), true);
                                }
                            }
                        } catch (Exception e) {
                            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 121", "\n" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
                rg.addView(rbtns[j]);
                rbtns[j].setText(llistaOrdenada.get(j));
                // getString turns a stored boolean into "true" or "false", so stored booleans and
                // strings both pass this check.
                if (_revision._motivoAsistencia.getString(llistaOrdenada.get(j)).equalsIgnoreCase("true")) {
                    rbtns[j].setChecked(true);
                }
            }
        } catch (Exception e) {
            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 116", "\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    // deja los motivos "RECL " al final de la lista
    private ArrayList<String> ordenarArrayListMotiusAsistencia(ArrayList<String> motiusAsistencia) {
        ArrayList<String> llista = new ArrayList<String>();
        ArrayList<String> llistarRECL = new ArrayList<String>();
        for (String motiu : motiusAsistencia) {
            if (motiu.contains("RECL ")) {
                llistarRECL.add(motiu);
            } else {
                llista.add(motiu);
            }
        }
        for (String mot : llistarRECL) {
            llista.add(mot);
        }
        return llista;
    }

    /**
     * An empty array only shows a toast and leaves _tvHistorial unchanged. Otherwise each entry
     * must be a JSON object, and the text view is rewritten after each entry with everything built
     * so far.
     */
    private void omplirPantallaHistorial(JSONArray jsonHistorial) {
        if (jsonHistorial.length() == 0) {
            Toast toast = Toast.makeText(this, "No hay historial para este aviso", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            String historial = "";
            for (int j = 0; j < jsonHistorial.length(); j++) {
                JSONObject jsonObject = jsonHistorial.optJSONObject(j);
                // HISPED rows are orders that reuse the requirement field names. seriel holds the
                // agent code, tipreg the agent name, codperso the comment, and observa the line
                // amount.
                if (jsonObject.optString("tipofila").equals("HISPED")) {
                    //en este caso se trata de pedido
                    historial += "Numero pedido: " + jsonObject.optString("numreq") + "\n";
                    historial += "Codigo agente: " + jsonObject.optString("seriel") + "\n"
                            + "Nombre agente: " + jsonObject.optString("tipreg") + "\n";
                    historial += "Comentario: " + jsonObject.optString("codperso") + "\n";
                    historial += "Fecha pedido: " + jsonObject.optString("fecasis") + "\n";
                    // Rounds to two decimals, for example "12.345" gives 1234.5, rounded to 1235,
                    // then 12.35. observa must parse as a number; Double.parseDouble throws
                    // otherwise, and nothing in this method catches it.
                    double dImporteLineas = Math.round(Double.parseDouble(jsonObject.optString("observa")) * 100d);
                    dImporteLineas = dImporteLineas / 100;
                    historial += "Importe líneas: " + dImporteLineas + "\n\n";
                } else {
                    //en este caso se trata de requerimiento
                    historial += "Numero requerimiento: " + jsonObject.optString("numreq") + "\n";
                    historial += "Codigo empleado: " + jsonObject.optString("tecnico_codigo") + "\n"
                            + "Nombre empleado: " + jsonObject.optString("tecnico_nombre") + "\n";
                    historial += "Comentario: " + jsonObject.optString("observa") + "\n";
                    historial += "Fecha resolucion: " + jsonObject.optString("fecasis") + "\n";
                    // The total line is added only when ttotal is non-empty. Without it the entry
                    // still ends with the blank-line separator.
                    if (jsonObject.optString("ttotal") != null && jsonObject.optString("ttotal").length() > 0) {
                        historial += "Total: " + jsonObject.optString("ttotal") + "\n\n";
                    } else {
                        historial += "\n\n";
                    }

                }
                _tvHistorial.setText(historial);

            }
        }
    }

    /**
     * An empty array shows a toast and leaves _tvMantenimientos unchanged. Each entry is written
     * as text between newlines, and the view is refreshed with the running text after each entry.
     */
    private void omplirPantallaMantenimiento(JSONArray jsonMantenimientos) {
        try {
            if (jsonMantenimientos.length() == 0) {
                Toast toast = Toast.makeText(this, "No hay mantenimiento para este aviso", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                String mantenimiento = "";
                for (int j = 0; j < jsonMantenimientos.length(); j++) {
                    {
                        mantenimiento += "\n" + jsonMantenimientos.getString(j) + "\n";
                        _tvMantenimientos.setText(mantenimiento);
                    }
                }
            }
        } catch (JSONException e) {
            Toast.makeText(this, "No hay mantenimiento para este aviso", Toast.LENGTH_LONG).show();
        }
    }


}
