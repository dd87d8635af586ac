package cz.dorvezo.libsoftphone.support.lifecycle.listeners;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.support.Counter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class is a cache for all the application listeners
 * that listen for process lifecycle events. The methods
 * iterate through the cache and call the appropriate
 * callback of each application listener (or change
 * the cache).
 */
public class ProcessLifecycleListeners implements LifecycleListeners {
	private static final Log LOG = new Log(ProcessLifecycleListeners.class);

	private final Set<OnProcessBecomeActive> mOnBecomeActive = new LinkedHashSet<>();
	private final Set<OnProcessBecomeInactive> mOnBecomeInactive = new LinkedHashSet<>();
	private final Set<OnProcessBecomeBackground> mOnBecomeBackground = new LinkedHashSet<>();

	/**
	 * Selects the appropriate dispatch method
	 * according to the new process state
	 * @param state Process lifecycle state
	 */
	public void dispatch(Instance.State state)
	{
		// Background and None both map to the background callbacks, so listeners cannot tell a
		// stopped process from a backgrounded one.
		switch (state)
		{
			case Active:
				onBecomeActive();
				break;

			case Inactive:
				onBecomeInactive();
				break;

			case Background:
			case None:
				onBecomeBackground();
				break;
		}
	}

	/**
	 * True if the listener is already in any one of the sets matching an interface it implements,
	 * even when other sets lack it.
	 */
	@Override
	public boolean isAlreadyRegistered(Any listener)
	{
		if ((listener instanceof OnProcessBecomeActive) && (mOnBecomeActive.contains(listener)))
		{
			return true;
		}

		if ((listener instanceof OnProcessBecomeInactive) && (mOnBecomeInactive.contains(listener)))
		{
			return true;
		}

		if ((listener instanceof OnProcessBecomeBackground) && (mOnBecomeBackground.contains(listener)))
		{
			return true;
		}
		return false;
	}

	public void onBecomeActive()
	{
		// LinkedHashSet keeps registration order, so listeners are called in the order they were
		// first registered.
		for (OnProcessBecomeActive listener : mOnBecomeActive)
		{
			listener.onProcessBecomeActive();
		}
	}

	public void onBecomeBackground()
	{
		for (OnProcessBecomeBackground listener : mOnBecomeBackground)
		{
			listener.onProcessBecomeBackground();
		}
	}

	public void onBecomeInactive()
	{
		for (OnProcessBecomeInactive listener : mOnBecomeInactive)
		{
			listener.onProcessBecomeInactive();
		}
	}

	@Override
	public void register(Any listener)
	{
		// A listener implementing several interfaces is added to each matching set; the count
		// logged is how many sets actually changed, e.g. 2 when one of three was already present.
		Counter counter = new Counter();

		if (listener instanceof OnProcessBecomeActive)
		{
			// Adding a listener again leaves its position unchanged and adds zero to the count.
			counter.count(mOnBecomeActive.add((OnProcessBecomeActive) listener));
		}

		if (listener instanceof OnProcessBecomeInactive)
		{
			counter.count(mOnBecomeInactive.add((OnProcessBecomeInactive) listener));
		}

		if (listener instanceof OnProcessBecomeBackground)
		{
			counter.count(mOnBecomeBackground.add((OnProcessBecomeBackground) listener));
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
		counter.count(mOnBecomeActive.remove(listener));
		// Removal is tried on every set regardless of which interfaces the listener implements.
		counter.count(mOnBecomeInactive.remove(listener));
		counter.count(mOnBecomeBackground.remove(listener));

		LOG.info("%s(%H): %d callbacks unregistered",
				listener.getClass().getSimpleName(),
				listener,
				counter.success);
	}
}
