/*
 * Describes one stored media file: its local path, its MIME type and optional width, height,
 * rotation and duration, which are boxed and may be null. getDao reaches the DAO through the
 * application singleton's database session. The static helpers probe a file on disk and return
 * small immutable holders: images are read by decoding only the bitmap bounds, and audio or video
 * through MediaMetadataRetriever. On a blank path or any exception they return the zeroed holder
 * instead of throwing, so callers test the result with isEmpty or its fields.
 */
package com.alleren.base.repository.database.entities;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.MediaMetaDataDao;

import java.io.Serializable;

public class MediaMetaData implements Serializable {

    /**
     * Fixes the version of the serialized form so that stored instances still read back after
     * compatible changes to the class.
     */
    static final long serialVersionUID = 536871008;

    private String localFileLocation;
    private String mimeType;
    private Integer width;
    private Integer height;
    private Integer rotation;
    private Long duration;

    public MediaMetaData(String localFileLocation, String mimeType,
                         Integer width, Integer height, Integer rotation, Long duration){
        this.localFileLocation = localFileLocation;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.duration = duration;
    }

    public String getLocalFileLocation(){
        return localFileLocation;
    }
    public String getMimeType(){
        return mimeType;
    }
    public Integer getWidth(){
        return width;
    }
    public Integer getHeight(){
        return height;
    }
    public Integer getRotation(){
        return rotation;
    }
    public Long getDuration() {
        return duration;
    }
    public void setDuration(Long duration) {
        this.duration = duration;
    }
    public void setHeight(Integer height) {
        this.height = height;
    }
    public void setLocalFileLocation(String localFileLocation) {
        this.localFileLocation = localFileLocation;
    }
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }
    public void setWidth(Integer width) {
        this.width = width;
    }

    static public MediaMetaDataDao getDao(){
        return AllerenApp.instance.getDatabase().getDaoSession().getMediaMetaDataDao();
    }

    /**
     * The path must be non-null, because trim runs before the try block. A blank path skips
     * decoding and yields 0 by 0.
     */
    public static ImageDimension getImageDimension(@NonNull String imagePath) {
        if (imagePath.trim().length() == 0) {
            return new ImageDimension();
        }

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight, which are all this method reads.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            return new ImageDimension(opts.outWidth, opts.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return new ImageDimension();
        }
    }
    public static AudioInfo processAudioInfo(String audioPath) {
        if (audioPath.trim().length() == 0) {
            return new AudioInfo();
        }

        MediaMetadataRetriever retriever;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audioPath);

            // The duration string is reported in milliseconds and passed on unchanged. If the key
            // is missing, extractMetadata gives null, valueOf throws, and the catch returns an
            // empty AudioInfo.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int durationInSec = Integer.valueOf(duration);

            retriever.release();

            return new AudioInfo(durationInSec);
        } catch (Exception e) {
            e.printStackTrace();
            return new AudioInfo();
        }
    }

    /**
     * All four keys must be present and numeric, and one failed parse discards all of them. For
     * example, width 1920, height 1080, rotation 90 and duration 5000 give VideoInfo(1920, 1080,
     * 90, 5000).
     */
    public static VideoInfo processVideoInfo(String videoPath) {
        if (videoPath.trim().length() == 0) {
            return new VideoInfo();
        }

        MediaMetadataRetriever retriever;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int videoWidth = Integer.parseInt(width);

            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int videoHeight = Integer.parseInt(height);

            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int videoRotation = Integer.parseInt(rotation);

            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long videoDuration = Long.parseLong(duration);

            retriever.release();

            return new VideoInfo(videoWidth, videoHeight, videoRotation, videoDuration);
        } catch (Exception e) {
            e.printStackTrace();
            return new VideoInfo();
        }
    }

    public static class ImageDimension {

        public final int width;
        public final int height;

        public ImageDimension() {
            this(0, 0);
        }

        /**
         * Unboxes the entity's Integer fields, so a null width or height throws
         * NullPointerException here.
         */
        public ImageDimension(@NonNull MediaMetaData info) {
            this(info.width, info.height);
        }

        public ImageDimension(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class VideoInfo {

        public final int width;
        public final int height;
        public final int rotation;
        public final long duration;

        public VideoInfo() {
            this(0, 0, 0, 0);
        }

        /**
         * Rotation is ignored: a result counts as empty only when width, height and duration are
         * all zero. That is what the no-argument constructor and both failure returns of
         * processVideoInfo produce.
         */
        public boolean isEmpty() {
            return width == 0 && height == 0 && duration == 0;
        }

        /**
         * Unboxes all four fields of the entity, so a null among them throws NullPointerException.
         */
        public VideoInfo(@NonNull MediaMetaData info) {
            this(info.width, info.height, info.rotation, info.duration);
        }

        public VideoInfo(int width, int height, int rotation, long duration) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.duration = duration;
        }
    }

    public static class AudioInfo {

        public final float[] data;
        public final int duration;

        public AudioInfo() {
            this(new float[0], 0);
        }

        /**
         * Either condition makes it empty. The duration-only constructor sets data to a
         * zero-length array, so instances built by it always report empty.
         */
        public boolean isEmpty() {
            return data.length == 0 || duration == 0;
        }

        public AudioInfo(@NonNull float[] data, int duration) {
            this.data = data;
            this.duration = duration;
        }
        public AudioInfo(int duration) {
            this.data = new float[0];
            this.duration = duration;
        }
    }
    /**
     * Both dimensions must be nonzero. Comparing the Integer fields with 0 unboxes them, so a null
     * height throws, and so does a null width when height is nonzero.
     */
    public boolean isNotEmpty() {
        return height != 0 && width != 0;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public MediaMetaData() {

    }

}
