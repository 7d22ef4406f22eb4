package com.m360.android.navigation.deeplink.view

import android.os.Bundle
import com.m360.android.navigation.deeplink.DeepLinkContract
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Opens the screen that the link of its intent names, then ends.
 */
class DeepLinkActivity : DaggerAppCompatActivity(), DeepLinkContract.View {
    @Inject lateinit var presenter: DeepLinkContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // intent.data is null when the activity is launched without a link, and the presenter then
        // opens Home.
        presenter.start(intent.data)
    }

    override fun close() = finish()
}
