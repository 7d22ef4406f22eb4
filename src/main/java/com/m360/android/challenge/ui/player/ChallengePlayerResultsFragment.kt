/*
 * End screen of a challenge. It shows the score, the rank among playersCount players, and buttons
 * for correction, ranking and close, each forwarding to a listener. When the host calls
 * showCorrection, one QuestionViewerFragment per corrected element is added into an empty column
 * at the bottom.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.m360.android.challenge.R
import com.m360.android.player.elementviewer.view.QuestionViewerFragment
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

/**
 * The score and rank of the game; the correction shows each question below, in the question viewer.
 */
class ChallengePlayerResultsFragment : ChallengeStepFragment() {
    private lateinit var uiModel: ChallengePlayerUiModel.Results
    private var onClose: () -> Unit = {}
    private var onSeeCorrection: () -> Unit = {}
    private var onSeeRanking: () -> Unit = {}
    /**
     * Created in onCreateView. showCorrection reads it, so it may only be called once the view
     * exists.
     */
    private lateinit var correction: LinearLayout

    fun setUiModel(uiModel: ChallengePlayerUiModel.Results) {
        this.uiModel = uiModel
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnSeeCorrectionListener(listener: () -> Unit) {
        onSeeCorrection = listener
    }

    fun setOnSeeRankingListener(listener: () -> Unit) {
        onSeeRanking = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        correction = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return column(
            text(getString(R.string.your_score, uiModel.score), 24f),
            text(getString(R.string.your_rank, uiModel.rank, uiModel.playersCount)),
            button(getString(R.string.see_correction)) { onSeeCorrection() },
            button(getString(R.string.see_ranking)) { onSeeRanking() },
            button(getString(R.string.close)) { onClose() },
            correction,
        )
    }

    /**
     * Each element gets its own container with a fresh id, so each viewer fragment has a distinct
     * place to attach.
     */
    fun showCorrection() {
        // Once the viewers have been added, later calls do nothing. With an empty correction, a
        // later call runs again but adds nothing.
        if (correction.childCount > 0) return
        val transaction = childFragmentManager.beginTransaction()
        uiModel.correction.forEach { element ->
            val container = FrameLayout(requireContext()).apply { id = View.generateViewId() }
            // Containers go into the hierarchy before the commit, because the transaction runs
            // later and must find them by id.
            correction.addView(container)
            transaction.add(container.id, QuestionViewerFragment.newInstance(element, uiModel.challengeId))
        }
        // All viewers are added in one asynchronous transaction on the child fragment manager, so
        // they go away with this fragment.
        transaction.commit()
    }
}
