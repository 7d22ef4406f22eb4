package com.m360.android.dashboard.ui.sendreminder.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.compose.M360Button
import com.m360.android.compose.M360ButtonStyle
import com.m360.android.compose.theme.M360Theme
import com.m360.android.dashboard.R

@Composable
fun SendReminderView(
    onClose: () -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll comes first in the chain, so the white background and the 16dp padding scroll
    // with the content. The background comes before the padding, so the padding area is filled
    // white too.
    Column(
        modifier = modifier
            .verticalScroll(ScrollState(0))
            .background(M360Theme.colors.backgroundWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Align End overrides the column's centered alignment for this button only, which puts it
        // in the top-right corner.
        CloseButton(
            onClose = onClose,
            modifier = Modifier.align(Alignment.End),
        )
        Spacer(modifier = Modifier.height(20.dp))
        Illustration()
        Spacer(modifier = Modifier.height(32.dp))
        Message()
        Spacer(modifier = Modifier.height(32.dp))
        YesButton(onSendReminder = onSendReminder)
        Spacer(modifier = Modifier.height(8.dp))
        // The close icon and this button share the same onClose callback, so dismissing the dialog
        // either way has the same effect.
        NoButton(onClose = onClose)
        // This gives extra bottom space after the last button; the 16dp padding is still added
        // below it.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
private fun CloseButton(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClose,
        modifier = modifier.size(28.dp),
    ) {
        // The content description is what screen readers announce, since the icon has no visible
        // label.
        Icon(
            painter = painterResource(R.drawable.ic_x_thin),
            contentDescription = stringResource(R.string.close),
        )
    }
}

@Composable
private fun Illustration() {
    Image(
        painter = painterResource(R.drawable.ic_send_reminder),
        contentDescription = stringResource(R.string.send_reminder),
    )
}

@Composable
private fun Message() {
    Text(
        text = stringResource(R.string.are_you_sure_you_want_to_send_reminder),
        color = M360Theme.colors.onBackgroundNight,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.subtitleRegular,
    )
}

@Composable
private fun YesButton(onSendReminder: () -> Unit) {
    M360Button(
        text = stringResource(R.string.yes_send),
        onClick = onSendReminder,
        style = M360ButtonStyle.Primary,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun NoButton(onClose: () -> Unit) {
    M360Button(
        text = stringResource(R.string.no_close),
        onClick = onClose,
        style = M360ButtonStyle.Tertiary,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * The preview turns off its own background because the view draws its white background itself.
 */
@Preview(showBackground = false)
@Composable
private fun SendReminderPreview() = M360Theme {
    SendReminderView(
        onClose = {},
        onSendReminder = {}
    )
}
