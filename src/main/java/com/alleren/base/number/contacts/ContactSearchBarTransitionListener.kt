/*
 * Finishes the search bar's MotionLayout transitions; only the completed callback acts, and the
 * others do nothing. Reaching R.id.end enables and focuses the field and shows the keyboard. Any
 * other completed state resets the bar to its collapsed form.
 */
package com.alleren.base.number.contacts

import androidx.constraintlayout.motion.widget.MotionLayout

import com.alleren.release.R
import com.alleren.base.core.util.ViewUtils

class ContactSearchBarTransitionListener(private val searchBar: ContactSearchBar) : MotionLayout.TransitionListener {

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        //no-op
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        if (currentId == R.id.end) {
            searchBar.searchField.isEnabled = true
            searchBar.searchField.requestFocus()
            ViewUtils.setKeyboardVisible(searchBar.searchField, true)
        } else {
            searchBar.searchField.hint = ""
            // Clearing the flag before calling onSearchQueryChanged("") lets the empty query reach
            // the listener, unless the last reported query was already empty.
            ContactSearchBar.setIgnoreQueryChanges(searchBar, false)
            searchBar.onSearchQueryChanged("")
            searchBar.searchField.isEnabled = false
            searchBar.searchField.clearFocus()
            // Flips the tab texts back to match the toggle made when the search was opened.
            searchBar.allerenTab.toggleText()
            searchBar.deviceTab.toggleText()
            ViewUtils.setKeyboardVisible(searchBar, false)
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        //no-op
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, startId: Int, fromStart: Boolean, progress: Float) {
        //no-op
    }
}
