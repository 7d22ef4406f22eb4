/*
 * Full-width banner row with a message and a text action. BannerStyle.default supplies its
 * colours, and M360Theme supplies its typography.
 */
package com.m360.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.compose.theme.M360Theme

@Composable
fun Banner(text: String, actionText: String, onActionClick: () -> Unit) {
    val style = BannerStyle.default()
    Row(
        modifier = Modifier.fillMaxWidth().background(style.backgroundColor).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the message all the width left over, which pushes the action to the
        // end of the row.
        Text(text, Modifier.weight(1f), color = style.textColor, style = M360Theme.typography.paragraphSmallRegular)
        TextButton(onClick = onActionClick) {
            // Upper-cased with the default locale before it is shown.
            Text(actionText.uppercase(), color = style.actionColor, style = M360Theme.typography.actionSemibold)
        }
    }
}
