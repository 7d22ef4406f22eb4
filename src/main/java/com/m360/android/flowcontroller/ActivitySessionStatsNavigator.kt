/*
 * Fulfils the shared session-stats navigation request by starting the Android session stats screen
 * from the given context.
 */
package com.m360.android.flowcontroller

import android.content.Context

import com.m360.android.dashboard.ui.session.view.SessionStatsActivity
import com.m360.mobile.dashboard.navigation.SessionStatsNavigator

class ActivitySessionStatsNavigator(
    private val context: Context
) : SessionStatsNavigator {

    override fun navigateToSessionStats(sessionId: String) {
        // The intent is built by the target activity, so the extras it expects stay defined in one
        // place.
        context.startActivity(SessionStatsActivity.createIntent(context, sessionId))
    }
}
