/*
 * Compose screen for starting an SMS. A search field filters the NumberComposeAdapter on every
 * edit, and a button toggles the field between phone keypad and text keyboard. When the adapter
 * reports a chosen number, messageNumber checks that the shared own number can send texts. It then
 * clears the back stack, installs NumberMessagesFragment as the root and pushes the conversation
 * detail above it, so back returns to the message list. The window resizes for the keyboard while
 * the view exists and goes back to pan when the view is destroyed.
 */
package com.alleren.base.fragments.number;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.adapters.NumberComposeAdapter;
import com.alleren.base.components.EmptyRecyclerView;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.interfaces.PermissionContactGrantedListener;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.factories.ConversationFactory;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.PhoneNumber;

public class NumberComposeFragment extends AllerenFragment implements PermissionContactGrantedListener, NumberComposeAdapter.NumberComposeAdapterListener {
    private EmptyRecyclerView recyclerView;
    private EditText etSearch;
    private ImageView ivKeyboardType;

    private NumberComposeAdapter adapter;
    /**
     * Set just before the navigation transactions in messageNumber. onCreateAnimator consumes it
     * once to give the outgoing screen a no-op animation.
     */
    private boolean disableAnim = false;

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.PHONE_COMPOSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resize mode keeps the contact list above the keyboard; onDestroyView switches back to
        // pan.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = inflater.inflate(R.layout.number_compose_fragment, container, false);

        view.findViewById(R.id.headerButtonLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty back stack means this screen was shown as a root, so go to the
                    // messages screen instead of popping. A pop after the state is saved throws
                    // IllegalStateException, which is logged.
                    if(getFragmentManager().getBackStackEntryCount() == 0) {
                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).gotoNumberMessages();
                        }
                    } else {
                        NumberComposeFragment.this.getFragmentManager().popBackStack();
                    }
                } catch (IllegalStateException e) {
                    LoggingHelper.logException(e);
                }
            }
        });

        ivKeyboardType = (ImageView) view.findViewById(R.id.composeKeyboardType);
        ivKeyboardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getInputType() == InputType.TYPE_CLASS_PHONE) {
                    etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
                }

                // Focus must come before showKeyboard, which only acts on the currently focused
                // view.
                etSearch.requestFocus();

                showKeyboard();
                refreshKeyboardType();
            }
        });

        recyclerView = view.findViewById(R.id.rvContactsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new NumberComposeAdapter(NumberComposeFragment.this);

        recyclerView.setAdapter(adapter);

        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is sent on every edit, so the filter never depends on
                // incremental changes.
                adapter.applyFilter(etSearch.getText().toString());
            }
        });

        // Nothing happens when the user answers, since both permission callbacks are empty.
        if (!PermissionHelper.hasContactAccess(getActivity())) {
            PermissionHelper.showContactPermissionDialog(getActivity(), this);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the icon in sync with the field's input type when returning to the screen.
        refreshKeyboardType();
    }

    @Override
    public void onDestroyView() {
        // Hide the keyboard while the view still exists, because hideKeyboard needs a focused
        // view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // One-shot: the flag is cleared so that only the next transition skips animation.
        if(this.disableAnim) {
            this.disableAnim = false;
            return(AnimatorInflater.loadAnimator(getActivity(), R.animator.none));
        }

        return(super.onCreateAnimator(transit, enter, nextAnim));
    }

    protected void headerButtonLeftPressed() {
        if (getActivity() instanceof SideMenuInterface) {
            ((SideMenuInterface) getActivity()).openMenu();
        }
    }

    @Override
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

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
    public void messageNumber(String number) {
        // No shared own number gives a generic error toast; a number without text capability gives
        // a cannot-send toast. Navigation only happens when both checks pass.
        if (SharedData.getInstance().getNumber() == null) {
            Toast.makeText(getActivity(), R.string.errorOccured, Toast.LENGTH_SHORT).show();
        } else if (!SharedData.getInstance().getNumber().hasText()) {
            Toast.makeText(getActivity(), R.string.numberCannotSendSMS, Toast.LENGTH_SHORT).show();
        } else {
            try {
                this.disableAnim = true;

                PhoneNumber ownPhoneNumber = SharedData.getInstance().getNumber();
                Conversation conversation = ConversationFactory.getInstance().createSMSConversation(ownPhoneNumber, number);

                FragmentManager fragmentManager = getFragmentManager();
                if(fragmentManager == null) {
                    // Detached from its activity; nothing to navigate.
                    return;
                }

                // Immediate inclusive pop with a null name removes every back stack entry
                // synchronously, so the next transactions start from an empty stack.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // Not added to the back stack, so the messages list becomes the root that back
                // returns to.
                fragmentManager.beginTransaction()
                        .replace(R.id.container, new NumberMessagesFragment())
                        .commitAllowingStateLoss();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                setCustomAnimation(transaction, R.animator.none, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);


                // Added to the back stack, so back pops from the detail to the list.
                // commitAllowingStateLoss avoids an exception if the state is already saved, at
                // the risk of losing the transaction on restore.
                transaction.replace(R.id.container, NumberMessageDetailFragment.newInstance(ownPhoneNumber, conversation))
                        .addToBackStack(null)
                        .commitAllowingStateLoss();

            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
        }
    }

    private void refreshKeyboardType() {
        // The icon offers the other mode: the keypad icon while text input is active, and the
        // keyboard icon while the phone pad is active.
        if (this.etSearch.getInputType() != InputType.TYPE_CLASS_PHONE) { //show phonepad
            this.ivKeyboardType.setImageResource(R.drawable.android_keypad);
        } else {
            this.ivKeyboardType.setImageResource(R.drawable.ic_keyboard_black_48dp);
        }
    }


    @Override
    public void onContactsDenied() {

    }

    @Override
    public void onContactsGranted() {
    }
}
