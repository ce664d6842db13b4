/*
 * Holds the main screen's root layout and its ad view.
 */
package app.vision

import android.widget.LinearLayout
import com.google.android.gms.ads.AdView

class MainBinding(
    val rootView: LinearLayout,
    val adView: AdView
)
