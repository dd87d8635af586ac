/*
 * Attaches a no-argument Kotlin action to a given View.
 */
package view;

import android.view.View;

import kotlin.jvm.functions.Function0;

public interface ViewActionHandler {
    void bind(View view, Function0 action);
}
