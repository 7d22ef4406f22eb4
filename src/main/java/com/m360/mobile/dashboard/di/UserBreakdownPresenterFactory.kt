/*
 * Builds the user-breakdown presenter for Koin from three positional parameters (a CoroutineScope,
 * the view and a SendReminderNavigator), plus three dependencies looked up by type in the
 * resolving scope.
 */
package com.m360.mobile.dashboard.di

import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownContract
import com.m360.mobile.dashboard.ui.userbreakdown.presenter.UserBreakdownPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserBreakdownPresenterFactory : Function2<Scope, DefinitionParameters, UserBreakdownContract.Presenter> {
    override fun invoke(
        factoryScope: Scope,
        params: DefinitionParameters,
    ): UserBreakdownContract.Presenter {
        val scope: CoroutineScope = params.elementAt(0, CoroutineScope::class)
        val view: UserBreakdownContract.View = params.elementAt(1, UserBreakdownContract.View::class)
        // Only three slots are read; a fourth parameter, if one is passed, is ignored.
        val sendReminderNavigator: SendReminderNavigator = params.elementAt(2, SendReminderNavigator::class)

        // userImageFactory, like the interactor and analytics, must be resolvable in factoryScope,
        // or creating the presenter fails.
        return UserBreakdownPresenter(
            uiScope = scope,
            view = view,
            getUsersProgress = factoryScope.get(),
            sendReminderNavigator = sendReminderNavigator,
            userImageFactory = factoryScope.get(),
            analytics = factoryScope.get(),
        )
    }
}
