package com.veltatec.lasser.sat;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Els fitxers de l'app a l'emmagatzematge privat: les fotos (foto = true) al directori "fotos" i
 * les firmes (foto = false) al directori "firmes". Cap dels dos es dins de getFilesDir(), que
 * FichaRevision.borrarCache buida sencer.
 */
public class GestorFiles {

	private Context context;

	public GestorFiles(Context context) {
		this.context = context;
	}

	private File getDirectori(boolean foto) {
		return context.getDir(foto ? "fotos" : "firmes", Context.MODE_PRIVATE);
	}

	public File getFile(String nom, boolean foto) {
		return new File(getDirectori(foto), nom);
	}

	public File[] getListFiles(boolean foto) {
		File[] fitxers = getDirectori(foto).listFiles();
		return fitxers != null ? fitxers : new File[0];
	}

	/**
	 * Desa el bitmap en PNG amb el nom donat (tal com ve, sense afegir extensio) i retorna el
	 * fitxer; null si no s'ha pogut escriure.
	 */
	public File saveToInternalSorage(Bitmap bitmap, String nom, boolean foto) {
		File fitxer = getFile(nom, foto);
		try {
			FileOutputStream fos = new FileOutputStream(fitxer);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return null;
		}
		return fitxer;
	}

	/**
	 * Esborra totes les fotos i firmes desades.
	 */
	public void borrarCache() {
		for (File fitxer : getListFiles(true)) {
			fitxer.delete();
		}
		for (File fitxer : getListFiles(false)) {
			fitxer.delete();
		}
	}

	/**
	 * Puja la firma per FTP a /in/ amb el seu nom de fitxer. Retorna "ok" si s'ha pujat; si no, un
	 * text d'error que comença amb "11 ".
	 */
	public String enviarFirmaAmunt(File firma) {
		FTPClient clientFTP = new FTPClient();
		try {
			clientFTP.connect(InetAddress.getByName(GrupoLasser.servidor("203.0.113.10")));
			clientFTP.login("ftp_user", "FTP_PASSWORD");
			clientFTP.changeWorkingDirectory("/in/");
			clientFTP.setFileType(FTP.BINARY_FILE_TYPE);
			clientFTP.enterLocalPassiveMode();
			BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(firma));
			boolean pujada;
			try {
				pujada = clientFTP.storeFile(firma.getName(), buffIn);
			} finally {
				buffIn.close();
			}
			clientFTP.logout();
			if (pujada) {
				return "ok";
			}
		} catch (Exception e) {
			GrupoLasser.enviarErrorParse(context, "Error enviarFirmaAmunt", "\n" + e.getMessage());
		} finally {
			try {
				if (clientFTP.isConnected()) {
					clientFTP.disconnect();
				}
			} catch (Exception e) {
				// res a fer
			}
		}
		return "11 Fallo al guardar la firma, intentelo de nuevo mas tarde";
	}
}
