/*
 * Holds ML Kit model directory names, each made by inserting one word into the same pattern, and
 * keeps the store passed to the constructor. For example, "translate" gives
 * "com.google.mlkit.translate.models".
 */
package mlkit.model;

import dn.i_2;

import fh.k_2;

public class MlKitModelPaths {
    private static final k_2 modelFileHelper =
            new k_2("ModelFileHelper", "");
    public static final String TRANSLATE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "translate");
    public static final String CUSTOM_MODEL_DIR = String.format("com.google.mlkit.%s.models", "custom");
    static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "base");
    private final i_2 modelFileStore;

    public MlKitModelPaths(i_2 modelFileStore) {
        this.modelFileStore = modelFileStore;
    }
}
