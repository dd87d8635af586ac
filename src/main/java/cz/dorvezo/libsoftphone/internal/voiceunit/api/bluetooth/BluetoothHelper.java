/*
 * Declares an empty abstract class with no fields, methods or state; being abstract, it cannot be
 * instantiated directly.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth;

public abstract class BluetoothHelper
{
}
