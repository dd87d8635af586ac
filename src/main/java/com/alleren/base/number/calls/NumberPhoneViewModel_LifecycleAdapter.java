/*
 * Routes lifecycle events of an owner to a NumberPhoneViewModel: ON_START calls onStarted, ON_STOP
 * calls onStopped, and every other event is ignored.
 */
package com.alleren.base.number.calls;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NumberPhoneViewModel_LifecycleAdapter implements GeneratedAdapter {
    final NumberPhoneViewModel viewModel;

    NumberPhoneViewModel_LifecycleAdapter(NumberPhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for ON_ANY observers are dropped, since no view-model method is tied to that
        // event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, the call runs only if the logger approves it, which keeps
            // the same method from running twice for one event; with no logger it always runs.
            if (!hasLogger || logger.approveCall("onStarted", 1)) {
                this.viewModel.onStarted();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStopped", 1)) {
                this.viewModel.onStopped();
            }
            return;
        }
    }
}
