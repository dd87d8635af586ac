package com.alleren.base.repository.http.entities

/**
 *  Delete reply rules payload holding [replyIDs]
 */
data class DeleteReplyRulesPayload(val replyIDs: List<String>)
