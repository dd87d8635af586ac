/*
 * Feeds video frames into a MediaCodec encoder through its input surface and passes the encoded
 * output to an OutgoingVideoDataProvider callback. The constructor starts a handler thread, gets a
 * configured codec from EncoderFactory, and creates the codec's input surface and an EGL base
 * bound to it. start posts startInternal to that thread, which starts the codec and a separate
 * drain thread. onFrame keeps at most one pending frame under mFrameLock and posts encodeFrame to
 * draw it on the encode thread, while the drain thread copies each output buffer out to the
 * callback. stop posts releaseInternal, which ends the drain loop and then tears down EGL and the
 * threads.
 */
package cz.dorvezo.libsoftphone.internal.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.video.providers.OutgoingVideoDataProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.a1;
import org.webrtc.f0;
import org.webrtc.g0;
import org.webrtc.n0;
import org.webrtc.s0;
import org.webrtc.y0;
import org.webrtc.z0;

/**
 * Encodes video frames with a MediaCodec fed through an EGL input surface.
 */
public class MediaCodecEncoder {
    
    private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
    /**
     * Each dequeue blocks at most 100 ms, which bounds how long the drain loop takes to notice
     * mRunning cleared.
     */
    private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 100000;
    private final static Log LOG = new Log(MediaCodecEncoder.class);
    
    private static MediaCodecEncoder runningInstance;
    /**
     * Static, so it counts release timeouts across all instances.
     */
    private static int codecErrors = 0;
    private HandlerThread mEncodeThread;
    private Handler mEncodeHandler;
    /**
     * Read from the caller's thread in onFrame, from the encode thread and from the drain thread,
     * hence atomic.
     */
    private AtomicBoolean mRunning = new AtomicBoolean();

    private g0 mEglBase;

    private s0.b mDrawer;

    private Surface mInputSurface;

    /**
     * Latest frame not yet drawn; guarded by mFrameLock because onFrame and encodeFrame run on
     * different threads.
     */
    private z0 mPendingFrame;
    private final Object mFrameLock = new Object();
    private OutgoingVideoDataProvider.OnDataReadyCallback mOnDataReadyCallback;

    private VideoCallConfig mConfig;

    private MediaCodec mMediaCodec;
    private Thread mOutputDrainThread;
    private a1 mFrameDrawer;

    public MediaCodecEncoder(VideoCallConfig config, OutgoingVideoDataProvider.OnDataReadyCallback onDataReadyCallback, g0.b eglContextBuilder) {
        this(config, onDataReadyCallback, eglContextBuilder, null);
    }

    public MediaCodecEncoder(VideoCallConfig config, OutgoingVideoDataProvider.OnDataReadyCallback onDataReadyCallback,
                             g0.b eglContextBuilder, s0.b customDrawer) {
        
        mConfig = config;
        mOnDataReadyCallback = onDataReadyCallback;
        
        mEncodeThread = new HandlerThread("MediaCodecEncoder");

        mEncodeThread.start();
        mEncodeHandler = new Handler(mEncodeThread.getLooper());

        EncoderFactory encoderFactory = new EncoderFactory();
        mMediaCodec = encoderFactory.createCodec(mConfig);

        mEglBase = f0.c(eglContextBuilder, g0.d);
        // createInputSurface must come after configure, done in createCodec, and before start,
        // done in startInternal.
        mInputSurface = mMediaCodec.createInputSurface();
        mEglBase.c(mInputSurface);

        mFrameDrawer = new a1();
        mDrawer = customDrawer != null ? customDrawer : new n0();

    }

    private void encodeBlankFrameNow() {
        // Wall-clock milliseconds times 1000 give microseconds, e.g. 1,500 ms becomes 1,500,000
        // µs.
        encodeBlankFrame(System.currentTimeMillis() * 1000);
    }

    private Thread createOutputThread() {
        return new Thread() {
            @Override
            public void run() {
                while (mRunning.get()) {
                    drainEncoder();
                }

                releaseCodecOnOutputThread();

            }
        };
    }

    private boolean encodeBlankFrame(long timestampUs) {
        if (!mRunning.get()) {
            LOG.warning("Not started, returning");
            return false;
        }

        mEglBase.g();
        // Clears to opaque red (RGBA 1, 0, 0, 1).
        GLES20.glClearColor( 1, 0, 0, 1 );
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The timestamp is passed in nanoseconds: 1,500,000 µs becomes 1,500,000,000 ns.
        mEglBase.j(TimeUnit.MICROSECONDS.toNanos(timestampUs));
        return true;
    }

    private void encodeFrame() {
        z0 frame;
        // The frame is taken and the slot emptied under the lock, so an onFrame during drawing
        // stores its frame separately. When several encodeFrame posts queue up, the later ones
        // find null and return.
        synchronized (mFrameLock) {
            frame = mPendingFrame;
            if (frame == null) {
                return;
            }
            mPendingFrame = null;
        }

        // f is called on the taken frame on each path out of this method, including after a
        // drawing error.
        if (!mRunning.get()) {
            frame.f();
            LOG.warning("Not started, returning");
            return;
        }

        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mFrameDrawer.c(frame, mDrawer, null);
            mEglBase.j(frame.e());
        } catch (RuntimeException e) {
            LOG.error("encodeFrame failed", e);
        } finally {
            frame.f();
        }
    }

    private void releaseCodecOnOutputThread() {
        
        LOG.debug("Releasing MediaCodec on output thread");

        // Stop and release sit in separate try blocks so a failing stop still lets release run.
        try {
            mMediaCodec.stop();
        } catch (Exception e) {
            LOG.error("Media encoder stop failed");
        }
        try {
            mMediaCodec.release();
        } catch (Exception e) {
            LOG.error("Media encoder release failed", e);
        }
        LOG.debug("Release on output thread done");

    }

    /**
     * Start runs on the encode thread so that the EGL context is made current there. Running is
     * set before the drain thread starts, so that thread's loop sees it from its first check.
     */
    private void startInternal() {
        if (mRunning.get()) {
            return;
        }
        mMediaCodec.start();
        mEglBase.g();

        mRunning.set(true);
        mOutputDrainThread = createOutputThread();
        mOutputDrainThread.start();
    }

    /**
     * Returns true only for an end-of-stream buffer, which returns before both the callback and
     * releaseOutputBuffer; drainEncoder ignores the result.
     */
    private boolean writeVideoEncodedBuffer(int index, MediaCodec.BufferInfo info) {
        if (index < 0) {
            LOG.error("Output buffer should not have negative index: " + index);
            return false;
        }

        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
           return true;
        } else {
            ByteBuffer getData = mMediaCodec.getOutputBuffer(index);

            if ( getData == null) {
                LOG.debug("OutputBuffer was null.");
                return false;
            }

            // The codec's timestamp is replaced by the current monotonic time in microseconds,
            // e.g. 5,000,000,000 ns gives 5,000,000 µs.
            info.presentationTimeUs = System.nanoTime() / 1000;

            if (mOnDataReadyCallback != null) {
                // The copy is needed because the codec buffer goes back to the codec right after.
                // Rewind makes the copy run from position 0 to the source limit, and flip sets the
                // copy's limit to the bytes copied.
                ByteBuffer bb = ByteBuffer.allocate(getData.capacity());
                ((Buffer) getData).rewind();
                bb.put(getData);

                ((Buffer) getData).rewind();
                ((Buffer) bb).flip();

                mOnDataReadyCallback.gotEncodedBuffer(bb, info);
            }

        }

        mMediaCodec.releaseOutputBuffer( index, /*render*/ false);
        return false;
    }

    /**
     * Called on the output thread to take one output buffer from the media encoder.
     */
    public void drainEncoder() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int index;
        
        try {
            index = mMediaCodec.dequeueOutputBuffer(bufferInfo, DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US);
        } catch (IllegalStateException e) {
            LOG.warning("Encoder has not been started yet. Skipping this drainEncoder cycle.");
            // Dequeuing before the codec has started throws; the 50 ms sleep keeps the loop from
            // spinning until start.
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e1) {
                LOG.error("Interrupted Exception while sleeping");
            }
            return;
        }

        // A format change carries no buffer; only the new output format is passed on.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // notify the observer
            mOnDataReadyCallback.outputFormatChanged(mMediaCodec.getOutputFormat());
            return;
        }

        if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            return;
        }

        writeVideoEncodedBuffer(index, bufferInfo);
    }
    
    public boolean isStarted() {
        return mRunning.get();
    }

    /**
     * Schedules encoding of a blank frame on the encode thread.
     */
    public void onBlankFrame() {
        Handler handler = mEncodeHandler;
        if (handler != null) {
            // The handler is read into a local because releaseInternal sets the field to null on
            // the encode thread.
            handler.post(() -> encodeBlankFrameNow());
        }

    }
    
    /**
     * Retains the new frame and releases any frame still waiting, so at most one frame is held at
     * a time. A frame that comes once release has begun is not retained.
     */
    public void onFrame(z0 frame) {
        synchronized (mFrameLock) {
            if (!mRunning.get()) {
                return;
            }
            if (mPendingFrame != null) {
                mPendingFrame.f();
            }
            mPendingFrame = frame;
            // g is called on the frame being kept, and f on the one it replaces.
            mPendingFrame.g();
        }

        // One post per frame; since encodeFrame empties the slot, a backlog of posts draws only
        // the newest frame.
        Handler handler = mEncodeHandler;
        if (handler != null) {
            handler.post(()-> encodeFrame());
        }
    }

    /**
     * Runs on the encode thread. Clearing running ends the drain loop, which then stops and
     * releases the codec. EGL is torn down only after waiting up to 5 s for that. A codec never
     * started has no drain loop, so it is released here.
     */
    void releaseInternal() {
        LOG.info("releaseInternal");

        boolean timeout = false;
        // With mRunning still false no drain thread exists, so the codec is released here; nulling
        // it skips the wait below.
        if (!mRunning.get() && mMediaCodec != null) {
            LOG.warning("not started, releasing the codec here");
            releaseCodecOnOutputThread();
            mMediaCodec = null;
        }

        // Clearing it ends the drain loop within one dequeue timeout and makes onFrame drop new
        // frames.
        mRunning.set(false);

        synchronized (mFrameLock) {
            if (mPendingFrame != null) {
                mPendingFrame.f();
                mPendingFrame = null;
            }
        }

        if ( mEncodeThread != null) {
            // quitSafely lets the looper finish messages already due and then stop; nothing more
            // can be posted through the cleared handler.
            mEncodeThread.quitSafely();
            mEncodeThread = null;
            mEncodeHandler = null;
        }

        if (mMediaCodec != null) {
            // The drain thread releases the codec once its loop ends; y0.g is given that thread
            // and a 5000 ms limit.
            if (!y0.g(mOutputDrainThread, 5000L)) {
                LOG.error("Media encoder release timeout");
                timeout = true;
            }
            mMediaCodec = null;
        }

        mOutputDrainThread = null;



        if (mEncodeThread != null) {
            mEncodeThread.quitSafely();
            mEncodeThread = null;
            mEncodeHandler = null;
        }
        
        if (mDrawer != null) {
            mDrawer.a();
            mDrawer = null;
        }
        
        // EGL is torn down only after the drain-thread wait above.
        if (mEglBase != null) {
            mEglBase.h();
            mEglBase.a();
            mEglBase = null;
        }
        
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        
        runningInstance = null;
        
        // A timeout is counted in codecErrors and thrown only after all other resources have been
        // cleared.
        if (timeout ) {
            codecErrors++;
            LOG.error("This is error %d");
            throw new RuntimeException("Media encoder release timeout.");
        }
        LOG.info("Java releaseEncoder done");
    }

    public void requestKeyframe() {
        LOG.debug("Requesting keyframe from the codec!");
        if (!mRunning.get()) {
            return;
        }

        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mMediaCodec.setParameters(params);
    }
    
    
    /**
     * Records the new maximum and returns the bitrate reported by the output format, or the
     * requested one when the codec is not running or its format reports none. The minimum is
     * unchanged.
     */
    public int setDesiredBitrate(int bitrate) {
        // An unchanged maximum returns at once without touching the codec.
        if (mConfig.maxBitrate == bitrate) {
            return bitrate;
        }
        mConfig.maxBitrate = bitrate;
        if (!mRunning.get()) {
            return bitrate;
        }
        
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
        // The new bitrate is applied to the running codec before its output format is read.
        mMediaCodec.setParameters(params);
        MediaFormat mediaFormat = mMediaCodec.getOutputFormat();

        return mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE) ? mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE) : bitrate;
        
    }
    
    public void start() {
        mEncodeHandler.post(()-> startInternal());
    }
    
    
    public void stop() {
        if (mEncodeHandler != null) {
            // Posts nothing once releaseInternal has cleared the handler, so later calls return at
            // once.
            mEncodeHandler.post(()->releaseInternal());
        }
    }
}
