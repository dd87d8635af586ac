/*
 * Launches the in-app authentication screen on an OAuth authorize URL and reports back only that
 * activity's result code.
 */
package app.intents

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity

class DropboxAuthContract : ActivityResultContract<String, Int>() {
    override fun createIntent(
        context: Context,
        input: String
    ): Intent = buildAuthIntent(context, input)

    fun buildAuthIntent(
        context: Context,
        input: String
    ): Intent =
        Intent(context, IntegrationAuthenticateActivity::class.java).apply {
            // The input string is appended unchanged as the OAuth state parameter, which comes
            // back with the authorization callback.
            putExtra(
                "XTRAS_AUTH_URL",
                "https://www.dropbox.com/oauth2/authorize?client_id=YOUR_DROPBOX_CLIENT_ID&response_type=code&force_reapprove=true&redirect_uri=https://api.backend.example/users-api/dropbox/token&state=$input"
            )
        }

    /**
     * The returned intent is ignored, so only resultCode reaches the caller.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
