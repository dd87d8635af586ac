/*
 * Gathers a snapshot of device, display, battery, locale and network state and returns it as a
 * JSON report. collect builds a ReportPayload from the inherited identity and token, then calls
 * collectDeviceInfo, which runs on the IO dispatcher and calls detectNetworkType. It stores the
 * encoded DeviceInfo, or the error message if any exception is thrown. The token is put again
 * after collection.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeviceInfoCollector(
    context: Context,
    v: String,
    t: String,
    s: String,
    tk: String,
    config: ReporterConfig
) :
    ReporterBase(v, t, s, tk, config) {
    /**
     * The constructor's s value, also passed to ReporterBase, is copied into the DeviceInfo as the
     * client key.
     */
    private val clientKey: String = s
    /**
     * Application context, so the collector holds no Activity-scoped reference.
     */
    private val appContext = context.applicationContext
    private suspend fun collectDeviceInfo() = withContext(Dispatchers.IO) {
        val networkType = detectNetworkType()
        val release: String = Build.VERSION.RELEASE
        val model: String = Build.MODEL
        val deviceId: String = Build.DEVICE

        // Name of the VERSION_CODES constant that matches the running SDK level; the last match wins
        var androidReleaseName = "UNKNOWN"
        // Reflection reads every public field as an int; getInt ignores its argument for static
        // fields.
        Build.VERSION_CODES::class.java.fields
            .filter { it.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT }
            .forEach { androidReleaseName = it.name }

        val buildDeviceDeviceId = "$deviceId"

        val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // Fills metrics from the default display, so width and height become a string such as
        // 1080x2400.
        windowManager.defaultDisplay.getMetrics(metrics)
        // Battery capacity stays a percentage, so 85 becomes 85.0f and is not scaled to 0..1 like
        // brightness.
        val batteryLevel = (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)).toFloat()
        // The system brightness setting is divided by 255, so a setting of 128 gives about 0.502.
        val brightness: Float = Settings.System.getInt(
            appContext.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS
        ) / 255.0f

        // Arguments are positional, so this order and the literal true must match DeviceInfo's
        // constructor.
        return@withContext DeviceInfo(
            buildDeviceDeviceId,
            androidReleaseName,
            release,
            model,
            clientKey,
            true,
            batteryLevel,
            "${metrics.widthPixels}x${metrics.heightPixels}",
            brightness,
            "${Locale.getDefault()}",
            TimeZone.getDefault().id,
            networkType
        )
    }

    private suspend fun detectNetworkType() = withContext(Dispatchers.IO) {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without ACCESS_NETWORK_STATE, a label is returned instead of querying
            // ConnectivityManager.
            return@withContext "No Permission"
        }
        val network = manager.activeNetwork
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        when {
            // A null active network and null capabilities both map to No Connection. Wi-Fi is
            // checked before cellular, so a network with both transports reports Wi-Fi.
            capabilities == null -> {
                "No Connection"
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                "Wi-Fi"
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                "Cellular"
            }
            else -> {
                "Unknown"
            }
        }
    }

    override suspend fun collect(): ReportPayload {
        val bearerToken = token()
        val reportPayload = ReportPayload(identity().name(), identity().version(), bearerToken)
        // Any Exception from collection or encoding is caught, so collect still returns a payload
        // carrying the error text instead of data.
        try {
            val deviceInfo = collectDeviceInfo()
            val serializedData =
                Json.encodeToString(deviceInfo)
            reportPayload.putData(serializedData)
        } catch (throwable: Exception) {
            reportPayload.putError(throwable.localizedMessage)
            throwable.printStackTrace()
        }

        // token() is called a second time here, after collection has finished.
        reportPayload.putToken(token())
        return reportPayload
    }
}
