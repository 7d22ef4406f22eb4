package com.m360.mobile.util.network

sealed class UrlConfig {
    abstract val baseUrl: String

    /**
     * With a container number, the API is the server on this machine at that port.
     */
    object Production : UrlConfig() {
        var appVersionName: String = ""
        /**
         * Set before baseUrl is read; the getter recomputes the address on each read.
         */
        var containerNumber: Int? = null

        override val baseUrl: String
            get() = containerNumber?.let { "http://localhost:$it/" } ?: "https://api.m360.invalid/"
    }
}
