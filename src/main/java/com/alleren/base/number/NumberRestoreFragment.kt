/*
 * Asks RestoreViewModel whether the number from the navigation arguments can be restored, and lays
 * out the screen for the answer. onAttach injects the factory and help desk. onCreate reads the
 * number and obtains the view model. onViewCreated binds the views and wires both buttons, then
 * either shows the error layout or observes the results and hands the number's id to the view
 * model. render maps each result to one of three layouts: checking, the answer, or the error from
 * showError. The view fields are bound in onViewCreated and must be set before render or showError
 * runs.
 */
package com.alleren.base.number

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.contentcards.NavigationHandler
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import helpdesk.NotificationStore
import numberdetail.NumberRestoreFragmentArgs
import numberdetail.RestoreResult
import numberdetail.RestoreViewModel

/**
 * Root of the restore flow (restore_purchase_nav_graph, shown in NumberRestoreSheet): asks the
 * server whether the expired number can be restored. A restorable number goes on to choosing a
 * plan for it; otherwise the user can contact support.
 */
class NumberRestoreFragment : Fragment() {

    /** Set by dependency injection. */
    @JvmField
    var factory: ViewModelProvider.Factory? = null

    /** Set by dependency injection: the help desk, for "contact support". */
    @JvmField
    var notificationStore: NotificationStore? = null

    /**
     * Stays null when injection failed, which sends onViewCreated straight to the error layout.
     */
    private var viewModel: RestoreViewModel? = null
    /**
     * The number that is checked and later handed to openPlans; null when the fragment has no
     * arguments.
     */
    private var number: PhoneNumber? = null

    private lateinit var message: TextView
    private lateinit var progress: ProgressBar
    private lateinit var restoreButton: Button
    private lateinit var supportButton: Button

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects only when nothing set the factory beforehand, so fields a host wrote directly
        // are kept and injection never runs twice.
        if (factory == null) {
            try {
                AndroidSupportInjection.inject(this)
            } catch (e: RuntimeException) {
                // No injector for this host: the status check can't run, the error text shows.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the number stays null, which later leads to the error layout.
        number = arguments?.let { NumberRestoreFragmentArgs.fromBundle(it).number }
        // Scoped to this fragment, so the same RestoreViewModel and its results survive a
        // recreation of the view.
        factory?.let { viewModel = ViewModelProvider(this, it)[RestoreViewModel::class.java] }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.number_restore_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message = view.findViewById(R.id.restoreMessage)
        progress = view.findViewById(R.id.restoreProgress)
        restoreButton = view.findViewById(R.id.restoreButton)
        supportButton = view.findViewById(R.id.restoreSupportButton)

        // Both listeners are wired before the early return below, so the support button still
        // works on the error layout.
        restoreButton.setOnClickListener { openPlans() }
        supportButton.setOnClickListener { notificationStore?.showContactSupport(requireContext()) }

        val vm = viewModel
        val numberId = number?.id
        // Without a view model or a number id nothing can be checked. For example, missing
        // arguments leave number null, so the error shows.
        if (vm == null || numberId == null) {
            showError()
            return
        }
        // Observed with viewLifecycleOwner, so results stop when the view is destroyed and render
        // only touches the current view's widgets.
        vm.results.observe(viewLifecycleOwner) { render(it) }
        vm.setNumberId(numberId)
    }

    private fun render(result: RestoreResult) {
        // Only LOADING and SUCCESS have their own layouts; every other state falls through to
        // showError.
        when (result.getState()) {
            FetchResource.State.LOADING -> {
                progress.visibility = View.VISIBLE
                message.setText(R.string.numberRestoreChecking)
                restoreButton.visibility = View.GONE
                supportButton.visibility = View.GONE
            }
            FetchResource.State.SUCCESS -> {
                progress.visibility = View.GONE
                // A SUCCESS without data counts as not restorable: it shows the unavailable text
                // and the support button, not the restore button.
                val restorable = result.hasData() && result.getData().isRestorable
                // The number's text is formatted into the message; an absent number gives an empty
                // string rather than null.
                val shown = number?.number.orEmpty()
                message.text = getString(if (restorable) R.string.numberRestoreAvailable else R.string.numberRestoreUnavailable, shown)
                restoreButton.visibility = if (restorable) View.VISIBLE else View.GONE
                supportButton.visibility = if (restorable) View.GONE else View.VISIBLE
            }
            else -> showError()
        }
    }

    /**
     * The support button stays visible, so the user has a way forward even when the check never
     * ran.
     */
    private fun showError() {
        progress.visibility = View.GONE
        message.setText(R.string.numberRestoreError)
        restoreButton.visibility = View.GONE
        supportButton.visibility = View.VISIBLE
    }

    /** A restorable number is restored by buying a plan for it. */
    private fun openPlans() {
        // Does nothing unless the host activity implements NavigationHandler, and also when the
        // number is null.
        val host = activity as? NavigationHandler ?: return
        number?.let { host.openChangePlan(it) }
    }
}
