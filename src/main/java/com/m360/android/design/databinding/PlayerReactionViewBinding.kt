/*
 * Holds the two views of the player_reaction_view layout, an animated emoji and the reaction's
 * text, found by id when the binding is built. The companion's inflate creates the layout and
 * wraps the result.
 */
package com.m360.android.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.m360.android.design.R
import androidx.core.view.ViewCompat

/**
 * View binding of player_reaction_view, as the Android build would generate it.
 */
class PlayerReactionViewBinding private constructor(val root: View) {
    val emojiView: LottieAnimationView = ViewCompat.requireViewById(root, R.id.emojiView)
    val reactionTextView: TextView = ViewCompat.requireViewById(root, R.id.reactionTextView)

    companion object {
        // With attachToParent true, the root held is the parent rather than the inflated layout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PlayerReactionViewBinding(inflater.inflate(R.layout.player_reaction_view, parent, attachToParent))
    }
}
