/*
 * Drives a session statistics screen. start and onRefresh fetch stats in coroutines on the
 * injected UI scope, and each outcome becomes a UiModel that the observable property pushes to the
 * view on every assignment. A success with no user progress maps to Empty; otherwise it maps to
 * Content with averaged rates and the learners to remind. A failure maps to Error. The reminder
 * and breakdown actions log analytics before navigating, and all later calls depend on start
 * having set sessionId.
 */
package com.m360.mobile.dashboard.ui.session.presenter

import com.m360.mobile.dashboard.analytics.DashboardAnalytics
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.dashboard.core.interactor.GetSessionStatsInteractor
import com.m360.mobile.dashboard.core.interactor.GetSessionStatsInteractor.Request
import com.m360.mobile.dashboard.core.interactor.GetSessionStatsInteractor.Response
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigator
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.dashboard.ui.session.SessionStatsContract
import com.m360.mobile.dashboard.ui.session.SessionStatsContract.UiModel
import com.m360.mobile.util.toId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class SessionStatsPresenter(
    uiScope: CoroutineScope,
    private val view: SessionStatsContract.View,
    private val getSessionStats: GetSessionStatsInteractor,
    private val userBreakdownNavigator: UserBreakdownNavigator,
    private val sendReminderNavigator: SendReminderNavigator,
    private val analytics: DashboardAnalytics,
) : SessionStatsContract.Presenter,
    CoroutineScope by uiScope {

    /**
     * Set only by start, so calling onRefresh, onSendReminder or onUserBreakdown before start
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionId: String

    // Every new model is pushed to the view
    private var uiModel by Delegates.observable<UiModel>(UiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start(sessionId: String) {
        this.sessionId = sessionId
        uiModel = UiModel.Loading
        // The view has already received Loading synchronously, and the fetched model replaces it
        // once the suspend call returns.
        launch {
            uiModel = fetchSessionStats(sessionId)
        }
    }

    override fun onRefresh() {
        // Only Content gets the refreshing flag. Loading, Empty or Error is reassigned unchanged,
        // which still re-sends it to the view because the observable fires on every set.
        uiModel = (uiModel as? UiModel.Content)?.copy(isRefreshing = true) ?: uiModel
        launch {
            uiModel = fetchSessionStats(sessionId)
        }
    }

    override fun onSendReminder() {
        // The reminder list exists only in Content, so in any other state the call returns before
        // logging analytics or navigating.
        val content = uiModel as? UiModel.Content ?: return
        val learnersToRevive = content.learnersToRevive.userIds.map { it.raw }
        analytics.onSendReminder(DashboardAnalytics.Source.SessionStats, sessionId.toId())
        sendReminderNavigator.navigateToSendReminder(
            sessionId = sessionId,
            userIds = learnersToRevive,
        )
    }

    override fun onUserBreakdown() {
        analytics.onUserBreakdown(DashboardAnalytics.Source.SessionStats, sessionId.toId())
        userBreakdownNavigator.navigateToUserBreakdown(sessionId)
    }

    private suspend fun fetchSessionStats(sessionId: String): UiModel {
        val response = getSessionStats.execute(request = Request(sessionId))
        return when (response) {
            is Response.Success -> mapContent(response)
            is Response.Failure -> mapError(response)
        }
    }

    private fun mapContent(response: Response.Success): UiModel {
        // With no progress entries there is nothing to average or remind, so Empty carries just
        // the title and end date.
        return if (response.usersProgress.isEmpty()) {
            UiModel.Empty(
                sessionTitle = response.session.title,
                endDate = EndDate.build(response.session.endDate)
            )
        } else {
            UiModel.Content(
                sessionTitle = response.session.title,
                endDate = EndDate.build(response.session.endDate),
                participationRate = response.usersProgress.map { it.progress }.averagePercentage(),
                satisfactionRate = response.usersProgress.mapNotNull { it.score }.averagePercentage(),
                learnersToRevive = buildLearnersToRevive(response.usersProgress),
                isRefreshing = false
            )
        }
    }

    private fun buildLearnersToRevive(usersProgress: List<UserProgress>): LearnersToRevive {
        return LearnersToRevive.build(
            learnersToStart = usersProgress.filter { it.progress == null }.map { it.id },
            learnersToFinish = usersProgress.filter { (it.progress ?: 0.0) < 100.0 }.map { it.id },
            learnersCount = usersProgress.count()
        )
    }

    private fun mapError(response: Response.Failure): UiModel.Error {
        return UiModel.Error(
            message = response.message
        )
    }

}
