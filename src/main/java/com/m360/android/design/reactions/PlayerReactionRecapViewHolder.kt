/*
 * Binds the recap row: which of the first four reactions have counts, and the total across all of
 * them.
 */
package com.m360.android.design.reactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.databinding.PlayerReactionRecapViewBinding

internal class PlayerReactionRecapViewHolder(
    private val binding: PlayerReactionRecapViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(reactions: List<PlayerReactionsUiModel.ReactionUiModel>) {
        with(binding) {
            // Needs at least four reactions; each emoji view is shown only when the reaction at
            // its index has a count above zero.
            listOf(emoji1View, emoji2View, emoji3View, emoji4View).forEachIndexed { index, view ->
                view.isVisible = reactions[index].reactionsCount > 0
            }
            // Counts 2, 0, 3 and 1 show "6".
            countView.text = reactions.sumOf { it.reactionsCount }.toString()
        }
    }

    companion object {
        fun create(parent: ViewGroup): PlayerReactionRecapViewHolder {
            val binding = PlayerReactionRecapViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return PlayerReactionRecapViewHolder(binding)
        }
    }
}
