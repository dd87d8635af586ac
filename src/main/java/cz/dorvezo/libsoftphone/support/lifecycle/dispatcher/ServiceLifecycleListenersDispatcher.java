/*
 * Forwards each of the four service lifecycle hooks to the matching ServiceLifecycleListeners
 * fan-out method by posting it to AndroidUtil.handler. The listeners therefore run later, when
 * that handler processes the message, rather than inside the service callback.
 */
package cz.dorvezo.libsoftphone.support.lifecycle.dispatcher;

import android.app.Service;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.support.lifecycle.listeners.ServiceLifecycleListeners;

/**
 * This class dispatches (through the shared handler) service lifecycle
 * events to their application listeners
 */
public class ServiceLifecycleListenersDispatcher implements ServiceLifecycleDispatcher
{
	/**
	 * Posted lambdas read this field when they run, not when they are posted, so every event goes
	 * to the one listener cache given at construction.
	 */
	private ServiceLifecycleListeners mListeners;

	public ServiceLifecycleListenersDispatcher(ServiceLifecycleListeners listeners)
	{
		mListeners = listeners;
	}

	@Override
	public void onServicePreSuperOnCreate(Service service)
	{
		AndroidUtil.handler.post(() ->
				mListeners.onServiceCreated(service));
	}

	@Override
	public void onServicePreSuperOnStart(Service service)
	{
		AndroidUtil.handler.post(() ->
				mListeners.onServiceStarted(service));
	}

	@Override
	public void onServicePreSuperOnBind(Service service)
	{
		AndroidUtil.handler.post(() ->
				mListeners.onServiceBound(service));
	}

	@Override
	public void onServicePreSuperOnDestroy(Service service)
	{
		AndroidUtil.handler.post(() ->
				mListeners.onServiceDestroyed(service));
	}
}
