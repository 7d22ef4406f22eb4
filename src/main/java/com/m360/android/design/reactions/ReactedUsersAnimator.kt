/*
 * Animates a reaction's icon and up to five portraits of the users who reacted inside the given
 * layout. Each call adds fresh image views side by side, floats them up while they fade, and
 * removes each view when its animation ends, so repeated calls leave nothing behind.
 */
package com.m360.android.design.reactions

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

/**
 * Floats the reaction and the portraits of the users who reacted up from the bar, then removes
 * them.
 */
class ReactedUsersAnimator(private val resources: Resources, private val layout: ViewGroup) {

    fun animate(reactedUsers: List<Image>, @DrawableRes drawableId: Int) {
        // The 32 dp image size in pixels, also used as the step between images and the height of
        // the rise.
        val size = (32 * resources.displayMetrics.density).toInt()
        // The reaction icon comes first, then at most MAX_USERS portraits, so a call adds six
        // views at most.
        val views = listOf(ImageView(layout.context).apply { setImageResource(drawableId) }) +
            reactedUsers.take(MAX_USERS).map { user -> ImageView(layout.context).apply { setImage(user) } }
        views.forEachIndexed { index, view ->
            layout.addView(view, FrameLayout.LayoutParams(size, size).apply { leftMargin = index * size })
            // Each view rises three sizes and fades out over 800 ms, starting 100 ms after the one
            // before it, so the last of six starts 500 ms in.
            view.animate()
                .translationY(-3f * size)
                .alpha(0f)
                .setStartDelay(index * 100L)
                .setDuration(800)
                .withEndAction { layout.removeView(view) }
                .start()
        }
    }

    private companion object {
        const val MAX_USERS = 5
    }
}
