/*
 * Shows, for one session, each user's portrait, name, progress, score and a reminder checkbox,
 * plus a button to send reminders. The activity is both the presenter's view and the Compose host:
 * onCreate sets the content, then starts the presenter with the session id from the intent. The
 * presenter pushes each UiModel through render into a Compose state that the screen reads. Row
 * taps, checkbox changes, refresh and the button all call the presenter, and the checkboxes only
 * reflect isSelectedForReminder from the latest rendered model.
 */
package com.m360.android.dashboard.ui.userbreakdown.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.compose.M360Button
import com.m360.android.compose.M360ButtonStyle
import com.m360.android.compose.placeholder.LoadingView
import com.m360.android.compose.placeholder.NetworkErrorView
import com.m360.android.compose.theme.M360Theme
import com.m360.android.dashboard.R
import com.m360.android.dashboard.ui.DashboardScaffold
import com.m360.android.dashboard.ui.session.view.extra
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownContract
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownContract.UiModel
import com.m360.mobile.util.ui.setImage
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class UserBreakdownActivity : FragmentActivity(), UserBreakdownContract.View, KoinComponent {

    /**
     * Read from the intent on first access, under the key createIntent uses; accessing it throws
     * if the activity was started without that extra.
     */
    internal val sessionId: String by extra(EXTRA_SESSION_ID)

    /**
     * Koin builds the presenter on first access, passing the lifecycle scope, this activity as its
     * view and a reminder navigator built for this activity's fragment manager, in that order.
     */
    internal val presenter: UserBreakdownContract.Presenter by inject {
        parametersOf(lifecycleScope, this, get<SendReminderNavigator> { parametersOf(supportFragmentManager) })
    }

    /**
     * Starts at Loading, so the first frame shows the spinner before the presenter has rendered
     * anything.
     */
    internal val uiModelState = mutableStateOf<UiModel>(UiModel.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { M360Theme { UserBreakdownScreen() } }
        // This first use of the lazy presenter creates it, and starting it after setContent means
        // any model it renders lands in a state the screen already reads.
        presenter.start(sessionId)
    }

    override fun render(uiModel: UiModel) {
        // Storing the model in the Compose state is all render does; UserBreakdownScreen
        // recomposes because it reads this value.
        uiModelState.value = uiModel
    }

    @Composable
    private fun UserBreakdownScreen() {
        DashboardScaffold(stringResource(R.string.user_breakdown), onBack = ::finish, onRefresh = presenter::onRefresh) {
            when (val uiModel = uiModelState.value) {
                UiModel.Loading -> LoadingView(Modifier.padding(16.dp).size(48.dp))
                is UiModel.Error -> NetworkErrorView(onRestart = { presenter.start(sessionId) })
                is UiModel.Content -> {
                    // The weight gives the list the height left over by the button below it, so
                    // the button stays at the bottom however many users there are.
                    LazyColumn(Modifier.weight(1f)) {
                        items(uiModel.usersProgress) { user -> UserRow(user) }
                    }
                    M360Button(presenter::onSendReminder, stringResource(R.string.send_reminder), M360ButtonStyle.Primary, Modifier.fillMaxWidth().padding(16.dp))
                }
            }
        }
    }

    @Composable
    private fun UserRow(user: UiModel.Content.UserProgress) {
        Row(
            Modifier.fillMaxWidth().clickable { presenter.onSelectForReminder(user.id) }.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The portrait goes through a classic ImageView because setImage works on that view;
            // update reruns on recomposition, so a reused row shows the current user's portrait.
            AndroidView(factory = ::ImageView, modifier = Modifier.size(40.dp), update = { it.setImage(user.portrait) })
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(user.name, style = M360Theme.typography.subtitleSemibold, color = M360Theme.colors.onBackgroundNight)
                Text(
                    stringResource(R.string.progress_and_score, user.progress.roundToInt(), user.score.roundToInt()),
                    style = M360Theme.typography.paragraphSmallRegular,
                    color = M360Theme.colors.onBackgroundDove,
                )
            }
            // The checkbox keeps no state of its own: a change only asks the presenter, and the
            // box flips once the presenter renders a model with the new selection.
            Checkbox(checked = user.isSelectedForReminder, onCheckedChange = { presenter.onSelectForReminder(user.id) })
        }
    }

    companion object {
        private const val EXTRA_SESSION_ID = "sessionId"

        /**
         * Puts the session id under the key that the sessionId delegate reads, so this is the way
         * to start the screen.
         */
        fun createIntent(context: Context, sessionId: String): Intent =
            Intent(context, UserBreakdownActivity::class.java).putExtra(EXTRA_SESSION_ID, sessionId)
    }
}
