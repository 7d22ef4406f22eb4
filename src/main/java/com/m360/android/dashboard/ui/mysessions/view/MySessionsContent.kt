/*
 * The My Sessions screen in Compose, drawn as an extension of MySessionsActivity so it can reach
 * its presenter and uiModelState. Inside the dashboard scaffold it shows placeholders, an empty
 * text, a network error view or a lazy list of session rows, chosen by the current UiModel. Each
 * row forwards see-more and reminder taps to the presenter by session id.
 */
package com.m360.android.dashboard.ui.mysessions.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.compose.placeholder.NetworkErrorView
import com.m360.android.compose.theme.M360Theme
import com.m360.android.dashboard.R
import com.m360.android.dashboard.ui.DashboardScaffold
import com.m360.android.dashboard.ui.toAnnotatedString
import com.m360.mobile.dashboard.ui.mysessions.MySessionsContract.UiModel

@Composable
internal fun MySessionsActivity.MySessionsContent() {
    // Back finishes the activity, and refresh goes to presenter.onRefresh. The error view's
    // restart calls presenter.start instead.
    DashboardScaffold(stringResource(R.string.my_sessions), onBack = ::finish, onRefresh = presenter::onRefresh) {
        // The state is read during composition, so each new UiModel recomposes this branch.
        when (val uiModel = uiModelState.value) {
            // While loading, three placeholder rows stand in for sessions.
            UiModel.Loading -> Column { repeat(3) { ComposableSingletons.SessionViewKt.sessionPlaceholder() } }
            UiModel.Empty -> Text(stringResource(R.string.no_sessions), Modifier.padding(16.dp))
            is UiModel.Error -> NetworkErrorView(onRestart = presenter::start)
            is UiModel.Content -> LazyColumn {
                // Rows are composed lazily, only as they scroll into view.
                items(uiModel.sessions) { session -> SessionRow(session) }
            }
        }
    }
}

@Composable
private fun MySessionsActivity.SessionRow(session: UiModel.Content.Session) {
    Column(Modifier.padding(16.dp)) {
        Text(session.title, style = M360Theme.typography.subtitleSemibold, color = M360Theme.colors.onBackgroundNight)
        // The date and reminder texts are turned into styled text by the dashboard's
        // toAnnotatedString helpers.
        Text(session.endDate.toAnnotatedString(), style = M360Theme.typography.paragraphSmallRegular)
        Text(session.learnersToRevive.toAnnotatedString(), style = M360Theme.typography.paragraphSmallRegular)
        Row {
            TextButton(onClick = { presenter.onSeeMore(session.id) }) { Text(stringResource(R.string.see_more)) }
            // The reminder button appears only when the session allows one, so a tap always refers
            // to a session that can take a reminder.
            if (session.learnersToRevive.canSendReminder) {
                TextButton(onClick = { presenter.onSendReminder(session.id) }) { Text(stringResource(R.string.send_reminder)) }
            }
        }
    }
}
