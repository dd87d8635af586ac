/*
 * Exposes a crop session's result and handler flows, an options flow, and forced and cancelled
 * flags.
 */
package app.capture2;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;

public interface CropSession {

    MutableSharedFlow getResult();
    MutableStateFlow getHandler();
    Flow getOptions();
    boolean isForced();
    boolean isCancelled();
}
