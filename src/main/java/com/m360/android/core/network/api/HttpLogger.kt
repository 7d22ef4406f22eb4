/*
 * Takes one message at a time; each implementation decides where the message goes.
 */
package com.m360.android.core.network.api

interface HttpLogger {
    fun log(message: String)
}
