/*
 * Reports a save's state, with an error response that is null by default.
 */
package autoreply

import com.alleren.base.repository.http.entities.ErrorResponse

data class SaveOpResource(val state: SaveOpState, val errorResponse: ErrorResponse? = null)
