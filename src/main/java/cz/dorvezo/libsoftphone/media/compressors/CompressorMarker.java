/*
 * Declares an empty final class with no declared members or behavior.
 */
package cz.dorvezo.libsoftphone.media.compressors;

public final class CompressorMarker {
}
