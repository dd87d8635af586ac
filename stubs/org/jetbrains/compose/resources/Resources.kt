// A stand-in for Compose Multiplatform resources (org.jetbrains.compose:components-resources), which is
// served only for Compose >= 1.9. It serves the called members from the app's Android resources:
// a resource "string:name" / "drawable:name" / "font:name" is the Android resource of that type and name.
package org.jetbrains.compose.resources

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** One file of a resource: its qualifiers, its path in the resource archive, and where it lies in it. */
class ResourceItem(val qualifiers: Set<Any>, val path: String, val offset: Long, val size: Long)

/** A resource named by its id ("type:name") and the files that can serve it. */
sealed class Resource(val id: String, val items: Set<ResourceItem>) {
    /** The resource name, the part of the id after "type:". */
    val name: String get() = id.substringAfter(':')

    override fun equals(other: Any?): Boolean = other is Resource && other::class == this::class && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "${this::class.simpleName}($id)"
}

class StringResource(id: String, val key: String, items: Set<ResourceItem>) : Resource(id, items) {
    constructor(key: String) : this("string:$key", key, emptySet())
}

class DrawableResource(id: String, items: Set<ResourceItem>) : Resource(id, items)

class FontResource(id: String, items: Set<ResourceItem>) : Resource(id, items)

/** The Android resource id of the named resource; throws when the app has no such resource. */
internal fun androidId(context: Context, type: String, name: String): Int {
    val id = context.resources.getIdentifier(name, type, context.packageName)
    require(id != 0) { "No $type resource named $name" }
    return id
}

/**
 * Unlike the library's suspend getString(resource), this one takes a Context and formats through
 * Android's getString.
 */
fun getString(context: Context, resource: StringResource, vararg formatArgs: Any): String {
    val id = androidId(context, "string", resource.key)
    return if (formatArgs.isEmpty()) context.getString(id) else context.getString(id, *formatArgs)
}

@Composable
fun stringResource(resource: StringResource): String = getString(LocalContext.current, resource)

@Composable
fun stringResource(resource: StringResource, vararg formatArgs: Any): String =
    getString(LocalContext.current, resource, *formatArgs)

@Composable
fun painterResource(resource: DrawableResource): Painter {
    val context = LocalContext.current
    val id = remember(resource) { androidId(context, "drawable", resource.name) }
    return androidx.compose.ui.res.painterResource(id)
}

@Composable
fun Font(
    resource: FontResource,
    weight: FontWeight = FontWeight.Normal,
    style: FontStyle = FontStyle.Normal,
): androidx.compose.ui.text.font.Font {
    val context = LocalContext.current
    val id = remember(resource) { androidId(context, "font", resource.name) }
    return androidx.compose.ui.text.font.Font(id, weight, style)
}
