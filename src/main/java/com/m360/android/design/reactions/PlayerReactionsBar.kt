/*
 * A ConstraintLayout that shows a scrollable row of reactions from a PlayerReactionsUiModel and
 * plays an animation of the users who reacted. Assigning uiModel pushes its reactions into the
 * adapter and scrolls to the selected one. Taps on a reaction or on the recap item go to
 * onReactionClickListener, which is read at click time, so it can be set after construction.
 * triggerUserAnimation does nothing until a uiModel has been set.
 */
package com.m360.android.design.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.design.R
import com.m360.android.design.databinding.PlayerReactionsBarBinding
import com.m360.android.design.list.MarginItemDecoration
import com.m360.mobile.util.extensions.indexOfOrNull

class PlayerReactionsBar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
	private val binding = PlayerReactionsBarBinding.inflate(LayoutInflater.from(context), this)
	var uiModel: PlayerReactionsUiModel? = null
		set(uiModel) {
			field = uiModel
			bindUiModel(uiModel)
		}
	private val adapter: PlayerReactionsAdapter
	private val animator: ReactedUsersAnimator
	var onReactionClickListener: OnReactionClickListener? = null

	init {
		animator = ReactedUsersAnimator(resources, binding.animationLayout)
		adapter = PlayerReactionsAdapter({ clickedReaction ->
			onReactionClickListener?.onReactionClick(clickedReaction)
		}) {
			onReactionClickListener?.onReactionRecapClick()
		}
		// Turning off clipping lets children draw outside this view's bounds and padding.
		clipChildren = false
		clipToPadding = false
		binding.reactionsView.adapter = adapter
		binding.reactionsView.addItemDecoration(
			MarginItemDecoration(
				resources,
				end = R.dimen.player_reaction_spacing,
			)
		)
	}

	private fun bindUiModel(uiModel: PlayerReactionsUiModel?) {
		adapter.reactions = uiModel?.reactions
		// When no reaction is selected or the model is null, the list keeps its current scroll
		// position.
		uiModel?.reactions?.indexOfOrNull { it.isSelected }?.let { selectedIndex ->
			binding.reactionsView.scrollToPosition(selectedIndex)
		}
	}

	fun triggerUserAnimation(reactionType: PlayerReactionsUiModel.ReactionViewType) {
		uiModel?.let { animator.animate(it.reactedUsers, reactionType.drawableId) }
	}

	interface OnReactionClickListener {
		fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel)
		fun onReactionRecapClick()
	}
}
