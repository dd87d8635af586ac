/*
 * Connects the app's NotificationStore contract to the Zendesk Support and Messaging SDKs. init
 * sets up both SDKs, onAccountLoaded and clearAccount switch the SDK identity, and the show
 * methods open SDK screens. Feedback starts in submitFeedback, which exports a diagnostics file
 * and starts two attachment uploads. onAttachmentUploaded collects their upload tokens in the
 * shared attachmentTokens list and calls createTicket once two tokens exist. Push registration
 * reads a stored FCM token from the injected preferences and re-registers the device,
 * unregistering it first when it is already registered. The other SDK calls rely on the singletons
 * that init sets up.
 */
package app.support

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback as RequestCallback
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.notifications.AppOptions
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.DiagnosticsUploadParams
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.settings.support.diagnostics.DiagnosticsRunner
import com.alleren.release.R
import com.zendesk.logger.Logger
import app.analytics3.DispatchersProvider
import helpdesk.DiagnosticsListener
import helpdesk.NotificationStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zendesk.android.Zendesk as ZendeskSdk
import app.analytics4.ErrorLogger
import java.io.File
import java.util.Locale
import zendesk.core.AnonymousIdentity
import zendesk.core.JwtIdentity
import zendesk.core.PushRegistrationProvider
import zendesk.core.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.UploadResponse
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

/**
 * preferences is read only for the stored push token, and dispatchers supplies the IO dispatcher
 * that the messaging logout runs on.
 */
class ZendeskManager(
  private val preferences: SharedPreferences,
  private val accountManager: AccountManager,
  private val appOptions: AppOptions,
  private val diagnosticsRunner: DiagnosticsRunner,
  private val dispatchers: DispatchersProvider

) : NotificationStore {
  
  /**
   * Upload tokens collected across both uploads of one feedback submission. They are cleared when a
   * submission starts and after a ticket is created, so a failed submission's tokens are not reused.
   */
  private val attachmentTokens = mutableListOf<String>()

  companion object {
    private const val TAG = "ZendeskManager"

    // Log callbacks handed to the messaging SDK initializer; the success callback ignores the
    // instance it receives.
    private fun logInitSuccess(zendesk: ZendeskSdk) {
      Log.i(TAG, "initialize: Initialization successful")
    }

    private fun logInitError(error: Throwable) {
      Log.e(TAG, "Initialization failed", error)
    }
  }

  /**
   * Does nothing when the Support SDK has no upload provider; a MIME type that cannot be resolved
   * is sent as an empty string.
   */
  private fun uploadAttachment(context: Context, params: DiagnosticsUploadParams) {
    val uploadProvider = Support.INSTANCE.provider()?.uploadProvider() ?: return
    val mimeType = getMimeType(context, params.uri) ?: ""
    uploadProvider.uploadAttachment(
      params.filename,
      params.file,
      mimeType,
      object : RequestCallback<UploadResponse>() {
        override fun onSuccess(response: UploadResponse?) {
          onAttachmentUploaded(response, params)
        }

        // Failure is reported for each upload on its own; only onAttachmentUploaded can lead to a
        // ticket.
        override fun onError(errorResponse: ErrorResponse) {
          params.listener.onFailed()
        }
      })
  }

  /**
   * Only responses that carry an attachment are counted, and a null token is stored as an empty
   * string so it still counts. The check is for exactly 2, matching the two uploads that
   * submitFeedback starts: when both finish, the list is [t1, t2] and createTicket runs once,
   * whichever upload completes last.
   */
  private fun onAttachmentUploaded(uploadResponse: UploadResponse?, params: DiagnosticsUploadParams) {
    if (uploadResponse != null && uploadResponse.attachment != null) {
      val token = uploadResponse.token
      attachmentTokens.add(token ?: "")
      Log.d("DiagnosticsHelper", String.format("onSuccess: Image successfully uploaded: %s", uploadResponse.attachment.contentUrl))
      if (attachmentTokens.size == 2) {
        // log and screenshot ready to submit
        createTicket(params.issueDescription, params.listener)
      }
    }
  }

  /**
   * Starts the messaging SDK with a fixed channel key and the default messaging factory; the
   * outcome arrives only through the companion's log callbacks.
   */
  private fun initMessaging(context: Context) {
    ZendeskSdk.initialize(context,
      "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2h1c2hlZC56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUhZMTY1MTczWU1SMzBFU1ZFSktINTlDMi5qc29uIn0=",
      { logInitSuccess(it) },
      { logInitError(it) },
      DefaultMessagingFactory()
    )
  }

  /**
   * Support is initialized with the core instance only after that instance has been set up with
   * the app's URL, app ID and client ID, so these lines must keep this order.
   */
  private fun initZendesk(context: Context) {
    val zendesk = Zendesk.INSTANCE
    zendesk.init(context, AllerenApp.zendeskUrl(), AllerenApp.zendeskAppId(), AllerenApp.zendeskClientId())
    Support.INSTANCE.init(zendesk)
  }

  private fun getMimeType(context: Context, uri: Uri): String? {
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
      context.contentResolver.getType(uri)
    } else {
      val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
    }
  }

  /**
   * Opens the SDK screen for the existing request with the given ID.
   */
  override fun showTicket(context: Context, ticketId: String) {
    RequestActivity.builder()
      .withRequestId(ticketId)
      .withTags()
      .show(context)
  }

  /**
   * Leftover tokens are cleared first, so a ticket is built only from this submission's uploads.
   * If the exported URI has no path, no upload starts and the listener gets onFailed right after
   * onStarted. Otherwise both uploads start back to back, share the same listener and description,
   * and may finish in either order.
   */
  override fun submitFeedback(context: Context, screenshotFromFragment: File, issueDescription: String, listener: DiagnosticsListener) {
    listener.onStarted()
    attachmentTokens.clear()
    val uri = diagnosticsRunner.exportToFile()
    uri.path?.let { File(it) }?.let { file ->
      uploadAttachment(context, DiagnosticsUploadParams()
        .setUri(uri)
        .setFile(file)
        .setIssueDescription(issueDescription)
        .setFilename("diagnosticLog")
        .setListener(listener))
      uploadAttachment(
        context, DiagnosticsUploadParams()
          .setUri(Uri.fromFile(screenshotFromFragment))
          .setFile(screenshotFromFragment)
          .setIssueDescription(issueDescription)
          .setFilename("screenshot.jpg")
          .setListener(listener))
    } ?: listener.onFailed()
  }

  /**
   * The issue description becomes the ticket subject and a fixed diagnostics string becomes its
   * description, with the collected tokens as attachments. Nothing is sent if either the Support
   * provider or the request provider is null.
   */
  private fun createTicket(subject: String, submitCallback: DiagnosticsListener) {
    Support.INSTANCE.provider()?.requestProvider()?.createRequest(
      buildRequest(subject, "Quietline Android Diagnostics", attachmentTokens, null),
      object : RequestCallback<Request?>() {
        override fun onSuccess(request: Request?) {
          // Tokens are cleared here on success. On error they stay until the next submission
          // starts and clears them.
          attachmentTokens.clear()
          submitCallback.onFinished()
        }

        override fun onError(errorResponse: ErrorResponse) {
          submitCallback.onFailed()
        }
      })
  }

  /**
   * Goes through the messaging SDK set up in initMessaging, not the Support SDK.
   */
  override fun showMessaging(context: Context) {
    ZendeskSdk.instance().messaging().showMessaging(context)
  }

  override fun showContactSupport(context: Context) {
    showNewRequest(context, context.getString(R.string.contactSupport), null)
  }

  /**
   * SDK logging is switched off first. Both initializers share one try block, so an exception in
   * initZendesk skips initMessaging; the exception is logged and not rethrown.
   */
  override fun init(context: Context) {
    Logger.setLoggable(false)
    try {
      initZendesk(context)
      initMessaging(context)
    } catch (e: Exception) {
      ErrorLogger.logThrowable(e)
    }
  }

  override fun showHelpCenter(context: Context) {
    AllerenApp.instance()
    // Each entry of the string array is parsed with toLong, so an entry that is not numeric throws
    // NumberFormatException here; despite the variable name, the values are passed as section IDs.
    val articleIds = context.resources.getStringArray(R.array.zendesk_faq_section_ids).toList().map { it.toLong() }

    HelpCenterActivity.builder()
               .withArticlesForSectionIds(articleIds)
               .withShowConversationsMenuButton(false)
             .show(context)

  }

  /**
   * Tags are applied only when the list is non-null and non-empty, while the subject is always
   * set.
   */
  override fun showNewRequest(context: Context, subject: String, tags: List<String>?) {
    val builder = RequestActivity.builder()
    if (!tags.isNullOrEmpty()) {
      builder.withTags(tags)
    }
    builder.withRequestSubject(subject)
    builder.show(context)
  }

  override fun showRequestList(context: Context) {
    RequestListActivity.builder().show(context)
  }

  /**
   * Only builds the request and does not send it; null attachments or tags are passed to the SDK
   * as given.
   */
  override fun buildRequest(subject: String, description: String, attachments: List<String>?, tags: List<String>?): CreateRequest = CreateRequest().also {
    it.setSubject(subject)
    it.setDescription(description)
    it.setAttachments(attachments)
    it.setTags(tags)
  }

  /**
   * With JWT identity enabled, the token is the account ID from accountManager, not account.id.
   * Otherwise an anonymous identity uses the username as both email and name. Push registration
   * then follows with the stored token, or an empty string when none is stored, which
   * registerPushToken skips.
   */
  override fun onAccountLoaded(account: Account) {
    // user ID must not be empty
    if (account.id.isEmpty()) return

    try {
      if (appOptions.isJwtIdentityEnabled()) {

        val jwt = JwtIdentity(accountManager.getAccountId())
        Zendesk.INSTANCE.setIdentity(jwt)
      } else {
        Zendesk.INSTANCE.setIdentity(AnonymousIdentity.Builder().withEmailIdentifier(account.username).withNameIdentifier(account.username).build())
      }
      registerPushToken(preferences.getString("FCM_Token_Alleren", "") ?: "")
    } catch (e: Exception) {
      ErrorLogger.logThrowable(e)
    }
  }

  /**
   * Registers only when a push provider exists, an account is loaded, the token is non-empty and
   * the account ID is non-null. A device that is already registered is unregistered first and
   * registered again only in that call's success callback, so a failed unregister leaves the old
   * registration in place.
   */
  override fun registerPushToken(fcmToken: String) {
    val device: PushRegistrationProvider = Zendesk.INSTANCE.provider()?.pushRegistrationProvider() ?: return
    val account = accountManager.getAccount()
    if (account != null) {
      if (fcmToken.isNotEmpty() && account.id != null) {
        if (device.isRegisteredForPush) {
          device.unregisterDevice(object : RequestCallback<Void?>() {
            override fun onSuccess(result: Void?) {
              registerDevice(fcmToken, device)
            }

            override fun onError(errorResponse: ErrorResponse) {
              Log.e(TAG, "errorResponse: $errorResponse")
            }
          })
        } else {
          registerDevice(fcmToken, device)
        }
      }
    }
  }

  /**
   * The core SDK identity is reset at once to an anonymous one with empty email and name
   * identifiers. The messaging logout runs in a new coroutine on the IO dispatcher, and its errors
   * are logged, not rethrown.
   */
  override fun clearAccount() {
    Zendesk.INSTANCE.setIdentity(AnonymousIdentity.Builder().withEmailIdentifier("").withNameIdentifier("").build())

    CoroutineScope(dispatchers.io()).launch {
      try {
        ZendeskSdk.instance().logout()
      } catch (e: Exception) {
        Log.e(TAG, "clearAccount: logoutUser error", e)
      }
    }
  }

  /**
   * Unlike registerPushToken, this does not check the account; both outcomes are only logged.
   */
  override fun unregisterPush() {
    val store = Zendesk.INSTANCE.provider() ?: return
    val device = store.pushRegistrationProvider()
    if (device.isRegisteredForPush) {
      device.unregisterDevice(object : RequestCallback<Void?>() {
        override fun onSuccess(v: Void?) {
          Log.i(TAG, "success: unregistered")
        }

        override fun onError(errorResponse: ErrorResponse) {
          Log.e(TAG, "errorResponse: $errorResponse")
        }
      })
    }
  }

  /**
   * On success the SDK's result string is only logged, and a failure is logged without a retry.
   */
  fun registerDevice(
    fcmToken: String,
    pushRegistrationProvider: PushRegistrationProvider
  ) {
    pushRegistrationProvider.registerWithDeviceIdentifier(
      fcmToken, object : RequestCallback<String>() {
        override fun onSuccess(result: String) {
          Log.v(TAG, "success: $result")
        }

        override fun onError(errorResponse: ErrorResponse) {
          Log.e(TAG, "errorResponse: $errorResponse")
        }
      }
    )
  }
}
