package com.alleren.base.repository.token;

import android.content.Context;

import app.analytics3.DispatchersProvider;

import sz.d_2;
import sz.i_2;

/**
 * Builds a new ClockDriftValidator on each get() from the context and dispatcher sources.
 */
public final class ClockDriftValidator_Factory implements d_2 {
    private final i_2 contextProvider;
    private final i_2 dispatchersProvider;

    private ClockDriftValidator_Factory(i_2 contextProvider, i_2 dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    /**
     * Stores the sources only; nothing is resolved until get().
     */
    public static ClockDriftValidator_Factory create(i_2 contextProvider, i_2 dispatchersProvider) {
        return new ClockDriftValidator_Factory(contextProvider, dispatchersProvider);
    }

    /**
     * Builds the validator from ready values, skipping the sources.
     */
    public static ClockDriftValidator newInstance(Context context, DispatchersProvider dispatchersProvider) {
        return new ClockDriftValidator(context, dispatchersProvider);
    }

    @Override
    public ClockDriftValidator get() {
        return newInstance((Context)contextProvider.get(), (DispatchersProvider)dispatchersProvider.get());
    }
}
