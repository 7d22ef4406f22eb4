package com.m360.android.challenge.ui.player

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A screen of the challenge player: a centred column of texts and buttons on an opaque background,
 * so a screen added on top hides the one below.
 */
abstract class ChallengeStepFragment : Fragment() {

    protected fun column(vararg views: View?): View = ScrollView(requireContext()).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        // Lets the column fill the screen, so short content is still centred vertically.
        isFillViewport = true
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // 24 dp in pixels, e.g. 72 px at density 3.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // Nulls are skipped, so a caller can pass an optional view.
            views.filterNotNull().forEach(::addView)
        })
    }

    protected fun text(value: CharSequence, size: Float = 18f) = TextView(requireContext()).apply {
        text = value
        textSize = size
        gravity = Gravity.CENTER
        setTextColor(0xFF1E1E1E.toInt())
    }

    /**
     * Each click calls onClick afresh, so a callback that reads a listener field sees the latest
     * value set.
     */
    protected fun button(label: CharSequence, onClick: () -> Unit) = Button(requireContext()).apply {
        text = label
        setOnClickListener { onClick() }
    }
}
