/*
 * Builds the selfie step's screen model from render props and capture settings. It returns a
 * Loading screen in V0 step mode and a Ready screen in V1 step mode. In the V1 path it picks
 * pose-specific prompt strings, converts the Loading mode into the matching Ready mode, and wires
 * two callbacks that send workflow actions through the render context's action sink. When those
 * actions run, switching facing mode replaces the SelfieState with a new Active state. The
 * expanded-state callback copies the current state with a new isFullyExpanded flag, but only when
 * that state is an ExpandableState.
 */
package app.selfie

import app.brightness.BrightnessGrid3x3
import camera2.Camera2ManagerFactory
import app.capture.CameraProperties.FacingMode
import capture.CameraXController
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.di.support.InquiryFlags
import recording.RecordingOptions
import selfie.Selfie.Pose
import selfie.SelfieState.Active
import selfie.SelfieState.ActiveSpecialCapture
import selfie.SelfieState.ActiveStartedClientRecording
import selfie.SelfieState.ActiveStartedIosNativeRecording
import selfie.SelfieState.ActiveStartedManualCapture
import selfie.SelfieState.ActiveStartedVideoCapture
import selfie.SelfieState.Approving
import selfie.SelfieState.Capturing
import selfie.SelfieState.Triggered
import selfie.SelfieWorkflow.Screen
import selfie.SelfieWorkflow.Screen.Loading
import selfie.SelfieWorkflow.Screen.Ready
import selfie.SelfieWorkflow.SelfieRenderProps
import app.transfer.TransferMode

/**
 * Chooses the screen type from renderProps.stepMode. The V0 branch forwards only the
 * loading-related arguments, so pose, caption, showAlternate, zoomLevel, brightnessGrid,
 * facingMode, allowFacingChange, isReadOnly, allowSkip and context take effect only in V1.
 */
fun createSelfieScreen(
  renderProps: SelfieRenderProps,
  context: StatefulWorkflow<SelfieRenderProps, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
  pose: Pose?,
  title: String?,
  subtitle: String? = null,
  caption: String?,
  showAlternate: Boolean,
  mode: Loading.Mode,
  assetOverrides: Loading.AssetOverrides,
  isInteractive: Boolean,
  navigationState: InquiryFlags,
  onBack: () -> Unit,
  onCancel: () -> Unit,
  onCameraError: (error: Throwable) -> Unit,
  onPermissionChanged: () -> Unit,
  videoCaptureMethod: TransferMode,
  recordingOptions: RecordingOptions?,
  useCameraX: Boolean,
  cameraXControllerFactory: CameraXController.Factory,
  camera2ManagerFactoryFactory: Camera2ManagerFactory.Factory,
  zoomLevel: Float,
  brightnessGrid: BrightnessGrid3x3?,
  facingMode: FacingMode,
  allowFacingChange: Boolean,
  isReadOnly: Boolean = false,
  allowSkip: Boolean = false,
): Screen =
  when (renderProps.stepMode) {
    StepMode.V0 -> {
      // run makes the styles object the receiver, so style = this passes renderProps.styles to
      // Loading.
      renderProps.styles.run {
        Loading(
          title = title,
          subtitle = subtitle,
          mode = mode,
          style = this,
          assetOverrides = assetOverrides,
          isInteractive = isInteractive,
          navigationState = navigationState,
          onBack = onBack,
          onCancel = onCancel,
          onCameraError = onCameraError,
          onPermissionChanged = onPermissionChanged,
          videoCaptureMethod = videoCaptureMethod,
          recordingOptions = recordingOptions,
          useCameraX = useCameraX,
          cameraXControllerFactory = cameraXControllerFactory,
          camera2ViewControllerFactoryFactory = camera2ManagerFactoryFactory,
        )
      }
    }
    // Unlike V0, this branch needs context, because the Ready screen's facing-mode and expansion
    // callbacks send actions back into the workflow.
    StepMode.V1 -> {
      // These modes show a general prompt instead of a pose-specific one.
      val primaryMessage =
        when (mode) {
          is Loading.Mode.Uploading,
          is Loading.Mode.Finalizing -> renderProps.strings.primaryText
          else -> getPrimaryText(renderProps, pose)
        }

      // This is null when pose is null, so a Ready screen with no pose has no secondary message.
      val message = getSecondaryText(renderProps, pose)
      // The tertiary message and the showCheckAsset flag both come from showAlternate, so the text
      // and the check-asset option appear or stay hidden together.
      val checkAssetMessage = if (showAlternate) renderProps.strings.checkAssetText else null
      val termsMessage = renderProps.strings.disclaimerText
      Ready(
        title = title,
        primaryMessage = primaryMessage,
        secondaryMessage = message,
        tertiaryMessage = checkAssetMessage,
        disclaimerMessage = termsMessage,
        explanation = caption,
        showCheckAsset = showAlternate,
        mode = mode.toStepMode(),
        style = renderProps.styles,
        isInteractive = isInteractive,
        navigationState = navigationState,
        onBack = onBack,
        onCancel = onCancel,
        onCameraError = onCameraError,
        onPermissionChanged = onPermissionChanged,
        videoCaptureMethod = videoCaptureMethod,
        recordingOptions = recordingOptions,
        useCameraX = useCameraX,
        cameraXControllerFactory = cameraXControllerFactory,
        camera2ViewControllerFactoryFactory = camera2ManagerFactoryFactory,
        onSwitchFacingMode = { dispatchFacingMode(context, it) },
        zoomLevel = zoomLevel,
        brightnessGrid = brightnessGrid,
        facingMode = facingMode,
        allowFacingChange = allowFacingChange,
        isReadOnly = isReadOnly,
        onFullyExpandedStateChange = { dispatchFlagChange(context, it) },
        pose = pose,
        allowSkip = allowSkip,
      )
    }
  }

/**
 * The Ready screen calls this with the chosen facing mode. The state change does not happen here:
 * it runs later, when the workflow processes the action sent to the sink.
 */
private fun dispatchFacingMode(
  context: StatefulWorkflow<SelfieRenderProps, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
  facingMode: FacingMode,
) {
  context.actionSink.send(
    action {
      sendFacingModeAction(facingMode, this)
    },
  )
}

private fun sendFacingModeAction(
  facingMode: FacingMode,
  it: WorkflowAction<SelfieRenderProps, SelfieState, SelfieWorkflow.Output>.Updater,
) {
  // This replaces whatever state was current, including any capture or expanded state, with a new
  // Active state. Its assets come from currentAssets with isFullScreenCaptureMode set to false.
  it.state =
    Active(
      assets = currentAssets(it, isFullScreenCaptureMode = false),
      facingMode = facingMode,
    )
}

/**
 * Sends an action that records whether the screen is fully expanded. The flag is stored in the
 * state, not in the screen.
 */
private fun dispatchFlagChange(
  context: StatefulWorkflow<SelfieRenderProps, SelfieState, SelfieWorkflow.Output, Any>.RenderContext,
  flag: Boolean,
) {
  context.actionSink.send(
    action {
      applyFlagToState(flag, this)
    },
  )
}

private fun applyFlagToState(
  flag: Boolean,
  it: WorkflowAction<SelfieRenderProps, SelfieState, SelfieWorkflow.Output>.Updater,
) {
  val value = it.state
  // States that are not ExpandableState are left unchanged, so the action does nothing outside
  // these capture, review and recording states.
  if (value is ExpandableState) {
    val newValue =
      when (value) {
        is Capturing -> value.copy(isFullyExpanded = flag)
        is Approving -> value.copy(isFullyExpanded = flag)
        is Triggered -> value.copy(isFullyExpanded = flag)
        is ActiveStartedManualCapture -> value.copy(isFullyExpanded = flag)
        is ActiveStartedVideoCapture -> value.copy(isFullyExpanded = flag)
        is ActiveSpecialCapture -> value.copy(isFullyExpanded = flag)
        is ActiveStartedClientRecording -> value.copy(isFullyExpanded = flag)
        is ActiveStartedIosNativeRecording -> value.copy(isFullyExpanded = flag)
      }
    // The copy is written back only inside the check above. For example, a Capturing state with
    // isFullyExpanded false and flag true becomes the same Capturing state with isFullyExpanded
    // true.
    it.state = newValue
  }
}

/**
 * Maps the pose to its secondary string. For example, Pose.Right gives strings.secondaryTextRight,
 * and a null pose gives null.
 */
private fun getSecondaryText(renderProps: SelfieRenderProps, pose: Pose?) =
  when (pose) {
    null -> null
    Pose.Left -> renderProps.strings.secondaryTextLeft
    Pose.Right -> renderProps.strings.secondaryTextRight
    Pose.Center -> renderProps.strings.secondaryTextCenter
  }

/**
 * Used for the primary message unless the mode is Uploading or Finalizing, which use the general
 * primaryText instead.
 */
private fun getPrimaryText(renderProps: SelfieRenderProps, pose: Pose?) =
  when (pose) {
    null -> null
    Pose.Left -> renderProps.strings.primaryTextLeft
    Pose.Right -> renderProps.strings.primaryTextRight
    Pose.Center -> renderProps.strings.primaryTextCenter
  }

/**
 * Converts each Loading mode to the Ready mode of the same name and passes its assets through
 * resolveAssets. The text fields are passed by position, and their order differs between
 * constructors: AutoCapture takes title before prompt, while ManualCapture takes hint before
 * prompt. Check each constructor's parameter order before changing an argument list.
 */
private fun Loading.Mode.toStepMode() =
  when (this) {
    is Loading.Mode.Idle -> Ready.Mode.Idle(resolveAssets(assets))
    is Loading.Mode.AutoCapture -> Ready.Mode.AutoCapture(resolveAssets(assets), title, prompt, hint, buttonText)
    is Loading.Mode.ManualCapture -> Ready.Mode.ManualCapture(resolveAssets(assets), title, hint, prompt)
    is Loading.Mode.VideoCapture -> Ready.Mode.VideoCapture(resolveAssets(assets), buttonText, hint, title)
    is Loading.Mode.Countdown -> Ready.Mode.Countdown(resolveAssets(assets), title)
    is Loading.Mode.Review -> Ready.Mode.Review(resolveAssets(assets), title)
    is Loading.Mode.Uploading -> Ready.Mode.Uploading(resolveAssets(assets), title)
    is Loading.Mode.PoseHint -> Ready.Mode.PoseHint(resolveAssets(assets), hint, title)
    is Loading.Mode.Finalizing -> Ready.Mode.Finalizing(resolveAssets(assets), title)
  }
