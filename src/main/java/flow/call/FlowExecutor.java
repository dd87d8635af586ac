package flow.call;

import p00.b_2;

/**
 * Same continuation contract as FlowHandler.
 */
public interface FlowExecutor {
	Object execute(b_2 continuation);
}
