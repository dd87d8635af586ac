/*
 * Drives a phone dialpad screen. Keypad buttons insert characters at the cursor of a number field
 * and can play DTMF tones. Each text change toggles the add and erase buttons and starts a
 * background contact lookup, whose result is posted back to the UI thread to show or hide a
 * contact name. Pressing call needs microphone permission; it then validates the typed number
 * against the current number's country code, saves it as the last dialed number, and passes the
 * parsed form, kept in a field, to makeCall. makeCall checks the account, expiry, voice and funds
 * before asking MainActivity to place the call. A bottom bar shows either the expiry banner or a
 * balance line, refreshed on creation and on account or phone-number events.
 */
package com.alleren.base.fragments.number;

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
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.databinding.NumbersPhoneFragmentBinding;
import com.alleren.base.eventBus.accountEvents.AccountUpdateEvent;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.interfaces.PermissionMicrophoneGrantedListener;
import com.alleren.base.interfaces.SideMenuFragmentInterface;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.PhoneNumber;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the side-menu fragment contract and takes microphone permission callbacks, so a call
 * attempt stopped by a missing permission can resume once it is granted.
 */
public class NumberPhoneFragment extends NumberBaseFragment implements SideMenuFragmentInterface, PermissionMicrophoneGrantedListener
{
    /**
     * Parsed form of the number last accepted by isValid; onCallButtonClicked relies on isValid
     * setting it just before makeCall reads it.
     */
    private String _otherNumber;
    private View _btn0;
    private View _btn1;
    private View _btn2;
    private View _btn3;
    private View _btn4;
    private View _btn5;
    private View _btn6;
    private View _btn7;
    private View _btn8;
    private View _btn9;
    private View _btnStar;
    private View _btnPound;
    /**
     * One shared listener serves every keypad button and dispatches on the clicked view's id.
     */
    private DialpadListener _dialpadListener;

    private CustomFontTextView contactName;
    private View btnAdd;
    private View btnErase;
    private EditText etNumber;
    private View btnCall;
    private CustomFontTextView balanceView;
    private ExpiryBarView expiryBarView;
    private NumbersPhoneFragmentBinding binding;

    /**
     * Bound into the layout through binding.setState; updateBottomBar keeps its voice flag in step
     * with the current number.
     */
    private CallNotAvailableState state = new CallNotAvailableState();

    // Dagger
    @Inject protected AccountManager accountManager;
    @Inject protected SharedPreferences settings;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection happens in onAttach, so accountManager and settings are set before
        // onCreateView or any click handler uses them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public String getScreenName()
    {
        return AllerenApp.getContext().getString(R.string.PHONE_DIALPAD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The base view supplies contentView, headerView and footerKeypadButton; the dialpad
        // layout is inflated into contentView and attached there, which is why findViewById on the
        // returned view finds its children.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.numbers_phone_fragment, (ViewGroup)contentView, true);
        // The get-new-number action casts the host to MainActivity and opens number purchase with
        // a null argument.
        state.setGetNewNumberClickListener(()->
        {
            ((MainActivity)getActivity()).gotoPurchaseNumbers(null);
        });
        binding.setState(state);

        // The dialpad has no header, and its footer keypad tab is shown selected and made
        // unclickable while this screen is open.
        headerView.setVisibility(View.GONE);

        footerKeypadButton.setSelected(true);
        footerKeypadButton.setClickable(false);

        _btn0 = view.findViewById(R.id.callDialpad_btn0);
        _btn1 = view.findViewById(R.id.callDialpad_btn1);
        _btn2 = view.findViewById(R.id.callDialpad_btn2);
        _btn3 = view.findViewById(R.id.callDialpad_btn3);
        _btn4 = view.findViewById(R.id.callDialpad_btn4);
        _btn5 = view.findViewById(R.id.callDialpad_btn5);
        _btn6 = view.findViewById(R.id.callDialpad_btn6);
        _btn7 = view.findViewById(R.id.callDialpad_btn7);
        _btn8 = view.findViewById(R.id.callDialpad_btn8);
        _btn9 = view.findViewById(R.id.callDialpad_btn9);
        _btnStar = view.findViewById(R.id.callDialpad_btnStar);
        _btnPound = view.findViewById(R.id.callDialpad_btnPound);
        contactName = view.findViewById(R.id.callDialpad_contact);

        btnCall = view.findViewById(R.id.callDialpad_callButton);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onCallButtonClicked();
            }
        });

        etNumber = view.findViewById(R.id.callDialpad_number);
        // Keeps the system keyboard hidden but leaves a selectable cursor, so keypad input lands
        // at the cursor through addStroke.
        etNumber.setShowSoftInputOnFocus(false);
        etNumber.setTextIsSelectable(true);
        // btnAdd and btnErase are assigned further down in this method; the watcher depends on
        // them being set before the first text change.
        etNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Empty text hides both action buttons; otherwise each is faded in only when it is
                // hidden or fully transparent, so repeated keystrokes do not restart the fade.
                if (s.length() == 0)
                {
                    fadeOutView(btnAdd);
                    fadeOutView(btnErase);
                }
                else
                {
                    if (btnAdd.getAlpha() == 0 || btnAdd.getVisibility() != View.VISIBLE)
                        fadeInView(btnAdd);
                    if (btnErase.getAlpha() == 0 || btnErase.getVisibility() != View.VISIBLE)
                        fadeInView(btnErase);
                }

                String newNumber = s.toString();
                // Only digits are used for the lookup, e.g. "+44 (20) 12" becomes "442012".
                newNumber = newNumber.replaceAll("[^0-9]", "");

                final String finalNumber = newNumber;

                // Look up a matching contact off the UI thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Without a current number there is no country code to parse against, so
                        // nothing on screen changes.
                        PhoneNumber myNumber  = SharedData.getInstance().getNumber();
                        if (myNumber == null) return;

                        // A null result hides the contact label; a non-null result only gates the
                        // lookup, which itself uses the digit string.
                        String correctValue = PhoneHelper.parse(finalNumber, myNumber.getCountryCode());

                        if (correctValue != null)
                        {
                            // getActivity() returns null once the fragment is detached, so the
                            // thread stops instead of posting to a missing activity.
                            if (getActivity() == null) return;

                            final Contact c = ContactsManager.getInstance().findContact(finalNumber);

                            // A contact with an id counts as a match: its name fades in and the
                            // add button fades out. Views are touched only on the UI thread
                            // through runOnUiThread.
                            if (c.getId() != null)
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fadeInLabelWithText(c.getName());
                                        fadeOutView(btnAdd);
                                    }
                                });
                            }
                        }
                        else {

                            if (getActivity() == null) return;

                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    fadeOutNameLabel();
                                }
                            });
                        }
                    }

                }).start();
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        _dialpadListener = new DialpadListener();
        _btn0.setOnClickListener(_dialpadListener);
        // Only the 0 key gets a long-click handler, which inserts a plus sign.
        _btn0.setOnLongClickListener(_dialpadListener);
        _btn1.setOnClickListener(_dialpadListener);
        _btn2.setOnClickListener(_dialpadListener);
        _btn3.setOnClickListener(_dialpadListener);
        _btn4.setOnClickListener(_dialpadListener);
        _btn5.setOnClickListener(_dialpadListener);
        _btn6.setOnClickListener(_dialpadListener);
        _btn7.setOnClickListener(_dialpadListener);
        _btn8.setOnClickListener(_dialpadListener);
        _btn9.setOnClickListener(_dialpadListener);
        _btnStar.setOnClickListener(_dialpadListener);
        _btnPound.setOnClickListener(_dialpadListener);

        btnAdd = view.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Item order matters: index 0 leads to addContactToPhone and index 1 to
                // addContactToApp, matching the which check below.
                CharSequence[] colors = new CharSequence[] {
                        getResources().getString(R.string.numberSettings_tvAddressBookPhone),
                        getResources().getString(R.string.numberSettings_tvAddressBook) };
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.addTo)
                        .setItems(colors, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0)
                                {
                                    addContactToPhone();
                                }
                                else if (which == 1)
                                {
                                    addContactToApp();
                                }
                            }
                        })
                        .show();
            }
        });

        btnErase = view.findViewById(R.id.btnErase);
        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A tap deletes one character; a long press clears the field and returns true to
                // consume the press.
                remStroke();
            }
        });
        btnErase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                remAll();
                return true;
            }
        });

        balanceView = view.findViewById(R.id.balanceView);
        expiryBarView = view.findViewById(R.id.expiryBarView);

        // Fills the bottom bar once here; later refreshes come from the event handlers.
        updateBottomBar();

        return view;
    }

    @Override
    protected void headerButtonLeftPressed()
    {
        // Opens the side menu only when the host activity implements SideMenuInterface; otherwise
        // the button does nothing.
        if (getActivity() instanceof SideMenuInterface)
        {
            ((SideMenuInterface)getActivity()).openMenu();
        }
    }

    @Override
    protected void headerButtonRightPressed()
    {
    }

    // user can add phone number to phone addressbook
    private void addContactToPhone()
    {
        try
        {
            PhoneNumber myNumber = SharedData.getInstance().getNumber();
            // The current number's country code guides parsing; when there is no current number,
            // null is passed.
            String phoneNumber = PhoneHelper.parse(etNumber.getText().toString(), myNumber != null ? myNumber.getCountryCode() : null);

            // If parsing fails the raw field text is used, so the contact editor still receives
            // what the user typed.
            if (phoneNumber == null)
            {
                phoneNumber = etNumber.getText().toString();
            }
            if (phoneNumber != null)
            {
                // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing
                // contact or create a new one. The phone field is prefilled, and the editor closes
                // after saving.
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                // Started from the activity with request code 11, so the result goes to the
                // activity, not to this fragment; skipped when the fragment is not added.
                if (isAdded())
                    getActivity().startActivityForResult(intent, 11);
            }
        }
        catch (ActivityNotFoundException ex)
        {
            // No app handles the intent; the failure is logged and the user sees nothing.
            LoggingHelper.logException(ex);
        }
    }

    // user can add phone number to app addressbook
    private void addContactToApp()
    {
        // Puts AddContactFragment, given the raw field text, in place of this screen inside
        // R.id.container. It goes on the back stack, so Back returns to the dialpad;
        // commitAllowingStateLoss lets the commit go through even after state was saved.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        AllerenFragment.setCustomAnimation(ft, R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);

        Fragment newFragment = AddContactFragment.newInstance(etNumber.getText().toString(), 0);
        ft.replace(R.id.container, newFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private void fadeOutNameLabel()
    {
        try
        {
            // getResources() throws IllegalStateException when the fragment is not attached to a
            // context, and the catch then applies the end state at once. The text is cleared only
            // after the fade, so it does not vanish mid-animation.
            contactName.animate().alpha(0).setDuration(getResources().getInteger(R.integer.animation_time)).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    contactName.setVisibility(View.INVISIBLE);
                    contactName.setText("");
                }
            });
        }
        catch (IllegalStateException ex)
        {
            contactName.setVisibility(View.INVISIBLE);
            contactName.setText("");
        }
    }

    private void fadeInLabelWithText(String contactName2Set)
    {
        try{
            contactName.setText(contactName2Set);
            // Alpha goes to 0 before the view becomes visible so the label fades in rather than
            // flashing. setListener(null) clears a fade-out listener left on the view's animator,
            // which would otherwise hide the label when this fade-in ends.
            contactName.setAlpha(0);

            contactName.setVisibility(View.VISIBLE);
            contactName.animate().alpha(1).setDuration(getResources().getInteger(R.integer.animation_time)).setListener(null);
        }
        catch (IllegalStateException ex){
            // Not attached: the label is shown at full opacity without animating.
            contactName.setVisibility(View.VISIBLE);
            contactName.setAlpha(1);
        }
    }

    private void fadeInView(final View view)
    {
        try
        {
            // Same pattern as fadeInLabelWithText for any view: start transparent, make visible,
            // then fade to 1 with any earlier listener cleared.
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1).setDuration(getResources().getInteger(R.integer.animation_time)).setListener(null);
        }
        catch (IllegalStateException ex)
        {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
        }
    }

    private void fadeOutView(final View view)
    {
        try{
            // Visibility becomes INVISIBLE only when the fade ends, so the view keeps its layout
            // space; the catch jumps straight to that end state.
            view.animate().alpha(0).setDuration(getResources().getInteger(R.integer.animation_time)).setListener(
                    new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        catch (IllegalStateException ex) {
            view.setAlpha(0);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created once per onCreateView, so one ToneGenerator is shared by all keypad buttons of that
     * view.
     */
    private class DialpadListener implements View.OnClickListener, View.OnLongClickListener
    {

        /**
         * Tone length in milliseconds passed to startTone.
         */
        private static final int DTMF_DURATION = 130;
        /**
         * Built during construction; it is null when creating the tone generator fails, and every
         * tone call checks for null.
         */
        private final ToneGenerator _toneGenerator = getToneGeneratorOrNull();

        public ToneGenerator getToneGeneratorOrNull()
        {
            ToneGenerator toneGenerator = null;

            try
            {
                // Plays on the DTMF audio stream at volume 80 on ToneGenerator's 0 to 100 scale; a
                // RuntimeException from the constructor is logged and leaves the result null.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
            }
            catch (RuntimeException e)
            {
                LoggingHelper.logException(e);
            }

            return toneGenerator;
        }

        @Override
        public void onClick(View v)
        {
            // The in-app sound setting is read on each tap, so a change takes effect without
            // rebuilding the listener. The character is inserted either way; the tone plays only
            // when the setting is on.
            boolean inAppSounds = AllerenApp.instance.getSettings().getInAppSound();

            if (v.getId() == R.id.callDialpad_btn0)
            {
                addStroke("0");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn1)
            {
                addStroke("1");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn2)
            {
                addStroke("2");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_2, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn3)
            {
                addStroke("3");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_3, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn4)
            {
                addStroke("4");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_4, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn5)
            {
                addStroke("5");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_5, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn6)
            {
                addStroke("6");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_6, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn7)
            {
                addStroke("7");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_7, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn8)
            {
                addStroke("8");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_8, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btn9)
            {
                addStroke("9");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_9, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btnStar)
            {
                addStroke("*");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, DTMF_DURATION);
            }
            else if (v.getId() == R.id.callDialpad_btnPound)
            {
                addStroke("#");
                if (_toneGenerator != null && inAppSounds)
                    _toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, DTMF_DURATION);
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            // Returning true consumes the long press, so the normal click does not also insert a
            // 0; any other view returns false.
            if (v.getId() == R.id.callDialpad_btn0)
            {
                addStroke("+");
                return true;
            }

            return false;
        }

        public void addStroke(String s)
        {
            // Inserts at the selection start, which is the cursor, so the user can edit
            // mid-number; the insert fires the text watcher and its contact lookup.
            etNumber.getText().insert(etNumber.getSelectionStart(), s);
        }
    }

    public void remStroke()
    {
        // Sends a DEL key-down so the field handles backspace itself, deleting the character
        // before the cursor or the selected text.
        etNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public void remAll()
    {
        // Setting empty text fires the watcher, which fades out the add and erase buttons.
        etNumber.setText("");
    }

    /**
     * Each failed check shows a message and returns false. The checks run in order: missing
     * account, current number or target; then expiry; then voice; then funds. Only after that does
     * MainActivity decide through canMakeCall, and the field is cleared just before the call is
     * handed over.
     */
    protected boolean makeCall(String phoneNumberTo)
    {
        // Check Account and SharedData
        if (accountManager.getAccount() == null || SharedData.getInstance().getNumber() == null || phoneNumberTo == null)
        {
            Toast.makeText(getActivity(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }

        PhoneNumber number = SharedData.getInstance().getNumber();

        // Check if number is expired
        if (number.isExpired())
        {
            Toast.makeText(getActivity(), R.string.expiredNumberCannotMakeCalls, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Does the number allow calls? check that before attempting call below
        if (!number.hasVoice())
        {
            Toast.makeText(getActivity(), R.string.numberCannotMakeCall, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Check if enough funds for a call
        if (accountManager.getAccount().getBalance() + number.getBalance() <= 0 && !number.isUnlimited())
        {
            showCreditWarning();
            return false;
        }

        // Can we make a call?
        if(((MainActivity)getActivity()).canMakeCall(SharedData.getInstance().getNumber(), phoneNumberTo))
        {
            etNumber.setText("");
            ((MainActivity)getActivity()).makeCall(SharedData.getInstance().getNumber(), phoneNumberTo);
        }

        return true;
    }

    private void showCreditWarning()
    {
        // Yes opens credit purchase if the fragment is still attached; No just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.lowFunds);
        builder.setMessage(R.string.accounthasIssufficientFundsAskForMore);
        builder.setPositiveButton(R.string.yesTakeMeThere, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                if (getActivity() != null)
                {
                    ((MainActivity) getActivity()).gotoPurchaseCredits();
                }
            }
        });
        builder.setNegativeButton(R.string.noIWillDoItLater, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        builder.show();
    }

    /**
     * Needs the views set by onCreateView; called there and from the event handlers.
     */
    private void updateBottomBar()
    {
        // The expiry bar updates first because its resulting visibility decides the balance line,
        // which shows only when the bar is GONE.
        expiryBarView.updateNumberStatus();

        balanceView.setVisibility(expiryBarView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        // Update Bottom Bar Message
        PhoneNumber myNumber = SharedData.getInstance().getNumber();
        // The bound state gets hasVoice false when there is no current number as well.
        state.setHasVoice(myNumber != null && myNumber.hasVoice());
        if (myNumber != null)
        {
            // Message priority: no voice; then on-demand, showing the account balance; then
            // unlimited; then the minutes left on the number; and last, the minutes left from the
            // account when the number has none.
            if (!myNumber.hasVoice())
            {
                balanceView.setText(getResources().getString(R.string.callBalanceMinutesUnavailable));
            }
            else if (myNumber.isOnDemand())
            {
                Account account = accountManager.getAccount();
                double balance = account.getBalance();

                balanceView.setText(getResources().getString(R.string.balance, balance));
            }
            else
            {
                if (myNumber.isUnlimited())
                    balanceView.setText(getResources().getString(R.string.callBalanceMinutesSubscription));
                else if (myNumber.getMinutesLeftNumber() > 0)
                    balanceView.setText(getResources().getString(R.string.callBalanceNumberMinutes, myNumber.getMinutesLeftNumber()));
                else
                    balanceView.setText(getResources().getString(R.string.callBalanceOnDemandMinutes, myNumber.getMinutesLeftAccount(accountManager.getAccount())));
            }
        }
    }
    private void onCallButtonClicked()
    {
        // Check if this phone has permission
        if (!PermissionHelper.hasMicrophoneAccess(getActivity()))
        {
            PermissionHelper.showMicrophonePermissionDialog(getActivity(), this);
            return;
        }

        // The trimmed input decides the branch. Empty input recalls the last dialed number into
        // the field without calling, so a second press places the call.
        String inputtedPhoneNumberTo = etNumber.getText().toString().trim();
        if (inputtedPhoneNumberTo.length() == 0)
        {
            String lastDialedNumber = settings.getString("lastDialedNumber", null);
            if (lastDialedNumber != null) etNumber.setText(lastDialedNumber);

        }
        else if (isValid(inputtedPhoneNumberTo))
        {
            // The trimmed text as typed, not the parsed form, is stored for redial.
            settings.edit().putString("lastDialedNumber", inputtedPhoneNumberTo).apply();

            // isValid has just stored the parsed number in _otherNumber, and that is what gets
            // dialed.
            makeCall(_otherNumber);
        }
        else
        {
            Toast.makeText(getActivity(), R.string.numberPhoneInvalidNumber, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true and records the parsed number in _otherNumber when PhoneHelper.parse accepts
     * the text under the current number's country code; empty text is rejected before parsing.
     */
    public boolean isValid(String newNumber)
    {
        if (newNumber.length() == 0)
        {
            return false;
        }

        PhoneNumber phoneNumber = SharedData.getInstance().getNumber();
        String countryCode = phoneNumber != null ? phoneNumber.getCountryCode() : null;
        String validatedNumber = PhoneHelper.parse(newNumber, countryCode);

        if (validatedNumber != null)
        {
            _otherNumber = validatedNumber;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Subscribers run on the main thread, so they can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdateEvent(AccountUpdateEvent event)
    {
        updateBottomBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberUpdatedEvent event)
    {
        onNumberChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdatedevent(PhoneNumbersUpdatedEvent event)
    {
        onNumberChanged();
    }

    /**
     * The base class's handling runs first, then the bottom bar is rebuilt for the new number.
     */
    @Override
    public void onNumberChanged()
    {
        super.onNumberChanged();
        updateBottomBar();
    }

    /**
     * Permission arrived from the dialog; the call button flow reruns from the top and re-reads
     * the field.
     */
    @Override
    public void onMicrophonePermissionsGranted()
    {
        // Complete call
        onCallButtonClicked();
    }

    @Override
    public void onMicrophonePermissionsDenied()
    {
        // Nothing to do here
    }
}
