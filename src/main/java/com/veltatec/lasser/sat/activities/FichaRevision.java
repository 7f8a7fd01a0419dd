package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.Material;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form screen for one revision. Because it implements three listener interfaces, this one instance
 * can be registered for clicks, long clicks and action-bar list navigation, so each handler has to
 * work out for itself which view or item triggered it.
 */
public class FichaRevision extends Activity implements View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener{

	private JSONObject _json;
	/**
	 * When these constants are used as request codes for activities started for a result, the
	 * platform hands the same int back with the answer. The three values must therefore stay
	 * distinct from each other. They must also stay non-negative, since a negative request code
	 * means no result is delivered.
	 */
	private static final int SIGNATURE_ACTIVITY = 0;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * A Bitmap held in a field keeps its pixel memory reachable for as long as this activity
	 * instance lives, or until the field is set back to null.
	 */
	private Bitmap _bitmapPhoto;
	/**
	 * Plain instance fields like this one start as null. They are lost when the platform recreates
	 * the activity, for example on rotation, unless they are written to the saved instance state
	 * and read back from it.
	 */
	private String _horaEntradaDialog;
	private GestorFiles _gestor;
	
	/**
	 * Kept as a String rather than a Uri, so it has to be parsed back into a Uri before being
	 * passed to any API that takes one.
	 */
	private String _outputFileUri;
	
	private JSONArray _jsonArraySeccio2;
	private JSONArray _jsonArraySeccio3_1;
	private JSONArray _jsonArraySeccio4;
	
	private JSONObject _jsonTipoInstalacion;
	private JSONObject _jsonTipoIncidencia;
	
	//DATOS ADMINISTRATIVOS
	private TextView _tvDatosClienteSeriel;
	private TextView _tvDatosClienteFecha;
	private TextView _tvDatosClienteFechaFormalizacion;
	private TextView _tvDatosClienteLPago;
	private TextView _tvDatosClienteAdmin;
	private TextView _tvDatosClienteCobradoLasser;
	private TextView _tvDatosClienteTelAdmin;
	private TextView _tvDatosClienteFechaInicio;
	private TextView _tvDatosClienteFechaFin;
	private TextView _tvDatosClienteDiasVencimiento;	
	private TextView _tvDatosClienteL0;
	private TextView _tvDatosClienteL1E2;
	private TextView _tvDatosClienteL2E2;
	private TextView _tvDatosClienteL3E2;
	private TextView _tvDatosClienteL4E2;
	private TextView _tvDatosClienteL5E2;
	private TextView _tvDatosClienteL6E2;
	private TextView _tvDatosClienteL7E2;
	private TextView _tvDatosClienteL8E2;	
	private TextView _tvHistorial;
	private TextView _tvMantenimientos;
	
	//DATOS COMUNIDAD
	private TextView _codgir;
	private TextView _razonSocial;
	private TextView _tel1;
	private TextView _tel2;
	private TextView _codclipag;
	private ImageButton _ibdatosInstaAbonado;
	private ImageButton _ibdatosInstaCapacidad;
	private ImageButton _ibdatosInstaGrupoDePresion;
	private ImageButton _ibdatosInstaMarca;
	private ImageButton _ibdatosInstaColumnaSeca;
	private ImageButton _ibdatosInstaModelo;
	private ImageButton _ibDatosInstaAntena;
	private ImageButton _ibdatosInstaNumAntenas;
	private ImageButton _ibdatosInstaNumCuadros;
	private ImageButton _ibdatosInstaTipoCabezeras;
	private ImageButton _ibdatosInstaTipoCableado;
	private ImageButton _ibdatosInstaDistribucion;
	private ImageButton _ibdatosInstaTipoVideoPortero;
	private ImageButton _ibdatosInstaTipoFI;
	private ImageButton _ibDatosInstaNumViviendas;
	private ImageButton _ibdatosInstaSatelite;
	private ImageButton _ibDatosInstaConserje;
	private ImageButton _ibDatosInstaCctv;
	private ImageButton _ibDatosInstaPortero;
	private ImageButton _ibdatosInstaReceptora;
	private ImageButton _ibdatosInstaDigitalComunitario;
	private ImageButton _ibDatosInstAaireAcondicionado;
	private ImageButton _ibDatosInstaAlarma;
	private ImageButton _ibDatosInstaElectricidad;
	private ImageButton _ibDatosInstaMonoxido;
	private ImageButton _ibDatosInstaTipo;
	private ImageButton _ibDatosInstaPciDeteccion;
	private ImageButton _ibDatosInstaPciExtincion;
	private ImageButton _ibDatosInstaGaraje;
	private ImageButton _ibDatosInstaPuertas;
	private ImageButton _ibdatosInstaExterioresCCTV;
	private ImageButton _ibdatosInstaInterioresCCTV;
	private ImageButton _ibdatosInstaInterioresAlarma;
	private ImageButton _ibdatosInstaExterioresAlarma;
	private ImageButton _ibDatosInstaVideoportero;
	private TextView _datosInstaAbonado;
	private TextView _datosInstaCapacidad;
	private TextView _datosInstaTipoFinca;
	private TextView _datosInstaGrupoDePresion;
	private TextView _datosInstaMarca;
	private TextView _datosInstaColumnaSeca;
	private TextView _datosInstaAntena;
	private TextView _datosInstaNumAntenas;
	private TextView _datosInstaNumCuadros;
	private TextView _datosInstaTipoCabezeras;
	private TextView _datosInstaTipoCableado;
	private TextView _datosInstaDistribucion;
	private TextView _datosInstaTipoFI;
	private TextView _datosInstaFI;
	private TextView _datosInstaNumViviendas;
	private TextView _datosInstaTecnologia;
	private TextView _datosInstaMarcaCabezeraSatelite;
	private TextView _datosInstaNumCabezerasSatelite;
	private TextView _datosInstaSatelite;
	private TextView _datosInstaCctv;
	private TextView _datosInstaDVR;
	private TextView _datosInstaMarcaVideoportero;
	private TextView _datosInstaTipoVideoPortero;
	private TextView _datosInstaVideoportero;
	private TextView _datosInstaLectorProximidad;
	private TextView _datosInstaAireAcondicionado;
	private TextView _datosInstaPuertaGaraje;
	private TextView _datosInstaMesVencimiento;
	private ImageButton _ibdatosInstaDVR;
	private ImageButton _ibdatosInstaLectorProximidad;
	private ImageButton _ibDatosInstaMesVencimiento;
	private ImageButton _ibDatosInstaConserjeriaFichaTecnico;
	private TextView _datosInstaConserjeriaFichaTecnico;
	private TextView _datosInstaConserje;
	private TextView _datosInstaPortero;
	private TextView _datosInstaDigitalComunitario;
	private TextView _datosInstaReceptora;
	private TextView _datosInstaAlarma;
	private TextView _datosInstaElectricidad;
	private TextView _datosInstaModeloAlarma;
	private TextView _datosInstaNumCentralesMonoxido;
	private TextView _datosInstaNumDetectoresMonoxido;	
	private TextView _datosInstaTipoPCIDeteccion;
	private TextView _datosInstaNumCentralesPCIDeteccion;
	private TextView _datosInstaNumDetectoresPCIDeteccion;
	private TextView _datosInstaPciDeteccion;
	private TextView _datosInstaPciExtincion;
	private TextView _datosInstaMonoxido;
	private TextView _datosInstaNumAccesosGenerales;
	private TextView _datosInstaNumEquiposSecundarios;
	private TextView _datosInstaNumDetectoresAlarma;
	private TextView _datosInstaNumCentralAlarma;
	private TextView _datosInstaNumSirenas;
	private TextView _datosInstaInterioresCCTV;
	private TextView _datosInstaInterioresAlarma;
	private TextView _datosInstaExterioresCCTV;
	private TextView _datosInstaExterioresAlarma;
	private TextView _datosInstaPuertas;
	private TextView _datosInstaNumEmergencias;
	private TextView _datosInstaNumExtintores;
	private TextView _datosInstaNumPulsadores;
	private TextView _datosInstaNumBies;
	private TextView _datosInstaNumCabezeras;
	private TextView _datosInstaNumMotores;
	private TextView _datosInstaTipo1Puertas;
	private ImageButton _ibdatosInstaTipo1Puertas;
	private TextView _datosInstaTipo2Puertas;
	private ImageButton _ibdatosInstaTipo2Puertas;
	private TextView _datosInstaNumPuertas;
	private ImageButton _ibdatosInstaNumPuertas;
	private TextView _datosInstaNumCamaras;
	private ImageButton _ibdatosInstaNumCamaras;
	private TextView _datosInstaNumPlacasSecundarias;
	private ImageButton _ibdatosInstaNumPlacasSecundarias;
	private ImageButton _ibdatosInstaFI;
	private ImageButton _ibdatosInstaMarcaCabezeraSatelite;
	private ImageButton _ibdatosInstaMarcaVideoportero;
	private ImageButton _ibdatosInstaNumAccesosGenerales;
	private ImageButton _ibdatosInstaNumBies;
	private ImageButton _ibdatosInstaNumCabezeras;
	private ImageButton _ibdatosInstaNumCabezerasSatelite;
	private ImageButton _ibdatosInstaNumCentralAlarma;
	private ImageButton _ibdatosInstaNumCentralesPCIDeteccion;
	private ImageButton _ibdatosInstaNumDeCentralesMonoxido;
	private ImageButton _ibdatosInstaNumDetectoresAlarma;
	private ImageButton _ibdatosInstaNumDetectoresMonoxido;
	private ImageButton _ibdatosInstaNumDetectoresPCIDeteccion;
	private ImageButton _ibdatosInstaNumEmergencias;
	private ImageButton _ibdatosInstaNumEquiposSecundarios;
	private ImageButton _ibdatosInstaNumExtintores;
	private ImageButton _ibdatosInstaNumMotores;
	private ImageButton _ibdatosInstaNumPulsadores;
	private ImageButton _ibdatosInstaNumSirenas;
	private ImageButton _ibdatosInstaTecnologia;
	private ImageButton _ibdatosInstaTipoPCIDeteccion;
	
	private ArrayList<String> _arrayDatosInstaTCableado;
	private ArrayList<String> _arrayDatosInstaant_tipo_cabecera;
	private ArrayList<String> _arrayDatosInstaant_distribucion;
	private ArrayList<String> _arrayDatosInstaant_tipo_fi;
	private ArrayList<String> _arrayDatosInstaair_tipo;
	private ArrayList<String> _arrayDatosInstaair_sistema;
	private ArrayList<String> _arrayDatosInstavp_tecnologia;
	private ArrayList<String> _arrayDatosInstavp_tipo;
	private ArrayList<String> _arrayDatosInstadet_tipo;
	private ArrayList<String> _arrayDatosInstapue_tipo1;
	private ArrayList<String> _arrayDatosInstacctv_dvr;
	private ArrayList<String> _arrayDatosInstacom_tipo;
	private ArrayList<String> _arrayDatosInstacom_mes_venci;
	private ArrayList<String> _arrayDatosInstapue_tipo2;
	
	//OBSERVACIONES
	private TextView _textViewObsCliente;
	private TextView _textViewNotasInternas;
	private TextView _observaciones;

	
	//MATERIALES
	private TextView _textViewTipoGas;
	private TextView _textViewNequipos;
	private TextView _textViewMarca;
	private TextView _textViewFrigorias;
	private TextView _textViewTipo;
	private TextView _textViewSistema;
	private TextView _tvMateriales1;
	/**
	 * The add, subtract and delete buttons are numbered 1 to 20, matching _tabRowS3_1_1 to
	 * _tabRowS3_1_20. Keep the numbers aligned when adding or removing a row, so that button N and
	 * row N still belong together.
	 */
	private Button _btnMaterialesSuma1;
	private Button _btnMaterialesResta1;
	private ImageButton _btnMaterialesBorrar1;
	private TextView _tvMateriales2;
	private Button _btnMaterialesSuma2;
	private Button _btnMaterialesResta2;
	private ImageButton _btnMaterialesBorrar2;
	private TextView _tvMateriales3;
	private Button _btnMaterialesSuma3;
	private Button _btnMaterialesResta3;
	private ImageButton _btnMaterialesBorrar3;
	private TextView _tvMateriales4;
	private Button _btnMaterialesSuma4;
	private Button _btnMaterialesResta4;
	private ImageButton _btnMaterialesBorrar4;
	private TextView _tvMateriales5;
	private Button _btnMaterialesSuma5;
	private Button _btnMaterialesResta5;
	private ImageButton _btnMaterialesBorrar5;
	private TextView _tvMateriales6;
	private Button _btnMaterialesSuma6;
	private Button _btnMaterialesResta6;
	private ImageButton _btnMaterialesBorrar6;
	private TextView _tvMateriales7;
	private Button _btnMaterialesSuma7;
	private Button _btnMaterialesResta7;
	private ImageButton _btnMaterialesBorrar7;
	private TextView _tvMateriales8;
	private Button _btnMaterialesSuma8;
	private Button _btnMaterialesResta8;
	private ImageButton _btnMaterialesBorrar8;
	private Button _btnMaterialesSuma9;
	private Button _btnMaterialesResta9;
	private ImageButton _btnMaterialesBorrar9;
	private TextView _tvMateriales10;
	private Button _btnMaterialesSuma10;
	private Button _btnMaterialesResta10;
	private ImageButton _btnMaterialesBorrar10;
	private TextView _tvMateriales11;
	private Button _btnMaterialesSuma11;
	private Button _btnMaterialesResta11;
	private ImageButton _btnMaterialesBorrar11;
	private TextView _tvMateriales12;
	private Button _btnMaterialesSuma12;
	private Button _btnMaterialesResta12;
	private ImageButton _btnMaterialesBorrar12;
	private TextView _tvMateriales13;
	private Button _btnMaterialesSuma13;
	private Button _btnMaterialesResta13;
	private ImageButton _btnMaterialesBorrar13;
	private TextView _tvMateriales14;
	private Button _btnMaterialesSuma14;
	private Button _btnMaterialesResta14;
	private ImageButton _btnMaterialesBorrar14;
	private TextView _tvMateriales15;
	private Button _btnMaterialesSuma15;
	private Button _btnMaterialesResta15;
	private ImageButton _btnMaterialesBorrar15;
	private TextView _tvMateriales16;
	private Button _btnMaterialesSuma16;
	private Button _btnMaterialesResta16;
	private ImageButton _btnMaterialesBorrar16;
	private TextView _tvMateriales17;
	private Button _btnMaterialesSuma17;
	private Button _btnMaterialesResta17;
	private ImageButton _btnMaterialesBorrar17;
	private TextView _tvMateriales18;
	private Button _btnMaterialesSuma18;
	private Button _btnMaterialesResta18;
	private ImageButton _btnMaterialesBorrar18;
	private TextView _tvMateriales19;
	private Button _btnMaterialesSuma19;
	private Button _btnMaterialesResta19;
	private ImageButton _btnMaterialesBorrar19;
	private TextView _tvMateriales20;
	private Button _btnMaterialesSuma20;
	private Button _btnMaterialesResta20;
	private ImageButton _btnMaterialesBorrar20;
	private ImageView _afegirMaterial;
	private TextView _textViewObs;
	
	/**
	 * Twenty table rows for section 3.1, one for each numbered set of material buttons above.
	 */
	private TableRow _tabRowS3_1_1;
	private TableRow _tabRowS3_1_2;
	private TableRow _tabRowS3_1_3;
	private TableRow _tabRowS3_1_4;
	private TableRow _tabRowS3_1_5;
	private TableRow _tabRowS3_1_6;
	private TableRow _tabRowS3_1_7;
	private TableRow _tabRowS3_1_8;
	private TableRow _tabRowS3_1_9;
	private TableRow _tabRowS3_1_10;
	private TableRow _tabRowS3_1_11;
	private TableRow _tabRowS3_1_12;
	private TableRow _tabRowS3_1_13;
	private TableRow _tabRowS3_1_14;
	private TableRow _tabRowS3_1_15;
	private TableRow _tabRowS3_1_16;
	private TableRow _tabRowS3_1_17;
	private TableRow _tabRowS3_1_18;
	private TableRow _tabRowS3_1_19;
	private TableRow _tabRowS3_1_20;
	
	/**
	 * A second group of ten rows, each with its own add, subtract and delete button. This group is
	 * numbered separately from the twenty rows above, so index 1 here is not the same row as
	 * _tabRowS3_1_1.
	 */
	private Button _btnMaterialesLibre1Sumar;
	private Button _btnMaterialesLibre1Restar;
	private ImageButton _btnMaterialesLibre1Borrar;
	private Button _btnMaterialesLibre2Sumar;
	private Button _btnMaterialesLibre2Restar;
	private ImageButton _btnMaterialesLibre2Borrar;
	private Button _btnMaterialesLibre3Sumar;
	private Button _btnMaterialesLibre3Restar;
	private ImageButton _btnMaterialesLibre3Borrar;
	private Button _btnMaterialesLibre4Sumar;
	private Button _btnMaterialesLibre4Restar;
	private ImageButton _btnMaterialesLibre4Borrar;
	private Button _btnMaterialesLibre5Sumar;
	private Button _btnMaterialesLibre5Restar;
	private ImageButton _btnMaterialesLibre5Borrar;
	private Button _btnMaterialesLibre6Sumar;
	private Button _btnMaterialesLibre6Restar;
	private ImageButton _btnMaterialesLibre6Borrar;
	private Button _btnMaterialesLibre7Sumar;
	private Button _btnMaterialesLibre7Restar;
	private ImageButton _btnMaterialesLibre7Borrar;
	private Button _btnMaterialesLibre8Sumar;
	private Button _btnMaterialesLibre8Restar;
	private ImageButton _btnMaterialesLibre8Borrar;
	private Button _btnMaterialesLibre9Sumar;
	private Button _btnMaterialesLibre9Restar;
	private ImageButton _btnMaterialesLibre9Borrar;
	private Button _btnMaterialesLibre10Sumar;
	private Button _btnMaterialesLibre10Restar;
	private ImageButton _btnMaterialesLibre10Borrar;
	
	/**
	 * Like every field in this class, these lists start as null, so they must be created before
	 * the first element is added.
	 */
	private ArrayList<Material> _arraySeccio3_1;
	private ArrayList<String> _arraySeccio4;
	
	
	//REGISTRO HORARIO
	private EditText _etDatosClienteFechaCita;
	private EditText _etDatosClienteHoraCita;
	private ImageView _horaEntrada;
	private ImageView _afegirIncidencia;
	private TextView _divEstado;
	private TextView _divNumPedido;
	
	//SECCIO 7
	private TextView _tvCierreMateriales;
	private TextView _tvCierreHoras;
	private TextView _tvCierreDesplazamiento;
	private TextView _tvCierreDescuento;
	private TextView _tvCierreImpuestos;
	private TextView _tvCierreTotal;
	private ImageView _ivS7Mes;
	private ImageView _ivS2Mes;
	private CheckBox _checkBoxImpuestos;
	/**
	 * One delete button for each section 2 row, numbered 1 to 15 like _tabRowS2_1 to _tabRowS2_15
	 * and the paired check boxes below. All four sets need the same length and numbering whenever
	 * a row is added.
	 */
	private ImageButton _btnEliminarS2L1;
	private ImageButton _btnEliminarS2L2;
	private ImageButton _btnEliminarS2L3;
	private ImageButton _btnEliminarS2L4;
	private ImageButton _btnEliminarS2L5;
	private ImageButton _btnEliminarS2L6;
	private ImageButton _btnEliminarS2L7;
	private ImageButton _btnEliminarS2L8;
	private ImageButton _btnEliminarS2L9;
	private ImageButton _btnEliminarS2L10;
	private ImageButton _btnEliminarS2L11;
	private ImageButton _btnEliminarS2L12;
	private ImageButton _btnEliminarS2L13;
	private ImageButton _btnEliminarS2L14;
	private ImageButton _btnEliminarS2L15;
	private TextView _tvCierreNElemetos;
	private ImageButton _btnEliminarS4L1;
	private CheckBox _checkBoxS4_1;
	
	//S4-
	private TableRow _tabRowS4_1;
	
	//S2-
	private TableRow _tabRowS2_1;
	private TableRow _tabRowS2_2;
	private TableRow _tabRowS2_3;
	private TableRow _tabRowS2_4;
	private TableRow _tabRowS2_5;
	private TableRow _tabRowS2_6;
	private TableRow _tabRowS2_7;
	private TableRow _tabRowS2_8;
	private TableRow _tabRowS2_9;
	private TableRow _tabRowS2_10;
	private TableRow _tabRowS2_11;
	private TableRow _tabRowS2_12;
	private TableRow _tabRowS2_13;
	private TableRow _tabRowS2_14;
	private TableRow _tabRowS2_15;
	/**
	 * Each section 2 row has two check boxes, one in the "primer" set and one in the "segon" set.
	 * Both sets are numbered 1 to 15 to match the row fields above.
	 */
	private CheckBox _checkBoxS2_1_primer;
	private CheckBox _checkBoxS2_2_primer;
	private CheckBox _checkBoxS2_3_primer;
	private CheckBox _checkBoxS2_4_primer;
	private CheckBox _checkBoxS2_5_primer;
	private CheckBox _checkBoxS2_6_primer;
	private CheckBox _checkBoxS2_7_primer;
	private CheckBox _checkBoxS2_8_primer;
	private CheckBox _checkBoxS2_9_primer;
	private CheckBox _checkBoxS2_10_primer;
	private CheckBox _checkBoxS2_11_primer;
    private CheckBox _checkBoxS2_12_primer;
    private CheckBox _checkBoxS2_13_primer;
	private CheckBox _checkBoxS2_14_primer;
	private CheckBox _checkBoxS2_15_primer;
	private CheckBox _checkBoxS2_1_segon;
	private CheckBox _checkBoxS2_2_segon;
	private CheckBox _checkBoxS2_3_segon;
	private CheckBox _checkBoxS2_4_segon;
	private CheckBox _checkBoxS2_5_segon;
	private CheckBox _checkBoxS2_6_segon;
	private CheckBox _checkBoxS2_7_segon;
	private CheckBox _checkBoxS2_8_segon;
	private CheckBox _checkBoxS2_9_segon;
	private CheckBox _checkBoxS2_10_segon;
	private CheckBox _checkBoxS2_11_segon;
	private CheckBox _checkBoxS2_12_segon;
	private CheckBox _checkBoxS2_13_segon;
	private CheckBox _checkBoxS2_14_segon;
	private CheckBox _checkBoxS2_15_segon;

	


}
