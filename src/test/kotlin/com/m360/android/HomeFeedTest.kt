/*
 * Checks the home screen's feed paging and catalog tab against the stub server, and the JSON body
 * of feed requests. The paging test reads the single fragment's RecyclerView and its
 * TextListAdapter, scrolls far past the end and settles. It expects a second page of ten new
 * items. The serialization test encodes each GetFeedArgs variant with a plain Moshi adapter for
 * Any, so the fields of each runtime class are written.
 */
package com.m360.android

import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.TextListAdapter
import com.m360.android.feed.data.api.entity.ApiFeed
import com.m360.android.feed.data.api.entity.GetFeedArgs
import com.m360.android.navigation.home.view.HomeActivity
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest : AppTest() {
    @Test
    fun `reaching the end of the feed loads the next page after the shown items`() {
        val home = launch<HomeActivity>()
        // Home shows one fragment, whose root view is the feed list.
        val list = home.supportFragmentManager.fragments.single().view as RecyclerView
        val adapter = list.adapter as TextListAdapter
        assertEquals(10, adapter.items.size)
        // Scrolls ten list heights, far past the ten items, to reach the end.
        list.scrollBy(0, list.height * 10)
        Screen.settle(home)
        assertEquals(20, adapter.items.size)
        // All 20 items are distinct, so the next page repeats none of the shown ones.
        assertEquals(20, adapter.items.distinct().size)
    }

    @Test
    fun `the catalog lists the user's trainings`() {
        val home = launch<HomeActivity>()
        Screen.tap(home, "Catalog")
        Screen.settle(home)
        assertTrue(Screen.texts(home).containsAll(listOf("Negotiation basics", "Product knowledge 2026", "Safety at work")))
    }

    @Test
    fun `feed requests default to ten items and carry their own field`() {
        val moshi = Moshi.Builder().build()
        fun json(args: GetFeedArgs) = moshi.adapter(Any::class.java).toJson(args)
        // With nothing set, only limit and an empty alreadyShownTargets are written; minTotalScore
        // is left out.
        assertEquals("""{"limit":10,"alreadyShownTargets":[]}""", json(GetFeedArgs.Main()))
        assertEquals("""{"profile":"u1","limit":10,"alreadyShownTargets":[]}""", json(GetFeedArgs.User("u1")))
        assertEquals("""{"programSession":"p1","limit":10,"alreadyShownTargets":[]}""", json(GetFeedArgs.Program("p1")))
        // The later-page fields are set after construction: the shown targets, and a minimum score
        // that encodes as an object with a value.
        val next = GetFeedArgs.Group("g1").apply {
            alreadyShownTargets = listOf("f1")
            minTotalScore = ApiFeed.ApiFeedMinTotalScore(12.5)
        }
        assertEquals("""{"group":"g1","limit":10,"alreadyShownTargets":["f1"],"minTotalScore":{"value":12.5}}""", json(next))
    }
}
