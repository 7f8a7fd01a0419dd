package com.veltatec.lasser.sat.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import com.veltatec.lasser.sat.Material;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.activities.Utils.IntentActionPickUtils;
import java.io.File;
import java.io.IOException;

/**
 * Screen for filling in a revision: the pre-closing options, up to ten free materials and photos.
 * All edits are written into _revision, and the views are redrawn from it.
 */
public class FichaRevision extends Activity implements View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener {

	private Revision _revision = new Revision();

	private IntentActionPickUtils pickUtils = new IntentActionPickUtils();

	// tabPreCierre radios
	private RadioGroup cierreEnviar;
	private RadioGroup cierreFormaPago;	
	private RadioGroup cierreEnvioPapel;
	private RadioGroup cierreEnvioMail;

	private TextView _tvMaterialesLibre1;	
	private TextView _tvMaterialesLibre1Precio;	
	private TextView _tvMaterialesLibre1Numero;	
	
	private TextView _tvMaterialesLibre2;	
	private TextView _tvMaterialesLibre2Precio;	
	private TextView _tvMaterialesLibre2Numero;	
	
	private TextView _tvMaterialesLibre3;	
	private TextView _tvMaterialesLibre3Precio;	
	private TextView _tvMaterialesLibre3Numero;	
	
	private TextView _tvMaterialesLibre4;	
	private TextView _tvMaterialesLibre4Precio;	
	private TextView _tvMaterialesLibre4Numero;	
	
	private TextView _tvMaterialesLibre5;	
	private TextView _tvMaterialesLibre5Precio;	
	private TextView _tvMaterialesLibre5Numero;	
	
	private TextView _tvMaterialesLibre6;	
	private TextView _tvMaterialesLibre6Precio;	
	private TextView _tvMaterialesLibre6Numero;	
	
	private TextView _tvMaterialesLibre7;	
	private TextView _tvMaterialesLibre7Precio;	
	private TextView _tvMaterialesLibre7Numero;	
	
	private TextView _tvMaterialesLibre8;	
	private TextView _tvMaterialesLibre8Precio;	
	private TextView _tvMaterialesLibre8Numero;	
	
	private TextView _tvMaterialesLibre9;	
	private TextView _tvMaterialesLibre9Precio;	
	private TextView _tvMaterialesLibre9Numero;	
	
	private TextView _tvMaterialesLibre10;	
	private TextView _tvMaterialesLibre10Precio;	
	private TextView _tvMaterialesLibre10Numero;	
	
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
				inputMethodManager.toggleSoftInput(2, 3);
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
							// parseDouble expects a dot as the decimal separator. parseInt accepts
							// only whole numbers.
							Double a=Double.parseDouble(preu.getText().toString());
							int b=Integer.parseInt(cantidad.getText().toString());

							Material material = new Material(codi.getText().toString(),a,descripcion.getText().toString(),b);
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

			// FOTOS
			private String _outputFileUri;

			/**
			 * Lets the user take a new photo or pick an existing one. The camera uses request code
			 * 1888 and the gallery uses request code 1, so results can tell the two sources apart.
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
						
						startActivityForResult(intent, 1888);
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
								startActivityForResult(pickImageIntent,1);
							} else {
								Toast.makeText(FichaRevision.this, "No se puede seleccionar una imagen desde la galería", Toast.LENGTH_LONG).show();
							}
						} else {
							Intent in1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							in1.setType("image/*");
							startActivityForResult(in1, 1);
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
}
