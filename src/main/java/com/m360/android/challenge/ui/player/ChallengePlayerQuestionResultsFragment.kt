/*
 * Shows whether the last challenge answer was right, with the right answer and the points. The
 * next button reports that the result was seen, and close forwards to its listener.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.challenge.R
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

class ChallengePlayerQuestionResultsFragment : ChallengeStepFragment() {
    private lateinit var uiModel: ChallengePlayerUiModel.QuestionResult
    private var onClose: () -> Unit = {}
    private var onSeen: () -> Unit = {}

    fun setUiModel(uiModel: ChallengePlayerUiModel.QuestionResult) {
        this.uiModel = uiModel
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnResultsSeenListener(listener: () -> Unit) {
        onSeen = listener
    }

    /**
     * The model must be set first. isCorrect picks the larger headline text. Next calls onSeen
     * rather than a generic next callback.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = column(
        text(getString(if (uiModel.isCorrect) R.string.right_answer else R.string.wrong_answer), 28f),
        text(getString(R.string.the_right_answer, uiModel.rightAnswer)),
        text(getString(R.string.points, uiModel.points)),
        button(getString(R.string.next)) { onSeen() },
        button(getString(R.string.close)) { onClose() },
    )
}
