/*
 * Routes taps in the side menu to screens or actions. Each row's item type picks a handler. Number
 * rows carry a FreeNumber or PhoneNumber object, while account and other rows carry their label
 * text. That text is compared case-insensitively with localized strings to decide where to go.
 * Navigation goes through the static GoTo helpers, and a label that matches no string does
 * nothing.
 */
package com.alleren.base.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.numbers.NoNumber;
import com.alleren.base.adapters.SideMenuAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.layouts.BasePreferenceActivity;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.models.server.PhoneNumber;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Toast;

public class SideMenuListener implements AdapterView.OnItemClickListener {
    private SideMenuAdapter adapter;
    /**
     * Used to load the strings that labels are compared against, and as the host for the sign-out
     * dialog and the redeem-code action.
     */
    private Context ctx;

    public SideMenuListener(Context _ctx, SideMenuAdapter _adapter) {
        ctx = _ctx;
        adapter = _adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SideMenuAdapter.SideMenuItem item = (SideMenuAdapter.SideMenuItem) adapter.getItem(position);
        // Item types other than these three match no case, and the tap is ignored.
        switch (item.type) {
            case NUMBER:
                handleNumberClick(item);
                break;
            case ACCOUNT:
                handleAccountClick(item);
                break;
            case OTHERS:
                handleOthersClick(item);
                break;
        }
    }

    /**
     * Any exception from the casts or navigation is reported and shown as a short toast instead of
     * crashing the app.
     */
    private void handleNumberClick(SideMenuAdapter.SideMenuItem item) {
        try {
            if (item.item instanceof FreeNumber) {
                // A FreeNumber held statically by NoNumber takes priority over the one stored in
                // the menu row; the row's value is used only when that field is null.
                FreeNumber n = NoNumber._freeNumber;
                if (n == null) {
                    n = (FreeNumber) item.item;
                }

                // The country code is built from the number's country, with terms of service left
                // unconfirmed.
                CountryCode c = new CountryCode();
                c.setCode(n.getCountry());
                c.setConfirmTermsOfService(false);

                GoTo.gotoNumberSummaryFreeNumber(n.getPkg(), c, n, n.getName());
            } else {
                PhoneNumber n = (PhoneNumber) item.item;
                // A row without a number object is skipped.
                if (n != null) {
                    GoTo.Number(n);
                }
            }
        } catch (Exception ex) {
            Crittercism.logHandledException(ex);
            Toast.makeText(ctx, "An error occured. Try restarting the app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Labels here are expected to be Strings, and the first matching label wins.
     */
    private void handleAccountClick(SideMenuAdapter.SideMenuItem item) {
        String cellText = (String) item.item;

        if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_credits))) {
            GoTo.CreditsSelectMethod();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_freeCredits))) {
            GoTo.FreeCreditsSelect(false);
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_addNumber))) {
            GoTo.gotoBuyNumberPackageStart();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_addressBook))) {
            GoTo.AddressBookContactList(null);
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_extendNumber))) {
            GoTo.ExtendNumbers();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_redeemCode))) {
            // Redeeming needs the hosting screen, so it runs only when the context is one of the
            // two base activity types; otherwise the tap does nothing.
            if (ctx instanceof BaseActivity) {
                ((BaseActivity) ctx).redeemCode();
            } else if (ctx instanceof BasePreferenceActivity) {
                ((BasePreferenceActivity) ctx).redeemCode();
            }
        }
    }

    private void handleOthersClick(SideMenuAdapter.SideMenuItem item) {
        String cellText = (String) item.item;

        if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_settings))) {
            GoTo.Settings();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_support, String.format(" (v%s)", AllerenApp.getVersionName())))) {
            GoTo.Support();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_interviews))) {
            GoTo.interviewsOverview();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_news))) {
            GoTo.News();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_h2h))) {
            GoTo.H2HConversationsOverview();
        } else if (cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.drawer_signout))) {
            // Sign-out happens only after the user confirms with Yes; No just closes the dialog.
            new AlertDialog.Builder(ctx)
                    .setTitle("Sign Out")
                    .setMessage("Are you sure you want to sign out?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            AllerenApp.signout(ctx);
                        }
                    })
                    .setNegativeButton("No", null).show();
        }
    }
}
