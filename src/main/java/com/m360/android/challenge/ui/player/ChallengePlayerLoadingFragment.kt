/*
 * Loading screen of the challenge player: a spinner above a loading text, laid out in the shared
 * column.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.m360.android.challenge.R

class ChallengePlayerLoadingFragment : ChallengeStepFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        column(ProgressBar(requireContext()), text(getString(R.string.challenge_loading)))
}
