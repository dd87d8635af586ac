package flow.call;

import p00.b_2;

/**
 * Same continuation contract as FlowHandler.
 */
public interface FlowProcessor {
	Object process(b_2 continuation);
}
