package com.veltatec.lasser.sat;

import java.io.Serializable;

/**
 * Una fila del control horari: hora (H:mm), fecha (d/M/yyyy) i si es Entrada o Salida.
 */
public class Hora implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hora, fecha, entradaSalida;

	public Hora(String hora, String fecha, String entradaSalida) {
		this.hora = hora;
		this.fecha = fecha;
		this.entradaSalida = entradaSalida;
	}

	public String getHora() {
		return hora;
	}

	public String getFecha() {
		return fecha;
	}

	public String getEntradaSalida() {
		return entradaSalida;
	}
}
