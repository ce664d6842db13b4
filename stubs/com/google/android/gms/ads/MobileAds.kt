// Stand-in for the ad service's start-up, which is not rebuilt here: it starts nothing.
package com.google.android.gms.ads

import android.content.Context

/**
 * No completion callback here, unlike the SDK's initialize overload that takes an
 * OnInitializationCompleteListener.
 */
object MobileAds {

    /** Starts the ad service for [context]. */
    fun initialize(context: Context) {}
}
