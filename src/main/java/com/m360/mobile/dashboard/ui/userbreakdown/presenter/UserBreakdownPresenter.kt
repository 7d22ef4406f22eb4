/*
 * Drives a screen that shows each user's progress for one session. Data is loaded through the
 * interactor and turned into either a name-sorted content model or an error. Every model change
 * reaches the view through one observable property. `start` must run before `onRefresh` or
 * `onSendReminder`, because those read the lateinit `sessionId` and would throw otherwise.
 * Toggling a selection and sending a reminder only act while content is shown.
 */
package com.m360.mobile.dashboard.ui.userbreakdown.presenter

import com.m360.mobile.dashboard.analytics.DashboardAnalytics
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.dashboard.core.interactor.GetUsersProgressInteractor
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownContract
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

internal class UserBreakdownPresenter(
    uiScope: CoroutineScope,
    private val view: UserBreakdownContract.View,
    private val getUsersProgress: GetUsersProgressInteractor,
    private val sendReminderNavigator: SendReminderNavigator,
    private val userImageFactory: UserImageFactory,
    private val analytics: DashboardAnalytics,
) : UserBreakdownContract.Presenter, CoroutineScope by uiScope {

    /**
     * The observable delegate renders on every assignment, even when the new model is the same as
     * the old one. It does not render the initial value on its own.
     */
    private var uiModel by Delegates.observable<UserBreakdownContract.UiModel>(UserBreakdownContract.UiModel.Loading) { _, _, newValue -> view.render(newValue) }

    private lateinit var sessionId: String

    override fun start(sessionId: String) {
        this.sessionId = sessionId

        // Assigned explicitly so the view receives Loading, since the delegate's initial value is
        // never rendered by itself.
        uiModel = UserBreakdownContract.UiModel.Loading
        launch {
            uiModel = fetchUsersProgress(sessionId)
        }
    }

    override fun onRefresh() {
        val content = uiModel as? UserBreakdownContract.UiModel.Content
        // Only content can show a refreshing flag. In Loading or Error the same model is
        // reassigned, which just re-renders it.
        uiModel = content?.copy(isRefreshing = true) ?: uiModel
        launch {
            // The fetched model replaces whatever is current, so selections made during the
            // refresh are dropped. If refreshes overlap, the last one to finish wins.
            uiModel = fetchUsersProgress(sessionId)
        }
    }

    override fun onSelectForReminder(userId: Id<User>) {
        val content = uiModel as? UserBreakdownContract.UiModel.Content ?: return
        val usersProgress = content.usersProgress.map {
            // Flips only the matching row, so tapping a user twice goes from false to true and
            // back to false. An unknown id changes nothing but still re-renders.
            if (it.id == userId) {
                it.copy(isSelectedForReminder = !it.isSelectedForReminder)
            } else {
                it
            }
        }
        uiModel = content.copy(usersProgress = usersProgress)
    }

    override fun onSendReminder() {
        val content = uiModel as? UserBreakdownContract.UiModel.Content ?: return
        // If no user is selected, navigation still happens with an empty id list.
        val selectedUserIds = content.usersProgress.filter { it.isSelectedForReminder }.map { it.id.raw }
        analytics.onSendReminder(DashboardAnalytics.Source.UserBreakdown, sessionId.toId())
        sendReminderNavigator.navigateToSendReminder(sessionId, selectedUserIds)

        // Clear the selection once the reminder has been handed off.
        uiModel = content.copy(
            usersProgress = content.usersProgress.map {
                it.copy(isSelectedForReminder = false)
            },
        )
    }

    private suspend fun fetchUsersProgress(sessionId: String): UserBreakdownContract.UiModel {
        val response = getUsersProgress.execute(GetUsersProgressInteractor.Request(sessionId))
        return when (response) {
            is GetUsersProgressInteractor.Response.Success -> mapContent(response)
            is GetUsersProgressInteractor.Response.Failure -> mapError(response)
        }
    }

    private fun mapContent(response: GetUsersProgressInteractor.Response.Success): UserBreakdownContract.UiModel.Content {
        val list = response.usersProgress
            .map { userProgress: UserProgress ->
                UserBreakdownContract.UiModel.Content.UserProgress(
                    id = userProgress.id,
                    name = userProgress.name,
                    portrait = userImageFactory.getPortrait(userProgress.id),
                    progress = userProgress.progress ?: 0.0,
                    score = userProgress.score ?: 0.0,
                    isSelectedForReminder = false,
                )
            }
            .sortedBy { it.name }
        return UserBreakdownContract.UiModel.Content(
            usersProgress = list,
            isRefreshing = false
        )
    }

    /**
     * Only the failure's message is carried into the error model.
     */
    private fun mapError(response: GetUsersProgressInteractor.Response.Failure): UserBreakdownContract.UiModel.Error {
        return UserBreakdownContract.UiModel.Error(
            message = response.message,
        )
    }
}
