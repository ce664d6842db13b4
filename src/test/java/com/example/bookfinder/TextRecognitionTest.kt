/*
 * Runs CameraActivity end to end on the camera.scene picture and checks the boxes its overlay
 * receives. It then drives ImageAnalyzerBase directly: cancellation when detached, the failure for
 * short frames, closing each frame's recognizer, and the throttled input log. The @After method
 * clears camera.scene so later tests bind a camera without frames. analyzer uses a direct
 * executor, so analyze queues its work at once.
 */
package com.example.bookfinder

import android.Manifest
import android.content.Intent
import android.graphics.Matrix
import android.os.Looper
import androidx.camera.lifecycle.SceneImage
import androidx.camera.lifecycle.CameraContext
import app.components.ComponentContext
import app.components.WorkerExecutor
import app.errors.DetectorException
import app.options.TextOptions
import app.runner.CallbackAdapter
import app.sdk.CanceledException
import app.support.LoggerRegistry
import app.text.RecognizerEngine
import app.text.RecognizerFactory
import app.vision.FrameInfo
import app.vision.FrameProxy
import app.vision.ImageAnalyzerBase
import com.google.common.util.concurrent.MoreExecutors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class TextRecognitionTest {

    @After
    fun noScene() {
        System.clearProperty("camera.scene")
    }

    /**
     * idleFor moves the main looper's clock on by the given time and runs every task due by then;
     * idle(0) runs only what is already due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The boxes the overlay gets for [title] once the stand-in camera shows the shelf picture. */
    private fun boxesFor(title: String): Pair<PointsOverlayView, List<android.graphics.RectF>> {
        System.setProperty("camera.scene", File("src/test/resources/shelf.png").absolutePath)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java).putExtra("BOOK_TITLE", title)
        val controller = Robolectric.buildActivity(CameraActivity::class.java, intent).setup()
        val overlay = controller.get().pointsOverlayView!!
        // The camera provider posts its first frame one second after binding, so this delivers it.
        idle(1000)
        val deadline = System.currentTimeMillis() + 60_000
        // Recognition finishes off the main thread, so the loop sleeps in real time and drains the
        // main looper until the overlay has rects or a minute has passed; after a timeout, rects!!
        // throws.
        while (overlay.rects == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle(0)
        }
        controller.pause().stop().destroy()
        return overlay to overlay.rects!!
    }

    @Test
    fun theTitlesLineGetsABox() {
        val (overlay, boxes) = boxesFor("hobbit")
        // "The Hobbit" stands at x 60 to 306, y 220 to 250 of the 640 x 480 picture.
        val box = boxes.single()
        // The picture's box is scaled to the overlay: with an overlay 1280 wide, left is 60 × 1280
        // / 640 = 120 and right is 612, each within 4 pixels.
        assertEquals(60f * overlay.width / 640, box.left, 4f)
        assertEquals(306f * overlay.width / 640, box.right, 4f)
        assertEquals(220f * overlay.height / 480, box.top, 4f)
        assertEquals(250f * overlay.height / 480, box.bottom, 4f)
    }

    @Test
    fun aTitleNotInViewGetsNoBox() {
        assertEquals(emptyList<Any>(), boxesFor("Emma").second)
    }

    private fun analyzer(attached: Boolean) = ImageAnalyzerBase(
        MoreExecutors.directExecutor(),
        CallbackAdapter(0, CameraContext(Robolectric.buildActivity(CameraActivity::class.java).get()))
    ).apply { isAttached = attached }

    /**
     * A 640 × 20 frame gets 12800 zeroed luma bytes and 320 × 10 = 3200 chroma bytes.
     */
    private fun frame(width: Int, height: Int) =
        FrameProxy(SceneImage(width, height, ByteArray(width * height), ByteArray(width / 2 * (height / 2))), FrameInfo(null, 0, 0, Matrix()))

    private fun waitForWorker() = CountDownLatch(1).also { latch -> WorkerExecutor.INSTANCE.execute { latch.countDown() } }.await()

    @Test
    fun aDetachedAnalyzerCancels() {
        val error = runCatching { analyzer(false).analyze(frame(64, 64)).get() }.exceptionOrNull()
        assertTrue((error as ExecutionException).cause is CanceledException)
    }

    @Test
    fun aFrameUnder32PixelsFailsWithCode3() {
        // get() returns normally; the failure reaches the TextRecognition log only once idle(0)
        // runs the main-looper work.
        analyzer(true).analyze(frame(640, 20)).get()
        idle(0)
        val failure = ShadowLog.getLogsForTag("TextRecognition").single().throwable
        assertEquals(3, (failure as DetectorException).code)
    }

    @Test
    fun eachFramesRecognizerIsClosed() {
        val factory = ComponentContext.instance().get(RecognizerFactory::class.java) as RecognizerFactory
        val engine = factory.recognizers.get(TextOptions()) as RecognizerEngine
        val pins = engine.pins.get()
        analyzer(true).analyze(frame(640, 20)).get()
        idle(0)
        // pins goes up when a detector is built and down when it is closed, so an unchanged count
        // means the frame's detector was closed.
        assertEquals(pins, engine.pins.get())
    }

    @Test
    fun theInputIsLoggedOnceEvery30Seconds() {
        LoggerRegistry.cache = null
        val analyzer = analyzer(true)
        analyzer.analyze(frame(640, 20))
        analyzer.analyze(frame(640, 20))
        waitForWorker()
        assertEquals(1, ShadowLog.getLogsForTag("vision-common").size)
        // This moves the looper clock past the 30-second window, so the next frame is logged
        // again.
        idle(31_000)
        analyzer.analyze(frame(640, 20))
        waitForWorker()
        assertEquals(2, ShadowLog.getLogsForTag("vision-common").size)
    }
}
