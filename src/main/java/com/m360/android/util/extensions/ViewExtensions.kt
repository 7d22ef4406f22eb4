package com.m360.android.util.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

/**
 * Keeps the view below the status bar when the window draws behind it.
 */
fun View.addWindowInsetToTopMargin() {
    // Read once, so every inset dispatch adds to the original margin: 8 plus a 24 status bar gives
    // 32 each time, never 56. The cast throws unless the layoutParams are MarginLayoutParams.
    val topMargin = (layoutParams as ViewGroup.MarginLayoutParams).topMargin
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topMargin + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }
        // Returned unconsumed, so children still receive the insets.
        insets
    }
}

/**
 * Slides the view in from below, or out downwards.
 */
fun View.animateVisibilityFromBottom(visible: Boolean) {
    if (visible) {
        isVisible = true
        // Starts one full height below. Before layout the height is 0, so nothing slides.
        translationY = height.toFloat()
        animate().translationY(0f).setDuration(300).start()
    } else {
        animate().translationY(height.toFloat()).setDuration(300).withEndAction { isVisible = false }.start()
    }
}
