package com.m360.android.core.config.data

import javax.inject.Inject

/**
 * Stand-in for the remote config service, which cannot be had here: it answers the default
 * values.
 */
class RemoteConfigRepository @Inject constructor() {
    /**
     * getValue throws on a missing key, so every key read here needs an entry in DEFAULTS.
     */
    fun isDashboardEnabled(): Boolean = DEFAULTS.getValue(KEY_DASHBOARD_ENABLED)

    private companion object {
        const val KEY_DASHBOARD_ENABLED = "dashboard_enabled"
        val DEFAULTS = mapOf(KEY_DASHBOARD_ENABLED to true)
    }
}
