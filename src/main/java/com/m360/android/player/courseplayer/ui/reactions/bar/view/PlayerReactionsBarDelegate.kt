/*
 * Shared view-side handling for a reactions bar. It applies the presenter's UI models to the bar,
 * shows the comment and summary dialogs through the host, and shows error toasts. The delegate
 * wires the click listener to the bar when it is created, and each view method of the contract
 * forwards here. Both dialog fragments get their data as properties set before they are shown, not
 * as arguments.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.view

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.R
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.data.ReactionsApi
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * What every screen with a reactions bar does the same way: the bar's states, the comment and
 * summary dialogs, the error toast.
 */
class PlayerReactionsBarDelegate(
    listener: PlayerReactionsBar.OnReactionClickListener,
    private val host: DialogFragmentHost,
    private val reactionsBar: PlayerReactionsBar,
) {
    /**
     * Set once on creation, so taps reach the listener from the start.
     */
    init {
        reactionsBar.onReactionClickListener = listener
    }

    fun setUiModel(uiModel: ReactionsBarContract.UiModel) {
        when (uiModel) {
            is ReactionsBarContract.UiModel.Content -> reactionsBar.uiModel = uiModel.content
            // Hidden only changes visibility; Content only replaces the bar's model.
            ReactionsBarContract.UiModel.Hidden -> reactionsBar.isVisible = false
        }
    }

    fun askForComment(elementId: Id<CourseElement>, reactionType: ReactionType) {
        // The fragment's element and type are set before the host shows it, because onCreateDialog
        // and send read them.
        host.show(ReactionCommentDialogFragment().apply {
            this.elementId = elementId
            this.reactionType = reactionType
        })
    }

    fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        reactionsBar.triggerUserAnimation(reactionType)
    }

    @Suppress("UNUSED_PARAMETER")
    fun routeToReactionSummary(userId: String, elementId: Id<CourseElement>, elementType: CourseElement.Type, reactions: Reactions) {
        // Only the reactions are passed on; the other parameters are not used by the summary
        // dialog.
        host.show(ReactionSummaryDialogFragment().apply { this.reactions = reactions })
    }

    fun showErrorToast(messageId: Int) {
        Toast.makeText(reactionsBar.context, messageId, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Asks for a comment on the reaction just set and sends it to the server.
 */
class ReactionCommentDialogFragment : DialogFragment(), KoinComponent {
    /**
     * Both properties must be set before the dialog is shown; they are not saved in arguments.
     */
    lateinit var elementId: Id<CourseElement>
    lateinit var reactionType: ReactionType

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext()).apply { setHint(R.string.your_comment) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.add_comment)
            .setView(field)
            .setPositiveButton(R.string.send) { _, _ -> send(field.text.toString()) }
            .setNegativeButton(R.string.no_thanks, null)
            .create()
    }

    private fun send(comment: String) {
        // The application context is taken now, so the error toast can still be shown after this
        // dialog has gone.
        val context = requireContext().applicationContext
        // Runs in the activity's scope, not the dialog's, so the request is not cancelled when the
        // dialog closes on the button tap.
        requireActivity().lifecycleScope.launch {
            // The comment is sent as typed; only a failure gives feedback.
            val either = ReactionsApi(get()).comment(elementId, reactionType, comment)
            if (either is Either.Second) Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Who reacted, with what.
 */
class ReactionSummaryDialogFragment : DialogFragment() {
    /**
     * Must be set before the dialog is created; each row is a user's name and the label of their
     * reaction type.
     */
    lateinit var reactions: Reactions

    /**
     * Each reaction type is matched to the view type of the same name for its label; the rows have
     * no click handler.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.reactions)
        .setItems(reactions.users.map { getString(R.string.reacted_with, it.name, getString(PlayerReactionsUiModel.ReactionViewType.valueOf(it.reactionType.name).textId)) }.toTypedArray(), null)
        .create()
}
