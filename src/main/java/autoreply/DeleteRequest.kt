package autoreply

/**
 * The remote ids of the rules to delete from the number numberId.
 */
data class DeleteRequest(val numberId: String, val ruleIds: List<String>)
