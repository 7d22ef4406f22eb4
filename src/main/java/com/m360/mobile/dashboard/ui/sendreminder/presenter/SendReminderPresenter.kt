/*
 * Sends a reminder for one session to a list of users and shows the outcome on the view. start
 * must run before onSendReminder, because it fills the lateinit ids that the request reads.
 * onSendReminder launches the interactor call in the UI scope, and every assignment to uiModel is
 * forwarded to the view by the observable delegate.
 */
package com.m360.mobile.dashboard.ui.sendreminder.presenter

import com.m360.mobile.dashboard.analytics.DashboardAnalytics
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.interactor.SendReminderInteractor
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract.UiModel
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract.UiModel.Content
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract.UiModel.Error
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract.UiModel.Success
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendReminderPresenter(
    uiScope: CoroutineScope,
    private val view: SendReminderContract.View,
    private val sendReminder: SendReminderInteractor,
    private val analytics: DashboardAnalytics,
) : SendReminderContract.Presenter, CoroutineScope by uiScope {

    private var isSendingReminder = false

    /**
     * The initial Content value is never pushed to the view, because the observer fires only on
     * later assignments.
     */
    private var uiModel: UiModel by Delegates.observable(Content) { _, _, model ->
        view.setUiModel(model)
    }

    private lateinit var sessionId: Id<Session>
    private lateinit var userIds: List<Id<User>>

    override fun start(sessionId: String, userIds: List<String>) {
        this.sessionId = sessionId.toId()
        this.userIds = userIds.map { it.toId() }
    }

    override fun onSendReminder() {
        // Repeated taps are ignored while a send is in progress; the flag is set before launch and
        // cleared only after a Success or Failure response has been handled.
        if (isSendingReminder) {
            return
        }

        isSendingReminder = true

        launch {
            val request = SendReminderInteractor.Request(sessionId, userIds)
            when (val response = sendReminder.execute(request)) {
                is SendReminderInteractor.Response.Success -> {
                    uiModel = Success
                }
                is SendReminderInteractor.Response.Failure -> {
                    uiModel = Error(response.message)
                }
            }
            isSendingReminder = false
        }
        // Analytics is recorded right after launching, without waiting for the response, so it is
        // logged whether the send succeeds or fails.
        analytics.onReminderSent(sessionId)
    }
}
