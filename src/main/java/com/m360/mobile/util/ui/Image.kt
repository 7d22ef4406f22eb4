package com.m360.mobile.util.ui

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.widget.ImageView

/**
 * An image the app shows, known by its address.
 */
data class Image(val url: String)

private val PLACEHOLDER_COLORS = intArrayOf(0xFF3D8BD9.toInt(), 0xFF2EAD6B.toInt(), 0xFFE5533D.toInt(), 0xFF8E5BD6.toInt(), 0xFFF0A02C.toInt())

/**
 * Images are not downloaded: each address is drawn as a disc of its own colour, and null clears
 * the view.
 */
fun ImageView.setImage(image: Image?) {
    contentDescription = image?.url
    setImageDrawable(image?.let {
        ShapeDrawable(OvalShape()).apply {
            // floorMod keeps the index in 0..4 even for a negative hash code, so one address
            // always gets the same colour.
            paint.color = PLACEHOLDER_COLORS[Math.floorMod(it.url.hashCode(), PLACEHOLDER_COLORS.size)]
            // 40 dp in pixels: 120 at density 3.
            intrinsicWidth = (40 * resources.displayMetrics.density).toInt()
            intrinsicHeight = intrinsicWidth
        }
    })
}
