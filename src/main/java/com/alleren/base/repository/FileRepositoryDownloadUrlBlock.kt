/*
 * A suspend block that writes the content at uri to localFilePath and returns the success flag
 * reported by the chosen FileRepository download. getMediaUriPath picks the route: on non-null,
 * only the extracted path, not the whole uri, goes to the authenticated download.
 */
package com.alleren.base.repository

import kotlinx.coroutines.CoroutineScope

// Downloads the given uri to a local file, using the authenticated endpoint for media uris.
internal class FileRepositoryDownloadUrlBlock(
    private val uri: String,
    private val fileRepository: FileRepository,
    private val localFilePath: String,
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Uris without a media path fall back to the unauthenticated download; media paths use the
     * authenticated one.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val mediaUriPath = FileRepository.getMediaUriPath(uri)
            ?: return fileRepository.noAuthDownloadAndWriteFile(uri, localFilePath)

        return fileRepository.authDownloadAndWriteFile(mediaUriPath, localFilePath)
    }
}
