/*
 * Inflates a search bar with a text field, search and cancel buttons and two tab labels, and
 * drives a MotionLayout between a collapsed start state and an expanded end state. A search starts
 * from the search button or from typing while collapsed: it runs the transition to the end and
 * flips both tab texts. Cancelling clears the field and runs the transition back to the start. The
 * transition listener finishes each change by enabling or disabling the field and resetting the
 * ignore flag. Tab clicks move a ViewPager attached through setupWithViewPager, and text changes
 * are reported to a single SearchQueryListener.
 */
package com.alleren.base.number.contacts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.ViewPager

import butterknife.BindDrawable
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged

import com.alleren.release.R

class ContactSearchBar constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    @BindView(R.id.contactSearchField)
    lateinit var searchField: EditText

    @BindView(R.id.tab1)
    lateinit var allerenTab: FadeInOutTextSwitcher

    @BindView(R.id.tab2)
    lateinit var deviceTab: FadeInOutTextSwitcher

    @BindView(R.id.contact_edit_root_layout)
    lateinit var motionLayout: MotionLayout

    @BindString(R.string.base_address_book_search_contact_tab_alleren)
    lateinit var allerenTabTitle: String

    @BindString(R.string.base_address_book_search_contact_tab_device)
    lateinit var deviceTabTitle: String

    @BindString(R.string.base_address_book_search_contact)
    lateinit var searchHint: String

    @BindDrawable(R.drawable.contacts_tab_indicator)
    lateinit var pillDrawable: Drawable

    private var searchQueryListener: SearchQueryListener? = null
    private val transitionListener: MotionLayout.TransitionListener = ContactSearchBarTransitionListener(this)
    private var viewPager: ViewPager? = null
    private val pageChangeListener = ContactTabPageListener(this)

    /**
     * Last query reported to the listener; a text change equal to it is dropped, so each distinct
     * query is reported once.
     */
    private var query: String = ""

    // Set while the search is cancelled so that clearing the field is not reported as a new query
    private var ignoreQueryChanges = false

    init {
        initView()
    }

    /**
     * ButterKnife.bind must run after inflation, because the bound views and resources come from
     * the inflated layout; touching the lateinit fields before binding would throw.
     */
    private fun initView() {
        View.inflate(context, R.layout.contact_search_bar, this)
        ButterKnife.bind(this)

        allerenTab.background = pillDrawable
        motionLayout.setTransitionListener(transitionListener)

        allerenTab.setExpandedText(allerenTabTitle)
        deviceTab.setExpandedText(deviceTabTitle)
    }

    @OnClick(R.id.contactSearchCancel)
    fun onCancelSearchClicked() {
        // The flag stays set until the transition listener clears it on reaching the start state,
        // so the setText("") below is not reported as a query.
        ignoreQueryChanges = true
        searchField.setText("")
        searchField.clearFocus()
        motionLayout.transitionToStart()
    }

    @OnClick(R.id.tab2)
    fun onDeviceTabClicked() {
        viewPager?.currentItem = 1
    }

    @OnClick(R.id.tab1)
    fun onAllerenTabClicked() {
        viewPager?.currentItem = 0
    }

    @OnClick(R.id.contactSearchBtn)
    fun onSearchButtonClicked() {
        // This guard keeps a second call from toggling the tab texts again, which would put them
        // out of step with the layout state.
        if (motionLayout.currentState == motionLayout.endState) return
        searchField.hint = searchHint
        motionLayout.transitionToEnd()
        allerenTab.toggleText()
        deviceTab.toggleText()
    }

    @OnTextChanged(R.id.contactSearchField)
    fun onSearchQueryChanged(newText: CharSequence) {
        if (newText.toString() != query && !ignoreQueryChanges) {
            // Progress 0 means the bar is collapsed, so typing there expands it first. For
            // example, pasting "ab" while collapsed opens the bar and then reports "ab".
            if (motionLayout.progress == 0f && newText.isNotEmpty()) {
                onSearchButtonClicked()
                searchField.isEnabled = true
            }

            query = newText.toString()
            searchQueryListener?.onQueryChanged(query)
        }
    }

    fun setOnSearchQueryListener(onSearchQueryListener: SearchQueryListener) {
        searchQueryListener = onSearchQueryListener
    }

    /**
     * Removing the listener before adding it keeps it from being registered twice when this is
     * called again with the same pager.
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    interface SearchQueryListener {

        fun onQueryChanged(query: String)
    }

    companion object {

        /**
         * Lets the transition listener, which is another class, reset the private flag.
         */
        fun setIgnoreQueryChanges(bar: ContactSearchBar, ignore: Boolean) {
            bar.ignoreQueryChanges = ignore
        }
    }
}
