/*
 * The carousel's pages report to their host through these methods; MediaCarouselFragment
 * implements them.
 */
package app.carousel.media;

import app.conversations.EventViewObject;

/**
 * View callbacks for the media carousel: retrying, playback progress, paging, item state and
 * closing.
 */
public interface CarouselItemCallback {
    void onRetry();

    /**
     * The position is boxed, so callers may pass null.
     */
    void onPlaybackProgress(Integer position, boolean isPlaying);

    void setPagingEnabled(boolean enabled);

    /**
     * Both this and onItemReady pass the page's item, so the host acts on that item and not simply
     * on whichever page is showing.
     */
    void onFileMissing(EventViewObject eventViewObject);

    void onItemReady(EventViewObject eventViewObject);
    void onBackPressed();
    void onPlaybackCompleted();
}
