/*
 * Developer screen of the challenge player: it prints any ui model's toString and offers next.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.challenge.R
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

/**
 * Shows any ui model as text, with next.
 */
class ChallengePlayerDevFragment : ChallengeStepFragment() {
    private lateinit var uiModel: ChallengePlayerUiModel
    private var onNext: (ChallengePlayerUiModel) -> Unit = {}

    fun setUiModel(uiModel: ChallengePlayerUiModel) {
        this.uiModel = uiModel
    }

    fun setOnNextClick(listener: (ChallengePlayerUiModel) -> Unit) {
        onNext = listener
    }

    /**
     * The model shown is passed back, so the listener knows which step is being left. uiModel must
     * be set before the view is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        column(text(uiModel.toString(), 14f), button(getString(R.string.next)) { onNext(uiModel) })
}
