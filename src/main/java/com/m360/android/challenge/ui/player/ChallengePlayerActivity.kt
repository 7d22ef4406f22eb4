/*
 * Hosts a challenge player that shows one fragment at a time in R.id.content, driven by the state
 * the injected presenter pushes. onCreate sets up the layout and starts the presenter with the
 * challenge id that createIntent put in the intent. The presenter then calls setUiModel, which
 * sends each ChallengePlayerUiModel case to a builder that wires the fragment's callbacks back to
 * presenter methods or to finish. A Countdown arms a flag so that the next CourseElement fades in.
 * showRanking lays a ranking over the current fragment through the back stack instead of replacing
 * it.
 */
package com.m360.android.challenge.ui.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerActivityBinding
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.player.ChallengePlayerContract
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Countdown
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.CourseElement
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Error
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Intro
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Loading
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.QuestionResult
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Ranking
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Results
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import dagger.android.support.DaggerAppCompatActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ChallengePlayerActivity : DaggerAppCompatActivity(), ChallengePlayerContract.View, KoinComponent {
    companion object {
        /**
         * Key under which createIntent stores the raw id and startPresenter reads it back as a
         * string.
         */
        private const val EXTRA_CHALLENGE_ID = "challengeId"

        fun createIntent(context: Context, challengeId: Id<Challenge>): Intent {
            return Intent(context, ChallengePlayerActivity::class.java)
                .putExtra(EXTRA_CHALLENGE_ID, challengeId.raw)
        }
    }

    private lateinit var binding: ChallengePlayerActivityBinding
    /**
     * Set when a Countdown arrives and cleared by the first CourseElement transaction after it, so
     * only the element right after a countdown gets the fade.
     */
    private var nextCourseElementShouldFadeIn = false
    /**
     * Koin resolves the presenter lazily on first access, which is in startPresenter. It passes
     * this view and lifecycleScope, so coroutines launched in that scope are cancelled when the
     * activity is destroyed.
     */
    private val presenter: ChallengePlayerContract.Presenter by inject { parametersOf(this, lifecycleScope) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()
        binding = ChallengePlayerActivityBinding.inflate(layoutInflater)
        // The content view must be set before startPresenter, because every fragment transaction
        // targets R.id.content, which exists only after this call.
        setContentView(binding.root)

        startPresenter()
    }

    @VisibleForTesting
    internal fun startPresenter() {
        // This throws if the intent lacks the extra, so this activity must be started with an
        // intent from createIntent.
        presenter.start(intent.getStringExtra(EXTRA_CHALLENGE_ID)!!.toId())
    }

    /**
     * Loading and Error are matched by equality and the other cases by type. Each branch builds a
     * fresh fragment that replaces whatever is in R.id.content.
     */
    override fun setUiModel(uiModel: ChallengePlayerUiModel) {
        when (uiModel) {
            Loading -> showLoadingFragment()
            is Intro -> showIntroFragment(uiModel)
            is Countdown -> {
                // The flag is set before the countdown fragment shows, so the CourseElement that
                // follows onCountdownFinished fades in.
                nextCourseElementShouldFadeIn = true
                showPlayerCountdownFragment(uiModel)
            }
            is CourseElement -> showCourseElementFragment(uiModel)
            is QuestionResult -> showQuestionResultsFragment(uiModel)
            is Ranking -> showRankingFragment(uiModel)
            is Results -> showResultsFragment(uiModel)
            Error -> showErrorFragment()
        }
    }

    private fun showLoadingFragment() {
        val fragment = ChallengePlayerLoadingFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    private fun showErrorFragment() {
        val fragment = ChallengePlayerErrorFragment()
        // Retry calls startPresenter again, which reads the same intent extra and calls start on
        // the same presenter instance.
        fragment.setOnCloseListener(::finish)
        fragment.setOnRetryListener(::startPresenter)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    private fun showIntroFragment(uiModel: Intro) {
        val fragment = ChallengePlayerIntroFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnStartClick(presenter::onStartClicked)
        fragment.setOnLaterClick(::finish)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    private fun showRankingFragment(uiModel: Ranking) {
        val fragment = ChallengeRankingFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnCloseListener(::finish)
        fragment.setOnNextListener(presenter::onQuestionRankingSeen)
        // Unlike showRanking, this replaces the content with a fade and adds nothing to the back
        // stack, so back does not return to the previous screen.
        supportFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.content, fragment)
            .commit()
    }

    private fun showPlayerCountdownFragment(uiModel: Countdown) {
        val fragment = ChallengePlayerCountdownFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnCloseClick(::finish)
        fragment.setOnCountdownAnimationFinished(presenter::onCountdownFinished)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    private fun showCourseElementFragment(uiModel: CourseElement) {
        val fragment = ChallengePlayerCourseElementFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnCloseClick(::finish)
        fragment.setOnQuestionAnswered(presenter::onQuestionAnswered)
        fragment.setOnNonQuestionCourseElementNext(presenter::onNonQuestionCourseElementNext)
        var transaction = supportFragmentManager.beginTransaction()
        // For example, Countdown, then element A, then element B: A fades in and clears the flag,
        // so B replaces A without animation.
        if (nextCourseElementShouldFadeIn) {
            transaction = transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            nextCourseElementShouldFadeIn = false
        }
        transaction.replace(R.id.content, fragment).commit()
    }

    private fun showQuestionResultsFragment(uiModel: QuestionResult) {
        val fragment = ChallengePlayerQuestionResultsFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnCloseListener(::finish)
        fragment.setOnResultsSeenListener(presenter::onQuestionResultSeen)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    private fun showResultsFragment(uiModel: Results) {
        val fragment = ChallengePlayerResultsFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnCloseListener(::finish)
        // The fragment shows its own correction, and the presenter is not notified.
        fragment.setOnSeeCorrectionListener(fragment::showCorrection)
        fragment.setOnSeeRankingListener(presenter::onSeeRankingClicked)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    @Suppress("UNUSED_PARAMETER", "UNUSED")
    private fun showDevFragment(uiModel: ChallengePlayerUiModel) {
        val fragment = ChallengePlayerDevFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnNextClick(::onNextClick)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    @VisibleForTesting
    internal fun onNextClick(uiModel: ChallengePlayerUiModel) {
        // Maps each model to the presenter step that follows it. Results and Error close the
        // activity, Loading only shows a toast, and any other case, such as Intro or
        // CourseElement, throws IllegalStateException.
        when (uiModel) {
            Loading -> Toast.makeText(this, "Wait! It's loading!", Toast.LENGTH_SHORT).show()
            Error -> finish()
            is Countdown -> {
                presenter.onCountdownFinished()
            }
            is Ranking -> {
                presenter.onQuestionRankingSeen()
            }
            is QuestionResult -> {
                presenter.onQuestionResultSeen()
            }
            is Results -> {
                finish()
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Adds the ranking on top of the current fragment and records the transaction on the back
     * stack. Closing it or pressing back pops only this overlay and leaves the fragment beneath in
     * place. It slides up on enter and down on pop exit, and the zeros mean no animation for the
     * covered fragment.
     */
    override fun showRanking(uiModel: Ranking) {
        val fragment = ChallengeRankingFragment()
        fragment.setUiModel(uiModel)
        fragment.setOnCloseListener {
            // Only the overlay is removed here, and no presenter method is called.
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_up, 0, 0, R.anim.slide_down
            )
            .add(R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }
}
