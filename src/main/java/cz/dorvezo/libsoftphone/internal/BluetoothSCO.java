package cz.dorvezo.libsoftphone.internal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Handle device bluetooth audio stream connection.
 * - User should register as one of interested receivers {@link BluetoothEventReceiver}
 * - for basic SCO flow
 * - startBluetoothRoute() and listen to receivers for SCO and headset status
 * - stopBluetoothRoute() when finished
 * - for headset interruption flow:
 * - interruptBluetoothRoute() if in-call application calls SCO routing methods
 *
 * - note that these methods can be called regardless of whether an active bluetooth headset is present;
 *   registered receivers are notified that the audio route started/stopped
 */
@SuppressLint("MissingPermission")
class BluetoothSCO implements BluetoothAPI {
    public static final Log LOG = new Log(BluetoothSCO.class);


    /**
     * Thrown from the constructor when the device has no Bluetooth adapter.
     */
    class BluetoothUnavailableException extends Exception {}

    /**
     * Delay in milliseconds between a headset connection change and notifying receivers.
     */
    private int mAudioRouteConnectionDelay = 700;


    /** Default bluetooth adapter of the device */
    private BluetoothAdapter mBTAdapter;
    private BluetoothReceiver mBTReceiver;
    private BluetoothHeadset mBTHeadset;

    // current bluetooth headset status (broadcasted via ACTION_CONNECTION_STATE_CHANGED)
    // receivers are notified about it after a short time interval
    private boolean mIsAudioRouteConnected;

    // bluetooth device audio route status (broadcasted via ACTION_SCO_AUDIO_STATE_UPDATED)
    // not necessarily equal to mIsAudioRouteConnected, because there can be some delay between both events
    private boolean mIsAudioRouteActive;
    private final ScoStateChanger mStateChanger;
    /**
     * Filled from the profile at startup and from connection broadcasts; read by
     * hasOnlyBluetoothWatch.
     */
    private final Set<BluetoothDevice> mConnectedDevices = new HashSet<>();

    private final VoiceUnit mVoiceUnit;


    /** array of receivers for register and unregister of Bluetooth callbacks interested in reflecting current system state */
    private ArrayList<BluetoothEventReceiver> mReceivers;

    /** If BT is present, add status receivers */
    BluetoothSCO(VoiceUnit voiceUnit) throws BluetoothUnavailableException {
        mVoiceUnit = voiceUnit;
        mStateChanger = new ScoStateChanger();
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBTAdapter == null) {
            LOG.warning("Bluetooth - Device does not support bluetooth!");
            throw new BluetoothUnavailableException();
        }

        if (!mBTAdapter.isEnabled()) {
            LOG.info("Bluetooth - Bluetooth adapter is not enabled");
        }

        mIsAudioRouteActive = false;
        mIsAudioRouteConnected = false;
        mReceivers = new ArrayList<BluetoothEventReceiver>();

        // Registered even when the adapter is off, so later headset events are still seen.
        enableReceiver(true);

        if (mBTAdapter.getState() == BluetoothAdapter.STATE_ON) {
            LOG.info("Bluetooth - adapter was already running when the application was starting.");

            initializeConnectedDevices();
        }
    }

    private void notifyHeadsetConnection(boolean connected) {
        // SCO routing is switched in AudioManager before receivers are told, so they see the new
        // route.
        mVoiceUnit.getAudioManager().setBluetoothScoOn(connected);
        for (BluetoothEventReceiver receiver : mReceivers) {
            if (connected)
                receiver.onBluetoothHeadsetConnected();
            else
                receiver.onBluetoothHeadsetDisconnected();
        }
    }


    /** Enable / disable bluetooth state receiver */
    private void enableReceiver(boolean enable) {
        // sanity check
        if (mBTAdapter == null)
            return;

        if (enable) {
            // enable already enabled receiver
            if (mBTReceiver != null)
                return;

            // construct bluetooth adapter receiver
            mBTReceiver = new BluetoothReceiver();
            // Registration is asynchronous: the broadcast receiver is registered only after
            // onServiceConnected delivers the proxy.
            mBTAdapter.getProfileProxy(AndroidUtil.getContext(), mBTReceiver, BluetoothProfile.HEADSET);
        }
        else {
            // we can not unregister unregistered receiver
            if (mBTReceiver == null)
                return;

            // The receiver may be registered even after the proxy disconnected.
            try {
                AndroidUtil.getApplicationContext().unregisterReceiver(mBTReceiver);
            }
            catch (IllegalArgumentException e) {
                // unregisterReceiver throws IllegalArgumentException if the receiver was never
                // registered, which can happen inside the 200 ms window before
                // initializeReceiver runs.
                LOG.warning("error when unregister BluetoothReceiver, reason : ", e.getMessage());
            }

            // close the registered proxy, if any
            if (mBTHeadset != null) {
                mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBTHeadset);

                mBTHeadset = null;
            }

            mBTReceiver = null;
        }
    }

    private class BluetoothReceiver extends BroadcastReceiver implements BluetoothProfile.ServiceListener {

        /** Returns intent filter used for bluetooth */
        private IntentFilter getIntentFilter() {
            IntentFilter res = new IntentFilter();

            // add ability to react on device bluetooth headset connection state change
            res.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

            // add ability to react on device SCO state change
            res.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);

            return res;
        }

        /** Register the receiver for all supported bluetooth actions */
        private void initializeReceiver() {
            // The proxy may be gone by the time this delayed call runs.
            if (mBTHeadset == null)
                return;

            // construct list of actions we want to listen to
            final IntentFilter intentFilter = getIntentFilter();
            AndroidUtil.getApplicationContext().registerReceiver(mBTReceiver, intentFilter);

            // check from sticky state
            if (mBTHeadset.getConnectedDevices().size() > 0) {
                LOG.info("Bluetooth - From sticky state - bt headset connected");
                setBTHeadsetConnection(true, mAudioRouteConnectionDelay);
            }
        }


        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;

            switch (action) {
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: {
                    // A missing state extra counts as disconnected.
                    final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (state == BluetoothHeadset.STATE_CONNECTED) {
                        mConnectedDevices.add(bluetoothDevice);
                        LOG.info("BluetoothReceiver - device connected");
                        setBTHeadsetConnection(true, mAudioRouteConnectionDelay);
                    } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                        mConnectedDevices.remove(bluetoothDevice);
                        LOG.info("BluetoothReceiver - device disconnected");
                        setBTHeadsetConnection(false, mAudioRouteConnectionDelay);
                    } else if (state != BluetoothHeadset.STATE_CONNECTING) {
                        LOG.warning("BluetoothReceiver - device unknown state changed: " + state);
                    }
                    break;
                }
                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED: {
                    final int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);

                    // SCO broadcasts from other apps are ignored unless this class wants the route
                    // or already has it.
                    if (!mStateChanger.isDesired() && !mIsAudioRouteActive)
                        return;

                    if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        LOG.info("BluetoothReceiver - device SCO audio state connected - bluetooth route started");
                        setBTHeadsetScoConnection(true);
                    }
                    else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                        LOG.info("BluetoothReceiver - device SCO audio state disconnected - bluetooth route stopped");
                        setBTHeadsetScoConnection(false);
                    }
                    else if (state == AudioManager.SCO_AUDIO_STATE_ERROR) {
                        LOG.info("BluetoothReceiver - device SCO audio state error - bluetooth route stopped");
                        setBTHeadsetScoConnection(false);
                    }
                    else {
                        LOG.warning("BluetoothReceiver - device unknown SCO state changed: " + state);
                    }
                    break;
                }
            }

        }


        public void onServiceConnected(int profile, BluetoothProfile proxy)
        {
            // sanity check - BLUETOOTH_HEADSET only
            if (profile != BluetoothProfile.HEADSET)
                return;

            LOG.info("Bluetooth - HEADSET profile connected");

            // acquire bluetooth headset profile proxy when first launched
            mBTHeadset = (BluetoothHeadset) proxy; // for most action to work we get the proxy

            // register a receiver to listen to events that interest us
            LOG.info("Bluetooth - Registering receiver");
            // Registration is delayed by 200 ms after the proxy arrives.
            AndroidUtil.handler.postDelayed(() -> { initializeReceiver(); }, 200);
        }


        public void onServiceDisconnected(int profile) {
            // sanity check - BLUETOOTH_HEADSET only
            if (profile != BluetoothProfile.HEADSET)
                return;

            LOG.info("Bluetooth - HEADSET profile disconnected");

            // set proxy handler to default value
            mBTHeadset = null;
            // Without the profile the SCO route cannot be up, so it is marked inactive without
            // notifying receivers.
            mIsAudioRouteActive = false;
        }
    }

    /**
     * Retries start or stop of SCO every 200 ms up to 20 times until the broadcast state matches
     * the wanted state.
     */
    private class ScoStateChanger {
        private static final int NUMBER_OF_ATTEMPTS = 20;
        private static final int ATTEMPT_DELAY = 200; // ms
        private int mAttemptsLeft = 0;
        private Handler mHandler = new Handler();
        private Runnable runnable = () -> runConnectAttempts();
        private boolean mDesired;
        private boolean mStartRequested;

        private void change(boolean enabled) {
            // No change when both the wanted and actual states already match the request.
            if (mDesired == enabled && mIsAudioRouteActive == enabled)
                return;

            mDesired = enabled;
            int attemptsLeft = mAttemptsLeft;
            mAttemptsLeft = NUMBER_OF_ATTEMPTS;
            // If a retry loop is running it just picks up the new target with a fresh attempt
            // count, so no second loop is started.
            if (attemptsLeft > 0)
                return;
            
            runConnectAttempts();
        }

        private void runConnectAttempts() {
            if (mDesired == mIsAudioRouteActive) {
                stopConnectAttempts(true);
                return;
            }

            if (mDesired) {
                mVoiceUnit.getAudioManager().startBluetoothSco();
                mStartRequested = true;
            } else {
                mVoiceUnit.getAudioManager().stopBluetoothSco();
                mStartRequested = false;
            }

            // mIsAudioRouteActive changes only through the SCO broadcast, so a first attempt
            // usually fails here and retries.
            if (isBluetoothRouteStarted() == mDesired) {
                mVoiceUnit.onRouteChanged();
                stopConnectAttempts(true);
                return;
            }

            --mAttemptsLeft;

            if (mAttemptsLeft > 0)
                mHandler.postDelayed(runnable, ATTEMPT_DELAY);
            else
                stopConnectAttempts(false);
        }

        private void stopConnectAttempts(boolean succeeded) {
            // The count is one off because mAttemptsLeft was already reset for a first-attempt
            // success.
            if (succeeded)
                LOG.info("Bluetooth - SCO update finished successfully in "+(NUMBER_OF_ATTEMPTS - mAttemptsLeft + 1)+" attempts. Current state: "+mIsAudioRouteActive);
            else
                LOG.warning("Bluetooth - SCO update failed. Current state is: "+mIsAudioRouteActive);
            mAttemptsLeft = 0;
            // After success or failure the wanted state follows the real one, so the broadcast
            // filter in onReceive then follows the real route.
            mDesired = mIsAudioRouteActive;
            mHandler.removeCallbacks(runnable);
        }

        public void interrupt() {
            mDesired= false;
            mStateChanger.stopConnectAttempts(false);
        }

        public boolean isDesired() {
            return mDesired;
        }
    }

    private void setBTHeadsetConnection(boolean state, int delayMs)
    {
        LOG.info("Bluetooth - Headset " + (state ? "CONNECTED" : "DISCONNECTED"));

        // The flag changes now, but receivers are told only after the delay.
        mIsAudioRouteConnected = state;
        AndroidUtil.handler.postDelayed(() -> notifyHeadsetConnection(state), delayMs);
    }

    private void initializeConnectedDevices() {
        // A separate one-off proxy only seeds mConnectedDevices; it is never closed.
        mBTAdapter.getProfileProxy(AndroidUtil.getContext(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                final List<BluetoothDevice> connectedDevices = bluetoothProfile.getConnectedDevices();
                LOG.info("Bluetooth - initialization found "+connectedDevices.size()+" connected devices");
                mConnectedDevices.addAll(connectedDevices);
            }

            @Override
            public void onServiceDisconnected(int i) {

            }
        }, BluetoothProfile.HEADSET);
    }

    private void setBTHeadsetScoConnection(boolean state)
    {
        mIsAudioRouteActive = state;

        for (BluetoothEventReceiver receiver : mReceivers)
            if (state)
                receiver.onAudioRouteStarted();
            else
                receiver.onAudioRouteStopped();
    }

    @Override
    public boolean hasOnlyBluetoothWatch() {
        if (!mBTAdapter.isEnabled())
            return false;
        boolean hasWatch = false;
        for (BluetoothDevice device : mConnectedDevices)
            if (device.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH)
                hasWatch = true;
            else
                return false;

        return hasWatch;
    }

    /** interruptBluetoothRoute() does everything than stopBluetoothRoute() + unregister receiver */
    public void interruptBluetoothRoute()
    {
        // drop bluetooth route only when needed
        if (mStateChanger.isDesired() && !mIsAudioRouteActive || isBluetoothRouteStarted()) {
            mStateChanger.interrupt();

            if (isBluetoothRouteStarted())
                setBTHeadsetScoConnection(false);

            // A start may have been sent even if SCO never connected, so it is stopped explicitly.
            if (mStateChanger.mStartRequested)
                mVoiceUnit.getAudioManager().stopBluetoothSco();
        }

        // drop headset connection
        if (mIsAudioRouteConnected)
            setBTHeadsetConnection(false, 0);

        // disable receiver
        // this one must be as the last as disabling receiver destroys mBTReceiver object, which is needed
        // to notify the route changes above
        enableReceiver(false);
    }

    /** The route is interrupted while the bluetooth receiver is disabled */
    public boolean isBluetoothRouteInterrupted()
    {
        // Only a disabled receiver counts as interrupted; a SCO drop alone does not.
        return (mBTReceiver == null);
    }

    public boolean isBluetoothRouteStarted() {
        return mIsAudioRouteActive;
    }


    /** add a receiver of bluetooth events */
    public void registerReceiver(BluetoothEventReceiver receiver)
    {
        mReceivers.add(receiver);
    }

    /** restore all broadcast receivers back */
    public void restoreBluetoothRoute()
    {
        // enable bluetooth receiver
        enableReceiver(true);
    }


    /** Starts the Bluetooth connection. */
    public void startBluetoothRoute() {
        LOG.info("Bluetooth - startBluetoothRoute()");

        // check if there is some device probably connected and switch route if possible
        if (i_2.a() && !isBluetoothRouteInterrupted()) {

            // Set the correct mode
            if (mVoiceUnit.getAudioManager().getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                LOG.warning("Bluetooth - AudioManager not in MODE_IN_COMMUNICATION! Setting now...");
                mVoiceUnit.getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
            }

            mStateChanger.change(true);
        }
        else {
            LOG.warning("Bluetooth - No headset connected or route interrupted");
        }
    }


    /** Stops the Bluetooth connection: */
    public void stopBluetoothRoute() {
        LOG.info("Bluetooth - stopBluetoothRoute()");
        // When the route is not active, only a start still in progress is cancelled.
        if (!mIsAudioRouteActive) {
            if (mStateChanger.isDesired()) {
                mStateChanger.interrupt();
                if (mStateChanger.mStartRequested)
                    mVoiceUnit.getAudioManager().stopBluetoothSco();
            }
            return;
        }
        LOG.info("Bluetooth - stopping bluetooth route");
        // Request stop
        mStateChanger.change(false);
    }


    public void tearDown()
    {
        // Stop is requested first; a start still being retried is cancelled, a stop's retries
        // may still be pending on the handler.
        stopBluetoothRoute();
        enableReceiver(false);
        mReceivers.clear();
    }
}
