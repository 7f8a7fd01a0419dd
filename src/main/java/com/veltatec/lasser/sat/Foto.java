/*
 * Serializable record of one photo: the file path of the image plus the codes and order used to
 * name it, a type, and a flag marking whether it has been uploaded. The image is decoded from disk
 * only when getBitmap is called.
 */
package com.veltatec.lasser.sat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class Foto implements java.io.Serializable {
	private String bitmapPath, codemp, codcli, seriel;
	private int orden;
	private String tipo;
	private boolean pujada;
	
	public Foto(String bitmapPath, String codemp, String codcli, String seriel, int orden, String tipo) {
		super();
		this.bitmapPath = bitmapPath;
		this.codemp = codemp;
		this.codcli = codcli;
		this.seriel = seriel;
		this.orden = orden;
		this.tipo = tipo;
		this.pujada = false;
	}
	
	/**
	 * Path-only form: the codes and type stay null and orden keeps its default of 0, so getNomFoto
	 * yields "null_null_null_0".
	 */
	public Foto(String bitmapPath){
		this.bitmapPath = bitmapPath;
		this.codemp = null;
		this.codcli = null;
		this.seriel = null;
		this.tipo = null;
		this.pujada = false;
	}
	
	/**
	 * Joins the three codes and the order with underscores, e.g. codemp "E1", codcli "C7", seriel
	 * "S3", orden 2 gives "E1_C7_S3_2".
	 */
	public String getNomFoto(){
		return codemp + "_" + codcli + "_" + seriel + "_" + orden;
	}
	
	public String getBitmapPath() {
		return bitmapPath;
	}

	/**
	 * Decodes the file again on every call; BitmapFactory.decodeFile returns null when the file
	 * can't be decoded.
	 */
	public Bitmap getBitmap() {
		Log.e("foto", bitmapPath);
		return BitmapFactory.decodeFile(bitmapPath);
	}

	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}

	public String getCodemp() {
		return codemp;
	}

	public void setCodemp(String codemp) {
		this.codemp = codemp;
	}

	public String getCodcli() {
		return codcli;
	}

	public void setCodcli(String codcli) {
		this.codcli = codcli;
	}

	public String getSeriel() {
		return seriel;
	}

	public void setSeriel(String seriel) {
		this.seriel = seriel;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public boolean isPujada() {
		return pujada;
	}
	
	public void setPujada(boolean pujada) {
		this.pujada = pujada;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
}
