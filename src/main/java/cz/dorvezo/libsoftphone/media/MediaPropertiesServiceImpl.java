/*
 * Reads image dimensions, and video dimensions and duration, from a file path without decoding the
 * full content. Image sizes come from a bounds-only BitmapFactory decode. Video values come from
 * MediaMetadataRetriever through MediaUtil, which releases it afterwards. Null is returned where
 * reading throws.
 */
package cz.dorvezo.libsoftphone.media;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.media.data.FileDescriptorJNI;
import cz.dorvezo.libsoftphone.media.data.ImagePropertiesJNI;
import cz.dorvezo.libsoftphone.media.data.VideoPropertiesJNI;
import cz.dorvezo.libsoftphone.support.SDKServices;

public class MediaPropertiesServiceImpl extends ServiceImpl<SDKServices.Service> implements MediaPropertiesService {
    private static final Log LOG = new Log(MediaPropertiesServiceImpl.class);

    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> serviceResolver) {
    }

    @Override
    public ImagePropertiesJNI getImageProperties(FileDescriptorJNI fileDescriptor) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Getting image dimensions without loading it to memory
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileDescriptor.path, options);
            // If the file can't be decoded, BitmapFactory sets outWidth and outHeight to -1, so an
            // object with -1 sizes is returned rather than null.
            return new ImagePropertiesJNI(options.outWidth, options.outHeight);
        } catch (Exception e) {
            LOG.error("Failed to get image properties: %s", e);
        }

        return null;
    }

    @Override
    public VideoPropertiesJNI getVideoProperties(FileDescriptorJNI fileDescriptor) {
        return MediaUtil.useMediaMetadataRetriever(retriever -> {
            try {
                retriever.setDataSource(fileDescriptor.path);

                // extractMetadata returns null for a missing key, which makes parseInt throw and
                // the lambda return null.
                int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // Duration arrives in milliseconds and integer division truncates it to whole
                // seconds, e.g. 2999 ms becomes 2.
                int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

                return new VideoPropertiesJNI(width, height, duration);
            } catch (Exception e) {
                LOG.error("Failed to set data source: %s", e);
            }
            return null;
        });
    }
}
