/*
 * Turns a resolved deep-link destination into an intent and starts it through the injected
 * starter. Each destination kind maps to one screen's intent, and a link for another host maps to
 * an app chooser. A destination can end with nothing started: the chooser returns null when no app
 * but this one can open the link. The presenter still closes the deep-link screen after this call,
 * whether or not anything was started.
 */
package com.m360.android.navigation.deeplink.flow

import android.app.Activity
import android.content.Intent
import com.m360.android.challenge.ui.player.ChallengePlayerActivity
import com.m360.android.dashboard.ui.mysessions.view.MySessionsActivity
import com.m360.android.dashboard.ui.session.view.SessionStatsActivity
import com.m360.android.navigation.deeplink.DeepLinkContract
import com.m360.android.navigation.deeplink.flow.browser.BrowserIntentChooser
import com.m360.android.navigation.deeplink.flow.starter.ActivityStarter
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkDestination
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.mobile.util.toId
import javax.inject.Inject

class DeepLinkFlowController @Inject constructor(
    private val activity: Activity,
    private val activityStarter: ActivityStarter,
    private val browserIntentChooser: BrowserIntentChooser,
) : DeepLinkContract.FlowController {
    override fun navigate(destination: DeepLinkDestination) {
        // The `when` covers every subclass of the sealed destination, so adding a destination will
        // not compile until it gets a branch here.
        val intent = when (destination) {
            is DeepLinkDestination.Challenge -> ChallengePlayerActivity.createIntent(activity, destination.challengeId.toId())
            is DeepLinkDestination.SessionStats -> SessionStatsActivity.createIntent(activity, destination.sessionId)
            DeepLinkDestination.MySessions -> MySessionsActivity.createIntent(activity)
            DeepLinkDestination.Home -> Intent(activity, HomeActivity::class.java)
            is DeepLinkDestination.Browser -> browserIntentChooser.createChooser(destination.link)
        }
        // Only the Browser branch can give null, when no other app handles the link; in that case
        // nothing is started.
        intent?.let(activityStarter::start)
    }
}
