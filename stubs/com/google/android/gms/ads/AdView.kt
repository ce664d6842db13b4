// Stand-in for the ad service's banner view, which is not rebuilt here: it keeps the request it is
// asked to load and shows no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A plain View here; the Mobile Ads SDK's AdView is a ViewGroup that shows the loaded banner.
 */
class AdView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var request: AdRequest? = null

    /** Loads an ad for [request]. */
    fun loadAd(request: AdRequest) {
        this.request = request
    }
}
