/*
 * Shows the send-reminder dialog for the given session and users whenever the shared navigator
 * asks to open that screen.
 */
package com.m360.android.flowcontroller

import androidx.fragment.app.FragmentManager

import com.m360.android.dashboard.ui.sendreminder.view.SendReminderDialogFragment
import com.m360.mobile.dashboard.navigation.SendReminderNavigator

class ActivitySendReminderNavigator(
    private val fragmentManager: FragmentManager
) : SendReminderNavigator {

    override fun navigateToSendReminder(sessionId: String, userIds: List<String>) {
        // Passing a null tag means the dialog cannot later be found by tag in the fragment
        // manager.
        SendReminderDialogFragment.newInstance(sessionId, userIds).show(fragmentManager, null)
    }
}
