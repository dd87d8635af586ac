/*
 * Adapts a PresenterFactory to Presenter.Factory by forwarding each createPresenter call
 * unchanged; provide wraps a new adapter in a DependencyProvider through Providers.of.
 */
package presenter;

import app.idcapture.state.CaptureState.DocumentSide;

import sz.DependencyProvider;
import sz.Providers;

public final class PresenterFactoryProvider implements Presenter.Factory {
    private final PresenterFactory factory;

    PresenterFactoryProvider(PresenterFactory factory) {
        this.factory = factory;
    }

    public static DependencyProvider provide(PresenterFactory factory) {
        return Providers.of(new PresenterFactoryProvider(factory));
    }

    @Override
    public Presenter createPresenter(DocumentSide side) {
        return this.factory.createPresenter(side);
    }
}
