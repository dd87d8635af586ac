/*
 * Single-method contract that binds a view model using an activity and the lifecycle owner it is
 * given.
 */
package app.billing;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

public interface ActivityViewModelBinder {
    void bindViewModel(Activity activity, LifecycleOwner lifecycleOwner);
}
