/*
 * Plain holder for one material location result, filled field by field by LListaUbicacions.
 */
package com.veltatec.lasser.sat;

public class UbicacioMaterial {
	public String horaUbicacio, distanciaTemps, usuariDesti, localitzacioDesti, mailDesti, mobilDesti, telefonDesti;
	public double lat, lon;
}
