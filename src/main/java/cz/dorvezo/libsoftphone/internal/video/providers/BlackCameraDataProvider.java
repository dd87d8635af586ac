/*
 * Generates outgoing video with no camera. A self-rescheduling Handler task feeds a blank frame to
 * a MediaCodecEncoder once per interval, and the encoder is handed the OnDataReadyCallback passed
 * in. start computes the interval and runs the first tick at once. pause only removes the pending
 * tick and keeps the encoder. stop also stops and drops the encoder, so the next tick builds a new
 * one.
 */
package cz.dorvezo.libsoftphone.internal.video.providers;

import android.os.Handler;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.libsoftphone.internal.video.MediaCodecEncoder;
import cz.dorvezo.libsoftphone.internal.video.VideoCallConfig;
import cz.dorvezo.libsoftphone.internal.video.VideoSize;

import org.webrtc.g0;

public class BlackCameraDataProvider extends OutgoingVideoDataProvider {
    private static final Log LOG = new Log(BlackCameraDataProvider.class);
    private static final String sBlackCameraId = "__black_camera__";
    private VideoCallConfig mConfig;
    private g0.b mRootContext;

    /**
     * Matches only the fixed reserved id, which is also the id reported by createCameraInfo.
     */
    static boolean canHandleCameraId(String cameraId) {
        return cameraId.equals(sBlackCameraId);
    }

    /**
     * The {@code mOnDataReadyCallback} callback is where the generated encoded frames are sent.
     */
    protected BlackCameraDataProvider(OnDataReadyCallback onDataReadyCallback, g0.b rootContext) {
        super(onDataReadyCallback);
        this.mRootContext = rootContext;
    }

    /**
     * Set true by a tick rather than by start itself, and cleared by pause and stop.
     */
    private boolean mRunning = false;
    private MediaCodecEncoder mEncoder;

    private int mInterval;
    /**
     * A no-arg Handler binds to the Looper of the thread constructing the provider, so every tick
     * after the first runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Creates a camera info with only the id and name set, other fields are false, unknown or not rotated.
     */
    private CameraInfo createCameraInfo() {
        CameraInfo cameraInfo = new CameraInfo();

        cameraInfo.hasFlash = false;
        cameraInfo.hasTorch = false;

        cameraInfo.id = sBlackCameraId;
        cameraInfo.name = "BlackCamera";
        cameraInfo.orientation = CameraInfo.Rotation.Rotate_0;

        cameraInfo.position = CameraInfo.Position.Unknown;

        return cameraInfo;
    }

    /**
     * Feeds a blank frame to the encoder.
     */
    private void createFrame() {
        mEncoder.onBlankFrame();
    }

    private Runnable mOnFrame = new Runnable() {
        @Override
        public void run() {
            // The encoder is created lazily here because mConfig is only known after start; after
            // stop it is null again and gets rebuilt on the next tick.
            if (mEncoder == null) {
                mEncoder = new MediaCodecEncoder(mConfig, mOnDataReadyCallback, mRootContext);
            }

            if (!mEncoder.isStarted()) {
                mEncoder.start();
            }

            try {
                mRunning = true;
                BlackCameraDataProvider.this.createFrame();
            } finally {
                mHandler.postDelayed(mOnFrame, mInterval);
            }
        }
    };

    @Override
    public CameraInfo getCurrentCameraInfo() {
        return createCameraInfo();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void pause() {
        mHandler.removeCallbacks(mOnFrame);
        mRunning = false;
    }

    @Override
    public void requestKeyframe() {
        // Does nothing if called before the first tick or after stop(), because the encoder is null
        // then.
        if (mEncoder != null) {
            mEncoder.requestKeyframe();
        }
    }

    @Override
    public void start(VideoCallConfig config) {
        // mConfig.size is a new VideoSize, so fixToActual changes the provider's size and not the
        // caller's config.size object.
        mConfig = new VideoCallConfig(config);
        mConfig.size = new VideoSize(config.size);
        mConfig.size.fixToActual();

        // Integer division: 30 fps gives 33 ms, so ticks come slightly faster than requested,
        // about 30.3 per second.
        mInterval = 1000 / mConfig.preferredFps;
        // The first tick runs synchronously on the caller's thread, so isRunning is already true
        // when start returns.
        mOnFrame.run();
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mOnFrame);
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder = null;
        }

        mRunning = false;
    }
}
