/*
 * Shows a phone number's call history and voicemails as two tabs over one NumberCallsListView,
 * switching its data source between 1 for calls and 2 for voicemails. For as long as the fragment
 * exists it puts the audio system into in-call mode with the speaker off and the voice-call volume
 * stream. The earlier mode, speaker and stream are saved in onCreate and restored in onDestroy.
 * Between onResume and onPause it listens on the default EventBus for event, read-state,
 * blocked-number and contact changes, and refreshes the list or badges on the main thread. On
 * pause, unread call events for the current shared number are marked read in the database and on
 * the PhoneNumber.
 */
package com.alleren.base.fragments.number;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.NumberCallsListView;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databinding.NumbersCallsFragmentBinding;
import com.alleren.base.eventBus.db.BlockedNumberUpdateEvent;
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent;
import com.alleren.base.eventBus.db.BlockedNumbersUpdateEvent;
import com.alleren.base.eventBus.db.ContactUpdatedEvent;
import com.alleren.base.eventBus.db.ContactsAllRefreshedEvent;
import com.alleren.base.eventBus.db.ContactsUpdatedEvent;
import com.alleren.base.eventBus.db.EventUpdatedEvent;
import com.alleren.base.eventBus.db.EventsReadUpdatedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.interfaces.BackButtonHandler;
import com.alleren.base.interfaces.SideMenuFragmentInterface;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberCallsFragment extends NumberBaseFragment implements SideMenuFragmentInterface, BackButtonHandler {
    private static final String TAG = NumberCallsFragment.class.getName();
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String OPEN_VOICEMAIL = "voicemail";
    private static final String OTHER_NUMBER = "other_number";
    private NumbersCallsFragmentBinding binding;
    private NumberCallsListView callsListView;
    private View voicemailBadge;
    private View callBadge;
    private View btnCalls;
    private View btnVoicemails;
    private View callTabLine;
    private View voicemailTabLine;
    /**
     * Read from the arguments in onCreate and consumed by the first onResume, then cleared. Later
     * resumes therefore keep whichever tab the list is currently showing.
     */
    private boolean openVoicemailFirst = false;
    /**
     * Bound to the layout; it receives the hasVoice flag from updateViewState and the
     * get-new-number click handler set in onCreateView.
     */
    private CallNotAvailableState state = new CallNotAvailableState();

    private AudioManager _audioManager;

    /**
     * Captured in onCreate before this fragment changes the audio setup, so that onDestroy can put
     * them back.
     */
    private boolean oldSpeakerphoneOn;
    private int oldAudioMode;
    private int oldAudioControlStream;
    /**
     * Passed with the voicemail data source on the first resume only; may be null.
     */
    private String otherNumber;

    public NumberCallsFragment() {

    }

    /**
     * Both values go into the arguments Bundle rather than fields, so they are still available if
     * the system recreates the fragment.
     */
    public static NumberCallsFragment newInstance(boolean openVoiceMailFirst, String otherNumber) {
        NumberCallsFragment fragment = new NumberCallsFragment();
        Bundle args = new Bundle();
        args.putBoolean(OPEN_VOICEMAIL, openVoiceMailFirst);
        args.putString(OTHER_NUMBER, otherNumber);

        fragment.setArguments(args);
        return (fragment);
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.PHONE_CALL_HISTORY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            this.openVoicemailFirst = getArguments().getBoolean(OPEN_VOICEMAIL, false);
            this.otherNumber = getArguments().getString(OTHER_NUMBER);
        }

        // Save the current settings first; onDestroy restores exactly these values.
        _audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        this.oldAudioMode = _audioManager.getMode();
        this.oldSpeakerphoneOn = _audioManager.isSpeakerphoneOn();
        this.oldAudioControlStream = getActivity().getVolumeControlStream();

        // In-call mode with the speakerphone off sends playback to the earpiece, and the volume
        // keys adjust the voice-call stream while this screen is alive.
        _audioManager.setMode(AudioManager.MODE_IN_CALL);
        _audioManager.setSpeakerphoneOn(false);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Attaches into contentView prepared by the base onCreateView, so findViewById on the
        // returned base view also finds the views of this layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.numbers_calls_fragment, this.contentView, true);
        // The cast assumes the host activity is MainActivity.
        state.setGetNewNumberClickListener(() -> ((MainActivity) NumberCallsFragment.this.getActivity()).gotoPurchaseNumbers(null));
        binding.setState(state);

        // The right header button shows the delete label; pressing it calls onDeleteAll on the
        // list.
        useHeaderTextButton(R.string.numberCalls_nav_delete);
        callsListView = view.findViewById(R.id.numberCallsListView);

        voicemailBadge = view.findViewById(R.id.voicemail_notification_badge);
        callBadge = view.findViewById(R.id.call_notification_badge);

        callTabLine = view.findViewById(R.id.callTabLine);
        voicemailTabLine = view.findViewById(R.id.voicemailTabLine);

        btnCalls = view.findViewById(R.id.buttonCallHistory);
        btnCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTabLine.setAlpha(1);
                voicemailTabLine.setAlpha(0);
                callsListView.setDataSource(1);
                callsListView.stopVoicemailPlayer(); //stop player if data source changed...
            }
        });

        btnVoicemails = view.findViewById(R.id.buttonVoicemails);
        // Voicemail tab chosen by the user: source 2 without a number filter, unlike the
        // first-resume path that passes otherNumber.
        btnVoicemails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTabLine.setAlpha(0);
                voicemailTabLine.setAlpha(1);
                callsListView.setDataSource(2);
            }
        });

        // Only the tab underline is set here; the matching data source is applied in onResume.
        if(this.openVoicemailFirst) {
            this.callTabLine.setAlpha(0);
            this.voicemailTabLine.setAlpha(1);
        }
        else {
            this.callTabLine.setAlpha(1);
            this.voicemailTabLine.setAlpha(0);
        }

        // The footer calls button is the current screen, so it is shown selected and cannot be
        // tapped again.
        this.footerCallsButton.setSelected(true);
        this.footerCallsButton.setClickable(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run many times, and EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.updateViewState();

        // For example, newInstance(true, n) gives setDataSource(2, n) on the first resume, and the
        // flag is then false for good.
        if(this.openVoicemailFirst) {
            this.callsListView.setDataSource(2, this.otherNumber);
            this.openVoicemailFirst = false;
        }

        this.callsListView.refreshData();
    }

    @Override
    public void onPause() {
        // The count check skips the database write and the model update when no call events are
        // unread.
        PhoneNumber phoneNumber = SharedData.getInstance().getNumber();
        if (phoneNumber != null) {
            if(EventsDBTransaction.countUnreadForNumberByType(phoneNumber.getNumber(), Event.Type.Call) > 0) {
                EventsDBTransaction.markRead(phoneNumber.getNumber(), Event.Type.Call);
                phoneNumber.markRead(Event.Type.Call);
            }
        }

        // Null when the view was never created; stopping here keeps voicemail audio from playing
        // after the screen is left.
        if(callsListView != null) callsListView.stopVoicemailPlayer();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the audio changes made in onCreate, using the values saved there.
        this._audioManager.setSpeakerphoneOn(this.oldSpeakerphoneOn);
        this._audioManager.setMode(this.oldAudioMode);
        getActivity().setVolumeControlStream(this.oldAudioControlStream);
        super.onDestroy();
    }

    @Override
    protected void headerButtonLeftPressed() {
        if (getActivity() instanceof SideMenuInterface) {
            ((SideMenuInterface) getActivity()).openMenu();
        }
    }

    @Override
    protected void headerButtonRightPressed() {
        callsListView.onDeleteAll();
    }

    /**
     * Low-funds dialog: the positive button opens credit purchase in MainActivity, and the
     * negative button only dismisses.
     */
    private void showCreditWarning() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.lowFunds)
                .setMessage(R.string.accounthasIssufficientFundsAskForMore)
                .setPositiveButton(R.string.yesTakeMeThere, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((MainActivity) getActivity()).gotoPurchaseCredits();
                    }
                })
                .setNegativeButton(R.string.noIWillDoItLater, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    @Override
    public void hideKeyboard() {
        // Uses the focused view's window token. When nothing has focus nothing happens, and any
        // exception is logged rather than thrown.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it. This needs a focused view, otherwise
     * it does nothing.
     */
    public void showKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(EventUpdatedEvent event) {
        this.onEventsChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(EventsUpdatedEvent event) {
        this.onEventsChanged();
    }

    /**
     * Updates the unread icons, badges and header first, then reloads the list so all of them
     * reflect the same change.
     */
    public void onEventsChanged() {
        updateUnreadIcons();
        updateViewState();
        callsListView.refreshData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsReadUpdatedEvent(EventsReadUpdatedEvent event) {
        // The base class handles the read-state change first; then the badges, header and list are
        // brought in line.
        super.onEventsReadUpdatedEvent(event);
        updateViewState();
        callsListView.refreshData();
    }

    /**
     * The header is visible only when the shared number has voice. With no shared number, the
     * header and state keep their previous values.
     */
    private void updateViewState() {
        updateVoicemailBadge();
        updateCallBadge();

        PhoneNumber phoneNumber = SharedData.getInstance().getNumber();
        if(phoneNumber != null) {
            this.headerView.setVisibility(phoneNumber.hasVoice() ? View.VISIBLE : View.GONE);
            this.state.setHasVoice(phoneNumber.hasVoice());
        }
    }

    private void updateVoicemailBadge() {
        if (getActivity() != null) {
            PhoneNumber phoneNumber = SharedData.getInstance().getNumber();
            if (phoneNumber != null) {
                // INVISIBLE rather than GONE keeps the badge's space in the layout when there are
                // no unread voicemails.
                voicemailBadge.setVisibility(phoneNumber.unreadVoicemails() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
        updateUnreadIcons();
    }

    private void updateCallBadge() {
        // The call badge is never shown; unread calls are instead cleared in onPause.
        callBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * Each blocked-number change reloads the list so that entries show their current blocked
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumberUpdateEvent(BlockedNumberUpdateEvent event) {
        callsListView.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersUpdateEvent(BlockedNumbersUpdateEvent event) {
        callsListView.refreshData();
    }

     @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersAllRefreshedEvent(BlockedNumbersAllRefreshedEvent event) {
        callsListView.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactUpdateEvent(ContactUpdatedEvent event) {
        onAddressBookContactsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUpdateEvent(ContactsUpdatedEvent event) {
        onAddressBookContactsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAllRefreshedEvent(ContactsAllRefreshedEvent event) {
        onAddressBookContactsChanged();
    }

    /**
     * All three contact events funnel here, so the list can update the names it shows for numbers.
     */
    private void onAddressBookContactsChanged() {
        callsListView.onAddressBookContactsChanged();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and writes only the bytes actually read.
     * It neither flushes nor closes either stream.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public boolean handleBackButton() {
        // Returning false leaves the back press to default handling.
        return false;
    }
}
