/*
 * Picks an Android video encoder and configures it for a call. createCodec asks findHwEncoder for
 * an encoder of the config's MIME type that accepts surface input, and prefers names not marked as
 * software. It then creates that codec by name, resets it and configures it for encoding with the
 * format from createMediaFormat. That format takes its color format from getColorFormat, uses the
 * midpoint of the config's bitrate range, and sets the preferred frame rate and a 5 s keyframe
 * interval; the estimate from calculateOptimalBitrateBitsPerSecond is only logged. A null from
 * createCodec means no encoder was found or creating one threw an IOException.
 */
package cz.dorvezo.libsoftphone.internal.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Util;

import java.io.IOException;

public class EncoderFactory {
    
    private static final Log LOG = new Log(EncoderFactory.class);
    
    static final String H264_MIME = "video/avc";
    static final String VP8_MIME = "video/x-vnd.on2.vp8";
    static final String VP9_MIME = "video/x-vnd.on2.vp9";
    
    static final String EXYNOS_PREFIX = "OMX.Exynos.";
    static final String NVIDIA_PREFIX = "OMX.Nvidia.";
    static final String QCOM_PREFIX = "OMX.qcom.";
    static final String INTEL_PREFIX = "OMX.Intel.";
    static final String[] SOFTWARE_IMPLEMENTATION_PREFIXES = {
        "OMX.google.",
        "OMX.SEC."
    };
    
    /**
     * Each integer division truncates, so 1,000,000 bits gives 125 and anything under 8,000 bits
     * gives 0.
     */
    private int bitsToKiloBytes(int bits) {
        return bits / 8 / 1000; // doesn't return 1024 KB, but returns 1000.
    }
    
    /**
     * Exactly 1920x1080 uses a fixed kbps formula: at 30 fps, 2000 + 15 * 270 = 6050. Other sizes
     * scale with pixel count: 1280x720 at 30 fps gives 0.0019467 * 921600 + 15 * 0.00013 * 921600,
     * about 1794 + 1797, truncated to 3591. Either result is multiplied by 1000 into bits per
     * second. The fps coefficient is zero at 15 fps and negative below it, which lowers the
     * estimate.
     */
    private int calculateOptimalBitrateBitsPerSecond(VideoCallConfig config) {
        int genericBtrate;
        
        int fpsCoefficient = (config.preferredFps - 15);
        int resolutionCoefficient = config.size.getWidth() * config.size.getHeight();
        
        if (config.size.equals(new VideoSize(1920, 1080))) {
            genericBtrate = (int) (2000 + fpsCoefficient * 270);
        } else {
            genericBtrate = (int) (0.0019467 * resolutionCoefficient + (fpsCoefficient * 0.00013 * resolutionCoefficient));
        }
        
        //Convert Kbps to bps
        int bitrate = genericBtrate * 1000;
        return bitrate;
    }
    
    private MediaFormat createMediaFormat(VideoCallConfig config, MediaCodecInfo codecInfo) {
        
        LOG.info("Creating codec for config:\n" + config.toString());
        MediaFormat format = MediaFormat.createVideoFormat(config.mimeType,
                config.size.getWidth(), config.size.getHeight());
        
        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        int colorFormat = getColorFormat(config.mimeType, codecInfo);
        // -1 means the codec lists neither COLOR_FormatSurface nor COLOR_FormatYUV420Flexible for
        // this type.
        if (colorFormat == -1) {
            LOG.fail("Could not find suitable colorFormat for codec!");
        }
        
        // Midpoint of the configured range: 500,000 and 1,500,000 bits per second give 1,000,000.
        // This value, not the estimate below, is what the codec is given.
        int encodeBitrate = (config.minBitrate + config.maxBitrate) / 2;
        
        int optimalBitrate = calculateOptimalBitrateBitsPerSecond(config);
        
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        
        LOG.debug("Choosing encoder bitrate %d bits, which is %d kilobytes, optimal would be %d kilobytes",
                encodeBitrate, bitsToKiloBytes(encodeBitrate), bitsToKiloBytes(optimalBitrate));
        
        format.setInteger(MediaFormat.KEY_BIT_RATE, encodeBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.preferredFps);
        // Keyframe (I-frame) once every 5 seconds is a decent default.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        return format;
    }
    
    /**
     * Returns first HW accelerated codec of specified codec type.
     * If no HW codec is found then first SW codec of same type is returned and warning is raised.
     *
     * @param mimeType to search for
     * @return the chosen encoder info, or null if no suitable encoder exists
     */
    public static MediaCodecInfo findHwEncoder(String mimeType) {
        
        // REGULAR_CODECS is walked in list order, so the first qualifying hardware entry wins.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo firstSoftwareEncoderInList = null;
        
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            for (String type : info.getSupportedTypes()) {
                // The MIME match ignores case; the encoder check comes next, so decoders that list
                // the type are skipped.
                if (mimeType.equalsIgnoreCase(type)) {
                    String codecName = info.getName();
                    
                    if (!info.isEncoder())
                        continue;
                    
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mimeType);
                    
                    // Encoders without COLOR_FormatSurface never qualify, not even as the software
                    // fallback, since frames reach the encoder through an input surface.
                    boolean supportsDesiredColorFormat = Util.contains(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface );
                    if (!supportsDesiredColorFormat) {
                    
                        LOG.info("Codec “%s, name “%s” does not support COLOR_FormatSurface”:", mimeType, codecName);
                        continue;
                    }
                    
                    // Software is detected by name only: an OMX.google prefix or a .sw. segment
                    // marks it, and any other name counts as hardware.
                    boolean isSoftwareEncoder = codecName.startsWith("OMX.google") || codecName.contains(".sw.");
                    
                    if (isSoftwareEncoder) {
                        LOG.info("Codec “%s”: SW encoder “%s” ignored", mimeType, codecName);
                        
                        // Only the first software match is kept, so later software encoders never
                        // replace it.
                        if (firstSoftwareEncoderInList == null) {
                            firstSoftwareEncoderInList = info;
                        }
                        
                        continue;
                    }
                    
                    LOG.info("We will use codec “%s”", codecName);
                    
                    return info;
                    
                }
            }
        }
        
        if (firstSoftwareEncoderInList != null) {
            LOG.warning("Could not find any HW encoder. Using fallback SW encoder: " + firstSoftwareEncoderInList.getName());
        }
        
        return firstSoftwareEncoderInList;
    }
    
    /**
     * Returns COLOR_FormatSurface if the codec supports it, otherwise
     * COLOR_FormatYUV420Flexible if supported, otherwise -1.
     */
    private int getColorFormat(String mimeType, MediaCodecInfo codecInfo) {
        int[] colorFormats = codecInfo.getCapabilitiesForType(mimeType).colorFormats;
        
        // Stays -1 unless YUV420Flexible is listed; Surface returns at once wherever it appears in
        // the list.
        int fallbackOption = -1;
        for (int format : colorFormats) {
            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface == format)
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
            
            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible == format)
                fallbackOption = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
        }
        
        
        // Reached only when Surface is not listed, whether or not the flexible fallback was found.
        LOG.error("Could not use COLOR_FormatSurface! The app will most likely crash soon because of this!!!");
        return fallbackOption;
    }
    
    /**
     * Creates a new encoder for the given config.
     *
     * @return newly created encoder, or null on failure. Call start to run it.
     */
    public MediaCodec createCodec(VideoCallConfig config) {
        MediaCodecInfo codecInfo = null;
        
        // In case we fail this will be null again
        MediaCodec encoder = null;
        
        try {
            // A null result becomes an IOException, so it takes the same failure path as
            // createByCodecName throwing.
            codecInfo = findHwEncoder(config.mimeType);
            if (codecInfo == null) {
                throw new IOException("Could not find hw encoder of type: " + config.mimeType);
            }
            
            encoder = MediaCodec.createByCodecName(codecInfo.getName());
            
            encoder.reset();
            
            MediaFormat codecFormat = createMediaFormat(config, codecInfo);
            
            LOG.info("Creating " + codecFormat.toString());
            // No surface or crypto is passed and the encode flag is set. The caller creates the
            // input surface after this configure and before start, as MediaCodecEncoder does.
            encoder.configure(codecFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            
        } catch (IOException e) {
           // Only IOException is caught here; runtime exceptions from configure reach the caller.
           LOG.error("Initialization of video encoder failed because of: " + e.getCause());
           encoder = null;
        }
        
        return encoder;
    }
}
