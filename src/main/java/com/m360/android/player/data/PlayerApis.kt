/*
 * Wraps the element reactions and forum endpoints over ApiConfig, and decodes the JSON with
 * Moshi-generated adapters into the Api classes. Each call returns an Either that holds the
 * decoded body as First or the error as Second. Reaction names travel in lower case both ways:
 * setReaction and comment lowercase the enum name, and toEntity matches incoming names to
 * ReactionType without regard to case. toEntity applies that match to the counts, the user's own
 * reaction and each reacted user.
 */
package com.m360.android.player.data

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

/**
 * Reactions are named in lower case: "like", "love", "insightful", "curious".
 */
@JsonClass(generateAdapter = true)
data class ApiReactions(val userId: String, val counts: Map<String, Int>, val userReaction: String?, val users: List<ApiReactedUser>)

/**
 * One user who reacted, with the reaction as its lower-case name.
 */
@JsonClass(generateAdapter = true)
data class ApiReactedUser(val userId: String, val name: String, val reaction: String)

@JsonClass(generateAdapter = true)
data class ApiComment(val id: String, val authorId: String, val authorName: String, val text: String, val likes: Int, val isLiked: Boolean)

/**
 * Matches any casing of an enum entry's name. first throws NoSuchElementException when no entry
 * matches, so one unknown reaction name from the server makes the whole toEntity call throw.
 */
private fun String.toReactionType() = ReactionType.entries.first { it.name.equals(this, ignoreCase = true) }

/**
 * mapKeys keeps the last value when two keys turn into the same ReactionType, for example "like"
 * and "Like".
 */
fun ApiReactions.toEntity() = Reactions(
    userId = userId,
    counts = counts.mapKeys { it.key.toReactionType() },
    userReaction = userReaction?.toReactionType(),
    users = users.map { Reactions.ReactedUser(it.userId, it.name, it.reaction.toReactionType()) },
)

class ReactionsApi(private val apiConfig: ApiConfig) {
    // The response carries the counts, the user's own reaction and the list of users who reacted.
    suspend fun getReactions(elementId: Id<CourseElement>): Either<ApiReactions, Throwable> =
        apiConfig.call("GET", "elements/${elementId.raw}/reactions", ApiReactions::class.java)

    /**
     * Sets the user's reaction, or removes it when [reactionType] is null.
     */
    suspend fun setReaction(elementId: Id<CourseElement>, reactionType: ReactionType?): Either<ApiReactions, Throwable> =
        if (reactionType == null) apiConfig.call("DELETE", "elements/${elementId.raw}/reactions", ApiReactions::class.java)
        else apiConfig.call("PUT", "elements/${elementId.raw}/reactions", ApiReactions::class.java, mapOf("reaction" to reactionType.name.lowercase()))

    // No response type is given, so a success carries only Unit. The reaction and the comment text
    // go together in one body.
    suspend fun comment(elementId: Id<CourseElement>, reactionType: ReactionType, comment: String): Either<Unit, Throwable> =
        apiConfig.call("POST", "elements/${elementId.raw}/reactions/comments", null, mapOf("reaction" to reactionType.name.lowercase(), "comment" to comment))
}

/**
 * Forum comments of one course element.
 */
class ForumApi(private val apiConfig: ApiConfig) {
    /**
     * A List class literal cannot carry its element type, so the List<ApiComment> type is built
     * with Types.newParameterizedType for Moshi.
     */
    suspend fun getComments(elementId: Id<CourseElement>): Either<List<ApiComment>, Throwable> =
        apiConfig.call("GET", "elements/${elementId.raw}/comments", Types.newParameterizedType(List::class.java, ApiComment::class.java))

    /**
     * The same POST is sent to like and to unlike. The server returns the comment with its new
     * likes and isLiked values.
     */
    suspend fun toggleLike(elementId: Id<CourseElement>, commentId: String): Either<ApiComment, Throwable> =
        apiConfig.call("POST", "elements/${elementId.raw}/comments/$commentId/like", ApiComment::class.java)

    /**
     * The server returns the created comment, including its id.
     */
    suspend fun postComment(elementId: Id<CourseElement>, text: String): Either<ApiComment, Throwable> =
        apiConfig.call("POST", "elements/${elementId.raw}/comments", ApiComment::class.java, mapOf("text" to text))
}
