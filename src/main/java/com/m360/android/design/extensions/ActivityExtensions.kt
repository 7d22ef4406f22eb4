package com.m360.android.design.extensions

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Draws the screen behind a transparent status bar.
 */
fun Activity.setTransparentStatusBar() {
    // Content draws under the system bars, so it has to apply the insets itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    @Suppress("DEPRECATION")
    window.statusBarColor = Color.TRANSPARENT
}
