/*
 * Base for clients built from ClientSettings, which supply the package name, the account and the
 * requested scopes. The constructors form a chain: g_2 callback types are cast to the internal e_2
 * and m_2 types, the supervisor singleton and the GoogleApiAvailability instance are looked up,
 * and non-null callbacks are wrapped in adapters before reaching GmsClient. Scopes are checked
 * once at construction. A subclass may narrow them through expandScopesImpl but may not add new
 * ones. A static executor is shared by every instance and is created at most once.
 */
package app.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ServiceClient extends GmsClient implements com.google.android.gms.common.api.a_2.f_2 {
    private final ClientSettings settings;

    private final Account account;

    private final Set scopes;
    private static volatile Executor executor;


    protected ServiceClient(Context context, Looper looper, int apiId, ClientSettings settings, com.google.android.gms.common.api.g_2.a_2 connectionCallbacks, com.google.android.gms.common.api.g_2.b_2 failedListener) {
        // The cast assumes the passed callbacks also implement the internal types; if they do not,
        // a ClassCastException is thrown.
        this(context, looper, apiId, settings, (com.google.android.gms.common.api.internal.e_2) connectionCallbacks, (com.google.android.gms.common.api.internal.m_2) failedListener);
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the executor exists, and the
     * second check under the lock stops two threads from both creating it.
     */
    private static void initExecutor(Context context) {
        if (executor == null) {
            synchronized (ServiceClient.class) {
                if (executor == null && ProcessChecker.isGooglePackage(context.getPackageName())) {
                    executor = ExecutorFactory.create(context);
                }
            }
        }
    }

    @Override
    protected final Set getScopesInternal() {
        return this.scopes;
    }

    @Override
    public Set getScopes() {
        // Without sign-in the client reports no scopes, although the validated set is still
        // stored.
        return this.requiresSignIn() ? this.scopes : Collections.EMPTY_SET;
    }

    protected final ClientSettings getClientSettings() {
        return this.settings;
    }

    protected Set expandScopesImpl(Set requested) {
        return requested;
    }

    /**
     * Every scope returned by the expansion must already be in the request; a subset is allowed.
     * Example: requested {A, B} expanded to {A} is returned, but {A, C} throws on C.
     */
    private final Set validateScopes(Set requested) {
        Set expanded = this.expandScopesImpl(requested);
        Iterator iterator = expanded.iterator();

        Scope scope;
        do {
            if (!iterator.hasNext()) {
                return expanded;
            }

            scope = (Scope) iterator.next();
        } while (requested.contains(scope));

        throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    /**
     * Replaces the executor for all instances, including those already built, since the field is
     * static.
     */
    public static void setExecutor(Executor newExecutor) {
        executor = newExecutor;
    }

    @Override
    protected Executor getExecutorInternal() {
        return executor;
    }

    protected ServiceClient(Context context, Looper looper, int apiId, ClientSettings settings, com.google.android.gms.common.api.internal.e_2 connectionCallbacks, com.google.android.gms.common.api.internal.m_2 failedListener) {
        // Both callbacks must be non-null on this path; the constructor below also accepts null.
        this(context, looper, GoogleApiAvailabilityBase.getInstance(context), GoogleApiAvailability.n(), apiId, settings, (com.google.android.gms.common.api.internal.e_2) ContactData.requireNonNull(connectionCallbacks), (com.google.android.gms.common.api.internal.m_2) ContactData.requireNonNull(failedListener));
    }

    protected ServiceClient(Context context, Looper looper, GoogleApiAvailabilityBase supervisor, GoogleApiAvailability availability, int apiId, ClientSettings settings, com.google.android.gms.common.api.internal.e_2 connectionCallbacks, com.google.android.gms.common.api.internal.m_2 failedListener) {
        // A null settings fails here on getClientPackageName, before any field is set.
        super(context, looper, supervisor, availability, apiId, connectionCallbacks == null ? null : new ConnectionCallbacksAdapter(connectionCallbacks), failedListener == null ? null : new ConnectionFailedAdapter(failedListener), settings.getClientPackageName());
        this.settings = settings;
        this.account = settings.getClientAccount();
        // Validation runs in the constructor, so a subclass that expands scopes fails at
        // construction rather than at connect time.
        Set validated = this.validateScopes(settings.getRequestedScopes());
        this.scopes = validated;

        initExecutor(context);
    }
}
