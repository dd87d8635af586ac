/*
 * Captures from a device camera and feeds each captured frame both to a lazily built
 * MediaCodecEncoder and straight to the OnDataReadyCallback. A small state machine tracks setup.
 * The first start(config) moves IDLE through INITIALIZING to INITIALIZED while creating
 * mSurfaceTextureHelper, then the private start() creates mCapturer and moves to RUNNING. stop
 * drops the capturer and encoder but keeps the helper and returns to INITIALIZED, so a later start
 * skips setup. deInit also releases the helper and returns to IDLE.
 */
package cz.dorvezo.libsoftphone.internal.video.providers;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.libsoftphone.internal.video.MediaCodecEncoder;
import cz.dorvezo.libsoftphone.internal.video.VideoCallConfig;
import cz.dorvezo.libsoftphone.internal.video.VideoSize;

import org.webrtc.d0;
import org.webrtc.e0;
import org.webrtc.g0;
import org.webrtc.t;
import org.webrtc.v0;
import org.webrtc.z0;

public class WebrtcCameraDataProvider extends OutgoingVideoDataProvider implements e0, d0 {
    private static final Log LOG = new Log(WebrtcCameraDataProvider.class);

    /**
     * Gates encoder creation in onFrameCaptured: set by start(config) and cleared by stop, so
     * frames arriving after stop do not rebuild an encoder.
     */
    private boolean mShouldRun;

    private enum State {
        IDLE,
        INITIALIZING,
        INITIALIZED,
        RUNNING
    }

    /**
     * Accepts only ids listed by CameraManager; a missing manager or a CameraAccessException both
     * give false.
     */
    public static boolean canHandleCameraId(String cameraId) {
        CameraManager cameraManager = AndroidUtil.getSystemService(CameraManager.class);
        if (cameraManager == null) {
            return false;
        }

        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            for (String id : cameraIdList) {
                if (id.equals(cameraId)) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
        }
        return false;
    }

    private VideoCallConfig mConfig = null;
    private State mDriverState = State.IDLE;

    private t mCapturer;
    private MediaCodecEncoder mEncoder;

    private v0 mSurfaceTextureHelper;
    private g0.b mSharedContext;
    private CameraInfo mCameraInfo;

    /**
     * mOnDataReadyCallback is provided to the encoder
     */
    WebrtcCameraDataProvider(OnDataReadyCallback onDataReadyCallback, g0.b sharedContext) {
        super(onDataReadyCallback);
        mSharedContext = sharedContext;
        LOG.info("Constructing");
    }

    /**
     * Runs synchronously, so INITIALIZING is only seen while this method executes. mConfig must
     * already be set, because the nested start() reads it.
     */
    private void initialize() {
        LOG.info("Initialize");

        setProviderState(State.INITIALIZING);

        mSurfaceTextureHelper = v0.j("camera", mSharedContext, false);

        setProviderState(State.INITIALIZED);
        start();
    }

    private boolean isInitialized() {
        return mDriverState == State.INITIALIZED;
    }

    private void setProviderState(State newState) {
        LOG.info("Switching from " + mDriverState.name() + " to " + newState.name());
        mDriverState = newState;
    }

    /**
     * Needs mConfig and mSurfaceTextureHelper set. The capturer is built for mConfig.cameraId and
     * given mConfig.size's width and height and preferredFps.
     */
    private void start() {
        LOG.debug("Starting capture %d*%d at %d fps", mConfig.getWidth(), mConfig.getHeight(), mConfig.preferredFps);
        Context context = AndroidUtil.getApplicationContext();
        mCapturer = new t(context, mConfig.cameraId, null);
        mCapturer.K(mSurfaceTextureHelper, context, this);
        mCapturer.M(mConfig.size.getWidth(), mConfig.size.getHeight(), mConfig.preferredFps);

        updateCameraInfo();

        setProviderState(State.RUNNING);
    }

    /**
     * On CameraAccessException the previous mCameraInfo is kept, so getCurrentCameraInfo can
     * return stale info, or null before the first success.
     */
    private void updateCameraInfo() {
        // Update info about currently active camera, this may change during camera switch
        try {
            CameraCharacteristics characteristics =
                    AndroidUtil.getSystemService(CameraManager.class).getCameraCharacteristics(mConfig.cameraId);
            mCameraInfo = OutgoingVideoDataProvider.getCameraInfo(mConfig.cameraId, characteristics);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deInit() {
        if (isRunning()) {
            stop();
        }

        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.l();
            mSurfaceTextureHelper = null;
        }

        setProviderState(State.IDLE);
    }

    @Override
    public CameraInfo getCurrentCameraInfo() {
        return mCameraInfo;
    }

    @Override
    public boolean isRunning() {
        return mDriverState == State.RUNNING;
    }

    /**
     * start(config) updates mConfig.cameraId before calling switchCamera, so the posted refresh
     * reads the new camera.
     */
    @Override
    public void onCameraSwitchDone(boolean b) {
        // The active camera is different now, refresh its info on the app handler
        AndroidUtil.handler.post(() -> updateCameraInfo());
    }

    @Override
    public void onCameraSwitchError(String s) {
        LOG.warning("Camera switch failed, reason: %s", s);
    }

    @Override
    public void onCapturerStarted(boolean b) {
        LOG.info("Capturer started");
    }

    @Override
    public void onCapturerStopped() {
        LOG.info("Capturer stopped");
    }

    @Override
    public void onFrameCaptured(z0 frame) {
        // Building the encoder on the first frame lets its size come from the frame itself rather
        // than the requested size; the other settings come from mConfig.
        if (mEncoder == null && mShouldRun) {
            VideoCallConfig config = new VideoCallConfig(mConfig);
            config.size = new VideoSize(frame.c(), frame.b());

            mEncoder = new MediaCodecEncoder(config, mOnDataReadyCallback, mSharedContext);
            mEncoder.start();
        }

        if (mEncoder != null && mEncoder.isStarted()) {
            mEncoder.onFrame(frame);
        }

        // Raw frames reach the callback whether or not an encoder exists.
        if (mOnDataReadyCallback != null) {
            mOnDataReadyCallback.onFrame(frame);
        }
    }

    /**
     * Empty: state stays RUNNING and nothing is stopped.
     */
    @Override
    public void pause() {
    }

    @Override
    public void requestKeyframe() {
        // Ignored if no frame has arrived since start, because the encoder is created lazily.
        if (mEncoder != null) {
            mEncoder.requestKeyframe();
        }
    }

    @Override
    public void start(VideoCallConfig config) {
        LOG.info("Start with config %s", config.toString());

        // While running, only a change of camera id is acted on; size and fps in the new config
        // are ignored until stop and a fresh start.
        if (isRunning()) {
            if (!mConfig.cameraId.equals(config.cameraId)) {
                mConfig.cameraId = config.cameraId;
                switchCamera();
            } else {
                LOG.info("Same camera id, nothing to do here...");
            }
            return;
        }

        mConfig = new VideoCallConfig(config);

        State driverState = mDriverState;
        mShouldRun = true;
        switch (driverState) {
            case IDLE:
                initialize();
                break;

            // Nothing to do here; the config stored above is what initialization's nested start()
            // reads.
            case INITIALIZING:
                break;

            case INITIALIZED:
                start();
                break;

            // RUNNING is already handled by the early return, so reaching here means an unexpected
            // state.
            default:
                LOG.fail("Driver was in invalid state when starting: " + driverState);
        }
    }

    @Override
    public void stop() {
        LOG.info("Stop");
        mShouldRun = false;
        mSurfaceTextureHelper.E();
        if (mCapturer != null) {
            mCapturer.N();
            mCapturer = null;
        }


        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder = null;
        }

        // Returns to INITIALIZED rather than IDLE because the helper is kept, so a later
        // start(config) skips initialize.
        setProviderState(State.INITIALIZED);
    }

    /**
     * Called from start(config) only while RUNNING, when mCapturer is set; it uses the already
     * updated mConfig.cameraId.
     */
    public void switchCamera() {
        mSurfaceTextureHelper.E();
        mCapturer.O(this, mConfig.cameraId);
    }
}
