package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;
import com.veltatec.lasser.sat.Revision;

/**
 * This activity shows a revision's material counts and incidence rows. Every count change made
 * here updates both the on-screen label and _revision.
 */
public class FichaRevision extends Activity  implements View.OnClickListener,View.OnLongClickListener,ActionBar.OnNavigationListener{

	/**
	 * A new Revision is made for each activity instance, so an instance the system recreates
	 * starts from a new Revision. It is not carried over from the old one here.
	 */
	private Revision _revision = new Revision();

	// Materiales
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
	/**
	 * Each _tvMaterialesNumeroN shows the count for the material named in _tvMaterialesN with the
	 * same number. Its text is parsed as an int on every change, so it must always hold a whole
	 * number.
	 */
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
	/**
	 * Free material names, positions 1-10, each paired with the _tvMaterialesLibreNNumero label of
	 * the same number.
	 */
	private TextView _tvMaterialesLibre1;
	private TextView _tvMaterialesLibre2;
	private TextView _tvMaterialesLibre3;
	private TextView _tvMaterialesLibre4;
	private TextView _tvMaterialesLibre5;
	private TextView _tvMaterialesLibre6;
	private TextView _tvMaterialesLibre7;
	private TextView _tvMaterialesLibre8;
	private TextView _tvMaterialesLibre9;
	private TextView _tvMaterialesLibre10;
	/**
	 * Counts for the free materials. Like the fixed counts, the text is parsed as an int on every
	 * change.
	 */
	private TextView _tvMaterialesLibre1Numero;
	private TextView _tvMaterialesLibre2Numero;
	private TextView _tvMaterialesLibre3Numero;
	private TextView _tvMaterialesLibre4Numero;
	private TextView _tvMaterialesLibre5Numero;
	private TextView _tvMaterialesLibre6Numero;
	private TextView _tvMaterialesLibre7Numero;
	private TextView _tvMaterialesLibre8Numero;
	private TextView _tvMaterialesLibre9Numero;
	private TextView _tvMaterialesLibre10Numero;

	// Sección 4_1
	private TableRow _tabRowS4_1;
	/**
	 * Cleared together with hiding _tabRowS4_1 in eliminarFilaIncidencias.
	 */
	private CheckBox _checkBoxS4_1;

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

}
