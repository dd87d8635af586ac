/*
 * Holds four animator resource ids for one fragment transaction. Being a data class, it compares
 * and copies by all four. The properties are private, so callers read them through the four
 * functions.
 */
package com.alleren.base.core.util

import androidx.annotation.AnimatorRes

/** The four animators of a fragment transaction: entering, leaving, and both again on back. */
data class TransitionAnimators(
    @AnimatorRes private val enter: Int,
    @AnimatorRes private val exit: Int,
    @AnimatorRes private val popEnter: Int,
    @AnimatorRes private val popExit: Int,
) {
    fun enter(): Int = enter
    fun exit(): Int = exit
    fun popEnter(): Int = popEnter
    fun popExit(): Int = popExit
}
