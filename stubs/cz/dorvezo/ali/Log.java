// A stand-in for the SIP engine's runtime logger (cz.dorvezo.ali.Log), which can't be had: writes
// to android.util.Log under the scope's tag.
package cz.dorvezo.ali;

import java.util.IllegalFormatException;

public class Log {
	private final String mTag;

	public Log(Class<?> cls) {
		this(cls.getSimpleName());
	}

	public Log(String tag) {
		mTag = tag;
	}

	public String getTag() {
		return mTag;
	}

	public Log scopedFor(Class<?> cls) {
		return new Log(mTag + "/" + cls.getSimpleName());
	}

	private static String format(String message, Object... args) {
		if (message == null) return "null";
		if (args == null || args.length == 0) return message;
		try {
			return String.format(message, args);
		} catch (IllegalFormatException e) {
			return message;
		}
	}

	private static Throwable throwable(Object... args) {
		return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
				? (Throwable) args[args.length - 1] : null;
	}

	public void debug(String message, Object... args) {
		android.util.Log.d(mTag, format(message, args), throwable(args));
	}

	public void info(String message, Object... args) {
		android.util.Log.i(mTag, format(message, args), throwable(args));
	}

	public void warning(String message, Object... args) {
		android.util.Log.w(mTag, format(message, args), throwable(args));
	}

	public void error(String message, Object... args) {
		android.util.Log.e(mTag, format(message, args), throwable(args));
	}

	/** A broken expectation: logged as an error, the program goes on. */
	public void fail(String message, Object... args) {
		android.util.Log.e(mTag, "FAIL: " + format(message, args), throwable(args));
	}

	/** A bug in the caller: logged as an error, the program goes on. */
	public void bug(String message, Object... args) {
		android.util.Log.e(mTag, "BUG: " + format(message, args), throwable(args));
	}
}
