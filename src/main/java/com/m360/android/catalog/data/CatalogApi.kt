/*
 * Fetches the catalog's trainings through ApiConfig and parses the body as a list of ApiTraining.
 */
package com.m360.android.catalog.data

import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

@JsonClass(generateAdapter = true)
data class ApiTraining(val id: String, val title: String)

class CatalogApi(private val apiConfig: ApiConfig) {
    /**
     * Either.First holds the list and Either.Second the failure. The explicit list type is needed
     * because generics are erased.
     */
    suspend fun getTrainings(): Either<List<ApiTraining>, Throwable> =
        apiConfig.call("GET", "catalog/trainings", Types.newParameterizedType(List::class.java, ApiTraining::class.java))
}
