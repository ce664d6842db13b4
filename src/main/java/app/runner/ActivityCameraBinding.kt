/*
 * Holds the camera screen's root layout, its ad view, its preview view and its two zoom buttons
 * for direct access.
 */
package app.runner

import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import com.google.android.gms.ads.AdView

class ActivityCameraBinding(
    val rootView: FrameLayout,
    val adView: AdView,
    val previewView: PreviewView,
    val zoomInButton: ImageButton,
    val zoomOutButton: ImageButton
)
