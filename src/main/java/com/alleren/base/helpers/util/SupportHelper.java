/*
 * Connects the app to the Zendesk Support SDK. The static methods open the help center, a
 * new-request form, one request, or the request list. setupZendesk initializes Zendesk, then
 * Support, sets an identity for the current account, and then calls registerForPushServices.
 * uploadDiagnostics uploads two files as attachments and collects their tokens in
 * attachmentsUploaded. When the second token arrives, doRequest files a ticket carrying both
 * tokens and reports the outcome through the DiagnosticsUploadListener.
 */
package com.alleren.base.helpers.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.diagnostics.DiagnosticsHelper;
import com.alleren.base.diagnostics.DiagnosticsUploadParams;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.models.server.Account;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.JwtIdentity;
import zendesk.core.ProviderStore;
import zendesk.core.PushRegistrationProvider;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;
import zendesk.support.UploadProvider;
import zendesk.support.UploadResponse;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

public class SupportHelper {

    /**
     * onDiagnosticsUploadStarted fires synchronously before any upload begins.
     * onDiagnosticsUploadSuccess fires only after the ticket is created. onDiagnosticsUploadFailed
     * can fire once for each failed upload and once more if creating the ticket fails, so a
     * listener may receive it more than once.
     */
    public interface DiagnosticsUploadListener {
        void onDiagnosticsUploadStarted();
        void onDiagnosticsUploadSuccess();
        void onDiagnosticsUploadFailed();
    }

    private static final String DEFAULT_MIMETYPE = "application/octet-stream";
    private static final String DIAGNOSTIC_ZENDESK_SUBJECT = "Alleren Android Diagnostics";
    private static final String DIAGNOSTIC_LOG_FILENAME = "diagnosticLog";

    private static String TAG = "SupportHelper";
    /**
     * Holds the tokens of attachments that uploaded successfully. The list is cleared at the start
     * of each uploadDiagnostics and after a ticket is created. Reaching a size of exactly 2
     * triggers doRequest.
     */
    private List<String> attachmentsUploaded = new ArrayList<>();
    private UploadProvider uploadProvider;
    private RequestProvider requestProvider;
    /**
     * Goes up once for each upload started in uploadDiagnostics, and down once in that upload's
     * success or error callback.
     */
    private int uploadRequestsInProgress = 0;
    private boolean createRequestInProgress = false;
    private AccountManager accountManager;
    private DiagnosticsHelper diagnosticsHelper;

    @Inject
    public SupportHelper(AccountManager accountManager, DiagnosticsHelper diagnosticsHelper) {
        this.accountManager = accountManager;
        this.diagnosticsHelper = diagnosticsHelper;
    }


    /**
     * Calls onNavToExternalRelatedActivity before the SDK screen opens. The conversations menu
     * button is hidden in the help center.
     */
    public static void goToFAQ(Context context) {
        AllerenApp.onNavToExternalRelatedActivity();
        HelpCenterActivity.builder()
                .withShowConversationsMenuButton(false)
                .show(context);
    }

    /**
     * Uses the contactSupport string resource as the request subject, with no tags.
     */
    public static void goToContactSupport(Context c) {
        goToContactSupport(c, c.getString(R.string.contactSupport), null);
    }


    /**
     * Tags are applied only when the list is non-null and non-empty. Otherwise the builder is
     * shown without any tags.
     */
    public static void goToContactSupport(Context c, @NonNull String title, @Nullable List<String> tags) {
        RequestUiConfig.Builder requestBuilder = RequestActivity.builder();
        if (tags != null && !tags.isEmpty()) {
            requestBuilder.withTags(tags);
        }
        requestBuilder.withRequestSubject(title);
        requestBuilder.show(c);
    }

    public static void goToSupportTicket(Context c, String requestId) {
        RequestActivity.builder().withRequestId(requestId).withTags().show(c);
    }

    public static void goToSupportTickets(Context c) {
        RequestListActivity.builder().show(c);


    }

    /**
     * The outcome is only logged. Nothing is retried and the caller is not told.
     */
    private void doPushRegistration(@NonNull String registrationIdentifier, PushRegistrationProvider pushProvider) {
            pushProvider.registerWithDeviceIdentifier(registrationIdentifier, new ZendeskCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.v(TAG, "success: " + result);
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    Log.v(TAG, "errorResponse: " + errorResponse);
                }
            });
    }

    /**
     * If the SDK has no provider store, the method logs an exception and returns. It asks to
     * unregister only when the device is currently registered, and the result is only logged.
     */
    public void unRegisterPushRegistration() {
        ProviderStore provider = Zendesk.INSTANCE.provider();

        if (provider == null) {
            LoggingHelper.logException(new Exception("Zendesk not initialized correctly"));
            return;
        }

        final PushRegistrationProvider pushProvider = provider.pushRegistrationProvider();
        if(pushProvider.isRegisteredForPush()){
            pushProvider.unregisterDevice(new ZendeskCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    Log.v(TAG, "success: unregistered");
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    Log.v(TAG, "errorResponse: " + errorResponse);
                }
            });
        }
    }

    /**
     * Without an account or with an empty account id, the method returns before touching the SDK.
     * Any exception from initialization, identity setup or push registration is logged and
     * swallowed, so the caller gets no signal of failure.
     */
    public void setupZendesk() {

        Account account = accountManager.getAccount();

        if (null == account || TextUtils.isEmpty(account.getId()))
            return;

        try {
            Zendesk.INSTANCE.init(AllerenApp.getContext(), AllerenApp.getSupportUrl(), AllerenApp.getSupportAppId(), AllerenApp.getSupportClientID());
            // Support is initialized with the Zendesk instance, so it has to come after
            // Zendesk.INSTANCE.init.
            Support.INSTANCE.init(Zendesk.INSTANCE);

            Identity identity;
            // When the JWT flag is set, the identity is a JWT identity built from the app's
            // account id. Otherwise it is an anonymous identity that uses the username as both the
            // email and the name identifier.
            if (SharedData.getInstance().getZendeskJWT()) {
                identity = new JwtIdentity(AllerenApp.instance.getAccountId());
                Zendesk.INSTANCE.setIdentity(identity);
            }
            else {
                Account acct = accountManager.getAccount();
                if (null == acct) {
                    //cannot create a zendesk instance, things weren't set up correctly
                    return;
                }
                identity = new AnonymousIdentity.Builder()
                        .withEmailIdentifier(acct.getUsername())
                        .withNameIdentifier(acct.getUsername())
                        .build();
                Zendesk.INSTANCE.setIdentity(identity);
            }


            //finally, register for push services
            registerForPushServices();
        }
        catch(Exception e) {
            LoggingHelper.logException(e);
        }
    }

    /**
     * The token comes from the "FCM_Token_Alleren" setting. If the device is already registered, it
     * unregisters first and registers again only after the unregister succeeds, so the new token
     * replaces the old one. If the unregister fails, the device is left with no registration.
     */
    public void registerForPushServices() {
        final String fcmToken = AllerenApp.instance._settings.getString("FCM_Token_Alleren", "");
        final PushRegistrationProvider pushProvider = Zendesk.INSTANCE.provider().pushRegistrationProvider();
        Account account = accountManager.getAccount();

        // Returns before any registration when there is no token yet, no account, or a null
        // account id.
        if (TextUtils.isEmpty(fcmToken) || account == null || account.getId() == null)
            //set up wasn't done right yet, just bail
            return;

        if(pushProvider.isRegisteredForPush()) {
            pushProvider.unregisterDevice(new ZendeskCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    doPushRegistration(fcmToken, pushProvider);
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    Log.v(TAG, "errorResponse: " + errorResponse);
                }
            });
            // Returning here means registration happens only in the unregister success callback
            // and is never done twice.
            return;
        }
        doPushRegistration(fcmToken, pushProvider);
    }

    /**
     * The providers are fetched again on every call and the token list is cleared, so tokens from
     * an earlier attempt never mix in. Two uploads start: the log file from diagnosticsHelper and
     * the given diagnosticFile, both carrying the same description and listener. Trace: if both
     * succeed, the token count goes 1 then 2, and the second callback files the ticket. If either
     * fails, the count stays below 2 and no ticket is filed.
     */
    public void uploadDiagnostics(File diagnosticFile, String userDiagnosticsDescription, DiagnosticsUploadListener listener) {
        initializeZendeskProviders();
        attachmentsUploaded.clear();
        listener.onDiagnosticsUploadStarted();

        // get the log uri the file handle to that log and start the uploads
        Uri logUri = diagnosticsHelper.getLogFile();
        // The File is built from the uri's path component.
        File logFile = new File(logUri.getPath());

        handleZendeskUpload(new DiagnosticsUploadParams()
                .setUri(logUri)
                .setFile(logFile)
                .setIssueDescription(userDiagnosticsDescription)
                .setFilename(DIAGNOSTIC_LOG_FILENAME)
                .setListener(listener));
        uploadRequestsInProgress++;

        Uri diagnosticsFile = Uri.fromFile(diagnosticFile);
        handleZendeskUpload(new DiagnosticsUploadParams()
                .setUri(diagnosticsFile)
                .setFile(diagnosticFile)
                .setIssueDescription(userDiagnosticsDescription)
                .setFilename(DIAGNOSTIC_LOG_FILENAME)
                .setListener(listener));
        uploadRequestsInProgress++;
    }

    /**
     * The content type comes from getMimeType on the upload's uri. Only the success callback that
     * brings the token count to exactly 2 calls doRequest, using that upload's description and
     * listener. A success without an attachment adds no token and calls no listener method for
     * that upload.
     */
    private void handleZendeskUpload(DiagnosticsUploadParams uploadParams) {
        String contentType = getMimeType(AllerenApp.getContext(), uploadParams.getUri());

        uploadProvider.uploadAttachment(uploadParams.getFilename(), uploadParams.getFile(), contentType, new ZendeskCallback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse result) {
                if (result != null && result.getAttachment() != null) {
                    attachmentsUploaded.add(result.getToken());
                    Log.d("DiagnosticsHelper", String.format("onSuccess: Image successfully uploaded: %s", result.getAttachment().getContentUrl()));

                    // we have uploaded all the attachments, execute the request
                    if (attachmentsUploaded.size() == 2) {
                        doRequest(uploadParams.getIssueDescription(), uploadParams.getListener());
                    }
                }
                uploadRequestsInProgress--;
            }

            @Override
            public void onError(ErrorResponse error) {
                uploadRequestsInProgress--;
                uploadParams.getListener().onDiagnosticsUploadFailed();
            }
        });
    }

    /**
     * The ticket gets the fixed diagnostics subject, the user's description, and the collected
     * tokens. On error the tokens are kept until the next uploadDiagnostics clears them.
     */
    private void doRequest(String userDiagnosticsDescription, DiagnosticsUploadListener listener) {
        CreateRequest request = buildCreateRequest(userDiagnosticsDescription);
        createRequestInProgress = true;

        requestProvider.createRequest(request, new ZendeskCallback<Request>() {
            @Override
            public void onSuccess(Request result) {
                // success... reset stored values
                attachmentsUploaded.clear();
                createRequestInProgress = false;
                listener.onDiagnosticsUploadSuccess();
            }

            @Override
            public void onError(ErrorResponse error) {
                createRequestInProgress = false;
                listener.onDiagnosticsUploadFailed();
            }
        });
    }

    /**
     * A content: uri is resolved through the ContentResolver. Any other uri is looked up by its
     * lowercased extension. For example, a string ending in "log.TXT" gives "TXT", which becomes
     * "txt" and maps to "text/plain". An unknown or missing extension gives null.
     */
    private static String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    private boolean noUploadRequestsInProgress() {
        return uploadRequestsInProgress == 0;
    }

    /**
     * The attachment tokens are taken from attachmentsUploaded at the moment the request is built.
     */
    @NonNull
    private CreateRequest buildCreateRequest(String userDiagnosticsDescription) {
        CreateRequest request = new CreateRequest();
        request.setSubject(DIAGNOSTIC_ZENDESK_SUBJECT);
        request.setDescription(userDiagnosticsDescription);
        request.setAttachments(attachmentsUploaded);
        return request;
    }

    /**
     * Reads both providers from Support.INSTANCE, which setupZendesk initializes.
     */
    private void initializeZendeskProviders() {
        uploadProvider = Support.INSTANCE.provider().uploadProvider();
        requestProvider = Support.INSTANCE.provider().requestProvider();
    }
}
