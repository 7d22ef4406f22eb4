/*
 * Builds the send-reminder presenter for Koin, taking a CoroutineScope at position 0 and the view
 * at position 1 from the caller's parameters.
 */
package com.m360.mobile.dashboard.di

import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract
import com.m360.mobile.dashboard.ui.sendreminder.presenter.SendReminderPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendReminderPresenterFactory : Function2<Scope, DefinitionParameters, SendReminderContract.Presenter> {
    override fun invoke(
        factoryScope: Scope,
        params: DefinitionParameters,
    ): SendReminderContract.Presenter {
        val scope: CoroutineScope = params.elementAt(0, CoroutineScope::class)
        val view: SendReminderContract.View = params.elementAt(1, SendReminderContract.View::class)

        // The other dependencies are looked up by type in factoryScope at creation time;
        // parameters past the first two are never read.
        return SendReminderPresenter(
            uiScope = scope,
            view = view,
            sendReminder = factoryScope.get(),
            analytics = factoryScope.get(),
        )
    }
}
