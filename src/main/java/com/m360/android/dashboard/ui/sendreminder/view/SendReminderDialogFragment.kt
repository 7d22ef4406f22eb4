/*
 * Shows a dialog asking the user to confirm sending a reminder for a session to a list of users.
 * The fragment stores the session id and the comma-joined user ids as arguments, reads them back
 * once its view exists and hands them to a presenter from Koin. The Yes button goes to the
 * presenter, which reports back through setUiModel.
 */
package com.m360.android.dashboard.ui.sendreminder.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.compose.M360Button
import com.m360.android.compose.M360ButtonStyle
import com.m360.android.compose.theme.M360Theme
import com.m360.android.dashboard.R
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SendReminderDialogFragment :
    DialogFragment(),
    KoinComponent, SendReminderContract.View {

    companion object {
        private const val EXTRA_SESSION_ID = "session_id"
        private const val EXTRA_USER_IDS = "user_ids"
        /**
         * Build the dialog only through this, because onViewCreated requires both arguments to be
         * present.
         */
        fun newInstance(
            sessionId: String,
            userIds: List<String>,
        ): SendReminderDialogFragment = SendReminderDialogFragment().apply {
            // User ids are joined with commas, e.g. ["a", "b"] becomes "a,b", so an id must not
            // contain a comma to come back intact.
            arguments = bundleOf(
                EXTRA_SESSION_ID to sessionId,
                EXTRA_USER_IDS to userIds.joinToString(",")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            M360Theme {
                // Close and No both dismiss without telling the presenter; only Yes reaches it.
                SendReminderView(
                    onClose = { dismiss() },
                    onSendReminder = { presenter.onSendReminder() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Resolved lazily on first access, normally the start call in onViewCreated, with the
     * fragment's lifecycleScope and this view passed as Koin parameters.
     */
    internal val presenter: SendReminderContract.Presenter by inject {
        parametersOf(
            lifecycleScope, this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without newInstance, because requireArguments and !!
        // fail when a value is missing.
        val sessionId = requireArguments().getString(EXTRA_SESSION_ID)!!
        // Empty entries are dropped: an empty list was stored as "", which split turns into [""],
        // and the filter reduces that back to an empty list.
        val userIds = requireArguments().getString(EXTRA_USER_IDS)!!.split(",").filter { it.isNotEmpty() }

        presenter.start(sessionId, userIds)
    }

    override fun setUiModel(uiModel: SendReminderContract.UiModel) {
        // Content needs no action here; Error shows its message as a short toast and Success
        // closes the dialog.
        when (uiModel) {
            is SendReminderContract.UiModel.Content -> Unit
            is SendReminderContract.UiModel.Error -> {
                Toast.makeText(requireContext(), uiModel.message, Toast.LENGTH_SHORT).show()
            }

            is SendReminderContract.UiModel.Success -> {
                dismiss()
            }
        }
    }
}

/**
 * Stateless layout: all behaviour comes from the two callbacks, so the fragment and the preview
 * can wire it differently. The caller's modifier is applied before scroll, background and padding.
 */
@Composable
fun SendReminderView(
    onClose: () -> Unit,
    onSendReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background is set before padding, so the white fill also covers the 16 dp inset around the
    // content.
    Column(
        modifier = modifier
            .verticalScroll(ScrollState(0))
            .background(M360Theme.colors.backgroundWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(Alignment.End) overrides the column's centred alignment for this child only,
        // pinning the close icon to the end edge.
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
        // The No button reuses onClose, so it behaves exactly like the close icon at the top.
        NoButton(onClose = onClose)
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
 * Renders with the default modifier, so unlike in the fragment the view is not stretched to full
 * width.
 */
@Preview(showBackground = false)
@Composable
private fun SendReminderPreview() = M360Theme {
    SendReminderView(
        onClose = {},
        onSendReminder = {}
    )
}
