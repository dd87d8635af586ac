/*
 * Shows one contact's details in a PhoneContactDetailView and carries out what that view asks for
 * through ContactDetailInterface: calls, texts, leaving the screen, showing or hiding the keyboard
 * and setting a profile photo. The newInstance factories pack a number, contact id, contact and
 * conversation ids into arguments. onCreate turns these into a contact object and a conversation,
 * trying the arguments first, then the contacts database, then the ContactsManager cache. A photo
 * goes from takePicture or a gallery pick to onActivityResult, then to startCropImage for a square
 * crop, and back to onActivityResult, which hands the bitmap to the view. While its view exists,
 * the fragment listens on EventBus for blocked-number changes and forwards them to the view.
 */
package com.alleren.base.fragments.contacts;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.ContactDetailView;
import com.alleren.base.components.PhoneContactDetailView;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.eventBus.db.BlockedNumberUpdateEvent;
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent;
import com.alleren.base.eventBus.db.BlockedNumbersUpdateEvent;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.number.NumberMessagesFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.interfaces.ActivityResultHandler;
import com.alleren.base.interfaces.ContactDetailInterface;
import com.alleren.base.interfaces.PermissionCameraGrantedListener;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.factories.ConversationFactory;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.PhoneNumber;
import com.yalantis.ucrop.UCrop;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.io.FileNotFoundException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactDetailFragment extends AllerenFragment implements ContactDetailInterface, PermissionCameraGrantedListener, ActivityResultHandler {

    /**
     * Holds an AddressBookContact, a PhoneContact or null; onCreateView branches on which it
     * holds, and null makes the view start a new contact for number.
     */
    private Object contact;
    private String number;
    private String contactId;
    private Conversation conversation;

    private ViewGroup view;
    private ContactDetailView contactDetailView;

    private Uri croppedImage;
    private Uri uncroppedImage;

    protected ProgressDialogOverlayInterface pbOverlay;

    /**
     * Item kind read from the arguments; makeCall and sendText act only when it is 0 or 1, and
     * onCreateView forces it to 1 for a PhoneContact.
     */
    private int dataType = -1;
    /**
     * Set by sendText so that the next onCreateAnimator call returns the empty animator once and
     * then clears the flag.
     */
    private boolean disableAnim = false;

    @Inject
    protected AccountManager accountManager;

    /**
     * Looks up the contact for the number in ContactsManager. If it has an id, stores that id and
     * the AddressBookContact from the database, so onCreate can skip its own lookups. A null
     * number stores only the item.
     */
    public static ContactDetailFragment newInstance(String number, int item) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle b = new Bundle();
        if (number != null) {
            b.putString("XTRAS_NUMBER", number);
            Contact c = ContactsManager.getInstance().findContact(number);
            if (c != null && c.getId() != null) {
                b.putString("XTRAS_CONTACT_ID", c.getId());
                AddressBookContact addressBookContact = ContactsDBTransaction.findById(c.getId());
                if (addressBookContact != null) {
                    b.putSerializable("XTRAS_CONTACT", addressBookContact);
                }
            }
        }
        b.putInt("XTRAS_ITEM", item);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The conversation object itself is not stored; only its conversation and phone ids are, and
     * onCreate reloads the conversation from the database with them. The other number is stored
     * only when the conversation reports having one.
     */
    public static ContactDetailFragment newInstance(String id, Conversation conversation, int item) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle b = new Bundle();
        if (id != null) {
            b.putString("XTRAS_CONTACT_ID", id);
        }
        b.putInt("XTRAS_ITEM", item);
        if (conversation != null) {
            b.putString("XTRAS_CONVERSATION_ID", conversation.getConversationId());
            b.putString("XTRAS_PHONE_ID", conversation.getPhoneId());
            if (conversation.hasOtherNumbers())
                b.putString("XTRAS_NUMBER", conversation.getOtherNumber());
        }
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.CONTACT_DETAIL_SCREEN);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contact = getArguments().getSerializable("XTRAS_CONTACT");
        number = getArguments().getString("XTRAS_NUMBER");
        contactId = getArguments().getString("XTRAS_CONTACT_ID");
        dataType = getArguments().getInt("XTRAS_ITEM");

        String conversationId = getArguments().getString("XTRAS_CONVERSATION_ID");
        String phoneId = getArguments().getString("XTRAS_PHONE_ID");
        // Both ids must be present; the second factory writes them together only when it was given
        // a conversation.
        if (conversationId != null && phoneId != null) {
            conversation = ConversationsDBTransaction.findById(conversationId, phoneId);
        }

        // Without a number from the arguments, the conversation's other number is used, so calls
        // and a new-contact form still have a destination.
        if (conversation != null && number == null) {
            number = conversation.getOtherNumber();
        }

        // Lookup order is the contact passed in the arguments, then the database by id, then the
        // database by number; the id wins when both are present.
        if (contact == null) {
            if (contactId != null)
                contact = ContactsDBTransaction.findById(contactId);
            else if (number != null) {
                contact = ContactsDBTransaction.find(number);
            }
        }

        // Reached whenever the database lookups found nothing, including when contactId is null
        // because only a number was given.
        if (null == contact) {
            //find it in our cache
            contact = ContactsManager.getInstance().searchContactCacheById(contactId);
        }

    }

    /**
     * The inflated view is kept across view recreation. A reused view registers with EventBus
     * and sets the resize input mode again, because onDestroyView undoes both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            return view;
        }

        view = (ViewGroup) inflater.inflate(R.layout.contact_detail_fragment, container, false);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The detail view is built in code and added to the inflated container. Its add-attachment
        // listener opens a photo options dialog, and this handler acts only on the take-photo
        // option.
        contactDetailView = new PhoneContactDetailView(getActivity());
        ((PhoneContactDetailView) contactDetailView).setOnAddAttachmentClickListener(() -> ViewUtil.showGalleryAwareOptionsDialog(ContactDetailFragment.this.getActivity(), R.string.setPhoto, R.array.photoAttachmentOptions, (dialog, option) -> {

            if (option.equals(ContactDetailFragment.this.getResources().getString(R.string.takePhoto))) {
                takePicture();
            }
        }));

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contactDetailView.setLayoutParams(lp);
        view.addView(contactDetailView);
        contactDetailView.setListener(this);

        // A null contact opens a new-contact form prefilled with number; a PhoneContact sets
        // dataType to 1 before it is shown.
        if (contact == null)
            contactDetailView.newContact(number);
        else if (contact instanceof AddressBookContact) {
            contactDetailView.setContact(((AddressBookContact) contact), dataType);
        } else if (contact instanceof PhoneContact) {
            dataType = 1;
            contactDetailView.setContact(((PhoneContact) contact), dataType);
        }

        contactDetailView.setConversation(conversation);

        // The hosting activity must implement ProgressDialogOverlayInterface, or this cast throws
        // a ClassCastException.
        pbOverlay = (ProgressDialogOverlayInterface) getActivity();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Restores pan mode and stops EventBus delivery, so blocked-number events never reach the
        // fragment while it has no view; onCreateView sets both up again when the kept view is
        // reused.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }

    @Override
    public void gotoContactDetail(String contactId) {

    }

    public void gotoContactDetail(AddressBookContact pc) {

    }

    public void gotoContactDetail(PhoneContact pc) {

    }

    @Override
    public void onSearchActive(boolean isSearch) {

    }

    /**
     * Pops the top back stack entry at once; an exception, such as popping after the state was
     * saved, is logged instead of crashing.
     */
    @Override
    public void exitContactDetail() {
        try {
            getFragmentManager().popBackStackImmediate();
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    /**
     * Acts on whichever view in the activity currently has focus; if no view has focus, nothing
     * happens.
     */
    @Override
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    @Override
    public void showKeyboard() {
        // Uses the same focus rule as hideKeyboard; SHOW_IMPLICIT requests the keyboard without
        // forcing it.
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

    /**
     * Without camera permission it shows the permission dialog and returns, and onCameraGranted
     * calls back in. Otherwise the Uri returned for the capture is kept in uncroppedImage, so the
     * camera branch of onActivityResult can crop it. If no activity handles the capture, this is
     * logged and uncroppedImage keeps its previous value.
     */
    public void takePicture() {

        if (!PermissionHelper.hasCameraAccess(getActivity())) {
            PermissionHelper.showCameraPermissionDialog(getActivity(), this);
            return;
        }

        try {
            uncroppedImage = ViewUtil.takePicture(getActivity());
        } catch (ActivityNotFoundException ex) {
            Log.d(getClass().getName(), "cannot take picture", ex);
        }
    }

    /**
     * Checks run in order. A missing account, sending number or destination gives an error toast.
     * An expired twilio number gets one toast, and a number without voice gets another. A twilio
     * number that is not unlimited gets the credit dialog when account balance plus number balance
     * is at or below zero; for example, 0.5 and -0.5 sum to 0, so no call is placed.
     */
    @Override
    public void makeCall(String destinationNumber) {

        //locate the "from" number they want
        if (accountManager.getAccount() == null || SharedData.getInstance().getNumber() == null || destinationNumber == null) {
            Toast.makeText(getActivity(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        PhoneNumber fromNumber = SharedData.getInstance().getNumber();

        if (fromNumber.isExpired() && fromNumber.getType() == PhoneNumber.Type.twilio) {
            Toast.makeText(getActivity(), R.string.expiredNumberCannotMakeCalls, Toast.LENGTH_SHORT).show();
        } else if (!fromNumber.hasVoice()) {
            Toast.makeText(getActivity(), R.string.numberCannotMakeCall, Toast.LENGTH_SHORT).show();
        } else if (fromNumber.getType() == PhoneNumber.Type.twilio && accountManager.getAccount().getBalance() + fromNumber.getBalance() <= 0 && !fromNumber.isUnlimited()) {
            showCreditWarning();
        } else {

            // Casts the host to MainActivity; any other dataType places no call.
            if (dataType == 0 || dataType == 1) {
                ((MainActivity) getActivity()).makeCall(SharedData.getInstance().getNumber(), destinationNumber);
            }
        }
    }

    @Override
    public void sendText(String textData) {

        if (SharedData.getInstance().getNumber() == null) {
            Toast.makeText(getActivity(), R.string.errorOccured, Toast.LENGTH_SHORT).show();
            return;
        }

        PhoneNumber fromNumber = SharedData.getInstance().getNumber();

        if (!fromNumber.hasText()) {
            Toast.makeText(getActivity(), R.string.numberCannotSendSMS, Toast.LENGTH_SHORT).show();
            return;
        }

        // textData is used only when no conversation exists, to create a new SMS conversation.
        if (dataType == 0 || dataType == 1) {
            // Set before the back stack is popped, so this fragment's exit gets the empty
            // animator.
            disableAnim = true;
            if (isAdded()) {
                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager == null) {
                    return;
                }

                // clear the whole back stack, including this fragment
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // put the messages list back underneath
                FragmentTransaction replacementTransaction = fragmentManager.beginTransaction();
                // commitAllowingStateLoss lets both transactions commit even after the activity
                // has saved its state, but they are lost if that state is restored.
                replacementTransaction.replace(R.id.container, new NumberMessagesFragment()).commitAllowingStateLoss();

                // set a custom animation for my way to the new fragment
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                setCustomAnimation(fragmentTransaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);

                if (null == conversation) {
                    conversation = ConversationFactory.getInstance().createSMSConversation(SharedData.getInstance().getNumber(), textData);
                }

                // Added to the back stack, so Back returns to the messages list placed underneath.
                fragmentTransaction.replace(R.id.container, NumberMessageDetailFragment.newInstance(SharedData.getInstance().getNumber(), conversation)).addToBackStack(null).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.main_status_bar_color);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Consumes the flag, so only the first animator request after sendText is replaced.
        if (disableAnim) {
            disableAnim = false;
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.none);
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    private void showCreditWarning() {
        // The positive button sends the user to credit purchase through MainActivity; the negative
        // button only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.lowFunds).setMessage(R.string.accounthasIssufficientFundsAskForMore).setPositiveButton(R.string.yesTakeMeThere,
                (dialog, which) -> ((MainActivity) getActivity()).gotoPurchaseCredits()).setNegativeButton(R.string.noIWillDoItLater,
                (dialog, which) -> {
                }).show();
    }

    /**
     * Runs only after storage access is granted. The output Uri is created on first use and then
     * reused, so every later crop writes the same temp file. The crop is square, at most 500 by
     * 500, and its result returns to onActivityResult as UCrop.REQUEST_CROP through the activity.
     */
    private void startCropImage(final Uri imageUri) {
        PermissionHelper.requestStorageAccess(getActivity(), () -> {
            if (croppedImage == null) {
                croppedImage = Uri.fromFile(ViewUtil.tempImageFile());
            }

            UCrop.of(imageUri, croppedImage)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(500, 500)
                    .start(getActivity());
        }, null);
    }

    @Override
    public void onCameraGranted() {
        takePicture();
    }

    @Override
    public void onCameraDenied() {
        // Change opens this app's system settings page so the user can grant camera access; Cancel
        // only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.permissionErrorTitle).setMessage(R.string.permissionNoCamera).setPositiveButton("Change", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK stops here, logging crop errors, and the super call at
        // the end is then skipped.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                LoggingHelper.logException(cropError);
            }
            return;
        }

        switch (requestCode) {
            // photo taken with the camera
            case 56752:
                startCropImage(uncroppedImage);
                break;

            // image picked from the gallery
            case 14341:
                try {
                    if (data != null && data.getData() != null)
                        startCropImage(data.getData());
                } catch (Exception ex) {
                    Log.e(getClass().getName(), "Error while creating temp file", ex);
                }
                break;
            case UCrop.REQUEST_CROP:
                // If the cropped file cannot be opened, bitmap stays null and is still passed to
                // the view.
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(AllerenApp.getContext().getContentResolver().openInputStream(croppedImage));
                } catch (FileNotFoundException e) {
                    LoggingHelper.logException(e);
                }

                try {
                    // Named from the current time in milliseconds, so each crop gets a new file in
                    // the working directory.
                    File file = new File(AllerenApp.getWorkingDirectory(), System.currentTimeMillis() + ".jpg");
                    contactDetailView.setProfilePicture(file, bitmap);
                } catch (Exception ex) {
                    LoggingHelper.logException(ex);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the host activity route results here; they follow the same path as
        // onActivityResult.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All three blocked-number events arrive on the main thread and only ask the view to refresh
     * its blocked state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumberUpdateEvent(final BlockedNumberUpdateEvent event) {
        onBlockedNumbersChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersUpdateEvent(final BlockedNumbersUpdateEvent event) {
        onBlockedNumbersChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersAllRefreshedEvent(final BlockedNumbersAllRefreshedEvent event) {
        onBlockedNumbersChanged();
    }

    public void onBlockedNumbersChanged() {
        // Skips the refresh while no detail view has been built yet.
        if (null != contactDetailView) {
            contactDetailView.blockedNumbersUpdated();
        }
    }
}
