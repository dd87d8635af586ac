/*
 * Full-screen horizontal pager over a conversation's shared images, opened on one image.
 * newInstance packs that image and the sort order into arguments, and onCreate reads them back and
 * gets the view model. onCreateView shows the single image at once and then sets query params so
 * the view model loads the conversation's images. When the list arrives, it replaces the adapter's
 * data and the pager scrolls back to the opened image. Download-complete bus events for the same
 * conversation replace or append pages in place.
 */
package com.alleren.base.components.imageslider;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.eventBus.db.EventDownloadEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.repository.database.entities.Event;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageViewerFragment extends AllerenFragment
{
    
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String IMAGE_EVENT = "image_event_key";
    private static final String IS_ASCENDING = "is_ascending_key";
    private Handler durationTimer;
    private ImageEvent event;
    private boolean isAscending;
    
    private ImageSliderAdapter imageSliderAdapter;
    
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    
    ImageViewerViewModel viewModel;
    
    @BindView(R.id.rvImageSlider)
    protected RecyclerView rvImageSlider;
    
    private Unbinder unbinder;
    
    
    /**
     * Closes the viewer through the activity's back handling, but only while the fragment is
     * attached and not being removed, so a late run does nothing.
     */
    private final Runnable burned = () ->
    {
        if (this.isAdded() && !this.isRemoving())
        {
            this.getActivity().onBackPressed();
        }
    };
    
    
    public static ImageViewerFragment newInstance(Event event, boolean isAscending)
    {
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        // Converts the database Event into a serializable ImageEvent so it fits in the Bundle.
        args.putSerializable(IMAGE_EVENT, new ImageEvent(event));
        args.putSerializable(IS_ASCENDING, isAscending);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection happens here so that viewModelFactory is already set when onCreate uses it.
        AndroidSupportInjection.inject(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(ImageViewerViewModel.class);
        durationTimer = new Handler();
        event = (ImageEvent) getArguments().getSerializable(IMAGE_EVENT);
        // If the key is missing, falls back to ascending order.
        isAscending = getArguments().getBoolean(IS_ASCENDING, true);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending run of the close runnable so it cannot fire after the fragment is
        // gone.
        durationTimer.removeCallbacks(burned);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.attachment_viewer_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        
        // Seeds the pager with just the opened image so something is visible while the query runs.
        imageSliderAdapter = new ImageSliderAdapter(event);
        rvImageSlider.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvImageSlider.setAdapter(imageSliderAdapter);
        // Makes scrolling snap to one full page at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvImageSlider);
        
        // Starts the fetch through the view model's switchMap; observeResource picks up the result
        // once it subscribes in onViewCreated.
        viewModel.setQueryParams(new ImageEventQueryParams(event, isAscending));
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its views exist.
        EventBus.getDefault().register(this);
        return view;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        observeResource();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    
    private void observeResource()
    {
        // Tied to the view lifecycle, so the observer is dropped with the view and added fresh
        // each time the view is recreated.
        viewModel.getResource().observe(getViewLifecycleOwner(), viewerResource ->
        {
            switch (viewerResource.getState())
            {
                case SUCCESS:
                    imageSliderAdapter.setEvents(viewerResource.getData());
                    // Finds the opened image by localId in the new list and jumps to it, because
                    // the loaded list may place it anywhere.
                    rvImageSlider.scrollToPosition(viewerResource.getData().indexOf(event));
                default:
            }
        });
    }
    
    @Override
    public int getDefaultStatusBarColor()
    {
        return getResources().getColor(R.color.black);
    }
    
    @Override
    public String getScreenName()
    {
        return AllerenApp.getContext().getString(R.string.Image_Attachment_Viewer);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadEvent(EventDownloadEvent eventDownloadEvent)
    {
        // Acts only on finished downloads in this viewer's conversation. The new ImageEvent
        // carries the file location, and addOrReplace swaps it in for the entry with the same
        // localId.
        if (eventDownloadEvent.updateType == UpdateType.DOWNLOAD_COMPLETE && eventDownloadEvent.event.getConversationId().equals(event.conversationId))
        {
            imageSliderAdapter.addOrReplace(new ImageEvent(eventDownloadEvent.event));
        }
    }
}
