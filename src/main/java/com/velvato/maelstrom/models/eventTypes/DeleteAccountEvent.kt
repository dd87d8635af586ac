/*
 * Event recording an account deletion with a non-null reason and comment.
 */
package com.velvato.maelstrom.models.eventTypes

class DeleteAccountEvent (
    val reason: String,
    val comment: String
): BaseMaelstromEvent()
