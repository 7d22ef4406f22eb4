/*
 * Forwards each dashboard analytics callback to Amplitude as a fixed-name event through the
 * injected manager, with no state of its own.
 */
package com.m360.android.dashboard.analytics

import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.mobile.dashboard.analytics.DashboardAnalytics
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.util.Id

class AmplitudeDashboardAnalytics(
  private val amplitudeManager: AmplitudeManager,
) : DashboardAnalytics {

  /**
   * Sends the event name alone, with no properties.
   */
  override fun onMySessions() {
    amplitudeManager.logEvent(analyticsEvent = "Mobile Dashboard - My Sessions")
  }

  /**
   * The properties come from the source enum's name and the session id's raw value, and the
   * send-reminder and user-breakdown events use the same two keys.
   */
  override fun onSessionStats(source: DashboardAnalytics.Source, sessionId: Id<Session>) {
    amplitudeManager.logEvent(
      analyticsEvent = "Mobile Dashboard - Session stats",
      eventProperties = mapOf("source" to source.name, "sessionId" to sessionId.raw),
    )
  }

  override fun onSendReminder(source: DashboardAnalytics.Source, sessionId: Id<Session>) {
    amplitudeManager.logEvent(
      analyticsEvent = "Mobile Dashboard - Send Reminder",
      eventProperties = mapOf("source" to source.name, "sessionId" to sessionId.raw),
    )
  }

  override fun onUserBreakdown(source: DashboardAnalytics.Source, sessionId: Id<Session>) {
    amplitudeManager.logEvent(
      analyticsEvent = "Mobile Dashboard - User Breakdown",
      eventProperties = mapOf("source" to source.name, "sessionId" to sessionId.raw),
    )
  }

  /**
   * Only the session id is attached, because this callback receives no source.
   */
  override fun onReminderSent(sessionId: Id<Session>) {
    amplitudeManager.logEvent(
      analyticsEvent = "Mobile Dashboard - Reminder Sent",
      eventProperties = mapOf("sessionId" to sessionId.raw),
    )
  }
}
