package cz.dorvezo.libsoftphone.media.data;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

/**
 * Simple data holder class for a file path and file name which is passed to {@code libsoftphone} via JNI.
 */
public class FileDescriptorJNI {
    @JNI
    @NonNull
    public String path;
    @JNI
    @NonNull
    public String fileName;

    /**
     * The native side builds instances through this no-argument constructor and fills the fields
     * itself, so the non-null fields stay null until it does.
     */
    @JNI
    public FileDescriptorJNI()
    {
        //empty
    }

    FileDescriptorJNI(@NonNull String path, @NonNull String fileName) {
        this.path = path;
        this.fileName = fileName;
    }
}
