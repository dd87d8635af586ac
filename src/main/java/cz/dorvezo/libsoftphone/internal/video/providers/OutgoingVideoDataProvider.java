/*
 * Defines the common contract for sources of outgoing call video, plus static helpers that pick
 * and describe a source for a camera id. getInstanceForCamera tries WebrtcCameraDataProvider
 * first, then BlackCameraDataProvider. Both subclasses receive the OnDataReadyCallback stored here
 * and pass it on to their MediaCodecEncoder.
 */
package cz.dorvezo.libsoftphone.internal.video.providers;

import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaCodec;
import android.media.MediaFormat;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.CameraInfo;
import cz.dorvezo.libsoftphone.internal.video.VideoCallConfig;

import java.nio.ByteBuffer;

import org.webrtc.g0;
import org.webrtc.z0;

public abstract class OutgoingVideoDataProvider {
    private static final Log LOG = new Log(OutgoingVideoDataProvider.class);

    /**
     * Dispatches to the matching subclass's own static check; an unrecognised subclass is reported
     * through LOG.fail and yields false.
     */
    public static boolean canHandleCameraId(OutgoingVideoDataProvider provider, String cameraId) {
        if (provider instanceof WebrtcCameraDataProvider) {
            return WebrtcCameraDataProvider.canHandleCameraId(cameraId);
        } else if (provider instanceof BlackCameraDataProvider) {
            return BlackCameraDataProvider.canHandleCameraId(cameraId);
        } else {
            LOG.fail("Unknown child of provider! It should be implemented here!!");
        }
        return false;
    }

    public static CameraInfo getCameraInfo(String cameraId, CameraCharacteristics characteristics) {
        CameraInfo cameraInfo = new CameraInfo();

        cameraInfo.id = cameraId;
        cameraInfo.name = cameraId;

        // Torch availability is taken to equal flash availability; no separate key is read.
        cameraInfo.hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        cameraInfo.hasTorch = cameraInfo.hasFlash;

        int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            cameraInfo.position = CameraInfo.Position.Front;
        } else if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
            cameraInfo.position = CameraInfo.Position.Back;
        } else {
            cameraInfo.position = CameraInfo.Position.Unknown;
        }

        // SENSOR_ORIENTATION is a degree value, a multiple of 90, which fromDegrees turns into a
        // Rotation.
        int orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
        cameraInfo.orientation = CameraInfo.Rotation.fromDegrees(orientation);

        return cameraInfo;
    }

    /**
     * Order matters: an id in the device camera list is checked before the reserved black id. A
     * null result means no provider accepts the id, so callers must check for it.
     */
    public static OutgoingVideoDataProvider getInstanceForCamera(String cameraId, g0.b sharedContext, OnDataReadyCallback onDataReadyCallback) {
        if (WebrtcCameraDataProvider.canHandleCameraId(cameraId)) {
            return new WebrtcCameraDataProvider(onDataReadyCallback, sharedContext);
        } else if (BlackCameraDataProvider.canHandleCameraId(cameraId)) {
            return new BlackCameraDataProvider(onDataReadyCallback, sharedContext);
        }
        return null;
    }

    protected OnDataReadyCallback mOnDataReadyCallback;

    OutgoingVideoDataProvider(OnDataReadyCallback onDataReadyCallback) {
        this.mOnDataReadyCallback = onDataReadyCallback;
    }

    public abstract CameraInfo getCurrentCameraInfo();

    public abstract boolean isRunning();

    public abstract void pause();

    public abstract void requestKeyframe();

    public abstract void start(VideoCallConfig config);

    public abstract void stop();

    /**
     * No-op by default; WebrtcCameraDataProvider overrides it to release what it holds between
     * sessions.
     */
    public void deInit() {}

    /**
     * WebrtcCameraDataProvider calls onFrame with each captured frame. Both providers also hand
     * this callback to MediaCodecEncoder.
     */
    public interface OnDataReadyCallback {
        void outputFormatChanged(MediaFormat mediaFormat);

        void gotEncodedBuffer(ByteBuffer data, MediaCodec.BufferInfo bufferInfo);

        void onFrame(z0 frame);
    }
}
