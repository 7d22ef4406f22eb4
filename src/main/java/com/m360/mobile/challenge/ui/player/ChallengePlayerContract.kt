/*
 * Contract for the challenge player screen. The view renders one ChallengePlayerUiModel at a time
 * and can lay the ranking over it. The presenter receives the taps and timer events that move the
 * game forward.
 */
package com.m360.mobile.challenge.ui.player

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.util.Id

interface ChallengePlayerContract {
    interface View {
        fun setUiModel(uiModel: ChallengePlayerUiModel)

        /**
         * Shows the ranking over the current screen.
         */
        fun showRanking(uiModel: ChallengePlayerUiModel.Ranking)
    }

    /**
     * Expected call order: start, onStartClicked, onCountdownFinished, then for each element
     * either onNonQuestionCourseElementNext, or onQuestionAnswered, onQuestionResultSeen and
     * onQuestionRankingSeen. onSeeRankingClicked can be called at any point.
     */
    interface Presenter {
        fun start(challengeId: Id<Challenge>)
        fun onStartClicked()
        fun onCountdownFinished()
        fun onQuestionAnswered(choice: Int)
        fun onNonQuestionCourseElementNext()
        fun onQuestionResultSeen()
        fun onQuestionRankingSeen()
        fun onSeeRankingClicked()
    }
}
