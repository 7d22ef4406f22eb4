/*
 * Checks the question viewer inside a challenge player host, and the reactions adapter and page
 * diff callback on their own. The viewer helper launches the player, replaces its content with a
 * QuestionViewerFragment for one fixed question and settles. It returns the host along with the
 * fragment's reactions bar, whose uiModel the tests read. Taps go through Screen, so reactions,
 * likes and dialogs are driven as a user would drive them, against the stub server's counts.
 */
package com.m360.android

import com.m360.android.challenge.ui.player.ChallengePlayerActivity
import com.m360.android.design.reactions.PlayerReactionsAdapter
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.design.reactions.PlayerReactionsUiModel.ReactionUiModel
import com.m360.android.design.reactions.PlayerReactionsUiModel.ReactionViewType
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel.Content.Page
import com.m360.android.player.courseplayer.ui.view.PagesDiffUtilCallback
import com.m360.android.player.elementviewer.view.QuestionViewerFragment
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Id
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1000dp")
class QuestionViewerTest : AppTest() {
    /**
     * Three options with index 1, Pro, as the right answer, which the viewer marks with a check.
     */
    private val question = CourseElement(Id("e1"), CourseElement.Type.Question, "Which plan includes offline mode?", listOf("Basic", "Pro", "None"), listOf(1))

    private fun viewer(): Pair<ChallengePlayerActivity, PlayerReactionsBar> {
        val host = launch<ChallengePlayerActivity>(ChallengePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), Id("c1")))
        val fragment = QuestionViewerFragment.newInstance(question, "c1")
        // commitNow adds the fragment synchronously, so its view exists before settling.
        host.supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitNow()
        Screen.settle(host)
        return host to fragment.requireView().findViewById(R.id.reactionsBar)!!
    }

    /**
     * single fails if there is no Insightful reaction or more than one.
     */
    private fun PlayerReactionsBar.insightful() = uiModel!!.reactions.single { it.reactionType == ReactionViewType.Insightful }

    @Test
    fun `the viewer shows the question with its right answer, its reactions and forum highlights`() {
        val (host, bar) = viewer()
        assertTrue(Screen.texts(host).containsAll(listOf("Which plan includes offline mode?", "Basic", "✓ Pro", "Like", "Insightful", "Forum highlights", "Thanks for the quiz")))
        // The total of all reaction counts appears as a text; tapping it opens the list of who
        // reacted.
        Screen.tap(host, bar.uiModel!!.reactions.sumOf { it.reactionsCount }.toString())
        Screen.settle(host)
        assertTrue(Screen.texts(host).containsAll(listOf("Reactions", "Bruno Keller: Like", "Diane Petit: Insightful")))
    }

    @Test
    fun `a reaction is counted and asks for a comment, and a second tap removes it`() {
        val (host, bar) = viewer()
        val before = bar.insightful()
        assertFalse(before.isSelected)
        Screen.tap(host, "Insightful")
        Screen.settle(host)
        // Selecting adds one to the count and marks the reaction selected.
        assertEquals(ReactionUiModel(ReactionViewType.Insightful, before.reactionsCount + 1, true), bar.insightful())
        assertTrue("Add a comment?" in Screen.texts(host))
        // Cancels the comment prompt so the second tap reaches the bar.
        Screen.dialog()!!.cancel()
        Screen.tap(host, "Insightful")
        Screen.settle(host)
        // The second tap restores the exact earlier count and selection.
        assertEquals(before, bar.insightful())
    }

    @Test
    fun `a like raises the comment's count and a second one takes it back`() {
        val (host, _) = viewer()
        val like = Screen.texts(host).first { it.startsWith("Like (") }
        // The comment's like button reads "Like (n)"; its digits give n.
        val count = like.filter(Char::isDigit).toInt()
        Screen.tap(host, like)
        Screen.settle(host)
        // After a like, the button reads Liked (n + 1); tapping it again brings back the original
        // text.
        assertTrue("Liked (${count + 1})" in Screen.texts(host))
        Screen.tap(host, "Liked (${count + 1})")
        Screen.settle(host)
        assertTrue(like in Screen.texts(host))
    }

    @Test
    fun `the recap row follows the reactions only when one has a count`() {
        val adapter = PlayerReactionsAdapter({}, {})
        adapter.reactions = ReactionViewType.entries.map { ReactionUiModel(it, 0, false) }
        // With every count at zero there is one row per reaction type and no recap, 4 items.
        assertEquals(4, adapter.itemCount)
        adapter.reactions = ReactionViewType.entries.map { ReactionUiModel(it, if (it == ReactionViewType.Love) 1 else 0, false) }
        // One non-zero count adds the recap row: 4 + 1 = 5.
        assertEquals(5, adapter.itemCount)
    }

    @Test
    fun `pages are the same item by kind and element id`() {
        val other = question.copy(id = Id("e2"))
        val old = listOf(Page.CourseElement(question), Page.Correction(question), Page.End)
        val new = listOf(Page.CourseElement(question.copy(text = "changed")), Page.CourseElement(question), Page.End, Page.Correction(other))
        val callback = PagesDiffUtilCallback(old, new)
        // Position 0 pairs the question with a copy whose text changed, and both callbacks still
        // return true.
        assertTrue(callback.areItemsTheSame(0, 0) && callback.areContentsTheSame(0, 0))
        // Old 1 is a Correction and new 1 a CourseElement of the same question, so a different
        // kind is a different item.
        assertFalse(callback.areItemsTheSame(1, 1))
        // Two End pages are the same item.
        assertTrue(callback.areItemsTheSame(2, 2))
        // Corrections for different element ids are different items.
        assertFalse(callback.areItemsTheSame(1, 3))
    }
}
