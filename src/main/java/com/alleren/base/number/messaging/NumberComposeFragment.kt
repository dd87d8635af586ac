/*
 * Lets the user pick a recipient, then either opens a new SMS conversation from this screen's own
 * number or, when opened from the share flow, hands the pick back. Typed text drives
 * NumberContactsViewModel.search, whose combined results fill the ContactListView. A tapped row
 * and a sent number both end in messageNumber. query, pickRecipientOnly and hadContactsPermission
 * are shared across the lifecycle callbacks: onViewCreated sets them up, and onResume reloads
 * contacts when the permission changed. The window's soft input mode is set in onCreateView and
 * reset in onDestroyView, which also hides the keyboard.
 */
package com.alleren.base.number.messaging

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ContactListItem
import app.contacts.ContactFilterType
import app.contacts.NumberContactsViewModel
import app.contentcards.ScreenNameProvider
import app.conversations.NumberComposeFragmentArgs
import app.permission.PermissionHelper
import com.alleren.base.core.util.AnimationPresets
import com.alleren.base.number.contacts.list.ContactListAdapter
import com.alleren.base.number.contacts.list.ContactListView
import com.alleren.base.repository.ConversationFactory
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.number.messaging.share.SenderRecipientViewModel
import androidx.navigation.fragment.findNavController
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import navigation.FragmentNavigator

/**
 * Starts a new conversation: the user picks a contact from the list (filtered by what is typed in
 * the search field) or types a phone number and sends it. A toggle switches the field between the
 * phone keypad and the text keyboard.
 */
class NumberComposeFragment : Fragment(), ContactListAdapter.Listener, ScreenNameProvider {

    /** Set by dependency injection (NumberComposeFragmentInjector). */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /** Set by dependency injection (NumberComposeFragmentInjector). */
    @JvmField
    var permissionHelper: PermissionHelper? = null

    /**
     * Null when injection failed; every use goes through a safe call, so the screen then works
     * without a contact list.
     */
    private var contactsViewModel: NumberContactsViewModel? = null
    /**
     * The sender number read from the arguments; when it is null, messageNumber shows
     * errorOccured.
     */
    private var number: PhoneNumber? = null

    private lateinit var etSearch: EditText
    private lateinit var ivDialpad: ImageView
    private lateinit var contactListView: ContactListView
    private lateinit var progressBar: ProgressBar

    /**
     * The last searched text; onViewCreated searches it again and onResume reloads with it.
     */
    private var query: String = ""

    /** Opened from the share flow: the picked number becomes the shared message's recipient. */
    private var pickRecipientOnly = false
    /**
     * The permission state at the last check; onResume compares against it to notice a change.
     */
    private var hadContactsPermission = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects only when no factory was set beforehand; a host without an injector leaves both
        // fields null.
        if (viewModelFactory == null) {
            try {
                AndroidSupportInjection.inject(this)
            } catch (e: RuntimeException) {
                // No injector for this host (e.g. a test host): the screen runs without contacts.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no number under ARG_PHONE_NUMBER.
        number = readNumber(arguments)
        viewModelFactory?.let {
            // Scoped to this fragment, so the contact results survive a recreation of the view.
            contactsViewModel = ViewModelProvider(this, it)[NumberContactsViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ADJUST_RESIZE keeps the contact list above the keyboard; onDestroyView restores it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.number_compose_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etSearch = view.findViewById(R.id.etSearch)
        ivDialpad = view.findViewById(R.id.ivDialpad)
        contactListView = view.findViewById(R.id.contactListView)
        progressBar = view.findViewById(R.id.initialProgressBar)
        // Must come before the results observer below, because ContactListView drops rows given
        // before it has an adapter.
        contactListView.setListener(this)

        // From the share flow the regular toolbar is shown instead of the compose header.
        val showRegularToolbar = arguments?.let { NumberComposeFragmentArgs.fromBundle(it).showRegularToolbar } ?: false
        // The same argument decides both the toolbar and whether a pick only returns a recipient;
        // without arguments it is false.
        pickRecipientOnly = showRegularToolbar
        view.findViewById<View>(R.id.toolbar).visibility = if (showRegularToolbar) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.headerBar).visibility = if (showRegularToolbar) View.GONE else View.VISIBLE

        view.findViewById<View>(R.id.headerButtonLeft).setOnClickListener { navigateBack() }

        ivDialpad.setOnClickListener {
            // Phone switches to text; any other type, including one with flags, switches to phone.
            etSearch.inputType = if (etSearch.inputType == InputType.TYPE_CLASS_PHONE) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_PHONE
            // Focus comes first, because setKeyboardVisible shows the keyboard for whichever view
            // is focused.
            etSearch.requestFocus()
            setKeyboardVisible(true)
            refreshKeyboardType()
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit searches at once, including while a number is being typed.
            override fun afterTextChanged(s: Editable?) = search(s?.toString().orEmpty())
        })
        etSearch.setOnEditorActionListener { _, actionId, event ->
            val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                onNumberEntered(etSearch.text.toString())
                // Returning true consumes the action, so the editor's default handling does not
                // follow.
                true
            } else {
                false
            }
        }

        // The first delivery ends the initial spinner; each later one only replaces the list.
        contactsViewModel?.getCombinedResults()?.observe(viewLifecycleOwner) { data ->
            progressBar.visibility = View.GONE
            contactListView.setContacts(data)
        }
        // Without a view model no results will come, so the spinner is hidden at once.
        if (contactsViewModel == null) progressBar.visibility = View.GONE

        hadContactsPermission = PermissionHelper.isContactsGranted(requireContext())
        if (!hadContactsPermission) {
            // The answer is not handled here; onResume notices the change by comparing with
            // hadContactsPermission.
            PermissionHelper.requestContactsPermission(requireActivity())
        }
        // Starts the first load with the kept query, which is empty on first creation.
        search(query)
    }

    override fun onResume() {
        super.onResume()
        // Brings the toggle icon in line with the field's current input type.
        refreshKeyboardType()
        // Contacts access may have been granted meanwhile: load the phone's contacts again.
        val granted = PermissionHelper.isContactsGranted(requireContext())
        // Reloads only when the permission changed, in either direction. The new state is recorded
        // first, so the next resume does not reload again.
        if (granted != hadContactsPermission) {
            hadContactsPermission = granted
            contactsViewModel?.search(query, ContactFilterType.COMBINED, true)
        }
    }

    override fun onDestroyView() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Hidden before super.onDestroyView, while the focused field can still be in the window.
        setKeyboardVisible(false)
        super.onDestroyView()
    }

    override fun getScreenName(): String = getString(R.string.PHONE_COMPOSE)

    private fun search(newQuery: String) {
        // Stored even without a view model, so a later reload uses the newest text.
        query = newQuery
        contactsViewModel?.search(newQuery, ContactFilterType.COMBINED, false)
    }

    /** A contact row was tapped: message the number chosen for it. */
    override fun onContactSelected(item: ContactListItem) {
        val phone = item.phoneNumber ?: item.number
        // A blank phone is ignored, so the tap does nothing.
        if (phone.isNotBlank()) messageNumber(phone)
    }

    /** The typed text was sent: message it when it is a phone number. */
    fun onNumberEntered(text: String) {
        // Keeps only digits and '+': "(555) 12-34" becomes "5551234", and "abc" becomes "".
        val digits = text.filter { it.isDigit() || it == '+' }
        // With fewer than three digits the hint is shown instead. "+1 2" keeps "+12", which has
        // two digits, so nothing is sent; '+' signs are not counted.
        if (digits.count { it.isDigit() } < 3) {
            Toast.makeText(requireContext(), R.string.composeSearchHint, Toast.LENGTH_SHORT).show()
            return
        }
        messageNumber(digits)
    }

    /**
     * Opens the conversation with [otherNumber] from this screen's number. The compose screen is
     * replaced, so back from the conversation returns to the messages list.
     */
    fun messageNumber(otherNumber: String) {
        // In the share flow the sender checks below are skipped.
        if (pickRecipientOnly) {
            pickRecipient(otherNumber)
            return
        }
        val ownNumber = number
        when {
            ownNumber == null -> Toast.makeText(requireContext(), R.string.errorOccured, Toast.LENGTH_SHORT).show()
            // When hasText is false, this number cannot send texts, so no conversation is opened.
            !ownNumber.hasText() -> Toast.makeText(requireContext(), R.string.numberCannotSendSMS, Toast.LENGTH_SHORT).show()
            else -> {
                // The keyboard is hidden while this screen still holds focus, before the screen is
                // replaced.
                setKeyboardVisible(false)
                // The conversation pairs this screen's number with the picked one.
                val conversation = ConversationFactory.getInstance().createSMSConversation(ownNumber, otherNumber)
                FragmentNavigator.navigateTo(
                    parentFragmentManager,
                    NumberMessageDetailFragment.newInstance(ownNumber, conversation),
                    AnimationPresets.slideHorizontal(),
                    addToBackStack = false,
                    animate = true
                )
            }
        }
    }

    /** Share flow: hands the picked number to the share screen and goes back to it. */
    private fun pickRecipient(otherNumber: String) {
        // Without a factory the pick is dropped and the screen stays open.
        val factory = viewModelFactory ?: return
        // Scoped to the activity, so any screen of this activity that asks for
        // SenderRecipientViewModel the same way gets this instance and the recipient.
        val shareViewModel = ViewModelProvider(requireActivity(), factory)[SenderRecipientViewModel::class.java]
        // The name comes only from a shown contact row whose phone equals the number exactly; a
        // typed "5551234" matches only a row whose phone is exactly "5551234".
        val name = contactListView.items.firstOrNull { !it.isHeader && (it.phoneNumber ?: it.number) == otherNumber }?.name
        val contact = Contact().setNumber(otherNumber, false)
        // Without a name the contact carries only the number.
        if (!name.isNullOrEmpty()) contact.setName(name)
        shareViewModel.setRecipientContact(contact)
        setKeyboardVisible(false)
        try {
            // findNavController throws IllegalStateException when this fragment is not inside a
            // navigation host; the catch then falls back to the fragment back stack.
            findNavController().navigateUp()
        } catch (e: IllegalStateException) {
            navigateBack()
        }
    }

    private fun navigateBack() {
        setKeyboardVisible(false)
        val fragmentManager = parentFragmentManager
        // Pops the fragment back stack when it has entries; otherwise the back press goes to the
        // activity's dispatcher, so registered callbacks or the activity handle it.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun refreshKeyboardType() {
        // Returns when called before onViewCreated; etSearch is bound there too, just before
        // ivDialpad.
        if (!this::ivDialpad.isInitialized) return
        // The icon shows what the toggle switches to.
        ivDialpad.setImageResource(
            if (etSearch.inputType != InputType.TYPE_CLASS_PHONE) android.R.drawable.ic_menu_call else android.R.drawable.ic_menu_edit
        )
    }

    private fun setKeyboardVisible(visible: Boolean) {
        // Works on the focused view, so nothing happens when no view has focus.
        val view = activity?.currentFocus ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // showSoftInput takes the focused view itself, while hiding needs that view's window
        // token.
        if (visible) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        else imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {
        /**
         * The key under which newInstance stores the number and readNumber reads it.
         */
        const val ARG_PHONE_NUMBER = "phone_number"

        @JvmStatic
        fun newInstance(number: PhoneNumber?): NumberComposeFragment {
            val fragment = NumberComposeFragment()
            // A null number is stored as well, and readNumber then returns null.
            fragment.arguments = Bundle().apply { putSerializable(ARG_PHONE_NUMBER, number) }
            return fragment
        }

        @Suppress("DEPRECATION")
        private fun readNumber(args: Bundle?): PhoneNumber? {
            if (args == null) return null
            // From API 33 the typed getter is used; older versions use the untyped one with a safe
            // cast, which gives null for any other type.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getSerializable(ARG_PHONE_NUMBER, PhoneNumber::class.java)
            else args.getSerializable(ARG_PHONE_NUMBER) as? PhoneNumber
        }
    }
}
