// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// the registration state of a SIP account.
package cz.dorvezo.libsoftphone.data;

public enum RegistrationState {
	NotRegistered,
	PushHandshake,
	Registering,
	Registered,
	Unregistering,
	Unauthorized,
	Error
}
