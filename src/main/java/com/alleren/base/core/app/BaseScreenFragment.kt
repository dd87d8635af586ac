package com.alleren.base.core.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.common.BaseScreenViewModel

/**
 * A Screen Fragment that has a bound [BaseScreenViewModel]. The view model is notified when the
 * screen appears, unless the fragment was recreated after a configuration change.
 */
abstract class BaseScreenFragment<T : BaseScreenViewModel> : Fragment() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var configChangeRecreation: ConfigChangeRecreationDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configChangeRecreation = ConfigChangeRecreationDetector.forFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view recreated by a configuration change does not count as a new appearance, so the
        // tracker is told once per real visit.
        if (!configChangeRecreation.isRecreated) {
            screenTracker.onScreenAppeared()
        }
    }

    /**
     * Return the [BaseScreenViewModel] associated with this Screen.
     */
    protected abstract val screenTracker: T
}
