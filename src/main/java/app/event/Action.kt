/*
 * Defines the closed set of actions that carry each operation's outcome, mostly as a Result,
 * together with the extra data that outcome needs. Because Action is sealed, a `when` over it can
 * be made exhaustive without an else branch, and every new subclass must then be handled there.
 * Most cases are data classes, so they compare by value and support copy. The two
 * connection-change cases also share ConnectionStatusProvider, so their status can be read through
 * one type.
 */
package app.event

import app.conversation.ConnectionStatus
import app.conversation.Result
import app.conversation.model.ActivityEvent
import app.conversation.model.Conversation2
import app.conversation.model.Message2
import app.conversation.model.User
import app.conversation.model.VisitType
import java.io.File

sealed class Action {

  data class AlreadyLoggedInResult(
    val result: Result
  ) : Action()

  /**
   * The result field is typed Result.Success, so this action cannot carry a failure, yet user may
   * still be null.
   */
  data class CheckForPersistedUserResult(
    val user: User?,
    val result: Result.Success,
    val clientId: String
  ) : Action()

  data class GetVisitType(
    val visitType: VisitType
  ) : Action()

  /**
   * pendingPushToken defaults to null, so callers without a token can leave it out.
   */
  data class CreateUserResult(
    val result: Result,
    val pendingPushToken: String? = null
  ) : Action()

  data class CreateConversationResult(
    val result: Result,
    val user: User
  ) : Action()

  data class ConversationAddedResult(
    val result: Result
  ) : Action()

  data class ConversationRemovedResult(
    val result: Result
  ) : Action()

  data class ConversationUpdatedResult(
    val result: Result
  ) : Action()

  /**
   * conversationId is non-null while conversation is nullable, so the id is still present when the
   * conversation object is absent.
   */
  data class LoadMoreMessages(
    val conversationId: String,
    val conversation: Conversation2?,
    val beforeTimestamp: Double,
    val result: Result
  ) : Action()

  data class UserAccessRevoked(
    val result: Result
  ) : Action()

  data class LoginUserResult(
    val result: Result
  ) : Action()

  data class RefreshUserResult(
    val result: Result,
    val persistedConversation: Conversation2? = null
  ) : Action()

  data class SendPostbackResult(
    val result: Result
  ) : Action()

  data class GetProactiveMessage(
    val result: Result
  ) : Action()

  data class ProactiveMessageReferral(
    val result: Result,
    val shouldRefresh: Boolean
  ) : Action()

  data class MigrationEffect(
    val result: Result,
    val newAccessLevel: AccessLevel? = null
  ) : Action()

  data class AttachmentDownloadStarted(
    val conversation: Conversation2
  ) : Action()

  data class PersistedUserReceived(val user: User) : Action()

  data class LogoutUserResult(val result: Result) : Action()

  /**
   * As a data object, None is a single instance whose toString is just its name.
   */
  data object None : Action()

  /**
   * Both implementers are declared in this file, so code can read connectionStatus without first
   * telling the realtime case from the network case.
   */
  sealed interface ConnectionStatusProvider {
    val connectionStatus: ConnectionStatus
  }

  data class RealtimeConnectionChanged(
    override val connectionStatus: ConnectionStatus
  ) : Action(), ConnectionStatusProvider

  data class NetworkConnectionChanged(
    override val connectionStatus: ConnectionStatus
  ) : Action(), ConnectionStatusProvider

  data class GetConversationResult(
    val result: Result,
    val shouldRefresh: Boolean
  ) : Action()

  data class GetConversationsResult(
    val result: Result
  ) : Action()

  data class ActivityEventReceived(
    val activityEvent: ActivityEvent,
    val conversation: Conversation2?
  ) : Action()

  /**
   * conversationId is kept separate from the nullable conversation, so it is present even when
   * conversation is null.
   */
  data class MessageReceived(
    val message: Message2,
    val conversationId: String,
    val conversation: Conversation2?,
    val wasServedByAgent: Boolean
  ) : Action()

  data class ReAuthenticateUser(val jwt: String) : Action()

  data object IncorrectAccessLevel : Action()

  data class IntegrationIdCached(val integrationId: String) : Action()

  data class FetchWaitTimeResult(val result: Result) : Action()

  data class OpenAttachmentFromFile(val file: File, val conversationId: String) : Action()
}
