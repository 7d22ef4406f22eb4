/*
 * Hosts a Compose screen of statistics for one session, whose id arrives as an intent extra.
 * onCreate renders SessionStatsScreen with this activity as its view, then starts the presenter
 * with that id. The presenter sends UiModel values back through setUiModel, which stores them in
 * Compose state that starts at Loading.
 */
package com.m360.android.dashboard.ui.session.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.compose.theme.M360Theme
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigator
import com.m360.mobile.dashboard.ui.session.SessionStatsContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SessionStatsActivity : FragmentActivity(), SessionStatsContract.View, KoinComponent {

    internal val sessionId: String by extra(EXTRA_SESSION_ID)

    // The presenter receives the lifecycle scope, this view and both navigators.
    internal val presenter: SessionStatsContract.Presenter by inject {
        parametersOf(
            lifecycleScope,
            this,
            get<UserBreakdownNavigator> { parametersOf(this@SessionStatsActivity) },
            get<SendReminderNavigator> { parametersOf(supportFragmentManager) },
        )
    }

    /**
     * Writes to this state make any composable reading it recompose.
     */
    internal val uiModelState: MutableState<SessionStatsContract.UiModel> =
        mutableStateOf(SessionStatsContract.UiModel.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                SessionStatsScreen(view = this)
            }
        }

        // The presenter is resolved by Koin only on first access, so here it is created after the
        // content is set.
        presenter.start(sessionId)
    }

    override fun setUiModel(uiModel: SessionStatsContract.UiModel) {
        uiModelState.value = uiModel
    }

    companion object {
        private const val EXTRA_SESSION_ID = "sessionId"

        fun createIntent(context: Context, sessionId: String): Intent =
            Intent(context, SessionStatsActivity::class.java).apply {
                // Uses the same key that sessionId reads, so the activity gets the id passed here.
                putExtra(EXTRA_SESSION_ID, sessionId)
            }
    }
}
