package app.intents

import android.content.Context
import android.content.Intent
import com.alleren.base.core.AllerenApp
import d.i_2
import e.f_2

/**
 * Wraps the parent contract and records the launch after the intent is built.
 */
class TrackedLaunchContract : f_2() {
    override fun a(context: Context, input: i_2): Intent {
        // Built first so tracking happens only if building the intent succeeds.
        val intent = super.a(context, input)
        AllerenApp.trackIntentLaunch()
        return intent
    }
}
