/*
 * Shows one image event in a zoomable PhotoView inside a slider page. bind loads the local file
 * with Glide when the event has one. When it has none, bind starts a download for the event
 * instead.
 */
package com.alleren.base.components.imageslider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.services.DownloadMediaService;

public class ImageSliderViewHolder extends RecyclerView.ViewHolder
{
    
    private PhotoView photoView;
    
    public ImageSliderViewHolder(View itemView)
    {
        super(itemView);
        this.photoView = itemView.findViewById(R.id.zoomable_image_view);
    }
    
    public void bind(ImageEvent event)
    {
        if (event.fileLocation == null)
        {
            // With no local file yet, looks up the stored event by localId and hands it to the
            // download service.
            DownloadMediaService.StartDownloadService(EventsDBTransaction.getLocalEventByLocalID(event.localId));
        } else
        {
            // Scales the image to fit inside the view while keeping its aspect ratio.
            Glide.with(ViewUtil.getContextFromView(itemView))
                 .load(event.fileLocation)
                 .apply(RequestOptions.fitCenterTransform())
                 .into(photoView);
        }
    }
}
