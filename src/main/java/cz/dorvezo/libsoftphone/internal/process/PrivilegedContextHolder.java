package cz.dorvezo.libsoftphone.internal.process;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.util.StandbyBucketUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Manages the lifecycle of PrivilegedContext instances and ensures that required privileges are available.
 */
final class PrivilegedContextHolder {
    private static final Log LOG = PrivilegedLogProvider.createLog(PrivilegedContextHolder.class);
    /**
     * Map keys are the contexts by identity unless a subclass overrides equals; the values are the
     * privileges recorded at start.
     */
    private final Map<PrivilegedContext, EnumSet<Privilege>> mContexts;
    private final Context mContext;
    private final ServiceConnectionOwner mServiceConnectionOwner;

    /**
     * Creates a PrivilegedContextHolder.
     *
     * @param context                the Android context to use for creating privileged contexts
     * @param serviceConnectionOwner the service connection owner to use for binding services
     */
    public PrivilegedContextHolder(@NonNull Context context, ServiceConnectionOwner serviceConnectionOwner) {
        mContexts = new HashMap<>();
        mContext = context;
        mServiceConnectionOwner = serviceConnectionOwner;

        // Whenever the connected set changes, every context is moved to STARTED or CREATED to
        // match.
        mServiceConnectionOwner.getConnectedBindings().observeForever(this::updateContextStates);

        mServiceConnectionOwner.registerListener(new ServiceListener() {
            @Override
            public void onFailedBind(@NonNull ComponentName name, @NonNull Throwable cause) {
                // Contexts are collected first and removed after the loop, since removing inside
                // the entry loop would break iteration.
                final Set<PrivilegedContext> killSet = new HashSet<>();
                for (Map.Entry<PrivilegedContext, EnumSet<Privilege>> e : mContexts.entrySet()) {
                    final String failedClassName = name.getClassName();
                    final HashSet<Privilege> matchingPrivileges = new HashSet<>();
                    for (Privilege p : e.getValue()) {
                        if (failedClassName.equals(p.getService().getName())) {
                            matchingPrivileges.add(p);
                        }
                    }

                    if (!matchingPrivileges.isEmpty()) {
                        final PrivilegedContext context = e.getKey();
                        killSet.add(context);
                        final LifecycleRegistry lifecycleRegistry = context.getLifecycleRegistry();
                        LOG.warning("Failed to bind to " + ComponentNameUtil.getSimpleName(name)
                                + " for " +
                                context.getClass().getSimpleName()
                                + " for privileges " +
                                matchingPrivileges.stream().map(Enum::name)
                                        .collect(Collectors.joining(", "))
                                + ". Current state: " + lifecycleRegistry.getCurrentState());
                        final Lifecycle.State currentState = lifecycleRegistry.getCurrentState();
                        // A context still INITIALIZED is not pushed forward; only started or
                        // created ones drop to CREATED.
                        if (currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            LOG.info("Resetting state to CREATED");
                            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
                        }
                        context.onStartFailed(EnumSet.copyOf(matchingPrivileges), cause);
                    }
                }

                for (PrivilegedContext context : killSet) {
                    mContexts.remove(context);
                }

                // Services bound only for the removed contexts are released afterwards.
                downgradeContext();
            }
        });
    }

    /**
     * Unbinds connected services that are not needed by any current context.
     */
    private void downgradeContext() {
        final Set<ComponentName> connectedBindings = mServiceConnectionOwner.getConnectedBindings().getValue();
        final Set<ComponentName> componentNames = getTargetComponentNames();
        // Iterates over a copy because unbind may change the live connected set.
        for (ComponentName s : new HashSet<>(connectedBindings)) {
            if (!componentNames.contains(s)) {
                mServiceConnectionOwner.unbind(s);
            }
        }
        LOG.debug("Context downgrade finished");
    }

    /**
     * Gets the component names of services that provide the specified privileges.
     *
     * @param context    the Android context to use for creating component names
     * @param privileges the privileges to get components for
     * @return the set of component names
     */
    private static Set<ComponentName> getComponentNames(Context context, EnumSet<Privilege> privileges) {
        final Set<ComponentName> componentNames = new HashSet<>();
        for (Privilege privilege : privileges) {
            componentNames.add(new ComponentName(context, privilege.getService()));
        }
        return componentNames;
    }

    /**
     * Gets the component names of services required by the current contexts.
     *
     * @return the set of component names
     */
    private Set<ComponentName> getTargetComponentNames() {
        return getComponentNames(mContext, getTargetPrivileges());
    }

    /**
     * Gets the set of privileges required by all current contexts.
     *
     * @return the union of all privileges required by current contexts
     */
    @NonNull
    private EnumSet<Privilege> getTargetPrivileges() {
        final EnumSet<Privilege> targetPrivileges = EnumSet.noneOf(Privilege.class);
        for (EnumSet<Privilege> contributionSet : mContexts.values()) {
            targetPrivileges.addAll(contributionSet);
        }
        return targetPrivileges;
    }

    /**
     * Logs the current target privileges for debugging purposes.
     */
    private void logTargetPrivileges() {
        final Set<String> simpleNames = getTargetComponentNames()
                .stream().map(ComponentNameUtil::getSimpleName)
                .collect(Collectors.toSet());

        if (simpleNames.isEmpty()) {
            LOG.info("Target privileges: <none>");
        } else {
            LOG.info("Target privileges: " + TextUtils.join(", ", simpleNames));
        }
    }

    /**
     * Updates the state of contexts based on whether their required services are bound.
     *
     * @param bindings the current service bindings or empty if nothing is bound
     */
    private void updateContextStates(@NonNull Set<ComponentName> bindings) {
        for (Map.Entry<PrivilegedContext, EnumSet<Privilege>> e : mContexts.entrySet()) {
            final Set<ComponentName> contextPrivileges = getComponentNames(mContext, e.getValue());
            final PrivilegedContext context = e.getKey();
            final LifecycleRegistry lifecycleRegistry = context.getLifecycleRegistry();
            // A context with no privileges has an empty set, which any bindings contain, so it
            // always starts.
            if (bindings.containsAll(contextPrivileges)) {
                lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
            } else {
                lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            }
        }
    }

    /**
     * Expands the scope of the holder to include privileges required by the contexts.
     *
     * @return a value indicating the success of the operation
     */
    private boolean upgradeContext() {
        final Set<ComponentName> bindings = mServiceConnectionOwner.getConnectedBindings().getValue();
        // Aggregation: any failure wins, otherwise any success; NoServiceNeeded stays only when
        // every bind returned it, e.g. NoServiceNeeded, Success gives Success, and Success, Failed
        // gives Failed.
        BindResult success = BindResult.NoServiceNeeded;
        Map<String, Throwable> failures = new HashMap<>();
        for (Privilege p : getTargetPrivileges()) {
            final Class<? extends ServiceBundle.ServiceBase> service = p.getService();
            final ComponentName componentName = new ComponentName(mContext, service);

            // Already connected services are skipped, so repeated starts do not rebind.
            if (bindings.contains(componentName)) {
                continue;
            }

            LOG.debug("Upgrading context to include " + ComponentNameUtil.getSimpleName(componentName));
            // Counts as failed if bind throws
            BindResult lastBindResult = BindResult.Failed;
            try {
                lastBindResult = mServiceConnectionOwner.bind(componentName, p.getRestartPolicy());
            } catch (Throwable e) {
                failures.put(ComponentNameUtil.getSimpleName(componentName), e);
            }

            if (lastBindResult == BindResult.NoServiceNeeded) {
                LOG.debug("No service needed for " + ComponentNameUtil.getSimpleName(componentName));
            } else if (lastBindResult == BindResult.Success && success != BindResult.Failed) {
                LOG.debug("Successfully bound to " + ComponentNameUtil.getSimpleName(componentName));
                success = BindResult.Success;
            } else {
                LOG.warning("Failed to bind to " + ComponentNameUtil.getSimpleName(componentName));
                success = BindResult.Failed;
            }
        }

        // Without a bind, no connected-set change will arrive, so states are updated here
        // directly.
        if (success == BindResult.NoServiceNeeded) {
            LOG.debug("No services needed, updating context states");
            updateContextStates(mServiceConnectionOwner.getConnectedBindings().getValue());
        } else if (success == BindResult.Success) {
            LOG.debug("Context upgrade passed");
        } else {
            LOG.debug("Context upgrade failed");
        }

        for (Map.Entry<String, Throwable> failure : failures.entrySet()) {
            LOG.warning(
                    "Component " + failure.getKey() + " failed with exceptions " + failure.getValue().toString());
        }

        return success != BindResult.Failed;
    }

    /**
     * Starts a privileged context by obtaining it from the supplier and setting it up.
     *
     * @param contextSupplier a supplier that creates the context to start
     * @param <T>             the type of PrivilegedContext to return
     * @return the started context, or null if the start failed
     */
    public <T extends PrivilegedContext> T start(@NonNull Supplier<T> contextSupplier) {
        final T context = contextSupplier.get();
        final EnumSet<Privilege> privileges = context.getPrivileges();
        // Registered before upgrading so the new privileges count in the target set.
        mContexts.put(context, privileges);
        context.attachContext(mContext);

        logTargetPrivileges();
        StandbyBucketUtil.logCurrentStandbyBucket(mContext, true);
        boolean upgradeSuccess = upgradeContext();
        // On failure the context is dropped and services bound only for it are released; the
        // caller gets null.
        if (!upgradeSuccess) {
            mContexts.remove(context);
            downgradeContext();
            return null;
        }
        return context;
    }

    /**
     * Stops a privileged context.
     *
     * @param context the context to stop
     */
    public void stop(@NonNull PrivilegedContext context) {
        // Stopping an unknown or already stopped context throws.
        if (!mContexts.containsKey(context)) {
            throw new RuntimeException("Context not found");
        }

        mContexts.remove(context);
        // Removed first so downgradeContext no longer counts its privileges; DESTROYED passes
        // through onStop and onDestroy as needed.
        context.getLifecycleRegistry().setCurrentState(Lifecycle.State.DESTROYED);

        logTargetPrivileges();
        StandbyBucketUtil.logCurrentStandbyBucket(mContext, true);
        downgradeContext();
    }

    /**
     * Stops all privileged contexts.
     */
    public void stopAll() {
        LOG.info("Stopping all contexts");
        for (final PrivilegedContext context : mContexts.keySet()) {
            context.getLifecycleRegistry().setCurrentState(Lifecycle.State.DESTROYED);
        }
        mContexts.clear();
        logTargetPrivileges();
        StandbyBucketUtil.logCurrentStandbyBucket(mContext, true);
        downgradeContext();
    }
}
