package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.TipoDeInstalacion;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads a Revision from the installation JSON, the selected installation types and the
 * materials, and keeps one option list per field that has a choice list.
 */
public class FichaRevision extends Activity  implements View.OnClickListener,  View.OnLongClickListener, ActionBar.OnNavigationListener {

    /**
     * Option lists for the choice-list fields. Each list starts with a blank entry and stays null
     * until omplirArraysDatosInta assigns it for a matching key.
     */
    private ArrayList<String> _arrayDatosInstaTCableado;
    private ArrayList<String> _arrayDatosInstacom_tipo;
    private ArrayList<String> _arrayDatosInstacom_mes_venci;
    private ArrayList<String> _arrayDatosInstaant_tipo_cabecera;
    private ArrayList<String> _arrayDatosInstaant_tipo_fi;
    private ArrayList<String> _arrayDatosInstaant_distribucion;
    private ArrayList<String> _arrayDatosInstavp_tipo;
    private ArrayList<String> _arrayDatosInstavp_tecnologia;
    private ArrayList<String> _arrayDatosInstacctv_dvr;
    private ArrayList<String> _arrayDatosInstadet_tipo;
    private ArrayList<String> _arrayDatosInstapue_tipo1;
    private ArrayList<String> _arrayDatosInstapue_tipo2;
    private ArrayList<String> _arrayDatosInstaair_sistema;
    private ArrayList<String> _arrayDatosInstaair_tipo;
    /**
     * Created with the activity and filled only by the methods below. The lists inside it are
     * appended to, never reset, within these methods.
     */
    private Revision _revision = new Revision();


    /**
     * Expects each key to map to an object with "valor" and, where relevant, "tipo". Values are
     * copied with optString, so numbers are stored as their text form and a missing "valor"
     * becomes "".
     */
    private void omplirRevisionDatosInstalacion(JSONObject instalacion) {

        Log.e("JSON", "rebo->"+instalacion.toString());
        // Each key read below must be present. This test skips only a JSON null, or a string that
        // reads "null", so the optJSONObject call that follows relies on the key being there.
        if (!instalacion.optString("abonado").equalsIgnoreCase("null"))
            _revision.set_abonado(instalacion.optJSONObject("abonado").optString("valor"));
        if (!instalacion.optString("central").equalsIgnoreCase("null"))
            _revision.set_Central(instalacion.optJSONObject("central").optString("valor"));
        if (!instalacion.optString("cra").equalsIgnoreCase("null"))
            _revision.set_cra(instalacion.optJSONObject("cra").optString("valor"));

        try {
            // names() is null for an empty object, but the loop bound length() is then 0, so it is
            // never dereferenced.
            JSONArray names = instalacion.names();

            // Los campos cuyo "tipo" lleva opciones separadas por '/' alimentan las listas de valores
            for (int i = 0; i < instalacion.length(); i++) {

                // Each value is rebuilt from its text form, so a value that is not an object
                // throws JSONException. Because the try wraps the whole loop, that ends the scan
                // for every remaining key, but the field reads after the catch still run.
                JSONObject hijo = new JSONObject(instalacion.optString(names.optString(i)));

                String tipo = hijo.optString("tipo");
                // Only fields whose "tipo" contains '/' get an option list. A "tipo" with a single
                // option and no '/' leaves its list field unset.
                if (tipo.contains("/")) {
                    omplirArraysDatosInta(names.optString(i), tipo);
                }

            }
        } catch (JSONException e) {
            // Only the scan for option lists stops at this point, and the values already set on
            // the revision are kept.
            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 109", "\n"+ e.getMessage());
            Log.e("FichaRevision","Error en omplirRevisionDatosInstalacion");
            e.printStackTrace();
        }

        if (!instalacion.optString("com_tipo").equalsIgnoreCase("null"))
            _revision._datosInstaTipoFinca = instalacion.optJSONObject("com_tipo").optString("valor");

        Log.e("ANTENA", _revision._datosInstaTipoFinca);

        if (!instalacion.optString("com_conserje").equalsIgnoreCase("null"))
            _revision._datosInstaConserje = instalacion.optJSONObject("com_conserje").optString("valor");
        if (!instalacion.optString("pgaraje").equalsIgnoreCase("null"))
            _revision._datosInstaPuertaGaraje = instalacion.optJSONObject("pgaraje").optString("valor");
        if (!instalacion.optString("alarma").equalsIgnoreCase("null"))
            _revision._datosInstaAlarma = instalacion.optJSONObject("alarma").optString("valor");
        if (!instalacion.optString("com_cctv").equalsIgnoreCase("null"))
            _revision._datosInstaCctv = instalacion.optJSONObject("com_cctv").optString("valor");
        if (!instalacion.optString("com_pciext").equalsIgnoreCase("null"))
            _revision._datosInstaPciExtincion = instalacion.optJSONObject("com_pciext").optString("valor");
        if (!instalacion.optString("com_pcidet").equalsIgnoreCase("null"))
            _revision._datosInstaPciDeteccion = instalacion.optJSONObject("com_pcidet").optString("valor");
        if (!instalacion.optString("com_puertas").equalsIgnoreCase("null"))
            _revision._datosInstaPuertas = instalacion.optJSONObject("com_puertas").optString("valor");
        if (!instalacion.optString("com_monoxido").equalsIgnoreCase("null"))
            _revision._datosInstaMonoxido = instalacion.optJSONObject("com_monoxido").optString("valor");
        if (!instalacion.optString("com_electicidad").equalsIgnoreCase("null"))
            _revision._datosInstaElectricidad = instalacion.optJSONObject("com_electicidad").optString("valor");
        if (!instalacion.optString("com_antena").equalsIgnoreCase("null"))
            _revision._datosInstaAntena = instalacion.optJSONObject("com_antena").optString("valor");
        if (!instalacion.optString("com_portero").equalsIgnoreCase("null"))
            _revision._datosInstaPortero = instalacion.optJSONObject("com_portero").optString("valor");
        if (!instalacion.optString("com_videoportero").equalsIgnoreCase("null"))
            _revision._datosInstaVideoportero = instalacion.optJSONObject("com_videoportero").optString("valor");
        if (!instalacion.optString("com_aire_acondicionado").equalsIgnoreCase("null"))
            _revision._datosInstaAireAcondicionado = instalacion.optJSONObject("com_aire_acondicionado").optString("valor");
        if (!instalacion.optString("com_mes_venci").equalsIgnoreCase("null"))
            _revision._datosInstaMesVencimiento = instalacion.optJSONObject("com_mes_venci").optString("valor");

        if (!instalacion.optString("nviviendas").equalsIgnoreCase("null"))
            _revision._datosInstaNumViviendas = instalacion.optJSONObject("nviviendas").optString("valor");
        if (!instalacion.optString("ant_nantenas").equalsIgnoreCase("null"))
            _revision._datosInstaNumAntenas = instalacion.optJSONObject("ant_nantenas").optString("valor");
        if (!instalacion.optString("ant_ncabeceras").equalsIgnoreCase("null"))
            _revision._datosInstaNumCabezeras = instalacion.optJSONObject("ant_ncabeceras").optString("valor");
        if (!instalacion.optString("ant_tipo_cabecera").equalsIgnoreCase("null"))
            _revision._datosInstaTipoCabezeras = instalacion.optJSONObject("ant_tipo_cabecera").optString("valor");
        if (!instalacion.optString("ant_marca").equalsIgnoreCase("null"))
            _revision._datosInstaMarca = instalacion.optJSONObject("ant_marca").optString("valor");
        if (!instalacion.optString("ant_nequipos_secu").equalsIgnoreCase("null"))
            _revision._datosInstaNumEquiposSecundarios = instalacion.optJSONObject("ant_nequipos_secu").optString("valor");
        if (!instalacion.optString("fi").equalsIgnoreCase("null"))
            _revision._datosInstaFI = instalacion.optJSONObject("fi").optString("valor");
        if (!instalacion.optString("ant_tipo_fi").equalsIgnoreCase("null"))
            _revision._datosInstaTipoFI = instalacion.optJSONObject("ant_tipo_fi").optString("valor");
        if (!instalacion.optString("satelite").equalsIgnoreCase("null"))
            _revision._datosInstaSatelite = instalacion.optJSONObject("satelite").optString("valor");
        if (!instalacion.optString("ant_marca_cabecera_sat").equalsIgnoreCase("null"))
            _revision._datosInstaMarcaCabezeraSatelite = instalacion.optJSONObject("ant_marca_cabecera_sat").optString("valor");
        if (!instalacion.optString("ant_ncabeceras_sat").equalsIgnoreCase("null"))
            _revision._datosInstaNumCabezerasSatelite = instalacion.optJSONObject("ant_ncabeceras_sat").optString("valor");
        if (!instalacion.optString("ant_digital_comunitario").equalsIgnoreCase("null"))
            _revision._datosInstaDigitalComunitario = instalacion.optJSONObject("ant_digital_comunitario").optString("valor");
        if (!instalacion.optString("tcableado").equalsIgnoreCase("null"))
            _revision._datosInstaTipoCableado = instalacion.optJSONObject("tcableado").optString("valor");
        if (!instalacion.optString("ant_distribucion").equalsIgnoreCase("null"))
            _revision._datosInstaDistribucion = instalacion.optJSONObject("ant_distribucion").optString("valor");

        if (!instalacion.optString("vp_tipo").equalsIgnoreCase("null"))
            _revision._datosInstaTipoVideoPortero = instalacion.optJSONObject("vp_tipo").optString("valor");
        if (!instalacion.optString("vp_tecnologia").equalsIgnoreCase("null"))
            _revision._datosInstaTecnologia = instalacion.optJSONObject("vp_tecnologia").optString("valor");
        if (!instalacion.optString("naccegenerales").equalsIgnoreCase("null"))
            _revision._datosInstaNumAccesosGenerales = instalacion.optJSONObject("naccegenerales").optString("valor");
        if (!instalacion.optString("vp_nplacas_secu").equalsIgnoreCase("null"))
            _revision._datosInstaNumPlacasSecundarias = instalacion.optJSONObject("vp_nplacas_secu").optString("valor");
        if (!instalacion.optString("vp_lector_proxi").equalsIgnoreCase("null"))
            _revision._datosInstaLectorProximidad = instalacion.optJSONObject("vp_lector_proxi").optString("valor");
        if (!instalacion.optString("conserjeria").equalsIgnoreCase("null"))
            _revision._datosInstaConserjeriaFichaTecnico = instalacion.optJSONObject("conserjeria").optString("valor");
        if (!instalacion.optString("vp_marca").equalsIgnoreCase("null"))
            _revision._datosInstaMarcaVideoportero = instalacion.optJSONObject("vp_marca").optString("valor");

        if (!instalacion.optString("Abonado").equalsIgnoreCase("null"))
            _revision._abonado = instalacion.optJSONObject("abonado").optString("valor");
        if (!instalacion.optString("Receptora").equalsIgnoreCase("null"))
            _revision._cra = instalacion.optJSONObject("cra").optString("valor");

        if (!instalacion.optString("cctv_dvr").equalsIgnoreCase("null"))
            _revision._datosInstaDVR = instalacion.optJSONObject("cctv_dvr").optString("valor");
        if (!instalacion.optString("cctv_capacidad").equalsIgnoreCase("null"))
            _revision._datosInstaCapacidad = instalacion.optJSONObject("cctv_capacidad").optString("valor");
        if (!instalacion.optString("ncamaras").equalsIgnoreCase("null"))
            _revision._datosInstaNumCamaras = instalacion.optJSONObject("ncamaras").optString("valor");
        if (!instalacion.optString("cctv_interiores").equalsIgnoreCase("null"))
            _revision._datosInstaInterioresCCTV = instalacion.optJSONObject("cctv_interiores").optString("valor");
        if (!instalacion.optString("cctv_exteriores").equalsIgnoreCase("null"))
            _revision._datosInstaExterioresCCTV = instalacion.optJSONObject("cctv_exteriores").optString("valor");

        if (!instalacion.optString("nviviendas").equalsIgnoreCase("null"))
            _revision._datosInstaNumViviendas = instalacion.optJSONObject("nviviendas").optString("valor");
        if (!instalacion.optString("ala_ncentral").equalsIgnoreCase("null"))
            _revision._datosInstaNumCentralAlarma = instalacion.optJSONObject("ala_ncentral").optString("valor");
        if (!instalacion.optString("ala_modelo").equalsIgnoreCase("null"))
            _revision._datosInstaModeloAlarma = instalacion.optJSONObject("ala_modelo").optString("valor");
        if (!instalacion.optString("ala_ndetectores").equalsIgnoreCase("null"))
            _revision._datosInstaNumDetectoresAlarma = instalacion.optJSONObject("ala_ndetectores").optString("valor");
        if (!instalacion.optString("ala_interiores").equalsIgnoreCase("null"))
            _revision._datosInstaInterioresAlarma = instalacion.optJSONObject("ala_interiores").optString("valor");
        if (!instalacion.optString("ala_exteriores").equalsIgnoreCase("null"))
            _revision._datosInstaExterioresAlarma = instalacion.optJSONObject("ala_exteriores").optString("valor");

        if (!instalacion.optString("nextintores").equalsIgnoreCase("null"))
            _revision._datosInstaNumExtintores = instalacion.optJSONObject("nextintores").optString("valor");
        if (!instalacion.optString("ext_nbies").equalsIgnoreCase("null"))
            _revision._datosInstaNumBies = instalacion.optJSONObject("ext_nbies").optString("valor");
        if (!instalacion.optString("ext_grupo_presion").equalsIgnoreCase("null"))
            _revision._datosInstaGrupoDePresion = instalacion.optJSONObject("ext_grupo_presion").optString("valor");
        if (!instalacion.optString("ext_columna_seca").equalsIgnoreCase("null"))
            _revision._datosInstaColumnaSeca = instalacion.optJSONObject("ext_columna_seca").optString("valor");

        if (!instalacion.optString("det_ncentrales").equalsIgnoreCase("null"))
            _revision._datosInstaNumCentralesPCIDeteccion = instalacion.optJSONObject("det_ncentrales").optString("valor");
        if (!instalacion.optString("det_ndetectores").equalsIgnoreCase("null"))
            _revision._datosInstaNumDetectoresPCIDeteccion = instalacion.optJSONObject("det_ndetectores").optString("valor");
        if (!instalacion.optString("det_npulsadores").equalsIgnoreCase("null"))
            _revision._datosInstaNumPulsadores = instalacion.optJSONObject("det_npulsadores").optString("valor");
        if (!instalacion.optString("det_nsirenas").equalsIgnoreCase("null"))
            _revision._datosInstaNumSirenas = instalacion.optJSONObject("det_nsirenas").optString("valor");
        if (!instalacion.optString("det_nemergencias").equalsIgnoreCase("null"))
            _revision._datosInstaNumEmergencias = instalacion.optJSONObject("det_nemergencias").optString("valor");

        if (!instalacion.optString("mon_ncentrales").equalsIgnoreCase("null"))
            _revision._datosInstaNumCentralesMonoxido = instalacion.optJSONObject("mon_ncentrales").optString("valor");
        if (!instalacion.optString("mon_ndetectores").equalsIgnoreCase("null"))
            _revision._datosInstaNumDetectoresMonoxido = instalacion.optJSONObject("mon_ndetectores").optString("valor");
        if (!instalacion.optString("mon_ncuadros").equalsIgnoreCase("null"))
            _revision._datosInstaNumCuadros = instalacion.optJSONObject("mon_ncuadros").optString("valor");
        if (!instalacion.optString("mon_nmotores").equalsIgnoreCase("null"))
            _revision._datosInstaNumMotores = instalacion.optJSONObject("mon_nmotores").optString("valor");

        if (!instalacion.optString("pue_npuertas").equalsIgnoreCase("null"))
            _revision._datosInstaNumPuertas = instalacion.optJSONObject("pue_npuertas").optString("valor");
        if (!instalacion.optString("pue_tipo1").equalsIgnoreCase("null"))
            _revision._datosInstaTipo1Puertas = instalacion.optJSONObject("pue_tipo1").optString("valor");
        if (!instalacion.optString("pue_tipo2").equalsIgnoreCase("null"))
            _revision._datosInstaTipo2Puertas = instalacion.optJSONObject("pue_tipo2").optString("valor");

        if (!instalacion.optString("air_frigorias").equalsIgnoreCase("null"))
            _revision._air_frigorias = instalacion.optJSONObject("air_frigorias").optString("valor");
        if (!instalacion.optString("air_marca").equalsIgnoreCase("null"))
            _revision._air_marca = instalacion.optJSONObject("air_marca").optString("valor");
        if (!instalacion.optString("air_nequipos").equalsIgnoreCase("null"))
            _revision._air_nequipos = instalacion.optJSONObject("air_nequipos").optString("valor");
        if (!instalacion.optString("air_sistema").equalsIgnoreCase("null"))
            _revision._air_sistema = instalacion.optJSONObject("air_sistema").optString("valor");
        if (!instalacion.optString("air_tipo").equalsIgnoreCase("null"))
            _revision._air_tipo = instalacion.optJSONObject("air_tipo").optString("valor");
        if (!instalacion.optString("air_tipogas").equalsIgnoreCase("null"))
            _revision._air_tipogas = instalacion.optJSONObject("air_tipogas").optString("valor");


    }

    /**
     * Builds the option list for one field from its "tipo" text, which is split on '/'.
     */
    private void omplirArraysDatosInta(String key, String values) {

        Log.e("fichaRevision", key);

        // Because of the leading blank, option k of "tipo" ends up at index k + 1 of the list.
        ArrayList<String> arrayDatosInstalacion = new ArrayList<String>();


        // Primer elemento en blanco, luego cada valor separado por '/'
        arrayDatosInstalacion.add(" ");
        // Splits on every '/'. Example: "A/B/C" gives [" ", "A", "B", "C"]. A trailing slash adds
        // nothing ("A/B/" gives [" ", "A", "B"]), while an inner empty segment is kept ("A//B"
        // gives [" ", "A", "", "B"]). An empty input runs the body once and gives [" ", ""].
        do {
            if (values.indexOf("/") != -1) {
                arrayDatosInstalacion.add(values.substring(0, values.indexOf("/")));
                values = values.substring(values.indexOf("/") + 1);
            } else {
                arrayDatosInstalacion.add(values);
                values = "";
            }
        } while (values.length() != 0);

        // Key matching ignores case. Each call replaces the whole list for that key, so a repeated
        // key keeps only the last one parsed.
        if (key.equalsIgnoreCase("tcableado")) {
            _arrayDatosInstaTCableado = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("com_tipo")) {
            _arrayDatosInstacom_tipo = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("com_mes_venci")) {
            _arrayDatosInstacom_mes_venci = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("ant_tipo_cabecera")) {
            _arrayDatosInstaant_tipo_cabecera = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("ant_tipo_fi")) {
            _arrayDatosInstaant_tipo_fi = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("ant_distribucion")) {
            _arrayDatosInstaant_distribucion = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("vp_tipo")) {
            _arrayDatosInstavp_tipo = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("vp_tecnologia")) {
            _arrayDatosInstavp_tecnologia = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("cctv_dvr")) {
            _arrayDatosInstacctv_dvr = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("det_tipo")) {
            _arrayDatosInstadet_tipo = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("pue_tipo1")) {
            _arrayDatosInstapue_tipo1 = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("pue_tipo2")) {
            _arrayDatosInstapue_tipo2 = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("air_sistema")) {
            _arrayDatosInstaair_sistema = arrayDatosInstalacion;
        } else if (key.equalsIgnoreCase("air_tipo")) {
            _arrayDatosInstaair_tipo = arrayDatosInstalacion;
        } else {
            // A key not listed here is logged and its parsed list is discarded.
            Log.e("fichaRevision", "centinela no adjudicat a omplirArraysDatosInta");
        }

    }

    /**
     * Each value is a string pair saying whether the type applies inside and outside. A null
     * argument adds nothing.
     */
    private void omplirJsonTipoInsta(JSONObject tiposDeInstalacion) {
        if (tiposDeInstalacion != null) {
            JSONArray arrayTipoInsta = tiposDeInstalacion.names();
            for (int i = 0; i < tiposDeInstalacion.length(); i++) {
                try {
                    // Every value must be a string. A value of another type throws
                    // ClassCastException, which the JSONException handler below does not catch.
                    String datosCheckBox_interior_exterior = (String) tiposDeInstalacion.opt((String) arrayTipoInsta.get(i));

                    // Only entries where at least one side is true are kept, so "false,false" adds
                    // nothing. This pre-check is case-sensitive, so only lowercase "true" gets
                    // past it, even though the comparisons below ignore case.
                    if (datosCheckBox_interior_exterior.contains("true")) {
                        // The value must have the form "interior,exterior". Example: "false,true"
                        // yields interior "false" and exterior "true", so the entry is added as
                        // (key, false, true). A value that contains "true" but has no comma makes
                        // indexOf return -1 and substring throw.
                        String interior = datosCheckBox_interior_exterior.substring(0, datosCheckBox_interior_exterior.indexOf(","));
                        String exterior = datosCheckBox_interior_exterior.substring(datosCheckBox_interior_exterior.indexOf(",") + 1);

                        boolean boolInterior = false;
                        boolean boolExterior = false;

                        if (interior.equalsIgnoreCase("true")) {
                            boolInterior = true;
                        }
                        if (exterior.equalsIgnoreCase("true")) {
                            boolExterior = true;
                        }
                        TipoDeInstalacion tipoInsta = new TipoDeInstalacion(arrayTipoInsta.getString(i), boolInterior, boolExterior);
                        // Entries are appended and nothing here clears the list, so running this
                        // twice on the same data adds duplicates.
                        _revision._tipoDeInstalacionSeleccionats.add(tipoInsta);

                    }

                } catch (JSONException e) {
                    // The catch sits inside the loop, so a bad entry is skipped and the remaining
                    // ones are still processed.
                    GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 110", "\n"+ e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns each material entry with a quantity other than "0" into a Material on the revision. A
     * null argument adds nothing.
     */
    private void omplirJsonMateriales(JSONObject materialsJsonObject) {
        if (materialsJsonObject != null) {
            JSONArray arrayMaterials = materialsJsonObject.names();
            for (int i = 0; i < materialsJsonObject.length(); i++) {
                try {
                    // Each value must be an object. For any other value optJSONObject gives null,
                    // and the reads below depend on a non-null object.
                    JSONObject objectMaterial = materialsJsonObject.optJSONObject(arrayMaterials.getString(i));
                    String cant = objectMaterial.optString("cantidad");
                    String precio = objectMaterial.optString("precio");
                    String descri = objectMaterial.optString("descri");
                    String tipo = objectMaterial.optString("tipo");
                    // A missing or non-numeric stock becomes 0.
                    int stock = objectMaterial.optInt("stock");

                    // This compares text, so only an exact "0" is skipped. "0.0" passes and is
                    // stored with quantity 0.
                    if (!cant.equals("0")) {
                        // Whenever cantidad is not "0", precio must be numeric text. Example:
                        // "12.5" becomes 12.5.
                        double araDouble = Double.valueOf(precio).doubleValue();
                        // The quantity is parsed as a double and truncated toward zero, so "2.7"
                        // becomes 2 and "-1.5" becomes -1.
                        int araInt = Double.valueOf(cant).intValue();
                        // The entry's key is passed as the first argument, and appended entries
                        // accumulate as they do in the installation-type list.
                        Material materialTemp = new Material(arrayMaterials.getString(i), araDouble, araInt, descri, tipo, stock);
                        _revision._materialsSeleccionats.add(materialTemp);
                    }

                } catch (JSONException e) {
                    GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 123", "\n"+ e.getMessage());
                    e.printStackTrace();
                }
            }
    }}
}
