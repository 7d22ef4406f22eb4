package com.m360.android.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's token with every call, and reports a refused token.
 */
class AuthenticationInterceptor(private val delegate: Delegate) : Interceptor {

    interface Delegate {
        val token: String?
        fun onUnauthorized()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Without a token no header is sent, and the call goes out unauthenticated.
        delegate.token?.let { request.header("Authorization", "Bearer $it") }
        val response = chain.proceed(request.build())
        // The delegate learns of the 401, but the response still reaches the caller.
        if (response.code == 401) delegate.onUnauthorized()
        return response
    }
}
