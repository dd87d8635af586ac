// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// the audio routes of a call.
package cz.dorvezo.libsoftphone.data;

public enum AudioRoute {
	/** No route chosen; the engine uses its default (headset, else Bluetooth, else receiver). */
	Unselected,
	Receiver,
	Speaker,
	Headset,
	BluetoothSCO,
	BluetoothA2DP
}
