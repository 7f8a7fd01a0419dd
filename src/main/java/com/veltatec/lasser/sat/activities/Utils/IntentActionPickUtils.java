package com.veltatec.lasser.sat.activities.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Triar una imatge de la galeria des d'Android Q (sense ruta de fitxer: es llegeix per Uri).
 */
public class IntentActionPickUtils {

	public IntentActionPickUtils() {
	}

	/**
	 * Intent per triar una imatge (ACTION_OPEN_DOCUMENT, o ACTION_GET_CONTENT si cap app atén
	 * l'altre). null si no hi ha cap app que el pugui atendre.
	 */
	public Intent getPickImageIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			return intent;
		}
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			return intent;
		}
		return null;
	}

	/**
	 * Llegeix la imatge de l'Uri; null si no es pot descodificar.
	 */
	public Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
		InputStream is = context.getContentResolver().openInputStream(uri);
		if (is == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
	}
}
