/*
 * Runs text recognition through a NativeDetector and reports metrics for every detect call. load
 * and release forward to the delegate, and release also resets firstRun. detectObject casts its
 * input and goes to detectInImage, which times the delegate's detect and calls logMetrics whether
 * the call succeeds or throws a CodedException. logMetrics passes a detection-event supplier to
 * the logger, schedules an aggregated event on a background executor and sends a timing record.
 * firstRun is static, so all instances share it: it stays true until a detection succeeds and
 * becomes true again after any release.
 */
package norlalia;

import android.os.SystemClock;

import app.error2.CodedException;

import app.media.InputImage;

import app.text2.RecognizerOptions;

import app.text2.TextBlock;

import mlcommon.BaseDetector;

import mlcommon.DetectorInput;

import mlcommon.DetectorSettings;

import mlcommon.ExecutorHolder;

import mlcommon.ServiceRegistry;

import java.util.concurrent.Executor;

import logging.AggregateBuilder;
import logging.DetectionEventBuilder;
import logging.DetectionInfo;
import logging.DetectionRequest;
import logging.DetectionRequestBuilder;
import logging.ErrorCode;
import logging.EventLogger;
import logging.EventType;
import logging.ImageFormat;
import logging.ImageFormatBuilder;
import logging.ImageInfo;
import logging.ImageMetadataBuilder;
import logging.LogEvent;
import logging.LogEventBuilder;
import logging.LogEventSupplier;
import logging.LogEvents;
import logging.MetricsSender;
import logging.ModelType;
import logging.ScriptTypesBuilder;

import imageutils.ImageFormatUtils;

public class OnDeviceTextDetector extends BaseDetector {
    /**
     * Performs the actual loading, detection and release; every public operation forwards to it.
     */
    private final NativeDetector delegate;
    private final EventLogger logger;
    /**
     * Built from the ServiceRegistry context at construction and given one timing record per
     * detection.
     */
    private final MetricsSender metricsSender;
    /**
     * Supplies the script type and thick or thin model type for every log entry, and the model
     * name sent with metrics.
     */
    private final RecognizerOptions modelOptions;
    static boolean firstRun = true;
    private static final ImageFormatUtils imageFormatUtils = ImageFormatUtils.getInstance();
    /**
     * Shared by every instance whose script type is neither 7 nor 8.
     */
    private static final DetectorSettings defaultOptions = new DetectorSettings();

    OnDeviceTextDetector(EventLogger logger, NativeDetector delegate, RecognizerOptions options) {
        // Script types 7 and 8 each get a fresh DetectorSettings, while all other types share
        // defaultOptions.
        super(options.getScriptType() != 8 && options.getScriptType() != 7 ? defaultOptions : new DetectorSettings());
        this.logger = logger;
        this.delegate = delegate;
        this.metricsSender = MetricsSender.create(ServiceRegistry.getInstance().getContext());
        this.modelOptions = options;
    }

    @Override
    public final synchronized void load() throws CodedException {
       // Synchronized like detectInImage, so on one instance a load cannot overlap a detection.
       this.delegate.load();
    }

    @Override
    public final synchronized void release() {
        // Resetting firstRun first means the next successful detection after a reload is logged as
        // a first run again.
        firstRun = true;
        this.delegate.release();
    }

    @Override
    public final Object detectObject(DetectorInput input) throws CodedException {
        // Throws ClassCastException if the input is not an InputImage.
        return this.detectInImage((InputImage) input);
    }

    /**
     * metrics 逻辑：根据耗时、错误码与图像信息记录检测事件、汇总事件并上报
     */
    private final void logMetrics(final ErrorCode code, final long startTime, final InputImage image) {
        // Computed once so the detection event, the aggregate and the metrics window all use the
        // same duration.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // The event is built inside a supplier that the logger runs; firstRun is read when the
        // supplier runs, not when logMetrics is called.
        LogEventSupplier logEventSupplier = () -> {
            DetectionRequestBuilder requestBuilder = new DetectionRequestBuilder();
            ImageMetadataBuilder imageMetadata = new ImageMetadataBuilder();
            imageMetadata.setElapsedTime(elapsed);
            imageMetadata.setErrorCode(code);
            imageMetadata.setFirstRun(firstRun);
            imageMetadata.setUsePreferences(true);
            imageMetadata.setUseCache(true);
            requestBuilder.setMetadata(imageMetadata.build());
            ImageFormatUtils formatUtils = OnDeviceTextDetector.imageFormatUtils;
            // Format and rotation are read from the image through the shared ImageFormatUtils; any
            // format other than the five listed below is logged as UNKNOWN_FORMAT.
            int format = formatUtils.getFormat(image);
            int rotation = formatUtils.getRotation(image);
            ImageFormatBuilder imageFormatBuilder = new ImageFormatBuilder();
            // -1 为 Bitmap，35、842094169、16、17 依次对应 YUV_420_888、YV12、NV16、NV21
            imageFormatBuilder.setFormat(format != -1 ?
                    (format != 35 ? (format != 842094169 ?
                            (format != 16 ? (format != 17 ?
                                    ImageFormat.UNKNOWN_FORMAT : ImageFormat.NV21) : ImageFormat.NV16) : ImageFormat.YV12) : ImageFormat.YUV_420_888) : ImageFormat.BITMAP);
            imageFormatBuilder.setRotation(rotation);
            requestBuilder.setImageFormat(imageFormatBuilder.build());
            ScriptTypesBuilder scriptTypesBuilder = new ScriptTypesBuilder();
            // Goes through DetectorLogUtils, so an unmapped script type is logged as TYPE_UNKNOWN.
            scriptTypesBuilder.add(DetectorLogUtils.toScriptType(modelOptions.getScriptType()));
            requestBuilder.setScriptTypes(scriptTypesBuilder.build());
            DetectionRequest request = requestBuilder.build();
            LogEventBuilder eventBuilder = new LogEventBuilder();
            // Thick options are tagged TYPE_THICK and all others TYPE_THIN, the same rule
            // createMetadata uses.
            eventBuilder.setModelType(modelOptions.isThick() ? ModelType.TYPE_THICK : ModelType.TYPE_THIN);
            eventBuilder.setRequest(request);
            LogEvent logEvent = LogEvents.build(eventBuilder);
            return logEvent;
        };
        logger.log(logEventSupplier, EventType.ON_DEVICE_TEXT_DETECT);
        // The aggregate repeats the error code, firstRun and script type, and reads firstRun right
        // away.
        AggregateBuilder aggregateBuilder = new AggregateBuilder();
        aggregateBuilder.setErrorCode(code);
        aggregateBuilder.setFirstRun(firstRun);
        ScriptTypesBuilder aggregateScriptTypes = new ScriptTypesBuilder();
        aggregateScriptTypes.add(DetectorLogUtils.toScriptType(modelOptions.getScriptType()));
        aggregateBuilder.setScriptTypes(aggregateScriptTypes.build());
        Object aggregateLogEvent = aggregateBuilder.build();
        // This detector is wrapped and passed to the aggregated logger together with the event.
        ContactData contactData = new ContactData(this);
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
        Executor executor = ExecutorHolder.executor();
        // Copied into effectively final locals so the background task captures only these values.
        EventLogger eventLogger = logger;
        // Runs on the shared executor, so the aggregated logging may finish after detectInImage
        // has returned.
        executor.execute(() -> {
            eventLogger.logAggregated(eventType, aggregateLogEvent, elapsed, contactData);
        });
        // The window start is now minus elapsed, on the wall clock: with now at 10,000 ms and
        // elapsed at 250 ms, the window sent is 9,750 to 10,000.
        long currentTimeMillis = System.currentTimeMillis();
        metricsSender.send(modelOptions.getModelName(), code.getNumber(), currentTimeMillis - elapsed, currentTimeMillis);
    }


    /**
     * Synchronized, so detections on one instance run one at a time and never overlap load or
     * release.
     */
    public final synchronized TextBlock detectInImage(InputImage image) throws CodedException {
        // The start time comes from the monotonic clock, so changes to wall-clock time do not skew
        // the elapsed value.
        long l = SystemClock.elapsedRealtime();

        try {
            TextBlock result = this.delegate.detect(image);
            // Metrics are logged before firstRun is cleared, so the first success still reports a
            // first run.
            this.logMetrics(ErrorCode.NO_ERROR, l, image);
            firstRun = false;
            return result;
        } catch (CodedException e) {
            // 错误码 14 表示模型尚未下载
            int code = e.getCode();
            // Every code other than 14 is logged as UNKNOWN_ERROR.
            ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
            if (code == 14) {
                errorCode = ErrorCode.MODEL_NOT_DOWNLOADED;
            }
            // A failure logs metrics but leaves firstRun unchanged and rethrows the same
            // exception; only CodedException is caught, so other exceptions skip logging.
            this.logMetrics(errorCode, l, image);
            throw e;
        }
    }

    /**
     * Builds, without logging it, an event for a finished detection from the object count,
     * detection info and image info, tagged thick or thin by the options.
     */
    final LogEvent createMetadata(final DetectionInfo detectionInfo, final int objectCount, final ImageInfo imageInfo) {
        LogEventBuilder eventBuilder = new LogEventBuilder();
        eventBuilder.setModelType(modelOptions.isThick() ? ModelType.TYPE_THICK : ModelType.TYPE_THIN);
        DetectionEventBuilder detectionEventBuilder = new DetectionEventBuilder();
        detectionEventBuilder.setDetectionCount(objectCount);
        detectionEventBuilder.setDetectionInfo(detectionInfo);
        detectionEventBuilder.setImageInfo(imageInfo);
        eventBuilder.setDetectionEvent(detectionEventBuilder.build());
        return LogEvents.build(eventBuilder);
    }
}
