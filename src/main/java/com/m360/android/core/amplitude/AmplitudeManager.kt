package com.m360.android.core.amplitude

import android.util.Log
import javax.inject.Inject

/**
 * Stand-in for the analytics service, which cannot be had here: each event goes to the log under
 * the tag "Amplitude", where a run can read it.
 */
class AmplitudeManager @Inject constructor() {
    /**
     * Logged at info level as the event name then its properties, e.g. "open {id=4}".
     */
    fun logEvent(analyticsEvent: String, eventProperties: Map<String, Any?> = emptyMap()) {
        Log.i(TAG, "$analyticsEvent $eventProperties")
    }

    companion object {
        const val TAG = "Amplitude"
    }
}
