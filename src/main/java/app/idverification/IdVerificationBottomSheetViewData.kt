package app.idverification

import app.resources.EmptyScreenUiBinding
import app.resources.StringResources3
import resources.PlatformWorkflowControlsKey

/**
 * Every field has a default, so a no-argument instance shows the standard ID verification copy.
 */
data class IdVerificationBottomSheetViewData(
    val emoji: String = "🪪",
    val title: PlatformWorkflowControlsKey = StringResources3.getIdVerificationAlert(EmptyScreenUiBinding),
    val description: PlatformWorkflowControlsKey = StringResources3.getIdVerificationDescription(EmptyScreenUiBinding),
    val understoodButtonTitle: PlatformWorkflowControlsKey = StringResources3.getIUnderstand(EmptyScreenUiBinding),
)
