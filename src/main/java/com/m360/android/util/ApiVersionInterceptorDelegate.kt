/*
 * When the server reports that the app's API version is not supported, opens the app update screen
 * from the injected context.
 */
package com.m360.android.util

import android.content.Context
import com.m360.android.navigation.appupdate.AppUpdateActivity
import javax.inject.Inject

class ApiVersionInterceptorDelegate @Inject constructor(private val context: Context) {
    fun onVersionNotSupported() {
        context.startActivity(AppUpdateActivity.createIntent(context))
    }
}
