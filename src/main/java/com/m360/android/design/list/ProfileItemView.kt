/*
 * Builds a clickable profile row whose label comes from the android:text attribute in XML and
 * whose badge shows a count. setBadgeCount updates the badge text and hides the badge at zero or
 * below.
 */
package com.m360.android.design.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.m360.android.design.R
import androidx.core.view.ViewCompat

/**
 * A row of the profile: its label (android:text) and a badge with a count, hidden at zero.
 */
class ProfileItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val badge: TextView

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        inflate(context, R.layout.profile_item_view, this)
        // Only android:text is requested, so index 0 is its value; the attributes are recycled
        // right after use.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        ViewCompat.requireViewById<TextView>(this, R.id.itemLabel).text = attributes.getText(0)
        attributes.recycle()
        badge = ViewCompat.requireViewById(this, R.id.itemBadge)
    }

    fun setBadgeCount(count: Int) {
        badge.text = count.toString()
        // The text is set even when hidden, so a count of 0 or -1 still writes its digits but
        // leaves the badge invisible.
        badge.isVisible = count > 0
    }
}
