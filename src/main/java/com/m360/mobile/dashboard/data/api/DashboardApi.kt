/*
 * Maps the dashboard HTTP endpoints onto ApiConfig.call and defines the JSON shapes that Moshi
 * reads for them. Each method returns Either holding the parsed body or the Throwable from
 * ApiConfig. The toEntity extensions are separate, so a caller applies them to a First value to
 * get core entities.
 */
package com.m360.mobile.dashboard.data.api

import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

class DashboardApi(private val apiConfig: ApiConfig) {

    /**
     * Types builds the List<ApiMySession> type, so that Moshi reads a JSON array of sessions and
     * not one object.
     */
    suspend fun getMySessions(): Either<List<ApiMySession>, Throwable> =
        apiConfig.call("GET", "dashboard/sessions", Types.newParameterizedType(List::class.java, ApiMySession::class.java))

    suspend fun getSession(sessionId: String): Either<ApiSession, Throwable> =
        apiConfig.call("GET", "dashboard/sessions/$sessionId", ApiSession::class.java)

    suspend fun getSessionUsersProgress(sessionId: String): Either<List<ApiUserProgress>, Throwable> =
        apiConfig.call("GET", "dashboard/sessions/$sessionId/progress", Types.newParameterizedType(List::class.java, ApiUserProgress::class.java))

    /**
     * The type is null, so ApiConfig gives Unit without parsing the answer; the ids are sent as
     * the userIds array of a JSON object.
     */
    suspend fun reviveUsers(sessionId: String, userIds: List<String>): Either<Unit, Throwable> =
        apiConfig.call("POST", "dashboard/sessions/$sessionId/reminders", null, mapOf("userIds" to userIds))
}

@JsonClass(generateAdapter = true)
data class ApiSession(val id: String, val title: String, val endDate: Long)

@JsonClass(generateAdapter = true)
data class ApiMySession(val id: String, val title: String, val endDate: Long, val learners: List<ApiLearner>)

/**
 * progress is one of "subscribed", "started", "finished".
 */
@JsonClass(generateAdapter = true)
data class ApiLearner(val id: String, val progress: String)

@JsonClass(generateAdapter = true)
data class ApiUserProgress(val userId: String, val name: String, val progress: Double?, val score: Double?, val isRemoved: Boolean)

/**
 * endDate is taken as epoch milliseconds, because that is what Timestamp holds.
 */
fun ApiSession.toEntity() = Session(Id(id), title, Timestamp(endDate))

/**
 * The progress string has its first letter capitalised, so "started" becomes Started; any other
 * value makes valueOf throw IllegalArgumentException.
 */
fun ApiMySession.toEntity() = MySession(
    Id(id), title, Timestamp(endDate),
    learners.map { MySession.Learner(Id(it.id), MySession.Learner.Progress.valueOf(it.progress.replaceFirstChar(Char::uppercase))) },
)

/**
 * isRemoved is not carried over, and userId becomes the entity's id.
 */
fun ApiUserProgress.toEntity() = UserProgress(Id(userId), name, progress, score)
