/*
 * Serializable chat or notification message carrying a title, text, optional photo reference,
 * sender data and a display time; the time can be set raw or parsed from a date string, and in the
 * parsed case the Date is kept too.
 */
package com.veltatec.lasser.sat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MissatgeChat implements Serializable {

	private static final long serialVersionUID = 1L;

	public Boolean chat = false;
	private String hora;
	public String conversa, titol, foto;
	public String usuari, usuariEsEmisor, idNotiLog;
	private Date dataReal;

	public Date getDataReal() {
		return dataReal;
	}

	/**
	 * Parses data with GrupoLasser.deStringADate and formats it back with the same pattern, so
	 * hora follows formato; dataReal keeps the parsed Date for getDataReal, while the other
	 * overload leaves dataReal untouched.
	 */
	public void setHora(String data, String formato) {

		SimpleDateFormat sdf = new SimpleDateFormat(formato);
		dataReal = GrupoLasser.deStringADate(data, formato);

		hora = sdf.format(dataReal);
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public boolean isChat() {
		return chat;
	}

	public void setChat(boolean chat) {
		this.chat = chat;
	}

	/**
	 * The literal text "null" in any case counts as no photo, just like a real null.
	 */
	public boolean hiHaFoto() {
		return (foto != null && !foto.equalsIgnoreCase("null"));
	}

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public String getTitol() {
		return titol;
	}

	public void setTitol(String titol) {
		this.titol = titol;
	}

	public String getConversa() {
		return conversa;
	}

	public void setConversa(String conversa) {
		this.conversa = conversa;
	}

	/**
	 * hora must have been set first; the display form puts a dash around spaces, e.g. "day 10:15"
	 * becomes "day - 10:15".
	 */
	public String getHora() {
		return hora.replace(" ", " - ");
	}

	public String getIdNotiLog() {
		return idNotiLog;
	}

	public void setIdNotiLog(String idNotiLog) {
		this.idNotiLog = idNotiLog;
	}

}
