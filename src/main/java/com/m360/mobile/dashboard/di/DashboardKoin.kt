/*
 * Wires the dashboard feature into Koin. coreModule builds the API, the repository and the
 * interactors, and one module per screen builds that screen's presenter from caller-supplied
 * parameters plus objects from the same container. Every definition is a factory, so each lookup
 * constructs a new object and nothing is shared between screens. Presenters resolve their
 * interactors from the container, so coreModule has to be loaded alongside the screen modules, and
 * dashboardCommonModules does that by listing all six.
 */
package com.m360.mobile.dashboard.di

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.interactor.GetMySessionsInteractor
import com.m360.mobile.dashboard.core.interactor.GetSessionStatsInteractor
import com.m360.mobile.dashboard.core.interactor.GetUsersProgressInteractor
import com.m360.mobile.dashboard.core.interactor.HasAccessToDashboardInteractor
import com.m360.mobile.dashboard.core.interactor.SendReminderInteractor
import com.m360.mobile.dashboard.data.ApiDashboardRepository
import com.m360.mobile.dashboard.data.api.DashboardApi
import com.m360.mobile.dashboard.ui.access.AccessToDashboardContract
import com.m360.mobile.dashboard.ui.access.presenter.DashboardAccessPresenter
import com.m360.mobile.dashboard.ui.mysessions.MySessionsContract
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract
import com.m360.mobile.dashboard.ui.session.SessionStatsContract
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownContract
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Each get() in these helpers resolves its constructor argument by type from the container at the
 * moment the factory runs.
 */
private fun Scope.dashboardApiDefinition(): DashboardApi = DashboardApi(get())
/**
 * The repository wraps the DashboardApi registered in coreModule.
 */
private fun Scope.dashboardRepositoryDefinition(): DashboardRepository = ApiDashboardRepository(get())

private fun Scope.hasAccessToDashboardInteractorDefinition(): HasAccessToDashboardInteractor =
    HasAccessToDashboardInteractor(get())

private fun Scope.getMySessionsInteractorDefinition(): GetMySessionsInteractor =
    GetMySessionsInteractor(get())

private fun Scope.getSessionStatsInteractorDefinition(): GetSessionStatsInteractor =
    GetSessionStatsInteractor(get())

private fun Scope.getUsersProgressInteractorDefinition(): GetUsersProgressInteractor =
    GetUsersProgressInteractor(get())

/**
 * Each screen module passes the resolving scope (this) and the caller's parameters (it) to a
 * factory object, which unpacks the parameters by position.
 */
private fun Module.mySessionsScreenModuleBody() {
    factory<MySessionsContract.Presenter> { MySessionsPresenterFactory.invoke(this, it) }
}

private fun Module.sessionStatsScreenModuleBody() {
    factory<SessionStatsContract.Presenter> { SessionStatsPresenterFactory.invoke(this, it) }
}

private fun Module.userBreakdownScreenModuleBody() {
    factory<UserBreakdownContract.Presenter> { UserBreakdownPresenterFactory.invoke(this, it) }
}

private fun Module.sendReminderScreenModuleBody() {
    factory<SendReminderContract.Presenter> { SendReminderPresenterFactory.invoke(this, it) }
}

/**
 * These are plain factories, so asking twice for the repository yields two repositories, each
 * wrapping its own freshly built API instance.
 */
val coreModule = module {
    factory<DashboardApi> { dashboardApiDefinition() }
    factory<DashboardRepository> { dashboardRepositoryDefinition() }
    factory<HasAccessToDashboardInteractor> { hasAccessToDashboardInteractorDefinition() }
    factory<GetMySessionsInteractor> { getMySessionsInteractorDefinition() }
    factory<GetSessionStatsInteractor> { getSessionStatsInteractorDefinition() }
    factory<GetUsersProgressInteractor> { getUsersProgressInteractorDefinition() }
    // This one is registered under its concrete type, inferred from the lambda, so callers must
    // request SendReminderInteractor itself.
    factory { SendReminderInteractor(get()) }
}

val mySessionsScreenModule = module {
    mySessionsScreenModuleBody()
}

val sessionStatsScreenModule = module {
    sessionStatsScreenModuleBody()
}

val userBreakdownScreenModule = module {
    userBreakdownScreenModuleBody()
}

val sendReminderScreenModule = module {
    sendReminderScreenModuleBody()
}

val hasAccessToDashboardModule = module {
    // The parameters are destructured in order, so the caller must pass the CoroutineScope first
    // and the view second; swapping or omitting them makes resolving the presenter fail.
    factory<AccessToDashboardContract.Presenter> { (scope: CoroutineScope, view: AccessToDashboardContract.View) ->
        DashboardAccessPresenter(
            uiScope = scope,
            view = view,
            accessInteractor = get(),
        )
    }
}

/**
 * This is a getter, so each read builds a new list, though the list always holds the same six
 * module instances.
 */
val dashboardCommonModules
    get() = listOf(
        coreModule,
        hasAccessToDashboardModule,
        mySessionsScreenModule,
        sessionStatsScreenModule,
        userBreakdownScreenModule,
        sendReminderScreenModule,
    )
