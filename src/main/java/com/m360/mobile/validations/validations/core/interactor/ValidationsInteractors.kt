/*
 * Two interactors call the validations endpoints directly through ApiConfig, with no repository in
 * between, and each reduces the decoded JSON to one value. Either.First becomes Success with that
 * field. Either.Second becomes Failure with the Throwable's message, which ApiConfig takes from
 * the server's error field, from "HTTP" and the status code, or from the transport exception.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiValidationsAccess(val hasAccess: Boolean)

@JsonClass(generateAdapter = true)
data class ApiPendingValidations(val count: Int)

/**
 * Asks the server whether the signed-in user may validate other users' work.
 */
class HasAccessToValidationsInteractor(private val apiConfig: ApiConfig) {
    sealed class Response {
        data class Success(val hasAccess: Boolean) : Response()
        data class Failure(val message: String?) : Response()
    }

    suspend fun execute(): Response =
        when (val either = apiConfig.call<ApiValidationsAccess>("GET", "validations/access", ApiValidationsAccess::class.java)) {
            is Either.First -> Response.Success(either.value.hasAccess)
            is Either.Second -> Response.Failure(either.value.message)
        }
}

class GetPendingValidationCountInteractor(private val apiConfig: ApiConfig) {
    sealed class Response {
        data class Success(val count: Int) : Response()
        data class Failure(val message: String?) : Response()
    }

    suspend fun execute(): Response =
        when (val either = apiConfig.call<ApiPendingValidations>("GET", "validations/pending", ApiPendingValidations::class.java)) {
            is Either.First -> Response.Success(either.value.count)
            is Either.Second -> Response.Failure(either.value.message)
        }
}
