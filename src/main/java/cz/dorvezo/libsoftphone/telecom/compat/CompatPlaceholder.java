package cz.dorvezo.libsoftphone.telecom.compat;

/**
 * Empty placeholder class.
 */
public final class CompatPlaceholder {}
