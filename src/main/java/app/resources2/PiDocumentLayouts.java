/*
 * Int identifiers named after document layouts; as compile-time constants, their values are copied
 * into any code that uses them.
 */
package app.resources2;

public abstract class PiDocumentLayouts {
    public static final int pi2_document_loading = 2131624256;
    public static final int pi2_document_review = 2131624257;
    public static final int pi2_document_review_add_document_tile = 2131624258;
    public static final int pi2_document_review_document_tile = 2131624259;
}
