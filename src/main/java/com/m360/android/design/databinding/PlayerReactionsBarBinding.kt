/*
 * Holds the reactions list and the animation frame that the merged player_reactions_bar layout
 * adds into a given parent.
 */
package com.m360.android.design.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import androidx.core.view.ViewCompat

/**
 * View binding of the merged layout player_reactions_bar, as the Android build would generate it.
 */
class PlayerReactionsBarBinding private constructor(val root: ViewGroup) {
    val reactionsView: RecyclerView = ViewCompat.requireViewById(root, R.id.reactionsView)
    val animationLayout: FrameLayout = ViewCompat.requireViewById(root, R.id.animationLayout)

    companion object {
        // A merge layout has no root of its own, so it is inflated into the parent first and the
        // parent is then searched for both ids.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            PlayerReactionsBarBinding(parent.also { inflater.inflate(R.layout.player_reactions_bar, it) })
    }
}
