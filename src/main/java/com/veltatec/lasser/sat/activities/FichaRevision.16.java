package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.TipoDeInstalacion;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for editing one revision. Section 2 of the screen has 15 fixed table rows, each with a
 * label and two checkboxes. The dialogs below fill their lists from the keys of `_json`.
 */
public class FichaRevision extends Activity implements View.OnClickListener, View.OnLongClickListener,
		ActionBar.OnNavigationListener {

	/**
	 * The revision being edited. The selection dialogs change copies of its lists and write them
	 * back only when OK is pressed.
	 */
	private Revision _revision = new Revision();

	// Screen section 2
	private TableRow _tabRowS2_1, _tabRowS2_2, _tabRowS2_3, _tabRowS2_4, _tabRowS2_5, _tabRowS2_6, _tabRowS2_7,
			_tabRowS2_8, _tabRowS2_9, _tabRowS2_10, _tabRowS2_11, _tabRowS2_12, _tabRowS2_13, _tabRowS2_14,
			_tabRowS2_15;
	private TextView _tvS2L1, _tvS2L2, _tvS2L3, _tvS2L4, _tvS2L5, _tvS2L6, _tvS2L7, _tvS2L8, _tvS2L9, _tvS2L10,
			_tvS2L11, _tvS2L12, _tvS2L13, _tvS2L14, _tvS2L15;
	/**
	 * Row N's "primer" box shows isPrimer() and its "segon" box shows isSegon() of the type placed
	 * in that row.
	 */
	private CheckBox _checkBoxS2_1_primer, _checkBoxS2_1_segon, _checkBoxS2_2_primer, _checkBoxS2_2_segon,
			_checkBoxS2_3_primer, _checkBoxS2_3_segon, _checkBoxS2_4_primer, _checkBoxS2_4_segon,
			_checkBoxS2_5_primer, _checkBoxS2_5_segon, _checkBoxS2_6_primer, _checkBoxS2_6_segon,
			_checkBoxS2_7_primer, _checkBoxS2_7_segon, _checkBoxS2_8_primer, _checkBoxS2_8_segon,
			_checkBoxS2_9_primer, _checkBoxS2_9_segon, _checkBoxS2_10_primer, _checkBoxS2_10_segon,
			_checkBoxS2_11_primer, _checkBoxS2_11_segon, _checkBoxS2_12_primer, _checkBoxS2_12_segon,
			_checkBoxS2_13_primer, _checkBoxS2_13_segon, _checkBoxS2_14_primer, _checkBoxS2_14_segon,
			_checkBoxS2_15_primer, _checkBoxS2_15_segon;

	// JSONs i arrays de les seccions
	private JSONObject _json;
	private JSONArray _jsonArraySeccio2, _jsonArraySeccio3_1, _jsonArraySeccio4;
	private ArrayList<String> _arraySeccio4;
	private ArrayList<Material> _arraySeccio3_1;
	private JSONObject _jsonTipoInstalacion;
	private JSONObject _jsonTipoIncidencia;

	// Dialogs
	private Dialog dialogSeccio2;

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
			_jsonTipoIncidencia = _json.getJSONObject("Tipoinci");
			_arraySeccio4 = new ArrayList<String>();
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
}
