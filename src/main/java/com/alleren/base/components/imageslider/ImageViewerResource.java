/*
 * Holds the fetch state for a list of image events. Its chaining setters change this instance and
 * return it, as in new ImageViewerResource().loading().
 */
package com.alleren.base.components.imageslider;

import com.alleren.base.models.FetchResource;

import java.util.LinkedList;

public class ImageViewerResource extends FetchResource<LinkedList<ImageEvent>>
{
    @Override
    public boolean hasData()
    {
        // Treats an empty list as having no data, not only a null one.
        return getData() != null && !getData().isEmpty();
    }
    
    public ImageViewerResource success(LinkedList<ImageEvent> data)
    {
        super.setToSuccess(data);
        return this;
    }
    
    public ImageViewerResource loading()
    {
        super.setToLoading();
        return this;
    }
    
    public ImageViewerResource error()
    {
        super.setToError(null);
        return this;
    }
}
