/*
 * Wraps epoch milliseconds; subtracting two timestamps gives a Duration, which is negative when
 * the left one is earlier.
 */
package com.m360.mobile.util

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

data class Timestamp(val epochMillis: Long) {
    operator fun minus(other: Timestamp): Duration = (epochMillis - other.epochMillis).milliseconds

    companion object {
        fun now() = Timestamp(System.currentTimeMillis())
    }
}
