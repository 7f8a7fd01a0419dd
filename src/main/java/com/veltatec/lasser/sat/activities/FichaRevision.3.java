package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.DocumentoTecnico;
import com.veltatec.lasser.sat.Foto;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.Hora;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.TipoDeInstalacion;
import com.parse.ParseObject;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one revision notice. It shows the client and appointment data and builds the JSON
 * sections that describe the revision.
 */
public class FichaRevision  extends Activity implements View.OnClickListener, View.OnLongClickListener,
		ActionBar.OnNavigationListener {

	private TextView
			_textViewNotasInternas,
			_textViewObs,
			_textViewObsCliente;

	private TextView
			_tvDatosClienteL0, // Numero de aviso
			_tvDatosClienteL1E2, // Encargado
			_tvDatosClienteL2E2, // Cliente
			_tvDatosClienteL3E2, // NIF
			_tvDatosClienteL4E2, // Domicilio
			_tvDatosClienteL5E2, // Cod. Postal
			_tvDatosClienteL6E2, // Poblacion
			_tvDatosClienteL7E2, // Servicio
			_tvDatosClienteL8E2, // Telefono
			_tvDatosClienteAdmin, // nombre contacto admin
			_tvDatosClienteTelAdmin, // telefon contacto admin
			_tvDatosClienteLPago, // forma de pago del cliente
			_tvDatosClienteSeriel, // Seriel de la averia
			_tvDatosClienteFecha, // Fecha del aviso
			_tvDatosClienteFechaFormalizacion,
			_tvDatosClienteFechaInicio,
			_tvDatosClienteFechaFin,
			_tvDatosClienteDiasVencimiento,
			_tvDatosClienteCobradoLasser,
			_divNumPedido,
			_divEstado
					;

	private TextView
			_tel1,
			_tel2,
			_codgir,
			_codclipag,
			_observaciones,
			_razonSocial
					;

	private EditText
			_etDatosClienteFechaCita,
			_etDatosClienteHoraCita;

	private GestorFiles _gestor;
	private JSONObject _json;
	private Calendar myCalendar;
	private Revision _revision = new Revision();
	private boolean fotosDescarregades = false;
	private boolean _onBackPressedAutomatic = false;

	// Omple l'array de fotos de la revisio: les fotos que ja son al dispositiu
	// s'afegeixen directament i la resta es descarreguen
	private void omplirArrayFotosRevision() {
		JSONArray jsonFotos = _json.optJSONArray("Fotos");
		// Photos are read only while the revision's photo count differs from the server list. Once
		// the counts match, or after fotosDescarregades is set, nothing is added again.
		if (!fotosDescarregades && jsonFotos.length() != _revision._fotos.size()) {
			for (int i = 0; i < jsonFotos.length(); i++) {
				JSONObject jsonFoto = (JSONObject) jsonFotos.opt(i);
				String codemp = jsonFoto.optString("codemp");
				String codcli = jsonFoto.optString("cocli");
				String seriel = jsonFoto.optString("seriel");
				String orden = jsonFoto.optString("orden");
				String tipo = jsonFoto.optString("foto_tipo");
				int numOrden = Integer.parseInt(orden);
				// parseInt drops leading zeros, so codemp "1", cocli "42", seriel "7", orden "03"
				// and tipo "jpg" give FOTO_1_42_7_3.jpg. That name must match the one the file was
				// saved under. A non-numeric orden throws NumberFormatException.
				String nomFitxer = "FOTO_" + codemp + "_" + codcli + "_" + seriel + "_" + numOrden + "." + tipo;

				File[] fitxers = _gestor.getListFiles(true);
				ArrayList<String> nomsFitxers = new ArrayList<>();
				for (int j = 0; j < fitxers.length; j++) {
					nomsFitxers.add(fitxers[j].getName());
				}

				// A photo already on the device is added to the revision at once. Any other photo
				// is handed to a background download, so the photo list can still be short when
				// this method returns.
				if (nomsFitxers.contains(nomFitxer) && fitxers.length != 0) {
					File fitxer = _gestor.getFile(nomFitxer, true);
					Foto foto = new Foto(fitxer.getAbsolutePath(), codemp, codcli, seriel, numOrden, tipo);
					_revision.afegirFoto(foto);
				} else {
					new BaixarFoto().execute(jsonFoto);
				}
			}
		}
	}

	// Fa la peticio GET a la URL i retorna la resposta del servidor
	private String enviarFichaServer(String url) throws Exception {
		InputStream is = null;
		try {
			Log.e("URL", url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The connection may take up to 15 s to open, and each read may wait up to 10 s before
			// failing.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			// A response code other than 200 does not throw. It comes back as text starting with
			// "11", so the caller has to check the returned string.
			if (conn.getResponseCode() != 200) {
				return "11 Error al conectar con el servidor";
			}
			is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String resposta = "";
			String linia;
			while ((linia = reader.readLine()) != null) {
				System.out.println(linia);
				// Each line is added with a space in front of it, so the result starts with a
				// space and line breaks become spaces. Lines "a" and "b" give " a b".
				resposta = resposta + " " + linia;
			}
			reader.close();
			return resposta;
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	// Guarda en local la URL pendent d'enviar
	public void guardarURLParse(String url) {
		// The URL is only pinned to Parse's local datastore under class "urlPendent". Nothing is
		// sent over the network here.
		ParseObject urlPendent = new ParseObject("urlPendent");
		urlPendent.put("url", url);
		urlPendent.pinInBackground();
	}

		// Metode que construeix el JSON dels materials lliures creats
		// a la revisio.
		private JSONArray ferJsonMaterialLibre() throws Exception{
			JSONArray	jsonMaterialsLliures = new JSONArray();

			Material material;
			int i = 0;
			while(i < _revision._materialsCreats.size()){
				material=_revision._materialsCreats.get(i);
				JSONObject JsonMateriallLiure = new JSONObject();
				// Here the code is sent as a string through concatenation. For selected materials
				// it is sent with its own type.
				JsonMateriallLiure.accumulate("codigo",""+material.codi);
				JsonMateriallLiure.accumulate("descri",material.getDescripcio());
				JsonMateriallLiure.accumulate("precio",material.getPreu());
				JsonMateriallLiure.accumulate("cantidad",material.getQuantitat());
				jsonMaterialsLliures.put(JsonMateriallLiure);
				i++;
			}

			return jsonMaterialsLliures;
		}

		private JSONArray ferJsonFotos() throws Exception{
			JSONArray	jsonFotos = new JSONArray();

			Foto foto;
			ArrayList<Foto> arrayFotos = _revision.get_fotos();
			int i = 0;
			while(i < arrayFotos.size()){
				foto = arrayFotos.get(i);
				JSONObject JsonFoto = new JSONObject();
				// Only photo metadata is sent, in list order. The image content is not part of
				// this array.
				JsonFoto.accumulate("codemp",foto.getCodemp());
				JsonFoto.accumulate("codcli",foto.getCodcli());
				JsonFoto.accumulate("seriel",foto.getSeriel());
				JsonFoto.accumulate("orden",foto.getOrden());
				JsonFoto.accumulate("foto_tipo",foto.getTipo());
				jsonFotos.put(JsonFoto);
				i++;
			}

			return jsonFotos;
		}


		private JSONObject ferJsonSeccioDatosInstalacion() throws JSONException {
			// SECCIO: Datos de la instalacion
			JSONObject JsonDatosInstal = new JSONObject(); // Seccio de l'objecte JSON
			
			// accumulate() leaves out a key whose value is null, so any revision field that is
			// still unset does not appear in this section at all.
			JsonDatosInstal.accumulate("cra", _revision.get_cra());
			JsonDatosInstal.accumulate("abonado", _revision.get_abonado());
			JsonDatosInstal.accumulate("central", _revision.get_Central());
			JsonDatosInstal.accumulate("fecha_aviso", _revision._fecha_cita);
			JsonDatosInstal.accumulate("hora_aviso", _revision._hora_cita);
			JsonDatosInstal.accumulate("com_tipo",_revision._datosInstaTipoFinca);
			JsonDatosInstal.accumulate("com_conserje", _revision._datosInstaConserje);
			JsonDatosInstal.accumulate("pgaraje", _revision._datosInstaPuertaGaraje);

			JsonDatosInstal.accumulate("alarma",_revision._datosInstaAlarma);//alarma
			JsonDatosInstal.accumulate("com_cctv",_revision._datosInstaCctv);//cctv
			JsonDatosInstal.accumulate("com_pciext",_revision._datosInstaPciExtincion);//pci extincion
			JsonDatosInstal.accumulate("com_pcidet",_revision._datosInstaPciDeteccion);//pci deteccion
			JsonDatosInstal.accumulate("com_puertas",_revision._datosInstaPuertas);//puertas automaticas
			JsonDatosInstal.accumulate("com_monoxido",_revision._datosInstaMonoxido);//monoxido
			JsonDatosInstal.accumulate("com_electicidad",_revision._datosInstaElectricidad);//electricidad
			JsonDatosInstal.accumulate("com_antena",_revision._datosInstaAntena);//antena
			JsonDatosInstal.accumulate("com_portero",_revision._datosInstaPortero);//portero
			JsonDatosInstal.accumulate("com_videoportero",_revision._datosInstaVideoportero);//videoportero
			JsonDatosInstal.accumulate("com_aire_acondicionado",_revision._datosInstaAireAcondicionado);//aire
			JsonDatosInstal.accumulate("com_mes_venci",_revision._datosInstaMesVencimiento);//mes vencimiento

			//Antenas
			JsonDatosInstal.accumulate("nviviendas",_revision._datosInstaNumViviendas);//numero de viviendas
			JsonDatosInstal.accumulate("ant_nantenas",_revision._datosInstaNumAntenas);//antenas
			JsonDatosInstal.accumulate("ant_ncabeceras",_revision._datosInstaNumCabezeras);//cabeceras
			JsonDatosInstal.accumulate("ant_tipo_cabecera",_revision._datosInstaTipoCabezeras);//tipo cabecera
			JsonDatosInstal.accumulate("ant_marca",_revision._datosInstaMarca);//marca
			JsonDatosInstal.accumulate("ant_nequipos_secu",_revision._datosInstaNumEquiposSecundarios);//equipos secundarios
			JsonDatosInstal.accumulate("fi",_revision._datosInstaFI);//FI
			JsonDatosInstal.accumulate("ant_tipo_fi",_revision._datosInstaTipoFI);//tipo FI
			JsonDatosInstal.accumulate("satelite",_revision._datosInstaSatelite);//satelite
			JsonDatosInstal.accumulate("ant_marca_cabecera_sat",_revision._datosInstaMarcaCabezeraSatelite);//marca cabecera satelite
			JsonDatosInstal.accumulate("ant_ncabeceras_sat",_revision._datosInstaNumCabezerasSatelite);//cabeceras satelite
			JsonDatosInstal.accumulate("ant_digital_comunitario",_revision._datosInstaDigitalComunitario);//comunitario
			JsonDatosInstal.accumulate("tcableado",_revision._datosInstaTipoCableado);//tipus cableat
			JsonDatosInstal.accumulate("ant_distribucion",_revision._datosInstaDistribucion);//distribucion


			// videoportero
			JsonDatosInstal.accumulate("vp_tipo",_revision._datosInstaTipoVideoPortero);//tipus video portero
			JsonDatosInstal.accumulate("vp_tecnologia",_revision._datosInstaTecnologia);//tecnologia
			JsonDatosInstal.accumulate("naccegenerales",_revision._datosInstaNumAccesosGenerales);//nº accesos generales
			JsonDatosInstal.accumulate("vp_nplacas_secu",_revision._datosInstaNumPlacasSecundarias);//nº placas secundarias
			JsonDatosInstal.accumulate("conserjeria",_revision._datosInstaConserjeriaFichaTecnico);//conserjeria
			JsonDatosInstal.accumulate("vp_marca",_revision._datosInstaMarcaVideoportero);//marca
			JsonDatosInstal.accumulate("vp_lector_proxi",_revision._datosInstaLectorProximidad);//lector proximidad


			//cctv
			JsonDatosInstal.accumulate("cctv_dvr",_revision._datosInstaDVR);//DVR
			JsonDatosInstal.accumulate("cctv_capacidad",_revision._datosInstaCapacidad);//capacidad
			JsonDatosInstal.accumulate("ncamaras",_revision._datosInstaNumCamaras);//numero camaras
			JsonDatosInstal.accumulate("cctv_interiores",_revision._datosInstaInterioresCCTV);//interiores
			JsonDatosInstal.accumulate("cctv_exteriores",_revision._datosInstaExterioresCCTV);//exteriores

			// alarma
			JsonDatosInstal.accumulate("ala_ncentral",_revision._datosInstaNumCentralAlarma);// numero centrales
			JsonDatosInstal.accumulate("ala_modelo",_revision._datosInstaModeloAlarma);// modelo
			JsonDatosInstal.accumulate("ala_ndetectores",_revision._datosInstaNumDetectoresAlarma);// N. detectores
			JsonDatosInstal.accumulate("ala_interiores",_revision._datosInstaInterioresAlarma);// interiores
			JsonDatosInstal.accumulate("ala_exteriores",_revision._datosInstaExterioresAlarma);// exteriores

			// pci extincion
			JsonDatosInstal.accumulate("nextintores",_revision._datosInstaNumExtintores);// numero extintores
			JsonDatosInstal.accumulate("ext_nbies",_revision._datosInstaNumBies);// bies
			JsonDatosInstal.accumulate("ext_grupo_presion",_revision._datosInstaGrupoDePresion);// grupo de presion
			JsonDatosInstal.accumulate("ext_columna_seca",_revision._datosInstaColumnaSeca);// columna seca

			//pci deteccion
			JsonDatosInstal.accumulate("det_tipo",_revision._datosInstaTipoPCIDeteccion);// tipo
			JsonDatosInstal.accumulate("det_ncentrales",_revision._datosInstaNumCentralesPCIDeteccion);// numero centrales
			JsonDatosInstal.accumulate("det_ndetectores",_revision._datosInstaNumDetectoresPCIDeteccion);// numero detectores
			JsonDatosInstal.accumulate("det_npulsadores",_revision._datosInstaNumPulsadores);// numero pulsadores
			JsonDatosInstal.accumulate("det_nsirenas",_revision._datosInstaNumSirenas);// sirenas
			JsonDatosInstal.accumulate("det_nemergencias",_revision._datosInstaNumEmergencias);// emergencias

			// monoxido
			JsonDatosInstal.accumulate("mon_ncentrales",_revision._datosInstaNumCentralesMonoxido);// centrales
			JsonDatosInstal.accumulate("mon_ndetectores",_revision._datosInstaNumDetectoresMonoxido);// detectores
			JsonDatosInstal.accumulate("mon_ncuadros",_revision._datosInstaNumCuadros);// cuadros
			JsonDatosInstal.accumulate("mon_nmotores",_revision._datosInstaNumMotores);// motores


			// puertas automaticas
			JsonDatosInstal.accumulate("pue_npuertas",_revision._datosInstaNumPuertas);// numero puertas
			JsonDatosInstal.accumulate("pue_tipo1",_revision._datosInstaTipo1Puertas);// tipo 1
			JsonDatosInstal.accumulate("pue_tipo2",_revision._datosInstaTipo2Puertas);// tipo 2


			// aire acondicionado
			JsonDatosInstal.accumulate("air_frigorias",_revision._air_frigorias);// frigorias
			JsonDatosInstal.accumulate("air_marca",_revision._air_marca);// marca
			JsonDatosInstal.accumulate("air_nequipos",_revision._air_nequipos);// numero equipos
			JsonDatosInstal.accumulate("air_sistema",_revision._air_sistema);// sistema
			JsonDatosInstal.accumulate("air_tipo",_revision._air_tipo);// tipo
			JsonDatosInstal.accumulate("air_tipogas",_revision._air_tipogas);// tipogas




			Log.e("JSON", "envio->" + JsonDatosInstal.toString());
			
			return JsonDatosInstal;
		}

		private JSONObject ferJsonSeccioPreCierre() throws JSONException{
			JSONObject JsonPreCierre = new JSONObject();

			// The totals are sent exactly as already stored on the revision. Nothing is
			// recalculated here.
			JsonPreCierre.accumulate("tmaterial", _revision.tmaterial);
			JsonPreCierre.accumulate("thoras", _revision.thoras);
			JsonPreCierre.accumulate("tdespla", _revision.tdespla);
			JsonPreCierre.accumulate("tdescuen_porce", _revision.tdescuen_porce);
			JsonPreCierre.accumulate("ttotal", _revision.ttotal);
			JsonPreCierre.accumulate("nelementos", _revision.nelementos);
			JsonPreCierre.accumulate("email", _revision.get_cierreEmail());
			JsonPreCierre.accumulate("enviar", _revision.get_cierreEnviar());
			JsonPreCierre.accumulate("enviomail", _revision.get_cierreEnvioMail());
			JsonPreCierre.accumulate("enviopapel", _revision.get_cierreEnvioPapel());
			JsonPreCierre.accumulate("formapago", _revision.get_cierreFormaPago());
			JsonPreCierre.accumulate("impuesto_por", _revision._impuesto);
			JsonPreCierre.accumulate("impuesto_imp", _revision._impuestoCantidad);
			JsonPreCierre.accumulate("motivo_asistencia", _revision._motivoAsistencia);

            // The tax flag goes out as "S" or "N" rather than a boolean.
            if(_revision._impuestoCobrar == true){
                JsonPreCierre.accumulate("impuesto", "S");
            } else {
                JsonPreCierre.accumulate("impuesto", "N");
            }

			Log.e("ANTENA","" + JsonPreCierre.toString());

			return JsonPreCierre;
		}

		// Metode que construeix el JSON de l'array de hores
		// de la revisio.
		private JSONArray ferJsonHores() throws Exception{
			JSONArray	jsonHores = new JSONArray();

			Hora hora;

			ArrayList<Hora> arrayHores = _revision._arrayHores;
			int i = 0;
			while(i < arrayHores.size()){
				hora = arrayHores.get(i);
				JSONArray JsonHora = new JSONArray();
				// Each entry is a positional array, so its order is the format: index 0
				// entry/exit, index 1 time, index 2 date.
				JsonHora.put(hora.getEntradaSalida());//0
				JsonHora.put(hora.getHora());//1
				JsonHora.put(hora.getFecha());//2
				jsonHores.put(JsonHora);
				i++;
			}

			return jsonHores;

		}


		// Metode que construeix el JSON dels materials seleccionats
		// de la revisio.
		private JSONObject ferJsonSeccioMateriales() throws Exception {

			// SECCIO: Materials seleccionats
			JSONObject JsonMaterials = new JSONObject();

			Material materialSeleccionat;

			for(int i = 0; i < _revision._materialsSeleccionats.size(); i++){
				// Creem la secció del material
				JSONObject JsonMaterial = new JSONObject();

				materialSeleccionat = _revision._materialsSeleccionats.get(i);

				// Afegim les dades al JSONMaterial
				JsonMaterial.accumulate("cantidad", materialSeleccionat.getQuantitat());
				JsonMaterial.accumulate("precio", materialSeleccionat.getPreu());
				JsonMaterial.accumulate("descri", materialSeleccionat.getDescripcio());
				JsonMaterial.accumulate("codigo", materialSeleccionat.codi);

				// Afegim el JSON del material al contenidor
				JsonMaterials.accumulate(materialSeleccionat.getNom(), JsonMaterial);

			}
			return JsonMaterials;
		}

		// Metode que construeix el JSON del tipus d'incidencia
		// de tancament de la revisio.
		private JSONObject ferJsonSeccioCierre() throws Exception{
			// SECCIO: TiposDeCierre
            JSONObject JsonTiposDeCierre = new JSONObject();

            // With no incidence type set, an empty object is sent. When one is set, its name
            // becomes the key with the value true.
            if(_revision._tipoIncidencia != null ) {
                JsonTiposDeCierre.accumulate(_revision._tipoIncidencia, true);
            }

            return JsonTiposDeCierre;
		}

		// Metode que construeix el JSON dels tipus d'instalacio
		// seleccionats a la revisio.
		private JSONObject ferJsonSeccioTipoInsta() throws Exception{
			// SECCIO: Tipos de instalacion
			JSONObject JsonTipoInsta = new JSONObject();

			for(int i = 0; i < _revision._tipoDeInstalacionSeleccionats.size(); i++){
				TipoDeInstalacion tipos = _revision._tipoDeInstalacionSeleccionats.get(i);
				// accumulate() turns a repeated key into an array, so each installation type is
				// sent as a two-item array [isPrimer, isSegon], e.g. "Alarma": [true, false]. A
				// name that appears twice in the list grows to four items.
				JsonTipoInsta.accumulate(tipos.getNom(), tipos.isPrimer());
				JsonTipoInsta.accumulate(tipos.getNom(), tipos.isSegon());
			}
			return JsonTipoInsta;


		}

		// Metode que construeix el JSON dels documents tecnics
		// de la revisio.
			private JSONArray ferJsonDocumentosTecnicos() throws Exception{

				JSONArray jsonDocuTecnicos = new JSONArray();

				for(int i = 0; i < _revision._documentosTecnicos.size(); i++) {
					DocumentoTecnico tecnico = _revision._documentosTecnicos.get(i);

					JSONObject jsonDocumentoTecnico = new JSONObject();

					// Only the document's metadata is sent here, not the document itself.
					jsonDocumentoTecnico.accumulate("identi", tecnico.getIdenti());
					jsonDocumentoTecnico.accumulate("nombre", tecnico.getNombre());
					jsonDocumentoTecnico.accumulate("docu_size", tecnico.getDocuSize());
					jsonDocumentoTecnico.accumulate("docu_tipo", tecnico.getDocuTipo());

					jsonDocuTecnicos.put(jsonDocumentoTecnico);
				}

				return jsonDocuTecnicos;
			}

	private void inicialitzarTaules(String numAviso) {
		// The notice number is stored before the connection check, so the revision has it even
		// when the screen closes at once.
		_revision.set_numAviso(numAviso);
		// Comrobem si hi ha conexio a Internet abans de comensar el proces
		

		if(ConnectionDetector.isConnectingToInternet()){
			new BaixarJSONRevision().execute(numAviso);
		} else{
			Toast.makeText(FichaRevision.this, "No está conectado a Internet. Es necesaria la conexión a Internet para mostrar el aviso", Toast.LENGTH_LONG).show();
			// This flag marks the close as automatic before onBackPressed() runs.
			_onBackPressedAutomatic = true;
			onBackPressed();
		}
	}

	private void omplirPantallaDatosDelCliente() {

        _etDatosClienteFechaCita.setText(_revision._fecha_cita);
        // An empty date, or a time of exactly "0:00", leaves the time field blank. A time such as
        // "00:00" is still shown.
        if(_revision._fecha_cita.equalsIgnoreCase("") || _revision._hora_cita.equalsIgnoreCase("0:00")){
            _etDatosClienteHoraCita.setText("");
        } else {
            _etDatosClienteHoraCita.setText(_revision._hora_cita);
        }

        _etDatosClienteFechaCita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showDatePicker();
            }
        });

        _etDatosClienteHoraCita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showTimePicker();
            }
        });

		_tvDatosClienteL0.setText(_revision.get_numAviso());
		_tvDatosClienteL1E2.setText(_revision.get_encargado());
		_tvDatosClienteL2E2.setText(_revision.get_cliente());
		_tvDatosClienteL3E2.setText(_revision.get_nif());
		_tvDatosClienteL4E2.setText(_revision.get_domicilio());
		_tvDatosClienteL5E2.setText(_revision.get_cPostal());
		_tvDatosClienteL6E2.setText(_revision.get_poblacion());
		_tvDatosClienteL7E2.setText(_revision.get_servicio());
		_tvDatosClienteL8E2.setText(_revision.get_telefono());
		_tel1.setText(_revision.get_tel1());
		_tel2.setText(_revision.get_tel2());
		_codgir.setText(_revision.get_codgir());
		_codclipag.setText(_revision.get_codclipag());
		_observaciones.setText(_revision.get_observaciones());

		_tvDatosClienteTelAdmin.setText(_revision._telefonoAdmin);
		_tvDatosClienteLPago.setText(_revision.get_pago());
		_tvDatosClienteAdmin.setText(_revision.get_admin());


		_tvDatosClienteSeriel.setText(_revision.get_seriel() + " - " + _revision.get_serielDesc());
		_tvDatosClienteFecha.setText(_revision._fechaAviso);
		_tvDatosClienteFechaFormalizacion.setText(_revision.fechaFormalizacion);
		_tvDatosClienteFechaInicio.setText(_revision.fechaInicio);
		_tvDatosClienteFechaFin.setText(_revision.fechaFin);
		_tvDatosClienteDiasVencimiento.setText(_revision.diasVencimiento);

		// Only "s" or "n" in either case changes the text. Any other value leaves the field as it
		// was.
		if (_revision.cobradoLasser != null ) {
			if(_revision.cobradoLasser.equalsIgnoreCase("s")){
				_tvDatosClienteCobradoLasser.setText("Si");
			} else if(_revision.cobradoLasser.equalsIgnoreCase("n")){
				_tvDatosClienteCobradoLasser.setText("No");
			}
		}

		_divNumPedido.setText(_revision.getDiv_numero_pedido());
		_divEstado.setText(_revision.getDiv_estado());
		_razonSocial.setText(_revision.getRazonSocial());

	}

    TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only the hour and minute change. The date part of myCalendar is kept, and the date
            // picker uses the same calendar.
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            updateAppointmentTime();
        }
    };

	private void showDatePicker() {
		new DatePickerDialog(FichaRevision.this, date, myCalendar.get(Calendar.YEAR),
				myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}

    private void showTimePicker() {
        // The last argument sets the 24-hour view, which matches the HH:mm format written back.
        new TimePickerDialog(FichaRevision.this, time, myCalendar.get(Calendar.HOUR_OF_DAY),
                myCalendar.get(Calendar.MINUTE), true).show();
    }

	private void updateClientDate() {
		String myFormat = "dd/MM/yyyy";
		// The pattern gives a two-digit day and month and a four-digit year, separated by slashes.
		// A fixed locale keeps the text the same on every device.
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.FRANCE);
		
		_etDatosClienteFechaCita.setText(sdf.format(myCalendar.getTime()));
		
		// The revision value is read back from the field just written, so the screen and the
		// revision always hold the same string.
		_revision._fecha_cita = _etDatosClienteFechaCita.getText().toString();

	}

	private void updateAppointmentTime() {
		String myFormat = "HH:mm";
		// HH is the 24-hour clock, so 9:05 in the evening is written as "21:05".
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.FRANCE);

		_etDatosClienteHoraCita.setText(sdf.format(myCalendar.getTime()));

        _revision._hora_cita = _etDatosClienteHoraCita.getText().toString();

	}

	private void omplirNotasInternas(){
		_textViewNotasInternas.setText(_revision.get_notasInternas());
	}

	private void omplirObservaciones(){
		_textViewObs.setText(_revision.get_comentario());
	}

	private void omplirObservacionesCliente(){
		_textViewObsCliente.setText(_revision.get_observaciones_cliente());
	}
}
