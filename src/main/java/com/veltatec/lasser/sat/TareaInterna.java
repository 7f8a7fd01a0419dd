/*
 * Internal task row that keeps every field as a string, including a completion flag that is shown
 * as yes/no text.
 */
package com.veltatec.lasser.sat;

public class TareaInterna {
	
	public String itarea, fechaAlta, tecnicoAsigCodigo, tecnicoAsigNombre, descripcion, completado;

	public TareaInterna(String itarea, String fechaAlta,
			String tecnicoAsigCodigo, String tecnicoAsigNombre,
			String descripcion, String completado) {
		super();
		this.itarea = itarea;
		this.fechaAlta = fechaAlta;
		this.tecnicoAsigCodigo = tecnicoAsigCodigo;
		this.tecnicoAsigNombre = tecnicoAsigNombre;
		this.descripcion = descripcion;
		this.completado = completado;
	}
	
	/**
	 * Only an exact "S" counts as done; any other value, such as "s" or "N", gives "No".
	 */
	public String getDescCompletado(){
		if(completado.equals("S")){
			return "Si";
		}
		
		return "No";
		
	}
	
	

}
