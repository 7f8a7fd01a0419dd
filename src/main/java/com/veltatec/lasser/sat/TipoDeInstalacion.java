/*
 * Serializable installation type made of a name and two independent boolean flags, primer and
 * segon, all set by the constructor and each changeable afterwards through its own setter.
 */
package com.veltatec.lasser.sat;

public class TipoDeInstalacion implements java.io.Serializable {
	
	private String nom;
	private boolean primer;
	private boolean segon;
	
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public boolean isPrimer() {
		return primer;
	}
	public void setPrimer(boolean primer) {
		this.primer = primer;
	}
	public boolean isSegon() {
		return segon;
	}
	public void setSegon(boolean segon) {
		this.segon = segon;
	}
	public TipoDeInstalacion(String nom, boolean primer, boolean segon) {
		super();
		this.nom = nom;
		this.primer = primer;
		this.segon = segon;
	}
	
	

}
