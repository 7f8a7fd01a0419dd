package com.veltatec.lasser.sat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Hora;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.Revision;
import java.util.Calendar;
import org.json.JSONArray;

/**
 * Activity for one revision record. Edits are written both to the on-screen TextViews and to
 * _revision, and the two must be kept in step by each handler.
 */
public class FichaRevision extends Activity 
		implements View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener {

	private TextView _datosInstaPuertaGaraje;
	private TextView _datosInstaConserje;
	private TextView _datosInstaAlarma; 
	private TextView _datosInstaCctv; 
	private TextView _datosInstaPuertas; 
	private TextView _datosInstaPciExtincion; 
	private TextView _datosInstaPciDeteccion; 
	private TextView _datosInstaElectricidad; 
	private TextView _datosInstaAntena; 
	private TextView _datosInstaPortero; 
	private TextView _datosInstaVideoportero; 
	private TextView _datosInstaAireAcondicionado; 
	private TextView _datosInstaMonoxido; 
	
	private TextView _datosInstaFI;
	private TextView _datosInstaSatelite;
	private TextView _datosInstaDigitalComunitario;
	private TextView _datosInstaConserjeriaFichaTecnico;
	private TextView _datosInstaLectorProximidad;
	private TextView _datosInstaGrupoDePresion;
	
	private String _horaEntradaDialog;
	
	
	/**
	 * Holds the revision data edited by this screen, including the list of entry and exit times.
	 */
	private Revision _revision = new Revision();
	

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
			   
			   RadioButton a = (RadioButton) dialog.findViewById(R.id.radioButton1);
			   RadioButton b = (RadioButton) dialog.findViewById(R.id.radioButton2);
			   String cb = "";
			   if (a.isChecked()) {
					cb = "Entrada";
				} else if (b.isChecked()) {
					cb = "Salida";
				}
			   // cb stays "" when neither option is checked, and the entry is still stored. The
			   // date comes from the dialog's date label and the time from _horaEntradaDialog.
			   afegirUnaHora(cb, _horaEntradaDialog, hora.getText().toString());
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

	

	
}
