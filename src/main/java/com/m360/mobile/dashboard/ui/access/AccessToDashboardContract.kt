/*
 * View and presenter roles for dashboard access; the presenter exposes only start.
 */
package com.m360.mobile.dashboard.ui.access

interface AccessToDashboardContract {
    interface View {
        fun showDashboard()
    }

    interface Presenter {
        fun start()
    }
}
