// Stand-in for the ad service's ad request and its builder, which are not rebuilt here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * The builder has only build() here; the SDK's builder also takes keywords and other
         * targeting.
         */
        fun build() = AdRequest()
    }
}
