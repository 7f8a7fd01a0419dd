package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.veltatec.lasser.sat.R;
import org.json.JSONObject;

/*
 * Declares the checkbox and text fields of the installation sections and handles clicks on the
 * activity's views, dispatching each one to the matching dialog, row removal or material action.
 */
public class FichaRevision extends Activity implements View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener {
	/**
	 * Subscriber and receiving-centre values. Their edit cases read _json, not the installation
	 * json.
	 */
	private TextView _datosInstaAbonado;
	private TextView _datosInstaReceptora;
	
    /**
     * Top-level installation sections. Each has an edit case in onClick that reads its key from
     * json and passes this view's text as the current value.
     */
    private TextView _datosInstaTipoFinca;
    private TextView _datosInstaAlarma;
    private TextView _datosInstaVideoportero;
    private TextView _datosInstaPortero;
    private TextView _datosInstaPuertas;
	private TextView _datosInstaConserje;
	private TextView _datosInstaPuertaGaraje;
	private TextView _datosInstaPciDeteccion;
	private TextView _datosInstaPciExtincion;
	private TextView _datosInstaMonoxido;
	private TextView _datosInstaElectricidad;
	private TextView _datosInstaSatelite;
	private TextView _datosInstaAntena;
	private TextView _datosInstaTipoCableado;
	private TextView _datosInstaCctv;
	private TextView _datosInstaAireAcondicionado;
	private TextView _datosInstaDistribucion;
	private TextView _datosInstaGrupoDePresion;
	private TextView _datosInstaColumnaSeca;
	
	private TextView _datosInstaInterioresAlarma;
	private TextView _datosInstaExterioresAlarma;
	private TextView _datosInstaModeloAlarma;
	private TextView _datosInstaInterioresCCTV;
	private TextView _datosInstaExterioresCCTV;
	private TextView _datosInstaDVR;
	private TextView _datosInstaNumCamaras;
	private TextView _datosInstaNumPuertas;
	private TextView _datosInstaMarca;
	
	private TextView _datosInstaNumAntenas;
	private TextView _datosInstaNumCabezeras;
	private TextView _datosInstaTipoCabezeras;
	private TextView _datosInstaNumCabezerasSatelite;
	private TextView _datosInstaMarcaCabezeraSatelite;
	private TextView _datosInstaTipoFI;
	private TextView _datosInstaFI;
	private TextView _datosInstaNumEquiposSecundarios;
	private TextView _datosInstaDigitalComunitario;
	
	private TextView _datosInstaNumCentralAlarma;
	private TextView _datosInstaNumDetectoresAlarma;
	private TextView _datosInstaNumSirenas;
	private TextView _datosInstaNumPulsadores;
	private TextView _datosInstaNumEmergencias;
	private TextView _datosInstaNumCentralesPCIDeteccion;
	private TextView _datosInstaTipoPCIDeteccion;
	private TextView _datosInstaNumDetectoresPCIDeteccion;
	private TextView _datosInstaNumExtintores;
	private TextView _datosInstaNumBies;
	
	private TextView _datosInstaNumCentralesMonoxido;
	private TextView _datosInstaNumDetectoresMonoxido;
	private TextView _datosInstaNumMotores;
	private TextView _datosInstaNumCuadros;
	
	private TextView _datosInstaMarcaVideoportero;
	private TextView _datosInstaTecnologia;
	private TextView _datosInstaLectorProximidad;
	private TextView _datosInstaTipoVideoPortero;
	private TextView _datosInstaNumPlacasSecundarias;
	
	private TextView _datosInstaCapacidad;
	private TextView _datosInstaNumAccesosGenerales;
	private TextView _datosInstaTipo1Puertas;
	private TextView _datosInstaTipo2Puertas;
	private TextView _datosInstaNumViviendas;
	private TextView _datosInstaMesVencimiento;
	private TextView _datosInstaConserjeriaFichaTecnico;
	
	/**
	 * One pair of boxes for each installation type row, 1 to 15. The number N matches _tabRowS2_N
	 * and _tvS2LN, and onClick always sends both states of a pair together.
	 */
	private CheckBox _checkBoxS2_1_primer;
	private CheckBox _checkBoxS2_1_segon;
	private CheckBox _checkBoxS2_2_primer;
	private CheckBox _checkBoxS2_2_segon;
	private CheckBox _checkBoxS2_3_primer;
	private CheckBox _checkBoxS2_3_segon;
	private CheckBox _checkBoxS2_4_primer;
	private CheckBox _checkBoxS2_4_segon;
	private CheckBox _checkBoxS2_5_primer;
	private CheckBox _checkBoxS2_5_segon;
	private CheckBox _checkBoxS2_6_primer;
	private CheckBox _checkBoxS2_6_segon;
	private CheckBox _checkBoxS2_7_primer;
	private CheckBox _checkBoxS2_7_segon;
	private CheckBox _checkBoxS2_8_primer;
	private CheckBox _checkBoxS2_8_segon;
	private CheckBox _checkBoxS2_9_primer;
	private CheckBox _checkBoxS2_9_segon;
	private CheckBox _checkBoxS2_10_primer;
	private CheckBox _checkBoxS2_10_segon;
	private CheckBox _checkBoxS2_11_primer;
	private CheckBox _checkBoxS2_11_segon;
	private CheckBox _checkBoxS2_12_primer;
	private CheckBox _checkBoxS2_12_segon;
	private CheckBox _checkBoxS2_13_primer;
	private CheckBox _checkBoxS2_13_segon;
	private CheckBox _checkBoxS2_14_primer;
	private CheckBox _checkBoxS2_14_segon;
	private CheckBox _checkBoxS2_15_primer;
	private CheckBox _checkBoxS2_15_segon;

	/**
	 * The incidence checkbox. Its label text becomes _revision._tipoIncidencia.
	 */
	private CheckBox _checkBoxS4_1;
	
	@Override
	public void onClick(View v) {
        // Fetched once before dispatch and shared by the section edit cases. Clicks that never use
        // it still perform the lookup. The abonado and receptora cases read _json instead of this
        // object.
        JSONObject json = _revision.get_jsonDatosInsta();

        switch (v.getId()) {
		// Removes installation type row 1 in a fixed order: hide the row, clear both boxes, then
		// delete the type by its label text. setChecked does not fire an OnClickListener, so
		// clearing the boxes here never reaches the CheckBoxS2 cases below, and modificarTipoInsta
		// is not called for the removed row. The type is found only by the text of _tvS2L1, so the
		// label must still show the type name when this runs. Rows 2 to 15 repeat this with their
		// own row, box pair and label, and those four references must be kept in step.
		case R.id.ImageButtonS2_1:
			_tabRowS2_1.setVisibility(View.GONE);
			_checkBoxS2_1_primer.setChecked(false);
			_checkBoxS2_1_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L1.getText().toString());
			break;
		case R.id.ImageButtonS2_2:
			_tabRowS2_2.setVisibility(View.GONE);
			_checkBoxS2_2_primer.setChecked(false);
			_checkBoxS2_2_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L2.getText().toString());
			break;	
		case R.id.ImageButtonS2_3:
			_tabRowS2_3.setVisibility(View.GONE);
			_checkBoxS2_3_primer.setChecked(false);
			_checkBoxS2_3_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L3.getText().toString());
			break;	
		case R.id.ImageButtonS2_4:
			_tabRowS2_4.setVisibility(View.GONE);
			_checkBoxS2_4_primer.setChecked(false);
			_checkBoxS2_4_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L4.getText().toString());
			break;	
		case R.id.ImageButtonS2_5:
			_tabRowS2_5.setVisibility(View.GONE);
			_checkBoxS2_5_primer.setChecked(false);
			_checkBoxS2_5_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L5.getText().toString());
			break;	
		case R.id.ImageButtonS2_6:
			_tabRowS2_6.setVisibility(View.GONE);
			_checkBoxS2_6_primer.setChecked(false);
			_checkBoxS2_6_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L6.getText().toString());
			break;	
		case R.id.ImageButtonS2_7:
			_tabRowS2_7.setVisibility(View.GONE);
			_checkBoxS2_7_primer.setChecked(false);
			_checkBoxS2_7_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L7.getText().toString());
			break;	
		case R.id.ImageButtonS2_8:
			_tabRowS2_8.setVisibility(View.GONE);
			_checkBoxS2_8_primer.setChecked(false);
			_checkBoxS2_8_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L8.getText().toString());
			break;	
		case R.id.ImageButtonS2_9:
			_tabRowS2_9.setVisibility(View.GONE);
			_checkBoxS2_9_primer.setChecked(false);
			_checkBoxS2_9_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L9.getText().toString());
			break;	
		case R.id.ImageButtonS2_10:
			_tabRowS2_10.setVisibility(View.GONE);
			_checkBoxS2_10_primer.setChecked(false);
			_checkBoxS2_10_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L10.getText().toString());
			break;	
		case R.id.ImageButtonS2_11:
			_tabRowS2_11.setVisibility(View.GONE);
			_checkBoxS2_11_primer.setChecked(false);
			_checkBoxS2_11_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L11.getText().toString());
			break;	
		case R.id.ImageButtonS2_12:
			_tabRowS2_12.setVisibility(View.GONE);
			_checkBoxS2_12_primer.setChecked(false);
			_checkBoxS2_12_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L12.getText().toString());
			break;	
		case R.id.ImageButtonS2_13:
			_tabRowS2_13.setVisibility(View.GONE);
			_checkBoxS2_13_primer.setChecked(false);
			_checkBoxS2_13_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L13.getText().toString());
			break;	
		case R.id.ImageButtonS2_14:
			_tabRowS2_14.setVisibility(View.GONE);
			_checkBoxS2_14_primer.setChecked(false);
			_checkBoxS2_14_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L14.getText().toString());
			break;	
		case R.id.ImageButtonS2_15:
			_tabRowS2_15.setVisibility(View.GONE);
			_checkBoxS2_15_primer.setChecked(false);
			_checkBoxS2_15_segon.setChecked(false);
			_revision.borrarTipoDeInstalacion(_tvS2L15.getText().toString());
			break;	
		// Only incidence row 1 has a delete case here, and it passes its row number.
		case R.id.ImageButtonBorrarS4_1: 
			eliminarFilaIncidencias(1);
			break;
			
		// Abonado and receptora are flat strings read from _json with optString, which does not
		// throw when the key is absent. The dialog key and title are the same word here.
		case R.id.ImageButtonDatosInstaAbonado: {
			String editarTipo = _json.optString("abonado");
			dialog("Abonado", _datosInstaAbonado.getText().toString(), editarTipo, "Abonado");
			break;
		}
		case R.id.ImageButtonDatosInstaReceptora: {
			String editarTipo = _json.optString("cra");
			dialog("Receptora", _datosInstaReceptora.getText().toString(), editarTipo, "Receptora");
			break;
		}
		// From here on, each section key must map to a JSON object inside json. optJSONObject
		// returns null for a missing or non-object value, and the chained optString would then
		// throw NullPointerException. The inner "tipo" string is passed as the edit type. The
		// other arguments are the key, the text the view now shows, and the dialog title.
		case R.id.imageButtonEditarDatosInstaTipo: {
			String editarTipo = json.optJSONObject("com_tipo").optString("tipo");
			dialog("com_tipo", _datosInstaTipoFinca.getText().toString(), editarTipo, "Tipo");
			break;
		}
		case R.id.imageButtonDatosInstaAlarma: {
			String editarTipo = json.optJSONObject("alarma").optString("tipo");
			dialog("alarma", _datosInstaAlarma.getText().toString(), editarTipo, "Alarma");
			break;
		}
		case R.id.ImageButtonDatosInstaVideoportero: {
			String editarTipo = json.optJSONObject("com_videoportero").optString("tipo");
			dialog("com_videoportero", _datosInstaVideoportero.getText().toString(), editarTipo, "Videoportero");
			break;
		}
		case R.id.ImageButtonDatosInstaPortero: {
			String editarTipo = json.optJSONObject("com_portero").optString("tipo");
			dialog("com_portero", _datosInstaPortero.getText().toString(), editarTipo, "Portero");
			break;
		}
		case R.id.ImageButtonDatosInstaPuertas: {
			String editarTipo = json.optJSONObject("com_puertas").optString("tipo");
			dialog("com_puertas", _datosInstaPuertas.getText().toString(), editarTipo, "Puertas");
			break;
		}
		// This and the conserjeria case further down have the same title, "Conserjería", but use
		// different keys: com_conserje here and conserjeria there.
		case R.id.imageButtonDatosInstaConserjeria: {
			String editarTipo = json.optJSONObject("com_conserje").optString("tipo");
			dialog("com_conserje", _datosInstaConserje.getText().toString(), editarTipo, "Conserjería");
			break;
		}
		case R.id.imageButtonDatosInstaPuertaGaraje: {
			String editarTipo = json.optJSONObject("pgaraje").optString("tipo");
			dialog("pgaraje", _datosInstaPuertaGaraje.getText().toString(), editarTipo, "Garaje");
			break;
		}
		case R.id.ImageButtonDatosInstaPCIDeteccion: {
			String editarTipo = json.optJSONObject("com_pcidet").optString("tipo");
			dialog("com_pcidet", _datosInstaPciDeteccion.getText().toString(), editarTipo, "PCI Detección");
			break;
		}
		case R.id.ImageButtonDatosInstaPCIExtincion: {
			String editarTipo = json.optJSONObject("com_pciext").optString("tipo");
			dialog("com_pciext", _datosInstaPciExtincion.getText().toString(), editarTipo, "PCI Extincion");
			break;
		}
		case R.id.ImageButtonDatosInstaMonoxido: {
			String editarTipo = json.optJSONObject("com_monoxido").optString("tipo");
			dialog("com_monoxido", _datosInstaMonoxido.getText().toString(), editarTipo, "Monóxido");
			break;
		}
		case R.id.ImageButtonDatosInstaElectricidad: {
			// The same key string is used for the lookup and for dialog. Changing it in only one
			// of the two places would pass dialog a key different from the one read.
			String editarTipo = json.optJSONObject("com_electicidad").optString("tipo");
			dialog("com_electicidad", _datosInstaElectricidad.getText().toString(), editarTipo, "Electricidad");
			break;
		}
		case R.id.ImageButtonDatosInstaSatelite: {
			String editarTipo = json.optJSONObject("satelite").optString("tipo");
			dialog("satelite", _datosInstaSatelite.getText().toString(), editarTipo, "Satélite");
			break;
		}
		case R.id.ImageButtonDatosInstaAntena: {
			String editarTipo = json.optJSONObject("com_antena").optString("tipo");
			dialog("com_antena", _datosInstaAntena.getText().toString(), editarTipo, "Antena");
			break;
		}
		case R.id.ImageButtonDatosInstaCCTV: {
			String editarTipo = json.optJSONObject("com_cctv").optString("tipo");
			dialog("com_cctv", _datosInstaCctv.getText().toString(), editarTipo, "CCTV");
			break;
		}
		case R.id.ImageButtonDatosInstaAireAcondicionado: {
			String editarTipo = json.optJSONObject("com_aire_acondicionado").optString("tipo");
			dialog("com_aire_acondicionado", _datosInstaAireAcondicionado.getText().toString(), editarTipo, "Aire acondicionado");
			break;
		}
		case R.id.ImageButtonDatosInstaDistribucion: {
			String editarTipo = json.optJSONObject("ant_distribucion").optString("tipo");
			dialog("ant_distribucion", _datosInstaDistribucion.getText().toString(), editarTipo, "Distribución");
			break;
		}
		case R.id.ImageButtonDatosInstaGrupoDePresion: {
			String editarTipo = json.optJSONObject("ext_grupo_presion").optString("tipo");
			dialog("ext_grupo_presion", _datosInstaGrupoDePresion.getText().toString(), editarTipo, "Grupo de presión");
			break;
		}
		case R.id.ImageButtonDatosInstaColumnaSeca: {
			String editarTipo = json.optJSONObject("ext_columna_seca").optString("tipo");
			dialog("ext_columna_seca", _datosInstaColumnaSeca.getText().toString(), editarTipo, "Columna seca");
			break;
		}
		
		
		case R.id.ImageButtonDatosInstaInterioresAlarma: {
			String editarTipo = json.optJSONObject("ala_interiores").optString("tipo");
			dialog("ala_interiores", _datosInstaInterioresAlarma.getText().toString(), editarTipo, "Interiores alarma");
			break;
		}
		case R.id.ImageButtonDatosInstaExterioresAlarma: {
			String editarTipo = json.optJSONObject("ala_exteriores").optString("tipo");
			dialog("ala_exteriores", _datosInstaExterioresAlarma.getText().toString(), editarTipo, "Exteriores alarma");
			break;
		}
		case R.id.ImageButtonDatosInstaModeloAlarma: {
			String editarTipo = json.optJSONObject("ala_modelo").optString("tipo");
			dialog("ala_modelo", _datosInstaModeloAlarma.getText().toString(), editarTipo, "Modelo");
			break;
		}
		case R.id.ImageButtonDatosInstaInterioresCCTV: {
			String editarTipo = json.optJSONObject("cctv_interiores").optString("tipo");
			dialog("cctv_interiores", _datosInstaInterioresCCTV.getText().toString(), editarTipo, "Interiores CCTV");
			break;
		}
		case R.id.ImageButtonDatosInstaExterioresCCTV: {
			String editarTipo = json.optJSONObject("cctv_exteriores").optString("tipo");
			dialog("cctv_exteriores", _datosInstaExterioresCCTV.getText().toString(), editarTipo, "Exteriores CCTV");
			break;
		}
		case R.id.ImageButtonDatosInstaDVR: {
			String editarTipo = json.optJSONObject("cctv_dvr").optString("tipo");
			dialog("cctv_dvr", _datosInstaDVR.getText().toString(), editarTipo, "DVR");
			break;
		}
		case R.id.ImageButtonDatosInstaNumCamaras: {
			String editarTipo = json.optJSONObject("ncamaras").optString("tipo");
			dialog("ncamaras", _datosInstaNumCamaras.getText().toString(), editarTipo, "Num. Camaras");
			break;
		}
		case R.id.ImageButtonDatosInstaNumPuertas: {
			String editarTipo = json.optJSONObject("pue_npuertas").optString("tipo");
			dialog("pue_npuertas", _datosInstaNumPuertas.getText().toString(), editarTipo, "Num. Puertas");
			break;
		}
		case R.id.ImageButtonDatosInstaMarca: {
			String editarTipo = json.optJSONObject("ant_marca").optString("tipo");
			dialog("ant_marca", _datosInstaMarca.getText().toString(), editarTipo, "Marca");
			break;
		}
		case R.id.ImageButtonDatosInstaNumAntenas: {
			String editarTipo = json.optJSONObject("ant_nantenas").optString("tipo");
			dialog("ant_nantenas", _datosInstaNumAntenas.getText().toString(), editarTipo, "Num. Antenas");
			break;
		}
		case R.id.ImageButtonDatosInstaNumAccesoGenerales: {
			String editarTipo = json.optJSONObject("naccegenerales").optString("tipo");
			dialog("naccegenerales", _datosInstaNumAccesosGenerales.getText().toString(), editarTipo, "Num. accessos generales");
			break;
		}
		case R.id.ImageButtonDatosInstaNumCabezeras: {
			String editarTipo = json.optJSONObject("ant_ncabeceras").optString("tipo");
			dialog("ant_ncabeceras", _datosInstaNumCabezeras.getText().toString(), editarTipo, "Num. Cabezeras");
			break;
		}
		
		case R.id.ImageButtonDatosInstaTipoCabezera: {
			String editarTipo = json.optJSONObject("ant_tipo_cabecera").optString("tipo");
			dialog("ant_tipo_cabecera", _datosInstaTipoCabezeras.getText().toString(), editarTipo, "Tipo cabezera");
			break;
		}	
			
		case R.id.ImageButtonDatosInstaNumCabezeraSatelite: {
			String editarTipo = json.optJSONObject("ant_ncabeceras_sat").optString("tipo");
			dialog("ant_ncabeceras_sat", _datosInstaNumCabezerasSatelite.getText().toString(), editarTipo, "Cabezera satélite");
			break;
		}

		case R.id.ImageButtonDatosInstaMarcaCabezeraSatelite: {
			String editarTipo = json.optJSONObject("ant_marca_cabecera_sat").optString("tipo");
			dialog("ant_marca_cabecera_sat", _datosInstaMarcaCabezeraSatelite.getText().toString(), editarTipo, "Marca cabezera satélite");
			break;
		}

		case R.id.ImageButtonDatosInstaTipoFI: {
			String editarTipo = json.optJSONObject("ant_tipo_fi").optString("tipo");
			dialog("ant_tipo_fi", _datosInstaTipoFI.getText().toString(), editarTipo, "Tipo FI");
			break;
		}
		
		case R.id.ImageButtonDatosInstaFI: {
			String editarTipo = json.optJSONObject("fi").optString("tipo");
			dialog("fi", _datosInstaFI.getText().toString(), editarTipo, "FI");
			break;
		}
		
		case R.id.ImageButtonDatosInstanumEquiposSecundarios: {
			String editarTipo = json.optJSONObject("ant_nequipos_secu").optString("tipo");
			dialog("ant_nequipos_secu", _datosInstaNumEquiposSecundarios.getText().toString(), editarTipo, "Num equipos secundarios");
			break;
		}
			
		case R.id.ImageButtonDatosInstaDigitalComunitario: {
			String editarTipo = json.optJSONObject("ant_digital_comunitario").optString("tipo");
			dialog("ant_digital_comunitario", _datosInstaDigitalComunitario.getText().toString(), editarTipo, "Digital + comunitario");
			break;
		}
			
		case R.id.ImageButtonDatosInstaNumCentralAlarma: {
			String editarTipo = json.optJSONObject("ala_ncentral").optString("tipo");
			dialog("ala_ncentral", _datosInstaNumCentralAlarma.getText().toString(), editarTipo, "Num. central");
			break;
		}
		case R.id.ImageButtonDatosInstaNumDetectoresAlarma: {
			String editarTipo = json.optJSONObject("ala_ndetectores").optString("tipo");
			dialog("ala_ndetectores", _datosInstaNumDetectoresAlarma.getText().toString(), editarTipo, "Num. Detectores alarma");
			break;
		}
		case R.id.ImageButtonDatosInstaNumSirenas: {
			String editarTipo = json.optJSONObject("det_nsirenas").optString("tipo");
			dialog("det_nsirenas", _datosInstaNumSirenas.getText().toString(), editarTipo, "Num. Sirenas");
			break;
		}
		case R.id.ImageButtonDatosInstaNumPulsadores: {
			String editarTipo = json.optJSONObject("det_npulsadores").optString("tipo");
			dialog("det_npulsadores", _datosInstaNumPulsadores.getText().toString(), editarTipo, "Num. Pulsadores");
			break;
		}
		case R.id.ImageButtonDatosInstaNumEmergencias: {
			String editarTipo = json.optJSONObject("det_nemergencias").optString("tipo");
			dialog("det_nemergencias", _datosInstaNumEmergencias.getText().toString(), editarTipo, "Num. Emergencias");
			break;
		}
		case R.id.ImageButtonDatosInstaNumCentralesPCIDeteccionEditar: {
			String editarTipo = json.optJSONObject("det_ncentrales").optString("tipo");
			dialog("det_ncentrales", _datosInstaNumCentralesPCIDeteccion.getText().toString(), editarTipo, "Num Centrales PCI detección");
			break;
		}
		
		case R.id.ImageButtonDatosInstaTipoPciDeteccion: {
			String editarTipo = json.optJSONObject("det_tipo").optString("tipo");
			dialog("det_tipo", _datosInstaTipoPCIDeteccion.getText().toString(), editarTipo, "Tipo PCI detección");
			break;
		}
			
		case R.id.ImageButtonDatosInstaNumDetectoresPCIDeteccionEditar: {
			String editarTipo = json.optJSONObject("det_ndetectores").optString("tipo");
			dialog("det_ndetectores", _datosInstaNumDetectoresPCIDeteccion.getText().toString(), editarTipo, "Num. detectores PCI detección");
			break;
		}
		case R.id.ImageButtonDatosInstaNumExtintores: {
			String editarTipo = json.optJSONObject("nextintores").optString("tipo");
			dialog("nextintores", _datosInstaNumExtintores.getText().toString(), editarTipo, "Num. Extintores");
			break;
		}
		case R.id.ImageButtonDatosInstaNumBies: {
			String editarTipo = json.optJSONObject("ext_nbies").optString("tipo");
			dialog("ext_nbies", _datosInstaNumBies.getText().toString(), editarTipo, "Num. Bies");
			break;
		}
		case R.id.ImageButtonDatosInstaNumdeCentralesMonoxido: {
			String editarTipo = json.optJSONObject("mon_ncentrales").optString("tipo");
			dialog("mon_ncentrales", _datosInstaNumCentralesMonoxido.getText().toString(), editarTipo, "Num. Centrales monóxido");
			break;
		}
		case R.id.ImageButtonDatosInstaNumDeDetectoresMonoxido: {
			String editarTipo = json.optJSONObject("mon_ndetectores").optString("tipo");
			dialog("mon_ndetectores", _datosInstaNumDetectoresMonoxido.getText().toString(), editarTipo, "Num. Detectores monóxido");
			break;
		}
		case R.id.ImageButtonDatosInstaNumMotores: {
			String editarTipo = json.optJSONObject("mon_nmotores").optString("tipo");
			dialog("mon_nmotores", _datosInstaNumMotores.getText().toString(), editarTipo, "Num. Motores");
			break;
		}
		case R.id.ImageButtonDatosInstaNumCuadros: {
			String editarTipo = json.optJSONObject("mon_ncuadros").optString("tipo");
			dialog("mon_ncuadros", _datosInstaNumCuadros.getText().toString(), editarTipo, "Num. Cuadros");
			break;
		}
		
		case R.id.ImageButtonDatosInstaMarcaVideoportero: {
			String editarTipo = json.optJSONObject("vp_marca").optString("tipo");
			dialog("vp_marca", _datosInstaMarcaVideoportero.getText().toString(), editarTipo, "Marca videoportero");
			break;
		}
		case R.id.ImageButtonDatosInstaTecnologia: {
			String editarTipo = json.optJSONObject("vp_tecnologia").optString("tipo");
			dialog("vp_tecnologia", _datosInstaTecnologia.getText().toString(), editarTipo, "Tecnologia");
			break;
		}
		case R.id.ImageButtonDatosInstaLectorProximidad: {
			String editarTipo = json.optJSONObject("vp_lector_proxi").optString("tipo");
			dialog("vp_lector_proxi", _datosInstaLectorProximidad.getText().toString(), editarTipo, "Lector proximidad");
			break;
		}
		case R.id.ImageButtonDatosInstaTipoPortero: {
			String editarTipo = json.optJSONObject("vp_tipo").optString("tipo");
			dialog("vp_tipo", _datosInstaTipoVideoPortero.getText().toString(), editarTipo, "Tipo portero");
			break;
		}
		case R.id.ImageButtonDatosInstaNumPlacasSecundarias: {
			String editarTipo = json.optJSONObject("vp_nplacas_secu").optString("tipo");
			dialog("vp_nplacas_secu", _datosInstaNumPlacasSecundarias.getText().toString(), editarTipo, "Num. placas secundarias");
			break;
		}
		
		
		case R.id.ImageButtonDatosInstaTipoCableado: {
			String editarTipo = json.optJSONObject("tcableado").optString("tipo");
			dialog("tcableado", _datosInstaTipoCableado.getText().toString(), editarTipo, "Tipo cableado");
			break;
		}
		case R.id.ImageButtonDatosInstaCapacidad: {
			String editarTipo = json.optJSONObject("cctv_capacidad").optString("tipo");
			dialog("cctv_capacidad", _datosInstaCapacidad.getText().toString(), editarTipo, "Capacidad");
			break;
		}
			
		case R.id.ImageButtonDatosInstaNumViviendas: {
			String editarTipo = json.optJSONObject("nviviendas").optString("tipo");
			dialog("nviviendas", _datosInstaNumViviendas.getText().toString(), editarTipo, "Num. Viviendas");
			break;
		}
		case R.id.ImageButtonDatosInstaTipoUno: {
			String editarTipo = json.optJSONObject("pue_tipo1").optString("tipo");
			dialog("pue_tipo1", _datosInstaTipo1Puertas.getText().toString(), editarTipo, "Tipo 1");
			break;
		}
		case R.id.ImageButtonDatosInstaTipoDos: {
			String editarTipo = json.optJSONObject("pue_tipo2").optString("tipo");
			dialog("pue_tipo2", _datosInstaTipo2Puertas.getText().toString(), editarTipo, "Tipo 2");
			break;
		}
		case R.id.ImageButtonDatosInstaMesVencimiento: {
			String editarTipo = json.optJSONObject("com_mes_venci").optString("tipo");
			dialog("com_mes_venci", _datosInstaMesVencimiento.getText().toString(), editarTipo, "Mes vencimiento");
			break;
		}
		case R.id.ImageButtonDatosInstaConserjeriaFichaTecnico: {
			String editarTipo = json.optJSONObject("conserjeria").optString("tipo");
			dialog("conserjeria", _datosInstaConserjeriaFichaTecnico.getText().toString(), editarTipo, "Conserjería");
			break;
		}
		case R.id.ImageViewMes7: {
			dialogTriarCameraGaleria(); 
			break;
		}
		
		case R.id.ImageViewMesMaterial: {
			dialogCrearMaterial();
			break;
		}
		// Free material rows 1 to 10 are removed by the name shown in their text view, so the
		// removal depends on that text still matching the stored material.
		case R.id.imageButtonMaterialesLibre1: {
			borrarMaterialCreat(_tvMaterialesLibre1.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre2: {
			borrarMaterialCreat(_tvMaterialesLibre2.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre3: {
			borrarMaterialCreat(_tvMaterialesLibre3.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre4: {
			borrarMaterialCreat(_tvMaterialesLibre4.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre5: {
			borrarMaterialCreat(_tvMaterialesLibre5.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre6: {
			borrarMaterialCreat(_tvMaterialesLibre6.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre7: {
			borrarMaterialCreat(_tvMaterialesLibre7.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre8: {
			borrarMaterialCreat(_tvMaterialesLibre8.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre9: {
			borrarMaterialCreat(_tvMaterialesLibre9.getText().toString());
			break;		
		}
		case R.id.imageButtonMaterialesLibre10: {
			borrarMaterialCreat(_tvMaterialesLibre10.getText().toString());
			break;		
		}
		// The first argument is the free material row (1 to 10) and the second is the step, always
		// 1 here. Each row has one Resta case and one Suma case.
		case R.id.buttonMaterialesLibre1Resta: {
			restarMaterialsLibre(1, 1);
			break;
		}
		case R.id.buttonMaterialesLibre1Suma: {
			sumarMaterialsLibre(1, 1);
			break;
		}
		case R.id.buttonMaterialesLibre2Resta: {
			restarMaterialsLibre(2, 1);
			break;
		}
		case R.id.buttonMaterialesLibre2Suma: {
			sumarMaterialsLibre(2, 1);
			break;
		}
		case R.id.buttonMaterialesLibre3Resta: {
			restarMaterialsLibre(3, 1);
			break;
		}
		case R.id.buttonMaterialesLibre3Suma: {
			sumarMaterialsLibre(3, 1);
			break;
		}
		case R.id.buttonMaterialesLibre4Resta: {
			restarMaterialsLibre(4, 1);
			break;
		}
		case R.id.buttonMaterialesLibre4Suma: {
			sumarMaterialsLibre(4, 1);
			break;
		}
		case R.id.buttonMaterialesLibre5Resta: {
			restarMaterialsLibre(5, 1);
			break;
		}
		case R.id.buttonMaterialesLibre5Suma: {
			sumarMaterialsLibre(5, 1);
			break;
		}
		case R.id.buttonMaterialesLibre6Resta: {
			restarMaterialsLibre(6, 1);
			break;
		}
		case R.id.buttonMaterialesLibre6Suma: {
			sumarMaterialsLibre(6, 1);
			break;
		}
		case R.id.buttonMaterialesLibre7Resta: {
			restarMaterialsLibre(7, 1);
			break;
		}
		case R.id.buttonMaterialesLibre7Suma: {
			sumarMaterialsLibre(7, 1);
			break;
		}
		case R.id.buttonMaterialesLibre8Resta: {
			restarMaterialsLibre(8, 1);
			break;
		}
		case R.id.buttonMaterialesLibre8Suma: {
			sumarMaterialsLibre(8, 1);
			break;
		}
		case R.id.buttonMaterialesLibre9Resta: {
			restarMaterialsLibre(9, 1);
			break;
		}
		case R.id.buttonMaterialesLibre9Suma: {
			sumarMaterialsLibre(9, 1);
			break;
		}
		case R.id.buttonMaterialesLibre10Resta: {
			restarMaterialsLibre(10, 1);
			break;
		}
		case R.id.buttonMaterialesLibre10Suma: {
			sumarMaterialsLibre(10, 1);
			break;
		}
		// Catalogue material rows 1 to 20 are removed by the name shown in _tvMateriales1 to
		// _tvMateriales20.
		case R.id.imageButton3_1_1: {
			borrarMaterial(_tvMateriales1.getText().toString());
			break;
		}
		case R.id.imageButton3_1_2: {
			borrarMaterial(_tvMateriales2.getText().toString());
			break;
		}
		case R.id.imageButton3_1_3: {
			borrarMaterial(_tvMateriales3.getText().toString());
			break;
		}
		case R.id.imageButton3_1_4: {
			borrarMaterial(_tvMateriales4.getText().toString());
			break;
		}
		case R.id.imageButton3_1_5: {
			borrarMaterial(_tvMateriales5.getText().toString());
			break;
		}
		case R.id.imageButton3_1_6: {
			borrarMaterial(_tvMateriales6.getText().toString());
			break;
		}
		case R.id.imageButton3_1_7: {
			borrarMaterial(_tvMateriales7.getText().toString());
			break;
		}
		case R.id.imageButton3_1_8: {
			borrarMaterial(_tvMateriales8.getText().toString());
			break;
		}
		case R.id.imageButton3_1_9: {
			borrarMaterial(_tvMateriales9.getText().toString());
			break;
		}
		case R.id.imageButton3_1_10: {
			borrarMaterial(_tvMateriales10.getText().toString());
			break;
		}
		case R.id.imageButton3_1_11: {
			borrarMaterial(_tvMateriales11.getText().toString());
			break;
		}
		case R.id.imageButton3_1_12: {
			borrarMaterial(_tvMateriales12.getText().toString());
			break;
		}
		case R.id.imageButton3_1_13: {
			borrarMaterial(_tvMateriales13.getText().toString());
			break;
		}
		case R.id.imageButton3_1_14: {
			borrarMaterial(_tvMateriales14.getText().toString());
			break;
		}
		case R.id.imageButton3_1_15: {
			borrarMaterial(_tvMateriales15.getText().toString());
			break;
		}
		case R.id.imageButton3_1_16: {
			borrarMaterial(_tvMateriales16.getText().toString());
			break;
		}
		case R.id.imageButton3_1_17: {
			borrarMaterial(_tvMateriales17.getText().toString());
			break;
		}
		case R.id.imageButton3_1_18: {
			borrarMaterial(_tvMateriales18.getText().toString());
			break;
		}
		case R.id.imageButton3_1_19: {
			borrarMaterial(_tvMateriales19.getText().toString());
			break;
		}
		case R.id.imageButton3_1_20: {
			borrarMaterial(_tvMateriales20.getText().toString());
			break;
		}
		// Decrements catalogue material rows 1 to 20 by a step of 1.
		case R.id.buttonMaterialesResta1: {
			restarMaterials(1, 1);
			break;
		}
		case R.id.buttonMaterialesResta2: {
			restarMaterials(2, 1);
			break;
		}
		case R.id.buttonMaterialesResta3: {
			restarMaterials(3, 1);
			break;
		}
		case R.id.buttonMaterialesResta4: {
			restarMaterials(4, 1);
			break;
		}
		case R.id.buttonMaterialesResta5: {
			restarMaterials(5, 1);
			break;
		}
		case R.id.buttonMaterialesResta6: {
			restarMaterials(6, 1);
			break;
		}
		case R.id.buttonMaterialesResta7: {
			restarMaterials(7, 1);
			break;
		}
		case R.id.buttonMaterialesResta8: {
			restarMaterials(8, 1);
			break;
		}
		case R.id.buttonMaterialesResta9: {
			restarMaterials(9, 1);
			break;
		}
		case R.id.buttonMaterialesResta10: {
			restarMaterials(10, 1);
			break;
		}
		case R.id.buttonMaterialesResta11: {
			restarMaterials(11, 1);
			break;
		}
		case R.id.buttonMaterialesResta12: {
			restarMaterials(12, 1);
			break;
		}
		case R.id.buttonMaterialesResta13: {
			restarMaterials(13, 1);
			break;
		}
		case R.id.buttonMaterialesResta14: {
			restarMaterials(14, 1);
			break;
		}
		case R.id.buttonMaterialesResta15: {
			restarMaterials(15, 1);
			break;
		}
		case R.id.buttonMaterialesResta16: {
			restarMaterials(16, 1);
			break;
		}
		case R.id.buttonMaterialesResta17: {
			restarMaterials(17, 1);
			break;
		}
		case R.id.buttonMaterialesResta18: {
			restarMaterials(18, 1);
			break;
		}
		case R.id.buttonMaterialesResta19: {
			restarMaterials(19, 1);
			break;
		}
		case R.id.buttonMaterialesResta20: {
			restarMaterials(20, 1);
			break;
		}
		// Increments catalogue material rows 1 to 20 by a step of 1.
		case R.id.buttonMaterialesSuma1: {
			sumarMaterials(1, 1);
			break;
		}
		case R.id.buttonMaterialesSuma2: {
			sumarMaterials(2, 1);
			break;
		}
		case R.id.buttonMaterialesSuma3: {
			sumarMaterials(3, 1);
			break;
		}
		case R.id.buttonMaterialesSuma4: {
			sumarMaterials(4, 1);
			break;
		}
		case R.id.buttonMaterialesSuma5: {
			sumarMaterials(5, 1);
			break;
		}
		case R.id.buttonMaterialesSuma6: {
			sumarMaterials(6, 1);
			break;
		}
		case R.id.buttonMaterialesSuma7: {
			sumarMaterials(7, 1);
			break;
		}
		case R.id.buttonMaterialesSuma8: {
			sumarMaterials(8, 1);
			break;
		}
		case R.id.buttonMaterialesSuma9: {
			sumarMaterials(9, 1);
			break;
		}
		case R.id.buttonMaterialesSuma10: {
			sumarMaterials(10, 1);
			break;
		}
		case R.id.buttonMaterialesSuma11: {
			sumarMaterials(11, 1);
			break;
		}
		case R.id.buttonMaterialesSuma12: {
			sumarMaterials(12, 1);
			break;
		}
		case R.id.buttonMaterialesSuma13: {
			sumarMaterials(13, 1);
			break;
		}
		case R.id.buttonMaterialesSuma14: {
			sumarMaterials(14, 1);
			break;
		}
		case R.id.buttonMaterialesSuma15: {
			sumarMaterials(15, 1);
			break;
		}	case R.id.buttonMaterialesSuma16: {
			sumarMaterials(16, 1);
			break;
		}
		case R.id.buttonMaterialesSuma17: {
			sumarMaterials(17, 1);
			break;
		}	case R.id.buttonMaterialesSuma18: {
			sumarMaterials(18, 1);
			break;
		}	case R.id.buttonMaterialesSuma19: {
			sumarMaterials(19, 1);
			break;
		}
		case R.id.buttonMaterialesSuma20: {
			sumarMaterials(20, 1);
			break;
		}
		// By the time onClick runs, a CheckBox has already toggled, so isChecked returns the new
		// state. Both boxes of the row are sent whichever one was clicked, so the revision always
		// gets the full primer/segon pair for the type named by the row's label. That is why each
		// Primer case and its Segon case are identical. A new row needs both cases and must pass
		// its own label and its own two boxes.
		case R.id.CheckBoxS2_1_Primer: {
			_revision.modificarTipoInsta(_tvS2L1.getText().toString(), _checkBoxS2_1_primer.isChecked(), _checkBoxS2_1_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_1_Segon: {
			_revision.modificarTipoInsta(_tvS2L1.getText().toString(), _checkBoxS2_1_primer.isChecked(), _checkBoxS2_1_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_2_Primer: {
			_revision.modificarTipoInsta(_tvS2L2.getText().toString(), _checkBoxS2_2_primer.isChecked(), _checkBoxS2_2_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_2_Segon: {
			_revision.modificarTipoInsta(_tvS2L2.getText().toString(), _checkBoxS2_2_primer.isChecked(), _checkBoxS2_2_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_3_Primer: {
			_revision.modificarTipoInsta(_tvS2L3.getText().toString(), _checkBoxS2_3_primer.isChecked(), _checkBoxS2_3_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_3_Segon: {
			_revision.modificarTipoInsta(_tvS2L3.getText().toString(), _checkBoxS2_3_primer.isChecked(), _checkBoxS2_3_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_4_Primer: {
			_revision.modificarTipoInsta(_tvS2L4.getText().toString(), _checkBoxS2_4_primer.isChecked(), _checkBoxS2_4_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_4_Segon: {
			_revision.modificarTipoInsta(_tvS2L4.getText().toString(), _checkBoxS2_4_primer.isChecked(), _checkBoxS2_4_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_5_Primer: {
			_revision.modificarTipoInsta(_tvS2L5.getText().toString(), _checkBoxS2_5_primer.isChecked(), _checkBoxS2_5_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_5_Segon: {
			_revision.modificarTipoInsta(_tvS2L5.getText().toString(), _checkBoxS2_5_primer.isChecked(), _checkBoxS2_5_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_6_Primer: {
			_revision.modificarTipoInsta(_tvS2L6.getText().toString(), _checkBoxS2_6_primer.isChecked(), _checkBoxS2_6_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_6_Segon: {
			_revision.modificarTipoInsta(_tvS2L6.getText().toString(), _checkBoxS2_6_primer.isChecked(), _checkBoxS2_6_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_7_Primer: {
			_revision.modificarTipoInsta(_tvS2L7.getText().toString(), _checkBoxS2_7_primer.isChecked(), _checkBoxS2_7_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_7_Segon: {
			_revision.modificarTipoInsta(_tvS2L7.getText().toString(), _checkBoxS2_7_primer.isChecked(), _checkBoxS2_7_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_8_Primer: {
			_revision.modificarTipoInsta(_tvS2L8.getText().toString(), _checkBoxS2_8_primer.isChecked(), _checkBoxS2_8_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_8_Segon: {
			_revision.modificarTipoInsta(_tvS2L8.getText().toString(), _checkBoxS2_8_primer.isChecked(), _checkBoxS2_8_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_9_Primer: {
			_revision.modificarTipoInsta(_tvS2L9.getText().toString(), _checkBoxS2_9_primer.isChecked(), _checkBoxS2_9_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_9_Segon: {
			_revision.modificarTipoInsta(_tvS2L9.getText().toString(), _checkBoxS2_9_primer.isChecked(), _checkBoxS2_9_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_10_Primer: {
			_revision.modificarTipoInsta(_tvS2L10.getText().toString(), _checkBoxS2_10_primer.isChecked(), _checkBoxS2_10_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_10_Segon: {
			_revision.modificarTipoInsta(_tvS2L10.getText().toString(), _checkBoxS2_10_primer.isChecked(), _checkBoxS2_10_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_11_Primer: {
			_revision.modificarTipoInsta(_tvS2L11.getText().toString(), _checkBoxS2_11_primer.isChecked(), _checkBoxS2_11_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_11_Segon: {
			_revision.modificarTipoInsta(_tvS2L11.getText().toString(), _checkBoxS2_11_primer.isChecked(), _checkBoxS2_11_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_12_Primer: {
			_revision.modificarTipoInsta(_tvS2L12.getText().toString(), _checkBoxS2_12_primer.isChecked(), _checkBoxS2_12_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_12_Segon: {
			_revision.modificarTipoInsta(_tvS2L12.getText().toString(), _checkBoxS2_12_primer.isChecked(), _checkBoxS2_12_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_13_Primer: {
			_revision.modificarTipoInsta(_tvS2L13.getText().toString(), _checkBoxS2_13_primer.isChecked(), _checkBoxS2_13_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_13_Segon: {
			_revision.modificarTipoInsta(_tvS2L13.getText().toString(), _checkBoxS2_13_primer.isChecked(), _checkBoxS2_13_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_14_Primer: {
			_revision.modificarTipoInsta(_tvS2L14.getText().toString(), _checkBoxS2_14_primer.isChecked(), _checkBoxS2_14_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_14_Segon: {
			_revision.modificarTipoInsta(_tvS2L14.getText().toString(), _checkBoxS2_14_primer.isChecked(), _checkBoxS2_14_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_15_Primer: {
			_revision.modificarTipoInsta(_tvS2L15.getText().toString(), _checkBoxS2_15_primer.isChecked(), _checkBoxS2_15_segon.isChecked());
			break;
		}
		case R.id.CheckBoxS2_15_Segon: {
			_revision.modificarTipoInsta(_tvS2L15.getText().toString(), _checkBoxS2_15_primer.isChecked(), _checkBoxS2_15_segon.isChecked());
			break;
		}
		
		// The incidence type is set to this checkbox's label text on every click of the box.
		case R.id.checkBoxIncidencias1: {
			_revision._tipoIncidencia = _checkBoxS4_1.getText().toString();
			break;
		}
			
		// The closing total is recalculated only when this button is pressed.
		case R.id.buttonCalcularTotal: { 
			calcularTotalCierre(); 
			break; 
		}
		case  R.id.ImageViewMes:{
			dialogAfegirCampsSeccioTipoInstalacion();
			break;
		}
		// In the air-conditioning fields, the JSON key ("air_frigorias") differs from the key
		// given to dialog ("aireFrigorias"). The same holds for marca, nequipos, sistema, tipo and
		// tipogas. The two names are independent, so renaming one does not rename the other.
		case R.id.buttonAfegirFrigorias: {
			String editarTipo = json.optJSONObject("air_frigorias").optString("tipo");
			dialog("aireFrigorias", _textViewFrigorias.getText().toString(), editarTipo, "Frigorias");
			break;
		}
		case R.id.buttonAfegirMarca: {
			String editarTipo = json.optJSONObject("air_marca").optString("tipo");
			dialog("aireMarca", _textViewMarca.getText().toString(), editarTipo, "Marca");
			break;
		}
		case R.id.buttonAfegirNequipos: {
			String editarTipo = json.optJSONObject("air_nequipos").optString("tipo");
			dialog("aireNequipos", _textViewNequipos.getText().toString(), editarTipo, "Núm. Equipos");
			break;
		}
		case R.id.buttonAfegirSistema: {
			String editarTipo = json.optJSONObject("air_sistema").optString("tipo");
			dialog("aireSistema", _textViewSistema.getText().toString(), editarTipo, "Sistema");
			break;
		}
		case R.id.buttonAfegirTipo: {
			String editarTipo = json.optJSONObject("air_tipo").optString("tipo");
			dialog("aireTipo", _textViewTipo.getText().toString(), editarTipo, "Tipo");
			break;
		}
		case R.id.buttonAfegirTipoGas: {
			String editarTipo = json.optJSONObject("air_tipogas").optString("tipo");
			dialog("aireTipoGas", _textViewTipoGas.getText().toString(), editarTipo, "Tipo Gas");
			break;
		}
		// The closing price fields pass the fixed "d" as the edit type instead of a value from
		// json. The comment fields below pass "x".
		case R.id.buttonAfegirPreuDesplazamiento: {
			dialog("cierreDesplazamiento", _tvCierreDesplazamiento.getText().toString(), "d", "Precio desplazamiento");
			break;
		}
		
		//****Eliminar horas
		case R.id.buttonHores1: {
			TextView horas = (TextView) findViewById(R.id.textViewHores1);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores1).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores2: {
			TextView horas = (TextView) findViewById(R.id.textViewHores2);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores2).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores3: {
			TextView horas = (TextView) findViewById(R.id.textViewHores3);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores3).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores4: {
			TextView horas = (TextView) findViewById(R.id.textViewHores4);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores4).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores5: {
			TextView horas = (TextView) findViewById(R.id.textViewHores5);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores5).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores6: {
			TextView horas = (TextView) findViewById(R.id.textViewHores6);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores6).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores7: {
			TextView horas = (TextView) findViewById(R.id.textViewHores7);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores7).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		case R.id.buttonHores8: {
			TextView horas = (TextView) findViewById(R.id.textViewHores8);
			_revision.borrarArrayHores(horas.getText().toString());
			findViewById(R.id.tableRowHores8).setVisibility(View.GONE);
			calcularHoras();
			break;
		}
		
			
		case R.id.buttonAfegirPreuMaterial: {
			dialog("cierreMateriales", _tvCierreMateriales.getText().toString(), "d", "Precio materiales");
			break;
		}
		case R.id.buttonAfegirPreuHoras: {
			dialog("cierreHoras", _tvCierreHoras.getText().toString(), "d", "Precio horas");
			break;
		}
		case R.id.buttonAfegirPreuDescuento: {
			dialog("cierreDescuento", _tvCierreDescuento.getText().toString(), "d", "Descuento %");	
			break;
		}
		
		case R.id.ImageViewMore2: {
			dialogTimePicker();
			break;
		}
		
		// The current value comes from the _revision getter, not from the text of the clicked
		// view.
		case R.id.textViewObservaciones:
			dialog("observaciones", _revision.get_comentario(), "x", "Comentario");
			break;
			
		case R.id.textViewObservacionesCliente:
			dialog("observaciones_cliente", _revision.get_observaciones_cliente(), "x", "Observaciones cliente");
			break;
			
		case R.id.textViewNotasInternas:
			dialog("notasInternas", _revision.get_notasInternas(), "x", "Notas internas");
			break;
			
		// Price cell for material row 1. The key "materialsPrecio1", the price view and the name
		// view all use the same index. The material name is the dialog title. Rows 2 to 20 repeat
		// this with their own index, which must match in all three places.
		case R.id.textViewMaterialesPrecio1:
			dialog("materialsPrecio1", _tvMaterialesPrecio1.getText().toString(), "d", _tvMateriales1.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio2:
			dialog("materialsPrecio2", _tvMaterialesPrecio2.getText().toString(), "d", _tvMateriales2.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio3:
			dialog("materialsPrecio3", _tvMaterialesPrecio3.getText().toString(), "d", _tvMateriales3.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio4:
			dialog("materialsPrecio4", _tvMaterialesPrecio4.getText().toString(), "d", _tvMateriales4.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio5:
			dialog("materialsPrecio5", _tvMaterialesPrecio5.getText().toString(), "d", _tvMateriales5.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio6:
			dialog("materialsPrecio6", _tvMaterialesPrecio6.getText().toString(), "d", _tvMateriales6.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio7:
			dialog("materialsPrecio7", _tvMaterialesPrecio7.getText().toString(), "d", _tvMateriales7.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio8:
			dialog("materialsPrecio8", _tvMaterialesPrecio8.getText().toString(), "d", _tvMateriales8.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio9:
			dialog("materialsPrecio9", _tvMaterialesPrecio9.getText().toString(), "d", _tvMateriales9.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio10:
			dialog("materialsPrecio10", _tvMaterialesPrecio10.getText().toString(), "d", _tvMateriales10.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio11:
			dialog("materialsPrecio11", _tvMaterialesPrecio11.getText().toString(), "d", _tvMateriales11.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio12:
			dialog("materialsPrecio12", _tvMaterialesPrecio12.getText().toString(), "d", _tvMateriales12.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio13:
			dialog("materialsPrecio13", _tvMaterialesPrecio13.getText().toString(), "d", _tvMateriales13.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio14:
			dialog("materialsPrecio14", _tvMaterialesPrecio14.getText().toString(), "d", _tvMateriales14.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio15:
			dialog("materialsPrecio15", _tvMaterialesPrecio15.getText().toString(), "d", _tvMateriales15.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio16:
			dialog("materialsPrecio16", _tvMaterialesPrecio16.getText().toString(), "d", _tvMateriales16.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio17:
			dialog("materialsPrecio17", _tvMaterialesPrecio17.getText().toString(), "d", _tvMateriales17.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio18:
			dialog("materialsPrecio18", _tvMaterialesPrecio18.getText().toString(), "d", _tvMateriales18.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio19:
			dialog("materialsPrecio19", _tvMaterialesPrecio19.getText().toString(), "d", _tvMateriales19.getText().toString());
			break;
		case R.id.textViewMaterialesPrecio20:
			dialog("materialsPrecio20", _tvMaterialesPrecio20.getText().toString(), "d", _tvMateriales20.getText().toString());
			break;
		case R.id.ImageViewMore3:
			dialogAfegirCampSeccioCierre();
			 break;
		case R.id.ImageViewMore3_1:
			dialogAfegirCampsSeccioMateriales();
			break;
				
		// Stacked labels: any payment radio button runs the same handler. The clicked id is not
		// passed on, so modificarCierreFormaPago has to work out the selected option by itself.
		case R.id.radioFormaPagoContado:
		case R.id.radioFormaPagoTransferencia:
		case R.id.radioFormaPagoCheque:
		case R.id.radioFormaPagoTPV:
		case R.id.radioFormaPagoGiro:
			modificarCierreFormaPago();	
			break;
		
		// Both send options run one handler, which reads the chosen option by itself.
		case R.id.radioEnviarSi:
		case R.id.radioEnviarNo:
			modificarCierreEnviar();	
			break;
			
		// The email radios are not stacked like the others, because after storing the choice the
		// email fields are shown for Si and hidden for No. The choice is stored first, then the
		// fields are shown or hidden.
		case R.id.radioEnvioMailSi:
			modificarEnvioMail();
			ensenyarAmagarCierreEmail(true);
			break;
		case R.id.radioEnvioMailNo:
			modificarEnvioMail();
			ensenyarAmagarCierreEmail(false);
			break;	
		// Both paper options run one handler, which reads the chosen option by itself.
		case R.id.radioEnvioPapelSi:
		case R.id.radioEnvioPapelNo:
			modificarCierreEnvioPapel();
			break;	
		
		// Same pattern as the closing prices: the key "cierreNElementos", the current text and the
		// fixed "d".
		case R.id.buttonNelementos:
			dialog("cierreNElementos", _tvCierreNElemetos.getText().toString(), "d", "Num. elementos");	
			break;
			
		}
	}

}
