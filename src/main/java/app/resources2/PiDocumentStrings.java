/*
 * Int identifiers named after document strings; the class is abstract, so it is never instantiated
 * and is only read statically.
 */
package app.resources2;

public abstract class PiDocumentStrings {
    public static final int pi2_add_document_button = 2132017160;
    public static final int pi2_document_hero = 2132017166;
    public static final int pi2_document_loading_lottie = 2132017167;
    public static final int pi2_remove_document_button = 2132017198;
}
