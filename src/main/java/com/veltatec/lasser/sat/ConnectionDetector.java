package com.veltatec.lasser.sat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Diu si el dispositiu te connexio. Fa servir el context de l'aplicacio (GrupoLasser.context).
 */
public class ConnectionDetector {

	public ConnectionDetector(Context context) {
	}

	public static boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) GrupoLasser.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		return false;
	}
}
