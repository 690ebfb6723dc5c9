package com.garnerel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test against the in-process stand-in backend. httpclient's org.apache.http classes are
 * taken from the class path, not from android-all's old copy, and the backend is shared by every
 * sandbox.
 */
public class BackendTestRunner extends RobolectricTestRunner {

	static {
		try {
			BackendServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public BackendTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").doNotAcquirePackage("backend.").build();
	}

	/** Runs the main looper until the condition holds, as the app's replies arrive on it. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
