/*
 * Shows the user's sessions in Compose. A presenter resolved from Koin pushes UI models through
 * setUiModel into a snapshot state that starts as Loading. Content is set before the presenter
 * starts, so the screen exists before any model arrives.
 */
package com.m360.android.dashboard.ui.mysessions.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.m360.android.compose.theme.M360Theme
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.SessionStatsNavigator
import com.m360.mobile.dashboard.ui.mysessions.MySessionsContract

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class MySessionsActivity : FragmentActivity(), MySessionsContract.View, KoinComponent {
    companion object {
        fun createIntent(context: Context) = Intent(context, MySessionsActivity::class.java)
    }

    /**
     * Navigators are resolved first, since the presenter needs them as parameters: the stats
     * navigator with this activity, the reminder navigator with the fragment manager.
     */
    internal val presenter: MySessionsContract.Presenter by inject {
        val sessionStatsNavigator: SessionStatsNavigator by inject { parametersOf(this@MySessionsActivity) }
        val sendReminderNavigator: SendReminderNavigator by inject { parametersOf(supportFragmentManager) }
        parametersOf(lifecycleScope, this, sessionStatsNavigator, sendReminderNavigator)
    }

    /**
     * Starts as Loading so the screen has a model before the presenter sends one. Because this is
     * snapshot state, each write recomposes whatever composables read it.
     */
    internal val uiModelState = mutableStateOf<MySessionsContract.UiModel>(MySessionsContract.UiModel.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme { MySessionsContent() }
        }

        // The presenter is resolved lazily by inject, so this first access builds it, along with
        // both navigators, before starting it.
        presenter.start()
    }

    override fun setUiModel(uiModel: MySessionsContract.UiModel) {
        uiModelState.value = uiModel
    }
}
