/*
 * Declares an abstract base type with no members, so it cannot be instantiated directly.
 */
package cz.dorvezo.libsoftphone.filestorage;

public abstract class FileStorageBase {}
