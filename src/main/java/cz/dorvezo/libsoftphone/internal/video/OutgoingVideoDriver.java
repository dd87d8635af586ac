/*
 * Drives the outgoing camera stream of a video call. start picks or reuses a data provider for the
 * configured camera and registers this object as its callback. Raw frames then come back through
 * onFrame and are fanned out to the preview views. Encoded buffers come back through
 * gotEncodedBuffer and are handed to native code, and output format changes are forwarded there
 * too. start acquires the shared video context, the views repository and the provider lazily; stop
 * halts capture but keeps them, and only deInit gives them back.
 */
package cz.dorvezo.libsoftphone.internal.video;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.MediaCodec;
import android.media.MediaFormat;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Util;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.libsoftphone.internal.video.providers.BlackCameraDataProvider;
import cz.dorvezo.libsoftphone.internal.video.providers.OutgoingVideoDataProvider;
import cz.dorvezo.libsoftphone.video.OutgoingVideoCallView;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.webrtc.g0;
import org.webrtc.u;
import org.webrtc.z0;

public class OutgoingVideoDriver implements OutgoingVideoDataProvider.OnDataReadyCallback {

	private static final Log LOG = new Log(OutgoingVideoDriver.class);
	private OutgoingVideoDataProvider mDataProvider;
	private ViewsRepository mViewsRepository;
	/**
	 * Taken from VideoContextHolder in start; it is non-null exactly while this driver holds one
	 * count, which deInit returns.
	 */
	private g0 mRootContext;

	/**
	 * Running total of encoded bytes passed to native code; deInit logs it and nothing resets it.
	 */
	private int mBytes = 0;
	/**
	 * Unknown means mirroring has not yet been applied for the current provider; start resets it
	 * so the first frame afterwards reads the camera position again.
	 */
	private CameraInfo.Position mCameraPosition = CameraInfo.Position.Unknown;
	/**
	 * Cached from native code at each start so the per-buffer logging check needs no native call.
	 */
	private boolean mEnableExtendedVideoDebug = false;

	private void clearPreview() {
		if (mViewsRepository != null) {
			mViewsRepository.clearImage();
		} else {
			LOG.debug("Preview renderer null");
		}
	}

	/**
	 * Front cameras get mirrored previews and any other position does not. Expects a provider to
	 * be present, since it reads a field of the current camera info.
	 */
	private void updateMirroringSettings() {
		LOG.debug("Updating mirroring settings");
		mCameraPosition = getCurrentCameraInfoInternal().position;
		mViewsRepository.setMirroring(mCameraPosition == CameraInfo.Position.Front);
	}

	/**
	 * Before the first start or after deInit the view is not registered, but its scaler parameters
	 * are still initialized.
	 */
	public void addPreview(OutgoingVideoCallView view) {
		if (mViewsRepository != null) {
			mViewsRepository.addView(view);
		}
		view.initScalerParams();
	}

	/**
	 * Tears down the provider first, then the views, and returns the context count last. Each step
	 * is null-guarded, so a second call does nothing beyond logging.
	 */
	public void deInit() {
		LOG.info("DeInit, encoded %d bytes", mBytes);
		if (mDataProvider != null) {
			mDataProvider.deInit();
			mDataProvider = null;
		}
		if (mViewsRepository != null) {
			mViewsRepository.release();
			mViewsRepository = null;
		}
		if (mRootContext != null) {
			mRootContext = null;
			VideoContextHolder.decrementRef();
		}
	}

	/**
	 * Returns null when the camera service is unavailable or camera access fails. Otherwise it
	 * returns info for the IDs listed by the enumerator, skipping any camera with no capability
	 * data or without the backward-compatible capability.
	 */
	public Set<CameraInfo> enumerateCamerasInternal() {
		CameraManager cameraManager = (CameraManager) AndroidUtil.getSystemService(Context.CAMERA_SERVICE);
		if (cameraManager == null) {
			return null;
		}

		Set<CameraInfo> cameras = new HashSet<>();

		try {
			u enumerator = new u(AndroidUtil.getApplicationContext());
			for (String cameraId : enumerator.a()) {
				CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
				int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
				if (capabilities == null) {
					LOG.info("Ignoring camera %s with null capabilities", cameraId);
					continue;
				}
				if (!Util.contains(capabilities, CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)) {
					LOG.info("Ignoring non-backward compatible camera %s (might be depth-sensing)", cameraId);
					continue;
				}

				cameras.add(OutgoingVideoDataProvider.getCameraInfo(cameraId, characteristics));
			}
		} catch (CameraAccessException ignored) {
			return null;
		}

		return cameras;
	}

	public CameraInfo getCurrentCameraInfoInternal() {
		if (mDataProvider == null) {
			return null;
		} else {
			return mDataProvider.getCurrentCameraInfo();
		}
	}

	/**
	 * Logging classifies a buffer as codec config first, then key frame, else normal; sizes are
	 * shown in bytes and divided by 1000, so 2500 bytes logs as 2.5kB. The byte count is updated
	 * whether or not logging is on.
	 */
	@Override
	public void gotEncodedBuffer(ByteBuffer data, MediaCodec.BufferInfo info) {
		if (mEnableExtendedVideoDebug) {
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
				LOG.debug("OUTGOING_BUFFERS: Codec Config with size: " + info.size + "b, " + ((double) info.size / 1000) + "kB");
			} else if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) > 0) {
				LOG.debug("OUTGOING_BUFFERS: Key frame with size: " + info.size + "b, " + ((double) info.size / 1000) + "kB");
			} else {
				LOG.debug("OUTGOING_BUFFERS: Normal frame with size: " + info.size + "b, " + ((double) info.size / 1000) + "kB");
			}
		}
		mBytes += info.size;
		gotDataNative(data, info);
	}

	public native void gotDataNative(ByteBuffer data, MediaCodec.BufferInfo info);
	native boolean isExtendedVideoDebugEnabled();

	public boolean isRunning() {
		if (mDataProvider == null) {
			return false;
		}
		return mDataProvider.isRunning();
	}

	/**
	 * Mirroring is computed on the first frame after start, once the provider is delivering
	 * frames.
	 */
	@Override
	public void onFrame(z0 videoFrame) {
		if (mCameraPosition == CameraInfo.Position.Unknown) {
			updateMirroringSettings();
		}
		if (mViewsRepository != null) { 
			mViewsRepository.onFrame(videoFrame);
		}
	}

	@Override
	public void outputFormatChanged(MediaFormat format) {
		outputFormatChangedNative(format);
	}

	public native void outputFormatChangedNative(MediaFormat newFormat);

	/**
	 * Kept as one Runnable instance so removeCallbacks in start cancels exactly the clear that
	 * postClearPreviewMessage posted.
	 */
	private final Runnable mClearPreviewMessage = this::clearPreview;

	/**
	 * A start within the 200 ms delay cancels this clear before it runs.
	 */
	public void postClearPreviewMessage() {
		AndroidUtil.handler.postDelayed(mClearPreviewMessage, 200);
	}

	public void removePreview(OutgoingVideoCallView view) {
		if (mViewsRepository != null) {
			mViewsRepository.removeView(view);
		}
	}

	public void requestKeyframe() {
		LOG.debug("Received request for keyframe!");
		// Ignored if called before start() or after deInit(), since mDataProvider is then null.
		if (mDataProvider != null) {
			mDataProvider.requestKeyframe();
		}
	}

	public void start(VideoCallConfig config) {
		LOG.info("Start");

		// Cancels a pending preview clear so that a quick stop followed by start does not blank
		// frames from the new session.
		AndroidUtil.handler.removeCallbacks(mClearPreviewMessage);

		mEnableExtendedVideoDebug = isExtendedVideoDebugEnabled();

		// A provider that cannot serve the requested camera is stopped and deinitialized before a
		// replacement is made; a compatible one is reused and restarted with the new config.
		if (mDataProvider != null && !OutgoingVideoDataProvider.canHandleCameraId(mDataProvider, config.cameraId)) {
			LOG.info("Current data provider cannot handle camera: " + config.cameraId + " initializing new one.");
			mDataProvider.stop();
			mDataProvider.deInit();
			mDataProvider = null;
		}

		if (mDataProvider == null) {
			LOG.info("Initializing data provider for camera: " + config.cameraId);

			// Fetched at most once until deInit, so the holder's count rises by one to match the
			// single decrement there.
			if (mRootContext == null) {
				mRootContext = VideoContextHolder.getContext();
			}

			if (mViewsRepository == null) {
				mViewsRepository = new ViewsRepository();
			}
			// Called even when the repository already exists; it takes its own context count only
			// when it holds none.
			mViewsRepository.initialize();

			mDataProvider = OutgoingVideoDataProvider.getInstanceForCamera(config.cameraId, mRootContext.d(), this);
			if (mDataProvider instanceof BlackCameraDataProvider) {
				// Schedule clearing the preview when switching to the black provider
				postClearPreviewMessage();
			}
		}

		// getInstanceForCamera may yield null, in which case nothing is started.
		if (mDataProvider == null) {
			LOG.fail("Failed to initialize a suitable data provider for camera: " + config.cameraId);
		} else {
			mCameraPosition = CameraInfo.Position.Unknown;
			mDataProvider.start(config);
		}
	}

	/**
	 * Leaves the provider, views and context in place for a later start; only deInit releases
	 * them.
	 */
	public void stop() {
		LOG.info("Stop");
		if (mDataProvider != null) {
			mDataProvider.stop();
		}
		postClearPreviewMessage();
	}
}
