/*
 * A screen for sending shared text, plus an optional image, from a chosen sender number to a
 * chosen contact. Navigation arguments supply the image URI and the prefilled text in onCreate.
 * onViewCreated then wires the text counter, the toolbar and the two selector rows, and starts
 * observing two view models. The activity-scoped SenderRecipientViewModel holds the current sender
 * and recipient, and each change redraws both rows and toggles the send button. The
 * fragment-scoped ShareMessageViewModel drives the loading, sent and not-sent states, and a sent
 * message or any back action ends the task through finishAffinity.
 */
package com.alleren.base.number.messaging.share

import android.widget.Toast
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.base.purchases.credits.CreditsBottomSheet
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.widgets.InitialAvatarView
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import app.inject.share.SenderAndReceptorInfo
import app.conversation2.SendBlockReason
import app.conversation2.SendDecision
import app.ui.binding.ShareMediaBinding
import app.ui.text.StringUtils
import app.viewutil.navigateSafely
import javax.inject.Inject

class ShareMediaFragment : BaseFragment() {

    override fun getScreenName(): String = "ShareMedia"

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private var binding: ShareMediaBinding? = null
    /**
     * Throws a NullPointerException when used before onCreateView or after onDestroyView, because
     * binding is null there.
     */
    private val requireBinding get() = binding!!

    private val navArgs: ShareMediaFragmentArgs by navArgs()
    private var mediaUri: Uri? = null
    private var prefilledText: String = ""

    private val sendViewModel: ShareMessageViewModel by viewModels {
        factory
    }
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance, and
     * its selection outlives this fragment's view.
     */
    private val contactsViewModel: SenderRecipientViewModel by activityViewModels {
        factory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // With this fragment as the lifecycle owner, the callback is dropped when the fragment is
        // destroyed. Being enabled from the start, system back finishes the task instead of
        // popping the back stack.
        registerBackHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before the view exists, so setupViews can use both values when it runs in
        // onViewCreated.
        mediaUri = navArgs.imageUri
        prefilledText = navArgs.text ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ShareMediaBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets go of the destroyed view hierarchy; any later requireBinding call fails.
        binding = null
    }

    // region observers
    private fun observeViewModels() {
        sendViewModel.state.observe(viewLifecycleOwner, ::handleUiEvent)
        // Null values are skipped, so the rows and the send button keep their last state.
        contactsViewModel.senderAndReceptorInfoLiveData.observe(viewLifecycleOwner) { info ->
            info?.let(::handleInfoChange)
        }
    }

    private fun handleUiEvent(event: SendState) {
        when (event) {
            SendState.Sent -> {
                val message = getString(R.string.sendingMessage)
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                finishActivity()
            }
            is SendState.NotSent -> {
                // A NotSent state with a null reason does nothing. Otherwise the block reason is
                // handled first and setNotSentState is called afterwards.
                event.reasonState?.let {
                    handleSendState(it)
                    sendViewModel.setNotSentState()
                }
            }
            SendState.Loading -> {
                setLoading(true)
            }

            is SendState.FirstTimeSenderAndRecipientInfo -> {
                // Pushes the initial sender and recipient into the activity-scoped model, hides
                // the spinner, then calls setFirstTimeState. A null info changes nothing.
                event.senderAndReceptorInfo?.let {
                    contactsViewModel.setSenderAndReceptorInfo(it)
                    setLoading(false)
                    sendViewModel.setFirstTimeState()
                }
            }
        }
    }

    private fun handleInfoChange(senderAndReceptorInfo: SenderAndReceptorInfo) {
        updateSenderAndReceptor(senderAndReceptorInfo)
        updateSendEnabled(senderAndReceptorInfo)
    }

    // endregion

    // region update By root viewmodel state

    private fun updateSendEnabled(senderAndReceptorInfo: SenderAndReceptorInfo) {
        // Both sides must be concrete. For example, a SenderNumber with an UnknownRecipient gives
        // false, and a SenderNumber with a RecipientNumber gives true.
        val enabled =
            senderAndReceptorInfo.senderNumberState is Sender.SenderNumber && senderAndReceptorInfo.recipientNumberState is Recipient.RecipientNumber

        requireBinding.toolbar.setIsSendEnabled(enabled)
    }

    private fun updateSenderAndReceptor(senderAndReceptorInfo: SenderAndReceptorInfo) {
        when (senderAndReceptorInfo.senderNumberState) {
            is Sender.SenderNumber -> {
                showAllerenNumber(senderAndReceptorInfo.senderNumberState.phoneNumber)
            }
            Sender.UnknownSender -> {
                showSelectAllerenPhonePrompt()
            }
        }
        when (senderAndReceptorInfo.recipientNumberState) {
            is Recipient.RecipientNumber -> {
                showContact(senderAndReceptorInfo.recipientNumberState.contact)
            }
            Recipient.UnknownRecipient -> {
                showSelectContactPrompt()
            }
        }
    }

    // endregion

    // region update views

    private fun setLoading(isLoading: Boolean) {
        // The spinner and the content are never shown together.
        requireBinding.loadingSpinner.isVisible = isLoading
        requireBinding.contentContainer.isVisible = !isLoading
    }

    /**
     * Returns the Glide target when an image URI was passed, or null otherwise. onViewCreated
     * ignores the returned value.
     */
    private fun setupViews(): ViewTarget<ImageView, Drawable>? {

        requireBinding.run {
            inputText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    // Recounts the whole text after every edit, not just the changed range.
                    requireBinding.characterCounter.updateCounter(text.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit
            })
            toolbar.setOnBackPressed {
                finishActivity()
            }
            toolbar.setOnSendPressed {
                handleSend()
            }
            // Both rows share one layout, and the label flags pick which role each row shows.
            senderContainer.fromLabel.isVisible = true
            senderContainer.toLabel.isVisible = false
            senderContainer.root.setOnClickListener {
                navigateToYourNumber()
            }
            // isInvisible keeps the label's space in the layout while hiding it, unlike isVisible
            // = false.
            recipientContainer.fromLabel.isInvisible = true
            recipientContainer.toLabel.isVisible = true
            recipientContainer.root.setOnClickListener {
                navigateToSelectNumber()
            }
            // Set after the watcher is attached, so the counter already reflects the prefilled
            // text.
            inputText.setText(prefilledText)
        }
        mediaUri?.let {
            return loadImage(it)
        }

        return null
    }

    private fun loadImage(imageUri: Uri): ViewTarget<ImageView, Drawable> {
        val imageView = requireBinding.image.apply {
            isVisible = true
            // Clips the image drawing to the view's outline.
            clipToOutline = true
        }
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops with
        // the fragment.
        return Glide.with(this)
            .load(imageUri)
            .into(imageView)
    }

    // endregion

    // region actions

    private fun handleSend() {
        val message = requireBinding.inputText.text.toString()
        // Reads the current selection straight from the activity-scoped model rather than the last
        // observed info.
        val senderInfo = contactsViewModel.getSender()
        val recipientInfo = contactsViewModel.getRecipient()
        // There is only one branch: if either side is still unknown, pressing send does nothing.
        when {
            senderInfo is Sender.SenderNumber && recipientInfo is Recipient.RecipientNumber -> {
                sendViewModel.sendMessage(
                    textToShare = message, imageUri = mediaUri, phoneNumber = senderInfo.phoneNumber, contact =
                        recipientInfo.contact
                )
            }
        }
    }
    // endregion

    // region helpers
    private fun handleSendState(sendState: SendDecision.CannotSendMessageReasonState) {
        // OutOfCredit opens the credits sheet, ExpiredNumber shows a long toast, and
        // NeedsToAcceptTOS opens the terms screen with both numbers.
        when (sendState.reason) {
            SendBlockReason.OutOfCredit -> {
                showCreditsIfNeeded()
            }
            SendBlockReason.ExpiredNumber -> {
                Toast.makeText(requireContext(), R.string.expiredNumberCannotSendSMS, Toast.LENGTH_LONG).show()
            }
            is SendBlockReason.NeedsToAcceptTOS -> startActivity(
                ViewUtils.createTosIntent(
                    "unaccepted_tos_warning",
                    sendState.reason.phoneNumber,
                    sendState.reason.otherNumber
                )
            )
        }
    }

    private fun showCreditsIfNeeded() {
        // Shown once at a time: not again while the credits sheet is already open.
        val fragmentManager = requireActivity().supportFragmentManager
        // The isStateSaved check prevents the IllegalStateException that FragmentManager throws
        // when a fragment transaction is committed after the state has been saved. The tag must
        // match the one used in showCreditsDialog.
        if (fragmentManager.findFragmentByTag("CREDITS_DIALOG") == null && !fragmentManager.isStateSaved) {
            showCreditsDialog()
        }
    }

    private fun showCreditsDialog() {
        val sheet = CreditsBottomSheet.newInstance()
        // Uses the activity's fragment manager and tag, so the lookup in showCreditsIfNeeded can
        // find this sheet.
        sheet.show(requireActivity().supportFragmentManager, "CREDITS_DIALOG")
    }

    // endregion

    private fun showSelectAllerenPhonePrompt() {
        // Puts the sender row into prompt mode: a select icon, no name or subtitle, and a
        // call-to-action text.
        with(requireBinding.senderContainer) {
            showIconAvatar(R.drawable.ic_select, leftIcon, avatar)
            name.isVisible = false
            subtitle.isVisible = false
            numberSelector.isVisible = true
            numberSelector.setText(R.string.selectAllerenPhone)
        }
    }

    private fun showSelectContactPrompt() {
        with(requireBinding.recipientContainer) {
            showIconAvatar(R.drawable.ic_select, leftIcon, avatar)
            name.isVisible = false
            subtitle.isVisible = false
            numberSelector.isVisible = true
            numberSelector.setText(R.string.selectContact)
        }
    }

    private fun showContact(contact: Contact) {
        // There are three cases. With no name, the number goes in the numberSelector slot beside a
        // generic icon. With a name and a photo URL, the initials avatar is shown. With a name but
        // no photo, the generic icon is shown.
        with(binding?.recipientContainer!!) {
            if (contact.name.isNullOrEmpty()) {
                numberSelector.text = StringUtils.encode(contact.number)
                showIconAvatar(R.drawable.ic_profile_avatar_light_gray, leftIcon, avatar)
            } else {
                name.text = contact.name
                if (contact.getAvatarPhotoUrlString() != null) {
                    avatar.setAvatar(contact.getInitials(), contact.getAvatarPhotoUrlString())
                    avatar.isVisible = true
                    // Invisible rather than gone, so the row keeps its layout while the avatar
                    // takes the icon's place.
                    leftIcon.isInvisible = true
                } else {
                    showIconAvatar(R.drawable.ic_profile_avatar_light_gray, leftIcon, avatar)
                }
            }
            // For example, a name of "" hides the name view and shows numberSelector, which
            // carries the number. A non-empty name does the opposite.
            name.isVisible = contact.name.isNullOrEmpty().not()
            subtitle.isVisible = false
            numberSelector.isVisible = contact.name.isNullOrEmpty()
        }
    }

    private fun showAllerenNumber(phoneNumber: PhoneNumberViewObject) {
        // A chosen sender shows its name and number, and the selector prompt is hidden.
        with(requireBinding.senderContainer) {
            showIconAvatar(R.drawable.ic_number_type_mobile_grey, leftIcon, avatar)
            name.isVisible = true
            subtitle.isVisible = true
            numberSelector.isVisible = false
            name.text = phoneNumber.phoneName
            subtitle.text = StringUtils.encode(phoneNumber.phoneNumber)
        }
    }

    private fun showIconAvatar(
        @DrawableRes drawableRes: Int,
        leftIcon: ImageView,
        avatar: InitialAvatarView,
    ) {
        // The left icon and the initials avatar take turns. This helper always shows the icon and
        // hides the avatar.
        leftIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), drawableRes))
        leftIcon.isVisible = true
        avatar.isVisible = false
    }

    // region navigation

    private fun navigateToSelectNumber() {
        val navController = findNavController()
        val navDirections = ShareMediaFragmentDirections.actionToNumberComposeFragment()
            .setShowRegularToolbar(true)
        navController.navigateSafely(navDirections)
    }

    private fun navigateToYourNumber() {
        val navController = findNavController()
        val navDirections = ShareMediaFragmentDirections.actionToSelectYourNumberFragment()
        navController.navigateSafely(navDirections)
    }

    private fun finishActivity() {
        // Finishes this activity and every activity below it in the task that shares its affinity,
        // so the share flow leaves completely rather than returning to earlier screens.
        activity?.finishAffinity()
    }

    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishActivity()
                }
            }
        )
    }
    // endregion
}
