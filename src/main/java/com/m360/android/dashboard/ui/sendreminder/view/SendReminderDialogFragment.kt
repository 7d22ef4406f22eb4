package com.m360.android.dashboard.ui.sendreminder.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.m360.android.compose.theme.M360Theme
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
        fun newInstance(
            sessionId: String,
            userIds: List<String>,
        ): SendReminderDialogFragment = SendReminderDialogFragment().apply {
            // Ids are joined with commas and split again on commas when the view is created, so an
            // id that contains a comma comes back as several ids.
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
                SendReminderView(
                    onClose = { dismiss() },
                    onSendReminder = { presenter.onSendReminder() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Resolved lazily on first use. The presenter receives the fragment's lifecycle scope and this
     * fragment as its view, so its work is tied to the fragment's lifecycle.
     */
    internal val presenter: SendReminderContract.Presenter by inject {
        parametersOf(
            lifecycleScope, this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sessionId = requireArguments().getString(EXTRA_SESSION_ID)!!
        // An empty id list was stored as an empty string, and splitting that gives a list with one
        // empty id, not an empty list.
        val userIds = requireArguments().getString(EXTRA_USER_IDS)!!.split(",")

        presenter.start(sessionId, userIds)
    }

    override fun setUiModel(uiModel: SendReminderContract.UiModel) {
        // Content needs no action here because the composable draws the screen. Only errors and
        // success affect the fragment.
        when (uiModel) {
            is SendReminderContract.UiModel.Content -> Unit
            is SendReminderContract.UiModel.Error -> {
                Toast.makeText(requireContext(), uiModel.message, Toast.LENGTH_SHORT).show()
            }

            is SendReminderContract.UiModel.Success -> {
                // A successful send closes the dialog.
                dismiss()
            }
        }
    }
}
