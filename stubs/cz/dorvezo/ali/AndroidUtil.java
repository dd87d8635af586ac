// A stand-in for the SIP engine's Android runtime helpers (cz.dorvezo.ali.AndroidUtil), which
// can't be had: the application context the engine was loaded with, its main-thread handler and
// small lookups on top of them.
package cz.dorvezo.ali;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

public final class AndroidUtil {
	/** The engine's thread: the main looper. */
	public static final Handler handler = new Handler(Looper.getMainLooper());

	private static Context sContext;

	private AndroidUtil() {
	}

	/** Called when the engine is loaded. */
	public static void setContext(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static Context getApplicationContext() {
		return sContext;
	}

	public static Application getApplication() {
		return (Application) sContext;
	}

	public static <T> T getSystemService(Class<T> cls) {
		return sContext.getSystemService(cls);
	}

	public static Object getSystemService(String name) {
		return sContext.getSystemService(name);
	}

	public static String getApplicationId() {
		return sContext.getPackageName();
	}

	public static String getApplicationName() {
		return String.valueOf(sContext.getApplicationInfo().loadLabel(sContext.getPackageManager()));
	}

	public static String getString(int resId) {
		return sContext.getString(resId);
	}

	public static float getDimension(Context context, int resId) {
		return context.getResources().getDimension(resId);
	}

	public static boolean checkPermission(String permission) {
		return sContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isLocationEnabled() {
		LocationManager lm = sContext.getSystemService(LocationManager.class);
		return lm != null && lm.isLocationEnabled();
	}

	/** Reads a text asset, or null when it is not there. */
	public static String getAsset(String name) {
		try (InputStream in = sContext.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Runs the task on the engine thread: at once when already there, else posted. */
	public static void rendezvous(Runnable task) {
		if (Looper.myLooper() == handler.getLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
	}

	/** Calls into the engine; a failure is logged and gives null. */
	public static <T> T callNativeSafe(Supplier<T> call) {
		try {
			return call.get();
		} catch (UnsatisfiedLinkError e) {
			android.util.Log.w("AndroidUtil", "native call failed", e);
			return null;
		}
	}

	public static void callNativeSafe(Runnable call) {
		try {
			call.run();
		} catch (UnsatisfiedLinkError e) {
			android.util.Log.w("AndroidUtil", "native call failed", e);
		}
	}
}
