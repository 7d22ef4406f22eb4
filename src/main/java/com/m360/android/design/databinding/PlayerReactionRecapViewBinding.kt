/*
 * Holds the views of the player_reaction_recap_view layout: four emoji images and a count text,
 * each looked up once by id as the binding is built, throwing if an id is absent. The companion's
 * inflate creates the layout and wraps the view it returns.
 */
package com.m360.android.design.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.m360.android.design.R
import androidx.core.view.ViewCompat

/**
 * View binding of player_reaction_recap_view, as the Android build would generate it.
 */
class PlayerReactionRecapViewBinding private constructor(val root: View) {
    val emoji1View: ImageView = ViewCompat.requireViewById(root, R.id.emoji1View)
    val emoji2View: ImageView = ViewCompat.requireViewById(root, R.id.emoji2View)
    val emoji3View: ImageView = ViewCompat.requireViewById(root, R.id.emoji3View)
    val emoji4View: ImageView = ViewCompat.requireViewById(root, R.id.emoji4View)
    val countView: TextView = ViewCompat.requireViewById(root, R.id.countView)

    companion object {
        // With attachToParent true, LayoutInflater returns the parent, so the lookups then run on
        // the whole parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PlayerReactionRecapViewBinding(inflater.inflate(R.layout.player_reaction_recap_view, parent, attachToParent))
    }
}
