/*
 * Client and JSON models for the challenge game. A challenge is fetched, each answer is posted as
 * a choice index, and the results are read at the end. toEntity turns the fetched challenge into
 * the Challenge model, keeping only the challengers' ids.
 */
package com.m360.mobile.challenge.data

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass

/**
 * The challengers carry names, scores and an isMe flag, which the presenter turns into the first
 * ranking.
 */
@JsonClass(generateAdapter = true)
data class ApiChallenge(val id: String, val title: String, val elements: List<ApiElement>, val challengers: List<ApiPlayer>)

/**
 * type is "question" or "text".
 */
@JsonClass(generateAdapter = true)
data class ApiElement(val id: String, val type: String, val text: String, val choices: List<String>)

@JsonClass(generateAdapter = true)
data class ApiPlayer(val userId: String, val name: String, val score: Int, val isMe: Boolean)

/**
 * rightAnswer is an index into the answered element's choices. ranking is the standing of all
 * players after this answer.
 */
@JsonClass(generateAdapter = true)
data class ApiAnswerResult(val correct: Boolean, val rightAnswer: Int, val points: Int, val ranking: List<ApiPlayer>)

/**
 * score and rank are the user's own; ranking lists every player.
 */
@JsonClass(generateAdapter = true)
data class ApiResults(val score: Int, val rank: Int, val ranking: List<ApiPlayer>)

/**
 * The game's server: it hands out the challenge, scores each answer and ranks the players.
 */
class ChallengeApi(private val apiConfig: ApiConfig) {
    suspend fun getChallenge(id: Id<Challenge>): Either<ApiChallenge, Throwable> =
        apiConfig.call("GET", "challenges/${id.raw}", ApiChallenge::class.java)

    /**
     * choice is the index of the picked entry in the element's choices.
     */
    suspend fun answer(id: Id<Challenge>, elementId: Id<CourseElement>, choice: Int): Either<ApiAnswerResult, Throwable> =
        apiConfig.call("POST", "challenges/${id.raw}/answers", ApiAnswerResult::class.java, mapOf("elementId" to elementId.raw, "choice" to choice))

    suspend fun getResults(id: Id<Challenge>): Either<ApiResults, Throwable> =
        apiConfig.call("GET", "challenges/${id.raw}/results", ApiResults::class.java)
}

/**
 * The challengers' names and scores are dropped here and only their ids are kept.
 */
fun ApiChallenge.toEntity() = Challenge(
    id = Id(id),
    title = title,
    elements = elements.map {
        // Only "question" maps to Question; any other type string, not just "text", becomes Text.
        CourseElement(Id(it.id), if (it.type == "question") CourseElement.Type.Question else CourseElement.Type.Text, it.text, it.choices)
    },
    challengers = challengers.map { Id(it.userId) },
)
