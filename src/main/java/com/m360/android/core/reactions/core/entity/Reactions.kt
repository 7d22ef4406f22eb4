package com.m360.android.core.reactions.core.entity

/**
 * Reordering these changes their ordinals and any ordering by type.
 */
enum class ReactionType { Like, Love, Insightful, Curious }

/**
 * The reactions to one element: the count of each type, the signed-in user's own, who reacted
 * with what.
 */
data class Reactions(
    val userId: String,
    val counts: Map<ReactionType, Int>,
    val userReaction: ReactionType?,
    val users: List<ReactedUser>,
) {
    /**
     * One user who reacted, with a display name and the type chosen.
     */
    data class ReactedUser(val userId: String, val name: String, val reactionType: ReactionType)
}
