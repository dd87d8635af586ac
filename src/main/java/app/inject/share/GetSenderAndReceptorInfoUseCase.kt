/*
 * Takes no arguments and suspends, so callers need a coroutine and the implementation supplies
 * both parties itself.
 */
package app.inject.share

/** Finds who shares (the sender number) and to whom (the recipient) for the share screen. */
interface GetSenderAndReceptorInfoUseCase {
    suspend fun getSenderAndReceptorInfo(): SenderAndReceptorInfo
}
