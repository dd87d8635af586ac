/*
 * Dagger factory for DialogHelper. create() always returns the one shared, stateless factory, and
 * each get() builds a fresh helper.
 */
package com.alleren.base.core.util;

import dagger.internal.Factory;

/**
 * Supplies a new DialogHelper on every get(); the component caches it with DoubleCheck.
 */
public final class DialogHelperSupplier implements Factory<DialogHelper> {

    private static final DialogHelperSupplier INSTANCE = new DialogHelperSupplier();

    public static DialogHelperSupplier create() {
        return INSTANCE;
    }

    @Override
    public DialogHelper get() {
        return new DialogHelper();
    }
}
