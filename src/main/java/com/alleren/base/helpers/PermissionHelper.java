/*
 * Queues the app's own permission screens and relays their results, and wraps Android's runtime
 * permission checks and requests. The show...PermissionDialog methods register a listener and
 * enqueue a permission type. The queue launches one PermissionsActivity at a time, records that
 * type in currentPermissionDialog, and starts the next entry only when reportPermissionResponse is
 * called. That call notifies each live listener whose interface matches the request code,
 * unregisters the ones it notified, and then dequeues. The has...Access methods wrap
 * ContextCompat.checkSelfPermission, the request...Access methods call
 * ActivityCompat.requestPermissions directly, and basePermissionUpgrade uses stored settings to
 * decide whether to prompt again.
 */
package com.alleren.base.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvato.maelstrom.models.eventTypes.UserInterationEventBuilder;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.activities.PermissionsActivity;
import com.alleren.base.interfaces.PermissionBaseGrantedListener;
import com.alleren.base.interfaces.PermissionCameraGrantedListener;
import com.alleren.base.interfaces.PermissionContactGrantedListener;
import com.alleren.base.interfaces.PermissionGrantedListener;
import com.alleren.base.interfaces.PermissionLocationGrantedListener;
import com.alleren.base.interfaces.PermissionMicrophoneGrantedListener;
import com.alleren.base.interfaces.PermissionRunnableInterface;
import com.alleren.base.interfaces.PermissionStorageGrantedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    public static final String SEEN_CONTACTS_DIALOG = "seenContactsDialog";
    /**
     * Written under "fixPermissionUpgradeVersion" by requestBasePermissions and
     * basePermissionUpgrade; basePermissionUpgrade returns at once when the stored value equals
     * this.
     */
    private static final int BASE_PERMISSIONS_VERSION = 2;
    /**
     * Request codes are passed to ActivityCompat.requestPermissions and, as the "PERMISSION_CODE"
     * extra, to PermissionsActivity; reportPermissionResponse switches on them to choose the
     * listener interface, and PERMISSION_PHONE_REQUEST_CODE has no case there, so it falls to the
     * default branch and notifies no listener.
     */
    public static final int PERMISSION_BASE_REQUEST_CODE = 21000;
    public static final int PERMISSION_CONTACT_REQUEST_CODE = 21001;
    public static final int PERMISSION_LOCATION_REQUEST_CODE = 21002;
    public static final int PERMISSION_MICROPHONE_REQUEST_CODE = 21003;
    public static final int PERMISSION_STORAGE_REQUEST_CODE = 21004;
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 21005;
    public static final int PERMISSION_PHONE_REQUEST_CODE = 21008;


    /**
     * Permission type whose screen is currently launched, or 0 when idle; it keeps a type on
     * screen from being queued again, and a new request starts the queue only while this is 0.
     */
    private static int currentPermissionDialog = 0;

    /**
     * Holds the activity weakly, so a queued request does not keep a finished activity alive;
     * dequeuePermissionRequests skips entries whose activity has been collected.
     */
    private static class PermissionQueueItem {
        protected WeakReference<Activity> activity;
        protected int permissionType;
    }

    /**
     * Held weakly; an entry whose referent was collected is skipped by reportPermissionResponse
     * but is not removed from the list.
     */
    public static ArrayList<WeakReference<PermissionGrantedListener>> permissionListeners = new ArrayList<>();
    /**
     * First-in, first-out list of pending requests, with at most one entry per permission type
     * because showPermissionDialog drops duplicates.
     */
    public static ArrayList<PermissionQueueItem> permissionRequestsQueue = new ArrayList<>();

    /**
     * The listener is registered even when the request turns out to be a duplicate, so a second
     * caller asking for a type that is already queued or showing is still notified when the first
     * answer arrives. Example: camera is showing (currentPermissionDialog is 21005) and location
     * is requested; it is queued with size 1, but because current is not 0 it waits until
     * reportPermissionResponse dequeues it.
     */
    public static void showPermissionDialog(Activity activity, int permissionType, PermissionGrantedListener listener) {
        addPermissionListener(listener);

        PermissionQueueItem pq = new PermissionQueueItem();
        pq.activity = new WeakReference<>(activity);
        pq.permissionType = permissionType;

        boolean exists = false;
        // A type already on screen counts as present, so it is not queued again behind itself.
        if (currentPermissionDialog == pq.permissionType) {
            exists = true;
        } else {
            for (PermissionQueueItem item : permissionRequestsQueue) {
                if (item.permissionType == pq.permissionType) {
                    exists = true;
                    break;
                }
            }
        }

        if (!exists) {
            permissionRequestsQueue.add(pq);
            // Starts only when nothing is showing and this is the sole entry; otherwise the queue
            // is already running and will reach this entry after later responses.
            if (currentPermissionDialog == 0 && permissionRequestsQueue.size() == 1) {
                dequeuePermissionRequests();
            }
        }
    }

    private static void dequeuePermissionRequests() {
        // Reset first so that, with an empty queue, the helper is idle and the next
        // showPermissionDialog starts at once.
        currentPermissionDialog = 0;

        if (permissionRequestsQueue.size() == 0)
            return;

        PermissionQueueItem pq = permissionRequestsQueue.get(0);
        permissionRequestsQueue.remove(0);

        currentPermissionDialog = pq.permissionType;

        Activity activity = pq.activity.get();
        // The queued activity is gone, so move to the next entry; each call removes one entry, so
        // the recursion ends once the queue is empty.
        if (activity == null) {
            dequeuePermissionRequests();
            return;
        }

        // Built from the application context but launched from the queued activity, so the result
        // is delivered to that activity's onActivityResult.
        Intent i = new Intent(AllerenApp.getContext(), PermissionsActivity.class);
        i.putExtra("PERMISSION_CODE", pq.permissionType);

        activity.startActivityForResult(i, 35399);
    }

    public static void addPermissionListener(PermissionGrantedListener listener) {
        // Identity comparison against live referents keeps one listener from being added twice and
        // called twice for a single response; null is ignored.
        if (listener != null && !isListenerRegistered(listener) && listener instanceof PermissionGrantedListener) {
            permissionListeners.add(new WeakReference(listener));
        }
    }

    // The list holds weak references, so compare against their referents
    private static boolean isListenerRegistered(PermissionGrantedListener listener) {
        for (WeakReference<PermissionGrantedListener> reference : permissionListeners) {
            if (reference.get() == listener) {
                return true;
            }
        }
        return false;
    }

    /**
     * WeakReference does not override equals, so this removes only the exact reference object
     * stored in the list, such as one taken from the list itself.
     */
    public static void removePermissionListener(WeakReference<PermissionGrantedListener> listener) {
        permissionListeners.remove(listener);
    }

    /**
     * Iterates a copy, so a callback that adds or removes listeners does not disturb the loop. A
     * listener implementing several interfaces is notified only through the one matching
     * permissionRequest and stays registered for the others.
     */
    public static void reportPermissionResponse(Activity activity, boolean granted, int permissionRequest) {
        ArrayList<WeakReference<PermissionGrantedListener>> toBeRemoved = new ArrayList<>();
        for (WeakReference<PermissionGrantedListener> listener : new ArrayList<>(permissionListeners)) {
            PermissionGrantedListener grantedListener = listener.get();
            if (grantedListener != null) {
                // Marks a listener as notified so it is unregistered below; listeners waiting on
                // other types are left in place.
                boolean found = true;
                switch (permissionRequest) {
                    case PermissionHelper.PERMISSION_BASE_REQUEST_CODE:
                        if (grantedListener instanceof PermissionBaseGrantedListener) {
                            if (granted) {
                                ((PermissionBaseGrantedListener) grantedListener).onBasePermissionsGranted();
                            } else {
                                ((PermissionBaseGrantedListener) grantedListener).onBasePermissionsDenied();
                            }
                        } else {
                            found = false;
                        }
                        break;
                    case PermissionHelper.PERMISSION_CONTACT_REQUEST_CODE:
                        if (grantedListener instanceof PermissionContactGrantedListener) {
                            // Runs once per matching contact listener, as do the observer
                            // registration and the event tracking below; setting the flag stops
                            // showContactPermissionDialog from queuing the screen again unless the
                            // system asks for a rationale.
                            AllerenApp.instance._settings.edit().putBoolean(SEEN_CONTACTS_DIALOG, true).apply();
                            if (granted) {
                                ContactsManager.getInstance().registerContactObserver();
                                ((PermissionContactGrantedListener) grantedListener).onContactsGranted();

                                EventTracker.trackCustomEvent("APP_PERMISSION_REQUEST_RESULT", new UserInterationEventBuilder()
                                        .setInteractionType("APP_PERMISSION_REQUEST_RESULT")
                                        .setTag("permission_request")
                                        .setResultingValue("true")
                                        .createUserInterationEvent());

                            } else {
                                ((PermissionContactGrantedListener) grantedListener).onContactsDenied();

                                EventTracker.trackCustomEvent("APP_PERMISSION_REQUEST_RESULT", new UserInterationEventBuilder()
                                        .setInteractionType("APP_PERMISSION_REQUEST_RESULT")
                                        .setTag("permission_request")
                                        .setResultingValue("false")
                                        .createUserInterationEvent());
                            }
                        } else {
                            found = false;
                        }
                        break;
                    case PermissionHelper.PERMISSION_LOCATION_REQUEST_CODE:
                        if (grantedListener instanceof PermissionLocationGrantedListener) {
                            if (granted) {
                                ((PermissionLocationGrantedListener) grantedListener).onLocationGranted();
                            } else {
                                ((PermissionLocationGrantedListener) grantedListener).onLocationDenied();
                            }
                        } else {
                            found = false;
                        }
                        break;
                    case PermissionHelper.PERMISSION_MICROPHONE_REQUEST_CODE:
                        if (grantedListener instanceof PermissionMicrophoneGrantedListener) {
                            if (granted) {
                                ((PermissionMicrophoneGrantedListener) grantedListener).onMicrophonePermissionsGranted();
                            } else {
                                ((PermissionMicrophoneGrantedListener) grantedListener).onMicrophonePermissionsDenied();
                            }
                        } else {
                            found = false;
                        }
                        break;
                    case PermissionHelper.PERMISSION_STORAGE_REQUEST_CODE:
                        if (grantedListener instanceof PermissionStorageGrantedListener) {
                            if (granted) {
                                ((PermissionStorageGrantedListener) grantedListener).onStoragePermissionsGranted();
                            } else {
                                ((PermissionStorageGrantedListener) grantedListener).onStoragePermissionsDenied();
                            }
                        } else {
                            found = false;
                        }
                        break;
                    case PermissionHelper.PERMISSION_CAMERA_REQUEST_CODE:
                        if (grantedListener instanceof PermissionCameraGrantedListener) {
                            if (granted) {
                                ((PermissionCameraGrantedListener) grantedListener).onCameraGranted();
                            } else {
                                ((PermissionCameraGrantedListener) grantedListener).onCameraDenied();
                            }
                        } else {
                            found = false;
                        }
                        break;
                    // Reached for codes without a case, including PERMISSION_PHONE_REQUEST_CODE;
                    // nothing is notified or removed.
                    default:
                        found = false;
                        break;
                }

                if (found) {
                    toBeRemoved.add(listener);
                }
            }
        }

        // Removal happens after the loop, so the listener list is never changed while
        // notifications are in progress.
        for (WeakReference<PermissionGrantedListener> listener : toBeRemoved) {
            removePermissionListener(listener);
        }

        // Advances the queue whether the permission was granted or not, and even when no listener
        // matched; without this call no further queued screen would launch.
        dequeuePermissionRequests();
    }

    // Base Permissions
    public static void requestBasePermissions(Activity activity) {
        // The version is stored even when every permission is already held, so a later
        // basePermissionUpgrade returns early.
        AllerenApp.instance._settings.edit().putInt("fixPermissionUpgradeVersion", BASE_PERMISSIONS_VERSION).apply();

        // Return if already has them
        if (hasBasePermissions(activity)) {
            return;
        }

        // Only the permissions still missing are requested, all in one system prompt under
        // PERMISSION_BASE_REQUEST_CODE.
        List<String> permissionsList = new ArrayList<>();
        if (!hasMicrophoneAccess(activity)) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!hasStorageAccess(activity)) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(!hasPhoneAccess(activity)) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        ActivityCompat.requestPermissions(
                activity,
                permissionsList.toArray(new String[permissionsList.size()]),
                PERMISSION_BASE_REQUEST_CODE);
    }

    /**
     * True only when all three permissions are granted; unlike the single checks below, an
     * exception here is not caught.
     */
    public static boolean hasBasePermissions(Context context) {

        return (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    public static void showBasePermissionDialog(Activity activity, PermissionGrantedListener listener) {
        showPermissionDialog(activity, PERMISSION_BASE_REQUEST_CODE, listener);
    }

    // Camera
    public static boolean hasCameraAccess(Context context) {
        // Any exception thrown by the check is logged and reported as not granted; the other
        // single-permission checks follow this same pattern.
        boolean access = false;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                access = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return access;
    }

    /**
     * Skips the system prompt when the permission is already held; the microphone, phone and
     * storage requests make no such check.
     */
    public static void requestCameraAccess(Activity activity) {
        if (hasCameraAccess(activity)) {
            return;
        }

        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_CAMERA_REQUEST_CODE);
    }

    public static void showCameraPermissionDialog(Activity activity, PermissionGrantedListener listener) {
        showPermissionDialog(activity, PERMISSION_CAMERA_REQUEST_CODE, listener);
    }

    // Contacts
    public static boolean hasContactAccess(Context context) {
        boolean access = false;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                access = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return access;
    }

    public static void requestContactAccess(Activity activity) {
        if (hasContactAccess(activity)) {
            return;
        }

        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.READ_CONTACTS},
                PERMISSION_CONTACT_REQUEST_CODE);
    }

    public static void showContactPermissionDialog(Activity activity, PermissionGrantedListener listener) {
        // Below API 23 nothing is queued and the listener is not registered. Otherwise the screen
        // is queued when the system reports that a rationale should be shown; if not, it is queued
        // only while SEEN_CONTACTS_DIALOG is unset. That flag is set by reportPermissionResponse
        // for contact results that reach a contact listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean showElevated = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS);
            if (showElevated) {
                showPermissionDialog(activity, PERMISSION_CONTACT_REQUEST_CODE, listener);
            } else {
                boolean seenDialog = AllerenApp.instance._settings.getBoolean(SEEN_CONTACTS_DIALOG, false);
                if (!seenDialog) {
                    showPermissionDialog(activity, PERMISSION_CONTACT_REQUEST_CODE, listener);
                }
            }
        }
    }

    // Location
    public static boolean hasLocationAccess(Context context) {
        boolean access = false;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                access = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return access;
    }

    public static void requestLocationAccess(Activity activity) {
        if (hasLocationAccess(activity)) {
            return;
        }

        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_LOCATION_REQUEST_CODE);
    }

    public static void showLocationPermissionDialog(Activity activity, PermissionGrantedListener listener) {
        showPermissionDialog(activity, PERMISSION_LOCATION_REQUEST_CODE, listener);
    }

    // Microphone
    public static boolean hasMicrophoneAccess(Context context) {
        boolean access = false;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                access = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return access;
    }

    public static void requestMicrophoneAccess(Activity activity) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.RECORD_AUDIO},
                PERMISSION_MICROPHONE_REQUEST_CODE);
    }

    public static void showMicrophonePermissionDialog(Activity activity, PermissionGrantedListener listener) {
        showPermissionDialog(activity, PERMISSION_MICROPHONE_REQUEST_CODE, listener);
    }

    // Phone
    public static boolean hasPhoneAccess(Context context) {
        boolean access = false;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                access = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return access;
    }

    public static void requestPhoneAccess(Activity activity) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                PERMISSION_PHONE_REQUEST_CODE);
    }

    public static void showPhonePermissionDialog(Activity activity, PermissionGrantedListener listener) {
        showPermissionDialog(activity, PERMISSION_PHONE_REQUEST_CODE, listener);
    }

    // Storage
    public static boolean hasStorageAccess(Context context) {
        boolean access = false;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                access = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return access;
    }

    public static void requestStorageAccess(Activity activity) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_STORAGE_REQUEST_CODE);
    }

    /**
     * If storage access is already held, grantedRunnable is posted to the main looper, so it runs
     * after this method returns even on the main thread, and deniedRunnable is not used. Otherwise
     * the runnables are handed to the activity only if it implements PermissionRunnableInterface;
     * for any other activity they are not stored.
     */
    public static void requestStorageAccess(Activity activity, Runnable grantedRunnable, Runnable deniedRunnable) {
        if (hasStorageAccess(activity)) {
            if (grantedRunnable != null) {
                Handler mh = new Handler(Looper.getMainLooper());
                mh.post(grantedRunnable);
            }
            return;
        }

        if (activity instanceof PermissionRunnableInterface) {
            PermissionRunnableInterface runnableInterface = (PermissionRunnableInterface) activity;
            runnableInterface.setPermissionGrantedRunnable(grantedRunnable);
            runnableInterface.setPermissionDeniedRunnable(deniedRunnable);
        }

        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_STORAGE_REQUEST_CODE);
    }

    public static void showStoragePermissionDialog(Activity activity, PermissionGrantedListener listener) {
        showPermissionDialog(activity, PERMISSION_STORAGE_REQUEST_CODE, listener);
    }

    /**
     * Example trace: with neither key stored, version stays 0, so the legacy flag is written, the
     * base screen is queued if needed, and the method returns without storing 2. On the next call
     * the legacy key gives version 1, the phone screen is queued if missing, and 2 is stored.
     */
    public static void basePermissionUpgrade(Activity activity) {

        int version = AllerenApp.instance._settings.getInt("fixPermissionUpgradeVersion", 0);
        if (version == BASE_PERMISSIONS_VERSION) return;

        if (version == 0) {
            // containsKey is used, so the legacy key counts as present whatever boolean it holds.
            version = AllerenApp.instance._settings
                    .getAll().containsKey("fixPermissionUpgrade") ? 1 : 0;
        }

        if (version == 0) {
            AllerenApp.instance._settings.edit().putBoolean("fixPermissionUpgrade", true).apply();

            if (!hasBasePermissions(activity)) {
                // A null listener is ignored by addPermissionListener, so the screen is queued but
                // no callback follows.
                showBasePermissionDialog(activity, null);
            }
            return;
        } else if (version == 1) {
            if (!hasPhoneAccess(activity)) {
                showPhonePermissionDialog(activity, null);
            }
        }

        // Reached for version 1 and for any stored value other than 0 or 2, such as 3, which is
        // overwritten with 2.
        AllerenApp.instance._settings.edit().putInt("fixPermissionUpgradeVersion", BASE_PERMISSIONS_VERSION).apply();
    }
}
