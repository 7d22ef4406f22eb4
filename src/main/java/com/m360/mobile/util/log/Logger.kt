/*
 * Writes an error to Android's log with the throwable's message and stack trace.
 */
package com.m360.mobile.util.log

import android.util.Log

object Logger {
    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
