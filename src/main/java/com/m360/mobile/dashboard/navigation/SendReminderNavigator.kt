/*
 * Single-method interface, usable as a lambda, for sending a reminder to listed users of a
 * session.
 */
package com.m360.mobile.dashboard.navigation

fun interface SendReminderNavigator {
    fun navigateToSendReminder(sessionId: String, userIds: List<String>)
}
