/*
 * One state of the challenge player screen for each subclass, from loading through each element to
 * the final results or an error.
 */
package com.m360.mobile.challenge.ui.player.model

import com.m360.mobile.util.ui.Image

sealed class ChallengePlayerUiModel {
    data object Loading : ChallengePlayerUiModel()
    data object Error : ChallengePlayerUiModel()
    data class Intro(val title: String, val challengers: List<Image>) : ChallengePlayerUiModel()
    /**
     * The number the countdown starts from; the presenter uses 3.
     */
    data class Countdown(val from: Int) : ChallengePlayerUiModel()

    /**
     * The element at [position] (from 0) of [count].
     */
    data class CourseElement(
        val element: com.m360.mobile.course.core.entity.CourseElement,
        val position: Int,
        val count: Int,
    ) : ChallengePlayerUiModel()

    data class QuestionResult(val isCorrect: Boolean, val rightAnswer: String, val points: Int) : ChallengePlayerUiModel()

    /**
     * The players are already sorted, with rank counted from 1.
     */
    data class Ranking(val players: List<Player>) : ChallengePlayerUiModel() {
        data class Player(val rank: Int, val name: String, val score: Int, val isMe: Boolean)
    }

    /**
     * The questions of [correction] carry their right answers.
     */
    data class Results(
        val challengeId: String,
        val score: Int,
        val rank: Int,
        val playersCount: Int,
        val correction: List<com.m360.mobile.course.core.entity.CourseElement>,
    ) : ChallengePlayerUiModel()
}
