/*
 * Dagger factory that builds a new DiagnosticsViewModel on each get from a ValueSupplier and a
 * CallController, both resolved through raw providers.
 */
package app.diagnostics;

import com.alleren.base.telephony.CallController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DiagnosticsViewModelProvider implements Factory<DiagnosticsViewModel> {

    private final Provider supplierProvider;

    private final Provider controllerProvider;

    /**
     * Private, so instances are made only through create.
     */
    private DiagnosticsViewModelProvider(Provider supplierProvider, Provider controllerProvider) {
        this.supplierProvider = supplierProvider;
        this.controllerProvider = controllerProvider;
    }

    public static DiagnosticsViewModelProvider create(Provider supplierProvider,
                                                      Provider controllerProvider) {
        return new DiagnosticsViewModelProvider(supplierProvider, controllerProvider);
    }

    public static DiagnosticsViewModel provide(ValueSupplier supplier, CallController controller) {
        return new DiagnosticsViewModel(supplier, controller);
    }

    @Override
    public DiagnosticsViewModel get() {
        // Java evaluates arguments left to right, so the supplier is resolved before the
        // controller. A wrong type from either provider surfaces here as ClassCastException.
        return provide((ValueSupplier)supplierProvider.get(), (CallController)controllerProvider.get());
    }
}
