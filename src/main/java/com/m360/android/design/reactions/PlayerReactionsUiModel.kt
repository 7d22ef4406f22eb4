/*
 * Describes the state of a reactions bar: for each reaction its type, its count and whether it is
 * selected, plus the portraits of the users who reacted. Each of the four reaction types carries
 * its raw animation, label string and icon drawable.
 */
package com.m360.android.design.reactions

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image

data class PlayerReactionsUiModel(
    val reactions: List<ReactionUiModel>,
    val reactedUsers: List<Image>,
) {
    data class ReactionUiModel(
        val reactionType: ReactionViewType,
        val reactionsCount: Int,
        val isSelected: Boolean,
    )

    /**
     * Every entry must supply all three resources; the declaration order is the order of values()
     * and ordinal.
     */
    enum class ReactionViewType(@RawRes val rawAnimationId: Int, @StringRes val textId: Int, @DrawableRes val drawableId: Int) {
        Like(R.raw.reaction_like, R.string.reaction_like, R.drawable.ic_reaction_like),
        Love(R.raw.reaction_love, R.string.reaction_love, R.drawable.ic_reaction_love),
        Insightful(R.raw.reaction_insightful, R.string.reaction_insightful, R.drawable.ic_reaction_insightful),
        Curious(R.raw.reaction_curious, R.string.reaction_curious, R.drawable.ic_reaction_curious),
    }
}
