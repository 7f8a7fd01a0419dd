package com.veltatec.lasser.sat;

/**
 * Una comanda (PEDLIS). sumaDeimplin es l'import total en text amb punt decimal.
 */
public class Pedido {

	public String codage, codcli, codemp, dom, fecped, nom, numped;
	private String sumaDeimplin;

	public String getSumaDeimplin() {
		return sumaDeimplin;
	}

	public void setSumaDeimplin(String sumaDeimplin) {
		this.sumaDeimplin = sumaDeimplin;
	}
}
