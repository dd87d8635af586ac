package cz.dorvezo.libsoftphone.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.ref.Lazy;

import java.lang.reflect.Field;
import java.util.Objects;

public final class InputMethodManagerCompat {

    /**
     * Resolved once on first use; holds null when the field is absent, and callers must handle
     * that.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private static final Lazy<Field> sCurIdFieldAPIMax33 = Lazy.of(() -> {
        try {
            final Field curId = InputMethodManager.class.getDeclaredField("mCurId");
            curId.setAccessible(true);
            return curId;
        } catch (NoSuchFieldException e) {
            // when not found, return null
            return null;
        }
    });

    private InputMethodManagerCompat() {
        //Utility class
    }

    /**
     * Provides the InputMethodData based on the currently connected Input Method.
     *
     * @param inputMethodManager Instance that this method should call upon.
     * @return {@link android.view.inputmethod.InputMethodInfo} for the currently connected Input Method.
     */
    public static InputMethodInfo getCurrentInputMethodInfo(@NonNull final InputMethodManager inputMethodManager) {
        //noinspection ConstantConditions
        Objects.requireNonNull(inputMethodManager, "inputMethodManager");

        // From API 34 the public call exists and the reflective path must not run, since
        // getCurIdFieldAPIMax33 throws there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return inputMethodManager.getCurrentInputMethodInfo();
        } else {
            final Field curId = getCurIdFieldAPIMax33();
            if (curId == null) {
                return null;
            } else {
                try {
                    //Retrieve the ID of the current Input Method
                    final String inputMethodId = (String) curId.get(inputMethodManager);
                    // No input method is connected, so there is nothing to match.
                    if (inputMethodId == null) return null;
                    // Only enabled methods are searched, so an id that is not in that list gives
                    // null.
                    for (final InputMethodInfo imi : inputMethodManager.getEnabledInputMethodList()) {
                        if (inputMethodId.equals(imi.getId())) {
                            //Return info if ID matches
                            return imi;
                        }
                    }
                } catch (IllegalAccessException ignored) {
                    //swallow the exception
                }
            }
        }

        return null;
    }

    /**
     * Guarded so that reflective access is never attempted on API 34 and above.
     */
    private static Field getCurIdFieldAPIMax33() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            throw new IllegalStateException("Reflective access to mCurId is not supported on API 34 and above");
        } else {
            return sCurIdFieldAPIMax33.get();
        }
    }
}
