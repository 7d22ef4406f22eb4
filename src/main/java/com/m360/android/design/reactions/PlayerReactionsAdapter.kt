/*
 * Lists the reactions and, when any has a count above zero, one trailing recap row, forwarding row
 * clicks to the two callbacks. Each new reactions list rebinds everything; position picks the view
 * type, and the holder's class picks how it binds.
 */
package com.m360.android.design.reactions

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class PlayerReactionsAdapter(
    private val onReactionClick: (PlayerReactionsUiModel.ReactionUiModel) -> Unit,
    private val onReactionRecapClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var reactions: List<PlayerReactionsUiModel.ReactionUiModel>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Five reactions with one counted give 6 items, the sixth being the recap; none counted give
     * 5; null gives 0.
     */
    override fun getItemCount(): Int = reactions?.let { it.size + it.hasReactions().toInt() } ?: 0

    private fun List<PlayerReactionsUiModel.ReactionUiModel>.hasReactions(): Boolean {
        return any { it.reactionsCount > 0 }
    }

    private fun Boolean.toInt(): Int = if (this) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only the one extra item counted above lies past the reactions, so it alone is the recap.
        return if (position >= (reactions?.size ?: 0)) VIEW_TYPE_RECAP else VIEW_TYPE_REACTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_REACTION) {
            PlayerReactionViewHolder.create(parent)
        } else {
            PlayerReactionRecapViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlayerReactionViewHolder -> {
                // The listener keeps the item bound here, so a click reports what this row shows.
                val item = reactions!![position]
                holder.bind(item)
                holder.itemView.setOnClickListener { onReactionClick(item) }
            }
            is PlayerReactionRecapViewHolder -> {
                holder.bind(reactions!!)
                holder.itemView.setOnClickListener { onReactionRecapClick() }
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_REACTION = 0
        private const val VIEW_TYPE_RECAP = 1
    }
}
