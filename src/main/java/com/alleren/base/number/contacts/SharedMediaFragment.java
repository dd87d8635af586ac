/*
 * Shows a conversation's shared media as a four-column grid. The conversation comes from the
 * argument bundle that newInstance builds. onCreate builds the view model, starts the load and
 * creates one adapter, which every later view reuses; the view model's LiveData pushes successful
 * results into that adapter. Taps on grid items come back through a listener: the view model
 * handles downloads and files, while media opens a carousel fragment. onCreateView inflates the
 * layout and runs ButterKnife, and onDestroyView undoes that binding.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.media.MediaCarouselFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.media.MediaGridAdapter;
import com.alleren.base.media.MediaGridViewHolder;
import com.alleren.base.repository.SharedMediaResource;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.release.R;

import app.contacts.SharedMediaViewModel;

import app.ui.binding.SearchResultsBinding;

import app.conversations.EventViewObject;

import app.analytics4.ErrorLogger;

import navigation.FragmentNavigator;

import dagger.android.support.AndroidSupportInjection;

public class SharedMediaFragment extends BaseFragment {

    private SharedMediaViewModel viewModel;
    private SearchResultsBinding binding;
    private MediaGridAdapter adapter;
    private Unbinder unbinder;
    private Conversation conversation;

    @BindView(R.id.mediaRecyclerView)
    RecyclerView mediaRecyclerView;

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.PHONE_CONVERSATION);
    }

    /**
     * Set from outside through SharedMediaFragment_MembersInjector during onAttach; it must be non-null
     * before onCreate builds the view model.
     */
    protected ViewModelProvider.Factory viewModelFactory;

    @OnClick(R.id.headerButtonLeft)
    public void handleBackPress() {
        // The header's back button acts like a system back press by forwarding to the activity's
        // dispatcher.
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public static SharedMediaFragment newInstance(Conversation conversation) {
        SharedMediaFragment fragment = new SharedMediaFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putSerializable("conversation", conversation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built by newInstance; without them this line
        // throws.
        conversation = (Conversation) getArguments().getSerializable("conversation");
        // The view model is scoped to this fragment, so the same instance is returned after a
        // configuration change.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SharedMediaViewModel.class);
        // The fragment, not its view, is the owner here, so results still reach the adapter
        // between views; the adapter lives as long as the fragment.
        viewModel.getMediaLiveData().observe(this, (resource) -> {
            handleResource(resource);
        });

        // Download and file requests go to the view model, while opening media pushes a carousel
        // fragment onto the parent fragment manager.
        MediaGridViewHolder.AttachmentListener attachmentListener = new MediaGridViewHolder.AttachmentListener() {
            @Override
            public void download(EventViewObject eventViewObject) {
                viewModel.downloadMedia(eventViewObject);
            }

            @Override
            public void openMedia(EventViewObject eventViewObject, Context context) {
                MediaCarouselFragment mediaCarouselFragment = MediaCarouselFragment.Companion.newInstance(eventViewObject);
                FragmentNavigator.showFragment(getParentFragmentManager(), mediaCarouselFragment, AnimationPresets.mediaViewerAnimation(), false, true);
            }

            @Override
            public void openFile(EventViewObject eventViewObject, Context context) {
                viewModel.downloadEventFile(getActivity(), eventViewObject, eventViewObject.getNumber());
            }
        };

        // The adapter is created once per fragment, so data set while no view exists appears when
        // the next view attaches it.
        adapter = new MediaGridAdapter(attachmentListener);
        // The load starts after the observer is registered, so its result has a listener to reach.
        viewModel.loadConversation(conversation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The theme is set before inflation so the inflated views resolve their attributes against
        // it.
        getActivity().setTheme(R.style.AppTheme);
        binding = DataBindingUtil.inflate(inflater, R.layout.shared_media_fragment, container, false);
        binding.setViewModel(viewModel);
        // Ties the binding's LiveData observation to the view, so it stops when the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Fills mediaRecyclerView and wires the back-button click. It must run before the recycler
        // view is used below.
        unbinder = ButterKnife.bind(this, binding.getRoot());

        mediaRecyclerView.setAdapter(adapter);

        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Four columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(ViewUtils.contextOf(mediaRecyclerView), 4, RecyclerView.VERTICAL, false);
        mediaRecyclerView.setLayoutManager(layoutManager);

        return binding.getRoot();
    }

    /**
     * Returns null until onCreate has run.
     */
    static SharedMediaViewModel getViewModel(SharedMediaFragment sharedMediaFragment) {
        return sharedMediaFragment.viewModel;
    }

    @Override
    public void onDestroyView() {
        // Detaching the long-lived adapter lets the destroyed recycler view be released.
        if (mediaRecyclerView != null)
            mediaRecyclerView.setAdapter(null);
        // A second unbind throws IllegalStateException; it is logged here instead of crashing the
        // teardown.
        if (unbinder != null)
            try {
                unbinder.unbind();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        super.onDestroyView();
    }

    private void handleResource(SharedMediaResource resource) {
        // Only SUCCESS is acted on; any other state leaves the grid showing its previous data.
        switch (resource.getState()) {
            case SUCCESS:
                adapter.setData(resource.getData());
                break;
        }
    }
}
