/*
 * Starts an intent from the given activity, behind an interface so the flow controller can be
 * tested without launching screens.
 */
package com.m360.android.navigation.deeplink.flow.starter

import android.app.Activity
import android.content.Intent
import javax.inject.Inject

interface ActivityStarter {
    fun start(intent: Intent)
}

class ActivityStarterImpl @Inject constructor(private val activity: Activity) : ActivityStarter {
    override fun start(intent: Intent) = activity.startActivity(intent)
}
