package app.capture

import android.graphics.Bitmap

/**
 * Result of analysing an ID image: the parsed side with its barcode, texts and metadata,
 * or no side at all.
 */

sealed interface ParsedIdResult {
    /**
     * Null when no light condition was measured, in either result.
     */
    val lightCondition: LightCondition?

    /**
     * No ID side was parsed from the taken image.
     * @property lightCondition The image light condition
     */
    data class NoneResult(
        override val lightCondition: LightCondition?,
    ) : ParsedIdResult {
        // The printed name None differs from the class name.
        override fun toString(): String = "None(imageLightCondition=$lightCondition)"
    }

    /**
     * An ID side was parsed from the taken image.
     * @property side The ID side for this bitmap
     * @property bitmap The taken image
     * @property metadata A metadata for this bitmap
     * @property barcode extracted from image
     * @property texts extracted from image
     * @property lightCondition The image light condition
     */
    data class SideResult(
        val side: IdSide,
        val bitmap: Bitmap,
        val metadata: ScanMetadata?,
        val barcode: RecorderEventListener?,
        val texts: MutableState?,
        override val lightCondition: LightCondition?
    ) : ParsedIdResult {
        /**
         * The printed labels such as ParsedIdSide and extractedBarcode differ from the property
         * names.
         */
        override fun toString(): String =
            "ParsedIdSide(side=$side, bitmap=$bitmap, metadata=$metadata, extractedBarcode=$barcode" +
                    ", extractedTexts=$texts, imageLightCondition=$lightCondition)"
    }

    enum class IdSide {
        Front, Back
    }
}
