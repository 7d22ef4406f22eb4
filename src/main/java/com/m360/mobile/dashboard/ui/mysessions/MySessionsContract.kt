/*
 * MVP contract of the my-sessions screen. The presenter gets start, refresh and the per-session
 * actions keyed by the session's typed id, and it hands the view one UiModel at a time. The
 * UiModel is Loading, Empty, Error with a nullable message, or Content, which holds the sessions
 * and a refreshing flag.
 */
package com.m360.mobile.dashboard.ui.mysessions

import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.util.Id

interface MySessionsContract {
    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter {
        fun start()
        fun onRefresh()
        fun onSeeMore(sessionId: Id<com.m360.mobile.dashboard.core.entity.Session>)
        fun onSendReminder(sessionId: Id<com.m360.mobile.dashboard.core.entity.Session>)
    }

    sealed class UiModel {
        data object Loading : UiModel()
        data object Empty : UiModel()
        data class Error(val message: String?) : UiModel()
        data class Content(val sessions: List<Session>, val refreshing: Boolean) : UiModel() {
            /**
             * The id is written with the entity's full package because, inside this class, the
             * bare name Session means this nested class.
             */
            data class Session(
                val id: Id<com.m360.mobile.dashboard.core.entity.Session>,
                val title: String,
                val endDate: EndDate,
                val learnersToRevive: LearnersToRevive,
            )
        }
    }
}
