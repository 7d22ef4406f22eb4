/*
 * Contract between the home screen and its presenter: three tabs, a start call and tab selection,
 * and the view shows whichever tab the presenter picks.
 */
package com.m360.android.navigation.home

interface HomeContract {
    enum class Tab { Feed, Catalog, Profile }

    interface View {
        fun showTab(tab: Tab)
    }

    interface Presenter {
        fun start()
        fun onTabSelected(tab: Tab)
    }
}
