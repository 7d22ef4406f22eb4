/*
 * Shows the pending validation count only when access is confirmed. start launches a coroutine
 * that checks access first, then fetches the count and passes it to the view; a denied or
 * unsuccessful access check leaves the view untouched.
 */
package com.m360.mobile.validations.validations.ui

import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValidationsAccessPresenter(
    uiScope: CoroutineScope,
    private val view: AccessToValidationsContract.View,
    private val accessInteractor: HasAccessToValidationsInteractor,
    private val pendingInteractor: GetPendingValidationCountInteractor
) : AccessToValidationsContract.Presenter, CoroutineScope by uiScope {

    override fun start() {
        // Runs in uiScope through the delegation, so cancelling that scope also cancels this job.
        launch {
            val accessResponse = accessInteractor.execute()
            if (accessResponse is HasAccessToValidationsInteractor.Response.Success) {
                if (accessResponse.hasAccess) {
                    // A failed count lookup still calls the view, with 0, so only the access check
                    // decides whether validations appear.
                    val count = when (val response = pendingInteractor.execute()) {
                        is GetPendingValidationCountInteractor.Response.Success -> response.count
                        else -> 0
                    }
                    view.showValidations(count)
                }
            }
        }
    }
}
