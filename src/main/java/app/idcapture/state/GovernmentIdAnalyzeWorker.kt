/*
 * Turns the government ID feed into a flow of review results for one document side. Each
 * successful side result becomes an IdReview, with its image saved to disk, and failures from the
 * feed pass through unchanged. A result that carries metadata is held back until the access level
 * built from that metadata reports ready. Any other kind of parsed result is dropped. The access
 * level is kept on the worker instance, so it builds up across emissions and across repeated
 * collections of run().
 */
package app.idcapture.state

import android.content.Context
import app.capture.GovernmentIdFeed
import app.capture.ParsedIdResult
import app.files.SdkFilesManager
import app.governmentid.AccessLevel
import app.governmentid.AccessLevelReducer
import com.squareup.workflow1.Worker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

data class GovernmentIdAnalyzeWorker(
    private val context: Context,
    private val governmentIdFeed: GovernmentIdFeed,
    private val sdkFilesManager: SdkFilesManager,
    private val side: DocumentId.DocumentSide,
    private val idClassKey: String,
) : Worker<Result<MutableState.IdReview>> {

    /**
     * Starts empty and is reassigned by every reduce call, and FeedFlowCollector writes it
     * directly, so every collection of this worker shares the same value.
     */
    private var state: AccessLevel = AccessLevel()

    private class FeedFlow(
        private val feed: Flow<Result<ParsedIdResult>>,
        private val worker: GovernmentIdAnalyzeWorker,
    ) : Flow<Result<MutableState.IdReview>> {
        override suspend fun collect(collector: FlowCollector<Result<MutableState.IdReview>>) {
            feed.collect(FeedFlowCollector(collector, worker))
        }

        private class FeedFlowCollector(
            private val collector: FlowCollector<Result<MutableState.IdReview>>,
            private val worker: GovernmentIdAnalyzeWorker,
        ) : FlowCollector<Result<ParsedIdResult>> {
            override suspend fun emit(value: Result<ParsedIdResult>) {
                // A null here means the value is swallowed and nothing is emitted downstream for
                // it.
                val reviewWrapper = value.fold(
                    onSuccess = { parsed ->
                        when (parsed) {
                            is ParsedIdResult.SideResult -> {
                                val h0 = parsed.metadata
                                // A side without metadata skips the readiness check and is emitted
                                // at once.
                                if (h0 == null) {
                                    worker.buildResult(parsed)
                                } else {
                                    // Metadata is accumulated until the state allows analyzing the side
                                    worker.state = AccessLevelReducer.reduce(worker.state, h0)
                                    // Until this passes, the side's image is not saved and the
                                    // value yields nothing, although its metadata has already been
                                    // folded into the state.
                                    if (AccessLevelReducer.isReady(worker.state)) {
                                        worker.buildResult(parsed)
                                    } else {
                                        null
                                    }
                                }
                            }
                            else -> null
                        }
                    },
                    onFailure = { Result.failure(it) },
                )

                reviewWrapper?.let { collector.emit(it) }
            }
        }
    }

    /**
     * An IOException raised while building, such as one from saving the image, is returned as a
     * failed Result instead of being thrown, so collection continues; any other exception still
     * propagates.
     */
    private fun buildResult(parsedIdSide: ParsedIdResult.SideResult): Result<MutableState.IdReview> = try {
        Result.success(
            MutableState.IdReview(
                listOf(IdImage(ImageFiles.save(parsedIdSide.image, sdkFilesManager).absolutePath)),
                when (parsedIdSide.side) {
                    ParsedIdResult.IdSide.Front -> MutableState.ImageSide.FRONT
                    ParsedIdResult.IdSide.Back -> MutableState.ImageSide.BACK
                },
                idClassKey,
                MutableState.CaptureMode.AUTO,
                parsedIdSide.barcode?.let { RawExtractions.toRaw(it) },
                resolveDocument(parsedIdSide),
            ),
        )
    } catch (e: IOException) {
        Result.failure(e)
    }

    /**
     * Barcode data takes priority, and texts are consulted only when there is no barcode or
     * fromBarcode yields null. The result is null when both are absent.
     */
    private fun resolveDocument(parsedIdSide: ParsedIdResult.SideResult): IdMetadata? = parsedIdSide.barcode?.let {
        MetadataMappers.fromBarcode(it)
    } ?: parsedIdSide.texts?.let {
        MetadataMappers.fromTexts(it)
    }

    /**
     * Only the side is compared, so two workers for the same side with different idClassKey values
     * count as the same work.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean = otherWorker is GovernmentIdAnalyzeWorker && otherWorker.side == side

    /**
     * Each call wraps the feed afresh, but the access level state stays with this instance.
     */
    override fun run(): Flow<Result<MutableState.IdReview>> = FeedFlow(governmentIdFeed, this)

    fun interface Factory {
        fun create(side: DocumentId.DocumentSide, idClassKey: String): GovernmentIdAnalyzeWorker
    }
}
