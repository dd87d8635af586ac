/*
 * Decodes an incoming video stream and shows the decoded frames in registered views. Encoded data
 * arrives in two calls. dequeueBuffer reserves one of 20 local slots that holds a decoder input
 * buffer and returns the slot number, and queueBuffer submits that slot with its size and flags.
 * Only codec-config data is accepted until a config buffer has been queued. The decoder renders
 * into a Surface built on mSurfaceTextureHelper's texture, and onFrame passes frames to the
 * ViewsRepository views. A drain thread loops while mRunning is set and then releases the codec
 * itself; mStopping and mStartAfterStop let a start requested during that release run once it
 * ends.
 */
package cz.dorvezo.libsoftphone.internal.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.video.IncomingVideoCallView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.b1;
import org.webrtc.g0;
import org.webrtc.v0;
import org.webrtc.y0;
import org.webrtc.z0;

public class IncomingVideoDriver implements b1 {
    
    private static final Log LOG = new Log(IncomingVideoDriver.class);
    
    private final ViewsRepository mViewsRepository = new ViewsRepository();
    
    private MediaCodec mCodec;
    private v0 mSurfaceTextureHelper;
    /**
     * Size used until an output format arrives; setInitialFormat may replace it while stopped, and
     * drainDecoder replaces it on each output format change.
     */
    private VideoSize mSize = new VideoSize(1024,1920);
    private static final int MAX_BUFFERS = 20;
    /**
     * A non-null entry marks a reserved slot, and the same index in mBufferRepositoryIndices holds
     * the codec's own input buffer index.
     */
    private final ByteBuffer[] mBufferRepository = new ByteBuffer[MAX_BUFFERS];
    private final int[] mBufferRepositoryIndices = new int[MAX_BUFFERS];
    
    /**
     * mRunning drives the drain loop; mStopping stays set from stopPlayback until the drain thread
     * has released everything; mStartAfterStop marks a start requested in that window.
     */
    private final AtomicBoolean mRunning = new AtomicBoolean();
    private final AtomicBoolean mStartAfterStop = new AtomicBoolean();
    private final AtomicBoolean mStopping = new AtomicBoolean();
    private Thread mOutputDrainThread;
    private g0 mContext = null;
    /**
     * Set by the first queued codec-config buffer and cleared on every start, so each new decoder
     * waits for fresh configuration.
     */
    private boolean mCodecSettingsPassed = false;
    private String mMimeType = H264_MIME;
    private boolean mEnableExtendedVideoDebug = false;
    
    private Surface mCodecOutputSurface;
    
    
    public static final String H264_MIME = "video/avc";
    /**
     * Both codes are negative, so callers can tell them apart from slot numbers 0 to 19.
     */
    public static final int IFRAME_NEEDED = -1;
    public static final int ASK_LATER = -2;
    
    private void drainDecoder() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index;
        try {
            // The 100 ms limit means the drain loop rechecks mRunning at least that often when no
            // output comes.
            index = this.mCodec.dequeueOutputBuffer(info, 100000L /*block for max 100 ms*/);
        } catch (IllegalStateException e) {
            LOG.warning("Decoder has not been started yet. Skipping this drainDecoder cycle.");
            return;
        }
        // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED. The new width and height replace mSize, go
        // to the texture helper, and reach native code through formatUpdated.
        if (index == -2) {
            MediaFormat newFormat = this.mCodec.getOutputFormat();
            
            mSize = new VideoSize(newFormat.getInteger(MediaFormat.KEY_WIDTH), newFormat.getInteger(MediaFormat.KEY_HEIGHT));
            mSurfaceTextureHelper.C(mSize.getActualWidth(), mSize.getActualHeight());
            LOG.info("Set size to: " + mSize.getActualWidth() + "x" + mSize.getActualHeight());
            
            formatUpdated(newFormat);
        }
        
        // Other negative values, such as INFO_TRY_AGAIN_LATER, carry no buffer.
        if (index < 0) {
            return;
        }
        
        // All other cases will be handled automatically by release flag.
        this.mCodec.releaseOutputBuffer(index, true /* release to output surface*/);
    }
    
    /**
     * Runs on the drain thread after its loop ends, so the codec is stopped and released on the
     * thread that was dequeuing from it.
     */
    private void releaseCodecOnOutputThread() {
        if (!mStopping.get()) {
            LOG.fail("Releasing while not stopping?!");
        }
        this.mCodec.stop();
        this.mCodec.release();
        
        // The surface, helper, context reference and views are torn down only when startPlayback
        // got far enough to create the surface.
        if (mCodecOutputSurface != null) {
            mCodecOutputSurface.release();
            mCodecOutputSurface = null;
            
            mSurfaceTextureHelper.E();
            mSurfaceTextureHelper.l();
            mSurfaceTextureHelper = null;
            
            
            if (mContext != null) {
                VideoContextHolder.decrementRef();
            }
            mContext = null;
            
            mViewsRepository.release();
        }
        
        // Cleared before the restart check so the deferred start is not deferred again; it runs on
        // this exiting thread and creates a new drain thread.
        mStopping.set(false);
        
        if (mStartAfterStop.get()) {
            startPlayback();
        }
    }
    
    private synchronized void startPlayback() {
        
        // Read from native code once per start, so a change takes effect only on the next start.
        this.mEnableExtendedVideoDebug = isExtendedVideoDebugEnabled();
        
        try {
            
            mCodecSettingsPassed = false;
    
            mContext = VideoContextHolder.getContext();

            mViewsRepository.initialize();
            
            this.mCodec = MediaCodec.createDecoderByType(mMimeType);
            
            this.mSurfaceTextureHelper = v0.j("decode_video", mContext.d(), false);
            this.mSurfaceTextureHelper.C(mSize.getActualWidth(), mSize.getActualHeight());
            mCodecOutputSurface = new Surface(mSurfaceTextureHelper.n());
            
            
            // Built from mSize as it stands; the decoder reports its real size later through the
            // output format change handled in drainDecoder.
            MediaFormat format = MediaFormat.createVideoFormat(mMimeType, mSize.getActualWidth(), mSize.getActualHeight());
            
            mSurfaceTextureHelper.D(this);
            
            // Flags 0 configures a decoder that renders into mCodecOutputSurface.
            this.mCodec.configure(format, mCodecOutputSurface, null, 0);
            
            LOG.info("Decoder codec starting...");
            this.mCodec.start();
            
            mOutputDrainThread = new Thread() {
                @Override
                public void run() {
                    while (mRunning.get()) {
                        drainDecoder();
                    }
                    
                    releaseCodecOnOutputThread();
                    
                }
            };
            // mRunning is set before the thread starts so its loop does not end at the first
            // check.
            mRunning.set(true);
            mStartAfterStop.set(false);
            mOutputDrainThread.start();
        } catch (IOException e) {
            LOG.fail("Failed to create decoder! Because of: " + e.getMessage());
            e.printStackTrace();
        }
        
        
    }
    
    void addPreview(IncomingVideoCallView view) {
        LOG.debug("Adding preview: " + view);
        mViewsRepository.addView(view);
        view.initScalerParams();
    }
    
    int dequeueBuffer(int flags) {
        // Finds the highest free slot; nothing is reserved until the codec hands out a buffer
        // below.
        int i = MAX_BUFFERS -1;
        while (i>-1) {
            if (mBufferRepository[i] == null) {
                break;
            }
            i--;
        }
        
        // Exact comparison: before configuration, only flags equal to BUFFER_FLAG_CODEC_CONFIG get
        // through; anything else returns IFRAME_NEEDED without touching the codec.
        if (!mCodecSettingsPassed && flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            LOG.warning("Discarding buffer, because config did not come yet!");
            return IFRAME_NEEDED;
            
        }
        
        // Waits up to 50 ms; when no input buffer is free, ASK_LATER is returned and the slot
        // stays free.
        int it = this.mCodec.dequeueInputBuffer(50000L /*microsecondsTimeoutUs*/);
        if (it<0) {
            LOG.warning("Did not get buffer from codec dequeue!");
            return ASK_LATER;
        }
        
        ByteBuffer codecBuffer = this.mCodec.getInputBuffer(it);
        
        mBufferRepository[i] = codecBuffer;
        mBufferRepositoryIndices[i] = it;
        return i;
    }
    
    native void formatUpdated(MediaFormat format);
    
    native boolean isExtendedVideoDebugEnabled();
    
    @Override
    public void onFrame(z0 videoFrame) {
        mViewsRepository.onFrame(videoFrame);
    }
    
    boolean playbackInProgress() {
        return mRunning.get();
    }
    
    void queueBuffer(int index, int buffer_size, int flags) {
        if (mBufferRepository[index] == null) {
            LOG.fail("Invalid use of queue! Buffer index: "+ index +" was not never dequeued!");
        }

        
        // A config bit anywhere in the flags unlocks queuing, so the config buffer itself is
        // queued in this same call.
        if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
            mCodecSettingsPassed = true;
        }
        
        // When no config has passed, the data is not queued, but the slot is still freed below.
        // Queued data always uses offset 0 and presentation time 0.
        if (mCodecSettingsPassed) {
            this.mCodec.queueInputBuffer(mBufferRepositoryIndices[index], 0, buffer_size, 0, flags);
        }
                
        mBufferRepositoryIndices[index] = -1;
        mBufferRepository[index] = null;
        
        if (mEnableExtendedVideoDebug) {
            if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
                // Sizes print in bytes and decimal kilobytes, e.g. 2500 bytes shows as 2.5kB.
                LOG.debug("INCOMING_BUFFERS: Codec Config with size: " + buffer_size + "b, " + (buffer_size / 1e3) + "kB");
            } else if ((flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) > 0) {
                LOG.debug("INCOMING_BUFFERS: Key frame with size: " + buffer_size + "b, " + (buffer_size / 1e3) + "kB");
            } else {
                LOG.debug("INCOMING_BUFFERS: Normal frame with size: " + buffer_size + "b, " + (buffer_size / 1e3) + "kB");
            }
        }
    }
    
    void removePreview(IncomingVideoCallView view) {
        mViewsRepository.removeView(view);
    }
    
    /**
     * Ignored while playing; the running decoder's size then comes only from its output format.
     */
    void setInitialFormat(int vcw, int vch) {
        if (!mRunning.get()) {
            mSize.set(vcw, vch);
        }
    }
    
    synchronized void startPlayback(String mimeType) {
        
        // The same MIME type while running keeps the current decoder; a different type stops it
        // and starts a new one.
        if (mRunning.get()) {
            
            if (mMimeType.equals(mimeType)) {
                return;
            }
            
            stopPlayback();
        }
        this.mMimeType = mimeType;
        
        // If a release is still under way, the start is deferred and releaseCodecOnOutputThread
        // runs it once it finishes.
        if (mStopping.get()) {
            mStartAfterStop.set(true);
            return;
        }
        
        startPlayback();
    }
    
    synchronized void stopPlayback() {
        
        if (!mRunning.get() || mStopping.get()) {
            return;
        }
        
        // mStopping is set before mRunning is cleared, so the drain thread already sees it set
        // when it reaches releaseCodecOnOutputThread.
        mStopping.set(true);
        mRunning.set(false);
        
        if (mOutputDrainThread != null) {
            // y0.g is given the drain thread and a 5000 ms limit; a false result is logged as a
            // release timeout.
            if (!y0.g(mOutputDrainThread, 5000L)) {
                LOG.fail("Media decoder release timeout");
            }
            mOutputDrainThread = null;
        }
        
        
        
    }
    
}
