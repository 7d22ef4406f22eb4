/*
 * Single-method interface, usable as a lambda, for moving to a session's statistics.
 */
package com.m360.mobile.dashboard.navigation

fun interface SessionStatsNavigator {
    fun navigateToSessionStats(sessionId: String)
}
