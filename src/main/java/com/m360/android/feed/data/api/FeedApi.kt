/*
 * Fetches one feed page by POSTing the args to the feed endpoint through ApiConfig, returning the
 * parsed ApiFeed or the error.
 */
package com.m360.android.feed.data.api

import com.m360.android.feed.data.api.entity.ApiFeed
import com.m360.android.feed.data.api.entity.GetFeedArgs
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiConfig

class FeedApi(private val apiConfig: ApiConfig) {
    suspend fun getFeed(args: GetFeedArgs): Either<ApiFeed, Throwable> = apiConfig.call("POST", "feed", ApiFeed::class.java, args)
}
