package com.veltatec.lasser.sat.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.activities.MainActivity;

import java.util.Locale;

/**
 * Pantalla d'entrada (launcher). Prefs "login": si primercop es false i hi ha usuari, obre el menu
 * principal de seguida; si no, demana l'usuari (el mail). Login no es tanca en obrir el menu: es
 * l'arrel de la tasca, i el logout (primercop = true) hi torna amb CLEAR_TOP.
 */
public class Login extends Activity implements View.OnClickListener {

	private SharedPreferences settings;
	private EditText _editTextUsuari;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		settings = getSharedPreferences("login", MODE_PRIVATE);
		String usuari = settings.getString("usuari", null);

		_editTextUsuari = (EditText) findViewById(R.id.editTextUsuari);
		// Despres d'un logout l'usuari es conserva: es proposa al formulari
		if (usuari != null) {
			_editTextUsuari.setText(usuari);
		}
		findViewById(R.id.buttonEntrar).setOnClickListener(this);

		if (!settings.getBoolean("primercop", true) && usuari != null) {
			obrirMenu();
		}
	}

	@Override
	public void onClick(View v) {
		String usuari = _editTextUsuari.getText().toString().trim();
		if (usuari.isEmpty()) {
			Toast.makeText(this, "Introduzca el usuario", Toast.LENGTH_LONG).show();
			return;
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putString("usuari", usuari);
		editor.putBoolean("primercop", false);
		editor.commit();

		GrupoLasser.usuari = usuari.toLowerCase(Locale.ENGLISH);
		obrirMenu();
	}

	private void obrirMenu() {
		startActivity(new Intent(this, MainActivity.class));
	}
}
