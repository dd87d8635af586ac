/*
 * Robolectric tests drive AudioRouter through connection-status changes, explicit destination
 * choices and SCO broadcasts, then read the destination LiveData. Together they pin the routing
 * priority: a wired headset beats Bluetooth, Bluetooth beats the earpiece, and an explicitly
 * chosen speaker outlasts a Bluetooth loss. setUp builds a fresh router on the Robolectric
 * application for every test, so no state carries over.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import app.audiooutput.AudioDevicesStatus;
import app.audiooutput.AudioOutputAvailabilityProvider;
import app.audiooutput.BluetoothDeviceStatus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which output a call's audio goes to as headsets and Bluetooth devices come and go. */
@RunWith(RobolectricTestRunner.class)
public class AudioRouterTest {
    private Context context;
    private AudioRouter router;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        router = new AudioRouter(context, new AudioOutputAvailabilityProvider(context));
    }

    /**
     * Idling the main looper first runs any work queued on it, so the value read is the latest
     * one.
     */
    private ActiveAudioOutputDestination destination() {
        shadowOf(Looper.getMainLooper()).idle();
        return router.getDestinationLiveData().getValue();
    }

    /**
     * A null bluetooth flag means no Bluetooth device at all; otherwise a named device with that
     * flag, which routes to BLUETOOTH when true and back to PHONE when false below.
     */
    private static AudioDevicesStatus status(Boolean bluetooth, boolean wired) {
        return new AudioDevicesStatus(bluetooth == null ? null : new BluetoothDeviceStatus("Buds", bluetooth), wired);
    }

    @Test
    public void wiredHeadsetTakesOverKeepsPriorityOverBluetoothAndFallsBackToEarpiece() {
        // Before any status arrives, the route is PHONE, the earpiece.
        assertEquals(AudioRoute2.PHONE, destination().getAudioOutputType());

        router.onConnectedStatusChanged(status(null, true));
        assertEquals(AudioRoute2.WIRED_HEADSET, destination().getAudioOutputType());
        // Plugging in a headset marks the route as explicitly selected.
        assertTrue(destination().getExplicitlySelected());

        // Bluetooth appearing while the headset is plugged in does not take over.
        router.onConnectedStatusChanged(status(true, true));
        assertEquals(AudioRoute2.WIRED_HEADSET, destination().getAudioOutputType());

        // Unplugging the headset falls back to PHONE, not to the Bluetooth device still reported,
        // and clears the explicit flag.
        router.onConnectedStatusChanged(status(true, false));
        assertEquals(AudioRoute2.PHONE, destination().getAudioOutputType());
        assertFalse(destination().getExplicitlySelected());
    }

    @Test
    public void bluetoothTakesOverFromEarpieceAndOnLossFallsBackUnlessSpeakerIsOn() {
        router.onConnectedStatusChanged(status(true, false));
        assertEquals(AudioRoute2.BLUETOOTH, destination().getAudioOutputType());
        // The destination takes its name from the BluetoothDeviceStatus.
        assertEquals("Buds", destination().getName());

        router.onConnectedStatusChanged(status(false, false));
        assertEquals(AudioRoute2.PHONE, destination().getAudioOutputType());

        // Bluetooth is reconnected first, so the speaker is chosen while Bluetooth is present.
        router.onConnectedStatusChanged(status(true, false));
        router.setActiveDestination(new ActiveAudioOutputDestination(AudioRoute2.PHONE_SPEAKER, null, true, false));
        router.onConnectedStatusChanged(status(false, false));
        // Losing Bluetooth then leaves the chosen speaker in place.
        assertEquals(AudioRoute2.PHONE_SPEAKER, destination().getAudioOutputType());
    }

    @Test
    public void scoDisconnectReturnsToEarpieceUnlessAnotherOutputWasChosen() {
        // One broadcast reporting SCO audio as disconnected, reused for both cases below.
        Intent scoDown = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);

        router.setActiveDestination(new ActiveAudioOutputDestination(AudioRoute2.BLUETOOTH, "Buds", true, false));
        // Handed straight to onReceive, so the receiver logic runs without registering the router.
        router.onReceive(context, scoDown);
        // While routed to Bluetooth, losing SCO drops back to PHONE.
        assertEquals(AudioRoute2.PHONE, destination().getAudioOutputType());

        router.setActiveDestination(new ActiveAudioOutputDestination(AudioRoute2.PHONE_SPEAKER, null, true, false));
        router.onReceive(context, scoDown);
        // A speaker route ignores the SCO loss.
        assertEquals(AudioRoute2.PHONE_SPEAKER, destination().getAudioOutputType());
    }
}
