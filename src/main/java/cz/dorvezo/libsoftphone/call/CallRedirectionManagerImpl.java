package cz.dorvezo.libsoftphone.call;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the Java-side listener sets for redirection events. The queries and actions themselves are
 * native methods.
 */
public class CallRedirectionManagerImpl extends ServiceImpl<SDKServices.Service> implements CallRedirectionManager, CallRedirectionManagerCallbacks {
    /**
     * Hash sets, so registering the same callback twice keeps one entry and it fires once per
     * event. Iteration order is unspecified.
     */
    private final Set<CallRedirectionManager.OnSourceChangedCallback> mOnSourceChangedCallbacks = new HashSet<>();
    private final Set<CallRedirectionManager.OnTargetChangedCallback> mOnTargetChangedCallbacks = new HashSet<>();
    private final Set<CallRedirectionManager.OnStateChangedCallback> mOnStateChangedCallbacks = new HashSet<>();

    /**
     * Called by JNI when redirection source was changed to listening plugins via
     * {@link #registerOnSourceChangedCallback(OnSourceChangedCallback)}
     *
     * @param type        type of call redirection that is being transformed
     * @param callEvent   new source event for redirection
     */
    @JNI
    private static void onSourceChanged(RedirectType type, CallEvent callEvent) {
        // Static entry point from native code. It forwards to whichever
        // CallRedirectionManagerCallbacks instance the service registry holds.
        SDKServices.get(CallRedirectionManagerCallbacks.class).fireOnSourceChanged(type, callEvent);
    }

    /**
     * Called by JNI when state of redirection has changed to listening plugins via
     * {@link #registerOnStateChangedCallback(OnStateChangedCallback)}
     *
     * @param type         type of call redirection that is being transformed
     * @param redirectionState state specifying further progress of redirection
     */
    @JNI
    private static void onStateChanged(RedirectType type, RedirectState redirectionState) {
        SDKServices.get(CallRedirectionManagerCallbacks.class).fireOnStateChanged(type, redirectionState);
    }

    /**
     * Called by JNI when redirection target was changed to listening plugins via
     * {@link #registerOnTargetChangedCallback(OnTargetChangedCallback)}
     *
     * @param type        type of call redirection that is being transformed
     * @param callEvent   new target event for redirection
     */
    @JNI
    private static void onTargetChanged(RedirectType type, CallEvent callEvent) {
        SDKServices.get(CallRedirectionManagerCallbacks.class).fireOnTargetChanged(type, callEvent);
    }

    /**
     * No dependencies are needed; the method is intentionally empty.
     */
    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {
    }

    @Override
    public void fireOnSourceChanged(RedirectType type, CallEvent callEvent) {
        // The set is iterated directly. A callback that registers, or disposes a registration,
        // while an event is being delivered can cause a ConcurrentModificationException.
        for (CallRedirectionManager.OnSourceChangedCallback callback : mOnSourceChangedCallbacks) {
            // If a callback throws, the remaining callbacks are skipped and the exception reaches
            // the caller.
            callback.onSourceChanged(type, callEvent);
        }
    }

    @Override
    public void fireOnStateChanged(RedirectType type, RedirectState redirectionState) {
        // Delivery follows the same rules as source events: no copy of the set is made and no
        // exceptions are caught.
        for (CallRedirectionManager.OnStateChangedCallback callback : mOnStateChangedCallbacks) {
            callback.onStateChanged(type, redirectionState);
        }
    }

    @Override
    public void fireOnTargetChanged(RedirectType type, CallEvent callEvent) {
        // Delivery follows the same rules as source events: no copy of the set is made and no
        // exceptions are caught.
        for (CallRedirectionManager.OnTargetChangedCallback callback : mOnTargetChangedCallbacks) {
            callback.onTargetChanged(type, callEvent);
        }
    }

    @Override
    public Disposable registerOnSourceChangedCallback(CallRedirectionManager.OnSourceChangedCallback callback) {
        // Disposing the returned handle removes this callback. After a duplicate registration, one
        // dispose is enough to remove it.
        mOnSourceChangedCallbacks.add(callback);
        return Disposable.fromRunnable(() -> mOnSourceChangedCallbacks.remove(callback));
    }

    @Override
    public Disposable registerOnStateChangedCallback(CallRedirectionManager.OnStateChangedCallback callback) {
        // Disposing the returned handle removes this callback.
        mOnStateChangedCallbacks.add(callback);
        return Disposable.fromRunnable(() -> mOnStateChangedCallbacks.remove(callback));
    }

    @Override
    public Disposable registerOnTargetChangedCallback(CallRedirectionManager.OnTargetChangedCallback callback) {
        // Disposing the returned handle removes this callback.
        mOnTargetChangedCallbacks.add(callback);
        return Disposable.fromRunnable(() -> mOnTargetChangedCallbacks.remove(callback));
    }

    /**
     * The methods from here on are implemented natively; this class adds no checks around them.
     */
    @Override
    @JNI
    public native boolean canInitiateRedirect();

    @Override
    @JNI
    public native void cancelRedirect();

    @Override
    @JNI
    public native RedirectType getCurrentRedirectFlow();

    /**
     * Returns capabilities supported redirection for given call.
     *
     * @param callEvent call to determine capabilities for
     * @return capabilities that are supported. See {@link RedirectCapabilities}
     */
    @Override
    @JNI
    public native RedirectCapabilities getRedirectCapabilities(CallEvent callEvent);

    @Override
    @JNI
    public native CallEvent getRedirectSource();

    @Override
    @JNI
    public native CallEvent getRedirectTarget();

    @Override
    @JNI
    public native RedirectState getState();

    @Override
    @JNI
    public native boolean isAttendedTransferSource(CallEvent callEvent);

    @Override
    @JNI
    public native boolean isAttendedTransferTarget(CallEvent callEvent);

    /**
     * Returns if the given call can be a source of blind transfer.
     *
     * @param callEvent call to determine if it can be source of blind transfer
     * @return if the call can be used as a source of blind transfer
     */
    @Override
    @JNI
    public native boolean isBlindTransferSource(CallEvent callEvent);

    @Override
    @JNI
    public native boolean isBlindTransferTarget(CallEvent callEvent);

    /**
     * Returns if the given call can be a source of forwarding flow.
     *
     * @param callEvent call to determine if it can be used as source of forwarding
     * @return if the call can be used as a source of forwarding flow
     */
    @Override
    @JNI
    public native boolean isForwardingSource(CallEvent callEvent);

    @Override
    @JNI
    public native boolean isRedirectParticipant(CallEvent callEvent);

    @Override
    @JNI
    public native void performAttendedTransfer();

    @Override
    @JNI
    public native void performAttendedTransferBetween(CallEvent source, CallEvent target);

    @Override
    @JNI
    public native void performBlindTransferToTarget(CallEvent callEvent);

    /**
     * Tries to forward the redirection source to the given target
     *
     * @param destinationCall target of the forwarding
     */
    @Override
    @JNI
    public native void performForwardToTarget(CallEvent destinationCall);

    @Override
    @JNI
    public native void setAttendedTransferSource(CallEvent callEvent);

    @Override
    @JNI
    public native void setAttendedTransferTarget(CallEvent callEvent);

    @Override
    @JNI
    public native void setBlindTransferSource(CallEvent callEvent);

    @Override
    @JNI
    public native void setForwardingSource(CallEvent callEvent);
}
