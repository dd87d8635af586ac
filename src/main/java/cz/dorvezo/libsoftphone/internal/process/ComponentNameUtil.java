/*
 * getSimpleNameList maps each name through getSimpleName, which keeps what follows the last dot of
 * the class name.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Short names of components (the class name without its package), for the process log. */
public final class ComponentNameUtil {
	private ComponentNameUtil() {
	}

	public static String getSimpleName(ComponentName name) {
		// A null name becomes the text "null", so a log line can still be built.
		if (name == null) return "null";
		String cls = name.getClassName();
		int dot = cls.lastIndexOf('.');
		// "app.service.CallService" gives "CallService"; a class name with no dot is returned
		// whole.
		return dot < 0 ? cls : cls.substring(dot + 1);
	}

	public static List<String> getSimpleNameList(Collection<ComponentName> names) {
		List<String> simple = new ArrayList<>();
		// A null collection gives an empty list; null elements give "null".
		if (names != null) {
			for (ComponentName name : names) simple.add(getSimpleName(name));
		}
		return simple;
	}
}
