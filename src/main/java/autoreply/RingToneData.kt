/*
 * Pairs a tone's Uri with its display title, which is empty by default.
 */
package autoreply

import android.net.Uri

data class RingToneData(val uri: Uri,
                        val title: String = "")
