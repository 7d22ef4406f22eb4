package com.m360.android.challenge.databinding

import android.view.LayoutInflater
import android.view.View
import com.m360.android.challenge.R

/**
 * View binding of challenge_player_activity, as the Android build would generate it.
 */
class ChallengePlayerActivityBinding private constructor(val root: View) {
    companion object {
        /**
         * Inflated without a parent, so the root has no layout params until it is attached.
         */
        fun inflate(inflater: LayoutInflater) = ChallengePlayerActivityBinding(inflater.inflate(R.layout.challenge_player_activity, null, false))
    }
}
