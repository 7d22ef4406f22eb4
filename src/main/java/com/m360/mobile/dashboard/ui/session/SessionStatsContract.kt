/*
 * MVP contract of one session's statistics screen. Only start receives the session id, as a plain
 * string, so the presenter must keep it for the refresh, reminder and breakdown calls. Empty still
 * carries the title and end date; Content adds the two rates, the learners to revive and a
 * refreshing flag.
 */
package com.m360.mobile.dashboard.ui.session

import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive

interface SessionStatsContract {
    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter {
        fun start(sessionId: String)
        fun onRefresh()
        fun onSendReminder()
        fun onUserBreakdown()
    }

    sealed class UiModel {
        data object Loading : UiModel()
        data class Empty(val sessionTitle: String, val endDate: EndDate) : UiModel()
        data class Error(val message: String?) : UiModel()

        /**
         * Rates are percentages from 0 to 100.
         */
        data class Content(
            val sessionTitle: String,
            val endDate: EndDate,
            val participationRate: Double,
            val satisfactionRate: Double,
            val learnersToRevive: LearnersToRevive,
            val isRefreshing: Boolean,
        ) : UiModel()
    }
}
