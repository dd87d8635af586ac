/*
 * Action on two strings plus a SuspendCallback continuation, returning untyped Object.
 */
package app.di.usecase;

import coroutine.SuspendCallback;

public interface StringPairSuspendAction {
    Object invoke(String str1, String str2, SuspendCallback continuation);
}
