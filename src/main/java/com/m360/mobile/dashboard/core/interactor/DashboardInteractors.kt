/*
 * Four interactors turn the DashboardRepository's Either results into sealed Success or Failure
 * responses for the dashboard screens. A Failure keeps only the error's message, which may be
 * null. GetSessionStatsInteractor makes two repository calls in order, the session first and then
 * the learners' progress, and stops at the first failure. HasAccessToDashboardInteractor reuses
 * the sessions call and reduces it to whether the list has any entry. Each interactor holds only
 * its repository and keeps no other state.
 */
package com.m360.mobile.dashboard.core.interactor

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.util.Either

class GetMySessionsInteractor(private val dashboardRepository: DashboardRepository) {
    sealed class Response {
        data class Success(val mySessions: List<MySession>) : Response()
        data class Failure(val message: String?) : Response()
    }

    /**
     * Either.First carries the followed sessions unchanged; on Either.Second the message of the
     * error is kept and the error itself is dropped.
     */
    suspend fun execute(): Response = when (val either = dashboardRepository.getMySessions()) {
        is Either.First -> Response.Success(either.value)
        is Either.Second -> Response.Failure(either.value.message)
    }
}

class GetSessionStatsInteractor(private val dashboardRepository: DashboardRepository) {
    data class Request(val sessionId: String)

    sealed class Response {
        data class Success(val session: Session, val usersProgress: List<UserProgress>) : Response()
        data class Failure(val message: String?) : Response()
    }

    suspend fun execute(request: Request): Response {
        // If the session lookup fails, the function returns at once, so the progress request is
        // never sent.
        val session = when (val either = dashboardRepository.getSession(request.sessionId)) {
            is Either.First -> either.value
            is Either.Second -> return Response.Failure(either.value.message)
        }
        // Success needs both calls to succeed; a failed progress call discards the session already
        // fetched.
        return when (val either = dashboardRepository.getSessionUsersProgress(request.sessionId)) {
            is Either.First -> Response.Success(session, either.value)
            is Either.Second -> Response.Failure(either.value.message)
        }
    }
}

/**
 * Makes only the progress request of GetSessionStatsInteractor, without the session lookup.
 */
class GetUsersProgressInteractor(private val dashboardRepository: DashboardRepository) {
    data class Request(val sessionId: String)

    sealed class Response {
        data class Success(val usersProgress: List<UserProgress>) : Response()
        data class Failure(val message: String?) : Response()
    }

    suspend fun execute(request: Request): Response =
        when (val either = dashboardRepository.getSessionUsersProgress(request.sessionId)) {
            is Either.First -> Response.Success(either.value)
            is Either.Second -> Response.Failure(either.value.message)
        }
}

/**
 * The dashboard is for trainers: access is granted when the signed-in user follows at least one
 * session.
 */
class HasAccessToDashboardInteractor(private val dashboardRepository: DashboardRepository) {
    sealed class Response {
        data class Success(val hasAccess: Boolean) : Response()
        data class Failure(val message: String?) : Response()
    }

    /**
     * An empty session list gives Success(false), not Failure; only a repository error gives
     * Failure.
     */
    suspend fun execute(): Response = when (val either = dashboardRepository.getMySessions()) {
        is Either.First -> Response.Success(either.value.isNotEmpty())
        is Either.Second -> Response.Failure(either.value.message)
    }
}
