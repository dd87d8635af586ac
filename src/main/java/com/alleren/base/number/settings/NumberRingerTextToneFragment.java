/*
 * Lets the user pick a ring or text tone for one phone number and choose whether that kind of
 * alert vibrates; the itemType argument selects ring with 0 and text with 1. RingtoneViewModel
 * loads the tone list into ToneListAdapter. Tapping a row stores the tone through setTone and
 * plays it with a MediaPlayer. The vibrate switch changes the number in place and saves it, and an
 * error result reverses that change. The enter transition is held until the tone list has arrived
 * and been laid out.
 */
package com.alleren.base.number.settings;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.List;

import autoreply.RingtoneViewModel;

import app.analytics4.ErrorLogger;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class NumberRingerTextToneFragment extends BaseFragment  {


    @Inject
    ViewModelProvider.Factory  viewModelFactory;

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.rvTones)
    RecyclerView rvTones;

    @BindView(R.id.screenTitle)
    CustomFontTextView screenTitle;

    @BindView(R.id.vibrateSettings)
    SettingsItemView vibrateSettings;

    /**
     * 0 selects ring settings and 1 selects text settings; any other value shows the text title
     * but changes neither vibrate flag.
     */
    private int itemType;

    private MediaPlayer mediaPlayer;
    private ToneListAdapter toneAdapter;
    private RingtoneViewModel viewModel;


    private PhoneNumber number;

    private Unbinder unbinder;
    /**
     * Position of the tone last started, or -1 when none is counted as playing; playTone compares
     * it to tell a second tap on the same row.
     */
    private int selectedTone = -1;


    public NumberRingerTextToneFragment() {
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(itemType == 0 ? R.string.PHONE_RING_TONE_SETTING : R.string.PHONE_TEXT_TONE_SETTING );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AndroidSupportInjection.inject(this);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        this.itemType = this.getArguments().getInt("XTRAS_ITEM");

        this.viewModel  = new ViewModelProvider(this, viewModelFactory).get(RingtoneViewModel.class);

        if(viewModel.getPhoneNumber() == null) {
            viewModel.setPhoneNumber( (PhoneNumber) this.getArguments().getSerializable("XTRAS_NUMBER"));
        }

        // This is the same object as the view model's number, so setting a vibrate flag here
        // changes the view model's number.
        this.number =  viewModel.getPhoneNumber();

        // Created here rather than in onCreateView, so the same adapter and its data are reused
        // when the view is recreated.
        toneAdapter = new ToneListAdapter(this.itemType, this.number);

        // Ring mode is used only when itemType is 0; any other value, including 1, selects text
        // mode.
        if(itemType == 0) {
            viewModel.setRingtone(true);
        } else
        {
            viewModel.setRingtone(false);
        }

        // A result the retained view model already holds was handled before the fragment was
        // recreated, so only the results that come after it are handled.
        final NumberSettingsResource handled = viewModel.getSettingsResult().getValue();
        viewModel.getSettingsResult().observe(this, (NumberSettingsResource resource) -> {
            // The comparison is by reference, so every newer result object is handled even if it
            // equals the earlier one.
            if (resource != handled) handleVibrateResource(resource);
        });
    }


    private void onTonesLoaded(final View view, final List list) {
        toneAdapter.setData(list);

        // The parent is the container the root view was added to. Starting the postponed
        // transition on its next pre-draw means the list has been laid out with the new data
        // first.
        OneShotPreDrawListener.add((ViewGroup) view.getParent(), this::startPostponedEnterTransition);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.number_ringer_fragment, container, false);

        unbinder = ButterKnife.bind(this, v);

        this.screenTitle.setText(this.itemType == 0 ? R.string.numberSettingsSoundsRing : R.string.numberSettingsSoundsText);

        // Set while the view is built so the switch starts from the stored flag rather than the
        // layout's default.
        updateVibrateSwitch();


        rvTones.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each tap on a row reaches playTone with that row's position and tone URI.
        toneAdapter.setOnToneSelectedListener(
                (position, uri) -> playTone(position, uri));

        rvTones.setAdapter(toneAdapter);

        return v;
    }


    /**
     * The flag is changed and then saved, and handleVibrateResource flips it back if the save
     * fails. With an itemType other than 0 or 1, the number is saved unchanged.
     */
    private void onVibrateToggled(final CompoundButton button, final boolean isChecked) {

        if(itemType == 0) {
            number.setRingVibrate(isChecked);
        } else if(itemType == 1) {
            number.setTextVibrate(isChecked);
        }

        viewModel.savePhoneNumber(number);
    }

    public static NumberRingerTextToneFragment newInstance(final PhoneNumber number, final int itemType) {
        final NumberRingerTextToneFragment fragment = new NumberRingerTextToneFragment();
        final Bundle extras = new Bundle();

        extras.putSerializable("XTRAS_NUMBER", number);
        extras.putInt("XTRAS_ITEM", itemType);
        fragment.setArguments(extras);

        return fragment;
    }


    @OnClick(R.id.headerButtonLeft)
    public void onBackPressed() {

        getFragmentManager().popBackStack();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The transition stays postponed until onTonesLoaded runs, so it does not resume unless a
        // tone list is delivered.
        postponeEnterTransition();

        // Bound to the view's lifecycle, so each recreated view observes again and the list is
        // requested again below.
        viewModel.getRingToneData().observe(getViewLifecycleOwner(), (List tones) -> onTonesLoaded(view, tones));

        RingtoneManager mgr = new RingtoneManager(getContext());
        viewModel.loadRingToneList(mgr, this.requireContext().getPackageName());
    }



    /**
     * Example: tap row 2 and its tone plays with selectedTone at 2. Tap row 2 again while it
     * plays, and the player is stopped and released and selectedTone returns to -1. Tap row 3
     * instead, and the old player is released, then row 3 is stored and played.
     */
    private void playTone(final int position, final Uri uri) {

        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            } else {
                // A player that exists but is not playing has finished, so the selection is
                // dropped and a tap on that same row plays it again instead of only stopping it.
                selectedTone = -1;
            }

            mediaPlayer.release();
            mediaPlayer = null;

            // tapping the tone that is playing only stops it
            if (selectedTone == position) {
                selectedTone = -1;
                return;
            }
        }

        selectedTone = position;

        // The tone is stored on each tap that starts playback, before the player is set up, so the
        // choice is kept even if playback later fails.
        viewModel.setTone(number, uri);

        mediaPlayer  = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);

        try {
            // Set the data source
            mediaPlayer.setDataSource(getContext(), uri);

            // Prepare the MediaPlayer synchronously
            mediaPlayer.prepare();
        } catch (Exception e) {
            // A bad URI or a prepare failure is logged, and the method carries on.
            ErrorLogger.logException(e);
        }


        // Set up the OnPreparedListener to know when it's ready to play
        mediaPlayer.setOnPreparedListener(mp -> {
            // Start playing the audio file
            mp.start();
        });
    }


    /**
     * Stops and frees the player when the screen pauses. selectedTone is left unchanged, but
     * because mediaPlayer is now null the next tap on any row starts a tone.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Only ERROR results act. For example, with itemType 1 and text vibrate just turned on, a
     * failed save turns the flag back off and resets the switch. Other states are ignored, and no
     * progress dialog is used on this screen.
     */
    private void handleVibrateResource(final NumberSettingsResource resource) {
        String error = null;

        if (resource.getState() == FetchResource.State.ERROR) {
            error = resource.getLocalizedErrorMessage();

            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();

            if(itemType == 0) {
                number.setRingVibrate(!number.isRingVibrate());
            } else if(itemType == 1) {
                number.setTextVibrate(!number.isTextVibrate());
            }

            updateVibrateSwitch();
        }
    }


    private void updateVibrateSwitch() {

        final SwitchCompat switchButton = vibrateSettings.settingsSwitch;

        // Detaching first keeps setChecked from calling onVibrateToggled and saving again.
        switchButton.setOnCheckedChangeListener(null);

        if(itemType == 0) {
            switchButton.setChecked(number.isRingVibrate());
        } else if(itemType == 1) {
            switchButton.setChecked(number.isTextVibrate());
        }

        switchButton.setOnCheckedChangeListener((button, isChecked) -> onVibrateToggled(button, isChecked));
    }


}
