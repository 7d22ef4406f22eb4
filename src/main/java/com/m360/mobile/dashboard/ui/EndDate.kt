/*
 * Turns an end time into a localized countdown message and an urgency level, picking the largest
 * whole unit that fits. Months and weeks come from dividing whole days by 30 and by 7.
 */
package com.m360.mobile.dashboard.ui

import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

data class EndDate(val message: String, val urgency: Urgency) {
    enum class Urgency { High, Medium, Low }
    companion object {
        internal fun build(endDate: Timestamp): EndDate {
            // Negative once the end time has passed, which falls through to the ended branch.
            val diff = endDate - Timestamp.now()
            val endDateMessage = when {
                // No duration exceeds INFINITE, so only the lower bounds choose the branch; for
                // example, 45 days gives 45 / 30 = 1 month at Low urgency.
                diff <= Duration.INFINITE && diff >= 30.days ->
                    EndDate(Strings.get("ending_in_x_months", diff.inWholeDays.toInt() / 30), Urgency.Low)

                diff <= Duration.INFINITE && diff >= 7.days ->
                    EndDate(Strings.get("ending_in_x_weeks", diff.inWholeDays.toInt() / 7), Urgency.Medium)

                diff <= Duration.INFINITE && diff >= 1.days ->
                    EndDate(Strings.get("ending_in_x_days", diff.inWholeDays.toInt()), Urgency.High)

                diff <= Duration.INFINITE && diff >= 1.hours ->
                    EndDate(Strings.get("ending_in_x_hours", diff.inWholeHours.toInt()), Urgency.High)

                // Whole minutes are truncated, so 59 seconds left reads as 0 minutes.
                diff <= Duration.INFINITE && diff >= 0.minutes ->
                    EndDate(Strings.get("ending_in_x_minutes", diff.inWholeMinutes.toInt()), Urgency.High)

                else ->
                    EndDate(Strings.get("ended"), Urgency.High)
            }
            return endDateMessage
        }
    }
}
