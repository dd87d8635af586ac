/*
 * Returns true only when the throwable is o_2 and a() equals HTTP 413.
 */
package app.event

import i40.o_2
import java.net.HttpURLConnection

internal fun Throwable.isPayloadTooLarge(): Boolean {
    return this is o_2 && this.a() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE
}
