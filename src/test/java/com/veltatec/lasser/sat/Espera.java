package com.veltatec.lasser.sat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the app's AsyncTasks and Parse callbacks: they run on real threads and post back to the paused main looper. */
public final class Espera {

	private Espera() {
	}

	public static void hasta(BooleanSupplier hecho, String que) {
		long limite = System.currentTimeMillis() + 20_000;
		while (!hecho.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > limite) {
				fail("timeout waiting for " + que);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
