/*
 * Subclasses supply screenViewModel. onCreate builds the recreation detector before any view
 * exists, and onViewCreated consults it, so onScreenAppeared fires only when the view was not
 * recreated.
 */
package com.alleren.base.core.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.common.BaseScreenViewModel

/**
 * A Compose screen with its view model: the view model hears once per real visit that the screen
 * appeared (a view recreated by a configuration change does not count).
 */
abstract class BaseVMComposeScreenFragment<VM : BaseScreenViewModel> : Fragment() {

    private lateinit var configChangeRecreation: ConfigChangeRecreationDetector

    abstract val screenViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the lateinit field is read in onViewCreated, which always comes
        // later; reading it unset would throw.
        configChangeRecreation = ConfigChangeRecreationDetector.forFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!configChangeRecreation.isRecreated) {
            screenViewModel.onScreenAppeared()
        }
    }
}
