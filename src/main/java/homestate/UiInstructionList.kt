package homestate

import com.alleren.base.home.UiInstruction

/**
 * The instructions the home screen has still to carry out, in order.
 */
data class UiInstructionList(val instructions: List<UiInstruction>)
