/*
 * Shows the active numbers from the activity-scoped SenderRecipientViewModel in a plain
 * RecyclerView and writes the chosen one back as sender. The adapter reports a tap through accept.
 * accept looks the phone id up in the current list, sets the match on the view model and pops
 * back, so the share screen reads the choice from the same view model.
 */
package com.alleren.base.number.selectnumber

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.numberselector.NumberSelectorListener
import app.numberselector.PhoneNumberAdapter
import com.alleren.base.number.messaging.share.SenderRecipientViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Share flow screen that lists the user's active numbers; picking one makes it the sender of the
 * shared message and goes back to the share screen.
 */
class SelectYourNumberFragment : Fragment(), NumberSelectorListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val senderRecipientViewModel: SenderRecipientViewModel by activityViewModels { viewModelFactory }

    private val adapter = PhoneNumberAdapter(this)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before the view model
        // can be requested.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@SelectYourNumberFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ends the observation with the view, so a recreated
        // view does not add a second observer.
        senderRecipientViewModel.activeNumbersLiveData.observe(viewLifecycleOwner) { adapter.setData(it) }
    }

    /**
     * number is the phone id of the picked row.
     */
    override fun accept(number: String) {
        // Nothing happens when the list has not arrived yet or no row has that phone id.
        val picked = senderRecipientViewModel.activeNumbersLiveData.value?.firstOrNull { it.phoneId == number } ?: return
        senderRecipientViewModel.setSenderNumber(picked)
        findNavController().navigateUp()
    }
}
