package cz.dorvezo.commons;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

/**
 * The heartbeat class is written with the help of {@link Handler#postAtTime(Runnable, Object, long)}.
 */
public
class Heartbeat<Data> {
	@NonNull final private Handler mHandler;

	/**
	 * A heartbeat needs to tick, that is accomplished by {@link Ticker}.
	 */
	@NonNull private final Ticker<Data> mTicker;

	/**
	 * The token is used to cancel all events that were posted. It is private, so that it
	 * cannot be manipulated outside of this class.
	 */
	@NonNull private final Object mPostToken = new Object();

	/**
	 * The period between ticks.
	 */
	@NonNull private Duration mPeriod;

	/**
	 * Extra delay of the first tick, added to the period.
	 */
	@NonNull private final Duration mOffset;

	/**
	 * Holds whether the heartbeat is running
	 */
	private boolean mIsRunning = false;

	/**
	 * Holds the data passed to the {@link Ticker} on the tick. The ticker decides whether
	 * we should tick again.
	 */
	@Nullable private Data mData;

	/**
	 * Holds the time when we last woke up using the {@link SystemClock#uptimeMillis()}. The
	 * next tick is scheduled relative to it when the period changes.
	 */
	@Nullable
	private Long mLastWakeUp = null;

	/**
	 * Called on every tick; returning false stops the heartbeat.
	 */
	@FunctionalInterface
	public interface Ticker<Data> {
		boolean onTick(Data data);
	}

	/**
	 * A helper constructor, the first tick comes without an offset.
	 * @param handler the handler to post to.
	 * @param ticker a ticker to be called on every tick.
	 * @param period the period between ticks.
	 */
	public Heartbeat (
			@NonNull final Handler handler,
			@NonNull final Ticker<Data> ticker,
			@NonNull final Duration period
	) {
		// Zero offset keeps the first tick one period after start.
		this(handler, ticker, period, Duration.of(0L, ChronoUnit.SECONDS));
	}

	/**
	 * The public constructor, allows user to specify the period of heartbeat, a ticker, and a
	 * offset of first tick.
	 *
	 * @param handler the handler to post to
	 * @param ticker a ticker to be called on every tick
	 * @param period a period to strike on
	 * @param offset a offset to begin ticking
	 */
	public Heartbeat (
		@NonNull final Handler handler,
		@NonNull final Ticker<Data> ticker,
		@NonNull final Duration period,
		@NonNull final Duration offset) {
		mTicker = ticker;
		mHandler = handler;
		mPeriod = period;
		mOffset = offset;
	}

	/**
	 * @return holds the notion of whenever the heartbeat is running
	 */
	public synchronized boolean isRunning() {
		return mIsRunning;
	}

	@AnyThread
	public synchronized
	void setPeriod(final Duration period) {
		if(period.equals(mPeriod)) {
			return;
		}
		if(mIsRunning) {
			// All pending ticks share the token, so this drops the one scheduled with the old
			// period.
			mHandler.removeCallbacksAndMessages(mPostToken);
			// Reschedules relative to the last wake-up rather than now; e.g. last wake-up at 1000
			// ms with a new 500 ms period gives the next tick at 1500 ms, possibly already past,
			// which runs at once.
			final long at_time = mLastWakeUp + period.toMillis();
			mPeriod = period;
			dispatchMillis(at_time);
		} else {
			mPeriod = period;
		}
	}

	private void dispatch(@NonNull final Duration offset) {
		final long at_time = SystemClock.uptimeMillis() + offset.toMillis();
		dispatchMillis(at_time);
	}

	private
	void dispatchMillis(final long uptime_millis) {
		mHandler.postAtTime(this::run, mPostToken, uptime_millis);
	}

	public synchronized void start(final Data mData) {
		if (mIsRunning) {
			return;
		}
		this.mData = mData;
		mIsRunning = true;
		// The first tick fires at now + period + offset, while the last wake-up is set to now +
		// offset, so a period change before the first tick keeps the offset.
		mLastWakeUp = SystemClock.uptimeMillis() + mOffset.toMillis();
		dispatch(mPeriod.plus(mOffset));
	}

	public synchronized void stop() {
		if (!mIsRunning) {
			return;
		}
		// Removing by token cancels only this heartbeat's ticks, not other work on the same
		// handler.
		mHandler.removeCallbacksAndMessages(mPostToken);
		mIsRunning = false;
		mData = null;
	}

	/**
	 * Runs on the handler's thread; the ticker is called outside the lock so it may call stop() or
	 * setPeriod() without deadlock.
	 */
	private void run() {
		synchronized(this) {
			if(!mIsRunning) {
				return;
			}
			mLastWakeUp = SystemClock.uptimeMillis();
		}
		// The ticker is called without the lock, so a concurrent stop() may already have cleared
		// the data, passing null.
		final boolean keep_ticking = mTicker.onTick(mData);
		if(!keep_ticking) {
			synchronized(this) {
				mIsRunning = false;
			}
			return;
		}
		// Each tick schedules the next from now, so the ticker's run time adds to the interval.
		synchronized(this) {
			mHandler.removeCallbacksAndMessages(mPostToken);
			dispatch(mPeriod);
		}
	}
}
