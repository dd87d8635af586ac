/*
 * Mutable settings for an outgoing video session, defaulting to 640x480 at 15 fps, a bitrate range
 * of 0 to 0x100000 (1,048,576), an empty camera ID and AVC. Equality and hashing cover every
 * field.
 */
package cz.dorvezo.libsoftphone.internal.video;

import android.media.MediaFormat;

public class VideoCallConfig {

	public int preferredFps;
	public VideoSize size;
	public int minBitrate, maxBitrate;
	public String cameraId;
	public String mimeType;

	public VideoCallConfig() {
		this.size = new VideoSize();
		this.size.set(640, 480);
		this.preferredFps = 15;
		this.minBitrate = 0;
		this.maxBitrate = 0x100000;
		this.cameraId = "";
		this.mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
	}

	/**
	 * Gets its own VideoSize, so a later set on either copy does not affect the other; the strings
	 * are shared.
	 */
	public VideoCallConfig(VideoCallConfig other){
		this.size = new VideoSize(other.size);
		this.preferredFps = other.preferredFps;
		this.minBitrate = other.minBitrate;
		this.maxBitrate = other.maxBitrate;
		this.cameraId = other.cameraId;
		this.mimeType = other.mimeType;
	}

	/**
	 * cameraId and mimeType must be non-null here. size compares without regard to orientation, so
	 * 640x480 equals 480x640.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		VideoCallConfig that = (VideoCallConfig) o;
		if (preferredFps != that.preferredFps) return false;
		if (minBitrate != that.minBitrate) return false;
		if (maxBitrate != that.maxBitrate) return false;
		if (!size.equals(that.size)) return false;
		if (!cameraId.equals(that.cameraId)) return false;
		return mimeType.equals(that.mimeType);
	}

	/**
	 * Returns the larger side, so the default 640x480 gives 640 here and 480 from getWidth;
	 * toString reports these as preferred width and height.
	 */
	public int getHeight() {
		return size.getActualHeight();
	}

	public int getWidth() {
		return size.getActualWidth();
	}

	@Override
	public int hashCode() {
		int result = size.hashCode();
		result = 31 * result + preferredFps;
		result = 31 * result + minBitrate;
		result = 31 * result + maxBitrate;
		result = 31 * result + cameraId.hashCode();
		result = 31 * result + mimeType.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "VideoCallConfig{" +
				"preferredWidth=" + size.getActualWidth() +
				", preferredHeight=" + size.getActualHeight() +
				", preferredFps=" + preferredFps +
				", minBitrate=" + minBitrate +
				", maxBitrate=" + maxBitrate +
				", cameraId='" + cameraId + '\'' +
				", mimeType='" + mimeType + '\'' +
				'}';
	}
}
