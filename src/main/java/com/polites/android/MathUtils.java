package com.polites.android;

/**
 * The app's own MathUtils (not the GestureImageView library's): the distance between two points
 * given in degrees.
 */
public class MathUtils {

	private static final double RADI_TERRA_KM = 6371;

	/**
	 * Distancia en km entre dos punts (formula del haversine). Per exemple Barcelona (41.38, 2.17)
	 * i Madrid (40.42, -3.70) donen uns 505 km.
	 */
	public static float distanciaEntrePuntosGeograficos(float lat1, float lng1, float lat2, float lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return (float) (RADI_TERRA_KM * c);
	}
}
