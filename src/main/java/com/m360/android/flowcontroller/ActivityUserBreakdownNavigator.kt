/*
 * Fulfils the shared user-breakdown navigation request by starting the Android user breakdown
 * screen from the given context.
 */
package com.m360.android.flowcontroller

import android.content.Context

import com.m360.android.dashboard.ui.userbreakdown.view.UserBreakdownActivity
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigator

class ActivityUserBreakdownNavigator(
    private val context: Context
) : UserBreakdownNavigator {

    override fun navigateToUserBreakdown(sessionId: String) {
        // The intent is built by the target activity, so the extras it expects stay defined in one
        // place.
        context.startActivity(UserBreakdownActivity.createIntent(context, sessionId))
    }
}
