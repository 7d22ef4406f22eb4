/*
 * Being a fun interface, it lets a lambda open my sessions.
 */
package com.m360.mobile.dashboard.navigation

fun interface MySessionsNavigator {
    fun navigateToMySessions()
}
