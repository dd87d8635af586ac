/*
 * Transparent dialog-style screen that passes its launch extras to a ContactRequestView and closes
 * when that view calls back through ContactRequestInterface. startContactRequest opens it for a
 * result under CONTACT_REQUEST_ACTIVITY_CODE. The screen never sets a result, so the caller sees
 * the default cancelled code when it finishes.
 */
package com.alleren.base.activities.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.components.ContactRequestView;
import com.alleren.base.interfaces.ContactRequestInterface;

public class ContactRequestActivity extends BaseSecurityActivity implements ContactRequestInterface {
    public static final int CONTACT_REQUEST_ACTIVITY_CODE = 44000;

    public static void startContactRequest(Activity activity, Bundle extras){
        // Nothing is launched when the app is not authorized.
        if(!AllerenApp.isAuthorized()) return;
        activity.startActivityForResult(
                new Intent(activity, ContactRequestActivity.class).putExtras(extras),
                CONTACT_REQUEST_ACTIVITY_CODE
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact_request);

        ContactRequestView view = (ContactRequestView) findViewById(R.id.contact_request_view);
        // The view receives the same extras that were passed to startContactRequest.
        view.bindData(getIntent().getExtras());
        view.setListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //region interface methods
    @Override
    public void closeContactRequest() {
        finish();
    }
    //endregion
}
