/*
 * Contract for the send-reminder screen: a presenter started with a session id and user ids pushes
 * one of three UI states to its view.
 */
package com.m360.mobile.dashboard.ui.sendreminder

interface SendReminderContract {

    interface Presenter {
        fun start(sessionId: String, userIds: List<String>)

        fun onSendReminder()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    sealed class UiModel {
        object Content : UiModel()
        object Success : UiModel()
        data class Error(val message: String?) : UiModel()
    }
}
