package com.m360.android.navigation.home.presenter

import com.m360.android.navigation.home.HomeContract
import javax.inject.Inject

/**
 * Home opens on the feed; the bar switches between the three tabs.
 */
class HomePresenter @Inject constructor(private val view: HomeContract.View) : HomeContract.Presenter {
    /**
     * Called only on a fresh start; after recreation the fragment manager restores the shown tab.
     */
    override fun start() = view.showTab(HomeContract.Tab.Feed)

    override fun onTabSelected(tab: HomeContract.Tab) = view.showTab(tab)
}
