/*
 * Collects native pointers reported from any thread and frees them in batches on the main thread.
 * storePointer queues a pointer and posts at most one pending cleanup message. The handler then
 * snapshots and clears the list, re-arms the message and hands the array to native code.
 */
package cz.dorvezo.ali;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects native pointers reported from finalizers and closes them later,
 * in one batch, on the main thread.
 */
public class FinalizerPointerPool {
	private final List<Long> mPointers = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			flushPointers(FinalizerPointerPool.this);
		}
	};

	/**
	 * A non-null value means no flush is pending; storePointer sends it and sets the field to
	 * null, so a burst of reports posts only one message.
	 */
	private Message mCleanupMessage = mHandler.obtainMessage();

	private FinalizerPointerPool() {
	}

	private void closePointers() {
		List<Long> pointers;

		synchronized (mPointers) {
			pointers = new ArrayList<>(mPointers);
			mPointers.clear();
			// Re-arming inside the same lock as the snapshot means any pointer added after the
			// copy finds a fresh message and schedules another flush.
			mCleanupMessage = mHandler.obtainMessage();
		}

		final long[] ptrs  = new long[pointers.size()];
		int i = 0;
		for (long ptr : pointers) {
			ptrs[i++] = ptr;
		}
		// The native close runs outside the lock, so reporting threads are not blocked meanwhile.
		// Duplicate pointers in the list are passed through as duplicates.
		closePointersNative(ptrs);
	}

	@JNI
	private static native void closePointersNative(long[] ptrs);

	public static FinalizerPointerPool getInstance() {
		return instance;
	}

	private static final FinalizerPointerPool instance = new FinalizerPointerPool();

	public static void reportLeakedPointerFromFinalizer(long ptr) {
		instance.storePointer(ptr);
	}

	private void storePointer(long ptr) {
		// A zero pointer is ignored and schedules nothing.
		if (ptr == 0){
			return;
		}

		synchronized (mPointers) {
			mPointers.add(ptr);
			if (mCleanupMessage != null) {
				mCleanupMessage.sendToTarget();
				mCleanupMessage = null;
			}
		}
	}

	static void flushPointers(FinalizerPointerPool pool) {
		pool.closePointers();
	}
}
