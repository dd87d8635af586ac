/*
 * Runs runtime permission requests one at a time from a queue and passes each outcome to weakly
 * held listeners. Callers enqueue a request type, and dequeueNextRequest takes the head of the
 * queue. It either shows a bottom sheet, whose fragment result comes back through onSheetResult,
 * or goes straight to the system check and request. A permission that is already granted is
 * reported at once; a system request leaves currentRequestType set until reportPermissionResult is
 * called. That call notifies and drops the matching listeners, records upgrade progress in
 * preferences and pulls the next request. A currentRequestType of 0 means idle, and reattachTo
 * moves queued work to a recreated activity.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics4.AnalyticsLogger;
import app.analytics4.ErrorLogger;
import com.velvato.maelstrom.models.eventTypes.UserInterationEventBuilder;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.contacts.ContactsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class PermissionHelper {
    /**
     * Tag the sheet is shown under; reattachTo looks it up again to find a sheet left over while
     * no request is current.
     */
    private static final String FRAG_TAG = "35399";
    /**
     * Action values and bundle keys of the sheet's fragment result; onSheetResult matches the
     * action with equals, so any other value is ignored.
     */
    private static final String RESULT_CANCELLED = "action_cancelled";
    private static final String RESULT_CTA_CLICKED = "action_cta_clicked";
    /**
     * Only fragment results set under this key reach the listener registered in
     * registerSheetResultListener.
     */
    public static final String RESULT_KEY = "permission_bottom_sheet_request";
    private static final String RESULT_KEY_ACTION = "result_action";
    private static final String RESULT_KEY_TYPE = "permission_type";
    private static final String RESULT_NOT_AVAILABLE = "bottom_sheet_not_available";
    private static final String TAG = "PermissionHelper";
    /**
     * Weak references to listeners, so a registration does not keep its owner alive; cleared
     * references stay in the list until removePermissionListener purges them or resetQueue clears
     * everything.
     */
    public ArrayList listeners = new ArrayList<>();
    private final ContactsManager contactsManager;
    /**
     * Type being shown or awaited; 0 means idle, and enqueuePermissionDialog only starts the queue
     * while it is 0.
     */
    private int currentRequestType = 0;
    private QueueEmptyCallback queueEmptyCallback;

    /**
     * Queued request. The activity is held weakly so a waiting entry does not keep a finished
     * activity alive, and a cleared reference makes dequeueNextRequest skip the entry.
     */
    private static class PendingRequest {
        protected WeakReference activity;
        protected int requestType;
    }

    /**
     * FIFO of requests waiting behind the current one; enqueuePermissionDialog appends and
     * dequeueNextRequest takes index 0.
     */
    public ArrayList pendingRequests = new ArrayList<>();

    public PermissionHelper(ContactsManager contactsManager) {
        this.contactsManager = contactsManager;
    }

    /**
     * Sends nothing below API 31, but isBluetoothGranted reports true there, so the dispatch path
     * never calls this on those versions.
     */
    public static void requestBluetoothPermission(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 21009);
        }
    }

    /**
     * Asks only for the missing pieces, in one system dialog under code 21000. Example on API 31
     * with audio granted but phone state and Bluetooth missing: the array holds READ_PHONE_STATE,
     * READ_PHONE_NUMBERS and BLUETOOTH_CONNECT. The early return looks only at audio and phone
     * state, so a missing Bluetooth grant on its own sends nothing.
     */
    public static void requestBasePermissions(FragmentActivity activity) {
        if (isBaseGranted(activity)) {
            return;
        }
        List list = new ArrayList();
        if (!isRecordAudioGranted(activity)) {
            list.add("android.permission.RECORD_AUDIO");
        }
        if (!isPhoneStateGranted(activity)) {
            list.add("android.permission.READ_PHONE_STATE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                list.add("android.permission.READ_PHONE_NUMBERS");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isBluetoothGranted(activity)) {
            list.add("android.permission.BLUETOOTH_CONNECT");
        }
        ActivityCompat.requestPermissions(activity, (String[]) list.toArray(new String[list.size()]), 21000);
    }

    /**
     * Request codes double as the permission types used by the queue and listener dispatch, for
     * example 21005 for camera.
     */
    public static void requestCameraPermission(FragmentActivity activity) {
        if (isCameraGranted(activity)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 21005);
    }

    public static void requestContactsPermission(FragmentActivity activity) {
        if (isContactsGranted(activity)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, 21001);
    }

    public static void requestLocationPermission(FragmentActivity activity) {
        if (isLocationGranted(activity)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 21002);
    }

    /**
     * Unlike the other single-permission requests, this sends the request even when audio is
     * already granted.
     */
    public static void requestRecordAudioPermission(FragmentActivity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 21003);
    }

    /**
     * Passes true, so a permission that is already granted reaches listeners as granted.
     */
    private void dispatchRequest(FragmentActivity activity, int permissionType) {
        handlePermissionType(activity, true, permissionType);
    }

    /**
     * Check-or-ask step. A granted permission is reported at once with the given flag, and that
     * report also advances the queue. Otherwise the system request is sent and the queue waits
     * until something calls reportPermissionResult. Type 21011 asks the system for nothing and
     * reports the flag as it is, so for that type the sheet outcome alone decides the result.
     */
    private void handlePermissionType(FragmentActivity activity, boolean userInitiated, int permissionType) {
        switch (permissionType) {
            case 21000:
                if (isBaseGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestBasePermissions(activity);
                    return;
                }
            case 21001:
                if (isContactsGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestContactsPermission(activity);
                    return;
                }
            case 21002:
                if (isLocationGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestLocationPermission(activity);
                    return;
                }
            case 21003:
                if (isRecordAudioGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestRecordAudioPermission(activity);
                    return;
                }
            case 21005:
                if (isCameraGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestCameraPermission(activity);
                    return;
                }
            case 21008:
                if (isPhoneStateGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestPhoneStatePermission(activity);
                    return;
                }
            case 21009:
                if (isBluetoothGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestBluetoothPermission(activity);
                    return;
                }
            case 21010:
                if (isNotificationGranted(activity)) {
                    reportPermissionResult(userInitiated, permissionType);
                    return;
                } else {
                    requestNotificationPermission(activity);
                    return;
                }
            case 21011:
                reportPermissionResult(userInitiated, permissionType);
                return;
            // Unknown types, including 0 from a result bundle without a type, are only logged, so
            // no result is reported and the queue is not advanced from here.
            default:
                Log.d(TAG, "Unknown permission " + permissionType);
                return;
        }
    }

    /**
     * No granted check here: it always asks for READ_PHONE_STATE, plus READ_PHONE_NUMBERS from API
     * 31, under code 21008.
     */
    public static void requestPhoneStatePermission(FragmentActivity activity) {
        List list = new ArrayList(Collections.singletonList("android.permission.READ_PHONE_STATE"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add("android.permission.READ_PHONE_NUMBERS");
        }
        ActivityCompat.requestPermissions(activity, (String[]) list.toArray(new String[0]), 21008);
    }

    /**
     * Sends nothing below API 33, but isNotificationGranted reports true there, so dispatch only
     * reaches this on 33 and up.
     */
    public static void requestNotificationPermission(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 21010);
        }
    }

    /**
     * Points every queued entry at the new activity. The current request is not in the list;
     * reattachTo covers it by registering the result listener again.
     */
    private void attachActivity(FragmentActivity activity) {
        Iterator it = this.pendingRequests.iterator();
        while (it.hasNext()) {
            ((PendingRequest) it.next()).activity = new WeakReference(activity);
        }
    }

    /**
     * The result listener is registered before show so the sheet's result has a receiver. If the
     * activity is no longer usable, or show throws IllegalStateException, this request is dropped
     * and the next one is taken.
     */
    private void showBottomSheet(FragmentActivity activity, PermissionBottomSheet fragment) {
        if (!isActivityAlive(activity).booleanValue()) {
            dequeueNextRequest();
            return;
        }
        registerSheetResultListener(activity);
        try {
            fragment.show(activity.getSupportFragmentManager(), FRAG_TAG);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Failed to show bottom sheet: FragmentManager destroyed", e);
            dequeueNextRequest();
        }
    }

    /**
     * Raises the stored upgrade step and never lowers it: 21000 maps to 1, 21008 to 2, 21009 to 3,
     * 21010 to 4, and other types leave it alone. Example: stored 1 and a Bluetooth report give
     * max(1, 3) = 3, which is written; stored 3 and a base report give 3, so nothing is written.
     * It runs for granted and denied reports alike.
     */
    private void updateUpgradeVersion(int requestType) {
        int currentVersion = AllerenApp.instance.preferences.getInt("fixPermissionUpgradeVersion", 0);
        int newVersion = currentVersion;
        switch (requestType) {
            case 21000:
                newVersion = Math.max(currentVersion, 1);
                break;
            case 21008:
                newVersion = Math.max(currentVersion, 2);
                break;
            case 21009:
                newVersion = Math.max(currentVersion, 3);
                break;
            case 21010:
                newVersion = Math.max(currentVersion, 4);
                break;
        }
        if (newVersion > currentVersion) {
            Log.d(TAG, "Updating PERMISSION_UPGRADE_VERSION from " + currentVersion + " to " + newVersion);
            AllerenApp.instance.preferences.edit().putInt("fixPermissionUpgradeVersion", newVersion).apply();
        }
    }

    /**
     * Takes the head of the queue, makes it current, and then shows its sheet or goes straight to
     * the check-or-ask step. On an empty queue it resets the current type to 0 and fires the empty
     * callback. Entries whose activity is gone or unusable are skipped through recursion. Types
     * that are already granted report and come back here through reportPermissionResult, so a run
     * of such entries deepens the call stack.
     */
    private void dequeueNextRequest() {
        Log.d(TAG, "dequeuePermissionRequests: queueSize=" + this.pendingRequests.size() + ", current=" + this.currentRequestType);
        if (this.pendingRequests.isEmpty()) {
            this.currentRequestType = 0;
            Log.d(TAG, "dequeuePermissionRequests: queue empty, notifying");
            notifyQueueEmpty();
            return;
        }
        PendingRequest pending = (PendingRequest) this.pendingRequests.get(0);
        // Removed before it is processed, so from here on isRequestPending sees this type only
        // through currentRequestType.
        this.pendingRequests.remove(0);
        this.currentRequestType = pending.requestType;
        FragmentActivity activity = (FragmentActivity) pending.activity.get();
        if (!isActivityAlive(activity).booleanValue()) {
            dequeueNextRequest();
            return;
        }
        // The settings for the type decide whether a sheet is shown first or the system step runs
        // directly.
        SettingsSnapshot settings = PermissionRequests.create(pending.requestType);
        if (settings.isEnabled()) {
            showBottomSheet(activity, PermissionBottomSheet.newInstance(settings, pending.requestType));
        } else {
            dispatchRequest(activity, pending.requestType);
        }
    }

    /**
     * For every type except 21011, each sheet outcome, cancel included, continues to the system
     * check and request. For 21011 the outcome is the result: CTA reports granted, while cancel
     * and not-available report denied.
     */
    private void onSheetNotAvailable(FragmentActivity activity, int type) {
        if (type == 21011) {
            handlePermissionType(activity, false, type);
        } else {
            dispatchRequest(activity, type);
        }
    }

    /**
     * Same routing as the other outcomes, except that 21011 reports true here.
     */
    private void onSheetCtaClicked(FragmentActivity activity, int type) {
        if (type == 21011) {
            handlePermissionType(activity, true, type);
        } else {
            dispatchRequest(activity, type);
        }
    }

    private void onSheetCancelled(FragmentActivity activity, int type) {
        if (type == 21011) {
            handlePermissionType(activity, false, type);
        } else {
            dispatchRequest(activity, type);
        }
    }

    /**
     * Below API 31 there is no runtime Bluetooth permission, so this reports granted; a failing
     * check is logged and counts as denied.
     */
    public static boolean isBluetoothGranted(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
            }
            return true;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Checks only RECORD_AUDIO and READ_PHONE_STATE; READ_PHONE_NUMBERS and Bluetooth, which
     * requestBasePermissions may also ask for, do not affect the answer.
     */
    public static boolean isBaseGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any exception from the check is logged and treated as not granted; the other guarded checks
     * below do the same.
     */
    public static boolean isCameraGranted(Context context) {
        try {
            return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    public static boolean isContactsGranted(Context context) {
        try {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    public static boolean isLocationGranted(Context context) {
        try {
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    public static boolean isRecordAudioGranted(Context context) {
        try {
            return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Below API 31 only READ_PHONE_STATE counts; from 31 READ_PHONE_NUMBERS must also be granted,
     * matching what requestPhoneStatePermission asks for.
     */
    public static boolean isPhoneStateGranted(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_NUMBERS") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Reports granted below API 33, where there is no runtime notification permission.
     */
    public static boolean isNotificationGranted(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            }
            return true;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    private boolean hasCurrentRequest() {
        return this.currentRequestType != 0;
    }

    /**
     * Non-null, not finishing or destroyed, and with a fragment manager that has neither saved its
     * state nor been destroyed; a null from a cleared weak reference fails here.
     */
    private Boolean isActivityAlive(FragmentActivity activity) {
        return Boolean.valueOf(activity != null && !activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved() && !activity.getSupportFragmentManager().isDestroyed());
    }

    /**
     * A sheet found by tag while nothing is current has no request to report to; instanceof also
     * makes a null lookup return false.
     */
    private boolean isOrphanedSheet(Fragment existing) {
        return (existing instanceof DialogFragment) && this.currentRequestType == 0;
    }

    /**
     * A missing action matches no branch and is ignored; a missing type reads as 0, which
     * handlePermissionType only logs.
     */
    private void onSheetResult(FragmentActivity activity, String key, Bundle result) {
        String action = result.getString(RESULT_KEY_ACTION);
        int permissionType = result.getInt(RESULT_KEY_TYPE);
        if (RESULT_CTA_CLICKED.equals(action)) {
            onSheetCtaClicked(activity, permissionType);
        } else if (RESULT_CANCELLED.equals(action)) {
            onSheetCancelled(activity, permissionType);
        } else if (RESULT_NOT_AVAILABLE.equals(action)) {
            onSheetNotAvailable(activity, permissionType);
        }
    }

    /**
     * The activity is the lifecycle owner, so the listener lasts only as long as that activity and
     * has to be registered again after recreation, which reattachTo does.
     */
    private void registerSheetResultListener(FragmentActivity activity) {
        activity.getSupportFragmentManager().setFragmentResultListener(RESULT_KEY, activity, (key, result) -> {
            onSheetResult(activity, key, result);
        });
    }

    private void notifyQueueEmpty() {
        QueueEmptyCallback callback = this.queueEmptyCallback;
        if (callback != null) {
            callback.onQueueEmpty();
        }
    }

    /**
     * Delivers one outcome: true calls the granted callback and false the denied one, on every
     * live listener of the interface that matches the type. Matched listeners are removed
     * afterwards, so each registration is one-shot. It then tells the contacts manager about a
     * contacts grant, records upgrade progress and advances the queue. It has to be called once
     * for each dispatched request, or the queue stays on the current type.
     */
    public void reportPermissionResult(boolean userInitiated, int permissionType) {
        Log.d(TAG, "reportPermissionResponse: granted=" + userInitiated + ", code=" + permissionType);
        ArrayList toRemove = new ArrayList();
        // Iterates over a copy so callbacks can add or remove listeners without a
        // ConcurrentModificationException; removals are collected and applied after the loop.
        Iterator it = new ArrayList(this.listeners).iterator();
        listenerLoop: while (it.hasNext()) {
            WeakReference ref = (WeakReference) it.next();
            PermissionListener listener = (PermissionListener) ref.get();
            // Cleared references are skipped here but not removed.
            if (listener != null) {
                switch (permissionType) {
                    case 21000:
                        if ((listener instanceof BasePermissionListener)) {
                            if (!userInitiated) {
                                ((BasePermissionListener) listener).onBasePermissionsDenied();
                            } else {
                                ((BasePermissionListener) listener).onBasePermissionsGranted();
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21001:
                        if ((listener instanceof ContactsPermissionListener)) {
                            // Marks the contacts prompt as seen, which showContactsDialog reads;
                            // this flag is written only when a contacts listener is present.
                            AllerenApp.instance.preferences.edit().putBoolean("seenContactsDialog", true).apply();
                            // A denial goes to onContactsChecked(false), and the logged analytics
                            // event carries the outcome as the string false or true.
                            if (!userInitiated) {
                                ((ContactsPermissionListener) listener).onContactsChecked(false);
                                AnalyticsLogger.logEvent(
                                        "APP_PERMISSION_REQUEST_RESULT",
                                        new UserInterationEventBuilder()
                                                .setInteractionType("APP_PERMISSION_REQUEST_RESULT")
                                                .setTag("permission_request")
                                                .setResultingValue("false")
                                                .createUserInterationEvent()
                                );
                            } else {
                                ((ContactsPermissionListener) listener).onContactsGranted();
                                AnalyticsLogger.logEvent(
                                        "APP_PERMISSION_REQUEST_RESULT",
                                        new UserInterationEventBuilder()
                                                .setInteractionType("APP_PERMISSION_REQUEST_RESULT")
                                                .setTag("permission_request")
                                                .setResultingValue("true")
                                                .createUserInterationEvent()
                                );
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21002:
                        if ((listener instanceof LocationPermissionListener)) {
                            if (!userInitiated) {
                                ((LocationPermissionListener) listener).onLocationDenied();
                            } else {
                                ((LocationPermissionListener) listener).onLocationGranted();
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21003:
                        if ((listener instanceof RecordAudioPermissionListener)) {
                            if (!userInitiated) {
                                ((RecordAudioPermissionListener) listener).onRecordAudioDenied();
                            } else {
                                ((RecordAudioPermissionListener) listener).onRecordAudioGranted();
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21005:
                        if ((listener instanceof CameraPermissionListener)) {
                            if (!userInitiated) {
                                ((CameraPermissionListener) listener).onCameraDenied();
                            } else {
                                ((CameraPermissionListener) listener).onCameraGranted();
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21009:
                        if ((listener instanceof BluetoothPermissionListener)) {
                            if (!userInitiated) {
                                ((BluetoothPermissionListener) listener).onBluetoothDenied();
                            } else {
                                ((BluetoothPermissionListener) listener).onBluetoothGranted();
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21010:
                        if ((listener instanceof NotificationPermissionListener)) {
                            // Only a denial has a callback; a grant calls nothing but still
                            // removes the listener.
                            if (!userInitiated) {
                                ((NotificationPermissionListener) listener).onNotificationDenied();
                            }
                            toRemove.add(ref);
                            break;
                        } else {
                            break;
                        }
                    case 21011:
                        if ((listener instanceof GenericPermissionListener)) {
                            if (!userInitiated) {
                                ((GenericPermissionListener) listener).onPermissionDenied();
                            } else {
                                ((GenericPermissionListener) listener).onPermissionGranted();
                            }
                            toRemove.add(ref);
                        }
                        break;
                    // Types with no case here, 21008 among them, leave the loop at the first live
                    // listener, so no listener is notified or removed for them.
                    default:
                        break listenerLoop;
                }
            }
        }
        // Only a granted contacts result reaches the contacts manager.
        if (permissionType == 21001 && userInitiated) {
            this.contactsManager.onContactsPermissionGranted();
        }
        updateUpgradeVersion(permissionType);
        Log.d(TAG, "reportPermissionResponse: removing " + toRemove.size() + " listeners");
        Iterator removals = toRemove.iterator();
        while (removals.hasNext()) {
            removeListenerReference((WeakReference) removals.next());
        }
        // Advancing last means every listener callback has run before the next request starts.
        dequeueNextRequest();
    }

    /**
     * Drops queued requests, the current marker and all listeners, without dismissing a visible
     * sheet or firing the queue-empty callback.
     */
    public void resetQueue() {
        Log.d(TAG, "resetQueue: Clearing " + this.pendingRequests.size() + " queued items and resetting current dialog (was " + this.currentRequestType + ")");
        this.pendingRequests.clear();
        this.currentRequestType = 0;
        this.listeners.clear();
    }

    /**
     * Holds only one callback: setting another replaces it, and null turns notification off.
     */
    public void setQueueEmptyCallback(QueueEmptyCallback callback) {
        this.queueEmptyCallback = callback;
    }

    public boolean shouldShowCameraRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.CAMERA");
    }

    public boolean shouldShowRecordAudioRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO");
    }

    public void showBluetoothDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21009, listener);
    }

    public void showBaseDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21000, listener);
    }

    /**
     * Queues type 21011, so the sheet outcome alone decides the result and it reaches listeners
     * through the generic listener interface.
     */
    public void showRecordAudioDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21011, listener);
    }

    /**
     * Without a listener the result still advances the queue, but no callback is notified.
     */
    public void showCameraDialogNoListener(FragmentActivity activity) {
        enqueuePermissionDialog(activity, 21005, null);
    }

    public void showCameraDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21005, listener);
    }

    /**
     * Queues the contacts request when the system would show a rationale or the seen flag is still
     * unset. Otherwise it queues and registers nothing, and it calls onContactsChecked(true) on a
     * contacts listener right away.
     */
    public void showContactsDialog(FragmentActivity activity, PermissionListener listener) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")) {
            enqueuePermissionDialog(activity, 21001, listener);
        } else {
            if (!AllerenApp.instance.preferences.getBoolean("seenContactsDialog", false)) {
                enqueuePermissionDialog(activity, 21001, listener);
                return;
            }
            if (listener instanceof ContactsPermissionListener) {
                ((ContactsPermissionListener) listener).onContactsChecked(true);
            }
        }
    }

    public void showLocationDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21002, listener);
    }

    public void showRecordAudioDialogNoListener(FragmentActivity activity) {
        enqueuePermissionDialog(activity, 21003, null);
    }

    public void showRecordAudioDialogWithListener(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21003, listener);
    }

    /**
     * The listener is registered before the duplicate check, so a second caller for a type that is
     * already queued or current still gets that type's result. The queue is started only when it
     * is idle and this entry is the only one; otherwise the entry waits behind the current
     * request.
     */
    public void enqueuePermissionDialog(FragmentActivity activity, int requestType, PermissionListener listener) {
        Log.d(TAG, "showPermissionDialog: type=" + requestType);
        AllerenApp.ensureInitialized();
        addPermissionListener(listener);
        PendingRequest pending = new PendingRequest();
        pending.activity = new WeakReference(activity);
        pending.requestType = requestType;
        if (isRequestPending(requestType)) {
            Log.d(TAG, "showPermissionDialog: type=" + requestType + " is already current or queued");
            return;
        }
        Log.d(TAG, "showPermissionDialog: adding to queue, current size=" + this.pendingRequests.size());
        this.pendingRequests.add(pending);
        if (this.currentRequestType == 0 && this.pendingRequests.size() == 1) {
            dequeueNextRequest();
        }
    }

    public void showPhoneStateDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21008, listener);
    }

    /**
     * Ignores null and any listener already held by identity, so one object is not registered
     * twice while its reference is live.
     */
    public void addPermissionListener(PermissionListener listener) {
        if (listener == null) {
            return;
        }
        Log.d(TAG, "addPermissionListener: " + listener.getClass().getSimpleName());
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            if (((WeakReference) it.next()).get() == listener) {
                return;
            }
        }
        this.listeners.add(new WeakReference(listener));
    }

    public void showNotificationDialog(FragmentActivity activity, PermissionListener listener) {
        enqueuePermissionDialog(activity, 21010, listener);
    }

    // Queues the dialogs needed to bring older installs up to upgrade version 4.
    public void runBasePermissionUpgrade(FragmentActivity activity) {
        // Each step above the stored version whose permission is still missing is queued, in the
        // order base, phone state, Bluetooth, notification. Version 4 is written here only when
        // nothing at all was queued; otherwise updateUpgradeVersion records the steps as their
        // results come in. Example: stored 2, Bluetooth missing on API 31 and notifications
        // granted queues only Bluetooth and writes nothing. Its report raises the value to 3, and
        // the next run finds nothing missing and writes 4.
        int currentVersion = AllerenApp.instance.preferences.getInt("fixPermissionUpgradeVersion", 0);
        Log.d(TAG, "basePermissionUpgrade: currentVersion=" + currentVersion);
        boolean dialog = false;
        if (currentVersion == 4) {
            Log.d(TAG, "basePermissionUpgrade: Already at latest version");
            return;
        }
        // A stored 0 counts as step 1 when the legacy key is present in preferences, and as 0 when
        // it is not.
        if (currentVersion == 0) {
            currentVersion = AllerenApp.instance.preferences.getAll().containsKey("fixPermissionUpgrade") ? 1 : 0;
        }
        if (currentVersion < 1 && !isBaseGranted(activity)) {
            showBaseDialog(activity, null);
            dialog = true;
        }
        if (currentVersion < 2 && !isPhoneStateGranted(activity)) {
            showPhoneStateDialog(activity, null);
            dialog = true;
        }
        if (currentVersion < 3 && !isBluetoothGranted(activity)) {
            showBluetoothDialog(activity, null);
            dialog = true;
        }
        // The notification step does not set dialog; once it is queued the else branch is skipped,
        // so nothing is written here.
        if (currentVersion < 4 && !isNotificationGranted(activity)) {
            showNotificationDialog(activity, null);
        } else if (!dialog) {
            Log.d(TAG, "basePermissionUpgrade: No dialogs shown, bumping version to 4");
            AllerenApp.instance.preferences.edit().putInt("fixPermissionUpgradeVersion", 4).apply();
        }
    }

    /**
     * True when the type is current or anywhere in the queue; this check keeps a type from being
     * queued twice.
     */
    public boolean isRequestPending(int requestType) {
        if (this.currentRequestType == requestType) {
            return true;
        }
        Iterator it = this.pendingRequests.iterator();
        while (it.hasNext()) {
            PendingRequest req = (PendingRequest) it.next();
            if (req.requestType == requestType) {
                return true;
            }
        }
        return false;
    }

    /**
     * A sheet left over while idle is dismissed and nothing else happens. Otherwise queued
     * requests move to this activity, and if a request is current the result listener is
     * registered again so the restored sheet's result is handled.
     */
    public void reattachTo(FragmentActivity activity) {
        if (isActivityAlive(activity).booleanValue()) {
            Fragment existing = activity.getSupportFragmentManager().findFragmentByTag(FRAG_TAG);
            if (isOrphanedSheet(existing)) {
                Log.d(TAG, "reattachTo: dismissing orphaned permission sheet for " + activity);
                ((DialogFragment) existing).dismissAllowingStateLoss();
                return;
            }
            attachActivity(activity);
            if (hasCurrentRequest()) {
                Log.d(TAG, "reattachTo: re-registering permission result listener for " + activity);
                registerSheetResultListener(activity);
            }
        }
    }

    /**
     * Removes by reference identity, since WeakReference does not override equals; null or cleared
     * references are removed without the log line.
     */
    public void removeListenerReference(WeakReference listenerReference) {
        if (listenerReference != null && listenerReference.get() != null) {
            PermissionListener listener = (PermissionListener) listenerReference.get();
            Log.d(TAG, "removePermissionListener: " + listener.getClass().getSimpleName());
        }
        this.listeners.remove(listenerReference);
    }

    /**
     * Also purges every cleared reference while it looks for the listener.
     */
    public void removePermissionListener(PermissionListener listener) {
        if (listener == null) {
            return;
        }
        Log.d(TAG, "removePermissionListener: " + listener.getClass().getSimpleName());
        this.listeners.removeIf((Predicate<WeakReference>) ref -> {
            PermissionListener stored = (PermissionListener) ref.get();
            return stored == null || stored == listener;
        });
    }
}
