/*
 * Groups the background, text and action colors of a banner; default() builds blue sky behind
 * white text and action from M360Theme.
 */
package com.m360.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.m360.android.compose.theme.M360Theme

data class BannerStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val actionColor: Color
) {
    companion object {
        @Composable
        fun default() = BannerStyle(
            backgroundColor = M360Theme.colors.blueSky,
            textColor = M360Theme.colors.white,
            actionColor = M360Theme.colors.white
        )
    }
}
