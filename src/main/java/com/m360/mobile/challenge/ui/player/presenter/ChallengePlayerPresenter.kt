/*
 * Steps through one challenge with the shared state kept in four fields: the loaded challenge, the
 * current position, the latest ranking, and the questions answered so far with their right
 * answers. start loads the challenge and shows the intro. After the countdown, showElement moves
 * through the elements by position and asks for the results once position reaches the element
 * count. Each answer and the final results replace the ranking with the server's newest list.
 */
package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.data.ApiPlayer
import com.m360.mobile.challenge.data.ChallengeApi
import com.m360.mobile.challenge.data.toEntity
import com.m360.mobile.challenge.ui.player.ChallengePlayerContract
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Ranking
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Plays one challenge: intro, countdown, then each element; a question is answered to the server,
 * which scores it, then its result and the ranking after it are shown; the results come last. A
 * failed call shows the error screen.
 */
class ChallengePlayerPresenter(
    uiScope: CoroutineScope,
    private val view: ChallengePlayerContract.View,
    private val challengeApi: ChallengeApi,
) : ChallengePlayerContract.Presenter, CoroutineScope by uiScope {

    /**
     * Set only by a successful start. Any other call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var challenge: Challenge
    /**
     * Index of the element on screen, updated only by showElement.
     */
    private var position = 0
    /**
     * Replaced after loading, after each answer and with the final results. It is shown both as a
     * full screen and as an overlay.
     */
    private var ranking = Ranking(emptyList())
    /**
     * Collects the answered questions in order for the results screen. Cleared when a challenge
     * loads, so a restart starts again from nothing.
     */
    private val correction = mutableListOf<CourseElement>()

    override fun start(challengeId: Id<Challenge>) {
        view.setUiModel(ChallengePlayerUiModel.Loading)
        launch {
            when (val either = challengeApi.getChallenge(challengeId)) {
                is Either.First -> {
                    challenge = either.value.toEntity()
                    correction.clear()
                    // The first ranking comes from the challengers' scores as the server sent
                    // them.
                    ranking = either.value.challengers.toRanking()
                    view.setUiModel(ChallengePlayerUiModel.Intro(challenge.title, challenge.challengers.map(UserImageFactory()::getPortrait)))
                }
                is Either.Second -> view.setUiModel(ChallengePlayerUiModel.Error)
            }
        }
    }

    override fun onStartClicked() = view.setUiModel(ChallengePlayerUiModel.Countdown(COUNTDOWN_FROM))

    override fun onCountdownFinished() = showElement(0)

    override fun onQuestionAnswered(choice: Int) {
        // The element is read before the call, so the answer is tied to the position at the moment
        // of the tap.
        val element = challenge.elements[position]
        launch {
            when (val either = challengeApi.answer(challenge.id, element.id, choice)) {
                is Either.First -> with(either.value) {
                    // Records the question with the server's right answer for the correction list.
                    correction += element.copy(rightAnswers = listOf(rightAnswer))
                    // The qualifier is needed because ranking inside with refers to the response's
                    // list, not this field.
                    this@ChallengePlayerPresenter.ranking = ranking.toRanking()
                    // Turns the index into the choice's text: for choices [a, b, c] and
                    // rightAnswer 2, the result shows "c".
                    view.setUiModel(ChallengePlayerUiModel.QuestionResult(correct, element.choices[rightAnswer], points))
                }
                is Either.Second -> view.setUiModel(ChallengePlayerUiModel.Error)
            }
        }
    }

    override fun onNonQuestionCourseElementNext() = showElement(position + 1)

    /**
     * Shows the ranking as a full screen. Its onQuestionRankingSeen then moves on to the next
     * element.
     */
    override fun onQuestionResultSeen() = view.setUiModel(ranking)

    override fun onQuestionRankingSeen() = showElement(position + 1)

    /**
     * The overlay shows the ranking without changing the current screen model.
     */
    override fun onSeeRankingClicked() = view.showRanking(ranking)

    /**
     * Position equal to the element count means the game is over. For example, with 3 elements,
     * moving on from position 2 sets position 3 and fetches the results.
     */
    private fun showElement(position: Int) {
        this.position = position
        val elements = challenge.elements
        if (position < elements.size) {
            view.setUiModel(ChallengePlayerUiModel.CourseElement(elements[position], position, elements.size))
            return
        }
        launch {
            when (val either = challengeApi.getResults(challenge.id)) {
                is Either.First -> with(either.value) {
                    this@ChallengePlayerPresenter.ranking = ranking.toRanking()
                    // playersCount is the size of the results ranking, which has just been stored.
                    view.setUiModel(ChallengePlayerUiModel.Results(challenge.id.raw, score, rank, ranking.size, correction.toList()))
                }
                is Either.Second -> view.setUiModel(ChallengePlayerUiModel.Error)
            }
        }
    }

    /**
     * The sort is stable, so tied scores keep the server's order and still get distinct
     * consecutive ranks. For example, scores 5, 8, 8 give ranks 1 and 2 to the two 8s in their
     * original order, and rank 3 to the 5.
     */
    private fun List<ApiPlayer>.toRanking() = Ranking(
        sortedByDescending { it.score }.mapIndexed { index, player -> Ranking.Player(index + 1, player.name, player.score, player.isMe) },
    )

    private companion object {
        const val COUNTDOWN_FROM = 3
    }
}
