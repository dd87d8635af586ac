/*
 * Shows and edits the contact behind a phone number for one PhoneNumber line. The static factory
 * methods pack ids, numbers and an optional address-book contact into arguments. onCreate turns
 * those arguments back into a contact from the arguments, the contacts database or
 * ContactsManager, and onViewCreated binds that contact to a PhoneContactDetailView. User actions
 * come back through the listener interfaces: saves and deletes go to ContactDetailViewModel, whose
 * resources are observed to update the view, while typed numbers and conversation requests go to
 * the emergency dialer, ContactActions or an SMS conversation. Photos pass from the camera or the
 * picker through a crop step into the view, and EventBus events are received only between
 * onCreateView and onDestroyView.
 */
package com.alleren.base.number.contacts.details;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BackPressFragment;
import com.alleren.base.core.util.AppSettingsLauncher;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.ConversationFactory;
import com.alleren.base.repository.account.AppVersionManager;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.contacts.ContactDetailResource;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.release.R;

import app.analytics4.ErrorLogger;
import app.contacts2.ContactInfo;
import app.intents.CropImageContract;
import androidx.activity.result.contract.ActivityResultContracts;
import app.permission.CameraPermissionListener;
import app.permission.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;

import app.events.BlockedNumberEvent;
import app.events.BlockedNumbersChangedEvent;
import app.events.BlockedNumbersEvent;
import app.events.PhoneNumberChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.android.support.AndroidSupportInjection;

/**
 * Serves as its view's ContactDetailListener and ContactEditListener and as the camera permission
 * callback, so all of those calls come back to this one instance.
 */
public
class ContactDetailFragment extends BackPressFragment implements ContactDetailListener, CameraPermissionListener, ContactDetailView.ContactEditListener {

    /**
     * Injected fields are protected so that ContactDetailFragmentMembersInjector, in the same
     * package, can assign them. onAttach requests injection, so these fields are set before
     * onCreate uses viewModelFactory, contactsDBTransaction and contactsManager.
     */
    protected ViewModelProvider.Factory viewModelFactory;

    protected PermissionHelper permissionRequester;

    protected EmergencyDialer emergencyDialer;

    protected ContactActions contactActions;

    protected ContactsManager contactsManager;

    protected ContactsDBTransaction contactsDBTransaction;

    protected AppVersionManager appVersionManager;

    protected AccountManager accountManager;

    /**
     * Read from XTRAS_ITEM in onCreate, where getInt yields 0 if the key is absent, and forced to
     * 1 when a ContactInfo is bound. Only the values 0 and 1 let typed numbers and conversation
     * requests start a conversation.
     */
    private int itemType = -1;
    private boolean isNewContact = false;
    /**
     * Holds an AddressBookContact, a ContactInfo or whatever ContactsManager returns.
     * onViewCreated chooses the binding by runtime type, and null means the new-contact form.
     */
    private Object contact;
    private PhoneNumber phoneNumber;
    private Conversation conversation;
    private String number;
    private String contactId;
    /**
     * Never null after onCreate, because an absent XTRAS_CALL_GROUP becomes an empty list before
     * it reaches the view.
     */
    private ArrayList callGroup;
    /**
     * Edit state restored from a saved instance. onViewCreated applies it after binding and then
     * clears it, so it is used only once.
     */
    private ContactEditDraft editDraft;
    /**
     * Set just before opening a conversation, so that the next animator this fragment creates is
     * the empty R.animator.none. onCreateAnimator resets the flag after one use.
     */
    private boolean skipEnterAnimation = false;

    /**
     * Kept when the view is recreated: onCreateView returns this same tree instead of inflating
     * again, so the view objects are reused.
     */
    private ViewGroup rootView;
    private ContactDetailView contactDetailView;
    /**
     * The camera writes to cameraImageUri, and the Uri is saved in onSaveInstanceState because the
     * result callback reads this field and the fragment may be recreated while the camera app is
     * open. photoUri is the copy passed on to cropping.
     */
    private Uri cameraImageUri;
    private Uri photoUri;
    private ContactDetailViewModel viewModel;

    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the fragment is created. The camera result is a Boolean, and only a successful capture with
     * a known target Uri goes on to cropping.
     */
    private final ActivityResultLauncher cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> {
        if (result && cameraImageUri != null) {
            photoUri = cameraImageUri;
            this.cropLauncher.launch(photoUri);
        }
    });

    /**
     * CropImageContract receives its output file once, at construction. The result Uri is decoded
     * into a Bitmap; if the stream cannot be opened, the error is logged and bitmap stays null.
     * The bitmap is then passed to the view together with a new cache file named after the current
     * time in milliseconds.
     */
    private final ActivityResultLauncher cropLauncher = registerForActivityResult(
            new CropImageContract(Uri.fromFile(ViewUtils.createTempFile())),
            uri -> {
                if (uri != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(
                                AllerenApp.getAppContext().getContentResolver().openInputStream(uri));
                    } catch (FileNotFoundException e) {
                        ErrorLogger.logThrowable(e);
                    }

                    try {
                        File imageFile = new File(AllerenApp.getCacheDirectory(), System.currentTimeMillis() + ".jpg");
                        contactDetailView.setProfileImage(imageFile, bitmap);
                    } catch (Exception e) {
                        ErrorLogger.logThrowable(e);
                    }
                }
            }
    );

    /**
     * The picker returns null when the user backs out, and cropImage ignores that case.
     */
    private final ActivityResultLauncher galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            this::cropImage
    );

    /**
     * A failure here, such as a null fragment manager once the fragment is detached, is logged
     * rather than thrown, so a late back press or discard does not crash.
     */
    private void popBackStack() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            ErrorLogger.logThrowable(e);
        }
    }

    private static void putPhoneNumber(PhoneNumber phoneNumber, Bundle args) {
        args.putSerializable("phone_number", phoneNumber);
    }

    private void onSaveChangesClicked(DialogInterface dialog, int which) {
        contactDetailView.setDeleteEnabled(true);
    }

    private void onDiscardChangesClicked(DialogInterface dialog, int which) {
        popBackStack();
    }

    private void cropImage(Uri uri) {
        if (uri != null) {
            cropLauncher.launch(uri);
        }
    }

    private void showPhotoOptions() {
        showPhotoDialog();
    }

    /**
     * Dispatch is by text rather than by index. The row equal to contactAddPhotoLibrary opens the
     * picker and any other row takes a photo, so the order of photoAttachmentOptions does not
     * matter.
     */
    private void onPhotoOptionSelected(String[] options, Resources res, DialogInterface dialog, int which) {
        if (options[which].equals(res.getString(R.string.contactAddPhotoLibrary))) {
            launchGallery();
        } else {
            takePhoto();
        }
    }

    /**
     * For a number with no saved contact. isNew is true and no contact id is stored, so onCreate
     * skips every lookup and the view shows an empty form prefilled with attemptedNumber, with
     * item type 0.
     */
    public static
    ContactDetailFragment newInstance(PhoneNumber phoneNumber, String attemptedNumber) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        putPhoneNumber(phoneNumber, args);
        args.putBoolean("XTRAS_IS_NEW", true);
        args.putString("XTRAS_NUMBER", attemptedNumber);
        args.putInt("XTRAS_ITEM", 0);
        fragment.setArguments(args);
        return fragment;
    }

    public static
    ContactDetailFragment newInstanceWithContact(PhoneNumber phoneNumber, String number, int item) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        putPhoneNumber(phoneNumber, args);
        if (number != null) {
            args.putString("XTRAS_NUMBER", number);
            Contact c = AllerenApp.instance.getAppComponent().getContactsManager().findContact(number);
            if (c.getId() != null) {
                args.putString("XTRAS_CONTACT_ID", c.getId());
                AddressBookContact addressBookContact =
                        AllerenApp.instance.getAppComponent()
                                .getContactsDbTransaction()
                                .findById(c.getId());
                if (addressBookContact != null) {
                    args.putSerializable("XTRAS_CONTACT", addressBookContact);
                }
            }
        }
        args.putInt("XTRAS_ITEM", item);
        fragment.setArguments(args);
        return fragment;
    }

    public static
    ContactDetailFragment newInstanceWithCallGroup(PhoneNumber phoneNumber, String number, int item, ArrayList callGroup) {
        ContactDetailFragment fragment = ContactDetailFragment.newInstanceWithContact(phoneNumber, number, item);
        Bundle args = fragment.getArguments();
        args.putSerializable("XTRAS_CALL_GROUP", callGroup);
        fragment.setArguments(args);
        return fragment;
    }

    public static
    ContactDetailFragment newInstanceFromConversation(PhoneNumber phoneNumber, String contactId, Conversation conversation, int item) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        putPhoneNumber(phoneNumber, args);
        if (contactId != null) {
            args.putString("XTRAS_CONTACT_ID", contactId);
        }
        args.putInt("XTRAS_ITEM", item);
        if (conversation != null) {
            args.putString("XTRAS_CONVERSATION_ID", conversation.getConversationId());
            args.putString("XTRAS_PHONE_ID", conversation.getPhoneId());
            args.putString("XTRAS_NUMBER", conversation.getOtherNumber());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both observers use the view lifecycle owner. They are dropped when the view is destroyed and
     * added again by the next onViewCreated, so they do not pile up.
     */
    private void observeViewModel() {
        viewModel.getDetailResource().observe(getViewLifecycleOwner(), new Observer<ContactDetailResource>() {
            @Override
            public void onChanged(ContactDetailResource resource) {
                if (resource != null) {
                    // ERROR and SUCCESS call clearStatus before updating the view. An error's
                    // localized message is shown through showName, and only IMAGE_UPLOADED hides
                    // the loading indicator.
                    switch (resource.getState()) {
                        case LOADING:
                            contactDetailView.showLoading();
                            break;
                        case ERROR:
                            viewModel.clearStatus();
                            contactDetailView.showName(ErrorResponse.getLocalizedErrorMessage(resource.getErrorResponse()));
                            break;
                        case SUCCESS:
                            viewModel.clearStatus();
                            contactDetailView.showAddNumber();
                            break;
                        case IMAGE_UPLOADED:
                            contactDetailView.hideLoading();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        viewModel.getSaveResource().observe(getViewLifecycleOwner(), new Observer<ContactDetailResource>() {
            @Override
            public void onChanged(ContactDetailResource contactDetailResource) {
                // The detail observer above gets the same states: it alone shows the loading
                // indicator and handles a failed save, so a second indicator is not left behind.
                switch (contactDetailResource.getState()) {
                    case SUCCESS:
                        contactDetailView.enterEditMode();
                        break;
                }
            }
        });
    }

    /**
     * The request limits the picker to images, so only image Uris reach cropping.
     */
    private void launchGallery() {
        galleryLauncher.launch(
                new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build()
        );
    }

    private void showPhotoDialog() {
        Resources res = getActivity().getResources();
        String addLibraryString = res.getString(R.string.contactAddPhotoLibrary);
        String[] options = res.getStringArray(R.array.photoAttachmentOptions);

        // Without a camera only the library string is kept, so onPhotoOptionSelected never
        // sends a row to takePhoto.
        if (!ViewUtils.hasCamera(getActivity())) {
            options = new String[]{addLibraryString};
        }

        // options may be reassigned above, so the item lambda captures this effectively final
        // copy. It matches the rows shown, which keeps the lookup by position in
        // onPhotoOptionSelected correct.
        String[] dialogOptions = options;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.setPhoto)
                .setItems(options, (dialog, which) -> onPhotoOptionSelected(dialogOptions, res, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                })
                .show();
    }

    @Override
    public void onNumberEntered(String number) {
        // An emergency number is handed to the dialer and nothing else happens. Any other number
        // starts a conversation only for item types 0 and 1.
        if (emergencyDialer.dialEmergencyNumber(number)) {
            return;
        }
        if (itemType == 0 || itemType == 1) {
            contactActions.startConversation(phoneNumber, number);
        }
    }

    @Override
    public void onContactSaved(AddressBookContact contact, Bitmap image) {
        // Saving is handed to the view model, with both the edited contact and the optional new
        // photo supplied by the view.
        viewModel.saveContact(contact, image);
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getAppContext().getString(R.string.CONTACT_DETAIL_SCREEN);
    }

    @Override
    protected void handleBackPressed() {
        confirmClose();
    }

    @Override
    public void hideKeyboard() {
        // Acts only when the activity has a focused view, because that view's window token is
        // needed to hide the soft keyboard. Any failure is logged.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                ErrorLogger.logThrowable(e);
            }
        }
    }

    @Override
    public void onConversationRequested(String number) {
        // The checks run in order: with no phone line a generic error is shown, and a line without
        // text capability shows numberCannotSendSMS. After that, only item types 0 and 1 go on,
        // and only while the fragment is added.
        if (phoneNumber == null) {
            Toast.makeText(getActivity(), R.string.errorOccured, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!phoneNumber.hasText()) {
            Toast.makeText(getActivity(), R.string.numberCannotSendSMS, Toast.LENGTH_SHORT).show();
            return;
        }

        if (itemType == 0 || itemType == 1) {
            if (!isAdded()) {
                return;
            }

            if (phoneNumber != null && conversation == null) {
                // The SMS conversation is created on the first request and kept in the field, so
                // later requests reuse it.
                conversation = ConversationFactory.getInstance().createSMSConversation(phoneNumber, number);
            }

            if (phoneNumber != null && conversation != null) {
                // Set before opening the conversation, so the screen change runs without this
                // fragment's animation.
                skipEnterAnimation = true;
                AllerenApp.openConversation(phoneNumber.getId(), conversation.getConversationId());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs after attach and before onCreate, which needs the injected managers and
        // the view model factory.
        AndroidSupportInjection.inject(this);
    }

    /**
     * All three blocked-number events lead to the same refresh. They are delivered on the main
     * thread, and only while the fragment is registered between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumberUpdateEvent(BlockedNumberEvent event) {
        refreshBlockedState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersAllRefreshedEvent(BlockedNumbersChangedEvent event) {
        refreshBlockedState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersUpdateEvent(BlockedNumbersEvent event) {
        refreshBlockedState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera target and the edit draft written by onSaveInstanceState.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
            editDraft = savedInstanceState.getParcelable("edit_draft");
        }

        try {
            // Absent arguments, or a value of the wrong type, fail here and are rethrown as
            // IllegalArgumentException. A missing key instead leaves phoneNumber null, a case that
            // onConversationRequested checks.
            phoneNumber = (PhoneNumber) getArguments().getSerializable("phone_number");
        } catch (Exception e) {
            throw new IllegalArgumentException("A valid PhoneNumber needs to be provided as argument");
        }

        contact = getArguments().getSerializable("XTRAS_CONTACT");
        isNewContact = getArguments().getBoolean("XTRAS_IS_NEW");
        number = getArguments().getString("XTRAS_NUMBER");
        contactId = getArguments().getString("XTRAS_CONTACT_ID");

        Serializable callGroupBundle = getArguments().getSerializable("XTRAS_CALL_GROUP");
        callGroup = callGroupBundle != null ? (ArrayList) callGroupBundle : new ArrayList();
        itemType = getArguments().getInt("XTRAS_ITEM");

        String openConversationId = getArguments().getString("XTRAS_CONVERSATION_ID");
        String phoneId = getArguments().getString("XTRAS_PHONE_ID");
        // A conversation is looked up only when both ids are present, as
        // newInstanceFromConversation writes them.
        if (openConversationId != null && phoneId != null) {
            conversation = ConversationsDBTransaction.findById(openConversationId, phoneId);
        }
        if (conversation != null && number == null) {
            // Falls back to the conversation's other number, so that the lookups and the
            // new-contact form have a number to use.
            number = conversation.getOtherNumber();
        }
        // The contact is resolved in this order: the argument contact, then the database by
        // contactId, then the database by number. New contacts skip all of these. Example:
        // newInstanceFromConversation with a contact id and no argument contact first tries
        // contactsDBTransaction.findById with that id.
        if ((contact == null && !isNewContact)) {
            if (contactId != null) {
                contact = contactsDBTransaction.findById(contactId);
            } else if (number != null) {
                contact = contactsDBTransaction.find(number);
            }
        }
        // For these two fixed contact ids, any contact found so far is replaced by the one
        // ContactsManager builds from findContact(number). For any other id, a contact that is
        // still missing is searched for in the cache by contactId.
        if ("alleren6137770646".equals(contactId) || "anonymous266696687".equals(contactId)) {
            Contact c = contactsManager.findContact(number);
            contact = contactsManager.getAllerenContact(c);
        } else if ((contact == null && !isNewContact)) {
            contact = contactsManager.searchContactCacheById(contactId);
        }
        // The view model is scoped to this fragment, so it outlives recreation of the view but not
        // of the fragment.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ContactDetailViewModel.class);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // One-shot: the flag is cleared before returning, so only the next transition is
        // suppressed.
        if (skipEnterAnimation) {
            skipEnterAnimation = false;
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.none);
        }

        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. The isRegistered checks stop EventBus
        // from rejecting a second registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Skip if already created.
        if (rootView != null) {
            return rootView;
        }
        rootView = (ViewGroup) inflater.inflate(R.layout.contact_detail_fragment, container, false);

        contactDetailView = rootView.findViewById(R.id.contactDetailView);
        // The phone line, listeners and call group are set once per inflation, since later calls
        // to onCreateView return early above.
        contactDetailView.setPhoneNumber(phoneNumber);
        contactDetailView.setContactDetailViewListener(this);
        contactDetailView.setCallGroup(callGroup);
        contactDetailView.setListener(this);
        ((PhoneContactDetailView) contactDetailView).setOnAddAttachmentClickListener(() -> showPhotoOptions());
        ((PhoneContactDetailView) contactDetailView).setAppVersionManager(appVersionManager);

        // Makes the window resize for the soft keyboard so the edit fields are not covered. The
        // mode is set on the whole activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void onFragmentTransitionEnd() {
        super.onFragmentTransitionEnd();
        // Focusing once the transition has finished puts the cursor in the name field of an empty
        // form.
        if (contact == null) {
            contactDetailView.focusNameField();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberChangeEvent event) {
        // The fragment's field is replaced only when the event concerns the same line id.
        if (phoneNumber.getId().equals(event.phoneNumber.getId())) {
            phoneNumber = event.phoneNumber;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_image_uri", cameraImageUri);
        // Save draft if in edit mode
        if (contactDetailView != null && contactDetailView.isEditMode()) {
            // getContactData captures the unsaved edits, and onCreate reads them back as
            // editDraft.
            outState.putParcelable("edit_draft", contactDetailView.getContactData());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enter transition is held while the contact is bound, so it does not start on an
        // empty layout.
        postponeEnterTransition();

        observeViewModel();

        if (this.contact == null) {
            // Second argument, example: a fragment opened by newInstance has isNew true, so the
            // argument is false. A fragment opened from a number whose contact was not found
            // passes true.
            contactDetailView.bindNewContact(number, !isNewContact && number != null);
        } else if (contact instanceof AddressBookContact) {
            contactDetailView.bindContact((AddressBookContact) contact, itemType);
        } else if (contact instanceof ContactInfo) {
            // A ContactInfo contact always uses item type 1, overriding the argument, so
            // conversation actions stay enabled.
            itemType = 1;
            contactDetailView.bindNumberContact((ContactInfo) contact, 1);
        }

        // Restore draft if available
        if (editDraft != null) {
            // Applied after binding, so the draft overrides the values just bound.
            contactDetailView.setContactData(editDraft);
            editDraft = null;
        }

        // At the end call scheduleStartEnterTransition
        scheduleStartEnterTransition();
    }

    @Override
    public void confirmClose() {
        // Unsaved changes bring up a choice: save calls onSaveChangesClicked, which re-enables the
        // delete action, and discard pops the screen. With no changes the screen closes at once.
        if (contactDetailView.hasChanges()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.contactEditTitle)
                    .setMessage(R.string.contactEditInfo)
                    .setPositiveButton(R.string.saveChanges, (dialog, which) -> onSaveChangesClicked(dialog, which))
                    .setNegativeButton(R.string.dontSaveChanges, (dialog, which) -> onDiscardChangesClicked(dialog, which))
                    .show();
        } else {
            popBackStack();
        }
    }

    @Override
    public void onContactRemoved(AddressBookContact contact) {
        viewModel.deleteContact(contact);
    }

    @Override
    public void onCameraGranted() {
        // Runs takePhoto again, and its permission check decides afresh.
        takePhoto();
    }

    @Override
    public void onCameraDenied() {
        // Change opens this app's system settings so the user can grant the camera permission.
        // Cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permissionErrorTitle)
                .setMessage(R.string.permissionNoCamera)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AppSettingsLauncher.INSTANCE.openAppSettings(ContactDetailFragment.this.getContext());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    public void refreshBlockedState() {
        // Called by all three event handlers, and does nothing before the view exists.
        if (contactDetailView != null) {
            contactDetailView.saveContact();
        }
    }

    public void takePhoto() {
        // Without the permission, the helper's dialog is shown with this fragment as the
        // CameraPermissionListener, and onCameraGranted or onCameraDenied continues the flow.
        if (!PermissionHelper.isCameraGranted(getActivity())) {
            permissionRequester.showCameraDialog(getActivity(), this);
            return;
        }

        try {
            // A new target Uri is made for each shot and stored first, because the result callback
            // reads cameraImageUri rather than receiving the Uri. If no camera app can handle the
            // request, this is logged at debug level.
            cameraImageUri = ViewUtils.createCameraImageUri();
            cameraLauncher.launch(cameraImageUri);
        } catch (ActivityNotFoundException anfe) {
            Log.d(getClass().getName(), "cannot take picture", anfe);
        }
    }
}
