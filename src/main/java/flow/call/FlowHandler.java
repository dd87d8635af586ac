package flow.call;

import p00.b_2;

/**
 * Returns Object so a suspending call can hand back either a result or a suspension marker through
 * the continuation.
 */
public interface FlowHandler {
	Object handle(b_2 continuation);
}
