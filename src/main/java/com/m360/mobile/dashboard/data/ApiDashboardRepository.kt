/*
 * Implements the dashboard repository on top of DashboardApi, turning API models into core
 * entities with toEntity. Each read unpacks the API's Either. A first value is mapped and wrapped
 * again, while a second value, the Throwable, passes through unchanged. reviveUsers returns the
 * API result as is, because there is nothing to map.
 */
package com.m360.mobile.dashboard.data

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.dashboard.data.api.DashboardApi
import com.m360.mobile.dashboard.data.api.toEntity
import com.m360.mobile.util.Either

class ApiDashboardRepository(private val dashboardApi: DashboardApi) : DashboardRepository {

    override suspend fun getMySessions(): Either<List<MySession>, Throwable> {
        return when (val either = dashboardApi.getMySessions()) {
            is Either.First -> Either.first(either.value.map { it.toEntity() })
            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun getSession(sessionId: String): Either<Session, Throwable> {
        return when (val either = dashboardApi.getSession(sessionId)) {
            is Either.First -> Either.first(either.value.toEntity())
            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun getSessionUsersProgress(sessionId: String): Either<List<UserProgress>, Throwable> {
        return when (val either = dashboardApi.getSessionUsersProgress(sessionId)) {
            is Either.First -> Either.first(
                either.value
                    .filterNot { it.isRemoved }
                    .map { it.toEntity() }
            )

            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun reviveUsers(sessionId: String, userIds: List<String>): Either<Unit, Throwable> {
        return dashboardApi.reviveUsers(sessionId, userIds)
    }
}
