package com.m360.android.util

import android.content.Context
import javax.inject.Inject

/**
 * Keeps the signed-in user's token in the app's "session" preferences; a refused token is
 * forgotten.
 */
class AuthenticationDelegate @Inject constructor(private val context: Context) {
    /**
     * Looked up on every access, and Android returns the same instance for the same name.
     */
    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val token: String?
        get() = preferences.getString(KEY_TOKEN, null)

    fun onUnauthorized() {
        // apply() updates the in-memory value at once, so token reads null right away, while the
        // disk write happens later.
        preferences.edit().remove(KEY_TOKEN).apply()
    }

    companion object {
        const val PREFERENCES = "session"
        const val KEY_TOKEN = "token"
    }
}
