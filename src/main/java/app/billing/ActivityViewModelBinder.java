package app.billing;

import android.app.Activity;

import androidx.lifecycle.y_2;

/**
 * Binds a view model to the given activity, scoped to the supplied lifecycle owner.
 */
public interface ActivityViewModelBinder {
    void bindViewModel(Activity activity, y_2 lifecycleOwner);
}
