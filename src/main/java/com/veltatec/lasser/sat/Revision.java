/*
 * Holds the data of one revision record: client, address and contact fields, alarm-centre fields,
 * closing and signature details, status flags, selected and created materials, installation types,
 * photos, logged hours, money totals and raw JSON sections received from the server. Most members
 * are plain accessors. The list helpers search by name or code, then update or remove the first
 * match, and they change the live lists in place, so any code holding the same list sees the
 * change. ferJsonRevision builds the outgoing payload from the scalar fields plus nine section
 * objects the caller has already assembled. Serialization keeps the scalar fields, the lists and
 * the signature file reference, while every JSON field is transient, comes back null after
 * deserialization and must be set again before use.
 */
package com.veltatec.lasser.sat;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no clone method of its own, so Object.clone applies: a shallow copy in which
 * both copies share the same lists, File and JSON objects. For serialization to succeed, Material,
 * TipoDeInstalacion, Foto, Hora and DocumentoTecnico elements held in the lists must themselves be
 * Serializable; otherwise writeObject throws NotSerializableException.
 */
public class Revision implements Serializable, Cloneable {

	/**
	 * Serialized copies are checked against this value when read back; changing it makes copies
	 * written earlier unreadable, failing with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
    // The server's JSON sections are not serialized (org.json is not Serializable); FichaRevision
    // reads them again with TARDES.
    private transient JSONObject _jsonDatosInsta;
    /**
     * Like _jsonDatosInsta, these are null until their setters run, and null again after
     * deserialization. ferJsonRevision does not read them, because it takes its sections as
     * parameters.
     */
    private transient JSONObject _jsonMateriales, _jsonTipoInsta, _JsonCierre, _jsonTipoInci;
	/**
	 * Private and reached only through the accessors below. _lat/_lng are separate fields from the
	 * public _latitud/_longitud, so setting one pair leaves the other pair untouched.
	 */
	private String _tipReg, _codEmp, _lat, _lng, _textanom, _numAviso, _codigoCliente, _cierreFormaPago, _cierreEnvioPapel,
			_cierreEnvioMail, _cierreEmail, _mantenimientos, _notasInternas, _prioridad,
			_nombreFirma, _dniFirma, _emailFirma, _observaciones_cliente, _comentario,_avisosExtra;
	/**
	 * These fields are public and also have accessors, so code may write them directly. A direct
	 * write to _telefono, _tel1 or _tel2 skips the +34 formatting that their setters apply.
	 */
	public String _poblacion, _servicio, _observaciones, _latitud, _longitud, _cliente, _nif, _domicilio,
			_cPostal, _codgir, _codclipag, _telefono, _tel1, _tel2, _seriel, _serielDesc;

	/**
	 * The initializer belongs only to the last declarator: _tipoIncidencia starts as "", while the
	 * five fields before it start as null.
	 */
	public String fechasContratoMantenimiento, diasVencimiento, _fecha_cita, _hora_cita, _fechaAviso, _tipoIncidencia = "";
	public String _abonado, _cra, _central;
	private String _cierreEnviar;
	/**
	 * Filled by set_preuHores, which parses it from text, and returned as an int.
	 */
	private int _preuHores;
	private String _pago;
	public String _encargado;
	/**
	 * The totals are stored exactly as callers supply them. Nothing in this class computes or
	 * checks them, so ttotal is not kept in step with thoras, tmaterial, tdespla or
	 * tdescuen_porce.
	 */
	public double thoras, tmaterial, ttotal, tdescuen_porce, tdespla;
	/**
	 * _materialsSeleccionats is searched by getNom(), while _materialsCreats is searched by its
	 * codi field. The helper methods below follow that split.
	 */
	public ArrayList<Material> _materialsSeleccionats = new ArrayList<>();
	public ArrayList<TipoDeInstalacion> _tipoDeInstalacionSeleccionats = new ArrayList<>();
	public ArrayList<Foto> _fotos = new ArrayList<>();
	public ArrayList<Material> _materialsCreats = new ArrayList<>();
	public ArrayList<Hora> _arrayHores = new ArrayList<>();
	public String _admin, _RP, _horaAviso;
	public String cobradoLasser;
	/**
	 * All of these default to false and are changed only through their own accessors. None of them
	 * is written by ferJsonRevision.
	 */
	private boolean _noInteresaReparacion, _solucionTelefonica, _sePasaPresupuesto, _ausente, _avisoRepetido,
			_avisoAnulado, _pendienteDeAviso, _avisoFinalizado,
            _noPresentoAveria, _direccionIncorrecta;
	/**
	 * Serialized along with the object because File is Serializable, but only the path travels,
	 * not the file contents.
	 */
	private File _firma;
    public transient JSONArray _jsonHoras, _jsonDocumentosTecnicos, _jsonMantenimientos;
    public transient JSONArray _jsonFormasPago, _jsonHistorial;
    /**
     * Public and transient, with no accessor of its own: callers set it directly, and it is null
     * after deserialization.
     */
    public transient JSONObject _motivoAsistencia;

    // Material de SAT
    public transient JSONArray _jsonMaterialesLibre;
    /**
     * Returns the live array. ferJsonRevision does not read this field; its caller passes the
     * free-material array in as an argument.
     */
    public JSONArray get_jsonMaterialesLibre() {
        return _jsonMaterialesLibre;
    }
    public void set_jsonMaterialesLibre(JSONArray jsonMaterialesLibre) {
        this._jsonMaterialesLibre = jsonMaterialesLibre;
    }

    /**
     * Kept separately from _jsonDocumentosTecnicos. Setting one of them does not update the other.
     */
    public ArrayList<DocumentoTecnico> _documentosTecnicos = new ArrayList<>();
    public String _telefonoAdmin;
    private String div_numero_pedido, div_estado, div_color, razonSocial;
    public String fechaInicio, fechaFin, fechaFormalizacion, fechaResolucion;

	//Data Instalacion
	public String _datosInstaDVR, _datosInstaDistribucion, _datosInstaCapacidad, _datosInstaPciDeteccion, _datosInstaPciExtincion, _datosInstaConserje, _datosInstaConserjeriaFichaTecnico, _datosInstaPortero, _datosInstaVideoportero, _datosInstaAntena, _datosInstaSatelite,
			_datosInstaAlarma, _datosInstaCctv, _datosInstaColumnaSeca, _datosInstaMarca, _datosInstaExterioresCCTV, _datosInstaInterioresCCTV,
			_datosInstaExterioresAlarma, _datosInstaInterioresAlarma, _datosInstaMarcaCabezeraSatelite, _datosInstaMarcaVideoportero,
			_datosInstaModeloAlarma, _datosInstaGrupoDePresion, _datosInstaTipoPCIDeteccion, _datosInstaTecnologia, _datosInstaPuertas,
			_datosInstaPuertaGaraje, _datosInstaDigitalComunitario, _datosInstaFI, _datosInstaTipoFI,
			_datosInstaTipoVideoPortero, _datosInstaLectorProximidad, _datosInstaTipoCabezeras, _datosInstaNumCabezeras, _datosInstaNumEquiposSecundarios, _datosInstaTipoCableado,
			_datosInstaAireAcondicionado, _datosInstaElectricidad, _datosInstaTipoFinca, _datosInstaNumViviendas, _datosInstaNumCamaras, _datosInstaNumDetectoresAlarma, _datosInstaNumSirenas, _datosInstaNumDetectoresPCIDeteccion,
			_datosInstaNumCentralesPCIDeteccion, _datosInstaNumEmergencias, _datosInstaNumMotores, _datosInstaNumDetectoresMonoxido, _datosInstaNumCentralesMonoxido,
			_datosInstaMonoxido, _datosInstaNumPlacasSecundarias, _datosInstaNumPulsadores, _datosInstaNumPuertas, _datosInstaNumExtintores, _datosInstaNumBies, _datosInstaNumCuadros,
			_datosInstaNumCentralAlarma, _datosInstaNumAccesosGenerales, _datosInstaTipo1Puertas, _datosInstaTipo2Puertas, _datosInstaNumAntenas, _datosInstaNumCabezerasSatelite,
			_datosInstaMesVencimiento;


	public String _air_nequipos, _air_sistema, _air_tipo, _air_tipogas, _air_frigorias, _air_marca;

	public double _impuesto, _impuestoCantidad;
	public boolean _impuestoCobrar;

	public int nelementos;

	public float _distancia;

    /**
     * Sixty independent flags, 30 primer and 30 segon, each with its own accessor pair. They all
     * default to false, ferJsonRevision leaves them out, and nothing in this class links them to
     * the primer/segon values that modificarTipoInsta sets on TipoDeInstalacion.
     */
    private boolean _S2_1_primer, _S2_2_primer, _S2_3_primer, _S2_4_primer, _S2_5_primer, _S2_6_primer,
            _S2_7_primer, _S2_8_primer, _S2_9_primer, _S2_10_primer, _S2_11_primer, _S2_12_primer, _S2_13_primer, _S2_14_primer, _S2_15_primer,
            _S2_16_primer, _S2_17_primer, _S2_18_primer, _S2_19_primer, _S2_20_primer,  _S2_21_primer, _S2_22_primer, _S2_23_primer, _S2_24_primer,
            _S2_25_primer, _S2_26_primer, _S2_27_primer, _S2_28_primer, _S2_29_primer,  _S2_30_primer,_S2_1_segon, _S2_2_segon, _S2_3_segon, _S2_4_segon, _S2_5_segon,
			_S2_6_segon, _S2_7_segon, _S2_8_segon, _S2_9_segon, _S2_10_segon, _S2_11_segon, _S2_12_segon, _S2_13_segon, _S2_14_segon, _S2_15_segon,
			_S2_16_segon, _S2_17_segon, _S2_18_segon, _S2_19_segon, _S2_20_segon, _S2_21_segon, _S2_22_segon, _S2_23_segon, _S2_24_segon,
			_S2_25_segon, _S2_26_segon, _S2_27_segon, _S2_28_segon, _S2_29_segon, _S2_30_segon;

	/**
	 * Builds the outgoing payload. Each scalar field is written under its server key, then each of
	 * the nine sections is attached only when it has at least one entry. All nine parameters must
	 * be non-null: length() is called on each one, and a NullPointerException is not caught here.
	 * Because accumulate on an absent key behaves like put, a null field leaves its key out of the
	 * result instead of writing a JSON null.
	 */
	public JSONObject ferJsonRevision(JSONObject tipoInsta, JSONObject incidencias, JSONArray horas, JSONObject material,
									  JSONObject datosInsta, JSONObject cierre, JSONArray fotos, JSONArray materialLibre, JSONArray documentosTecnicos) {

		JSONObject jsonRevision = new JSONObject();

		try {

			// Every key here is distinct, so each accumulate stores a single value.
			// "Observaciones" (from _observaciones) and "observaciones" (from
			// _observaciones_cliente) differ only in case and are separate keys.
			jsonRevision.accumulate("numreq", _numAviso);
			jsonRevision.accumulate("tipreg", _tipReg);
			jsonRevision.accumulate("codemp", _codEmp);
			jsonRevision.accumulate("Encargado", _encargado);
			jsonRevision.accumulate("Cliente", _cliente);
			jsonRevision.accumulate("Nif", _nif);
			jsonRevision.accumulate("Domicilio", _domicilio);
			jsonRevision.accumulate("CPostal", _cPostal);
			jsonRevision.accumulate("Poblacion", _poblacion);
			jsonRevision.accumulate("Telefono", _telefono);
			jsonRevision.accumulate("comentario", _comentario);
			jsonRevision.accumulate("observaciones", _observaciones_cliente);
			jsonRevision.accumulate("Notasinter", _notasInternas);
			jsonRevision.accumulate("seriel", _seriel);
			jsonRevision.accumulate("Seriel_desc", _serielDesc);
			jsonRevision.accumulate("codcli", _codigoCliente);
			// Only the text details of the signature are sent. The _firma file itself is not part
			// of this payload.
			jsonRevision.accumulate("firma_nombre", _nombreFirma);
			jsonRevision.accumulate("firma_dni", _dniFirma);
			jsonRevision.accumulate("firma_email", _emailFirma);
			jsonRevision.accumulate("firma_lista_avisos", _avisosExtra);

			// CONSERJERIES
			jsonRevision.accumulate("Cra", _cra);
			jsonRevision.accumulate("Central", _central);
			jsonRevision.accumulate("Abonado", _abonado);
			jsonRevision.accumulate("Tel1", _tel1);
			jsonRevision.accumulate("Tel2", _tel2);
			jsonRevision.accumulate("DirPag", _codgir);
			jsonRevision.accumulate("CodCliPag", _codclipag);
			jsonRevision.accumulate("Observaciones", _observaciones);

			// Empty sections are skipped entirely, so the server sees a missing key rather than an
			// empty object or array. For example, with no photos there is no "Fotos" key at all.
			if (tipoInsta.length() != 0) {
				jsonRevision.accumulate("Tipoinsta", tipoInsta);
			}
			if (incidencias.length() != 0) {
				jsonRevision.accumulate("Incidencias", incidencias);
			}
			if (horas.length() != 0) {
				// The key contains a space and must match the receiving side exactly.
				jsonRevision.accumulate("control horas", horas);
			}
			if (material.length() != 0) {
				jsonRevision.accumulate("Material", material);
			}
			if (datosInsta.length() != 0) {
				jsonRevision.accumulate("Datosinsta", datosInsta);
			}
			if (cierre.length() != 0) {
				jsonRevision.accumulate("Cierre", cierre);
			}
			if (fotos.length() != 0) {
				jsonRevision.accumulate("Fotos", fotos);
			}
			if (materialLibre.length() != 0) {
				jsonRevision.accumulate("MaterialLibre", materialLibre);
			}
			if (documentosTecnicos.length() != 0) {
				jsonRevision.accumulate("DocumentosTecnicos", documentosTecnicos);
			}

		} catch (JSONException ex) {
			// On a JSONException the trace is printed and the object built so far is still
			// returned. The caller gets no other signal that the build stopped early.
			ex.printStackTrace();
		}
		return jsonRevision;
	}

	public int get_preuHores() {
		return _preuHores;
	}

	/**
	 * Parses the text as a base-10 int, so "35" gives 35. Inputs such as "35.5" or null throw
	 * NumberFormatException and leave the previous value in place.
	 */
	public void set_preuHores(String _preuHores) {
		this._preuHores = Integer.parseInt(_preuHores);
	}
	
	public String get_tipReg() {
		return this._tipReg;
	}

	public void set_tipReg(String _tipReg) {
		this._tipReg = _tipReg;
	}

	public String get_codEmp() {
		return this._codEmp;
	}

	public void set_codEmp(String _codEmp) {
		this._codEmp = _codEmp;
	}

	
	public String get_lat() {
		return this._lat;
	}

	public void set_lat(String _lat) {
		this._lat = _lat;
	}

	public String get_lng() {
		return this._lng;
	}

	public void set_lng(String _lng) {
		this._lng = _lng;
	}
	
	public String get_pago() {
		return this._pago;
	}

	public void set_pago(String _pago) {
		this._pago = _pago;
	}

	public String get_numAviso() {
		return this._numAviso;
	}

	public void set_numAviso(String _numAviso) {
		this._numAviso = _numAviso;
	}

	public String get_codigoCliente() {
		return this._codigoCliente;
	}

	public void set_codigoCliente(String _codigoCliente) {
		this._codigoCliente = _codigoCliente;
	}

	public String get_textanom() {
		return this._textanom;
	}

	public void set_textanom(String _textanom) {
		this._textanom = _textanom;
	}

	public String get_encargado() {
		return this._encargado;
	}

	public void set_encargado(String _encargado) {
		this._encargado = _encargado;
	}

	public String get_cliente() {
		return this._cliente;
	}

	public void set_cliente(String _cliente) {
		this._cliente = _cliente;
	}

	public String get_nif() {
		return this._nif;
	}

	public void set_nif(String _nif) {
		this._nif = _nif;
	}

	public String get_domicilio() {
		return this._domicilio;
	}

	public void set_domicilio(String _domicilio) {
		this._domicilio = _domicilio;
	}

	public String get_cPostal() {
		return this._cPostal;
	}

	public void set_cPostal(String _cPostal) {
		this._cPostal = _cPostal;
	}

	public String get_poblacion() {
		return this._poblacion;
	}

	public void set_poblacion(String _poblacion) {
		this._poblacion = _poblacion;
	}

	public String get_servicio() {
		return this._servicio;
	}

	public void set_servicio(String _servicio) {
		this._servicio = _servicio;
	}

	public String get_telefono() {
		return this._telefono;
	}
	public String get_tel1() {
		return this._tel1;
	}
	public String get_tel2() {
		return this._tel2;
	}

	/**
	 * Removes every dot and space, then prefixes "+34 ", so "96.123 45 67" becomes "+34
	 * 961234567". The input must be the bare number: passing an already formatted value back in
	 * gives "+34 +34961234567". A null input throws NullPointerException.
	 */
	public void set_telefono(String _telefono) {
		this._telefono = "+34 " + _telefono.replace(".", "").replace(" ", "");
	}

	/**
	 * Applies the same stripping and prefix rule as set_telefono, with the same need for a bare,
	 * non-null number.
	 */
	public void set_tel1(String _tel) {
		this._tel1 = "+34 " + _tel.replace(".", "").replace(" ", "");
	}
	public void set_tel2(String _tel) {
		this._tel2 = "+34 " + _tel.replace(".", "").replace(" ", "");
	}

	public String get_codgir() {
		return this._codgir;
	}

	public void set_codgir(String _coCodgir) {
		this._codgir = _coCodgir;
	}

	public String get_codclipag() {
		return this._codclipag;
	}

	public void set_codclipag(String _codclipag) {
		this._codclipag = _codclipag;
	}

	public String get_observaciones() {
		return this._observaciones;
	}

	public void set_observaciones(String _observaciones) {
		this._observaciones = _observaciones;
	}

	public String get_latitud() {
		return this._latitud;
	}

	public void set_latitud(String _latitud) {
		this._latitud = _latitud;
	}

	public String get_longitud() {
		return this._longitud;
	}

	public void set_longitud(String _longitud) {
		this._longitud = _longitud;
	}

	public float get_distancia() {
		return this._distancia;
	}

	public void set_distancia(float _distancia) {
		this._distancia = _distancia;
	}

	public boolean is_avisoFinalizado() {
		return this._avisoFinalizado;
	}

	public void set_avisoFinalizado(boolean _avisoFinalizado) {
		this._avisoFinalizado = _avisoFinalizado;
	}

	public boolean is_direccionIncorrecta() {
		return this._direccionIncorrecta;
	}

	public void set_direccionIncorrecta(boolean _direccionIncorrecta) {
		this._direccionIncorrecta = _direccionIncorrecta;
	}

	public boolean is_noInteresaReparacion() {
		return this._noInteresaReparacion;
	}

	public void set_noInteresaReparacion(boolean _noInteresaReparacion) {
		this._noInteresaReparacion = _noInteresaReparacion;
	}

	public boolean is_noPresentoAveria() {
		return this._noPresentoAveria;
	}

	public void set_noPresentoAveria(boolean _noPresentoAveria) {
		this._noPresentoAveria = _noPresentoAveria;
	}

	public boolean is_pendienteDeAviso() {
		return this._pendienteDeAviso;
	}

	public void set_pendienteDeAviso(boolean _pendienteDeAviso) {
		this._pendienteDeAviso = _pendienteDeAviso;
	}

	public boolean is_ausente() {
		return this._ausente;
	}

	public void set_ausente(boolean _ausente) {
		this._ausente = _ausente;
	}

	public boolean is_avisoRepetido() {
		return this._avisoRepetido;
	}

	public void set_avisoRepetido(boolean _avisoRepetido) {
		this._avisoRepetido = _avisoRepetido;
	}

	public boolean is_avisoAnulado() {
		return this._avisoAnulado;
	}

	public void set_avisoAnulado(boolean _avisoAnulado) {
		this._avisoAnulado = _avisoAnulado;
	}

	public boolean is_sePasaPresupuesto() {
		return _sePasaPresupuesto;
	}

	public void set_sePasaPresupuesto(boolean _sePasaPresupuesto) {
		this._sePasaPresupuesto = _sePasaPresupuesto;
	}

	public boolean is_solucionTelefonica() {
		return _solucionTelefonica;
	}

	public void set_solucionTelefonica(boolean _solucionTelefonica) {
		this._solucionTelefonica = _solucionTelefonica;
	}

	public String get_comentario() {
		return _comentario;
	}

	public void set_comentario(String _comentario) {
		this._comentario = _comentario;
	}

	public String get_observaciones_cliente() {
		return _observaciones_cliente;
	}

	public void set_observaciones_cliente(String _observaciones_cliente) {
		this._observaciones_cliente = _observaciones_cliente;
	}

	public boolean is_S2_1_primer() {
		return _S2_1_primer;
	}

	public void set_S2_1_primer(boolean _S2_1_primer) {
		this._S2_1_primer = _S2_1_primer;
	}

	public boolean is_S2_2_primer() {
		return _S2_2_primer;
	}

	public void set_S2_2_primer(boolean _S2_2_primer) {
		this._S2_2_primer = _S2_2_primer;
	}

	public boolean is_S2_3_primer() {
		return _S2_3_primer;
	}

	public void set_S2_3_primer(boolean _S2_3_primer) {
		this._S2_3_primer = _S2_3_primer;
	}

	public boolean is_S2_4_primer() {
		return _S2_4_primer;
	}

	public void set_S2_4_primer(boolean _S2_4_primer) {
		this._S2_4_primer = _S2_4_primer;
	}

	public boolean is_S2_5_primer() {
		return _S2_5_primer;
	}

	public void set_S2_5_primer(boolean _S2_5_primer) {
		this._S2_5_primer = _S2_5_primer;
	}

	public boolean is_S2_2_segon() {
		return _S2_2_segon;
	}

	public void set_S2_2_segon(boolean _S2_2_segon) {
		this._S2_2_segon = _S2_2_segon;
	}

	public boolean is_S2_3_segon() {
		return _S2_3_segon;
	}

	public void set_S2_3_segon(boolean _S2_3_segon) {
		this._S2_3_segon = _S2_3_segon;
	}

	public boolean is_S2_4_segon() {
		return _S2_4_segon;
	}

	public void set_S2_4_segon(boolean _S2_4_segon) {
		this._S2_4_segon = _S2_4_segon;
	}

	public boolean is_S2_5_segon() {
		return _S2_5_segon;
	}

	public void set_S2_5_segon(boolean _S2_5_segon) {
		this._S2_5_segon = _S2_5_segon;
	}

	public boolean is_S2_1_segon() {
		return _S2_1_segon;
	}

	public void set_S2_1_segon(boolean _S2_1_segon) {
		this._S2_1_segon = _S2_1_segon;
	}

	public boolean is_S2_6_primer() {
		return _S2_6_primer;
	}

	public void set_S2_6_primer(boolean _S2_6_primer) {
		this._S2_6_primer = _S2_6_primer;
	}

	public boolean is_S2_7_primer() {
		return _S2_7_primer;
	}

	public void set_S2_7_primer(boolean _S2_7_primer) {
		this._S2_7_primer = _S2_7_primer;
	}

	public boolean is_S2_8_primer() {
		return _S2_8_primer;
	}

	public void set_S2_8_primer(boolean _S2_8_primer) {
		this._S2_8_primer = _S2_8_primer;
	}

	public boolean is_S2_9_primer() {
		return _S2_9_primer;
	}

	public void set_S2_9_primer(boolean _S2_9_primer) {
		this._S2_9_primer = _S2_9_primer;
	}

	public boolean is_S2_10_primer() {
		return _S2_10_primer;
	}

	public void set_S2_10_primer(boolean _S2_10_primer) {
		this._S2_10_primer = _S2_10_primer;
	}

	public boolean is_S2_11_primer() {
		return _S2_11_primer;
	}

	public void set_S2_11_primer(boolean _S2_11_primer) {
		this._S2_11_primer = _S2_11_primer;
	}

	public boolean is_S2_12_primer() {
		return _S2_12_primer;
	}

	public void set_S2_12_primer(boolean _S2_12_primer) {
		this._S2_12_primer = _S2_12_primer;
	}

	public boolean is_S2_13_primer() {
		return _S2_13_primer;
	}

	public void set_S2_13_primer(boolean _S2_13_primer) {
		this._S2_13_primer = _S2_13_primer;
	}

	public boolean is_S2_14_primer() {
		return _S2_14_primer;
	}

	public void set_S2_14_primer(boolean _S2_14_primer) {
		this._S2_14_primer = _S2_14_primer;
	}

	public boolean is_S2_15_primer() {
		return _S2_15_primer;
	}

	public void set_S2_15_primer(boolean _S2_15_primer) {
		this._S2_15_primer = _S2_15_primer;
	}

	public boolean is_S2_16_primer() {
		return _S2_16_primer;
	}

	public void set_S2_16_primer(boolean _S2_16_primer) {
		this._S2_16_primer = _S2_16_primer;
	}

	public boolean is_S2_17_primer() {
		return _S2_17_primer;
	}

	public void set_S2_17_primer(boolean _S2_17_primer) {
		this._S2_17_primer = _S2_17_primer;
	}

	public boolean is_S2_18_primer() {
		return _S2_18_primer;
	}

	public void set_S2_18_primer(boolean _S2_18_primer) {
		this._S2_18_primer = _S2_18_primer;
	}

	public boolean is_S2_19_primer() {
		return _S2_19_primer;
	}

	public void set_S2_19_primer(boolean _S2_19_primer) {
		this._S2_19_primer = _S2_19_primer;
	}

	public boolean is_S2_20_primer() {
		return _S2_20_primer;
	}

	public void set_S2_20_primer(boolean _S2_20_primer) {
		this._S2_20_primer = _S2_20_primer;
	}

	public boolean is_S2_21_primer() {
		return _S2_21_primer;
	}

	public void set_S2_21_primer(boolean _S2_21_primer) {
		this._S2_21_primer = _S2_21_primer;
	}

	public boolean is_S2_22_primer() {
		return _S2_22_primer;
	}

	public void set_S2_22_primer(boolean _S2_22_primer) {
		this._S2_22_primer = _S2_22_primer;
	}

	public boolean is_S2_23_primer() {
		return _S2_23_primer;
	}

	public void set_S2_23_primer(boolean _S2_23_primer) {
		this._S2_23_primer = _S2_23_primer;
	}

	public boolean is_S2_24_primer() {
		return _S2_24_primer;
	}

	public void set_S2_24_primer(boolean _S2_24_primer) {
		this._S2_24_primer = _S2_24_primer;
	}

	public boolean is_S2_25_primer() {
		return _S2_25_primer;
	}

	public void set_S2_25_primer(boolean _S2_25_primer) {
		this._S2_25_primer = _S2_25_primer;
	}

	public boolean is_S2_26_primer() {
		return _S2_26_primer;
	}

	public void set_S2_26_primer(boolean _S2_26_primer) {
		this._S2_26_primer = _S2_26_primer;
	}

	public boolean is_S2_27_primer() {
		return _S2_27_primer;
	}

	public void set_S2_27_primer(boolean _S2_27_primer) {
		this._S2_27_primer = _S2_27_primer;
	}

	public boolean is_S2_28_primer() {
		return _S2_28_primer;
	}

	public void set_S2_28_primer(boolean _S2_28_primer) {
		this._S2_28_primer = _S2_28_primer;
	}

	public boolean is_S2_29_primer() {
		return _S2_29_primer;
	}

	public void set_S2_29_primer(boolean _S2_29_primer) {
		this._S2_29_primer = _S2_29_primer;
	}

	public boolean is_S2_30_primer() {
		return _S2_30_primer;
	}

	public void set_S2_30_primer(boolean _S2_30_primer) {
		this._S2_30_primer = _S2_30_primer;
	}

	public boolean is_S2_6_segon() {
		return _S2_6_segon;
	}

	public void set_S2_6_segon(boolean _S2_6_segon) {
		this._S2_6_segon = _S2_6_segon;
	}

	public boolean is_S2_7_segon() {
		return _S2_7_segon;
	}

	public void set_S2_7_segon(boolean _S2_7_segon) {
		this._S2_7_segon = _S2_7_segon;
	}

	public boolean is_S2_8_segon() {
		return _S2_8_segon;
	}

	public void set_S2_8_segon(boolean _S2_8_segon) {
		this._S2_8_segon = _S2_8_segon;
	}

	public boolean is_S2_9_segon() {
		return _S2_9_segon;
	}

	public void set_S2_9_segon(boolean _S2_9_segon) {
		this._S2_9_segon = _S2_9_segon;
	}

	public boolean is_S2_10_segon() {
		return _S2_10_segon;
	}

	public void set_S2_10_segon(boolean _S2_10_segon) {
		this._S2_10_segon = _S2_10_segon;
	}

	public boolean is_S2_11_segon() {
		return _S2_11_segon;
	}

	public void set_S2_11_segon(boolean _S2_11_segon) {
		this._S2_11_segon = _S2_11_segon;
	}

	public boolean is_S2_12_segon() {
		return _S2_12_segon;
	}

	public void set_S2_12_segon(boolean _S2_12_segon) {
		this._S2_12_segon = _S2_12_segon;
	}

	public boolean is_S2_13_segon() {
		return _S2_13_segon;
	}

	public void set_S2_13_segon(boolean _S2_13_segon) {
		this._S2_13_segon = _S2_13_segon;
	}

	public boolean is_S2_14_segon() {
		return _S2_14_segon;
	}

	public void set_S2_14_segon(boolean _S2_14_segon) {
		this._S2_14_segon = _S2_14_segon;
	}

	public boolean is_S2_15_segon() {
		return _S2_15_segon;
	}

	public void set_S2_15_segon(boolean _S2_15_segon) {
		this._S2_15_segon = _S2_15_segon;
	}

	public boolean is_S2_16_segon() {
		return _S2_16_segon;
	}

	public void set_S2_16_segon(boolean _S2_16_segon) {
		this._S2_16_segon = _S2_16_segon;
	}

	public boolean is_S2_17_segon() {
		return _S2_17_segon;
	}

	public void set_S2_17_segon(boolean _S2_17_segon) {
		this._S2_17_segon = _S2_17_segon;
	}

	public boolean is_S2_18_segon() {
		return _S2_18_segon;
	}

	public void set_S2_18_segon(boolean _S2_18_segon) {
		this._S2_18_segon = _S2_18_segon;
	}

	public boolean is_S2_19_segon() {
		return _S2_19_segon;
	}

	public void set_S2_19_segon(boolean _S2_19_segon) {
		this._S2_19_segon = _S2_19_segon;
	}

	public boolean is_S2_20_segon() {
		return _S2_20_segon;
	}

	public void set_S2_20_segon(boolean _S2_20_segon) {
		this._S2_20_segon = _S2_20_segon;
	}

	public boolean is_S2_21_segon() {
		return _S2_21_segon;
	}

	public void set_S2_21_segon(boolean _S2_21_segon) {
		this._S2_21_segon = _S2_21_segon;
	}

	public boolean is_S2_22_segon() {
		return _S2_22_segon;
	}

	public void set_S2_22_segon(boolean _S2_22_segon) {
		this._S2_22_segon = _S2_22_segon;
	}

	public boolean is_S2_23_segon() {
		return _S2_23_segon;
	}

	public void set_S2_23_segon(boolean _S2_23_segon) {
		this._S2_23_segon = _S2_23_segon;
	}

	public boolean is_S2_24_segon() {
		return _S2_24_segon;
	}

	public void set_S2_24_segon(boolean _S2_24_segon) {
		this._S2_24_segon = _S2_24_segon;
	}

	public boolean is_S2_25_segon() {
		return _S2_25_segon;
	}

	public void set_S2_25_segon(boolean _S2_25_segon) {
		this._S2_25_segon = _S2_25_segon;
	}

	public boolean is_S2_26_segon() {
		return _S2_26_segon;
	}

	public void set_S2_26_segon(boolean _S2_26_segon) {
		this._S2_26_segon = _S2_26_segon;
	}

	public boolean is_S2_27_segon() {
		return _S2_27_segon;
	}

	public void set_S2_27_segon(boolean _S2_27_segon) {
		this._S2_27_segon = _S2_27_segon;
	}

	public boolean is_S2_28_segon() {
		return _S2_28_segon;
	}

	public void set_S2_28_segon(boolean _S2_28_segon) {
		this._S2_28_segon = _S2_28_segon;
	}

	public boolean is_S2_29_segon() {
		return _S2_29_segon;
	}

	public void set_S2_29_segon(boolean _S2_29_segon) {
		this._S2_29_segon = _S2_29_segon;
	}

	public boolean is_S2_30_segon() {
		return _S2_30_segon;
	}

	public void set_S2_30_segon(boolean _S2_30_segon) {
		this._S2_30_segon = _S2_30_segon;
	}

	public void set_jsonDatosInsta(JSONObject jsonDatosInsta) {
        this._jsonDatosInsta = jsonDatosInsta;
    }

    public JSONObject get_jsonDatosInsta() {
        return _jsonDatosInsta;
    }

    public void set_jsonDocumentosTecnicos(JSONArray _jsonDocumentosTecnicos) {
        this._jsonDocumentosTecnicos = _jsonDocumentosTecnicos;
    }

    public JSONArray get_jsonDocumentosTecnicos() {
        return _jsonDocumentosTecnicos;
    }

    public void set_JsonHoras(JSONArray _jsonHoras) {
		this._jsonHoras = _jsonHoras;
	}

	public JSONArray get_JsonHoras() {
		return _jsonHoras;
	}

	public void set_JsonMateriales(JSONObject _jsonMateriales) {
		this._jsonMateriales = _jsonMateriales;
	}

	public JSONObject get_JsonMateriales() {
		return _jsonMateriales;
	}

	public void set_JsonTipoInsta(JSONObject _jsonTipoInsta) {
		this._jsonTipoInsta = _jsonTipoInsta;
	}

	public JSONObject get_JsonTipoInsta() {
		return _jsonTipoInsta;
	}

	public void set_jsonTipoInci(JSONObject _jsonTipoInci) {
		this._jsonTipoInci = _jsonTipoInci;
	}

	public JSONObject get_jsonTipoInci() {
		return _jsonTipoInci;
	}

	public String get_notasInternas() {
		return _notasInternas;
	}

	public void set_notasInternas(String _notasInternas) {
		this._notasInternas = _notasInternas;
	}

	/**
	 * Sets the price on every selected material whose name matches exactly, not just the first,
	 * and returns true if at least one was changed. _materialsCreats is not searched.
	 */
	public boolean canviarPreuMaterial(String _nom, double _preu) {
		boolean canviat = false;
		for (int i = 0; i < _materialsSeleccionats.size(); i++) {
			if (_materialsSeleccionats.get(i).getNom().equals(_nom)) {
				_materialsSeleccionats.get(i).setPreu(_preu);
				canviat = true;
			}
		}
		return canviat;
	}

	/**
	 * Works on whichever list is passed in. Returning straight after remove ends the for-each
	 * loop, which keeps its iterator from throwing ConcurrentModificationException. Only the first
	 * name match is removed, and the result is remove's own return value.
	 */
	public boolean borrarMaterial(String _nom, ArrayList<Material> array) {
		for (Material _material : array) {
			if (_material.getNom().equals(_nom))
				return array.remove(_material);
		}
		return false;
	}

	/**
	 * Matches on the codi field instead of the name. Each element must have a non-null codi,
	 * because equals is called on it.
	 */
	public boolean borrarMaterialCreat(String _codi) {
		for (Material _material : _materialsCreats) {
			if (_material.codi.equals(_codi))
				return _materialsCreats.remove(_material);
		}
		return false;
	}

	/**
	 * The name comparison is exact and case-sensitive.
	 */
	public boolean conteMaterial(String _nom, ArrayList<Material> array) {
		for (Material _material : array) {
			if (_material.getNom().equals(_nom))
				return true;
		}
		return false;
	}

	/**
	 * Adds _quant to the first selected material whose name matches, then stops, so a quantity of
	 * 3 with _quant 2 becomes 5, and a negative _quant subtracts. Every path returns false, so the
	 * result never tells whether a match existed.
	 */
	public boolean sumarMaterial(String _nom, int _quant) {
		for (Material _material : _materialsSeleccionats) {
			if (_material.getNom().equals(_nom)) {
				_material.setQuantitat(_material.getQuantitat() + _quant);
				break;
			}
		}
		return false;
	}

	/**
	 * Does the same as sumarMaterial but matches _materialsCreats by codi. It also returns false
	 * on every path.
	 */
	public boolean sumarMaterialCreat(String _codi, int _quant) {
		for (Material _material : _materialsCreats) {
			if (_material.codi.equals(_codi)) {
				_material.setQuantitat(_material.getQuantitat() + _quant);
				break;
			}
		}
		return false;
	}

	/**
	 * Subtracts with no lower bound, so a quantity of 2 minus 3 gives -1. Nothing here removes an
	 * entry when its quantity reaches zero; that takes borrarMaterial. Every path returns false.
	 */
	public boolean restarMaterial(String _nom, int _quant) {
		for (Material _material : _materialsSeleccionats) {
			if (_material.getNom().equals(_nom)) {
				_material.setQuantitat(_material.getQuantitat() -_quant);
				break;
			}
		}
		return false;
	}

	/**
	 * Does the same as restarMaterial but matches _materialsCreats by codi, again with no lower
	 * bound and a constant false result.
	 */
	public boolean restarMaterialCreat(String _codi, int _quant) {
		for (Material _material : _materialsCreats) {
			if (_material.codi.equals(_codi)) {
				_material.setQuantitat(_material.getQuantitat() - _quant);
				break;
			}
		}
		return false;
	}

	/**
	 * Compares names exactly rather than object identity, so a different object that has the same
	 * name counts as contained.
	 */
	public boolean conteTipoDeInstalacion(TipoDeInstalacion _instalacion, ArrayList<TipoDeInstalacion> _array) {
		for (TipoDeInstalacion _inst : _array)
			if (_inst.getNom().equals(_instalacion.getNom()))
				return true;
		return false;
	}

	public String get_cra() {
		return _cra;
	}
	public void set_cra(String _cra) {
		this._cra = _cra;
	}

	public String get_abonado() {
		return _abonado;
	}
	public void set_abonado(String _abonado) {
		this._abonado = _abonado;
	}

	public String get_Central() {
		return _central;
	}
	public void set_Central(String _central) {
		this._central = _central;
	}

	/**
	 * Returns the description of the first name match, or "" when there is none. A missing
	 * material and a material with an empty description therefore look the same to the caller.
	 */
	public String getDescripcioMaterial(String _nom) {
		for (Material _material : _materialsSeleccionats) {
			if (_material.getNom().equals(_nom))
				return _material.getDescripcio();
		}
		return "";
	}

	public String get_mantenimientos() {
		return _mantenimientos;
	}

	public void set_mantenimientos(String _mantenimientos) {
		this._mantenimientos = _mantenimientos;
	}

	public JSONArray get_jsonMantenimientos() {
		return _jsonMantenimientos;
	}

	public void set_jsonMantenimientos(JSONArray _jsonMantenimientos) {
		this._jsonMantenimientos = _jsonMantenimientos;
	}

	public String get_cierreEmail() {
		return _cierreEmail;
	}

	public void set_cierreEmail(String _email) {
		this._cierreEmail = _email;
	}

	public String get_cierreEnviar() {
		return _cierreEnviar;
	}

	public void set_cierreEnviar(String _enviar) {
		this._cierreEnviar = _enviar;
	}

	public String get_cierreEnvioPapel() {
		return _cierreEnvioPapel;
	}

	public void set_cierreEnvioPapel(String _enviarPapel) {
		this._cierreEnvioPapel = _enviarPapel;
	}

	public String get_cierreFormaPago() {
		return _cierreFormaPago;
	}

	public void set_cierreFormaPago(String _formaPago) {
		this._cierreFormaPago = _formaPago;
	}

	public String get_cierreEnvioMail() {
		return _cierreEnvioMail;
	}

	public void set_cierreEnvioMail(String _enviarMail) {
		this._cierreEnvioMail = _enviarMail;
	}

	public String get_seriel() {
		return _seriel;
	}

	public void set_seriel(String _seriel) {
		this._seriel = _seriel;
	}

	public String get_admin() {
		return _admin;
	}

	public void set_admin(String _admin) {
		this._admin = _admin;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this revision directly.
	 */
	public ArrayList<TipoDeInstalacion> get_tipoDeInstalacionSeleccionats() {
		return _tipoDeInstalacionSeleccionats;
	}
	
	/**
	 * Matches the name case-insensitively, overwrites both flags on the first match only, and does
	 * nothing at all when no name matches.
	 */
	public void modificarTipoInsta(String _nom, boolean _primer, boolean _segon){
		for (int i = 0; i < _tipoDeInstalacionSeleccionats.size(); i++) {
			if (_tipoDeInstalacionSeleccionats.get(i).getNom().equalsIgnoreCase(_nom)) {
				_tipoDeInstalacionSeleccionats.get(i).setPrimer(_primer);
				_tipoDeInstalacionSeleccionats.get(i).setSegon(_segon);
				break;
			}
		}
	}

	/**
	 * Stores the caller's list reference instead of copying it, so both sides share one list from
	 * then on.
	 */
	public void set_tipoDeInstalacionSeleccionats(ArrayList<TipoDeInstalacion> _tipoDeInstalacionSeleccionats) {
		this._tipoDeInstalacionSeleccionats = _tipoDeInstalacionSeleccionats;
	}
	
	/**
	 * Matches the name case-insensitively. The break right after remove stops the for-each before
	 * its iterator would throw ConcurrentModificationException.
	 */
	public void borrarTipoDeInstalacion(String _valor){
		for (TipoDeInstalacion _TIP : _tipoDeInstalacionSeleccionats) {
			if (_TIP.getNom().equalsIgnoreCase(_valor)) {
				_tipoDeInstalacionSeleccionats.remove(_TIP);
				break;
			}
		}
	}
	
	/**
	 * Matches case-sensitively, unlike modificarTipoInsta and borrarTipoDeInstalacion. With
	 * "Alarma" stored, modificarTipoInsta("ALARMA", ...) finds the entry, but
	 * conteTipoInstalacion("ALARMA") returns false.
	 */
	public boolean conteTipoInstalacion(String _valor){
		for (TipoDeInstalacion _TIP : _tipoDeInstalacionSeleccionats) {
			if (_TIP.getNom().equals(_valor))
				return true;
		}
		return false;
	}

	public ArrayList<Foto> get_fotos() {
		return _fotos;
	}

	public void set_fotos(ArrayList<Foto> _fotos) {
		this._fotos = _fotos;
	}

    public ArrayList<DocumentoTecnico> get_documentosTecnicos() {
        return _documentosTecnicos;
    }

    public void set_documentosTecnicos(ArrayList<DocumentoTecnico> _documentosTecnicos) {
        this._documentosTecnicos = _documentosTecnicos;
    }

	/**
	 * Appends without checking for duplicates.
	 */
	public void afegirFoto(Foto _foto) {
		_fotos.add(_foto);
	}

	/**
	 * Builds a new list of bitmap paths in the same order as _fotos, so index i in the result
	 * matches index i in _fotos. Changing the returned list does not affect _fotos.
	 */
	public ArrayList<String> getArrayFotos(){
		ArrayList<String> arrayFotos = new ArrayList<>();
		for (Foto _foto : _fotos)
			arrayFotos.add(_foto.getBitmapPath());
		return arrayFotos;
	}

	/**
	 * Finds the first element equal to _foto, removes it and appends _foto at the end, so a photo
	 * at index 0 of three moves to index 2. This shifts the positions that borrarFotoPerIndex
	 * relies on. When nothing matches, the list is left unchanged, and the break stops the loop
	 * before the changed list is iterated again.
	 */
	public void modificarFoto(Foto _foto) {
		for (Foto _fototem : _fotos) {
			if (_fototem.equals(_foto)) {
				_fotos.remove(_fototem);
				_fotos.add(_foto);
				break;
			}
		}
	}

	/**
	 * Uses the int overload, so it removes by position, not by value. An index outside 0..size-1
	 * throws IndexOutOfBoundsException.
	 */
	public void borrarFotoPerIndex(int _index) {
		_fotos.remove(_index);
	}

	public String get_serielDesc() {
		return _serielDesc;
	}

	public void set_serielDesc(String _serielDesc) {
		this._serielDesc = _serielDesc;
	}

	public File get_firma() {
		return _firma;
	}

	public void set_firma(File _firma) {
		this._firma = _firma;
	}

	public String get_nombreFirma() {
		return _nombreFirma;
	}

	public void set_nombreFirma(String _nombreFirma) {
		this._nombreFirma = _nombreFirma;
	}

	public String get_dniFirma() {
		return _dniFirma;
	}

	public void set_dniFirma(String _dniFirma) {
		this._dniFirma = _dniFirma;
	}

	public String get_emailFirma() {
		return _emailFirma;
	}

	public void set_emailFirma(String _emailFirma) {
		this._emailFirma = _emailFirma;
	}

	public String get_avisosExtra() {
		return _avisosExtra;
	}

	public void set_avisosExtra(String _avisosExtra) {
		this._avisosExtra = _avisosExtra;
	}

	public ArrayList<Material> get_materialsCreats() {
		return _materialsCreats;
	}

	public void set_materialsCreats(ArrayList<Material> _materialsCreats) {
		this._materialsCreats = _materialsCreats;
	}

	public JSONObject get_JsonCierre() {
		return _JsonCierre;
	}

	public void set_JsonCierre(JSONObject _JsonCierre) {
		this._JsonCierre = _JsonCierre;
	}

	public ArrayList<Hora> get_arrayHores() {
		return _arrayHores;
	}

	public void set_arrayHores(ArrayList<Hora> _arrayHores) {
		this._arrayHores = _arrayHores;
	}

	public boolean borrarArrayHores(String _data) {
		// Keeps the text between the first and last dash, dropping the character just before the
		// last dash. For "Lun - 10:00 - 2h" the first dash is at 4 and the last at 12, so
		// substring(5, 11) gives " 10:00", which trims to "10:00". Input with no dash, or with its
		// first and last dash fewer than two characters apart, throws
		// StringIndexOutOfBoundsException.
		_data = _data.substring(_data.indexOf("-") + 1,_data.lastIndexOf("-") - 1);
		_data = _data.trim();
		for (Hora _hora : _arrayHores) {
			// Compares the extracted time case-insensitively and removes only the first match.
			// Returning straight after remove avoids a ConcurrentModificationException.
			if (_hora.getHora().equalsIgnoreCase(_data))
				return _arrayHores.remove(_hora);
		}
		return false;
	}

	/**
	 * Exposes tdescuen_porce under a shorter accessor name. The value is stored exactly as set,
	 * with no range check.
	 */
	public double getTdescuen () {
		return tdescuen_porce;
	}

	public void setTdescuen (double tdescuen_porce) {
		this.tdescuen_porce = tdescuen_porce;
	}

	public double getTdespla () {
		return tdespla;
	}

	public void setTdespla (double tdespla) {
		this.tdespla = tdespla;
	}

	public double getThoras () {
		return thoras;
	}

	public void setThoras (double horas) {
		this.thoras = horas;
	}

	public double getTmaterial () {
		return tmaterial;
	}

	public void setTmaterial (double tmaterial) {
		this.tmaterial = tmaterial;
	}

	public double getTtotal () {
		return ttotal;
	}

	public void setTtotal (double ttotal) {
		this.ttotal = ttotal;
	}

	public String get_prioridad() {
		return _prioridad;
	}

	public void set_prioridad(String _prioridad) {
		this._prioridad = _prioridad;
	}

	public String getDiv_numero_pedido() {
		return div_numero_pedido;
	}

	public void setDiv_numero_pedido(String div_numero_pedido) {
		this.div_numero_pedido = div_numero_pedido;
	}

	public String getDiv_estado() {
		return div_estado;
	}

	public void setDiv_estado(String div_estado) {
		this.div_estado = div_estado;
	}

	public String getDiv_color() {
		return div_color;
	}

	public void setDiv_color(String div_color) {
		this.div_color = div_color;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}
}
