/*
 * Loads typefaces from font resources or asset paths into one concurrent map shared by both
 * lookups, keyed "res:<id>" for resources and by the raw path for assets. A failed load is stored
 * as the shared default typeface, so the failure stays cached and callers get null.
 */
package com.alleren.base.core.util

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.ConcurrentHashMap

object FontCache {

    private val typefaceCache = ConcurrentHashMap<String, Typeface>()
    private val defaultTypeface: Typeface = Typeface.create(null as String?, Typeface.NORMAL)

    @JvmStatic
    fun getTypeface(@FontRes id: Int, context: Context): Typeface? {
        val key = cacheKey(id)
        // computeIfAbsent runs the loader at most once per key: id 42 is loaded on the first call
        // and later read from "res:42".
        val typeface = typefaceCache.computeIfAbsent(key) {
            loadResourceTypeface(context, id, it)
        }
        return typeface.takeIf { it != defaultTypeface }
    }

    @JvmStatic
    fun getTypefaceByName(path: String, context: Context): Typeface? {
        // Two threads may both load the same path here; putIfAbsent keeps whichever typeface was
        // stored first.
        val typeface = typefaceCache[path] ?: loadAssetTypeface(path, context, path).let {
            typefaceCache.putIfAbsent(path, it) ?: it
        }
        return typeface.takeIf { it != defaultTypeface }
    }

    private fun loadResourceTypeface(context: Context, id: Int, key: String): Typeface {
        return try {
            ResourcesCompat.getFont(context, id) ?: defaultTypeface
        } catch (e: Exception) {
            defaultTypeface
        }
    }

    private fun loadAssetTypeface(path: String, context: Context, key: String): Typeface {
        return try {
            val resourceId = resolveFontResId(path, context)
            if (resourceId != 0) {
                val typeface = ResourcesCompat.getFont(context, resourceId)
                if (typeface != null) {
                    // Also cached under the resource key, so a later getTypeface for this id is a
                    // cache hit.
                    typefaceCache[cacheKey(resourceId)] = typeface
                    return typeface
                }
            }
            Typeface.createFromAsset(context.assets, path) ?: defaultTypeface
        } catch (e: Exception) {
            defaultTypeface
        }
    }

    private fun resolveFontResId(path: String, context: Context): Int {
        // "font/roboto_bold.ttf" becomes "roboto_bold"; getIdentifier returns 0 when no font
        // resource has that name, which sends the load to the assets path.
        val cleaned = path.replace("font/", "")
            .replace(".ttf", "")
            .replace(".otf", "")
        return context.resources.getIdentifier(cleaned, "font", context.packageName)
    }

    private fun cacheKey(@FontRes id: Int) = "res:$id"
}
