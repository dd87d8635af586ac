/*
 * Holds the integration settings handed to the conversation kit, built through a Builder that
 * starts from the integration id and version.
 */
package app.conversation

/**
 * Built through [Builder], which is obtained from [create].
 */
class ConversationKitConfig private constructor(
    val integrationId: String,
    private val region: Region,
    private val clientId: String,
    val zendeskVersion: String
) {
    companion object {
        fun create(integrationId: String, zendeskVersion: String): ConversationKitConfig.Builder {
            return ConversationKitConfig.Builder(integrationId, zendeskVersion)
        }
    }

    class Builder(private val integrationId: String, private val zendeskVersion: String) {
        private var region = Region.US
        private var clientId: String? = null

        /**
         * A clientId left null becomes an empty string, because the config field is non-null.
         */
        fun build() = ConversationKitConfig(
            integrationId = integrationId,
            region = region,
            clientId = clientId ?: "",
            zendeskVersion = zendeskVersion
        )
    }

    /**
     * Each region carries a string value that is visible only within this module.
     */
    enum class Region(internal val value: String) {
        US(""),
        EU(".eu-1"),
    }
}
