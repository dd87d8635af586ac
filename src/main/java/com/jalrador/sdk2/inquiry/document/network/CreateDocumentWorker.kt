/*
 * Asks the document service to create a document for one session and emits a single result: the
 * new document's id, or network error info. Factory binds the shared DocumentService, so callers
 * pass only per-request values. run builds a CreateDocumentRequest tagged with step "document",
 * sends it, and maps the response to Success or Error.
 */
package com.jalrador.sdk2.inquiry.document.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.core.toErrorInfo
import flows.Flow
import flows.flow
import app.render.PropertyKey

internal class CreateDocumentWorker private constructor(
    private val sessionToken: String,
    private val documentService: DocumentService,
    val documentKind: String,
    val fileLimit: Int,
    val fieldKeyDocument: String
) : PropertyKey<CreateDocumentWorker.Result> {

    class Factory(private val service: DocumentService) {
        fun create(sessionToken: String, documentKind: String, fieldKeyDocument: String, fileLimit: Int) =
            CreateDocumentWorker(
                sessionToken = sessionToken,
                documentService = service,
                documentKind = documentKind,
                fileLimit = fileLimit,
                fieldKeyDocument = fieldKeyDocument
            )
    }

    /**
     * Equivalence compares only the session token and the document field key. Workers that differ
     * only in documentKind or fileLimit therefore count as the same work.
     */
    override fun isEquivalentTo(otherWorker: PropertyKey<*>): Boolean {
        return otherWorker is CreateDocumentWorker &&
            sessionToken == otherWorker.sessionToken &&
            fieldKeyDocument == otherWorker.fieldKeyDocument
    }

    sealed class Result {
        data class Error(val cause: InternalErrorInfo.NetworkErrorInfo) : Result()
        class Success(val documentId: String) : Result()
    }

    override fun run(): Flow<Result> = flow {
        val response = documentService.createDocument(
            sessionToken,
            CreateDocumentRequest.create(
                fromStep = "document",
                documentKind = documentKind,
                fileLimit = fileLimit,
                fieldKeyDocument = fieldKeyDocument
            )
        )

        // A failed response becomes Result.Error through toErrorInfo rather than an exception, so
        // collectors handle failures as values.
        if (response.isSuccessful) {
            val id = response.body()!!.data.id
            emit(Result.Success(id))
        } else {
            emit(Result.Error(response.toErrorInfo()))
        }
    }
}
