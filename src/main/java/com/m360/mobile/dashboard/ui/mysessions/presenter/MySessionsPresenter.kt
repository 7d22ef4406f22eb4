/*
 * Drives the my-sessions screen. start and onRefresh fetch sessions through the interactor in the
 * UI scope and turn the response into a Loading, Empty, Content or Error model. The observable
 * property pushes that model to the view on every assignment. The current model is also the
 * presenter's state: onSendReminder reads learner ids from the current Content, while onSeeMore
 * needs only the id. Both actions log analytics before navigating.
 */
package com.m360.mobile.dashboard.ui.mysessions.presenter

import com.m360.mobile.dashboard.analytics.DashboardAnalytics
import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.interactor.GetMySessionsInteractor
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.SessionStatsNavigator
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.dashboard.ui.mysessions.MySessionsContract
import com.m360.mobile.util.Id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class MySessionsPresenter(
    uiScope: CoroutineScope,
    private val view: MySessionsContract.View,
    private val getMySessions: GetMySessionsInteractor,
    private val sessionStatsNavigator: SessionStatsNavigator,
    private val sendReminderNavigator: SendReminderNavigator,
    private val analytics: DashboardAnalytics,
) : MySessionsContract.Presenter, CoroutineScope by uiScope {

    // Every model change is pushed to the view
    private var uiModel by Delegates.observable<MySessionsContract.UiModel>(MySessionsContract.UiModel.Loading) { _, _, new ->
        view.setUiModel(new)
    }

    override fun start() {
        // Resetting to Loading before the launch makes the view show loading even over earlier
        // Content, until the fetched model replaces it.
        uiModel = MySessionsContract.UiModel.Loading
        launch { uiModel = fetchMySessions() }
        analytics.onMySessions()
    }

    override fun onRefresh() {
        // Only Content gets the refreshing flag; Loading, Empty or Error are reassigned unchanged,
        // which still pushes them to the view again.
        uiModel = (uiModel as? MySessionsContract.UiModel.Content)?.copy(refreshing = true)
            ?: uiModel
        // Each refresh launches its own fetch, so overlapping fetches each assign their result and
        // the last one to finish is what the view keeps.
        launch { uiModel = fetchMySessions() }
    }

    override fun onSeeMore(sessionId: Id<Session>) {
        analytics.onSessionStats(source = DashboardAnalytics.Source.MySessions, sessionId = sessionId)
        sessionStatsNavigator.navigateToSessionStats(sessionId = sessionId.raw)
    }

    override fun onSendReminder(sessionId: Id<Session>) {
        // Reminders work only from Content; in any other state the call returns before analytics
        // or navigation.
        val sessions = when (val model = uiModel) {
            is MySessionsContract.UiModel.Content -> model.sessions
            else -> return@onSendReminder
        }
        // A session id not in the current list is ignored the same way.
        val session = sessions.find { it.id == sessionId } ?: return@onSendReminder
        val learnerIds = session.learnersToRevive.userIds.map { it.raw }
        analytics.onSendReminder(source = DashboardAnalytics.Source.MySessions, sessionId = sessionId)
        sendReminderNavigator.navigateToSendReminder(sessionId = sessionId.raw, userIds = learnerIds)
    }

    private suspend fun fetchMySessions(): MySessionsContract.UiModel =
        when (val response = getMySessions.execute()) {
            is GetMySessionsInteractor.Response.Success -> mapContent(response = response)
            is GetMySessionsInteractor.Response.Failure -> mapError(response = response)
        }

    private fun mapContent(response: GetMySessionsInteractor.Response.Success): MySessionsContract.UiModel =
        if (response.mySessions.isEmpty()) MySessionsContract.UiModel.Empty
        else MySessionsContract.UiModel.Content(
            sessions = response.mySessions.map { session ->
                MySessionsContract.UiModel.Content.Session(
                    id = session.id,
                    title = session.title,
                    endDate = EndDate.build(session.endDate),
                    learnersToRevive = buildLearnersToRevive(session = session),
                )
            },
            refreshing = false,
        )

    private fun mapError(response: GetMySessionsInteractor.Response.Failure): MySessionsContract.UiModel.Error =
        MySessionsContract.UiModel.Error(message = response.message)

    /**
     * Subscribed learners count as needing to start and Started ones as needing to finish; other
     * progress values only add to learnersCount. For example, 5 learners with 2 Subscribed and 1
     * Started give 2 to start, 1 to finish and a count of 5.
     */
    private fun buildLearnersToRevive(session: MySession): LearnersToRevive =
        LearnersToRevive.build(
            learnersToStart = session.learners.filter { it.progress == MySession.Learner.Progress.Subscribed }.map { it.id },
            learnersToFinish = session.learners.filter { it.progress == MySession.Learner.Progress.Started }.map { it.id },
            learnersCount = session.learners.size,
        )
}
