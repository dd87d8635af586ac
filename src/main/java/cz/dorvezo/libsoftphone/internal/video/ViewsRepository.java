/*
 * Fans frames out to a list of preview views under the list's own lock, adding each view once and
 * initializing it when added. initialize takes one count from VideoContextHolder, and release
 * returns it after emptying the list and handing the removed views to a background thread to be
 * released.
 */
package cz.dorvezo.libsoftphone.internal.video;

import cz.dorvezo.ali.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.webrtc.g0;
import org.webrtc.w0;
import org.webrtc.z0;

public class ViewsRepository {
	private static final Log LOG = new Log(MediaCodecEncoder.class);
	private final List<w0> mViews;
	private g0.b mContext;

	public ViewsRepository() {
		mContext = null;
		mViews = Collections.synchronizedList(new ArrayList<>());
	}

	private void checkInitialized() {
	}

	/**
	 * A view already present is neither added again nor reinitialized.
	 */
	public void addView(w0 view) {
		checkInitialized();
		synchronized (mViews) {
			if (!mViews.contains(view)) {
				mViews.add(view);
				view.initialize();
			}
		}
	}

	public void clearImage() {
		LOG.debug("Clear image");
		synchronized (mViews) {
			for (w0 view : mViews) {
				view.clearImage();
			}
		}
	}

	/**
	 * Only the first call after construction or release takes a context count; later calls do
	 * nothing.
	 */
	public synchronized void initialize() {
		if (mContext == null) {
			mContext = VideoContextHolder.getContext().d();
		}
	}

	public void onFrame(z0 videoFrame) {
		synchronized (mViews) {
			for (w0 view : mViews) {
				view.onFrame(videoFrame);
			}
		}
	}


	public void release() {
		LOG.debug("Releasing viewsRepository");

		List<w0> rendererReleaseList;
		synchronized (mViews) {
			// Copying and clearing under the lock stops frames from reaching these views at once,
			// while the releases run without holding the lock.
			rendererReleaseList = new ArrayList<>(mViews);
			mViews.clear();
		}

		if (rendererReleaseList.size() > 0) {
			// Renderers are released on a separate thread
			Thread t = new Thread(() -> {
				LOG.debug("Releasing %d renderers", rendererReleaseList.size());
				for (w0 view : rendererReleaseList) {
					view.release();
				}
			});
			t.start();
		}
		if (mContext != null) {
			mContext = null;
			VideoContextHolder.decrementRef();
		}
	}

	/**
	 * The view is released even if it was not in the list.
	 */
	public void removeView(w0 view) {
		checkInitialized();
		synchronized (mViews) {
			mViews.remove(view);
			view.release();
		}
	}

	public void setMirroring(boolean mirroring) {
		for (w0 view : mViews) {
			view.setMirror(mirroring);
		}
	}
}
