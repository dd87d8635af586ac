package app.carousel.media;

import app.conversations.EventViewObject;

/**
 * View callbacks for the image carousel: retrying, selecting pages, loading state and item
 * actions.
 */
public interface ImageEventsView {
    void onRetry();

    /**
     * The index is boxed, so callers may pass null.
     */
    void onPageSelected(Integer index, boolean clearSelection);

    void setLoading(boolean isLoading);

    void onItemClicked(EventViewObject eventViewObject);

    void onItemRemoved(EventViewObject eventViewObject);
    void onBackPressed();
    void clearSelection();
}
