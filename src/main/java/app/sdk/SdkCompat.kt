/*
 * Gates version-dependent calls: it registers levels with ApiLevels on first load, and isAtLeastS
 * is true on API 31 and up, or on an API 30 pre-release whose codename sorts at or after "S".
 */
package app.sdk

import android.os.Build
import java.util.Locale

/** Version-aware helper for gated API calls. */
object SdkCompat {
    init {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) ApiLevels.register(30)
        if (sdk >= 30) ApiLevels.register(31)
        if (sdk >= 30) ApiLevels.register(33)
        if (sdk >= 30) ApiLevels.register(0x000F4240)
    }

    val isAtLeastS: Boolean
        get() {
            val i = Build.VERSION.SDK_INT
            if (i >= 31) return true
            if (i < 30) return false
            // Pre-release builds report their codename instead of "REL".
            val codename = Build.VERSION.CODENAME
            // A released API 30 build is never treated as S.
            if (codename == "REL") return false
            return codename.uppercase(Locale.ROOT)
                .compareTo("S".uppercase(Locale.ROOT)) >= 0
        }
}
