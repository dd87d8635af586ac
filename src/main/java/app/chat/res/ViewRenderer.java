/*
 * Declares one render method that accepts a Kotlin one-argument function as its block.
 */
package app.chat.res;

import kotlin.jvm.functions.Function1;

public interface ViewRenderer {
    void render(Function1 block);
}
