package com.veltatec.lasser.sat.activities;

import adapters.GridViewImatgesAdapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltatec.lasser.sat.ConnectionDetector;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.activities.Utils.IntentActionPickUtils;
import com.veltatec.lasser.sat.firma.CaptureSignature;
import com.polites.android.GestureImageView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form for a single notice. Each section is a separate layout, chosen from the action bar list,
 * that replaces the content view; currentViewId records which one is shown, and the menu and the
 * back behaviour depend on it.
 */
public class FichaRevision extends Activity implements OnClickListener,
		OnLongClickListener, ActionBar.OnNavigationListener {

	/*
	 * TextViews correspondientes a materiales de la seccion 3
	 */

	private TextView _tvMaterialesNumero1, _tvMaterialesNumero2, _tvMaterialesNumero3, _tvMaterialesNumero4,
			_tvMaterialesNumero5, _tvMaterialesNumero6, _tvMaterialesNumero7, _tvMaterialesNumero8,
			_tvMaterialesNumero9, _tvMaterialesNumero10, _tvMaterialesNumero11, _tvMaterialesNumero12,
			_tvMaterialesNumero13, _tvMaterialesNumero14, _tvMaterialesNumero15, _tvMaterialesNumero16,
			_tvMaterialesNumero17, _tvMaterialesNumero18, _tvMaterialesNumero19, _tvMaterialesNumero20;
	private TextView _tvMaterialesPrecio1, _tvMaterialesPrecio2, _tvMaterialesPrecio3, _tvMaterialesPrecio4,
			_tvMaterialesPrecio5, _tvMaterialesPrecio6, _tvMaterialesPrecio7, _tvMaterialesPrecio8,
			_tvMaterialesPrecio9, _tvMaterialesPrecio10, _tvMaterialesPrecio11, _tvMaterialesPrecio12,
			_tvMaterialesPrecio13, _tvMaterialesPrecio14, _tvMaterialesPrecio15, _tvMaterialesPrecio16,
			_tvMaterialesPrecio17, _tvMaterialesPrecio18, _tvMaterialesPrecio19, _tvMaterialesPrecio20;

	/*
	 * TextViews correspondientes a la seccion 2
	 */
	private TextView _tvS2L1, _tvS2L2, _tvS2L3, _tvS2L4, _tvS2L5, _tvS2L6, _tvS2L7, _tvS2L8, _tvS2L9, _tvS2L10,
			_tvS2L11, _tvS2L12, _tvS2L13, _tvS2L14, _tvS2L15;

	/*
	 * textviews seccion 4
	 */
	private TextView _tvMateriales9;

	private TextView _tvMaterialesLibre1, _tvMaterialesLibre2, _tvMaterialesLibre3, _tvMaterialesLibre4,
			_tvMaterialesLibre5, _tvMaterialesLibre6, _tvMaterialesLibre7, _tvMaterialesLibre8,
			_tvMaterialesLibre9, _tvMaterialesLibre10;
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
	private Revision _revision = new Revision();

	/*
	 * ListView con los documentos tecnicos del cliente
	 */
	private ListView listViewDocumentosTecnicos;

	/*
	 * GridView usado para la seccion 14
	 */
	private GridView listView;

	/*
	 * calendario usado por los selectores de fecha y hora
	 */
	private Calendar myCalendar;

	/*
	 * Dialog usado en la segunda seccion
	 */
	private Dialog dialogSeccio2;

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
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");
	private boolean fotosDescarregades = false;

	private boolean _onBackPressedAutomatic = false;

	int varinicio = 0;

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
		} else if (currentViewId == R.layout.ficha_revision_activity_ficha_comercial) {
			actionBar.setSelectedNavigationItem(8);
		} else if (currentViewId == R.layout.ficha_revision_activity_ficha_comercial) {
			actionBar.setSelectedNavigationItem(9);
		} else if (currentViewId == R.layout.ficha_revision_activity_cierre) {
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
			startActivityForResult(intent, 0);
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
					JSONObject obj = json.optJSONObject(i);
					String identi = obj.optString("identi");
					String nombre = obj.optString("nombre");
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
				onNavigationItemSelected(12, 12);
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

}
