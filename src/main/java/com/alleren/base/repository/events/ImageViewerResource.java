/*
 * Tracks the state of a fetch of shared image events, with fluent loading, success and error
 * setters that each return this for chaining.
 */
package com.alleren.base.repository.events;

import com.alleren.base.repository.FetchResource;

import media.SharedImageEvent;

import java.util.LinkedList;

public class ImageViewerResource extends FetchResource<LinkedList<SharedImageEvent>> {
    public ImageViewerResource error() {
        super.setToError(null);
        return this;
    }

    /**
     * An empty list counts as no data, just like a null one.
     */
    @Override
    public boolean hasData() {
        return getData() != null && !getData().isEmpty();
    }

    public ImageViewerResource loading() {
        super.setToLoading();
        return this;
    }

    public ImageViewerResource success(LinkedList<SharedImageEvent> linkedList) {
        super.setToSuccess(linkedList);
        return this;
    }
}
