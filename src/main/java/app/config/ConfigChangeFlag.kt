package app.config

import android.content.res.Configuration

/**
 * Immutable holder for a boolean state.
 *
 * @property enabled the stored state.
 */
class ConfigChangeFlag(
    val enabled: Boolean
) {
    /**
     * Secondary constructor that also receives the new [Configuration].
     *
     * @param enabled the stored state.
     * @param newConfig the new configuration; it is not stored.
     */
    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled)
}
