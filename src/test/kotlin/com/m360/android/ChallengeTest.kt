/*
 * Drives the challenge player for challenge c1 under Robolectric against the stub server, and
 * checks the challengers view on its own. The play helper taps texts in turn and settles the main
 * looper and pending calls after each tap. It returns the screen texts after the last tap, so one
 * assertion can follow each step. The game reaches the results first, then the ranking, then back
 * to the results and the correction. The error test signs in to a port where nothing listens until
 * it starts a server mid-test.
 */
package com.m360.android

import android.os.Looper
import android.widget.ImageView
import androidx.core.view.children
import com.m360.android.challenge.ui.player.ChallengePlayerActivity
import com.m360.android.design.challenge.ChallengersView
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Image
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChallengeTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * launch settles before returning, so the intro is already loaded when the test reads it.
     */
    private fun player() = launch<ChallengePlayerActivity>(ChallengePlayerActivity.createIntent(app, Id("c1")))

    /**
     * Each tap must find its text, or the test fails naming the missing text. Settling after every
     * tap lets the next tap see the screen the previous one produced.
     */
    private fun ChallengePlayerActivity.play(vararg taps: String): List<String> {
        taps.forEach {
            assertTrue("no $it on screen", Screen.tap(this, it))
            Screen.settle(this)
        }
        return Screen.texts(this)
    }

    @Test
    fun `a game goes from the intro through each element to the results the server scored`() {
        val player = player()
        assertTrue(Screen.texts(player).containsAll(listOf("Product quiz", "12 challengers")))
        // The counter reads element index over element count: after Start, the first of four
        // elements is shown.
        assertTrue("1 / 4" in player.play("Start"))
        assertTrue(player.play("Pro").containsAll(listOf("Right!", "+100 points")))
        assertTrue("Ranking" in player.play("Next"))
        assertTrue("Offline mode keeps trainings on the phone for 30 days." in player.play("Next"))
        assertTrue("How many days do offline trainings stay?" in player.play("Next"))
        // A wrong answer shows the expected answer and scores zero points.
        assertTrue(player.play("7").containsAll(listOf("Wrong!", "The right answer: 30", "+0 points")))
        // These steps are not asserted; only the results screen after them is checked.
        player.play("Next", "Next", "A trainer", "Next")
        assertTrue(player.play("Next").containsAll(listOf("Your score: 200 points", "Rank 5 of 13")))
        assertTrue(player.play("See ranking").containsAll(listOf("Ranking", "5. Alice Martin (you): 200 points", "Your score: 200 points")))
        // Back leaves the ranking and returns to the results, so Ranking must be gone and See
        // correction reachable.
        player.onBackPressed()
        Screen.settle(player)
        assertFalse("Ranking" in Screen.texts(player))
        assertTrue("✓ 30" in player.play("See correction"))
    }

    @Test
    fun `a failed load shows the error, whose retry plays once the server is back`() {
        // Port 8793 has no server yet, so the first load fails.
        Screen.signIn(apiPort = "8793")
        val player = player()
        assertTrue("The challenge could not be loaded." in Screen.texts(player))
        // Starts a server on the same port, so the retry reaches it.
        val stub = Screen.startStub(8793)
        try {
            assertTrue("Product quiz" in player.play("Try again"))
        } finally {
            // The server is a separate process, so it is destroyed even when the assertion fails.
            stub.destroy()
        }
    }

    @Test
    fun `challengers show eight a panel, each in turn, and a small crowd all at once`() {
        val view = ChallengersView(app)
        // Reads which challengers are shown from each child ImageView's content description.
        fun shown() = view.children.mapNotNull { (it as ImageView).contentDescription?.toString() }.toSet()
        view.challengers = (1..10).map { Image("p$it") }
        assertEquals((1..8).map { "p$it" }.toSet(), shown())
        view.showNextPanel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The second panel starts after 8 and wraps around: 9, 10, then 1 to 6, still eight
        // images.
        assertEquals(listOf(9, 10, 1, 2, 3, 4, 5, 6).map { "p$it" }.toSet(), shown())
        view.challengers = (1..5).map { Image("p$it") }
        // Five challengers fit in one panel, so all of them are shown.
        assertEquals((1..5).map { "p$it" }.toSet(), shown())
    }
}
