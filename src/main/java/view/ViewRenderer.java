/*
 * Declares the KClass it handles and builds a View from an object, a ViewState, a Context and a
 * container.
 */
package view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.reflect.KClass;

public interface ViewRenderer {
    KClass getType();

    View createView(Object viewObject, ViewState initialViewState, Context contextForNewView, ViewGroup container);
}
