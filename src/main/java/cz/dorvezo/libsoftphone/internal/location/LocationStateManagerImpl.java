/*
 * Forwards location state events to at most one listener, set through setListener, and needs no
 * other services.
 */
package cz.dorvezo.libsoftphone.internal.location;

import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.Set;

public class LocationStateManagerImpl extends ServiceImpl<SDKServices.Service> implements LocationStateManager {

	/**
	 * While null, both events are dropped.
	 */
	LocationStateListener listener = null;

	@Override
	public void acquireDependencies(ServiceResolver<SDKServices.Service> sr) {

	}

	@Override
	public void onLocationStateFinished() {
		// The removal event is passed on whenever a listener is set.
		if (this.listener == null) {
			return;
		}
		this.listener.onLocationStateRemoved();
	}

	@Override
	public void onStateChanged(Set<LocationUseCase> triggers) {
		// Null or empty use case sets are dropped, so the listener only ever receives a non-empty
		// set.
		if (triggers == null || triggers.isEmpty()) {
			return;
		}
		if (this.listener != null) {
			this.listener.onLocationStateChanged(triggers);
		}
	}

	@Override
	public void setListener(LocationStateListener listener) {
		this.listener = listener;
	}
}
