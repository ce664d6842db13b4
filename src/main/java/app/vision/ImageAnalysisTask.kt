/*
 * Turns one camera frame into a text-recognition task and signals the completer. run checks that
 * the owner is attached, wraps the frame with its tags, timestamp and rotation, and converts the
 * media image into an InputFrame: a decoded, rotated bitmap for JPEG, or the planes themselves for
 * YUV_420_888. It then logs input-image details at most once per 30 seconds, builds a
 * TextRecognizerClient and submits detection. Success goes to a TextResultHandler and failure to
 * FailureLogger on the main thread, and completion both runs a CallbackAdapter holding the wrapped
 * frame and closes the client. The completer is set once submission is done, not when recognition
 * ends.
 */
package app.vision

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.os.SystemClock
import androidx.camera.lifecycle.CameraContext
import app.cache.LazyMap
import app.common.Checks
import app.common.VersionLookup
import app.components.ComponentContext
import app.components.WorkerExecutor
import app.detect.DetectionCallable
import app.errors.DetectorException
import app.failures.FailureLogger
import app.futures.Completer
import app.input.InputFrame
import app.logs.LoggerFactory
import app.options.TextOptions
import app.results.TextResultHandler
import app.runner.CallbackAdapter
import app.runner.EventSupplier
import app.sdk.CanceledException
import app.support.BitmapRotation
import app.support.ImageFormatKind
import app.support.ImageInfoBuilder
import app.support.ImageInfoEvent
import app.support.ImageInfoRecord
import app.support.ImageSourceKind
import app.support.LogEventBuilder
import app.support.LogEventKind
import app.support.LogTask
import app.support.LoggerOptionsBuilder
import app.support.LoggerRegistry
import app.support.TaskFactory
import app.support.VisionLogger
import app.tasks.CompletionListener
import app.tasks.PendingTask
import app.tasks.TaskExecutors
import app.text.RecognizerEngine
import app.text.RecognizerFactory
import com.google.mlkit.vision.common.internal.MobileVisionBase
import com.google.mlkit.vision.text.internal.TextRecognizerClient
import java.nio.Buffer
import java.util.concurrent.TimeUnit

/**
 * Submits one analyzed frame to the ML Kit text recognizer and completes the
 * [completer]. Runs only while the owning analyzer is still attached.
 */
class ImageAnalysisTask(
    private val owner: ImageAnalyzerBase,
    private val frame: FrameProxy,
    private val rotationMatrix: Matrix,
    private val imageProxy: FrameProxy,
    private val cropRect: Rect,
    private val listener: CallbackAdapter,
    private val completer: Completer
) : Runnable {

    override fun run() {
        if (owner.isAttached) {
            val tagBundle = frame.imageInfo().tagBundle()
            val timestamp = frame.imageInfo().timestamp()
            val rotation = if (owner.outputRotationEnabled) 0 else owner.relativeRotation
            val metadata = FrameInfo(tagBundle, timestamp, rotation, rotationMatrix)
            val imageForAnalyze = WrappedFrameProxy(imageProxy, null, metadata)
            // An empty crop rect such as (0,0,0,0) leaves the wrapper's crop unchanged.
            if (!cropRect.isEmpty) {
                imageForAnalyze.setCropRect(cropRect)
            }
            // listener.target must be a CameraContext, and its context becomes the result
            // handler's activity.
            val activity = (listener.target as CameraContext).context
            val image = imageForAnalyze.delegate.image()
            // Without a backing media image no recognition runs, but the completer is still set
            // below.
            if (image != null) {
                val rotationDegrees = imageForAnalyze.info.rotationDegrees()
                val startMs = SystemClock.elapsedRealtime()
                InputFrame.checkRotation(rotationDegrees)
                Checks.checkArgument(
                    "Only JPEG and YUV_420_888 are supported now",
                    image.format == ImageFormat.JPEG || image.format == ImageFormat.YUV_420_888
                )
                val planes = image.planes
                val inputImage: InputFrame
                val byteSize: Int
                if (image.format == ImageFormat.JPEG) {
                    // For JPEG the logged size is the compressed length, taken as the limit of
                    // plane 0.
                    byteSize = image.planes[0].buffer.limit()
                    Checks.checkArgument("Only JPEG is supported now", image.format == ImageFormat.JPEG)
                    if (planes == null || planes.size != 1) {
                        throw IllegalArgumentException(
                            "Unexpected image format, JPEG should have exactly 1 image plane")
                    }
                    // The buffer is rewound first, so remaining() is the full compressed length
                    // even if it was read before.
                    val buffer = planes[0].buffer
                    (buffer as Buffer).rewind()
                    val remaining = buffer.remaining()
                    val bytes = ByteArray(remaining)
                    buffer.get(bytes)
                    val decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                    // The bitmap is rotated here, while the YUV path instead hands rotationDegrees
                    // to its InputFrame.
                    val bitmap = BitmapRotation.rotate(decoded, rotationDegrees, decoded.width, decoded.height)
                    inputImage = InputFrame(bitmap)
                } else {
                    // Each non-null plane buffer is rewound so the recognizer reads it from
                    // position 0.
                    for (plane in planes) {
                        if (plane.buffer != null) {
                            (plane.buffer as Buffer).rewind()
                        }
                    }
                    val width = image.width
                    val height = image.height
                    inputImage = InputFrame(image, width, height, rotationDegrees)
                    // The size is estimated as 1.5 times plane 0; for example, a limit of 307200
                    // logs 460800.
                    byteSize = image.planes[0].buffer.limit() * 3 / 2
                }
                val format = image.format
                val height = image.height
                val width = image.width
                // The logger is looked up in LoggerRegistry.cache by the built options, and the
                // cache is created as LazyMap(1) on first use.
                val logger = synchronized(LoggerRegistry::class.java) {
                    val builder = LoggerOptionsBuilder()
                    builder.libraryName = "vision-common"
                    builder.enabled = true
                    // fieldsSet gains bit 1 and then bit 2 alongside the fields just assigned, so
                    // starting from 0 it ends as 3.
                    val flags = (builder.fieldsSet.toInt() or 1).toByte()
                    builder.eventType = 1
                    builder.fieldsSet = (flags.toInt() or 2).toByte()
                    val options = builder.build()
                    synchronized(LoggerRegistry::class.java) {
                        // JVM monitors are reentrant, so locking the same class again while it is
                        // already held does not deadlock.
                        if (LoggerRegistry.cache == null) {
                            LoggerRegistry.cache = LazyMap(1)
                        }
                        LoggerRegistry.cache.get(options) as VisionLogger
                    }
                }
                // The duration spans from before the rotation check through the logger lookup.
                val durationMs = SystemClock.elapsedRealtime() - startMs
                val record = ImageInfoRecord(format, 5, byteSize, height, width, durationMs, rotationDegrees)
                val eventKind = LogEventKind.INPUT_IMAGE_CONSTRUCTION
                // Input image construction is logged at most once every 30 seconds.
                val now = SystemClock.elapsedRealtime()
                val lastLogTimes = logger.lastLogTimes
                // A missing entry means nothing has been logged yet; otherwise more than 30000 ms
                // must have passed, so a last log at 10000 blocks now=35000 but allows now=40001.
                if (lastLogTimes[eventKind] == null ||
                    now - (lastLogTimes[eventKind] as Long) > TimeUnit.SECONDS.toMillis(30L)
                ) {
                    lastLogTimes[eventKind] = now
                    val infoBuilder = ImageInfoBuilder()
                    // On the JPEG path record.format is JPEG, which falls to UNKNOWN_FORMAT here.
                    infoBuilder.imageFormat = when (record.format) {
                        -1 -> ImageFormatKind.BITMAP
                        ImageFormat.YUV_420_888 -> ImageFormatKind.YUV_420_888
                        ImageFormat.YV12 -> ImageFormatKind.YV12
                        ImageFormat.NV16 -> ImageFormatKind.NV16
                        ImageFormat.NV21 -> ImageFormatKind.NV21
                        else -> ImageFormatKind.UNKNOWN_FORMAT
                    }
                    // The record's source of 5 reaches ANDROID_MEDIA_IMAGE through the else
                    // branch.
                    infoBuilder.imageSource = when (record.source) {
                        1 -> ImageSourceKind.BITMAP
                        2 -> ImageSourceKind.BYTEARRAY
                        3 -> ImageSourceKind.BYTEBUFFER
                        4 -> ImageSourceKind.FILEPATH
                        else -> ImageSourceKind.ANDROID_MEDIA_IMAGE
                    }
                    // Masking with 0x7fffffff clears the sign bit, so a value of -1 would log as
                    // 2147483647.
                    infoBuilder.byteSize = record.byteSize and 0x7fffffff
                    infoBuilder.height = record.height and 0x7fffffff
                    infoBuilder.width = record.width and 0x7fffffff
                    infoBuilder.durationMs = 0x7fffffffffffffffL and record.durationMs
                    infoBuilder.rotation = record.rotation and 0x7fffffff
                    val imageInfoEvent = ImageInfoEvent(infoBuilder)
                    val eventBuilder = LogEventBuilder()
                    eventBuilder.imageInfo = imageInfoEvent
                    val supplier = EventSupplier(eventBuilder)
                    val versionTask = logger.versionTask
                    // The version comes from versionTask when it succeeded, or else from
                    // VersionLookup by library name, and the event is then handed to
                    // WorkerExecutor.
                    val version = if (versionTask.isSuccessful()) {
                        versionTask.result() as String
                    } else {
                        VersionLookup.instance.versionOf(logger.libraryName)
                    }
                    WorkerExecutor.INSTANCE.execute(LogTask(logger, supplier, eventKind, version))
                }
                val textOptions = TextOptions()
                // A new client is built for each frame, around the engine the factory's
                // recognizers return for these TextOptions.
                val factory = ComponentContext.instance().get(RecognizerFactory::class.java) as RecognizerFactory
                val component: MobileVisionBase<*> = TextRecognizerClient(
                    factory.recognizers.get(textOptions) as RecognizerEngine,
                    factory.executorSelector.provider.get(),
                    LoggerFactory.forName(textOptions.loggingName()),
                    textOptions
                )
                // Holding the client's monitor keeps the closed check and the submission together
                // for any code locking the same object.
                val task: PendingTask = synchronized(component) {
                    if (component.closed.get()) {
                        TaskFactory.failed(DetectorException("This detector is already closed!", 14))
                    } else if (inputImage.width >= 32 && inputImage.height >= 32) {
                        component.taskRunner.submit(component.executor, DetectionCallable(component, inputImage), component.cancellation.token)
                    } else {
                        TaskFactory.failed(DetectorException("InputImage width and height should be at least 32!", 3))
                    }
                }
                val resultHandler = TextResultHandler(1, activity, imageForAnalyze)
                val onSuccess = CallbackAdapter(21, resultHandler)
                val mainExecutor = TaskExecutors.mainThread
                // Success and failure callbacks both run on the main-thread executor.
                task.addOnSuccessListener(mainExecutor, onSuccess)
                task.addOnFailureListener(mainExecutor, FailureLogger(17))
                val onComplete = CallbackAdapter(22, imageForAnalyze)
                val closer = CompletionListener(mainExecutor, onComplete)
                task.listeners.add(closer)
                // The recognizer is closed once its task completes, which releases its pin on the
                // shared engine.
                task.listeners.add(CompletionListener(mainExecutor) { component.close() })
                // The listeners were appended directly to task.listeners, and flushIfComplete
                // follows so that a task which has already finished still reaches them.
                task.flushIfComplete()
            }
            // This is reached even when there was no media image, so waiters resume after
            // submission rather than after recognition.
            completer.set(null)
        } else {
            // A detached analyzer fails the completer without touching the frame.
            completer.setException(CanceledException("ImageAnalysis is detached"))
        }
    }
}
