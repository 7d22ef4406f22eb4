/*
 * Inflates question_viewer_fragment and looks up the reactions bar and the forum highlights view
 * as soon as the binding is built, so a missing id throws at inflation rather than on first use.
 */
package com.m360.android.player.databinding

import android.view.LayoutInflater
import android.view.View
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.player.R
import androidx.core.view.ViewCompat

/**
 * View binding of question_viewer_fragment, as the Android build would generate it.
 */
class QuestionViewerFragmentBinding private constructor(val root: View) {
    val reactionsBar: PlayerReactionsBar = ViewCompat.requireViewById(root, R.id.reactionsBar)
    val forumHighlightsView: ForumHighlightsView = ViewCompat.requireViewById(root, R.id.forumHighlightsView)

    companion object {
        // The layout is inflated with no parent, so the root's XML layout params are not resolved
        // against a container.
        fun inflate(inflater: LayoutInflater) = QuestionViewerFragmentBinding(inflater.inflate(R.layout.question_viewer_fragment, null, false))
    }
}
