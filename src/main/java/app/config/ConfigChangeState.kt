package app.config

import android.content.res.Configuration

/**
 * Immutable holder for a boolean state.
 */
class ConfigChangeState(
    val enabled: Boolean
) {
    /**
     * Secondary constructor that also receives the new [Configuration], which is not stored.
     */
    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled)
}
