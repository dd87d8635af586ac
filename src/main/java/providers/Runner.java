/*
 * Declares a single Continuation-based run that takes a Map and two Function2 callbacks.
 */
package providers;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import coroutines.Continuation;

public interface Runner {
    Object run(Map map, Function2 firstCallback, Function2 secondCallback, Continuation continuation);
}
