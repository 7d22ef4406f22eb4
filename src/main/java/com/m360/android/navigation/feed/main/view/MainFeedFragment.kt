/*
 * A paged feed list backed by FeedApi. onViewCreated asks for the first page, and scrolling to the
 * bottom asks for the next one. Each request sends the targets already shown and the last page's
 * minimum score, so the server can continue after them. Loaded items build up in a field list, and
 * their titles are pushed to the adapter. Two flags stop requests from overlapping and stop
 * requests once a page comes back empty.
 */
package com.m360.android.navigation.feed.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.TextListAdapter
import com.m360.android.feed.data.api.FeedApi
import com.m360.android.feed.data.api.entity.ApiFeed
import com.m360.android.feed.data.api.entity.GetFeedArgs
import com.m360.mobile.util.Either
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The main feed, or with a user id that user's own feed. Reaching the end of the list asks for the
 * next page, after the items already shown.
 */
class MainFeedFragment : DaggerFragment() {
    /**
     * Injected by DaggerFragment before the view exists, so it is ready when loadNextPage first
     * runs.
     */
    @Inject lateinit var feedApi: FeedApi

    private val adapter = TextListAdapter()
    /**
     * Every item loaded so far, in order. It is the source of both the adapter titles and the
     * alreadyShownTargets sent with the next request.
     */
    private val items = mutableListOf<ApiFeed.ApiFeedItem>()
    /**
     * The paging cursor returned by the last successful page; null before the first page.
     */
    private var minTotalScore: ApiFeed.ApiFeedMinTotalScore? = null
    /**
     * True while a request is in flight, so repeated scroll callbacks at the bottom do not start
     * duplicate requests.
     */
    private var isLoading = false
    /**
     * Set once a page comes back with no items; after that, no more pages are requested.
     */
    private var isComplete = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainFeedFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires when the list is at its bottom and not scrolling up; dy is 0 on layout
                    // passes, so a short first page that fills less than the screen also asks for
                    // more.
                    if (dy >= 0 && !recyclerView.canScrollVertically(1)) loadNextPage()
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNextPage()
    }

    private fun loadNextPage() {
        // Entry guard that makes concurrent calls from scroll and onViewCreated safe to repeat.
        if (isLoading || isComplete) return
        isLoading = true
        // A userId argument selects that user's feed. newInstance() with no id stores null,
        // getString returns null, and the main feed is used.
        val args = arguments?.getString(ARG_USER_ID)?.let { GetFeedArgs.User(profile = it) } ?: GetFeedArgs.Main()
        // Fresh args are built on each call, so the targets sent always match every item loaded so
        // far.
        args.alreadyShownTargets = items.map { it.target }
        args.minTotalScore = minTotalScore
        viewLifecycleOwner.lifecycleScope.launch {
            when (val either = feedApi.getFeed(args)) {
                is Either.First -> {
                    items += either.value.items
                    minTotalScore = either.value.minTotalScore
                    // Only an empty page ends paging. A short but non-empty page still allows
                    // another request.
                    isComplete = either.value.items.isEmpty()
                    adapter.items = items.map { it.title }
                }
                is Either.Second -> Toast.makeText(requireContext(), either.value.message, Toast.LENGTH_SHORT).show()
            }
            // Reset after both success and failure, so after an error toast the next scroll
            // retries the same page.
            isLoading = false
        }
    }

    companion object {
        private const val ARG_USER_ID = "userId"

        /**
         * The userId is always put in the bundle, even as null, which the argument lookup above
         * treats as the main feed.
         */
        fun newInstance(userId: String? = null) = MainFeedFragment().apply { arguments = bundleOf(ARG_USER_ID to userId) }
    }
}
