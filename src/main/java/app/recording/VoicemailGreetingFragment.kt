/*
 * Drives a screen for recording, playing, saving and deleting the voicemail greeting of the number
 * held in SharedData. Holding the record button starts capture through the WAV helper along with a
 * 30-second progress animation, and releasing the button stops capture. The helper's LiveData
 * status reaches handleRecorderState, which on SAVED builds an AudioPlayer over the helper's
 * current path and enables saving. An Idle uiState that carries a path loads that greeting and
 * also drives the progress dialog, while messageFlow reports errors. The custom greeting switch
 * marks a recording in play: when checked it lets a release finish capture, and when unchecked it
 * resets the helper and requests deletion.
 */
package app.recording

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.analytics4.ErrorLogger
import app.alerts.NetworkChecker
import dagger.android.support.AndroidSupportInjection
import app.permission.PermissionHelper
import app.permission.RecordAudioPermissionListener
import app.ui.binding.NumberGreetingFragmentBinding
import app.viewutil.collectWithLifecycle
import app.viewutil.showToast
import app.waveform.AudioPlayer

import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.sharedData.SharedData
import com.alleren.release.R

import javax.inject.Inject

/**
 * Implements RecordAudioPermissionListener so that the permission dialog opened from
 * startRecording can call back into onRecordAudioDenied.
 */
class VoicemailGreetingFragment : BaseFragment(), RecordAudioPermissionListener {
    companion object {
        fun newInstance() = VoicemailGreetingFragment()
    }

    /**
     * Holds the most recently shown progress dialog. The player's onPrepared and onError
     * callbacks, the Idle state and error messages all dismiss it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned in setupViews, so finishRecording, the switch listener and onPause depend on
     * onViewCreated having run first.
     */
    private lateinit var progressAnimation: ObjectAnimator
    /**
     * Null until a greeting is loaded or a recording is saved. releasePlayer stops, releases and
     * clears it, and each new load replaces it.
     */
    private var waveFormPlayer: AudioPlayer? = null
    private lateinit var audioManager: AudioManager
    /**
     * Set on a long press and cleared on release while the switch is checked. It decides whether
     * unchecking the switch must also undo the recording UI. While it is true, setupViews skips
     * refreshing the connection views.
     */
    private var recording = false

    // Inject the WAV file helper to manage audio file operations
    @Inject
    lateinit var numberGreetingWavHelper: NumberGreetingWavHelper

    @Inject
    lateinit var permissionsHelper: PermissionHelper

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Resolved lazily with the injected factory, so it can only be used after onAttach has run
     * injection.
     */
    private val viewModel: GreetingViewModel by viewModels { factory }

    // ViewBinding instance
    private var binding: NumberGreetingFragmentBinding? = null

    /**
     * Each colour is resolved on first use, which needs an attached context. The touch listener
     * uses the two dark shades as its press and release tints.
     */
    private val dark70PercentColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.dark_background_70_percent)
    }

    private val darkBackgroundColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.dark_background)
    }

    /**
     * Paired with the other colours in setWaveFormColors. A recording paints the bar primary over
     * transparent, and a finished or cancelled one paints it transparent over the dark background.
     */
    private val transparentColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.transparent)
    }

    private val primaryColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.primary)
    }

    /**
     * Fades in only when the container is mostly transparent (alpha below 0.5), so repeated calls
     * on a container that is already shown do not restart the fade from zero.
     */
    private fun showWaveForm() {
        with(requireBinding().greetingPlayerContainer) {
            visibility = View.VISIBLE

            if (alpha < 0.5f) {
                ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f)
                    .setDuration(this@VoicemailGreetingFragment.resources.getInteger(R.integer.animation_time_fast).toLong())
                    .start()
            }
        }
    }

    /**
     * Mirror of showWaveForm: it fades out only from a mostly opaque container and ends with
     * INVISIBLE rather than GONE, so the container keeps its layout space.
     */
    private fun fadeOutPlayback() {
        with(requireBinding().greetingPlayerContainer) {
            if (alpha > 0.5f) {
                ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
                    .setDuration(this@VoicemailGreetingFragment.resources.getInteger(R.integer.animation_time_fast).toLong())
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                requireBinding().greetingPlayerContainer.visibility = View.INVISIBLE
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                    }
                    .start()
            }
        }
    }

    /**
     * Callers pass resolved colour values from the lazy colour properties.
     */
    private fun setWaveFormColors(foregroundId: Int, backgroundId: Int) {
        requireBinding().recordingProgressBar.setForegroundBarColor(foregroundId)
        requireBinding().recordingProgressBar.setBackgroundBarColor(backgroundId)
    }

    private fun hideProgressDialog() {
        Log.d("NumberGreetingFragment", "hideProgressDialog")
        progressDialog?.dismiss()
    }

    /**
     * Replaces the player with one over the given path and shows the analysing dialog. That dialog
     * stays up until the player reports onPrepared or onError.
     */
    private fun loadRecording(localFilePath: String) {
        waveFormPlayer = AudioPlayer(localFilePath, AllerenApp.getContext())
        progressDialog = ViewUtils.showProgressDialog(getString(R.string.analyzeRecording), activity)

        bindWaveFormPlayer()
    }

    /**
     * Attaches the current player, if any, to the waveform view. The callbacks keep the play
     * button's selected state in step with playback, and onPrepared resets the recording bar and
     * reveals the waveform.
     */
    private fun bindWaveFormPlayer() {
        waveFormPlayer?.attachView(requireBinding().waveFormView, object : AudioPlayer.Listener {
            override fun onError(e: Exception) {
                Log.d("NumberGreetingFragment", "FixedWaveFormPlayer.Callback onError")
                hideProgressDialog()
            }

            override fun onStop() {
                Log.d("NumberGreetingFragment", "FixedWaveFormPlayer.Callback onStop")
                requireBinding().playGreetingButton.isSelected = false
            }

            override fun onPause() {
                Log.d("NumberGreetingFragment", "FixedWaveFormPlayer.Callback onPause")
                requireBinding().playGreetingButton.isSelected = false
            }

            override fun onPlay() {
                Log.d("NumberGreetingFragment", "FixedWaveFormPlayer.Callback onPlay")
                requireBinding().playGreetingButton.isSelected = true
            }

            override fun onPrepared() {
                Log.d("NumberGreetingFragment", "FixedWaveFormPlayer.Callback onLoadingComplete")
                hideProgressDialog()
                requireBinding().recordingProgressBar.progress = 0
                requireBinding().waveFormView.visibility = View.VISIBLE
                requireBinding().waveFormView.invalidate()
            }
        })
    }

    /**
     * Passing true shows the loading container and hides the play button, and passing false does
     * the reverse, so the two views are never visible together.
     */
    private fun updateConnectionViews(connectionState: Boolean) {
        val showProgress = connectionState
        val hideProgress = !connectionState

        requireBinding().loadingContainer.visibility = if (showProgress) View.VISIBLE else View.GONE
        requireBinding().playGreetingButton.visibility = if (hideProgress) View.VISIBLE else View.GONE
    }

    /**
     * Collects one-off effects tied to the view lifecycle. An error message closes any progress
     * dialog before the error is shown.
     */
    private fun observeSaveResult() {
        viewModel.messageFlow
            .collectWithLifecycle(viewLifecycleOwner) { messageType ->
                when (messageType) {
                    is GreetingEffect.ErrorMessage -> {
                        hideProgressDialog()

                        ViewUtils.showError(messageType.mssg, requireActivity())
                    }
                }
            }
    }

    /**
     * Idle closes the dialog and, when it carries a greeting path, loads that file into a new
     * player. Loading replaces any open dialog with one showing the state's message.
     */
    private fun observePlaybackResult() {
        viewModel.uiState
            .collectWithLifecycle(viewLifecycleOwner) { uiState ->
                when (uiState) {
                    is GreetingUiState.Idle -> {
                        hideProgressDialog()

                        uiState.currentGreetingPath?.let { greetingPath ->
                            loadRecording(greetingPath)
                        }
                    }
                    is GreetingUiState.Loading -> {
                        showProgressFor(uiState.messageResId)
                    }
                }
            }
    }

    /**
     * Both collectors use viewLifecycleOwner, so this must run only after the view exists.
     */
    private fun observeViewModel() {
        observePlaybackResult()
        observeSaveResult()
    }

    /**
     * Injection has to happen before onCreate, which reads numberGreetingWavHelper, and before
     * viewModel is first resolved.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize AudioManager
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Check if the device can record audio and handle unsupported devices
        if (!numberGreetingWavHelper.canRecord()) {
            // Only a warning: startRecording repeats the same check and returns early on every
            // press.
            android.widget.Toast.makeText(requireContext(), "This device cannot record a greeting.", android.widget.Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize ViewBinding
        binding = NumberGreetingFragmentBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        setupViews()

        // Observe audio recording state from the WAV helper and update the UI
        numberGreetingWavHelper.recordStatus().observe(viewLifecycleOwner) {
            // LiveData delivers its latest status, if it has one, on registration, so the buttons
            // reflect the helper's state straight away.
            handleRecorderState(it)
        }
    }

    /**
     * Save is enabled only in SAVED, and NOT_READY and ERROR also disable the record button. In
     * SAVED the old player is released before a new one is built over the helper's current path.
     * The analysing dialog opened by finishRecording closes when that player reports onPrepared or
     * onError.
     */
    private fun handleRecorderState(newRecorderState: RecorderState) {
        Log.d("NumberGreetingFragment", "NumberGreetingRecorderState $newRecorderState")
        when (newRecorderState) {
            RecorderState.INITIALIZING -> {
                setSaveButtonEnabled(false)
            }

            RecorderState.NOT_READY -> {
                requireBinding().recordGreetingButton.isEnabled = false
                setSaveButtonEnabled(false)
            }

            RecorderState.READY -> {
                setSaveButtonEnabled(false)
            }

            RecorderState.RECORDING -> {
                setSaveButtonEnabled(false)
            }

            RecorderState.SAVING -> {
                setSaveButtonEnabled(false)
            }

            RecorderState.SAVED -> {
                releasePlayer()

                showWaveForm()

                waveFormPlayer = AudioPlayer(numberGreetingWavHelper.currentPath(), AllerenApp.getContext())
                bindWaveFormPlayer()

                setSaveButtonEnabled(true)
            }

            RecorderState.ERROR -> {
                requireBinding().recordGreetingButton.isEnabled = false
                setSaveButtonEnabled(false)
            }
        }
    }

    /**
     * Enables the save button, or disables and dims it.
     */
    private fun setSaveButtonEnabled(doEnable: Boolean) {
        if (doEnable) {
            with (requireBinding().saveGreetingButton) {
                isEnabled = true
                alpha = 1.0f
            }
        } else {
            with (requireBinding().saveGreetingButton) {
                isEnabled = false
                alpha = 0.3f
            }
        }
    }

    /**
     * Builds the progress animation, sets the initial switch state from the stored number, and
     * wires all click, long-click and touch listeners for this view.
     */
    private fun setupViews() {
        // Setup title
        requireBinding().navBar.screenTitle.text = requireActivity().getString(R.string.numberSettingsVoicemailGreeting)

        // Audio recording progress
        progressAnimation =
            ObjectAnimator.ofInt(requireBinding().recordingProgressBar, "progress", 0, 30000)
                .setDuration(30000)
        // The bar animates from 0 to 30000 over 30000 ms with a linear interpolator, so progress
        // equals elapsed milliseconds. For example, 12 s in gives progress 12000, and reaching max
        // means the full 30 s ran.
        progressAnimation.setInterpolator(LinearInterpolator())
        requireBinding().recordingProgressBar.max = 30 * 1000

        val number = SharedData.getInstance().number

        // Returning here skips all the listener setup below, so the buttons get no handlers when
        // no number is stored.
        if (number == null) {
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show()
            return
        }

        if (!recording) {
            updateConnectionViews(!NetworkChecker.isConnected())
        }

        if (!number.voicemail.isNullOrBlank()) {
            // This is checked before setupListeners registers the change listener, so it neither
            // resets the helper nor sends a delete event.
            requireBinding().customGreetingSwitch.isChecked = true
            showWaveForm()

            // Posted to the view's queue so the event is sent after this setup pass finishes.
            view?.post {
                submitExistingGreeting(number)
            }
        } else {
            // With no stored greeting the switch stays locked until a long press enables its
            // container and checks it.
            requireBinding().customGreetingSwitchContainer.isEnabled = false
            requireBinding().customGreetingSwitch.isClickable = false
        }
        setupListeners()

        // Setup UI listeners for the save, play and back buttons

        requireBinding().saveGreetingButton.setOnClickListener(::onSaveButtonTapped)
        requireBinding().playGreetingButton.setOnClickListener(::onPlayButtonTapped)
        requireBinding().navBar.headerButtonLeft.setOnClickListener(
            ::onBackButtonTapped
        )
    }

    /**
     * Sends the number's stored greeting path and id to the view model. The outcome arrives
     * through the flows collected in observeViewModel.
     */
    private fun submitExistingGreeting(number: PhoneNumber) {
        viewModel.onEvent(
            GreetingEvent.SubmitExistingGreeting(
                greetingPath = number.voicemail,
                numberId = number.id
            )
        )
    }

    private fun setupListeners() {
        // A long press starts recording. A short tap only tints the button, because the touch
        // listener finishes a recording only while the switch is checked.
        requireBinding().recordGreetingButton.setOnLongClickListener {
            progressAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // cancel() also ends the animation, so this check tells a cancel from the
                    // limit. A release at 12000 leaves progress below the 30000 max, and no
                    // message appears.
                    if (requireBinding().recordingProgressBar.progress == requireBinding().recordingProgressBar.max) {
                        ViewUtils.showMessage(resources.getString(R.string.voicemailGreetingRecordingLimit), context)

                        requireBinding().recordingProgressBar.progress = 0
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

            })

            setWaveFormColors(primaryColor, transparentColor)

            requireBinding().customGreetingSwitchContainer.isEnabled = true
            // Checking the switch here is what lets the release in the touch listener finish this
            // recording. It comes first: checking it resets the helper, which would drop a
            // recording already begun.
            requireBinding().customGreetingSwitch.isChecked = true

            startRecording()

            progressAnimation.start()

            recording = true

            return@setOnLongClickListener true
        }

        // ACTION_DOWN darkens the button on every touch, and ACTION_UP or ACTION_CANCEL restores
        // its tint.
        requireBinding().recordGreetingButton.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    requireBinding().recordGreetingButton.setColorFilter(dark70PercentColor)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requireBinding().recordGreetingButton.setColorFilter(darkBackgroundColor)

                    if (requireBinding().customGreetingSwitch.isChecked) {
                        Log.d(
                            "NumberGreetingFragment",
                            "MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> finishRecording"
                        )

                        // Passing false shows the play button and hides the loading container
                        // before capture is stopped and the bar is repainted in its idle colours.
                        updateConnectionViews(false)
                        finishRecording()

                        setWaveFormColors(transparentColor, darkBackgroundColor)

                        recording = false
                    }
                }
            }

            // Return "false" so we can receive the long press
            return@setOnTouchListener false
        }

        // Every change, checked or not, resets the helper. Unchecking clears the recording UI,
        // locks the switch again, fades out and frees the player, and asks for the stored number's
        // greeting to be deleted. Nothing is deleted when no number is stored.
        requireBinding().customGreetingSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            numberGreetingWavHelper.reset()

            if (!isChecked) {
                if (recording) {
                    // Cancelling ends the animation below max, so no limit message appears.
                    progressAnimation.cancel()
                    requireBinding().recordingProgressBar.progress = 0

                    setWaveFormColors(transparentColor, darkBackgroundColor)

                    requireBinding().recordingDescriptionTextView.setText(R.string.voicemailGreetingRecord)
                    requireBinding().saveGreetingButton.visibility = View.VISIBLE
                }

                requireBinding().customGreetingSwitchContainer.isEnabled = false
                requireBinding().customGreetingSwitch.isClickable = false

                fadeOutPlayback()
                releasePlayer()

                val number = SharedData.getInstance().number

                number?.let {
                    viewModel.onEvent(GreetingEvent.DeleteGreeting(it))
                }
            } else {
                // Making the switch tappable lets the user uncheck it later to delete the
                // greeting.
                requireBinding().customGreetingSwitch.isClickable = true
            }
        }
    }

    /**
     * User completed recording gesture so update the UI
     */
    private fun finishRecording() {
        // If the helper never began recording, for example because permission was missing or the
        // device cannot record, the release only halts the progress bar.
        progressAnimation.cancel()
        if (!numberGreetingWavHelper.isRecording) return

        numberGreetingWavHelper.stopRecording()

        requireBinding().recordingDescriptionTextView.setText(R.string.voicemailGreetingRecord)
        requireBinding().saveGreetingButton.visibility = View.VISIBLE

        progressDialog?.dismiss()
        // This dialog stays up until a player bound through handleRecorderState or loadRecording
        // reports onPrepared or onError.
        progressDialog = ViewUtils.showProgressDialog(getString(R.string.analyzeRecording), activity)
    }

    /**
     * The checks run in order: device capability first, then microphone permission, which opens
     * the permission dialog with this fragment as listener. Only when both pass is the audio mode
     * adjusted and capture begun.
     */
    private fun startRecording() {
        if (!numberGreetingWavHelper.canRecord()) {
            Toast.makeText(activity, "This device cannot record a greeting.", Toast.LENGTH_SHORT).show()

            return
        }

        if (!PermissionHelper.isRecordAudioGranted(activity)) {
            permissionsHelper.showRecordAudioDialogWithListener(activity, this)

            return
        }

        // Switch audio modes
        val activity = activity ?: return

        val audioManager: AudioManager =
            activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Modes other than normal or in-communication, such as ringtone or in-call, are switched
        // to normal before capture. Those two modes are left as they are.
        if (audioManager.mode != AudioManager.MODE_NORMAL && audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.mode = AudioManager.MODE_NORMAL
        }

        // Update our UI
        requireBinding().recordingDescriptionTextView.setText(R.string.voicemailGreetingRecording)

        // Tell the WAV helper to start recording audio
        numberGreetingWavHelper.beginRecording()
    }

    /**
     * Toggle the playback on the player.
     */
    fun togglePlayback() {
        // Pauses when a player exists and is playing, and plays otherwise. With no player, both
        // branches do nothing.
        try {
            val player = waveFormPlayer
            if (player != null && player.isPlaying) {
                waveFormPlayer?.pause()
            } else {
                waveFormPlayer?.play()
            }
        } catch (e: Exception) {
            // Ignore errors from playing the recording
        }
    }

    /**
     * An IllegalStateException from stopping is logged and swallowed, so releasePlayer goes on to
     * release and clear the player afterwards.
     */
    private fun stopPlayer() {
        try {
            waveFormPlayer?.stop()
        } catch (e: IllegalStateException) {
            Log.d("AudioMessageViewHolder", "Usual IllegalStateException from MediaPlayer")
        }
    }

    /**
     * Dismisses the current dialog first, so a new Loading state replaces it instead of stacking a
     * second one.
     */
    private fun showProgressFor(resId: Int) {
        hideProgressDialog()
        progressDialog = ViewUtils.showProgressDialog(getString(resId), activity)
    }

    override fun onRecordAudioGranted() {
    }

    /**
     * Offers to open this app's settings page, where the microphone permission can be granted.
     * Cancel closes the dialog without any action.
     */
    override fun onRecordAudioDenied() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.permissionErrorTitle)
            .setMessage(R.string.permissionNoMicrophone)
            .setPositiveButton(
                "Change"
            ) { _, _ -> openAppSettings() }
            .setNegativeButton(
                "Cancel"
            ) { _, _ -> dismissPermissionDialog() }
            .show()
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the settings screen at this app's own details page.
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivity(intent)
    }

    private fun dismissPermissionDialog() {
        // If cancel is pressed, nothing needs to happen
    }

    /**
     * With no player every step does nothing, so onDestroyView, navigateBack, the SAVED state and
     * the switch listener can each call it repeatedly.
     */
    private fun releasePlayer() {
        stopPlayer()
        waveFormPlayer?.release()
        waveFormPlayer = null
    }

    private fun onSaveButtonTapped(view: View) {
        onSaveClicked()
    }

    private fun onPlayButtonTapped(view: View) {
        togglePlayback()
    }

    /**
     * Remove the fragment from the parent fragment manager.
     */
    private fun onBackButtonTapped(view: View) {
        navigateBack()
    }

    /**
     * Stops recording and playback, then leaves this screen.
     */
    fun navigateBack() {
        // An IllegalStateException from any of these steps is logged instead of propagating.
        try {
            numberGreetingWavHelper.stopRecording()
            releasePlayer()

            parentFragmentManager.popBackStack()
        } catch (e: IllegalStateException) {
            ErrorLogger.logThrowable(e)
        }
    }

    /**
     * Asks the view model to save the recorded greeting for the current number.
     */
    fun onSaveClicked() {
        // Sends the helper's current path for the stored number, and does nothing when no number
        // is stored. Progress and errors come back through the view model's flows.
        val number = SharedData.getInstance().number
        if (number != null) {
            viewModel.onEvent(
                GreetingEvent.SaveGreeting(
                    targetNumber = number,
                    greetingPath = numberGreetingWavHelper.currentPath()
                )
            )
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.PHONE_VOICEMAIL_SETUP)
    }

    /**
     * Leaving the foreground stops recording, pauses the player and halts the progress bar, so a
     * background pause never keeps the microphone open.
     */
    override fun onPause() {
        super.onPause()

        // Release recording resources and pause the player if necessary
        numberGreetingWavHelper.stopRecording()
        val player = waveFormPlayer
        if (player != null && player.isPlaying) {
            player.pause()
        }

        progressAnimation.cancel()
    }

    override fun onDestroyView() {
        // Frees the player before the view goes away, because its listener and waveform view
        // belong to this binding.
        releasePlayer()
        super.onDestroyView()
    }

    /**
     * Throws if it is called before onCreateView assigns the binding.
     */
    private fun requireBinding(): NumberGreetingFragmentBinding {
        return binding!!
    }
}
