/*
 * Checks the profile tab of the home screen against the stub server. The profile helper may sign
 * in with another token, then launches home and taps Profile, so every test starts on the profile.
 * shown reports whether a view, or a view inside it, is visible. Item taps are checked through the
 * intent they start or the fragment they put in place. The edit test runs the edit activity
 * separately and delivers its result to home through the shadow.
 */
package com.m360.android

import android.app.Activity
import android.view.View
import com.m360.android.catalog.ui.main.view.CatalogFragment
import com.m360.android.dashboard.ui.mysessions.view.MySessionsActivity
import com.m360.android.navigation.destination.DestinationActivity
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.profile.edit.view.EditProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    private fun profile(token: String? = null): HomeActivity {
        // A null token keeps the sign-in done before each test.
        token?.let { Screen.signIn(it) }
        return launch<HomeActivity>().also {
            Screen.tap(it, "Profile")
            Screen.settle(it)
        }
    }

    /**
     * With inside set, checks that child within the outer view; either lookup failing throws. Only
     * the view's own visibility is read.
     */
    private fun HomeActivity.shown(id: Int, inside: Int = View.NO_ID) =
        findViewById<View>(id)!!.let { if (inside == View.NO_ID) it else it.findViewById(inside)!! }.visibility == View.VISIBLE

    @Test
    fun `the profile shows the user's header, validations with their count, my sessions and achievements`() {
        val texts = Screen.texts(profile())
        assertTrue(texts.containsAll(listOf("Alice Martin", "Twitter", "LinkedIn", "Validations", "3", "My sessions", "Fast learner: 5 trainings finished in a week")))
    }

    @Test
    fun `an edit saved to the server shows in the header on return`() {
        val home = profile()
        Screen.tap(home, "Edit")
        val request = nextStarted()!!
        // Launches the started intent as the edit activity and keeps the request, so the same
        // request can be answered later.
        val edit = launch<EditProfileActivity>(request)
        // The nanoTime suffix makes the title differ from any title saved earlier.
        val title = "Head of training ${System.nanoTime()}"
        // Tapping the field focuses it, which type needs.
        Screen.tap(edit, "Job title")
        Screen.type(edit, title)
        Screen.tap(edit, "Save")
        Screen.settle(edit)
        assertTrue(edit.isFinishing)
        // Delivers RESULT_OK for the edit request to home; the test expects the new title to show
        // after settling.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null)
        Screen.settle(home)
        assertTrue(title in Screen.texts(home))
    }

    @Test
    fun `each item opens its screen`() {
        val home = profile()
        // These three items are expected to open DestinationActivity with the tapped label as its
        // title extra.
        for (item in listOf("Groups", "Settings", "Validations")) {
            Screen.tap(home, item)
            val started = nextStarted()!!
            assertEquals(DestinationActivity::class.java.name, started.component!!.className)
            assertEquals(item, started.getStringExtra("title"))
        }
        Screen.tap(home, "My sessions")
        assertEquals(MySessionsActivity::class.java.name, nextStarted()!!.component!!.className)
        Screen.tap(home, "Recent")
        Screen.settle(home)
        // Recent shows the main feed fragment for user u1.
        assertEquals("u1", home.supportFragmentManager.fragments.filterIsInstance<MainFeedFragment>().single().arguments!!.getString("userId"))
        // Back leaves the feed, so the profile is shown again for the next tap.
        home.onBackPressed()
        Screen.tap(home, "Trainings")
        Screen.settle(home)
        assertTrue(home.supportFragmentManager.fragments.single() is CatalogFragment)
    }

    @Test
    fun `validations and my sessions are hidden without access, and a failed count shows no badge`() {
        // Tokens of other seeded users with less access.
        val bruno = profile("token-bruno")
        assertFalse(bruno.shown(R.id.validations))
        assertFalse(bruno.shown(R.id.mySessions))
        val chloe = profile("token-chloe")
        assertTrue(chloe.shown(R.id.validations))
        // The validations row shows, but its badge does not, since the count failed for this user.
        assertFalse(chloe.shown(R.id.validations, R.id.itemBadge))
    }

    @Test
    fun `a link without a scheme opens as http`() {
        val home = profile()
        Screen.tap(home, "Twitter")
        // The link without a scheme gets http; the one that has https keeps it.
        assertEquals("http://twitter.com/alice_m", nextStarted()!!.dataString)
        Screen.tap(home, "LinkedIn")
        assertEquals("https://www.linkedin.com/in/alice-martin", nextStarted()!!.dataString)
    }
}
