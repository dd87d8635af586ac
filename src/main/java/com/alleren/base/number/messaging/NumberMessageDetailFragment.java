/*
 * Shows one text and media conversation for a single phone number. onCreate reads the number and
 * conversation from the arguments, hands them to MessageListViewModel and asks for the first page
 * of messages. The view model's LiveData then drives the header, the delete footer, the
 * ID-verification sheets and the paged list in a RecyclerView stacked from the end. Text typed in
 * the compose bar, voice recordings, camera photos, videos, gallery images and keyboard images
 * each reach smsSender only after validateSendable accepts them. The compose bar, the bubble
 * action bar and the delete footer share one slot at the bottom and swap in and out with slide
 * animations, telling the host activity when contacts become hidden or visible. onCreate must run
 * before onCreateView, because viewModel, phoneNumber and conversation are first set there.
 */
package com.alleren.base.number.messaging;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.attachments.OnValueChangedListener;
import app.conversations.ComposeException;
import app.conversations.ConversationEventListener;
import app.conversations.EndlessScrollListener;
import app.conversations.NumberComposeCallbacks;
import app.contentcards.ContactVisibilityListener;
import app.contentcards.NavigationHandler;
import dagger.android.support.AndroidSupportInjection;
import androidx.activity.result.contract.ActivityResultContracts;
import app.intents.ImageCaptureContract;
import app.intents.VideoRecorderContract;
import app.kyc.InquiryLauncher;
import app.kyc.PhoneVerificationBottomSheet;
import app.kyc.VerificationStatus;
import app.analytics4.ErrorLogger;
import app.alerts.CacheSizeProvider;
import app.alerts.MessageAnalytics;
import navigation.FragmentNavigator;
import app.permission.CameraPermissionListener;
import app.permission.PermissionHelper;
import go.InProgressSheetHolder;
import app.sms.SmsSender;
import io.IdVerificationDialogs;
import app.viewutil.BitmapLoader;
import app.viewutil.ConversationChecks;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.AppSettingsLauncher;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.number.contacts.details.ContactDetailFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.database.entities.PhoneNumberData;
import com.alleren.release.R;
import com.jalrador.sdk2.inquiry.Inquiry;
import com.jalrador.sdk2.inquiry.InquiryResponse;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class NumberMessageDetailFragment extends BaseFragment {

    /**
     * Log tag used by onStop and handleInquiryResponse.
     */
    private static final String TAG = NumberMessageDetailFragment.class.getName();

    /**
     * onCreate builds the view model from this factory, so it must be set by the time onCreate
     * runs; the other collaborators are read from listeners and send paths later on.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    protected SmsSender smsSender;
    protected AppOptions appOptions;
    protected AccountManager accountManager;
    protected AllerenSettings allerenSettings;
    protected PermissionHelper permissionHelper;
    protected ContactActions contactActions;
    protected InquiryLauncher inquiryLauncher;
    protected EmergencyDialer emergencyDialer;

    /**
     * Views bound by ButterKnife; they are only valid between ButterKnife.bind in onCreateView and
     * unbind in onDestroyView.
     */
    @BindView(R.id.conversation_list)
    RecyclerView conversationRecyclerView;
    @BindView(R.id.message_compose)
    MessageCompose messageCompose;
    @BindView(R.id.loading_spinner)
    View loadingSpinner;
    @BindView(R.id.delete_footer)
    View deleteFooter;
    @BindView(R.id.delete_all)
    View deleteAll;
    @BindView(R.id.delete)
    View delete;
    @BindView(R.id.bubble_action_view)
    BubbleActionView bubbleActionView;
    @BindView(R.id.header)
    GenericMessagingHeader genericMessagingHeader;
    @BindView(R.id.button_call)
    View headerButtonCall;
    @BindView(R.id.message_content)
    EditText messageContent;
    /**
     * Read from the arguments in onCreate and set to null in onDestroy; almost every send and
     * delete path dereferences it.
     */
    private Conversation conversation;
    @BindView(R.id.content_view)
    ViewGroup contentView;
    @BindView(R.id.bottom_panel)
    ViewGroup bottomPanel;
    @BindView(R.id.send)
    View sendButton;
    @BindView(R.id.recorder)
    AudioRecorder recorder;
    @BindString(R.string.shareTitle)
    String shareTitle;
    /**
     * Looked up from the conversation's other number in onCreateView; passed to the header and
     * used for its id when contact details are opened.
     */
    private Contact contact;
    private PhoneNumber phoneNumber;
    /**
     * Latest per-number data; stays null until the view model emits phone-number state.
     * shouldShowMmsWarning treats null as "warning not yet shown", and showIdVerification reads
     * its number id.
     */
    private PhoneNumberData phoneNumberData;
    private ClipboardManager clipboardManager;
    private ConversationAdapter conversationAdapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private MessageListViewModel viewModel;
    private Unbinder unbinder;
    /**
     * Both sheets are kept so that isBottomSheetShowing can block a second sheet and
     * dismissBottomSheets can close them when the view goes away.
     */
    private PhoneVerificationBottomSheet phoneVerificationSheet;
    private InProgressSheetHolder inProgressSheet;
    private ActivityResultLauncher<Inquiry> inquiryResultLauncher;
    /**
     * Carries only startTransitionRunnable, posted with a 700 ms delay in onCreateView and removed
     * by handleListState and onDestroyView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Carries the delayed notifyContactsVisible posts from the show animations; when the compose
     * bar is hidden again, all of its pending posts are removed.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. A null file is ignored, and a file over the limit read from
     * appOptions gets a toast instead of being sent as video/mp4.
     */
    private ActivityResultLauncher<Void> videoLauncher =
            registerForActivityResult(new VideoRecorderContract(), new ActivityResultCallback<File>() {
                @Override
                public void onActivityResult(File videoFile) {
                    if (videoFile != null) {
                        if (CacheSizeProvider.isFileTooLarge(videoFile, appOptions)) {
                            Toast.makeText(getContext(), R.string.fileExceedsMaxSize, Toast.LENGTH_LONG).show();
                            return;
                        }

                        sendFile(videoFile.getAbsolutePath(), "video/mp4");
                    }
                }
            });

    /**
     * The URI given to the camera contract each time a photo is requested.
     */
    private Uri pendingImageUri;
    /**
     * The single MMS warning dialog. It is non-null while shown, so showMmsWarning does not build
     * a second one; the cancel and OK handlers reset it to null.
     */
    private Dialog dialog;

    /**
     * The Boolean result from the image contract goes to onImageCaptured.
     */
    private ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ImageCaptureContract(),
            this::onImageCaptured);
    /**
     * The picked image URI, or null when nothing is picked, goes to onGalleryResult.
     */
    ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onGalleryResult);

    /**
     * Fallback that runs onAdapterReady if no message list arrives within 700 ms.
     */
    private final Runnable startTransitionRunnable = () -> onAdapterReady();

    /**
     * Row callbacks from ConversationAdapter. Check-box events add to or remove from the view
     * model's selection. Share and copy skip items flagged as temporary SMS.
     */
    private ConversationEventListener conversationEventListener =
            new ConversationEventListener() {
                @Override
                public void onDeleteUnchecked(MessageEventViewObject item) {
                    viewModel.deselectMessage(item);
                }

                @Override
                public void onDeleteChecked(MessageEventViewObject item) {
                    viewModel.selectMessage(item);
                }

                @Override
                public void onItemClicked(MessageEventViewObject item) {
                    clearMessageHighlight(item);
                }

                @Override
                public void onItemLongPressed(MessageEventViewObject item) {
                    showMessageActions(item);
                }

                @Override
                public void onForwardRequested(MessageEventViewObject item) {
                    forwardMessage(item);
                }

                @Override
                public void onFailedBubbleClicked(MessageEventViewObject item) {
                    clearMessageHighlight(item);
                    // A failed bubble is resent from the currently held number, which
                    // PHONE_NUMBER_UPDATED may have replaced.
                    viewModel.resendMessage(item, phoneNumber.getNumber());
                }

                @Override
                public void onMarkRead(Conversation conversation) {
                    viewModel.markRead(conversation);
                }

                @Override
                public void onShareRequested(MessageEventViewObject item) {
                    if (!item.isTemporarySms()) {
                        viewModel.shareMessage(getContext(), item, phoneNumber.getNumber());
                    }
                }

                @Override
                public void onCopyRequested(MessageEventViewObject item) {
                    if (!item.isTemporarySms()) {
                        viewModel.copyMessage(getContext(), item, phoneNumber.getNumber());
                    }
                }
            };

    /**
     * Compose bar actions. Camera actions first check the camera permission; text goes through
     * validateSendable before smsSender.
     */
    private MessageCompose.MessageComposeListener composeListener =
            new MessageCompose.MessageComposeListener() {
                @Override
                public void onTakeVideo() {
                    // Without camera permission, both permission listeners are registered and the
                    // dialog is shown with cameraDialogListener, which starts the video launcher
                    // once permission is granted.
                    if (!PermissionHelper.isCameraGranted(getContext())) {
                        registerCallbacks();
                        permissionHelper.showCameraDialog(getActivity(), cameraDialogListener);
                    } else {
                        videoLauncher.launch(null);
                    }
                }

                @Override
                public void onTakePicture() {
                    if (!PermissionHelper.isCameraGranted(getContext())) {
                        registerCallbacks();
                        permissionHelper.showCameraDialog(getActivity(), cameraPermissionListener);
                    } else {
                        try {
                            // A fresh image URI is created for each capture. If no activity can
                            // handle the capture, the failure is only logged.
                            pendingImageUri = ViewUtils.createImageUri();
                            cameraLauncher.launch(pendingImageUri);
                        } catch (ActivityNotFoundException e) {
                            Log.d(getClass().getName(), "cannot take picture", e);
                        }
                    }
                }

                @Override
                public void onAttachment() {
                    openGallery();
                }

                @Override
                public boolean onSend(String messageText) {
                    if (!validateSendable(messageText)) {
                        return false;
                    }

                    smsSender.sendText(conversation, messageText, phoneNumber.getNumber());
                    MessageAnalytics.getInstance().playSendSound(conversation.getType());
                    return true;
                }
            };

    /**
     * On grant for a photo request it notifies the app, creates a new image URI and starts the
     * camera; on denial it offers the settings dialog.
     */
    private CameraPermissionListener cameraPermissionListener =
            new CameraPermissionListener() {
                @Override
                public void onCameraGranted() {
                    AllerenApp.onCameraPermissionGranted();
                    pendingImageUri = ViewUtils.createImageUri();
                    cameraLauncher.launch(pendingImageUri);
                }

                @Override
                public void onCameraDenied() {
                    showCameraPermissionError();
                }
            };

    /**
     * Same as the photo listener, except that a grant starts video recording instead.
     */
    private CameraPermissionListener cameraDialogListener =
            new CameraPermissionListener() {
                @Override
                public void onCameraGranted() {
                    videoLauncher.launch(null);
                }

                @Override
                public void onCameraDenied() {
                    showCameraPermissionError();
                }
            };

    /**
     * Actions for the one message highlighted by a long press.
     */
    private BubbleActionView.OnBubbleActionListener bubbleListener =
            new BubbleActionView.OnBubbleActionListener() {

                @Override
                public void onCopy(MessageEventViewObject item) {
                    // Copies only the item's text, as plain text under the label "allerenMessage",
                    // then confirms with a toast.
                    ClipData clip = ClipData.newPlainText("allerenMessage", item.getText());
                    clipboardManager.setPrimaryClip(clip);
                    Toast.makeText(getContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDelete(MessageEventViewObject item) {
                    confirmDeleteMessages(Collections.singletonList(item));
                }

                @Override
                public void onShare(MessageEventViewObject item) {
                    forwardMessage(item);
                }

                // Media items (image, video or audio) with a non-empty URL are opened by URL, and
                // link items open their text as a link; any other item does nothing.
                @Override
                public void onSave(MessageEventViewObject item) {
                    if (item.isImageMedia() || item.isVideoMedia() || item.isAudioMedia()) {
                        if (!TextUtils.isEmpty(item.getMediaUrl())) {
                            BitmapLoader.openMedia(NumberMessageDetailFragment.this, item.getMediaUrl());
                        }
                    } else if (item.isLink()) {
                        if (!TextUtils.isEmpty(item.getText())) {
                            BitmapLoader.openLink(NumberMessageDetailFragment.this, item.getText());
                        }
                    }
                }
            };

    /**
     * Both values go into the arguments as Serializable under "number" and "conversation", the
     * keys that onCreate reads back.
     */
    public static NumberMessageDetailFragment newInstance(PhoneNumber number, Conversation conversation) {
        NumberMessageDetailFragment fragment = new NumberMessageDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("number", number);
        args.putSerializable("conversation", conversation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection runs in onAttach so that the collaborators are in place before onCreate uses
     * viewModelFactory.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    /**
     * Order matters here. The view model gets the conversation and number before the first page is
     * requested from offset 0. Phone-number state and updates are observed with the fragment's own
     * lifecycle, while messages are observed later with the view's lifecycle. The inquiry launcher
     * is registered here because result launchers must be registered before the fragment starts.
     */
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        clipboardManager =
                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        phoneNumber = (PhoneNumber) getArguments().getSerializable("number");
        conversation = (Conversation) getArguments().getSerializable("conversation");
        // Scoped to this fragment, so it survives view recreation but not the fragment itself.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MessageListViewModel.class);
        viewModel.setConversation(conversation);
        viewModel.clearConversationNotification(conversation);
        viewModel.setPhoneNumber(phoneNumber);
        viewModel.getPhoneNumberState().observe(this, this::onPhoneNumberDataChanged);
        viewModel.getUpdates().observe(this, this::handleViewUpdate);
        viewModel.onPhoneNumberSelected(phoneNumber);
        viewModel.loadMessages(conversation, 0);
        // The view model follows this lifecycle until onDestroy removes it.
        getLifecycle().addObserver(viewModel);
        registerInquiryLauncher();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Hides the keyboard and resizes the window around it while this screen is shown;
        // onDestroyView switches back to ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().setTheme(R.style.PhoneTheme);

        // Depends on viewModel and conversation, which onCreate has already set.
        contact = viewModel.findContact(conversation.getOtherNumber());

        View view = inflater.inflate(R.layout.number_message_detail_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);

        recorder.setAllerenSettings(allerenSettings);

        // The header drives edit mode, calling, contact details and back navigation through these
        // callbacks.
        genericMessagingHeader.setup(
                conversation,
                phoneNumber,
                contact,
                new NumberComposeCallbacks() {
                    @Override
                    public void onEditModeChanged(boolean isChecked) {
                        // The view model's selection mode and the view's edit mode are switched
                        // together, and every row is rebound so each one shows the new mode.
                        viewModel.setSelectionMode(isChecked);
                        setEditMode(isChecked);
                        conversationAdapter
                                .notifyItemRangeChanged(0, conversationAdapter.getItemCount());
                    }

                    @Override
                    public void onCallClicked() {
                        String number = conversation.getOtherNumber();

                        // Emergency numbers are left to emergencyDialer; when it reports that it
                        // handled the number, the normal call through contactActions is skipped.
                        if (emergencyDialer.dialEmergencyNumber(number)) {
                            return;
                        }

                        contactActions.callNumber(
                                NumberMessageDetailFragment.this.phoneNumber,
                                conversation.getOtherNumber()
                        );
                    }

                    @Override
                    public void onConversationInfoClicked() {
                        openContactDetails();
                    }

                    @Override
                    public void navigateBack() {
                        // Back is only forwarded when the context is an AppCompatActivity;
                        // otherwise nothing happens.
                        if (getContext() instanceof AppCompatActivity) {
                            ((AppCompatActivity) getContext()).getOnBackPressedDispatcher().onBackPressed();
                        }
                    }
                });

        // The MMS flag is computed once here from the current number and app options.
        messageCompose.setListener(composeListener, hasMmsSupport());
        messageCompose.setKeyboardImageSelectedListener(this::onKeyboardImageSelected);
        // The adapter and layout manager must exist before the draft is restored and before the
        // message observer below can deliver a list.
        setupConversationList();

        // Restore the saved draft
        setDraftText(conversation.getDraftText());

        // Recording is disabled while an MMS warning is still due; setPhoneNumberData recomputes
        // this whenever the number data changes.
        recorder.setCanRecord(!shouldShowMmsWarning());
        recorder.setOnRecorderEventListener(
                new VoiceRecorder() {
                    // Too-short recordings get a toast, a missing microphone permission opens the
                    // audio permission dialog, and CANNOT_RECORD shows the MMS warning while
                    // keeping recording disabled for as long as the warning is due.
                    public void onError(RecorderError error) {
                        if (error == RecorderError.INSUFFICIENT_DATA) {
                            Toast.makeText(
                                    getContext(),
                                    getContext().getString(R.string.messageVoicePressHoldError),
                                    Toast.LENGTH_LONG).show();

                        } else if (error == RecorderError.NO_MIC_PERMISSION) {
                            permissionHelper.showRecordAudioDialogWithListener(getActivity(), null);
                        } else if (error == RecorderError.CANNOT_RECORD) {
                            // The warning is shown with no callback, so confirming it only records
                            // that it was seen and sends nothing.
                            recorder.setCanRecord(!showMmsWarning(null));
                        }
                    }

                    public void onRecordingStarted() {
                    }

                    public void onMicTapped() {
                        Toast.makeText(getContext(), getString(R.string.messagesAudioMessageInfo),
                                Toast.LENGTH_LONG).show();
                    }

                    // Recordings over the size limit are dropped with a toast; anything else is
                    // sent as audio/mp4 through sendFile, which also runs validateSendable.
                    public void onRecordingFinished(String filePath) {
                        File recording = new File(filePath);
                        if (CacheSizeProvider.isFileTooLarge(recording, appOptions)) {
                            Toast.makeText(getContext(), getString(R.string.fileExceedsMaxSize),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        sendFile(recording.getAbsolutePath(), "audio/mp4");
                    }

                    public void onRecordingCancelled() {
                    }

                });

        // The send button starts out active only when the restored draft is non-empty.
        sendButton.setClickable(!messageCompose.messageContent.getText().toString().isEmpty());
        sendButton.setEnabled(!messageCompose.messageContent.getText().toString().isEmpty());
        bubbleActionView.setOnBubbleActionListener(bubbleListener);

        // Hold the enter transition until messages arrive
        postponeEnterTransition();
        // Observed with the view's lifecycle, so list updates stop once the view is destroyed and
        // the bound views are gone.
        viewModel.getMessages().observe(
                getViewLifecycleOwner(),
                NumberMessageDetailFragment.this::handleListState);

        // Show loading spinner if this conversation takes awhile to load
        handler.removeCallbacks(startTransitionRunnable);
        // Any earlier post is removed first, so only one fallback is pending. If handleListState
        // has not run within 700 ms, onAdapterReady shows the spinner and releases the postponed
        // transition.
        handler.postDelayed(startTransitionRunnable, 700);
        // Listens for the inquiry id that child fragments hand over; the listener lives only as
        // long as the view.
        registerPermissionCallbacks();

        return view;
    }

    /**
     * Stops audio playback held by the adapter rows and drops the references that onCreate set;
     * the view model stops observing this lifecycle first.
     */
    public void onDestroy() {
        getLifecycle().removeObserver(viewModel);

        if (conversationAdapter != null) {
            conversationAdapter.stopAudioHolders();
            conversationAdapter = null;
        }

        phoneNumber = null;
        conversation = null;
        super.onDestroy();
    }

    /**
     * The fallback runnable is removed first because it touches the spinner and adapter. The
     * keyboard is hidden, open bottom sheets are dismissed and the header listener is cleared
     * before the views are unbound.
     */
    public void onDestroyView() {
        handler.removeCallbacks(startTransitionRunnable);
        conversationAdapter.clearEvents();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        hideKeyboard();
        dismissBottomSheets();

        if (genericMessagingHeader != null) {
            genericMessagingHeader.clearListener();
        }

        // An exception from unbinding is logged and not rethrown, so super.onDestroyView still
        // runs.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        super.onDestroyView();
    }

    /**
     * Clears the app-wide active conversation id, which onResume sets again, and hands the current
     * compose text to the view model as the draft.
     */
    public void onPause() {

        notifyContactsHidden();
        AllerenApp.setActiveConversationId(null);
        viewModel.saveDraft(messageCompose.getMessageContent());
        super.onPause();
    }

    public void onResume() {
        notifyContactsVisible();
        super.onResume();

        // Skipped after onDestroy has nulled the conversation.
        if (conversation != null) {
            AllerenApp.setActiveConversationId(conversation.getConversationId());
        }
    }

    /**
     * Any recording in progress is cancelled when the screen stops; a ComposeException from the
     * cancel is logged and ignored.
     */
    public void onStop() {
        super.onStop();
        try{
            recorder.cancelRecording();
        }catch (ComposeException exception){
            Log.d(TAG, "InsufficientMediaDataException " +
                    "in onStop(). This can be safely ignored.");
        }
    }

    /**
     * The transition is started here only when the adapter already holds rows; otherwise
     * handleListState or the 700 ms fallback starts it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (conversationAdapter != null && conversationAdapter.getItemCount() > 0) {
            view.post(() -> NumberMessageDetailFragment.this.scheduleStartEnterTransition());
        }
    }

    /**
     * Inquiry results arrive in handleInquiryResponse, and onInquiryResult launches an inquiry
     * through this launcher.
     */
    private void registerInquiryLauncher() {

        inquiryResultLauncher = registerForActivityResult(
                new Inquiry.Contract(requireContext()), response -> {
                    handleInquiryResponse(response);
                }
        );

    }

    /**
     * Dispatches one-shot updates from the view model; null updates and types without a case are
     * ignored.
     */
    private void handleViewUpdate(MessageListViewModel.ViewUpdate update) {
        if (update != null) {
            switch (update.getType()) {
                case MESSAGE_HEADER_UPDATE:
                    genericMessagingHeader.bindData(
                            update.getConversation(),
                            update.getPhoneNumber(),
                            contact
                    );
                    break;
                case PHONE_NUMBER_DATA_UPDATE:
                    // A matching entry replaces the held number data only when its number id
                    // equals the current one; while phoneNumberData is still null, nothing is
                    // replaced.
                    for (PhoneNumberData pnd : (List<PhoneNumberData>) update.getPhoneNumberData().items) {
                        if (phoneNumberData != null && TextUtils.equals(phoneNumberData.getNumberId(), pnd.getNumberId())) {
                            setPhoneNumberData(pnd);
                        }
                    }
                    break;
                case MARK_READ_BY_CONVERSATION:
                    if (conversationEventListener != null) {
                        // Routed through the row listener, which calls viewModel.markRead for the
                        // current conversation.
                        conversationEventListener.onMarkRead(conversation);
                    }
                    break;
                case ENABLE_DELETE_ALL_ONLY:
                    enableDeleteAllOnly();
                    break;
                case ENABLE_DELETE_SELECTED_ONLY:
                    enableDeleteSelectedOnly();
                    break;
                case PHONE_NUMBER_UPDATED:
                    // Later sends, resends, shares and deletes use this number; the header is not
                    // rebound in this case.
                    phoneNumber = update.getPhoneNumber();
                    break;
                case ID_VERIFICATION_REQUIRED:
                    showIdVerification();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True when either verification sheet has a dialog that is currently showing.
     */
    private boolean isBottomSheetShowing() {
        return (inProgressSheet != null && inProgressSheet.getDialog() != null
                && inProgressSheet.getDialog().isShowing())
                ||
                (phoneVerificationSheet != null && phoneVerificationSheet.getDialog() != null
                        && phoneVerificationSheet.getDialog().isShowing());
    }

    /**
     * Does nothing in selection mode. When the bar is already up, only the target message changes;
     * otherwise the bar slides in, the compose bar slides out and pending "visible" notifications
     * are cancelled.
     */
    private void showBubbleActions(MessageEventViewObject item) {
        if (!viewModel.isSelectionMode()) {
            bubbleActionView.setMessageEventViewObject(item);
            if (bubbleActionView.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                Animation animationOut =
                        AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

                bubbleActionView.setVisibility(View.VISIBLE);
                bubbleActionView.startAnimation(animation);

                messageCompose.setVisibility(View.GONE);
                messageCompose.startAnimation(animationOut);
                // Stops an earlier delayed notifyContactsVisible from firing after the compose bar
                // has been hidden again.
                uiHandler.removeCallbacksAndMessages(null);
                notifyContactsHidden();
            }
        }
    }

    /**
     * Highlights the long-pressed row in the adapter, then offers the bubble actions for it.
     */
    private void showMessageActions(MessageEventViewObject item) {
        conversationAdapter.selectEvent(item);
        showBubbleActions(item);
    }

    /**
     * The positive button opens the app settings screen so the camera permission can be changed;
     * cancel only closes the dialog.
     */
    private void showCameraPermissionError() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.permissionErrorTitle)
                .setMessage(R.string.permissionNoCamera)
                .setPositiveButton(getResources().getString(R.string.change), (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                }).show();
    }

    /**
     * Returns early when the fragment has no fragment manager; the contact found in onCreateView
     * supplies the id.
     */
    private void openContactDetails() {
        if (getFragmentManager() == null) {
            return;
        }

        FragmentNavigator.show(
                getParentFragmentManager(),
                ContactDetailFragment.newInstanceFromConversation(phoneNumber, contact.getId(), conversation, 0),
                AnimationPresets.slideHorizontal(),
                false,
                true);
    }

    /**
     * Returns true whenever the warning is due, even if the dialog is already on screen, so
     * callers hold back their action. The callback only runs after OK is pressed and only when
     * number data exists.
     */
    private boolean showMmsWarning(OnValueChangedListener callback) {
        if (shouldShowMmsWarning()) {
            if (dialog == null) {
                dialog =
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.nonMMSAttachmentDialog)
                                .setOnCancelListener(dialog -> onWarningCancelled(dialog))
                                .setPositiveButton(
                                        R.string.ok, (d, w) -> onMmsWarningConfirmed(callback, d, w))
                                .show();
            }

            return true;
        }

        return false;
    }

    /**
     * Returns false if either stored number is null. Otherwise `to` is formatted with this
     * number's country code and must equal the conversation's other number, and `from` must equal
     * this number.
     */
    public boolean isSameNumber(String from, String to) {
        if (conversation.getOtherNumber() == null || phoneNumber.getNumber() == null) {
            return false;
        }

        String myNumberWithCode = PhoneNumberUtils.formatWithCountryCode(to, phoneNumber.getCountryCode());

        return myNumberWithCode != null
                && conversation.getOtherNumber().equals(myNumberWithCode)
                && phoneNumber.getNumber().equals(from);
    }

    /**
     * Never stacks sheets. A status equal to the in-progress type shows the waiting sheet; any
     * other status shows the verification sheet, built from the number data's id and the number's
     * verification options. Either way the view model's pending actions are then cleared.
     */
    private void showIdVerification() {
        if (isBottomSheetShowing()) {
            return;
        }
        if (phoneNumber.getVerificationStatus() != null &&
                phoneNumber.getVerificationStatus().equals(VerificationStatus.IN_PROGRESS.getStatusType())) {
            inProgressSheet = IdVerificationDialogs.createInProgressSheet(requireContext());
            inProgressSheet.show(getChildFragmentManager(), "VERIFY_YOUR_IDENTITY_IN_PROGRESS_BOTTOM_SHEET");
        } else {
            phoneVerificationSheet = IdVerificationDialogs.createVerificationSheet(phoneNumberData.getNumberId(), phoneNumber.getVerificationOptionsEntity(), requireContext());
            phoneVerificationSheet.show(getChildFragmentManager(), "VerifyYourIdentityBottomSheet");
        }
        viewModel.clearActions();
    }

    /**
     * Asks for confirmation before the view model deletes every event in the conversation.
     */
    @OnClick(R.id.delete_all)
    public void deleteAll() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.messagesDeleteAllTitle)
                .setMessage(R.string.messagesDeleteAllDescription)
                .setPositiveButton(R.string.ok, (d, w) -> onDeleteAllConfirmed(d, w))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Deletes the rows checked in the adapter, after confirmation.
     */
    @OnClick(R.id.delete)
    public void deleteSelectedButtonClicked() {
        confirmDeleteMessages(conversationAdapter.getSelectedEvents());
    }

    /**
     * Deletes everything in the conversation, then leaves edit mode.
     */
    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        viewModel.deleteAllEvents(conversation);
        exitEditMode();
    }

    private void notifyContactsVisible() {
        if (getActivity() != null && getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).onVisible();
        }
    }

    /**
     * Writes directly into the compose field, which the send-button state in onCreateView then
     * reads.
     */
    private void setDraftText(String draft) {
        messageCompose.messageContent.setText(draft);
    }

    /**
     * dismissAllowingStateLoss allows dismissal even after the state has been saved; both
     * references are cleared whether or not the sheets were added.
     */
    private void dismissBottomSheets() {
        if (phoneVerificationSheet != null && phoneVerificationSheet.isAdded()) {
            phoneVerificationSheet.dismissAllowingStateLoss();
        }

        if (inProgressSheet != null && inProgressSheet.isAdded()) {
            inProgressSheet.dismissAllowingStateLoss();
        }

        phoneVerificationSheet = null;
        inProgressSheet = null;
    }

    /**
     * Passing null, as setEditMode does, clears any highlight; the bubble bar is hidden if it was
     * up.
     */
    private void clearMessageHighlight(MessageEventViewObject messageEventViewObject) {
        conversationAdapter.updateSelection(messageEventViewObject);
        hideBubbleActions();
    }

    /**
     * Used both for one bubble item and for the footer's selection; the list is captured until OK
     * is pressed.
     */
    private void confirmDeleteMessages(List<MessageEventViewObject> items) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.messagesDeleteSelectedTitle)
                .setMessage(R.string.messagesDeleteSelectedDescription)
                .setPositiveButton(R.string.ok, (d, w) -> onDeleteSelectedConfirmed(items, d, w))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Same view-model share as onShareRequested, but without the temporary-SMS check.
     */
    private void forwardMessage(MessageEventViewObject messageEventViewObject) {
        viewModel.shareMessage(getContext(), messageEventViewObject, phoneNumber.getNumber());
    }

    /**
     * The footer offers either delete-all or delete-selected, never both, as the view-model
     * updates decide.
     */
    private void enableDeleteAllOnly() {
        deleteAll.setEnabled(true);
        delete.setEnabled(false);
    }

    private void enableDeleteSelectedOnly() {
        deleteAll.setEnabled(false);
        delete.setEnabled(true);
    }

    /**
     * The highlight and bubble bar are cleared first, so exitEditMode then runs its full path
     * rather than only hiding the bubble bar.
     */
    private void setEditMode(boolean editMode) {
        clearMessageHighlight(null);
        if (editMode) {
            enterEditMode();
            return;
        }
        exitEditMode();
    }

    /**
     * The delete footer takes the compose bar's slot, and pending "visible" notifications are
     * cancelled before the host is told contacts are hidden.
     */
    private void enterEditMode() {
        conversationAdapter.setEditMode(true);
        genericMessagingHeader.setEditMode(true);

        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        Animation animationOut =
                AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

        deleteFooter.setVisibility(View.VISIBLE);
        deleteFooter.startAnimation(animationIn);
        messageCompose.setVisibility(View.GONE);
        messageCompose.startAnimation(animationOut);
        uiHandler.removeCallbacksAndMessages(null);
        notifyContactsHidden();
    }

    /**
     * While the bubble bar is visible, only that bar is hidden and the method returns, leaving the
     * adapter and header edit flags unchanged.
     */
    private void exitEditMode() {

        if (bubbleActionView.getVisibility() == View.VISIBLE) {
            hideBubbleActions();
            return;
        }

        conversationAdapter.setEditMode(false);
        genericMessagingHeader.setEditMode(false);

        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        Animation animationOut =
                AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

        messageCompose.setVisibility(View.VISIBLE);
        messageCompose.startAnimation(animationIn);
        deleteFooter.setVisibility(View.GONE);
        deleteFooter.startAnimation(animationOut);

        // The host is told contacts are visible only after animation_time, once the compose bar
        // has slid back in.
        uiHandler.postDelayed(
                (Runnable) () -> notifyContactsVisible(),
                getResources().getInteger(R.integer.animation_time));
    }

    /**
     * Cancels the 700 ms fallback, since data has arrived. A reset state empties the adapter and
     * restarts the scroll listener's paging. The list is scrolled to the last row when the state
     * reports a change. A first batch, meaning the adapter was empty beforehand, starts the
     * transition and marks the conversation read.
     */
    private void handleListState(MessageListViewModel.MessageListState state) {
        handler.removeCallbacks(startTransitionRunnable);

        loadingSpinner.setVisibility(View.GONE);

        if (state.isReset()) {
            conversationAdapter.resetEvents();
            scrollListener.resetState();
        }

        boolean loadedImmediately = conversationAdapter.getItemCount() == 0;

        conversationAdapter.updateEvents(state.getList());

        if (state.isChanged()) {
            // Rows are oldest first, so the last position holds the newest message.
            layoutManager.scrollToPosition(conversationAdapter.getItemCount() - 1);
        }


        if (loadedImmediately) {
            // First batch of messages: start the transition and mark the conversation read
            scheduleStartEnterTransition();
            viewModel.markRead(conversation);
        }
    }

    /**
     * Reverses showBubbleActions: the compose bar slides back, and the host is told contacts are
     * visible after animation_time.
     */
    private void hideBubbleActions() {
        if (bubbleActionView.getVisibility() == View.VISIBLE) {
            Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            Animation animationOut =
                    AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

            messageCompose.setVisibility(View.VISIBLE);
            messageCompose.startAnimation(animationIn);
            bubbleActionView.setVisibility(View.GONE);
            bubbleActionView.startAnimation(animationOut);
            uiHandler.postDelayed(
                    (Runnable) () -> notifyContactsVisible(),
                    getResources().getInteger(R.integer.animation_time));
        }
    }

    /**
     * Only error responses are handled here, by logging the cause and code and showing a generic
     * toast; any other response is ignored.
     */
    private void handleInquiryResponse(InquiryResponse response) {
        if (response instanceof InquiryResponse.Error) {
            InquiryResponse.Error error = (InquiryResponse.Error) response;
            ErrorLogger.logError(TAG, "Persona error: " + error.getCause() + ", " +
                    error.getErrorCode());
            Toast.makeText(requireContext(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The inquiry id is read from the same key that the listener was registered under, and an
     * inquiry is launched only when both the id and the launcher exist.
     */
    private void onInquiryResult(String requestKey, Bundle result) {
        String inquiryId = result.getString("inquiry_id_request");
        // When the fragment receives the result, start the next stage of the flow
        if (inquiryId != null && inquiryResultLauncher != null) {
            inquiryLauncher.launchInquiry(inquiryId, inquiryResultLauncher);
        }

        // Consume the result so it's not received again.
        getChildFragmentManager().clearFragmentResult("inquiry_id_request");
    }

    /**
     * Sends the file at ViewUtils.imagePath as image/jpeg when the capture was accepted.
     */
    private void onImageCaptured(Boolean accepted) {
        if (accepted) {
            sendFile(ViewUtils.imagePath, "image/jpeg");
        }
    }

    /**
     * URIs whose string begins with "content" are sent as URIs; any other URI is first resolved to
     * a file path, and a failed lookup shows an error toast. Everything is sent as image/jpeg
     * because the picker is limited to images.
     */
    private void onGalleryResult(Uri result) {
        if (result != null) {
            if (result.toString().startsWith("content")) {
                sendContentUri(result, "image/jpeg");
            } else {
                String path = CacheSizeProvider.getPathFromUri(getContext(), result);

                if (path == null) {
                    Toast.makeText(getContext(), R.string.errorMessage, Toast.LENGTH_LONG).show();
                    return;
                }

                sendFile(path, "image/jpeg");
            }
        }
    }

    /**
     * Runs only from the 700 ms fallback. An empty adapter means no data has arrived yet, so the
     * spinner is shown, but the transition is released either way so the screen is not held back.
     */
    private void onAdapterReady() {
        if (conversationAdapter != null) {
            if (conversationAdapter.getItemCount() == 0) {
                // Show loading spinner since we presumably had no data
                loadingSpinner.setVisibility(View.VISIBLE);
            }

            startPostponedEnterTransition();
        }
    }

    /**
     * The recorder may be null once the views are unbound, hence the check.
     */
    private void onPhoneNumberDataChanged(PhoneNumberData phoneNumberData) {
        setPhoneNumberData(phoneNumberData);
        if (recorder != null) {
            recorder.setCanRecord(!shouldShowMmsWarning());
        }
    }

    /**
     * Runs after the MMS warning is confirmed; the returned flag is not read.
     */
    private void sendAttachmentAfterWarning(Uri uri, String type, boolean returned) {
        sendAttachment(uri, type);
    }

    /**
     * Three gates in order: MMS support, then a pending MMS warning (the send resumes after OK),
     * then the size check in sendAttachment.
     */
    private void onKeyboardImageSelected(Uri uri, String type) {


        if (!hasMmsSupport()) {
            Toast.makeText(getContext(), getString(R.string.MMSDisabled), Toast.LENGTH_LONG).show();
            return;
        }

        if (showMmsWarning(returned -> sendAttachmentAfterWarning(uri, type, returned))) {
            return;
        }

        sendAttachment(uri, type);
    }

    /**
     * Dialog arguments are ignored; this only opens the system settings for this app.
     */
    private void openAppSettings(DialogInterface dialog, int which) {

        AppSettingsLauncher.INSTANCE.openAppSettings(getContext());
    }

    /**
     * Deletes the captured items for the current number, then leaves edit mode.
     */
    private void onDeleteSelectedConfirmed(
            List<MessageEventViewObject> items, DialogInterface dialog, int which) {
        viewModel.deleteSelectedEvents(items, phoneNumber.getNumber());
        exitEditMode();
    }

    /**
     * Lets the next showMmsWarning build a new dialog.
     */
    private void onWarningCancelled(DialogInterface dialog) {
        this.dialog = null;
    }

    /**
     * MMS counts as supported when either the number has it or the app options enable it.
     */
    private boolean hasMmsSupport() {
        return phoneNumber.hasMMS() || appOptions.isMmsEnabled();
    }

    /**
     * Records on the number data that the dialog was seen and saves it, so shouldShowMmsWarning
     * turns false. The callback runs only when number data exists.
     */
    private void onMmsWarningConfirmed(
            OnValueChangedListener callback, DialogInterface dialog, int which) {
        this.dialog = null;

        if (phoneNumberData != null) {
            phoneNumberData.setShownMMSDialog(true);

            viewModel.savePhoneNumberData(phoneNumberData);

            if (callback != null) {
                callback.onValueChanged(true);
            }
        }
    }

    @Override
    public String getScreenName() {
        // Screen name taken from a string resource through the application instance.
        return AllerenApp.getInstance().getString(R.string.PHONE_CONVERSATION);

    }

    /**
     * Adapter callback for a row whose media must be fetched, downloaded for the current number.
     */
    private void downloadMessageMedia(MessageEventViewObject item) {
        viewModel.downloadMedia(item, phoneNumber.getNumber());
    }

    /**
     * The picker is limited to images, which is why onGalleryResult always sends image/jpeg.
     */
    private void openGallery() {
        galleryLauncher.launch(
                new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
    }

    /**
     * Children post the inquiry id under "inquiry_id_request"; onInquiryResult consumes and then
     * clears it.
     */
    private void registerPermissionCallbacks() {
        // Listen for the inquiry id handed over by child fragments
        getChildFragmentManager()
                .setFragmentResultListener("inquiry_id_request", getViewLifecycleOwner(),
                        (requestKey, result) -> onInquiryResult(requestKey, result));
    }

    /**
     * Both camera listeners are added on every denied request, since permissionHelper reports the
     * result through them.
     */
    private void registerCallbacks() {
        permissionHelper.addPermissionListener(cameraPermissionListener);
        permissionHelper.addPermissionListener(cameraDialogListener);
    }

    /**
     * Images get 60% of the screen width on both sides; for example, a width of 1080 px gives 648
     * × 648. The corner radius is the display density, and 30 off-screen rows are cached.
     */
    private void setupConversationList() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        conversationAdapter = new ConversationAdapter();
        conversationAdapter.setListener(conversationEventListener);
        conversationAdapter.setCallback(item -> downloadMessageMedia(item));
        conversationAdapter.setImageWidth((int) (displaymetrics.widthPixels * 0.6));
        conversationAdapter.setImageHeight((int) (displaymetrics.widthPixels * 0.6));
        conversationAdapter.setCornerRadius(displaymetrics.density);
        conversationAdapter.setConversation(conversation);
        conversationRecyclerView.setItemViewCacheSize(30);
        conversationRecyclerView.setAdapter(conversationAdapter);
        layoutManager =
                new LinearLayoutManager(
                        ViewUtils.contextOf(conversationRecyclerView),
                        LinearLayoutManager.VERTICAL,
                        false);
        scrollListener =
                new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // The offset for the next page is the row count minus one when the adapter
                        // shows a timestamp row; for example, 51 rows with a timestamp request
                        // messages from offset 50.
                        int currentSize =
                                totalItemsCount - (conversationAdapter.hasTimestamp() ? 1 : 0);

                        viewModel.loadMessages(conversation, currentSize);
                    }
                };

        // The list is kept oldest first and stacked from the end, so older pages come in at the
        // top; the scroll listener is told so it requests more pages near position 0.
        scrollListener.setReverseLayout(true);
        // Stacking from the end keeps short conversations pinned to the bottom, next to the
        // compose bar.
        layoutManager.setStackFromEnd(true);
        conversationRecyclerView.setHasFixedSize(true);
        conversationRecyclerView.setLayoutManager(layoutManager);
        // Existing scroll listeners are removed first, so only this paging listener requests
        // pages.
        conversationRecyclerView.clearOnScrollListeners();
        conversationRecyclerView.addOnScrollListener(scrollListener);
    }

    private void notifyContactsHidden() {
        if (getActivity() != null && getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).onHidden();
        }
    }

    /**
     * Checked with empty text, so only balance, expiry and terms matter. The upload runs on a new
     * thread and the send sound plays right away, without waiting for it.
     */
    private void sendContentUri(Uri uri, String type) {
        if (!validateSendable("")) {
            return;
        }

        new Thread() {
            public void run() {
                smsSender.sendMedia(conversation, phoneNumber.getNumber(),
                        type, null, uri);
            }
        }.start();

        MessageAnalytics.getInstance().playSendSound(conversation.getType());
    }

    /**
     * The warning is due only when the number lacks MMS, the app enables the warning and the
     * dialog has not been recorded as shown.
     */
    private boolean shouldShowMmsWarning() {
        return
                !phoneNumber.hasMMS()
                        && appOptions.isMmsWarningEnabled()
                        && (phoneNumberData == null || !phoneNumberData.getShownMMSDialog());
    }

    /**
     * Recomputes whether recording is allowed, because it depends on this data.
     */
    private void setPhoneNumberData(PhoneNumberData phoneNumberData) {
        this.phoneNumberData = phoneNumberData;
        if (recorder != null) {
            recorder.setCanRecord(!shouldShowMmsWarning());
        }
    }

    /**
     * Like sendContentUri, but hands smsSender a path string instead of a Uri.
     */
    private void sendFile(String uri, String type) {
        if (!validateSendable("")) {
            return;
        }

        new Thread() {
            public void run() {
                smsSender.sendMedia(conversation, phoneNumber.getNumber(),
                        type, uri, null);
            }
        }.start();

        MessageAnalytics.getInstance().playSendSound(conversation.getType());
    }

    /**
     * Too-large URIs get a toast; otherwise the URI's string form is sent as the file.
     */
    private void sendAttachment(Uri uri, String type) {
        if (CacheSizeProvider.isTooLarge(uri, getContext(), appOptions)) {
            Toast.makeText(getContext(), R.string.fileExceedsMaxSize, Toast.LENGTH_LONG).show();
            return;
        }

        sendFile(uri.toString(), type);
    }

    /**
     * Checks run in order. First, when the account and number balances sum to zero or less (for
     * example 0 + 0 = 0) and the conversation is neither free nor unlimited, the remaining SMS for
     * the number plus the account must cover the segments needed for the text's length. Next,
     * expired numbers may only send in free conversations. Finally, unaccepted terms open a
     * warning screen. Each failure shows feedback and returns false.
     */
    private boolean validateSendable(String messageText) {
        if (accountManager.getAccount() != null
                && accountManager.getAccount().getBalance() + phoneNumber.getBalance() <= 0) {
            if (!ConversationChecks.isFreeConversation(conversation) && !phoneNumber.isUnlimited()) {
                int smsLeft = phoneNumber.getSMSLeftForNumber()
                        + phoneNumber.getSMSLeftForAccount(accountManager.getAccount());

                if (smsLeft < ViewUtils.countSmsSegments(messageText.length())) {
                    // The insufficient-balance screen is shown only when the host implements
                    // NavigationHandler; the send is refused either way.
                    if (getContext() instanceof NavigationHandler) {
                        ((NavigationHandler) getContext()).showInsufficientBalance();
                    }

                    return false;
                }
            }
        }

        if (phoneNumber.isExpired() && !ConversationChecks.isFreeConversation(conversation)) {
            Toast.makeText(getContext(), R.string.expiredNumberCannotSendSMS, Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (appOptions.hasUnacceptedTos()) {
            startActivity(
                    ViewUtils.createWarningIntent(
                            "unaccepted_tos_warning",
                            phoneNumber,
                            conversation.getOtherNumber()));
            return false;
        } else {
            return true;
        }
    }
}
