/*
 * Fetches the signed-in user through ProfileApi and turns the Either into a Success or a Failure
 * response for the presenter.
 */
package com.m360.android.profile.myprofile.core.interactor

import com.m360.android.profile.data.ApiMe
import com.m360.android.profile.data.ProfileApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiConfig
import javax.inject.Inject

class LoadDetailedMeInteractor @Inject constructor(apiConfig: ApiConfig) {
    /**
     * Builds its own ProfileApi from the injected config instead of receiving one from the graph.
     */
    private val profileApi = ProfileApi(apiConfig)

    sealed class Response {
        data class Success(val me: ApiMe) : Response()
        data class Failure(val error: Throwable) : Response()
    }

    /**
     * The when covers both Either branches, so every call returns exactly one response.
     */
    suspend fun execute(): Response = when (val either = profileApi.getMe()) {
        is Either.First -> Response.Success(either.value)
        is Either.Second -> Response.Failure(either.value)
    }
}
