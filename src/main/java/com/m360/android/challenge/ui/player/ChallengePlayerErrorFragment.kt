/*
 * Error screen of the challenge player, with retry and close forwarding to listeners set by the
 * host. Each listener does nothing until set.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.challenge.R

class ChallengePlayerErrorFragment : ChallengeStepFragment() {
    private var onClose: () -> Unit = {}
    private var onRetry: () -> Unit = {}

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnRetryListener(listener: () -> Unit) {
        onRetry = listener
    }

    /**
     * The listeners are read when a button is clicked, so setting them after the view is built
     * still works.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = column(
        text(getString(R.string.challenge_error)),
        button(getString(R.string.try_again)) { onRetry() },
        button(getString(R.string.close)) { onClose() },
    )
}
