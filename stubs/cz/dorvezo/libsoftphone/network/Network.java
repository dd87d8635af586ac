// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// the network the engine runs on.
package cz.dorvezo.libsoftphone.network;

public class Network {
	public final String type;
	public final boolean connected;

	public Network(String type, boolean connected) {
		this.type = type;
		this.connected = connected;
	}

	@Override
	public String toString() {
		return type + (connected ? " (connected)" : " (disconnected)");
	}
}
