/*
 * Declares the analytics events the dashboard reports, each tied to a session except onMySessions;
 * three events also record a Source.
 */
package com.m360.mobile.dashboard.analytics

import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.util.Id

interface DashboardAnalytics {

    /**
     * Identifies where a send-reminder, session-stats or user-breakdown event came from.
     */
    enum class Source {
      MySessions,
      SessionStats,
      UserBreakdown,
    }


    fun onReminderSent(sessionId: Id<Session>)

    fun onMySessions()

    fun onSendReminder(source: Source, sessionId: Id<Session>)

    fun onSessionStats(source: Source, sessionId: Id<Session>)

    fun onUserBreakdown(source: Source, sessionId: Id<Session>)
}
