/*
 * Serializable value holder for a technical document: an integer id, a name, a type string and a
 * size, set once by the constructor and read through getters or the public fields.
 */
package com.veltatec.lasser.sat;

public class DocumentoTecnico implements java.io.Serializable {
	
	public int identi, docu_size;
	public String nombre, docu_tipo;
	
	public DocumentoTecnico(int identi, String nombre, String docu_tipo,
			int docu_size) {
		super();
		this.identi = identi;
		this.nombre = nombre;
		this.docu_tipo = docu_tipo;
		this.docu_size = docu_size;
	}

	public int getIdenti() {
		return identi;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDocuTipo() {
		return docu_tipo;
	}

	public int getDocuSize() {
		return docu_size;
	} 
	
}
