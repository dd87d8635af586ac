package app.auth.jwt

import app.conversation.ConversationApi
import conversation.JwtRequester
import app.conversation.Result
import conversation.getOrThrow
import errors.JwtFetchException
import app.event.AppEvent
import faye.SunCoFayeClient
import app.conversation.model.RestRetryPolicy
import repository.UserActionProcessorRepository
import retrofit2.HttpException
import token.isExpired
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import zendesk.logger.Logger

internal class AuthenticationErrorHandler(
  private val userActionProcessorRepository: UserActionProcessorRepository,
  private val sunCoFayeClient: SunCoFayeClient,
  private val jwtDecoder: Jwt.JwtDecoder = Jwt.JwtDecoder(),
  private val restRetryPolicy: RestRetryPolicy
) : AuthenticationHandler {

  internal companion object

  private var retryCount = 0
  // To check if the action succeeded after a JWT was received from delegate at least once
  private var delegateFetched = false
  private val mutex = Mutex()

  override suspend fun perform(action: suspend () -> AppEvent): AppEvent {
    try {
      val user = userActionProcessorRepository.fetchUser()
      if (user.jwt.isTokenExpired()) {
        return if (retryCount < restRetryPolicy.maxRetries) {
          // Clearing the flag lets refreshAndRetry enter its loop even if an earlier refresh
          // succeeded.
          delegateFetched = false

          // If current JWT is expired AND retry attempts are left
          // refresh JWT from delegate
          refreshAndRetry(JwtFetchException(), action)
        } else {
          // If current JWT is expired BUT retry attempts(maxRetry policy) have been used up
          // continue with the current JWT
          action()
        }
      } else {
        // Current JWT is not expired, run the action with it
        return action()
      }
    } catch (exception: HttpException) {
      return when (exception.code()) {
        // 401: refresh the JWT from delegate and retry the action
        HttpURLConnection.HTTP_UNAUTHORIZED -> {
          delegateFetched = false
          refreshAndRetry(exception, action)
        }
        // 403: re-authenticate unless access is known to be revoked
        HttpURLConnection.HTTP_FORBIDDEN -> handleForbidden(exception)
        else -> throw exception
      }
    }
  }

  private suspend fun handleForbidden(throwable: HttpException): AppEvent {
    // If SDK knows for sure that access has been revoked don't try to refresh JWT again. Return error
    return if (userActionProcessorRepository.isAccessRevoked()) {
      toErrorResult(throwable)
    } else {
      // If SDK is not sure if user has been revoked fetch JWT again
      userActionProcessorRepository.markSessionExpired(true)
      sunCoFayeClient.disconnect()
      val user = userActionProcessorRepository.fetchUser()
      user.jwt?.let { AppEvent.ReAuthenticateUser(it) } ?: toErrorResult(throwable)
    }
  }

  private fun String?.isTokenExpired(): Boolean {
    return if (this != null) {
      jwtDecoder.decode(this).getOrThrow().isExpired()
    } else {
      // A missing JWT counts as not expired, so the action runs without a refresh.
      false
    }
  }

  /**
   * [delegateFetched] - If the action succeeded after a JWT was received at least once
   * [retryCount] - Attempt count to fetch JWT
   */
  private suspend fun refreshAndRetry(e: Exception, action: suspend () -> AppEvent): AppEvent {
    // Without a registered requester no JWT can be obtained, so the user is treated as revoked.
    val jwtRequester = ConversationApi.instance.jwtRequester() ?: return toErrorResult(e)
    var throwable: Exception = e

    while (retryCount < restRetryPolicy.maxRetries && !delegateFetched) {
      retryJwtFetch(jwtRequester, e)
      // retry the action with the refreshed JWT
      try {
        val result = action()
        delegateFetched = true
        // A success resets the counter, so a later 401 or expiry gets the full retry budget again.
        retryCount = 0
        return result
      } catch (exception: Exception) {
        throwable = exception
      }
      // Cancellation is always rethrown; other failures of the action are only rethrown once
      // retries are used up, otherwise the loop fetches a new JWT and tries again.
      if (throwable !is CancellationException) {
        if (retryCount >= restRetryPolicy.maxRetries) {
          Logger.d("AuthenticationErrorHandler", "Failed to fetch JWT from delegate.")
          throw throwable
        }
      } else {
        throw throwable
      }
    }
    // Reached when retries ran out; both callers clear delegateFetched before entry.
    return if (!delegateFetched) toErrorResult(e) else AppEvent.None
  }

  private suspend fun retryJwtFetch(jwtRequester: JwtRequester, throwable: Exception) {
    while (true) {
      // Stop once the stored JWT is no longer expired or no retry attempts are left
      val freshUser = userActionProcessorRepository.fetchUser()
      if (!freshUser.jwt.isTokenExpired() || retryCount >= restRetryPolicy.maxRetries) {
        break
      }

      // Another fetch is running: wait for it to finish, then check again
      if (mutex.isLocked) {
        // Locking and releasing with an empty body just waits for the running fetch; the loop then
        // re-reads the user, so a JWT saved by that fetch ends the wait without a second delegate
        // call.
        mutex.withLock { }
        continue
      }
      mutex.withLock {
        try {
          // The delegate call gets restRetryPolicy.regular converted to milliseconds; on expiry
          // withTimeout throws a cancellation-type exception, which the catch below rethrows, so a
          // hung delegate aborts the whole fetch loop.
          val jwt = withTimeout(restRetryPolicy.timeUnit.toMillis(restRetryPolicy.regular)) {
            requestJwtFromDelegate(jwtRequester, throwable)
          }
          userActionProcessorRepository.saveJwt(jwt)
          // retryCount grows after every attempt, saved or failed, so this loop stops once retry
          // attempts are used up or the stored JWT stops being expired.
          retryCount++
          Logger.b("AuthenticationErrorHandler", "Completed JWT fetch from Delegate. Retry: $retryCount")
        } catch (exception: Exception) {
          if (exception is CancellationException) {
            throw exception
          } else {
            retryCount++
            Logger.d("AuthenticationErrorHandler", "Failed to fetch JWT from delegate.")
          }
        }
      }
    }
  }

  private suspend fun requestJwtFromDelegate(requester: JwtRequester, exception: Throwable) = suspendCancellableCoroutine<String> { cont ->
    // refresh JWT from delegate
    requester.requestJwt(exception) { jwt ->
      cont.resume(jwt)
    }
  }
  override fun toErrorResult(throwable: Throwable?): AppEvent.UserAccessRevoked {
    sunCoFayeClient.disconnect()
    // With no throwable the revocation is reported as a success result.
    val result = if (throwable != null) Result.Failure(throwable) else Result.Success(Unit)
    return AppEvent.UserAccessRevoked(result)
  }
}
