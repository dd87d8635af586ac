/*
 * Keeps one insertion-ordered set per service lifecycle event and fans each event out to its set.
 * register sorts a listener into every set whose interface it implements, and unregister removes
 * it from all four. The on* methods call each member of one set in registration order;
 * ServiceLifecycleListenersDispatcher drives them from the shared handler.
 */
package cz.dorvezo.libsoftphone.support.lifecycle.listeners;

import android.app.Service;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.support.Counter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class is a cache for all the application listeners
 * that listen for service lifecycle events. The methods
 * iterate through the cache and call the appropriate
 * callback of each application listener (or change
 * the cache).
 */
public class ServiceLifecycleListeners implements LifecycleListeners {
	private static final Log LOG = new Log(ServiceLifecycleListeners.class);

	/**
	 * LinkedHashSet keeps registration order for dispatch and ignores duplicates, so adding the
	 * same listener twice has no further effect.
	 */
	private final Set<OnServiceCreated> mOnServiceCreated = new LinkedHashSet<>();
	private final Set<OnServiceStarted> mOnServiceStarted = new LinkedHashSet<>();
	private final Set<OnServiceBound> mOnServiceBound = new LinkedHashSet<>();
	private final Set<OnServiceDestroyed> mOnServiceDestroyed = new LinkedHashSet<>();

	@Override
	public boolean isAlreadyRegistered(Any listener)
	{
		// Returns true if the listener sits in any set matching an interface it implements; one
		// match is enough, so a partial registration still counts.
		if ((listener instanceof OnServiceCreated) && (mOnServiceCreated.contains(listener)))
		{
			return true;
		}

		if ((listener instanceof OnServiceBound) && (mOnServiceBound.contains(listener)))
		{
			return true;
		}

		if ((listener instanceof OnServiceStarted) && (mOnServiceStarted.contains(listener)))
		{
			return true;
		}

		if ((listener instanceof OnServiceDestroyed) && (mOnServiceDestroyed.contains(listener)))
		{
			return true;
		}

		return false;
	}

	public void onServiceBound(Service service)
	{
		// Callbacks must not register or unregister listeners while this loop runs, since changing
		// a LinkedHashSet during iteration throws ConcurrentModificationException.
		for (OnServiceBound listener : mOnServiceBound)
		{
			listener.onServiceBound(service);
		}
	}

	public void onServiceCreated(Service service)
	{
		for (OnServiceCreated listener : mOnServiceCreated)
		{
			listener.onServiceCreated(service);
		}
	}

	public void onServiceDestroyed(Service service)
	{
		for (OnServiceDestroyed listener : mOnServiceDestroyed)
		{
			listener.onServiceDestroyed(service);
		}
	}

	public void onServiceStarted(Service service)
	{
		for (OnServiceStarted listener : mOnServiceStarted)
		{
			listener.onServiceStarted(service);
		}
	}

	@Override
	public void register(Any listener)
	{
		Counter counter = new Counter();

		// The checks are independent rather than else-if. A listener implementing both
		// OnServiceCreated and OnServiceDestroyed joins both sets, logging 2 on the first call and
		// 0 on a repeat, since add then returns false.
		if (listener instanceof OnServiceCreated)
		{
			counter.count(mOnServiceCreated.add((OnServiceCreated) listener));
		}

		if (listener instanceof OnServiceStarted)
		{
			counter.count(mOnServiceStarted.add((OnServiceStarted) listener));
		}

		if (listener instanceof OnServiceBound)
		{
			counter.count(mOnServiceBound.add((OnServiceBound) listener));
		}

		if (listener instanceof OnServiceDestroyed)
		{
			counter.count(mOnServiceDestroyed.add((OnServiceDestroyed) listener));
		}

		LOG.info("%s(%H): %d callbacks registered",
				listener.getClass().getSimpleName(),
				listener,
				counter.success);
	}

	@Override
	public void unregister(Any listener)
	{
		Counter counter = new Counter();

		// Doesn't matter that the listener isn't in the set
		// because the method Set#remove will still return
		// false then (which won't be counted)
		counter.count(mOnServiceCreated.remove(listener));
		counter.count(mOnServiceStarted.remove(listener));
		counter.count(mOnServiceBound.remove(listener));
		counter.count(mOnServiceDestroyed.remove(listener));

		LOG.info("%s(%H): %d callbacks unregistered",
				listener.getClass().getSimpleName(),
				listener,
				counter.success);
	}
}
