/*
 * Shows a camera preview with pinch and button zoom, tap-to-focus, an ad banner and a points
 * overlay, for the title passed in the BOOK_TITLE extra. onCreate checks each required view,
 * restores the zoom ratio from SharedPreferences, and either starts the camera or asks for camera
 * permission. onRequestPermissionsResult starts the camera once permission is granted. startCamera
 * gets a shared camera provider future and passes the result and this activity to a binding task
 * on the main executor. Zooming sets focusBusy, and focusAt skips focus requests while that flag
 * is set. Neither acts on the camera until cameraControl has been assigned.
 */
package com.example.bookfinder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ScaleGestureDetector
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraControl
import androidx.camera.lifecycle.CameraContext
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import gesture.ScaleGestureListener
import app.listeners.MultiLayoutListener
import permissions.PermissionHelper
import app.runner.ActivityCameraBinding
import app.runner.CameraBindingTask
import app.runner.FutureTaskAdapter
import runner.ProviderFunction
import app.camera.touch.CameraTouchListener
import app.ui.FocusResetRunnable
import app.ui.ZoomClickListener
import util.FutureResolver
import views.ViewBinder
import app.vision.CameraProviderStarter
import app.vision.FocusMeteringAction
import vision.FocusMeteringActionBuilder
import app.vision.MeteringPointData
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraActivity : BaseActivity() {

    /**
     * Sent with the permission request and matched again in onRequestPermissionsResult.
     */
    val permissionRequestCode = 100
    lateinit var binding: ActivityCameraBinding

    lateinit var zoomRatioTextView: TextView
    /**
     * The current zoom, clamped to 1..10 by applyZoomScale and saved under zoomRatioPrefKey.
     */
    var zoomRatio = 1f
    lateinit var cameraControl: CameraControl
    lateinit var cameraExecutor: ExecutorService
    lateinit var scaleGestureDetector: ScaleGestureDetector
    lateinit var focusCircleView: FocusCircleView
    /**
     * Set when the zoom changes; while it is true, focusAt sends no focus request.
     */
    var focusBusy = false
    var pointsOverlayView: PointsOverlayView? = null
    var bookTitle: String? = null
    val prefsName = "CameraActivityPrefs"
    val zoomRatioPrefKey = "currentZoomRatio"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure every required view is present
        val view = layoutInflater.inflate(R.layout.activity_camera, null, false)
        // The checks below run in order, and id stops at the first missing view so the exception
        // can name it; if previewView is absent, id ends as R.id.previewView.
        var inflated: ActivityCameraBinding? = null
        var id = R.id.adView
        val adView = ViewBinder.findChildViewById<AdView>(view, id)
        if (adView != null) {
            id = R.id.focusCircleView
            if (ViewBinder.findChildViewById<FocusCircleView>(view, id) != null) {
                id = R.id.pointsOverlayView
                if (ViewBinder.findChildViewById<PointsOverlayView>(view, id) != null) {
                    id = R.id.previewView
                    val previewView = ViewBinder.findChildViewById<PreviewView>(view, id)
                    if (previewView != null) {
                        id = R.id.zoomInButton
                        val zoomInButton = ViewBinder.findChildViewById<ImageButton>(view, id)
                        if (zoomInButton != null) {
                            id = R.id.zoomOutButton
                            val zoomOutButton = ViewBinder.findChildViewById<ImageButton>(view, id)
                            if (zoomOutButton != null) {
                                id = R.id.zoomRatioTextView
                                if (ViewBinder.findChildViewById<TextView>(view, id) != null) {
                                    // Only the root, ad view, preview and both zoom buttons go
                                    // into the binding; the focus circle, overlay and zoom text
                                    // views are only checked here and looked up again later.
                                    inflated = ActivityCameraBinding(
                                        view as FrameLayout,
                                        adView,
                                        previewView,
                                        zoomInButton,
                                        zoomOutButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            // Reached only when one of the required views was not found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        binding = inflated
        setContentView(view)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Restore zoom ratio
        val sharedPref = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // Falls back to 1 when nothing has been saved yet.
        zoomRatio = sharedPref.getFloat(zoomRatioPrefKey, 1f)

        //finds focusCircleView
        focusCircleView = findViewById(R.id.focusCircleView)

        // Load an ad
        MobileAds.initialize(this@CameraActivity)
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        //finds zoomRatioTextView
        zoomRatioTextView = findViewById<TextView>(R.id.zoomRatioTextView)

        //adds the overlay view on top of the preview
        pointsOverlayView = PointsOverlayView(this)
        // Added last, so the overlay draws above the root's existing children, including the
        // preview.
        binding.rootView.addView(pointsOverlayView)

        //ensures we have a title to do the work
        bookTitle = intent.getStringExtra("BOOK_TITLE")?.trim()
        // A missing or blank title ends the activity before the camera, executor and listeners are
        // set up.
        if (bookTitle.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.error_no_title), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Request camera permission if not granted
        if (PermissionHelper.checkPermission(this@CameraActivity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The camera does not start here; onRequestPermissionsResult starts it once permission
            // is granted.
            PermissionHelper.requestPermission(
                this@CameraActivity,
                arrayOf(Manifest.permission.CAMERA),
                permissionRequestCode
            )
        } else {
            startCamera()
        }

        // Created after startCamera may already have run; startCamera itself does not use this
        // executor.
        cameraExecutor = Executors.newSingleThreadExecutor()

        binding.previewView.viewTreeObserver.addOnGlobalLayoutListener(MultiLayoutListener(4, this))

        scaleGestureDetector = ScaleGestureDetector(this, ScaleGestureListener(this, 1))

        // Both zoom buttons use ZoomClickListener and differ only in its second argument.
        binding.zoomInButton.setOnClickListener(ZoomClickListener(this, 0))

        binding.zoomOutButton.setOnClickListener(ZoomClickListener(this, 1))

        binding.previewView.setOnTouchListener(CameraTouchListener(2, this))
    }

    fun startCamera() {
        // Get or create the shared provider future under the provider's lock
        val provider = ProcessCameraProvider.instance
        // Holding the provider's lock gives all callers one future: the first caller creates and
        // stores it in cameraXInitializeFuture, and later callers reuse it.
        val providerFuture = synchronized(provider.lock) {
            var future = provider.cameraXInitializeFuture
            if (future == null) {
                val cameraX = CameraProviderStarter(this, null)
                future = FutureResolver.resolve(FutureTaskAdapter(4, provider, cameraX))
                provider.cameraXInitializeFuture = future
            }
            future
        }
        val lifecycleProvider = CameraContext(this)
        val executor = MoreExecutors.directExecutor()
        val cameraProviderFuture =
            Futures.transform(providerFuture, ProviderFunction(5, lifecycleProvider), executor)
        // The binding task runs on the main thread once the transformed future finishes, whether
        // it succeeded or failed.
        cameraProviderFuture.addListener(
            CameraBindingTask(29, cameraProviderFuture, this),
            PermissionHelper.getMainExecutor(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The early return in onCreate can leave cameraExecutor unset, which this check allows
        // for.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }

    override fun onPause() {
        super.onPause()
        // onCreate reads the same preferences file and key, so the ratio carries over to the next
        // launch.
        val editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        editor.putFloat(zoomRatioPrefKey, zoomRatio)
        editor.apply()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.error_camera_permission), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                startCamera()
            }
        }
    }

    fun applyZoomScale(scale: Float) {
        // Scales accumulate: a ratio of 2.0 times a gesture scale of 1.1 gives 2.2 before
        // it is clamped to 1..10.
        zoomRatio *= scale
        zoomRatio = zoomRatio.coerceIn(1f, 10f)
        // Without cameraControl, the clamped ratio is still stored but is neither applied nor
        // shown.
        if (::cameraControl.isInitialized) {
            // Raised before zooming so taps skip focusing; a FocusResetRunnable is posted to run
            // 500 ms later.
            focusBusy = true
            cameraControl.setZoomRatio(zoomRatio)
            updateZoomText(zoomRatio)
            Handler(Looper.getMainLooper()).postDelayed(FocusResetRunnable(this, 0), 500L)
        }
    }

    fun focusAt(x: Float, y: Float) {
        if (::cameraControl.isInitialized && !focusBusy) {
            val meteringPointFactory = binding.previewView.meteringPointFactory
            // The tap's view coordinates are converted through the preview's metering point
            // factory.
            val point = meteringPointFactory.convertPoint(x, y)
            val meteringPoint = MeteringPointData()
            meteringPoint.x = point.x
            meteringPoint.y = point.y
            meteringPoint.size = 0.15f
            meteringPoint.aspectRatio = meteringPointFactory.aspectRatio
            val action = FocusMeteringAction(FocusMeteringActionBuilder(meteringPoint))
            cameraControl.startFocusAndMetering(action)
        }
        // This delayed post happens on every call, even when no focus request was sent.
        Handler(Looper.getMainLooper()).postDelayed(FocusResetRunnable(this, 1), 3000L)
    }

    fun updateZoomText(zoom: Float) {
        // Rounds to one decimal in the default locale, so a ratio of 1.234 shows as "1.2x".
        zoomRatioTextView.text = String.format("%.1fx", zoom)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
