/*
 * Call and contact helpers for the UI. Static methods start CallActivity, show a low-funds dialog,
 * open a contact detail fragment, match a conversation against the alleren number list and read a
 * number back from a bundle; makeCall and getNumberFromBundle share the XTRAS_NUMBER key.
 * makePhoneCall checks the shared current number and the injected account in turn, ending in a
 * toast, the low-funds dialog or MainActivity.makeCall. Methods taking a Context act only when it
 * is a MainActivity.
 */
package com.alleren.base.helpers.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.activities.calls.CallActivity;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.contacts.ContactDetailFragment;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.PhoneNumber;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped so Dagger gives one instance per component to every injection site.
 */
@Singleton
public class CallUtil {


    private AccountManager accountManager;

    @Inject
    public CallUtil(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed; the number
     * is stored as a PhoneNumber under XTRAS_NUMBER, which getNumberFromBundle reads back.
     */
    public static void makeCall(PhoneNumber number, String otherNumber) {
        AllerenApp.getContext().startActivity(new Intent(AllerenApp.getContext(), CallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("XTRAS_NUMBER", number)
                .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
                .putExtra("XTRAS_OUTGOING", true));
    }

    public static void showCreditWarning(@NonNull final Context context) {

        // Only MainActivity can open the purchase screen, so null or any other context returns
        // without showing a dialog.
        if (context == null || !(context instanceof MainActivity)) {
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.lowFunds)
                .setMessage(R.string.accounthasIssufficientFundsAskForMore)
                .setPositiveButton(R.string.yesTakeMeThere, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) context).gotoPurchaseCredits();
                    }
                })
                .setNegativeButton(R.string.noIWillDoItLater, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                })
                .show();
    }


    public static void gotoContactDetail(@NonNull final Context context, @NonNull String contactId) {

        FragmentManager fragmentManager = null;
        if (context instanceof MainActivity) {
            fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }

        // contactId must name a contact ContactsManager can find, with a non-null type, since both
        // are used without checks.
        String contactType = ContactsManager.getInstance().findContact(contactId).getType();
        // phone contacts open as type 1, everything else as type 0
        int type = 0;
        switch (contactType) {
            case "alleren":
                type = 0;
                break;
            case "phone":
                type = 1;
                break;
            case "pin":
                type = 0;
                break;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AllerenFragment.setCustomAnimation(fragmentTransaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
        // Added to the back stack so Back returns to the previous screen; commitAllowingStateLoss
        // lets the commit run after the activity state is saved, at the risk of losing it on
        // restore.
        fragmentTransaction.replace(R.id.container, ContactDetailFragment.newInstance(contactId, type))
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * The alleren numbers list comes from a string array resource and is matched by exact string.
     */
    public static boolean otherNumberIsAllerenNumber(@NonNull Conversation conversation) {
        String[] allerenNumbers = AllerenApp.getContext().getResources().getStringArray(R.array.alleren_numbers);
        // A null conversation yields false, though the resource array is still loaded first.
        return conversation != null && Arrays.asList(allerenNumbers).contains(conversation.getOtherNumber());
    }

    public static PhoneNumber getNumberFromBundle(Bundle data) {
        // The extra may be a String key, looked up through NumbersDBTransaction, or a PhoneNumber
        // as makeCall stores it; any other type or a missing extra gives null, and data itself
        // must not be null.
        Object obj = data.get("XTRAS_NUMBER");
        if (obj instanceof String) {
            return NumbersDBTransaction.find((String) obj);
        }
        if (obj instanceof PhoneNumber) {
            return (PhoneNumber) obj;
        }
        return null;
    }

    /**
     * Starts a phone call from the current number, if it is allowed to call.
     */
    public boolean makePhoneCall(@NonNull final Context context, @NonNull final String otherNumber) {


        // make sure the account and number arent null, if null, alert and dont allow the call
        PhoneNumber number = SharedData.getInstance().getNumber();
        Account account = accountManager.getAccount();

        // Checked before the null checks, so a non-MainActivity context is refused silently with
        // no toast.
        if (!(context instanceof MainActivity)) {
            return false;
        }

        if (number == null || account == null) {
            Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Order of checks: active, then voice, then balance; each failure shows its own message
        // and stops.
        if (!number.isActive()) {
            Toast.makeText(context, R.string.expiredNumberCannotMakeCalls, Toast.LENGTH_LONG).show();
            return false;
        }

        // a number without the voice flag can't place calls
        if (!number.hasVoice()) {
            Toast.makeText(context, R.string.numberCannotMakeCall, Toast.LENGTH_SHORT).show();
            return false;
        }

        // at this point for sure the number is active, and active with voice.
        // lets check balance.

        if (account.getBalance() + number.getBalance() <= 0 && !number.isUnlimited()) {
            // Reached when account plus number balance is zero or less on a limited number:
            // account 0 and number -2 gives -2 and lands here, while account 5 and number -2 gives
            // 3 and goes on to the call.
            showCreditWarning(context);
            return false;
        }

        ((MainActivity) context).makeCall(SharedData.getInstance().getNumber(), otherNumber);

        return true;
    }
}
