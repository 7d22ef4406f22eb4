/*
 * Renders the session statistics screen from the activity's current UiModel: a spinner while
 * loading, or a network error view whose restart calls presenter.start again with the session id.
 * When there are no learners it shows a header and a notice; with content it shows the header, the
 * two rates, the learners to revive and the action buttons. The composable reads
 * view.uiModelState, so each new value stored there recomposes it. The extra helper reads a string
 * intent extra only on first access, and its cast throws if the intent lacks that key.
 */
package com.m360.android.dashboard.ui.session.view

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.compose.M360Button
import com.m360.android.compose.M360ButtonStyle
import com.m360.android.compose.placeholder.LoadingView
import com.m360.android.compose.placeholder.NetworkErrorView
import com.m360.android.compose.theme.M360Theme
import com.m360.android.dashboard.R
import com.m360.android.dashboard.ui.DashboardScaffold
import com.m360.android.dashboard.ui.toAnnotatedString
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.session.SessionStatsContract.UiModel
import kotlin.math.roundToInt

/**
 * A string extra of the launching intent, read on first use.
 */
internal fun Activity.extra(key: String): Lazy<String> = lazy { intent.getStringExtra(key) as String }

@Composable
internal fun SessionStatsScreen(view: SessionStatsActivity) {
    val presenter = view.presenter
    // Back finishes the hosting activity, while refresh is left entirely to presenter.onRefresh.
    DashboardScaffold(stringResource(R.string.session_stats), onBack = view::finish, onRefresh = presenter::onRefresh) {
        // Reading the state's value during composition subscribes this block, so the branch
        // changes as soon as a new UiModel is stored.
        when (val uiModel = view.uiModelState.value) {
            UiModel.Loading -> LoadingView(Modifier.padding(16.dp).size(48.dp))
            is UiModel.Error -> NetworkErrorView(onRestart = { presenter.start(view.sessionId) })
            is UiModel.Empty -> Column(Modifier.padding(16.dp)) {
                // Empty and Content share the same header, so the title and end date stay visible
                // whether or not there are learners.
                Header(uiModel.sessionTitle, uiModel.endDate)
                Text(stringResource(R.string.no_learners))
            }
            is UiModel.Content -> Column(Modifier.padding(16.dp)) {
                Header(uiModel.sessionTitle, uiModel.endDate)
                // Both rates are rounded to the nearest whole number before formatting; roundToInt
                // rounds halves up, so 66.5 shows as 67 and 66.4 as 66.
                Text(stringResource(R.string.participation_rate, uiModel.participationRate.roundToInt()))
                Text(stringResource(R.string.satisfaction_rate, uiModel.satisfactionRate.roundToInt()))
                Spacer(Modifier.height(8.dp))
                Text(uiModel.learnersToRevive.toAnnotatedString())
                Spacer(Modifier.height(16.dp))
                // The reminder button appears only when learnersToRevive allows a reminder, while
                // the breakdown button below is always shown with content.
                if (uiModel.learnersToRevive.canSendReminder) {
                    M360Button(presenter::onSendReminder, stringResource(R.string.send_reminder), M360ButtonStyle.Primary, Modifier.fillMaxWidth())
                }
                M360Button(presenter::onUserBreakdown, stringResource(R.string.user_breakdown), M360ButtonStyle.Secondary, Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
private fun Header(title: String, endDate: EndDate) {
    // The title uses the bold medium title style, and the end date below it is turned into styled
    // text.
    Text(title, style = M360Theme.typography.titleMediumBold, color = M360Theme.colors.onBackgroundNight)
    Text(endDate.toAnnotatedString())
}
