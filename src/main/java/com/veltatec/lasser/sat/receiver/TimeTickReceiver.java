package com.veltatec.lasser.sat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cada minut (ACTION_TIME_TICK, registrat a GrupoLasser) guarda l'ultima ubicacio coneguda del
 * dispositiu i l'hora en que es va obtenir. latitud 0 vol dir que no n'hi ha.
 */
public class TimeTickReceiver extends BroadcastReceiver {

	public static float latitud, longitud;
	public static String horaUltimaUbicacio;

	@Override
	public void onReceive(Context context, Intent intent) {
		Location ubicacio = null;
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			ubicacio = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (ubicacio == null) {
				ubicacio = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// sense permis d'ubicacio: es mante l'ultima que hi hagi
		}
		if (ubicacio != null) {
			latitud = (float) ubicacio.getLatitude();
			longitud = (float) ubicacio.getLongitude();
			horaUltimaUbicacio = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(ubicacio.getTime()));
		}
	}
}
