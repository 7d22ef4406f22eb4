package com.m360.mobile.util.network

import com.m360.mobile.util.Either
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * What every API class needs: the server's base URL and the one HTTP client of the app.
 */
class ApiConfig(val baseUrl: String, val client: OkHttpClient) {
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * Sends [body] as JSON and reads the answer as [type] (Unit when null). A transport error or a
     * refused call is the second value, with the server's message when it gives one.
     */
    suspend fun <T> call(method: String, path: String, type: Type?, body: Any? = null): Either<T, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                // A POST always carries a body, an empty object when it has nothing to send.
                val json = body?.let { moshi.adapter(Any::class.java).toJson(it) } ?: "{}".takeIf { method == "POST" }
                // path is appended as is, so baseUrl must end with a slash and path must not start
                // with one.
                val request = Request.Builder().url(baseUrl + path)
                    .method(method, json?.toRequestBody("application/json".toMediaType()))
                    .build()
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    if (!response.isSuccessful) {
                        // A body such as {"error": "Unauthorized"} gives that message; any other
                        // or unreadable body falls back to the status, e.g. HTTP 500.
                        val message = runCatching { moshi.adapter(Map::class.java).fromJson(text)?.get("error") }.getOrNull()
                        throw IOException(message as? String ?: "HTTP ${response.code}")
                    }
                    @Suppress("UNCHECKED_CAST")
                    Either.first(if (type == null) Unit as T else moshi.adapter<T>(type).fromJson(text) as T)
                }
            } catch (e: Exception) {
                // Decoding errors and malformed URLs are caught here too, so call never throws an
                // Exception.
                Either.second(e)
            }
        }
}
