/*
 * Unbinds all use cases from the process camera provider. The provider future is obtained on the
 * main thread and awaited on an IO thread, and the unbind then runs back on the main thread.
 */
package app.capture

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import z.v0_2

object CameraProviderHolder {
    private fun awaitProvider(future: ListenableFuture<ProcessCameraProvider>): ProcessCameraProvider {
        return future.get()
    }

    suspend fun resetCameraProvider(context: Context) {
        val cameraProviderFuture =
            withContext(Dispatchers.Main) { ProcessCameraProvider.getInstance(context) }
        // The blocking get runs interruptibly, so cancelling the coroutine interrupts the wait
        // instead of blocking the main thread.
        val provider = runInterruptible(Dispatchers.IO) { awaitProvider(cameraProviderFuture) }
        withContext(Dispatchers.Main) {
            try {
                provider.unbindAll()
            } catch (e: v0_2) {
                // Unbinding failures are ignored.
            }
        }
    }
}
