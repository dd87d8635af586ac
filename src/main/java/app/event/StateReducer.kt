/*
 * Turns each AppEvent into a ViewState for the UI layer. reduce first gets the event's mapped
 * effects from effectMapper, then branches on the event type. Simple events wrap their result, and
 * usually those mapped effects, in a Snapshot. Other events go to private helpers. These helpers
 * get an access level from accessLevelBuilder, add follow-up ViewEffects such as ScrollToBottom or
 * ShowMessage in newEffects, or compare the user's locale with localeProvider. The class keeps no
 * state besides its three collaborators, so each call depends only on the event and what those
 * collaborators return.
 */
package app.event

import app.conversation.ConnectionStatus
import app.conversation.ConversationError
import app.conversation.Result.Failure
import app.conversation.Result.Success
import zendesk.core.ui.android.internal.local.LocaleProvider

class StateReducer(
    private val effectMapper: EffectMapper,
    private val accessLevelBuilder: AccessLevelBuilder,
    private val localeProvider: LocaleProvider
) {

    suspend fun reduce(event: AppEvent): ViewState {

        // The mapper runs for every event before the branch is chosen. Some branches still drop
        // its output, for example AlreadyLoggedInResult, LoginUserResult,
        // CheckForPersistedUserResult, CreateConversationResult and ReAuthenticateUser.
        val effects = effectMapper.map(event)

        return when (event) {
            is AppEvent.AlreadyLoggedInResult -> buildErrorState(event)
            is AppEvent.LoginUserResult -> reduceSuspended(event)
            is AppEvent.CreateUserResult -> buildConversationState(event, effects)
            is AppEvent.GetConversationResult -> reduceAgentState(event, effects)
            is AppEvent.GetConversationsResult -> ViewState.Snapshot(result = event.result)
            is AppEvent.MessageReceived -> ViewState.Snapshot(effects = effects)
            is AppEvent.CheckForPersistedUserResult -> buildAccessLevelState(event)
            is AppEvent.CreateConversationResult -> reduceStatus(event)
            is AppEvent.NetworkConnectionChanged -> reduceConnectionState(event, effects)
            is AppEvent.RealtimeConnectionChanged -> reduceRealtimeState(event, effects)
            is AppEvent.UserAccessRevoked -> reduceLoading(event, effects)
            is AppEvent.LoadMoreMessages -> ViewState.Snapshot(effects = effects, result = event.result)
            is AppEvent.RefreshUserResult -> reduceLocaleChange(event, effects)
            is AppEvent.LogoutUserResult -> reduceTyping(event, effects)
            is AppEvent.GetVisitType -> ViewState.Snapshot(effects = effects, result = Success(event.visitType))
            is AppEvent.SendPostbackResult -> ViewState.Snapshot(effects = effects, result = event.result)
            is AppEvent.GetProactiveMessage -> ViewState.Snapshot(effects = effects, result = event.result)
            is AppEvent.ProactiveMessageReferral -> reduceUserUpdate(event, effects)
            // IncorrectAccessLevel is matched as a single object rather than with an is-check. It
            // yields an Unknown failure with no effects.
            AppEvent.IncorrectAccessLevel -> ViewState.Snapshot(result = Failure(ConversationError.Unknown))
            is AppEvent.ReAuthenticateUser -> reduceNotification(event)
            is AppEvent.ConversationAddedResult -> ViewState.Snapshot(effects = effects, result = event.result)
            is AppEvent.ConversationRemovedResult -> ViewState.Snapshot(effects = effects, result = event.result)
            is AppEvent.ConversationUpdatedResult -> ViewState.Snapshot(effects = effects, result = event.result)
            is AppEvent.ActivityEventReceived -> ViewState.Snapshot(effects = effects, result = Success(event.activityEvent))
            is AppEvent.OpenAttachmentFromFile -> ViewState.Snapshot(effects = effects, newEffects = listOf(ViewEffect.ShowMessage(event.conversationId)))
            is AppEvent.FetchWaitTimeResult -> ViewState.Snapshot(effects = effects, result = event.result)
            else -> ViewState.Snapshot(effects = effects)
        }
    }

    /**
     * Both outcomes produce a Snapshot that holds only the result, with no access level and no
     * mapped effects.
     */
    private fun buildErrorState(event: AppEvent.AlreadyLoggedInResult): ViewState {
        return when (val result = event.result) {
            is Failure -> ViewState.Snapshot(result = result)
            is Success -> ViewState.Snapshot(result = result)
        }
    }

    private suspend fun buildAccessLevelState(event: AppEvent.CheckForPersistedUserResult): ViewState {

        val effects = mutableListOf<ViewEffect>()
        // If there is no persisted user, the snapshot carries the still-empty effects list and the
        // event's result, and no access level is set.
        val optionalUser = event.user ?: return ViewState.Snapshot(newEffects = effects, result = event.result)
        val accessLevel = accessLevelBuilder.build(optionalUser)

        // UserUpdated always comes before any ScrollToBottom. A user with two conversations gives
        // [UserUpdated, ScrollToBottom], and a user with none gives [UserUpdated].
        effects.add(ViewEffect.UserUpdated(optionalUser))

        if (optionalUser.conversations.isNotEmpty()) effects.add(ViewEffect.ScrollToBottom)

        return ViewState.Snapshot(accessLevel = accessLevel, newEffects = effects, result = event.result)
    }

    private suspend fun buildConversationState(
        event: AppEvent.CreateUserResult,
        effects: List<ViewEffect>
    ): ViewState {

        val newEffects = mutableListOf<ViewEffect>()

        when (val result = event.result) {
            is Success -> {

                val accessLevel = accessLevelBuilder.build(result.value)

                if (result.value.conversations.isNotEmpty()) {
                    newEffects.add(ViewEffect.ScrollToBottom)
                }

                // A pending push token is added after any scroll effect. A user with conversations
                // and a token gives [ScrollToBottom, PushToken(token)].
                event.pendingPushToken?.let { token -> newEffects.add(ViewEffect.PushToken(token)) }

                return ViewState.Snapshot(
                    accessLevel = accessLevel,
                    effects = effects,
                    newEffects = newEffects,
                    result = result
                )
            }
            else -> return ViewState.Snapshot(effects = effects, newEffects = newEffects, result = event.result)
        }
    }

    private fun reduceAgentState(
        event: AppEvent.GetConversationResult,
        effects: List<ViewEffect>
    ): ViewState {

        val newEffects = mutableListOf<ViewEffect>()

        // A ShowMessage effect is added only when the fetch succeeded and the event asks for a
        // refresh. The conversation's name is used as the message.
        if (event.result is Success && event.shouldRefresh) {
            val message = event.result.value.name
            newEffects.add(ViewEffect.ShowMessage(message))
        }

        return ViewState.Snapshot(effects = effects, newEffects = newEffects, result = event.result)
    }

    private fun reduceStatus(event: AppEvent.CreateConversationResult): ViewState {
        val newEffects = mutableListOf<ViewEffect>()

        // The scroll is added only when the user has exactly one conversation and creation
        // succeeded. With three conversations, or on failure, no effect is added.
        if (event.user.conversations.size == 1 && event.result is Success) {
            newEffects.add(ViewEffect.ScrollToBottom)
        }

        return ViewState.Snapshot(newEffects = newEffects, result = event.result)
    }

    private suspend fun reduceSuspended(event: AppEvent.LoginUserResult): ViewState {
        return when (val result = event.result) {
            is Failure -> ViewState.Snapshot(result = result)
            is Success -> {
                val accessLevel = accessLevelBuilder.build(result.value)
                val newEffects = mutableListOf<ViewEffect>()

                if (result.value.conversations.isNotEmpty()) newEffects.add(ViewEffect.ScrollToBottom)

                // On success, ScrollTo(0, false) is always added after the optional
                // ScrollToBottom. A user with conversations therefore gives [ScrollToBottom,
                // ScrollTo(0, false)].
                newEffects.add(ViewEffect.ScrollTo(0, false))

                ViewState.Snapshot(accessLevel = accessLevel, newEffects = newEffects, result = result)
            }
        }
    }

    private fun reduceTyping(
        event: AppEvent.LogoutUserResult,
        effects: List<ViewEffect>
    ): ViewState {
        return when (val result = event.result) {
            is Failure -> ViewState.Snapshot(result = result)
            is Success -> {
                // After a successful logout the access level goes back to the builder's default.
                // Mapped effects are passed on only in this branch, not on failure.
                val accessLevel = accessLevelBuilder.defaultAccessLevel()
                return ViewState.Snapshot(accessLevel = accessLevel, effects = effects, result = event.result)
            }
        }
    }

    private fun reduceConnectionState(
        event: AppEvent.NetworkConnectionChanged,
        effects: List<ViewEffect>
    ): ViewState {
        // Only CONNECTED gives a WithEffect carrying ScrollToBottom. Every other status gives a
        // plain Snapshot with just the mapped effects.
        return if (event.connectionStatus == ConnectionStatus.CONNECTED) {
            ViewState.WithEffect(
                effects = effects,
                effect = ViewEffect.ScrollToBottom
            )
        } else {
            ViewState.Snapshot(
                effects = effects
            )
        }
    }

    private fun reduceRealtimeState(
        event: AppEvent.RealtimeConnectionChanged,
        effects: List<ViewEffect>
    ): ViewState {
        // Only CONNECTED_REALTIME adds the ConnectedRealtime effect. Any other status falls
        // through to a Snapshot with just the mapped effects.
        return if (event.connectionStatus == ConnectionStatus.CONNECTED_REALTIME) {
            ViewState.WithEffect(
                effects = effects,
                effect = ViewEffect.ConnectedRealtime
            )
        } else {
            ViewState.Snapshot(
                effects = effects
            )
        }
    }

    private fun reduceLoading(
        event: AppEvent.UserAccessRevoked,
        effects: List<ViewEffect>
    ): ViewState.Snapshot {
        return ViewState.Snapshot(
            effects = effects,
            result = event.result
        )
    }

    private fun reduceUserUpdate(
        event: AppEvent.ProactiveMessageReferral,
        effects: List<ViewEffect>
    ): ViewState.Snapshot {

        val newEffects = mutableListOf<ViewEffect>()
        // This uses the same rule as reduceAgentState: the message is shown only on success with
        // shouldRefresh set, and its text is the result's name.
        if (event.result is Success && event.shouldRefresh) {
            val message = event.result.value.name
            newEffects.add(ViewEffect.ShowMessage(message))
        }

        return ViewState.Snapshot(
            effects = effects,
            newEffects = newEffects,
            result = event.result
        )
    }

    private fun reduceNotification(event: AppEvent.ReAuthenticateUser): ViewState.Snapshot {

        // The snapshot holds only an Authenticate effect built from the event's jwt. It has no
        // result, and the mapped effects are not included.
        return ViewState.Snapshot(
            newEffects = listOf(ViewEffect.Authenticate(event.jwt))
        )
    }

    private fun reduceLocaleChange(event: AppEvent.RefreshUserResult, effects: List<ViewEffect>): ViewState {

        val newEffects = mutableListOf<ViewEffect>()
        // The device locale tag is read before the result is checked. On success it is compared
        // with the user's stored locale.
        val localeTag = localeProvider.getLocale().toLanguageTag()

        if(event.result is Success) {

            if (event.result.value.conversations.isNotEmpty()) {

                // This picks the first conversation flagged active, or null if none is.
                val activeConversation = event.result.value.conversations.firstOrNull { conversation ->
                    conversation.isActive
                }

                // The check ensures persistedConversation is non-null and has at least one
                // message, which the !! on the next line relies on.
                if (!event.persistedConversation?.messages.isNullOrEmpty()) {
                    // ShowMessage is added when the active conversation's last message differs
                    // from the persisted last message. This also happens when there is no active
                    // conversation, since null never equals a message. The text shown is the name
                    // of the first conversation in the list.
                    if (activeConversation?.messages?.lastOrNull() != event.persistedConversation!!.messages.last()) {
                        newEffects.add(ViewEffect.ShowMessage(event.result.value.conversations.first().name))
                    }
                }
            }
            // This check runs on every success, even when the user has no conversations. A user
            // stored as "en-US" on a device set to "fr-FR" gives LocaleChanged("fr-FR").
            if (event.result.value.locale != localeTag) newEffects.add(ViewEffect.LocaleChanged(localeTag))
        }

        return ViewState.Snapshot(effects = effects, newEffects = newEffects, result = event.result)
    }
}
