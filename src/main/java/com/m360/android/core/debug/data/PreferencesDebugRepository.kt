package com.m360.android.core.debug.data

import android.content.Context
import com.m360.android.core.debug.core.boundary.DebugRepository
import javax.inject.Inject

/**
 * Reads the debug settings of the app, kept in its "debug" preferences.
 */
class PreferencesDebugRepository @Inject constructor(private val context: Context) : DebugRepository {
    /**
     * Read anew on each access, so a changed port applies at once; null when it was never set.
     */
    override val apiPort: String?
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_API_PORT, null)

    companion object {
        const val PREFERENCES = "debug"
        const val KEY_API_PORT = "api_port"
    }
}
