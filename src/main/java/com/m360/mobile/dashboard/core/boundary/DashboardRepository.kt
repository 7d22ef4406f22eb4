/*
 * Declares the dashboard data operations as suspending calls that return Either, with the result
 * first and a Throwable second.
 */
package com.m360.mobile.dashboard.core.boundary

import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.util.Either

interface DashboardRepository {

    suspend fun getMySessions(): Either<List<MySession>, Throwable>

    suspend fun getSession(sessionId: String): Either<Session, Throwable>

    suspend fun getSessionUsersProgress(sessionId: String): Either<List<UserProgress>, Throwable>

    /**
     * Takes raw string ids and yields Unit on success, so callers learn only whether reviving
     * succeeded.
     */
    suspend fun reviveUsers(sessionId: String, userIds: List<String>): Either<Unit, Throwable>
}
