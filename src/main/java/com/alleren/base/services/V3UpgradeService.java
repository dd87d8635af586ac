/*
 * Runs a one-time data migration on the IntentService worker thread while the service holds a
 * foreground notification. onStartCommand queues the intent and puts the service in the
 * foreground. onHandleIntent acts only on the V3_UPGRADE action: it sets the V3_UPGRADE_NEEDED
 * preference and calls handleUpgrade. handleUpgrade normalises legacy contacts, starts photo
 * re-uploads, drops the legacy database if the contacts migrated, clears the flag, leaves the
 * foreground and starts InitialSyncService. Photo re-upload is asynchronous: one token request
 * starts a ReuploadPictureTask per pin number, each reporting into a shared counter.
 */
package com.alleren.base.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amazonaws.auth.BasicSessionCredentials;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.AmazonS3Credentials;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * IntentService that migrates legacy data once: normalises address book numbers, re-uploads pin
 * profile photos, deletes the old database once its contacts are migrated, then starts the initial
 * sync. Runs in the foreground with a notification for the whole job.
 */
public class V3UpgradeService extends IntentService {
    /**
     * Same id is used for startForeground and for the final cancel, so both refer to one
     * notification.
     */
    private final int serviceID = 343323;

    public static final String V3_UPGRADE = "com.alleren.V3UpgradeService.commence";
    /**
     * Preference key that is true from the start of handling until handleUpgrade finishes.
     */
    public static final String V3_UPGRADE_NEEDED = "v3_upgrade_needed";
    public static final String TAG = InitialSyncService.class.getSimpleName();

    // Necessity for Service constructor to be empty means we have to call dagger injection separately but can still use field inject
    @Inject
    protected AccountManager accountManager;
    /**
     * Preferences holding the in-progress flag and the per-account re-upload flag.
     */
    @Inject
    protected SharedPreferences settings;

    @Inject
    public V3UpgradeService() {
        super("V3UpgradeService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs in onCreate, which precedes onStartCommand, so both fields are set before
        // onHandleIntent uses them.
        AndroidInjection.inject(this);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // The superclass queues the intent for the worker thread. START_STICKY lets the system
        // restart the service with a null intent, which onHandleIntent ignores.
        super.onStartCommand(intent, startId, startId);
        buildNotification();
        return Service.START_STICKY;
    }

    private void buildNotification() {
        RemoteViews view = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
        view.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        view.setTextViewText(R.id.text, "Please be patient this can take a long time");

        String title = getResources().getString(R.string.encrypting_database);
        String body = title;


        // On Android 8 and later the notification is shown only if a channel with this id exists.
        Notification notification =
                new NotificationCompat.Builder(this, "allerenChannelId")
                        .setContentTitle(title)
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                        .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.tray_icon_48x48)).getBitmap())
                        .build();

        // Runs the long job as a foreground service showing this notification.
        startForeground(serviceID, notification);
    }

    public static void starV3UpgradeSync(Context context) {
        Intent intent = new Intent(context, V3UpgradeService.class);
        intent.setAction(V3UpgradeService.V3_UPGRADE);
        context.startService(intent);
    }

    /**
     * Returns true whenever a legacy account exists. If no current account exists yet, it first
     * migrates the legacy one.
     */
    public boolean v3UpgradeNeeded() {
        Account oldAccount = DataProvider.getLegacyAccount();
        Account newAccount = accountManager.getAccount();
        if (oldAccount != null) {
            if (newAccount == null) {
                // Reset so the migrated account goes through a full first sync from time zero.
                oldAccount.setCompletedFirstSync(false);
                oldAccount.setSyncedAt(0L);
                accountManager.migrateLegacyAccount(oldAccount);
            }
            LoggingHelper.logV3Migration(oldAccount);
            return true;
        }

        return false;
    }

    /**
     * Reads through the app-wide settings so it can be called without a service instance. The flag
     * stays true if the process dies mid-upgrade.
     */
    public static boolean isV3UpgradeInProcess() {
        return AllerenApp.instance._settings.getBoolean(V3_UPGRADE_NEEDED, false);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents from a sticky restart and other actions are ignored.
        if (intent != null && V3_UPGRADE.equals(intent.getAction())) {
            settings.edit().putBoolean(V3_UPGRADE_NEEDED, true).apply();
            handleUpgrade();
        }
    }

    private void handleUpgrade() {
        // Contacts are read before the legacy database is deleted below, so this must come first.
        boolean contactsMigrated = migrateContacts();
        // Returns once the token request is queued; uploads may still be running after the flag is
        // cleared and the initial sync starts.
        uploadProfileImages();


        // Delete v3 database, only once its contacts are migrated
        if (contactsMigrated) {
            // If migration failed, the legacy database is kept.
            AllerenApp.getContext().deleteDatabase(DataProvider.DATABASE_NAME);
        }
        //Finish
        settings.edit().putBoolean(V3_UPGRADE_NEEDED, false).apply();

        stopForeground(true);
        NotificationManager mNotificationManager =
                (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The initial sync starts whether or not contact migration succeeded.
        InitialSyncService.startInitialSync();
        mNotificationManager.cancel(serviceID);
    }

    private void uploadProfileImages() {
        // Unauthorized or account-less runs return without calling the handler, so no done flag is
        // written.
        if (!AllerenApp.isAuthorized()) return;
        Account account = accountManager.getAccount();
        if (account == null) {
            Log.e(TAG, "ACCOUNT IS NULL!");
            return;
        }
        final String accountId = account.getId();

        Log.w(TAG, "Reuploading Profile Pictures to New Buckets For V4");

        // Tracks outstanding uploads; any false result makes the whole batch unsuccessful. With 3
        // pins, results true, false, true move totalUploads 3 to 2, 1, 0, so the batch completes
        // with success false and the error is logged.
        class UploadPictureCounter {
            boolean success = true;
            int totalUploads = 0;

            public void countDown(boolean success) {
                if (!success) {
                    this.success = success;
                }
                totalUploads--;
            }

            public boolean isComplete() {
                return totalUploads <= 0;
            }
        }

        final UploadPictureCounter onDoneUpload = new UploadPictureCounter();

        final CompleteHandler completeHandler = new CompleteHandler() {
            @Override
            public void onComplete(boolean success) {
                onDoneUpload.countDown(success);
                if (onDoneUpload.isComplete() && onDoneUpload.success) {
                    // Key is built from the account id, so the flag is stored per account.
                    settings.edit().putBoolean("v4ReuploadProfilePictures" + accountId, true).apply();
                    EventBus.getDefault().post(new PhoneNumbersUpdatedEvent(null, null));
                    Log.w(TAG, "Reuploading Profile Pictures -- Done");
                } else if (onDoneUpload.isComplete()) {
                    Log.e(TAG, "Reuploading Profile Pictures -- Done with errors");
                }
            }
        };

        Cursor pinCursor = DataProvider.findByType(PhoneNumber.Type.pin);

        if (pinCursor != null && pinCursor.getCount() != 0) {
            // Set before any task is started, because tasks begin only in the success handler, so
            // the count cannot run ahead of itself.
            onDoneUpload.totalUploads = pinCursor.getCount();

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            HTTPHelper.SuccessHandler ourOwnSuccessHandler = new HTTPHelper.SuccessHandler() {
                @Override
                public void onSuccess(HTTPHelper.HTTPResponse response) {
                    // One set of session credentials from the token response is shared by every
                    // task.
                    BasicSessionCredentials credentials = JSON.parseObject(response.readBody(), AmazonS3Credentials.class).getSessionCredentials();

                    // The cursor starts before its first row, so moveToNext visits every pin
                    // number once and starts one task each.
                    while (pinCursor.moveToNext()) {
                        PhoneNumber phoneNumber = DataProvider.parseNumber(pinCursor);
                        AllerenApp.startTask(0, new ReuploadPictureTask(V3UpgradeService.this, AllerenApp.getContext(), phoneNumber, credentials, completeHandler, target));
                    }
                }
            };

            HTTPHelper.ErrorHandler ourOwnFailureHandler = new HTTPHelper.ErrorHandler() {
                @Override
                public void onError(HTTPHelper.HTTPResponse response) {
                    // On a token error no task runs and the handler is never called, so the batch
                    // never completes and no done flag is stored.
                    Log.e(TAG, "Reuploading Profile Pictures -- Failed with S3 error");
                }
            };

            new AsyncRestHelper(AllerenApp.getContext())
                    .from(AllerenApp.getTokenApi() + "/tokens/aws/s3")
                    .withMethod(HTTPHelper.Method.POST)
                    .withCredentials()
                    .onError(ourOwnFailureHandler)
                    .onSuccess(ourOwnSuccessHandler)
                    .execute();
        } else {
            // With no pin numbers, countDown takes totalUploads from 0 to -1, which counts as
            // complete and successful, so the done flag is still written.
            completeHandler.onComplete(true);
        }
    }

    /**
     * Rewrites each legacy contact's number list in E.164 form. Pin numbers are only trimmed. Any
     * exception aborts the whole pass, including the bulk save, and returns false.
     */
    private boolean migrateContacts() {
        try {
            List<AddressBookContact> contacts = DataProvider.findAll_old();
            Log.d(TAG, "Fixing Address Book (" + contacts.size() + ")");

            PhoneNumberUtil util = PhoneNumberUtil.getInstance();

            for (AddressBookContact contact : contacts) {
                // Numbers are stored as a JSON array string.
                JSONArray verifiedNumbers = JSON.parseArray(contact.getNumbers());
                ArrayList<String> parsedNumbers = new ArrayList<>();
                String parsedPhoneNumber;


                // Property numbers may be null
                if (verifiedNumbers == null) continue;
                boolean didChange = false;


                for (Object verifiedNumber : verifiedNumbers) {
                    parsedPhoneNumber = null;
                    String verifiedNumberString = verifiedNumber.toString();


                    // Pin numbers skip phone parsing and are kept trimmed.
                    if (PhoneHelper.isNumberPinNumber(verifiedNumberString)) {
                        parsedPhoneNumber = verifiedNumberString.trim();
                    } else {
                        try {
                            // Parses using the device's region. A number stored with its country
                            // code but without a plus may be invalid for that region, so it is
                            // retried with a leading plus.
                            Phonenumber.PhoneNumber phoneNumber = util.parse(verifiedNumberString.trim(), Locale.getDefault().getCountry());
                            if (!util.isValidNumber(phoneNumber)) {
                                verifiedNumberString = "+" + verifiedNumberString;
                                phoneNumber = util.parse(verifiedNumberString, Locale.getDefault().getCountry());
                                if (util.isValidNumber(phoneNumber)) {
                                    parsedPhoneNumber = util.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                                }
                            } else {
                                parsedPhoneNumber = util.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                            }
                        } catch (Exception e) {
                            // A parse exception is logged and the number falls through with
                            // parsedPhoneNumber null.
                            Log.e(AllerenApp.getContext().getClass().getName(), "Error parsing number");
                        }
                    }

                    // A number counts as changed only when the formatted form differs from the
                    // stored string; otherwise the stored string is kept.
                    if (parsedPhoneNumber != null && !verifiedNumber.toString().equals(parsedPhoneNumber)) {
                        didChange = true;
                    } else {
                        parsedPhoneNumber = verifiedNumberString;
                    }

                    parsedNumbers.add(parsedPhoneNumber);
                }


                if (didChange) {
                    // Written back as a JSON array string, matching the format read above.
                    contact.setNumbersFromString(JSON.toJSONString(parsedNumbers));

                    // Only changed contacts are sent to the server, with no callbacks.
                    contact.saveToServer(null, null);
                }
            }

            // Saves every contact after the loop, changed or not, in one bulk call.
            ContactsDBTransaction.bulkSave(contacts);
        } catch (Exception e) {
            LoggingHelper.logException(e);
            return false;
        }
        return true;
    }
}
