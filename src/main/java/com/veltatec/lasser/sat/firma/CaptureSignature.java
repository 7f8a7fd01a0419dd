/*
 * Collects a finger-drawn signature and the signer's details and hands them back to the caller as
 * an activity result. onCreate reads the extras and empties the static list of extra notices that
 * it shares with ListaIncidenciasFirmas. onClick routes the three buttons. guardarFirma renders
 * the Signature view to a bitmap, stores it through GestorFiles, and only then sets the result.
 * The extra notices are read when Accept is pressed, so they include whatever the other screen
 * added by then.
 */
package com.veltatec.lasser.sat.firma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.R;
import com.veltatec.lasser.sat.activities.ListaIncidenciasFirmas;

import java.io.File;

/**
 * El client firma l'avis i dona nom, DNI i mail. Extres d'entrada: "nom" (nom del PNG) i
 * "incidencia" (l'avis). Amb "Avisos" s'obre ListaIncidenciasFirmas per marcar altres avisos que
 * cobreix la mateixa firma (_arrayExtras). En acceptar desa la firma amb GestorFiles i torna
 * RESULT_OK amb status "done", codi (nom), dni, mail i avisosExtra ("12,15," : acaba amb coma,
 * que FichaRevision treu).
 */
public class CaptureSignature extends Activity implements View.OnClickListener {

	private Signature _signature;
	private EditText _editTextNom, _editTextDni, _editTextMail;
	private String _nomFitxer, _incidencia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_signature);

		_nomFitxer = getIntent().getStringExtra("nom");
		_incidencia = getIntent().getStringExtra("incidencia");

		// Una firma nova comença sense avisos extra
		ListaIncidenciasFirmas._arrayExtras.clear();

		LinearLayout layoutFirma = (LinearLayout) findViewById(R.id.linearLayoutFirma);
		// Signature is an inner class tied to this activity; it is added in code so that it fills
		// the layout container.
		_signature = new Signature(this);
		_signature.setBackgroundColor(Color.WHITE);
		layoutFirma.addView(_signature, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		_editTextNom = (EditText) findViewById(R.id.editTextNomFirma);
		_editTextDni = (EditText) findViewById(R.id.editTextDniFirma);
		_editTextMail = (EditText) findViewById(R.id.editTextMailFirma);

		findViewById(R.id.buttonAvisosFirma).setOnClickListener(this);
		findViewById(R.id.buttonCancelarFirma).setOnClickListener(this);
		findViewById(R.id.buttonAceptarFirma).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonAvisosFirma) {
			Intent intent = new Intent(this, ListaIncidenciasFirmas.class);
			intent.putExtra("incidencia", _incidencia);
			startActivity(intent);
		} else if (id == R.id.buttonCancelarFirma) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == R.id.buttonAceptarFirma) {
			guardarFirma();
		}
	}

	private void guardarFirma() {
		// foto = false puts the PNG in the "firmes" directory under exactly the "nom" extra.
		File fitxer = new GestorFiles(getApplicationContext()).saveToInternalSorage(_signature.getBitmap(), _nomFitxer, false);
		// On a failed write no result is set and the activity stays open, so the user can press
		// Accept again.
		if (fitxer == null) {
			Toast.makeText(this, "No se ha podido guardar la firma", Toast.LENGTH_LONG).show();
			return;
		}

		Intent retorn = new Intent();
		retorn.putExtra("status", "done");
		retorn.putExtra("codi", _editTextNom.getText().toString());
		retorn.putExtra("dni", _editTextDni.getText().toString());
		retorn.putExtra("mail", _editTextMail.getText().toString());
		// For example, extras 12 and 15 give "12,15,"; an empty list gives just ",".
		retorn.putExtra("avisosExtra", TextUtils.join(",", ListaIncidenciasFirmas._arrayExtras) + ",");
		setResult(RESULT_OK, retorn);
		finish();
	}

	/**
	 * Superficie on es dibuixa la firma amb el dit.
	 */
	public class Signature extends View {

		private Paint paint = new Paint();
		private Path path = new Path();

		public Signature(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(5f);
		}

		// La firma sobre fons blanc, de la mida de la vista
		public Bitmap getBitmap() {
			// Before layout the view measures 0 by 0, and createBitmap rejects a zero size, so
			// each side is at least 1.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			// draw paints the view's own background and then onDraw's path over the white fill.
			draw(canvas);
			return bitmap;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// One Path holds every stroke drawn since the view was created; nothing here resets
			// it.
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true on DOWN lets the view receive the MOVE and UP events that follow,
				// and moveTo starts a new stroke without joining it to the previous one.
				path.moveTo(x, y);
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Historical points are the samples batched into this event; adding them before
				// the current point keeps fast strokes from turning into straight chords.
				for (int i = 0; i < event.getHistorySize(); i++) {
					path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				path.lineTo(x, y);
				break;
			default:
				// Other actions, such as CANCEL, are not consumed and cause no redraw.
				return false;
			}
			invalidate();
			return true;
		}
	}
}
