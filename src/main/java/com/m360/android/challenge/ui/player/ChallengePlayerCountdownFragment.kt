/*
 * Countdown screen of the challenge player. It shows uiModel.from, then steps down once a second
 * on the number's own message queue and calls the finished listener after the last step. Close
 * forwards to its own listener.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.m360.android.challenge.R
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

/**
 * Counts down one number a second, then calls its callback.
 */
class ChallengePlayerCountdownFragment : ChallengeStepFragment() {
    /**
     * Must be set through setUiModel before the view is created, or onCreateView throws.
     */
    private lateinit var uiModel: ChallengePlayerUiModel.Countdown
    private var onClose: () -> Unit = {}
    private var onFinished: () -> Unit = {}

    fun setUiModel(uiModel: ChallengePlayerUiModel.Countdown) {
        this.uiModel = uiModel
    }

    fun setOnCloseClick(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnCountdownAnimationFinished(listener: () -> Unit) {
        onFinished = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val number = text(uiModel.from.toString(), 64f)
        // The first step is scheduled as the view is built. For example, from = 3 shows 3, then 2
        // after one second, 1 after two seconds, and calls onFinished after three seconds.
        tick(number, uiModel.from)
        return column(number, button(getString(R.string.close)) { onClose() })
    }

    /**
     * With a value of 1 or less, onFinished runs one second after the number is shown.
     */
    private fun tick(number: TextView, value: Int) {
        number.postDelayed({
            // Once the fragment is removed, no further step or callback runs.
            if (!isAdded) return@postDelayed
            if (value > 1) {
                number.text = (value - 1).toString()
                tick(number, value - 1)
            } else {
                onFinished()
            }
        }, 1000)
    }
}
