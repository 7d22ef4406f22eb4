/*
 * Checks how incoming view links are routed and logged. The open helper builds a view intent for
 * this package and may mark it as coming from a push. For links on the app's domain it first
 * checks that the package manager resolves them to DeepLinkActivity, then launches it. nextStarted
 * shows what that activity started, and analytics are read from the log under the analytics tag.
 * The last test calls the resolver directly and maps paths to destinations.
 */
package com.m360.android

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.dashboard.ui.session.view.SessionStatsActivity
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkDestination
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolverImpl
import com.m360.android.navigation.deeplink.view.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(link: String, fromPush: Boolean = false): DeepLinkActivity {
        // setPackage limits resolution to this app's activities, so its intent filters decide.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        // The test expects links carrying this extra to go unlogged.
        if (fromPush) intent.putExtra("from_push_channel", "news")
        // For the app's own domain, the manifest must route the link to DeepLinkActivity. Links to
        // other hosts are launched without this check.
        if (link.contains("app.m360.example")) assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return launch<DeepLinkActivity>(intent)
    }

    /**
     * Only the message texts logged under the analytics tag.
     */
    private fun logged() = ShadowLog.getLogsForTag(AmplitudeManager.TAG).map { it.msg }

    @Test
    fun `an app link opens its screen, is logged, and the link screen ends`() {
        val activity = open("https://app.m360.example/dashboard/sessions/s1")
        val started = nextStarted()!!
        assertEquals(SessionStatsActivity::class.java.name, started.component!!.className)
        assertEquals("s1", started.getStringExtra("sessionId"))
        // The link activity finishes once it has started the destination.
        assertTrue(activity.isFinishing)
        // Exactly one entry, holding the link and the destination's name.
        assertEquals(listOf("Mobile Deep Link {link=https://app.m360.example/dashboard/sessions/s1, destination=SessionStats}"), logged())
    }

    @Test
    fun `a link from a push is not logged`() {
        open("https://app.m360.example/challenges/c1", fromPush = true)
        // A challenge link carries its id as the challengeId extra.
        assertEquals("c1", nextStarted()!!.getStringExtra("challengeId"))
        assertEquals(emptyList<String>(), logged())
    }

    @Test
    fun `another site's link offers the browsers but this app and the excluded ones`() {
        // Registers four packages, this app among them, each with an activity that takes https
        // views. All four are candidates for the foreign link.
        for (name in listOf("com.android.chrome", "com.opera.browser", "org.mozilla.firefox", app.packageName)) {
            val browser = ComponentName(name, "$name.Browser")
            shadowOf(app.packageManager).addActivityIfNotPresent(browser)
            shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        open("https://news.example.org/today")
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The offered intents are the chooser's main intent plus its initial intents.
        @Suppress("DEPRECATION")
        val offered = listOf(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!) +
            chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        // Of the four candidates only two are offered: this app and the second registered package
        // are left out.
        assertEquals(setOf("com.android.chrome", "org.mozilla.firefox"), offered.map { it.`package` }.toSet())
    }

    @Test
    fun `links on the domain resolve by path, an unknown path or a missing id to Home`() {
        val resolver = DeepLinkResolverImpl("app.m360.example")
        fun resolve(path: String) = resolver.resolve(Uri.parse("https://app.m360.example$path"))
        assertEquals(DeepLinkDestination.Challenge("c1"), resolve("/challenges/c1"))
        assertEquals(DeepLinkDestination.SessionStats("s2"), resolve("/dashboard/sessions/s2"))
        // /dashboard alone goes to MySessions, while /challenges without an id falls back to Home.
        assertEquals(DeepLinkDestination.MySessions, resolve("/dashboard"))
        assertEquals(DeepLinkDestination.Home, resolve("/challenges"))
        // An unrecognised path also falls back to Home.
        assertEquals(DeepLinkDestination.Home, resolve("/trainings/t1"))
    }
}
