/*
 * Robolectric tests of CameraActivity's screen flow. Each launch grants or withholds the camera
 * permission, passes a title extra and runs the activity to the resumed state. The tests then
 * drive clicks, synthetic touches and the main looper's clock, and read back the zoom and focus
 * the bound camera recorded.
 */
package com.example.bookfinder

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.camera.lifecycle.BoundCamera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    private fun launch(title: String? = "Dune", granted: Boolean = true): ActivityController<CameraActivity> {
        // The grant must happen before setup, because the activity checks the permission while
        // starting.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java).putExtra("BOOK_TITLE", title)
        return Robolectric.buildActivity(CameraActivity::class.java, intent).setup()
    }

    /**
     * Casting to BoundCamera exposes the last zoom ratio and the focus action it recorded.
     */
    private fun CameraActivity.camera() = cameraControl as BoundCamera

    /**
     * Advances the paused main looper by the given time and runs work that falls due. A value of
     * zero runs only what is due now.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun touch(view: View, action: Int, count: Int, span: Float) {
        // Pointer ids run from 0 to count-1 with the finger tool type, placed on one line span
        // pixels apart starting at x 100.
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = 100f + it * span; y = 100f } }
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both the current uptime. Precision is 1, and meta, button,
        // device, edge, source and flag values are all zero.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun blankTitleShowsTheToastAndFinishes() {
        // A title of spaces counts as blank once trimmed.
        val activity = launch("  ").get()
        assertEquals(activity.getString(R.string.error_no_title), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutPermissionItAsksAndADenialFinishes() {
        val activity = launch(granted = false).get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.error_camera_permission), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGrantStartsTheCameraWithTheSavedZoom() {
        // Seeds the saved zoom before launch, so the activity starts from 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("CameraActivityPrefs", Context.MODE_PRIVATE)
            .edit().putFloat("currentZoomRatio", 2f).commit()
        val activity = launch(granted = false).get()
        // Request code 100 is hard-coded here, not read from the shadow as in the denial test.
        activity.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Idling lets the main-thread work posted after the grant run before the zoom is read.
        idle(0)
        assertEquals(2f, activity.camera().lastZoomRatio)
        assertEquals("2.0x", activity.zoomRatioTextView.text.toString())
    }

    @Test
    fun zoomButtonsScaleWithinTheLimits() {
        val activity = launch().get()
        activity.findViewById<View>(R.id.zoomInButton).performClick()
        // The step is a factor of 1.1. From 1.0 it gives 1.1, two zoom-outs end clamped at 1.0,
        // and 9.5 times 1.1 is 10.45, which is clamped to the maximum of 10.
        assertEquals(1.1f, activity.camera().lastZoomRatio, 1e-6f)
        assertEquals("1.1x", activity.zoomRatioTextView.text.toString())
        activity.findViewById<View>(R.id.zoomOutButton).performClick()
        activity.findViewById<View>(R.id.zoomOutButton).performClick()
        assertEquals(1f, activity.camera().lastZoomRatio)
        activity.zoomRatio = 9.5f
        activity.findViewById<View>(R.id.zoomInButton).performClick()
        assertEquals(10f, activity.camera().lastZoomRatio)
    }

    @Test
    fun pinchZooms() {
        val activity = launch().get()
        val preview = activity.findViewById<View>(R.id.previewView)
        touch(preview, MotionEvent.ACTION_DOWN, 1, 0f)
        // The second pointer's down carries pointer index 1 in the action's index bits.
        touch(preview, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200f)
        // Spreading the fingers from 200 to 300 to 400 pixels apart gives factors above 1, so only
        // a lower bound on zoom is asserted.
        touch(preview, MotionEvent.ACTION_MOVE, 2, 300f)
        touch(preview, MotionEvent.ACTION_MOVE, 2, 400f)
        assertTrue(activity.zoomRatio > 1.3f)
        assertEquals(activity.zoomRatio, activity.camera().lastZoomRatio)
    }

    @Test
    fun tapFocusesThereAndTheCircleGoesAfterThreeSeconds() {
        val activity = launch().get()
        val preview = activity.findViewById<View>(R.id.previewView)
        touch(preview, MotionEvent.ACTION_DOWN, 1, 0f)
        // A down and then an up at one spot make a tap at 100, 100.
        touch(preview, MotionEvent.ACTION_UP, 1, 0f)
        assertEquals(100f, activity.focusCircleView.focusPoint!!.x)
        val point = activity.camera().focusAction!!.point
        // The focus point is the tap position divided by the preview's width and height.
        assertEquals(100f / preview.width, point.x)
        assertEquals(100f / preview.height, point.y)
        // After three seconds of looper time the focus circle is cleared.
        idle(3000)
        assertNull(activity.focusCircleView.focusPoint)
    }

    @Test
    fun firstLayoutFocusesAtTheCentre() {
        val activity = launch().get()
        val point = activity.camera().focusAction!!.point
        assertEquals(0.5f, point.x)
        assertEquals(0.5f, point.y)
    }

    @Test
    fun zoomIsSavedOnPauseAndRestored() {
        val controller = launch()
        controller.get().findViewById<View>(R.id.zoomInButton).performClick()
        // Pausing must persist the zoom, so a fresh launch reads back 1.1.
        controller.pause().stop().destroy()
        assertEquals(1.1f, launch().get().zoomRatio, 1e-6f)
    }

    @Test
    fun overlayBoxesBlink() {
        val overlay = launch().get().pointsOverlayView!!
        // The overlay starts out drawing and flips state every 500 ms of looper time.
        assertTrue(overlay.drawEnabled)
        idle(500)
        assertFalse(overlay.drawEnabled)
        idle(500)
        assertTrue(overlay.drawEnabled)
    }
}
