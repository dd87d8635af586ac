/*
 * Extension form of the shared wrap helper for bitmaps.
 */
package app.notifications

import android.graphics.Bitmap
import app.viewutil.wrap

fun Bitmap.wrapBitmap(): Bitmap = wrap(this)
