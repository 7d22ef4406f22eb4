/*
 * Binds one reaction row: its emoji animation and label text come from the reaction's type, and
 * the root view's selected state comes from its selection flag.
 */
package com.m360.android.design.reactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.databinding.PlayerReactionViewBinding

internal class PlayerReactionViewHolder(
    private val binding: PlayerReactionViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each bind sets all three properties, so a recycled holder keeps nothing from the reaction it
     * showed before.
     */
    fun bind(reaction: PlayerReactionsUiModel.ReactionUiModel) = with(binding) {
        emojiView.setAnimation(reaction.reactionType.rawAnimationId)
        reactionTextView.setText(reaction.reactionType.textId)
        root.isSelected = reaction.isSelected
    }

    companion object {
        fun create(parent: ViewGroup): PlayerReactionViewHolder {
            val binding = PlayerReactionViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return PlayerReactionViewHolder(binding)
        }
    }
}
