/*
 * Sends a reminder by asking the repository to revive the given users in a session, then reports
 * the outcome as a Response. execute wraps the work in an Either, so any Throwable raised while
 * reviving ends up as Response.Failure with that throwable's message.
 */
package com.m360.mobile.dashboard.core.interactor

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Id
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrThrow

class SendReminderInteractor(private val dashboardRepository: DashboardRepository) {

    data class Request(
        val sessionId: Id<Session>,
        val userIds: List<Id<User>>,
    )

    sealed class Response {

        data object Success : Response()

        /**
         * message is nullable because a Throwable's message may be null.
         */
        data class Failure(val message: String?) : Response()
    }

    suspend fun execute(request: Request): Response {
        val either = try {
            // Success and Failure here are the imported util builders, not Response's nested
            // types; the when below unwraps them.
            Success(reviveUsers(sessionId = request.sessionId.raw, userIds = request.userIds))
        } catch (e: Throwable) {
            Failure(e)
        }

        return when (either) {
            is Either.First -> either.value
            is Either.Second -> Response.Failure(either.value.message)
        }
    }

    private suspend fun reviveUsers(sessionId: String, userIds: List<Id<User>>): Response {
        // If getOrThrow throws here, execute's catch turns it into Response.Failure.
        dashboardRepository.reviveUsers(sessionId, userIds.map { it.raw }).getOrThrow()
        return Response.Success
    }
}
