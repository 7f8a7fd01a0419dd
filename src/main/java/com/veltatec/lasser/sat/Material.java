package com.veltatec.lasser.sat;

import java.io.Serializable;

/**
 * Un material. codi es tambe el nom amb que es busca (getNom): la clau del material al JSON del
 * servidor per als seleccionats, el codi escrit a ma per als creats (material lliure).
 */
public class Material implements Serializable {

	private static final long serialVersionUID = 1L;

	public String codi;
	public String descripcio;
	public int quantitat;
	private double preu;
	private String tipo;
	private int stock;

	// Material lliure (creat a la fitxa o llegit de MaterialLibre)
	public Material(String codi, double preu, String descripcio, int quantitat) {
		this.codi = codi;
		this.preu = preu;
		this.descripcio = descripcio;
		this.quantitat = quantitat;
	}

	// Material del cataleg de l'avis
	public Material(String codi, double preu, int quantitat, String descripcio, String tipo, int stock) {
		this.codi = codi;
		this.preu = preu;
		this.quantitat = quantitat;
		this.descripcio = descripcio;
		this.tipo = tipo;
		this.stock = stock;
	}

	// Material en estoc
	public Material(String codi, String descripcio, int quantitat) {
		this.codi = codi;
		this.descripcio = descripcio;
		this.quantitat = quantitat;
	}

	public String getNom() {
		return codi;
	}

	public double getPreu() {
		return preu;
	}

	public void setPreu(double preu) {
		this.preu = preu;
	}

	public int getQuantitat() {
		return quantitat;
	}

	public void setQuantitat(int quantitat) {
		this.quantitat = quantitat;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public String getTipo() {
		return tipo;
	}

	public int getStock() {
		return stock;
	}
}
