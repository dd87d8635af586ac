/*
 * Runs a dialpad screen for one of the user's phone numbers. Key presses insert characters at the
 * cursor and can play DTMF tones. Each text change shows or hides the add-contact button, the
 * backspace button and the hint, and starts a background contact lookup that posts a label back to
 * the UI thread. The call button runs placeCall, which tries an emergency dial first, then asks
 * for record-audio permission (re-entering placeCall once it is granted), then normalizes the
 * number and calls it, or on empty input refills the last outgoing number. The view model supplies
 * the balance bar and the selected number, and a DialedEvent clears the field.
 */
package com.alleren.base.number.calls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.AbstractDialpadBinding;
import app.ui.binding.DialpadBinding2;
import numberdetail.NumberDetailFragment;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.contacts.details.ContactDetailFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import dagger.android.support.AndroidSupportInjection;

import app.events.DialedEvent;

import app.analytics4.ErrorLogger;

import app.menu.BalanceBar2;

import navigation.FragmentNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.permission.PermissionHelper;
import app.permission.RecordAudioPermissionListener;

import app.ui.text.PhoneNumbers;

import app.contentcards.ContactVisibilityListener;
import app.contentcards.ScreenNameProvider;

public class DialpadFragment extends NumberDetailFragment implements ScreenNameProvider, RecordAudioPermissionListener {

    private AbstractDialpadBinding dialpadBinding;

    private View key0;
    private View key1;
    private View key2;
    private View key3;
    private View key4;
    private View key5;
    private View key6;
    private View key7;
    private View key8;
    private View key9;
    private View keyStar;
    private View keyPound;
    private KeyListener keyListener;
    private View backspaceButton;
    private View addContactButton;
    private View addPhoneButton;
    /**
     * Prefill taken from the arguments; storeNumber replaces it with the normalized typed number,
     * and that value is what gets called.
     */
    private String otherNumber;
    private CustomFontTextView hintText;
    protected AccountManager accountManager;

    protected ContactActions contactActions;
    protected ContactsManager contactsManager;

    protected EmergencyDialer emergencyDialer;

    protected PermissionHelper permissionHelper;
    protected SharedPreferences preferences;

    /**
     * State bound to the layout for when calling is unavailable; onCreateView makes it visible
     * only for numbers with voice, and its buy action opens the drawer.
     */
    private CallingUnavailableState dialState = new CallingUnavailableState();


    private NumberCallViewModel viewModel;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Creates the dialpad with no prefilled number.
     */
    public static DialpadFragment newInstance(PhoneNumber phoneNumber) {
        return newInstanceWithOtherNumber(phoneNumber, null);
    }

    /**
     * The number goes under phone_number and the optional prefill under OTHER_NUMBER_KEY, which
     * onCreate reads back into otherNumber.
     */
    public static DialpadFragment newInstanceWithOtherNumber(PhoneNumber phoneNumber, String otherNumber) {
        DialpadFragment fragment = new DialpadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phone_number", phoneNumber);
        bundle.putString("OTHER_NUMBER_KEY", otherNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DialpadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills viewModelFactory, contactsManager and the other dependencies; onCreateView reads
        // them, so injection must come before the view is built.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            otherNumber = getArguments().getString("OTHER_NUMBER_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The dialpad layout is inflated into contentView and attached to it, after the superclass
        // has built its own view.
        dialpadBinding = DataBindingUtil.inflate(inflater, R.layout.numbers_phone_fragment, contentView, true);

        // Scoped to this fragment rather than its view; registering it as a lifecycle observer
        // lets it follow the fragment's lifecycle.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(NumberCallViewModel.class);
        getLifecycle().addObserver(viewModel);

        dialState.setBuyNumberAction(this::openDrawer);
        viewModel.setPhoneNumber(number);

        // number, inherited from the superclass, must be non-null here because it is dereferenced.
        dialState.setVisible(number.hasVoice());

        dialpadBinding.setViewModel(dialState);

        // look up buttons
        DialpadBinding2 keypad = dialpadBinding.emptyScreen;
        key0 = keypad.btn0;
        key1 = keypad.btn1;
        key2 = keypad.btn2;
        key3 = keypad.btn3;
        key4 = keypad.btn4;
        key5 = keypad.btn5;
        key6 = keypad.btn6;
        key7 = keypad.btn7;
        key8 = keypad.btn8;
        key9 = keypad.btn9;
        keyStar = keypad.btnStar;
        keyPound = keypad.btnPound;
        hintText = dialpadBinding.callDialpadContact;

        // listen for clicks
        dialpadBinding.callDialpadCallButton.setOnClickListener(this::onCallClick);
        // digits come only from the dialpad, not from the soft keyboard
        dialpadBinding.callDialpadNumber.setShowSoftInputOnFocus(false);
        // Selectable text keeps a movable cursor, and appendDigit inserts at that position.
        dialpadBinding.callDialpadNumber.setTextIsSelectable(true);

        dialpadBinding.callDialpadNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the hint, removes the add-contact button at once and fades the
                // backspace button out.
                if (s.length() == 0) {
                    hideHint();
                    hideViewInstantly(addContactButton);
                    fadeOutView(backspaceButton);
                } else {
                    // Fades in only while the view is hidden, so later keystrokes do not restart
                    // the animation.
                    if (addContactButton.getAlpha() == 0 || addContactButton.getVisibility() != View.VISIBLE) {
                        fadeInView(addContactButton);
                        fadeInView(hintText);
                        showHint(AllerenApp.getAppContext().getString(R.string.mainMenuAddNumber));
                    }

                    if (backspaceButton.getAlpha() == 0 || backspaceButton.getVisibility() != View.VISIBLE) {
                        fadeInView(backspaceButton);
                    }
                }

                // look up and display contact name
                String filtered_number = s.toString().replaceAll("[^0-9]", "");
                // Only digits are looked up, e.g. "+1 (555)" becomes "1555"; each text change
                // starts its own thread so the contact query stays off the UI thread.
                Thread thread = new Thread(() -> lookupContact(filtered_number));
                thread.start();
            }

            // Normalizes with the number's country code and queries contacts; a match that has an
            // id is passed to updateLabel on the UI thread, otherwise the screen is left as it is.
            private void lookupContact(String filtered_number) {
                if (number != null) {
                    String correct_number = PhoneNumberUtils.normalize(filtered_number, number.getCountryCode());
                    // Skips the query when normalization fails or the fragment has no activity,
                    // since the result could not be posted.
                    if (correct_number != null && getActivity() != null) {
                        Contact contact = contactsManager.findContact(correct_number);
                        if (contact.getId() != null) {
                            getActivity().runOnUiThread(() -> updateLabel(contact));
                        }
                    }
                }
            }

            // Builds the hint from the contact's name and source label, and hides the add-contact
            // button because the number already matches a contact.
            private void updateLabel(Contact contact) {
                String returnType = null;

                // Any type other than these two leaves returnType null, and the hint then falls
                // back to the bare name.
                if (contact.getType() == "alleren") {
                    returnType = AllerenApp.instance.getString(R.string.contactSourceAlleren);
                } else if (contact.getType() == "phone") {
                    returnType = AllerenApp.instance.getString(R.string.contactSourcePhone);
                }

                hideViewInstantly(addContactButton);
                if (returnType != null) {
                    String text = String.format(
                            AllerenApp.instance.getString(R.string.contactNameAndSourceTemplateAndroid),
                            contact.getName(),
                            returnType);
                    hintText.setText(text);
                } else {
                    // unknown source: show only the name
                    hintText.setText(contact.getName());
                }
            }

        });

        // One listener serves all twelve keys and owns the tone generator; only key 0 gets a
        // long-click handler, which enters the plus sign.
        keyListener = new KeyListener();
        key0.setOnClickListener(keyListener);
        key0.setOnLongClickListener(keyListener);
        key1.setOnClickListener(keyListener);
        key2.setOnClickListener(keyListener);
        key3.setOnClickListener(keyListener);
        key4.setOnClickListener(keyListener);
        key5.setOnClickListener(keyListener);
        key6.setOnClickListener(keyListener);
        key7.setOnClickListener(keyListener);
        key8.setOnClickListener(keyListener);
        key9.setOnClickListener(keyListener);
        keyStar.setOnClickListener(keyListener);
        keyPound.setOnClickListener(keyListener);

        // add/delete button
        addContactButton = dialpadBinding.ivAdd;

        // The secondary row opens the add-phone chooser; fadeInView makes it clickable and
        // hideViewInstantly makes it unclickable, so it follows the add-contact button.
        addPhoneButton = dialpadBinding.secondaryRow;
        addPhoneButton.setOnClickListener(this::onAddPhoneClick);

        backspaceButton = dialpadBinding.btnErase;
        backspaceButton.setOnClickListener(this::onBackspaceClick);
        // A long press clears the whole field, while a short press deletes one character.
        backspaceButton.setOnLongClickListener(this::onBackspaceLongClick);

        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // not added twice when the view is recreated.
        viewModel.getCallBarLiveData().observe(getViewLifecycleOwner(), (Object balanceBar) -> showContact((BalanceBar2) balanceBar));
        viewModel.getSelectedPhoneNumberLiveData().observe(getViewLifecycleOwner(), (Object phoneNumber) -> setPhoneNumber((PhoneNumber) phoneNumber));

        // EventBus throws if the same object registers twice, so registration is guarded;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void showContact(BalanceBar2 balanceBar) {
        dialpadBinding.balanceBarView.bind(balanceBar);
    }

    private void setPhoneNumber(PhoneNumber phoneNumber) {
        // Later lookups and normalization take their country code from this number.
        this.number = phoneNumber;
    }

    /**
     * Requires the host activity to be MainActivity; with any other host the cast throws
     * ClassCastException.
     */
    private void openDrawer() {
        ((MainActivity) getActivity()).openBuyNumber();
    }

    @Override
    protected void openContact() {
        // Only hosts that implement ContactVisibilityListener react; for any other host the call
        // does nothing.
        if (getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).showContacts();
        }
    }

    @Override
    protected void openCompose() {
    }

    private class KeyListener implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Null when the platform could not create a tone generator; every tone call checks for
         * this.
         */
        private final ToneGenerator toneGenerator;

        KeyListener() {
            toneGenerator = createToneGenerator();
        }

        public void appendDigit(String digit) {
            Editable editable = dialpadBinding.callDialpadNumber.getText();
            // Inserts at the cursor rather than at the end, so characters land where the user
            // placed the selection.
            editable.insert(dialpadBinding.callDialpadNumber.getSelectionStart(), digit);
        }

        public ToneGenerator createToneGenerator() {
            try {
                // Uses the DTMF stream at volume 80 out of 100; creation throws RuntimeException
                // when audio resources are unavailable, and keys then work without sound.
                return new ToneGenerator(AudioManager.STREAM_DTMF, 80);
            } catch (RuntimeException e) {
                ErrorLogger.logThrowable(e);
                return null;
            }
        }

        public void onClick(View view) {
            // send out a dtmf tone.

            boolean inAppSound = AllerenApp.instance.getSettings().getInAppSound();

            // Each branch appends its key's character, then plays a 130 ms tone only if in-app
            // sound is on and a generator exists.
            if (view.getId() == R.id.callDialpad_btn0) {
                appendDigit("0");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 130);
            } else if (view.getId() == R.id.callDialpad_btn1) {
                appendDigit("1");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, 130);
            } else if (view.getId() == R.id.callDialpad_btn2) {
                appendDigit("2");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_2, 130);
            } else if (view.getId() == R.id.callDialpad_btn3) {
                appendDigit("3");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_3, 130);
            } else if (view.getId() == R.id.callDialpad_btn4) {
                appendDigit("4");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_4, 130);
            } else if (view.getId() == R.id.callDialpad_btn5) {
                appendDigit("5");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_5, 130);
            } else if (view.getId() == R.id.callDialpad_btn6) {
                appendDigit("6");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_6, 130);
            } else if (view.getId() == R.id.callDialpad_btn7) {
                appendDigit("7");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_7, 130);
            } else if (view.getId() == R.id.callDialpad_btn8) {
                appendDigit("8");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_8, 130);
            } else if (view.getId() == R.id.callDialpad_btn9) {
                appendDigit("9");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_9, 130);
            } else if (view.getId() == R.id.callDialpad_btnStar) {
                // Star and pound play the same tone as key 0.
                appendDigit("*");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 130);
            } else if (view.getId() == R.id.callDialpad_btnPound) {
                appendDigit("#");
                if (toneGenerator != null && inAppSound)
                    toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 130);
            }
        }

        /**
         * Returning true consumes the long press, so the normal click on 0 is not also delivered
         * and only + is entered; every other key returns false.
         */
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.callDialpad_btn0) {
                appendDigit("+");
                return true;
            }
            return false;
        }
    }

    private void openContactDetails() {
        // Opens contact details for the current number and passes along the typed text, using fade
        // transitions.
        FragmentNavigator.navigate(
                getParentFragmentManager(),
                ContactDetailFragment.newInstance(number, dialpadBinding.callDialpadNumber.getText().toString()),
                AnimationPresets.fadeAnimations(),
                false,
                true);
    }

    private void openAddContact() {
        try {
            // Prefers the normalized form and falls back to the raw typed text when normalization
            // returns null.
            String number = PhoneNumberUtils.normalize(dialpadBinding.callDialpadNumber.getText().toString(), this.number.getCountryCode());
            if (number == null)
                number = dialpadBinding.callDialpadNumber.getText().toString();
            if (number != null) {
                // Insert-or-edit lets the user create a new contact or add the number to an
                // existing one; the extra asks the contacts app to finish once the contact is
                // saved.
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                intent.putExtra("finishActivityOnSaveCompleted", true);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                // Starting the activity needs an attached fragment; the result comes back under
                // request code 11.
                if (isAdded())
                    getActivity().startActivityForResult(intent, 11);
            }
        } catch (ActivityNotFoundException e) {
            // Thrown when no app can handle the insert intent; the error is only logged.
            ErrorLogger.logThrowable(e);
        }
    }

    public void clearNumber() {
        dialpadBinding.callDialpadNumber.setText("");
    }

    public void deleteDigit() {
        // A DEL key-down event deletes before the cursor the same way a hardware backspace key
        // would.
        dialpadBinding.callDialpadNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    private boolean onBackspaceLongClick(View view) {
        clearNumber();
        return true;
    }

    /**
     * The text is set first and then faded in from transparent; setListener(null) clears any
     * listener left by hideHint on the view's shared animator, which would otherwise hide the hint
     * when this fade ends.
     */
    private void showHint(String hint) {
        try {
            hintText.setText(hint);
            hintText.setAlpha(0f);
            hintText.setVisibility(View.VISIBLE);
            hintText.animate().alpha(1f)
                    .setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(null);
        } catch (IllegalStateException ex) {
            // getResources throws IllegalStateException once the fragment is detached; the final
            // state is then applied without animation.
            hintText.setVisibility(View.VISIBLE);
            hintText.setAlpha(1f);
        }
    }

    private void fadeInView(View view) {
        try {
            // Enabling the secondary row here pairs with hideViewInstantly disabling it.
            addPhoneButton.setClickable(true);
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0f)
                    .setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(null);
        } catch (IllegalStateException ex) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
        }
    }

    private void hideHint() {
        try {
            hintText.animate().alpha(0f).setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Visibility and text change only after the fade ends, so the hint
                            // disappears smoothly.
                            hintText.setVisibility(View.INVISIBLE);
                            hintText.setText("");
                        }
                    });
        } catch (IllegalStateException ex) {
            hintText.setVisibility(View.INVISIBLE);
            hintText.setText("");
        }
    }

    private void fadeOutView(View view) {
        try {
            // Leaves the view INVISIBLE so it keeps its layout space, unlike hideViewInstantly,
            // which uses GONE.
            view.animate().alpha(0f).setDuration(getResources().getInteger(R.integer.animation_time))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        } catch (IllegalStateException ex) {
            view.setAlpha(0f);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zero alpha and GONE make the check in onTextChanged treat the view as hidden, so the next
     * typed character fades it back in.
     */
    private void hideViewInstantly(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.GONE);
        addPhoneButton.setClickable(false);
    }

    /**
     * Delivered on the main thread because it touches the view; any DialedEvent posted while the
     * fragment is registered clears the typed number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialedEvent(DialedEvent event) {
        dialpadBinding.callDialpadNumber.setText("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the superclass's body view and marks the calls footer button as the current,
        // non-clickable tab.
        getBodyBinding().getRoot().setVisibility(View.GONE);
        footerCallsButton.setSelected(true);
        footerCallsButton.setClickable(false);

        // A prefilled number is shown with the cursor at its end; setting the text also fires
        // onTextChanged, which reveals the buttons and starts a lookup.
        if (otherNumber != null) {
            dialpadBinding.callDialpadNumber.setText(otherNumber);
            dialpadBinding.callDialpadNumber.setSelection(dialpadBinding.callDialpadNumber.getText().length());
        }
    }

    private void onCallClick(View view) {
        placeCall();
    }

    private void placeCall() {
        // Only surrounding whitespace is trimmed; other formatting is left to normalization.
        String textNumber = dialpadBinding.callDialpadNumber.getText().toString().trim();

        // Emergency numbers are tried before the permission check, so a missing permission cannot
        // block them.
        if (emergencyDialer.dialEmergencyNumber(textNumber)) {
            return;
        }

        if (!PermissionHelper.isRecordAudioGranted(getActivity())) {
            // The helper reports back through onRecordAudioGranted, which calls placeCall again.
            permissionHelper.showRecordAudioDialogWithListener(getActivity(), this);
            return;
        }

        if (textNumber.length() != 0) {
            // storeNumber puts the normalized form into otherNumber, and that is the number
            // called, while the preference keeps the raw trimmed text.
            if (storeNumber(textNumber)) {
                preferences.edit().putString("lastDialedNumber", textNumber).apply();
                contactActions.callNumber(number, otherNumber);
            } else if (PhoneNumbers.isEmergencyNumber(textNumber)) {
                preferences.edit().putString("lastDialedNumber", textNumber).apply();
                contactActions.callNumber(number, textNumber);
            } else {
                Toast.makeText(getActivity(), R.string.numberPhoneInvalidNumber, Toast.LENGTH_SHORT).show();
            }
        } else {
            // With an empty field the button acts as redial: the latest outgoing number, if known,
            // is filled in with the cursor at its end, and no call is placed.
            String latestCall = viewModel.getLatestOutgoingNumberLiveData().getValue();
            if (latestCall != null) {
                dialpadBinding.callDialpadNumber.setText(latestCall);
                dialpadBinding.callDialpadNumber.setSelection(dialpadBinding.callDialpadNumber.getText().length());
            }
        }
    }

    /**
     * save off our last number
     *
     * @param filtered_telNumber - phone number
     * @return true if the number could be normalized and was kept
     */
    public boolean storeNumber(String filtered_telNumber) {
        // Empty input is rejected and otherNumber is left unchanged.
        if (filtered_telNumber.length() == 0) {
            return false;
        }

        // With no current number, normalization gets a null country code; on success otherNumber
        // is replaced, and on failure it keeps its old value.
        String correct_number = PhoneNumberUtils.normalize(filtered_telNumber, number == null ? null : number.getCountryCode());
        if (correct_number != null) {
            otherNumber = correct_number;
            return true;
        }

        return false;
    }

    @Override
    public void onRecordAudioGranted() {
        // Runs the same call flow again, which now passes the permission check.
        placeCall();
    }

    @Override
    public void onRecordAudioDenied() {
    }


    private void onAddPhoneClick(View view) {
        // The order matters: onAddPhoneChoice maps index 0 to in-app contact details and index 1
        // to the device contact editor.
        CharSequence[] choices = new CharSequence[]{
                getResources().getString(R.string.contactSourceAlleren),
                getResources().getString(R.string.contactSourceDevice)
        };

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.addPhone)
                .setItems(choices, this::onAddPhoneChoice)
                .show();
    }

    private void onAddPhoneChoice(DialogInterface dialogInterface, int choice) {
        if (choice == 0) {
            openContactDetails();
        } else if (choice == 1) {
            openAddContact();
        }
    }

    private void onBackspaceClick(View view) {
        deleteDigit();
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getAppContext().getString(R.string.PHONE_DIALPAD);
    }
}
