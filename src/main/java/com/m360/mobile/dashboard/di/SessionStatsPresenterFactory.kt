/*
 * Builds the session-stats presenter for Koin from four positional parameters: a CoroutineScope,
 * the view, a UserBreakdownNavigator and a SendReminderNavigator, in that order. The stats
 * interactor and analytics are looked up by type in the resolving scope.
 */
package com.m360.mobile.dashboard.di

import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigator
import com.m360.mobile.dashboard.ui.session.SessionStatsContract
import com.m360.mobile.dashboard.ui.session.presenter.SessionStatsPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionStatsPresenterFactory : Function2<Scope, DefinitionParameters, SessionStatsContract.Presenter> {
    override fun invoke(
        factoryScope: Scope,
        params: DefinitionParameters,
    ): SessionStatsContract.Presenter {
        val scope: CoroutineScope = params.elementAt(0, CoroutineScope::class)
        val view: SessionStatsContract.View = params.elementAt(1, SessionStatsContract.View::class)
        // Slots 2 and 3 expect different navigator types, so the order in the caller's parameters
        // matters here.
        val userBreakdownNavigator: UserBreakdownNavigator = params.elementAt(2, UserBreakdownNavigator::class)
        val sendReminderNavigator: SendReminderNavigator = params.elementAt(3, SendReminderNavigator::class)

        // The presenter runs on the uiScope the caller passed in, not on a scope owned by Koin.
        return SessionStatsPresenter(
            uiScope = scope,
            view = view,
            getSessionStats = factoryScope.get(),
            userBreakdownNavigator = userBreakdownNavigator,
            sendReminderNavigator = sendReminderNavigator,
            analytics = factoryScope.get(),
        )
    }
}
