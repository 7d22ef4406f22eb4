/*
 * Declares the Koin definitions of three dashboard navigators, each a new instance per request,
 * built from a parameter the caller passes. The session stats and user breakdown navigators take a
 * Context, the reminder navigator takes a FragmentManager.
 */
package com.m360.android.flowcontroller

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.m360.mobile.dashboard.navigation.SendReminderNavigator
import com.m360.mobile.dashboard.navigation.SessionStatsNavigator
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigator
import org.koin.dsl.module

/**
 * Screens start their destinations from an activity context; dialogs need a fragment manager.
 */
val flowControllerModule = module {
    factory<SessionStatsNavigator> { (context: Context) -> ActivitySessionStatsNavigator(context) }
    factory<UserBreakdownNavigator> { (context: Context) -> ActivityUserBreakdownNavigator(context) }
    // UserBreakdownActivity passes its supportFragmentManager when it asks for this navigator.
    factory<SendReminderNavigator> { (fragmentManager: FragmentManager) -> ActivitySendReminderNavigator(fragmentManager) }
}
