/*
 * Shows an indeterminate circular spinner tinted with the theme's secondary purple.
 */
package com.m360.android.compose.placeholder

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m360.android.compose.theme.M360Theme

@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // The caller's modifier passes straight through, so the caller sets size and placement.
    CircularProgressIndicator(
        modifier = modifier,
        color = M360Theme.colors.secondaryPurple,
    )
}
