package com.m360.android.core.debug.core.boundary

/**
 * Debug settings that choose where the app sends its API calls.
 */
interface DebugRepository {
    /**
     * The port of an API server on this machine, or null for the production API.
     */
    val apiPort: String?
}
