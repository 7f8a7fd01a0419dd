package com.veltatec.lasser.sat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.parse.Parse;

import java.lang.reflect.Method;

/**
 * The app as Robolectric starts it in every test (picked by the "Test" + name convention): the device gets the IMEI
 * that the server stand-in's seed knows, the manifest's permissions are granted (Robolectric grants none), and
 * Parse's static state is dropped when the test ends.
 */
public class TestGrupoLasser extends GrupoLasser {

	public static final String IMEI = "356938035643809";

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, IMEI);
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
