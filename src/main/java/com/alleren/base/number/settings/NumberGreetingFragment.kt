/*
 * Lets the user record a voice greeting for the number held in SharedData, play it back as a
 * waveform, save it through the view model, or delete it by turning off a switch. A long press on
 * the record button starts the wav helper's recording and a 30-second progress animation. Lifting
 * the finger stops the recording, and so does the animation running out through ProgressListener.
 * The helper's recording status LiveData then drives the screen: SAVED builds a new WaveFormPlayer
 * over the helper's file and enables Save. The view model's update state shows or dismisses a
 * progress dialog and shows errors.
 */
package com.alleren.base.number.settings

import greeting.FetchResultState
import greeting.NumberGreetingViewModel
import greeting.NumberGreetingWavHelper
import greeting.RecordingStatus
import permissions.PermissionResultListener
import permissions.PermissionsHelper
import screen.ScreenNameProvider
import dagger.android.support.AndroidSupportInjection
import ui.Toaster
import app.analytics4.ErrorLogger
import recording.RecordingSupport
import waveform.WaveFormPlayer
import com.alleren.base.core.util.DialogUtils
import com.alleren.base.core.app.BaseFragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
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
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.alleren.base.R
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.sharedData.SharedData
import com.alleren.base.widgets.CircularProgressBar
import com.alleren.base.widgets.customFont.CustomFontTextView

import javax.inject.Inject

import space.siy.waveformview.FixedWaveFormView

class NumberGreetingFragment : BaseFragment(), PermissionResultListener,
    ScreenNameProvider {
    /**
     * Supplies the viewModels delegate below; because that delegate is lazy, viewModel must not be
     * read before onAttach has injected this field.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    /**
     * A long press starts recording; the touch listener recolors the button and stops recording on
     * release.
     */
    @BindView(2131362437)
    @JvmField
    var btnRecord: ImageView? = null
    @BindView(2131362439)
    @JvmField
    var btnSave: Button? = null
    @BindView(2131362530)
    @JvmField
    var buttonPlay: ImageView? = null

    @Inject
    lateinit var numberGreetingWavHelper: NumberGreetingWavHelper

    /**
     * Shown and hidden by alpha fades; its current alpha compared with 0.5 decides whether a fade
     * runs at all.
     */
    @BindView(2131362761)
    @JvmField
    var loGreetingPlayer: ConstraintLayout? = null
    /**
     * Animated from 0 to 30000 over 30000 ms, so its progress counts elapsed milliseconds of
     * recording.
     */
    @BindView(2131362786)
    @JvmField
    var pbRecord: CircularProgressBar? = null

    @BindColor(R.color.colorPrimary)
    @JvmField
    var primaryColor: Int = 0
    /**
     * Toggled against buttonPlay by setProgressVisible; one is VISIBLE while the other is GONE.
     */
    @BindView(2131363009)
    @JvmField
    var progressbar: View? = null

    @BindColor(R.color.record_button)
    @JvmField
    var recordButtonColor: Int = 0
    @BindColor(R.color.record_button_pressed)
    @JvmField
    var recordButtonPressedColor: Int = 0
    @BindView(2131363060)
    @JvmField
    var screenTitle: CustomFontTextView? = null
    /**
     * Checked means a greeting exists or is being recorded; unchecking it deletes the stored
     * greeting for the number.
     */
    @BindView(2131363104)
    @JvmField
    var swEnableCustomGreeting: SwitchCompat? = null
    @BindView(2131363105)
    @JvmField
    var switchLayout: RelativeLayout? = null
    private val viewModel: NumberGreetingViewModel by viewModels { factory }
    @BindColor(android.R.color.transparent)
    @JvmField
    var transparentColor: Int = 0
    @BindView(2131363118)
    @JvmField
    var tvRecordingDescription: CustomFontTextView? = null

    @BindView(2131363225)
    @JvmField
    var waveFormView: FixedWaveFormView? = null
    /**
     * Only called at the end of onCreateView, after the early return for a missing number, so in
     * that case the button and switch get no listeners.
     */
    private fun setupListeners() {
        btnRecord?.setOnLongClickListener { onRecordLongClick(it) }
        btnRecord?.setOnTouchListener { view: View, motionEvent: MotionEvent -> onRecordTouch(view, motionEvent) }
        swEnableCustomGreeting?.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> onCustomGreetingToggled(isChecked) }
    }

    /**
     * Returns true to consume the long click; the colors turn the bar into the primary foreground
     * before the animation starts filling it.
     */
    private fun onRecordLongClick(view: View): Boolean {
        progressAnimation.addListener(ProgressListener((this)))
        setProgressColors(primaryColor, transparentColor)
        switchLayout?.isEnabled = true
        // Checking the switch here also triggers onCustomGreetingToggled(true), which resets the
        // wav helper and makes the switch clickable again, so it is done before recording starts.
        swEnableCustomGreeting?.isChecked = true
        startRecording()
        // If this animation ends without being canceled while isRecording is still true,
        // ProgressListener stops the recording.
        progressAnimation.start()
        isRecording = true

        return true
    }

    /**
     * Returns false so the events still reach the view's own touch handling, which is what detects
     * the long press after ACTION_DOWN.
     */
    private fun onRecordTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                btnRecord?.setColorFilter(recordButtonPressedColor)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                btnRecord?.setColorFilter(recordButtonColor)
                // Only a press that left the switch checked stops recording; with the switch off a
                // short tap only restores the button color.
                if (swEnableCustomGreeting?.isChecked!!) {
                    Log.d(TAG, "MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> finishRecording")
                    setProgressVisible(false)
                    cancelRecording()
                    setProgressColors(transparentColor, recordButtonColor)
                    isRecording = false
                }
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Canceling the animation marks ProgressListener as canceled, so its end callback does not
     * stop a recording after the pause.
     */
    override fun onPause() {
        super.onPause()
        numberGreetingWavHelper.release()
        if (waveFormPlayer?.isPlaying() == true) {
            waveFormPlayer?.pause()
        }
        progressAnimation.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping playback here keeps the player from outliving the views it draws into.
        stopPlayback()
    }

    private var unbinder: Unbinder? = null
    /**
     * True from a long press until release, the animation's end or the switch being turned off;
     * ProgressListener and onCustomGreetingToggled read it.
     */
    private var isRecording = false
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned in onCreateView, so every use depends on the view having been created first.
     */
    private lateinit var progressAnimation: ObjectAnimator
    private var audioManager: AudioManager? = null
    private var waveFormPlayer: WaveFormPlayer? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed; each unwraps its value with !!.
        numberGreetingWavHelper.getRecordingStatus().observe(viewLifecycleOwner, { status: RecordingStatus? -> onRecordStatusChanged(status!!) })
        viewModel.getUpdateState().observe(viewLifecycleOwner, { fetchResultState: FetchResultState? -> onFetchStateChanged(fetchResultState!!) })
    }

    /**
     * The helper is reset in both directions. Unchecking during a recording also cancels the
     * animation, empties the bar and restores the idle colors and text. It then disables the
     * switch so it cannot be checked by tapping; only a new long press checks it again.
     */
    private fun onCustomGreetingToggled(isChecked: Boolean) {
        numberGreetingWavHelper.reset()
        if (!isChecked) {
            if (isRecording) {
                progressAnimation.cancel()
                pbRecord?.progress = 0
                setProgressColors(transparentColor, recordButtonColor)
                tvRecordingDescription?.setText(2131953089)
                btnSave?.visibility = View.VISIBLE
            }
            switchLayout?.isEnabled = false
            swEnableCustomGreeting?.isClickable = false
            fadeOutGreetingPlayer()
            stopPlayback()
            val number = SharedData.getInstance().number
            if (number != null) {
                viewModel.deleteGreeting(number)
            }
        } else {
            // Made clickable so the user can later uncheck it to delete the greeting.
            swEnableCustomGreeting?.isClickable = true
        }
    }

    /**
     * Stops the player, releases it and clears the field, so onPlayButtonClicked does nothing
     * until a new player is built.
     */
    private fun stopPlayback() {
        releaseWaveFormPlayer()
        waveFormPlayer?.release()
        waveFormPlayer = null
    }

    private fun fadeOutGreetingPlayer() {
        // Only fades when the player is mostly opaque, so a second call on a hidden player starts
        // no animation.
        if (loGreetingPlayer!!.alpha > 0.5f) {
            val anim = ObjectAnimator.ofFloat(loGreetingPlayer, "alpha", 1f, 0f)
                .setDuration(resources.getInteger(2131427331).toLong())
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE rather than GONE keeps the player's space in the layout.
                    loGreetingPlayer?.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            anim.start()
        }
    }

    private fun hideProgressDialog() {
        Log.d(TAG, "hideProgressDialog")
        // Does nothing when no dialog has been shown yet.
        progressDialog?.dismiss()
    }

    override fun onPermissionDenied() {}
    /**
     * The positive button opens this app's system settings page, where the record permission can
     * be granted by hand.
     */
    override fun showPermissionRationale() {
        AlertDialog.Builder(activity)
            .setTitle(2131952711)
            .setMessage(2131952713)
            .setPositiveButton("Change") { di: DialogInterface, i: Int -> openAppSettings(di, i) }
            .setNegativeButton("Cancel") { di: DialogInterface, i: Int -> onCancelClicked(di, i) }
            .show()
    }

    private fun openAppSettings(di: DialogInterface, i: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: URI naming the app, built here from
        // the activity's package name.
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun onCancelClicked(di: DialogInterface, i: Int) {
        // do nothing
    }

    /**
     * Must follow assigning waveFormPlayer; it binds the player to waveFormView and keeps the play
     * button's selected state in step with playback. Both the load and the error path dismiss the
     * loading dialog opened by the caller.
     */
    private fun setupWaveFormPlayer() {
        waveFormPlayer?.load(
            waveFormView!!,
            object : WaveFormPlayer.WaveFormPlayerCallback {
                override fun onLoadingComplete() {
                    Log.d(TAG, "FixedWaveFormPlayer.Callback onLoadingComplete")
                    hideProgressDialog()
                    // Clears the bar left full or partly filled by the last recording once the new
                    // waveform has loaded.
                    pbRecord?.progress = 0
                    waveFormView?.visibility = View.VISIBLE
                    waveFormView?.invalidate()
                }

                override fun onPlay() {
                    Log.d(TAG, "FixedWaveFormPlayer.Callback onPlay")
                    buttonPlay?.isSelected = true
                }

                override fun onPause() {
                    Log.d(TAG, "FixedWaveFormPlayer.Callback onPause")
                    buttonPlay?.isSelected = false
                }

                override fun onStop() {
                    Log.d(TAG, "FixedWaveFormPlayer.Callback onStop")
                    buttonPlay?.isSelected = false
                }

                override fun onError(e: Exception) {
                    Log.d(TAG, "FixedWaveFormPlayer.Callback onError")
                    hideProgressDialog()
                }
            }
        )
    }

    override val screenName: String
        get() = getString(2131951722)

    /**
     * Returns false for every call, whatever the recording or playback state.
     */
    override fun canGoBack(): Boolean = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection fills the @Inject fields before onCreate, which already calls the wav helper.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only warns; startRecording checks the same condition again and refuses to record.
        if (!numberGreetingWavHelper.isRecordingSupported()) {
            Toaster.show(this, "This device cannot record a greeting.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558681, container, false)
        unbinder = ButterKnife.bind(this, view)
        screenTitle?.text = requireActivity().getString(2131952651)
        //Set animations
        progressAnimation =
            ObjectAnimator.ofInt(pbRecord!!, "progress", 0, 30000)
                .setDuration(30000L)
        progressAnimation.interpolator = LinearInterpolator()
        pbRecord?.max = 30000
        val number = SharedData.getInstance().number
        // Without a number there is nothing to load, save or delete, so the view is returned
        // without listeners or a player.
        if (number == null) {
            Toast.makeText(activity, "An error occured", Toast.LENGTH_SHORT).show()
            return view
        }
        if (!isRecording) {
            // Where recording support is missing, the progress view takes the play button's place.
            setProgressVisible(!RecordingSupport.isAvailable())
        }
        // A null voicemail means no stored greeting, so the switch starts disabled and cannot be
        // tapped on.
        if (number.getVoicemail() == null) {
            // No greeting
            switchLayout?.isEnabled = false
            swEnableCustomGreeting?.isClickable = false
        } else {
            // Listeners are not set yet, so checking the switch here does not run
            // onCustomGreetingToggled or reset the helper.
            swEnableCustomGreeting?.isChecked = true
            showGreetingPlayer()
            // Load the existing greeting
            if (RecordingSupport.isAvailable()) {
                // Loads the stored greeting; the dialog opened next is dismissed by the player's
                // load or error callback.
                waveFormPlayer = WaveFormPlayer(number.getVoicemail(), AllerenApp.getContext())
                progressDialog = DialogUtils.showProgressDialog(getString(2131951848), activity)
                setupWaveFormPlayer()
            }
        }
        setupListeners()
        return view
    }

    /**
     * Intermediate states keep Save disabled. SAVED replaces any current player with one over the
     * newly written file. NOT_READY and ERROR disable the record button until the view is created
     * again.
     */
    private fun onRecordStatusChanged(status: RecordingStatus) {
        Log.d(TAG, "NumberGreetingRecordStatus $status")
        when (status) {
            RecordingStatus.INITIALIZING, RecordingStatus.READY, RecordingStatus.RECORDING, RecordingStatus.SAVING -> setSaveEnabled(
                false
            )
            RecordingStatus.SAVED -> {
                stopPlayback()
                showGreetingPlayer()
                waveFormPlayer = WaveFormPlayer(numberGreetingWavHelper.getFilePath(), AllerenApp.getContext())
                setupWaveFormPlayer()
                setSaveEnabled(true)
            }
            RecordingStatus.NOT_READY, RecordingStatus.ERROR -> {
                hideProgressDialog()
                btnRecord?.isEnabled = false
                setSaveEnabled(false)
            }
        }
    }

    /**
     * LOADING dismisses any dialog still showing before opening a new one, so only one dialog is
     * kept in progressDialog; states other than the three listed are ignored.
     */
    private fun onFetchStateChanged(fetchResultState: FetchResultState) {
        when (fetchResultState.state) {
            FetchResource.State.LOADING -> {
                progressDialog?.dismiss()
                progressDialog = DialogUtils.showProgressDialog(getString(2131952886), activity)
            }
            FetchResource.State.ERROR -> {
                hideProgressDialog()
                DialogUtils.showError(fetchResultState.localizedErrorMessage, activity)
            }
            FetchResource.State.SUCCESS -> {
                hideProgressDialog()
            }
            else -> {
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        progressbar?.visibility = if (visible) View.VISIBLE else View.GONE
        buttonPlay?.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    private fun setProgressColors(@ColorInt primary: Int, @ColorInt secondary: Int) {
        pbRecord?.setForegroundBarColor(primary)
        pbRecord?.setBackgroundBarColor(secondary)
    }

    private fun setSaveEnabled(enabled: Boolean) {
        btnSave?.isEnabled = enabled
        // Dims the disabled button to 30 percent opacity instead of hiding it.
        btnSave?.let { it.alpha = if (enabled) 1f else 0.3f }
    }

    /**
     * Releases the recorder and the player before the call on fragmentManager; an
     * IllegalStateException from that call is logged, not rethrown.
     */
    @OnClick(2131363112)
    fun onHeaderButtonLeftClicked() {
        try {
            numberGreetingWavHelper.release()
            stopPlayback()
            fragmentManager?.l1()
        } catch (ex: IllegalStateException) {
            ErrorLogger.logThrowable(ex)
        }
    }

    private fun showGreetingPlayer() {
        // Made visible at once; the fade-in runs only when the player is mostly transparent, so
        // repeated calls do not restart it.
        loGreetingPlayer?.visibility = View.VISIBLE
        if (loGreetingPlayer!!.alpha < 0.5f) {
            ObjectAnimator.ofFloat(loGreetingPlayer, "alpha", 0f, 1f)
                .setDuration(resources.getInteger(2131427331).toLong())
                .start()
        }
    }

    /**
     * Three checks can stop the recording from starting: device support, the record permission and
     * a missing activity. Without permission a request is started and this method returns;
     * recording is not retried here.
     */
    private fun startRecording() {
        if (!numberGreetingWavHelper.isRecordingSupported()) {
            Toast.makeText(activity, "This device cannot record a greeting.", Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (!PermissionsHelper.hasRecordAudioPermission(activity)) {
            permissionsHelper.requestRecordAudioPermission(activity, this)
            return
        }
        val activity = activity ?: return
        val audioManager =
            activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any audio mode other than normal or in-communication is switched to normal before
        // recording starts.
        if (audioManager.mode != AudioManager.MODE_NORMAL && audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.mode = AudioManager.MODE_NORMAL
        }
        tvRecordingDescription?.setText(2131953090)
        numberGreetingWavHelper.startRecording()
    }

    /**
     * Stopping can raise IllegalStateException depending on the player's state; it is only logged
     * at debug level under another tag.
     */
    private fun releaseWaveFormPlayer() {
        try {
            waveFormPlayer?.stop()
        } catch (e: IllegalStateException) {
            Log.d("AudioMessageViewHolder", "Usual IllegalStateException from MediaPlayer")
        }
    }

    /**
     * Toggles between play and pause on the current player. Any exception from the player is
     * swallowed, so a failed toggle leaves the button state to the callbacks.
     */
    @OnClick(2131362530)
    fun onPlayButtonClicked() {
        try {
            when {
                waveFormPlayer != null -> {
                    if (waveFormPlayer!!.isPlaying()) {
                        waveFormPlayer!!.pause()
                    } else {
                        waveFormPlayer!!.play()
                    }
                }
            }
        } catch (e: Exception) {
            // playback errors are ignored
        }
    }

    /**
     * When the helper reports that stopping failed, the screen is left as it is. Otherwise the
     * loading dialog stays up until a status update dismisses it: SAVED builds a player whose
     * callbacks hide it, and NOT_READY or ERROR hide it directly.
     */
    private fun cancelRecording() {
        if (!numberGreetingWavHelper.stopRecording()) {
            return
        }
        progressAnimation.cancel()
        tvRecordingDescription?.setText(2131953089)
        btnSave?.visibility = View.VISIBLE
        progressDialog?.dismiss()
        progressDialog =
            DialogUtils.showProgressDialog(getString(2131951848), activity)
    }

    /**
     * Saves the file the helper last recorded; progress and errors come back through the view
     * model's update state.
     */
    @OnClick(2131362439)
    fun onSaveClicked() {
        if (RecordingSupport.isAvailable()) {
            val number = SharedData.getInstance().number
            if (number != null) {
                viewModel.saveGreeting(number, numberGreetingWavHelper.getFilePath())
            }
        } else {
            Toast.makeText(context, 2131952226, Toast.LENGTH_SHORT).show()
        }
    }

    /** Finishes the recording once the progress animation has run to its end. */
    private class ProgressListener(private val fragment: NumberGreetingFragment) : AnimatorListenerAdapter() {
        /**
         * Android's Animator calls onAnimationEnd after onAnimationCancel, so this flag tells a
         * canceled run from one that reached 30 s.
         */
        private var canceled = false

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }

        /**
         * After a full 30 s run while still recording, the listener repeats the finger-release
         * steps: hide the progress view, stop the recording and restore the idle colors.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!canceled && fragment.isRecording) {
                fragment.isRecording = false
                fragment.setProgressVisible(false)
                fragment.cancelRecording()
                fragment.setProgressColors(fragment.transparentColor, fragment.recordButtonColor)
            }
        }
    }

    companion object {
        private const val TAG = "NumberGreetingFragment"
        /**
         * Each read returns a new fragment instance.
         */
        val instance: NumberGreetingFragment
            get() = NumberGreetingFragment()
    }
}
