/*
 * Base class for a service that is its own Context wrapper and lifecycle owner. It starts without
 * a base context, which the manager attaches once through setBaseContext, and
 * LifecyclingServiceManager drives its LifecycleRegistry from outside. Disposables passed to
 * disposeWhenStopped are held until ON_DESTROY, when all are disposed and the observer removes
 * itself.
 */
package cz.dorvezo.ali.sm;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.DisposableHolder;

public abstract class ServiceImpl<Base extends ServiceBase<Base>>
        extends ContextWrapper implements ServiceBase<Base>, LifecycleOwner, DefaultComponentCallbacks2 {

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final DisposableHolder mDisposableHolder = new DisposableHolder();

    public ServiceImpl() {
        super(null);

        mLifecycleRegistry.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                mDisposableHolder.dispose();
                mLifecycleRegistry.removeObserver(this);
            }
        });
    }

    protected final void disposeWhenStopped(Disposable disposable) {
        mDisposableHolder.add(disposable);
    }

    @NonNull
    @Override
    public final Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    final LifecycleRegistry getLifecycleRegistry() {
        return mLifecycleRegistry;
    }

    /**
     * Attaches only when no base context is set yet, so a later call is ignored.
     */
    final void setBaseContext(Context base) {
        if (getBaseContext() == null) {
            attachBaseContext(base);
        }
    }
}
