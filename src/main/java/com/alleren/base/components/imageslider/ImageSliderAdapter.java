/*
 * Feeds a horizontal RecyclerView one page per image event, inflating an item layout for each page
 * and handing each event to its view holder. The list starts as a single event or as a given list.
 * setEvents later swaps the whole list, and addOrReplace changes one entry at a time.
 */
package com.alleren.base.components.imageslider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.R;
import com.alleren.base.helpers.util.ViewUtil;

import java.util.LinkedList;

public class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderViewHolder>
{
    
    private LinkedList<ImageEvent> events;
    
    /**
     * Starts with only the opened image so it can show before the full conversation list loads.
     */
    public ImageSliderAdapter(ImageEvent event)
    {
        this.events = new LinkedList<>();
        events.add(event);
    }
    
    
    /**
     * Keeps the caller's list itself, so later changes to that list change what this adapter
     * shows.
     */
    public ImageSliderAdapter(LinkedList<ImageEvent> events)
    {
        this.events = events;
    }
    
    @NonNull
    @Override
    public ImageSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(ViewUtil.getContextFromView(parent));
        View view = inflater.inflate(R.layout.imageslider_item_layout, parent, false);
        return new ImageSliderViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ImageSliderViewHolder holder, int position)
    {
        ImageEvent event = events.get(position);
        holder.bind(event);
    }
    
    @Override
    public int getItemCount()
    {
        return events.size();
    }
    
    public void setEvents(LinkedList<ImageEvent> events)
    {
        this.events = events;
        notifyDataSetChanged();
    }
    
    /**
     * Matches by localId through ImageEvent.equals. If an event with localId 7 sits at index 2, it
     * is replaced there; otherwise the event is appended at the end.
     */
    public void addOrReplace(ImageEvent event)
    {
        int pos = events.indexOf(event);
        if (pos != -1)
        {
            events.set(pos, event);
        } else
        {
            events.add(event);
        }
        
        // Redraws every page, because the change may be either a replace or an append.
        notifyDataSetChanged();
    }
}
