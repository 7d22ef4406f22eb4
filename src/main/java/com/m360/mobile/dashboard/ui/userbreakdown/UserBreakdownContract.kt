/*
 * MVP contract of the per-learner breakdown of a session. The presenter is started with the
 * session id, toggles learners by their typed user id, and then sends the reminder. In Content,
 * progress and score are non-null Doubles with a portrait, unlike the nullable percentages of the
 * core UserProgress.
 */
package com.m360.mobile.dashboard.ui.userbreakdown

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Image

interface UserBreakdownContract {
    interface View {
        fun render(uiModel: UiModel)
    }

    interface Presenter {
        fun start(sessionId: String)
        fun onRefresh()
        fun onSelectForReminder(userId: Id<User>)
        fun onSendReminder()
    }

    sealed class UiModel {
        data object Loading : UiModel()
        data class Error(val message: String?) : UiModel()
        data class Content(val usersProgress: List<UserProgress>, val isRefreshing: Boolean) : UiModel() {
            data class UserProgress(
                val id: Id<User>,
                val name: String,
                val portrait: Image,
                val progress: Double,
                val score: Double,
                val isSelectedForReminder: Boolean,
            )
        }
    }
}
