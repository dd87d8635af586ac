/*
 * Shows and edits the auto-reply rules of one phone number that arrives as a serialized fragment
 * argument. Row actions from AutoReplyAdapter come back through the ReplyActionListener callbacks
 * and are passed on to AutoReplySettingsViewModel, which owns all rule state. The view model's
 * LiveData streams then drive the list contents, button enablement and the progress or error
 * dialogs. The right header button switches edit mode, which shows a footer for choosing and
 * deleting rules after a confirmation dialog. Views are bound by ButterKnife in onCreateView and
 * unbound in onDestroyView.
 */
package com.alleren.base.number.settings

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autoreply.AutoReplyAdapter
import autoreply.InputBoxType
import com.alleren.base.number.settings.ReplyActionListener
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NumberAutoReplyFragment : BaseFragment(), ReplyActionListener {

    companion object Factory {
        /**
         * Stores the number under "XTRAS_NUMBER", the key onCreate reads back; a fragment created
         * without it fails at the cast in onCreate.
         */
        fun newInstance(phoneNumber: PhoneNumber): NumberAutoReplyFragment {
            return NumberAutoReplyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("XTRAS_NUMBER", phoneNumber)
                }
            }
        }
    }

    /**
     * Filled by AndroidSupportInjection in onAttach, and the viewModel delegate reads it lazily,
     * so viewModel must not be touched before onAttach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @BindView(R.id.rv_rules)
    lateinit var rvRules: RecyclerView

    /**
     * The only bound view that is nullable, so it is reached through a safe call when editEnabled
     * changes.
     */
    @JvmField
    @BindView(R.id.btn_edit)
    var btnEdit: View? = null

    @BindView(R.id.btn_delete)
    lateinit var btnDelete: View

    @BindView(R.id.btn_delete_all)
    lateinit var btnDeleteAll: View

    /**
     * Its visibility is the only record of whether the delete footer is open;
     * onRightHeaderButtonPressed branches on it.
     */
    @BindView(R.id.ll_bottom_container)
    lateinit var deleteFooter: View

    private lateinit var phoneNumber: PhoneNumber

    private var unbinder: Unbinder? = null
    /**
     * Holds the dialog last made by showProgress, which is what dismissProgress closes.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Built with the fragment itself as listener, so it lives as long as the fragment and is
     * attached again to each new RecyclerView in onViewCreated.
     */
    private val adapter = AutoReplyAdapter(this)
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    private val viewModel: AutoReplySettingsViewModel by viewModels {
        viewModelFactory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument makes this null, and the cast to the non-null PhoneNumber type then
        // throws.
        phoneNumber = arguments?.getSerializable("XTRAS_NUMBER") as PhoneNumber
        // Set here so the number is known before loadRules runs in onViewCreated.
        viewModel.phoneNumber = phoneNumber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.number_auto_reply, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with scheduleStartEnterTransition in the rules observer, so the enter transition
        // waits until the first list has been handed to the adapter.
        postponeEnterTransition()
        rvRules.layoutManager = layoutManager
        rvRules.adapter = adapter
        rvRules.setHasFixedSize(true)
        viewModel.loadRules()
        // Resizing lets the list shrink above the keyboard while rule text is typed; onDestroyView
        // sets the mode back to pan when the view goes away.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        observeViewModel()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDestroyView()
    }

    override fun onInputExpanded(position: Int) {
        // Shows the keyboard for whichever view holds focus, if there is one.
        val focusedView = activity?.currentFocus
        ViewUtils.toggleKeyboard(focusedView, true)
    }

    override fun onAddRule() {
        viewModel.addRule()
    }

    override fun onAddSpecificRule() {
        viewModel.updateInput(null, InputBoxType.SPECIFIC_REPLY)
    }

    override fun onUpdateInput(vo: AutoReplyViewObject, inputBoxType: InputBoxType) {
        viewModel.updateInput(vo, inputBoxType)
    }

    /**
     * The rule is put into the selection and a delete request is posted only after the user
     * confirms; cancelling leaves the selection unchanged.
     */
    override fun onDeleteRule(vo: AutoReplyViewObject) {
        adapter.closeAllItems()
        showConfirmDialog(getString(R.string.autoReplySpecificDeleteTitle), getString(R.string.autoReplySpecificDeleteDescription)) {
            viewModel.toggleSelection(vo)
            viewModel.postDeleteRequest()
        }
    }

    override fun onToggleSelection(vo: AutoReplyViewObject) {
        viewModel.toggleSelection(vo)
    }

    override fun onSaveRule(currentVo: AutoReplyViewObject, oldVo: AutoReplyViewObject) {
        viewModel.saveRule(currentVo, oldVo)
    }

    /**
     * Editing and saving take the same path, with both the new and the old view object passed to
     * saveRule.
     */
    override fun onEditRule(currentVo: AutoReplyViewObject, oldVo: AutoReplyViewObject) {
        viewModel.saveRule(currentVo, oldVo)
    }

    private fun observeViewModel() {
        viewModel.rules.observe(viewLifecycleOwner) {
            adapter.setData(it)
            scheduleStartEnterTransition()
        }

        viewModel.editEnabled.observe(viewLifecycleOwner) {
            btnEdit?.isEnabled = it
        }

        viewModel.selectionEmpty.observe(viewLifecycleOwner) {
            btnDeleteAll.isEnabled = it
            btnDelete.isEnabled = !it
        }

        viewModel.saveStatus.observe(viewLifecycleOwner) {
            // A cleared status comes through as null and is ignored.
            if (it == null) return@observe

            when (it) {
                AutoReplySettingsViewModel.SaveState.SAVING -> {
                    showProgress(getString(R.string.saving))
                }
                AutoReplySettingsViewModel.SaveState.EMPTY_RULE_ERROR -> {
                    showError(getString(R.string.autoReplyRuleValidate))
                }
                AutoReplySettingsViewModel.SaveState.DUPLICATE_RULE_ERROR -> {
                    showError(getString(R.string.autoReplyDuplicateRule))
                }
                AutoReplySettingsViewModel.SaveState.EMPTY_REPLY_ERROR -> {
                    showError(getString(R.string.autoReplyResponseValidate))
                }
                AutoReplySettingsViewModel.SaveState.SAVE_NETWORK_ERROR -> {
                    showError(getString(R.string.errorSaveAutoReply))
                }
                else -> {
                    dismissProgress()
                }
            }
            // Clearing every state except SAVING means each result is handled once and is not
            // shown again when the observer is attached anew for a recreated view.
            if (it != AutoReplySettingsViewModel.SaveState.SAVING) {
                viewModel.clearSaveStatus()
            }
        }

        viewModel.deleteState.observe(viewLifecycleOwner) {
            when (it) {
                AutoReplySettingsViewModel.DeleteState.DELETING -> {
                    showProgress(getString(R.string.deleting))
                }
                AutoReplySettingsViewModel.DeleteState.DELETE_NETWORK_ERROR -> {
                    showError(getString(R.string.errorDeleteAutoReply))
                }
                else -> {
                    dismissProgress()
                    hideDeleteFooter()
                }
            }
        }

        viewModel.addEnabled.observe(viewLifecycleOwner) {
            if (it) {
                // When adding is enabled, the keyboard is hidden.
                ViewUtils.toggleKeyboard(rvRules, false)
            }
        }
    }

    private fun showError(errorMessage: String) {
        dismissProgress()
        AlertDialog.Builder(requireContext()).setTitle(R.string.error).setMessage(errorMessage).setPositiveButton(R.string.ok, null).show()
    }

    private fun showProgress(message: String) {
        // Indeterminate and not cancelable, so it stays until dismissProgress or showError runs.
        progressDialog = ProgressDialog(context).apply {
            setMessage(message)
            isIndeterminate = true
            setCancelable(false)
            show()
        }
    }

    /**
     * The buttons start as they would for an empty selection: delete-all on, delete off.
     */
    private fun showDeleteFooter() {
        deleteFooter.visibility = View.VISIBLE
        btnDeleteAll.isEnabled = true
        btnDelete.isEnabled = false
        deleteFooter.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom))
    }

    private fun hideDeleteFooter() {
        deleteFooter.visibility = View.GONE
        deleteFooter.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))

        // The list goes back to its top once the footer is gone.
        rvRules.scrollToPosition(0)
    }

    /**
     * The callback runs only from the positive Delete button; Cancel just closes the dialog.
     */
    private fun showConfirmDialog(title: String, description: String, onConfirmation: () -> Unit) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(description).setPositiveButton(R.string.delete) { _, _ ->
            onConfirmation()
        }.setNegativeButton(R.string.cancel, null).show()
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
    }

    @OnClick(R.id.btn_left_header)
    fun onLeftHeaderButtonPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    @OnClick(R.id.btn_delete_all)
    fun onDeleteAllClicked() {
        // Confirming only asks the view model to select every specific rule; this handler posts no
        // delete request itself.
        showConfirmDialog(getString(R.string.autoReplySpecificDeleteAllTitle), getString(R.string.autoReplySpecificDeleteAllDescription)) {
            viewModel.selectAllSpecificRules()
        }
    }

    @OnClick(R.id.btn_delete_selected)
    fun onDeleteSelectedClicked() {
        showConfirmDialog(
            getString(R.string.autoReplySpecificDeleteSelectedTitle), getString(R.string.autoReplySpecificDeleteSelectedDescription)
        ) {
            // Deletes whatever is currently selected in the view model.
            viewModel.postDeleteRequest()
        }
    }

    @OnClick(R.id.btn_right_header)
    fun onRightHeaderButtonPressed() {
        // Edit mode and the footer are switched together, and the footer's visibility decides
        // whether it is shown or hidden.
        adapter.closeAllItems()
        viewModel.toggleEditMode()

        if (deleteFooter.visibility == View.VISIBLE) {
            hideDeleteFooter()
        } else {
            showDeleteFooter()
        }
    }

    override fun getScreenName(): String {
        // Uses the application context, so the name resolves even when the fragment has no
        // context.
        return AllerenApp.getContext().getString(R.string.PHONE_AUTO_REPLY)
    }
}
