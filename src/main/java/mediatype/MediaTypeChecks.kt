/*
 * Each check is a null guard, then set membership, then a prefix test. A type matches if either of
 * the last two holds.
 */
package mediatype

import app.alerts.CacheSizeProvider

/**
 * Classifies a message's MIME media type by the audio, video and image type sets of
 * [CacheSizeProvider]; a type outside those sets falls back to its "image/", "video/" or "audio/"
 * prefix. A null type is none of them.
 */
object MediaTypeChecks {
    /**
     * For example, "image/png" passes by its prefix even when absent from the set, while null
     * returns false before contains runs. The prefix test is case-sensitive, so "IMAGE/PNG"
     * matches only if it is in the set.
     */
    @JvmStatic
    fun isImage(mediaType: String?): Boolean =
        mediaType != null && (CacheSizeProvider.imageMimeTypes.contains(mediaType) || mediaType.startsWith("image/"))

    /**
     * Delegates to isImage, so the two always agree.
     */
    @JvmStatic
    fun isPhoto(mediaType: String?): Boolean = isImage(mediaType)

    @JvmStatic
    fun isVideo(mediaType: String?): Boolean =
        mediaType != null && (CacheSizeProvider.videoMimeTypes.contains(mediaType) || mediaType.startsWith("video/"))

    @JvmStatic
    fun isAudio(mediaType: String?): Boolean =
        mediaType != null && (CacheSizeProvider.audioMimeTypes.contains(mediaType) || mediaType.startsWith("audio/"))
}
