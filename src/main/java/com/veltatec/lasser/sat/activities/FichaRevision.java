package com.veltatec.lasser.sat.activities;

import adapters.GridViewImatgesAdapter;
import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import com.parse.ParseObject;
import com.polites.android.GestureImageView;
import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.DocumentoTecnico;
import com.veltatec.lasser.sat.Foto;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Hora;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.TipoDeInstalacion;
import com.veltatec.lasser.sat.activities.Utils.IntentActionPickUtils;
import com.veltatec.lasser.sat.firma.CaptureSignature;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen for one revision. Because it implements three listener interfaces, this one instance
 * can be registered for clicks, long clicks and action-bar list navigation, so each handler has to
 * work out for itself which view or item triggered it.
 *
 * Form for a single notice. Each section is a separate layout, chosen from the action bar list,
 * that replaces the content view; currentViewId records which one is shown, and the menu and the
 * back behaviour depend on it.
 *
 * Screen for one revision notice. It shows the client and appointment data and builds the JSON
 * sections that describe the revision.
 *
 * Declares the checkbox and text fields of the installation sections and handles clicks on the
 * activity's views, dispatching each one to the matching dialog, row removal or material action.
 *
 * Screen for filling in a revision: the pre-closing options, up to ten free materials and photos.
 * All edits are written into _revision, and the views are redrawn from it.
 *
 * This activity shows a revision's material counts and incidence rows. Every count change made
 * here updates both the on-screen label and _revision.
 *
 * Activity that shows one section of a revision record at a time. The same instance is the click,
 * long-click and action bar navigation listener for every section, so each handler has to tell
 * views apart by identity or id.
 *
 * Shows one revision, fills Revision from the server JSON and binds its closing totals, payment
 * methods and sending options to the views.
 *
 * Screen that loads a Revision from the installation JSON, the selected installation types and the
 * materials, and keeps one option list per field that has a choice list.
 *
 * Revision sheet screen. The part shown here fills the commercial, technical and security tabs
 * from _revision, records the closing incident type, and prices the timesheet hours.
 *
 * Activity for one revision record. Edits are written both to the on-screen TextViews and to
 * _revision, and the two must be kept in step by each handler.
 *
 * Sheet for one revision. Every editable field opens a dialog, writes the accepted value into
 * _revision, then redraws the section that shows it.
 *
 * Activity that shows a revision record, edits its installation data through spinner dialogs and
 * computes the closing total.
 *
 * Screen that shows a single Revision, including a table of up to 20 selected materials and their
 * total. The class is also registered as the click, long-click and action-bar navigation listener.
 *
 * Activity for editing one revision. Section 2 of the screen has 15 fixed table rows, each with a
 * label and two checkboxes. The dialogs below fill their lists from the keys of `_json`.
 *
 * Activity for one revision, split into screens picked from the action bar drop-down list. Each
 * pick replaces the whole content view, so view fields only point at widgets of the screen shown
 * last.
 */
public class FichaRevision extends Activity implements
        View.OnClickListener,//interfaz de onCLick
        View.OnLongClickListener, //metodo de onLongClick
        ActionBar.OnNavigationListener//metodo de dropDownList
{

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
	 *
	 * Holds the last time picked in the dialog as "H:mm" or "HH:mm" text. It is written only by
	 * the time picker listener.
	 */
	private String _horaEntradaDialog;
	
	// FOTOS
	/**
	 * Kept as a String rather than a Uri, so it has to be parsed back into a Uri before being
	 * passed to any API that takes one.
	 */
	private String _outputFileUri;
	
	// JSONs i arrays de les seccions
	private JSONArray _jsonArraySeccio2;
	private JSONArray _jsonArraySeccio3_1;
	private JSONArray _jsonArraySeccio4;
	
	private JSONObject _jsonTipoInstalacion;
	private JSONObject _jsonTipoIncidencia;
	
	//DATOS ADMINISTRATIVOS
	// Seriel de la averia
	private TextView _tvDatosClienteSeriel;
	// Fecha del aviso
	private TextView _tvDatosClienteFecha;
	private TextView _tvDatosClienteFechaFormalizacion;
	// forma de pago del cliente
	private TextView _tvDatosClienteLPago;
	// nombre contacto admin
	private TextView _tvDatosClienteAdmin;
	private TextView _tvDatosClienteCobradoLasser;
	// telefon contacto admin
	private TextView _tvDatosClienteTelAdmin;
	private TextView _tvDatosClienteFechaInicio;
	private TextView _tvDatosClienteFechaFin;
	private TextView _tvDatosClienteDiasVencimiento;	
	// Numero de aviso
	private TextView _tvDatosClienteL0;
	// Encargado
	private TextView _tvDatosClienteL1E2;
	// Cliente
	private TextView _tvDatosClienteL2E2;
	// NIF
	private TextView _tvDatosClienteL3E2;
	// Domicilio
	private TextView _tvDatosClienteL4E2;
	// Cod. Postal
	private TextView _tvDatosClienteL5E2;
	// Poblacion
	private TextView _tvDatosClienteL6E2;
	// Servicio
	private TextView _tvDatosClienteL7E2;
	// Telefono
	private TextView _tvDatosClienteL8E2;	
	/**
	 * Bound only when the historial or mantenimientos screen is set; the fillers write to them as
	 * they loop.
	 */
	private TextView _tvHistorial;
	private TextView _tvMantenimientos;
	
	//DATOS COMUNIDAD
	private TextView _codgir;
	private TextView _razonSocial;
	private TextView _tel1;
	private TextView _tel2;
	/** CONTROLS LAYOUT DATOS DEL CLIENTE **/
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
	/**
	 * Subscriber and receiving-centre values. Their edit cases read _json, not the installation
	 * json.
	 */
	private TextView _datosInstaAbonado;
	private TextView _datosInstaCapacidad;
	/**
	 * Top-level installation sections. Each has an edit case in onClick that reads its key from
	 * json and passes this view's text as the current value.
	 */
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
	
	/**
	 * Option lists for the choice-list fields. Each list starts with a blank entry and stays null
	 * until omplirArraysDatosInta assigns it for a matching key.
	 */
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
	/**
	 * These air-conditioning view fields are read by omplirPantallaAire, so they must be bound to
	 * the aire layout before it runs.
	 */
	private TextView _textViewTipoGas;
	private TextView _textViewNequipos;
	private TextView _textViewMarca;
	private TextView _textViewFrigorias;
	private TextView _textViewTipo;
	private TextView _textViewSistema;
	// <editor-fold desc="Declaraci√≥n variables TextViews materiales">
	// Materiales
	private TextView _tvMateriales1;
	/** CONTROLS LAYOUT MATERIALES SERVICIO/ MATERIAL LIBRE **/
	/**
	 * The add, subtract and delete buttons are numbered 1 to 20, matching _tabRowS3_1_1 to
	 * _tabRowS3_1_20. Keep the numbers aligned when adding or removing a row, so that button N and
	 * row N still belong together.
	 */
	private Button _btnMaterialesSuma1;
	/**
	 * Minus buttons for material rows 1 to 20. Each pairs with the plus button, quantity label and
	 * price label of the same index, and gets listeners only in editable mode.
	 */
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
	// </editor-fold>
	// Botón para añadir material
	private ImageView _afegirMaterial;
	private TextView _textViewObs;
	
	// <editor-fold desc="Declaraci√≥n variables TableRows">
	/**
	 * Twenty table rows for section 3.1, one for each numbered set of material buttons above.
	 *
	 * Row k holds material k, and its cells are _tvMaterialesk, _tvMaterialesPreciok and
	 * _tvMaterialesNumerok. Adding a slot means adding all four fields plus matching branches in
	 * both methods above.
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
	// </editor-fold>
	
	/**
	 * A second group of ten rows, each with its own add, subtract and delete button. This group is
	 * numbered separately from the twenty rows above, so index 1 here is not the same row as
	 * _tabRowS3_1_1.
	 *
	 * Plus and minus buttons for the ten free-material rows, numbered like the free-material
	 * labels bound in case 4.
	 */
	private Button _btnMaterialesLibre1Sumar;
	private Button _btnMaterialesLibre1Restar;
	/**
	 * Delete buttons for the same ten free-material rows. Like the plus and minus buttons, they
	 * get click and long-click listeners only when the record is editable.
	 */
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
	/** CONTROLS LAYOUT CIERRE **/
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
	/** CONTROLS LAYOUT TIPOINSTA **/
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
	/**
	 * The close section binds only one incidence row, so this is the only delete button held for
	 * it.
	 */
	private ImageButton _btnEliminarS4L1;
	/**
	 * The incidence checkbox. Its label text becomes _revision._tipoIncidencia.
	 *
	 * Cleared together with hiding _tabRowS4_1 in eliminarFilaIncidencias.
	 */
	private CheckBox _checkBoxS4_1;
	
	//S4-
	// Sección 4_1
	/**
	 * Single row and checkbox reused for the incident type picked in the closing section.
	 */
	private TableRow _tabRowS4_1;
	
	//S2-
	// Screen section 2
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
	 *
	 * One pair of boxes for each installation type row, 1 to 15. The number N matches _tabRowS2_N
	 * and _tvS2LN, and onClick always sends both states of a pair together.
	 *
	 * Row N's "primer" box shows isPrimer() and its "segon" box shows isSegon() of the type placed
	 * in that row.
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

	/*
	 * TextViews correspondientes a materiales de la seccion 3
	 */

	// <editor-fold desc="DeclaraciÛn variables TextViews Numeros">
	/**
	 * Each _tvMaterialesNumeroN shows the count for the material named in _tvMaterialesN with the
	 * same number. Its text is parsed as an int on every change, so it must always hold a whole
	 * number.
	 */
	private TextView _tvMaterialesNumero1, _tvMaterialesNumero2, _tvMaterialesNumero3, _tvMaterialesNumero4,
			_tvMaterialesNumero5, _tvMaterialesNumero6, _tvMaterialesNumero7, _tvMaterialesNumero8,
			_tvMaterialesNumero9, _tvMaterialesNumero10, _tvMaterialesNumero11, _tvMaterialesNumero12,
			_tvMaterialesNumero13, _tvMaterialesNumero14, _tvMaterialesNumero15, _tvMaterialesNumero16,
			_tvMaterialesNumero17, _tvMaterialesNumero18, _tvMaterialesNumero19, _tvMaterialesNumero20;
	// </editor-fold>

	// <editor-fold desc="Declaraci√≥n variables TextViews Precios">
	private TextView _tvMaterialesPrecio1, _tvMaterialesPrecio2, _tvMaterialesPrecio3, _tvMaterialesPrecio4,
			_tvMaterialesPrecio5, _tvMaterialesPrecio6, _tvMaterialesPrecio7, _tvMaterialesPrecio8,
			_tvMaterialesPrecio9, _tvMaterialesPrecio10, _tvMaterialesPrecio11, _tvMaterialesPrecio12,
			_tvMaterialesPrecio13, _tvMaterialesPrecio14, _tvMaterialesPrecio15, _tvMaterialesPrecio16,
			_tvMaterialesPrecio17, _tvMaterialesPrecio18, _tvMaterialesPrecio19, _tvMaterialesPrecio20;
	// </editor-fold>

	/*
	 * TextViews correspondientes a la seccion 2
	 */
	private TextView _tvS2L1, _tvS2L2, _tvS2L3, _tvS2L4, _tvS2L5, _tvS2L6, _tvS2L7, _tvS2L8, _tvS2L9, _tvS2L10,
			_tvS2L11, _tvS2L12, _tvS2L13, _tvS2L14, _tvS2L15;

	/*
	 * textviews seccion 4
	 */
	private TextView _tvMateriales9;

	/**
	 * Free material names, positions 1-10, each paired with the _tvMaterialesLibreNNumero label of
	 * the same number.
	 */
	private TextView _tvMaterialesLibre1, _tvMaterialesLibre2, _tvMaterialesLibre3, _tvMaterialesLibre4,
			_tvMaterialesLibre5, _tvMaterialesLibre6, _tvMaterialesLibre7, _tvMaterialesLibre8,
			_tvMaterialesLibre9, _tvMaterialesLibre10;
	/**
	 * Counts for the free materials. Like the fixed counts, the text is parsed as an int on every
	 * change.
	 */
	private TextView _tvMaterialesLibre1Numero, _tvMaterialesLibre2Numero, _tvMaterialesLibre3Numero,
			_tvMaterialesLibre4Numero, _tvMaterialesLibre5Numero, _tvMaterialesLibre6Numero,
			_tvMaterialesLibre7Numero, _tvMaterialesLibre8Numero, _tvMaterialesLibre9Numero,
			_tvMaterialesLibre10Numero;
	private TextView _tvMaterialesLibre1Precio, _tvMaterialesLibre2Precio, _tvMaterialesLibre3Precio,
			_tvMaterialesLibre4Precio, _tvMaterialesLibre5Precio, _tvMaterialesLibre6Precio,
			_tvMaterialesLibre7Precio, _tvMaterialesLibre8Precio, _tvMaterialesLibre9Precio,
			_tvMaterialesLibre10Precio;

	/*
	 * SharedPreferences encargado de almacenar las preferencias
	 */
	private SharedPreferences settings;

	/*
	 * ActionBar usada para la ficha de revisiones
	 */
	private ActionBar actionBar;

	/*
	 * Variable usuario (el usuario que se ha logueado)
	 */
	private String _usuari;

	/*
	 * Objeto de tipo revision usado para almacenar los datos correspondientes a
	 * la incidencia
	 */
	/**
	 * A new Revision is made for each activity instance, so an instance the system recreates
	 * starts from a new Revision. It is not carried over from the old one here.
	 *
	 * Created with the activity and filled only by the methods below. The lists inside it are
	 * appended to, never reset, within these methods.
	 *
	 * Starts as an empty Revision, so the screen fillers and calcularHoras can read it before any
	 * other revision is assigned.
	 *
	 * Holds the revision data edited by this screen, including the list of entry and exit times.
	 *
	 * Single model for the screen. The dialogs write into it and the omplir* methods read it back.
	 *
	 * Starts as a new Revision. omplirPantallaMateriales reads its _materialsSeleccionats list and
	 * overwrites its tmaterial with a value recomputed from that list, so any tmaterial set
	 * elsewhere is replaced on the next refresh.
	 *
	 * The revision being edited. The selection dialogs change copies of its lists and write them
	 * back only when OK is pressed.
	 *
	 * Starts as a new Revision, so the screen fillers always have an object to read from.
	 */
	private Revision _revision = new Revision();

	/*
	 * ListView con los documentos tecnicos del cliente
	 */
	private ListView listViewDocumentosTecnicos;

	/*
	 * GridView usado para la seccion 14
	 */
	private GridView listView; //Grid con las fotos

	/*
	 * calendario usado por los selectores de fecha y hora
	 */
	private Calendar myCalendar;

	// Dialogs
	/*
	 * Dialog usado en la segunda seccion
	 */
	private Dialog dialogSeccio2;

	// tabPreCierre radios
	/*
	 * radiogroup encargado de almacenar los botones de la seccion de cierre
	 */
	private RadioGroup cierreFormaPago;
	private RadioGroup cierreEnviar;
	private RadioGroup cierreEnvioMail;
	private RadioGroup cierreEnvioPapel;

	/*
	 * radiobuttons utilizados en el cierre
	 */

	private RadioButton radioNo, radioSi, radioSiEMail, radioNoEmail;

	/*
	 * Menu utilizado por la activity
	 */
	private Menu menu;

	/*
	 * leer/escribir/borrar archivos en la memoria del movil
	 */
	private GestorFiles _gestor;

	/*
	 * Variable utilizada cada vez que se cambia de View para almacenar la view
	 * a la cual se cambio
	 */
	private int currentViewId;

	/*
	 * Variable booleana usada para saber si el aviso es editable o no
	 */
	private boolean editable;

	/*
	 * variables usadas en el cierre
	 */
	private boolean problema = false;

	/*
	 * indice de la foto mostrada a pantalla completa (-1 si no hay ninguna)
	 */
	private int fotoSeleccionadaPantallaCompleta;

	private IntentActionPickUtils pickUtils = new IntentActionPickUtils();

	/**
	 * At most two decimals, with no trailing zeros. For example, 3.456 gives "3.46", 12.50 gives
	 * "12.5" and 2.0 gives "2".
	 *
	 * "#.##" prints at most two decimals and drops trailing zeros, for example 10.0 as "10", 7.5
	 * as "7.5" and 3.14159 as "3.14"; the separator follows the default locale.
	 *
	 * Shows at most two decimals and drops trailing zeros, so 21.0 displays as "21" and 21.456 as
	 * "21.46".
	 *
	 * Rounds to at most two decimals and drops trailing zeros, so 174.20 shows as "174.2" and
	 * 144.0 as "144".
	 *
	 * Used only for the price column, with at most two decimal places.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");
	private boolean fotosDescarregades = false;

	private boolean _onBackPressedAutomatic = false;

	int varinicio = 1;

	/*
	 * Listener del selector de fecha: guarda la fecha en el calendario
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker and Calendar both count months from 0, so monthOfYear is passed through
			// unchanged.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateClientDate();
		}
	};

	/*
	 * Listener del selector de hora: guarda la hora en el calendario
	 */
	TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Only the hour and minute change. The date part of myCalendar is kept, and the date
			// picker uses the same calendar.
			// hourOfDay is on a 24-hour clock (0 to 23), which matches HOUR_OF_DAY.
			myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			myCalendar.set(Calendar.MINUTE, minute);
			updateAppointmentTime();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ficha_revision_activity_datos_del_cliente);
		myCalendar = Calendar.getInstance();
		// Login preferences are private to the app; the logged-in user name is read from them.
		settings = getSharedPreferences("login", MODE_PRIVATE);
		// Null if no user was stored under "usuari". The title would then read "SAT App - null",
		// though title display is switched off just below.
		_usuari = settings.getString("usuari", null);
		_gestor = new GestorFiles(getApplicationContext());
		actionBar = getActionBar();
		actionBar.setTitle("SAT App - " + _usuari);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// When the extra is absent the notice is treated as editable.
		editable = getIntent().getBooleanExtra("editable", true);

		// secciones del desplegable de navegacion
		List<String> seccions = new ArrayList<String>();
		seccions.add("Datos del cliente");
		seccions.add("Tipo instalación");
		seccions.add("Control horario");
		seccions.add("Materiales");
		seccions.add("Material libre");
		seccions.add("Comentarios");
		seccions.add("Notas internas");
		seccions.add("Ficha comercial");
		seccions.add("Ficha técnica teleco.");
		seccions.add("Ficha técnica seguridad");
		seccions.add("Ficha aire acondicionado");
		seccions.add("Historial");
		seccions.add("Mantenimiento");
		seccions.add("Fotos");
		seccions.add("Pre-cierre");
		seccions.add("Cierre");
		seccions.add("Observaciones cliente");
		seccions.add("Documentación");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				seccions);
		actionBar.setListNavigationCallbacks(adapter, this);

		// This replaces the initial empty Revision. If the extra is absent, _revision becomes
		// null.
		_revision = (Revision) getIntent().getSerializableExtra("revisioSencera");
		inicialitzarTaules(getIntent().getStringExtra("revision"));
	}

	/*
	 * Al volver a la activity se selecciona en el desplegable la seccion que
	 * se estaba mostrando
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// On the first start currentViewId is still 0, so no branch matches and no navigation item
		// is selected here.
		int currentViewId = this.currentViewId;
		if (currentViewId == R.layout.ficha_revision_activity_datos_del_cliente) {
			actionBar.setSelectedNavigationItem(0);
		} else if (currentViewId == R.layout.ficha_revision_activity_tipoinsta) {
			actionBar.setSelectedNavigationItem(1);
		} else if (currentViewId == R.layout.ficha_revision_activity_control_horario) {
			actionBar.setSelectedNavigationItem(2);
		} else if (currentViewId == R.layout.ficha_revision_activity_materiales) {
			actionBar.setSelectedNavigationItem(3);
		} else if (currentViewId == R.layout.ficha_revision_activity_material_libre) {
			actionBar.setSelectedNavigationItem(4);
		} else if (currentViewId == R.layout.ficha_revision_activity_observaciones) {
			actionBar.setSelectedNavigationItem(5);
		} else if (currentViewId == R.layout.ficha_revision_activity_notas_internas) {
			actionBar.setSelectedNavigationItem(6);
		} else if (currentViewId == R.layout.ficha_revision_activity_ficha_comercial) {
			actionBar.setSelectedNavigationItem(7);
		} else if (currentViewId == R.layout.ficha_revision_activity_ficha_tecnica_teleco) {
			actionBar.setSelectedNavigationItem(8);
		} else if (currentViewId == R.layout.ficha_revision_activity_ficha_tecnica_seguridad) {
			actionBar.setSelectedNavigationItem(9);
		} else if (currentViewId == R.layout.ficha_revision_activity_aire) {
			actionBar.setSelectedNavigationItem(10);
		} else if (currentViewId == R.layout.ficha_revision_activity_historial) {
			actionBar.setSelectedNavigationItem(11);
		} else if (currentViewId == R.layout.ficha_revision_activity_mantenimientos) {
			actionBar.setSelectedNavigationItem(12);
		} else if (currentViewId == R.layout.ficha_revision_activity_foto) {
			actionBar.setSelectedNavigationItem(13);
		} else if (currentViewId == R.layout.ficha_revision_activity_pre_cierre) {
			actionBar.setSelectedNavigationItem(14);
		} else if (currentViewId == R.layout.ficha_revision_activity_cierre) {
			actionBar.setSelectedNavigationItem(15);
		} else if (currentViewId == R.layout.ficha_revision_activity_observaciones_cliente) {
			actionBar.setSelectedNavigationItem(16);
		} else if (currentViewId == R.layout.ficha_revision_activity_documentos_tecnicos) {
			actionBar.setSelectedNavigationItem(17);
		}
	}

	/*
	 * Carga el menu correspondiente a la view actual (solo si el aviso es
	 * editable)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		// A read-only notice gets no menu items. The method still returns true, and the Menu is
		// kept in this.menu so the menu can be rebuilt by calling this method again after a view
		// change.
		if (editable) {
			int currentViewId = this.currentViewId;
			if (currentViewId == R.layout.ficha_revision_imatge_pantalla_completa) {
				// This method is called again by hand on every view change. Clearing first keeps
				// items from piling up across inflates.
				menu.clear();
				getMenuInflater().inflate(
						R.menu.ficha_revision_menu_imatge_pantalla_completa, menu);
			} else if (currentViewId == R.layout.ficha_revision_activity_pre_cierre) {
				menu.clear();
				getMenuInflater().inflate(R.menu.ficha_revision_menu_precierre,
						menu);
			} else {
				try {
					menu.clear();
					getMenuInflater().inflate(R.menu.ficha_revision_menu, menu);
				} catch (Exception e) {
					// A failed inflate is only logged, and the menu is left empty.
					Log.e("Error", "Error no fatal onCreateOptionsMenu");
				}
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_Prova:
			// abre el mapa en la posicion del domicilio del aviso
			try {
				// The first lat/lng pair centres the map and the q parameter places the marker;
				// the address is passed as a further q. When no app can handle a geo URI,
				// startActivity throws and the catch shows the toast.
				String uri = String.format(Locale.ENGLISH,
						"geo:%s,%s?q=%s,%s&q=%s", _revision.get_lat(),
						_revision.get_lng(), _revision.get_lat(),
						_revision.get_lng(), _revision.get_domicilio());
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			} catch (Exception e) {
				Toast.makeText(this, "Descargue Google Maps para esta función",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_borrar:
			dialogBorrarFoto(fotoSeleccionadaPantallaCompleta);
			break;
		case R.id.action_borrarcache:
			_gestor.borrarCache();
			break;
		case R.id.action_ok:
			// Saving needs a connection. The upload runs asynchronously with an empty argument
			// array.
			if (ConnectionDetector.isConnectingToInternet()) {
				new uploadJsonServer().execute(new String[0]);
			} else {
				Toast.makeText(
						this,
						"No está conectado a Internet. Es necesaria la conexión a Internet para guardar el aviso",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_restarurar_valores:
			// Resets the discount percentage and the travel, hours and material totals to 0. The
			// pre-cierre screen is redrawn only when it is the visible one.
			_revision.tdescuen_porce = 0.0;
			_revision.tdespla = 0.0;
			_revision.thoras = 0.0;
			_revision.tmaterial = 0.0;
			if (currentViewId == R.layout.ficha_revision_activity_pre_cierre) {
				omplirPantallaPreCierre();
			}
			break;
		case R.id.firma:
			// For example, company 1, type R and notice 25 give "FIRMA_1_R_25.png". The same
			// notice always maps to the same file name.
			String nomFirma = "FIRMA_" + _revision.get_codEmp() + "_"
					+ _revision.get_tipReg() + "_" + _revision.get_numAviso()
					+ ".png";
			Intent intent = new Intent(this, CaptureSignature.class);
			intent.putExtra("nom", nomFirma);
			intent.putExtra("incidencia", _revision.get_numAviso());
			startActivityForResult(intent, SIGNATURE_ACTIVITY);
			break;
		default:
			break;
		}
		// Every case, handled or not, falls through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/*
	 * Metodo que sirve para rellenar el GridView con las fotos y para asociar
	 * el evento correspondiente a cada foto al clickar sobre ella en la seccion
	 * 14
	 */
	private void omplirGridViewFotos() {
		// The flag is set even when the photo screen is not visible and the grid is not filled.
		fotosDescarregades = true;
		// The grid exists only in the photo layout, so filling it under any other layout would
		// find no view.
		if (currentViewId == R.layout.ficha_revision_activity_foto) {
			listView = findViewById(R.id.gridViewUniversalImageLoader);
			listView.setAdapter(new GridViewImatgesAdapter(this,
					_revision.getArrayFotos()));
			listView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The layout is swapped in place rather than opening a new activity.
					// currentViewId must be set before onCreateOptionsMenu, because that method
					// picks the menu from currentViewId; in the other order the old menu would
					// stay.
					setContentView(R.layout.ficha_revision_imatge_pantalla_completa);
					currentViewId = R.layout.ficha_revision_imatge_pantalla_completa;
					onCreateOptionsMenu(menu);

					GestureImageView image = findViewById(R.id.imageViewPantallaCompleta);
					image.setImageBitmap(
							FichaRevision.this._revision._fotos.get(position).getBitmap());
					// Kept so that action_borrar deletes the photo being shown. onBackPressed
					// resets it to -1 when the full-screen view is left.
					fotoSeleccionadaPantallaCompleta = position;
				}
			});
		}
	}

	/*
	 * metodo que sirve para crear un ListView en el cual se almacenan los
	 * documetos que podira ver el tecnico
	 */
	private void omplirPantallaDocumentosTecnicos(JSONArray json) {
		listViewDocumentosTecnicos = this
				.findViewById(R.id.listViewDocumentosTecnicos);
		if (currentViewId == R.layout.ficha_revision_activity_documentos_tecnicos) {
			// With an empty array the user gets a centred toast, and the list keeps whatever
			// adapter it had.
			if (json.length() == 0) {
				Toast toast = Toast
						.makeText(
								FichaRevision.this,
								"No tiene documentos técnicos asociados a el cliente de este aviso",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Two parallel lists: index i in both refers to the same document, so a clicked
				// position picks both the identifier and the name. A missing key gives an empty
				// string through optString.
				List<String> lIdentis = new ArrayList<String>();
				List<String> lNombres = new ArrayList<String>();
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonDocumento = json.optJSONObject(i);
					String identi = jsonDocumento.optString("identi");
					String nombre = jsonDocumento.optString("nombre");
					lIdentis.add(identi);
					lNombres.add(nombre);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.ficha_revision_list_view_documento_tecnico,
						lNombres);
				listViewDocumentosTecnicos.setAdapter(adapter);
				listViewDocumentosTecnicos
						.setOnItemClickListener(new OnItemClickListener() {

							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent i = new Intent(FichaRevision.this,
										WebViewPdfDocu.class);
								i.putExtra("identiDocu", lIdentis.get(position));
								i.putExtra("nombreDocu", lNombres.get(position));
								startActivity(i);
							}
						});
			}
		}
	}

	public void onBackPressed() {
		// A back press that is flagged as automatic runs the default behaviour once and clears the
		// flag. The next manual press goes through the checks below again.
		if (_onBackPressedAutomatic) {
			super.onBackPressed();
			_onBackPressedAutomatic = false;
		} else {
			// Leaving any screen by back clears the full-screen photo selection, so a later delete
			// cannot point at a stale index.
			fotoSeleccionadaPantallaCompleta = -1;
			if (currentViewId == R.layout.ficha_revision_imatge_pantalla_completa) {
				currentViewId = R.layout.ficha_revision_activity_foto;
				onNavigationItemSelected(13, 13);
				onCreateOptionsMenu(menu);
			} else {
				// Only an editable notice asks for confirmation, because only then can there be
				// unsaved changes. A read-only notice simply closes.
				if (editable) {
					dialogOkCancelar("Aviso nº" + _revision.get_numAviso(),
							"¿Salir del aviso sin guardar?");
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	/*
	 * Dialog utilizado para saber si el usuario quiere salir de la aplicacion o
	 * quiere continuar trabajando con ella
	 */
	private void dialogOkCancelar(String title, String body) {
		Dialog dialog = new Dialog(this);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
				.setMessage(body)
				.setPositiveButton(R.string.si,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(FichaRevision.this,
										ListaIncidencias.class);
								// CLEAR_TOP goes back to the existing incidents list and finishes
								// the activities above it, this one included. Nothing is saved.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);

								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * index must be a valid position in the revision's photos; it comes from the full-screen
	 * selection.
	 */
	protected void dialogBorrarFoto(final int index) {
		Dialog dialog = new Dialog(this);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("¿Borrar foto?");
		alertDialogBuilder
				.setMessage("¿Realmente desea borrar la foto?")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The photo is removed by index first, then the photo screen is
								// rebuilt. currentViewId goes back to the photo layout before
								// onCreateOptionsMenu, so the full-screen delete menu is replaced
								// by the general one.
								_revision.borrarFotoPerIndex(index);
								relacionarVariablesAmbVista(13);
								omplirArrayFotosRevision();
								currentViewId = R.layout.ficha_revision_activity_foto;
								onCreateOptionsMenu(menu);
								onNavigationItemSelected(13, 13);
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancelar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Shows a message with a single OK button. When onBack is true, OK also returns to
	 * MainActivity, clearing the activities above it.
	 */
	private void dialogTitolText(String titol, String text, final boolean onBack) {
		Dialog dialog = new Dialog(this);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(titol);
		alertDialogBuilder
				.setMessage(text)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (onBack) {
									Intent i = new Intent(FichaRevision.this,
											MainActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									FichaRevision.this.startActivity(i);
								}
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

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

		/**
		 * Any state other than "No" stores "S", including when no radio button is checked (id -1).
		 */
		private void modificarEnvioMail(){

			if (cierreEnvioMail.getCheckedRadioButtonId()==R.id.radioEnvioMailNo){
				_revision.set_cierreEnvioMail("N");
			}
			else {
				_revision.set_cierreEnvioMail("S");

			}
		}

			/**
			 * The pre-closing screen is refilled on every change because other fields on it depend
			 * on the "enviar" flag.
			 */
			private void modificarCierreEnviar(){

				if (cierreEnviar.getCheckedRadioButtonId()==R.id.radioEnviarNo){
					_revision.set_cierreEnviar("N");					
					omplirPantallaPreCierre();


				}
				else{

					_revision.set_cierreEnviar("S");
					omplirPantallaPreCierre();

				}
			}

			/**
			 * Only "Sí" stores "S"; any other state, including no selection, stores "N".
			 */
			private void modificarCierreEnvioPapel(){

				if (cierreEnvioPapel.getCheckedRadioButtonId()==R.id.radioEnvioPapelSi)
					_revision.set_cierreEnvioPapel("S");
				else
					_revision.set_cierreEnvioPapel("N");		
			}

			/**
			 * If no button is checked, or the checked id matches none of these, the previous
			 * payment method is left unchanged.
			 */
			private void modificarCierreFormaPago(){

				if (cierreFormaPago.getCheckedRadioButtonId()==R.id.radioFormaPagoContado)
					_revision.set_cierreFormaPago("CONTADO"); 
				else if (cierreFormaPago.getCheckedRadioButtonId()==R.id.radioFormaPagoCheque)
					_revision.set_cierreFormaPago("CHEQUE"); 
				else if (cierreFormaPago.getCheckedRadioButtonId()==R.id.radioFormaPagoTransferencia)
					_revision.set_cierreFormaPago("TRANSFERENCIA"); 
				else if (cierreFormaPago.getCheckedRadioButtonId()==R.id.radioFormaPagoGiro)
					_revision.set_cierreFormaPago("GIRO"); 
				else if (cierreFormaPago.getCheckedRadioButtonId()==R.id.radioFormaPagoTPV)
					_revision.set_cierreFormaPago("TPV"); 
			}

			// MATERIALES LIBRES
			private void omplirMaterialLibre(){

				// Every row is cleared and hidden first, so a deleted material does not leave a
				// stale row behind.
				borrarTotVistaMaterialesLibre();

				for (int i=0;i<_revision._materialsCreats.size();i++){

					Material material=_revision._materialsCreats.get(i);

					// ============== tractament del Material creat ==================
					if (i==0) {
						findViewById(R.id.TableRowMaterialesLibre1).setVisibility(View.VISIBLE);
						_tvMaterialesLibre1.setText(material.codi + "");
						_tvMaterialesLibre1Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre1Numero.setText(material.getQuantitat() + "");
					}

					if (i==1) {
						findViewById(R.id.TableRowMaterialesLibre2).setVisibility(View.VISIBLE);
						_tvMaterialesLibre2.setText(material.codi + "");
						_tvMaterialesLibre2Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre2Numero.setText(material.getQuantitat() + "");
					}					

					if (i==2) {
						findViewById(R.id.TableRowMaterialesLibre3).setVisibility(View.VISIBLE);
						_tvMaterialesLibre3.setText(material.codi + "");
						_tvMaterialesLibre3Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre3Numero.setText(material.getQuantitat() + "");
					}

					if (i==3) {
						findViewById(R.id.TableRowMaterialesLibre4).setVisibility(View.VISIBLE);
						_tvMaterialesLibre4.setText(material.codi + "");
						_tvMaterialesLibre4Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre4Numero.setText(material.getQuantitat() + "");
					}

					if (i==4) {
						findViewById(R.id.TableRowMaterialesLibre5).setVisibility(View.VISIBLE);
						_tvMaterialesLibre5.setText(material.codi + "");
						_tvMaterialesLibre5Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre5Numero.setText(material.getQuantitat() + "");
					}

					if (i==5) {
						findViewById(R.id.TableRowMaterialesLibre6).setVisibility(View.VISIBLE);
						_tvMaterialesLibre6.setText(material.codi + "");
						_tvMaterialesLibre6Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre6Numero.setText(material.getQuantitat() + "");
					}

					if (i==6) {
						findViewById(R.id.TableRowMaterialesLibre7).setVisibility(View.VISIBLE);
						_tvMaterialesLibre7.setText(material.codi + "");
						_tvMaterialesLibre7Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre7Numero.setText(material.getQuantitat() + "");
					}

					if (i==7) {
						findViewById(R.id.TableRowMaterialesLibre8).setVisibility(View.VISIBLE);
						_tvMaterialesLibre8.setText(material.codi + "");
						_tvMaterialesLibre8Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre8Numero.setText(material.getQuantitat() + "");
					}

					if (i==8) {
						findViewById(R.id.TableRowMaterialesLibre9).setVisibility(View.VISIBLE);
						_tvMaterialesLibre9.setText(material.codi + "");
						_tvMaterialesLibre9Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre9Numero.setText(material.getQuantitat() + "");
					}

					if (i==9) {
						findViewById(R.id.TableRowMaterialesLibre10).setVisibility(View.VISIBLE);
						_tvMaterialesLibre10.setText(material.codi + "");
						_tvMaterialesLibre10Precio.setText(material.getPreu() + "");
						_tvMaterialesLibre10Numero.setText(material.getQuantitat() + "");
					}					
				}
			}

			private void borrarTotVistaMaterialesLibre(){

				_tvMaterialesLibre1.setText(null);
				_tvMaterialesLibre1Precio.setText(null);
				_tvMaterialesLibre1Numero.setText(null);				

				_tvMaterialesLibre2.setText(null);
				_tvMaterialesLibre2Precio.setText(null);
				_tvMaterialesLibre2Numero.setText(null);				

				_tvMaterialesLibre3.setText(null);
				_tvMaterialesLibre3Precio.setText(null);
				_tvMaterialesLibre3Numero.setText(null);

				_tvMaterialesLibre4.setText(null);
				_tvMaterialesLibre4Precio.setText(null);
				_tvMaterialesLibre4Numero.setText(null);

				_tvMaterialesLibre5.setText(null);
				_tvMaterialesLibre5Precio.setText(null);
				_tvMaterialesLibre5Numero.setText(null);

				_tvMaterialesLibre6.setText(null);
				_tvMaterialesLibre6Precio.setText(null);
				_tvMaterialesLibre6Numero.setText(null);

				_tvMaterialesLibre7.setText(null);
				_tvMaterialesLibre7Precio.setText(null);
				_tvMaterialesLibre7Numero.setText(null);

				_tvMaterialesLibre8.setText(null);
				_tvMaterialesLibre8Precio.setText(null);
				_tvMaterialesLibre8Numero.setText(null);

				_tvMaterialesLibre9.setText(null);
				_tvMaterialesLibre9Precio.setText(null);
				_tvMaterialesLibre9Numero.setText(null);

				_tvMaterialesLibre10.setText(null);
				_tvMaterialesLibre10Precio.setText(null);
				_tvMaterialesLibre10Numero.setText(null);

				findViewById(R.id.TableRowMaterialesLibre1).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre2).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre3).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre4).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre5).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre6).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre7).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre8).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre9).setVisibility(View.GONE);
				findViewById(R.id.TableRowMaterialesLibre10).setVisibility(View.GONE);
			}

			/**
			 * num is the row number, 1 to 10; any other value does nothing. The row must be
			 * showing a material, because parseInt on a cleared, empty quantity field throws
			 * NumberFormatException.
			 */
			private void sumarMaterialsLibre(int num,int quantitat){

				int nou = 0;

				switch (num) {
				case 1:
					// Example: the row shows 3 and quantitat is -1, so the row shows 2 until the
					// redraw. omplirMaterialLibre then rewrites it with the quantity _revision
					// holds, so the Revision value is the one that lasts.
					nou= Integer.parseInt(_tvMaterialesLibre1Numero.getText().toString())+quantitat;
					_tvMaterialesLibre1Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre1.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 2:
					nou= Integer.parseInt(_tvMaterialesLibre2Numero.getText().toString())+quantitat;
					_tvMaterialesLibre2Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre2.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 3:
					nou= Integer.parseInt(_tvMaterialesLibre3Numero.getText().toString())+quantitat;
					_tvMaterialesLibre3Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre3.getText().toString(),(quantitat));				
					omplirMaterialLibre();										
					break;
				case 4:
					nou= Integer.parseInt(_tvMaterialesLibre4Numero.getText().toString())+quantitat;
					_tvMaterialesLibre4Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre4.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 5:
					nou= Integer.parseInt(_tvMaterialesLibre5Numero.getText().toString())+quantitat;
					_tvMaterialesLibre5Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre5.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 6:
					nou= Integer.parseInt(_tvMaterialesLibre6Numero.getText().toString())+quantitat;
					_tvMaterialesLibre6Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre6.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 7:
					nou= Integer.parseInt(_tvMaterialesLibre7Numero.getText().toString())+quantitat;
					_tvMaterialesLibre7Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre7.getText().toString(),(quantitat));				
					omplirMaterialLibre();						
					break;
				case 8:
					nou= Integer.parseInt(_tvMaterialesLibre8Numero.getText().toString())+quantitat;
					_tvMaterialesLibre8Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre8.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 9:
					nou= Integer.parseInt(_tvMaterialesLibre9Numero.getText().toString())+quantitat;
					_tvMaterialesLibre9Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre9.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;
				case 10:
					nou= Integer.parseInt(_tvMaterialesLibre10Numero.getText().toString())+quantitat;
					_tvMaterialesLibre10Numero.setText(""+nou);
					_revision.sumarMaterialCreat(_tvMaterialesLibre10.getText().toString(),(quantitat));				
					omplirMaterialLibre();	
					break;

				}

			}

			// Crear Material Libre
			private void dialogCrearMaterial(){

				// Builds a dialog that adds a free material with a code, price, description and
				// quantity.
				Dialog informacioDialog = new Dialog(FichaRevision.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(FichaRevision.this);
				InputMethodManager inputMethodManager = (InputMethodManager) FichaRevision.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
				LayoutInflater layout = getLayoutInflater();	
				final View view = layout.inflate(R.layout.dialog_crear_material, null);
				builder.setView(view);

				final EditText codi = (EditText) view.findViewById(R.id.CrearMaterialCodi);				
				final EditText preu = (EditText) view.findViewById(R.id.CrearMaterialPreu);
				final EditText descripcion = (EditText) view.findViewById(R.id.CrearMaterialDescripcio);
				final EditText cantidad = (EditText) view.findViewById(R.id.CrearMaterialQuantitat);

				// The price starts at "0", so only code, description and quantity have to be typed
				// for the entry to count.
				preu.setText("0");

				builder.setTitle("Material Libre");

				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// If any field is empty, nothing is added, but the list is still redrawn
						// and the dialog closes.
						if (codi.length()==0 || preu.length()==0 ||  descripcion.length()==0 || cantidad.length()==0){	}
						else {
							// A comma in the price is read as a dot, so "3,5" is 3.5. The
							// quantity field takes digits only, which parseInt reads.
							Double preuMaterial=Double.parseDouble(preu.getText().toString().replace(",", "."));
							int quantitatMaterial=Integer.parseInt(cantidad.getText().toString());

							Material material = new Material(codi.getText().toString(),preuMaterial,descripcion.getText().toString(),quantitatMaterial);
							_revision._materialsCreats.add(material);	
						}		

						omplirMaterialLibre();
						dialog.dismiss();
						// The keyboard is hidden on both OK and Cancel because it was forced open
						// when the dialog was built.
						InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(cantidad.getApplicationWindowToken(), 0);
					}
				})
				.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {                           
					public void onClick(DialogInterface dialog, int id) {
						InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(cantidad.getApplicationWindowToken(), 0);						
						dialog.dismiss();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();	
			}

			/**
			 * Lets the user take a new photo or pick an existing one. The camera uses CAMERA_REQUEST
			 * and the gallery RESULT_LOAD_IMAGE, so results can tell the two sources apart.
			 */
			private void dialogTriarCameraGaleria(){

				Dialog informacioDialog = new Dialog(this);	
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Foto");

				builder.setMessage("¿Realizar una foto o escojer una ya existente?");   
				// Add the buttons

				builder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
						File  file;

						try {
							// The file lives in the app's private Pictures directory. The
							// millisecond timestamp gives a prefix long enough for createTempFile,
							// which needs at least three characters.
							file= File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpeg",dir);
						} catch (IOException e) {
							file=null;
							e.printStackTrace();
						}

						// The camera writes the image to this file, so its path is kept in a field
						// beyond this listener.
						_outputFileUri = file.getAbsolutePath();

						intent.putExtra(MediaStore.EXTRA_OUTPUT, android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT
								? Uri.fromFile(file)
										: FileProvider.getUriForFile(FichaRevision.this, "com.veltatec.lasser.sat.fileprovider", file));

						if (ActivityCompat.checkSelfPermission(FichaRevision.this, Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED) {
							}
						
						startActivityForResult(intent, CAMERA_REQUEST);
						dialog.cancel();
					}
				}).setNegativeButton("Galeria", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// From Android Q on, the pick intent comes from IntentActionPickUtils. A
						// null intent means there is nothing to pick with, and the user is told
						// so.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							Intent pickImageIntent = pickUtils.getPickImageIntent(FichaRevision.this);
							if (pickImageIntent != null) {
								startActivityForResult(pickImageIntent,RESULT_LOAD_IMAGE);
							} else {
								Toast.makeText(FichaRevision.this, "No se puede seleccionar una imagen desde la galería", Toast.LENGTH_LONG).show();
							}
						} else {
							Intent galeriaIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							galeriaIntent.setType("image/*");
							startActivityForResult(galeriaIntent, RESULT_LOAD_IMAGE);
						}

						dialog.cancel();
					}
				})
				.setNeutralButton(R.string.cancelar, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();

			}

			/**
			 * b true shows the e-mail field. The stored address is filled in only when it is not
			 * null; otherwise the text already in the field is kept. b false hides the field and
			 * clears it.
			 */
			private void ensenyarAmagarCierreEmail(boolean b){

				EditText email = (EditText) findViewById(R.id.editTextEnvioMail);

				if (b==true){ 
					email.setVisibility(View.VISIBLE);	

					if (_revision.get_cierreEmail()!=null)
						email.setText(_revision.get_cierreEmail());
				}
				else {
					email.setVisibility(View.GONE);
					email.setText(null);
				}			
			}

			// MATERIALS CREATS
			private void borrarMaterialCreat(String s){

				_revision.borrarMaterialCreat(s);
				omplirMaterialLibre();
			}

			// MATERIALS SELECCIONATS
			private void borrarMaterial(String s){
				
				_revision.borrarMaterial(s,_revision._materialsSeleccionats);
				omplirPantallaMateriales();
			}

	/**
	 * La suma se aplica al producto/material seleccionado
	 * @param aux posición del material en pantalla (1-20)
	 * @param infext cantidad a sumar
	 */
	private void sumarMaterials(int aux,int infext){
		// The count label must hold a whole number. An empty or non-numeric label makes
		// Integer.parseInt throw NumberFormatException before either the label or _revision
		// changes. A value of aux outside 1-20 falls through the switch and changes nothing.
		// Example: label "3" with infext 2 becomes "5". A sum past Integer.MAX_VALUE wraps to a
		// negative number without error.
		switch (aux){
		case 1: 
			// The label is set first, then _revision gets the same infext, so the shown count and
			// _revision change by equal amounts. _revision receives the text of the name label at
			// the same position, so _tvMaterialesN and _tvMaterialesNumeroN must describe the same
			// material.
			_tvMaterialesNumero1.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero1.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales1.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 2: 
			_tvMaterialesNumero2.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero2.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales2.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 3: 
			_tvMaterialesNumero3.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero3.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales3.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 4: 
			_tvMaterialesNumero4.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero4.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales4.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 5: 
			_tvMaterialesNumero5.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero5.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales5.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 6: 
			_tvMaterialesNumero6.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero6.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales6.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 7: 
			_tvMaterialesNumero7.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero7.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales7.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 8: 
			_tvMaterialesNumero8.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero8.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales8.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 9: 
			_tvMaterialesNumero9.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero9.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales9.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 10: 
			_tvMaterialesNumero10.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero10.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales10.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 11: 
			_tvMaterialesNumero11.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero11.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales11.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 12: 
			_tvMaterialesNumero12.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero12.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales12.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 13: 
			_tvMaterialesNumero13.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero13.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales13.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 14: 
			_tvMaterialesNumero14.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero14.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales14.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 15: 
			_tvMaterialesNumero15.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero15.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales15.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 16: 
			_tvMaterialesNumero16.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero16.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales16.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 17: 
			_tvMaterialesNumero17.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero17.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales17.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 18: 
			_tvMaterialesNumero18.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero18.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales18.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 19: 
			_tvMaterialesNumero19.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero19.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales19.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		case 20: 
			_tvMaterialesNumero20.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero20.getText().toString())+infext));
			_revision.sumarMaterial(_tvMateriales20.getText().toString(), infext);//agregamos la cantidad en el valor en Revisión
			omplirPantallaMateriales();
			break;
		}
	}

	private void restarMaterials(int aux,int infext){
		// This works like sumarMaterials but subtracts, and nothing here keeps the count from
		// going below zero. Example: label "1" with infext 2 becomes "-1", and restarMaterial gets
		// the same 2. A non-numeric label throws before anything changes, and aux outside 1-20
		// does nothing.
		switch (aux){
		case 1: 
			_tvMaterialesNumero1.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero1.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales1.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 2: 
			_tvMaterialesNumero2.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero2.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales2.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 3: 
			_tvMaterialesNumero3.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero3.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales3.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 4: 
			_tvMaterialesNumero4.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero4.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales4.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 5: 
			_tvMaterialesNumero5.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero5.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales5.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 6: 
			_tvMaterialesNumero6.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero6.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales6.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 7: 
			_tvMaterialesNumero7.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero7.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales7.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 8: 
			_tvMaterialesNumero8.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero8.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales8.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 9: 
			_tvMaterialesNumero9.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero9.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales9.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 10: 
			_tvMaterialesNumero10.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero10.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales10.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 11: 
			_tvMaterialesNumero11.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero11.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales11.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 12: 
			_tvMaterialesNumero12.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero12.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales12.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 13: 
			_tvMaterialesNumero13.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero13.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales13.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 14: 
			_tvMaterialesNumero14.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero14.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales14.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 15: 
			_tvMaterialesNumero15.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero15.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales15.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 16: 
			_tvMaterialesNumero16.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero16.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales16.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 17: 
			_tvMaterialesNumero17.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero17.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales17.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 18: 
			_tvMaterialesNumero18.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero18.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales18.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 19: 
			_tvMaterialesNumero19.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero19.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales19.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		case 20: 
			_tvMaterialesNumero20.setText(String.valueOf(Integer.parseInt(_tvMaterialesNumero20.getText().toString())-infext));
			_revision.restarMaterial(_tvMateriales20.getText().toString(), infext);//quitamos la cantidad en el valor en Revisión

			omplirPantallaMateriales();
			break;
		}
	}

	private void eliminarFilaIncidencias(int fila){
		// Elimina una fila de la sección 4 Incidencias
		switch(fila){
		// Only row 1 is handled, and any other value of fila does nothing. The row is hidden with
		// GONE so it takes no space in the table. The checkbox and _revision._tipoIncidencia are
		// reset together with it, so the hidden row leaves no checked state or incidence type
		// behind.
		case 1: //Fila 4_1
			_tabRowS4_1.setVisibility(View.GONE);
			_checkBoxS4_1.setChecked(false);
			_revision._tipoIncidencia = "";
			break;
		}
	}
	
	/**
	 * Borra los ficheros privados de la app
	 */
	public void borrarCache(){
		// fileList() names the files in the app's private files directory, not the cache
		// directory, so this deletes every file the app stored there, whatever the method name
		// says. With no files the loop does nothing. The boolean from deleteFile is ignored, so a
		// file that cannot be removed is skipped without notice.
		String[] listArchivosCache = this.fileList();
		for (int i = 0;i<listArchivosCache.length;i++){
			this.deleteFile(listArchivosCache[i]);
		}
	}

	private void restarMaterialsLibre(int aux,int infext){
		// Positions run 1-10 here, for the free material rows. The name passed to
		// restarMaterialCreat is the text of _tvMaterialesLibreN, paired by number with its count
		// label. Unlike restarMaterials, no omplirPantallaMateriales() call follows, so only this
		// row's count label and _revision change. Example: "4" with infext 1 becomes "3". Any
		// other aux changes nothing.
		switch(aux){
		case 1:
			_tvMaterialesLibre1Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre1Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre1.getText().toString(), infext);
			break;
		case 2:
			_tvMaterialesLibre2Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre2Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre2.getText().toString(), infext);
			break;
		case 3:
			_tvMaterialesLibre3Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre3Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre3.getText().toString(), infext);
			break;
		case 4:
			_tvMaterialesLibre4Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre4Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre4.getText().toString(), infext);
			break;
		case 5:
			_tvMaterialesLibre5Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre5Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre5.getText().toString(), infext);
			break;
		case 6:
			_tvMaterialesLibre6Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre6Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre6.getText().toString(), infext);
			break;
		case 7:
			_tvMaterialesLibre7Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre7Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre7.getText().toString(), infext);
			break;
		case 8:
			_tvMaterialesLibre8Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre8Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre8.getText().toString(), infext);
			break;
		case 9:
			_tvMaterialesLibre9Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre9Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre9.getText().toString(), infext);
			break;
		case 10:
			_tvMaterialesLibre10Numero.setText(String.valueOf(Integer.parseInt(_tvMaterialesLibre10Numero.getText().toString())-infext));
			_revision.restarMaterialCreat(_tvMaterialesLibre10.getText().toString(), infext);
			break;
		}
	}

    private String enviarFotoAmunt(JSONObject aviso) {
        int orden = Integer.parseInt(aviso.optString("orden"));
        for (Foto foto : _revision.get_fotos()) {
            if (foto.getCodemp() == null) { //Si la foto no ha sido subida
                orden = orden + 10;
                try {
                    String codEmp = aviso.optString("codemp");
                    String codCli = aviso.optString("codcli");
                    String serial = aviso.optString("seriel");
                    String tipus = "JPEG";
                    String nomFitxer = "FOTO_" + codEmp + "_" + codCli + "_" + serial + "_" + orden;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    foto.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    ByteArrayInputStream ftpInputStream = new ByteArrayInputStream(bos.toByteArray());
                    FTPClient clientFTP = new FTPClient();
                    clientFTP.connect(InetAddress.getByName(GrupoLasser.servidor("203.0.113.10")));
                    clientFTP.login("ftp_user", "FTP_PASSWORD");
                    clientFTP.changeWorkingDirectory("/in/");
                    clientFTP.setFileType(FTP.BINARY_FILE_TYPE);
                    clientFTP.enterLocalPassiveMode();
                    BufferedInputStream buffIn = new BufferedInputStream(ftpInputStream);
                    boolean pujada = clientFTP.storeFile(nomFitxer + "." + tipus, buffIn);
                    buffIn.close();
                    clientFTP.logout();
                    clientFTP.disconnect();
                    // A refused login or store returns false: the photo stays pending
                    if (!pujada) return "11 Fallo al guardar la foto, intentelo de nuevo mas tarde";
                    //Si todo ha ido bien se asignan los valores internos del objeto foto
                    foto.setCodcli(codCli);
                    foto.setCodemp(codEmp);
                    foto.setOrden(orden);
                    foto.setSeriel(serial);
                    foto.setTipo(tipus);
                    foto.setPujada(true);

                    //Guardar foto internamente la subida
                    FileOutputStream fos = openFileOutput(nomFitxer, Context.MODE_PRIVATE);
                    foto.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                } catch (Exception e) {
                    return "11 Fallo al guardar la foto, intentelo de nuevo mas tarde";
                }
            }
        }
        return "ok";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Cuando se devuelve el resultado despues de ejecutar el intent la firma
        if (requestCode == SIGNATURE_ACTIVITY && resultCode == RESULT_OK) {
            Bundle bunderRetorn = data.getExtras();
            String status = bunderRetorn.getString("status");
            if (status.equalsIgnoreCase("done")) {
                Toast toast = Toast.makeText(this, "Firmado con exito", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                _revision.set_nombreFirma(bunderRetorn.getString("codi"));
                _revision.set_dniFirma(bunderRetorn.getString("dni"));
                _revision.set_emailFirma(bunderRetorn.getString("mail"));
                String mensajeExtraString = bunderRetorn.getString("avisosExtra");
                mensajeExtraString = mensajeExtraString.substring(0, mensajeExtraString.length() - 1);

                _revision.set_avisosExtra(mensajeExtraString);

                //Guardar la firma en Sistema de archivos
                String directoriFiles = "FIRMA_" + _revision.get_codEmp() + "_" + _revision.get_tipReg() + "_" + _revision.get_numAviso() + ".png";
                File imgFirma = _gestor.getFile(directoriFiles, false);
                _revision.set_firma(imgFirma);
            }
            //Cuando se toma una foto
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                File image = new File(_outputFileUri);
                Uri capturedImageUri = null;
                Bitmap capturedImageBitmap = null;
                try {
                    capturedImageUri = Uri.parse("file://" + image.getAbsolutePath());
                } catch (Exception e) {
                    //no vamos a hacer nada al respecto
                }
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                capturedImageBitmap = BitmapFactory.decodeFile(_outputFileUri);
                File img = _gestor.saveToInternalSorage(capturedImageBitmap, "pendent_" + timeStamp, true);
                _revision.afegirFoto(new Foto(img.getAbsolutePath()));
                afegirImageView();
            } catch (Exception e) {
                GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 106", "\n" + e.getMessage());
                e.printStackTrace();
            }
            //Cuando se selecciona una imagen de la Galeria en vez de hacerse la foto
        }
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                //La forma de obtener la imagen seleccionada en potentes versiones de Android no funciona en las versiones anteriores por lo que hay que hacer esta distincion
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri pickedImage = data.getData();
                    //Estas imagenes podemos cargarlas a un bitmap ya que en este virtual storage no cuesta mucho espacio ocuparlo
                    Bitmap image = pickUtils.getBitmapFromUri(pickedImage, this);

                    // redimensionar
                    Bitmap bmUtil = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), false);

                    _bitmapPhoto = redimensionarBitmap(bmUtil);

                    // añadir foto
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    File img = _gestor.saveToInternalSorage(_bitmapPhoto, "pendent_" + timeStamp, true);
                    _revision.afegirFoto(new Foto(img.getAbsolutePath()));
                    afegirImageView();
                } else {
                    Uri pickedImage = data.getData();
                    // Let's read picked image path using content resolver
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));

                    // Once we have the path, we can close the cursor
                    cursor.close();

                    // Decode the picked file into a bitmap
                    _bitmapPhoto = BitmapFactory.decodeFile(imagePath);

                    // redimensionar
                    int width = _bitmapPhoto.getWidth();
                    int height = _bitmapPhoto.getHeight();
                    Bitmap bmUtil = Bitmap.createScaledBitmap(_bitmapPhoto, width, height, false);

                    _bitmapPhoto = redimensionarBitmap(bmUtil);

                    // añadir foto
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    File img = _gestor.saveToInternalSorage(_bitmapPhoto, "pendent_" + timeStamp, true);
                    _revision.afegirFoto(new Foto(img.getAbsolutePath()));
                    afegirImageView();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Foto no encontrada en el dispositivo", Toast.LENGTH_LONG).show();
            }
        }
    }

    private Bitmap redimensionarBitmap(Bitmap bmUtil) {
        int heightUtil = bmUtil.getHeight();
        int widthUtil = bmUtil.getWidth();
        Double horizontal = 800.0;

        Double dwidthUtil = (widthUtil) / horizontal;
        Double dheightUtil = (heightUtil) / dwidthUtil;

        // redimensionar imagen
        return bmUtil = Bitmap.createScaledBitmap(bmUtil, horizontal.intValue(), dheightUtil.intValue(), false);
    }

    private void afegirImageView() {
        //Crear adaptador para rellenar la Grid
        GridViewImatgesAdapter adapterGridView = new GridViewImatgesAdapter(this, _revision.getArrayFotos());

        //List View
        listView.setAdapter(adapterGridView);

    }

	/**
	 * Loads the layout for one section and binds the fields for that section. Every case that
	 * calls setContentView replaces the whole view hierarchy. Only the fields bound in the current
	 * case point at views on screen. Fields bound in other cases still hold views from layouts
	 * that are no longer shown. Click and long-click listeners are attached only when editable is
	 * true, except where a case notes otherwise, so a read-only record shows data but does not
	 * report taps.
	 */
	private void relacionarVariablesAmbVista(int layout) {
		// Sections are numbered 0 to 17. Any other value falls to the default branch, which leaves
		// the current layout and fields untouched.
		switch (layout) {

		case 0: // Datos cliente
			
			// findViewById searches the current content view, so the layout must be set before any
			// lookup in this case.
			setContentView(R.layout.ficha_revision_activity_datos_del_cliente);
			_etDatosClienteFechaCita = (EditText) findViewById(R.id.editTextFechaCita);
			_etDatosClienteHoraCita = (EditText) findViewById(R.id.editTextHoraCita);
			_tvDatosClienteL0 = (TextView)findViewById(R.id.textView1L0);
			_tvDatosClienteAdmin = (TextView) findViewById(R.id.TextViewS1E2Admin);
			_tvDatosClienteSeriel = (TextView) findViewById(R.id.TextViewS1E2Seriel);
			_tvDatosClienteFecha = (TextView) findViewById(R.id.TextViewS1E2FechaAviso);
			_tvDatosClienteLPago = (TextView) findViewById(R.id.TextView1LPago);
			_tvDatosClienteL1E2 = (TextView) findViewById(R.id.textView1L1);
			_tvDatosClienteL2E2 = (TextView) findViewById(R.id.textView2L1);
			_tvDatosClienteL3E2 = (TextView) findViewById(R.id.textView3L1);
			_tvDatosClienteL4E2 = (TextView) findViewById(R.id.TextView4L1);
			_tvDatosClienteL5E2 = (TextView) findViewById(R.id.TextView5L1);
			_tvDatosClienteL6E2 = (TextView) findViewById(R.id.TextView6L1);
			_tvDatosClienteL7E2 = (TextView) findViewById(R.id.TextView7L1);
			_tvDatosClienteL8E2 = (TextView) findViewById(R.id.TextView8L1);
			_tel1 = (TextView) findViewById(R.id.Tel1);
			_tel2 = (TextView) findViewById(R.id.Tel2);
			_codgir = (TextView) findViewById(R.id.textViewCodGir);
			_codclipag = (TextView) findViewById(R.id.textViewCodCliPag);
			_observaciones = (TextView) findViewById(R.id.textViewObservaciones);
			_tvDatosClienteTelAdmin = (TextView) findViewById(R.id.TextViewTelefonoAdmin);
			_tvDatosClienteFechaFormalizacion = (TextView) findViewById(R.id.TextViewFehcaFormalizacionDatosCliente);
			_tvDatosClienteFechaInicio = (TextView) findViewById(R.id.TextViewFechaInicioDatosCliente);
			_tvDatosClienteFechaFin = (TextView) findViewById(R.id.TextViewFechaFinDatosCliente);
			_tvDatosClienteDiasVencimiento = (TextView) findViewById(R.id.TextViewDiasVencimientoDatosCliente);
			_tvDatosClienteCobradoLasser = (TextView) findViewById(R.id.TextViewCobradoDatosCliente);
			_divNumPedido = (TextView) findViewById(R.id.TextViewNumeroDiv);
			_divEstado = (TextView) findViewById(R.id.TextViewEstadoDiv);
			_razonSocial = (TextView) findViewById(R.id.txtRazonSocial);
			
			// In read-only mode the appointment date and time rows are removed with GONE, so they
			// take no space at all.
			if (!editable){
				findViewById(R.id.LinearLayoutFechaCita).setVisibility(View.GONE);
				findViewById(R.id.LinearLayoutHoraCita).setVisibility(View.GONE);				
			}

			break;

		case 1: // Tipo Instalación
			
			setContentView(R.layout.ficha_revision_activity_tipoinsta);

			_ivS2Mes = (ImageView) findViewById(R.id.ImageViewMes);
			// Se añade el listener a nivel de layout
			if (editable)
				_ivS2Mes.setOnClickListener(this);

			// Se listan todos los id de los TextView
			_tvS2L1 = (TextView) findViewById(R.id.TextViewS2_1);
			_tvS2L2 = (TextView) findViewById(R.id.TextViewS2_2);
			_tvS2L3 = (TextView) findViewById(R.id.TextViewS2_3);
			_tvS2L4 = (TextView) findViewById(R.id.TextViewS2_4);
			_tvS2L5 = (TextView) findViewById(R.id.TextViewS2_5);
			_tvS2L6 = (TextView) findViewById(R.id.TextViewS2_6);
			_tvS2L7 = (TextView) findViewById(R.id.TextViewS2_7);
			_tvS2L8 = (TextView) findViewById(R.id.TextViewS2_8);
			_tvS2L9 = (TextView) findViewById(R.id.TextViewS2_9);
			_tvS2L10 = (TextView) findViewById(R.id.TextViewS2_10);
			_tvS2L11 = (TextView) findViewById(R.id.TextViewS2_11);
			_tvS2L12 = (TextView) findViewById(R.id.TextViewS2_12);
			_tvS2L13 = (TextView) findViewById(R.id.TextViewS2_13);
			_tvS2L14 = (TextView) findViewById(R.id.TextViewS2_14);
			_tvS2L15 = (TextView) findViewById(R.id.TextViewS2_15);

			// Se el listener a nivel de layout => Para marcar el cambio
			_tvS2L1.setOnClickListener(this);
			_tvS2L2.setOnClickListener(this);
			_tvS2L3.setOnClickListener(this);
			_tvS2L4.setOnClickListener(this);
			_tvS2L5.setOnClickListener(this);
			_tvS2L6.setOnClickListener(this);
			_tvS2L7.setOnClickListener(this);
			_tvS2L8.setOnClickListener(this);
			_tvS2L9.setOnClickListener(this);
			_tvS2L10.setOnClickListener(this);
			_tvS2L11.setOnClickListener(this);
			_tvS2L12.setOnClickListener(this);
			_tvS2L13.setOnClickListener(this);
			_tvS2L14.setOnClickListener(this);
			_tvS2L15.setOnClickListener(this);

			// Delete buttons, rows, and the two checkbox columns all use indices 1 to 15. The same
			// index refers to the same installation row in every group.
			_btnEliminarS2L1 = (ImageButton) findViewById(R.id.ImageButtonS2_1);
			_btnEliminarS2L2 = (ImageButton) findViewById(R.id.ImageButtonS2_2);
			_btnEliminarS2L3 = (ImageButton) findViewById(R.id.ImageButtonS2_3);
			_btnEliminarS2L4 = (ImageButton) findViewById(R.id.ImageButtonS2_4);
			_btnEliminarS2L5 = (ImageButton) findViewById(R.id.ImageButtonS2_5);
			_btnEliminarS2L6 = (ImageButton) findViewById(R.id.ImageButtonS2_6);
			_btnEliminarS2L7 = (ImageButton) findViewById(R.id.ImageButtonS2_7);
			_btnEliminarS2L8 = (ImageButton) findViewById(R.id.ImageButtonS2_8);
			_btnEliminarS2L9 = (ImageButton) findViewById(R.id.ImageButtonS2_9);
			_btnEliminarS2L10 = (ImageButton) findViewById(R.id.ImageButtonS2_10);
			_btnEliminarS2L11 = (ImageButton) findViewById(R.id.ImageButtonS2_11);
			_btnEliminarS2L12 = (ImageButton) findViewById(R.id.ImageButtonS2_12);
			_btnEliminarS2L13 = (ImageButton) findViewById(R.id.ImageButtonS2_13);
			_btnEliminarS2L14 = (ImageButton) findViewById(R.id.ImageButtonS2_14);
			_btnEliminarS2L15 = (ImageButton) findViewById(R.id.ImageButtonS2_15);

			_tabRowS2_1 = (TableRow) findViewById(R.id.TableRowS2_1);
			_tabRowS2_2 = (TableRow) findViewById(R.id.TableRowS2_2);
			_tabRowS2_3 = (TableRow) findViewById(R.id.TableRowS2_3);
			_tabRowS2_4 = (TableRow) findViewById(R.id.TableRowS2_4);
			_tabRowS2_5 = (TableRow) findViewById(R.id.TableRowS2_5);
			_tabRowS2_6 = (TableRow) findViewById(R.id.TableRowS2_6);
			_tabRowS2_7 = (TableRow) findViewById(R.id.TableRowS2_7);
			_tabRowS2_8 = (TableRow) findViewById(R.id.TableRowS2_8);
			_tabRowS2_9 = (TableRow) findViewById(R.id.TableRowS2_9);
			_tabRowS2_10 = (TableRow) findViewById(R.id.TableRowS2_10);
			_tabRowS2_11 = (TableRow) findViewById(R.id.TableRowS2_11);
			_tabRowS2_12 = (TableRow) findViewById(R.id.TableRowS2_12);
			_tabRowS2_13 = (TableRow) findViewById(R.id.TableRowS2_13);
			_tabRowS2_14 = (TableRow) findViewById(R.id.TableRowS2_14);
			_tabRowS2_15 = (TableRow) findViewById(R.id.TableRowS2_15);

			_checkBoxS2_1_primer = (CheckBox) findViewById(R.id.CheckBoxS2_1_Primer);
			_checkBoxS2_2_primer = (CheckBox) findViewById(R.id.CheckBoxS2_2_Primer);
			_checkBoxS2_3_primer = (CheckBox) findViewById(R.id.CheckBoxS2_3_Primer);
			_checkBoxS2_4_primer = (CheckBox) findViewById(R.id.CheckBoxS2_4_Primer);
			_checkBoxS2_5_primer = (CheckBox) findViewById(R.id.CheckBoxS2_5_Primer);
			_checkBoxS2_6_primer = (CheckBox) findViewById(R.id.CheckBoxS2_6_Primer);
			_checkBoxS2_7_primer = (CheckBox) findViewById(R.id.CheckBoxS2_7_Primer);
			_checkBoxS2_8_primer = (CheckBox) findViewById(R.id.CheckBoxS2_8_Primer);
			_checkBoxS2_9_primer = (CheckBox) findViewById(R.id.CheckBoxS2_9_Primer);
			_checkBoxS2_10_primer = (CheckBox) findViewById(R.id.CheckBoxS2_10_Primer);
			_checkBoxS2_11_primer = (CheckBox) findViewById(R.id.CheckBoxS2_11_Primer);
			_checkBoxS2_12_primer = (CheckBox) findViewById(R.id.CheckBoxS2_12_Primer);
			_checkBoxS2_13_primer = (CheckBox) findViewById(R.id.CheckBoxS2_13_Primer);
			_checkBoxS2_14_primer = (CheckBox) findViewById(R.id.CheckBoxS2_14_Primer);
			_checkBoxS2_15_primer = (CheckBox) findViewById(R.id.CheckBoxS2_15_Primer);

			_checkBoxS2_1_segon = (CheckBox) findViewById(R.id.CheckBoxS2_1_Segon);
			_checkBoxS2_2_segon = (CheckBox) findViewById(R.id.CheckBoxS2_2_Segon);
			_checkBoxS2_3_segon = (CheckBox) findViewById(R.id.CheckBoxS2_3_Segon);
			_checkBoxS2_4_segon = (CheckBox) findViewById(R.id.CheckBoxS2_4_Segon);
			_checkBoxS2_5_segon = (CheckBox) findViewById(R.id.CheckBoxS2_5_Segon);
			_checkBoxS2_6_segon = (CheckBox) findViewById(R.id.CheckBoxS2_6_Segon);
			_checkBoxS2_7_segon = (CheckBox) findViewById(R.id.CheckBoxS2_7_Segon);
			_checkBoxS2_8_segon = (CheckBox) findViewById(R.id.CheckBoxS2_8_Segon);
			_checkBoxS2_9_segon = (CheckBox) findViewById(R.id.CheckBoxS2_9_Segon);
			_checkBoxS2_10_segon = (CheckBox) findViewById(R.id.CheckBoxS2_10_Segon);
			_checkBoxS2_11_segon = (CheckBox) findViewById(R.id.CheckBoxS2_11_Segon);
			_checkBoxS2_12_segon = (CheckBox) findViewById(R.id.CheckBoxS2_12_Segon);
			_checkBoxS2_13_segon = (CheckBox) findViewById(R.id.CheckBoxS2_13_Segon);
			_checkBoxS2_14_segon = (CheckBox) findViewById(R.id.CheckBoxS2_14_Segon);
			_checkBoxS2_15_segon = (CheckBox) findViewById(R.id.CheckBoxS2_15_Segon);

			// Only in editable mode do the delete buttons and both checkbox columns report clicks
			// to this Activity.
			if (editable) {

				_btnEliminarS2L1.setOnClickListener(this);
				_btnEliminarS2L2.setOnClickListener(this);
				_btnEliminarS2L3.setOnClickListener(this);
				_btnEliminarS2L4.setOnClickListener(this);
				_btnEliminarS2L5.setOnClickListener(this);
				_btnEliminarS2L6.setOnClickListener(this);
				_btnEliminarS2L7.setOnClickListener(this);
				_btnEliminarS2L8.setOnClickListener(this);
				_btnEliminarS2L9.setOnClickListener(this);
				_btnEliminarS2L10.setOnClickListener(this);
				_btnEliminarS2L11.setOnClickListener(this);
				_btnEliminarS2L12.setOnClickListener(this);
				_btnEliminarS2L13.setOnClickListener(this);
				_btnEliminarS2L14.setOnClickListener(this);
				_btnEliminarS2L15.setOnClickListener(this);

				// Visibility is set in both branches, so the result does not depend on the default
				// visibility in the layout.
				_btnEliminarS2L1.setVisibility(View.VISIBLE);
				_btnEliminarS2L2.setVisibility(View.VISIBLE);
				_btnEliminarS2L3.setVisibility(View.VISIBLE);
				_btnEliminarS2L4.setVisibility(View.VISIBLE);
				_btnEliminarS2L5.setVisibility(View.VISIBLE);
				_btnEliminarS2L6.setVisibility(View.VISIBLE);
				_btnEliminarS2L7.setVisibility(View.VISIBLE);
				_btnEliminarS2L8.setVisibility(View.VISIBLE);
				_btnEliminarS2L9.setVisibility(View.VISIBLE);
				_btnEliminarS2L10.setVisibility(View.VISIBLE);
				_btnEliminarS2L11.setVisibility(View.VISIBLE);
				_btnEliminarS2L12.setVisibility(View.VISIBLE);
				_btnEliminarS2L13.setVisibility(View.VISIBLE);
				_btnEliminarS2L14.setVisibility(View.VISIBLE);
				_btnEliminarS2L15.setVisibility(View.VISIBLE);

				// The first and second checkbox columns share this listener, so the handler has to
				// tell them apart by the view it receives.
				_checkBoxS2_1_primer.setOnClickListener(this);
				_checkBoxS2_2_primer.setOnClickListener(this);
				_checkBoxS2_3_primer.setOnClickListener(this);
				_checkBoxS2_4_primer.setOnClickListener(this);
				_checkBoxS2_5_primer.setOnClickListener(this);
				_checkBoxS2_6_primer.setOnClickListener(this);
				_checkBoxS2_7_primer.setOnClickListener(this);
				_checkBoxS2_8_primer.setOnClickListener(this);
				_checkBoxS2_9_primer.setOnClickListener(this);
				_checkBoxS2_10_primer.setOnClickListener(this);
				_checkBoxS2_11_primer.setOnClickListener(this);
				_checkBoxS2_12_primer.setOnClickListener(this);
				_checkBoxS2_13_primer.setOnClickListener(this);
				_checkBoxS2_14_primer.setOnClickListener(this);
				_checkBoxS2_15_primer.setOnClickListener(this);

				_checkBoxS2_1_segon.setOnClickListener(this);
				_checkBoxS2_2_segon.setOnClickListener(this);
				_checkBoxS2_3_segon.setOnClickListener(this);
				_checkBoxS2_4_segon.setOnClickListener(this);
				_checkBoxS2_5_segon.setOnClickListener(this);
				_checkBoxS2_6_segon.setOnClickListener(this);
				_checkBoxS2_7_segon.setOnClickListener(this);
				_checkBoxS2_8_segon.setOnClickListener(this);
				_checkBoxS2_9_segon.setOnClickListener(this);
				_checkBoxS2_10_segon.setOnClickListener(this);
				_checkBoxS2_11_segon.setOnClickListener(this);
				_checkBoxS2_12_segon.setOnClickListener(this);
				_checkBoxS2_13_segon.setOnClickListener(this);
				_checkBoxS2_14_segon.setOnClickListener(this);
				_checkBoxS2_15_segon.setOnClickListener(this);
			} else {
				// INVISIBLE, unlike GONE, keeps the space each button takes, so rows keep the same
				// layout in both modes. The checkboxes get no listener in this branch, so toggling
				// one is not reported to this Activity.
				_btnEliminarS2L1.setVisibility(View.INVISIBLE);
				_btnEliminarS2L2.setVisibility(View.INVISIBLE);
				_btnEliminarS2L3.setVisibility(View.INVISIBLE);
				_btnEliminarS2L4.setVisibility(View.INVISIBLE);
				_btnEliminarS2L5.setVisibility(View.INVISIBLE);
				_btnEliminarS2L6.setVisibility(View.INVISIBLE);
				_btnEliminarS2L7.setVisibility(View.INVISIBLE);
				_btnEliminarS2L8.setVisibility(View.INVISIBLE);
				_btnEliminarS2L9.setVisibility(View.INVISIBLE);
				_btnEliminarS2L10.setVisibility(View.INVISIBLE);
				_btnEliminarS2L11.setVisibility(View.INVISIBLE);
				_btnEliminarS2L12.setVisibility(View.INVISIBLE);
				_btnEliminarS2L13.setVisibility(View.INVISIBLE);
				_btnEliminarS2L14.setVisibility(View.INVISIBLE);
				_btnEliminarS2L15.setVisibility(View.INVISIBLE);

			}

			break;

		// Hours control section. Only the entry image is kept in a field. The eight hour buttons
		// are found by id and not stored, so the click handler can recognise them only by id.
		case 2:

			setContentView(R.layout.ficha_revision_activity_control_horario);

			_horaEntrada = (ImageView) findViewById(R.id.ImageViewMore2);
			// Se añade el listener a nivel de layout
			if(editable){
				_horaEntrada.setOnClickListener(this);

				findViewById(R.id.buttonHores1).setOnClickListener(this);
				findViewById(R.id.buttonHores2).setOnClickListener(this);
				findViewById(R.id.buttonHores3).setOnClickListener(this);
				findViewById(R.id.buttonHores4).setOnClickListener(this);
				findViewById(R.id.buttonHores5).setOnClickListener(this);
				findViewById(R.id.buttonHores6).setOnClickListener(this);
				findViewById(R.id.buttonHores7).setOnClickListener(this);
				findViewById(R.id.buttonHores8).setOnClickListener(this);
			}

			break;

		case 3:

			// Materials section with twenty fixed rows. Each row has a name, quantity and price
			// label, plus, minus and delete buttons, and a table row, all sharing the same index.
			setContentView(R.layout.ficha_revision_activity_materiales);

			/**
			 * Sección para los label de materiales
			 */
			_afegirMaterial = (ImageView) findViewById(R.id.ImageViewMore3_1);

			// Obtención del contenido de los precios.
			_tvMaterialesPrecio1 = (TextView) findViewById(R.id.textViewMaterialesPrecio1);
			_tvMaterialesPrecio2 = (TextView) findViewById(R.id.textViewMaterialesPrecio2);
			_tvMaterialesPrecio3 = (TextView) findViewById(R.id.textViewMaterialesPrecio3);
			_tvMaterialesPrecio4 = (TextView) findViewById(R.id.textViewMaterialesPrecio4);
			_tvMaterialesPrecio5 = (TextView) findViewById(R.id.textViewMaterialesPrecio5);
			_tvMaterialesPrecio6 = (TextView) findViewById(R.id.textViewMaterialesPrecio6);
			_tvMaterialesPrecio7 = (TextView) findViewById(R.id.textViewMaterialesPrecio7);
			_tvMaterialesPrecio8 = (TextView) findViewById(R.id.textViewMaterialesPrecio8);
			_tvMaterialesPrecio9 = (TextView) findViewById(R.id.textViewMaterialesPrecio9);
			_tvMaterialesPrecio10 = (TextView) findViewById(R.id.textViewMaterialesPrecio10);
			_tvMaterialesPrecio11 = (TextView) findViewById(R.id.textViewMaterialesPrecio11);
			_tvMaterialesPrecio12 = (TextView) findViewById(R.id.textViewMaterialesPrecio12);
			_tvMaterialesPrecio13 = (TextView) findViewById(R.id.textViewMaterialesPrecio13);
			_tvMaterialesPrecio14 = (TextView) findViewById(R.id.textViewMaterialesPrecio14);
			_tvMaterialesPrecio15 = (TextView) findViewById(R.id.textViewMaterialesPrecio15);
			_tvMaterialesPrecio16 = (TextView) findViewById(R.id.textViewMaterialesPrecio16);
			_tvMaterialesPrecio17 = (TextView) findViewById(R.id.textViewMaterialesPrecio17);
			_tvMaterialesPrecio18 = (TextView) findViewById(R.id.textViewMaterialesPrecio18);
			_tvMaterialesPrecio19 = (TextView) findViewById(R.id.textViewMaterialesPrecio19);
			_tvMaterialesPrecio20 = (TextView) findViewById(R.id.textViewMaterialesPrecio20);

			// Obtención del contenido de los materiales
			_tvMateriales1 = (TextView) findViewById(R.id.textViewMateriales1);
			_tvMaterialesNumero1 = (TextView) findViewById(R.id.textViewMaterialesNumero1);

			_tvMateriales2 = (TextView) findViewById(R.id.textViewMateriales2);
			_tvMaterialesNumero2 = (TextView) findViewById(R.id.textViewMaterialesNumero2);

			_tvMateriales3 = (TextView) findViewById(R.id.textViewMateriales3);
			_tvMaterialesNumero3 = (TextView) findViewById(R.id.textViewMaterialesNumero3);

			_tvMateriales4 = (TextView) findViewById(R.id.textViewMateriales4);
			_tvMaterialesNumero4 = (TextView) findViewById(R.id.textViewMaterialesNumero4);

			_tvMateriales5 = (TextView) findViewById(R.id.textViewMateriales5);
			_tvMaterialesNumero5 = (TextView) findViewById(R.id.textViewMaterialesNumero5);

			_tvMateriales6 = (TextView) findViewById(R.id.textViewMateriales6);
			_tvMaterialesNumero6 = (TextView) findViewById(R.id.textViewMaterialesNumero6);

			_tvMateriales7 = (TextView) findViewById(R.id.textViewMateriales7);
			_tvMaterialesNumero7 = (TextView) findViewById(R.id.textViewMaterialesNumero7);

			_tvMateriales8 = (TextView) findViewById(R.id.textViewMateriales8);
			_tvMaterialesNumero8 = (TextView) findViewById(R.id.textViewMaterialesNumero8);

			_tvMateriales9 = (TextView) findViewById(R.id.textViewMateriales9);
			_tvMaterialesNumero9 = (TextView) findViewById(R.id.textViewMaterialesNumero9);

			_tvMateriales10 = (TextView) findViewById(R.id.textViewMateriales10);
			_tvMaterialesNumero10 = (TextView) findViewById(R.id.textViewMaterialesNumero10);

			_tvMateriales11 = (TextView) findViewById(R.id.textViewMateriales11);
			_tvMaterialesNumero11 = (TextView) findViewById(R.id.textViewMaterialesNumero11);

			_tvMateriales12 = (TextView) findViewById(R.id.textViewMateriales12);
			_tvMaterialesNumero12 = (TextView) findViewById(R.id.textViewMaterialesNumero12);

			_tvMateriales13 = (TextView) findViewById(R.id.textViewMateriales13);
			_tvMaterialesNumero13 = (TextView) findViewById(R.id.textViewMaterialesNumero13);

			_tvMateriales14 = (TextView) findViewById(R.id.textViewMateriales14);
			_tvMaterialesNumero14 = (TextView) findViewById(R.id.textViewMaterialesNumero14);

			_tvMateriales15 = (TextView) findViewById(R.id.textViewMateriales15);
			_tvMaterialesNumero15 = (TextView) findViewById(R.id.textViewMaterialesNumero15);

			_tvMateriales16 = (TextView) findViewById(R.id.textViewMateriales16);
			_tvMaterialesNumero16 = (TextView) findViewById(R.id.textViewMaterialesNumero16);

			_tvMateriales17 = (TextView) findViewById(R.id.textViewMateriales17);
			_tvMaterialesNumero17 = (TextView) findViewById(R.id.textViewMaterialesNumero17);

			_tvMateriales18 = (TextView) findViewById(R.id.textViewMateriales18);
			_tvMaterialesNumero18 = (TextView) findViewById(R.id.textViewMaterialesNumero18);

			_tvMateriales19 = (TextView) findViewById(R.id.textViewMateriales19);
			_tvMaterialesNumero19 = (TextView) findViewById(R.id.textViewMaterialesNumero19);

			_tvMateriales20 = (TextView) findViewById(R.id.textViewMateriales20);
			_tvMaterialesNumero20 = (TextView) findViewById(R.id.textViewMaterialesNumero20);

			// Obtención de los controles sumar
			_btnMaterialesSuma1 = (Button) findViewById(R.id.buttonMaterialesSuma1);
			_btnMaterialesResta1 = (Button) findViewById(R.id.buttonMaterialesResta1);

			_btnMaterialesSuma2 = (Button) findViewById(R.id.buttonMaterialesSuma2);
			_btnMaterialesResta2 = (Button) findViewById(R.id.buttonMaterialesResta2);

			_btnMaterialesSuma3 = (Button) findViewById(R.id.buttonMaterialesSuma3);
			_btnMaterialesResta3 = (Button) findViewById(R.id.buttonMaterialesResta3);

			_btnMaterialesSuma4 = (Button) findViewById(R.id.buttonMaterialesSuma4);
			_btnMaterialesResta4 = (Button) findViewById(R.id.buttonMaterialesResta4);

			_btnMaterialesSuma5 = (Button) findViewById(R.id.buttonMaterialesSuma5);
			_btnMaterialesResta5 = (Button) findViewById(R.id.buttonMaterialesResta5);

			_btnMaterialesSuma6 = (Button) findViewById(R.id.buttonMaterialesSuma6);
			_btnMaterialesResta6 = (Button) findViewById(R.id.buttonMaterialesResta6);

			_btnMaterialesSuma7 = (Button) findViewById(R.id.buttonMaterialesSuma7);
			_btnMaterialesResta7 = (Button) findViewById(R.id.buttonMaterialesResta7);

			_btnMaterialesSuma8 = (Button) findViewById(R.id.buttonMaterialesSuma8);
			_btnMaterialesResta8 = (Button) findViewById(R.id.buttonMaterialesResta8);

			_btnMaterialesSuma9 = (Button) findViewById(R.id.buttonMaterialesSuma9);
			_btnMaterialesResta9 = (Button) findViewById(R.id.buttonMaterialesResta9);

			_btnMaterialesSuma10 = (Button) findViewById(R.id.buttonMaterialesSuma10);
			_btnMaterialesResta10 = (Button) findViewById(R.id.buttonMaterialesResta10);

			// Rows 12 and 11 are bound out of numeric order. Each lookup is independent, so the
			// order has no effect.
			_btnMaterialesSuma12 = (Button) findViewById(R.id.buttonMaterialesSuma12);
			_btnMaterialesResta12 = (Button) findViewById(R.id.buttonMaterialesResta12);

			_btnMaterialesSuma11 = (Button) findViewById(R.id.buttonMaterialesSuma11);
			_btnMaterialesResta11 = (Button) findViewById(R.id.buttonMaterialesResta11);

			_btnMaterialesSuma13 = (Button) findViewById(R.id.buttonMaterialesSuma13);
			_btnMaterialesResta13 = (Button) findViewById(R.id.buttonMaterialesResta13);

			_btnMaterialesSuma14 = (Button) findViewById(R.id.buttonMaterialesSuma14);
			_btnMaterialesResta14 = (Button) findViewById(R.id.buttonMaterialesResta14);

			_btnMaterialesSuma15 = (Button) findViewById(R.id.buttonMaterialesSuma15);
			_btnMaterialesResta15 = (Button) findViewById(R.id.buttonMaterialesResta15);

			_btnMaterialesSuma16 = (Button) findViewById(R.id.buttonMaterialesSuma16);
			_btnMaterialesResta16 = (Button) findViewById(R.id.buttonMaterialesResta16);

			_btnMaterialesSuma17 = (Button) findViewById(R.id.buttonMaterialesSuma17);
			_btnMaterialesResta17 = (Button) findViewById(R.id.buttonMaterialesResta17);

			_btnMaterialesSuma18 = (Button) findViewById(R.id.buttonMaterialesSuma18);
			_btnMaterialesResta18 = (Button) findViewById(R.id.buttonMaterialesResta18);

			_btnMaterialesSuma19 = (Button) findViewById(R.id.buttonMaterialesSuma19);
			_btnMaterialesResta19 = (Button) findViewById(R.id.buttonMaterialesResta19);

			_btnMaterialesSuma20 = (Button) findViewById(R.id.buttonMaterialesSuma20);
			_btnMaterialesResta20 = (Button) findViewById(R.id.buttonMaterialesResta20);

			// Obtención de los controles borrar
			_btnMaterialesBorrar1 = (ImageButton) findViewById(R.id.imageButton3_1_1);
			_btnMaterialesBorrar2 = (ImageButton) findViewById(R.id.imageButton3_1_2);
			_btnMaterialesBorrar3 = (ImageButton) findViewById(R.id.imageButton3_1_3);
			_btnMaterialesBorrar4 = (ImageButton) findViewById(R.id.imageButton3_1_4);
			_btnMaterialesBorrar5 = (ImageButton) findViewById(R.id.imageButton3_1_5);
			_btnMaterialesBorrar6 = (ImageButton) findViewById(R.id.imageButton3_1_6);
			_btnMaterialesBorrar7 = (ImageButton) findViewById(R.id.imageButton3_1_7);
			_btnMaterialesBorrar8 = (ImageButton) findViewById(R.id.imageButton3_1_8);
			_btnMaterialesBorrar9 = (ImageButton) findViewById(R.id.imageButton3_1_9);
			_btnMaterialesBorrar10 = (ImageButton) findViewById(R.id.imageButton3_1_10);
			_btnMaterialesBorrar11 = (ImageButton) findViewById(R.id.imageButton3_1_11);
			_btnMaterialesBorrar12 = (ImageButton) findViewById(R.id.imageButton3_1_12);
			_btnMaterialesBorrar13 = (ImageButton) findViewById(R.id.imageButton3_1_13);
			_btnMaterialesBorrar14 = (ImageButton) findViewById(R.id.imageButton3_1_14);
			_btnMaterialesBorrar15 = (ImageButton) findViewById(R.id.imageButton3_1_15);
			_btnMaterialesBorrar16 = (ImageButton) findViewById(R.id.imageButton3_1_16);
			_btnMaterialesBorrar17 = (ImageButton) findViewById(R.id.imageButton3_1_17);
			_btnMaterialesBorrar18 = (ImageButton) findViewById(R.id.imageButton3_1_18);
			_btnMaterialesBorrar19 = (ImageButton) findViewById(R.id.imageButton3_1_19);
			_btnMaterialesBorrar20 = (ImageButton) findViewById(R.id.imageButton3_1_20);

			// Filas de la tabla de materiales
			_tabRowS3_1_1 = (TableRow) findViewById(R.id.TableRowS3_1_1);
			_tabRowS3_1_2 = (TableRow) findViewById(R.id.TableRowS3_1_2);
			_tabRowS3_1_3 = (TableRow) findViewById(R.id.TableRowS3_1_3);
			_tabRowS3_1_4 = (TableRow) findViewById(R.id.TableRowS3_1_4);
			_tabRowS3_1_5 = (TableRow) findViewById(R.id.TableRowS3_1_5);
			_tabRowS3_1_6 = (TableRow) findViewById(R.id.TableRowS3_1_6);
			_tabRowS3_1_7 = (TableRow) findViewById(R.id.TableRowS3_1_7);
			_tabRowS3_1_8 = (TableRow) findViewById(R.id.TableRowS3_1_8);
			_tabRowS3_1_9 = (TableRow) findViewById(R.id.TableRowS3_1_9);
			_tabRowS3_1_10 = (TableRow) findViewById(R.id.TableRowS3_1_10);
			_tabRowS3_1_11 = (TableRow) findViewById(R.id.TableRowS3_1_11);
			_tabRowS3_1_12 = (TableRow) findViewById(R.id.TableRowS3_1_12);
			_tabRowS3_1_13 = (TableRow) findViewById(R.id.TableRowS3_1_13);
			_tabRowS3_1_14 = (TableRow) findViewById(R.id.TableRowS3_1_14);
			_tabRowS3_1_15 = (TableRow) findViewById(R.id.TableRowS3_1_15);
			_tabRowS3_1_16 = (TableRow) findViewById(R.id.TableRowS3_1_16);
			_tabRowS3_1_17 = (TableRow) findViewById(R.id.TableRowS3_1_17);
			_tabRowS3_1_18 = (TableRow) findViewById(R.id.TableRowS3_1_18);
			_tabRowS3_1_19 = (TableRow) findViewById(R.id.TableRowS3_1_19);
			_tabRowS3_1_20 = (TableRow) findViewById(R.id.TableRowS3_1_20);
			

			// All material controls are wired only in editable mode: the add image, the price
			// labels, plus and minus, and delete. The plus, minus and delete buttons also get
			// long-click listeners, so each of them can reach both onClick and onLongClick.
			if (editable) {
				// Clic para añadir material
				_afegirMaterial.setOnClickListener(this);

				// Clic para los precios
				_tvMaterialesPrecio1.setOnClickListener(this);
				_tvMaterialesPrecio2.setOnClickListener(this);
				_tvMaterialesPrecio3.setOnClickListener(this);
				_tvMaterialesPrecio4.setOnClickListener(this);
				_tvMaterialesPrecio5.setOnClickListener(this);
				_tvMaterialesPrecio6.setOnClickListener(this);
				_tvMaterialesPrecio7.setOnClickListener(this);
				_tvMaterialesPrecio8.setOnClickListener(this);
				_tvMaterialesPrecio9.setOnClickListener(this);
				_tvMaterialesPrecio10.setOnClickListener(this);
				_tvMaterialesPrecio11.setOnClickListener(this);
				_tvMaterialesPrecio12.setOnClickListener(this);
				_tvMaterialesPrecio13.setOnClickListener(this);
				_tvMaterialesPrecio14.setOnClickListener(this);
				_tvMaterialesPrecio15.setOnClickListener(this);
				_tvMaterialesPrecio16.setOnClickListener(this);
				_tvMaterialesPrecio17.setOnClickListener(this);
				_tvMaterialesPrecio18.setOnClickListener(this);
				_tvMaterialesPrecio19.setOnClickListener(this);
				_tvMaterialesPrecio20.setOnClickListener(this);

				// Clic para botones sumar
				_btnMaterialesSuma1.setOnClickListener(this);
				_btnMaterialesResta1.setOnClickListener(this);

				_btnMaterialesSuma2.setOnClickListener(this);
				_btnMaterialesResta2.setOnClickListener(this);

				_btnMaterialesSuma3.setOnClickListener(this);
				_btnMaterialesResta3.setOnClickListener(this);

				_btnMaterialesSuma4.setOnClickListener(this);
				_btnMaterialesResta4.setOnClickListener(this);

				_btnMaterialesSuma5.setOnClickListener(this);
				_btnMaterialesResta5.setOnClickListener(this);

				_btnMaterialesSuma6.setOnClickListener(this);
				_btnMaterialesResta6.setOnClickListener(this);

				_btnMaterialesSuma7.setOnClickListener(this);
				_btnMaterialesResta7.setOnClickListener(this);

				_btnMaterialesSuma8.setOnClickListener(this);
				_btnMaterialesResta8.setOnClickListener(this);

				_btnMaterialesSuma9.setOnClickListener(this);
				_btnMaterialesResta9.setOnClickListener(this);

				_btnMaterialesSuma10.setOnClickListener(this);
				_btnMaterialesResta10.setOnClickListener(this);

				// Rows 12 and 11 are wired in swapped order, as in the lookups above. Registration
				// order does not matter.
				_btnMaterialesSuma12.setOnClickListener(this);
				_btnMaterialesResta12.setOnClickListener(this);

				_btnMaterialesSuma11.setOnClickListener(this);
				_btnMaterialesResta11.setOnClickListener(this);

				_btnMaterialesSuma13.setOnClickListener(this);
				_btnMaterialesResta13.setOnClickListener(this);

				_btnMaterialesSuma14.setOnClickListener(this);
				_btnMaterialesResta14.setOnClickListener(this);

				_btnMaterialesSuma15.setOnClickListener(this);
				_btnMaterialesResta15.setOnClickListener(this);

				_btnMaterialesSuma16.setOnClickListener(this);
				_btnMaterialesResta16.setOnClickListener(this);

				_btnMaterialesSuma17.setOnClickListener(this);
				_btnMaterialesResta17.setOnClickListener(this);

				_btnMaterialesSuma18.setOnClickListener(this);
				_btnMaterialesResta18.setOnClickListener(this);

				_btnMaterialesSuma19.setOnClickListener(this);
				_btnMaterialesResta19.setOnClickListener(this);

				_btnMaterialesSuma20.setOnClickListener(this);
				_btnMaterialesResta20.setOnClickListener(this);

				// Clic para botones borrar
				_btnMaterialesBorrar1.setOnClickListener(this);
				_btnMaterialesBorrar2.setOnClickListener(this);
				_btnMaterialesBorrar3.setOnClickListener(this);
				_btnMaterialesBorrar4.setOnClickListener(this);
				_btnMaterialesBorrar5.setOnClickListener(this);
				_btnMaterialesBorrar6.setOnClickListener(this);
				_btnMaterialesBorrar7.setOnClickListener(this);
				_btnMaterialesBorrar8.setOnClickListener(this);
				_btnMaterialesBorrar9.setOnClickListener(this);
				_btnMaterialesBorrar10.setOnClickListener(this);
				_btnMaterialesBorrar11.setOnClickListener(this);
				_btnMaterialesBorrar12.setOnClickListener(this);
				_btnMaterialesBorrar13.setOnClickListener(this);
				_btnMaterialesBorrar14.setOnClickListener(this);
				_btnMaterialesBorrar15.setOnClickListener(this);
				_btnMaterialesBorrar16.setOnClickListener(this);
				_btnMaterialesBorrar17.setOnClickListener(this);
				_btnMaterialesBorrar18.setOnClickListener(this);
				_btnMaterialesBorrar19.setOnClickListener(this);
				_btnMaterialesBorrar20.setOnClickListener(this);

				// LongClick para botones sumar y restar
				_btnMaterialesSuma1.setOnLongClickListener(this);
				_btnMaterialesResta1.setOnLongClickListener(this);

				_btnMaterialesSuma2.setOnLongClickListener(this);
				_btnMaterialesResta2.setOnLongClickListener(this);

				_btnMaterialesSuma3.setOnLongClickListener(this);
				_btnMaterialesResta3.setOnLongClickListener(this);

				_btnMaterialesSuma4.setOnLongClickListener(this);
				_btnMaterialesResta4.setOnLongClickListener(this);

				_btnMaterialesSuma5.setOnLongClickListener(this);
				_btnMaterialesResta5.setOnLongClickListener(this);

				_btnMaterialesSuma6.setOnLongClickListener(this);
				_btnMaterialesResta6.setOnLongClickListener(this);

				_btnMaterialesSuma7.setOnLongClickListener(this);
				_btnMaterialesResta7.setOnLongClickListener(this);

				_btnMaterialesSuma8.setOnLongClickListener(this);
				_btnMaterialesResta8.setOnLongClickListener(this);

				_btnMaterialesSuma9.setOnLongClickListener(this);
				_btnMaterialesResta9.setOnLongClickListener(this);

				_btnMaterialesSuma10.setOnLongClickListener(this);
				_btnMaterialesResta10.setOnLongClickListener(this);

				// Rows 12 and 11 are swapped here too, with no effect on behaviour.
				_btnMaterialesSuma12.setOnLongClickListener(this);
				_btnMaterialesResta12.setOnLongClickListener(this);

				_btnMaterialesSuma11.setOnLongClickListener(this);
				_btnMaterialesResta11.setOnLongClickListener(this);

				_btnMaterialesSuma13.setOnLongClickListener(this);
				_btnMaterialesResta13.setOnLongClickListener(this);

				_btnMaterialesSuma14.setOnLongClickListener(this);
				_btnMaterialesResta14.setOnLongClickListener(this);

				_btnMaterialesSuma15.setOnLongClickListener(this);
				_btnMaterialesResta15.setOnLongClickListener(this);

				_btnMaterialesSuma16.setOnLongClickListener(this);
				_btnMaterialesResta16.setOnLongClickListener(this);

				_btnMaterialesSuma17.setOnLongClickListener(this);
				_btnMaterialesResta17.setOnLongClickListener(this);

				_btnMaterialesSuma18.setOnLongClickListener(this);
				_btnMaterialesResta18.setOnLongClickListener(this);

				_btnMaterialesSuma19.setOnLongClickListener(this);
				_btnMaterialesResta19.setOnLongClickListener(this);

				_btnMaterialesSuma20.setOnLongClickListener(this);
				_btnMaterialesResta20.setOnLongClickListener(this);

				// LongClick para botones borrar
				_btnMaterialesBorrar1.setOnLongClickListener(this);
				_btnMaterialesBorrar2.setOnLongClickListener(this);
				_btnMaterialesBorrar3.setOnLongClickListener(this);
				_btnMaterialesBorrar4.setOnLongClickListener(this);
				_btnMaterialesBorrar5.setOnLongClickListener(this);
				_btnMaterialesBorrar6.setOnLongClickListener(this);
				_btnMaterialesBorrar7.setOnLongClickListener(this);
				_btnMaterialesBorrar8.setOnLongClickListener(this);
				_btnMaterialesBorrar9.setOnLongClickListener(this);
				_btnMaterialesBorrar10.setOnLongClickListener(this);
				_btnMaterialesBorrar11.setOnLongClickListener(this);
				_btnMaterialesBorrar12.setOnLongClickListener(this);
				_btnMaterialesBorrar13.setOnLongClickListener(this);
				_btnMaterialesBorrar14.setOnLongClickListener(this);
				_btnMaterialesBorrar15.setOnLongClickListener(this);
				_btnMaterialesBorrar16.setOnLongClickListener(this);
				_btnMaterialesBorrar17.setOnLongClickListener(this);
				_btnMaterialesBorrar18.setOnLongClickListener(this);
				_btnMaterialesBorrar19.setOnLongClickListener(this);
				_btnMaterialesBorrar20.setOnLongClickListener(this);
			}

			break;

		case 4: // MATERIALES LIBRES
			
			// Free-material section with ten fixed rows. Each row has a name, price and quantity
			// label and plus, minus and delete buttons.
			setContentView(R.layout.ficha_revision_activity_material_libre);

			// Se define la composición de la tabla.
			_tvMaterialesLibre1 = (TextView) findViewById(R.id.textViewMaterialesLibre1);
			_tvMaterialesLibre1Precio = (TextView) findViewById(R.id.textViewMaterialesLibre1Precio);
			_tvMaterialesLibre1Numero = (TextView) findViewById(R.id.textViewMaterialesLibre1Numero);
			
			_tvMaterialesLibre2 = (TextView) findViewById(R.id.textViewMaterialesLibre2);
			_tvMaterialesLibre2Precio = (TextView) findViewById(R.id.textViewMaterialesLibre2Precio);
			_tvMaterialesLibre2Numero = (TextView) findViewById(R.id.textViewMaterialesLibre2Numero);
			
			_tvMaterialesLibre3 = (TextView) findViewById(R.id.textViewMaterialesLibre3);
			_tvMaterialesLibre3Precio = (TextView) findViewById(R.id.textViewMaterialesLibre3Precio);
			_tvMaterialesLibre3Numero = (TextView) findViewById(R.id.textViewMaterialesLibre3Numero);
			
			_tvMaterialesLibre4 = (TextView) findViewById(R.id.textViewMaterialesLibre4);
			_tvMaterialesLibre4Precio = (TextView) findViewById(R.id.textViewMaterialesLibre4Precio);
			_tvMaterialesLibre4Numero = (TextView) findViewById(R.id.textViewMaterialesLibre4Numero);
			
			_tvMaterialesLibre5 = (TextView) findViewById(R.id.textViewMaterialesLibre5);
			_tvMaterialesLibre5Precio = (TextView) findViewById(R.id.textViewMaterialesLibre5Precio);
			_tvMaterialesLibre5Numero = (TextView) findViewById(R.id.textViewMaterialesLibre5Numero);

			_tvMaterialesLibre6 = (TextView) findViewById(R.id.textViewMaterialesLibre6);
			_tvMaterialesLibre6Precio = (TextView) findViewById(R.id.textViewMaterialesLibre6Precio);
			_tvMaterialesLibre6Numero = (TextView) findViewById(R.id.textViewMaterialesLibre6Numero);
			
			_tvMaterialesLibre7 = (TextView) findViewById(R.id.textViewMaterialesLibre7);
			_tvMaterialesLibre7Precio = (TextView) findViewById(R.id.textViewMaterialesLibre7Precio);
			_tvMaterialesLibre7Numero = (TextView) findViewById(R.id.textViewMaterialesLibre7Numero);
			
			_tvMaterialesLibre8 = (TextView) findViewById(R.id.textViewMaterialesLibre8);
			_tvMaterialesLibre8Precio = (TextView) findViewById(R.id.textViewMaterialesLibre8Precio);
			_tvMaterialesLibre8Numero = (TextView) findViewById(R.id.textViewMaterialesLibre8Numero);
			
			_tvMaterialesLibre9 = (TextView) findViewById(R.id.textViewMaterialesLibre9);
			_tvMaterialesLibre9Precio = (TextView) findViewById(R.id.textViewMaterialesLibre9Precio);
			_tvMaterialesLibre9Numero = (TextView) findViewById(R.id.textViewMaterialesLibre9Numero);
			
			_tvMaterialesLibre10 = (TextView) findViewById(R.id.textViewMaterialesLibre10);
			_tvMaterialesLibre10Precio = (TextView) findViewById(R.id.textViewMaterialesLibre10Precio);
			_tvMaterialesLibre10Numero = (TextView) findViewById(R.id.textViewMaterialesLibre10Numero);
			
			_btnMaterialesLibre1Sumar = (Button) findViewById(R.id.buttonMaterialesLibre1Suma);
			_btnMaterialesLibre1Restar = (Button) findViewById(R.id.buttonMaterialesLibre1Resta);
			_btnMaterialesLibre1Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre1);
			
			_btnMaterialesLibre2Sumar = (Button) findViewById(R.id.buttonMaterialesLibre2Suma);
			_btnMaterialesLibre2Restar = (Button) findViewById(R.id.buttonMaterialesLibre2Resta);
			_btnMaterialesLibre2Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre2);
			
			_btnMaterialesLibre3Sumar = (Button) findViewById(R.id.buttonMaterialesLibre3Suma);
			_btnMaterialesLibre3Restar = (Button) findViewById(R.id.buttonMaterialesLibre3Resta);
			_btnMaterialesLibre3Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre3);
			
			_btnMaterialesLibre4Sumar = (Button) findViewById(R.id.buttonMaterialesLibre4Suma);
			_btnMaterialesLibre4Restar = (Button) findViewById(R.id.buttonMaterialesLibre4Resta);
			_btnMaterialesLibre4Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre4);
			
			_btnMaterialesLibre5Sumar = (Button) findViewById(R.id.buttonMaterialesLibre5Suma);
			_btnMaterialesLibre5Restar = (Button) findViewById(R.id.buttonMaterialesLibre5Resta);
			_btnMaterialesLibre5Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre5);
			
			_btnMaterialesLibre6Sumar = (Button) findViewById(R.id.buttonMaterialesLibre6Suma);
			_btnMaterialesLibre6Restar = (Button) findViewById(R.id.buttonMaterialesLibre6Resta);
			_btnMaterialesLibre6Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre6);
			
			_btnMaterialesLibre7Sumar = (Button) findViewById(R.id.buttonMaterialesLibre7Suma);
			_btnMaterialesLibre7Restar = (Button) findViewById(R.id.buttonMaterialesLibre7Resta);
			_btnMaterialesLibre7Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre7);
			
			_btnMaterialesLibre8Sumar = (Button) findViewById(R.id.buttonMaterialesLibre8Suma);
			_btnMaterialesLibre8Restar = (Button) findViewById(R.id.buttonMaterialesLibre8Resta);
			_btnMaterialesLibre8Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre8);
			
			_btnMaterialesLibre9Sumar = (Button) findViewById(R.id.buttonMaterialesLibre9Suma);
			_btnMaterialesLibre9Restar = (Button) findViewById(R.id.buttonMaterialesLibre9Resta);
			_btnMaterialesLibre9Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre9);
			
			_btnMaterialesLibre10Sumar = (Button) findViewById(R.id.buttonMaterialesLibre10Suma);
			_btnMaterialesLibre10Restar = (Button) findViewById(R.id.buttonMaterialesLibre10Resta);
			_btnMaterialesLibre10Borrar = (ImageButton) findViewById(R.id.imageButtonMaterialesLibre10);

			if (editable) {
				// The add image for free materials is looked up by id and not stored in a field,
				// and it is wired only in editable mode.
				findViewById(R.id.ImageViewMesMaterial).setOnClickListener(this);

				_btnMaterialesLibre1Sumar.setOnClickListener(this);
				_btnMaterialesLibre1Restar.setOnClickListener(this);
				_btnMaterialesLibre1Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre2Sumar.setOnClickListener(this);
				_btnMaterialesLibre2Restar.setOnClickListener(this);
				_btnMaterialesLibre2Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre3Sumar.setOnClickListener(this);
				_btnMaterialesLibre3Restar.setOnClickListener(this);
				_btnMaterialesLibre3Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre4Sumar.setOnClickListener(this);
				_btnMaterialesLibre4Restar.setOnClickListener(this);
				_btnMaterialesLibre4Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre5Sumar.setOnClickListener(this);
				_btnMaterialesLibre5Restar.setOnClickListener(this);
				_btnMaterialesLibre5Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre6Sumar.setOnClickListener(this);
				_btnMaterialesLibre6Restar.setOnClickListener(this);
				_btnMaterialesLibre6Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre7Sumar.setOnClickListener(this);
				_btnMaterialesLibre7Restar.setOnClickListener(this);
				_btnMaterialesLibre7Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre8Sumar.setOnClickListener(this);
				_btnMaterialesLibre8Restar.setOnClickListener(this);
				_btnMaterialesLibre8Borrar.setOnClickListener(this);
				
				_btnMaterialesLibre9Sumar.setOnClickListener(this);
				_btnMaterialesLibre9Restar.setOnClickListener(this);
				_btnMaterialesLibre9Borrar.setOnClickListener(this);

				_btnMaterialesLibre10Sumar.setOnClickListener(this);
				_btnMaterialesLibre10Restar.setOnClickListener(this);
				_btnMaterialesLibre10Borrar.setOnClickListener(this);

				// LongClick
				_btnMaterialesLibre1Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre1Restar.setOnLongClickListener(this);
				_btnMaterialesLibre1Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre2Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre2Restar.setOnLongClickListener(this);
				_btnMaterialesLibre2Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre3Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre3Restar.setOnLongClickListener(this);
				_btnMaterialesLibre3Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre4Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre4Restar.setOnLongClickListener(this);
				_btnMaterialesLibre4Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre5Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre5Restar.setOnLongClickListener(this);
				_btnMaterialesLibre5Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre6Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre6Restar.setOnLongClickListener(this);
				_btnMaterialesLibre6Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre7Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre7Restar.setOnLongClickListener(this);
				_btnMaterialesLibre7Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre8Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre8Restar.setOnLongClickListener(this);
				_btnMaterialesLibre8Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre9Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre9Restar.setOnLongClickListener(this);
				_btnMaterialesLibre9Borrar.setOnLongClickListener(this);
				
				_btnMaterialesLibre10Sumar.setOnLongClickListener(this);
				_btnMaterialesLibre10Restar.setOnLongClickListener(this);
				_btnMaterialesLibre10Borrar.setOnLongClickListener(this);
				
			}
			break;

		case 5: // OBSERVACIONES
			
			// Observations section. Its only field is the text label, which opens for editing only
			// when the record is editable.
			setContentView(R.layout.ficha_revision_activity_observaciones);

			// This id is also looked up in case 0 for _observaciones. Each lookup resolves inside
			// the layout current at that moment, so the two fields can hold different views.
			_textViewObs = (TextView) findViewById(R.id.textViewObservaciones);
			if (editable) {
				_textViewObs.setOnClickListener(this);
			}

			break;

		case 6: // NOTAS INTERNAS
			
			setContentView(R.layout.ficha_revision_activity_notas_internas);

			// Internal notes label, clickable only in editable mode.
			_textViewNotasInternas = (TextView) findViewById(R.id.textViewNotasInternas);
			if (editable) {
				_textViewNotasInternas.setOnClickListener(this);
			}

			break;

		case 7: // FICHA COMERCIAL
			
			// Commercial sheet section. Each installation value label pairs with an image button
			// that edits it.
			setContentView(R.layout.ficha_revision_activity_ficha_comercial);
			
			// The value labels are bound in both modes, so the data shows even when the record is
			// read-only.
			_datosInstaTipoFinca = (TextView) findViewById(R.id.TextViewDatosInstaTipoEditar);
			_datosInstaConserje = (TextView) findViewById(R.id.TextViewDatosInstaConserjeriaEditar);
			_datosInstaPuertaGaraje = (TextView) findViewById(R.id.TextViewDatosInstaPuertaGarajeEditar);
			_datosInstaAlarma = (TextView) findViewById(R.id.TextViewDatosInstaAlarmaEditar);
			_datosInstaCctv = (TextView) findViewById(R.id.TextViewDatosInstaCCTVEdit);
			_datosInstaPciExtincion = (TextView) findViewById(R.id.TextViewDatosInstaPCIExtincionEditar);
			_datosInstaPciDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaPCIDeteccionEditar);
			_datosInstaPuertas = (TextView) findViewById(R.id.TextViewDatosInstaPuertasEditar);
			_datosInstaMonoxido = (TextView) findViewById(R.id.TextViewDatosInstaMonoxidoEditar);
			_datosInstaElectricidad = (TextView) findViewById(R.id.TextViewDatosInstaElectricidadEditar);
			_datosInstaAntena = (TextView) findViewById(R.id.TextViewDatosInstaAntenaEditar);
			_datosInstaPortero = (TextView) findViewById(R.id.TextViewDatosInstaPorteroEditar);
			_datosInstaVideoportero = (TextView) findViewById(R.id.TextViewDatosInstaVideoporteroEditar);
			_datosInstaAireAcondicionado = (TextView) findViewById(R.id.TextViewDatosInstaAireAcondicionadoEditar);
			_datosInstaMesVencimiento = (TextView) findViewById(R.id.TextViewDatosInstaMesVencimientoEditar);

			_ibDatosInstaTipo = (ImageButton) findViewById(R.id.imageButtonEditarDatosInstaTipo);
			_ibDatosInstaConserje = (ImageButton) findViewById(R.id.imageButtonDatosInstaConserjeria);
			_ibDatosInstaGaraje = (ImageButton) findViewById(R.id.imageButtonDatosInstaPuertaGaraje);
			_ibDatosInstaAlarma = (ImageButton) findViewById(R.id.imageButtonDatosInstaAlarma);
			_ibDatosInstaCctv = (ImageButton) findViewById(R.id.ImageButtonDatosInstaCCTV);
			_ibDatosInstaPciExtincion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPCIExtincion);
			_ibDatosInstaPciDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPCIDeteccion);
			_ibDatosInstaPuertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPuertas);
			_ibDatosInstaMonoxido = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMonoxido);
			_ibDatosInstaElectricidad = (ImageButton) findViewById(R.id.ImageButtonDatosInstaElectricidad);
			_ibDatosInstaAntena = (ImageButton) findViewById(R.id.ImageButtonDatosInstaAntena);
			_ibDatosInstaPortero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaPortero);
			_ibDatosInstaVideoportero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaVideoportero);
			_ibDatosInstAaireAcondicionado = (ImageButton) findViewById(R.id.ImageButtonDatosInstaAireAcondicionado);
			_ibDatosInstaMesVencimiento = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMesVencimiento);

			// The edit buttons report clicks only when the record is editable. In read-only mode
			// they stay visible but inert.
			if (editable) {

				_ibDatosInstaTipo.setOnClickListener(this);	
				_ibDatosInstaConserje.setOnClickListener(this);
				_ibDatosInstaGaraje.setOnClickListener(this);
				_ibDatosInstaAlarma.setOnClickListener(this);
				_ibDatosInstaCctv.setOnClickListener(this);
				_ibDatosInstaPciExtincion.setOnClickListener(this);
				_ibDatosInstaPciDeteccion.setOnClickListener(this);
				_ibDatosInstaPuertas.setOnClickListener(this);
				_ibDatosInstaMonoxido.setOnClickListener(this);
				_ibDatosInstaElectricidad.setOnClickListener(this);
				_ibDatosInstaAntena.setOnClickListener(this);
				_ibDatosInstaPortero.setOnClickListener(this);
				_ibDatosInstaVideoportero.setOnClickListener(this);
				_ibDatosInstAaireAcondicionado.setOnClickListener(this);
				_ibDatosInstaMesVencimiento.setOnClickListener(this);
				
			}
			break;

		case 8: // FICHA TÉCNICA INSTALACION TELECO

			// Telecom technical sheet section. There are twenty-one value labels, each paired with
			// an edit image button.
			setContentView(R.layout.ficha_revision_activity_ficha_tecnica_teleco);

			_datosInstaNumViviendas = (TextView) findViewById(R.id.TextViewDatosInstaNumViviendasEditar);
			_datosInstaNumAntenas = (TextView) findViewById(R.id.TextViewDatosInstaNumAntenasEditar);
			_datosInstaNumCabezeras = (TextView) findViewById(R.id.TextViewDatosInstaNumCabezerasEditar);
			_datosInstaTipoCabezeras = (TextView) findViewById(R.id.TextViewDatosInstaTipoCabezeraEditar);
			_datosInstaMarca = (TextView) findViewById(R.id.TextViewDatosInstaMarcaEditar);
			_datosInstaNumEquiposSecundarios = (TextView) findViewById(R.id.TextViewDatosInstanumEquiposSecundariosEditar);
			_datosInstaFI = (TextView) findViewById(R.id.TextViewDatosInstaFIEditar);
			_datosInstaTipoFI = (TextView) findViewById(R.id.TextViewDatosInstaTipoFIEditar);
			_datosInstaSatelite = (TextView) findViewById(R.id.TextViewDatosInstaSateliteEditar);
			_datosInstaMarcaCabezeraSatelite = (TextView) findViewById(R.id.TextViewDatosInstaMarcaCabezeraSateliteEditar);
			_datosInstaNumCabezerasSatelite = (TextView) findViewById(R.id.TextViewDatosInstaNumCabezeraSateliteEditar);
			_datosInstaDigitalComunitario = (TextView) findViewById(R.id.TextViewDatosInstaDigitalComunitarioEditar);
			_datosInstaTipoCableado = (TextView) findViewById(R.id.TextViewDatosInstaTipoCableadoEditar);
			_datosInstaDistribucion = (TextView) findViewById(R.id.TextViewDatosInstaDistribucionEditar);
			_datosInstaTipoVideoPortero = (TextView) findViewById(R.id.TextViewDatosInstaTipoPorteroEditar);
			_datosInstaTecnologia = (TextView) findViewById(R.id.TextViewDatosInstaTecnologiaEditar);
			_datosInstaNumAccesosGenerales = (TextView) findViewById(R.id.TextViewDatosInstaNumAccesoGeneralesEditar);
			_datosInstaNumPlacasSecundarias = (TextView) findViewById(R.id.TextViewDatosInstaNumPlacasSecundariasEditar);
			_datosInstaConserjeriaFichaTecnico = (TextView) findViewById(R.id.TextViewDatosInstaConserjeriaFichaTecnicoEditar);
			_datosInstaMarcaVideoportero = (TextView) findViewById(R.id.TextViewDatosInstaMarcaVideoporteroEditar);
			_datosInstaLectorProximidad = (TextView) findViewById(R.id.TextViewDatosInstaLectorProximidadEditar);

			_ibDatosInstaNumViviendas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumViviendas);
			_ibdatosInstaNumAntenas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumAntenas);
			_ibdatosInstaNumCabezeras = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCabezeras);
			_ibdatosInstaTipoCabezeras = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoCabezera);
			_ibdatosInstaMarca = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMarca);
			_ibdatosInstaNumEquiposSecundarios = (ImageButton) findViewById(R.id.ImageButtonDatosInstanumEquiposSecundarios);
			_ibdatosInstaFI = (ImageButton) findViewById(R.id.ImageButtonDatosInstaFI);
			_ibdatosInstaTipoFI = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoFI);
			_ibdatosInstaSatelite = (ImageButton) findViewById(R.id.ImageButtonDatosInstaSatelite);
			_ibdatosInstaMarcaCabezeraSatelite = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMarcaCabezeraSatelite);
			_ibdatosInstaNumCabezerasSatelite = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCabezeraSatelite);
			_ibdatosInstaDigitalComunitario = (ImageButton) findViewById(R.id.ImageButtonDatosInstaDigitalComunitario);
			_ibdatosInstaTipoCableado = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoCableado);
			_ibdatosInstaDistribucion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaDistribucion);
			_ibdatosInstaTipoVideoPortero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoPortero);
			_ibdatosInstaTecnologia = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTecnologia);
			_ibdatosInstaNumAccesosGenerales = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumAccesoGenerales);
			_ibDatosInstaConserjeriaFichaTecnico = (ImageButton) findViewById(R.id.ImageButtonDatosInstaConserjeriaFichaTecnico);
			_ibdatosInstaNumPlacasSecundarias = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumPlacasSecundarias);
			_ibdatosInstaMarcaVideoportero = (ImageButton) findViewById(R.id.ImageButtonDatosInstaMarcaVideoportero);
			_ibdatosInstaLectorProximidad = (ImageButton) findViewById(R.id.ImageButtonDatosInstaLectorProximidad);

			// Edit buttons are wired only in editable mode. The concierge and secondary plates
			// buttons are registered in swapped order, which has no effect.
			if (editable) {

				_ibDatosInstaNumViviendas.setOnClickListener(this);
				_ibdatosInstaNumAntenas.setOnClickListener(this);
				_ibdatosInstaNumCabezeras.setOnClickListener(this);
				_ibdatosInstaTipoCabezeras.setOnClickListener(this);
				_ibdatosInstaMarca.setOnClickListener(this);
				_ibdatosInstaNumEquiposSecundarios.setOnClickListener(this);
				_ibdatosInstaFI.setOnClickListener(this);
				_ibdatosInstaTipoFI.setOnClickListener(this);
				_ibdatosInstaSatelite.setOnClickListener(this);
				_ibdatosInstaMarcaCabezeraSatelite.setOnClickListener(this);
				_ibdatosInstaNumCabezerasSatelite.setOnClickListener(this);
				_ibdatosInstaDigitalComunitario.setOnClickListener(this);
				_ibdatosInstaTipoCableado.setOnClickListener(this);
				_ibdatosInstaDistribucion.setOnClickListener(this);
				_ibdatosInstaTipoVideoPortero.setOnClickListener(this);
				_ibdatosInstaTecnologia.setOnClickListener(this);
				_ibdatosInstaNumAccesosGenerales.setOnClickListener(this);
				_ibdatosInstaNumPlacasSecundarias.setOnClickListener(this);
				_ibDatosInstaConserjeriaFichaTecnico.setOnClickListener(this);
				_ibdatosInstaMarcaVideoportero.setOnClickListener(this);
				_ibdatosInstaLectorProximidad.setOnClickListener(this);
			}
			break;

		case 9: // FICHA TÉCNICA INSTALACION SEGURIDAD
			
			// Security technical sheet section. There are twenty-nine value labels, each paired
			// with an edit image button.
			setContentView(R.layout.ficha_revision_activity_ficha_tecnica_seguridad);

			_datosInstaAbonado = (TextView) findViewById(R.id.TextViewDatosInstaAbonadoEditar);
			_datosInstaReceptora = (TextView) findViewById(R.id.TextViewDatosInstaReceptoraEditar);
			_datosInstaDVR = (TextView) findViewById(R.id.TextViewDatosInstaDVREditar);
			_datosInstaCapacidad = (TextView) findViewById(R.id.TextViewDatosInstaCapacidadEditar);
			_datosInstaNumCamaras = (TextView) findViewById(R.id.TextViewDatosInstaNumCamarasEditar);
			_datosInstaInterioresCCTV = (TextView) findViewById(R.id.TextViewDatosInstaInterioresNumCamarasEditar);
			_datosInstaExterioresCCTV = (TextView) findViewById(R.id.TextViewDatosInstaExterioresCCTVEditar);
			_datosInstaNumCentralAlarma = (TextView) findViewById(R.id.TextViewDatosInstaNumCentralAlarmaEditar);
			_datosInstaModeloAlarma = (TextView) findViewById(R.id.TextViewDatosInstaModeloEditar);
			_datosInstaNumDetectoresAlarma = (TextView) findViewById(R.id.TextViewDatosInstaNumDetectoresAlarmaEditar);
			_datosInstaInterioresAlarma = (TextView) findViewById(R.id.TextViewDatosInstaInterioresAlarmaEditar);
			_datosInstaExterioresAlarma = (TextView) findViewById(R.id.TextViewDatosInstaExterioresAlarmaEditar);
			_datosInstaNumExtintores = (TextView) findViewById(R.id.TextViewDatosInstaNumExtintoresEditar);
			_datosInstaNumBies = (TextView) findViewById(R.id.TextViewDatosInstaNumBiesEditar);
			_datosInstaGrupoDePresion = (TextView) findViewById(R.id.TextViewDatosInstaGrupoDePresionEditar);
			_datosInstaColumnaSeca = (TextView) findViewById(R.id.TextViewDatosInstaColumnaSecaEditar);
			_datosInstaTipoPCIDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaTipoPciDeteccionEditar);
			_datosInstaNumCentralesPCIDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaNumCentralesPCIDeteccionEditar);
			_datosInstaNumDetectoresPCIDeteccion = (TextView) findViewById(R.id.TextViewDatosInstaNumDetectoresPCIDeteccionEditar);
			_datosInstaNumPulsadores = (TextView) findViewById(R.id.TextViewDatosInstaNumPulsadoresEditar);
			_datosInstaNumSirenas = (TextView) findViewById(R.id.TextViewDatosInstaNumSirenasEditar);
			_datosInstaNumEmergencias = (TextView) findViewById(R.id.TextViewDatosInstaNumEmergenciasEditar);
			_datosInstaNumCentralesMonoxido = (TextView) findViewById(R.id.TextViewDatosInstaNumdeCentralesMonoxidoEditar);
			_datosInstaNumDetectoresMonoxido = (TextView) findViewById(R.id.TextViewDatosInstaNumDeDetectoresMonoxidoEditar);
			_datosInstaNumCuadros = (TextView) findViewById(R.id.TextViewDatosInstaNumCuadrosEditar);
			_datosInstaNumMotores = (TextView) findViewById(R.id.TextViewDatosInstaNumMotoresEditar);
			_datosInstaNumPuertas = (TextView) findViewById(R.id.TextViewDatosInstaNumPuertasEditar);
			_datosInstaTipo1Puertas = (TextView) findViewById(R.id.TextViewDatosInstaTipoUnoEditar);
			_datosInstaTipo2Puertas = (TextView) findViewById(R.id.TextViewDatosInstaTipoDosEditar);

			_ibdatosInstaAbonado = (ImageButton) findViewById(R.id.ImageButtonDatosInstaAbonado);
			_ibdatosInstaReceptora = (ImageButton) findViewById(R.id.ImageButtonDatosInstaReceptora);
			_ibdatosInstaDVR = (ImageButton) findViewById(R.id.ImageButtonDatosInstaDVR);
			_ibdatosInstaCapacidad = (ImageButton) findViewById(R.id.ImageButtonDatosInstaCapacidad);
			_ibdatosInstaNumCamaras = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCamaras);
			_ibdatosInstaInterioresCCTV = (ImageButton) findViewById(R.id.ImageButtonDatosInstaInterioresCCTV);
			_ibdatosInstaExterioresCCTV = (ImageButton) findViewById(R.id.ImageButtonDatosInstaExterioresCCTV);
			_ibdatosInstaNumCentralAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCentralAlarma);
			_ibdatosInstaModelo = (ImageButton) findViewById(R.id.ImageButtonDatosInstaModeloAlarma);
			_ibdatosInstaNumDetectoresAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumDetectoresAlarma);
			_ibdatosInstaInterioresAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaInterioresAlarma);
			_ibdatosInstaExterioresAlarma = (ImageButton) findViewById(R.id.ImageButtonDatosInstaExterioresAlarma);
			_ibdatosInstaNumExtintores = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumExtintores);
			_ibdatosInstaNumBies = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumBies);
			_ibdatosInstaGrupoDePresion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaGrupoDePresion);
			_ibdatosInstaColumnaSeca = (ImageButton) findViewById(R.id.ImageButtonDatosInstaColumnaSeca);
			_ibdatosInstaTipoPCIDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoPciDeteccion);
			_ibdatosInstaNumCentralesPCIDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCentralesPCIDeteccionEditar);
			_ibdatosInstaNumDetectoresPCIDeteccion = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumDetectoresPCIDeteccionEditar);
			_ibdatosInstaNumPulsadores = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumPulsadores);
			_ibdatosInstaNumSirenas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumSirenas);
			_ibdatosInstaNumEmergencias = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumEmergencias);
			_ibdatosInstaNumDeCentralesMonoxido = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumdeCentralesMonoxido);
			_ibdatosInstaNumDetectoresMonoxido = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumDeDetectoresMonoxido);
			_ibdatosInstaNumCuadros = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumCuadros);
			_ibdatosInstaNumMotores = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumMotores);
			_ibdatosInstaNumPuertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaNumPuertas);
			_ibdatosInstaTipo1Puertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoUno);
			_ibdatosInstaTipo2Puertas = (ImageButton) findViewById(R.id.ImageButtonDatosInstaTipoDos);

			// Same rule as the other sheet sections: edit buttons report clicks only when the
			// record is editable.
			if(editable){

				_ibdatosInstaAbonado.setOnClickListener(this);
				_ibdatosInstaReceptora.setOnClickListener(this);
				_ibdatosInstaDVR.setOnClickListener(this);
				_ibdatosInstaCapacidad.setOnClickListener(this);
				_ibdatosInstaNumCamaras.setOnClickListener(this);
				_ibdatosInstaInterioresCCTV.setOnClickListener(this);
				_ibdatosInstaExterioresCCTV.setOnClickListener(this);
				_ibdatosInstaNumCentralAlarma.setOnClickListener(this);
				_ibdatosInstaModelo.setOnClickListener(this);
				_ibdatosInstaNumDetectoresAlarma.setOnClickListener(this);
				_ibdatosInstaInterioresAlarma.setOnClickListener(this);
				_ibdatosInstaExterioresAlarma.setOnClickListener(this);
				_ibdatosInstaNumExtintores.setOnClickListener(this);
				_ibdatosInstaNumBies.setOnClickListener(this);
				_ibdatosInstaGrupoDePresion.setOnClickListener(this);
				_ibdatosInstaColumnaSeca.setOnClickListener(this);
				_ibdatosInstaTipoPCIDeteccion.setOnClickListener(this);
				_ibdatosInstaNumCentralesPCIDeteccion.setOnClickListener(this);
				_ibdatosInstaNumDetectoresPCIDeteccion.setOnClickListener(this);
				_ibdatosInstaNumPulsadores.setOnClickListener(this);
				_ibdatosInstaNumSirenas.setOnClickListener(this);
				_ibdatosInstaNumEmergencias.setOnClickListener(this);
				_ibdatosInstaNumDeCentralesMonoxido.setOnClickListener(this);
				_ibdatosInstaNumDetectoresMonoxido.setOnClickListener(this);
				_ibdatosInstaNumCuadros.setOnClickListener(this);
				_ibdatosInstaNumMotores.setOnClickListener(this);
				_ibdatosInstaNumPuertas.setOnClickListener(this);
				_ibdatosInstaTipo1Puertas.setOnClickListener(this);
				_ibdatosInstaTipo2Puertas.setOnClickListener(this);
			}	

			break;

		case 10:
			
			// This case sets no layout, so every lookup runs against the content view already
			// shown. These ids must exist in that layout.
			_textViewFrigorias = (TextView)findViewById(R.id.textViewFrigoriasE2);
			_textViewMarca = (TextView)findViewById(R.id.textViewMarcaE2);
			_textViewNequipos = (TextView)findViewById(R.id.textViewNequiposE2);
			_textViewSistema = (TextView)findViewById(R.id.textViewSistemaE2);
			_textViewTipo = (TextView)findViewById(R.id.textViewTipoE2);
			_textViewTipoGas= (TextView)findViewById(R.id.textViewTipoGasE2);
			

			// These six add buttons are looked up inline and not stored.
			if (editable) {
				findViewById(R.id.buttonAfegirFrigorias).setOnClickListener(this);
				findViewById(R.id.buttonAfegirMarca).setOnClickListener(this);
				findViewById(R.id.buttonAfegirNequipos).setOnClickListener(this);
				findViewById(R.id.buttonAfegirSistema).setOnClickListener(this);
				findViewById(R.id.buttonAfegirTipo).setOnClickListener(this);
				findViewById(R.id.buttonAfegirTipoGas).setOnClickListener(this);
			}
			
			break;
			
		case 11: // HISTORIAL

			// History section. It is read-only in both modes, and its label gets no listener.
			setContentView(R.layout.ficha_revision_activity_historial);

			_tvHistorial = (TextView) findViewById(R.id.textViewHistorial);

			break;

		case 12: // MANTENIMIENTOS

			// Maintenance section. It is read-only in both modes, and its label gets no listener.
			setContentView(R.layout.ficha_revision_activity_mantenimientos);

			_tvMantenimientos = (TextView) findViewById(R.id.textViewMantenimientos);

			break;

		case 13: // FOTOS

			setContentView(R.layout.ficha_revision_activity_foto);

			// Photos section. Only the add image is bound, and it is wired only in editable mode.
			_ivS7Mes = (ImageView) findViewById(R.id.ImageViewMes7);
			// Se añade el listener a nivel de layout
			if (editable) {
				_ivS7Mes.setOnClickListener(this);
			}

			break;

		case 14: // PRE-CIERRE
			
			// Pre-close section. Its total field is an EditText, so the amount can be typed
			// directly as well as set from code.
			setContentView(R.layout.ficha_revision_activity_pre_cierre);
			_tvCierreHoras = (TextView) findViewById(R.id.textViewCierre2E2);
			_tvCierreTotal = (EditText) findViewById(R.id.textViewCierre4E2);
			// The watcher is attached before the editable check, so it runs in both modes. It
			// fires on every text change, including text set from code, and shows a toast each
			// time the text is empty or reads as a number.
			_tvCierreTotal.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// An empty field sets the total to 0.0. Otherwise a comma is read as the
					// decimal separator, so "12,50" becomes "12.50" and sets ttotal to 12.5.
					if (_tvCierreTotal.getText().toString().length() != 0) {
						try {
							_revision.ttotal = Double.parseDouble(_tvCierreTotal
									.getText().toString().replace(",", "."));
						} catch (NumberFormatException e) {
							// A number still being typed, such as "." or "-", keeps the total.
							return;
						}
						Toast.makeText(FichaRevision.this,
								"Total del pre-cierre: " + _revision.ttotal,
								Toast.LENGTH_SHORT).show();
					} else {
						_revision.ttotal = 0.0;
						Toast.makeText(FichaRevision.this,
								"Total del pre-cierre: " + _revision.ttotal,
								Toast.LENGTH_SHORT).show();
					}
				}

				// Only onTextChanged is used. The other two TextWatcher callbacks are required by
				// the interface and do nothing.
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			_tvCierreMateriales = (TextView) findViewById(R.id.textViewCierre1E2);
			_tvCierreDesplazamiento = (TextView) findViewById(R.id.textViewCierre3E2);
			_tvCierreDescuento = (TextView) findViewById(R.id.textViewCierreDescuentoE2);
			_tvCierreNElemetos = (TextView) findViewById(R.id.textViewCierreNelementosE2);
			_tvCierreImpuestos = (TextView) findViewById(R.id.textViewCierreImpuestosE2);

			// The tax checkbox and the four radio groups are bound in both modes, so their current
			// state can be read even when the record is read-only.
			_checkBoxImpuestos = (CheckBox) findViewById(R.id.checkBoxImpuestos);

			cierreFormaPago = (RadioGroup) findViewById(R.id.radioGroupFormaPago);
			cierreEnvioPapel = (RadioGroup) findViewById(R.id.radioGroupEnvioPapel);
			cierreEnviar = (RadioGroup) findViewById(R.id.radioGroupEnviar);
			cierreEnvioMail = (RadioGroup) findViewById(R.id.radioGroupEnvioMail);

			if (editable) {
				// _revision._impuestoCobrar follows the checkbox only after the user toggles it.
				// The state the checkbox starts with is not copied here, so the field keeps its
				// earlier value until a change. In read-only mode no listener is attached and the
				// field never follows the box.
				_checkBoxImpuestos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

						_revision._impuestoCobrar = isChecked;
					}
				});

				// The totals and price buttons are found by id and not stored, so the handler
				// recognises them only by id.
				findViewById(R.id.buttonCalcularTotal).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuDescuento).setOnClickListener(this);
				findViewById(R.id.buttonNelementos).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuDesplazamiento).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuHoras).setOnClickListener(this);
				findViewById(R.id.buttonAfegirPreuMaterial).setOnClickListener(this);

				radioSiEMail = (RadioButton) findViewById(R.id.radioEnvioMailSi);
				radioNoEmail = (RadioButton) findViewById(R.id.radioEnvioMailNo);
				radioSiEMail.setOnClickListener(this);
				radioNoEmail.setOnClickListener(this);
				// setChecked does not invoke an OnClickListener. The default of "send mail: yes"
				// is set without passing through onClick, so any state that onClick updates is not
				// changed by this line.
				radioSiEMail.setChecked(true);

				findViewById(R.id.radioEnvioPapelNo).setOnClickListener(this);
				findViewById(R.id.radioEnvioPapelSi).setOnClickListener(this);

				radioSi = (RadioButton) findViewById(R.id.radioEnviarSi);
				radioNo = (RadioButton) findViewById(R.id.radioEnviarNo);
				radioNo.setOnClickListener(this);
				radioSi.setOnClickListener(this);
				// The same applies to the "send: yes" default: it is selected without calling
				// onClick.
				radioSi.setChecked(true);

				// The five payment method options are tracked only through their click listeners.
				// Nothing here records a default payment method.
				findViewById(R.id.radioFormaPagoCheque).setOnClickListener(this);
				findViewById(R.id.radioFormaPagoContado).setOnClickListener(this);
				findViewById(R.id.radioFormaPagoGiro).setOnClickListener(this);
				findViewById(R.id.radioFormaPagoTransferencia)
						.setOnClickListener(this);
				findViewById(R.id.radioFormaPagoTPV).setOnClickListener(this);
			} else {
				// With no key listener, typing into the total is blocked. The text can still be
				// set from code, and the watcher above still updates ttotal when that happens.
				_tvCierreTotal.setKeyListener(null);
			}
			break;

		case 15: // CIERRE
			
			// Close section with a single incidence row. Its add image, delete button and checkbox
			// are wired only in editable mode.
			setContentView(R.layout.ficha_revision_activity_cierre);

			_afegirIncidencia = (ImageView) findViewById(R.id.ImageViewMore3);
			// Se declaran los diferentes TableRow de las incidencias
			_tabRowS4_1 = (TableRow) findViewById(R.id.TableRowS4_1);

			_btnEliminarS4L1 = (ImageButton) findViewById(R.id.ImageButtonBorrarS4_1);

			_checkBoxS4_1 = (CheckBox) findViewById(R.id.checkBoxIncidencias1);

			if (editable) {
				_afegirIncidencia.setOnClickListener(this);
				_btnEliminarS4L1.setOnClickListener(this);
				_checkBoxS4_1.setOnClickListener(this);
			}
			break;

		case 16: // OBSERVACIONES DEL CLIENTE
			
			// Client observations section. The label opens for editing only when the record is
			// editable.
			setContentView(R.layout.ficha_revision_activity_observaciones_cliente);

			_textViewObsCliente = (TextView) findViewById(R.id.textViewObservacionesCliente);

			if (editable) {
				_textViewObsCliente.setOnClickListener(this);
			}

			break;

		case 17: // DOCUMENTOS TÉCNICOS
			
			// There is no break here. Execution continues into default, which only breaks, so
			// nothing but the layout is set for this section.
			setContentView(R.layout.ficha_revision_activity_documentos_tecnicos);

		// An unknown section index leaves the current layout and all fields as they were.
		default:
			break;
		}
	}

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
        // Without codemp the company code from the list stays.
        if (!jsonObject.optString("codemp", "null").equalsIgnoreCase("null"))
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
            // A missing or non-numeric precio or cantidad counts as 0.
            Double precio = jsonMaterialLibre.optDouble("precio", 0);
            // The quantity is parsed as a decimal and truncated toward zero, so "2.7" becomes 2.
            int cantidad = (int) jsonMaterialLibre.optDouble("cantidad", 0);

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

        // An enviar value of "S" checks radioSi and shows the paper and e-mail rows; any other
        // value hides them and forces both sending flags to "N", so the blocks below are skipped.
        if (_revision.get_cierreEnviar().equalsIgnoreCase("S")) {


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

                // varinicio starts at 1, so every fill shows the e-mail state the flag holds.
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

        if (!instalacion.optString("abonado").equalsIgnoreCase("null"))
            _revision._abonado = instalacion.optJSONObject("abonado").optString("valor");
        if (!instalacion.optString("cra").equalsIgnoreCase("null"))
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

        if (!instalacion.optString("det_tipo").equalsIgnoreCase("null"))
            _revision._datosInstaTipoPCIDeteccion = instalacion.optJSONObject("det_tipo").optString("valor");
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
                    String descri = objectMaterial.optString("descri");
                    String tipo = objectMaterial.optString("tipo");
                    // A missing or non-numeric stock becomes 0.
                    int stock = objectMaterial.optInt("stock");

                    // This compares text, so only an exact "0" is skipped. "0.0" passes and is
                    // stored with quantity 0.
                    if (!cant.equals("0")) {
                        // Numeric text is read as it is, "12.5" becomes 12.5; a missing or
                        // non-numeric precio becomes 0.
                        double araDouble = objectMaterial.optDouble("precio", 0);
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

	/**
	 * The closing section has a single row and checkbox. Each call overwrites the label and
	 * _tipoIncidencia, so only the latest choice is kept, and it is always shown as checked.
	 */
	private void afegirCampSeccioCierre(String stringChosed) {

		// Si encara no s'ha afegit cap opció li fem visible la fila
		if (_tabRowS4_1.getVisibility() == View.GONE) {
			// The row starts hidden and is made visible on the first choice. Later calls find it
			// already visible and leave it as is.
			_tabRowS4_1.setVisibility(View.VISIBLE);
			_checkBoxS4_1.setVisibility(View.VISIBLE);
			_checkBoxS4_1.setText(stringChosed);
			_checkBoxS4_1.setChecked(true);
			_revision._tipoIncidencia = stringChosed;
		} else {
			_checkBoxS4_1.setVisibility(View.VISIBLE);
			_checkBoxS4_1.setText(stringChosed);
			_checkBoxS4_1.setChecked(true);
			_revision._tipoIncidencia = stringChosed;
		}
	}

	/**
	 * Prices up to four entry/exit pairs at the revision's hourly rate and stores the total in
	 * thoras, shown in a toast.
	 */
	private void calcularHoras() { //CALCULO DE LAS HORAS
		//TODO: FORMA MAS ORDENADA?, LISTA-MAPA.
		// Un tramo sin hora de salida cuenta como 00:00 - 00:00
		String horaEntrada1 = "00:00";
		String horaSalida1 = "00:00";
		try {
			// Marks are read as consecutive entry/exit pairs at indexes 0-1, 2-3, 4-5 and 6-7. Any
			// mark beyond index 7 is never priced.
			horaEntrada1 = _revision._arrayHores.get(0).getHora();
			// When the exit at the odd index is missing, the exception skips this assignment and
			// the catch resets the entry. The pair then reads 00:00 to 00:00 and adds nothing.
			horaSalida1 = _revision._arrayHores.get(1).getHora();
		} catch (Exception e) {
			horaEntrada1 = "00:00";
		}
		String horaEntrada2 = "00:00";
		String horaSalida2 = "00:00";
		try {
			horaEntrada2 = _revision._arrayHores.get(2).getHora();
			horaSalida2 = _revision._arrayHores.get(3).getHora();
		} catch (Exception e) {
			horaEntrada2 = "00:00";
		}
		String horaEntrada3 = "00:00";
		String horaSalida3 = "00:00";
		try {
			horaEntrada3 = _revision._arrayHores.get(4).getHora();
			horaSalida3 = _revision._arrayHores.get(5).getHora();
		} catch (Exception e) {
			horaEntrada3 = "00:00";
		}
		String horaEntrada4 = "00:00";
		String horaSalida4 = "00:00";
		try {
			horaEntrada4 = _revision._arrayHores.get(6).getHora();
			horaSalida4 = _revision._arrayHores.get(7).getHora();
		} catch (Exception e) {
			horaEntrada4 = "00:00";
		}
		try {
			// Strict "HH:mm" parsing. The picker's single-digit hours such as "9:05" are also
			// accepted, because SimpleDateFormat parses numbers leniently by default.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);

			Calendar c1 = Calendar.getInstance();
			c1.setTime(format.parse(horaEntrada1));

			Calendar c2 = Calendar.getInstance();
			c2.setTime(format.parse(horaSalida1));

			Calendar c3 = Calendar.getInstance();
			c3.setTime(format.parse(horaEntrada2));

			Calendar c4 = Calendar.getInstance();
			c4.setTime(format.parse(horaSalida2));

			Calendar c5 = Calendar.getInstance();
			c5.setTime(format.parse(horaEntrada3));

			Calendar c6 = Calendar.getInstance();
			c6.setTime(format.parse(horaSalida3));

			Calendar c7 = Calendar.getInstance();
			c7.setTime(format.parse(horaEntrada4));

			Calendar c8 = Calendar.getInstance();
			c8.setTime(format.parse(horaSalida4));

			// Both times parse onto the same date; an exit earlier than its entry is on the next
			// day, so 22:00 to 1:00 spans 3 hours.
			long millis1 = (c2.getTimeInMillis() - c1.getTimeInMillis() + 86400000) % 86400000;
			long millis2 = (c4.getTimeInMillis() - c3.getTimeInMillis() + 86400000) % 86400000;
			long millis3 = (c6.getTimeInMillis() - c5.getTimeInMillis() + 86400000) % 86400000;
			long millis4 = (c8.getTimeInMillis() - c7.getTimeInMillis() + 86400000) % 86400000;

			// The hourly price is split into quarters because spans of half an hour or more are
			// billed per complete quarter.
			double precioHora = (double) _revision.get_preuHores();
			double precioCuartoHora = precioHora / 4;

			double precioHoras1;
			double precioHoras2;
			double precioHoras3;
			double precioHoras4;

			// Menos de media hora: importe fijo; si no, por cuartos de hora completos
			if (millis1 != 0) {
				// Any non-zero span under 30 minutes (1,800,000 ms) costs a flat 31, whatever the
				// hourly price. A zero span, including a missing pair, costs 0.
				if (millis1 < 1800000) {
					precioHoras1 = 31;
				}
				else {
					// Integer division keeps only complete quarters of an hour. At 40 per hour a
					// quarter is 10, so 50 minutes is 3,000,000 ms, which gives 3 quarters and 30;
					// 44 minutes gives 2 quarters and 20.
					precioHoras1 = ((double) (millis1 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras1 = 0;
			}

			if (millis2 != 0) {
				if (millis2 < 1800000) {
					precioHoras2 = 31;
				}
				else {
					precioHoras2 = ((double) (millis2 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras2 = 0;
			}

			if (millis3 != 0) {
				if (millis3 < 1800000) {
					precioHoras3 = 31;
				}
				else {
					precioHoras3 = ((double) (millis3 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras3 = 0;
			}
			if (millis4 != 0) {
				if (millis4 < 1800000) {
					precioHoras4 = 31;
				}
				else {
					precioHoras4 = ((double) (millis4 / 900000)) * precioCuartoHora;
				}
			}
			else {
				precioHoras4 = 0;
			}

			// Truncates to two decimals rather than rounding, so 45.678 becomes 45.67.
			_revision.thoras = (Math.floor((precioHoras1 + precioHoras2 + precioHoras3 + precioHoras4) * 100.0)) / 100.0;

			// The toast is shown only for a non-zero total, so an empty timesheet stays silent.
			if (_revision.thoras != 0) {
				Toast.makeText(this, "Precio total horas: " + _revision.thoras, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any parse or pricing failure is reported as "Error 114" with the exception message.
			// When that happens, thoras keeps its previous value.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 114", "\n" + e.getMessage());
		}
	}

	public String isAllOk() {
		// Closing is refused only when an incident type has been chosen and the timesheet holds at
		// most one mark, meaning no complete entry/exit pair. An empty string means the revision
		// may be closed.
		if (_revision._arrayHores.size() <= 1 && _revision._tipoIncidencia.length() > 0) {
			return "No se puede cerrar el aviso sin marcajes en la pestaña control horario";
		}
		return "";
	}

	//TODO: revisar controlar las horas manuales SOLO
	private String dialogTimePicker() {

		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		TimePickerDialog picker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			// This counter belongs to this one listener instance. It makes dialogEntradaHores run
			// at most once per dialog, even if onTimeSet is delivered more than once.
			int contador = 0;
			@Override
			public void onTimeSet(TimePicker picker, int hora, int minutes) {
				// Only minutes are zero-padded. 9:05 becomes "9:05" and 14:30 becomes "14:30", so
				// the hour may have one or two digits.
				if (minutes < 10) {
					_horaEntradaDialog = hora + ":0" + minutes;
				} else {
					_horaEntradaDialog = hora + ":" + minutes;
				}
				if (contador == 0) {
					dialogEntradaHores();
					contador = contador + 1;
				}
			}
		}, hour, minute, true);
		picker.setTitle("Seleccione hora");
		picker.show();
		// Always returns an empty string. The chosen time is only available later, through
		// _horaEntradaDialog, once onTimeSet runs.
		return "";
	}

	private void omplirPantallaFichaComercial() {
		//---------
		// PESTAÑA DATOS INSTALACION COMERCIAL
		//---------
		_datosInstaTipoFinca.setText(_revision._datosInstaTipoFinca);
		
		// "S" is tested before "N", so a value containing both shows "Si". Any value with neither,
		// including an empty one, shows the synchronization error. The match is case-sensitive, so
		// lowercase "s" or "n" also falls to the error text.
		if (_revision._datosInstaConserje.contains("S")) {
			_datosInstaConserje.setText("Si");
		} else if (_revision._datosInstaConserje.contains("N")) {
			_datosInstaConserje.setText("No");
		} else {
			_datosInstaConserje.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPuertaGaraje.contains("S")) {
			_datosInstaPuertaGaraje.setText("Si");
		} else if (_revision._datosInstaPuertaGaraje.contains("N")) {
			_datosInstaPuertaGaraje.setText("No");
		} else {
			_datosInstaPuertaGaraje.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaAlarma.contains("S")) {
			_datosInstaAlarma.setText("Si");
		} else if (_revision._datosInstaAlarma.contains("N")) {
			_datosInstaAlarma.setText("No");
		} else {
			_datosInstaAlarma.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaCctv.contains("S")) {
			_datosInstaCctv.setText("Si");
		} else if (_revision._datosInstaCctv.contains("N")) {
			_datosInstaCctv.setText("No");
		} else {
			_datosInstaCctv.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPciExtincion.contains("S")) {
			_datosInstaPciExtincion.setText("Si");
		} else if (_revision._datosInstaPciExtincion.contains("N")) {
			_datosInstaPciExtincion.setText("No");
		} else {
			_datosInstaPciExtincion.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPciDeteccion.contains("S")) {
			_datosInstaPciDeteccion.setText("Si");
		} else if (_revision._datosInstaPciDeteccion.contains("N")) {
			_datosInstaPciDeteccion.setText("No");
		} else {
			_datosInstaPciDeteccion.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPuertas.contains("S")) {
			_datosInstaPuertas.setText("Si");
		} else if (_revision._datosInstaPuertas.contains("N")) {
			_datosInstaPuertas.setText("No");
		} else {
			_datosInstaPuertas.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaMonoxido.contains("S")) {
			_datosInstaMonoxido.setText("Si");
		} else if (_revision._datosInstaMonoxido.contains("N")) {
			_datosInstaMonoxido.setText("No");
		} else {
			_datosInstaMonoxido.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaElectricidad.contains("S")) {
			_datosInstaElectricidad.setText("Si");
		} else if (_revision._datosInstaElectricidad.contains("N")) {
			_datosInstaElectricidad.setText("No");
		} else {
			_datosInstaElectricidad.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaAntena.contains("S")) {
			_datosInstaAntena.setText("Si");
		} else if (_revision._datosInstaAntena.contains("N")) {
			_datosInstaAntena.setText("No");
		} else {
			_datosInstaAntena.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaPortero.contains("S")) {
			_datosInstaPortero.setText("Si");
		} else if (_revision._datosInstaPortero.contains("N")) {
			_datosInstaPortero.setText("No");
		} else {
			_datosInstaPortero.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaVideoportero.contains("S")) {
			_datosInstaVideoportero.setText("Si");
		} else if (_revision._datosInstaVideoportero.contains("N")) {
			_datosInstaVideoportero.setText("No");
		} else {
			_datosInstaVideoportero.setText("Error de sincronización");
		}
		
		if (_revision._datosInstaAireAcondicionado.contains("S")) {
			_datosInstaAireAcondicionado.setText("Si");
		} else if (_revision._datosInstaAireAcondicionado.contains("N")) {
			_datosInstaAireAcondicionado.setText("No");
		} else {
			_datosInstaAireAcondicionado.setText("Error de sincronización");
		}
		
		_datosInstaMesVencimiento.setText(_revision._datosInstaMesVencimiento);
	}

	private void omplirPantallaFichaTecnica() {
		//---------
		//ACTIVITY FICHATECNICA
		//---------

		// - - - - - FIELD _datosInstaNumViviendas - - - - - -
		_datosInstaNumViviendas.setText(_revision._datosInstaNumViviendas);

		// - - - - - FIELD _datosInstaNumAntenas - - - - - -
		_datosInstaNumAntenas.setText(_revision._datosInstaNumAntenas);

		// - - - - - FIELD _datosInstaNumCabezeras - - - - - -
		_datosInstaNumCabezeras.setText(_revision._datosInstaNumCabezeras);

		// - - - - - FIELD _datosInstaTipoCabezeras - - - - - -
		_datosInstaTipoCabezeras.setText(_revision._datosInstaTipoCabezeras);

		// - - - - - FIELD _datosInstaMarca - - - - - -
		_datosInstaMarca.setText(_revision._datosInstaMarca);

		// - - - - - FIELD _datosInstaNumEquiposSecundarios - - - - - -
		_datosInstaNumEquiposSecundarios.setText(_revision._datosInstaNumEquiposSecundarios);

		// - - - - - FIELD _datosInstaFI - - - - - -
		if (_revision._datosInstaFI.contains("S")) {
			_datosInstaFI.setText("Si");
		} else if (_revision._datosInstaFI.contains("N")) {
			_datosInstaFI.setText("No");
		} else {
			_datosInstaFI.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaTipoFI - - - - - -
		_datosInstaTipoFI.setText(_revision._datosInstaTipoFI);

		// - - - - - FIELD _datosInstaSatelite - - - - - -
		if (_revision._datosInstaSatelite.contains("S")) {
			_datosInstaSatelite.setText("Si");
		} else if (_revision._datosInstaSatelite.contains("N")) {
			_datosInstaSatelite.setText("No");
		} else {
			_datosInstaSatelite.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaMarcaCabezeraSatelite - - - - - -
		_datosInstaMarcaCabezeraSatelite.setText(_revision._datosInstaMarcaCabezeraSatelite);

		// - - - - - FIELD _datosInstaNumCabezerasSatelite - - - - - -
		_datosInstaNumCabezerasSatelite.setText(_revision._datosInstaNumCabezerasSatelite);

		// - - - - - FIELD _datosInstaDigitalComunitario - - - - - -
		if (_revision._datosInstaDigitalComunitario.contains("S")) {
			_datosInstaDigitalComunitario.setText("Si");
		} else if (_revision._datosInstaDigitalComunitario.contains("N")) {
			_datosInstaDigitalComunitario.setText("No");
		} else {
			_datosInstaDigitalComunitario.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaTipoCableado - - - - - -
		_datosInstaTipoCableado.setText(_revision._datosInstaTipoCableado);

		// - - - - - FIELD _datosInstaDistribucion - - - - - -
		_datosInstaDistribucion.setText(_revision._datosInstaDistribucion);

		// - - - - - FIELD _datosInstaTipoVideoPortero - - - - - -
		_datosInstaTipoVideoPortero.setText(_revision._datosInstaTipoVideoPortero);

		// - - - - - FIELD _datosInstaTecnologia - - - - - -
		_datosInstaTecnologia.setText(_revision._datosInstaTecnologia);

		// - - - - - FIELD _datosInstaNumAccesosGenerales - - - - - -
		_datosInstaNumAccesosGenerales.setText(_revision._datosInstaNumAccesosGenerales);

		// - - - - - FIELD _datosInstaNumPlacasSecundarias - - - - - -
		_datosInstaNumPlacasSecundarias.setText(_revision._datosInstaNumPlacasSecundarias);

		// - - - - - FIELD _datosInstaConserjeriaFichaTecnico - - - - - -
		if (_revision._datosInstaConserjeriaFichaTecnico.contains("S")) {
			_datosInstaConserjeriaFichaTecnico.setText("Si");
		} else if (_revision._datosInstaConserjeriaFichaTecnico.contains("N")) {
			_datosInstaConserjeriaFichaTecnico.setText("No");
		} else {
			_datosInstaConserjeriaFichaTecnico.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaMarcaVideoportero - - - - - -
		_datosInstaMarcaVideoportero.setText(_revision._datosInstaMarcaVideoportero);

		// - - - - - FIELD _datosInstaLectorProximidad - - - - - -
		if (_revision._datosInstaLectorProximidad.contains("S")) {
			_datosInstaLectorProximidad.setText("Si");
		} else if (_revision._datosInstaLectorProximidad.contains("N")) {
			_datosInstaLectorProximidad.setText("No");
		} else {
			_datosInstaLectorProximidad.setText("Error de sincronización");
		}
	}

	private void omplirPantallaFichaSeguridad() {
		//---------
		//ACTIVITY FICHA SEGURIDAD
		//---------

		// - - - - - FIELD _datosInstaAbonado - - - - - -
		_datosInstaAbonado.setText(_revision.get_abonado());

		// - - - - - FIELD _datosInstaReceptora - - - - - -
		_datosInstaReceptora.setText(_revision.get_cra());

		// - - - - - FIELD _datosInstaDVR - - - - - -
		_datosInstaDVR.setText(_revision._datosInstaDVR);

		// - - - - - FIELD _datosInstaCapacidad - - - - - -
		_datosInstaCapacidad.setText(_revision._datosInstaCapacidad);

		// - - - - - FIELD _datosInstaNumCamaras - - - - - -
		_datosInstaNumCamaras.setText(_revision._datosInstaNumCamaras);

		// - - - - - FIELD _datosInstaInterioresCCTV - - - - - -
		_datosInstaInterioresCCTV.setText(_revision._datosInstaInterioresCCTV);

		// - - - - - FIELD _datosInstaExterioresCCTV - - - - - -
		_datosInstaExterioresCCTV.setText(_revision._datosInstaExterioresCCTV);

		// - - - - - FIELD _datosInstaNumCentralAlarma - - - - - -
		_datosInstaNumCentralAlarma.setText(_revision._datosInstaNumCentralAlarma);

		// - - - - - FIELD _datosInstaModeloAlarma - - - - - -
		_datosInstaModeloAlarma.setText(_revision._datosInstaModeloAlarma);

		// - - - - - FIELD _datosInstaNumDetectoresAlarma - - - - - -
		_datosInstaNumDetectoresAlarma.setText(_revision._datosInstaNumDetectoresAlarma);

		// - - - - - FIELD _datosInstaInterioresAlarma - - - - - -
		_datosInstaInterioresAlarma.setText(_revision._datosInstaInterioresAlarma);

		// - - - - - FIELD _datosInstaExterioresAlarma - - - - - -
		_datosInstaExterioresAlarma.setText(_revision._datosInstaExterioresAlarma);

		// - - - - - FIELD _datosInstaNumExtintores - - - - - -
		_datosInstaNumExtintores.setText(_revision._datosInstaNumExtintores);

		// - - - - - FIELD _datosInstaNumBies - - - - - -
		_datosInstaNumBies.setText(_revision._datosInstaNumBies);

		// - - - - - FIELD _datosInstaGrupoDePresion - - - - - -
		if (_revision._datosInstaGrupoDePresion.contains("S")) {
			_datosInstaGrupoDePresion.setText("Si");
		} else if (_revision._datosInstaGrupoDePresion.contains("N")) {
			_datosInstaGrupoDePresion.setText("No");
		} else {
			_datosInstaGrupoDePresion.setText("Error de sincronización");
		}

		// - - - - - FIELD _datosInstaColumnaSeca - - - - - -
		_datosInstaColumnaSeca.setText(_revision._datosInstaColumnaSeca);

		// - - - - - FIELD _datosInstaTipoPCIDeteccion - - - - - -
		_datosInstaTipoPCIDeteccion.setText(_revision._datosInstaTipoPCIDeteccion);

		// - - - - - FIELD _datosInstaNumCentralesPCIDeteccion - - - - - -
		_datosInstaNumCentralesPCIDeteccion.setText(_revision._datosInstaNumCentralesPCIDeteccion);

		// - - - - - FIELD _datosInstaNumDetectoresPCIDeteccion - - - - - -
		_datosInstaNumDetectoresPCIDeteccion.setText(_revision._datosInstaNumDetectoresPCIDeteccion);

		// - - - - - FIELD _datosInstaNumPulsadores - - - - - -
		_datosInstaNumPulsadores.setText(_revision._datosInstaNumPulsadores);

		// - - - - - FIELD _datosInstaNumSirenas - - - - - -
		_datosInstaNumSirenas.setText(_revision._datosInstaNumSirenas);

		// - - - - - FIELD _datosInstaNumEmergencias - - - - - -
		_datosInstaNumEmergencias.setText(_revision._datosInstaNumEmergencias);

		// - - - - - FIELD _datosInstaNumCentralesMonoxido - - - - - -
		_datosInstaNumCentralesMonoxido.setText(_revision._datosInstaNumCentralesMonoxido);

		// - - - - - FIELD _datosInstaNumDetectoresMonoxido - - - - - -
		_datosInstaNumDetectoresMonoxido.setText(_revision._datosInstaNumDetectoresMonoxido);

		// - - - - - FIELD _datosInstaNumCuadros - - - - - -
		_datosInstaNumCuadros.setText(_revision._datosInstaNumCuadros);

		// - - - - - FIELD _datosInstaNumMotores - - - - - -
		_datosInstaNumMotores.setText(_revision._datosInstaNumMotores);

		// - - - - - FIELD _datosInstaNumPuertas - - - - - -
		_datosInstaNumPuertas.setText(_revision._datosInstaNumPuertas);

		// - - - - - FIELD _datosInstaTipo1Puertas - - - - - -
		_datosInstaTipo1Puertas.setText(_revision._datosInstaTipo1Puertas);

		// - - - - - FIELD _datosInstaTipo2Puertas - - - - - -
		_datosInstaTipo2Puertas.setText(_revision._datosInstaTipo2Puertas);
	}

	private void dialogEntradaHores() {
		
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_ficha_entrada_horas);
		dialog.setTitle("Entrada horas");

		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based: March is 2, so 3 is shown. Day and month are not
		// zero-padded.
		int mounth = cal.get(Calendar.MONTH)+1;
		int year = cal.get(Calendar.YEAR);
		
		final TextView hora = (TextView) dialog.findViewById(R.id.TextViewDialogFecha);
		hora.setText(day+"/"+mounth+"/"+year+"");
		
		TextView tv2 = (TextView) dialog.findViewById(R.id.TextViewDialogHora);
		// Shows the time prepared before this dialog opens. It may be null if nothing set it.
		tv2.setText(_horaEntradaDialog);
		
		Button _buttonDialogOk = (Button) dialog.findViewById(R.id.buttonDialogEntrarHora);
		 
		_buttonDialogOk.setOnClickListener(new View.OnClickListener() {
		   
		   public void onClick(View v) {
			   
			   RadioButton rbEntrada = (RadioButton) dialog.findViewById(R.id.radioButton1);
			   RadioButton rbSalida = (RadioButton) dialog.findViewById(R.id.radioButton2);
			   String entradaSalida = "";
			   if (rbEntrada.isChecked()) {
					entradaSalida = "Entrada";
				} else if (rbSalida.isChecked()) {
					entradaSalida = "Salida";
				}
			   // entradaSalida stays "" when neither option is checked, and the entry is still stored. The
			   // date comes from the dialog's date label and the time from _horaEntradaDialog.
			   afegirUnaHora(entradaSalida, _horaEntradaDialog, hora.getText().toString());
			   dialog.dismiss();
			   // The list is recalculated after the new entry is added and before the rows are
			   // redrawn, so the screen reflects the new totals.
			   calcularHoras();
			   omplirPantallaControlHores();
		   }
		   });
		
		Button _buttonDialogCancelar = (Button) dialog.findViewById(R.id.buttonDialogCancelarEntradaHora);
		_buttonDialogCancelar.setOnClickListener(new View.OnClickListener() {
		   
		   public void onClick(View v) {
			   // Only cancelling clears the pending time. After OK it keeps its value for the next
			   // dialog.
			   _horaEntradaDialog = null;
			   dialog.dismiss();
		   }
		  });
		 
		dialog.show();
	}	
	
	
	/**
	 * Rows are only ever made visible here. borrarTotControlHores clears their text but leaves
	 * rows shown from an earlier, longer list as empty visible rows. Entries past index 7 are not
	 * displayed.
	 */
	private void omplirPantallaControlHores() {
		borrarTotControlHores();
		int tamanyArray = _revision._arrayHores.size();
		
		final TextView hora1 = (TextView) findViewById(R.id.textViewHores1);
		final TextView hora2 = (TextView) findViewById(R.id.textViewHores2);
		final TextView hora3 = (TextView) findViewById(R.id.textViewHores3);
		final TextView hora4 = (TextView) findViewById(R.id.textViewHores4);
		final TextView hora5 = (TextView) findViewById(R.id.textViewHores5);
		final TextView hora6 = (TextView) findViewById(R.id.textViewHores6);
		final TextView hora7 = (TextView) findViewById(R.id.textViewHores7);
		final TextView hora8 = (TextView) findViewById(R.id.textViewHores8);
		
		for (int i = 0; i < tamanyArray; i++) {
			Hora h = _revision._arrayHores.get(i);
			if (i == 0) {
				hora1.setText(h.getEntradaSalida()+" - "+ h.getHora()+" - "+h.getFecha());
				View layoutHores1 = findViewById(R.id.tableRowHores1);
				layoutHores1.setVisibility(View.VISIBLE);
						
			} 
			if (i == 1) {
				hora2.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores2 = findViewById(R.id.tableRowHores2);
				layoutHores2.setVisibility(View.VISIBLE);
				
			} 
			if (i == 2) {
				hora3.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores3 = findViewById(R.id.tableRowHores3);
				layoutHores3.setVisibility(View.VISIBLE);
				
			} 
			if (i == 3) {
				hora4.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores4 = findViewById(R.id.tableRowHores4);
				layoutHores4.setVisibility(View.VISIBLE);
				
			} 
			if (i == 4) {
				hora5.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores5 = findViewById(R.id.tableRowHores5);
				layoutHores5.setVisibility(View.VISIBLE);
				
			} 
			if (i == 5) {
				hora6.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores6 = findViewById(R.id.tableRowHores6);
				layoutHores6.setVisibility(View.VISIBLE);
				
			} 
			if (i == 6) {
				hora7.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores7 = findViewById(R.id.tableRowHores7);
				layoutHores7.setVisibility(View.VISIBLE);
				
			} 
			if (i == 7) {
				hora8.setText(h.getEntradaSalida()+" - "+h.getHora()+" - "+h.getFecha());
				View layoutHores8 = findViewById(R.id.tableRowHores8);
				layoutHores8.setVisibility(View.VISIBLE);
				
			} 
			
		}
		
				
	}
	
	
	/**
	 * This resets all eight labels, including ones with no entry behind them, before they are
	 * refilled.
	 */
	private void borrarTotControlHores() {
		TextView hora1 = (TextView) findViewById(R.id.textViewHores1);
		TextView hora2 = (TextView) findViewById(R.id.textViewHores2);
		TextView hora3 = (TextView) findViewById(R.id.textViewHores3);
		TextView hora4 = (TextView) findViewById(R.id.textViewHores4);
		TextView hora5 = (TextView) findViewById(R.id.textViewHores5);
		TextView hora6 = (TextView) findViewById(R.id.textViewHores6);
		TextView hora7 = (TextView) findViewById(R.id.textViewHores7);
		TextView hora8 = (TextView) findViewById(R.id.textViewHores8);
		
		
		
		hora1.setText(null);
		hora2.setText(null);
		hora3.setText(null);
		hora4.setText(null);
		hora5.setText(null);
		hora6.setText(null);
		hora7.setText(null);
		hora8.setText(null);
		

	}
	
	private void omplirControlHores(JSONArray jsonarray) {
		
		
		// Only the first eight entries are loaded, matching the eight rows on screen. The list is
		// not cleared first, so a second call appends duplicates.
		int tamanyJATemps = jsonarray.length();
		try {
			if (tamanyJATemps>0) {
				// Each element is read as a string and parsed again. This accepts both a nested
				// array and a string that holds an array. A non-array element throws, which skips
				// the remaining entries, but entries already added stay in _arrayHores.
				JSONArray c = new JSONArray(jsonarray.optString(0));
				// Hora takes (hora, fecha, entradaSalida). In each stored entry, index 0 is
				// entrada/salida, index 1 the time and index 2 the date, so the indexes are passed
				// here in the order 1, 2, 0.
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>1) {
				JSONArray c = new JSONArray(jsonarray.optString(1));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>2) {
				JSONArray c = new JSONArray(jsonarray.optString(2));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>3) {
				JSONArray c = new JSONArray(jsonarray.optString(3));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>4) {
				JSONArray c = new JSONArray(jsonarray.optString(4));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>5) {
				JSONArray c = new JSONArray(jsonarray.optString(5));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>6) {
				JSONArray c = new JSONArray(jsonarray.optString(6));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
			if (tamanyJATemps>7) {
				JSONArray c = new JSONArray(jsonarray.optString(7));
				Hora h = new Hora(c.optString(1), c.optString(2), c.optString(0));
				_revision._arrayHores.add(h);
			}
		} catch (Exception e) {
			// A parse failure is reported as "Error 112" and does not stop the activity.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 112", "\n" + e.getMessage());
			e.printStackTrace();
		}
		
	}

	/**
	 * The list has no size limit, but only the first eight entries appear on screen.
	 */
	protected void afegirUnaHora(String entradaSalida, String hora, String fecha) {
		// This reorders the parameters to match the Hora constructor, which takes (hora, fecha,
		// entradaSalida).
		Hora h = new Hora(hora,fecha,entradaSalida);
		_revision._arrayHores.add(h);
	}
	
	/**
	 * quinCamp selects which yes/no field is updated. It is compared ignoring case, so it must
	 * match one of the keys below letter for letter. An unknown key just closes the dialog.
	 */
	private void dialogSiNo(final String quinCamp, String stringTitol, String stringNom) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_si_no);
		dialog.setTitle(stringTitol);

		final RadioButton rb1, rb2;
			
		rb1 = (RadioButton) dialog.findViewById(R.id.radioButton1);
		rb2 = (RadioButton) dialog.findViewById(R.id.radioButton2); 
		
		// This only relabels the two options. The stored value is still "S" for the first option
		// (Digital) and "N" for the second.
		if (stringNom.equalsIgnoreCase("Digital/Analogico")) {
			rb1.setText("Digital");
			rb2.setText("Analogico");
		}

		Button _buttonDialogCancelar = (Button) dialog.findViewById(R.id.buttonDialogCancelar);
		_buttonDialogCancelar.setText("Cancelar");
		_buttonDialogCancelar.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
			    dialog.dismiss();
			   }
			  });
		
		Button _buttonDialogOk = (Button) dialog.findViewById(R.id.buttonDialogOk);
		_buttonDialogOk.setText("Ok");
		_buttonDialogOk.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
			   
			   if (quinCamp.equalsIgnoreCase("com_conserje")) {
				   // Anything other than the first option, including no selection, is saved as
				   // "No"/"N".
				   if (rb1.isChecked()) {
						_datosInstaConserje.setText("Si");
						_revision._datosInstaConserje = "S";
					} else {
						_datosInstaConserje.setText("No");
						_revision._datosInstaConserje = "N";
					}
					// Fields from the commercial record refresh the commercial screen.
					omplirPantallaFichaComercial();
			   }
			   if (quinCamp.equalsIgnoreCase("pgaraje")) {
				   if (rb1.isChecked()) {
						_datosInstaPuertaGaraje.setText("Si");
						_revision._datosInstaPuertaGaraje = "S";
					} else {
						_datosInstaPuertaGaraje.setText("No");
						_revision._datosInstaPuertaGaraje = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("alarma")) {
				   if (rb1.isChecked()) {
						_datosInstaAlarma.setText("Si");
						_revision._datosInstaAlarma = "S";
					} else {
						_datosInstaAlarma.setText("No");
						_revision._datosInstaAlarma = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_cctv")) {
				   if (rb1.isChecked()) {
						_datosInstaCctv.setText("Si");
						_revision._datosInstaCctv = "S";
					} else {
						_datosInstaCctv.setText("No");
						_revision._datosInstaCctv = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_pciext")) {
				   if (rb1.isChecked()) {
						_datosInstaPciExtincion.setText("Si");
						_revision._datosInstaPciExtincion = "S";
					} else {
						_datosInstaPciExtincion.setText("No");
						_revision._datosInstaPciExtincion = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_pcidet")) {
				   if (rb1.isChecked()) {
						_datosInstaPciDeteccion.setText("Si");
						_revision._datosInstaPciDeteccion = "S";
					} else {
						_datosInstaPciDeteccion.setText("No");
						_revision._datosInstaPciDeteccion = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_puertas")) {
				   if (rb1.isChecked()) {
						_datosInstaPuertas.setText("Si");
						_revision._datosInstaPuertas = "S";
					} else {
						_datosInstaPuertas.setText("No");
						_revision._datosInstaPuertas = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   
			   if (quinCamp.equalsIgnoreCase("com_monoxido")) {
				   if (rb1.isChecked()) {
						_datosInstaMonoxido.setText("Si");
						_revision._datosInstaMonoxido = "S";
					} else {
						_datosInstaMonoxido.setText("No");
						_revision._datosInstaMonoxido = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_electicidad")) {
				   if (rb1.isChecked()) {
						_datosInstaElectricidad.setText("Si");
						_revision._datosInstaElectricidad = "S";
					} else {
						_datosInstaElectricidad.setText("No");
						_revision._datosInstaElectricidad = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_antena")) {
				   if (rb1.isChecked()) {
						_datosInstaAntena.setText("Si");
						_revision._datosInstaAntena = "S";
					} else {
						_datosInstaAntena.setText("No");
						_revision._datosInstaAntena = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_portero")) {
				   if (rb1.isChecked()) {
						_datosInstaPortero.setText("Si");
						_revision._datosInstaPortero = "S";
					} else {
						_datosInstaPortero.setText("No");
						_revision._datosInstaPortero = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_videoportero")) {
				   if (rb1.isChecked()) {
						_datosInstaVideoportero.setText("Si");
						_revision._datosInstaVideoportero = "S";
					} else {
						_datosInstaVideoportero.setText("No");
						_revision._datosInstaVideoportero = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   if (quinCamp.equalsIgnoreCase("com_aire_acondicionado")) {
				   if (rb1.isChecked()) {
						_datosInstaAireAcondicionado.setText("Si");
						_revision._datosInstaAireAcondicionado = "S";
					} else {
						_datosInstaAireAcondicionado.setText("No");
						_revision._datosInstaAireAcondicionado = "N";
					}
				   omplirPantallaFichaComercial();
				}
			   
			   if (quinCamp.equalsIgnoreCase("fi")) {
				   if (rb1.isChecked()) {
						_datosInstaFI.setText("Si");
						_revision._datosInstaFI = "S";
					} else {
						_datosInstaFI.setText("No");
						_revision._datosInstaFI = "N";
					}
				   // Fields from the technical record refresh the technical screen instead.
				   omplirPantallaFichaTecnica();
				}
			   if (quinCamp.equalsIgnoreCase("satelite")) {
				   if (rb1.isChecked()) {
						_datosInstaSatelite.setText("Si");
						_revision._datosInstaSatelite = "S";
					} else {
						_datosInstaSatelite.setText("No");
						_revision._datosInstaSatelite = "N";
					}
				   omplirPantallaFichaTecnica();
				}
			   if (quinCamp.equalsIgnoreCase("ant_digital_comunitario")) {
				   if (rb1.isChecked()) {
					   _datosInstaDigitalComunitario.setText("Si");
						_revision._datosInstaDigitalComunitario = "S";
					} else {
						_datosInstaDigitalComunitario.setText("No");
						_revision._datosInstaDigitalComunitario = "N";
					}
				   omplirPantallaFichaTecnica();
				}
			   if (quinCamp.equalsIgnoreCase("conserjeria")) {
				   if (rb1.isChecked()) {
					   _datosInstaConserjeriaFichaTecnico.setText("Si");
						_revision._datosInstaConserjeriaFichaTecnico = "S";
					} else {
						_datosInstaConserjeriaFichaTecnico.setText("No");
						_revision._datosInstaConserjeriaFichaTecnico = "N";
					}
				   omplirPantallaFichaTecnica();
				}
			   if (quinCamp.equalsIgnoreCase("vp_lector_proxi")) {
				   if (rb1.isChecked()) {
					   _datosInstaLectorProximidad.setText("Si");
						_revision._datosInstaLectorProximidad = "S";
					} else {
						_datosInstaLectorProximidad.setText("No");
						_revision._datosInstaLectorProximidad = "N";
					}
				   omplirPantallaFichaTecnica();
				}
			   if (quinCamp.equalsIgnoreCase("ext_grupo_presion")) {
				   if (rb1.isChecked()) {
					   _datosInstaGrupoDePresion.setText("Si");
						_revision._datosInstaGrupoDePresion = "S";
					} else {
						_datosInstaGrupoDePresion.setText("No");
						_revision._datosInstaGrupoDePresion = "N";
					}
				   // The pressure group field belongs to the security screen.
				   omplirPantallaFichaSeguridad();
				}
			   
			   
			   
			   
			   // The dialog closes only after the field and its screen are updated, and this
			   // happens for every key.
			   dialog.dismiss();
		   }
		   });
		 
		dialog.show();
	}

	// Opens the editor for one field: yes/no, a list of values, or free text
	// (numeric, decimal or plain), and stores the accepted value in the revision.
	private void dialog(String id, String valorActual, String tipo, String texte) {
		// Matched without regard to case, and checked before the "/" test, so a tipo of "s" or "S"
		// always gets the yes/no dialog.
		if (tipo.equalsIgnoreCase("s")) {
			dialogSiNo(id, texte, tipo);
		} else {
			// A tipo containing "/" is handed whole to the list dialog together with the current
			// value. Only tipos without "s" or "/" reach the text editor below.
			if (tipo.contains("/")) {
				dialogValoresDatosInsta(id, texte, tipo, valorActual);
			} else {
				Dialog dialog = new Dialog(FichaRevision.this);
				// "n" and "d" pick the numeric and decimal layouts. Any other tipo falls back to
				// the plain text layout.
				if (tipo.equalsIgnoreCase("n")) {
					dialog.setContentView(R.layout.dialog_ficha_editar_numerico);
				} else if (tipo.equalsIgnoreCase("d")) {
					dialog.setContentView(R.layout.dialog_ficha_editar_numerico_decimal);
				} else {
					dialog.setContentView(R.layout.dialog_ficha_editar);
				}
				dialog.setTitle(texte);

				// All three layouts must define editTextEditarRevisio, buttonDialogCancelar and
				// buttonDialogTrucar. Otherwise findViewById returns null and the setText calls
				// throw.
				final EditText editText = (EditText) dialog
						.findViewById(R.id.editTextEditarRevisio);
				editText.setText(valorActual);
				editText.requestFocus();
				final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is forced open here. It is not closed by the dialog itself, so both
				// buttons hide it explicitly before dismissing.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY
								| InputMethodManager.HIDE_NOT_ALWAYS);

				Button button = (Button) dialog
						.findViewById(R.id.buttonDialogCancelar);
				button.setText("Cancelar");
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The keyboard is hidden before dismiss, while the edit text's window
						// token is still attached.
						imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
						dialog.dismiss();
					}
				});
				button = (Button) dialog.findViewById(R.id.buttonDialogTrucar);
				button.setText("Ok");
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// These are separate ifs rather than else-ifs. The ids are all distinct,
						// so at most one block runs. An unknown id stores nothing and just closes
						// the dialog.
						if (id.equalsIgnoreCase("cierreDescuento")) {
							// For every field except the three note fields, an empty entry keeps
							// the stored value and still closes the dialog.
							if (editText.getText().length() != 0) {
								// The comma is swapped for a dot so "12,5" parses as 12.5. The
								// text must still be a number, or parseDouble throws. An entry
								// above 100, such as "150", is rewritten to "100" in the edit text
								// itself.
								if (Double.parseDouble(editText.getText()
										.toString().replace(",", ".")) > 100) {
									editText.setText("100");
								}
								_tvCierreDescuento.setText(editText.getText()
										.toString());
								// The value is parsed again from the edit text after the clamp, so
								// the label and the model both hold the clamped value.
								_revision.tdescuen_porce = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								// The tax label is redrawn from _revision._impuesto after
								// discount, hours, materials and displacement edits. A value of
								// 21.0 shows as "21%".
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						if (id.equalsIgnoreCase("cierreNElementos")) {
							if (editText.getText().length() != 0) {
								_tvCierreNElemetos.setText(editText.getText()
										.toString());
								// Parsed with parseInt and no comma swap. The entry must be a
								// whole number within int range, so "2,5", "2.5" or "3000000000"
								// throw.
								_revision.nelementos = Integer
										.parseInt(editText.getText().toString());
							}
						}
						if (id.equalsIgnoreCase("cierreHoras")) {
							if (editText.getText().length() != 0) {
								_tvCierreHoras.setText(editText.getText()
										.toString());
								_revision.thoras = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						if (id.equalsIgnoreCase("cierreMateriales")) {
							if (editText.getText().length() != 0) {
								_tvCierreMateriales.setText(editText.getText()
										.toString());
								_revision.tmaterial = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						if (id.equalsIgnoreCase("cierreDesplazamiento")) {
							if (editText.getText().length() != 0) {
								_tvCierreDesplazamiento.setText(editText
										.getText().toString());
								_revision.tdespla = Double
										.parseDouble(editText.getText()
												.toString().replace(",", "."));
								_tvCierreImpuestos.setText(decimalFormat
										.format(_revision._impuesto) + "%");
							}
						}
						// The eight client lines map to encargado, cliente, nif, domicilio,
						// cPostal, poblacion, servicio and telefono, in that order. Each one
						// redraws the whole client block.
						if (id.equalsIgnoreCase("seccio1Linia1")) {
							if (editText.getText().length() != 0) {
								_revision.set_encargado(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia2")) {
							if (editText.getText().length() != 0) {
								_revision.set_cliente(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia3")) {
							if (editText.getText().length() != 0) {
								_revision.set_nif(editText.getText().toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia4")) {
							if (editText.getText().length() != 0) {
								_revision.set_domicilio(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia5")) {
							if (editText.getText().length() != 0) {
								_revision.set_cPostal(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia6")) {
							if (editText.getText().length() != 0) {
								_revision.set_poblacion(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia7")) {
							if (editText.getText().length() != 0) {
								_revision.set_servicio(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("seccio1Linia8")) {
							if (editText.getText().length() != 0) {
								_revision.set_telefono(editText.getText()
										.toString());
								omplirPantallaDatosDelCliente();
							}
						}
						if (id.equalsIgnoreCase("observaciones")) {
								// Unlike the other fields, an empty note is accepted. It is
								// replaced by a single space, so clearing the text stores " "
								// rather than leaving the old note.
								if(editText.getText().length()==0){
									editText.setText(" ");
								}
								_revision.set_comentario(editText.getText()
										.toString());
							omplirObservaciones();
						}
						if (id.equalsIgnoreCase("observaciones_cliente")) {
							if(editText.getText().length()==0){
								editText.setText(" ");
							}
								_revision.set_observaciones_cliente(editText
										.getText().toString());
							omplirObservacionesCliente();
						}
						if (id.equalsIgnoreCase("notasInternas")) {
							if(editText.getText().length()==0){
								editText.setText(" ");
							}
								_revision.set_notasInternas(editText.getText()
										.toString());
							omplirNotasInternas();
						}
						// "Receptora" and "abonado" redraw the security sheet, but "central"
						// redraws the commercial sheet. Keep each id paired with the screen that
						// shows its field.
						if (id.equalsIgnoreCase("Receptora")) {
							if (editText.getText().length() != 0) {
								_revision.set_cra(editText.getText().toString());
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("abonado")) {
							if (editText.getText().length() != 0) {
								_revision._abonado=editText.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("central")) {
							if (editText.getText().length() != 0) {
								_revision._central = editText.getText().toString();
								omplirPantallaFichaComercial();
							}
						}
						// The material is identified by the text currently shown in
						// _tvMateriales1, so row N of the price ids always pairs with
						// _tvMateriales N. The comma is swapped for a dot, so "3,5" is read as 3.5.
						if (id.equalsIgnoreCase("materialsPrecio1")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales1
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio2")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales2
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio3")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales3
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio4")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales4
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio5")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales5
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio6")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales6
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio7")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales7
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio8")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales8
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio9")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales9
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio10")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales10
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio11")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales11
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio12")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales12
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio13")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales13
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio14")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales14
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio15")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales15
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio16")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales16
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio17")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales17
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio18")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales18
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio19")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales19
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						if (id.equalsIgnoreCase("materialsPrecio20")) {
							if (editText.getText().length() != 0) {
								_revision.canviarPreuMaterial(_tvMateriales20
										.getText().toString(),
										Double.parseDouble(editText.getText()
												.toString().replace(",", ".")));
								omplirPantallaMateriales();
							}
						}
						// Installation data is stored as the raw text with no numeric parsing.
						// Only blankness is checked. From nviviendas through vp_marca the ids
						// redraw the technical sheet.
						if (id.equalsIgnoreCase("nviviendas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumViviendas = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_nantenas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumAntenas = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_ncabeceras")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCabezeras = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_tipo_cabecera")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaTipoCabezeras = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_marca")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaMarca = editText.getText()
										.toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_nequipos_secu")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumEquiposSecundarios = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_marca_cabecera_sat")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaMarcaCabezeraSatelite = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("ant_ncabeceras_sat")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCabezerasSatelite = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("naccegenerales")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumAccesosGenerales = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("vp_nplacas_secu")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumPlacasSecundarias = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						if (id.equalsIgnoreCase("vp_marca")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaMarcaVideoportero = editText
										.getText().toString();
								omplirPantallaFichaTecnica();
							}
						}
						// From cctv_capacidad through pue_npuertas the installation ids redraw the
						// security sheet instead of the technical one.
						if (id.equalsIgnoreCase("cctv_capacidad")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaCapacidad = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ncamaras")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCamaras = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("cctv_interiores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaInterioresCCTV = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("cctv_exteriores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaExterioresCCTV = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_ncentral")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCentralAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_modelo")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaModeloAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_ndetectores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumDetectoresAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_interiores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaInterioresAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ala_exteriores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaExterioresAlarma = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("nextintores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumExtintores = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ext_nbies")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumBies = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("ext_columna_seca")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaColumnaSeca = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_tipo")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaTipoPCIDeteccion = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_ncentrales")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCentralesPCIDeteccion = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_ndetectores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumDetectoresPCIDeteccion = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_npulsadores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumPulsadores = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_nsirenas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumSirenas = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("det_nemergencias")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumEmergencias = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_ncentrales")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCentralesMonoxido = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_ndetectores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumDetectoresMonoxido = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_ncuadros")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumCuadros = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("mon_nmotores")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumMotores = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						if (id.equalsIgnoreCase("pue_npuertas")) {
							if (editText.getText().length() != 0) {
								_revision._datosInstaNumPuertas = editText
										.getText().toString();
								omplirPantallaFichaSeguridad();
							}
						}
						// The air conditioning fields are also stored as raw text, and they redraw
						// only the air section.
						if (id.equalsIgnoreCase("aireFrigorias")) {
							if (editText.getText().length() != 0) {
								_revision._air_frigorias = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						if (id.equalsIgnoreCase("aireMarca")) {
							if (editText.getText().length() != 0) {
								_revision._air_marca = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						if (id.equalsIgnoreCase("aireNequipos")) {
							if (editText.getText().length() != 0) {
								_revision._air_nequipos = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						if (id.equalsIgnoreCase("aireTipoGas")) {
							if (editText.getText().length() != 0) {
								_revision._air_tipogas = editText.getText()
										.toString();
								omplirPantallaAire();
							}
						}
						// This runs for every id, including entries that stored nothing, so Ok
						// always closes the keyboard and the dialog.
						imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
						dialog.dismiss();
					}
				});

				// Shown only after both listeners are attached, so neither button is ever live
				// without its handler.
				dialog.show();
			}
		}
	}

	//Seccio editar dades installacio Dialog
	private void dialogValoresDatosInsta(final String tipo, String titulo, String mensaje, String dadoActualmente) {
		final Dialog dialog = new Dialog(FichaRevision.this);
		dialog.setContentView(R.layout.dialog_ficha_editar_valores_dados);
		dialog.setTitle(titulo);

		// This is null when tipo matches none of the known keys.
		final ArrayList<String> array = getArrayQueToca(tipo);
		int posicion = 0;
		final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerDatosInsta);
		spinner.setAdapter(new ArrayAdapter<String>(FichaRevision.this, android.R.layout.simple_spinner_dropdown_item,
				array));

		//Mostramos el estado actual de la variable
		int i;
		// The match ignores case. If nothing matches, including when dadoActualmente is null, the
		// spinner stays on the first entry.
		for (i = 0; i<array.size(); i++) {
			if (array.get(i).equalsIgnoreCase(dadoActualmente)) {
				posicion = i;
				break;
			}
		}

		spinner.setSelection(posicion);

		Button buttonCancelar = (Button) dialog.findViewById(R.id.buttonDialogCancelar);
		buttonCancelar.setText("Cancelar");
		buttonCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button buttonOk = (Button) dialog.findViewById(R.id.buttonDialogTrucar);
		buttonOk.setText("Ok");
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each key writes one field of _revision and refreshes the screen that shows it.
				// The keys must stay in step with those in getArrayQueToca. The keys are distinct,
				// so at most one branch runs.
				if (tipo.equalsIgnoreCase("com_tipo")) {
					_revision._datosInstaTipoFinca = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaComercial();
				}
				if (tipo.equalsIgnoreCase("com_mes_venci")) {
					_revision._datosInstaMesVencimiento = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaComercial();
				}
				if (tipo.equalsIgnoreCase("ant_tipo_cabecera")) {
					_revision._datosInstaTipoCabezeras = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("ant_tipo_fi")) {
					_revision._datosInstaTipoFI = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("ant_distribucion")) {
					_revision._datosInstaDistribucion = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("vp_tipo")) {
					_revision._datosInstaTipoVideoPortero = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("vp_tecnologia")) {
					_revision._datosInstaTecnologia = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("cctv_dvr")) {
					_revision._datosInstaDVR = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("det_tipo")) {
					_revision._datosInstaTipoPCIDeteccion = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("pue_tipo1")) {
					_revision._datosInstaTipo1Puertas = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("pue_tipo2")) {
					_revision._datosInstaTipo2Puertas = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaSeguridad();
				}
				if (tipo.equalsIgnoreCase("tcableado")) {
					_revision._datosInstaTipoCableado = array.get(spinner.getSelectedItemPosition());
					omplirPantallaFichaTecnica();
				}
				if (tipo.equalsIgnoreCase("aireSistema")) {
					_revision._air_sistema = array.get(spinner.getSelectedItemPosition());
					omplirPantallaAire();
				}
				if (tipo.equalsIgnoreCase("aireTipo")) {
					_revision._air_tipo = array.get(spinner.getSelectedItemPosition());
					omplirPantallaAire();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Maps a dialog key, ignoring case, to its option list. It returns null for an unknown key.
	 */
	private ArrayList<String> getArrayQueToca(String tipo) {
		ArrayList<String> arrayAMostrar = null;
		if (tipo.equalsIgnoreCase("com_tipo"))
			arrayAMostrar = _arrayDatosInstacom_tipo;
		if (tipo.equalsIgnoreCase("com_mes_venci"))
			arrayAMostrar = _arrayDatosInstacom_mes_venci;
		if (tipo.equalsIgnoreCase("ant_tipo_cabecera"))
			arrayAMostrar = _arrayDatosInstaant_tipo_cabecera;
		if (tipo.equalsIgnoreCase("ant_tipo_fi"))
			arrayAMostrar = _arrayDatosInstaant_tipo_fi;
		if (tipo.equalsIgnoreCase("ant_distribucion"))
			arrayAMostrar = _arrayDatosInstaant_distribucion;
		if (tipo.equalsIgnoreCase("vp_tipo"))
			arrayAMostrar = _arrayDatosInstavp_tipo;
		if (tipo.equalsIgnoreCase("vp_tecnologia"))
			arrayAMostrar = _arrayDatosInstavp_tecnologia;
		if (tipo.equalsIgnoreCase("cctv_dvr"))
			arrayAMostrar = _arrayDatosInstacctv_dvr;
		if (tipo.equalsIgnoreCase("det_tipo"))
			arrayAMostrar = _arrayDatosInstadet_tipo;
		if (tipo.equalsIgnoreCase("pue_tipo1"))
			arrayAMostrar = _arrayDatosInstapue_tipo1;
		if (tipo.equalsIgnoreCase("pue_tipo2"))
			arrayAMostrar = _arrayDatosInstapue_tipo2;
		if (tipo.equalsIgnoreCase("tcableado"))
			arrayAMostrar = _arrayDatosInstaTCableado;
		if (tipo.equalsIgnoreCase("aireSistema"))
			arrayAMostrar = _arrayDatosInstaair_sistema;
		if (tipo.equalsIgnoreCase("aireTipo"))
			arrayAMostrar = _arrayDatosInstaair_tipo;

		return arrayAMostrar;
	}
	
	protected void calcularTotalCierre() {

		boolean activarImp = true;
		// Control de si esta habilitado el impuesto checkBox
		try {
			// If the checkbox cannot be read, the exception is swallowed and tax stays enabled by
			// default.
			activarImp = _checkBoxImpuestos.isChecked();
		} catch (Exception e) {

		}

		try {
			//Recogida de datos
			double tmaterial = _revision.tmaterial;
			double thoras = _revision.thoras;
			double tdespla = _revision.tdespla;
			double tdescuen_porce = _revision.tdescuen_porce;

			if (activarImp) {
				double impuesto = _revision._impuesto; //Porcentaje del impuesto, con sus decimales
				// The amount uses the full rate that the label below shows, so 21.5% gives a
				// factor of 0.215.
				double numeroDecimal = impuesto / 100.0;
				_tvCierreImpuestos.setText(decimalFormat.format(_revision._impuesto) + "%");
				// The discount applies before tax. Material 100, hours 50, travel 10 and discount
				// 10 give 160 * 0.9 = 144. With a rate of 21 the tax is 30.24 and the total is
				// 174.24.
				_revision.ttotal = (tmaterial + thoras + tdespla) * (1 - tdescuen_porce / 100);
				_revision._impuestoCantidad = (_revision.ttotal * numeroDecimal);
				_revision.ttotal += _revision._impuestoCantidad;

				// The toast shows the raw double, while the label below shows it rounded by
				// decimalFormat.
				Toast.makeText(this, "Total del pre-cierre: " + _revision.ttotal, Toast.LENGTH_SHORT).show();
				_tvCierreTotal.setText("" + decimalFormat.format(_revision.ttotal));
			} else {
				// Without tax, _impuestoCantidad is left as it was and is not reset.
				_revision.ttotal = (tmaterial + thoras + tdespla) * (1 - tdescuen_porce / 100);
				Toast.makeText(this, "Total del pre-cierre: " + _revision.ttotal, Toast.LENGTH_SHORT).show();
				_tvCierreTotal.setText("" + decimalFormat.format(_revision.ttotal));
			}
		} catch (Exception e) {
			// Any failure is reported as "Error 115" and logged. ttotal may already hold the new
			// value if the failure happened after it was set.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 115", "\n" + e.getMessage());
			Log.e("FichaRevision", "Error al metode calcularTotalCierre()");
		}
	}

	// Fills the materials table (up to 20 rows) and recomputes the materials total
	private void omplirPantallaMateriales() {
		// Clearing first hides every row and blanks every cell, so rows left over from an earlier,
		// longer list do not stay on screen when the list has shrunk.
		borrarTotVistaMateriales();
		// The total is rebuilt from zero on every call. Without this reset, each refresh would add
		// the same materials again on top of the previous total.
		_revision.tmaterial = 0;
		// List position i goes to row i + 1, so the list order is the on-screen order. Only
		// indices 0 to 19 have a branch. Materials from index 20 on are neither shown nor counted
		// in tmaterial, so the total then covers only the visible rows. An empty list leaves every
		// row hidden and the total at 0.
		for (int i =0; i<_revision._materialsSeleccionats.size(); i++) {
			Material material = _revision._materialsSeleccionats.get(i);
			if (i == 0) {
				_tvMateriales1.setText(material.getNom());
				// "#.##" prints at most two decimals and drops trailing zeros, so 7.0 shows as "7"
				// and 2.456 shows as "2.46". Only the displayed text is rounded. The total below
				// uses the unrounded price.
				_tvMaterialesPrecio1.setText(decimalFormat.format(material.getPreu()));
				// Concatenating with "" turns the quantity into text without going through
				// decimalFormat, so it is shown exactly as stored.
				_tvMaterialesNumero1.setText(material.getQuantitat()+"");
				// A material with quantity 0 or less still gets a visible row with its name, price
				// and quantity, but adds nothing to the total. For example, price 12.5 with
				// quantity 3 adds 37.5, while the same price with quantity -2 adds 0.
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				// The row becomes visible only after its three cells are filled. Each later branch
				// repeats the same pattern for its own row.
				_tabRowS3_1_1.setVisibility(View.VISIBLE);
			}
			if (i == 1) {
				_tvMateriales2.setText(material.getNom());
				_tvMaterialesPrecio2.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero2.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_2.setVisibility(View.VISIBLE);
			}
			if (i == 2) {
				_tvMateriales3.setText(material.getNom());
				_tvMaterialesPrecio3.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero3.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_3.setVisibility(View.VISIBLE);
			}
			if (i == 3) {
				_tvMateriales4.setText(material.getNom());
				_tvMaterialesPrecio4.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero4.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_4.setVisibility(View.VISIBLE);
			}
			if (i == 4) {
				_tvMateriales5.setText(material.getNom());
				_tvMaterialesPrecio5.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero5.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_5.setVisibility(View.VISIBLE);
			}
			if (i == 5) {
				_tvMateriales6.setText(material.getNom());
				_tvMaterialesPrecio6.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero6.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_6.setVisibility(View.VISIBLE);
			}
			if (i == 6) {
				_tvMateriales7.setText(material.getNom());
				_tvMaterialesPrecio7.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero7.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_7.setVisibility(View.VISIBLE);
			}
			if (i == 7) {
				_tvMateriales8.setText(material.getNom());
				_tvMaterialesPrecio8.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero8.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_8.setVisibility(View.VISIBLE);
			}
			if (i == 8) {
				_tvMateriales9.setText(material.getNom());
				_tvMaterialesPrecio9.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero9.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_9.setVisibility(View.VISIBLE);
			}
			if (i == 9) {
				_tvMateriales10.setText(material.getNom());
				_tvMaterialesPrecio10.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero10.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_10.setVisibility(View.VISIBLE);
			}
			if (i == 10) {
				_tvMateriales11.setText(material.getNom());
				_tvMaterialesPrecio11.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero11.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_11.setVisibility(View.VISIBLE);
			}
			if (i == 11) {
				_tvMateriales12.setText(material.getNom());
				_tvMaterialesPrecio12.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero12.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_12.setVisibility(View.VISIBLE);
			}
			if (i == 12) {
				_tvMateriales13.setText(material.getNom());
				_tvMaterialesPrecio13.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero13.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_13.setVisibility(View.VISIBLE);
			}
			if (i == 13) {
				_tvMateriales14.setText(material.getNom());
				_tvMaterialesPrecio14.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero14.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_14.setVisibility(View.VISIBLE);
			}
			if (i == 14) {
				_tvMateriales15.setText(material.getNom());
				_tvMaterialesPrecio15.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero15.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_15.setVisibility(View.VISIBLE);
			}
			if (i == 15) {
				_tvMateriales16.setText(material.getNom());
				_tvMaterialesPrecio16.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero16.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_16.setVisibility(View.VISIBLE);
			}
			if (i == 16) {
				_tvMateriales17.setText(material.getNom());
				_tvMaterialesPrecio17.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero17.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_17.setVisibility(View.VISIBLE);
			}
			if (i == 17) {
				_tvMateriales18.setText(material.getNom());
				_tvMaterialesPrecio18.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero18.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_18.setVisibility(View.VISIBLE);
			}
			if (i == 18) {
				_tvMateriales19.setText(material.getNom());
				_tvMaterialesPrecio19.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero19.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_19.setVisibility(View.VISIBLE);
			}
			if (i == 19) {
				_tvMateriales20.setText(material.getNom());
				_tvMaterialesPrecio20.setText(decimalFormat.format(material.getPreu()));
				_tvMaterialesNumero20.setText(material.getQuantitat()+"");
				if (material.getQuantitat()>0)
					_revision.tmaterial = _revision.tmaterial + material.getPreu()*material.getQuantitat();
				_tabRowS3_1_20.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Puts the materials table back to its empty state: blank name, price and quantity text for
	 * all 20 slots, and every row GONE. Because this method touches all 60 text views and all 20
	 * rows, every one of these fields must already hold its view when it runs, or it throws a
	 * NullPointerException.
	 */
	private void borrarTotVistaMateriales() {
		_tvMateriales1.setText(null);
		_tvMaterialesPrecio1.setText(null);
		_tvMaterialesNumero1.setText(null);
		_tvMateriales2.setText(null);
		_tvMaterialesPrecio2.setText(null);
		_tvMateriales3.setText(null);
		_tvMaterialesPrecio3.setText(null);
		_tvMateriales4.setText(null);
		_tvMaterialesPrecio4.setText(null);
		_tvMateriales5.setText(null);
		_tvMaterialesPrecio5.setText(null);
		_tvMateriales6.setText(null);
		_tvMaterialesPrecio6.setText(null);
		_tvMateriales7.setText(null);
		_tvMaterialesPrecio7.setText(null);
		_tvMateriales8.setText(null);
		_tvMaterialesPrecio8.setText(null);
		_tvMateriales9.setText(null);
		_tvMaterialesPrecio9.setText(null);
		_tvMateriales10.setText(null);
		_tvMaterialesPrecio10.setText(null);
		_tvMateriales11.setText(null);
		_tvMaterialesPrecio11.setText(null);
		_tvMateriales12.setText(null);
		_tvMaterialesPrecio12.setText(null);
		_tvMateriales13.setText(null);
		_tvMaterialesPrecio13.setText(null);
		_tvMateriales14.setText(null);
		_tvMaterialesPrecio14.setText(null);
		_tvMateriales15.setText(null);
		_tvMaterialesPrecio15.setText(null);
		_tvMateriales16.setText(null);
		_tvMaterialesPrecio16.setText(null);
		_tvMateriales17.setText(null);
		_tvMaterialesPrecio17.setText(null);
		_tvMateriales18.setText(null);
		_tvMaterialesPrecio18.setText(null);
		_tvMateriales19.setText(null);
		_tvMaterialesPrecio19.setText(null);
		_tvMateriales20.setText(null);
		_tvMaterialesPrecio20.setText(null);

		_tvMaterialesNumero1.setText(null);
		_tvMaterialesNumero2.setText(null);
		_tvMaterialesNumero3.setText(null);
		_tvMaterialesNumero4.setText(null);
		_tvMaterialesNumero5.setText(null);
		_tvMaterialesNumero6.setText(null);
		_tvMaterialesNumero7.setText(null);
		_tvMaterialesNumero8.setText(null);
		_tvMaterialesNumero9.setText(null);
		_tvMaterialesNumero10.setText(null);
		_tvMaterialesNumero11.setText(null);
		_tvMaterialesNumero12.setText(null);
		_tvMaterialesNumero13.setText(null);
		_tvMaterialesNumero14.setText(null);
		_tvMaterialesNumero15.setText(null);
		_tvMaterialesNumero16.setText(null);
		_tvMaterialesNumero17.setText(null);
		_tvMaterialesNumero18.setText(null);
		_tvMaterialesNumero19.setText(null);
		_tvMaterialesNumero20.setText(null);

		// GONE rather than INVISIBLE, so hidden rows take no space and the table shrinks to the
		// rows that are filled.
		_tabRowS3_1_1.setVisibility(View.GONE);
		_tabRowS3_1_2.setVisibility(View.GONE);
		_tabRowS3_1_3.setVisibility(View.GONE);
		_tabRowS3_1_4.setVisibility(View.GONE);
		_tabRowS3_1_5.setVisibility(View.GONE);
		_tabRowS3_1_6.setVisibility(View.GONE);
		_tabRowS3_1_7.setVisibility(View.GONE);
		_tabRowS3_1_8.setVisibility(View.GONE);
		_tabRowS3_1_9.setVisibility(View.GONE);
		_tabRowS3_1_10.setVisibility(View.GONE);
		_tabRowS3_1_11.setVisibility(View.GONE);
		_tabRowS3_1_12.setVisibility(View.GONE);
		_tabRowS3_1_13.setVisibility(View.GONE);
		_tabRowS3_1_14.setVisibility(View.GONE);
		_tabRowS3_1_15.setVisibility(View.GONE);
		_tabRowS3_1_16.setVisibility(View.GONE);
		_tabRowS3_1_17.setVisibility(View.GONE);
		_tabRowS3_1_18.setVisibility(View.GONE);
		_tabRowS3_1_19.setVisibility(View.GONE);
		_tabRowS3_1_20.setVisibility(View.GONE);
	}

	/**
	 * Hides and empties all 15 rows. The fill step treats a GONE row as free, so this must run
	 * first. Without it, rows from an earlier selection would stay taken and the new types would
	 * shift down or be lost.
	 */
	private void borrarTotVistaTipoDeInstalacion() {
		_tabRowS2_1.setVisibility(View.GONE);
		_tvS2L1.setText(null);
		_checkBoxS2_1_primer.setChecked(false);
		_checkBoxS2_1_segon.setChecked(false);
		_tabRowS2_2.setVisibility(View.GONE);
		_tvS2L2.setText(null);
		_checkBoxS2_2_primer.setChecked(false);
		_checkBoxS2_2_segon.setChecked(false);
		_tabRowS2_3.setVisibility(View.GONE);
		_tvS2L3.setText(null);
		_checkBoxS2_3_primer.setChecked(false);
		_checkBoxS2_3_segon.setChecked(false);
		_tabRowS2_4.setVisibility(View.GONE);
		_tvS2L4.setText(null);
		_checkBoxS2_4_primer.setChecked(false);
		_checkBoxS2_4_segon.setChecked(false);
		_tabRowS2_5.setVisibility(View.GONE);
		_tvS2L5.setText(null);
		_checkBoxS2_5_primer.setChecked(false);
		_checkBoxS2_5_segon.setChecked(false);
		_tabRowS2_6.setVisibility(View.GONE);
		_tvS2L6.setText(null);
		_checkBoxS2_6_primer.setChecked(false);
		_checkBoxS2_6_segon.setChecked(false);
		_tabRowS2_7.setVisibility(View.GONE);
		_tvS2L7.setText(null);
		_checkBoxS2_7_primer.setChecked(false);
		_checkBoxS2_7_segon.setChecked(false);
		_tabRowS2_8.setVisibility(View.GONE);
		_tvS2L8.setText(null);
		_checkBoxS2_8_primer.setChecked(false);
		_checkBoxS2_8_segon.setChecked(false);
		_tabRowS2_9.setVisibility(View.GONE);
		_tvS2L9.setText(null);
		_checkBoxS2_9_primer.setChecked(false);
		_checkBoxS2_9_segon.setChecked(false);
		_tabRowS2_10.setVisibility(View.GONE);
		_tvS2L10.setText(null);
		_checkBoxS2_10_primer.setChecked(false);
		_checkBoxS2_10_segon.setChecked(false);
		_tabRowS2_11.setVisibility(View.GONE);
		_tvS2L11.setText(null);
		_checkBoxS2_11_primer.setChecked(false);
		_checkBoxS2_11_segon.setChecked(false);
		_tabRowS2_12.setVisibility(View.GONE);
		_tvS2L12.setText(null);
		_checkBoxS2_12_primer.setChecked(false);
		_checkBoxS2_12_segon.setChecked(false);
		_tabRowS2_13.setVisibility(View.GONE);
		_tvS2L13.setText(null);
		_checkBoxS2_13_primer.setChecked(false);
		_checkBoxS2_13_segon.setChecked(false);
		_tabRowS2_14.setVisibility(View.GONE);
		_tvS2L14.setText(null);
		_checkBoxS2_14_primer.setChecked(false);
		_checkBoxS2_14_segon.setChecked(false);
		_tabRowS2_15.setVisibility(View.GONE);
		_tvS2L15.setText(null);
		_checkBoxS2_15_primer.setChecked(false);
		_checkBoxS2_15_segon.setChecked(false);
	}

	/**
	 * Shows the selected types in list order in the first free rows. Only the first 15 appear. A
	 * sixteenth selection finds no free row and is not shown, though it stays in
	 * `_tipoDeInstalacionSeleccionats`.
	 */
	private void omplirPantallaTipoDeInstalacion() {
		borrarTotVistaTipoDeInstalacion();
		for (TipoDeInstalacion tipoDeInstalacion : _revision._tipoDeInstalacionSeleccionats) {
			String nom = tipoDeInstalacion.getNom();
			boolean horas = tipoDeInstalacion.isPrimer();
			boolean desplazamiento = tipoDeInstalacion.isSegon();
			// A row is free while it is GONE. Each branch claims the first free row, so the types
			// fill rows 1, 2, 3… in order.
			if (_tabRowS2_1.getVisibility() == View.GONE) {
				_tabRowS2_1.setVisibility(View.VISIBLE);
				_tvS2L1.setText(nom);
				_checkBoxS2_1_primer.setChecked(horas);
				_checkBoxS2_1_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_2.getVisibility() == View.GONE) {
				_tabRowS2_2.setVisibility(View.VISIBLE);
				_tvS2L2.setText(nom);
				_checkBoxS2_2_primer.setChecked(horas);
				_checkBoxS2_2_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_3.getVisibility() == View.GONE) {
				_tabRowS2_3.setVisibility(View.VISIBLE);
				_tvS2L3.setText(nom);
				_checkBoxS2_3_primer.setChecked(horas);
				_checkBoxS2_3_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_4.getVisibility() == View.GONE) {
				_tabRowS2_4.setVisibility(View.VISIBLE);
				_tvS2L4.setText(nom);
				_checkBoxS2_4_primer.setChecked(horas);
				_checkBoxS2_4_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_5.getVisibility() == View.GONE) {
				_tabRowS2_5.setVisibility(View.VISIBLE);
				_tvS2L5.setText(nom);
				_checkBoxS2_5_primer.setChecked(horas);
				_checkBoxS2_5_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_6.getVisibility() == View.GONE) {
				_tabRowS2_6.setVisibility(View.VISIBLE);
				_tvS2L6.setText(nom);
				_checkBoxS2_6_primer.setChecked(horas);
				_checkBoxS2_6_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_7.getVisibility() == View.GONE) {
				_tabRowS2_7.setVisibility(View.VISIBLE);
				_tvS2L7.setText(nom);
				_checkBoxS2_7_primer.setChecked(horas);
				_checkBoxS2_7_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_8.getVisibility() == View.GONE) {
				_tabRowS2_8.setVisibility(View.VISIBLE);
				_tvS2L8.setText(nom);
				_checkBoxS2_8_primer.setChecked(horas);
				_checkBoxS2_8_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_9.getVisibility() == View.GONE) {
				_tabRowS2_9.setVisibility(View.VISIBLE);
				_tvS2L9.setText(nom);
				_checkBoxS2_9_primer.setChecked(horas);
				_checkBoxS2_9_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_10.getVisibility() == View.GONE) {
				_tabRowS2_10.setVisibility(View.VISIBLE);
				_tvS2L10.setText(nom);
				_checkBoxS2_10_primer.setChecked(horas);
				_checkBoxS2_10_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_11.getVisibility() == View.GONE) {
				_tabRowS2_11.setVisibility(View.VISIBLE);
				_tvS2L11.setText(nom);
				_checkBoxS2_11_primer.setChecked(horas);
				_checkBoxS2_11_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_12.getVisibility() == View.GONE) {
				_tabRowS2_12.setVisibility(View.VISIBLE);
				_tvS2L12.setText(nom);
				_checkBoxS2_12_primer.setChecked(horas);
				_checkBoxS2_12_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_13.getVisibility() == View.GONE) {
				_tabRowS2_13.setVisibility(View.VISIBLE);
				_tvS2L13.setText(nom);
				_checkBoxS2_13_primer.setChecked(horas);
				_checkBoxS2_13_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_14.getVisibility() == View.GONE) {
				_tabRowS2_14.setVisibility(View.VISIBLE);
				_tvS2L14.setText(nom);
				_checkBoxS2_14_primer.setChecked(horas);
				_checkBoxS2_14_segon.setChecked(desplazamiento);
			} else if (_tabRowS2_15.getVisibility() == View.GONE) {
				_tabRowS2_15.setVisibility(View.VISIBLE);
				_tvS2L15.setText(nom);
				_checkBoxS2_15_primer.setChecked(horas);
				_checkBoxS2_15_segon.setChecked(desplazamiento);
			}
		}
	}

	/**
	 * Single-choice dialog listing the keys of "Tipoinci". Tapping one applies it and closes the
	 * dialog.
	 */
	private void dialogAfegirCampSeccioCierre() {
		dialogSeccio2 = new Dialog(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Motivo de cierre");
		try {
			_arraySeccio4 = new ArrayList<String>();
			_jsonTipoIncidencia = _json.getJSONObject("Tipoinci");
			_jsonArraySeccio4 = _jsonTipoIncidencia.names();
			for (int i = 0; i < _jsonArraySeccio4.length(); i++) {
				// The revision's current incidence type is left out, compared ignoring case.
				if (!_revision._tipoIncidencia.equalsIgnoreCase(_jsonArraySeccio4.getString(i)))
					_arraySeccio4.add(_jsonArraySeccio4.getString(i));
			}
		} catch (Exception e) {
			// A parse failure is reported with its code. The dialog still opens with whatever
			// entries were collected before the failure.
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 119",
					"\n" + e.getMessage());
			e.printStackTrace();
		}
		ListView varioustype = new ListView(this);
		varioustype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				afegirCampSeccioCierre(_arraySeccio4.get(position));
				// This reads the field when the tap happens, so it cancels the dialog created
				// below, not the Dialog made at the start of the method.
				dialogSeccio2.cancel();
			}
		});
		List<Map<String, String>> _arrayFeaturesForDialog = new ArrayList<Map<String, String>>();
		for (int i = 0; i < _arraySeccio4.size(); i++) {
			String str_desc = _arraySeccio4.get(i);
			Map<String, String> spinnerMap = new HashMap<String, String>();
			spinnerMap.put("fname", str_desc);
			_arrayFeaturesForDialog.add(spinnerMap);
		}

		SimpleAdapter vartypelist = new SimpleAdapter(this, _arrayFeaturesForDialog, android.R.layout.simple_list_item_1,
				new String[] { "fname" }, new int[] { android.R.id.text1 });
		varioustype.setAdapter(vartypelist);

		builder.setView(varioustype);
		// Replaces the placeholder Dialog. The item listener relies on this field holding the
		// dialog that is shown.
		dialogSeccio2 = builder.create();

		dialogSeccio2.show();

	}

	private void dialogAfegirCampsSeccioMateriales() {
		JSONObject jsObject = _json.optJSONObject("Material");
		// Shallow copy that the taps change. It replaces the revision's list only on OK, so Cancel
		// leaves the selection as it was. The Material objects themselves are shared with the
		// original list.
		final ArrayList<Material> copiaSeleccionats = (ArrayList<Material>) _revision._materialsSeleccionats.clone();
		// A missing "Material" object, or "Nomaterial" equal to "0", both mean there is nothing to
		// offer.
		if (jsObject == null || jsObject.optString("Nomaterial").equals("0")) {
			Toast.makeText(this, "No hay materiales", Toast.LENGTH_LONG).show();
		} else {
			dialogSeccio2 = new Dialog(this);

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Seleccione el material");

			try {
				_arraySeccio3_1 = new ArrayList<Material>();
				_jsonArraySeccio3_1 = jsObject.names();
				for (int i = 0; i < _jsonArraySeccio3_1.length(); i++) {
					// Materials already selected are not offered again.
					if (!_revision.conteMaterial(_jsonArraySeccio3_1.getString(i),
							_revision._materialsSeleccionats)) {
						JSONObject material_interior = jsObject.optJSONObject((String) _jsonArraySeccio3_1.get(i));
						String preu = material_interior.optString("precio");
						String codi = material_interior.optString("codigo");
						String descripcio = material_interior.optString("descri");
						String tipus = material_interior.optString("tipo");
						int stock = material_interior.optInt("stock");
						double double_preu = 0;
						try {
							double_preu = Double.parseDouble(preu);
						} catch (Exception e) {
							// An unparsable price is left at 0
						}
						// A newly offered material starts at quantity 1.
						Material material = new Material(codi, double_preu, 1, descripcio, tipus, stock);
						_arraySeccio3_1.add(material);
					}
				}
				// Sort before the adapter is built. The listener looks up `_arraySeccio3_1` by row
				// position, so the rows and the list must be in the same order.
				ordenarArrayListMaterial(_arraySeccio3_1);
			} catch (Exception e) {
				GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 120",
						"\n" + e.getMessage());
				e.printStackTrace();
			}
			ListView varioustype = new ListView(this);
			varioustype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Builds a new Material from the list entry, so the selection does not share
					// the object shown in the list.
					Material _material = new Material(_arraySeccio3_1.get(position).getNom(),
							_arraySeccio3_1.get(position).getPreu(), _arraySeccio3_1.get(position).getQuantitat(),
							_arraySeccio3_1.get(position).getDescripcio(), _arraySeccio3_1.get(position).getTipo(),
							_arraySeccio3_1.get(position).getStock());
					// A second tap on the same row removes it again, which keeps the copy in step
					// with the checkmarks.
					if (!_revision.conteMaterial(_material.getNom(), copiaSeleccionats)) {
						copiaSeleccionats.add(_material);
					} else {
						_revision.borrarMaterial(_material.getNom(), copiaSeleccionats);
					}
				}
			});
			List<Map<String, String>> _arrayFeaturesForDialog = new ArrayList<Map<String, String>>();
			for (int i = 0; i < _arraySeccio3_1.size(); i++) {
				// Row text is name, description and stock. For example, "M1", "Tubo" and stock 5
				// give "M1 - Tubo (5)".
				String str_desc = _arraySeccio3_1.get(i).getNom() + " - " + _arraySeccio3_1.get(i).getDescripcio()
						+ " (" + _arraySeccio3_1.get(i).getStock() + ")";
				Map<String, String> spinnerMap = new HashMap<String, String>();
				spinnerMap.put("fname", str_desc);
				_arrayFeaturesForDialog.add(spinnerMap);
			}
			SimpleAdapter vartypelist = new SimpleAdapter(this, _arrayFeaturesForDialog,
					android.R.layout.select_dialog_multichoice, new String[] { "fname" },
					new int[] { android.R.id.text1 });
			varioustype.setAdapter(vartypelist);
			// Multiple choice together with the multichoice layout lets the list draw the
			// checkmarks. The selection itself lives in copiaSeleccionats.
			varioustype.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					_revision._materialsSeleccionats = copiaSeleccionats;
					omplirPantallaMateriales();
				}
			}).setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.setView(varioustype);
			dialogSeccio2 = builder.create();

			dialogSeccio2.show();
		}
	}

	/**
	 * Multi-choice dialog listing the keys of "Tipoinsta" that are not yet selected. OK stores the
	 * ticked set and redraws section 2.
	 */
	private void dialogAfegirCampsSeccioTipoInstalacion() {
		final ArrayList<TipoDeInstalacion> _arraySeccio2 = new ArrayList<TipoDeInstalacion>();
		dialogSeccio2 = new Dialog(this);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Shallow copy that the taps change. It is committed only on OK.
		final ArrayList<TipoDeInstalacion> copiaSeleccionats = (ArrayList<TipoDeInstalacion>) _revision._tipoDeInstalacionSeleccionats
				.clone();
		builder.setTitle("Seleccione el servicio");
		try {
			_jsonTipoInstalacion = _json.getJSONObject("Tipoinsta");
			_jsonArraySeccio2 = _jsonTipoInstalacion.names();
			for (int i = 0; i < _jsonArraySeccio2.length(); i++) {
				if (!_revision.conteTipoInstalacion(_jsonArraySeccio2.getString(i))) {
					String tipo = _jsonArraySeccio2.getString(i);
					String tipoTemp = _jsonTipoInstalacion.optString(tipo);

					// The value is split at its first comma into two flags. Only the literal
					// "false", in any case, gives false, so "25,false" gives true then false, and
					// "0,0" gives true, true. A value without a comma makes substring throw. The
					// catch below then ends the loop, and types after it are not listed.
					String preuHoraString = tipoTemp.substring(0, tipoTemp.indexOf(","));
					String preuDespString = tipoTemp.substring(tipoTemp.indexOf(",") + 1, tipoTemp.length());
					boolean horesB = !(preuHoraString.substring(0, preuHoraString.length()))
							.equalsIgnoreCase("false");
					boolean desplB = !(preuDespString.substring(0, preuDespString.length()))
							.equalsIgnoreCase("false");

					_arraySeccio2.add(new TipoDeInstalacion(tipo, horesB, desplB));
				}
			}
		} catch (Exception e) {
			GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 122",
					"\n" + e.getMessage());
			e.printStackTrace();
		}
		ListView varioustype = new ListView(this);
		varioustype.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		varioustype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A second tap on the same type removes it from the copy.
				if (!_revision.conteTipoDeInstalacion(_arraySeccio2.get(position), copiaSeleccionats)) {
					copiaSeleccionats.add(_arraySeccio2.get(position));
				} else {
					copiaSeleccionats.remove(_arraySeccio2.get(position));
				}
			}
		});
		List<Map<String, String>> _arrayFeaturesForDialog = new ArrayList<Map<String, String>>();
		for (int i = 0; i < _arraySeccio2.size(); i++) {
			String str_desc = _arraySeccio2.get(i).getNom();
			Map<String, String> spinnerMap = new HashMap<String, String>();
			spinnerMap.put("fname", str_desc);
			_arrayFeaturesForDialog.add(spinnerMap);
		}
		SimpleAdapter vartypelist = new SimpleAdapter(this, _arrayFeaturesForDialog,
				android.R.layout.select_dialog_multichoice, new String[] { "fname" },
				new int[] { android.R.id.text1 });
		varioustype.setAdapter(vartypelist);

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				_revision._tipoDeInstalacionSeleccionats = copiaSeleccionats;
				omplirPantallaTipoDeInstalacion();
			}
		}).setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.setView(varioustype);
		dialogSeccio2 = builder.create();

		dialogSeccio2.show();

	}

	/**
	 * Sorts in place by getNom() with String.compareTo. The order is case-sensitive, so "B" sorts
	 * before "a", and a null name throws.
	 */
	private void ordenarArrayListMaterial(ArrayList<Material> materiales) {
		Collections.sort(materiales, new Comparator<Material>() {
			public int compare(Material emp1, Material emp2) {
				return emp1.getNom().compareTo(emp2.getNom());
			}
		});
	}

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
                    // then 12.35. An observa that is not a number counts as 0.
                    double dImporteLineas = Math.round(jsonObject.optDouble("observa", 0) * 100d);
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

private class BaixarFoto extends AsyncTask <JSONObject, Integer, Boolean> {
	
		
	protected Boolean doInBackground(JSONObject... _json){
			 	
			boolean baixat = false;
			JSONObject _foto = _json[0];

			String codemp = _foto.optString("codemp");
			String codcli = _foto.optString("cocli");
			String seriel = _foto.optString("seriel");
			String orden = _foto.optString("orden");
			String foto_tipo =  _foto.optString("foto_tipo");
			int ord = Integer.parseInt(orden);
			
			String nom_foto = "FOTO_" + codemp + "_" + codcli + "_"+ seriel + "_"+ ord + "." + foto_tipo; 
			
			String txUrl = GrupoLasser.urlBase+"?ope=GETFOTO_FTP&codemp="+ codemp + "&codcli=" + codcli + "&seriel=" + seriel
					+ "&orden=" + ord;
			
			Log.e("URL FOTO", txUrl);
			
			Foto f = null;
			try {
								
				URL url = new URL(txUrl);
		        URLConnection conexion = url.openConnection();
		        
		        BufferedReader in = new BufferedReader(new InputStreamReader(
                        conexion.getInputStream()));

		        String inputLine;

		        while ((inputLine = in.readLine()) != null) {
		            System.out.println(inputLine);
		        }
		        in.close();
				
				FTPClient ftp = new FTPClient();
				ftp.connect(InetAddress.getByName(GrupoLasser.servidor("203.0.113.10")));
				ftp.login("FTP_USER", "FTP_PASSWORD");
				ftp.changeWorkingDirectory("/out/");
				ftp.setFileType(FTP.BINARY_FILE_TYPE );
				ftp.enterLocalPassiveMode();
				
				FileOutputStream fos = openFileOutput(nom_foto, Context.MODE_PRIVATE);
				BufferedOutputStream buf = new BufferedOutputStream(fos,8192);
				baixat = ftp.retrieveFile(nom_foto, buf);
				buf.flush();				          
	            
	            ftp.logout();
	            ftp.disconnect();

	            if (baixat){	            
	            		            	
	            	Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getPath()+"/"+nom_foto);
	            	
	            	File imgFile = _gestor.saveToInternalSorage(bitmap,nom_foto,true);
	            	
					f = new Foto(imgFile.getAbsolutePath(),
							codemp, codcli, seriel, ord, foto_tipo);	
					
					borrarCache();
	            }
				
	        } catch (Exception e) {
	            GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 117", "\n"
						+ e.getMessage());
	        }
	
			
			if (f != null){
				_revision.afegirFoto(f);	
			}				
		 	
	    	return baixat;
		 }
			
	 protected void onPostExecute(Boolean baixat) {
			
		 
			 if (!baixat){
					Toast.makeText(FichaRevision.this,"La conexi\u00f3n ha fallado al descargar la foto, " +
								"intentelo de nuevo mas tarde", Toast.LENGTH_LONG).show(); }
		
			 omplirGridViewFotos();
			
	 	}	//FIN ONPOSTEXECUTE
	}
	
	
private class BaixarJSONRevision extends AsyncTask <String, Integer, String> {

		private ProgressDialog pDialog;    
		
		ConnectionDetector cd ;
		Boolean isInternetPresent = false;
		
		public BaixarJSONRevision() {		 
			pDialog = new ProgressDialog(FichaRevision.this); 
		}
	
		protected void onPreExecute(){

			pDialog.setMessage("Cargando....");
			pDialog.show();
			pDialog.setCancelable(false);
			
			cd = new ConnectionDetector(getApplicationContext());
			isInternetPresent = ConnectionDetector.isConnectingToInternet();
			
		}
		
	 protected String doInBackground(String... params) {
		 String txUrl =  params[0];
		 
		 if (isInternetPresent){
			 try {
					 _json = new JSONObject(getJsonRevision(txUrl));
					 Log.e("JSON", _json.toString());
			 } catch (Exception e) {
				 GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 113", "\n"
							+ e.getMessage());
				 problema = true;
				 e.printStackTrace(); 			
			 }
		 	}
		 return null;
	 	}
	 
	 protected void onPostExecute(String param) {	
		    pDialog.hide();
			pDialog.cancel();
			
			
			if (!problema){
				
				// Omplim les dades de _revision		 
				setRevisionFromJSON(_json);
				omplirJsonTipoInsta(_revision.get_JsonTipoInsta());
				omplirControlHores(_revision.get_JsonHoras());
				omplirJsonMateriales(_revision.get_JsonMateriales());
				omplirJsonMaterialLibre(_revision.get_jsonMaterialesLibre());
				omplirRevisionDatosInstalacion(_revision.get_jsonDatosInsta());
				//Cierre
				omplirCierre(_revision.get_JsonCierre());
			}else{
				Toast.makeText(FichaRevision.this,
						"La conexi\u00f3n ha fallado al descargar el aviso, "
								+ "intentelo de nuevo mas tarde",
						Toast.LENGTH_LONG).show();
			}
			
	 }
	}

private class uploadJsonServer extends AsyncTask <String, Integer, String> {
	
	private ProgressDialog pDialog; 
	private String totOk;
	private JSONObject _idFoto;
	private String url;
	
	public uploadJsonServer() {		 
		pDialog = new ProgressDialog(FichaRevision.this); 
	}

	protected void onPreExecute(){

		pDialog.setMessage("Cargando....");
		pDialog.show();
		pDialog.setCancelable(false);
		totOk = isAllOk();
	}
	
 protected String doInBackground(String... params) {
	 if (totOk.isEmpty()){ 
		 try {
			 String resFoto = "ok";
			 omplirArrayFotosRevision();
			 if (_revision.getArrayFotos().size() > 0){
				 	_idFoto = getIdFotos();
					resFoto = enviarFotoAmunt(_idFoto);
		 	}
			
			if (_revision.get_firma() != null && resFoto.equalsIgnoreCase("ok")){			
				 resFoto = _gestor.enviarFirmaAmunt(_revision.get_firma());						
			}
			if (resFoto.equalsIgnoreCase("ok")){ 
			 
				 String json = _revision.ferJsonRevision(ferJsonSeccioTipoInsta(), ferJsonSeccioCierre(),
						 ferJsonHores(),ferJsonSeccioMateriales(),ferJsonSeccioDatosInstalacion(),ferJsonSeccioPreCierre(),
						 ferJsonFotos(),ferJsonMaterialLibre(),ferJsonDocumentosTecnicos()).toString();			 
				 String jsonCodificat = URLEncoder.encode(json, "UTF-8");			 
				 		 
				 url = GrupoLasser.urlBase+"?ope=TARUPD&json="+jsonCodificat
				 		 +"&codemp="+_revision.get_codEmp()
						 +"&tipreg="+_revision.get_tipReg()
						 +"&numreq="+_revision.get_numAviso();
				 
				 
				 return enviarFichaServer(url);
				 
			 }else{
				 return resFoto;
			 }
			 
		 } catch (Exception e) {
			 	GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 118", "\n"
						+ e.getMessage());
			 	e.printStackTrace();
			 	return "11 Error guardando el aviso en la base de datos";
		 }
	 }else{
		 return totOk;
	 }
 	}

 protected void onPostExecute(String param) {	
	    pDialog.hide();
		pDialog.cancel();
		
		if (totOk.isEmpty()){
		String p = param.trim();
		
		if (!p.startsWith("00")){
			//ERROR
			if (url != null) guardarURLParse(url);
			dialogTitolText("Error", p.substring(3), true);
		}else{		
			
			 //CORRECTO
			 Toast.makeText(FichaRevision.this,"Aviso guardado correctamente", Toast.LENGTH_LONG).show();			 
			 
  			  Intent listIntent = new Intent(FichaRevision.this,ListaIncidencias.class);	        
  		      listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  		   //Creamos la información a pasar entre actividades
  	        Bundle b = new Bundle();
  	        b.putBoolean("orderByDistance", true);
  	        //Añadimos la información al intent
  	        listIntent.putExtras(b);
  	        startActivity(listIntent);
		}}else{
			 AlertDialog.Builder builder = new AlertDialog.Builder(FichaRevision.this);  
			 builder.setTitle("Alerta");  
			 builder.setMessage(param);  
			 builder.setPositiveButton(R.string.ok,  
			         new DialogInterface.OnClickListener() {  
			          public void onClick(DialogInterface dialog, int which) {  
			           dialog.dismiss();  
			          }  
			         });  
			 AlertDialog alert = builder.create();  
			 alert.show();
		}
 }
}
}
