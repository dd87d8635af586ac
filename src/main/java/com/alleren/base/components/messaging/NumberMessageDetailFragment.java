/*
 * Shows one phone-number conversation as a bottom-anchored message list with a compose bar, a
 * press-and-hold voice recorder and attachment pickers. newInstance stores the number and
 * conversation as arguments, and onCreate reads them back and subscribes to the view model's event
 * and phone-number-data streams. onCreateView binds the views, wires the header, compose and
 * recorder callbacks, loads the first page of events and registers on EventBus, whose database
 * events then add, remove or reload messages and refresh the header. Every attachment route ends
 * in sendAttachment, and each is gated by the MMS link warning when the number lacks MMS and the
 * warning has not yet been accepted.
 */
package com.alleren.base.components.messaging;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.SharedSoundPool;
import com.alleren.base.components.headers.GenericMessagingHeader;
import com.alleren.base.components.headers.GenericMessagingHeaderController;
import com.alleren.base.components.recorderwidget.AudioRecorder;
import com.alleren.base.components.recorderwidget.InsufficientMediaDataException;
import com.alleren.base.components.recorderwidget.OnRecorderEventListener;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.models.PhoneNumberData;
import com.alleren.base.eventBus.PermissionRequestEvent;
import com.alleren.base.eventBus.db.ContactUpdatedEvent;
import com.alleren.base.eventBus.db.ContactsAllRefreshedEvent;
import com.alleren.base.eventBus.db.ContactsUpdatedEvent;
import com.alleren.base.eventBus.db.ConversationUpdatedEvent;
import com.alleren.base.eventBus.db.ConversationsRefreshedEvent;
import com.alleren.base.eventBus.db.ConversationsUpdatedEvent;
import com.alleren.base.eventBus.db.EventDownloadEvent;
import com.alleren.base.eventBus.db.EventUpdatedEvent;
import com.alleren.base.eventBus.db.EventsRefreshedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumberDataUpdateEvent;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.contacts.ContactDetailFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.interfaces.PermissionCameraGrantedListener;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.queues.MessageSendingQueue;
import com.alleren.base.services.NotificationGenerator;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the camera-permission listener because processSMSAttachmentRequest passes this
 * fragment to the camera permission dialog, so the outcome comes back through onCameraGranted or
 * onCameraDenied.
 */
public class NumberMessageDetailFragment extends AllerenFragment implements PermissionCameraGrantedListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String NUMBER = "number";
    private static final String CONVERSATION = "conversation";

    /**
     * Created with the fragment rather than its view, so it survives onDestroyView; onDestroy
     * cleans it up and clears the field, which is why requestMoreEvent and handleMessageEvents
     * check it for null.
     */
    private ConversationsMessageAdapter conversationsMessageAdapter = new ConversationsMessageAdapter();
    /**
     * Handed to the adapter with each new event; it scrolls to getItemCount, so with 40 items the
     * target is 40. The null check covers calls made before renderRecyclerView has created the
     * layout manager.
     */
    private Runnable postLoadScroll = () -> {
        if (this.layoutManager != null) {
            this.layoutManager.smoothScrollToPosition(this.conversationRecyclerView, null, this.conversationsMessageAdapter.getItemCount());
        }
    };
    /**
     * Built in renderRecyclerView and shared with the adapter through setManager; onDestroyView
     * gives the adapter null so it drops the reference along with the old view.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Obtained in onCreate; it supplies event pages and phone-number data and performs mark-read,
     * delete and save requests for this screen.
     */
    private NumberMessageDetailViewModel messageDetailViewModel;

    private Conversation conversation;
    private PhoneNumber number;
    private Contact contact;
    /**
     * Null until the view model or a PhoneNumberDataUpdateEvent delivers it;
     * needsToShowMMSWarningDialog treats null as the warning not yet shown.
     */
    private PhoneNumberData phoneNumberData;
    /**
     * Injected fields are filled in onAttach, before onCreate asks for the view model through this
     * factory.
     */
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    @Inject
    protected CallUtil callUtil;
    @Inject
    protected AccountManager accountManager;
    @Inject
    protected NotificationGenerator notificationGenerator;
    @BindView(R.id.genericMessagingHeaderSMS)
    GenericMessagingHeader genericMessagingHeader;
    @BindView(R.id.headerButtonCall)
    View headerButtonCall;
    @BindView(R.id.smsMessageRecyclerView)
    RecyclerView conversationRecyclerView;
    @BindView(R.id.conversationsContact_btnSend)
    View sendButton;
    @BindView(R.id.sms_message_compose)
    MessageCompose messageCompose;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.message_content)
    EditText messageContent;
    @BindView(R.id.delete_Footer)
    View deleteFooter;
    @BindView(R.id.recorder)
    AudioRecorder recorder;
    /**
     * Held while the MMS warning is on screen so repeated taps reuse it instead of stacking
     * dialogs; OK and cancel both reset it to null.
     */
    private Dialog mmsLinkWarningDialog;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Section: Lifecycle
     */

    public static NumberMessageDetailFragment newInstance(PhoneNumber number, Conversation conversation) {
        // onCreate expects both arguments, so the fragment should be built through this method;
        // both values are stored as Serializable.
        NumberMessageDetailFragment f = new NumberMessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NUMBER, number);
        bundle.putSerializable(CONVERSATION, conversation);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.PHONE_CONVERSATION);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injecting here, right after attach, makes the injected fields available before onCreate
        // and onCreateView use them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        number = (PhoneNumber) getArguments().getSerializable(NUMBER);
        conversation = (Conversation) getArguments().getSerializable(CONVERSATION);

        // The view model is scoped to this fragment and both observers to its lifecycle; event
        // pages go to handleMessageEvents, and phone-number data can arrive before the view
        // exists, hence the recorder null check.
        messageDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(NumberMessageDetailViewModel.class);
        messageDetailViewModel.getEventStream().observe(this, events -> handleMessageEvents(events));
        messageDetailViewModel.getPhoneNumberDataStream().observe(this, data -> {
            setPhoneNumberData(data);
            if (recorder != null) {
                recorder.setCanRecord(!needsToShowMMSWarningDialog());
            }
        });
        // Starts the phone-number-data load; its result arrives through the stream observed above.
        messageDetailViewModel.getPhoneNumberData(number);
    }

    private static final String TAG = NumberMessageDetailFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the keyboard on entry and resizes the window around it; onDestroyView switches the
        // mode back to pan.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getActivity().setTheme(R.style.PhoneTheme);

        // The contact is found by the conversation's other number and later drives the info button
        // and the contact detail screen.
        contact = ContactsManager.getInstance().findContact(conversation.getOtherNumber());

        View view = inflater.inflate(R.layout.number_message_detail_fragment, container, false);
        // Binding must come before any @BindView field below is touched.
        unbinder = ButterKnife.bind(this, view);

        // INVISIBLE rather than GONE keeps the call button's space in the header when the number
        // has no voice.
        headerButtonCall.setVisibility(number.hasVoice() ? View.VISIBLE : View.INVISIBLE);

        // The header controller only forwards each action back to this fragment's own methods.
        genericMessagingHeader.init(conversation, number, new GenericMessagingHeaderController() {
            @Override
            public void onBackPressed() {
                // Back is forwarded only when the context is an AppCompatActivity; otherwise the
                // tap does nothing.
                if (getContext() instanceof AppCompatActivity)
                    ((AppCompatActivity) getContext()).onBackPressed();
            }

            @Override
            public void setEditMode(boolean editing) {
                NumberMessageDetailFragment.this.setEditMode(editing);
            }

            @Override
            public void deleteAll() {
                NumberMessageDetailFragment.this.deleteAll();
            }

            @Override
            public void makeCall() {
                NumberMessageDetailFragment.this.makeCall();
            }

            @Override
            public void showConversationInfo() {
                NumberMessageDetailFragment.this.showConversationInfo();
            }
        });
        // Info is turned off only for the contact whose id equals this literal, compared ignoring
        // case.
        genericMessagingHeader.setInfoEnabled(!"alleren6137770646".equalsIgnoreCase(contact.getId()));

        //Message compose
        messageCompose.init(new MessageCompose.SendMessageListener() {
            // Returns true only after the text is queued as a temporary event and the outgoing
            // sound plays; both refusals return false before anything is queued.
            @Override
            public boolean sendMessage(String message) {
                // The credit check only runs when account and number balance together are zero or
                // less, and the other party is not a Alleren number. Even then, unlimited numbers
                // always pass. Otherwise the SMS left on the number plus the SMS left on the
                // account must cover the segments this message needs. For example, 1 left on the
                // number and 0 on the account against a 2-segment message shows the warning and
                // returns false, so nothing is queued.
                double balance = accountManager.getAccount().getBalance() + number.getBalance();
                if (balance <= 0.00 && !CallUtil.otherNumberIsAllerenNumber(conversation)) {
                    if (!number.isUnlimited() && number.getSMSLeftForNumber() + number.getSMSLeftForAccount(accountManager.getAccount()) < ViewUtil.getNumberOfSMS(message.length())) {
                        CallUtil.showCreditWarning(getContext());
                        return false;
                    }
                }

                // Expired numbers can still message other Alleren numbers; every other send is
                // refused here, before anything is queued.
                if (number.isExpired() && !CallUtil.otherNumberIsAllerenNumber(conversation)) {
                    Toast.makeText(getContext(), R.string.expiredNumberCannotSendSMS, Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Text goes through the shared sending queue; the outgoing sound is picked by
                // conversation type.
                MessageSendingQueue.getInstance().createTempEvent(conversation, message);
                SharedSoundPool.getInstance().playOutgoingSound(conversation.getType());
                return true;
            }

            @Override
            public void onAddAttachmentClick() {
                // showMMSLinkWarning returns true when its dialog is needed, and the attachment
                // dialog then opens only from its OK callback; when the dialog is already open the
                // tap opens nothing; otherwise the attachment dialog opens at once.
                if (!showMMSLinkWarning(complete -> showAttachmentDialog()))
                    showAttachmentDialog();
            }
        }, isAttachmentSendingEnabled());

        // User commits an image from the keyboard.
        messageCompose.setKeyboardImageSelectedListener((contentUri, mimeType) -> {
            // With attachments disabled the keyboard image is dropped after a toast, before the
            // MMS warning is even considered.
            if (!isAttachmentSendingEnabled()) {
                Toast.makeText(getContext(), getString(R.string.MMSDisabled), Toast.LENGTH_LONG).show();
                return;
            }
            // Same gate as the attachment button: send after the warning is accepted, or
            // immediately when no warning is needed.
            if (!showMMSLinkWarning(complete -> sendAttachmentFromUri(contentUri, mimeType)))
                sendAttachmentFromUri(contentUri, mimeType);
        });

        // The adapter is bound to this conversation before renderRecyclerView requests the first
        // page.
        conversationsMessageAdapter.init(conversation);

        //Content View Properties
        contentView.getBackground().setAlpha(20);
        // Keeps up to 30 off-screen item views for reuse without rebinding; with no item animator,
        // inserts and removals appear without animation.
        conversationRecyclerView.setItemViewCacheSize(30);
        conversationRecyclerView.setItemAnimator(null);

        // Also issues the first load, which needs the view model created in onCreate.
        renderRecyclerView();

        // The guard matters because greenrobot EventBus throws when an object that is already
        // registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Send button or mic button, based on whether or not there's text typed in the message box.
        updateSendButtonAndMicrophoneVisibility();
        // The send/mic swap is recomputed on every text change, not only when the text becomes
        // empty.
        messageContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { updateSendButtonAndMicrophoneVisibility(); }
                @Override
                public void afterTextChanged(Editable editable) {}
        });

        // Recording starts disabled while the MMS warning is still pending; setPhoneNumberData
        // re-evaluates this when the data arrives.
        recorder.setCanRecord(!needsToShowMMSWarningDialog());
        recorder.setOnRecorderEventListener(new OnRecorderEventListener() {
            @Override
            public void onError(ErrorType errorType) {
                // A too-short recording only produces the press-and-hold hint.
                if (errorType == ErrorType.INSUFFICIENT_DATA) {
                    Toast.makeText(getContext(), getContext().getString(R.string.messageVoicePressHoldError), Toast.LENGTH_LONG).show();
                } else if (errorType == ErrorType.NO_MIC_PERMISSION) {
                    // Missing microphone permission opens the permission dialog with no callback,
                    // so nothing retries the recording.
                    PermissionHelper.showMicrophonePermissionDialog((Activity) getContext(), null);
                } else if (errorType == ErrorType.CANNOT_RECORD) {
                    // When recording is refused, the warning is offered; recording stays disabled
                    // if the dialog is needed and is enabled again otherwise.
                    recorder.setCanRecord(!showMMSLinkWarning(null));
                }
            }

            @Override
            public void onSingleTap() {
                Toast.makeText(getContext(), getString(R.string.messageVoicePressHoldError), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRecordingStarted() {}

            @Override
            public void onRecordingDone(String absolutePath) {
                File localFile = new File(absolutePath);

                // Oversized recordings are rejected before sending; accepted ones go out as
                // audio/mp4.
                if (FileUtil.isFileSizeTooLarge(localFile)) {
                    Toast.makeText(getContext(), getString(R.string.fileExceedsMaxSize), Toast.LENGTH_LONG).show();
                    return;
                }

                sendAttachment(localFile.getAbsolutePath(), "audio/mp4");
            }

            @Override
            public void onRecordingCancelled() {}
        });

        return view;
    }

    /**
     * Dismisses the recorder when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stopping the fragment dismisses any recording in progress; a recording too short to
            // keep only logs at debug level.
            recorder.dismissRecorder();
        } catch (InsufficientMediaDataException e) {
            Log.d(TAG, "InsufficientMediaDataException in onStop(). This can be safely ignored.");
        }
    }

    // Send button or mic button, based on whether or not there's text typed in the message box.
    private void updateSendButtonAndMicrophoneVisibility() {
        boolean messageIsEmpty = messageContent.getText().length() == 0;

        // With attachments enabled, an empty box shows the mic and any text shows send; with them
        // disabled, send is always shown and the mic hidden.
        if (isAttachmentSendingEnabled()) {
            sendButton.setVisibility(messageIsEmpty ? View.INVISIBLE : View.VISIBLE);
            recorder.setWidgetVisibility(messageIsEmpty ? View.VISIBLE : View.INVISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            recorder.setWidgetVisibility(View.INVISIBLE);
        }
    }


    /**
     * The chosen menu label is matched against the localized take-photo and take-video strings;
     * any other label leads to no action in this method.
     */
    private void processSMSAttachmentRequest(String pickerMenu) {
        Activity activity = (Activity) getContext();
        String takePhoto = getResources().getString(R.string.takePhoto);
        String takeVideo = getResources().getString(R.string.takeVideo);


        // Camera options need camera permission first; this fragment is passed as the listener, so
        // onCameraGranted can reopen the attachment flow.
        if (((pickerMenu.equals(takePhoto) || pickerMenu.equals(takeVideo)) && !PermissionHelper.hasCameraAccess(getContext()))) {
            PermissionHelper.showCameraPermissionDialog((Activity) getContext(), this);

            return;
        }

        if (pickerMenu.equals(takePhoto)) {
            ViewUtil.takePicture(activity);
        } else if (pickerMenu.equals(takeVideo)) {
            ViewUtil.takeVideo(activity);
        }
    }



    /**
     * Stack-from-end anchors the list to the bottom; the adapter gets the manager and the callback
     * before requestMoreEvent with 0 clears it and loads the first page.
     */
    private void renderRecyclerView() {
        conversationRecyclerView.setAdapter(conversationsMessageAdapter);
        layoutManager = new LinearLayoutManager(ViewUtil.getContextFromView(conversationRecyclerView), LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        conversationRecyclerView.setLayoutManager(layoutManager);
        conversationsMessageAdapter.setManager(layoutManager);
        conversationsMessageAdapter.setOnMoreEventRequestListener(callback);
        requestMoreEvent(conversation, 0);
    }

    /**
     * The adapter calls back through this object to ask for more events, mark the conversation
     * read and open or download media.
     */
    private ConversationMessageAdapterCallback callback = new ConversationMessageAdapterCallback() {
        @Override
        public void onMoreEventRequested(Conversation conversation, int numberEvents) {
            NumberMessageDetailFragment.this.requestMoreEvent(conversation, numberEvents);
        }

        @Override
        public void onMarkReadByConversationRequested(Conversation conversation) {
            messageDetailViewModel.markReadByConversation(conversation);
        }

        @Override
        public void showPicture(Event event) {
            ViewUtil.showPicture(getContext(), event);
        }

        @Override
        public void showVideo(Event event) {
            ViewUtil.showVideo(getContext(), event);
        }

        @Override
        public void downloadFile(Event event) {
            ViewUtil.downloadFile(getContext(), event);
        }

    };

    /**
     * A count of 0 means a fresh load, so the adapter is cleared first and the page replaces the
     * list; any other count is passed to loadEvents with existing items kept.
     */
    private void requestMoreEvent(Conversation conversation, int numberEvents) {
        if (numberEvents == 0 && conversationsMessageAdapter != null) {
            conversationsMessageAdapter.clearEvents();
        }
        messageDetailViewModel.loadEvents(conversation, numberEvents);
    }

    /**
     * Every page from the event stream is added as older events; a null list is ignored.
     */
    private void handleMessageEvents(List<Event> newEvents) {
        if (conversationsMessageAdapter != null && newEvents != null) {
            conversationsMessageAdapter.addOlderEvents(newEvents);
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Clears this conversation's notification by conversation id and phone id as soon as the
        // view exists.
        notificationGenerator.clearNotification(conversation.getConversationId(), conversation.getPhoneId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The active conversation is set only while resumed; onPause clears it before calling
        // super.
        if (conversation != null)
            AllerenApp.setActiveConversation(conversation.getConversationId());
    }

    @Override
    public void onPause() {
        AllerenApp.setActiveConversation(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Restores pan mode, undoing the resize mode set in onCreateView.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard();
        if (genericMessagingHeader != null) {
            genericMessagingHeader.cleanUp();
        }

        // Unregistering here, before unbinding, keeps EventBus handlers from reaching header views
        // that are about to be released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The adapter outlives the view, so its manager reference is cleared here.
        conversationsMessageAdapter.setManager(null);
        if (unbinder != null) {
            try {
                // Errors from unbinding are logged rather than rethrown so the rest of teardown
                // still runs.
                unbinder.unbind();
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked again because onDestroy can run without a preceding onDestroyView having
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // After this the adapter, number and conversation are null; the EventBus handlers check
        // number and conversation for null for this reason.
        conversationsMessageAdapter.cleanUp();
        conversationsMessageAdapter = null;
        number = null;
        conversation = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the request code is examined.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Picked from the gallery
            case 14341:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // The gallery URI is turned into a file path; a null path gives an error toast and
                // nothing is sent.
                String path = FileUtil.getRealPathFromURI(getContext(), uri);
                if (path == null) {
                    Toast.makeText(getContext(), R.string.errorMessage, Toast.LENGTH_LONG).show();
                    return;
                }
                sendAttachment(path, "image/jpeg");
                break;
            // Photo taken with the camera
            case 56752:
                // The camera writes to the path held in ViewUtil.latestTempUpload, which is sent
                // as a JPEG.
                sendAttachment(ViewUtil.latestTempUpload, "image/jpeg");
                break;
            // Video recorded
            case 56753:
                // The recorded video file comes from the result extra and is size-checked before
                // sending as video/mp4.
                File attachedFile = (File) data.getSerializableExtra("extra_file_video");

                if (FileUtil.isFileSizeTooLarge(attachedFile)) {
                    Toast.makeText(getContext(), R.string.fileExceedsMaxSize, Toast.LENGTH_LONG).show();
                    return;
                }

                sendAttachment(attachedFile.getAbsolutePath(), "video/mp4");
                break;
            default:
                break;
        }

    }

    private void sendAttachment(@NonNull String path, @NonNull String MEDIA_TYPE) {
        // Queuing runs on a new thread, while the outgoing sound plays at once on the calling
        // thread without waiting for the queue.
        new Thread() {
            public void run() {
                MessageSendingQueue.getInstance().createTempEvent(getContext(), conversation, MEDIA_TYPE, path);
            }
        }.start();
        SharedSoundPool.getInstance().playOutgoingSound(conversation.getType());
    }

    private void sendAttachmentFromUri(Uri contentUri, String mimeType) {
        // The size is checked through the content resolver, and the URI string itself is sent as
        // the path.
        if (FileUtil.isFileSizeTooLarge(contentUri, getContext())) {
            Toast.makeText(getContext(), R.string.fileExceedsMaxSize, Toast.LENGTH_LONG).show();
            return;
        }
        sendAttachment(contentUri.toString(), mimeType);
    }

    private void makeCall() {
        // No call is attempted when the conversation has no other number.
        if (conversation.getOtherNumber() != null) {
            callUtil.makePhoneCall(getContext(), conversation.getOtherNumber());
        }
    }

    private void showConversationInfo() {
        // getFragmentManager is null once the fragment is detached, so the detail screen opens
        // only while attached.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AllerenFragment.setCustomAnimation(transaction
                , R.animator.slide_in_right
                , R.animator.slide_out_left
                , R.animator.slide_in_left
                , R.animator.slide_out_right);
        // Replacing the container and adding to the back stack lets back return here;
        // commitAllowingStateLoss lets the commit go through even after state is saved.
        transaction.replace(R.id.container, ContactDetailFragment.newInstance(contact.getId(), conversation, 0))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Section - Editing
     */
    private void setEditMode(boolean editMode) {
        if (editMode)
            enterEditMode();
        else
            exitEditMode();
    }

    /**
     * Edit mode puts the adapter and header into selection and swaps the compose bar for the
     * delete footer; exitEditMode reverses each step.
     */
    private void enterEditMode() {
        conversationsMessageAdapter.setEditMode(true);
        genericMessagingHeader.setEditMode(true);
        deleteFooter.setVisibility(View.VISIBLE);
        messageCompose.setVisibility(View.GONE);
    }

    private void exitEditMode() {
        conversationsMessageAdapter.setEditMode(false);
        genericMessagingHeader.setEditMode(false);
        deleteFooter.setVisibility(View.GONE);
        messageCompose.setVisibility(View.VISIBLE);
    }

    /**
     * On OK the adapter removes the selected items and returns them, the view model deletes them,
     * and edit mode ends; cancel keeps edit mode.
     */
    @OnClick(R.id.deleteSelected_btnDelete)
    public void deleteSelected() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.deleteSelected_Title)
                .setMessage(R.string.deleteSelected_Description)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    List<Event> events = conversationsMessageAdapter.deleteSelected();
                    messageDetailViewModel.deleteSelectedEvents(events, conversation.isTextConversation());
                    exitEditMode();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Deletes the whole conversation through the view model on OK; cancel leaves edit mode on.
     */
    private void deleteAll() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.deleteAll_Title)
                .setMessage(R.string.deleteAll_Description)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    messageDetailViewModel.deleteAllByConversation(conversation);
                    exitEditMode();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Section - Attachments
     */

    private boolean showMMSLinkWarning(@Nullable CompleteHandler onComplete) {
        // Returns true whenever the warning is needed, including when its dialog is already open,
        // so callers skip their action; false lets callers proceed at once.
        if (needsToShowMMSWarningDialog()) {
            if (mmsLinkWarningDialog == null) {
                mmsLinkWarningDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.warning)
                        .setMessage(R.string.nonMMSAttachmentDialog)
                        .setOnCancelListener(dialog -> mmsLinkWarningDialog = null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            mmsLinkWarningDialog = null;
                            // onComplete runs only on OK and only when phoneNumberData is loaded;
                            // saving the shown flag makes later checks return false.
                            if (phoneNumberData != null) {
                                phoneNumberData.setShownMMSDialog(true);
                                messageDetailViewModel.savePhoneNumberData(phoneNumberData);
                                if (onComplete != null) {
                                    onComplete.onComplete(true);
                                }
                            }
                        })
                        .show();
            }
            return true;
        }
        return false;
    }

    private void showAttachmentDialog() {
        // The picked option's label is passed on and matched in processSMSAttachmentRequest.
        ViewUtil.showGalleryAwareOptionsDialog(getActivity(), R.string.setPhoto, R.array.smsAttachmentOptions, (dialog, pickerMenu) -> {
            processSMSAttachmentRequest(pickerMenu);
        });

    }

    /**
     * Settings
     */
    private void setPhoneNumberData(PhoneNumberData phoneNumberData) {
        // Every data change re-evaluates whether the recorder may record.
        this.phoneNumberData = phoneNumberData;
        if (recorder != null) {
            recorder.setCanRecord(!needsToShowMMSWarningDialog());
        }
    }

    private boolean needsToShowMMSWarningDialog() {
        // For example, a number with MMS never needs the warning; one without needs it while the
        // shared setting asks for it and the dialog has not been recorded as shown.
        return !number.hasMMS() && SharedData.getInstance().getShowMMSLinkDialog() && (phoneNumberData == null || !phoneNumberData.getShownMMSDialog());
    }

    private boolean isAttachmentSendingEnabled() {
        // Attachments are allowed when the number has MMS or the MMS link is enabled in shared
        // data.
        return number.hasMMS() || SharedData.getInstance().getMMSLinkEnabled();
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadEvent(EventDownloadEvent eventUpdatedEvent) {
        // Download completions go straight to the adapter, whatever conversation they belong to.
        conversationsMessageAdapter.notifyDownloadComplete(eventUpdatedEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(EventUpdatedEvent eventUpdatedEvent) {
        // Only events in this conversation count; DELETE removes one, and any other update type
        // adds it and scrolls through postLoadScroll.
        if (conversation != null && number != null && eventUpdatedEvent.event != null && eventUpdatedEvent.event.isInConversation(conversation)) {
            if (UpdateType.DELETE.equals(eventUpdatedEvent.updateType)) {
                conversationsMessageAdapter.removeEvent(eventUpdatedEvent.event);
            } else {
                conversationsMessageAdapter.addNewEvent(eventUpdatedEvent.event, postLoadScroll);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(EventsUpdatedEvent eventsUpdatedEvent) {
        if (conversation == null || number == null || eventsUpdatedEvent.events == null) {
            return;
        }

        // One event from this conversation is enough; the whole batch is then passed to the
        // adapter with its update type.
        boolean atleastOne = false;
        for (Event e : eventsUpdatedEvent.events) {
            if (e.isInConversation(conversation)) {
                atleastOne = true;
                break;
            }
        }

        if (atleastOne)
            conversationsMessageAdapter.processEventsUpdateEvent(eventsUpdatedEvent.events, eventsUpdatedEvent.updateType, postLoadScroll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactUpdateEvent(ContactUpdatedEvent contactUpdatedEvent) {
        // Contact changes refresh the header's display for this conversation and number.
        genericMessagingHeader.updateData(conversation, number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUpdateEvent(ContactsUpdatedEvent event) {
        genericMessagingHeader.updateData(conversation, number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAllRefreshedEvent(ContactsAllRefreshedEvent event) {
        genericMessagingHeader.updateData(conversation, number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionRequested(PermissionRequestEvent event) {
        // Each permission type maps to its own dialog with no callback; types outside these five
        // are ignored.
        switch (event.getType()) {
            case CAMERA_PERMISSION:
                PermissionHelper.showCameraPermissionDialog((Activity) getContext(), null);
                break;
            case CONTACT_PERMISSION:
                PermissionHelper.showContactPermissionDialog((Activity) getContext(), null);
                break;
            case STORAGE_PERMISSION:
                PermissionHelper.showStoragePermissionDialog((Activity) getContext(), null);
                break;
            case LOCATION_PERMISSION:
                PermissionHelper.showLocationPermissionDialog((Activity) getContext(), null);
                break;
            case MICROPHONE_PERMISSION:
                PermissionHelper.showMicrophonePermissionDialog((Activity) getContext(), null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsRefreshedEvent(EventsRefreshedEvent event) {
        // A refresh reloads from the first page, clearing the adapter.
        if (conversation != null && number != null) {
            requestMoreEvent(conversation, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdatedEvent(ConversationUpdatedEvent event) {
        if (conversation != null && number != null && conversation.equals(event.conversation)) {
            // Deletions reload the list; any other update keeps the new conversation object and
            // refreshes the header.
            if (UpdateType.DELETE_ALL.equals(event.updateType) || UpdateType.DELETE.equals(event.updateType)) {
                requestMoreEvent(conversation, 0);
            } else {
                conversation = event.conversation;
                genericMessagingHeader.updateData(conversation, number);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsUpdatedEvent(ConversationsUpdatedEvent event) {
        if (conversation == null || number == null || event.conversations == null) {
            return;
        }

        for (Conversation c : event.conversations) {
            if (conversation.equals(c)) {
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsRefreshedEvent(ConversationsRefreshedEvent event) {
        if (conversation != null && number != null) {
            // The conversation is reloaded from the database by its id and the number's id, then
            // shown in the header.
            conversation = ConversationsDBTransaction.findById(conversation.getConversationId(), number.getId());
            genericMessagingHeader.updateData(conversation, number);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdateEvent(PhoneNumberUpdatedEvent event) {
        // When the updated number matches by id, it is replaced by the number held in SharedData.
        if (number != null && TextUtils.equals(number.getId(), event.number.getId())) {
            number = SharedData.getInstance().getNumber();
        }
    }


    /**
     * POSTING delivers on the posting thread; only items whose number id matches already-loaded
     * data are applied, so nothing applies while phoneNumberData is null, and the last matching
     * item wins.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPhoneNumberDataUpdateEvent(PhoneNumberDataUpdateEvent event) {
        for (PhoneNumberData data : event.items) {
            if (phoneNumberData != null && TextUtils.equals(phoneNumberData.getNumberId(), data.getNumberId())) {
                setPhoneNumberData(data);
            }
        }
    }

    /**
     * Returns false when either stored number is missing; otherNumber is parsed with this number's
     * country code, while myNumber must match the stored number exactly.
     */
    public boolean isConversationBetween(String myNumber, String otherNumber) {
        String parsedOtherNumber = null;
        if (conversation.getOtherNumber() == null || number.getNumber() == null) {
            return false;
        }

        parsedOtherNumber = PhoneHelper.parse(otherNumber, number.getCountryCode());
        return parsedOtherNumber != null && conversation.getOtherNumber().equals(parsedOtherNumber) && number.getNumber().equals(myNumber);
    }


    @TargetApi(21)
    @Override
    public int getDefaultStatusBarColor() {
        // Reads statusBarColor from the activity's styled attributes, falling back to 0 when no
        // color resolves, and recycles the TypedArray after reading.
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{android.R.attr.statusBarColor};
        TypedArray array = getActivity().obtainStyledAttributes(typedValue.data, attribute);
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    @Override
    public void onCameraGranted() {
        // Once camera permission is granted, the compose bar's attachment action runs again so the
        // user can pick once more.
        messageCompose.attachmentOnClick();
    }

    @Override
    public void onCameraDenied() {
        // Denial shows a dialog whose change button opens this app's system settings page; cancel
        // only closes it.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.permissionErrorTitle)
                .setMessage(R.string.permissionNoCamera)
                .setPositiveButton(getResources().getString(R.string.change), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }
}
