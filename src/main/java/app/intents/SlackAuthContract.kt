/*
 * Opens the in-app authentication screen on a Slack OAuth authorize URL that requests command,
 * group, channel and bot chat scopes, and returns that activity's result code.
 */
package app.intents

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity

class SlackAuthContract : ActivityResultContract<String, Int>() {
    override fun createIntent(
        context: Context,
        input: String
    ): Intent = buildAuthIntent(context, input)

    fun buildAuthIntent(
        context: Context,
        input: String
    ): Intent =
        Intent(context, IntegrationAuthenticateActivity::class.java).apply {
            // The input becomes the state parameter verbatim.
            putExtra(
                "XTRAS_AUTH_URL",
                "https://slack.com/oauth/authorize?client_id=YOUR_SLACK_CLIENT_ID&redirect_uri=https://api.backend.example/users-api/slack/token&scope=commands%2Cgroups:write%2Cchannels:write%2Cchat:write:bot&state=$input"
            )
        }

    /**
     * The raw resultCode is always returned, whether or not an intent came back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        intent?.getStringExtra("XTRAS_AUTH_URL")
        return resultCode
    }
}
