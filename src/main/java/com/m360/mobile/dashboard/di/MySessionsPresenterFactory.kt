/*
 * Builds the my-sessions presenter for Koin from four positional parameters and two objects looked
 * up in the resolving scope. The caller must supply, in this order, a CoroutineScope, the view, a
 * SessionStatsNavigator and a SendReminderNavigator.
 */
package com.m360.mobile.dashboard.di

import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.SessionStatsNavigator
import com.m360.mobile.dashboard.ui.mysessions.MySessionsContract
import com.m360.mobile.dashboard.ui.mysessions.presenter.MySessionsPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MySessionsPresenterFactory : Function2<Scope, DefinitionParameters, MySessionsContract.Presenter> {
    override fun invoke(
        factoryScope: Scope,
        params: DefinitionParameters,
    ): MySessionsContract.Presenter {
        // Each slot is read by index and cast to the requested type, so a missing or misordered
        // argument throws here, before the presenter exists.
        val scope: CoroutineScope = params.elementAt(0, CoroutineScope::class)
        val view: MySessionsContract.View = params.elementAt(1, MySessionsContract.View::class)
        val sessionStatsNavigator: SessionStatsNavigator = params.elementAt(2, SessionStatsNavigator::class)
        val sendReminderNavigator: SendReminderNavigator = params.elementAt(3, SendReminderNavigator::class)

        // Only the interactor and analytics come from factoryScope, resolved by the types of the
        // constructor parameters.
        return MySessionsPresenter(
            uiScope = scope,
            view = view,
            getMySessions = factoryScope.get(),
            sessionStatsNavigator = sessionStatsNavigator,
            sendReminderNavigator = sendReminderNavigator,
            analytics = factoryScope.get(),
        )
    }
}
