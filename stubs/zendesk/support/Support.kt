// A stand-in for the Zendesk Support SDK (zendesk.support): tickets ("requests") and their
// attachments. The Zendesk SDK is not served; requests and uploads are kept in memory.
package zendesk.support

import android.content.Context
import com.zendesk.service.ZendeskCallback
import java.io.File
import java.util.UUID
import zendesk.core.Zendesk

class Request internal constructor(
    val id: String,
    val subject: String?,
    val description: String?,
    val tags: List<String>?,
    val attachments: List<Attachment>,
)

class Attachment internal constructor(val fileName: String, val contentUrl: String, val contentType: String, val size: Long)

class UploadResponse internal constructor(val token: String?, val attachment: Attachment?)

class UploadProvider internal constructor(private val support: Support) {
    fun uploadAttachment(fileName: String, file: File, mimeType: String, callback: ZendeskCallback<UploadResponse>?) {
        // contentUrl here is the local file's URI. The SDK's attachment carries the URL of the
        // file uploaded to Zendesk.
        val attachment = Attachment(fileName, file.toURI().toString(), mimeType, file.length())
        val token = UUID.randomUUID().toString()
        support.uploads[token] = attachment
        callback?.onSuccess(UploadResponse(token, attachment))
    }
}

class RequestProvider internal constructor(private val support: Support) {
    fun createRequest(request: CreateRequest, callback: ZendeskCallback<Request?>?) {
        val attachments = request.attachments.orEmpty().mapNotNull { support.uploads.remove(it) }
        val created = Request(
            UUID.randomUUID().toString(), request.subject, request.description, request.tags, attachments
        )
        support.requests += created
        callback?.onSuccess(created)
    }

    fun getAllRequests(callback: ZendeskCallback<List<Request>>?) {
        callback?.onSuccess(support.requests.toList())
    }
}

class SupportProvider internal constructor(support: Support) {
    private val uploadProvider = UploadProvider(support)
    private val requestProvider = RequestProvider(support)
    fun uploadProvider(): UploadProvider = uploadProvider
    fun requestProvider(): RequestProvider = requestProvider
}

enum class Support {
    INSTANCE;

    internal val uploads = mutableMapOf<String, Attachment>()
    internal val requests = mutableListOf<Request>()
    private var provider: SupportProvider? = null

    fun init(zendesk: Zendesk) {
        if (provider == null) provider = SupportProvider(this)
    }

    /**
     * Refreshes the request screen if it shows [requestId] now and tells whether it did; the
     * stand-in opens no screens, so there is none to refresh.
     */
    fun refreshRequest(requestId: String, context: Context): Boolean = false

    /** Null until [init] has run, as in the SDK. */
    fun provider(): SupportProvider? = provider
}
