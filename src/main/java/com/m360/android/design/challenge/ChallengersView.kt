package com.m360.android.design.challenge

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

class ChallengersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Assigning a list restarts from the first panel and redraws immediately.
     */
    var challengers: List<Image> = emptyList()
        set(value) {
            field = value
            panelIndex = 0
            updatePanel()
        }

    /**
     * Each run reschedules itself, so the panel keeps cycling every 2 seconds until stopAnimating
     * removes it.
     */
    private val animationRunnable = Runnable {
        showNextPanel()
        startAnimating()
    }
    private var panelIndex = 0

    init {
        inflate(context, R.layout.challengers_view, this)
    }

    /**
     * Calling this twice without stopping queues two runnables, which makes panels advance faster.
     */
    fun startAnimating() {
        postDelayed(animationRunnable, PANEL_DURATION)
    }

    fun stopAnimating() {
        removeCallbacks(animationRunnable)
    }

    // region Panels
    private fun updatePanel() {
        setImages()
        applyConstraintsToImages()
        animateImagesAppearance()
    }

    private fun setImages() {
        val panel = getPanelImages().shuffled()
        println(panel.size)
        // Children beyond the panel's image count get null, which leaves those slots without an
        // image.
        children.forEachIndexed { i, view ->
            (view as ImageView).setImage(panel.getOrNull(i))
        }
    }

    private fun getPanelImages(): List<Image> {
        // A list that fits in one panel, an empty one too, is shown whole.
        if (challengers.size <= IMAGE_PER_PANEL) return challengers
        // Example: 20 images, panel 2 gives start 16, end 4, a wrapping window of 4 + 4.
        val start = (panelIndex * IMAGE_PER_PANEL) % challengers.size
        val end = (start + IMAGE_PER_PANEL) % challengers.size
        return when (end - start) {
            // Start equals end only when the list size divides 8, and such a list is returned
            // whole above.
            0 -> challengers.take(IMAGE_PER_PANEL) // No remainder, use the default 8 images
            in 1..Int.MAX_VALUE -> challengers.subList(start, end) // Normal positive range
            else -> challengers.drop(start) + challengers.take(end) // Wrapping case (end < start)
        }
    }

    private fun applyConstraintsToImages() {
        // The layout tables hold exactly 8 points each, so this indexing assumes the inflated
        // layout has at most 8 children.
        val biases = LAYOUTS[panelIndex % LAYOUTS.size].shuffled()
        val set = ConstraintSet()
        set.clone(this)
        children.forEachIndexed { index, view ->
            biases[index].apply {
                set.setHorizontalBias(view.id, x)
                set.setVerticalBias(view.id, y)
            }
        }
        set.applyTo(this)
    }

    fun showNextPanel() {
        animateImagesDisappearance {
            // Do not move in a variable otherwise panelIndex will not increase properly
            panelIndex++
            updatePanel()
        }
    }
    // endregion

    // region Animation
    private fun animateImagesAppearance() {
        children.forEach {
            // Scale is reset to zero first so each new panel grows in from nothing rather than
            // from its previous scale.
            it.scaleX = 0f
            it.scaleY = 0f
            it.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(APPEARANCE_ANIMATION_DURATION)
                .start()
        }
    }

    private fun animateImagesDisappearance(onAnimationEnd: () -> Unit) {
        // Only the last child's end action calls onAnimationEnd, so each disappearance advances
        // panelIndex and rebuilds the panel once.
        val last = children.last()
        children.forEach {
            it.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(APPEARANCE_ANIMATION_DURATION)
                .withEndAction {
                    if (it == last) onAnimationEnd()
                }
                .start()
        }
    }
    // endregion

    companion object {
        private const val IMAGE_PER_PANEL = 8
        private const val PANEL_DURATION = 2000L
        private const val APPEARANCE_ANIMATION_DURATION = 500L
        private val LAYOUTS =
            listOf(listOf(PointF(0.17f, 0.16f), PointF(0.21f, 0.5f), PointF(0.29f, 0.89f), PointF(0.47f, 0.03f), PointF(0.42f, 0.4f), PointF(0.61f, 0.41f), PointF(0.77f, 0.16f), PointF(0.82f, 0.7f)),
                   listOf(PointF(0.18f, 0.39f), PointF(0.29f, 0.76f), PointF(0.37f, 0.18f), PointF(0.36f, 0.5f), PointF(0.38f, 0.97f), PointF(0.54f, 0.44f), PointF(0.73f, 0.75f), PointF(0.77f, 0.24f)),
                   listOf(PointF(0.20f, 0.37f), PointF(0.22f, 0.62f), PointF(0.29f, 0.07f), PointF(0.50f, 0.54f), PointF(0.54f, 0.26f), PointF(0.62f, 0.96f), PointF(0.78f, 0.09f), PointF(0.81f, 0.61f)),
                   listOf(PointF(0.24f, 0.14f), PointF(0.22f, 0.54f), PointF(0.32f, 0.91f), PointF(0.48f, 0.67f), PointF(0.48f, 0.34f), PointF(0.76f, 0.16f), PointF(0.77f, 0.49f), PointF(0.75f, 0.84f)))
    }

}
