/*
 * Gives the feed screen's injection graph a FeedApi built from the app's ApiConfig.
 */
package com.m360.android.navigation.feed.main.di

import com.m360.android.feed.data.api.FeedApi
import com.m360.mobile.util.network.ApiConfig
import dagger.Module
import dagger.Provides

@Module
class MainFeedModule {
    @Provides
    fun provideFeedApi(apiConfig: ApiConfig) = FeedApi(apiConfig)
}
