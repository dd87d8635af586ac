/*
 * Keeps a process-wide reference count around one lazily created context. getContext creates it on
 * first use and counts each caller, and decrementRef releases it via a() when the count reaches
 * zero.
 */
package cz.dorvezo.libsoftphone.internal.video;

import cz.dorvezo.ali.Log;

import org.webrtc.f0;
import org.webrtc.g0;

public class VideoContextHolder {
	private static final Log LOG = new Log(VideoContextHolder.class);
	private static g0 mRootContext = null;
	private static int mReferences = 0;
	private static final Object mLock = new Object();

	private VideoContextHolder() { }

	public static void decrementRef() {
		synchronized (mLock) {
			mReferences--;
			if (mReferences <= 0) {
				if (mRootContext != null) {
					LOG.debug("Releasing context");
					mRootContext.a();
					mRootContext = null;
				}
				// Clamping means surplus decrements never leave a negative count that would delay
				// the next release.
				mReferences = 0;
			}
		}
	}

	public static g0 getContext() {
		synchronized (mLock){
			if (mRootContext == null) {
				mRootContext = f0.b();
			}
			mReferences++;
			return mRootContext;
		}
	}
}
