/*
 * Ties the event-bus registration of a NumberMessageDetailViewModel to its owner's lifecycle:
 * ON_CREATE calls registerEventBus, ON_DESTROY calls unregisterEventBus, and other events do
 * nothing.
 */
package com.alleren.base.number.messaging;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NumberMessageDetailViewModel_LifecycleAdapter implements GeneratedAdapter {
    final NumberMessageDetailViewModel viewModel;

    NumberMessageDetailViewModel_LifecycleAdapter(NumberMessageDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // Pairing registration with ON_CREATE and removal with ON_DESTROY keeps the view model
        // registered from creation to destruction, not just while the owner is visible. ON_START,
        // ON_STOP and the other events never reach either call.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("registerEventBus", 1)) {
                this.viewModel.registerEventBus();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("unregisterEventBus", 1)) {
                this.viewModel.unregisterEventBus();
            }
            return;
        }
    }
}
