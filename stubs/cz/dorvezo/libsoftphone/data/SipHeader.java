// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// one SIP header of a call.
package cz.dorvezo.libsoftphone.data;

public class SipHeader {
	public final String name;
	public final String value;

	public SipHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + ": " + value;
	}
}
