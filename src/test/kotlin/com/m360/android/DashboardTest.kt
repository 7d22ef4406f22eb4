/*
 * Checks the dashboard screens against the stub server and the builders behind their texts. Screen
 * tests launch an activity, read its texts and tap through it. They count analytics events by
 * message prefix under the analytics manager's log tag, so a reload or a sent reminder shows up as
 * one more event. The reminder test reads back what the server stored through the app's own
 * ApiConfig, and the failure tests sign in to a port with no server. The last two tests call
 * EndDate.build and LearnersToRevive.build directly with fixed inputs.
 */
package com.m360.android

import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.dashboard.ui.mysessions.view.MySessionsActivity
import com.m360.android.dashboard.ui.session.view.SessionStatsActivity
import com.m360.android.dashboard.ui.userbreakdown.view.UserBreakdownActivity
import com.m360.android.flowcontroller.ActivitySendReminderNavigator
import com.m360.android.navigation.destination.DestinationActivity
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.EndDate.Urgency
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.network.ApiConfig
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class DashboardTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Matches on the message start, so any properties logged after the event name don't affect the
     * count.
     */
    private fun events(name: String) = ShadowLog.getLogsForTag(AmplitudeManager.TAG).count { it.msg.startsWith(name) }

    @Test
    fun `my sessions shows each session's end date and learners to revive`() {
        val texts = Screen.texts(launch<MySessionsActivity>())
        assertTrue(texts.containsAll(listOf("Negotiation basics - March", "Ends in 2 days", "1 learner have not started this session")))
        assertTrue(texts.containsAll(listOf("Product knowledge 2026", "Ends in 2 weeks", "2 learners have not finished this session")))
        // The leading space is part of the expected text: with nobody to revive, the count part is
        // empty, as the last builder test shows.
        assertTrue(texts.containsAll(listOf("Safety at work", "Ends in 1 month", " All learners finished the session")))
        // Opening the screen logs exactly one My Sessions event.
        assertEquals(1, events("Mobile Dashboard - My Sessions"))
    }

    @Test
    fun `session stats shows the rates of the learners still in the session and opens the breakdown`() {
        val stats = launch<SessionStatsActivity>(SessionStatsActivity.createIntent(app, "s1"))
        assertTrue(Screen.texts(stats).containsAll(listOf("Negotiation basics - March", "Participation: 60%", "Satisfaction: 80%")))
        Screen.tap(stats, "USER BREAKDOWN")
        // Only the start intent is checked, not the breakdown screen; its sessionId extra carries
        // the session.
        assertEquals("s1", nextStarted()!!.getStringExtra("sessionId"))
    }

    @Test
    fun `the learners selected in the breakdown get the reminder, and nobody once none is ticked`() {
        val breakdown = launch<UserBreakdownActivity>(UserBreakdownActivity.createIntent(app, "s1"))
        // Each learner row's text holds the name followed by " Progress ", so the part before it
        // is the name.
        val names = Screen.texts(breakdown).filter { it.contains(" Progress ") }.map { it.substringBefore(" Progress") }
        assertEquals(listOf("Diane Petit", "Emile Roux", "Fatou Diallo", "Gabriel Moreau"), names)
        // Goes through the confirm dialog, which must be gone after a successful send. It then
        // asks the server for the reminders it stored and returns the learner ids of the last one.
        fun sendReminder(): List<String> {
            Screen.settle(breakdown)
            Screen.tap(breakdown, "SEND REMINDER")
            Screen.settle(breakdown)
            Screen.tap(breakdown, "YES, SEND")
            Screen.settle(breakdown)
            assertNull(Screen.dialog())
            val reminders = runBlocking {
                // Uses the ApiConfig from Koin, so the request goes to the same server the app
                // called.
                GlobalContext.get().get<ApiConfig>().call<List<List<String>>>("GET", "dashboard/sessions/s1/reminders", List::class.java)
            }
            // The call is expected to return Either.First; any other case fails the cast.
            return (reminders as Either.First).value.last()
        }
        Screen.tap(breakdown, "Diane Petit")
        Screen.tap(breakdown, "Emile Roux")
        // The two tapped learners are stored as u4 and u5.
        assertEquals(listOf("u4", "u5"), sendReminder())
        // The selection was cleared by the first reminder.
        assertEquals(emptyList<String>(), sendReminder())
        // Two sends give two events, though the second had nobody selected.
        assertEquals(2, events("Mobile Dashboard - Reminder Sent"))
    }

    @Test
    fun `a reminder the server cannot take shows its error and the dialog stays`() {
        // Port 8792 has no server, so the send fails.
        Screen.signIn(apiPort = "8792")
        val host = launch<DestinationActivity>()
        // Opens the reminder dialog directly through its navigator on a host activity, for session
        // s1 and learner u4.
        ActivitySendReminderNavigator(host.supportFragmentManager).navigateToSendReminder("s1", listOf("u4"))
        Screen.settle(host)
        Screen.tap(host, "YES, SEND")
        Screen.settle(host)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("localhost"))
        // On failure the confirm dialog stays open.
        assertNotNull(Screen.dialog())
    }

    @Test
    fun `without the server the no-connection placeholder's button loads again`() {
        Screen.signIn(apiPort = "8792")
        val screen = launch<MySessionsActivity>()
        assertTrue(Screen.texts(screen).containsAll(listOf("No connection", "Try again")))
        Screen.tap(screen, "Try again")
        Screen.settle(screen)
        // The retry loads again, which shows as a second My Sessions event.
        assertEquals(2, events("Mobile Dashboard - My Sessions"))
    }

    @Test
    fun `the end date reads in the largest unit reached, urgent under a week`() {
        // The extra 5 seconds keeps the target from falling just under the whole unit by the time
        // build reads the clock. For example, 6 days plus 5 s still reads as 6 days.
        fun endingIn(duration: Duration) = EndDate.build(Timestamp(System.currentTimeMillis() + duration.inWholeMilliseconds + 5000))
        // 59 days reaches a month, so it reads as 1 month with low urgency.
        assertEquals(EndDate("Ends in 1 month", Urgency.Low), endingIn(59.days))
        // 29 days stays under a month and reads in weeks, 29 / 7 = 4, with medium urgency.
        assertEquals(EndDate("Ends in 4 weeks", Urgency.Medium), endingIn(29.days))
        // Under a week, urgency is high whether the unit is days, hours or minutes.
        assertEquals(EndDate("Ends in 6 days", Urgency.High), endingIn(6.days))
        assertEquals(EndDate("Ends in 23 hours", Urgency.High), endingIn(23.hours))
        assertEquals(EndDate("Ends in 59 minutes", Urgency.High), endingIn(59.minutes))
        // A date already past reads as Ended, still with high urgency.
        assertEquals(EndDate("Ended", Urgency.High), endingIn((-1).minutes))
    }

    @Test
    fun `learners who have not started come first, then those who have not finished`() {
        val (a, b) = listOf(Id<User>("a"), Id<User>("b"))
        // One learner not started out of 4 is listed before the not-finished ones. The rate is (4
        // - 1) / 4 = 0.75.
        assertEquals(LearnersToRevive(listOf(a), "1 learner", "have not started this session", 0.75f, true), LearnersToRevive.build(listOf(a), listOf(a, b), 4))
        // With nobody not started, the two not finished are listed: (4 - 2) / 4 = 0.5.
        assertEquals(LearnersToRevive(listOf(a, b), "2 learners", "have not finished this session", 0.5f, true), LearnersToRevive.build(emptyList(), listOf(a, b), 4))
        // Nobody to revive gives an empty count text, rate 1 and false in the last field.
        assertEquals(LearnersToRevive(emptyList(), "", "All learners finished the session", 1f, false), LearnersToRevive.build(emptyList(), emptyList(), 4))
    }
}
