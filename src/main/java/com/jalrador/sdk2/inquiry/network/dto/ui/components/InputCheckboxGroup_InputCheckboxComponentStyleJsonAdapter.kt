/*
 * Converts the checkbox component's style object to and from JSON with Moshi's streaming reader
 * and writer. Each of the seven style keys is handed to its own nested adapter, which is looked up
 * once when this adapter is constructed. Reading collects whichever keys appear into local
 * variables and then builds the style. Writing emits all seven keys in a fixed order. The key
 * table and the branches in fromJson must stay in the same order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup.InputCheckboxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontFamilyStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontSizeStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontWeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxLetterSpacingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxLineHeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxTextColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.TextBasedTextColorStyle

class InputCheckboxGroup_InputCheckboxComponentStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<InputCheckboxComponentStyle>() {
    /**
     * The index of each name here is the number that selectName returns, so inserting or
     * reordering a name means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "fontFamily",
            "fontSize",
            "fontWeight",
            "letterSpacing",
            "lineHeight",
            "textColor",
            "textColorHighlight",
        )

    /**
     * The third argument is the field name, which Moshi uses when it reports that it cannot find
     * an adapter, so each lookup names the key it serves.
     */
    private val nullableInputCheckboxFontFamilyStyleAdapter = moshi.adapter<InputCheckboxFontFamilyStyle>(AttributeStyles.InputCheckboxFontFamilyStyle::class.java,
        emptySet(), "fontFamily")

    private val nullableInputCheckboxFontSizeStyleAdapter = moshi.adapter<InputCheckboxFontSizeStyle>(AttributeStyles.InputCheckboxFontSizeStyle::class.java,
        emptySet(), "fontSize")

    private val nullableInputCheckboxFontWeightStyleAdapter = moshi.adapter<InputCheckboxFontWeightStyle>(AttributeStyles.InputCheckboxFontWeightStyle::class.java,
        emptySet(), "fontWeight")

    private val nullableInputCheckboxLetterSpacingStyleAdapter = moshi.adapter<InputCheckboxLetterSpacingStyle>(AttributeStyles.InputCheckboxLetterSpacingStyle::class.java,
        emptySet(), "letterSpacing")

    private val nullableInputCheckboxLineHeightStyleAdapter = moshi.adapter<InputCheckboxLineHeightStyle>(AttributeStyles.InputCheckboxLineHeightStyle::class.java,
        emptySet(), "lineHeight")

    private val nullableInputCheckboxTextColorStyleAdapter = moshi.adapter<InputCheckboxTextColorStyle>(AttributeStyles.InputCheckboxTextColorStyle::class.java,
        emptySet(), "textColor")

    /**
     * textColorHighlight takes a different type from textColor, so it needs its own adapter and
     * cannot reuse the one above.
     */
    private val nullableTextBasedTextColorStyleAdapter = moshi.adapter<TextBasedTextColorStyle>(AttributeStyles.TextBasedTextColorStyle::class.java,
        emptySet(), "textColorHighlight")

    override fun toString(): String {
        // The 68 only presizes the builder's buffer; the resulting text does not depend on it.
        return buildString (68) {
            append("GeneratedJsonAdapter(")
            append("InputCheckboxGroup.InputCheckboxComponentStyle")
            append(')')
        }
    }

    /**
     * beginObject throws if the next token is not an object. A key that never appears leaves its
     * field null.
     */
    override fun fromJson(reader: JsonReader): InputCheckboxComponentStyle {
        reader.beginObject()
        var fontFamily: InputCheckboxFontFamilyStyle? = null
        var fontSize: InputCheckboxFontSizeStyle? = null
        var fontWeight: InputCheckboxFontWeightStyle? = null
        var letterSpacing: InputCheckboxLetterSpacingStyle? = null
        var lineHeight: InputCheckboxLineHeightStyle? = null
        var textColor: InputCheckboxTextColorStyle? = null
        var textColorHighlight: TextBasedTextColorStyle? = null
        // If a key repeats, each occurrence is parsed in turn and the last value wins, for example
        // two fontSize entries keep the second.
        while (reader.hasNext()) {
            // selectName matches the next name against options without allocating a string,
            // returning its index or -1 when there is no match.
            when (reader.selectName(this.options)) {
                 0 -> fontFamily = this.nullableInputCheckboxFontFamilyStyleAdapter.fromJson(reader)
                 1 -> fontSize = this.nullableInputCheckboxFontSizeStyleAdapter.fromJson(reader)
                 2 -> fontWeight = this.nullableInputCheckboxFontWeightStyleAdapter.fromJson(reader)
                 3 -> letterSpacing = this.nullableInputCheckboxLetterSpacingStyleAdapter.fromJson(reader)
                 4 -> lineHeight = this.nullableInputCheckboxLineHeightStyleAdapter.fromJson(reader)
                 5 -> textColor = this.nullableInputCheckboxTextColorStyleAdapter.fromJson(reader)
                 6 -> textColorHighlight = this.nullableTextBasedTextColorStyleAdapter.fromJson(reader)
                -1 -> {  
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader would be left in
                    // the middle of a pair and the next hasNext call would misread the stream.
                    reader.skipValue()
                }
            }
        }
        // This closing call must match beginObject, leaving the reader positioned after this
        // object for any caller that goes on reading.
        reader.endObject()
        // Named arguments keep each local bound to its own property even if the constructor's
        // parameter order changes.
        return InputCheckboxComponentStyle(
            fontFamily = fontFamily,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
            textColor = textColor,
            textColorHighlight = textColorHighlight,
        )
    }

    /**
     * A null value is rejected instead of written; callers that need to emit JSON null wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: InputCheckboxComponentStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, so output keeps the same seven names
        // in this order, and fromJson reads it back whatever the key order.
        writer.beginObject()
        writer.name("fontFamily")
        this.nullableInputCheckboxFontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
        writer.name("fontSize")
        this.nullableInputCheckboxFontSizeStyleAdapter.toJson(writer, value_.fontSize)
        writer.name("fontWeight")
        this.nullableInputCheckboxFontWeightStyleAdapter.toJson(writer, value_.fontWeight)
        writer.name("letterSpacing")
        this.nullableInputCheckboxLetterSpacingStyleAdapter.toJson(writer, value_.letterSpacing)
        writer.name("lineHeight")
        this.nullableInputCheckboxLineHeightStyleAdapter.toJson(writer, value_.lineHeight)
        writer.name("textColor")
        this.nullableInputCheckboxTextColorStyleAdapter.toJson(writer, value_.textColor)
        writer.name("textColorHighlight")
        this.nullableTextBasedTextColorStyleAdapter.toJson(writer, value_.textColorHighlight)
        // Closes the object opened above, so the writer can go on with the enclosing JSON.
        writer.endObject()
    }
}
