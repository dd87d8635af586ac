/*
 * Builds a Presenter for a given document side from two injected providers. createPresenter pulls
 * a Context and a CaptureController from them on each call and hands both, with the side, to the
 * static newPresenter.
 */
package presenter;

import android.content.Context;

import app.idcapture.state.CaptureState.DocumentSide;

import sz.DependencyProvider;

import app.capture.CaptureController;

public final class PresenterFactory {
    private final DependencyProvider contextProvider;
    private final DependencyProvider schedulerProvider;

    public PresenterFactory(DependencyProvider contextProvider, DependencyProvider schedulerProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static PresenterFactory create(DependencyProvider contextProvider, DependencyProvider schedulerProvider) {
        return new PresenterFactory(contextProvider, schedulerProvider);
    }

    public static Presenter newPresenter(Context context, CaptureController captureController, DocumentSide side) {
        return new Presenter(context, captureController, side);
    }

    public Presenter createPresenter(DocumentSide side) {
        // Both casts are checked only at runtime: if contextProvider yields a non-Context, or
        // schedulerProvider anything other than a CaptureController, this throws
        // ClassCastException.
        return newPresenter((Context) contextProvider.get(), (CaptureController) schedulerProvider.get(), side);
    }
}
