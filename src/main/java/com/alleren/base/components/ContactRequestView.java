/*
 * Card for a contact request. It shows a pin's avatar, name and description taken from a Bundle,
 * and offers cancel or add. Cancel, and a successful add, ask the ContactRequestInterface listener
 * to close the card. Add POSTs the pin to the contacts endpoint with credentials as a background
 * task, behind a progress dialog the user cannot dismiss. On success it saves the returned contact
 * locally, and in every case it reports the outcome in an alert. The attribute-based constructors
 * pass no Bundle, so the pin, name and description stay null until bindData is called.
 */
package com.alleren.base.components;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.helpers.AllerenPicasso;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.ContactRequestInterface;
import com.alleren.base.models.client.AllerenBaseContact;
import com.alleren.base.models.server.AddressBookContact;

public class ContactRequestView extends RelativeLayout {
    private ImageView _ivAvatar;
    private CustomFontTextView _tvName;
    private CustomFontTextView _tvDescription;
    private Button _btnCancel;
    private Button _btnAdd;

    /**
     * Filled from the Bundle by bindData; null before that.
     */
    private String _pin;
    private String _name;
    private String _description;

    private ContactRequestInterface listener;


    public ContactRequestView(Context context) {
        super(context);
        init(context, null);
    }

    public ContactRequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    /**
     * Builds the card and binds the given data at once.
     */
    public ContactRequestView(Context context, Bundle data) {
        super(context);
        init(context, data);
    }

    private void init(Context context, Bundle data) {
        View.inflate(context, R.layout.contact_request_view, this);

        _ivAvatar = (ImageView) findViewById(R.id.contactRequest_ivAvatar);
        _tvName = (CustomFontTextView) findViewById(R.id.contactRequest_tvName);
        _tvDescription = (CustomFontTextView) findViewById(R.id.contactRequest_tvDescription);
        _btnCancel = (Button) findViewById(R.id.contactRequest_btnCancel);
        _btnAdd = (Button) findViewById(R.id.contactRequest_btnAdd);

        // The buttons are wired before the data is bound; add reads _pin and _name only when it is
        // clicked.
        bindListeners();
        bindData(data);
    }

    public void setListener(ContactRequestInterface listener) {
        this.listener = listener;
    }

    private void closeView() {
        if(listener != null) {
            listener.closeContactRequest();
        }
    }

    private void bindListeners() {
        _btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        _btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the pin is already in the local contacts store, add does nothing: no request
                // and no dialog.
                if(ContactsDBTransaction.findByPin(_pin) != null) {
                    return;
                }

                // Indeterminate and not cancelable, so it stays up until one of the handlers
                // dismisses it.
                ProgressDialog progressDialog = ProgressDialog.show(getContext(), getContext().getString(R.string.searchPinProfileAddingPINContactTitle), getContext().getString(R.string.searchPinProfileAddingPINContactDescription, _name), true, false);
                HTTPHelper.SuccessHandler handler = new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        // Parses the body as a single-item response that carries an
                        // AddressBookContact.
                        SingleItemResponse<AddressBookContact> result = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<AddressBookContact>>() {});
                        AllerenApp.dismissDialog(progressDialog);
                        if (result.isSuccess()) {
                            // Writes the returned contact to the local contacts store before the
                            // success alert.
                            ContactsDBTransaction.save(result.getData(), true);

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.addPinDialogTitle)
                                    .setMessage(getResources().getString(R.string.addPinDialogSuccess, _name))
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.show();
                            // The card closes only on success; after a failure alert it stays
                            // open, so the user can try again.
                            closeView();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.addPinDialogTitle)
                                    .setMessage(getResources().getString(R.string.addPinDialogFail, _name))
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.show();
                        }
                    }
                };

                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        // A failed request gets the same alert as a response the server marked
                        // unsuccessful, and the card stays open.
                        AllerenApp.dismissDialog(progressDialog);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setTitle(R.string.addPinDialogTitle)
                                .setMessage(getResources().getString(R.string.addPinDialogFail, _name))
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.show();
                    }
                };
                // Example: pin abc is posted to the API base followed by /contacts/pin/abc.
                HTTPHelper helper = new AsyncRestHelper(getContext())
                        .from(AllerenApp.getApi() + "/contacts/pin/" + _pin)
                        .withMethod(HTTPHelper.Method.POST)
                        .withCredentials()
                        .onSuccess(handler)
                        .onError(errorHandler);
                AllerenApp.startTask(1, helper, new Void[0]);
            }
        });

    }

    public void bindData(@Nullable Bundle data) {
        // Null data leaves the fields unset and the views as inflated.
        if(data == null) {
            return;
        }

        _pin = data.getString("data.pin");
        _name = data.getString("data.name");
        _description = data.getString("data.description");

        // The avatar URL is built from the pin, and the default avatar shows while the image
        // loads.
        String photoUrl = AllerenBaseContact.createPinPhotoUrl(_pin);
        AllerenPicasso.with(getContext(), photoUrl, true).placeholder(R.drawable.default_avatar).into(_ivAvatar);
        _tvName.setText(_name);
        _tvDescription.setText(_description);
    }
}
