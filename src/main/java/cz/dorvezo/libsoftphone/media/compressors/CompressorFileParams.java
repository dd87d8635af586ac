/*
 * Holds the source and result files for one compression. The single-argument constructor points
 * both at the same file, so any output replaces the input.
 */
package cz.dorvezo.libsoftphone.media.compressors;

import androidx.annotation.NonNull;

import java.io.File;

public class CompressorFileParams {
    @NonNull
    public File sourceFile;
    @NonNull
    public File resultFile;

    public CompressorFileParams(@NonNull File sourceFile, @NonNull File resultFile) {
        this.sourceFile = sourceFile;
        this.resultFile = resultFile;
    }

    public CompressorFileParams(@NonNull File sourceFile) {
        this.sourceFile = sourceFile;
        this.resultFile = sourceFile;
    }
}
