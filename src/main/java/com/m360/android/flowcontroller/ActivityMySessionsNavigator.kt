/*
 * Opens the my sessions screen by starting its activity from the context given at construction.
 */
package com.m360.android.flowcontroller

import android.content.Context
import com.m360.android.dashboard.ui.mysessions.view.MySessionsActivity
import com.m360.mobile.dashboard.navigation.MySessionsNavigator

class ActivityMySessionsNavigator(
    private val context: Context
) : MySessionsNavigator {

    override fun navigateToMySessions() {
        context.startActivity(MySessionsActivity.createIntent(context))
    }
}
