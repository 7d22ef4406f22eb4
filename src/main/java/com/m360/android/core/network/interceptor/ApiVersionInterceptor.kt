package com.m360.android.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server the app's version; the server answers 426 (upgrade required) to a version it no
 * longer supports.
 */
class ApiVersionInterceptor(private val delegate: Delegate, private val appVersionName: String) : Interceptor {

    interface Delegate {
        fun onVersionNotSupported()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any version header already on the request.
        val response = chain.proceed(chain.request().newBuilder().header(HEADER, appVersionName).build())
        // The response is returned after the delegate hears of it, so the caller still sees the
        // 426.
        if (response.code == 426) delegate.onVersionNotSupported()
        return response
    }

    companion object {
        const val HEADER = "X-App-Version"
    }
}
