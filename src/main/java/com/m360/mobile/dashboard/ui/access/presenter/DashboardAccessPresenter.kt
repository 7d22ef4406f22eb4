/*
 * Queries the access interactor on each start and tells the view to show the dashboard only when a
 * Success response grants access.
 */
package com.m360.mobile.dashboard.ui.access.presenter

import com.m360.mobile.dashboard.core.interactor.HasAccessToDashboardInteractor
import com.m360.mobile.dashboard.ui.access.AccessToDashboardContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DashboardAccessPresenter(
    uiScope: CoroutineScope,
    private val view: AccessToDashboardContract.View,
    private val accessInteractor: HasAccessToDashboardInteractor,
) : AccessToDashboardContract.Presenter, CoroutineScope by uiScope {

    override fun start() {
        // Any response other than a Success granting access does nothing, so the view keeps its
        // current state.
        launch {
            (accessInteractor.execute() as? HasAccessToDashboardInteractor.Response.Success)?.let { response ->
                if (response.hasAccess) view.showDashboard()
            }
        }
    }
}
