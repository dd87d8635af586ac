/*
 * Converts PendingPage objects to and from JSON objects with two optional image keys, passing each
 * image value to one shared nullable RemoteImage adapter. Reading builds a bit mask of which keys
 * appeared. If both appeared, it calls the primary constructor directly. Otherwise it looks up the
 * synthetic defaults constructor by reflection, caches it and uses it so absent fields get their
 * Kotlin defaults. Writing emits both keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class NextStep_Document_AssetConfig_PendingPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextStep.Document.AssetConfig.PendingPage>() {
  /**
   * The order here sets the selectName results: 0 is headerPictograph and 1 is loadingPictograph.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headerPictograph",
      "loadingPictograph")

  private val nullableRemoteImageAdapter: JsonAdapter<RemoteImage?> =
      moshi.adapter(RemoteImage::class.java, emptySet(), "headerPictograph")

  @Volatile
  private var constructorRef: Constructor<NextStep.Document.AssetConfig.PendingPage>? = null

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("NextStep.Document.AssetConfig.PendingPage").append(')')
     }

  override fun fromJson(reader: JsonReader): NextStep.Document.AssetConfig.PendingPage = reader.run {
    var headerPictograph: RemoteImage? = null
    var loadingPictograph: RemoteImage? = null
    // Every bit starts set, and clearing bit 0 or bit 1 records that the matching key was read,
    // even with a null value.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          headerPictograph = nullableRemoteImageAdapter.fromJson(this)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          loadingPictograph = nullableRemoteImageAdapter.fromJson(this)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Clearing both bits gives -1 & ~1 & ~2 = -4 = 0xfffffffc, which means no default is needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return@run NextStep.Document.AssetConfig.PendingPage(
        headerPictograph = headerPictograph,
        loadingPictograph = loadingPictograph,
      )
    } else {
      // Fields left unset use the Kotlin defaults via the synthetic constructor
      val localConstructorRef = this@NextStep_Document_AssetConfig_PendingPageJsonAdapter.constructorRef
          ?: NextStep.Document.AssetConfig.PendingPage::class.java.getDeclaredConstructor(RemoteImage::class.java, RemoteImage::class.java, Int::class.javaPrimitiveType,
              DefaultConstructorMarker::class.java).also { this@NextStep_Document_AssetConfig_PendingPageJsonAdapter.constructorRef = it }
          // The mask tells the constructor which defaults to apply. For example, if only
          // loadingPictograph is read, the mask is 0xfffffffd, so bit 0 stays set and
          // headerPictograph gets its default. The trailing null fills the
          // DefaultConstructorMarker slot.
          return@run localConstructorRef.newInstance(
          headerPictograph, 
          loadingPictograph, 
          mask0, 
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NextStep.Document.AssetConfig.PendingPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headerPictograph")
    nullableRemoteImageAdapter.toJson(writer, value_.headerPictograph)
    writer.name("loadingPictograph")
    nullableRemoteImageAdapter.toJson(writer, value_.loadingPictograph)
    writer.endObject()
  }
}
