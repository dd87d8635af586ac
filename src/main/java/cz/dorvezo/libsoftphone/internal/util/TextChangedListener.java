/*
 * Reduces TextWatcher to one callback, onChanged, which receives the full text after each edit.
 * The before-change and on-change hooks are left empty.
 */
package cz.dorvezo.libsoftphone.internal.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface TextChangedListener extends TextWatcher {

    @Override
    default void afterTextChanged(Editable s) {
        // A null Editable is passed on as an empty string, which keeps the NonNull contract of
        // onChanged.
        onChanged((s == null) ? "" : s.toString());
    }

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    void onChanged(@NonNull String s);
}
