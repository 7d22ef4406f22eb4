/*
 * Keeps two composable lambdas as shared values: a 13 dp cross icon labelled with the close
 * string, and a full-width reminder view whose close and send callbacks do nothing.
 */
package com.m360.android.dashboard.ui.sendreminder.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.m360.android.dashboard.R

/**
 * Each value is created once with the object, and every read returns that same lambda instance.
 */
object ComposableSingletonsSendReminderDialogFragmentKt {
    // Close icon shown in the reminder dialog
    val closeIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_cross),
            stringResource(R.string.close),
            Modifier.size(13.dp)
        )
    }

    // Reminder view with no-op callbacks
    val sendReminderView: @Composable () -> Unit = {
        SendReminderView(
            onClose = {},
            onSendReminder = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
