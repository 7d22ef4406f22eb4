/*
 * The home screen, hosting one tab fragment at a time in R.id.content. Taps on the three tab views
 * go to the presenter, which calls back showTab with the tab to display. showTab replaces the
 * content with a fresh fragment. showUserFeed pushes a user's feed onto the back stack, so back
 * returns to the tab under it.
 */
package com.m360.android.navigation.home.view

import android.os.Bundle
import android.view.View
import com.m360.android.R
import com.m360.android.catalog.ui.main.view.CatalogFragment
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.navigation.home.HomeContract
import com.m360.android.navigation.home.HomeContract.Tab
import com.m360.android.profile.myprofile.view.MyProfileFragment
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import androidx.core.app.ActivityCompat

class HomeActivity : DaggerAppCompatActivity(), HomeContract.View {
    @Inject lateinit var presenter: HomeContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        ActivityCompat.requireViewById<View>(this, R.id.feedTab).setOnClickListener { presenter.onTabSelected(Tab.Feed) }
        ActivityCompat.requireViewById<View>(this, R.id.catalogTab).setOnClickListener { presenter.onTabSelected(Tab.Catalog) }
        ActivityCompat.requireViewById<View>(this, R.id.profileTab).setOnClickListener { presenter.onTabSelected(Tab.Profile) }
        // After recreation, the fragment manager restores the current fragment itself, so only a
        // first creation asks the presenter for the initial tab.
        if (savedInstanceState == null) presenter.start()
    }

    override fun showTab(tab: Tab) {
        val fragment = when (tab) {
            Tab.Feed -> MainFeedFragment.newInstance()
            Tab.Catalog -> CatalogFragment()
            Tab.Profile -> MyProfileFragment.newInstance()
        }
        // Pops the top back-stack entry, such as a user feed pushed by showUserFeed, so that
        // switching tabs leaves no stale screen for back to return to.
        supportFragmentManager.popBackStack()
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    /**
     * A user's own feed, over the current tab until back.
     */
    fun showUserFeed(userId: String) {
        // Unlike showTab, this transaction is added to the back stack, so back pops the user feed
        // and shows the tab fragment again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, MainFeedFragment.newInstance(userId))
            .addToBackStack(null)
            .commit()
    }
}
