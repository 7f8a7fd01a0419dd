package com.veltatec.lasser.sat;

import java.util.Locale;

/**
 * Una tasca del tecnic. compareTo ordena de la mes antiga a la mes nova per fecha (dd/MM/yyyy o
 * d/M/yyyy) i horaIni (H:mm); qui vol les mes noves primer compara al reves.
 */
public class Tarea implements Comparable<Tarea> {

	public String id, tecCodigo, tecNombre, fecha, fechaYYYYMMDD, horaIni, HoraFin, descri;

	@Override
	public int compareTo(Tarea tarea) {
		return getDataHora().compareTo(tarea.getDataHora());
	}

	// Per exemple fecha "3/1/2024" i horaIni "9:05" donen "2024/01/03 09:05"
	private String getDataHora() {
		String hora = horaIni == null ? "" : horaIni;
		try {
			String[] parts = hora.split(":");
			hora = String.format(Locale.US, "%02d:%02d", Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
		} catch (Exception e) {
			// hora sense format H:mm: es compara tal com ve
		}
		return GrupoLasser.canviarFormatData2(fecha) + " " + hora;
	}
}
