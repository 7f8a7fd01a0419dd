package com.veltatec.lasser.sat.activities;

import adapters.GridViewImatgesAdapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;
import com.veltatec.lasser.sat.Foto;
import com.veltatec.lasser.sat.GestorFiles;
import com.veltatec.lasser.sat.GrupoLasser;
import com.veltatec.lasser.sat.Revision;
import com.veltatec.lasser.sat.activities.Utils.IntentActionPickUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONObject;

public class FichaRevision extends Activity implements View.OnClickListener, View.OnLongClickListener, ActionBar.OnNavigationListener {

    private Bitmap _bitmapPhoto;
    private GestorFiles _gestor;
    private Revision _revision = new Revision();
    private GridView listView; //Grid con las fotos
    private String _outputFileUri;
    private IntentActionPickUtils pickUtils = new IntentActionPickUtils();

    private String enviarFotoAmunt(JSONObject aviso) {
        int orden = Integer.parseInt(aviso.optString("orden"));
        for (Foto foto : _revision.get_fotos()) {
            if (foto.getCodemp() == null) { //Si la foto no ha sido subida
                orden = orden + 10;
                try {
                    String codEmp = aviso.optString("codemp");
                    String codCli = aviso.optString("codcli");
                    String serial = aviso.optString("seriel");
                    String tipus = "JPEG";
                    String nomFitxer = "FOTO_" + codEmp + "_" + codCli + "_" + serial + "_" + orden;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    foto.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    ByteArrayInputStream ftpInputStream = new ByteArrayInputStream(bos.toByteArray());
                    FTPClient clientFTP = new FTPClient();
                    clientFTP.connect(InetAddress.getByName("203.0.113.10"));
                    clientFTP.login("ftp_user", "FTP_PASSWORD");
                    clientFTP.changeWorkingDirectory("/in/");
                    clientFTP.setFileType(FTP.BINARY_FILE_TYPE);
                    clientFTP.enterLocalPassiveMode();
                    BufferedInputStream buffIn = new BufferedInputStream(ftpInputStream);
                    clientFTP.storeFile(nomFitxer + "." + tipus, buffIn);
                    buffIn.close();
                    clientFTP.logout();
                    clientFTP.disconnect();
                    //Si todo ha ido bien se asignan los valores internos del objeto foto
                    foto.setCodcli(codCli);
                    foto.setCodemp(codEmp);
                    foto.setOrden(orden);
                    foto.setSeriel(serial);
                    foto.setTipo(tipus);
                    foto.setPujada(true);

                    //Guardar foto internamente la subida
                    FileOutputStream fos = openFileOutput(nomFitxer, Context.MODE_PRIVATE);
                    foto.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                } catch (Exception e) {
                    return "11 Fallo al guardar la foto, intentelo de nuevo mas tarde";
                }
            }
        }
        return "ok";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Cuando se devuelve el resultado despues de ejecutar el intent la firma
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bunderRetorn = data.getExtras();
            String status = bunderRetorn.getString("status");
            if (status.equalsIgnoreCase("done")) {
                Toast toast = Toast.makeText(this, "Firmado con exito", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                _revision.set_nombreFirma(bunderRetorn.getString("codi"));
                _revision.set_dniFirma(bunderRetorn.getString("dni"));
                _revision.set_emailFirma(bunderRetorn.getString("mail"));
                String mensajeExtraString = bunderRetorn.getString("avisosExtra");
                mensajeExtraString = mensajeExtraString.substring(0, mensajeExtraString.length() - 1);

                _revision.set_avisosExtra(mensajeExtraString);

                //Guardar la firma en Sistema de archivos
                String directoriFiles = "FIRMA_" + _revision.get_codEmp() + "_" + _revision.get_tipReg() + "_" + _revision.get_numAviso() + ".png";
                File imgFirma = _gestor.getFile(directoriFiles, false);
                _revision.set_firma(imgFirma);
            }
            //Cuando se toma una foto
        } else if (requestCode == 1888 && resultCode == RESULT_OK) {
            try {
                File image = new File(_outputFileUri);
                Uri capturedImageUri = null;
                Bitmap capturedImageBitmap = null;
                try {
                    capturedImageUri = Uri.parse("file://" + image.getAbsolutePath());
                } catch (Exception e) {
                    //no vamos a hacer nada al respecto
                }
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                capturedImageBitmap = BitmapFactory.decodeFile(_outputFileUri);
                File img = _gestor.saveToInternalSorage(capturedImageBitmap, "pendent_" + timeStamp, true);
                _revision.afegirFoto(new Foto(img.getAbsolutePath()));
                afegirImageView();
            } catch (Exception e) {
                GrupoLasser.enviarErrorParse(getApplicationContext(), "Error 106", "\n" + e.getMessage());
                e.printStackTrace();
            }
            //Cuando se selecciona una imagen de la Galeria en vez de hacerse la foto
        }
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                //La forma de obtener la imagen seleccionada en potentes versiones de Android no funciona en las versiones anteriores por lo que hay que hacer esta distincion
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri pickedImage = data.getData();
                    //Estas imagenes podemos cargarlas a un bitmap ya que en este virtual storage no cuesta mucho espacio ocuparlo
                    Bitmap image = pickUtils.getBitmapFromUri(pickedImage, this);

                    // redimensionar
                    Bitmap bmUtil = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), false);

                    _bitmapPhoto = redimensionarBitmap(bmUtil);

                    // añadir foto
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    File img = _gestor.saveToInternalSorage(_bitmapPhoto, "pendent_" + timeStamp, true);
                    _revision.afegirFoto(new Foto(img.getAbsolutePath()));
                    afegirImageView();
                } else {
                    Uri pickedImage = data.getData();
                    // Let's read picked image path using content resolver
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));

                    // Once we have the path, we can close the cursor
                    cursor.close();

                    // Decode the picked file into a bitmap
                    _bitmapPhoto = BitmapFactory.decodeFile(imagePath);

                    // redimensionar
                    int width = _bitmapPhoto.getWidth();
                    int height = _bitmapPhoto.getHeight();
                    Bitmap bmUtil = Bitmap.createScaledBitmap(_bitmapPhoto, width, height, false);

                    _bitmapPhoto = redimensionarBitmap(bmUtil);

                    // añadir foto
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    File img = _gestor.saveToInternalSorage(_bitmapPhoto, "pendent_" + timeStamp, true);
                    _revision.afegirFoto(new Foto(img.getAbsolutePath()));
                    afegirImageView();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Foto no encontrada en el dispositivo", Toast.LENGTH_LONG).show();
            }
        }
    }

    private Bitmap redimensionarBitmap(Bitmap bmUtil) {
        int heightUtil = bmUtil.getHeight();
        int widthUtil = bmUtil.getWidth();
        Double horizontal = 800.0;

        Double dwidthUtil = (widthUtil) / horizontal;
        Double dheightUtil = (heightUtil) / dwidthUtil;

        // redimensionar imagen
        return bmUtil = Bitmap.createScaledBitmap(bmUtil, horizontal.intValue(), dheightUtil.intValue(), false);
    }

    private void afegirImageView() {
        //Crear adaptador para rellenar la Grid
        GridViewImatgesAdapter adapterGridView = new GridViewImatgesAdapter(this, _revision.getArrayFotos());

        //List View
        listView.setAdapter(adapterGridView);

    }
}
