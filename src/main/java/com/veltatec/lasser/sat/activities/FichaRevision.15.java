package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.Revision;
import java.text.DecimalFormat;

/**
 * Screen that shows a single Revision, including a table of up to 20 selected materials and their
 * total. The class is also registered as the click, long-click and action-bar navigation listener.
 */
public class FichaRevision extends Activity
		implements View.OnClickListener,View.OnLongClickListener,ActionBar.OnNavigationListener {

	/**
	 * Starts as a new Revision. omplirPantallaMateriales reads its _materialsSeleccionats list and
	 * overwrites its tmaterial with a value recomputed from that list, so any tmaterial set
	 * elsewhere is replaced on the next refresh.
	 */
	private Revision _revision = new Revision();

	/**
	 * Used only for the price column, with at most two decimal places.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");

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

	// <editor-fold desc="Declaraci√≥n variables TableRows">
	private TableRow _tabRowS3_1_1;
	/**
	 * Row k holds material k, and its cells are _tvMaterialesk, _tvMaterialesPreciok and
	 * _tvMaterialesNumerok. Adding a slot means adding all four fields plus matching branches in
	 * both methods above.
	 */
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

	// <editor-fold desc="Declaraci√≥n variables TextViews materiales">
	private TextView _tvMateriales1;
	private TextView _tvMateriales2;
	private TextView _tvMateriales3;
	private TextView _tvMateriales4;
	private TextView _tvMateriales5;
	private TextView _tvMateriales6;
	private TextView _tvMateriales7;
	private TextView _tvMateriales8;
	private TextView _tvMateriales9;
	private TextView _tvMateriales10;
	private TextView _tvMateriales11;
	private TextView _tvMateriales12;
	private TextView _tvMateriales13;
	private TextView _tvMateriales14;
	private TextView _tvMateriales15;
	private TextView _tvMateriales16;
	private TextView _tvMateriales17;
	private TextView _tvMateriales18;
	private TextView _tvMateriales19;
	private TextView _tvMateriales20;
	// </editor-fold>

	// <editor-fold desc="Declaraci√≥n variables TextViews Precios">
	private TextView _tvMaterialesPrecio1;
	private TextView _tvMaterialesPrecio2;
	private TextView _tvMaterialesPrecio3;
	private TextView _tvMaterialesPrecio4;
	private TextView _tvMaterialesPrecio5;
	private TextView _tvMaterialesPrecio6;
	private TextView _tvMaterialesPrecio7;
	private TextView _tvMaterialesPrecio8;
	private TextView _tvMaterialesPrecio9;
	private TextView _tvMaterialesPrecio10;
	private TextView _tvMaterialesPrecio11;
	private TextView _tvMaterialesPrecio12;
	private TextView _tvMaterialesPrecio13;
	private TextView _tvMaterialesPrecio14;
	private TextView _tvMaterialesPrecio15;
	private TextView _tvMaterialesPrecio16;
	private TextView _tvMaterialesPrecio17;
	private TextView _tvMaterialesPrecio18;
	private TextView _tvMaterialesPrecio19;
	private TextView _tvMaterialesPrecio20;
	// </editor-fold>

	// <editor-fold desc="DeclaraciÛn variables TextViews Numeros">
	private TextView _tvMaterialesNumero1;
	private TextView _tvMaterialesNumero2;
	private TextView _tvMaterialesNumero3;
	private TextView _tvMaterialesNumero4;
	private TextView _tvMaterialesNumero5;
	private TextView _tvMaterialesNumero6;
	private TextView _tvMaterialesNumero7;
	private TextView _tvMaterialesNumero8;
	private TextView _tvMaterialesNumero9;
	private TextView _tvMaterialesNumero10;
	private TextView _tvMaterialesNumero11;
	private TextView _tvMaterialesNumero12;
	private TextView _tvMaterialesNumero13;
	private TextView _tvMaterialesNumero14;
	private TextView _tvMaterialesNumero15;
	private TextView _tvMaterialesNumero16;
	private TextView _tvMaterialesNumero17;
	private TextView _tvMaterialesNumero18;
	private TextView _tvMaterialesNumero19;
	private TextView _tvMaterialesNumero20;
	// </editor-fold>
}
