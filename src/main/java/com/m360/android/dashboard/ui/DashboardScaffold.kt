package com.m360.android.dashboard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.m360.android.compose.M360TopBar
import com.m360.android.compose.theme.M360Theme
import com.m360.android.dashboard.R

/**
 * The frame of every dashboard screen: the top bar with its title and back, a refresh action, then
 * the screen's own content.
 */
@Composable
internal fun DashboardScaffold(title: String, onBack: () -> Unit, onRefresh: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // Fills the screen on the default background; content stacks below the bar and the refresh
    // action.
    Column(Modifier.fillMaxSize().background(M360Theme.colors.backgroundDefault)) {
        M360TopBar(title = title, onBack = onBack)
        // Refresh only calls onRefresh; the screen decides what is reloaded.
        TextButton(onClick = onRefresh) {
            Text(stringResource(R.string.refresh), color = M360Theme.colors.blueSky)
        }
        // Runs in the column's scope, so content can use column modifiers such as weight.
        content()
    }
}
