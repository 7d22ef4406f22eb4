package com.m360.android.profile.data

import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass

/**
 * The signed-in user as the header shows it; Twitter and LinkedIn are links, null when not given.
 */
@JsonClass(generateAdapter = true)
data class ApiMe(
    val id: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val twitter: String?,
    val linkedIn: String?,
)

class ProfileApi(private val apiConfig: ApiConfig) {
    suspend fun getMe(): Either<ApiMe, Throwable> = apiConfig.call("GET", "me", ApiMe::class.java)

    /**
     * The whole ApiMe is the request body, so fields that were not edited must still be sent with
     * their current values.
     */
    suspend fun updateMe(me: ApiMe): Either<Unit, Throwable> = apiConfig.call("PUT", "me", null, me)
}
