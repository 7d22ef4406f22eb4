/*
 * Ranking screen of a challenge: a title, one line per player in the order given, an optional next
 * button and close. A player's own line uses a different string.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.challenge.R
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

/**
 * The players by score; next is offered only when a listener is set.
 */
class ChallengeRankingFragment : ChallengeStepFragment() {
    private lateinit var uiModel: ChallengePlayerUiModel.Ranking
    private var onClose: () -> Unit = {}
    /**
     * A null value means no next button. column drops null views.
     */
    private var onNext: (() -> Unit)? = null

    fun setUiModel(uiModel: ChallengePlayerUiModel.Ranking) {
        this.uiModel = uiModel
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnNextListener(listener: () -> Unit) {
        onNext = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = column(
        text(getString(R.string.ranking), 24f),
        *uiModel.players.map { text(getString(if (it.isMe) R.string.ranking_row_me else R.string.ranking_row, it.rank, it.name, it.score)) }.toTypedArray(),
        onNext?.let { next -> button(getString(R.string.next)) { next() } },
        button(getString(R.string.close)) { onClose() },
    )
}
