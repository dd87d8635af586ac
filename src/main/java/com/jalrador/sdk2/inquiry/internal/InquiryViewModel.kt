/*
 * Holds the state of one inquiry session and keeps its id, session token and fallback flag in the
 * SavedStateHandle, so they survive process recreation. `updateWorkflow` has to run before
 * `startWorkflow`, because `props` and `workflow` are lateinit and are only assigned there.
 * `startWorkflow` re-emits each workflow output on the `outputs` flow. Cancel broadcasts from the
 * activity and direct `sendCancel` calls both become `CancelRequest` commands on `eventChannel`.
 * The activity-result launchers are built when the view model is created, but are bound only once
 * `registerLaunchers` receives a caller.
 */
package com.jalrador.sdk2.inquiry.internal

import android.app.Application
import androidx.activity.result.ActivityResultCaller
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.squareup.workflow1.ui.renderWorkflowIn
import com.jalrador.sdk2.inquiry.InquiryActivityBroadcastManager
import com.jalrador.sdk2.inquiry.InquiryActivityEvent
import app.capture2.CaptureCommand
import core.InquiryComponent
import core.WorkflowInterceptors
import core.WorkflowStateViewModel
import handlers.createBluetoothHandler
import helpers.AppHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import l10.c1_2
import launchers.createIntLauncher
import launchers.createMultipleContentLauncher
import launchers.createOpenDocumentsLauncher
import launchers.createPermissionLauncher
import launchers.createSuccessLauncher
import launchers.makeBooleanHandler
import launchers.makeUriHandler
import state.InquiryStateEvent
import storage.StateRepository

internal class InquiryViewModel(
    private val application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * With no replay, any output emitted while nothing collects `outputs` is dropped rather than
     * buffered.
     */
    private val outputFlow = MutableSharedFlow<InquiryWorkflow.Output>()
    val appHelper = AppHelper(application)

    /**
     * This reads the same saved-state key that `setForceFallbackMode` writes, so each write
     * updates this flow.
     */
    val forceFallbackMode = savedStateHandle.getStateFlow("force_fallback_mode", false)

    /**
     * `private set` stops other classes from replacing the LiveData, but they can still change its
     * value, which is written back to the saved state.
     */
    var inquiryId: MutableLiveData<String?> = savedStateHandle.getLiveData<String?>("inquiry_id", null)
        private set
    var sessionToken: MutableLiveData<String?> = savedStateHandle.getLiveData<String?>("session_token", null)
        private set

    val repository = StateRepository(savedStateHandle)

    /**
     * This flow has no replay, so a cancel command emitted before any collector subscribes is
     * lost.
     */
    val eventChannel = MutableSharedFlow<CaptureCommand>()
    val uiState = MutableStateFlow(InquiryStateEvent(false, false, true))
    private val navigationEvents = MutableSharedFlow<NavigationEvent>()

    /**
     * These launchers exist from construction, but they cannot be used until `registerLaunchers`
     * binds them.
     */
    val documentPicker = createSuccessLauncher()
    val cameraCapture = createPermissionLauncher()
    val fileUploader = createOpenDocumentsLauncher()
    val videoRecorder = createMultipleContentLauncher()
    val nfcReader = makeBooleanHandler()
    val locationRequester = makeUriHandler()
    val bluetoothHandler = createBluetoothHandler()
    val biometricPrompt = createIntLauncher()

    val outputs: SharedFlow<InquiryWorkflow.Output>
        get() = outputFlow

    init {
        // Cancel requests broadcast from the hosting activity are forwarded as commands.
        viewModelScope.launch(c1_2.a()) {
            InquiryActivityBroadcastManager.eventFlow.collect { event ->
                if (event is InquiryActivityEvent.CancelInquiry) sendCancel(true)
            }
        }
    }

    /**
     * Launching a coroutine lets non-suspending callers, such as the broadcast collector, request
     * a cancel.
     */
    fun sendCancel(force: Boolean) {
        viewModelScope.launch(c1_2.a()) {
            eventChannel.emit(CaptureCommand.CancelRequest(force))
        }
    }

    private var component: InquiryComponent? = null
    private lateinit var props: MutableStateFlow<InquiryWorkflow.Props>
    /**
     * Both lateinit fields throw if `startWorkflow` or `getComponent` runs before the first
     * `updateWorkflow` call.
     */
    private lateinit var workflow: InquiryWorkflow

    fun updateWorkflow(
        component: InquiryComponent,
        props: InquiryWorkflow.Props,
        workflowStateViewModel: WorkflowStateViewModel,
        restart: Boolean
    ) {
        this.component = component
        // The reset runs before the new props are pushed, so the workflow never sees new props
        // paired with the old saved state.
        if (restart) workflowStateViewModel.reset()
        // Only the first call creates the flow; later calls update its value, so a workflow
        // already started on this flow sees the new props.
        if (this::props.isInitialized) this.props.value = props else this.props = MutableStateFlow(props)
        // A workflow that is already running keeps the instance it was started with; the new one
        // is used only by the next `startWorkflow`.
        workflow = component.inquiryWorkflow()
    }

    /**
     * Binds all eight launchers to the same caller.
     */
    fun registerLaunchers(activityResultCaller: ActivityResultCaller) {
        onRegistry(activityResultCaller)
    }

    private fun onRegistry(activityResultCaller: ActivityResultCaller) {
        documentPicker.registerWith(activityResultCaller)
        cameraCapture.registerWith(activityResultCaller)
        fileUploader.registerWith(activityResultCaller)
        videoRecorder.registerWith(activityResultCaller)
        nfcReader.registerWith(activityResultCaller)
        locationRequester.registerWith(activityResultCaller)
        bluetoothHandler.registerWith(activityResultCaller)
        biometricPrompt.registerWith(activityResultCaller)
    }

    /**
     * Does nothing until `updateWorkflow` has supplied a component.
     */
    fun shutdownSession() {
        component?.imageLoader()?.shutdown()
    }

    /**
     * Like `shutdownSession`, this does nothing when no component has been set.
     */
    fun cancelPending() {
        component?.pendingWork()?.cancel()
    }

    // Each workflow output is re-emitted on outputFlow.
    fun startWorkflow(workflowStateViewModel: WorkflowStateViewModel) = renderWorkflowIn(
        workflow = workflow,
        scope = viewModelScope,
        savedStateHandle = workflowStateViewModel.savedStateHandle,
        props = props,
        interceptors = WorkflowInterceptors.create(),
    ) { output -> viewModelScope.launch { outputFlow.emit(output) } }

    fun setForceFallbackMode(value: Boolean) {
        savedStateHandle["force_fallback_mode"] = value
    }

    /**
     * `requireNotNull` throws IllegalArgumentException if no component has been set yet.
     */
    fun getComponent(): rv.e0_2 = requireNotNull(component).viewRegistry()

    /**
     * This returns the mutable flow itself, so callers can emit navigation events as well as
     * collect them.
     */
    fun getNavigationEvents(): MutableSharedFlow<NavigationEvent> = navigationEvents

    companion object
}
