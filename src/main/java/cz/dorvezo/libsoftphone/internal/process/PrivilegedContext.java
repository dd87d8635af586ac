package cz.dorvezo.libsoftphone.internal.process;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cz.dorvezo.ali.Log;

import java.util.EnumSet;

/**
 * Base class for contexts that require privileges to function properly.
 * The lifecycle of a PrivilegedContext follows the binding state of the services that provide its privileges.
 */
public abstract class PrivilegedContext extends ContextWrapper implements LifecycleOwner {
    private final static Log LOG = PrivilegedLogProvider.createLog(PrivilegedContext.class);
    /**
     * The set of privileges required by this context.
     */
    private final EnumSet<Privilege> mPrivileges;
    /**
     * The lifecycle registry for this context.
     */
    private final LifecycleRegistry mLifecycleRegistry;

    /**
     * Creates a new PrivilegedContext with the specified privileges.
     *
     * @param privileges the set of privileges required by this context
     */
    protected PrivilegedContext(EnumSet<Privilege> privileges) {
        // No base context exists yet; attachContext supplies it later, and Context calls made
        // before then fail.
        super(null);
        mLifecycleRegistry = new LifecycleRegistry(this);
        mPrivileges = privileges;
        // Subclass hooks are driven by the registry: onStart/onStop follow STARTED on binding
        // changes; onCreate runs first time CREATED is reached.
        mLifecycleRegistry.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                LOG.debug("Created context " + PrivilegedContext.this.getClass().getSimpleName());
                PrivilegedContext.this.onCreate();
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                LOG.info("Started context " + PrivilegedContext.this.getClass().getSimpleName());
                PrivilegedContext.this.onStart();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Subclass cleanup runs before the log line, so the message marks completion.
                PrivilegedContext.this.onStop();
                LOG.info("Stopped context " + PrivilegedContext.this.getClass().getSimpleName());
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                PrivilegedContext.this.onDestroy();
                LOG.debug("Destroyed context " + PrivilegedContext.this.getClass().getSimpleName());
            }
        });
    }

    /**
     * Attaches the specified base context to this context if one is not already attached.
     *
     * @param baseContext the base context to attach
     */
    final void attachContext(Context baseContext) {
        // Only the first attach takes effect; ContextWrapper rejects a second base context, so
        // later calls are ignored.
        if (getBaseContext() == null) {
            attachBaseContext(baseContext);
        }
    }

    /**
     * Gets the lifecycle of this context.
     *
     * @return the lifecycle registry for this context
     */
    @NonNull
    @Override
    public final Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Gets the lifecycle registry for this context.
     *
     * @return the lifecycle registry
     */
    final LifecycleRegistry getLifecycleRegistry() {
        return mLifecycleRegistry;
    }

    /**
     * Gets the set of privileges required by this context.
     *
     * @return the required privileges
     */
    protected final EnumSet<Privilege> getPrivileges() {
        return mPrivileges;
    }

    /**
     * Called when this context is created.
     * Subclasses should override this method to perform initialization.
     */
    protected void onCreate() {
    }

    /**
     * Called when this context is destroyed.
     * Subclasses should override this method to perform cleanup.
     */
    protected void onDestroy() {
    }

    /**
     * Called when this context is started.
     * Subclasses should override this method to perform startup tasks.
     */
    protected void onStart() {
    }

    /**
     * Called when starting this context fails, for example because the required privileges could not be obtained.
     * Subclasses can override this method to handle failure in an application-specific way.
     *
     * @param requested the list of privileges that were requested
     * @param cause the throwable that caused the failure
     */
    protected void onStartFailed(EnumSet<Privilege> requested, Throwable cause) {
    }

    /**
     * Called when this context is stopped.
     * Subclasses should override this method to perform shutdown tasks.
     */
    protected void onStop() {
    }
}
