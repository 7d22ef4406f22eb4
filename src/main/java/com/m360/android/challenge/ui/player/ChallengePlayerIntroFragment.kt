/*
 * Intro screen of a challenge. It shows the title, the challenger count and a ChallengersView,
 * plus start and later buttons that forward to the host's listeners. The view is kept so its
 * animation runs only while the fragment is resumed and there are challengers.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.challenge.R
import com.m360.android.design.challenge.ChallengersView
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

/**
 * The challenge's title and its challengers, whose portraits change panel by panel.
 */
class ChallengePlayerIntroFragment : ChallengeStepFragment() {
    private lateinit var uiModel: ChallengePlayerUiModel.Intro
    private var onStartClick: () -> Unit = {}
    private var onLater: () -> Unit = {}
    /**
     * Held so onResume and onPause can start and stop the animation of the view built last.
     */
    private var challengersView: ChallengersView? = null

    fun setUiModel(uiModel: ChallengePlayerUiModel.Intro) {
        this.uiModel = uiModel
    }

    fun setOnStartClick(listener: () -> Unit) {
        onStartClick = listener
    }

    fun setOnLaterClick(listener: () -> Unit) {
        onLater = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val challengers = ChallengersView(requireContext()).apply {
            // The height is 240 dp converted to pixels. For example, a density of 2 gives 480 px.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (240 * resources.displayMetrics.density).toInt())
            // With no challengers, the view keeps its own default content.
            if (uiModel.challengers.isNotEmpty()) challengers = uiModel.challengers
        }
        challengersView = challengers
        return column(
            text(uiModel.title, 24f),
            text(resources.getQuantityString(R.plurals.x_challengers, uiModel.challengers.size, uiModel.challengers.size)),
            challengers,
            button(getString(R.string.start)) { onStartClick() },
            button(getString(R.string.later)) { onLater() },
        )
    }

    override fun onResume() {
        super.onResume()
        // Nothing to animate when the list is empty.
        if (uiModel.challengers.isNotEmpty()) challengersView?.startAnimating()
    }

    override fun onPause() {
        // Stopped before super.onPause, so the animation is not left running while the fragment
        // pauses.
        challengersView?.stopAnimating()
        super.onPause()
    }
}
